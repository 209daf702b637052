package fun.raldatec.game;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f050036;

        public static int white = 0x7f050359;

        private color() {
        }
    }

    public static final class id {
        public static int browser = 0x7f0801aa;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_error = 0x7f1000b3;
        public static int app_exit = 0x7f1000b4;
        public static int app_name = 0x7f1000b5;
        public static int app_wait = 0x7f1000b6;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Android_app = 0x7f11004c;

        public static int Theme_Android_app = 0x7f110224;

        private style() {
        }
    }

    public static final class xml {
        public static int anythink_bk_gdt_file_path = 0x7f130000;

        public static int anythink_bk_tt_file_path = 0x7f130001;

        public static int backup_rules = 0x7f130003;

        public static int data_extraction_rules = 0x7f130004;

        private xml() {
        }
    }
}
