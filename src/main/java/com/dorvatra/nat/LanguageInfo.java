/*
 * Wraps a native language entry and reads its culture name and Windows three-letter name through
 * wrJNI. AvailableLanguages returns an owning LanguageInfoCollection, whose get hands out
 * non-owning LanguageInfo views.
 */
package com.dorvatra.nat;

/**
 * A culture known to the engine, with its Windows three-letter language name.
 */
public class LanguageInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LanguageInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LanguageInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_LanguageInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The collection is marked as owning, so its delete or finalize frees the native list; the
   * entries it hands out free nothing themselves.
   */
  public static LanguageInfoCollection AvailableLanguages() {
    return new LanguageInfoCollection(wrJNI.LanguageInfo_AvailableLanguages(), true);
  }

  public String CultureName() {
    return wrJNI.LanguageInfo_CultureName(swigCPtr, this);
  }

  public String ThreeLetterWindowsLanguageName() {
    return wrJNI.LanguageInfo_ThreeLetterWindowsLanguageName(swigCPtr, this);
  }
}
