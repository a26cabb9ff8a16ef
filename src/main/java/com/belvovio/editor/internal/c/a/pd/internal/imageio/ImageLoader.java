/*
 * Two-step contract: canLoad probes a stream container, and load reads it with a palette and
 * returns an ImageSaver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public interface ImageLoader {

    boolean canLoad(StreamContainer2 streamContainer);

    ImageSaver load(StreamContainer2 streamContainer, ColorPalette3 colorPalette3);

}
