/*
 * Plain holder for two strings, BerthName and BerthCode, each set and read on its own; nothing
 * ties the two values together or checks them.
 */
package com.brivetec.railinfo.model.FareModel;

public class Berths {

    private String BerthName;
    private String BerthCode;

    public String getBerthCode() {
        return BerthCode;
    }

    public void setBerthCode(String berthCode) {
        BerthCode = berthCode;
    }

    public String getBerthName() {
        return BerthName;
    }

    public void setBerthName(String berthName) {
        BerthName = berthName;
    }
}
