/*
 * Holds one int constant per layout resource, the ID that Android layout lookups such as
 * setContentView or LayoutInflater.inflate take in place of a file name, and callers read these
 * fields statically without creating an instance.
 */
package com.garlano.clip2fit;

/**
 * Each value reads as 0x7F03NNNN, where 0x7F is the app's own resource package, 0x03 is the type
 * shared by every layout here, and the low 16 bits are the entry index, so 2130903040 is
 * 0x7F030000, entry 0.
 */
public final class R$layout {
    /**
     * The values rise by exactly one per field in declaration order, so a layout's entry index
     * equals its position in this list counted from zero; window_select_date, the last field, is
     * 2130903100, which is entry 60.
     */
    public static final int activity_about_listsense = 2130903040;
    public static final int activity_change_password = 2130903041;
    public static final int activity_clock = 2130903042;
    public static final int activity_device = 2130903043;
    public static final int activity_device_binding_bluetooth = 2130903044;
    public static final int activity_device_binding_fruit = 2130903045;
    public static final int activity_device_binding_user_list = 2130903046;
    public static final int activity_device_list = 2130903047;
    public static final int activity_exercise_prescription = 2130903048;
    public static final int activity_find_password_email = 2130903049;
    public static final int activity_find_password_telephone = 2130903050;
    public static final int activity_goal = 2130903051;
    public static final int activity_health_report = 2130903052;
    public static final int activity_landchart = 2130903053;
    public static final int activity_login = 2130903054;
    public static final int activity_main = 2130903055;
    public static final int activity_new_user_message = 2130903056;
    public static final int activity_registration = 2130903057;
    public static final int activity_registration_telephone = 2130903058;
    public static final int activity_rq_capture = 2130903059;
    public static final int activity_seek_bar_goal = 2130903060;
    public static final int activity_set_main_page = 2130903061;
    public static final int activity_setting = 2130903062;
    public static final int activity_sleep_goal = 2130903063;
    public static final int activity_sleep_time = 2130903064;
    public static final int activity_unit = 2130903065;
    public static final int activity_user_data_list = 2130903066;
    public static final int activity_user_message = 2130903067;
    public static final int activity_weight_set = 2130903068;
    /**
     * R$string also has a field with this name, valued 2131165474; because the type byte differs,
     * pass this constant only to layout lookups, since the string one resolves to a different
     * resource or to none.
     */
    public static final int device_no_binding = 2130903069;
    public static final int dialog_binding_device_setting = 2130903070;
    public static final int dialog_head_sculpture_singlebtn = 2130903071;
    public static final int dialog_set_clock = 2130903072;
    public static final int dialog_singlebtn = 2130903073;
    public static final int item_exercise_prescription_line = 2130903074;
    public static final int item_main_type = 2130903075;
    public static final int item_title_normal = 2130903076;
    public static final int item_wheel = 2130903077;
    public static final int layout_progressbar = 2130903078;
    public static final int list_device_binding = 2130903079;
    public static final int list_device_binding_user = 2130903080;
    public static final int list_device_item = 2130903081;
    public static final int list_device_user_list = 2130903082;
    public static final int list_item = 2130903083;
    public static final int list_user_bp_data = 2130903084;
    public static final int list_user_height_data = 2130903085;
    public static final int list_user_weight_data = 2130903086;
    public static final int main_fragment_bp = 2130903087;
    public static final int main_fragment_height = 2130903088;
    public static final int main_fragment_pedometer = 2130903089;
    public static final int main_fragment_sleep = 2130903090;
    public static final int main_fragment_weight = 2130903091;
    public static final int main_gadget = 2130903092;
    public static final int main_title = 2130903093;
    public static final int obesity_analysis = 2130903094;
    public static final int view_doublechart = 2130903095;
    public static final int view_exercise_prescription = 2130903096;
    public static final int view_increasecircle = 2130903097;
    public static final int view_rotationcircle = 2130903098;
    public static final int window_select_column = 2130903099;
    public static final int window_select_date = 2130903100;

    /**
     * Every member is a static compile-time constant, so an instance of this class carries no
     * state. Java inlines such constants into each class that reads them, so an edited value here
     * reaches those classes only after they are rebuilt.
     */
    public R$layout() {
    }
}
