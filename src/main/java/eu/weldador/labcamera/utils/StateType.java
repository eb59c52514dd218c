package eu.weldador.labcamera.utils;

/**
 * States of a module. None holds until the first ModuleActivity.setState.
 */
public enum StateType {
    None,
    Begin,
    Webcam,
    Video,
    Image,
    WebcamProcessing,
    WebcamProcessed,
    VideoProcessing,
    VideoProcessed,
    VideoRecording,
    VideoRecorded
}
