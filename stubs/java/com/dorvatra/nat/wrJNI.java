/*
 * Stand-in for the native engine libwtk, which can't be had: its JNI entry points as plain Java
 * methods. Each hands on to the stand-in's objects (EngineTable and the classes beside it), which do
 * the work with android.graphics on the Bitmaps they get.
 */
package com.dorvatra.nat;

import android.graphics.Bitmap;

public class wrJNI {
  private static final Bitmap[] images = new Bitmap[8];

  static Bitmap image(int index) {
    return images[index];
  }

  public static int global(int cmd) {
    return 0;
  }

  public static void android_image(int index, int type, Bitmap bmp) {
    images[index] = bmp;
  }

  public static long new_CallbackVoid() {
    return NativeObjects.add(new Object());
  }

  public static void delete_CallbackVoid(long ptr) {
    NativeObjects.remove(ptr);
  }

  // Kinematics (EngineKinematics, EngineKinDiagram)

  public static void kin_clear() {
    EngineKinematics.INSTANCE.clear();
  }

  /** The native tracker's tuning; the stand-in's tracking takes none of it. */
  public static void kin_set_options(boolean arg0, boolean arg1, float arg2, boolean arg3, boolean arg4, boolean arg5, int arg6, int arg7, int arg8, int arg9) {
  }

  public static void kin_set_mode(int mode) {
    EngineKinematics.INSTANCE.setMode(mode);
  }

  public static void kin_set_dia_density(int density) {
    EngineKinematics.INSTANCE.setDensity(density);
  }

  public static int kin_get_targets_count() {
    return EngineKinematics.INSTANCE.targetsCount();
  }

  public static void kin_get_targets_data(int[] data) {
    EngineKinematics.INSTANCE.targetsData(data);
  }

  public static boolean kin_get_target_changed() {
    return EngineKinematics.INSTANCE.targetChanged();
  }

  public static void kin_click(int x, int y, boolean arg2) {
    EngineKinematics.INSTANCE.click(x, y);
  }

  public static void kin_delete_target(int id) {
    EngineKinematics.INSTANCE.deleteTarget(id);
  }

  public static void kin_set_visible_dia(int target, int distance, int velocity, int acceleration, int x, int y) {
    EngineKinematics.INSTANCE.setVisible(target, distance, velocity, acceleration, x, y);
  }

  public static void kin_set_msec_between_video_frames(int msec) {
    EngineKinematics.INSTANCE.setMsPerFrame(msec);
  }

  public static void kin_invalidate_bck() {
    EngineKinematics.INSTANCE.invalidateBackground();
  }

  public static void kin_start_recording() {
    EngineKinematics.INSTANCE.startRecording();
  }

  public static void kin_stop_recording() {
    EngineKinematics.INSTANCE.stopRecording();
  }

  public static void kin_capture(Bitmap frame, int bpp, int video) {
    EngineKinematics.INSTANCE.capture(frame, video != 0);
  }

  public static void kin_dia_get2(Bitmap out, int bpp, boolean arg2) {
    EngineKinematics.INSTANCE.drawLive(out);
  }

  public static void kin_set_unit_str(String unit) {
    EngineKinematics.INSTANCE.setUnit(unit);
  }

  public static void kin_set_unit_per_px(double unitPerPx) {
    EngineKinematics.INSTANCE.setUnitPerPx(unitPerPx);
  }

  public static long kin_get_recorded_storage() {
    return EngineKinematics.INSTANCE.recordedStorage();
  }

  public static void kin_dia_init(long storage) {
    EngineKinematics.INSTANCE.initDiagram(storage);
  }

  public static int kin_dia_get_index() {
    return EngineKinematics.INSTANCE.diagram.id;
  }

  public static void kin_dia_gensmoothlines(int level) {
    EngineKinematics.INSTANCE.diagram.genSmoothLines(level);
  }

  public static void kin_dia_set_smoothlines(int level) {
    EngineKinematics.INSTANCE.diagram.setSmoothLines(level);
  }

  public static void kin_dia_set_added_lines_count(int count) {
    EngineKinematics.INSTANCE.diagram.setAddedLines(count);
  }

  public static void kin_dia_set_visible_dia(int target, int distance, int velocity, int acceleration, int x, int y) {
    EngineKinematics.INSTANCE.diagram.setVisible(target, distance, velocity, acceleration, x, y);
  }

