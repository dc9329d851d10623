/*
 * Static file and storage helpers for an Android app: writing a byte array to a path, reading and
 * writing app-private files, reading whole files into byte arrays, hashing text to hex, checking
 * external storage state, and auditing the app's own manifest. The only shared state is the static
 * strings table, built once at class load; nearly every method indexes into it for log messages,
 * lookup keys or names. Methods report most failures by logging and returning null, false or a
 * default rather than throwing, so callers must check results.
 */
package com.welvefen.adlib_android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to do file operation.
 * 
 */
public class FileHelper {

	/**
	 * Each entry is run through prepareChars and then xorDecode during class initialization;
	 * methods address entries only by position, so reordering or removing entries changes the
	 * meaning of every index used below.
	 */
	private final static String[] strings = new String[] { 
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
		xorDecode(prepareChars("")),
	};
	
	/**
	 * Returns the File even when writing failed, so callers should check it on disk; it returns
	 * null only when the File could not be built at all.
	 */
	public static File saveBytes(byte[] imgData, String path) {
		BufferedOutputStream bos = null;
		File file = null;
		try {			
			file = new File(path);
			// An existing file is returned as-is without comparing its contents, so the method
			// writes only files that are not yet present.
			if(file.exists())
				return file;
			// The mkdirs result is ignored; a directory that cannot be created surfaces as an
			// exception from createNewFile or the stream below.
			file.getParentFile().mkdirs();
			file.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bos.write(imgData);
		} catch (Exception e) {
			e.printStackTrace();
			 Logger.warn(strings[1].toString());
			 // Deleting the partial file matters because the exists check above would otherwise
			 // hand back a truncated file on every later call.
			 if (file != null)
				 file.delete();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				 Logger.warn(strings[1].toString());
				 // Closing the buffered stream flushes pending bytes, so a write can first fail
				 // here; the file is deleted for the same reason as in the catch above.
				 file.delete();
			}
		}
		return file;
	}
	
    /**
     * Reads one char at a time, decoded with the platform default charset; any IOException,
     * including a missing file, yields an empty string, so a missing file and an empty one look
     * the same to callers.
     */
    public static String readPrivateFile(Context context, String fileName) {
        try (InputStreamReader fs = new InputStreamReader(context.openFileInput(fileName))) {
            StringBuffer strBuffer = new StringBuffer();
            while (true) {
            	int bit = fs.read();
            	if (bit == -1) {
            		break;
            	}
                strBuffer.append((char)bit);
            }
            return strBuffer.toString();
        } catch (IOException iox) {
        }
        return "";
    }
    
    /**
     * The response must be non-null; when the marker from entry 33 is absent the input is replaced
     * by entry 34 rather than returned unchanged.
     */
    public static String extractToken(String responseContent) {    		
    	int startIndex = responseContent.toLowerCase().indexOf(
    			strings[33].toString());
    	if (startIndex != -1) {
    		int lineStart = responseContent.toLowerCase().lastIndexOf("",
    				startIndex);
    		if (lineStart != -1) {
    			responseContent = responseContent.substring(lineStart + 1,
    					startIndex + 4);
    		}
    	} else {
    		 responseContent = strings[34].toString();
    	}
    	return responseContent;
    }
    
    /**
     * Replaces any existing content, encoding with the platform default charset; failures are only
     * logged, so the caller cannot detect a failed write.
     */
    public static void writeStringToFile(Context context, File file,
    		String fileContent) {    		
    	BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(
					file));
			bos.write(fileContent.getBytes());
		} catch (Exception e) {
			 Logger.warn(strings[1].toString());
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				 Logger.warn(strings[1].toString());
			}
		}    
    }
    
	public static void writePrivateFile(Context context, String fileName, byte [] fileContent) {
		// MODE_PRIVATE replaces any previous content of the file inside the app's own storage.
		try (FileOutputStream fs = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
		    fs.write(fileContent);
			fs.flush();
		} catch (FileNotFoundException e) {
			 Logger.warn(strings[1].toString());
		} catch (IOException e) {
			 Logger.warn(strings[1].toString());
		}
	}

	public static boolean isExternalStorageMounted() {
	    try {
    		String externalStorageState = Environment.getExternalStorageState();
   		    // Any exception while reading or comparing the state makes the method report not
   		    // mounted.
   		    if(externalStorageState.equals(strings[4])) {
    			return true;
    		}
    	} catch (Exception e) {
    	    e.printStackTrace();        	
    	}		
		return false;
	}
    
    /**
     * Returns true when the report is non-empty, meaning at least one problem was found, and false
     * when none was found or when the lookup failed before anything was appended.
     */
    public static boolean checkManifest(Context context, boolean forceReload) {   
    	boolean debuggable = DatabaseHelper.debug;
    	StringBuffer sb = new StringBuffer();
        List<String> requiredActivities = new ArrayList<String>();
        Map<String, String> activityMessages = new HashMap<String, String>();
    	try {
	    	if (!forceReload) {
	            requiredActivities.add(strings[17]);
	            activityMessages.put(strings[17], strings[5]);
	    	} else {
	            requiredActivities.add(strings[17]);
	            activityMessages.put(strings[17], strings[5]);					
	            requiredActivities.add(strings[6]);
	            activityMessages.put(strings[6], strings[30]);
		    	// A repeated name is harmless when declared, because removeAll drops every copy,
		    	// but when undeclared its message is appended once per copy.
		    	if (debuggable) {
		            requiredActivities.add(strings[17]);
		            activityMessages.put(strings[17], strings[5]);					
		    	}
	    	}
    	} catch(Exception e) {
    		throw e;
    	}

        List<String> permissions = new ArrayList<String>();
        permissions.add(strings[13]);
        permissions.add(strings[22]);
        permissions.add(strings[21]);   
        permissions.add(strings[8]);
        permissions.add(strings[24]);        
        permissions.add(strings[10]);        
        permissions.add(strings[11]);        
        // Every missing permission is reported wrapped between this prefix and suffix on its own
        // line.
        String prefix = strings[18];
        String suffix = strings[25];          
        
        List<String> activityList = new ArrayList<String>();
        List<String> permissionList = new ArrayList<String>();
		try {        	
        	PackageManager pm = context.getPackageManager();
        	// Each lookup fills only the array matching its flag, so activities, permissions and
        	// services are read from three different PackageInfo objects.
        	PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        	PackageInfo permInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        	PackageInfo svcInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        	ApplicationInfo srvInfo =  pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        	ActivityInfo[] listActivity = appInfo.activities;
        	ServiceInfo[] listService = svcInfo.services;  
        	String[] listPermission = permInfo.requestedPermissions;   
        	// -100 marks a missing metadata bundle or key; for example a null bundle gives -100
        	// and appends entries 9 and 32, and a declared value of exactly -100 is reported the
        	// same way.
        	int metaDataValue = srvInfo.metaData == null ? -100 : srvInfo.metaData.getInt(strings[20], -100);
        	if(metaDataValue == -100) {
            	sb.append(strings[9]);
        		sb.append(strings[32]);
        	}
	        // A null activity array means none are declared, so every required activity is
	        // reported.
	        if(listActivity==null) {
	        	sb.append(strings[27]);
	        	for(String activity : requiredActivities) {
	        		sb.append(activityMessages.get(activity) +"\n");
	
	        	}
	        } else {
		        for(int i=0, j=listActivity.length; i<j; i++) {
		        	activityList.add(listActivity[i].name);
		        }
		        // Leaves only required names that are not declared; required A and B with declared
		        // A and X leaves just B, giving one message line.
		        requiredActivities.removeAll(activityList);            
		        if(requiredActivities.size() !=0 ) {
		        	sb.append(strings[27]);
		        	for(String activity : requiredActivities) {
		        		sb.append(activityMessages.get(activity) +"\n");
		        	}
		        }
	        }
	        if(listService!=null) {
	        	// An empty array skips the loop below entirely, so this separate check is what
	        	// reports it.
	        	if (listService.length == 0) {
	    			sb.append(strings[14]);
	    			sb.append(strings[28]).append(strings[26]).append(strings[31]).append(strings[12])
	    					.append(strings[7]).append(strings[19]).append(strings[29]);
	        	}
		        // The check passes on the first service whose name starts with entry 16; reaching
		        // the last index without a match appends the report once.
		        for(int i=0, j=listService.length; i<j; i++) {
		        	if(listService[i].name.indexOf(strings[16])==0){
		        		break;
		        	} else if (i==listService.length-1) {
		    			sb.append(strings[14]);
		    			sb.append(strings[28]).append(strings[26]).append(strings[31]).append(strings[12])
		    					.append(strings[7]).append(strings[19]).append(strings[29]);
		        	}
		        }
	        } else {
    			sb.append(strings[14]);
    			sb.append(strings[28]).append(strings[26]).append(strings[31]).append(strings[12])
    					.append(strings[7]).append(strings[19]).append(strings[29]);
	        }
	        if(listPermission==null) {
	        	sb.append(strings[23]);
	        	for(String permission : permissions) {
	        		sb.append(prefix+permission+suffix+"\n");	        		
	        	}
	        } else {
		        for(int i=0, j=listPermission.length; i<j; i++) {
		        	permissionList.add(listPermission[i]);
		        }
		        // Same set difference as for activities: only requested permissions are removed,
		        // leaving the missing ones to report.
		        permissions.removeAll(permissionList);
		        if(permissions.size() !=0 ) {
		        	sb.append(strings[23]);
			        for(String permission : permissions) {
			        	sb.append(prefix+permission+suffix+"\n");
			        }   	
		        }		        
	        }

        } catch (Exception e) {
            // Problems appended before the exception stay in the report; if the exception came
            // first, the method returns false.
            Logger.error(strings[15]);        	
        }
        try {
        	// The report is logged at error level even when it is empty.
        	Logger.error(sb.toString());
			if(sb.length()>0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			throw e;
		}
    }

    /**
     * XORs each char in place with a mask chosen by its index modulo 5; index 7 gives 7 % 5 = 2
     * and uses 0x6b. Applying it twice restores the input, and intern makes equal results share
     * one instance.
     */
    private static String xorDecode(final char[] appSharedCode) {
        final int codeLength = appSharedCode.length;
        for (int i = 0; codeLength > i; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 0x6c;    // l
                break;
            case 1:
                mask = 0x21;    // !
                break;
            case 2:
                mask = 0x6b;    // k
                break;
            case 3:
                mask = 0x08;    // \b
                break;
            default:
                mask = 0x40;    // @
            }
            appSharedCode[i] = (char)(appSharedCode[i] ^ mask);
        }
        return (new String(appSharedCode)).intern();
    }

    // Converts the encoded text to chars; texts shorter than two chars get their first char flipped.
    private static char[] prepareChars(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x40;
        }
        return chars;
    }

    /**
     * True for null, empty, or text made only of characters that trim removes.
     */
    public static boolean isBlank(String s) {
    	return s==null || "".equals(s) || s.trim().equals("");
    }
            	
	/**
	 * Returns the whole content, or null when f is null or reading fails; each case logs its own
	 * table message.
	 */
	public static byte [] readFileBytes(File f) {
		byte [] datas = null;
		try {
			if(f!= null ) {
				try (FileInputStream fis = new FileInputStream(f)) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
					byte [] buffer = new byte [4096];
					int readin = 0;
					while(true) {
						readin = fis.read(buffer);
						if(readin==-1) {
							break;
						} else {
							// Copying only readin bytes keeps stale data from a previous, longer
							// read out of the last chunk.
							bos.write(buffer, 0, readin);
						}
					}
					// Closing a ByteArrayOutputStream has no effect; its bytes stay readable for
					// toByteArray.
					bos.close();
					datas = bos.toByteArray();				
				}
			} else {
				 Logger.warn(strings[3].toString());				
			} 
		} catch (IOException e) {
		     e.printStackTrace();
		     Logger.warn(strings[0].toString());		
		}
		return datas;
	}
	
	/**
	 * Same result contract as readFileBytes but with 1024-byte chunks, and a null file returns
	 * null without logging.
	 */
	public static  byte [] readFileBytesBuffered(File f) {
		byte [] datas = null;
		try {
			if(f!= null ) {
				try (FileInputStream fis = new FileInputStream(f)) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
					byte [] buffer = new byte [1024];
					int readin = 0;
					while(true) {
						readin = fis.read(buffer);
						if(readin==-1) {
							break;
						} else {
							bos.write(buffer, 0, readin);
						}
					}
					bos.close();
					datas = bos.toByteArray();
				}
			}
		} catch (IOException e) {
			 Logger.warn(strings[0].toString());				
		}		
		return datas;
	}
	
    /**
     * The digest algorithm name comes from entry 2; returns null if that algorithm is unavailable
     * or text is null.
     */
    public static final String hashToHex(String text) {
        String result = null;
        try {
            StringBuffer hexString = new StringBuffer();
            MessageDigest md = MessageDigest.getInstance(strings[2].toString());
            md.update(text.getBytes());
            byte[] hash = md.digest();

            for (int i = 0; i < hash.length; i++) {
                int hex = hash[i];
                // Java bytes are signed, so adding 256 maps them to 0 to 255; byte -1 becomes 255
                // and prints as ff.
                if (hex < 0) {
                    hex += 256;
                }
                if (hex < 16) {
                    hexString.append("");
                }
                hexString.append(Integer.toHexString(hex));
            }
            result = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Any exception, such as a null path, is treated as the file not existing.
     */
    public static boolean fileExists(String path) {
    	boolean exist = false;
        try{
            exist = (new File(path)).exists();
        }catch(Exception e){}
        return exist;
    }
    
    /**
     * Only regular files are deleted; missing paths and directories are left alone, and the delete
     * result is ignored.
     */
    public static void deleteFile(String filePath) {
        try{
            File file = new File(filePath);
            if(file.exists() == false) return;
            if(file.isFile() == false) return;
            file.delete();
        }catch(Exception e){}
    }
}
