/*
 * Reads an asset as UTF-8 line by line and joins the lines with no separator, so line breaks are
 * lost and the result is never null.
 */
package cn.selletia.heartsafetymerchant.widget.address;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file from the app's assets, e.g. the province list behind the address picker.
 */
public class GetJsonDataUtil {

    /**
     * The whole file as text; what was read before an error when it cannot be read to the end.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                // Closing in finally releases the asset stream even when a read fails partway
                // through.
                reader.close();
            }
        } catch (IOException e) {
            // A missing asset also ends here, giving an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
