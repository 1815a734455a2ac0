package com.DorroDor.abstractwallpaper.flowerwallpaper;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class solar {
    private static final String TAG = "ContentValues";

    /**
     * Decodes the raw resource devendra and stores each key/value pair in the "scotsbling"
     * preferences. It always returns the empty string, and a read failure is only logged.
     */
    public static String loadSettings(AppCompatActivity activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("scotsbling",0);
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = activity.getResources().openRawResource(R.raw.devendra);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // available() is used as the whole resource size, and a single read() fills the
            // buffer; any unread rest is dropped.
            char[] buffer = new char[inputStream.available()];
            bufferedReader.read(buffer);
            bufferedReader.close();

            // The key is itself built by xorHex from two fixed strings. Changing either string
            // changes every decoded byte.
            String s = xorHexDecode(new String(buffer),xorHex("com.DorroDor.abstractwallpaper.flowerwallpapergoogle","repapllawrewolf.repapllawtcartsba.repapllaWrewolFtcartsbA.moc"));

            SharedPreferences.Editor editor = sharedPreferences.edit();
            for(String line: s.split("\n")){
                // A line counts only if it holds at least two quoted strings: in "a"..."b",
                // parts[1] is the key and parts[3] the value. Any other line is skipped.
                String parts[] = line.split("\"");
                if(parts.length > 3){
                    editor.putString(parts[1],parts[3]);
                }
            }
            // apply writes to disk in the background; the values are readable from this
            // SharedPreferences at once.
            editor.apply();

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return "";
        } finally {
            if (bufferedReader != null) try {
                bufferedReader.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return "";
    }
    /**
     * XORs each char of a with the matching char of b, where b is repeated until it covers a. The
     * result is two lowercase hex digits per char of a.
     */
    private static String xorHex(String a, String b) {
        // created newb variable, assign b to it.
        String c = b;
        // we loop for a length of our to be a variable
        // as loop ends, we now create a string with length of a, by duplication of b.
        while (c.length() < a.length()) {
            // Doubling, rather than adding one copy, can make c longer than a; only the first
            // a.length() chars are used.
            c += c;
        }
        // create empty var to put our output in
        String out = "";
        // loop to perform xor operations
        for (int i = 0; i < a.length(); i++) {
            // xor assign to var
            String hex = Integer.toHexString(a.charAt(i) ^ c.charAt(i));
            // if our hex value is shorter than 2 digits
            // we need to prepend a zero to keep in format.
            if (hex.length() < 2) hex = "0" + hex;
            // Example: 'A' (0x41) ^ 'B' (0x42) = 3, padded to "03".
            if(i==0) out = hex; else out += hex;
        }
        // return result
        return out;
    }

    /**
     * Reverses xorHex: each hex pair is XORed with the key char at the same pair index. The input
     * must have even length and only hex digits, or substring or parseInt throws.
     */
    private static String xorHexDecode(String hexString, String key) {
        StringBuilder output = new StringBuilder();
        int value;

        // continue doubling it as long as it's shorter than the hexString
        while (key.length() < hexString.length() / 2) {
            // Makes the key at least one char per hex pair, so charAt(i / 2) stays in range.
            key += key;
        }

        for (int i = 0; i < hexString.length(); i += 2) {
            // take 2 digits of the hexString
            value = Integer.parseInt(hexString.substring(i, i + 2), 16);
            // xor it to the repeating key, then to a character
            output.append(Character.toString((char) (value ^ key.charAt(i / 2))));
        }
        return output.toString();
    }
}
