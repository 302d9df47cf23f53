/*
 * Holds two independent status strings, current_sts and booking_sts; setting one never changes the
 * other, and both start null.
 */
package com.brivetec.railinfo.model.TestPnr;

public class Pass_Dtl {

    private String current_sts;

    private String booking_sts;

    public String getBooking_sts() {
        return booking_sts;
    }

    public void setBooking_sts(String booking_sts) {
        this.booking_sts = booking_sts;
    }

    public String getCurrent_sts() {
        return current_sts;
    }

    public void setCurrent_sts(String current_sts) {
        this.current_sts = current_sts;
    }
}
