/*
 * Holds a pointer to a native object built from a product and an edition number. It forwards four
 * string setters and two licence checks to wrJNI, passing the pointer along with this. The int
 * results come back as the native side gives them, and the Java side does not interpret them.
 */
package com.dorvatra.nat;

/**
 * Client of the online licence server.
 */
public class CurlNetworkLicense {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native object; the public constructor passes true.
   */
  protected CurlNetworkLicense(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CurlNetworkLicense obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Only the first call acts, since it sets swigCPtr to 0; finalize after an explicit delete does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_CurlNetworkLicense(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CurlNetworkLicense(int product, int edition) {
    this(wrJNI.new_CurlNetworkLicense(product, edition), true);
  }

  public void set_lictext_pathprefix(String prefix) {
    wrJNI.CurlNetworkLicense_set_lictext_pathprefix(swigCPtr, this, prefix);
  }

  public void set_unique_id(String id) {
    wrJNI.CurlNetworkLicense_set_unique_id(swigCPtr, this, id);
  }

  public void set_user_id(String id) {
    wrJNI.CurlNetworkLicense_set_user_id(swigCPtr, this, id);
  }

  public void set_metric_info(String info) {
    wrJNI.CurlNetworkLicense_set_metric_info(swigCPtr, this, info);
  }

  public int domain_based_license() {
    return wrJNI.CurlNetworkLicense_domain_based_license(swigCPtr, this);
  }

  public int key_based_license(String key) {
    return wrJNI.CurlNetworkLicense_key_based_license(swigCPtr, this, key);
  }
}
