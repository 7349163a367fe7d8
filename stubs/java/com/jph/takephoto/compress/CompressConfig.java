// Stand-in for TakePhoto (not served in this build): compression settings built with a Builder.
package com.jph.takephoto.compress;

public class CompressConfig {
    /**
     * This stub offers no getters, so these settings can't be read back, unlike TakePhoto's
     * CompressConfig.
     */
    private int maxSize;
    private boolean enablePixelCompress;
    private boolean enableReserveRaw;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder enablePixelCompress(boolean enable) {
            config.enablePixelCompress = enable;
            return this;
        }

        public Builder enableReserveRaw(boolean enable) {
            config.enableReserveRaw = enable;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
