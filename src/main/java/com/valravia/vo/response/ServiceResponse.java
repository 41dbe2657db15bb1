/*
 * The base result type: a numeric code and a message, both given at construction, plus an untyped
 * data slot. Subclasses add typed fields, while data can hold anything.
 */
package com.valravia.vo.response;

public class ServiceResponse {
    /**
     * Any int is accepted, with no range check.
     */
    private int responseCode;
    private String statusMessage;
    /**
     * Null until setData is called. Callers must cast whatever they read back.
     */
    private Object data;

    public ServiceResponse(int responseCode, String statusMessage) {
        this.responseCode = responseCode;
        this.statusMessage = statusMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
