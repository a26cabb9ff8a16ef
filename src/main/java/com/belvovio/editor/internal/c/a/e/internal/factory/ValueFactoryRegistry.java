/*
 * Maps numeric data-type codes to factories, so a reader can turn a type code and a tag number
 * into an empty entry of the matching class. The table is filled once in the static initializer
 * and shared by every caller. create looks the code up and hands the tag to that factory, which
 * builds a new entry on each call. The tag types shown here return from getDataType the same code
 * they are registered under, for example 2 for StringValue and 12 for DoubleArrayValue.
 */
package com.belvovio.editor.internal.c.a.e.internal.factory;

import com.belvovio.editor.internal.c.a.e.internal.factory.impl.ByteArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.DoubleArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.FloatArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.StringValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffLongArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffRationalArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffShortArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffSignedByteArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffSignedLongArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffSignedRationalArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.TiffSignedShortArrayValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.factory.impl.UndefinedValueFactory;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class ValueFactoryRegistry {
    /**
     * One static table with one reusable factory per code; the shown factories have no fields, so
     * a single instance serves all lookups.
     */
    private static final Dictionary<Integer, ValueFactory> factories =
            new Dictionary<Integer, ValueFactory>();

    static {
        // Codes 1 through 12 are each registered once; code 7 builds a ByteArrayType, while
        // ByteArrayValue belongs to code 1.
        factories.set_Item(  2, new StringValueFactory());
        factories.set_Item(  1, new ByteArrayValueFactory());
        factories.set_Item( 12, new DoubleArrayValueFactory());
        factories.set_Item( 11, new FloatArrayValueFactory());
        factories.set_Item(  4, new TiffLongArrayValueFactory());
        factories.set_Item(  5, new TiffRationalArrayValueFactory());
        factories.set_Item(  6, new TiffSignedByteArrayValueFactory());
        factories.set_Item(  3, new TiffShortArrayValueFactory());
        factories.set_Item(  9, new TiffSignedLongArrayValueFactory());
        factories.set_Item( 10, new TiffSignedRationalArrayValueFactory());
        factories.set_Item(  8, new TiffSignedShortArrayValueFactory());
        factories.set_Item(  7, new UndefinedValueFactory ());
    }


    /**
     * Returns a new empty entry for the tag, or null when no factory is registered for the code;
     * for example, create(13, tag) gives null, so callers must handle null.
     */
    public static TiffTagEntry create( int dataType, int tag) {
        if (factories.containsKey(dataType)) {
            return factories.get_Item(dataType).createValue(tag);
        }
        return null;
    }
}
