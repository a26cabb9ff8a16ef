/*
 * Abstract drawing surface for an Image2. Subclasses fill rectangles and paths with Brush2
 * objects, stroke paths with Path2 pens, draw images, and keep clip region, transform, flag and
 * opacity state. create obtains the concrete renderer from the image itself, so each Image2 type
 * decides its own renderer, as RectangleWrapper does by returning a GraphicsWrapper.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class ShapeRenderer2 implements IDisposable {

    /// <summary>
    /// Возвращает рендерер для указанного изображения.
    /// </summary>
    /// <param name="image">Изображение, для которого создаётся рендерер.</param>
    public static ShapeRenderer2 create(Image2 image) {
        // A null image fails at once with ArgumentNullException instead of reaching getGraphics.
        if (image == null) {
            throw new ArgumentNullException();
        }

        return image.getGraphics();
    }

    public abstract void fillBounds(Brush2 brush, RectangleF2 bounds);

    public abstract void setStyle(ClipRegion color);

    public abstract void drawPath(Path2 pen, GraphicsPath2 points);

    public abstract void fillShape(Brush2 brush, GraphicsPath2 region);

    public abstract ClipRegion getStyle();

    public abstract void drawRect(RectangleF2 path, int mode);

    public abstract void applyStyle(ClipRegion state, int mode);

    public abstract int getFlags();

    public abstract void setFlags(int feature);

    public abstract void setOpacity(int value);

    public abstract Matrix2 getColor();

    public abstract void setColor(Matrix2 color);

    public abstract void drawImage(Image2 image, Rectangle2 bounds, float left, float top, float width, float height, int mode, ClipState clip);

}
