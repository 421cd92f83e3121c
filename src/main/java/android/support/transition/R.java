package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 2131361806;
        public static final int action_divider = 2131361808;
        public static final int action_image = 2131361809;
        public static final int action_text = 2131361816;
        public static final int actions = 2131361817;
        public static final int async = 2131361837;
        public static final int blocking = 2131361842;
        public static final int chronometer = 2131361861;
        public static final int forever = 2131361900;
        public static final int ghost_view = 2131361901;
        public static final int icon = 2131361905;
        public static final int icon_group = 2131361906;
        public static final int info = 2131361913;
        public static final int italic = 2131361914;
        public static final int line1 = 2131361922;
        public static final int line3 = 2131361923;
        public static final int normal = 2131361950;
        public static final int notification_background = 2131361951;
        public static final int notification_main_column = 2131361952;
        public static final int notification_main_column_container = 2131361953;
        public static final int parent_matrix = 2131361958;
        public static final int right_icon = 2131361968;
        public static final int right_side = 2131361969;
        public static final int save_image_matrix = 2131361971;
        public static final int save_non_transition_alpha = 2131361972;
        public static final int save_scale_type = 2131361973;
        public static final int tag_transition_group = 2131362017;
        public static final int text = 2131362019;
        public static final int text2 = 2131362020;
        public static final int time = 2131362026;
        public static final int title = 2131362027;
        public static final int transition_current_scene = 2131362035;
        public static final int transition_layout_save = 2131362036;
        public static final int transition_position = 2131362037;
        public static final int transition_scene_layoutid_cache = 2131362038;
        public static final int transition_transform = 2131362039;
    }
}
