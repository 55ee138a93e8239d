package com.syverel.kungpow;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int qk_game_load01 = 2131099662;
        public static int qk_game_load02 = 2131099663;
        public static int qk_game_load03 = 2131099664;
        public static int qk_game_load04 = 2131099665;
        public static int qk_game_load05 = 2131099666;
        public static int qk_game_load06 = 2131099667;
        public static int qk_game_load07 = 2131099668;
        public static int qk_game_load08 = 2131099669;
        public static int qk_game_loadbg = 2131099670;
        public static int qk_game_loading = 2131099671;
    }

    public static final class id {
        private id() {
        }

        public static int qk_img_loading = 2131165203;
    }

    public static final class layout {
        private layout() {
        }

        public static int qk_game_view_loading = 2131296262;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131361792;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131427328;
    }

    public static final class style {
        private style() {
        }

        public static int qk_game_style_loading = 2131492874;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131623937;
    }
}
