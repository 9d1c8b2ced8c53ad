/*
 * Holds Vimeo results in two groups of parallel lists where one index describes one entry: IDs
 * with Titles, filled by add_IDs_And_Titles, and Qualities, Urls and Sizes, filled by
 * add_Urls_And_Qualities. The getters return the lists themselves, so callers read and change the
 * live data. A single title and ID sit beside the lists.
 */
package com.brinovel.allvideodownloader.Objector;

import java.util.ArrayList;

public class Vimeo_Object {


    String title, ID;
    ArrayList<String> IDs = new ArrayList<String>();
    ArrayList<String> Titles = new ArrayList<String>();

    ArrayList<String> Urls = new ArrayList<String>();
    ArrayList<String> Qualities = new ArrayList<String>();
    ArrayList<String> Sizes = new ArrayList<String>();

public Vimeo_Object(){

}

    public void add_IDs_And_Titles(String Title, String ID){
        Titles.add(Title);
        IDs.add(ID);

    }

    /**
     * The parameters arrive as Quality, Url, Size, but all three lists grow together, so index i
     * of each still refers to the same stream.
     */
    public void add_Urls_And_Qualities(String Quality, String Url, String Size){
        this.Urls.add(Url);
        Qualities.add(Quality);
        Sizes.add(Size);

    }

    public ArrayList<String> get_IDs(){
        return IDs;
    }

    public ArrayList<String> get_Titles(){
        return Titles;
    }

    public ArrayList<String> get_Urls(){
        return Urls;
    }

    public ArrayList<String> get_Qualities(){
        return Qualities;
    }

    public ArrayList<String> get_Sizes(){
        return Sizes;
    }



    /**
     * Clears Qualities, Urls and Sizes together, so their indexes stay aligned. IDs and Titles keep
     * their entries.
     */
    public void clear_Qualities_Urls(){
        if(Qualities!=null)
        Qualities.clear();

        if(Urls!=null)
            Urls.clear();

        if(Sizes!=null)
            Sizes.clear();


    }

    public void setID(String ID){
        this.ID = ID;

    }


    /**
     * setTitle and getTite share the field title.
     */
    public void setTitle(String Title){
        title = Title;
    }

    public String getTite(){
        return title;
    }

}
