/*
 * Builds a RawBitmap decoder; the flag tells the factory whether the input is animated.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.imaging3.RawBitmap;

public interface DecoderFactory {
    RawBitmap createDecoder(boolean animated);
}
