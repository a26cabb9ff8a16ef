/*
 * Holds one glyph's outline items and derives its bounds from them. The items come from a
 * BinaryDecoderFactory the first time getPaths runs after a source is set; until then getPaths
 * returns the empty holder made by the constructor. getBoundingBox, getCachedXMin and
 * getCachedYMin each compute their value once under a separate lock with double-checked tests.
 * Later changes to the items are not reflected until the cached value is replaced through its
 * setter. translate and transform edit the items in place, and both handle plain points and
 * three-pair matrix items. FontData2 carries a font table's raw bytes together with its encoding
 * and format.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents an object that identifies a character and stores the outlines for a
 * glyph.
 */
public class GlyphOutline
{
    /// <summary>
    /// Initializes a new instance of the <see cref="GlyphOutline"/> class.
    /// </summary>
    public GlyphOutline()
    {
        // getPaths returns this empty paths holder while no source is set; index starts at 0 and
        // is a separate field from glyphIndex.
        this.setIndex(0);
        this.hints = new ItemCollectionList();
        this.paths = new GlyphStateHolder();
    }

    /**
     * The most negative finite double means "not computed yet". getCachedXMin fills it from the
     * bounding box on first use, so a real left edge of exactly this value would be recomputed on
     * every call.
     */
    private double cachedXMin = -1.7976931348623157E308;

    private double cachedYMin = -1.7976931348623157E308;
    /**
     * offsetX and offsetY are only stored and returned; translate moves the geometry without
     * touching them.
     */
    private double offsetX;
    private double offsetY;
    private int glyphIndex;
    private DoubleRect boundingBox;
    private Object boundingBoxLock = new Object();
    private ItemCollectionList hints;
    /**
     * Package-visible: reading this field directly skips the lazy load in getPaths, so it may
     * still hold the empty holder.
     */
    GlyphStateHolder paths;

    BinaryDecoderFactory source;

    private boolean pathsLoaded = false;
    private Object pathsLock = new Object();
    private int index;

    BinaryDecoderFactory getSource()
    {
        return this.source;
    }

    void setSource(BinaryDecoderFactory value)
    {
        this.source = value;
        // Clearing the flag makes the next getPaths call build a new holder from this source,
        // discarding edits that translate or transform made to the previous one.
        this.pathsLoaded = false;
    }

    /**
     * Defaults to the shared DEFAULT instance, so getFontData returns null only if null is set
     * explicitly.
     */
    private FontData2 fontData = FontData2.DEFAULT;

    final FontData2 getFontData()
    {
        return this.fontData;
    }


    final void setFontData(FontData2 value)
    {
        this.fontData = value;
    }


    public final int getIndex()
    {
        return this.index;
    }


    public final void setIndex(int value)
    {
        this.index = value;
    }

    public GlyphStateHolder getPaths()
    {
        // With no source the load is skipped and the current holder is returned as is. The flag is
        // tested again inside the lock so that two racing threads call createDecoder only once.
        if (this.getSource() != null && !this.pathsLoaded)
        {
            synchronized (this.pathsLock)
            {
                if (!this.pathsLoaded)
                {
                    this.paths = this.source.createDecoder();
                    this.pathsLoaded = true;
                }
            }
        }

        return this.paths;
    }

    public final double getCachedXMin()
    {
        // The outer test avoids locking once the value is known. The inner test stops a thread
        // that waited on the lock from computing the value a second time.
        if (cachedXMin == -1.7976931348623157E308)
        {
            synchronized (cachedXMinLock)
            {
                if (cachedXMin == -1.7976931348623157E308)
                {
                    // Calls getBoundingBox, which may in turn load the paths, and keeps the
                    // rectangle's left edge.
                    cachedXMin = this.getBoundingBox().getLeft();
                }
            }
        }

        return cachedXMin;
    }

    /**
     * Any value other than the sentinel pins the result. Setting the sentinel again forces a
     * recomputation on the next read.
     */
    public final void setCachedXMin(double value)
    {
        this.cachedXMin = value;
    }

    private Object cachedXMinLock = new Object();


    public final double getCachedYMin()
    {
        if (cachedYMin == -1.7976931348623157E308)
        {
            synchronized (cachedYMinLock)
            {
                if (cachedYMin == -1.7976931348623157E308)
                {
                    // Same lazy pattern as the x value, read from the bounding box's bottom edge.
                    cachedYMin = this.getBoundingBox().getBottom();
                }
            }
        }

        return cachedYMin;
    }

    public final void setCachedYMin(double value)
    {
        this.cachedYMin = value;
    }

    private Object cachedYMinLock = new Object();


    public final double getOffsetX()
    {
        return this.offsetX;
    }


    public final void setOffsetX(double value)
    {
        this.offsetX = value;
    }


    public final double getOffsetY()
    {
        return this.offsetY;
    }


