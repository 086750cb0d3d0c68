/*
 * Callback that hands loaded tones, as a varargs batch, to whatever displays them.
 */
package com.milabex.javafile;

public interface ResultLoadListner {

    void onResultLoad(RingtoneDetails... ringtones);
}
