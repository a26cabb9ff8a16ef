package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.TypeIndexParser;

/**
 * Class segment region.
 */
public class SegmentRegion {

    private Rectangle2 bounds = new Rectangle2();
    /**
     * Index of the segment class.
     * Default value is 0
     */
    private int classIndex;

    /**
     * Gets the class index.
     *
     * @return Index of the class.
     */
    public final int getClassIndex() {
        return classIndex;
    }

    /**
     * Sets the class index.
     */
    public final void setClassIndex(int value) {
        classIndex = value;
    }

    /**
     * Gets a rectangle area.
     *
     * @return The area.
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Sets a rectangle area, clamping negative coordinates to 0.
     */
    public final void setBounds(Rectangle2 value) {
        // Only X and Y are clamped to 0; width and height pass through unchanged, even when
        // negative. For example, (-5, 3, 10, 10) becomes (0, 3, 10, 10). A null value throws
        // NullPointerException.
        bounds = new Rectangle2(Math.max(0, value.getX()), Math.max(0, value.getY()), value.getWidth(), value.getHeight());
    }

    /**
     * Initializes a new instance of the {@link #SegmentRegion} class.
     */
    public SegmentRegion() {
    }

    /**
     * Initializes a new instance of the {@link #SegmentRegion} class with
     * specified 2 arguments.
     *
     * @param classID Class identifier.
     * @param bnds The rectangle bounds.
     */
    public SegmentRegion(int classID, Rectangle2 bnds) {
        // setBounds applies the same clamping, so the result matches passing bnds to setBounds
        // directly; a null bnds throws NullPointerException.
        setBounds(new Rectangle2(Math.max(0, bnds.getX()), Math.max(0, bnds.getY()), bnds.getWidth(), bnds.getHeight()));
        classIndex = classID;
    }

    /**
     * Initializes a new instance of the {@link #SegmentRegion} class with
     * specified 2 arguments.
     *
     * @param className Class name.
     * @param bnds The rectangle bounds.
     */
    public SegmentRegion(String className, Rectangle2 bnds) {
        setBounds(new Rectangle2(Math.max(0, bnds.getX()), Math.max(0, bnds.getY()), bnds.getWidth(), bnds.getHeight()));
        // Bounds are set before the name is parsed into a class index.
        classIndex = new TypeIndexParser().parseIndex(className);
    }
}
