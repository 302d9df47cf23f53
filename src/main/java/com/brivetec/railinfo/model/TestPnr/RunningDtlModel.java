/*
 * Holds one row of seven strings: sno, stnname, distance, and the sch_ and act_ arriv/deprt pairs.
 * Nothing parses them or derives a delay by comparing the scheduled and actual values.
 */
package com.brivetec.railinfo.model.TestPnr;

public class RunningDtlModel {

    private String act_arriv;

    private String sch_deprt;

    private String act_deprt;

    private String stnname;

    /**
     * sno is a String, so sorting rows by it compares text: "10" sorts before "9" unless the value
     * is converted to a number first.
     */
    private String sno;

    private String distance;

    private String sch_arriv;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getStnname() {
        return stnname;
    }

    public void setStnname(String stnname) {
        this.stnname = stnname;
    }

    public String getSch_arriv() {
        return sch_arriv;
    }

    public void setSch_arriv(String sch_arriv) {
        this.sch_arriv = sch_arriv;
    }

    public String getSch_deprt() {
        return sch_deprt;
    }

    public void setSch_deprt(String sch_deprt) {
        this.sch_deprt = sch_deprt;
    }

    public String getAct_arriv() {
        return act_arriv;
    }

    public void setAct_arriv(String act_arriv) {
        this.act_arriv = act_arriv;
    }

    public String getAct_deprt() {
        return act_deprt;
    }

    public void setAct_deprt(String act_deprt) {
        this.act_deprt = act_deprt;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
