package com.belvovio.editor.internal.presentation;

/**
 * A sound embedded in a presentation (a transition or hyperlink sound, or an audio frame's
 * media): the bytes of its data.
 */
public interface IAudio {
    byte[] getBinaryData();
}
