package com.brivetec.railinfo.model.FareModel;

/**
 * Answer of the fare and availability request. code is text such as "200".
 */
public class FareMain {

    private String code;
    private Body body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
