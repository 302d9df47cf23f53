package com.brivetec.railinfo.model.TrainRoute;

/**
 * A weekday code with its "Y" or "N" running flag.
 */
public class Days {

    private String code;
    private String runs;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }
}
