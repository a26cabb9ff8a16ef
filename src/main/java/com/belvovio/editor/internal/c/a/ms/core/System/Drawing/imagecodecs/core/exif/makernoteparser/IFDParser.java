/*
 * Reads one TIFF directory from the very start of a maker note, with no header check. It picks
 * TiffBigEndianStream or TiffStream by the bigEndian flag. MakerNoteParser registers it first, so
 * whenever this read succeeds no other parser is tried.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.makernoteparser;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffBigEndianStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.loaders.TiffLoader;

class IFDParser implements IMakerNoteParser {
    @Override
    public boolean parse(byte[] exif, boolean bigEndian, List<TiffDataType>[] entries) {
        try {
            // The directory is appended to the caller's shared list only after readDirectoryEntry
            // returns, so a failed read leaves the list as it was.
            entries[0].addRange(Array.toGenericList((bigEndian
                    ? TiffLoader.readDirectoryEntry(new TiffBigEndianStream(new MemoryStream(exif)))
                    : TiffLoader.readDirectoryEntry(new TiffStream(new MemoryStream(exif))))));
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }
}