  public static void kin_dia_set_quality(int quality) {
    EngineKinematics.INSTANCE.diagram.quality = quality;
  }

  public static void kin_dia_redraw(Bitmap out, int bpp) {
    EngineKinematics.INSTANCE.diagram.redraw(out);
  }

  public static int kin_dia_init_csv() {
    return EngineKinematics.INSTANCE.diagram.initCsv();
  }

  public static String kin_dia_get_csv2() {
    return EngineKinematics.INSTANCE.diagram.csv();
  }

  // Licence client

  public static long new_CurlNetworkLicense(int product, int edition) {
    return NativeObjects.add(new EngineLicense(product, edition));
  }

  public static void delete_CurlNetworkLicense(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void CurlNetworkLicense_set_lictext_pathprefix(long ptr, CurlNetworkLicense self, String prefix) {
    NativeObjects.<EngineLicense>get(ptr).pathPrefix = prefix;
  }

  public static void CurlNetworkLicense_set_unique_id(long ptr, CurlNetworkLicense self, String id) {
    NativeObjects.<EngineLicense>get(ptr).uniqueId = id;
  }

  public static void CurlNetworkLicense_set_user_id(long ptr, CurlNetworkLicense self, String id) {
    NativeObjects.<EngineLicense>get(ptr).userId = id;
  }

  public static void CurlNetworkLicense_set_metric_info(long ptr, CurlNetworkLicense self, String info) {
    NativeObjects.<EngineLicense>get(ptr).metricInfo = info;
  }

  public static int CurlNetworkLicense_domain_based_license(long ptr, CurlNetworkLicense self) {
    return NativeObjects.<EngineLicense>get(ptr).domainBasedLicense();
  }

  public static int CurlNetworkLicense_key_based_license(long ptr, CurlNetworkLicense self, String key) {
    return NativeObjects.<EngineLicense>get(ptr).keyBasedLicense(key);
  }

  // Languages

  public static long LanguageInfo_AvailableLanguages() {
    return NativeObjects.add(EngineLanguages.LANGUAGES);
  }

  public static void delete_LanguageInfo(long ptr) {
  }

  public static void delete_LanguageInfoCollection(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static long LanguageInfoCollection_size(long ptr, LanguageInfoCollection self) {
    return NativeObjects.<String[][]>get(ptr).length;
  }

  public static long LanguageInfoCollection_get(long ptr, LanguageInfoCollection self, int i) {
    return NativeObjects.add(NativeObjects.<String[][]>get(ptr)[i]);
  }

  public static String LanguageInfo_CultureName(long ptr, LanguageInfo self) {
    return NativeObjects.<String[]>get(ptr)[1];
  }

  public static String LanguageInfo_ThreeLetterWindowsLanguageName(long ptr, LanguageInfo self) {
    return NativeObjects.<String[]>get(ptr)[0];
  }

  // Motion detector (EngineMotionCam)

  public static long new_WtkMotionCam() {
    return NativeObjects.add(new EngineMotionCam());
  }

  public static void delete_WtkMotionCam(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void WtkMotionCam_init(long ptr, WtkMotionCam self, int width, int height) {
    NativeObjects.<EngineMotionCam>get(ptr).init(width, height);
  }

  public static void WtkMotionCam_set_factor(long ptr, WtkMotionCam self, int factor) {
    NativeObjects.<EngineMotionCam>get(ptr).setFactor(factor);
  }

  public static void WtkMotionCam_capture(long ptr, WtkMotionCam self, Bitmap in, Bitmap out, float alpha, int threshold) {
    NativeObjects.<EngineMotionCam>get(ptr).capture(in, out, alpha, threshold);
  }

  public static int WtkMotionCam_get_limit_exc(long ptr, WtkMotionCam self) {
    return NativeObjects.<EngineMotionCam>get(ptr).limitExc();
  }

  public static void WtkMotionCam_mouse_down(long ptr, WtkMotionCam self, int x, int y) {
    NativeObjects.<EngineMotionCam>get(ptr).mouseDown(x, y);
  }

  public static void WtkMotionCam_mouse_move(long ptr, WtkMotionCam self, int x, int y) {
    NativeObjects.<EngineMotionCam>get(ptr).mouseMove(x, y);
  }

  public static void WtkMotionCam_mouse_up(long ptr, WtkMotionCam self, int x, int y) {
    NativeObjects.<EngineMotionCam>get(ptr).mouseMove(x, y);
  }

  // Pathfinder2 (EnginePathfinder)

  public static long new_Pathfinder2() {
    return NativeObjects.add(new EnginePathfinder());
  }

  public static void delete_Pathfinder2(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void Pathfinder2_set_transparent_color(long ptr, Pathfinder2 self, int r, int g, int b) {
    NativeObjects.<EnginePathfinder>get(ptr).color = android.graphics.Color.rgb(r, g, b);
  }

  public static void Pathfinder2_set_mode(long ptr, Pathfinder2 self, int mode) {
    NativeObjects.<EnginePathfinder>get(ptr).mode = mode;
  }

  public static void Pathfinder2_process(long ptr, Pathfinder2 self, Bitmap frame, int threshold, int diffSize) {
    NativeObjects.<EnginePathfinder>get(ptr).process(frame, threshold, diffSize);
  }

  public static void Pathfinder2_paint(long ptr, Pathfinder2 self, Bitmap frame) {
    NativeObjects.<EnginePathfinder>get(ptr).paint(frame);
  }

  public static void Pathfinder2_start_recording(long ptr, Pathfinder2 self) {
    NativeObjects.<EnginePathfinder>get(ptr).startRecording();
  }

  public static void Pathfinder2_stop_recording(long ptr, Pathfinder2 self) {
    NativeObjects.<EnginePathfinder>get(ptr).recording = false;
  }

  public static boolean Pathfinder2_is_recording(long ptr, Pathfinder2 self) {
    return NativeObjects.<EnginePathfinder>get(ptr).recording;
  }

  public static boolean Pathfinder2_save_to_file(long ptr, Pathfinder2 self, String path, int mode) {
    return NativeObjects.<EnginePathfinder>get(ptr).saveToFile(path, mode);
  }

  // WtkTable

  public static long new_WtkTable__SWIG_0(int type) {
    return NativeObjects.add(new EngineTable());
  }

  public static long new_WtkTable__SWIG_1(int id) {
    return NativeObjects.add(EngineTable.byId(id));
  }

  public static void delete_WtkTable(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void WtkTable_set_size(long ptr, WtkTable self, int width, int height) {
    EngineTable t = NativeObjects.get(ptr);
    t.width = width;
    t.height = height;
  }

  public static void WtkTable_set_visible_size(long ptr, WtkTable self, int width, int height) {
    EngineTable t = NativeObjects.get(ptr);
    t.visibleWidth = width;
    t.visibleHeight = height;
  }

  public static void WtkTable_set_bck(long ptr, WtkTable self, Bitmap bck) {
    EngineTable t = NativeObjects.get(ptr);
    t.bck = bck;
    t.invalidate();
  }

  public static void WtkTable_set_antialiasing(long ptr, WtkTable self, boolean set) {
    NativeObjects.<EngineTable>get(ptr).antialiasing = set;
  }

  public static void WtkTable_set_focus(long ptr, WtkTable self, boolean set) {
    NativeObjects.<EngineTable>get(ptr).focus = set;
  }

  public static void WtkTable_zoom(long ptr, WtkTable self, double factor) {
    NativeObjects.<EngineTable>get(ptr).setZoom(factor);
  }

  public static void WtkTable_zoom_delta(long ptr, WtkTable self, double delta) {
    EngineTable t = NativeObjects.get(ptr);
    t.setZoom(t.zoom + delta);
  }

  public static void WtkTable_max_zoom(long ptr, WtkTable self) {
    NativeObjects.<EngineTable>get(ptr).setZoom(1);
  }

  public static double WtkTable_get_zoom(long ptr, WtkTable self) {
    return NativeObjects.<EngineTable>get(ptr).zoom;
  }

  public static boolean WtkTable_draw_to(long ptr, WtkTable self, Bitmap bitmap) {
    return NativeObjects.<EngineTable>get(ptr).drawTo(bitmap);
  }

  public static void WtkTable_mouse_down(long ptr, WtkTable self, int x, int y) {
    NativeObjects.<EngineTable>get(ptr).mouseDown(x, y);
  }

  public static void WtkTable_mouse_up(long ptr, WtkTable self, int x, int y) {
    NativeObjects.<EngineTable>get(ptr).mouseUp(x, y);
  }

  public static void WtkTable_mouse_move(long ptr, WtkTable self, int x, int y) {
    NativeObjects.<EngineTable>get(ptr).mouseMove(x, y);
  }

  public static void WtkTable_mouse_pointers(long ptr, WtkTable self, int action, int px1, int py1, int px2, int py2, int md, int mu) {
    NativeObjects.<EngineTable>get(ptr).mouseMove(px1, py1);
  }

  public static void WtkTable_mouse_double_click(long ptr, WtkTable self) {
    NativeObjects.<EngineTable>get(ptr).setZoom(1);
  }

  public static void WtkTable_add_cb_invalidate(long ptr, WtkTable self, long cbPtr, CallbackVoid cb) {
    NativeObjects.<EngineTable>get(ptr).addInvalidate(cb);
  }

  public static void WtkTable_invalidate(long ptr, WtkTable self) {
    NativeObjects.<EngineTable>get(ptr).invalidate();
  }

  public static int WtkTable_id(long ptr, WtkTable self) {
    return NativeObjects.<EngineTable>get(ptr).id;
  }

  public static void WtkTable_set_panning(long ptr, WtkTable self, boolean set) {
    NativeObjects.<EngineTable>get(ptr).panning = set;
  }

  public static void WtkTable_set_picture_quality(long ptr, WtkTable self, int q) {
    NativeObjects.<EngineTable>get(ptr).quality = q;
  }

  public static void WtkTable_test_window(long ptr, WtkTable self) {
  }

  // WtkMicroscope

  public static long new_WtkMicroscope() {
    return NativeObjects.add(new EngineMicroscope());
  }

  public static void WtkMicroscope_ResetVariable(long ptr, WtkMicroscope self) {
    NativeObjects.<EngineMicroscope>get(ptr).reset();
  }

  public static void WtkMicroscope_resetModifiedVariable(long ptr, WtkMicroscope self) {
    // Nothing reads the engine's "modified since saved" flag.
  }

  public static void WtkMicroscope_add_cb_mesaurementCreated(long ptr, WtkMicroscope self, long cbPtr, CallbackCreatedMeasurement cb) {
    NativeObjects.<EngineMicroscope>get(ptr).created = cb;
  }

  public static void WtkMicroscope_add_cb_measurementDeleted(long ptr, WtkMicroscope self, long cbPtr, CallbackInt cb) {
    NativeObjects.<EngineMicroscope>get(ptr).deleted = cb;
  }

  public static void WtkMicroscope_SetDrawType(long ptr, WtkMicroscope self, int type) {
    NativeObjects.<EngineMicroscope>get(ptr).setDrawType(type);
  }

  public static void WtkMicroscope_Undo(long ptr, WtkMicroscope self) {
    NativeObjects.<EngineMicroscope>get(ptr).undo();
  }

  public static void WtkMicroscope_deleteMeasurementItem(long ptr, WtkMicroscope self, int index) {
    NativeObjects.<EngineMicroscope>get(ptr).deleteMeasurement(index);
  }

  public static void WtkMicroscope_CalibrateStart(long ptr, WtkMicroscope self) {
    NativeObjects.<EngineMicroscope>get(ptr).calibrate(true);
  }

  public static void WtkMicroscope_CalibrateFinish(long ptr, WtkMicroscope self) {
    NativeObjects.<EngineMicroscope>get(ptr).calibrate(false);
  }

  public static void WtkMicroscope_SetUnitText(long ptr, WtkMicroscope self, String text) {
    NativeObjects.<EngineMicroscope>get(ptr).setUnitText(text);
  }

  public static void WtkMicroscope_SetUnitValue(long ptr, WtkMicroscope self, double value) {
    NativeObjects.<EngineMicroscope>get(ptr).setUnitValue(value);
  }

  public static void WtkMicroscope_getImageMeasurementsTemplate(long ptr, WtkMicroscope self, Bitmap bitmap) {
    NativeObjects.<EngineMicroscope>get(ptr).drawTemplate(bitmap);
  }

  public static long new_CallbackCreatedMeasurement() {
    return NativeObjects.add(new Object());
  }

  public static void delete_CallbackCreatedMeasurement(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static long new_CallbackInt() {
    return NativeObjects.add(new Object());
  }

  public static void delete_CallbackInt(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void get_autoCropSize(Bitmap b, int[] top, int[] left, int[] bottom, int[] right) {
    EngineMicroscope.autoCrop(b, top, left, bottom, right);
  }

  public static void get_double(int id, int key, int index, double[] value) {
    if (key == wm.MIC_GET_CALIB_VALUE.swigValue()) {
      value[0] = ((EngineMicroscope) EngineTable.byId(id)).unitPerPixel;
    }
  }

  // WtkYuv

  public static long new_WtkYuv() {
    return NativeObjects.add(new EngineYuv());
  }

  public static void delete_WtkYuv(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void WtkYuv_set_convert_function(long ptr, WtkYuv self, int src, int dst) {
    EngineYuv yuv = NativeObjects.get(ptr);
    yuv.src = src;
    yuv.dst = dst;
  }

  public static boolean WtkYuv_convert__SWIG_0(long ptr, WtkYuv self, byte[] src, Bitmap dst, boolean flipLeftRight, boolean flipUpDown) {
    return NativeObjects.<EngineYuv>get(ptr).convert(src, dst, flipLeftRight, flipUpDown);
  }

  public static boolean WtkYuv_convert__SWIG_1(long ptr, WtkYuv self, byte[] src, byte[] dst, int width, int height, boolean flipLeftRight, boolean flipUpDown) {
    return NativeObjects.<EngineYuv>get(ptr).convert(src, dst, width, height, flipLeftRight, flipUpDown);
  }

  // Video recorder and player (EngineVideoRecorder, EngineVideoPlayer)

  public static long new_WtkFFmpegRecorder2() {
    return NativeObjects.add(new EngineVideoRecorder());
  }

  public static void delete_WtkFFmpegRecorder2(long ptr) {
    NativeObjects.<EngineVideoRecorder>get(ptr).close();
    NativeObjects.remove(ptr);
  }

  public static boolean WtkFFmpegRecorder2_open(long ptr, WtkFFmpegRecorder2 self, String fileName, int width, int height, float fps, int inputType, int bitRate, boolean withAudio) {
    return NativeObjects.<EngineVideoRecorder>get(ptr).open(fileName, width, height, fps);
  }

  public static boolean WtkFFmpegRecorder2_add_frame(long ptr, WtkFFmpegRecorder2 self, Bitmap frame) {
    return NativeObjects.<EngineVideoRecorder>get(ptr).addFrame(frame);
  }

  public static double WtkFFmpegRecorder2_current_video_length(long ptr, WtkFFmpegRecorder2 self) {
    return NativeObjects.<EngineVideoRecorder>get(ptr).length();
  }

  public static void WtkFFmpegRecorder2_close(long ptr, WtkFFmpegRecorder2 self) {
    NativeObjects.<EngineVideoRecorder>get(ptr).close();
  }

  public static long new_WtkFFmpegPlayer2() {
    return NativeObjects.add(new EngineVideoPlayer());
  }

  public static void delete_WtkFFmpegPlayer2(long ptr) {
    NativeObjects.<EngineVideoPlayer>get(ptr).close();
    NativeObjects.remove(ptr);
  }

  public static boolean WtkFFmpegPlayer2_open(long ptr, WtkFFmpegPlayer2 self, String fileName, boolean video, boolean audio, int outputType) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).open(fileName);
  }

  public static void WtkFFmpegPlayer2_close(long ptr, WtkFFmpegPlayer2 self) {
    NativeObjects.<EngineVideoPlayer>get(ptr).close();
  }

  public static boolean WtkFFmpegPlayer2_opened(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).opened();
  }

  public static int WtkFFmpegPlayer2_width(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).width;
  }

  public static int WtkFFmpegPlayer2_height(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).height;
  }

  public static double WtkFFmpegPlayer2_fps(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).fps;
  }

  public static double WtkFFmpegPlayer2_duration(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).durationMs;
  }

  public static boolean WtkFFmpegPlayer2_paused(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).paused;
  }

