/*
 * Lifecycle states a camera engine can be in; WebCamBasic starts at CAMERA_CLOSED.
 */
package com.dorvatra.media;

public enum CamModesEnum {
    CAMERA_PAUSED, CAMERA_CLOSED, CAMERA_STARTING, CAMERA_OPENED, CAMERA_RUNNING
}
