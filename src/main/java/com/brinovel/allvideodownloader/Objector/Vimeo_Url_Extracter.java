/*
 * Fetches a Vimeo video's player config JSON by id and copies its progressive stream URLs, quality
 * labels and title into a Vimeo_Object. Extract_Urls stores the context and returns a new empty
 * Vimeo_Object, while Parse_Url fills whichever Vimeo_Object is passed to it. getURLtext does the
 * GET with the Apache HTTP client and joins the response lines. Parse_Url works through the shared
 * fields Data, Url, Dimen and Sizes, so one instance should parse one video at a time.
 */
package com.brinovel.allvideodownloader.Objector;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vimeo_Url_Extracter {

    int index = 0;
    int has_more_video=  0,has_more_video2 = 0; String Url = null; String Dimen = null; String Sizes = null;
    Vimeo_Object Objector;

    String Data= "";

    Context context;
    public Vimeo_Url_Extracter(){

    }

    public Vimeo_Object Extract_Urls(Context context){
        this.context = context;
        Objector = new Vimeo_Object();

        return  Objector;
    }

    /**
     * Fills the passed target, not the Objector field. Entries are appended to whatever target
     * already holds, and target is returned only if it then has at least one URL. A failed fetch
     * gives "", which fails the "progressive" check and returns null.
     */
    public Vimeo_Object Parse_Url(String ID, Vimeo_Object target)throws JSONException {
        String URL = "https://player.vimeo.com/video/" + ID + "/config";
        Log.e("Y",""+URL);
            Data = getURLtext(URL);

        Log.e("Data",""+Data);
            // getURLtext starts from "" and otherwise returns a StringBuilder's text, so Data is
            // never null and this check always passes.
            if(Data!=null) {

                Log.e("Data",""+Data);
                if(Data.contains("\"progressive\":"))
                {
                    Log.e("Data", "Data has hls");
                    Objector = new Vimeo_Object();
                    JSONObject jObject = new JSONObject(Data);

                    Log.e("Data BEfore  Progressive",""+jObject.toString());



                    // Throws JSONException if request, files or progressive is missing. A
                    // "progressive" key found elsewhere in the text passes the contains check but
                    // still fails here.
                    JSONArray progressiveFiles  = jObject.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");

                    JSONObject video  = jObject.getJSONObject("video");



                    for(int x = 0; x<progressiveFiles.length(); x++){

                        // Cleared per entry. getString throws JSONException on a missing key
                        // rather than returning null, so a bad entry aborts the whole parse.
                        Sizes = null; Dimen = null; Url = null;
                        JSONObject datapack = progressiveFiles.getJSONObject(x);

                        Url = datapack.getString("url");
                        // An entry with quality "720p" is labelled "Quality : 720p".
                        Dimen = "Quality : " + datapack.getString("quality");
                        Sizes =  "Loading..";

                        if (Url!= null && Dimen!=null && Sizes!=null) {

                            target.add_Urls_And_Qualities(Dimen, Url, Sizes);
                        }
                    }


                    // The title is read only after every stream is added, so a missing title
                    // throws after target has already grown.
                    String Title = video.getString("title");
                    Log.e("Title Found", ""+Title);
                    target.setTitle(Title);

                    if(target.get_Urls().size()>0)
                        return target;
                    else
                        return null;
                }
                else
                    return null;
            }
            else
                return null;


    }

    /**
     * Any exception or error is swallowed, including a bad URL, no network or a null entity, and
     * the result stays "". The HTTP status is not checked, so an error page body is returned as
     * text.
     */
    public String  getURLtext(String url){
        String result = "";

        HttpResponse response = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();
            HttpGet httpGet = new HttpGet(url);
            response = httpClient.execute(httpGet, localContext);
            InputStream is = response.getEntity().getContent();
            result = inputStreamToString(is).toString();
        }
        catch(Exception e){}
        catch(Throwable e){}

        return result;
    }

    /**
     * Line breaks are dropped as lines are appended, and a read error returns what was read so
     * far. Bytes are decoded with the platform default charset.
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


}
