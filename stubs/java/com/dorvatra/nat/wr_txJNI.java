/*
 * Stand-in for the native texts library (libwtk_texts), which can't be had: each text is the app's
 * string resource of the same name, in the current language, where there is one, else its name.
 */
package com.dorvatra.nat;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import eu.weldador.labcamera.LabCameraApplication;

/**
 * Resolves each text by name through a Context whose locale comes from the language tag in
 * EngineLanguages.LANGUAGES at the shared index EngineLanguages.current, which tx_api_init sets to
 * 0 and tx_api_set_lang overwrites. Every lookup builds a fresh localized Context, so a language
 * change applies from the next call on, and a name with no string resource (getIdentifier gives 0)
 * comes back as the name itself. tx_api_get looks its index up in TEXTS, so an index outside that
 * array throws ArrayIndexOutOfBoundsException. The handles from new_tx and tx_api_languages are
 * keys from NativeObjects.add; the languages handle holds a list of every language's display name
 * in index order, and both delete methods pass their key to NativeObjects.remove.
 */
public class wr_txJNI {
  private static String text(String name) {
    Context context = LabCameraApplication.getContext();
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    configuration.setLocale(Locale.forLanguageTag(EngineLanguages.LANGUAGES[EngineLanguages.current][1]));
    Context localized = context.createConfigurationContext(configuration);
    int id = localized.getResources().getIdentifier(name, "string", context.getPackageName());
    return id != 0 ? localized.getString(id) : name;
  }

  public static long new_tx() {
    return NativeObjects.add(new Object());
  }