    public final void setOffsetY(double value)
    {
        this.offsetY = value;
    }


    public final int getGlyphIndex()
    {
        return this.glyphIndex;
    }


    public final void setGlyphIndex(int value)
    {
        this.glyphIndex = value;
    }


    public final DoubleRect getBoundingBox()
    {
        // Computed once from the current paths, so later translate or transform calls leave it
        // stale. setBoundingBox(null) makes the next call recompute it.
        if (this.boundingBox == null)
        {
            synchronized (this.boundingBoxLock)
            {
                if (this.boundingBox == null)
                {
                    // fillBounds writes into this new rectangle; the cached x and y minimums are
                    // not refreshed by it.
                    this.boundingBox = new DoubleRect();
                    this.fillBounds(this.boundingBox);
                }
            }
        }

        return this.boundingBox;
    }


    public final void setBoundingBox(DoubleRect value)
    {
        this.boundingBox = value;
    }


    final ItemCollectionList getHints()
    {
        return this.hints;
    }

    /**
     * Fills the bounds rectangle with calculated actual geometry bounds of the glyph
     *
     * @param rect Rectangle to fill
     */
    final void fillBounds(DoubleRect rect)
    {
        double left;
        double top;
        double right;
        double bottom;
        // A null rectangle makes the method a no-op.
        if (rect != null)
        {
            // With no items, all four edges are zero rather than the extreme start values used
            // below.
            if (this.getPaths().getState().size() == 0)
            {
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
            }
            else
            {
                // The start values are inverted extremes so that the first accepted point replaces
                // them. If no item has a handled type, left and top stay at Double.MAX_VALUE and
                // right and bottom at its negative.
                double maxx = -1.7976931348623157E308;
                double maxy = -1.7976931348623157E308;
                double minx = 1.7976931348623157E308;
                double miny = 1.7976931348623157E308;

                for (MutablePoint pct : (Iterable<MutablePoint>) this.getPaths().getState())
                {
                    // Integer.MIN_VALUE marks "no coordinate". Items of other types, such as
                    // Point2D3, keep it and are skipped, and so is a point whose x or y is exactly
                    // that value.
                    double x = Integer.MIN_VALUE;
                    double y = Integer.MIN_VALUE;

                    Point2D2 pt1;
                    PointD3 pt2;
                    AffineMatrix mat;

                    if ((pt1 = TypeHelper.asType(pct, Point2D2.class)) != null)
                    {
                        x = pt1.getX();
                        y = pt1.getY();
                    }
                    else if ((pt2 = TypeHelper.asType(pct, PointD3.class)) != null)
                    {
                        x = pt2.getX();
                        y = pt2.getY();
                    }
                    else if ((mat = TypeHelper.asType(pct, AffineMatrix.class)) != null)
                    {
                        // For a matrix item only its last pair (X2, Y2) counts toward the bounds;
                        // X0/Y0 and X1/Y1 are ignored.
                        x = mat.getX2();
                        y = mat.getY2();
                    }

                    // Example: points (10, 5) and (3, 20) give left 3, top 5, right 10 and bottom
                    // 20.
                    if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE)
                    {
                        if (x < minx)
                            minx = x;

                        if (x > maxx)
                            maxx = x;

                        if (y < miny)
                            miny = y;

                        if (y > maxy)
                            maxy = y;
                    }
                }

                left = minx;
                top = miny;
                right = maxx;
                bottom = maxy;
            }

            rect.setLeft(left);
            rect.setRight(right);
            rect.setTop(top);
            rect.setBottom(bottom);
        }
    }

    /**
     * Translates all glyph geometry in the glyph
     *
     * @param offsetX X offset to translate
     * @param offsetY Y offset to translate
     */
    public final void translate(double offsetX, double offsetY)
    {
        // Adds the offsets to every coordinate of each handled item, including all three pairs of
        // a matrix item and Point2D3 items. The cached bounds and minimums are not updated.
        for (MutablePoint pct : (Iterable<MutablePoint>) this.getPaths().getState())
        {
            Point2D2 pt1;
            PointD3 pt2;
            AffineMatrix mat;
            Point2D3 pt3;

            if ((pt1 = TypeHelper.asType(pct, Point2D2.class)) != null)
            {
                pt1.setX(pt1.getX() + offsetX);
                pt1.setY(pt1.getY() + offsetY);
            }
            else if ((pt2 = TypeHelper.asType(pct, PointD3.class)) != null)
            {
                pt2.setX(pt2.getX() + offsetX);
                pt2.setY(pt2.getY() + offsetY);
            }
            else if ((mat = TypeHelper.asType(pct, AffineMatrix.class)) != null)
            {
                mat.setX0(mat.getX0() + offsetX);
                mat.setY0(mat.getY0() + offsetY);
                mat.setX1(mat.getX1() + offsetX);
                mat.setY1(mat.getY1() + offsetY);
                mat.setX2(mat.getX2() + offsetX);
                mat.setY2(mat.getY2() + offsetY);
            }
            else if ((pt3 = TypeHelper.asType(pct, Point2D3.class)) != null)
            {
                pt3.setX(pt3.getX() + offsetX);
                pt3.setY(pt3.getY() + offsetY);
            }
        }
    }

    /**
     * Transforms all glyph geometry using specified geometry transform
     *
     * @param matrix Matrix to transform
     */
    public final void transform(AffineMatrix2 matrix)
    {
        for (MutablePoint pct : (Iterable<MutablePoint>) this.getPaths().getState())
        {
            Point2D2 pt1;
            PointD3 pt2;
            AffineMatrix mat;
            Point2D3 pt3;

            if ((pt1 = TypeHelper.asType(pct, Point2D2.class)) != null)
            {
                // The one-element arrays act as out parameters for the two results of applyMatrix.
                double xTemp = 0.0;
                double yTemp = 0.0;
                double[] refXTemp = new double[] {xTemp};
                double[] refYTemp = new double[] {yTemp};
                applyMatrix(pt1.getX(), pt1.getY(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];
                pt1.setX(xTemp);
                pt1.setY(yTemp);

            }
            else if ((pt2 = TypeHelper.asType(pct, PointD3.class)) != null)
            {
                double xTemp = 0.0;
                double yTemp = 0.0;
                double[] refXTemp = new double[] {xTemp};
                double[] refYTemp = new double[] {yTemp};

                applyMatrix(pt2.getX(), pt2.getY(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];

                pt2.setX(xTemp);
                pt2.setY(yTemp);
            }
            else if ((mat = TypeHelper.asType(pct, AffineMatrix.class)) != null)
            {
                double xTemp = 0.0;
                double yTemp = 0.0;
                double[] refXTemp = new double[] {xTemp};
                double[] refYTemp = new double[] {yTemp};

                // Each of the three pairs is mapped on its own. The arrays are reused, so each
                // read of refXTemp and refYTemp must follow its own applyMatrix call.
                applyMatrix(mat.getX0(), mat.getY0(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];

                mat.setX0(xTemp);
                mat.setY0(yTemp);

                xTemp = refXTemp[0];
                yTemp = refYTemp[0];
                applyMatrix(mat.getX1(), mat.getY1(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];

                mat.setX1(xTemp);
                mat.setY1(yTemp);

                xTemp = refXTemp[0];
                yTemp = refYTemp[0];
                applyMatrix(mat.getX2(), mat.getY2(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];

                mat.setX2(xTemp);
                mat.setY2(yTemp);
            }
            else if ((pt3 = TypeHelper.asType(pct, Point2D3.class)) != null)
            {
                double xTemp = 0.0;
                double yTemp = 0.0;
                double[] refXTemp = new double[] {xTemp};
                double[] refYTemp = new double[] {yTemp};

                applyMatrix(pt3.getX(), pt3.getY(), matrix, refXTemp, refYTemp);
                xTemp = refXTemp[0];
                yTemp = refYTemp[0];

                pt3.setX(xTemp);
                pt3.setY(yTemp);
            }
        }
    }

    /**
     * Applies only the linear part A, B, C, D, with no translation: x' = x·A + y·B and y' = x·C +
     * y·D. Example: A=2, B=0, C=0, D=3 maps (1, 4) to (2, 12).
     */
    private static void applyMatrix(double x, double y, AffineMatrix2 matrix, double[] rx, double[] ry)
    {
        rx[0] = x * matrix.getA() + y * matrix.getB();
        ry[0] = x * matrix.getC() + y * matrix.getD();
    }

    /**
     * Raw font table data with its encoding and format.
     */
    static class FontData2
    {
        private byte[] data;
        private FontTableNode encoding;
        private ValueObject format;
        /**
         * Default empty font data
         */
        public static final FontData2 DEFAULT;

        static {
            // The default has null encoding and data and the format SmallInt.ZERO. Its fields are
            // set only by the constructor, so every user of DEFAULT sees the same values.
            DEFAULT = new FontData2(null, SmallInt.ZERO, null);
        }


        /**
         * Creates new font data object
         * @param encoding Encoding
         * @param format Format to use in this font
         * @param data Raw table data
         */
        public FontData2(final FontTableNode encoding, final ValueObject format, final byte[] data)
        {
            this.data = data;
            this.encoding = encoding;
            this.format = format;

        }


        public final FontTableNode getEncoding()
        {
            return this.encoding;
        }


        public final ValueObject getFormat()
        {
            return this.format;
        }


        /**
         * Gets the raw table data.
         */
        public final byte[] getData()
        {
            // Returns the stored array itself, so a caller that changes it also changes what every
            // other reader sees.
            return this.data;
        }

    }
}
