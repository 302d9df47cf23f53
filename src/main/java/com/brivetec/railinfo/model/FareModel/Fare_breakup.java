/*
 * Holds ten charge strings, each with its own getter/setter pair. No method sums, parses or
 * validates them, so any number format and any total is the caller's concern.
 */
package com.brivetec.railinfo.model.FareModel;

public class Fare_breakup {
    /**
     * Every charge starts as null until its setter runs; because the charges are Strings, summing
     * them means parsing each one and treating null as absent rather than zero.
     */
    private String fuelAmount;

    private String reservationCharge;

    private String serviceTax;

    public String getReservationCharge() {
        return reservationCharge;
    }

    public void setReservationCharge(String reservationCharge) {
        this.reservationCharge = reservationCharge;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    /**
     * The wpServiceTax accessors come before the field declared below; Java lets members use
     * fields declared anywhere in the class, so this order does not change behaviour.
     */
    public String getWpServiceTax() {
        return wpServiceTax;
    }

    public void setWpServiceTax(String wpServiceTax) {
        this.wpServiceTax = wpServiceTax;
    }

    private String wpServiceTax;

    private String superfastCharge;

    public String getSuperfastCharge() {
        return superfastCharge;
    }

    public void setSuperfastCharge(String superfastCharge) {
        this.superfastCharge = superfastCharge;
    }

    /**
     * Same layout as wpServiceTax: these accessors precede their field.
     */
    public String getWpServiceCharge() {
        return wpServiceCharge;
    }

    public void setWpServiceCharge(String wpServiceCharge) {
        this.wpServiceCharge = wpServiceCharge;
    }

    private String wpServiceCharge;

    private String base_fare;

    private String cateringCharge;

    private String tatkalFare;


    private String otherCharge;

    public String getBase_fare() {
        return base_fare;
    }

    public void setBase_fare(String base_fare) {
        this.base_fare = base_fare;
    }

    public String getCateringCharge() {
        return cateringCharge;
    }

    public void setCateringCharge(String cateringCharge) {
        this.cateringCharge = cateringCharge;
    }

    public String getTatkalFare() {
        return tatkalFare;
    }

    public void setTatkalFare(String tatkalFare) {
        this.tatkalFare = tatkalFare;
    }

    public String getOtherCharge() {
        return otherCharge;
    }

    public void setOtherCharge(String otherCharge) {
        this.otherCharge = otherCharge;
    }

    public String getFuelAmount() {
        return fuelAmount;
    }

    public void setFuelAmount(String fuelAmount) {
        this.fuelAmount = fuelAmount;
    }


}
