/*
 * Gives WordArt preset geometries their shared text-warping machinery: createPreset turns an
 * integer code into a concrete preset, and subclasses supply createTextPath, createCopy and
 * layoutGroups. buildLines walks a text frame's paragraphs and runs in step with a sequence of
 * per-glyph PathBounds, cuts them into TextLine groups at paragraph ends and line-break
 * characters, and hands the groups to layoutGroups. TextLine caches bounds and an outline for its
 * glyphs and can be split, merged, flattened and scaled. buildPathSegments then warps each glyph
 * contour between a lower and an upper GlyphCurve by adaptive subdivision, offsetting by the
 * location of the shape context, so setShape must have run before it.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * WordArt Preset Shape Geometry
 */
public abstract class WordArtPreset extends PresetShapeGeometry implements IGenericCloneable
{

    //region Preset Shape enumeration mapping

    private static final NameIndex presetNames = new NameIndex(
            "textArchDown",
            "textArchDownPour",
            "textArchUp",
            "textArchUpPour",
            "textButton",
            "textButtonPour",
            "textCanDown",
            "textCanUp",
            "textCascadeDown",
            "textCascadeUp",
            "textChevron",
            "textChevronInverted",
            "textCircle",
            "textCirclePour",
            "textCurveDown",
            "textCurveUp",
            "textDeflate",
            "textDeflateBottom",
            "textDeflateInflate",
            "textDeflateInflateDeflate",
            "textDeflateTop",
            "textDoubleWave1",
            "textFadeDown",
            "textFadeLeft",
            "textFadeRight",
            "textFadeUp",
            "textInflate",
            "textInflateBottom",
            "textInflateTop",
            "textNoShape",
            "textPlain",
            "textRingInside",
            "textRingOutside",
            "textSlantDown",
            "textSlantUp",
            "textStop",
            "textTriangle",
            "textTriangleInverted",
            "textWave1",
            "textWave2",
            "textWave4"
    );
    //endregion

    //region Properties
    static class TextLine
    {
        //region Properties and fields
        private PathBounds[] paths;
        /**
         * Line index taken from the paragraph body properties; merge keeps it only when every
         * merged line carries the same value.
         */
        private int lineIndex;
        /**
         * Normalizer built over the current paths; every computeBounds call rebuilds it, so it
         * follows scale.
         */
        private BoundsNormalizer outline;
        /**
         * Union of the outer bounds of all paths, or a default rectangle when there are none.
         */
        private RectangleD bounds = new RectangleD();
        /**
         * Sum of the widths of each path's outer bounds, accumulated by computeBounds.
         */
        private double totalArea;
        /**
         * Largest outer-bounds height among the paths, or 0 when there are none.
         */
        private double maxExtent;
        /**
         * Largest font height seen for the line; scale multiplies it by the same factor as the
         * paths.
         */
        private double height;
        //endregion

        //region CTOR
        public TextLine(int lineIndex, PathBounds[] paths, double height)
        {
            this.paths = paths;
            this.lineIndex = lineIndex;
            this.height = height;
            // Derived fields are computed here from the given paths; scale recomputes them after
            // transforming the paths.
            this.computeBounds();
        }
        //endregion

        //region Methods

        /**
         * Merges specified lines into a single line <see cref="TextLine"/>.
         */
        public static TextLine merge(IGenericEnumerable<TextLine> lines)
        {
            // Paths are concatenated in enumeration order and the height becomes the largest of
            // the lines' heights; an empty sequence gives a line with no paths, index 0 and height
            // 0.
            List<PathBounds> paths = new List<PathBounds>();
            int index = 0;
            double height = 0;
            int count = 0;

            Iterator iterator = lines.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    TextLine line = (TextLine) iterator.next();
                    paths.addRange(ArrayHelper2.toEnumerable(line.paths));

                    // Keep the index of the first line only while all lines share it
                    if (index != line.lineIndex)
                    {
                        // Example: indexes 3, 3, 5 give 3 after the first line, stay 3 for the
                        // second, and drop to 0 at the third because count is then 2; once 0, no
                        // later line can raise it again.
                        index = count == 0 ? line.lineIndex : 0;
                    }

                    // Starting at 0, so lines with zero or negative height never change the
                    // result.
                    if (height < line.height)
                    {
                        height = line.height;
                    }

                    count++;
                }
            } finally
            {
                // The enumerator is released on every exit, including when a cast or addRange
                // throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            return new TextLine(index, paths.toArray(new PathBounds[0]), height);
        }

