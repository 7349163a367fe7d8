package com.dradenix.repairphotos.mvp.model.http.response;

/**
 * Body of the app's own server answers (buser/closebag); no caller reads any of its fields.
 */
public class HttpResponse {
}