  public static void WtkFFmpegPlayer2_pause(long ptr, WtkFFmpegPlayer2 self) {
    NativeObjects.<EngineVideoPlayer>get(ptr).paused = true;
  }

  public static void WtkFFmpegPlayer2_resume(long ptr, WtkFFmpegPlayer2 self) {
    NativeObjects.<EngineVideoPlayer>get(ptr).resume();
  }

  public static void WtkFFmpegPlayer2_seek_to_ms(long ptr, WtkFFmpegPlayer2 self, long ms) {
    NativeObjects.<EngineVideoPlayer>get(ptr).seekToMs(ms);
  }

  public static void WtkFFmpegPlayer2_seek_to_frame(long ptr, WtkFFmpegPlayer2 self, int frame) {
    NativeObjects.<EngineVideoPlayer>get(ptr).goTo(frame);
  }

  public static void WtkFFmpegPlayer2_seek_backward_one_frame(long ptr, WtkFFmpegPlayer2 self) {
    NativeObjects.<EngineVideoPlayer>get(ptr).backOneFrame();
  }

  public static boolean WtkFFmpegPlayer2_seeking(long ptr, WtkFFmpegPlayer2 self) {
    return false;
  }

  public static double WtkFFmpegPlayer2_current_pos_ms(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).positionMs;
  }

  public static boolean WtkFFmpegPlayer2_has_new_frame(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).hasNewFrame();
  }

  public static boolean WtkFFmpegPlayer2_get_next_frame(long ptr, WtkFFmpegPlayer2 self, Bitmap frame) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).nextFrame(frame);
  }

  public static boolean WtkFFmpegPlayer2_video_ended(long ptr, WtkFFmpegPlayer2 self) {
    return NativeObjects.<EngineVideoPlayer>get(ptr).ended();
  }

  // Graph challenge (EngineMatchCam, EngineMatchCurve, EngineMatchEditor)

  public static long new_MatchCam() {
    return NativeObjects.add(new EngineMatchCam());
  }

  public static void delete_MatchCam(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void MatchCam_set_show_cam(long ptr, MatchCam self, boolean set) {
    NativeObjects.<EngineMatchCam>get(ptr).showCam = set;
  }

  public static void MatchCam_set_camera_width_on_diagram(long ptr, MatchCam self, int width) {
    NativeObjects.<EngineMatchCam>get(ptr).cameraWidthOnDiagram = width;
  }

  public static void MatchCam_set_direction_mode(long ptr, MatchCam self, int mode) {
    NativeObjects.<EngineMatchCam>get(ptr).setDirection(mode);
  }

  public static void MatchCam_set_show_history(long ptr, MatchCam self, boolean set) {
    NativeObjects.<EngineMatchCam>get(ptr).showHistory = set;
  }

  public static void MatchCam_set_recognition_mode(long ptr, MatchCam self, int mode) {
    NativeObjects.<EngineMatchCam>get(ptr).recognition = mode;
  }

  public static void MatchCam_set_recording_fps(long ptr, MatchCam self, double fps) {
    NativeObjects.<EngineMatchCam>get(ptr).fps = fps;
  }

  public static void MatchCam_set_auto_range_size_warning(long ptr, MatchCam self, long cbPtr, CallbackVoid cb) {
    NativeObjects.<EngineMatchCam>get(ptr).rangeWarning = cb;
  }

  public static void MatchCam_set_calibration_ended(long ptr, MatchCam self, long cbPtr, CallbackVoid cb) {
    NativeObjects.<EngineMatchCam>get(ptr).calibrationEnded = cb;
  }

  public static void MatchCam_load_target_curve_from_dummy(long ptr, MatchCam self) {
    NativeObjects.<EngineMatchCam>get(ptr).loadDummy();
  }

  public static boolean MatchCam_load_target_curve_from_file(long ptr, MatchCam self, String path) {
    return NativeObjects.<EngineMatchCam>get(ptr).loadTarget(path);
  }

  public static boolean MatchCam_can_start_recording(long ptr, MatchCam self) {
    return NativeObjects.<EngineMatchCam>get(ptr).canStartRecording();
  }

  public static void MatchCam_set_user_name(long ptr, MatchCam self, String name) {
    NativeObjects.<EngineMatchCam>get(ptr).userName = name;
  }

  public static void MatchCam_start_recording(long ptr, MatchCam self) {
    NativeObjects.<EngineMatchCam>get(ptr).startRecording();
  }

  public static void MatchCam_stop_recording_and_calibrating(long ptr, MatchCam self, boolean byUser) {
    NativeObjects.<EngineMatchCam>get(ptr).stop(byUser);
  }

  public static void MatchCam_analyze_camera_image(long ptr, MatchCam self, Bitmap frame) {
    NativeObjects.<EngineMatchCam>get(ptr).analyze(frame);
  }

  public static void MatchCam_draw_diagram(long ptr, MatchCam self, Bitmap bitmap) {
    NativeObjects.<EngineMatchCam>get(ptr).drawDiagram(bitmap);
  }

  public static boolean MatchCam_is_recording(long ptr, MatchCam self) {
    return NativeObjects.<EngineMatchCam>get(ptr).isRecording();
  }

  public static long MatchCam_history(long ptr, MatchCam self) {
    return NativeObjects.add(NativeObjects.<EngineMatchCam>get(ptr).history());
  }

  public static void MatchCam_click_on_camera_image(long ptr, MatchCam self, int x, int y) {
    NativeObjects.<EngineMatchCam>get(ptr).click(x, y);
  }

  public static void MatchCam_invalidate_bck(long ptr, MatchCam self) {
    NativeObjects.<EngineMatchCam>get(ptr).invalidateBck();
  }

  public static long MatchCam_highscores(long ptr, MatchCam self) {
    return NativeObjects.add(NativeObjects.<EngineMatchCam>get(ptr).highscores());
  }

  public static void MatchCam_delete_score(long ptr, MatchCam self, String curvePath, String name, int score) {
    NativeObjects.<EngineMatchCam>get(ptr).deleteScore(curvePath, name, score);
  }

  public static boolean MatchCam_auto_range_size(long ptr, MatchCam self) {
    return NativeObjects.<EngineMatchCam>get(ptr).autoRangeSize();
  }

  public static void delete_MatchCamHighScores(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static long MatchCamHighScores_size(long ptr, MatchCamHighScores self) {
    return NativeObjects.<java.util.List<EngineMatchCurve.Score>>get(ptr).size();
  }

  public static boolean MatchCamHighScores_isEmpty(long ptr, MatchCamHighScores self) {
    return NativeObjects.<java.util.List<EngineMatchCurve.Score>>get(ptr).isEmpty();
  }

  public static long MatchCamHighScores_get(long ptr, MatchCamHighScores self, int i) {
    return NativeObjects.add(NativeObjects.<java.util.List<EngineMatchCurve.Score>>get(ptr).get(i));
  }

  public static void delete_MatchCamHighScoreItem(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static String MatchCamHighScoreItem_getName(long ptr, MatchCamHighScoreItem self) {
    return NativeObjects.<EngineMatchCurve.Score>get(ptr).name;
  }

  public static int MatchCamHighScoreItem_getScore(long ptr, MatchCamHighScoreItem self) {
    return NativeObjects.<EngineMatchCurve.Score>get(ptr).score;
  }

  public static long new_MatchCamCurve() {
    return NativeObjects.add(new EngineMatchCurve());
  }

  public static void delete_MatchCamCurve(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static boolean MatchCamCurve_load_from_file(long ptr, MatchCamCurve self, String path) {
    return NativeObjects.<EngineMatchCurve>get(ptr).load(path);
  }

  public static boolean MatchCamCurve_save(long ptr, MatchCamCurve self, String path) {
    return NativeObjects.<EngineMatchCurve>get(ptr).save(path);
  }

  public static void MatchCamCurve_draw_thumbnail(long ptr, MatchCamCurve self, Bitmap bitmap) {
    NativeObjects.<EngineMatchCurve>get(ptr).drawThumbnail(bitmap);
  }

  public static void MatchCamCurve_inc_count(long ptr, MatchCamCurve self) {
    NativeObjects.<EngineMatchCurve>get(ptr).incCount();
  }

  public static void MatchCamCurve_dec_count(long ptr, MatchCamCurve self) {
    NativeObjects.<EngineMatchCurve>get(ptr).decCount();
  }

  public static void MatchCamCurve_set_smooth(long ptr, MatchCamCurve self, double smooth) {
    NativeObjects.<EngineMatchCurve>get(ptr).smooth = smooth;
  }

  public static double MatchCamCurve_smooth(long ptr, MatchCamCurve self) {
    return NativeObjects.<EngineMatchCurve>get(ptr).smooth;
  }

  public static void MatchCamCurve_set_duration_sec(long ptr, MatchCamCurve self, double sec) {
    NativeObjects.<EngineMatchCurve>get(ptr).durationSec = sec;
  }

  public static double MatchCamCurve_duration_sec(long ptr, MatchCamCurve self) {
    return NativeObjects.<EngineMatchCurve>get(ptr).durationSec;
  }

  public static long new_MatchCamEditor() {
    return NativeObjects.add(new EngineMatchEditor());
  }

  public static void delete_MatchCamEditor(long ptr) {
    NativeObjects.remove(ptr);
  }

  public static void MatchCamEditor_set_curve(long ptr, MatchCamEditor self, long curvePtr, MatchCamCurve curve) {
    NativeObjects.<EngineMatchEditor>get(ptr).curve = NativeObjects.get(curvePtr);
  }

  public static void MatchCamEditor_mouse_move(long ptr, MatchCamEditor self, int x, int y) {
    NativeObjects.<EngineMatchEditor>get(ptr).mouseMove(x, y);
  }

  public static void MatchCamEditor_mouse_down(long ptr, MatchCamEditor self, int x, int y) {
    NativeObjects.<EngineMatchEditor>get(ptr).mouseDown(x, y);
  }

  public static void MatchCamEditor_mouse_up(long ptr, MatchCamEditor self, int x, int y) {
    NativeObjects.<EngineMatchEditor>get(ptr).mouseUp(x, y);
  }

  public static void MatchCamEditor_draw_to(long ptr, MatchCamEditor self, Bitmap bitmap) {
    NativeObjects.<EngineMatchEditor>get(ptr).drawTo(bitmap);
  }

  // WtkLogger and the logger diagram (log_dia_*)

  public static long new_WtkLogger() {
    return NativeObjects.add(new EngineLogger());
  }

  public static int WtkLogger_get_detector_count(long ptr, WtkLogger self) {
    return NativeObjects.<EngineLogger>get(ptr).count();
  }

  public static int WtkLogger_get_current_detector(long ptr, WtkLogger self) {
    return NativeObjects.<EngineLogger>get(ptr).current();
  }

  public static double WtkLogger_get_value(long ptr, WtkLogger self, int i) {
    return NativeObjects.<EngineLogger>get(ptr).value(i);
  }

  public static double WtkLogger_get_min(long ptr, WtkLogger self, int i) {
    return NativeObjects.<EngineLogger>get(ptr).min(i);
  }

  public static double WtkLogger_get_max(long ptr, WtkLogger self, int i) {
    return NativeObjects.<EngineLogger>get(ptr).max(i);
  }

  public static void WtkLogger_set_min(long ptr, WtkLogger self, int value) {
    NativeObjects.<EngineLogger>get(ptr).setMin(value);
  }

  public static void WtkLogger_set_max(long ptr, WtkLogger self, int value) {
    NativeObjects.<EngineLogger>get(ptr).setMax(value);
  }

  public static void WtkLogger_new_detector_digi(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).add(EngineLogger.DIGITAL);
  }

  public static void WtkLogger_new_detector_analog(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).add(EngineLogger.GAUGE);
  }

  public static void WtkLogger_new_detector_thermo(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).add(EngineLogger.COLUMN);
  }

  public static void WtkLogger_delete_target(long ptr, WtkLogger self, int i) {
    NativeObjects.<EngineLogger>get(ptr).delete(i);
  }

  public static void WtkLogger_clear_targets(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).clear();
  }

  public static void WtkLogger_start_recording(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).startRecording();
  }

  public static void WtkLogger_stop_recording(long ptr, WtkLogger self) {
    NativeObjects.<EngineLogger>get(ptr).stopRecording();
  }

  public static void WtkLogger_set_data(long ptr, WtkLogger self, int i, float min, float max, float value, boolean fromVideo) {
    NativeObjects.<EngineLogger>get(ptr).setData(i, min, max, value);
  }

  public static void WtkLogger_dia_get(long ptr, WtkLogger self, Bitmap bitmap) {
    NativeObjects.<EngineLogger>get(ptr).diaGet(bitmap);
  }

  public static void WtkLogger_set_dia_density(long ptr, WtkLogger self, int density) {
    NativeObjects.<EngineLogger>get(ptr).setDiaDensity(density);
  }

  public static int log_dia_get_targets_count() {
    return EngineLogger.targetsCount();
  }

  public static void log_dia_smoothlines(int level) {
    EngineLogger.smoothlines(level);
  }

  public static void log_dia_set_smoothline(int level) {
    EngineLogger.setSmoothline(level);
  }

  public static void log_dia_set_added_lines_count(int count) {
    EngineLogger.setAddedLinesCount(count);
  }

  public static void log_dia_set_quality(int quality) {
    EngineLogger.setQuality(quality);
  }

  public static void log_dia_redraw(Bitmap bitmap) {
    EngineLogger.redraw(bitmap);
  }

  public static int log_dia_init_csv() {
    return EngineLogger.initCsv();
  }

  public static String log_dia_get_csv2() {
    return EngineLogger.csv();
  }
}
