package com.dradenix.repairphotos.mvp.model.http.exception;

/**
 * An error reported by the server in a well-formed answer; the message is shown to the user by
 * CommonSubscriber (except the bare "fail").
 */
public class ApiException extends Exception {

    public ApiException(String msg) {
        super(msg);
    }
}
