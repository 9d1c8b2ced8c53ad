/*
 * Plain holder for one download's URL, folder, file name, progress text, status and retry count,
 * filled through setters.
 */
package com.brinovel.allvideodownloader.core;

public class Download_Object {

    String Url,Download_Path,File_Name,Progress;
    /**
     * These are boxed Integer fields. getStatus and getRetryCount unbox them, so calling either
     * before its setter throws NullPointerException.
     */
    Integer Status,retrycount;

    public void setUrl(String Url){this.Url = Url;}
    public void setDownloadPath(String Download_Path){this.Download_Path = Download_Path;}
    public void setFileName(String File_Name){this.File_Name = File_Name;}
    public void setStatus(int Status){this.Status = Status;}
    public void setProgress(String Progress){this.Progress = Progress;}
    public void setRetryCount(int retries){this.retrycount = retries;}

    public String getUrl(){return this.Url;}
    public String getDownloadPath(){return this.Download_Path;}
    public String getFileName(){return this.File_Name;}
    public String getProgress(){return this.Progress;}
    public int getStatus(){return this.Status;}
    public int getRetryCount(){return this.retrycount;}
}
