/*
 * Builds TIFF tag objects from a field type code and a tag id. A static table, filled once when
 * the class loads, maps each of the twelve TIFF field type codes to the TagType handler for that
 * type. createTag looks the code up and passes construction to that handler.
 */
package com.belvovio.editor.internal.tiff.ifd;

import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.AsciiType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.ByteType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.DoubleType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.FloatType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.LongType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.RationalType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.SByteType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.SLongType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.SRationalType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.SShortType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.ShortType;
import com.belvovio.editor.internal.ported.imaging.runtime.internal.tagtypes.UndefinedType;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.tiff4.TiffDataType2;

public class TiffTagFactory2 {
    /**
     * Keyed by TIFF field type code, shared by all callers and written only in the static
     * initializer, so lookups need no setup first.
     */
    private static final Dictionary<Integer, TagType> tagTypes = new Dictionary<Integer, TagType>();

    static {
        tagTypes.set_Item(2, new AsciiType());
        tagTypes.set_Item(1, new ByteType());
        tagTypes.set_Item(12, new DoubleType());
        tagTypes.set_Item(11, new FloatType());
        tagTypes.set_Item(4, new LongType());
        tagTypes.set_Item(5, new RationalType());
        tagTypes.set_Item(6, new SByteType());
        tagTypes.set_Item(3, new ShortType());
        tagTypes.set_Item(9, new SLongType());
        tagTypes.set_Item(10, new SRationalType());
        tagTypes.set_Item(8, new SShortType());
        tagTypes.set_Item(7, new UndefinedType());
    }

    // Returns null for an unknown data type.
    public static TiffDataType2 createTag(int dataType, int tagId) {
        // Checking the key first sends an unknown code such as 0 or 13 to the null return instead
        // of calling get_Item with a key that is not in the table.
        if (tagTypes.containsKey(Integer.valueOf(dataType))) {
            return tagTypes.get_Item(Integer.valueOf(dataType)).createTag(tagId);
        }
        return null;
    }
}
