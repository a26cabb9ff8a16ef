/*
 * Lays out and paints a math paragraph layout as one layout item. The constructor scales a fixed
 * offset and indent by dpi over 96. draw runs the layout with them and passes the cached bounds to
 * applyOffset. drawShape paints the laid-out content either through an intermediate bitmap for
 * slide shape renderers or straight onto the target's graphics.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ShapeDrawer extends LayoutItem {
    /**
     * Level passed to each layout call.
     */
    private int level;

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final MathParagraphLayout renderContext;

    private float indent;
    private FloatRect offset = new FloatRect();

    public ShapeDrawer(MathParagraphLayout renderContext, int level, boolean firstIndent) {
        this.renderContext = renderContext;
        this.level = level;

        // Scale factor relative to 96 dpi; at 192 dpi it is 2, giving an offset of 180 and an
        // indent of 28.
        float imageSize = this.renderContext.itemFactory.dpi / 96.0f;
        offset = new FloatRect(imageSize * 90.0f, 0);
        indent = imageSize * 14.0f;

        // For the first indent or a compact factory, the indent drops to 0, or to 16 scaled units
        // when any item or descendant is a MatrixLayoutBox.
        if (firstIndent || this.renderContext.itemFactory.isCompact()) {
            indent = 0;
            if (hasTextEffect(new ReadOnlyCollection<MathNode>(new List<MathNode>(ArrayHelper2.
                    asList(renderContext.items))))) {
                indent = 16.0f * imageSize;
            }
        }
    }

    /**
     * Depth-first search that checks a node's children before the node itself and returns on the
     * first MatrixLayoutBox. An empty collection yields false, and a disposable iterator is
     * disposed on every exit.
     */
    private boolean hasTextEffect(ReadOnlyCollection<MathNode> collection) {
        Iterator iterator = collection.iterator();
        try {
            while (iterator.hasNext()) {
                MathNode paragraph = (MathNode) iterator.next();
                if (hasTextEffect(paragraph.childrenView)) {
                    return true;
                }

                if (TypeHelper.isInstance2(paragraph, MatrixLayoutBox.class)) {
                    return true;
                }
            }
            return false;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public void draw(PointF3 size, boolean rightToLeft, float loc) {
        renderContext.layout(size.copy(), level, offset.copy(), indent);
        ShapeStyle2 cachedBounds = renderContext.getCachedBounds().copy();

        // The cached bounds' opacity and fill colors are repacked into a Vector33 as x, y and
        // offset for applyOffset.
        OffsetF colors = new OffsetF(cachedBounds.fill.fillColor, cachedBounds.fill.lineColor);

        Vector33 mathResult = new Vector33();
        mathResult.x = cachedBounds.opacity;
        mathResult.y = colors.x;
        mathResult.offset = colors.y;

        applyOffset(mathResult);
    }

    @Override
    public void drawShape(RenderContext3 shapeRenderContext) {
        TransformablePaint formulaCodeColor = renderContext.itemFactory.factoryMethod.invoke(null);
        if (TypeHelper.isInstance2(shapeRenderContext,SlideShapeRenderer.class)) {
            ShapeStyle2 cachedBounds = renderContext.getCachedBounds().copy();
            // Bitmap dimensions are the rounded bounds values; if either is zero or less, nothing
            // is drawn.
            int WidthValue = TypeHelper.toInt(MathHelper.
                    round(cachedBounds.opacity), 14);
            int HeightValue = TypeHelper.toInt(MathHelper.round(cachedBounds.fill.
                    getOpacity()), 14);
            if (WidthValue <= 0 || HeightValue <= 0) {
                return;
            }
            RasterBitmap bitmap = new RasterBitmap(WidthValue, HeightValue);
            try {
                RenderContext2 RContext = RenderContext2.forImage(bitmap);
                try {
                    RContext.setFlags(6);
                    RContext.setIndex(4);
                    RContext.setCount(2);
                    
                    ColorPair colors = new ColorPair();
                    colors.fillColor = RContext;
                    colors.lineColor = formulaCodeColor;
                    // Drawing at the negated layout position shifts the content so it starts at
                    // the bitmap's origin.
                    renderContext.draw(colors.copy(), PointF3.negate(renderContext.getPosition()).copy());
                } finally {
                    if (RContext != null) {
                        RContext.dispose();
                    }
                }

                // The bitmap is placed at getSize plus the layout position, truncated to ints,
                // after the image context has been disposed. The bitmap is disposed even if
                // drawing fails.
                PointF3 size = PointF3.add(getSize(), renderContext.getPosition()).copy();
                shapeRenderContext.drawBitmap(bitmap, TypeHelper.toInt(size.x, 13),
                        TypeHelper.toInt(size.y, 13));
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }

        } else {
            // Other renderers draw directly on their graphics at getSize, with no bitmap.
            ColorPair colors = new ColorPair();
            colors.fillColor = shapeRenderContext.getGraphics();
            colors.lineColor = formulaCodeColor;
            PointF3 size = getSize().copy();
            renderContext.draw(colors.copy(), size.copy());
        }
    }
}
