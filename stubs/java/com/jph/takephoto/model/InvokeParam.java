// Stand-in for TakePhoto (not served in this build): a permission-invocation holder the app declares but never fills.
package com.jph.takephoto.model;

public class InvokeParam {
}
