/*
 * Reads a length-prefixed rectangle list: a 32-bit count first, then that many rectangles through
 * RectangleListReader, both stored in one EmfPlusRectFData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectFData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders.RectangleListReader;

public class ColorReader {
    public static EmfPlusRectFData read(BinaryReader2 br) {
        EmfPlusRectFData result = new EmfPlusRectFData();
        result.setCount(br.readInt32());
        // The count must be stored before this line, because the rectangle read takes it back from
        // the result object.
        result.setRectangles(RectangleListReader.readRectangles(result.getCount(), br));
        return result;
    }
}
