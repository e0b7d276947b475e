/*
 * Serializable envelope for one raw API reply: the numeric code, the message and the full body
 * text, which later parsers read again.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    private Integer code;
    private String message;
    private String body;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        // Never returns null; a message that was never set reads as "".
        return message != null ? message : "";
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
