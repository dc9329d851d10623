/*
 * Maps bundled book filenames to display titles. The first getInstance call reads the
 * bookname.properties asset line by line into the shared static bookNames map, and later calls
 * return the same instance. getValue returns the decoded value of the first key found inside a
 * filename, or the shelf_unnamed string taken from the most recently passed Context.
 */
package com.renvitec.fun;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class BookNameMatcher {
	
	static Properties properties = new Properties();
	static HashMap bookNames = new HashMap();
	static BookNameMatcher instance = null;
	private static Context appContext;
	
	private BookNameMatcher(){
		
	}
	
	protected synchronized static BookNameMatcher getInstance(Context context){
		// Stored before the early return, so getValue's fallback always uses the context from the
		// latest call.
		appContext = context;
		if (null != instance) {
			return instance;
		}
		InputStream stream = null ;
		BufferedReader bf = null;
		try {
			stream = context.getAssets().open("bookname.properties");
			bf = new BufferedReader(new InputStreamReader(stream)); 
			String line = null; 
			while((line = bf.readLine())!=null){
				StringTokenizer st = new StringTokenizer(line,"=");
				// Lines with fewer than two '='-separated tokens, such as blank lines, are
				// skipped; extra tokens are dropped, so "a=b=c" stores a mapped to b.
				if (st.countTokens() < 2) continue;
				bookNames.put(st.nextToken(), st.nextToken());
			}
			// Set only after the whole file is read; if opening or reading throws, instance stays
			// null and the next call reads the file again.
			instance = new BookNameMatcher();
			
		} catch (IOException e) {

		}finally{
			try {
				if(stream!=null)stream.close();
				if(bf!=null)bf.close();
			} catch (IOException e) {

			}
			
			
		}
		return instance;
		
	}

	/**
	 * Decodes a string made only of "\\uXXXX" escapes, each escape running up to the next one.
	 */
	public String decodeUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        int next;
        String buf = null;
        
        for (int pos = 0; pos >= 0; pos = next) {
            next = str.indexOf("\\u", pos + 2);
            if (next == -1) {
                buf = str.substring(pos + 2, str.length());
            } else {
                buf = str.substring(pos + 2, next);
            }
            char c = (char)Integer.parseInt(buf, 16);
            sb.append(new Character(c).toString());
        }
        return sb.toString();
    }
	
	public String getValue(String filename) {
		Set set = bookNames.keySet();
		Iterator it = set.iterator();
		while(it.hasNext()){
			String key = (String) it.next();
			// Map iteration order decides which key wins when several occur in the filename.
			int index  = filename.indexOf(key);
			if(index == -1){
				continue;
			}
			String value = null;
			try{
				value = decodeUnicode((String) bookNames.get(key));
			}catch(Exception ex){
				value = null;
			}
			
			return value;
		}
		return appContext.getString(R.string.shelf_unnamed);
		
	}
	
}
