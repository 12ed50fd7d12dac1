package com.lorbetec.ysxxl.mi;

public final class Manifest {

    public static final class permission {
        /**
         * Full permission name, prefixed by this application's package name.
         */
        public static final String TT_PANGOLIN = "com.lorbetec.ysxxl.mi.openadsdk.permission.TT_PANGOLIN";

        public permission() {
        }
    }
}