        /**
         * Creates a list of <see cref="TextLine"/>s by splitting each of the specified lines.
         */
        public static List<TextLine> flatten(IGenericEnumerable<TextLine> lines)
        {
            // Each input line is split in order and its pieces appended, so the result keeps the
            // original reading order.
            List<TextLine> flat = new List<TextLine>();
            Iterator iterator = lines.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    flat.addRange(((TextLine) iterator.next()).split());
                }
            } finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            return flat;
        }

        /**
         * Breaks line into array of <see cref="TextLine"/>s wherever the bounds of
         * the next character drop below the previous one.
         */
        public final List<TextLine> split()
        {
            List<TextLine> lines = new List<TextLine>();

            // A line without paths splits into an empty list rather than one empty line.
            if (paths.length > 0)
            {
                List<PathBounds> paths = new List<PathBounds>();
                // The first path always opens the first sub-line; breaks are tested from the
                // second path on.
                PathBounds last = this.paths[0];
                paths.addItem(last); // Initial item of new line

                // Process sub-paths
                for (int i = 1; i < this.paths.length; i++)
                {
                    // A break happens when this path's outer bottom exceeds the previous path's
                    // bottom by more than half this path's width; for example previous bottom 10,
                    // current bottom 16 and width 10 give 16 > 15, so a new sub-line starts.
                    PathBounds current = this.paths[i];

                    // Check if current character description is about new line. If the distance
                    // between characters is big enough we need to treat these characters in different
                    // lines.
                    if (current.getOuterBounds().getBottom() > last.getOuterBounds().getBottom() + (current.getWidth() / 2.0D))
                    {
                        // Remove empty part of path for last character
                        if (paths.get_Item(paths.size() - 1).getPath().getSegments().getCount() == 0)
                        {
                            // Only the trailing path of the sub-line being closed is dropped, and
                            // only when its path has no segments; empty paths elsewhere stay.
                            paths.removeAt(paths.size() - 1); // Remove empty path
                        }

                        // Create new sub-line
                        lines.addItem(new TextLine(this.lineIndex, paths.toArray(new PathBounds[0]), this.height));

                        // Initialize new list of paths
                        paths = new List<PathBounds>();
                    }

                    // Append sub-path to current list of contour data
                    paths.addItem(current);
                    // Each path is compared with its immediate predecessor, not with the first
                    // path of the sub-line.
                    last = current;
                }

                // Check if contour data of last sub-line is not empty
                // and add it.
                if (paths.size() > 0)
                {
                    // Every sub-line keeps the parent's line index and height.
                    lines.addItem(new TextLine(this.lineIndex, paths.toArray(new PathBounds[0]), this.height));
                }
            }

            return lines;
        }

        /**
         * Scales current line using specified scale value.
         */
        public final void scale(PointD2 location, double scale)
        {
            // Transform contour data of character
            for (PathBounds p : this.paths)
            {
                // Each path is transformed about the given location by the same factor.
                p.transform(location.duplicate(), scale);
            }

            this.height *= scale;

            // Recompute bounds
            this.computeBounds();
        }

        /**
         * Computes normalized paths (outline) and bounds.
         */
        private void computeBounds()
        {

            // Create normalized paths
            this.outline = new BoundsNormalizer(this.paths);
            // Accumulators are reset so a repeated call, as made by scale, does not add to the
            // previous totals.
            this.totalArea = 0.0D;
            this.maxExtent = 0.0D;

            // Get bounds
            if (this.paths.length > 0)
            {
                // Extremes start at the opposite limits so the first path's bounds set them.
                double l = Double.MAX_VALUE;
                double r = -Double.MAX_VALUE;
                double t = Double.MAX_VALUE;
                double b = -Double.MAX_VALUE;

                // Compute using outer bounds
                for (PathBounds p : this.paths)
                {
                    RectangleD bounds = p.getOuterBounds().copy();
                    l = MathHelper.min(l, bounds.getLeft());
                    r = MathHelper.max(r, bounds.getRight());
                    t = MathHelper.min(t, bounds.getTop());
                    b = MathHelper.max(b, bounds.getBottom());
                    this.totalArea += bounds.getWidth();

                    if (bounds.getHeight() > this.maxExtent)
                    {
                        this.maxExtent = bounds.getHeight();
                    }
                }

                this.bounds = new RectangleD(l, t, r, b);
            } else
            {
                // With no paths the bounds fall back to a default rectangle while the area and
                // extent stay 0.
                this.bounds = new RectangleD();
            }
        }

        public final BoundsNormalizer getOutline()
        {
            return outline;
        }

        public final RectangleD getBounds()
        {
            return bounds;
        }

        public final int getLineIndex()
        {
            return lineIndex;
        }

        public final double getTotalArea()
        {
            return totalArea;
        }

        public final double getMaxExtent()
        {
            return maxExtent;
        }

        public final double getHeight()
        {
            return height;
        }

        /**
         * Returns the live array; transforming its entries without going through scale leaves the
         * cached bounds and outline as they were.
         */
        public final PathBounds[] getPaths()
        {
            return paths;
        }
        //endregion
    }
    //endregion

    //region Properties
    private ShapeContext shape;

    /**
     * Gets the shape which uses this path.
     */
    final ShapeContext getContext()
    {
        // Read by transformPoint for the location offset added to every warped point.
        return this.shape;
    }

    /**
     * Sets the shape which uses this path.
     */
    public final void setShape(ShapeContext value)
    {
        // Passing the already stored reference does nothing; null is rejected only when it differs
        // from the stored value, so with no shape set a null call is a no-op.
        if (this.shape != value)
        {
            if (value == null)
            {
                throw new ArgumentNullException("value");
            }

            // The result of copy() is stored, not the argument itself.
            this.shape = value.copy();
        }
    }
    //endregion

    //region Methods

    /**
     * Gets word art preset shape.
     */
    public abstract int getPresetType();

    /**
     * Gets type of word art.
     *
     * @param value
     */
    public static WordArtPreset createPreset(int value)
    {
        // Codes 0 and anything outside 1..40 produce EmptyPathGeometry.
        switch (value)
        {
            case 0:
                return new EmptyPathGeometry();
            case 1:
                return new SimpleShapeGeometry();
            case 2:
                return new Chevron();
            case 3:
                return new PresetShape3();
            case 4:
                return new TextButtonPreset();
            case 5:
                return new TextButtonPourPreset();
            case 6:
                return new PresetShape6();
            case 7:
                return new TextCanUpPreset();
            case 8:
                return new TextCascadeDownPreset();
            case 9:
                return new TextCascadeUpPreset();
            case 10:
                return new TextChevronPreset();
            case 11:
                return new TextChevronInvertedPreset();
            case 12:
                return new PieShape2();
            case 13:
                return new PresetShape13();
            case 14:
                return new GearShape();
            case 15:
                return new TextCurveUpPreset();
            case 16:
                return new CircularArrowGeometry();
            case 17:
                return new AdjustableShapeTwo();
            case 18:
                return new TextDeflateInflatePreset();
            case 19:
                return new TextDeflateInflateDeflatePreset();
            case 20:
                return new TextDeflateTopPreset();
            case 21:
                return new TextDoubleWave1Preset();
            case 22:
                return new ArcShape2();
            case 23:
                return new TextFadeLeftPreset();
            case 24:
                return new ArcPreset();
            case 25:
                return new Plaque2();
            case 26:
                return new Donut();
            case 27:
                return new PresetShape27();
            case 28:
                return new TextInflateTopPreset();
            case 29:
                return new TextNoShapePreset();
            case 30:
                return new TextPlainPreset();
            case 31:
                return new TextRingInsidePreset();
            case 32:
                return new HeartShape();
            case 33:
                return new PresetShape33();
            case 34:
                return new TextSlantUpPreset();
            case 35:
                return new ArcShape3();
            case 36:
                return new CornerShape();
            case 37:
                return new AdjustableShapeOne();
            case 38:
                return new ArcGeometry();
            case 39:
                return new TextWave2Preset();
            case 40:
                return new TextWave4Preset();
            default:
                return new EmptyPathGeometry();
        }
    }

    /**
     * Create copy of current preset shape.
     *
     * @return Returns deep copy of preset WordArt type.
     */
    public abstract WordArtPreset createCopy();

    /**
     * Creates lines for specified paragraphs and appends them into a single list <see cref="TextLine"/>.
     */
    final Guide[] buildLines(IGenericEnumerable<PathBounds> paths, TextFrame textFrame)
    {
        // Glyph bounds are consumed from the enumerator in step with the text: one per paragraph
        // with a TextNode marker and one per non-break character, so paths must hold at least that
        // many items in the same order.
        List<TextLine> lines = new List<TextLine>();
        IGenericEnumerator<PathBounds> enumerator = paths.iterator();

        for (Paragraph2 paragraph : textFrame.getParagraphs())
        {
            List<PathBounds> trail = new List<PathBounds>();
            double lineHeight = 0.0D;

            // Consume one glyph when the paragraph marker is a text node
            TextNode node = (TextNode) TypeHelper.asType(paragraph.getBodyProperties().getMarker(), TextNode.class);
            if (node != null)
            {
                // The marker's glyph goes first in the paragraph's first line.
                enumerator.hasNext();
                trail.addItem(enumerator.next());
            }

            // Process all items within paragraph
            for (Property item : paragraph.getRuns())
            {
                TextValue textValue = TypeHelper.asType(item, TextValue.class);

                // Check if current item is text element
                if (textValue != null)
                {
                    // Example: a paragraph with no marker and one run holding A, B, a newline and
                    // C consumes three glyphs and yields lines [A, B] and [C].
                    for (int i = 0; i < textValue.getText().length(); i++)
                    {
                        // Close current line if a line break is present
                        if (textValue.getText().charAt(i) == (char) 0x0B || textValue.getText().charAt(i) == '\n')
                        {
                            // A break closes the current line even when it is empty, so two
                            // consecutive breaks yield an empty TextLine; no glyph is consumed for
                            // the break itself.
                            lines.addItem(new TextLine(paragraph.getBodyProperties().getLineIndex(), trail.toArray(new PathBounds[0]), lineHeight));
                            trail.clear();
                        } // Add characters symbols
                        else
                        {
                            enumerator.hasNext();
                            trail.addItem(enumerator.next());
                        }
                    }

                    // Update height of line
                    if (textValue.getFontFormat().getHeight() > lineHeight)
                    {
                        // lineHeight is raised only after a run's characters are walked, so a line
                        // closed inside a run carries the largest height of earlier runs in the
                        // paragraph, and it is not reset after a break.
                        lineHeight = textValue.getFontFormat().getHeight();
                    }
                }
            }

            // Add last line for current paragraph
            lines.addItem(new TextLine(paragraph.getBodyProperties().getLineIndex(), trail.toArray(new PathBounds[0]), lineHeight));
        }

        // The subclass arranges the collected lines into the returned guides.
        return layoutGroups(lines);
    }

    /**
     * Gets the glyphs of current text frame.
     */
    final GlyphCurve[] getGlyphs()
    {
        // Each entry of the text path's list is cast to PathBuilder and wrapped, keeping list
        // order.
        List data = this.createTextPath().getPaths();
        GlyphCurve[] glyphs = new GlyphCurve[data.size()];

        for (int i = 0; i < glyphs.length; i++)
        {
            glyphs[i] = new GlyphCurve((PathBuilder) data.get_Item(i));
        }

        return glyphs;
    }

    abstract Guide[] layoutGroups(List<TextLine> lines);

    /**
     * Creates glyph paths and their array for specified text frame
     */
    public abstract GeometryPath2 createTextPath();

    /**
     * Distributes values across specified number of buckets. Utility method.
     */
    static int[] distributeCounts(int x, int y)
    {
        // Counts are dealt round-robin starting at bucket 0: x = 7, y = 3 gives [3, 2, 2]. With x
        // = 0 the result is all zeros; y must be positive whenever x is, since bucket 0 is written
        // first.
        int[] a = new int[y];
        int l = 0;

        for (int i = 0; i < x; i++)
        {
            a[l]++;
            l = l + 1 < y ? l + 1 : 0;
        }

        return a;
    }

    /**
     * Builds array of paths each representing single character.
     */
    final Guide[] buildPathSegments(PathBounds[] paths, BoundsNormalizer bounds, GlyphCurve transform, GlyphCurve upperTransform)
    {
        // Result index matches input index, one guide per character path.
        Guide[] segments = new Guide[paths.length];

        for (int p = 0; p < paths.length; p++)
        {
            PathSegmentList source = paths[p].getPath().getSegments();
            PathSegmentList dest = new PathSegmentList();

            Iterator iterator = source.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Process all segment of current pointPath
                    PathList pointPath = (PathList) iterator.next();
                    // The warped contour keeps the source precision and closed flag.
                    PathList d = new PathList(pointPath.getPrecision(), pointPath.isClosed());

                    if (pointPath.getCount() > 0)
                    {
                        PointD2 p1 = pointPath.getPoint(0).duplicate();
                        // A sealed contour gets one extra step whose end wraps to point 0: with 4
                        // points, l runs 1 to 4 and step 4 goes from point 3 back to point 0.
                        int count = pointPath.isSealed() ? pointPath.getCount() + 1 : pointPath.getCount();

                        // Process all control points
                        for (int l = 1; l < count; l++)
                        {
                            PointD2 p2 = (l < pointPath.getCount() ? pointPath.getPoint(l) : pointPath.getPoint(0)).duplicate();
                            // Subdivide segment along the curves
                            this.subdivideCurve(p1.duplicate(), p2.duplicate(),
                                    transform, upperTransform, bounds, d);
                            // The end point becomes the next step's start; subdivideCurve appends
                            // only warped end points, so each step contributes its end and never
                            // its start.
                            p2.copyTo(p1);
                        }

                        if (pointPath.isSealed())
                        {
                            // Sealing is applied only after all points are added.
                            d.seal();
                        }
                    }

                    // Empty source contours still add an empty PathList, so contour counts match
                    // the source.
                    dest.addSegment(d);
                }
            } finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }

            // The guide receives the result of the format's copy() rather than the source format
            // object.
            segments[p] = new Guide(dest, paths[p].getPath().getFormat().copy());
        }

        return segments;
    }

    /**
     * Recursively splits a segment until its warped image is nearly straight, appending end points
     * in order from p1 to p2.
     */
    private void subdivideCurve(PointD2 p1, PointD2 p2, GlyphCurve transform,
                                GlyphCurve upperTransform, BoundsNormalizer bounds, PathList list)
    {
        // Define dimension of current curve
        Vector2 vec = PointD2.subtract(p2, p1).copy();
        // Midpoint of the unwarped segment, used both for the straightness test and as the split
        // point.
        PointD2 pt = new PointD2(p1.getX() + (vec.getX() / 2.0), p1.getY() + (vec.getY() / 2.0));

        // Compute corresponding points on wave
        PointD2 sN1 = this.transformPoint(bounds, p1.duplicate(), transform, upperTransform).duplicate();
        PointD2 sN = this.transformPoint(bounds, pt.duplicate(), transform, upperTransform).duplicate();
        PointD2 sN2 = this.transformPoint(bounds, p2.duplicate(), transform, upperTransform).duplicate();

        // Compute vectors corresponding to passed
        Vector2 vN0 = PointD2.subtract(sN2, sN1).copy();
        // vN0 is the warped chord from start to end and vN the warped half from midpoint to end;
        // when the warped curve bends, their directions differ.
        Vector2 vN = PointD2.subtract(sN2, sN).copy();

        // EPSILON ends recursion on degenerate pieces: once either warped vector is shorter than
        // it, the end point is emitted without further splitting.
        final double EPSILON = 1e-6;
        // Two degrees in radians
        final double ANGLELIMIT = 0.03490658503988659;

        // Check if vectors have same orientation
        if (vN.length() > EPSILON && vN0.length() > EPSILON)
        {
            // Under two degrees the warped end is emitted alone; otherwise the left half is
            // processed before the right so the appended points stay in order.
            if (vN0.angleTo(vN.copy()) < ANGLELIMIT)
            {
                // Segment is straight enough
                list.addPoint(sN2.duplicate());
                return;
            } else
            {
                // Divide curve
                this.subdivideCurve(p1.duplicate(), pt.duplicate(), transform, upperTransform, bounds, list);
                this.subdivideCurve(pt.duplicate(), p2.duplicate(), transform, upperTransform, bounds, list);
            }

        } else
        {
            // Add path only for p1-p2
            list.addPoint(sN2.duplicate());
            return;
        }
    }

    /**
     * Gets the point of wave corresponding to specified X ordinate.
     */
    private PointD2 transformPoint(BoundsNormalizer bounds, PointD2 point, GlyphCurve transform, GlyphCurve upperTransform)
    {
        // The point is normalized with bounds, both curves are evaluated at the normalized x, and
        // the result is interpolated from lower to upper curve by the normalized y before the
        // shape location is added.
        PointD2 offset = new PointD2(this.getContext().getLocation().getX(), this.getContext().getLocation().getY());

        // Normalize X-ordinate of point
        double x = bounds.normalizeX(point.getX());
        double y = bounds.normalizeY(point.getY());
        PointD2 p1 = transform.getPoint(x).duplicate();
        PointD2 p2 = upperTransform.getPoint(x).duplicate();
        // Example: lower (10, 20), upper (10, 0) and normalized y 0.25 give (10, 15) before the
        // location offset.
        Vector2 vec = PointD2.subtract(p2, p1).copy();

        // Rebase point to upper curve
        return new PointD2(offset.getX() + p1.getX() + (vec.getX() * y),
                offset.getY() + p1.getY() + (vec.getY() * y));
    }
    //endregion

    //region IGenericCloneable Members

    @Override
    public Object cloneT()
    {
        // Cloning delegates to the subclass copy.
        return this.createCopy();
    }

    //endregion
}
