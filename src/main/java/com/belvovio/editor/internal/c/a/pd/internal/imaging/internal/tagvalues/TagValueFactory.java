/*
 * Maps each TIFF field type code to a factory that builds the matching tag value object. The table
 * is filled once in the static initializer and only read afterwards. createValue looks up the type
 * code and passes the tag number to that code's factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.AsciiTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.ByteTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.DoubleTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.FloatTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.IntTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.LongTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.RationalTagFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.SByteTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.SLongTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.SRationalTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.SShortTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.UndefinedTagType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class TagValueFactory {

    // keyed by TIFF data type code
    private final static Dictionary2<Integer, TagFactory> factories;

    // Static Constructor
    static {
        // Codes 1 to 12 are registered, one factory each; any other code has no entry.
        factories = new Dictionary2<>();
        // Code 2 is the ASCII type, the same code AsciiTagValue.getType returns.
        factories.set_Item(2, new AsciiTagType());
        factories.set_Item(1, new ByteTagFactory());
        factories.set_Item(12, new DoubleTagType());
        factories.set_Item(11, new FloatTagType());
        factories.set_Item(4, new LongTagFactory());
        factories.set_Item(5, new RationalTagFactory());
        factories.set_Item(6, new SByteTagType());
        factories.set_Item(3, new IntTagFactory());
        factories.set_Item(9, new SLongTagType());
        factories.set_Item(10, new SRationalTagType());
        factories.set_Item(8, new SShortTagType());
        // Code 7 matches the type ByteArrayTagValue.getType returns.
        factories.set_Item(7, new UndefinedTagType());

    }

    // Methods 
    public static TiffDataType2 createValue(int type, int tag) {
        // Unknown type codes return null rather than throwing, so callers must check the result;
        // type 13, for example, yields null.
        if (factories.containsKey(type))
            return factories.get_Item(type).create(tag);
        return null;
    }
}
