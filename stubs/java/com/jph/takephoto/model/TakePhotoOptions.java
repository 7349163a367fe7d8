// Stand-in for TakePhoto (not served in this build): pick options; the app only uses the defaults.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {
        public Builder() {
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
