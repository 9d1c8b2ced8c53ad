/*
 * Holds one video's title, id and four parallel lists of stream URL, resolution label, size label
 * and type, where the same index in each list describes one stream. Add appends to all four
 * together to keep that alignment, and clear_All empties them again.
 */
package com.brinovel.allvideodownloader.Objector;

import android.view.View;

import java.util.ArrayList;

public class D_Object {



    String Title = "";
    String ID = "";
    ArrayList<String> Urls = new ArrayList<String>();
    ArrayList<String> Resolution = new ArrayList<String>();
    ArrayList<String> Type = new ArrayList<String>();
    ArrayList<String> Sizes = new ArrayList<String>();


    public D_Object(){

    }

    /**
     * The parameter order is Url, Resolution, Size, Type, which differs from the field order, so
     * callers must match it by position.
     */
    public void Add(String Url, String Resolution, String Size, String Type){
        Urls.add(Url);
        this.Resolution.add(Resolution);
        this.Sizes.add(Size);
        this.Type.add(Type);
    }


    public void setTitle(String Title){
        this.Title = Title;
    }

    public void setID(String ID){
        this.ID = ID;
    }

    public String getID(){
        return ID;
    }


    public ArrayList<String> get_Urls(){
        return Urls;
    }
    public ArrayList<String> get_Resolutions(){
        return Resolution;
    }

    public ArrayList<String> get_Sizes(){
        return Sizes;
    }

    public ArrayList<String> get_Type(){
        return Type;
    }


    public String getTitle(){
        return Title;
    }

    /**
     * Leaves ID unchanged. The getters hand out the lists themselves, so any list a caller already
     * holds is emptied too.
     */
    public void clear_All(){
        Urls.clear();
        Resolution.clear();
        Title = "";
        Sizes.clear();
        Type.clear();
    }

	public void openveg(View view) {
		create_List("Joke SMS",1, 6);
	}
	
	
	public void openshr(View view) {
		create_List("Shayari SMS",4, 2);
	}
	
	
	public void opengd(View v) {
		create_List("Good Morning SMS",3,3);
	}
	
	
	public void openhtbk(View v) {
		create_List("Heart Broken SMS",2, 3);
	}
	
	
	public void opengdnt(View v) {
		create_List("Good Night SMS",1, 7);
	}
	
	
	public void create_List(String Temp1, int Temp2, int Temp3){
    	
    }
    	


}
