/*
 * Wrapper of a native score list with size, isEmpty and indexed get; MatchCam.history and
 * MatchCam.highscores create it as owning.
 */
package com.dorvatra.nat;

/**
 * A list of scores, best first for a curve's high scores, newest first for the history.
 */
public class MatchCamHighScores {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MatchCamHighScores(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        wrJNI.delete_MatchCamHighScores(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return wrJNI.MatchCamHighScores_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return wrJNI.MatchCamHighScores_isEmpty(swigCPtr, this);
  }

  /**
   * Each call wraps the entry with cMemoryOwn true, so the returned item's delete or finalize
   * calls wrJNI.delete_MatchCamHighScoreItem on its pointer.
   */
  public MatchCamHighScoreItem get(int i) {
    return new MatchCamHighScoreItem(wrJNI.MatchCamHighScores_get(swigCPtr, this, i), true);
  }
}
