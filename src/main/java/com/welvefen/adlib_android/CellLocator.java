package com.welvefen.adlib_android;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class CellLocator
{
	private static final String[] strings = {
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare("")),
	decrypt(prepare(""))
	};
	
	TelephonyManager tel;
	
	protected CellLocator(Context context){
		if(AdRequestClient.getExtraParam() == null
				|| AdRequestClient.getAdSlotTag() == null){
			new Thread(new LocationGeocoder(this, context)).start();
		}
	}
	
	private static String decrypt(char[] encrypted) {
		for (int i = 0, len = encrypted.length; i < len; i++) {
			int key = 0;
			switch (i % 5) {
				case 0: key = 0x6e; break;
				case 1: key = 0x36; break;
				case 2: key = 0x3d; break;
				case 3: key = 0x2f; break;
				default: key = 0x2; break;
			}
			encrypted[i] ^= key;
		}
		return new String(encrypted).intern();
	}
	
	private static char[] prepare(String str) {
		char[] toReturn = str.toCharArray();
		if (toReturn.length < 2) toReturn[0] ^= 2;
		return toReturn;
	}
	
	public Location locate(Context context){
		final boolean debug = DatabaseHelper.debug;
		DefaultHttpClient client = null;
		try {
			tel = (TelephonyManager) context.getSystemService(strings[7]);
			GsmCellLocation cellLocation = (GsmCellLocation) tel.getCellLocation();
	        int mcc = Integer.valueOf(tel.getNetworkOperator().substring(0, 3));
	        int mnc = Integer.valueOf(tel.getNetworkOperator().substring(3, 5));
	        int cellid = cellLocation.getCid();
	        int lac = cellLocation.getLac();
	        JsonObject jsonobj = new JsonObject();
	        jsonobj.put(strings[1], strings[0]);
	        jsonobj.put(strings[9], strings[12]);
	        jsonobj.put(strings[3], true);
	        final JsonArray array = new JsonArray();
	        final JsonObject obj = new JsonObject();
	        obj.put(strings[8], cellid);
	        obj.put(strings[5], lac);
	        obj.put(strings[15], mcc);
	        obj.put(strings[2], mnc);
	        array.put(obj);
	        jsonobj.put(strings[14], array);
	        client = new DefaultHttpClient();
	        HttpPost post = new HttpPost(strings[4]);
	        StringEntity se = new StringEntity(jsonobj.toString());
	        post.setEntity(se);
	        HttpResponse resp = client.execute(post);
	        HttpEntity entity = resp.getEntity();
	        BufferedReader reader=new BufferedReader(new InputStreamReader(entity.getContent())); 
	        StringBuffer buffer = new StringBuffer();
	        String result = reader.readLine();
	        if (debug) {
	            buffer.append(result);
	            result = reader.readLine();
	        }
	        while (true) { 
	            if (result == null) {
	                JsonObject json = new JsonObject(buffer.toString());
	                JsonObject loc = (JsonObject) json.get(strings[11]);
	                Double latitude = (Double) loc.get(strings[13]);
	                Double longitude = (Double) loc.get(strings[6]);
	                Location location = new Location(strings[10]);
	                location.setLatitude(latitude);
	                location.setLongitude(longitude);
	                if (!debug) {
	                    return location;
	                }
	            } else {
	                buffer.append(result); 
	            }
	            result = reader.readLine(); 
	        }
		} catch (Exception e) {
			// No location could be determined.
		} finally {
			if (client != null) client.getConnectionManager().shutdown();
		}
		return null;
	}
}
