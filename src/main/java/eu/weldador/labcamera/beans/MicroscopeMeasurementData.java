package eu.weldador.labcamera.beans;

/**
 * One microscope measurement in the list: the engine's value text and the user's name for it.
 */
public class MicroscopeMeasurementData {
    public String mName;
    public String mValue;
}
