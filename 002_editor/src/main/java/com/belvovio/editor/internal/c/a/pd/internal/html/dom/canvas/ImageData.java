/*
 * Copies a rectangular region of a bitmap into a canvas-style pixel buffer of four bytes per pixel
 * in R, G, B, A order, or wraps bytes the caller supplies. The bitmap constructor first resolves
 * the region, then locks those pixels, copies the locked rows through the stride into a temporary
 * array, unlocks, and reorders each pixel into the output. Width, height and data are set only
 * inside the constructors through private setters, so after construction the object is read only
 * through its getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.html.Uint8ClampedArray;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DOMNameAttribute(name = "ImageData")
@DOMObjectAttribute
@ApiType
@DocReference(docId = "T:Aspose.Html.Dom.Canvas.ImageData")
public class ImageData extends DOMObject implements IImageData {


    /**
     * Row-major pixel bytes, four per pixel; stays null when the bitmap constructor returns before
     * reading pixels.
     */
    private Uint8ClampedArray data;

    private long height;

    private long width;

    @Override
    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Data")
    public final Uint8ClampedArray getData() {
        return data;
    }

    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Data")
    private void setData(Uint8ClampedArray value) {
        data = value;
    }

    @Override
    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Height")
    public final long getHeight() {
        return height;
    }

    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Height")
    private void setHeight(long value) {
        height = value;
    }

    @Override
    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Width")
    public final long getWidth() {
        return width;
    }

    @ApiOverride()
    @ApiMember()
    @DocReference(docId = "P:Aspose.Html.Dom.Canvas.ImageData.Width")
    private void setWidth(long value) {
        width = value;
    }

    /**
     * An empty rect holder means the whole bitmap; otherwise the given region is used, trimmed to
     * the bitmap when it overhangs.
     */
    @ApiMember()
    @DocReference(docId = "M:Aspose.Html.Dom.Canvas.ImageData.#ctor(Bitmap,Rectangle?)")
    public ImageData(Bitmap bitmap, DefaultHolder<Rectangle2> rect) {
        // A region whose left and top lie inside the bitmap is kept or trimmed; any other region
        // ends construction with width and height left at zero.
        if (!rect.hasValue()) {
            rect = new DefaultHolder<Rectangle2>(Rectangle2.class, new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        } else if (rect.getValue().getLeft() < bitmap.getWidth() && rect.getValue().getTop() < bitmap.getHeight()) {
            // Clip the region to the bitmap bounds
            if (rect.getValue().getRight() > bitmap.getWidth() || rect.getValue().getBottom() > bitmap.getHeight()) {
                // Trimmed width and height run to the bitmap edges: in a 100x80 bitmap, region
                // (90,70,20,20) has right 110 and bottom 90, so it becomes (90,70,10,10).
                rect = new DefaultHolder<Rectangle2>(Rectangle2.class, new Rectangle2(rect.getValue().getLeft(), rect.getValue().getTop(), bitmap.getWidth() - rect.getValue().getLeft(), bitmap.getHeight() - rect.getValue().getTop()));
            }
        } else {
            return;
        }

        // Locks only the resolved region, in the bitmap's own pixel format, so stride and scan
        // pointer below refer to that region.
        BitmapData bitmapData = bitmap.lockBits(new Rectangle2(rect.getValue().getX(), rect.getValue().getY(), rect.getValue().getWidth(), rect.getValue().getHeight()), 3, bitmap.getPixelFormat());

        // Set ImageData properties
        setWidth(TypeHelper.convertToLong(bitmapData.getWidth(), 9));
        // Dimensions are read from the locked data, so they reflect any trimming done above.
        setHeight(TypeHelper.convertToLong(bitmapData.getHeight(), 9));
        // Holds the locked rows unchanged; each row takes stride bytes, which can exceed four
        // times the width.
        byte[] rgbValues = new byte[bitmapData.getStride() * (int) getHeight()];
        // The output is packed with no row padding, so it holds exactly 4*width*height bytes.
        byte[] data_obj = new byte[4 * (int) getWidth() * (int) getHeight()]; // R G B A

        // The copy has to happen before unlockBits, while the scan pointer still refers to locked
        // pixels.
        Marshal.copy(bitmapData.getScan0(), rgbValues, 0, bitmapData.getStride() * (int) getHeight());

        // Unlock the pixels
        bitmap.unlockBits(bitmapData);

        // Manipulate the data
        for (int x = 0; x < rect.getValue().getWidth(); x++) {
            for (int y = 0; y < rect.getValue().getHeight(); y++) {
                // The source is read as B, G, R, A, so bytes 0 and 2 swap. With width 3 and stride
                // 16, pixel (1,2) lands at 1*4+2*4*3=28 and is read from 1*4+2*16=36, with R taken
                // from byte 38.
                data_obj[x * 4 + y * 4 * (int) getWidth()] = rgbValues[x * 4 + y * bitmapData.getStride() + 2];     // R
                data_obj[x * 4 + y * 4 * (int) getWidth() + 1] = rgbValues[x * 4 + y * bitmapData.getStride() + 1]; // G
                data_obj[x * 4 + y * 4 * (int) getWidth() + 2] = rgbValues[x * 4 + y * bitmapData.getStride()]; // B
                data_obj[x * 4 + y * 4 * (int) getWidth() + 3] = rgbValues[x * 4 + y * bitmapData.getStride() + 3]; // A
            }
        }

        // Set data property
        setData(new Uint8ClampedArray(new ArrayBuffer(data_obj)));
    }

    /**
     * Callers must pass exactly 4*width*height bytes in R, G, B, A order; this constructor checks
     * neither length nor layout.
     */
    @ApiMember()
    @DocReference(docId = "M:Aspose.Html.Dom.Canvas.ImageData.#ctor(ulong,ulong,byte[])")
    public ImageData(long width, long height, byte[] data_obj) {
        setWidth(width);
        setHeight(height);
        setData(new Uint8ClampedArray(new ArrayBuffer(data_obj)));
    }
}
