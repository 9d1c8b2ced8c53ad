/*
 * ExtractUrls drives the instance work: it builds the embed address from an id, fetches it through
 * getURLtext, and parses the player JSON into a D_Object. getURLtext checks for an active network
 * before a plain GET. getDailyMotionId supplies that id from a page URL, and filterurl unescapes
 * and URL-decodes strings. The static helpers work on URL or name text alone: they pick an
 * extension, test for media keywords, build a display name and replace characters in file names.
 */
package com.brinovel.allvideodownloader.Objector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import com.jalnetra.videodownloader.Dialogs.ShowWorkingDialog;
import com.brinovel.allvideodownloader.Checker.Checker_Data;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls the title and stream URLs of a Dailymotion video out of its embed page, with helpers for
 * file names and extensions. The fields index, page and extracted are reused by every call, so one
 * instance should run one extraction at a time.
 */
public class D_URL_Extractor {

    /**
     * Scratch offset written by both ExtractUrls and getDailyMotionId, so a call to one overwrites
     * the other's value.
     */
    int index = 0;
    D_Object extracted;
    Context context;
    int index2 = 0; String page;
    ShowWorkingDialog Dialog;


    public D_URL_Extractor(Context context){
        this.context = context;
    }


    /**
     * Returns null for a null id, when offline or the fetch fails, for a page without the player
     * marker, or when every quality key was skipped. It throws JSONException if the JSON is
     * malformed or lacks metadata, title or qualities.
     */
    public D_Object ExtractUrls(String id, ShowWorkingDialog Dialog)throws JSONException {

        if(id!=null)
        {

            String Info_Url = "http://www.dailymotion.com/embed/video/" + id;
            this.Dialog = Dialog;
            // page is null when there is no active network or the request threw, because
            // getURLtext then returns its initial null.
            page = getURLtext(Info_Url);


            if(page!=null){

                if(page.contains("dmp.create(document.getElementById('player'),")){

                    extracted = new D_Object();

                    // The player config JSON follows the last dmp.create(...) call in the embed page
                    index = page.lastIndexOf("dmp.create(document.getElementById('player'),") + "dmp.create(document.getElementById('player'),".length();
                    // The JSON is the text between the end of the marker and the next ");" after
                    // it; if no ");" follows, indexOf gives -1 and substring throws
                    // StringIndexOutOfBoundsException.
                    String json_String = page.substring(index, page.indexOf(");",index));

                    JSONObject jObject = new JSONObject(json_String);

                    JSONObject Metadata = jObject.getJSONObject("metadata");
                    String Title = Metadata.getString("title");

                    extracted.setTitle(Title);

                    JSONObject Quailities = Metadata.getJSONObject("qualities");

                    index = 0;

                    Iterator<String> keys= Quailities.keys();
                    while(keys.hasNext()){
                        String key = keys.next();

                        // Keys containing "auto" are skipped; the two leading spaces do not change
                        // what contains matches, so "auto" is dropped and "720" is kept.
                        if(!("  "+key).contains("auto")) {
                            JSONArray Video = Quailities.getJSONArray(key);
                            // Only the first entry of each quality's array is used; an empty array
                            // makes getJSONObject(0) throw JSONException.
                            JSONObject Info = Video.getJSONObject(0);

                            String type = Info.getString("type");
                            String url = Info.getString("url");


                            // A key of "720" gives the label "Quality : 720p"; the size is only a
                            // placeholder text at this point.
                            extracted.Add(url, "Quality : " + key + "p", "Size: (Loading..)", type);
                        }
                    }
                }
                else
                    return  null;
            }
            else
                return null;
        }
        else
            return  null;

        // Reached only through the marker branch, so extracted was just created and is non-null
        // here.
        if(extracted.get_Urls().size()>0)
            return extracted;
        else
            return  null;

    }

    public String filterurl(String Url)
    {

        String Temp = Url.replace("\\/","/");
        String filtered_url = null;
        try{filtered_url = URLDecoder.decode(Temp, "UTF-8");}
        catch(UnsupportedEncodingException e){ e.printStackTrace(); }



        return filtered_url;
    }