  public static void delete_tx(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void delete_StringCollection(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void tx_api_init() {
    EngineLanguages.current = 0;
  }

  public static void tx_api_set_lang(int lang) {
    EngineLanguages.current = lang;
  }

  public static int tx_api_get_current_lang() {
    return EngineLanguages.current;
  }

  /** The accessors' names in their order: api_get(i) is the i-th text. */
  private static final String[] TEXTS = {
      "_delete", "_init", "_new", "_register", "culture_name", "about", "about_labcam", "about_mediacam",
      "about_webcam", "acceleration", "accept", "act_challenge", "act_level", "act_level_desc",
      "activate_ies_act_client", "activate_ies_act_tool", "add", "add_elem", "add_page", "add_rem_page",
      "add_text_shape", "adv_settings", "align", "all_rights", "always", "analyze_rec", "angle", "animator",
      "area", "arrange_instr", "assign_section", "at_start", "audio_source", "auto_cap", "auto_obj_rec",
      "back", "back_to_cam", "back_to_opt", "back_to_win", "backward", "bcg_filter", "blue_channel",
      "blue_hue", "bold", "bold_style", "brightness", "bring_forw", "buy_webcam", "calib_decimal_val",
      "calib_pic", "calibrate", "calibration", "cam_permission", "came_view", "camera", "camera_driver",
      "camera_opt", "camera_res", "camera_set", "cancel", "cancelled", "cant_delete_file", "canv_resize",
      "chal_modes", "chal_speed", "chal_type", "changes_lost", "check_updates", "checking_updates", "chg_cam",
      "chg_cam_mic", "chg_color", "chg_color_cam", "chg_mov_sens", "chg_path_col", "chg_sampl_rate",
      "chg_thick", "chg_thick_desc", "choose_chal_speed", "choose_chal_type", "choose_disp_mode",
      "choose_output_format", "choose_start_webcam", "choose_unit", "choose_vid_format", "choose_webcam",
      "chose_challenge", "chose_disp_mode_desc", "clear_hist", "clear_session_sure", "clear_track",
      "click_close", "click_help", "click_obj_to_track", "click_obj_to_track_delim", "click_prewiev",
      "click_show_vel_acc", "click_view_rec", "click_view_rec_pic", "close_vid", "closer_further", "collapse",
      "color", "color_calib", "color_hues", "color_map", "color_scheme", "color_sens", "color_toler",
      "computer", "connect_to_net", "cont_trial", "contrast", "copyright", "created", "created_by", "crop",
      "curr_file", "current_ver", "cut", "_decimal", "decline", "del_file", "del_page", "del_sel_items",
      "delete_sure", "density", "deselect_graph", "diagram", "diagram_filter", "diagram_smoothing",
      "diagram_viewer", "digit_disp", "disp_modes", "disp_settings", "displacement", "display_along_axis",
      "distance", "do_measure", "do_overwrite", "do_save_changes", "dont_save", "dont_show", "dotnet_grabber",
      "dotnet_video", "dots", "downloading", "downloading_dots", "draw", "draw_trail", "draw_write_here",
      "dshow", "duration", "edit_graph", "edit_items", "edit_proj_title", "elim_bcg", "elim_bcg_cap", "email",
      "email_already_assigned", "email_dont_match", "error", "error_avi", "ever", "excel_tbl", "exit",
      "exit_fullscr", "expand", "expire_soon", "exposure", "extracting", "fast", "file", "file_del_success",
      "file_format_no_support", "file_in_use", "file_name", "file_name_cap", "file_size", "fill_color",
      "filter_frames", "flip_h", "flip_v", "folder_view", "folders", "font_color", "forw", "frame_rate",
      "frames", "free_shape", "free_up_storage", "gc_desc", "graph_challenge", "graph_density",
      "green_channel", "green_hue", "green_lic", "grid_dens", "group", "have_lic", "have_ord_id", "height",
      "height_dots", "help", "help_menu", "high_dens", "high_sens", "highscores", "higlight_mode", "home",
      "horiz", "horiz_axis", "hour", "img_saved_to", "img_with_meas", "index", "info", "inp_dist",
      "inp_new_size", "inp_obj_size", "input_name", "input_new_size", "insert", "insert_cam", "insert_img",
      "insert_media", "insert_vid", "instruments", "intenet_req", "interval", "interval_timer",
      "invalid_email", "invalid_lic_key", "invalid_order_id", "invalid_res", "italic", "italic_style",
      "kin_desc", "kinematics", "kinematics_upcase", "labcam_desc", "lang_code", "lang_name", "less_frames",
      "less_samples", "lic_10", "lic_30", "lic_demo", "lic_key", "lic_sent_to", "lic_single", "lic_unlim_c",
      "lic_unlim_c_h", "light_off", "light_on", "lighter_path", "lightness", "line", "line_color",
      "line_style", "liquid_disp", "list_view", "load_doc", "load_img", "load_img_doc", "load_img_vid",
      "load_img_vid_mod", "load_new_doc", "load_pic", "load_vid", "load_view_vid", "location", "low_dens",
      "low_sens", "marker", "marker_color", "marking_intensity", "max", "mch_saved_to", "meas_angle",
      "meas_area", "meas_dist", "meas_id", "meas_items", "meas_items_mod", "meas_proj_title", "meas_protocol",
      "meas_tool", "measurement", "measurement_lost", "measurements", "measuring", "media_types",
      "mediacam_desc", "medium", "mic_desc", "microscope", "microscope_upcase", "min", "min_scale",
      "min_size", "missing_lic_lib", "modified", "module_folders", "more", "more_frames", "more_samples",
      "motion_cam", "motion_cam_upcase", "motion_level_ind", "motioncam_desc", "move_down", "move_up",
      "movement", "movement_area_calib", "movement_sens", "MPF_savd_to", "multi_mode", "multi_select", "name",
      "near_far", "new_canv_size", "new_cdoc", "new_doc", "new_fname", "new_height", "new_page", "new_size",
      "new_width", "no", "no_audio", "no_cam", "no_camera", "no_clip_start", "no_dx81", "no_free_disc",
      "no_interfaces", "no_prop_page", "no_rec_file", "no_sel_instr", "no_supp_res", "no_undo",
      "no_valid_lic", "no_valid_lic_file", "normal", "now", "obj_rec_set", "off_timer", "ok", "old_lic",
      "onl_tabl", "only_cmpc", "open_new", "open_new_file", "open_pic", "open_vid", "options", "orderid",
      "orderid_lickey", "orig_size", "out_of_mem", "output_size", "page_height", "page_size", "page_view",
      "page_width", "pages", "pages_lost", "pan", "move_img", "parent_folder", "path_map", "pathfinder",
      "pathfinder_desc", "pause", "pdf_saved_to", "pen", "pen_line", "pic_size", "pic_timed_out", "place_30",
      "plain_img", "play", "play_fullscreen", "play_pause", "play_pause_vid", "position", "preferences",
      "presenter", "presenter_desc", "press_analytics_screen", "print", "print_save", "print_save_result",
      "properties", "quick_guide", "quit", "quit_sure", "radial_disp", "re_email", "rec", "rec_15", "rec_30",
      "rec_60", "rec_img_files", "rec_speed", "rec_stopped_space", "rec_vid_files", "recent_ver",
      "recog_objects", "record", "recorder", "recorder_desc", "red_channel", "red_hue", "refresh", "reg_desc",
      "remove_page", "rename_file", "reset", "resize", "resize_canvas", "resize_file", "resize_prop",
      "resize_vid_pic", "rezize_file", "rezize_free", "rotate", "rotation", "sansitivity", "saturation",
      "save", "save_as", "save_as_img", "save_bef_cont", "save_bef_exit", "save_before_audio_act",
      "save_data_table", "save_edit_vid", "save_in_file", "save_in_img", "save_in_img_format",
      "save_in_mic_format", "save_in_mpf_format", "save_in_pdf", "save_in_pdf_format", "save_print_img",
      "save_rec_dir", "save_view_rec_data", "saving_file", "sec", "seek", "sel_cam_not_avail", "select",
      "select_audio_src", "select_cam", "select_data_freq", "select_doc", "select_folder", "select_instr",
      "select_lang", "select_pages", "select_sens_area", "selection", "selection_mode", "send_backw",
      "send_forw", "serv_con_error", "set_activ_level", "set_active_area", "set_cam_set", "set_color",
      "set_contrast", "set_data_field", "set_decimal_val", "set_decimals", "set_disp_mode", "set_end_point",
      "set_interval", "set_log_freq", "set_logged_disp", "set_marking_intens", "set_meas_limits",
      "set_points", "set_sampl_rate", "set_sens", "set_sens_levels", "set_start_point", "set_time",
      "set_time_between", "set_time_between_snap", "set_time_logged_disp", "set_up_instr", "set_vid_length",
      "settings", "shape", "sharpess", "short_vid_20", "short_vid_5", "show", "show_always", "show_camera",
      "show_diag_screen", "show_file_folder", "show_files", "show_frame_counter", "show_frame_interv",
      "show_fullscr", "show_img", "show_info", "show_labels", "show_pages", "show_qg", "show_qg_start",
      "show_rec_length", "show_record", "show_timestamp", "show_values", "show_vid", "size_calib",
      "size_of_obj", "slow", "small_thumb", "smooth_off", "smooth_on", "space_inside", "standby", "start",
      "start_analyzing", "start_at", "start_cam", "start_camera", "start_data_rec", "start_diag_rec",
      "start_logging", "start_new_file", "start_observ", "start_or_load", "start_rec", "start_show_cam",
      "start_show_change_cam", "start_stop_rec", "start_stop_rec_delim", "start_timed_rec", "start_timer",
      "start_view_cam", "start_view_change_cam", "start_webcam", "stop", "stop_and_enjoy", "stop_data_rec",
      "stop_diag_rec", "stop_rec", "stop_timed_rec", "stop_timer", "stop_tracking", "strong_path",
      "switch_vid_snap_short", "switch_vid_snapshot", "switch_view", "table", "take_make_calib", "take_pic",
      "take_vid", "tap_disp_s", "tap_disp_v", "tap_to_track", "tap_view_rec_vid", "target_not_widget", "text",
      "text_file", "therm_img_disp", "thumb_view", "time", "time_between_snap", "time_cap", "time_dots",
      "time_lapse", "time_lapse_cam", "time_lapse_cam_upcase", "time_lapse_desc", "timeline",
      "toggle_disp_mode", "toggle_front_rear_cam", "toggle_marker_color_mode", "toggle_vid_snap",
      "togle_cam_light", "tooltip", "track_mode", "tracking_mode", "trail_draw_mode", "trail_vis",
      "transparency", "trial_expired", "trial_period_expired", "trial_period_expired_desc", "trigger_amount",
      "try_free", "unable_del", "unable_load_img", "undeline_style", "underline", "undo", "ungroup", "unilog",
      "unilog_desc", "unit", "unknown_error", "unknown_grabber", "update_now", "used_invalid_code",
      "user_man", "username", "valid_num", "value", "velocity", "version", "version_not_lic", "vertical",
      "vertical_axis", "vid_editor", "vid_play_rate", "vid_size", "view_act_chall", "view_img", "view_mode",
      "view_save_rec_data", "vis_effects", "vis_settings", "wait_to_complete", "wcl", "wcl_name", "wcl_site",
      "width", "width_dots", "work_lost", "wrong_val", "x_axis", "y_axis", "yes", "your_name",
      "your_workspace", "zoom", "zoom_in", "zoom_out", "zoom_pan_img", "calib_obj_size", "calib_mov_area",
      "select_graph", "print_marker", "make_sure_print", "watch_to_learn", "act_days_left",
      "toc_obj_tracking", "toc_select_curve", "toc_sel_mov_type", "toc_set_name", "toc_play_challenge",
      "lic_missing_library", "lic_reinstall_ies_act_client", "lic_only_run_iep", "lic_soft_not_lic",
      "lic_obtain_valid_lic", "lic_activate_ies_soft", "lic_this_version_not_lic", "qg_print_marker",
      "mic_calib_meas", "mic_tap_screen", "show_rec_data", "save_diagram_question", "view_diagram",
      "gc_measure", "gc_distance", "gc_near_far", "gc_right_left", "gc_up_down", "gc_rotate", "gc_size_hint",
      "gc_movement_hint", "gc_results", "lic_no_act", "lic_days_left", "lic_internal_error",
      "lic_internet_required",
  };

  public static String tx_api_get(int index) {
    return text(TEXTS[index]);
  }

  public static String tx_api_lang_name(int lang) {
    return EngineLanguages.displayName(lang);
  }

  public static long tx_api_languages() {
    java.util.List<String> names = new java.util.ArrayList<>();
    for (int i = 0; i < EngineLanguages.LANGUAGES.length; i++) {
      names.add(EngineLanguages.displayName(i));
    }
    return NativeObjects.add(names);
  }

  public static int tx_api_get_lang_from_string(String name) {
    return EngineLanguages.fromName(name);
  }

  public static int tx_api_get_lang_from_culture_string(String culture) {
    return EngineLanguages.fromCulture(culture);
  }
  public static String tx__delete() { return text("_delete"); }
  public static String tx__init() { return text("_init"); }
  public static String tx__new() { return text("_new"); }
  public static String tx__register() { return text("_register"); }
  public static String tx_culture_name() { return text("culture_name"); }
  public static String tx_about() { return text("about"); }
  public static String tx_about_labcam() { return text("about_labcam"); }
  public static String tx_about_mediacam() { return text("about_mediacam"); }
  public static String tx_about_webcam() { return text("about_webcam"); }
  public static String tx_acceleration() { return text("acceleration"); }
  public static String tx_accept() { return text("accept"); }
  public static String tx_act_challenge() { return text("act_challenge"); }
  public static String tx_act_level() { return text("act_level"); }
  public static String tx_act_level_desc() { return text("act_level_desc"); }
  public static String tx_activate_ies_act_client() { return text("activate_ies_act_client"); }
  public static String tx_activate_ies_act_tool() { return text("activate_ies_act_tool"); }
  public static String tx_add() { return text("add"); }
  public static String tx_add_elem() { return text("add_elem"); }
  public static String tx_add_page() { return text("add_page"); }
  public static String tx_add_rem_page() { return text("add_rem_page"); }
  public static String tx_add_text_shape() { return text("add_text_shape"); }
  public static String tx_adv_settings() { return text("adv_settings"); }
  public static String tx_align() { return text("align"); }
  public static String tx_all_rights() { return text("all_rights"); }
  public static String tx_always() { return text("always"); }
  public static String tx_analyze_rec() { return text("analyze_rec"); }
  public static String tx_angle() { return text("angle"); }
  public static String tx_animator() { return text("animator"); }
  public static String tx_area() { return text("area"); }
  public static String tx_arrange_instr() { return text("arrange_instr"); }
  public static String tx_assign_section() { return text("assign_section"); }
  public static String tx_at_start() { return text("at_start"); }
  public static String tx_audio_source() { return text("audio_source"); }
  public static String tx_auto_cap() { return text("auto_cap"); }
  public static String tx_auto_obj_rec() { return text("auto_obj_rec"); }
  public static String tx_back() { return text("back"); }
  public static String tx_back_to_cam() { return text("back_to_cam"); }
  public static String tx_back_to_opt() { return text("back_to_opt"); }
  public static String tx_back_to_win() { return text("back_to_win"); }
  public static String tx_backward() { return text("backward"); }
  public static String tx_bcg_filter() { return text("bcg_filter"); }
  public static String tx_blue_channel() { return text("blue_channel"); }
  public static String tx_blue_hue() { return text("blue_hue"); }
  public static String tx_bold() { return text("bold"); }
  public static String tx_bold_style() { return text("bold_style"); }
  public static String tx_brightness() { return text("brightness"); }
  public static String tx_bring_forw() { return text("bring_forw"); }
  public static String tx_buy_webcam() { return text("buy_webcam"); }
  public static String tx_calib_decimal_val() { return text("calib_decimal_val"); }
  public static String tx_calib_pic() { return text("calib_pic"); }
  public static String tx_calibrate() { return text("calibrate"); }
  public static String tx_calibration() { return text("calibration"); }
  public static String tx_cam_permission() { return text("cam_permission"); }
  public static String tx_came_view() { return text("came_view"); }
  public static String tx_camera() { return text("camera"); }
  public static String tx_camera_driver() { return text("camera_driver"); }
  public static String tx_camera_opt() { return text("camera_opt"); }
  public static String tx_camera_res() { return text("camera_res"); }
  public static String tx_camera_set() { return text("camera_set"); }
  public static String tx_cancel() { return text("cancel"); }
  public static String tx_cancelled() { return text("cancelled"); }
  public static String tx_cant_delete_file() { return text("cant_delete_file"); }
  public static String tx_canv_resize() { return text("canv_resize"); }
  public static String tx_chal_modes() { return text("chal_modes"); }
  public static String tx_chal_speed() { return text("chal_speed"); }
  public static String tx_chal_type() { return text("chal_type"); }
  public static String tx_changes_lost() { return text("changes_lost"); }
  public static String tx_check_updates() { return text("check_updates"); }
  public static String tx_checking_updates() { return text("checking_updates"); }
  public static String tx_chg_cam() { return text("chg_cam"); }
  public static String tx_chg_cam_mic() { return text("chg_cam_mic"); }
  public static String tx_chg_color() { return text("chg_color"); }
  public static String tx_chg_color_cam() { return text("chg_color_cam"); }
  public static String tx_chg_mov_sens() { return text("chg_mov_sens"); }
  public static String tx_chg_path_col() { return text("chg_path_col"); }
  public static String tx_chg_sampl_rate() { return text("chg_sampl_rate"); }
  public static String tx_chg_thick() { return text("chg_thick"); }
  public static String tx_chg_thick_desc() { return text("chg_thick_desc"); }
  public static String tx_choose_chal_speed() { return text("choose_chal_speed"); }
  public static String tx_choose_chal_type() { return text("choose_chal_type"); }
  public static String tx_choose_disp_mode() { return text("choose_disp_mode"); }
  public static String tx_choose_output_format() { return text("choose_output_format"); }
  public static String tx_choose_start_webcam() { return text("choose_start_webcam"); }
  public static String tx_choose_unit() { return text("choose_unit"); }
  public static String tx_choose_vid_format() { return text("choose_vid_format"); }
  public static String tx_choose_webcam() { return text("choose_webcam"); }
  public static String tx_chose_challenge() { return text("chose_challenge"); }
  public static String tx_chose_disp_mode_desc() { return text("chose_disp_mode_desc"); }
  public static String tx_clear_hist() { return text("clear_hist"); }
  public static String tx_clear_session_sure() { return text("clear_session_sure"); }
  public static String tx_clear_track() { return text("clear_track"); }
  public static String tx_click_close() { return text("click_close"); }
  public static String tx_click_help() { return text("click_help"); }
  public static String tx_click_obj_to_track() { return text("click_obj_to_track"); }
  public static String tx_click_obj_to_track_delim() { return text("click_obj_to_track_delim"); }
  public static String tx_click_prewiev() { return text("click_prewiev"); }
  public static String tx_click_show_vel_acc() { return text("click_show_vel_acc"); }
  public static String tx_click_view_rec() { return text("click_view_rec"); }
  public static String tx_click_view_rec_pic() { return text("click_view_rec_pic"); }
  public static String tx_close_vid() { return text("close_vid"); }
  public static String tx_closer_further() { return text("closer_further"); }
  public static String tx_collapse() { return text("collapse"); }
  public static String tx_color() { return text("color"); }
  public static String tx_color_calib() { return text("color_calib"); }
  public static String tx_color_hues() { return text("color_hues"); }
  public static String tx_color_map() { return text("color_map"); }
  public static String tx_color_scheme() { return text("color_scheme"); }
  public static String tx_color_sens() { return text("color_sens"); }
  public static String tx_color_toler() { return text("color_toler"); }
  public static String tx_computer() { return text("computer"); }
  public static String tx_connect_to_net() { return text("connect_to_net"); }
  public static String tx_cont_trial() { return text("cont_trial"); }
  public static String tx_contrast() { return text("contrast"); }
  public static String tx_copyright() { return text("copyright"); }
  public static String tx_created() { return text("created"); }
  public static String tx_created_by() { return text("created_by"); }
  public static String tx_crop() { return text("crop"); }
  public static String tx_curr_file() { return text("curr_file"); }
  public static String tx_current_ver() { return text("current_ver"); }
  public static String tx_cut() { return text("cut"); }
  public static String tx__decimal() { return text("_decimal"); }
  public static String tx_decline() { return text("decline"); }
  public static String tx_del_file() { return text("del_file"); }
  public static String tx_del_page() { return text("del_page"); }
  public static String tx_del_sel_items() { return text("del_sel_items"); }
  public static String tx_delete_sure() { return text("delete_sure"); }
  public static String tx_density() { return text("density"); }
  public static String tx_deselect_graph() { return text("deselect_graph"); }
  public static String tx_diagram() { return text("diagram"); }
  public static String tx_diagram_filter() { return text("diagram_filter"); }
  public static String tx_diagram_smoothing() { return text("diagram_smoothing"); }
  public static String tx_diagram_viewer() { return text("diagram_viewer"); }
  public static String tx_digit_disp() { return text("digit_disp"); }
  public static String tx_disp_modes() { return text("disp_modes"); }
  public static String tx_disp_settings() { return text("disp_settings"); }
  public static String tx_displacement() { return text("displacement"); }
  public static String tx_display_along_axis() { return text("display_along_axis"); }
  public static String tx_distance() { return text("distance"); }
  public static String tx_do_measure() { return text("do_measure"); }
  public static String tx_do_overwrite() { return text("do_overwrite"); }
  public static String tx_do_save_changes() { return text("do_save_changes"); }
  public static String tx_dont_save() { return text("dont_save"); }
  public static String tx_dont_show() { return text("dont_show"); }
  public static String tx_dotnet_grabber() { return text("dotnet_grabber"); }
  public static String tx_dotnet_video() { return text("dotnet_video"); }
  public static String tx_dots() { return text("dots"); }
  public static String tx_downloading() { return text("downloading"); }
  public static String tx_downloading_dots() { return text("downloading_dots"); }
  public static String tx_draw() { return text("draw"); }
  public static String tx_draw_trail() { return text("draw_trail"); }
  public static String tx_draw_write_here() { return text("draw_write_here"); }
  public static String tx_dshow() { return text("dshow"); }
  public static String tx_duration() { return text("duration"); }
  public static String tx_edit_graph() { return text("edit_graph"); }
  public static String tx_edit_items() { return text("edit_items"); }
  public static String tx_edit_proj_title() { return text("edit_proj_title"); }
  public static String tx_elim_bcg() { return text("elim_bcg"); }
  public static String tx_elim_bcg_cap() { return text("elim_bcg_cap"); }
  public static String tx_email() { return text("email"); }
  public static String tx_email_already_assigned() { return text("email_already_assigned"); }
  public static String tx_email_dont_match() { return text("email_dont_match"); }
  public static String tx_error() { return text("error"); }
  public static String tx_error_avi() { return text("error_avi"); }
  public static String tx_ever() { return text("ever"); }
  public static String tx_excel_tbl() { return text("excel_tbl"); }
  public static String tx_exit() { return text("exit"); }
  public static String tx_exit_fullscr() { return text("exit_fullscr"); }
  public static String tx_expand() { return text("expand"); }
  public static String tx_expire_soon() { return text("expire_soon"); }
  public static String tx_exposure() { return text("exposure"); }
  public static String tx_extracting() { return text("extracting"); }
  public static String tx_fast() { return text("fast"); }
  public static String tx_file() { return text("file"); }
  public static String tx_file_del_success() { return text("file_del_success"); }
  public static String tx_file_format_no_support() { return text("file_format_no_support"); }
  public static String tx_file_in_use() { return text("file_in_use"); }
  public static String tx_file_name() { return text("file_name"); }
  public static String tx_file_name_cap() { return text("file_name_cap"); }
  public static String tx_file_size() { return text("file_size"); }
  public static String tx_fill_color() { return text("fill_color"); }
  public static String tx_filter_frames() { return text("filter_frames"); }
  public static String tx_flip_h() { return text("flip_h"); }
  public static String tx_flip_v() { return text("flip_v"); }
  public static String tx_folder_view() { return text("folder_view"); }
  public static String tx_folders() { return text("folders"); }
  public static String tx_font_color() { return text("font_color"); }
  public static String tx_forw() { return text("forw"); }
  public static String tx_frame_rate() { return text("frame_rate"); }
  public static String tx_frames() { return text("frames"); }
  public static String tx_free_shape() { return text("free_shape"); }
  public static String tx_free_up_storage() { return text("free_up_storage"); }
  public static String tx_gc_desc() { return text("gc_desc"); }
  public static String tx_graph_challenge() { return text("graph_challenge"); }
  public static String tx_graph_density() { return text("graph_density"); }
  public static String tx_green_channel() { return text("green_channel"); }
  public static String tx_green_hue() { return text("green_hue"); }
  public static String tx_green_lic() { return text("green_lic"); }
  public static String tx_grid_dens() { return text("grid_dens"); }
  public static String tx_group() { return text("group"); }
  public static String tx_have_lic() { return text("have_lic"); }
  public static String tx_have_ord_id() { return text("have_ord_id"); }
  public static String tx_height() { return text("height"); }
  public static String tx_height_dots() { return text("height_dots"); }
  public static String tx_help() { return text("help"); }
  public static String tx_help_menu() { return text("help_menu"); }
  public static String tx_high_dens() { return text("high_dens"); }
  public static String tx_high_sens() { return text("high_sens"); }
  public static String tx_highscores() { return text("highscores"); }
  public static String tx_higlight_mode() { return text("higlight_mode"); }
  public static String tx_home() { return text("home"); }
  public static String tx_horiz() { return text("horiz"); }
  public static String tx_horiz_axis() { return text("horiz_axis"); }
  public static String tx_hour() { return text("hour"); }
  public static String tx_img_saved_to() { return text("img_saved_to"); }
  public static String tx_img_with_meas() { return text("img_with_meas"); }
  public static String tx_index() { return text("index"); }
  public static String tx_info() { return text("info"); }
  public static String tx_inp_dist() { return text("inp_dist"); }
  public static String tx_inp_new_size() { return text("inp_new_size"); }
  public static String tx_inp_obj_size() { return text("inp_obj_size"); }
  public static String tx_input_name() { return text("input_name"); }
  public static String tx_input_new_size() { return text("input_new_size"); }
  public static String tx_insert() { return text("insert"); }
  public static String tx_insert_cam() { return text("insert_cam"); }
  public static String tx_insert_img() { return text("insert_img"); }
  public static String tx_insert_media() { return text("insert_media"); }
  public static String tx_insert_vid() { return text("insert_vid"); }
  public static String tx_instruments() { return text("instruments"); }
  public static String tx_intenet_req() { return text("intenet_req"); }
  public static String tx_interval() { return text("interval"); }
  public static String tx_interval_timer() { return text("interval_timer"); }
  public static String tx_invalid_email() { return text("invalid_email"); }
  public static String tx_invalid_lic_key() { return text("invalid_lic_key"); }
  public static String tx_invalid_order_id() { return text("invalid_order_id"); }
  public static String tx_invalid_res() { return text("invalid_res"); }
  public static String tx_italic() { return text("italic"); }
  public static String tx_italic_style() { return text("italic_style"); }
  public static String tx_kin_desc() { return text("kin_desc"); }
  public static String tx_kinematics() { return text("kinematics"); }
  public static String tx_kinematics_upcase() { return text("kinematics_upcase"); }
  public static String tx_labcam_desc() { return text("labcam_desc"); }
  public static String tx_lang_code() { return text("lang_code"); }
  public static String tx_lang_name() { return text("lang_name"); }
  public static String tx_less_frames() { return text("less_frames"); }
  public static String tx_less_samples() { return text("less_samples"); }
  public static String tx_lic_10() { return text("lic_10"); }
  public static String tx_lic_30() { return text("lic_30"); }
  public static String tx_lic_demo() { return text("lic_demo"); }
  public static String tx_lic_key() { return text("lic_key"); }
  public static String tx_lic_sent_to() { return text("lic_sent_to"); }
  public static String tx_lic_single() { return text("lic_single"); }
  public static String tx_lic_unlim_c() { return text("lic_unlim_c"); }
  public static String tx_lic_unlim_c_h() { return text("lic_unlim_c_h"); }
  public static String tx_light_off() { return text("light_off"); }
  public static String tx_light_on() { return text("light_on"); }
  public static String tx_lighter_path() { return text("lighter_path"); }
  public static String tx_lightness() { return text("lightness"); }
  public static String tx_line() { return text("line"); }
  public static String tx_line_color() { return text("line_color"); }
  public static String tx_line_style() { return text("line_style"); }
  public static String tx_liquid_disp() { return text("liquid_disp"); }
  public static String tx_list_view() { return text("list_view"); }
  public static String tx_load_doc() { return text("load_doc"); }
  public static String tx_load_img() { return text("load_img"); }
  public static String tx_load_img_doc() { return text("load_img_doc"); }
  public static String tx_load_img_vid() { return text("load_img_vid"); }
  public static String tx_load_img_vid_mod() { return text("load_img_vid_mod"); }
  public static String tx_load_new_doc() { return text("load_new_doc"); }
  public static String tx_load_pic() { return text("load_pic"); }
  public static String tx_load_vid() { return text("load_vid"); }
  public static String tx_load_view_vid() { return text("load_view_vid"); }
  public static String tx_location() { return text("location"); }
  public static String tx_low_dens() { return text("low_dens"); }
  public static String tx_low_sens() { return text("low_sens"); }
  public static String tx_marker() { return text("marker"); }
  public static String tx_marker_color() { return text("marker_color"); }
  public static String tx_marking_intensity() { return text("marking_intensity"); }
  public static String tx_max() { return text("max"); }
  public static String tx_mch_saved_to() { return text("mch_saved_to"); }
  public static String tx_meas_angle() { return text("meas_angle"); }
  public static String tx_meas_area() { return text("meas_area"); }
  public static String tx_meas_dist() { return text("meas_dist"); }
  public static String tx_meas_id() { return text("meas_id"); }
  public static String tx_meas_items() { return text("meas_items"); }
  public static String tx_meas_items_mod() { return text("meas_items_mod"); }
  public static String tx_meas_proj_title() { return text("meas_proj_title"); }
  public static String tx_meas_protocol() { return text("meas_protocol"); }
  public static String tx_meas_tool() { return text("meas_tool"); }
  public static String tx_measurement() { return text("measurement"); }
  public static String tx_measurement_lost() { return text("measurement_lost"); }
  public static String tx_measurements() { return text("measurements"); }
  public static String tx_measuring() { return text("measuring"); }
  public static String tx_media_types() { return text("media_types"); }
  public static String tx_mediacam_desc() { return text("mediacam_desc"); }
  public static String tx_medium() { return text("medium"); }
  public static String tx_mic_desc() { return text("mic_desc"); }
  public static String tx_microscope() { return text("microscope"); }
  public static String tx_microscope_upcase() { return text("microscope_upcase"); }
  public static String tx_min() { return text("min"); }
  public static String tx_min_scale() { return text("min_scale"); }
  public static String tx_min_size() { return text("min_size"); }
  public static String tx_missing_lic_lib() { return text("missing_lic_lib"); }
  public static String tx_modified() { return text("modified"); }
  public static String tx_module_folders() { return text("module_folders"); }
  public static String tx_more() { return text("more"); }
  public static String tx_more_frames() { return text("more_frames"); }
  public static String tx_more_samples() { return text("more_samples"); }
  public static String tx_motion_cam() { return text("motion_cam"); }
  public static String tx_motion_cam_upcase() { return text("motion_cam_upcase"); }
  public static String tx_motion_level_ind() { return text("motion_level_ind"); }
  public static String tx_motioncam_desc() { return text("motioncam_desc"); }
  public static String tx_move_down() { return text("move_down"); }
  public static String tx_move_up() { return text("move_up"); }
  public static String tx_movement() { return text("movement"); }
  public static String tx_movement_area_calib() { return text("movement_area_calib"); }
  public static String tx_movement_sens() { return text("movement_sens"); }
  public static String tx_MPF_savd_to() { return text("MPF_savd_to"); }
  public static String tx_multi_mode() { return text("multi_mode"); }
  public static String tx_multi_select() { return text("multi_select"); }
  public static String tx_name() { return text("name"); }
  public static String tx_near_far() { return text("near_far"); }
  public static String tx_new_canv_size() { return text("new_canv_size"); }
  public static String tx_new_cdoc() { return text("new_cdoc"); }
  public static String tx_new_doc() { return text("new_doc"); }
  public static String tx_new_fname() { return text("new_fname"); }
  public static String tx_new_height() { return text("new_height"); }
  public static String tx_new_page() { return text("new_page"); }
  public static String tx_new_size() { return text("new_size"); }
  public static String tx_new_width() { return text("new_width"); }
  public static String tx_no() { return text("no"); }
  public static String tx_no_audio() { return text("no_audio"); }
  public static String tx_no_cam() { return text("no_cam"); }
  public static String tx_no_camera() { return text("no_camera"); }
  public static String tx_no_clip_start() { return text("no_clip_start"); }
  public static String tx_no_dx81() { return text("no_dx81"); }
  public static String tx_no_free_disc() { return text("no_free_disc"); }
  public static String tx_no_interfaces() { return text("no_interfaces"); }
  public static String tx_no_prop_page() { return text("no_prop_page"); }
  public static String tx_no_rec_file() { return text("no_rec_file"); }
  public static String tx_no_sel_instr() { return text("no_sel_instr"); }
  public static String tx_no_supp_res() { return text("no_supp_res"); }
  public static String tx_no_undo() { return text("no_undo"); }
  public static String tx_no_valid_lic() { return text("no_valid_lic"); }
  public static String tx_no_valid_lic_file() { return text("no_valid_lic_file"); }
  public static String tx_normal() { return text("normal"); }
  public static String tx_now() { return text("now"); }
  public static String tx_obj_rec_set() { return text("obj_rec_set"); }
  public static String tx_off_timer() { return text("off_timer"); }
  public static String tx_ok() { return text("ok"); }
  public static String tx_old_lic() { return text("old_lic"); }
  public static String tx_onl_tabl() { return text("onl_tabl"); }
  public static String tx_only_cmpc() { return text("only_cmpc"); }
  public static String tx_open_new() { return text("open_new"); }
  public static String tx_open_new_file() { return text("open_new_file"); }
  public static String tx_open_pic() { return text("open_pic"); }
  public static String tx_open_vid() { return text("open_vid"); }
  public static String tx_options() { return text("options"); }
  public static String tx_orderid() { return text("orderid"); }
  public static String tx_orderid_lickey() { return text("orderid_lickey"); }
  public static String tx_orig_size() { return text("orig_size"); }
  public static String tx_out_of_mem() { return text("out_of_mem"); }
  public static String tx_output_size() { return text("output_size"); }
  public static String tx_page_height() { return text("page_height"); }
  public static String tx_page_size() { return text("page_size"); }
  public static String tx_page_view() { return text("page_view"); }
  public static String tx_page_width() { return text("page_width"); }
  public static String tx_pages() { return text("pages"); }
  public static String tx_pages_lost() { return text("pages_lost"); }
  public static String tx_pan() { return text("pan"); }
  public static String tx_move_img() { return text("move_img"); }
  public static String tx_parent_folder() { return text("parent_folder"); }
  public static String tx_path_map() { return text("path_map"); }
  public static String tx_pathfinder() { return text("pathfinder"); }
  public static String tx_pathfinder_desc() { return text("pathfinder_desc"); }
  public static String tx_pause() { return text("pause"); }
  public static String tx_pdf_saved_to() { return text("pdf_saved_to"); }
  public static String tx_pen() { return text("pen"); }
  public static String tx_pen_line() { return text("pen_line"); }
  public static String tx_pic_size() { return text("pic_size"); }
  public static String tx_pic_timed_out() { return text("pic_timed_out"); }
  public static String tx_place_30() { return text("place_30"); }
  public static String tx_plain_img() { return text("plain_img"); }
  public static String tx_play() { return text("play"); }
  public static String tx_play_fullscreen() { return text("play_fullscreen"); }
  public static String tx_play_pause() { return text("play_pause"); }
  public static String tx_play_pause_vid() { return text("play_pause_vid"); }
  public static String tx_position() { return text("position"); }
  public static String tx_preferences() { return text("preferences"); }
  public static String tx_presenter() { return text("presenter"); }
  public static String tx_presenter_desc() { return text("presenter_desc"); }
  public static String tx_press_analytics_screen() { return text("press_analytics_screen"); }
  public static String tx_print() { return text("print"); }
  public static String tx_print_save() { return text("print_save"); }
  public static String tx_print_save_result() { return text("print_save_result"); }
  public static String tx_properties() { return text("properties"); }
  public static String tx_quick_guide() { return text("quick_guide"); }
  public static String tx_quit() { return text("quit"); }
  public static String tx_quit_sure() { return text("quit_sure"); }
  public static String tx_radial_disp() { return text("radial_disp"); }
  public static String tx_re_email() { return text("re_email"); }
  public static String tx_rec() { return text("rec"); }
  public static String tx_rec_15() { return text("rec_15"); }
  public static String tx_rec_30() { return text("rec_30"); }
  public static String tx_rec_60() { return text("rec_60"); }
  public static String tx_rec_img_files() { return text("rec_img_files"); }
  public static String tx_rec_speed() { return text("rec_speed"); }
  public static String tx_rec_stopped_space() { return text("rec_stopped_space"); }
  public static String tx_rec_vid_files() { return text("rec_vid_files"); }
  public static String tx_recent_ver() { return text("recent_ver"); }
  public static String tx_recog_objects() { return text("recog_objects"); }
  public static String tx_record() { return text("record"); }
  public static String tx_recorder() { return text("recorder"); }
  public static String tx_recorder_desc() { return text("recorder_desc"); }
  public static String tx_red_channel() { return text("red_channel"); }
  public static String tx_red_hue() { return text("red_hue"); }
  public static String tx_refresh() { return text("refresh"); }
  public static String tx_reg_desc() { return text("reg_desc"); }
  public static String tx_remove_page() { return text("remove_page"); }
  public static String tx_rename_file() { return text("rename_file"); }
  public static String tx_reset() { return text("reset"); }
  public static String tx_resize() { return text("resize"); }
  public static String tx_resize_canvas() { return text("resize_canvas"); }
  public static String tx_resize_file() { return text("resize_file"); }
  public static String tx_resize_prop() { return text("resize_prop"); }
  public static String tx_resize_vid_pic() { return text("resize_vid_pic"); }
  public static String tx_rezize_file() { return text("rezize_file"); }
  public static String tx_rezize_free() { return text("rezize_free"); }
  public static String tx_rotate() { return text("rotate"); }
  public static String tx_rotation() { return text("rotation"); }
  public static String tx_sansitivity() { return text("sansitivity"); }
  public static String tx_saturation() { return text("saturation"); }
  public static String tx_save() { return text("save"); }
  public static String tx_save_as() { return text("save_as"); }
  public static String tx_save_as_img() { return text("save_as_img"); }
  public static String tx_save_bef_cont() { return text("save_bef_cont"); }
  public static String tx_save_bef_exit() { return text("save_bef_exit"); }
  public static String tx_save_before_audio_act() { return text("save_before_audio_act"); }
  public static String tx_save_data_table() { return text("save_data_table"); }
  public static String tx_save_edit_vid() { return text("save_edit_vid"); }
  public static String tx_save_in_file() { return text("save_in_file"); }
  public static String tx_save_in_img() { return text("save_in_img"); }
  public static String tx_save_in_img_format() { return text("save_in_img_format"); }
  public static String tx_save_in_mic_format() { return text("save_in_mic_format"); }
  public static String tx_save_in_mpf_format() { return text("save_in_mpf_format"); }
  public static String tx_save_in_pdf() { return text("save_in_pdf"); }
  public static String tx_save_in_pdf_format() { return text("save_in_pdf_format"); }
  public static String tx_save_print_img() { return text("save_print_img"); }
  public static String tx_save_rec_dir() { return text("save_rec_dir"); }
  public static String tx_save_view_rec_data() { return text("save_view_rec_data"); }
  public static String tx_saving_file() { return text("saving_file"); }
  public static String tx_sec() { return text("sec"); }
  public static String tx_seek() { return text("seek"); }
  public static String tx_sel_cam_not_avail() { return text("sel_cam_not_avail"); }
  public static String tx_select() { return text("select"); }
  public static String tx_select_audio_src() { return text("select_audio_src"); }
  public static String tx_select_cam() { return text("select_cam"); }
  public static String tx_select_data_freq() { return text("select_data_freq"); }
  public static String tx_select_doc() { return text("select_doc"); }
  public static String tx_select_folder() { return text("select_folder"); }
  public static String tx_select_instr() { return text("select_instr"); }
  public static String tx_select_lang() { return text("select_lang"); }
  public static String tx_select_pages() { return text("select_pages"); }
  public static String tx_select_sens_area() { return text("select_sens_area"); }
  public static String tx_selection() { return text("selection"); }
  public static String tx_selection_mode() { return text("selection_mode"); }
  public static String tx_send_backw() { return text("send_backw"); }
  public static String tx_send_forw() { return text("send_forw"); }
  public static String tx_serv_con_error() { return text("serv_con_error"); }
  public static String tx_set_activ_level() { return text("set_activ_level"); }
  public static String tx_set_active_area() { return text("set_active_area"); }
  public static String tx_set_cam_set() { return text("set_cam_set"); }
  public static String tx_set_color() { return text("set_color"); }
  public static String tx_set_contrast() { return text("set_contrast"); }
  public static String tx_set_data_field() { return text("set_data_field"); }
  public static String tx_set_decimal_val() { return text("set_decimal_val"); }
  public static String tx_set_decimals() { return text("set_decimals"); }
  public static String tx_set_disp_mode() { return text("set_disp_mode"); }
  public static String tx_set_end_point() { return text("set_end_point"); }
  public static String tx_set_interval() { return text("set_interval"); }
  public static String tx_set_log_freq() { return text("set_log_freq"); }
  public static String tx_set_logged_disp() { return text("set_logged_disp"); }
  public static String tx_set_marking_intens() { return text("set_marking_intens"); }
  public static String tx_set_meas_limits() { return text("set_meas_limits"); }
  public static String tx_set_points() { return text("set_points"); }
  public static String tx_set_sampl_rate() { return text("set_sampl_rate"); }
  public static String tx_set_sens() { return text("set_sens"); }
  public static String tx_set_sens_levels() { return text("set_sens_levels"); }
  public static String tx_set_start_point() { return text("set_start_point"); }
  public static String tx_set_time() { return text("set_time"); }
  public static String tx_set_time_between() { return text("set_time_between"); }
  public static String tx_set_time_between_snap() { return text("set_time_between_snap"); }
  public static String tx_set_time_logged_disp() { return text("set_time_logged_disp"); }
  public static String tx_set_up_instr() { return text("set_up_instr"); }
  public static String tx_set_vid_length() { return text("set_vid_length"); }
  public static String tx_settings() { return text("settings"); }
  public static String tx_shape() { return text("shape"); }
  public static String tx_sharpess() { return text("sharpess"); }
  public static String tx_short_vid_20() { return text("short_vid_20"); }
  public static String tx_short_vid_5() { return text("short_vid_5"); }
  public static String tx_show() { return text("show"); }
  public static String tx_show_always() { return text("show_always"); }
  public static String tx_show_camera() { return text("show_camera"); }
  public static String tx_show_diag_screen() { return text("show_diag_screen"); }
  public static String tx_show_file_folder() { return text("show_file_folder"); }
  public static String tx_show_files() { return text("show_files"); }
  public static String tx_show_frame_counter() { return text("show_frame_counter"); }
  public static String tx_show_frame_interv() { return text("show_frame_interv"); }
  public static String tx_show_fullscr() { return text("show_fullscr"); }
  public static String tx_show_img() { return text("show_img"); }
  public static String tx_show_info() { return text("show_info"); }
  public static String tx_show_labels() { return text("show_labels"); }
  public static String tx_show_pages() { return text("show_pages"); }
  public static String tx_show_qg() { return text("show_qg"); }
  public static String tx_show_qg_start() { return text("show_qg_start"); }
  public static String tx_show_rec_length() { return text("show_rec_length"); }
  public static String tx_show_record() { return text("show_record"); }
  public static String tx_show_timestamp() { return text("show_timestamp"); }
  public static String tx_show_values() { return text("show_values"); }
  public static String tx_show_vid() { return text("show_vid"); }
  public static String tx_size_calib() { return text("size_calib"); }
  public static String tx_size_of_obj() { return text("size_of_obj"); }
  public static String tx_slow() { return text("slow"); }
  public static String tx_small_thumb() { return text("small_thumb"); }
  public static String tx_smooth_off() { return text("smooth_off"); }
  public static String tx_smooth_on() { return text("smooth_on"); }
  public static String tx_space_inside() { return text("space_inside"); }
  public static String tx_standby() { return text("standby"); }
  public static String tx_start() { return text("start"); }
  public static String tx_start_analyzing() { return text("start_analyzing"); }
  public static String tx_start_at() { return text("start_at"); }
  public static String tx_start_cam() { return text("start_cam"); }
  public static String tx_start_camera() { return text("start_camera"); }
  public static String tx_start_data_rec() { return text("start_data_rec"); }
  public static String tx_start_diag_rec() { return text("start_diag_rec"); }
  public static String tx_start_logging() { return text("start_logging"); }
  public static String tx_start_new_file() { return text("start_new_file"); }
  public static String tx_start_observ() { return text("start_observ"); }
  public static String tx_start_or_load() { return text("start_or_load"); }
  public static String tx_start_rec() { return text("start_rec"); }
  public static String tx_start_show_cam() { return text("start_show_cam"); }
  public static String tx_start_show_change_cam() { return text("start_show_change_cam"); }
  public static String tx_start_stop_rec() { return text("start_stop_rec"); }
  public static String tx_start_stop_rec_delim() { return text("start_stop_rec_delim"); }
  public static String tx_start_timed_rec() { return text("start_timed_rec"); }
  public static String tx_start_timer() { return text("start_timer"); }
  public static String tx_start_view_cam() { return text("start_view_cam"); }
  public static String tx_start_view_change_cam() { return text("start_view_change_cam"); }
  public static String tx_start_webcam() { return text("start_webcam"); }
  public static String tx_stop() { return text("stop"); }
  public static String tx_stop_and_enjoy() { return text("stop_and_enjoy"); }
  public static String tx_stop_data_rec() { return text("stop_data_rec"); }
  public static String tx_stop_diag_rec() { return text("stop_diag_rec"); }
  public static String tx_stop_rec() { return text("stop_rec"); }
  public static String tx_stop_timed_rec() { return text("stop_timed_rec"); }
  public static String tx_stop_timer() { return text("stop_timer"); }
  public static String tx_stop_tracking() { return text("stop_tracking"); }
  public static String tx_strong_path() { return text("strong_path"); }
  public static String tx_switch_vid_snap_short() { return text("switch_vid_snap_short"); }
  public static String tx_switch_vid_snapshot() { return text("switch_vid_snapshot"); }
  public static String tx_switch_view() { return text("switch_view"); }
  public static String tx_table() { return text("table"); }
  public static String tx_take_make_calib() { return text("take_make_calib"); }
  public static String tx_take_pic() { return text("take_pic"); }
  public static String tx_take_vid() { return text("take_vid"); }
  public static String tx_tap_disp_s() { return text("tap_disp_s"); }
  public static String tx_tap_disp_v() { return text("tap_disp_v"); }
  public static String tx_tap_to_track() { return text("tap_to_track"); }
  public static String tx_tap_view_rec_vid() { return text("tap_view_rec_vid"); }
  public static String tx_target_not_widget() { return text("target_not_widget"); }
  public static String tx_text() { return text("text"); }
  public static String tx_text_file() { return text("text_file"); }
  public static String tx_therm_img_disp() { return text("therm_img_disp"); }
  public static String tx_thumb_view() { return text("thumb_view"); }
  public static String tx_time() { return text("time"); }
  public static String tx_time_between_snap() { return text("time_between_snap"); }
  public static String tx_time_cap() { return text("time_cap"); }
  public static String tx_time_dots() { return text("time_dots"); }
  public static String tx_time_lapse() { return text("time_lapse"); }
  public static String tx_time_lapse_cam() { return text("time_lapse_cam"); }
  public static String tx_time_lapse_cam_upcase() { return text("time_lapse_cam_upcase"); }
  public static String tx_time_lapse_desc() { return text("time_lapse_desc"); }
  public static String tx_timeline() { return text("timeline"); }
  public static String tx_toggle_disp_mode() { return text("toggle_disp_mode"); }
  public static String tx_toggle_front_rear_cam() { return text("toggle_front_rear_cam"); }
  public static String tx_toggle_marker_color_mode() { return text("toggle_marker_color_mode"); }
  public static String tx_toggle_vid_snap() { return text("toggle_vid_snap"); }
  public static String tx_togle_cam_light() { return text("togle_cam_light"); }
  public static String tx_tooltip() { return text("tooltip"); }
  public static String tx_track_mode() { return text("track_mode"); }
  public static String tx_tracking_mode() { return text("tracking_mode"); }
  public static String tx_trail_draw_mode() { return text("trail_draw_mode"); }
  public static String tx_trail_vis() { return text("trail_vis"); }
  public static String tx_transparency() { return text("transparency"); }
  public static String tx_trial_expired() { return text("trial_expired"); }
  public static String tx_trial_period_expired() { return text("trial_period_expired"); }
  public static String tx_trial_period_expired_desc() { return text("trial_period_expired_desc"); }
  public static String tx_trigger_amount() { return text("trigger_amount"); }
  public static String tx_try_free() { return text("try_free"); }
  public static String tx_unable_del() { return text("unable_del"); }
  public static String tx_unable_load_img() { return text("unable_load_img"); }
  public static String tx_undeline_style() { return text("undeline_style"); }
  public static String tx_underline() { return text("underline"); }
  public static String tx_undo() { return text("undo"); }
  public static String tx_ungroup() { return text("ungroup"); }
  public static String tx_unilog() { return text("unilog"); }
  public static String tx_unilog_desc() { return text("unilog_desc"); }
  public static String tx_unit() { return text("unit"); }
  public static String tx_unknown_error() { return text("unknown_error"); }
  public static String tx_unknown_grabber() { return text("unknown_grabber"); }
  public static String tx_update_now() { return text("update_now"); }
  public static String tx_used_invalid_code() { return text("used_invalid_code"); }
  public static String tx_user_man() { return text("user_man"); }
  public static String tx_username() { return text("username"); }
  public static String tx_valid_num() { return text("valid_num"); }
  public static String tx_value() { return text("value"); }
  public static String tx_velocity() { return text("velocity"); }
  public static String tx_version() { return text("version"); }
  public static String tx_version_not_lic() { return text("version_not_lic"); }
  public static String tx_vertical() { return text("vertical"); }
  public static String tx_vertical_axis() { return text("vertical_axis"); }
  public static String tx_vid_editor() { return text("vid_editor"); }
  public static String tx_vid_play_rate() { return text("vid_play_rate"); }
  public static String tx_vid_size() { return text("vid_size"); }
  public static String tx_view_act_chall() { return text("view_act_chall"); }
  public static String tx_view_img() { return text("view_img"); }
  public static String tx_view_mode() { return text("view_mode"); }
  public static String tx_view_save_rec_data() { return text("view_save_rec_data"); }
  public static String tx_vis_effects() { return text("vis_effects"); }
  public static String tx_vis_settings() { return text("vis_settings"); }
  public static String tx_wait_to_complete() { return text("wait_to_complete"); }
  public static String tx_wcl() { return text("wcl"); }
  public static String tx_wcl_name() { return text("wcl_name"); }
  public static String tx_wcl_site() { return text("wcl_site"); }
  public static String tx_width() { return text("width"); }
  public static String tx_width_dots() { return text("width_dots"); }
  public static String tx_work_lost() { return text("work_lost"); }
  public static String tx_wrong_val() { return text("wrong_val"); }
  public static String tx_x_axis() { return text("x_axis"); }
  public static String tx_y_axis() { return text("y_axis"); }
  public static String tx_yes() { return text("yes"); }
  public static String tx_your_name() { return text("your_name"); }
  public static String tx_your_workspace() { return text("your_workspace"); }
  public static String tx_zoom() { return text("zoom"); }
  public static String tx_zoom_in() { return text("zoom_in"); }
  public static String tx_zoom_out() { return text("zoom_out"); }
  public static String tx_zoom_pan_img() { return text("zoom_pan_img"); }
  public static String tx_calib_obj_size() { return text("calib_obj_size"); }
  public static String tx_calib_mov_area() { return text("calib_mov_area"); }
  public static String tx_select_graph() { return text("select_graph"); }
  public static String tx_print_marker() { return text("print_marker"); }
  public static String tx_make_sure_print() { return text("make_sure_print"); }
  public static String tx_watch_to_learn() { return text("watch_to_learn"); }
  public static String tx_act_days_left() { return text("act_days_left"); }
  public static String tx_toc_obj_tracking() { return text("toc_obj_tracking"); }
  public static String tx_toc_select_curve() { return text("toc_select_curve"); }
  public static String tx_toc_sel_mov_type() { return text("toc_sel_mov_type"); }
  public static String tx_toc_set_name() { return text("toc_set_name"); }
  public static String tx_toc_play_challenge() { return text("toc_play_challenge"); }
  public static String tx_lic_missing_library() { return text("lic_missing_library"); }
  public static String tx_lic_reinstall_ies_act_client() { return text("lic_reinstall_ies_act_client"); }
  public static String tx_lic_only_run_iep() { return text("lic_only_run_iep"); }
  public static String tx_lic_soft_not_lic() { return text("lic_soft_not_lic"); }
  public static String tx_lic_obtain_valid_lic() { return text("lic_obtain_valid_lic"); }
  public static String tx_lic_activate_ies_soft() { return text("lic_activate_ies_soft"); }
  public static String tx_lic_this_version_not_lic() { return text("lic_this_version_not_lic"); }
  public static String tx_qg_print_marker() { return text("qg_print_marker"); }
  public static String tx_mic_calib_meas() { return text("mic_calib_meas"); }
  public static String tx_mic_tap_screen() { return text("mic_tap_screen"); }
  public static String tx_show_rec_data() { return text("show_rec_data"); }
  public static String tx_save_diagram_question() { return text("save_diagram_question"); }
  public static String tx_view_diagram() { return text("view_diagram"); }
  public static String tx_gc_measure() { return text("gc_measure"); }
  public static String tx_gc_distance() { return text("gc_distance"); }
  public static String tx_gc_near_far() { return text("gc_near_far"); }
  public static String tx_gc_right_left() { return text("gc_right_left"); }
  public static String tx_gc_up_down() { return text("gc_up_down"); }
  public static String tx_gc_rotate() { return text("gc_rotate"); }
  public static String tx_gc_size_hint() { return text("gc_size_hint"); }
  public static String tx_gc_movement_hint() { return text("gc_movement_hint"); }
  public static String tx_gc_results() { return text("gc_results"); }
  public static String tx_lic_no_act() { return text("lic_no_act"); }
  public static String tx_lic_days_left() { return text("lic_days_left"); }
  public static String tx_lic_internal_error() { return text("lic_internal_error"); }
  public static String tx_lic_internet_required() { return text("lic_internet_required"); }
}
