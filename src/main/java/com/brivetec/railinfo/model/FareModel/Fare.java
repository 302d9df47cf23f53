/*
 * Mutable holder for fee and total strings plus one nested Fare_breakup. No method computes
 * anything, so total_fare and total_collectible are kept only as given and nothing checks them
 * against the fees or the breakup.
 */
package com.brivetec.railinfo.model.FareModel;

public class Fare {


    private String paytm_service_fee;
    private String irctc_service_fee;
    /**
     * Held by reference and null until setFare_breakup is called, so code reading its parts must
     * check for null first.
     */
    private Fare_breakup fare_breakup;

    private String total_collectible;

    private String total_fare;

    public String getPaytm_service_fee() {
        return paytm_service_fee;
    }

    public void setPaytm_service_fee(String paytm_service_fee) {
        this.paytm_service_fee = paytm_service_fee;
    }

    public String getIrctc_service_fee() {
        return irctc_service_fee;
    }

    public void setIrctc_service_fee(String irctc_service_fee) {
        this.irctc_service_fee = irctc_service_fee;
    }

    public String getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(String total_fare) {
        this.total_fare = total_fare;
    }

    public Fare_breakup getFare_breakup() {
        return fare_breakup;
    }

    public void setFare_breakup(Fare_breakup fare_breakup) {
        this.fare_breakup = fare_breakup;
    }

    public String getTotal_collectible() {
        return total_collectible;
    }

    public void setTotal_collectible(String total_collectible) {
        this.total_collectible = total_collectible;
    }
}
