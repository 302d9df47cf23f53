package com.brivetec.railinfo.model.Pnr;

public class PnrMain {

    private String response_code;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }
}
