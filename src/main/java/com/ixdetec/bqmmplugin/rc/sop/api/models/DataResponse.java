/*
 * Serializable typed result passed to callers, holding a code, a message and either a single data
 * object or a list.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models;

import java.io.Serializable;
import java.util.List;

public class DataResponse<T> implements Serializable {
    /**
     * 错误码
     */
    private Integer code;
    private String message; //错误信息
    private T data; //数据实体对象
    /**
     * Used for list results, alongside or instead of data.
     */
    private List<T> list;//结果list
    private Long timestamp; // 毫秒数，setter 传入的是秒

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        // An unset message reads as "" rather than null.
        return message != null ? message : "";
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        // Converts on the way in, for example 1500000000 seconds is stored and returned as
        // 1500000000000.
        this.timestamp = timestamp * 1000L;
    }
}
