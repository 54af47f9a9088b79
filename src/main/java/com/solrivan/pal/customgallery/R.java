package com.solrivan.pal.customgallery;

public final class R {

    public static final class color {
        public static final int bg_light_blue_1 = 2131492864;
        public static final int menu_bg_1 = 2131492865;
    }

    public static final class drawable {
        public static final int btn = 2130837810;
        public static final int btn_hover = 2130837822;
        public static final int btn_sel = 2130837836;
        public static final int checkbox_selected = 2130837938;
        public static final int checkbox_up = 2130837942;
        public static final int ic_launcher = 2130838143;
        public static final int list_heading = 2130838325;
        public static final int login_btn = 2130838337;
        public static final int no_media = 2130838398;
        public static final int on_focus_checkbox = 2130838410;
        public static final int top_bar = 2130838600;
    }

    public static final class id {
        public static final int btnGalleryOk = 2131691431;
        public static final int frmQueue = 2131691432;
        public static final int gridGallery = 2131691428;
        public static final int imgNoMedia = 2131691429;
        public static final int imgQueue = 2131691433;
        public static final int imgQueueMultiSelected = 2131691434;
        public static final int llBottomContainer = 2131691430;
        public static final int tvTitleText = 2131692180;
    }

    public static final class layout {
        public static final int gallery = 2130903281;
        public static final int gallery_item = 2130903282;
        public static final int main = 2130903357;
        public static final int titlebar = 2130903490;
    }

    public static final class string {
        public static final int _app_name = 2131231117;
        public static final int action_settings = 2131230845;
        public static final int active = 2131231142;
        public static final int btn_ok = 2131231118;
        public static final int btn_pick = 2131231119;
        public static final int btn_pick_mul = 2131231120;
        public static final int date_latest_1st = 2131231195;
        public static final int date_oldest_1st = 2131231196;
        public static final int draft = 2131231211;
        public static final int hello_world = 2131231235;
        public static final int lister = 2131231259;
        public static final int past = 2131231298;
        public static final int price_highest_1st = 2131231308;
        public static final int price_lowest_1st = 2131231309;
        public static final int search_by_building_name = 2131231328;
        public static final int title_ascending = 2131231348;
        public static final int title_descending = 2131231350;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296334;
        public static final int activity_vertical_margin = 2131296398;
        public static final int photo_height = 2131296259;
        public static final int photo_width = 2131296260;
    }
}
