/*
 * Stand-in for the Baidu navigation SDK's BNTTsInitConfig and its Builder: the voice engine's
 * context and authorisation serial.
 */
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    public final Context context;
    public final String authSn;

    BNTTsInitConfig(Context context, String authSn) {
        this.context = context;
        this.authSn = authSn;
    }

    public static class Builder {
        private Context context;
        private String authSn;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder authSn(String authSn) {
            this.authSn = authSn;
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig(context, authSn);
        }
    }
}
