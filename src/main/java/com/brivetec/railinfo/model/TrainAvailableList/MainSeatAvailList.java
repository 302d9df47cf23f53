package com.brivetec.railinfo.model.TrainAvailableList;

/**
 * Answer of the seat search. code is text such as "200"; meta carries the request id that the
 * detail request sends back.
 */
public class MainSeatAvailList {

    private String code;

    private Meta meta;

    private Body body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
}