    /**
     * The id starts right after "video/" and ends before the first "_" searched from one character
     * past that start, else it runs to the end. ".../video/x7abc_title" and ".../video/x7abc" both
     * give "x7abc", and a "_" directly after "video/" stays in the id. A URL without "video/"
     * gives null.
     */
    public String getDailyMotionId(String url)
    {
        String ID = null;

        if(url.contains("video/"))
        {

             index = url.indexOf("video/")+"video/".length();

            if(url.indexOf("_", index+1) != -1)
            {
                ID = url.substring(index,url.indexOf("_",index+1));
            }
            else
                ID = url.substring(index);

        }
        else
            return  null;

        return ID;


    }



    /**
     * Reports only whether an active network is present; it does not test that the network can
     * reach the host.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Returns null when offline or when URL parsing or reading throws; an HTTP error status makes
     * getInputStream throw IOException, so error pages also come back as null.
     */
    public String getURLtext(String address){

        String result = null;
        if(!isNetworkConnected()){

            return null;
        }
        else {
            try {

                URL url = new URL(address);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setRequestMethod("GET");

                InputStream in = new BufferedInputStream(conn.getInputStream());
                result = inputStreamToString(in).toString();
            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return result;
    }





    /**
     * Line breaks are dropped as lines are appended, so the page becomes one line. A read error
     * part-way returns what was read so far. Bytes are decoded with the platform default charset.
     */
    private StringBuilder inputStreamToString(InputStream is) {
        String line = "";
        StringBuilder total = new StringBuilder();

        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));

        // Read response until the end
        try {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Return full string
        return total;
    }

    /**
     * Returns the first listed extension found anywhere in the URL, not only at its end, or null
     * when none matches. ".mp4" is tested first, so "a.mp4?f=.flv" gives ".mp4".
     */
    public static String get_video_format(String Url)
    {

        return Url.contains(".mp4")?".mp4":
                Url.contains(".flv")?".flv":
                Url.contains(".3gp")?".3gp":
                Url.contains(".mp4")?".mp4":
                Url.contains(".webm")?".webm":
                Url.contains(".mpeg")?".mpeg":
                Url.contains(".avi")?".avi":
                Url.contains(".wmv")?".wmv":
                Url.contains(".mov")?".mov":null /*Else this*/;

    }



    /**
     * Names from URLUtil.guessFileName longer than 25 characters keep only their first 24. Every
     * such name then gets a random number appended, so a 30-character name becomes 24 characters
     * plus 100–1199. The extension argument is used only in the fallback.
     */
    public static String guessFileName( String url, String extension )
    {
        Random rand = new Random();
        // nextInt(1100) yields 0–1099, so n falls in 100–1199.
        int n = rand.nextInt(1100) + 100;



        String FileName = URLUtil.guessFileName(url, null, null);
        String name;

        if(FileName !=null && FileName.length() > 0)
        {
            if (FileName.length() > 25)
                FileName = FileName.substring(0,24);

            name = FileName + n;
        }
        else
        {
            // Reached only when URLUtil gives null or an empty name; the result is always labelled
            // a video file.
            name = get_Name_Unknown(Checker_Data.TYPE_VIDEO, extension);

        }
        return name;

    }

    /**
     * extension needs a leading character, such as the dot, which substring(1) drops. ".mp4" gives
     * "Unknown MP4 Video File" followed by 100–1199, e.g. "Unknown MP4 Video File842". Any
     * type other than TYPE_VIDEO is named as audio.
     */
    public  static String get_Name_Unknown(int type, String extension){



        if(type == Checker_Data.TYPE_VIDEO ){
            Random rand = new Random();
            int n = rand.nextInt(1100) + 100;
            return "Unknown " + extension.substring(1).toUpperCase(Locale.US) + " Video File" + n;
        }
        else
        {
            Random rand = new Random();
            int n = rand.nextInt(1100) + 100;
            return "Unknown " + extension.substring(1).toUpperCase(Locale.US) + " Audio File" + n;
        }

    }


    /**
     * Each replace runs on the result of the previous one. "&" becomes "and " and "@" becomes " at
     * ", while "." and "_" become spaces, so "a_b.mp4" gives "a b mp4" and loses its extension
     * dot. The "||" pass runs before "|", so "a||b" gets a single space. A null name throws
     * NullPointerException.
     */
    public static String Filter_FileName(String FileName){

         FileName = FileName.replace("~", " ");
         FileName = FileName.replace("`", " ");
         FileName = FileName.replace("!", " ");
         FileName = FileName.replace("@", " at ");
         FileName = FileName.replace("#", " hash ");
         FileName = FileName.replace("$", "");
         FileName = FileName.replace("%", "");
         FileName = FileName.replace("^", "");
         FileName = FileName.replace("&", "and ");
         FileName = FileName.replace("*", "");
         FileName = FileName.replace("_", " ");
         FileName = FileName.replace("~", " ");
         FileName = FileName.replace("+", " ");
         FileName = FileName.replace("=", " ");
         FileName = FileName.replace("||", " ");
         FileName = FileName.replace("|", " ");
         FileName = FileName.replace(":", " ");
         FileName = FileName.replace(";", " ");
         FileName = FileName.replace("\"", " ");
         FileName = FileName.replace("'", " ");
         FileName = FileName.replace(",", " ");
         FileName = FileName.replace(".", " ");
         FileName = FileName.replace("/", " ");
         FileName = FileName.replace("?", " ");


        return FileName;
    }

    public static boolean is_Further_Inspection_Required(String Url)
    {

        return  Url.contains("3gp") || Url.contains("webm") ||
                Url.contains(".mp3") || Url.contains(".aac") ||
                Url.contains(".m4a") || Url.contains(".m4p") ||
                Url.contains(".ogg") || Url.contains(".webm") ||
                Url.contains(".oga") || Url.contains(".wma") ||
                Url.contains(".wav") || Url.contains(".raw") ||
                Url.contains(".amr") || Url.contains("mp3") ||
                Url.contains("aac") || Url.contains("m4a") ||
                Url.contains("mpeg") || Url.contains("avi") ||
                Url.contains("mov") || Url.contains("wmv") ||
                Url.contains("mp4") || //Video Element
                Url.contains("flv") || Url.contains("m4p") ||
                Url.contains("webm") || Url.contains("oga") ||
                Url.contains("wma") || Url.contains("wav") ||
                Url.contains("amr") || Url.contains(".mp4") ||
                Url.contains(".flv") || Url.contains(".3gp") ||
                Url.contains(".webm") || Url.contains(".mpeg") ||
                Url.contains(".avi") || Url.contains(".mov") ||
                Url.contains(".wmv");
    }


    /**
     * Returns the extension, then the fixed separator "PJD", then VIDEO or AUDIO, or "nullPJDnull"
     * when nothing matches. Video entries are tested first, so "x.mp3" gives ".mp3PJDAUDIO" but a
     * URL holding both ".mp4" and ".mp3" gives ".mp4PJDVIDEO".
     */
    public static String get_Text_Media_Extention(String Url)
    {

        return Url.contains(".mp4")?".mp4PJDVIDEO":
                Url.contains(".flv")?".flvPJDVIDEO":
                Url.contains(".3gp")?".3gpPJDVIDEO":
                Url.contains(".webm")?".webmPJDVIDEO":
                Url.contains(".mpeg")?".mpegPJDVIDEO":
                Url.contains(".avi")?".aviPJDVIDEO":
                Url.contains(".mov")?".movPJDVIDEO":
                Url.contains(".wmv")?".wmvPJDVIDEO":

                //Audio Element

                Url.contains(".mp3")? ".mp3PJDAUDIO":
                Url.contains(".aac")? ".aacPJDAUDIO":
                Url.contains(".m4a")? ".m4aPJDAUDIO":
                Url.contains(".m4p")? ".m4pPJDAUDIO":
                Url.contains(".ogg")? ".oggPJDAUDIO":
                Url.contains(".webm")? ".webmPJDAUDIO":
                Url.contains(".oga")? ".ogaPJDAUDIO":
                Url.contains(".wma")? ".wmaPJDAUDIO":
                Url.contains(".wav")? ".wavPJDAUDIO":
                Url.contains(".raw")? ".rawPJDAUDIO":
                Url.contains(".amr")? ".amrPJDAUDIO": "nullPJDnull" /*Else this*/;

    }

}
