/*
 * Builds a Filter from the stream using counts held by a TextStyle read earlier. It first reads a
 * float array sized by the style's float count, then as many key/value pairs as its pair count. A
 * count of zero or less skips that part and leaves its setter uncalled, so the Filter keeps its
 * default for it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Filter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.KeyValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.BinaryArrayReader;

class FilterReader {
    /**
     * Supplies the float and pair counts, so it must already hold them when read is called.
     */
    private final TextStyle textStyle;

    public FilterReader(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public final Filter read(BinaryReader2 reader) {
        Filter filter = new Filter();
        if (textStyle.getFloatCount() > 0) {
            filter.setValues(BinaryArrayReader.readFloatArray(textStyle.getFloatCount(), reader));
        }

        if (textStyle.getPairCount() > 0) {
            KeyValue[] numArray = new KeyValue[textStyle.getPairCount()];
            // Pairs are read one after another with KeyValueReader, each as two readInt32 calls:
            // key, then value.
            for (int i = 0; i < numArray.length; i++) {
                numArray[i] = KeyValueReader.read(reader);
            }

            filter.setPairs(numArray);
        }

        return filter;
    }
}
