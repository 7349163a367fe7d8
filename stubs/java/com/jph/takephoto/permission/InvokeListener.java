// Stand-in for TakePhoto (not served in this build): marker interface the app's screens implement; nothing calls it.
package com.jph.takephoto.permission;

public interface InvokeListener {
}
