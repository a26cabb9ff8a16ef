/*
 * Contract for maker-note readers: parse fills entries[0], the caller's shared list, and returns
 * false so that MakerNoteParser tries the next reader.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;

interface IMakerNoteParser {
    boolean parse(byte[] exif, boolean bigEndian, List<TiffDataType>[] entries);
}
