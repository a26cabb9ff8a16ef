/*
 * Kind-2 brush backed by raw image bytes that are decoded into an ImageBase only when first
 * requested. Construction stores the bytes, installs a fresh Matrix2 shading and sets the given
 * index, and the transform starts as a copy of the empty rectangle.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;

public class ImageBrush extends StyledBrush {

    protected ImageBase imageStream;
    private Color2[] colorTable;
    private byte[] imageData;
    /**
     * Starts at -Float.MAX_VALUE, the lowest finite float, until setLowerBound changes it.
     */
    private float lowerBound = -3.4028235E38F;
    private RectangleF2 transform = RectangleF2.empty.copyRect();

    public ImageBrush(byte[] imageData) {
        this(imageData, 0);
    }

    public ImageBrush(byte[] imageData, int index) {
        super(2);
        setImageData(imageData);
        setShading(new Matrix2());

        setIndex(index);
    }

    public final byte[] getImageData() {
        return imageData;
    }

    public final void setImageData(byte[] value) {
        imageData = value;
    }

    public final float getLowerBound() {
        return lowerBound;
    }

    public final void setLowerBound(float value) {
        lowerBound = value;
    }

    public final Color2[] getColorTable() {
        return colorTable;
    }

    public final RectangleF2 getTransform() {
        return transform;
    }

    public ImageBase getImageStream() {
        // The first call wraps the current image bytes in a MemoryStream2 and caches the result,
        // so a later setImageData does not change a stream that is already loaded.
        if (imageStream == null) {
            imageStream = ImageBase.loadStream(new MemoryStream2(getImageData()));
        }
        return imageStream;
    }

}
