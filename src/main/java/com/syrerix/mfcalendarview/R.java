package com.syrerix.mfcalendarview;

public final class R {

    public static final class color {
        public static final int blue = 2131492971;
    }

    public static final class drawable {
        public static final int calendar_arrow_left = 2130837849;
        public static final int calendar_arrow_right = 2130837850;
        public static final int calendar_cel_selectl = 2130837851;
        public static final int calendar_cell = 2130837852;
        public static final int calendar_top = 2130837853;
        public static final int calendarback = 2130837854;
        public static final int dot = 2130838000;
        public static final int ic_launcher = 2130838143;
        public static final int list_item_background = 2130838326;
    }

    public static final class id {
        public static final int date = 2131689576;
        public static final int date_icon = 2131690923;
        public static final int gridview = 2131690507;
        public static final int header = 2131689865;
        public static final int next = 2131691734;
        public static final int previous = 2131691733;
        public static final int scrollView1 = 2131690067;
        public static final int title = 2131689627;
    }

    public static final class layout {
        public static final int calendar_item = 2130903168;
        public static final int mf_calendarview = 2130903372;
    }

    public static final class string {
        public static final int app_name = 2131230852;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361805;
        public static final int AppTheme = 2131361806;
    }
}
