package com.pelritix.stopwatch;

public final class R {
    public static final class anim {
        public static final int push_up_bottom_in=0x7f040000;
        public static final int push_up_bottom_out=0x7f040001;
        public static final int push_up_top_in=0x7f040002;
        public static final int push_up_top_out=0x7f040003;
        public static final int shake=0x7f040004;
        public static final int shake_interpolator=0x7f040005;
    }
    public static final class array {
        public static final int typefaces=0x7f070000;
    }
    public static final class attr {
        public static final int defaultColor=0x7f010000;
        public static final int animType=0x7f010001;
        public static final int repeat=0x7f010002;
        public static final int defaultScreen=0x7f010003;
    }
    public static final class color {
        public static final int black=0x7f080001;
        public static final int gray=0x7f080002;
        public static final int white=0x7f080000;
    }
    public static final class drawable {
        public static final int alert_clock_bg=0x7f020000;
        public static final int checkbox_off_background=0x7f020001;
        public static final int checkbox_off_background_focus_yellow=0x7f020002;
        public static final int checkbox_on_background=0x7f020003;
        public static final int checkbox_on_background_focus_yellow=0x7f020004;
        public static final int checkbox_style=0x7f020005;
        public static final int close=0x7f020006;
        public static final int help=0x7f020007;
        public static final int help_msg_bg=0x7f020008;
        public static final int hour_hand=0x7f020009;
        public static final int icon=0x7f02000a;
        public static final int minute_hand=0x7f02000b;
        public static final int page_normal=0x7f02000c;
        public static final int page_selected=0x7f02000d;
        public static final int radius_border=0x7f02000e;
        public static final int second_hand=0x7f02000f;
        public static final int title_bg=0x7f020010;
    }
    public static final class id {
        public static final int alpha_bar=0x7f0a000c;
        public static final int alpha_label=0x7f0a000b;
        public static final int alpha_text=0x7f0a000d;
        public static final int blue_bar=0x7f0a0009;
        public static final int blue_label=0x7f0a0008;
        public static final int blue_text=0x7f0a000a;
        public static final int button=0x7f0a0020;
        public static final int button1=0x7f0a0013;
        public static final int button2=0x7f0a0022;
        public static final int cancel=0x7f0a0010;
        public static final int clock_view=0x7f0a0000;
        public static final int color_preview=0x7f0a000e;
        public static final int color_view=0x7f0a0011;
        public static final int feedback_content=0x7f0a0017;
        public static final int green_bar=0x7f0a0006;
        public static final int green_label=0x7f0a0005;
        public static final int green_text=0x7f0a0007;
        public static final int hours=0x7f0a0014;
        public static final int image=0x7f0a001f;
        public static final int lap_time=0x7f0a001e;
        public static final int minutes=0x7f0a0015;
        public static final int ok=0x7f0a000f;
        public static final int page_control=0x7f0a001b;
        public static final int red_bar=0x7f0a0003;
        public static final int red_label=0x7f0a0002;
        public static final int red_text=0x7f0a0004;
        public static final int remenber=0x7f0a0019;
        public static final int result_list=0x7f0a0021;
        public static final int seconds=0x7f0a0016;
        public static final int serial_number=0x7f0a001c;
        public static final int skins_list=0x7f0a0001;
        public static final int text1=0x7f0a0023;
        public static final int timer=0x7f0a0012;
        public static final int used_time=0x7f0a001d;
        public static final int webview=0x7f0a0018;
        public static final int workspace=0x7f0a001a;
    }
    public static final class layout {
        public static final int alarm_layout=0x7f030000;
        public static final int change_skin=0x7f030001;
        public static final int color_dialog=0x7f030002;
        public static final int color_dialog_1=0x7f030003;
        public static final int count_down=0x7f030004;
        public static final int count_down_dialog=0x7f030005;
        public static final int feedback_dialog=0x7f030006;
        public static final int help_msg=0x7f030007;
        public static final int main=0x7f030008;
        public static final int recard_item=0x7f030009;
        public static final int skin_item_layout=0x7f03000a;
        public static final int stopwatch=0x7f03000b;
        public static final int typeface_item=0x7f03000c;
    }
    public static final class string {
        public static final int about=0x7f060014;
        public static final int about_message=0x7f060000;
        public static final int about_title=0x7f060016;
        public static final int alarm_clock=0x7f060039;
        public static final int alpha=0x7f060032;
        public static final int app_name=0x7f060009;
        public static final int blue=0x7f060031;
        public static final int cancel=0x7f06001c;
        public static final int change_skin=0x7f06001f;
        public static final int chose_typeface=0x7f060034;
        public static final int click_to_record=0x7f06003b;
        public static final int color_dialog_hint=0x7f06003c;
        public static final int color_picker_dialog_title=0x7f06002e;
        public static final int confirm_download=0x7f060023;
        public static final int confirm_set=0x7f060024;
        public static final int count_down=0x7f06002d;
        public static final int countdown_pause_state=0x7f060006;
        public static final int countdown_start_state=0x7f060005;
        public static final int countdown_stop_alert=0x7f060007;
        public static final int countdown_stop_state=0x7f060004;
        public static final int default_typeface=0x7f060035;
        public static final int download=0x7f060022;
        public static final int empty_record=0x7f06003a;
        public static final int english_app_name=0x7f060013;
        public static final int exit=0x7f060037;
        public static final int feedback=0x7f060015;
        public static final int feedback_prompt=0x7f06001a;
        public static final int feedback_success=0x7f06001d;
        public static final int format_error=0x7f060028;
        public static final int go_on=0x7f06000c;
        public static final int green=0x7f060030;
        public static final int hello=0x7f060008;
        public static final int help=0x7f06003d;
        public static final int hours=0x7f060025;
        public static final int lap_time=0x7f060010;
        public static final int log_press_timer_to_reset=0x7f06003e;
        public static final int minutes=0x7f060026;
        public static final int msg_1=0x7f060011;
        public static final int msg_content=0x7f06001e;
        public static final int no_timer=0x7f060017;
        public static final int pause=0x7f06000d;
        public static final int please_input=0x7f060029;
        public static final int prompt=0x7f060020;
        public static final int record=0x7f06000b;
        public static final int record_item_format=0x7f060019;
        public static final int red=0x7f06002f;
        public static final int reset=0x7f06002c;
        public static final int reset_success=0x7f060038;
        public static final int seconds=0x7f060027;
        public static final int send=0x7f06001b;
        public static final int serial_number=0x7f06000e;
        public static final int set=0x7f060021;
        public static final int set_count_down=0x7f06002a;
        public static final int start=0x7f06000a;
        public static final int stop=0x7f06002b;
        public static final int stopwatch_pause_state=0x7f060003;
        public static final int stopwatch_start_state=0x7f060002;
        public static final int stopwatch_stop_state=0x7f060001;
        public static final int submit=0x7f060033;
        public static final int time_format=0x7f060012;
        public static final int timer_initial_value=0x7f060018;
        public static final int typeface_file_error=0x7f060036;
        public static final int used_time=0x7f06000f;
        public static final int wellcome_advertis=0x7f060040;
        public static final int wellcome_feedback_UI=0x7f06003f;
    }
    public static final class style {
        public static final int CustomTheme=0x7f09000d;
        public static final int btns=0x7f090003;
        public static final int countdown_clock_view=0x7f09000b;
        public static final int gap=0x7f090005;
        public static final int gap_little=0x7f090006;
        public static final int help_msg=0x7f090008;
        public static final int listview_default=0x7f090009;
        public static final int logo=0x7f090001;
        public static final int result_list=0x7f090004;
        public static final int serial_number=0x7f090007;
        public static final int stopwatch_timer=0x7f09000a;
        public static final int textAppearance=0x7f090010;
        public static final int textAppearanceInverse=0x7f090011;
        public static final int textAppearanceLarge=0x7f090012;
        public static final int textAppearanceLargeInverse=0x7f090013;
        public static final int textAppearanceSmall=0x7f09000e;
        public static final int textAppearanceSmallInverse=0x7f09000f;
        public static final int timer=0x7f09000c;
        public static final int title=0x7f090000;
        public static final int title_btn=0x7f090002;
    }
    public static final class styleable {
        public static final int[] StopWatch = {
            0x01010177, 0x01010178, 0x7f010000, 0x7f010001, 
            0x7f010002, 0x7f010003
        };

        /** Offset of android:inAnimation in {@link #StopWatch}. */
        public static final int StopWatch_android_inAnimation = 0;

        /** Offset of android:outAnimation in {@link #StopWatch}. */
        public static final int StopWatch_android_outAnimation = 1;

        /** Offset of animType in {@link #StopWatch}. */
        public static final int StopWatch_animType = 3;

        /** Offset of defaultColor in {@link #StopWatch}. */
        public static final int StopWatch_defaultColor = 2;

        /** Offset of defaultScreen in {@link #StopWatch}. */
        public static final int StopWatch_defaultScreen = 5;

        /** Offset of repeat in {@link #StopWatch}. */
        public static final int StopWatch_repeat = 4;
    };
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
