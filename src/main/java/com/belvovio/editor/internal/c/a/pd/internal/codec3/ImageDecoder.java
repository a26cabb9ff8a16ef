/*
 * Decodes a SubStream into an ImageBase using ColorSettings; PngDecoder is one implementation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;

public interface ImageDecoder {
    ImageBase decode(SubStream stream, ColorSettings colorSettings);
}
