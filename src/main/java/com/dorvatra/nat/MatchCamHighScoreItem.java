/*
 * Wrapper of one native score entry whose name and int score are read through wrJNI. It has no
 * public constructor, so in this document it comes only from MatchCamHighScores.get, which marks
 * it as owning.
 */
package com.dorvatra.nat;

/**
 * One score: the player's name and the points.
 */
public class MatchCamHighScoreItem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected MatchCamHighScoreItem(long cPtr, boolean cMemoryOwn) {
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
        wrJNI.delete_MatchCamHighScoreItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getName() {
    return wrJNI.MatchCamHighScoreItem_getName(swigCPtr, this);
  }

  public int getScore() {
    return wrJNI.MatchCamHighScoreItem_getScore(swigCPtr, this);
  }
}
