/*
 * Stores and reads values in the app's default SharedPreferences, prefixing every key with the
 * current index so that several records can share one file. Each put or remove applies its own
 * editor, so writes happen one key at a time.
 */
package com.minolin.pica.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.minolin.pica.App;

public class Data {
	/**
	 * Changing index switches which set of keys every later call reads and writes.
	 */
	int index=0;
    private SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
                            
    public SharedPreferences getPref() {
    	return pref;
    }
    
    public void setIndex(int newIndex) {
    	index=newIndex;
    }
    
    public int getIndex() {
    	return index;
    }
    
    private String convertParamName(String s) {
       	// Example: index 2 and the name "cr" give the key "2_cr".
       	return Integer.toString(index)+"_"+s;
    }
    
	public void putInt(String s, int i) {
		SharedPreferences.Editor editor=pref.edit();
		editor.putInt(convertParamName(s), i);
		editor.apply();
	}
    
	public void putFloat(String s, float f) {
		SharedPreferences.Editor editor=pref.edit();
		editor.putFloat(convertParamName(s), f);
		editor.apply();
	}
	
	public void remove(String s) {
		SharedPreferences.Editor editor=pref.edit();
		editor.remove(convertParamName(s));
		editor.apply();
	}
	
	public void putString(String s,String v) {
		SharedPreferences.Editor editor=pref.edit();
		editor.putString(convertParamName(s),v);
		editor.apply();
	}
	
    public int getInt(String s,int defValue) {
    	return pref.getInt(convertParamName(s), defValue);
    }
    
    public float getFloat(String s,float defValue) {
    	return pref.getFloat(convertParamName(s), defValue);
    }
    
    public String getString(String s,String defValue) {
    	return pref.getString(convertParamName(s), defValue);
    }    
}
