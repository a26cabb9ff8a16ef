/*
 * Bundles drawing state that callers read and replace through accessors: two Matrix2 values, two
 * ClipRegion values, a Rectangle2 and the RenderSettings the state belongs to.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphicsops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ObjectState {
    private Matrix2 primaryList;
    private ClipRegion secondaryList;
    private Matrix2 tertiaryList;
    private ClipRegion auxList;
    private Rectangle2 matrix;

    /**
     * The four list fields start as new instances and matrix starts as Rectangle2.getEmpty().
     * Owner is not set here and stays null until setOwner is called.
     */
    public ObjectState() {
        primaryList = new Matrix2();
        secondaryList = new ClipRegion();
        tertiaryList = new Matrix2();
        auxList = new ClipRegion();
        matrix = Rectangle2.getEmpty();
    }

    private com.belvovio.editor.internal.render.metafile.RenderSettings owner;

    public final com.belvovio.editor.internal.render.metafile.RenderSettings getOwner() {
        return owner;
    }

    public final void setOwner(com.belvovio.editor.internal.render.metafile.RenderSettings value) {
        owner = value;
    }

    public final ClipRegion getAuxList() {
        return auxList;
    }

    public final void setAuxList(ClipRegion value) {
        auxList = value;
    }

    public final Rectangle2 getMatrix() {
        return matrix;
    }

    /**
     * Passes the caller's rectangle to CloneTo on the stored rectangle. Unlike getMatrix, it does
     * not return the stored instance itself.
     */
    public final void copyMatrixTo(Rectangle2 value) {
        matrix.CloneTo(value);
    }

    public final void setPrimaryList(Matrix2 value) {
        primaryList = value;
    }

    public final void setTertiaryList(Matrix2 value) {
        tertiaryList = value;
    }

    public final ClipRegion getSecondaryList() {
        return secondaryList;
    }

    public final void setSecondaryList(ClipRegion value) {
        secondaryList = value;
    }
}
