/*
 * Collects app-wide string keys, numeric codes and a helper that formats today's date. The nested
 * SharedPrefs and UserInfo interfaces group keys by area, and their fields are implicitly public
 * static final.
 */
package com.brivetec.railinfo.constants;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class Constants {

    public static final String IMAGE = "image";
    public static final String POSITION = "position";
    public static final String _CODE = "code";
    public static final String RUNN = "in.runningstatus";
    public static final String _RECIEVER = "Reciever";
    public static final String _API_REQUEST = "search";
    public static final String INSTANCE_ID = "GCM_KEY";

    public static final String HOME_URL = "b9784e3917f81316de2086adcd3279df433b51678d02b5e05f80d3f76795833680a3512240e513cd4ebe2185c41b984b";
    public static final String SERVERID = "serverId";
    public static final String SERVERTAGLINE = "sevTagLine";
    public static final String ESTABID = "estabId";
    public static final String DETAILS = "details";
    public static final String IMAGELIST = "imageList";
    public static final String LOGINID = "loginid";
    public static final int REGISTER_BY_EMAIL = 1000;

    /**
     * Keys for values kept in shared preferences; once data is saved under a key, changing its
     * value, including the spelling "longtitude", would stop the app from finding that data.
     */
    public interface SharedPrefs {
        String LANGUAGE = "language";
        String LATITUDE = "latitude";
        String LONGTITUDE = "longtitude";
        String USERINFO = "user_info";


    }

    /**
     * User and session field keys; PARAM_PERMISSION here has the same value as
     * AppConstants.PARAM_PERMISSION, so both names refer to the "permission" key.
     */
    public interface UserInfo {

        String PARAM_PERMISSION = "permission";
        String PAGETITLE = "pageTitle";
        String COUNTRYID = "countryId";
        String STATUS = "status";
        String API_GET_COUPON_CODE = "apiCouponCode";
        String REWARD_SYS = "rwardSys";
        String TERMINAL_ID = "terminalId";
        String SCAN_COUPON_CODE = "scanCouponCode";
        String SCAN_COUPON_ID = "scanCouponId";
        String SCAN_REDEEM_COUPON_ID = "scanRedeemCouponId";
        String SCAN_CHECK_CODE = "scanCheckCode";
        String SCAN_CHECK_ID = "scanCheckId";
        String SCAN_USER_API = "scanUserApi";
        String SCAN_USER_NAME = "scaUserName";
        String USER_ID = "userId";
        String SHOP_NAME = "shopName";
        String SHOP_ID = "shopId";
        String OUTLET_ID = "outletId";
        String LOCALE = "locale";
        String LISTVIEW = "listview";
        String LISTPOSITION = "listposition";
        String SEARCHTEXT = "searchText";
        String RADIUSOPENED = "radiusSelected";
        String CATEGORYLASTOPENED = "catSelected";
        String TABOPENED = "tabopened";
        String EMAILID = "emailId";
        String FIRSTNAME = "firstName";
        String LASTNAME = "lastName";
        String VERIFYSTATUS = "verifyStatus";
        String LASTPAGEID = "lastPageId";
        String FREEMONICOUNT = "freemonicount";
        String ACTIVESTATUS = "activeStatus";
        String NOTIFICATIONSTATUS = "notificationStatus";
        String DELETESTATUS = "deleteStatus";
        String APIKEY = "apikey";


    }

    int RQ_CODE_OPEN_CAMERA_FOR_IMAGES = 1;
    int RQ_CODE_OPEN_GALLERY_FOR_IMAGES = 2;
    int PARSE_COMPLETE_STRING = -1;


    /**
     * Formats the current time in the device's default time zone as day-month-year; for example,
     * day 5 of month 3 gives "05-03-" followed by the four-digit year. A new formatter is built on
     * each call, so no SimpleDateFormat is shared between callers.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(c.getTime());
    }

}
