/*
 * Reads the "date" field of a JSON object string as "yyyy-MM-dd HH:mm:ss" in the default time
 * zone.
 */
package co.uk.raldania.loko.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DateUtils {

    public static Date getDateFromJson(String dateString) {
        Date date = null;
        try {
            JSONObject jsonObject = new JSONObject(dateString);
            String dateFromJson = jsonObject.getString("date");
            // Bad JSON, a missing key or a wrongly shaped date all fall through to return null.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateFromJson);
        } catch (Exception ex) {
        }

        return date;

    }
}
