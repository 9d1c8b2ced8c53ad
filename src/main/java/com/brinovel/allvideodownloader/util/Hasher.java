/*
 * Insertion-ordered map from task id to Download_Object, kept as two parallel lists. Every method
 * that changes one list makes the same change at the same index in the other, so a key and its
 * value always share an index.
 */
package com.brinovel.allvideodownloader.util;

import com.brinovel.allvideodownloader.core.Download_Object;

import java.util.ArrayList;

public class Hasher {
    ArrayList<String> Key;
    ArrayList<Download_Object> Values;

    public Hasher () {
        this.Key = new ArrayList<String>();
        this.Values = new ArrayList<Download_Object> ();
    }
    /**
     * Replaces only an existing position. An index at or past the end is ignored, while a negative
     * index throws from ArrayList.set.
     */
    public void set (int index, String key, Download_Object value) {
        if (index < this.Key.size ()) {
            this.Key.set (index, key);
            this.Values.set (index, value);
        }
    }

    public void addAt (int index, String key, Download_Object value) {
        this.Key.add (index, key);
        this.Values.add (index, value);
    }

    /**
     * Duplicate keys are not checked. Lookups by key find the first one.
     */
    public void add (String key, Download_Object value) {
        this.Key.add(key);
        this.Values.add (value);
    }

    public String getKey (int index) {
        // Returns null for an index at or past the end. A negative index throws.
        return index<this.Key.size ()?this.Key.get (index):null;
    }

    public Download_Object getValue(int index) {
        // Checks both bounds, so a missing key's -1 from indexOf gives null.
        return index>=0 && index < this.Values.size () ? this.Values.get (index) : null;
    }

    public Download_Object getValue (String key) {
        return this.getValue (this.Key.indexOf(key));
    }

    public int Kindex (String key) {
        return this.Key.indexOf (key);
    }

    public int size () {
        return this.Key.size ();
    }

    public void remove (String key) {
        this.remove(this.Kindex(key));
    }

    public void remove (int index) {
        // Ignores -1, which is what a missing key gives, and indices past the end. Other negative
        // values reach ArrayList.remove and throw.
        if((index < this.Key.size ()) && (index != -1)) {
            this.Key.remove (index);
            this.Values.remove (index);
        }
    }
}
