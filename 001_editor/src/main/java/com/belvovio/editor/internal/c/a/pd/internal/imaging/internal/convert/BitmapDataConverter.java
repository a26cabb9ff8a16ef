/*
 * Turns a bitmap resource into a RasterImage4 by checking its runtime type. A StreamObject goes to
 * convertUnsupportedBitmap. A ByteArrayHolder has its bytes wrapped in an in-memory stream and
 * decoded by RasterImage2.load. Any other value ends in NotImplementedException. The class holds
 * no state and has only a private constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.pdf.model.AbstractResource;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;
import com.belvovio.editor.internal.pdf.model.StreamObject;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class BitmapDataConverter {

    private BitmapDataConverter() {
    }

    /**
     * StreamObject is tested before ByteArrayHolder, so an object matching both takes the first
     * branch. A null argument fails both asType checks and reaches the throw, whose message then
     * ends in the text "null" instead of a type name.
     */
    public static RasterImage4 convertBitmapData(AbstractResource data) {
        StreamObject unsupportedBitmap = (StreamObject) TypeHelper.asType(data, StreamObject.class);
        if (unsupportedBitmap != null) {
            return convertUnsupportedBitmap(unsupportedBitmap);
        }

        ByteArrayHolder bitmapBuffer = (ByteArrayHolder) TypeHelper.asType(data, ByteArrayHolder.class);
        if (bitmapBuffer != null) {
            return convertBitmap(bitmapBuffer);
        }

        throw new NotImplementedException(StringUtils.concat("Unknown BitmapData type: ", data != null ? TypeResolver.getTypeOf(data).getName() : "null"));
    }

    private static RasterImage4 convertUnsupportedBitmap(StreamObject data) {
        throw new NotImplementedException();
    }

    private static RasterImage4 convertBitmap(ByteArrayHolder data) {
        // The cast expects RasterImage2.load to return a RasterImage4 for these bytes; any other
        // result type raises ClassCastException here.
        return (RasterImage4) RasterImage2.load(new MemoryStream2(data.getBytes()));
    }
}
