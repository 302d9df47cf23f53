/*
 * Holds a single string named Confirm, read and written through one getter/setter pair.
 */
package com.brivetec.railinfo.model.FareModel;

public class Type {
    private String Confirm;

    public String getConfirm() {
        return Confirm;
    }

    public void setConfirm(String confirm) {
        Confirm = confirm;
    }
}
