/*
 * Holds one glyph's drawable content: an element list, lazily built bounds and cached left and top
 * edges, plus resources, font data and layout values. The element list can come from an
 * ElementSource that is turned into a path only on first access. Each derived value is computed on
 * demand under its own lock and kept until a setter replaces it. clone builds a copy that
 * deep-copies resources, content data and, once loaded, the element list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PageContent implements Cloneable {
    /**
     * Package-visible and read directly by clone. Other code goes through getElementList so that a
     * pending source is loaded first.
     */
    ElementList2 elementList;
    // -Double.MAX_VALUE marks a value that has not been computed yet
    private double cachedLeft = -Double.MAX_VALUE;
    private double cachedTop = -Double.MAX_VALUE;
    private double lineHeight;
    private double fontSize;
    private int renderOrder;
    private BoundingBox bounds;
    private Object boundsLock = new Object();
    private Object cachedLeftLock = new Object();
    private Object cachedTopLock = new Object();
    private ResourceSet resources;
    /**
     * Starts as the shared DEFAULT instance; clone deep-copies it, so copies do not share byte
     * arrays.
     */
    private ContentData data = ContentData.DEFAULT;
    ElementSource source;
    /**
     * True once source has been turned into elementList. setSource resets it so that a new source
     * is loaded on the next access.
     */
    private boolean elementsLoaded = false;
    private Object elementListLock = new Object();
    private LoadStatus status;

    PageContent() {
        // A new instance starts as successful, with empty resources and an empty element list;
        // createEmpty and clone start from this state.
        this.setStatus(LoadStatus.Success);
        this.resources = new ResourceSet();
        this.elementList = new ElementList2();
    }

    ElementSource getSource() {
        return source;
    }

    void setSource(ElementSource value) {
        // Setting a source discards the loaded state but not the list itself, which is replaced on
        // the next getElementList call. Cached bounds and edges are not reset here.
        source = value;
        elementsLoaded = false;
    }

    ContentData getData() {
        return data;
    }

    void setData(ContentData value) {
        data = value;
    }

    public LoadStatus getStatus() {
        return status;
    }

    void setStatus(LoadStatus value) {
        status = value;
    }

    public boolean isEmpty() {
        // Calling this forces a pending source to be loaded.
        return getElementList().getElements().size() == 0;
    }

    public ElementList2 getElementList() {
        // Double-checked: the outer test avoids locking once loaded, and the inner test stops two
        // threads from both converting the source. Without a source, the constructed or cloned
        // list is returned as is.
        if (getSource() != null && !elementsLoaded) {
            synchronized (elementListLock) {
                if (!elementsLoaded) {
                    elementList = source.toPath();
                    elementsLoaded = true;
                }
            }
        }

        return elementList;
    }

    public double getLeft() {
        // Computed once from getBounds and then kept, even if the bounds are later replaced.
        // Calling setCachedLeft with the sentinel forces a recompute.
        if (cachedLeft == -Double.MAX_VALUE) {
            synchronized (cachedLeftLock) {
                if (cachedLeft == -Double.MAX_VALUE) {
                    cachedLeft = getBounds().getLeft();
                }
            }
        }

        return cachedLeft;
    }

    void setCachedLeft(double value) {
        cachedLeft = value;
    }

    public double getTop() {
        // Same scheme as getLeft, reading the top edge of the bounds.
        if (cachedTop == -Double.MAX_VALUE) {
            synchronized (cachedTopLock) {
                if (cachedTop == -Double.MAX_VALUE) {
                    cachedTop = getBounds().getTop();
                }
            }
        }

        return cachedTop;
    }

    void setCachedTop(double value) {
        cachedTop = value;
    }

    public double getLineHeight() {
        return lineHeight;
    }

    void setLineHeight(double value) {
        lineHeight = value;
    }

    public double getFontSize() {
        return fontSize;
    }

    void setFontSize(double value) {
        fontSize = value;
    }

    public int getRenderOrder() {
        return renderOrder;
    }

    void setRenderOrder(int value) {
        renderOrder = value;
    }

    public BoundingBox getBounds() {
        // Built on first call from the current element list; setBounds(null) makes the next call
        // rebuild it.
        if (bounds == null) {
            synchronized (boundsLock) {
                if (bounds == null) {
                    bounds = new BoundingBox();
                    updateBounds(bounds);
                }
            }
        }

        return bounds;
    }

    void setBounds(BoundingBox value) {
        bounds = value;
    }

    ResourceSet getResources() {
        return resources;
    }

    /**
     * Writes the extent of the element list's points into the given box; a null box is ignored.
     */
    void updateBounds(BoundingBox bounds) {
        if (bounds == null) {
            return;
        }

        double left;
        double right;
        double bottom;
        double top;
        if (getElementList().getElements().size() == 0) {
            left = 0;
            right = 0;
            bottom = 0;
            top = 0;
        } else {
            // An empty list yields a zero box. Otherwise the edges start inverted so that the
            // first usable point sets all four.
            left = Double.MAX_VALUE;
            right = -Double.MAX_VALUE;
            bottom = Double.MAX_VALUE;
            top = -Double.MAX_VALUE;

            // If segments exist but none carries a usable point, the box keeps the inverted start
            // values, with left above right and bottom above top.
            for (PathSegment s : getElementList().getElements()) {
                // Integer.MIN_VALUE marks a segment without a usable point
                double x = Integer.MIN_VALUE;
                double y = Integer.MIN_VALUE;

                PathPoint p;
                MutablePoint mp;
                TransformMatrix tm;
                // PathPoint and MutablePoint contribute their X and Y, and a TransformMatrix its
                // E/F pair. MutablePoint2 and other segments carry none and are skipped.
                if ((p = TypeHelper.cast(s, PathPoint.class)) != null) {
                    x = p.getX();
                    y = p.getY();
                } else if ((mp = TypeHelper.cast(s, MutablePoint.class)) != null) {
                    x = mp.getX();
                    y = mp.getY();
                } else if ((tm = TypeHelper.cast(s, TransformMatrix.class)) != null) {
                    x = tm.getMatrixE();
                    y = tm.getMatrixF();
                }

                // Example: the points (1,5) and (3,-2) give left 1, right 3, bottom -2 and top 5,
                // since top is the largest Y. A real coordinate equal to Integer.MIN_VALUE is
                // treated as missing.
                if (x != Integer.MIN_VALUE
                        && y != Integer.MIN_VALUE) {
                    if (x < left) {
                        left = x;
                    }

                    if (x > right) {
                        right = x;
                    }

                    if (y < bottom) {
                        bottom = y;
                    }

                    if (y > top) {
                        top = y;
                    }
                }
            }
        }

        bounds.setLeft(left);
        bounds.setRight(right);
        bounds.setBottom(bottom);
        bounds.setTop(top);
    }

    /**
     * Shifts every point-like segment in place; a TransformMatrix gets dx on A, C and E, and dy on
     * B, D and F.
     */
    private void offset(double dx, double dy) {
        for (PathSegment s : getElementList().getElements()) {
            PathPoint p;
            MutablePoint mp;
            TransformMatrix tm;
            MutablePoint2 mp2;
            if ((p = TypeHelper.cast(s, PathPoint.class)) != null) {
                p.setX(p.getX() + dx);
                p.setY(p.getY() + dy);
            } else if ((mp = TypeHelper.cast(s, MutablePoint.class)) != null) {
                mp.setX(mp.getX() + dx);
                mp.setY(mp.getY() + dy);
            } else if ((tm = TypeHelper.cast(s, TransformMatrix.class)) != null) {
                tm.setMatrixA(tm.getMatrixA() + dx);
                tm.setMatrixB(tm.getMatrixB() + dy);
                tm.setMatrixC(tm.getMatrixC() + dx);
                tm.setMatrixD(tm.getMatrixD() + dy);
                tm.setMatrixE(tm.getMatrixE() + dx);
                tm.setMatrixF(tm.getMatrixF() + dy);
            } else if ((mp2 = TypeHelper.cast(s, MutablePoint2.class)) != null) {
                mp2.setX(mp2.getX() + dx);
                mp2.setY(mp2.getY() + dy);
            }
        }
    }

    /**
     * Maps each segment through the linear part only, as transformPoint below does; translation is
     * left to offset.
     */
    private void transform(Matrix2 matrix) {
        for (PathSegment s : getElementList().getElements()) {
            double tx = 0;
            double ty = 0;

            PathPoint p;
            MutablePoint mp;
            TransformMatrix tm;
            MutablePoint2 mp2;
            if ((p = TypeHelper.cast(s, PathPoint.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(p.getX(), p.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                p.setX(tx);
                p.setY(ty);
            } else if ((mp = TypeHelper.cast(s, MutablePoint.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(mp.getX(), mp.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                mp.setX(tx);
                mp.setY(ty);
            } else if ((tm = TypeHelper.cast(s, TransformMatrix.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(tm.getMatrixA(), tm.getMatrixB(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixA(tx);
                tm.setMatrixB(ty);
                tx1[0] = tx;
                ty1[0] = ty;
                transformPoint(tm.getMatrixC(), tm.getMatrixD(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixC(tx);
                tm.setMatrixD(ty);
                tx1[0] = tx;
                ty1[0] = ty;
                transformPoint(tm.getMatrixE(), tm.getMatrixF(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                tm.setMatrixE(tx);
                tm.setMatrixF(ty);
            } else if ((mp2 = TypeHelper.cast(s, MutablePoint2.class)) != null) {
                double[] tx1 = new double[]{tx};
                double[] ty1 = new double[]{ty};
                transformPoint(mp2.getX(), mp2.getY(), matrix, tx1, ty1);
                tx = tx1[0];
                ty = ty1[0];
                mp2.setX(tx);
                mp2.setY(ty);
            }
        }
    }

    /**
     * (sx, sy) becomes (sx*A + sy*B, sx*C + sy*D), and the arrays carry the result back.
     */
    private void transformPoint(double sx, double sy, Matrix2 matrix, double[] tx, double[] ty) {
        tx[0] = sx * matrix.getA() + sy * matrix.getB();
        ty[0] = sx * matrix.getC() + sy * matrix.getD();
    }

    PageContent createEmpty() {
        return new PageContent();
    }

    @Override
    public Object clone() {
        // createEmpty supplies a fresh element list and resources, which the steps below overwrite
        // as needed.
        PageContent copy = createEmpty();
        if (bounds != null) {
            // Rebuilt from the four edges, so the copy's box is a separate object.
            copy.bounds = new BoundingBox(bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getTop());
        }

        copy.status = status;
        copy.resources = (ResourceSet) resources.deepClone();
        // Only a GlyphData source is deep-copied; any other source object is shared by both
        // instances.
        if (getSource() instanceof GlyphData) {
            copy.source = (ElementSource) ((GlyphData) source).deepClone();
        } else {
            copy.source = source;
        }

        copy.elementsLoaded = elementsLoaded;
        // With an unloaded source, the copy keeps its fresh empty list and elementsLoaded stays
        // false, so it loads from its own source on first access.
        if (source == null || elementsLoaded) {
            copy.elementList = (ElementList2) elementList.clone();
        }

        copy.cachedLeft = cachedLeft;
        copy.cachedTop = cachedTop;
        copy.lineHeight = lineHeight;
        copy.fontSize = fontSize;
        copy.renderOrder = renderOrder;
        copy.data = (ContentData) data.deepClone();
        return copy;
    }

    /**
     * Carries the font program, glyph key and optional byte array behind a content. deepClone
     * copies the bytes but shares the font and key objects.
     */
    static class ContentData implements com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2 {
        private byte[] bytes;
        private FontProgram2 kind;
        private GlyphKey value;

        /**
         * Shared default with no font, the zero glyph key and no bytes; every new PageContent
         * starts with this instance.
         */
        public static ContentData DEFAULT = new ContentData(null, LongValue.getZero(), null);

        /**
         * The third argument is stored as the byte array as given, not a copy.
         */
        public ContentData(FontProgram2 font, GlyphKey gid, byte[] empty) {
            bytes = empty;
            kind = font;
            value = gid;
        }

        public FontProgram2 getKind() {
            return kind;
        }

        public GlyphKey getValue() {
            return value;
        }

        public void setValue(GlyphKey value) {
            this.value = value;
        }

        public byte[] getBytes() {
            return bytes;
        }

        @Override
        public Object deepClone() {
            // A null array stays null in the copy. Otherwise all bytes.length bytes are copied
            // into a new array.
            byte[] copy = null;
            if (bytes != null) {
                copy = new byte[bytes.length];
                com.belvovio.editor.internal.dotnet.System.Array2.copy(com.belvovio.editor.internal.dotnet.System.Array2.wrap(bytes), com.belvovio.editor.internal.dotnet.System.Array2.wrap(copy), bytes.length);
            }

            return new ContentData(kind, value, copy);
        }
    }
}
