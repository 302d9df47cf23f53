/*
 * Static text helpers: one reads a whole stream as UTF-8 text, one zero-pads a number, and one
 * maps a month number to a three-letter name.
 */
package com.brivetec.railinfo.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class globel {
    public static String readStream(InputStream is) {

        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader br = null;

        try {

            // Reads with an 8-character buffer and appends lines without their line breaks, so
            // "a\nb" becomes "ab"; an IOException is printed and the text read so far is returned.
            br = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the given stream.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();

    }


    /**
     * Pads only single-character results: 5 gives "05", 12 stays "12", and -3 stays "-3" because
     * its text is already two characters.
     */
    public static String append_zero(int i) {
        String newstr = String.valueOf(i);
        if (newstr.length() == 1) {
            newstr = "0" + newstr;
        }
        return newstr;
    }

    public static String getMonthName(String cmonth) {
        // String.valueOf turns null into "null", which matches no case, so null input returns ""
        // instead of throwing; "3" is padded to "03" and gives "Mar".
        String sMonth = String.valueOf(cmonth);
        if (sMonth.length() == 1) {
            sMonth = "0" + sMonth;
        }
        switch (sMonth) {
            case "01":
                return "Jan";

            case "02":
                return "Feb";

            case "03":
                return "Mar";

            case "04":
                return "Apr";

            case "05":
                return "May";

            case "06":
                return "Jun";

            case "07":
                return "Jul";

            case "08":
                return "Aug";

            case "09":
                return "Sep";

            case "10":
                return "Oct";

            case "11":
                return "Nov";

            case "12":
                return "Dec";

        }
        return "";
    }


}
