/*
 * Turns a text frame that has already been laid out into one outline guide per glyph. The
 * constructor requires the frame's character bounds and line paths. buildPaths then walks
 * paragraphs and their runs in order. Each paragraph whose body property is a TextNode consumes
 * one entry of those parallel arrays, and so does each non-whitespace character or tab. Each
 * consumed path is flattened and wrapped in a Guide, and its character rectangle is stored beside
 * it, so getPaths and getPathRects stay index-aligned.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

class Block extends ShapeGroup {
    /**
     * paths and pathRects grow in lockstep, so entry i of pathRects wraps entry i of paths.
     */
    private List<Guide> paths;
    private List<PathBounds> pathRects;
    private final ShapeContext context;
    private final TextFrame textBody;
    private final ShapeFormat formatOptions;

    public Block(TextFrame textBody, ShapeContext context, ShapeFormat formatOptions) {
        // Both arrays are read through one shared counter in buildPaths. They must each hold an
        // entry for every guide that gets built, in the same order.
        if (textBody.getCharBounds() == null || textBody.getLines() == null) {
            throw new ArgumentException("TextBody must contain predefined paths and coordinates");
        }

        this.textBody = textBody;
        this.context = context;
        this.formatOptions = formatOptions;
        this.paths = new List<Guide>();
        this.pathRects = new List<PathBounds>();

        this.buildPaths();
    }

    public final Guide[] getPaths() {
        return this.paths.toArray(new Guide[0]);
    }

    public final PathBounds[] getPathRects() {
        return this.pathRects.toArray(new PathBounds[0]);
    }

    /**
     * Returns the union of all rectangles. For example, (0,0)-(10,20) and (5,-5)-(30,10) give left
     * 0, top -5, right 30 and bottom 20. An empty array returns a default RectangleD instead of
     * the sentinel values.
     */
    private RectangleD computeBounds(RectangleF[] rects) {
        if (rects.length == 0) {
            return new RectangleD();
        }

        // The sentinels start inverted, so the first rectangle replaces every one of them.
        double minLeft = Double.MAX_VALUE;
        double maxRight = -Double.MAX_VALUE;
        double minTop = Double.MAX_VALUE;
        double maxBottom = -Double.MAX_VALUE;
        for (RectangleF rect : rects) {
            minLeft = MathHelper.min(minLeft, rect.getLeft());
            maxRight = MathHelper.max(maxRight, rect.getRight());
            minTop = MathHelper.min(minTop, rect.getTop());
            maxBottom = MathHelper.max(maxBottom, rect.getBottom());
        }

        // Edges are passed in left, top, right, bottom order, matching the PathBounds rectangles
        // built in buildPaths.
        return new RectangleD(minLeft, minTop, maxRight, maxBottom);
    }

    private void buildPaths() {
        // This is the magnification used while flattening, and only the warped-geometry branch
        // below can lower it. pathIndex is the shared cursor into rects and lines.
        double scale = 4;
        int pathIndex = 0;
        RectangleF[] rects = this.textBody.getCharBounds();
        PathBuilder[] lines = this.textBody.getLines();
        if (TypeHelper.isInstance2(this.textBody.getProperties().getGeometry(), ShapeGeometryBase2.class)
                || TypeHelper.isInstance2(this.textBody.getProperties().getGeometry(), ColumnLayoutBase.class)) {
            RectangleD rect = this.computeBounds(rects).copy();
            // For a 200x100 frame and 400x100 text bounds, the ratios are 0.5 and 1. The larger is
            // 1, so scale becomes min(4, 2) = 2. Small text inside a large frame stays capped at
            // 4.
            double size = MathHelper.max(
                        this.context.getSize().getWidth() / rect.getWidth(),
                        this.context.getSize().getHeight() / rect.getHeight());
            scale = MathHelper.min(scale, 2 * size);
        }

        // The traversal order must match the order in which the layout filled rects and lines,
        // because entries are taken strictly by position.
        for (Paragraph2 paragraph : this.textBody.getParagraphs()) {
            TextNode newLine = TypeHelper.asType(paragraph.getBodyProperties().getProperty(), TextNode.class);
            if (newLine != null) {
                PathBuilder path = lines[pathIndex];
                RectangleF chars_rect = rects[pathIndex].copyRect();
                // flatten at a larger scale, then scale back
                path.setScale(scale, scale, false);
                path.transform();
                path.flatten();
                path.setScale(1 / scale, 1 / scale, false);
                path.transform();
                // A paragraph-level guide gets a fresh ShapeFormat, while character guides below
                // take their run's format.
                Guide new_guide = new Guide(ShapeLayout.buildPath(path), new ShapeFormat());

                this.paths.addItem(new_guide);
                this.pathRects.addItem(new PathBounds(
                    new_guide,
                    new RectangleD(chars_rect.getLeft(), chars_rect.getTop(),
                        chars_rect.getRight(), chars_rect.getBottom())
                ));
                pathIndex++;
            }

            for (Property run : paragraph.getRuns()) {
                TextValue text = TypeHelper.asType(run, TextValue.class);
                if (text != null) {
                    for (int i = 0; i < text.getText().length(); i++) {
                        // Whitespace other than a tab consumes no entry and produces no guide, so
                        // spaces do not advance pathIndex. A tab does consume one.
                        if (CharHelper.isWhiteSpace(text.getText().charAt(i)) && text.getText().charAt(i) != '\t') {
                            continue;
                        }

                        PathBuilder path = lines[pathIndex];
                        RectangleF chars_rect = rects[pathIndex].copyRect();
                        path.setScale(scale, scale, false);
                        path.transform();
                        path.flatten();
                        path.setScale(1 / scale, 1 / scale, false);
                        path.transform();
                        Guide new_guide = new Guide(ShapeLayout.buildPath(path), run.getFormat());

                        this.paths.addItem(new_guide);
                        this.pathRects.addItem(new PathBounds(
                            new_guide,
                            new RectangleD(chars_rect.getLeft(), chars_rect.getTop(),
                                chars_rect.getRight(), chars_rect.getBottom())
                        ));
                        pathIndex++;
                    }
                }
            }
        }
    }
    
    /**
     * Reports the size of the shape context rather than the text bounds.
     */
    @Override
    public PointF2 getSize() {
        return this.context.getSize();
    }
}
