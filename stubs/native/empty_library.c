/*
 * Stand-in for the engine's native libraries (libwtk, libwtk_texts and the 24 libraries under them:
 * cairo, pango, glib, ffmpeg, curl ...), which can't be had. The build compiles this file once per
 * name that CustomWrap.loadLibraries loads, so that System.loadLibrary finds each of them; the work
 * itself is done by the Java stand-ins in stubs/ (wrJNI, wr_txJNI).
 */
