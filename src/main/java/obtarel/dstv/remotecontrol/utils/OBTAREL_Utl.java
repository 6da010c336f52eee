/*
 * Reads the app's bundled assets: it lists a folder's file names, parses one file as a JSON
 * object, and turns a Pronto hex code into a decimal "frequency,count,..." string. lst gets its
 * Context from OBTAREL_RemoteListActivity.getContext() and getJSONObjectFromFile gets it from
 * OBTAREL_RemoteActivity.getContext(), so the matching activity has to exist first.
 */
package obtarel.dstv.remotecontrol.utils;

import obtarel.dstv.remotecontrol.OBTAREL_RemoteActivity;
import obtarel.dstv.remotecontrol.OBTAREL_RemoteListActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class OBTAREL_Utl {

    // The names of the files in an assets folder, e.g. lst("cablecodes").
    public static ArrayList<String> lst(String folder) {
        try {
            return new ArrayList<>(Arrays.asList(OBTAREL_RemoteListActivity.getContext().getAssets().list(folder)));
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the caller gets an empty list rather than an exception.
            return new ArrayList<>();
        }
    }

    // The JSON object kept in assets/<folder><fileName>.
    public static JSONObject getJSONObjectFromFile(String fileName, String folder) throws IOException, JSONException {
        // Folder and name are joined with no separator, so the folder argument must end with "/".
        InputStream in = OBTAREL_RemoteActivity.getContext().getAssets().open(folder + fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1. The bytes are decoded as UTF-8 only
            // once the whole file is in, so a character split across two chunks still decodes
            // correctly.
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // In finally, the stream is closed even when reading or JSON parsing throws.
            in.close();
        }
    }

    // Pronto hex "0000 FREQ N1 N2 c1 c2 ..." to "frequency,c1,c2,..." in decimal, the frequency in Hz.
    public static String convertProntoHexStringToIntString(String prontoHex) {
        String[] words = prontoHex.trim().split("\\s+");
        StringBuilder result = new StringBuilder();
        // For "0073" the word is 115, and 115 × 0.241246 = 27.743. Then 1,000,000 / 27.743 =
        // 36044.75, which the int cast truncates to 36044.
        result.append((int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246)));
        // Index 4 skips the four header words, so every later word becomes one count. Input with
        // fewer than two words throws ArrayIndexOutOfBoundsException.
        for (int i = 4; i < words.length; i++)
            result.append(',').append(Integer.parseInt(words[i], 16));
        return result.toString();
    }
}
