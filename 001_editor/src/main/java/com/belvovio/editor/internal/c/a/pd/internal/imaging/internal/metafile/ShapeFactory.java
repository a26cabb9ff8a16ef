/*
 * Turns a BitmapShape's pixel data into a drawable CanvasElement. The path is recorded once into a
 * fixed 21600 x 21600 space and cached by a hash of the data. Each call wraps that cached path in
 * a new element. If a palette is set, the element is clipped to the palette's crop of that space,
 * and the clipped area is mapped onto the shape's matrix offset and clip size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;

public class ShapeFactory {
    /**
     * Maps each data hash to its recorded path. This class only adds entries, so identical pixel
     * data reuses one path for the factory's lifetime.
     */
    private final AttributeMap cache = new AttributeMap();

    public CanvasElement buildPath(BitmapShape shape, RenderOptions options) {
        // Built paths are cached by data hash, in a 21600 x 21600 coordinate space
        int hash = MarginInsets.computeHash(shape.getPixelData(), null);
        CanvasElement path = (CanvasElement) this.cache.get(hash);
        if (path == null) {
            path = MetafileRecorder.create(new Metafile(shape.getPixelData()), new SizeF2(21600.0f, 21600.0f), options);
            this.cache.put(hash, path);
        }
        // A fresh wrapper on each call lets every shape carry its own clip and transform while
        // sharing the cached child path.
        CanvasElement element = new CanvasElement();
        element.addChild(path);
        RectangleF2 clip = new RectangleF2(0.0f, 0.0f, 21600.0f, 21600.0f);
        if (!MarginInsets.isNullOrZero(shape.getPalette())) {
            shape.getPalette().cropRectangle(clip).CloneTo(clip);
            element.setClip(PathShape.fromRectangle(clip));
        }
        Matrix2 matrix2 = new Matrix2();
        element.setTransform(matrix2);
        matrix2.translate(shape.getMatrix().getX(), shape.getMatrix().getY(), 0);
        // The scale maps the clip rectangle onto the shape's clip size. For example, a full
        // 21600-wide clip and a shape clip 216 wide give 216 / 21600 = 0.01.
        matrix2.scale(shape.getClip().getWidth() / clip.getWidth(), shape.getClip().getHeight() / clip.getHeight(), 0);
        matrix2.translate(-clip.getX(), -clip.getY(), 0);
        element.setTransform(shape.getOwner());
        return element;
    }
}
