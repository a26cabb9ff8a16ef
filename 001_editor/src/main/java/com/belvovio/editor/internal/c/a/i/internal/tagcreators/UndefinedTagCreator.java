/*
 * Creates the undefined-type entry for a tag, choosing a maker-note type for one tag number and a
 * plain TiffUndefinedType for every other.
 */
package com.belvovio.editor.internal.c.a.i.internal.tagcreators;

import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.instancefactory.ITiffTagCreator;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.tifftagtypes.TiffUndefinedType;
import com.belvovio.editor.internal.c.a.i.internal.makernote.TiffMakerNoteType;

public class UndefinedTagCreator implements ITiffTagCreator {

    @Override
    public TiffDataType createInstance(int tag) {
        // 37500 is the EXIF MakerNote tag
        if ((tag & 0xFFFF) == 37500)
        {
            // Only the low 16 bits are compared, so a tag such as 0x1927C also lands here; this
            // type is built without the tag number.
            return new TiffMakerNoteType();
        }
        return new TiffUndefinedType(tag);
    }
}
