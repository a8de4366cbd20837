/*
 * Keeps one device id that lasts across launches in a hidden file under aray/cache/devices. The
 * file sits on external storage when it is mounted and in the app's files directory otherwise.
 * getDeviceId reads that file first. When it is missing or empty, it takes Utils.getDeviceId, or
 * failing that a random UUID, and writes the result back so later reads return the same value.
 * Separate helpers store an id in the loh_user preferences, hash a string with MD5 into hex, and
 * read the Android id or a network interface's MAC.
 */
package com.lorsaren.ios.loh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.UUID;

 public class GetDeviceId{

    private static final String DEVICES_FILE_NAME = ".LOH_DEVICES";

    private static final String CACHE_DEVICES_DIR = "aray/cache/devices";


     public static String getDeviceId(Context context) {
         String deviceIds = readDeviceID(context);
         StringBuffer deviceId = new StringBuffer();

         // A stored non-empty id is returned exactly as read, without being checked or written
         // again.
         if (deviceIds != null && !"".equals(deviceIds)) {
             deviceId = deviceId.append(deviceIds);
         } else {
             try {
                 // An exception from the Utils lookup is only printed, which leaves the buffer
                 // empty so that the UUID branch below runs.
                 deviceId.append(Utils.getDeviceId(context));
             } catch (Exception e) {
                 e.printStackTrace();
             }

             if (deviceId.length() <= 0) {
                 // Removing the dashes from a random UUID leaves 32 hex characters, for example
                 // "3f2a…" in place of "3f2a-…".
                 String uuid = UUID.randomUUID().toString().replace("-", "");
                 deviceId.append(uuid);
             }

             deviceIds = deviceId.toString();

             if (deviceId.length() > 0) {
                 // Saving here makes the next readDeviceID return this value instead of generating
                 // a new one.
                 saveDeviceID(deviceId.toString(), context);
             }
         }

         return deviceIds;
     }

     public static String getSharePreferences(Context context){
         SharedPreferences sharedPreferences = context.getSharedPreferences("loh_user", Context.MODE_PRIVATE);
         // Returns "" when no id has been saved under loh_adid.
         return sharedPreferences.getString("loh_adid","");
     }

     public static void saveSharedPreferences(Context context, String adid){

         SharedPreferences sharedPreferences = context.getSharedPreferences("loh_user", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("loh_adid",adid);
         // commit writes the change synchronously and blocks until it is stored.
         editor.commit();
     }



     /**
      * Reads the whole file one character at a time as UTF-8. A missing file throws
      * FileNotFoundException, which is an IOException, so it returns null, while an empty file
      * returns "".
      */
     public static String readDeviceID(Context context){

         File devicesFile = getDevicesFile(context);

         StringBuffer content = new StringBuffer();
         try {

             FileInputStream fin = new FileInputStream(devicesFile);

             InputStreamReader reader = new InputStreamReader(fin, "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(reader);

             int read;
             while ((read = bufferedReader.read()) > -1) {
                 content.append((char) read);
             }

             bufferedReader.close();


         } catch (IOException e) {
             e.printStackTrace();
             return null;
         }

         return content.toString();
     }

     private static String getAndroidId(Context context) {
         return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
     }

     private static String getLocalMac(Context context) {

         StringBuffer sb = new StringBuffer();
         try {
             // Tries eth1 first, then wlan0, and returns "" when neither interface exists.
             NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
             if (networkInterface == null) {
                 networkInterface = NetworkInterface.getByName("wlan0");
             }
             if (networkInterface == null) {
                 return "";
             }
             byte[] hardwareAddress = networkInterface.getHardwareAddress();
             for (byte aHardwareAddress : hardwareAddress) {
                 // Each byte becomes two uppercase hex digits followed by a colon, and %X prints a
                 // negative byte as unsigned. The last colon is then removed, so bytes 0x0A and
                 // 0xFF give "0A:FF".
                 sb.append(String.format("%02X:", aHardwareAddress));
             }
             if (sb.length() > 0) {
                 sb.deleteCharAt(sb.length() - 1);
             }
             return sb.toString();
         } catch (SocketException e) {
             e.printStackTrace();
         }
         return "";
     }

     public static void saveDeviceID(String deviceId, Context context){

         File devicesFile = getDevicesFile(context);

         // Overwrites any earlier id. The try-with-resources block closes the writer and stream,
         // and a failed write is only printed.
         try (FileOutputStream fout = new FileOutputStream(devicesFile);

             OutputStreamWriter out = new OutputStreamWriter(fout, "UTF-8")) {

             out.write(deviceId);

         } catch (IOException e) {
             e.printStackTrace();
         }

     }

    public static String getMD5(String src, boolean isUpper){
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. On any failure the method returns "".
            byte[] srcBytes = src.getBytes();
            byte[] encodeBytes = m.digest(srcBytes);
            return bytesToHex(encodeBytes, isUpper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String bytesToHex(byte[] bytes, boolean isUpper) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so negative values are shifted into the range 0–255. A zero is
            // prepended below 16, so every byte gives two digits: -1 becomes "ff" and 10 becomes
            // "0a".
            int digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(digital));
        }
        if (isUpper) {
            return sb.toString().toUpperCase();
        } else {
            return sb.toString().toLowerCase();
        }

    }

    private static File getDevicesFile(Context context) {
        File file;

        // Both storage roots use the same relative directory and file name. The directory is
        // created when absent, so the writer only has to create the file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            if(!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir,DEVICES_FILE_NAME);

        } else {
            File dir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if(!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, DEVICES_FILE_NAME);

        }

        return file;

    }
}
