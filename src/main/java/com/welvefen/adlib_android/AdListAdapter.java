/*
 * Feeds a list view from the item map held by an AdActivity, reading the map again on every call,
 * so the list reflects the map's current size and contents. Each row is a new AdItemLayout on a
 * black background; convertView is not reused.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvefen.download.DownloadItem;

import java.util.Set;

public class AdListAdapter extends BaseAdapter {
	
	private Context context;
	public static final String label;
	final AdActivity activity;
	
	public AdListAdapter(AdActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return AdActivity.getItemMap(activity).size();
	}

	@Override
	public Object getItem(int position) {
		// Uses the position itself, autoboxed, as the map key.
		return AdActivity.getItemMap(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdItemLayout adItemLayout = null;
		Set set = AdActivity.getItemMap(activity).keySet();
		Object[] arrayID = set.toArray();
		// Here the key is the one at this index in the key set's iteration order, so rows follow
		// that order rather than the numeric keys.
		DownloadItem adItem = (DownloadItem) AdActivity.getItemMap(activity).get(arrayID[position]);
		adItemLayout = new AdItemLayout(activity,context, adItem);
		adItemLayout.setBackgroundColor(android.graphics.Color.BLACK);
		return adItemLayout;
	}
	static {
	String[] tmpTemp = {
		decode(toChars(""))
	};
	label = tmpTemp[0];
	}
	/**
	 * Decodes in place with the index-modulo-5 XOR scheme, using this class's own five values.
	 */
	private static String decode(char[] ca){
		int length = ca.length;
		for(int i = 0; length > i; i++){
			int j = ca[i];
			switch(i % 5){
			case 0:
				j ^= 81;
				break;
			case 1:
				j ^= 59;
				break;
			case 2:
				j ^= 27;
				break;
			case 3:
				j ^= 34;
				break;
			default:
				j ^= 115;
			}
			ca[i] = (char)j;
		}
		return new String(ca).intern();
	}
	private static char[] toChars(String input){
		char[] as = input.toCharArray();
		if (as.length < 2){
			as[0] = (char)(as[0] ^ 115);
		}
		return as;
	}
}
