// Stand-in for the CityPicker library: the picker's settings; only the Context is used.
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {

    public enum CityInfoType { DETAIL }

    final Context context;

    private CityConfig(Context context) {
        this.context = context;
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        // Every bean carries id and name, so the info type changes nothing.
        public Builder setCityInfoType(CityInfoType cityInfoType) {
            return this;
        }

        public CityConfig build() {
            return new CityConfig(context);
        }
    }
}
