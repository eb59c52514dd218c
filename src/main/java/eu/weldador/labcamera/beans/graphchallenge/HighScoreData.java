package eu.weldador.labcamera.beans.graphchallenge;

/**
 * A player's name and score, in the high-score and history lists.
 */
public class HighScoreData {
    public String mPlayerName;
    public int mScore;
}
