// Stand-in for the ByteDance ad SDK (not served in this build): the constants the app compares against.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int INTERACTION_TYPE_DOWNLOAD = 4;
    int VERTICAL = 1;
}
