/*
 * Turns laid-out text in a TextFrame into a list of Guide objects, each holding polygon segments
 * built from a glyph path. The constructor derives the inner bounds from the frame minus the text
 * insets and then runs layoutItems, so the list is complete once the object exists. When the frame
 * has lines, guides come straight from TextBodyGeometry; otherwise a TextBlockLayout is walked
 * paragraph by stack by run by glyph outline. When a WordArt preset is set, applyLayout replaces
 * the whole list with the preset's output.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

final class ShapeLayout {
    private final List<Guide> items;
    private final double margin;
    private final TextFrame context;
    private final ShapeContext bounds;
    private final ShapeContext frame;

    public ShapeLayout(TextFrame context, ShapeContext frame, double margin) {
        this.context = context;
        this.frame = frame;
        // Example: a frame at (10, 20) sized 100 by 50 with insets left 5, right 5, top 2 and
        // bottom 3 gives bounds at (15, 22) sized 90 by 45.
        this.bounds = new ShapeContext(
                new DoublePoint(this.frame.getLocation().getX() + this.context.getProperties().getLeftInset(), this.frame.getLocation().getY() + this.context.getProperties().getTopInset()),
                new DoubleSize(this.frame.getSize().getWidth() - this.context.getProperties().getLeftInset() - this.context.getProperties().getRightInset(), this.frame.getSize().getHeight() - this.context.getProperties().getTopInset() - this.context.getProperties().getBottomInset()));
        this.margin = margin;
        this.items = new List<Guide>();
        this.layoutItems();
    }

    public final Guide[] getItems() {
        return this.items.toArray(new Guide[0]);
    }

    private void collectChildItems(double x, double y, NumberingBase numbering) {
        GeometryBase[] lines;
        // Offsets add up over three levels: the stack's x and y, then the numbering's position,
        // then each line's position. Every line must be a TextRun and every glyph a GlyphOutline,
        // or the casts fail.
        int lineCount = (lines = numbering.getChildren()).length;

        for(int i = 0; i < lineCount; ++i) {
            TextRun line = (TextRun)lines[i];
            GeometryBase[] glyphs;
            int glyphCount = (glyphs = line.getChildren()).length;

            for(int j = 0; j < glyphCount; ++j) {
                GlyphOutline glyph = (GlyphOutline)glyphs[j];
                this.layoutGroupItem(x + numbering.getPosition().getX() + line.getPosition().getX(), y + numbering.getPosition().getY() + line.getPosition().getY(), glyph);
            }
        }

    }

    private void addPathItem(PathBuilder path, ShapeFormat format) {
        PathSegmentList result;
        // An empty path still adds one Guide, holding an empty segment list, so each call adds
        // exactly one item; layoutItems relies on this to pair the last item with the glyph just
        // processed.
        if (path.getPointCount() == 0) {
            result = new PathSegmentList();
            this.items.addItem(new Guide(result, format));
        } else {
            // A non-empty path gets the inner bounds' location as its origin and is transformed a
            // second time, after layoutGroupItem applied the glyph's own origin.
            path.setOrigin(this.bounds.getLocation().getX(), this.bounds.getLocation().getY(), false);
            path.transform();
            result = buildPath(path);
            this.items.addItem(new Guide(result, format));
        }

    }

    private void layoutGroupItem(double x, double y, GlyphOutline glyph) {
        PathBuilder path = glyph.getPath();
        IDisposable disposable = new Matrix2();

        try {
            path.resetState();
            path.setOrigin(x, y, false);
            path.transform();
            this.addPathItem(path, glyph.getFont());
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }

    }

    private void layoutItems() {
        ShapeFormat format = new ShapeFormat();
        // WordArt is checked once up front; it decides whether glyph bounds are collected and
        // whether applyLayout rewrites the list at the end.
        boolean hasWordArt = this.context.getProperties().getWordArtPreset() != null;
        if (this.context.getLines() != null) {
            TextBodyGeometry builder = new TextBodyGeometry(this.context, this.bounds, format);
            this.items.addRange(ArrayHelper2.toEnumerable(builder.getGuides()));
            if (hasWordArt) {
                this.applyLayout(ArrayHelper2.toEnumerable(builder.getPathRects()));
            }
        } else {
            GeometryBase[] lines = (new TextBlockLayout(this.context, this.bounds, format)).getChildren();
            List list = hasWordArt ? new List<PathBounds>() : null;
            GeometryBase[] paragraphs = lines;
            int paragraphCount = lines.length;

            for(int i = 0; i < paragraphCount; ++i) {
                ParagraphLayout line = (ParagraphLayout)paragraphs[i];
                GeometryBase[] stacks;
                int stackCount = (stacks = line.getChildren()).length;

                for(int j = 0; j < stackCount; ++j) {
                    LineStackLayout item = (LineStackLayout)stacks[j];
                    // x and y are the stack's position within its paragraph plus the paragraph's
                    // own position; the numbering child is emitted before the stack's runs.
                    double x = line.getPosition().getX() + item.getPosition().getX();
                    double y = line.getPosition().getY() + item.getPosition().getY();
                    if (null != item.getChild()) {
                        this.collectChildItems(x, y, item.getChild());
                    }

                    GeometryBase[] runs;
                    int runCount = (runs = item.getChildren()).length;

                    for(int k = 0; k < runCount; ++k) {
                        TextRun glyph = (TextRun)runs[k];
                        GeometryBase[] outlines;
                        int outlineCount = (outlines = glyph.getChildren()).length;

                        for(int n = 0; n < outlineCount; ++n) {
                            GlyphOutline run = (GlyphOutline)outlines[n];
                            this.layoutGroupItem(x + glyph.getPosition().getX(), y + glyph.getPosition().getY(), run);
                            if (hasWordArt) {
                                // lineStart is the glyph's point in frame terms: for example, a
                                // stack at (0, 12), a run at (30, 0), a glyph at (2, 0) and bounds
                                // at (15, 22) give (47, 34).
                                PointD2 lineStart = new PointD2(x + glyph.getPosition().getX() + run.getPosition().getX() + this.bounds.getLocation().getX(), y + glyph.getPosition().getY() + run.getPosition().getY() + this.bounds.getLocation().getY());
                                RectangleD bounds = new RectangleD(lineStart.getX(), lineStart.getY(), lineStart.getX() + run.getSize().getWidth(), lineStart.getY() - run.getSize().getHeight());
                                // The last Guide is the one addPathItem just added for this
                                // outline, so each bounds entry pairs with its own glyph's guide.
                                list.addItem(new PathBounds(this.items.get_Item(this.items.size() - 1), bounds.copy()));
                            }
                        }
                    }
                }
            }

            if (hasWordArt) {
                this.applyLayout(list);
            }
        }

    }

    private void applyLayout(IGenericEnumerable<PathBounds> items) {
        WordArtPreset preset = this.context.getProperties().getWordArtPreset();
        if (preset != null) {
            preset.setShape(this.frame);
            Guide[] newItems = preset.buildLines(items, this.context);
            // The list is cleared before the preset's lines are added, so the per-glyph guides are
            // dropped, not merged; with a null preset the list is left as it is.
            this.items.clear();
            this.items.addRange(ArrayHelper2.toEnumerable(newItems));
        }

    }

    /**
     * Converts the path points into closed polygons using the per-point type codes; the points
     * from the last figure start through the closing point, inclusive, form one PolygonSegment.
     * Example: types 0, 1, 1, 129 give one segment of four points, indices 0 to 3, since count = 3
     * - 0 + 1. A point type that continues a figure without closing it is accepted only as 1; any
     * other value throws ApplicationException. A figure that is never closed adds nothing.
     */
    public static PathSegmentList buildPath(PathBuilder source) {
        PathSegmentList result = new PathSegmentList();
        PathPoint[] sourcePoints = source.getPoints();
        int[] sourceTypes = source.getPointTypes();
        int step = 1;
        int last = -1;

        for(int i = 0; i < sourceTypes.length; ++i) {
            int v = sourceTypes[i];
            // a type without the low bit starts a figure; 0x80 closes it
            if ((v & 1) != 1) {
                last = i;
                step = 0;
            } else if ((v & 128) == 128) {
                int count = i - last + 1;
                PolygonSegment segment = new PolygonSegment(0);
                for(int j = 0; j < count; ++j) {
                    PathPoint point = sourcePoints[last + j].copy();
                    segment.addPoint(new PointD2(point.getX(), point.getY()));
                }

                segment.close();
                result.addSegment(segment);
                step = 1;
                last = -1;
            } else if (1 != v && 161 != v) {
                throw new ApplicationException();
            }
        }

        return result;
    }
}
