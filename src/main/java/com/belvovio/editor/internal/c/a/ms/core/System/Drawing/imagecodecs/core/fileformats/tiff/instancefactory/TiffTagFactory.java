package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffAsciiCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffByteCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffDoubleCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffFloatCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffLongCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffRationalCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSByteCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSLongCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSRationalCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSShortCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffShortCreator;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffUndefinedCreator;

/**
 * Represents the factory creates instances of TiffDataType subclasses
 */
public class TiffTagFactory {
    // Dictionary of factories for creation of TiffDataType instances, keyed by TIFF data type code.
    private static final Dictionary<Integer, ITiffTagCreator> concreteCreators ;

    static{
        // Filled once when the class loads and never changed afterwards, so every lookup sees the
        // same twelve entries. Each creator object is shared by all calls, which works only
        // because creators keep no state and build a new object per call.
        concreteCreators = new Dictionary<Integer, ITiffTagCreator>();
        // Keys are the TIFF field type codes 1 through 12. Entry order does not matter, but each
        // code must map to exactly one creator.
        concreteCreators.set_Item(2, new TiffAsciiCreator());
        concreteCreators.set_Item(1, new TiffByteCreator());
        concreteCreators.set_Item(12, new TiffDoubleCreator());
        concreteCreators.set_Item(11, new TiffFloatCreator());
        concreteCreators.set_Item(4, new TiffLongCreator());
        concreteCreators.set_Item(5, new TiffRationalCreator());
        // The signed variants use codes 6 (SByte), 8 (SShort), 9 (SLong) and 10 (SRational). Code
        // 7 is Undefined.
        concreteCreators.set_Item(6, new TiffSByteCreator());
        concreteCreators.set_Item(3, new TiffShortCreator());
        concreteCreators.set_Item(9, new TiffSLongCreator());
        concreteCreators.set_Item(10, new TiffSRationalCreator());
        concreteCreators.set_Item(8, new TiffSShortCreator());
        concreteCreators.set_Item(7, new TiffUndefinedCreator());
    }

    /**
     * Creates a new instance of TiffDataType subclass
     *
     * @param dataType The value of TIFF data type of data in Tag.
     * @param count The count of items in data type.
     * @return A new instance of TiffDataType subclass
     */
    public static TiffDataType createInstance(int dataType, int count) {
        // Codes outside 1..12, such as 0, a negative value or 13 and above, return null rather
        // than throwing, so callers must check for null. The count is passed on unchanged, with no
        // range check here.
        if (concreteCreators.containsKey(dataType) ) {
            // Create new instance of TiffDataType subclass.
            return concreteCreators.get_Item(dataType).createInstance(count);
        }

        // If data type is unsupported return null.
        return null;
    }
}
