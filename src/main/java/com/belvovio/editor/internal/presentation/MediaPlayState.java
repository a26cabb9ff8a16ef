/*
 * Holds an integer play state with a plain getter and setter.
 */
package com.belvovio.editor.internal.presentation;

class MediaPlayState extends FlagProperty {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }
}
