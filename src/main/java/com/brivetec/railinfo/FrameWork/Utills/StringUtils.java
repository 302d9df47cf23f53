package com.brivetec.railinfo.FrameWork.Utills;

/**
 * Checks the text of the form fields.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
