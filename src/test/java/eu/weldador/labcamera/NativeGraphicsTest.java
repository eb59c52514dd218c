package eu.weldador.labcamera;

/**
 * JUnit category of the tests that decode files under Robolectric's native graphics; the pom runs
 * them in a JVM of their own, with java.io opened.
 */
public interface NativeGraphicsTest {
}
