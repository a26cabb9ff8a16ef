/*
 * Holds the normal, anchor and up vectors of a 3D backdrop scene as float arrays, taken from a
 * Backdrop3DScene by loadFromScene or shared with another instance by copyFrom. assign runs
 * copyFrom and then loadFromScene, which overwrites all three fields, so the scene's values are
 * the ones kept. Getters return the deepClone result of a stored array, or null while it is unset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * The vectors of a 3D backdrop scene.
 */
final class Backdrop3DVectors
        extends
        FillFormatBase<Backdrop3DScene, Backdrop3DVectors> {

    private float[] normalVector;
    private float[] anchorPoint;
    private float[] upVector;

    /**
     * Clears the vectors.
     */
    final void reset() {
        normalVector = null;
        upVector = null;
        anchorPoint = null;
    }

    public final float[] getNormalVector() {
        return normalVector != null ? TypeHelper.castTo(ArrayHelper2.wrap(normalVector)
                .deepClone(), float[].class) : null;
    }

    public final float[] getAnchorPoint() {
        return anchorPoint != null ? TypeHelper.castTo(ArrayHelper2.wrap(anchorPoint)
                .deepClone(), float[].class) : null;
    }

    public final float[] getUpVector() {
        return upVector != null ? TypeHelper.castTo(ArrayHelper2.wrap(upVector)
                .deepClone(), float[].class) : null;
    }

    final void copyFrom(final ILayoutMarker master) {
        final Backdrop3DVectors s = (Backdrop3DVectors) master;
        // Assigns the master's array references rather than copying them; a master that is not a
        // Backdrop3DVectors fails the cast with ClassCastException.
        normalVector = s.normalVector;
        anchorPoint = s.anchorPoint;
        upVector = s.upVector;
    }

    @Override
    void assign(ILayoutMarker master, Backdrop3DScene value) {
        copyFrom(master);
        loadFromScene(value);
    }

    final void loadFromScene(Backdrop3DScene backdrop) {
        // Array clone gives this instance its own arrays, apart from the ones the scene's getters
        // returned; a null vector from the scene throws NullPointerException.
        normalVector = backdrop.getNormalVector().clone();
        anchorPoint = backdrop.getAnchorPoint().clone();
        upVector = backdrop.getUpVector().clone();
    }

    @Override
    boolean isEqual(final Backdrop3DVectors value) {
        if (value == null) return false;
        return MiscUtils.areEqual(normalVector, value.normalVector)
                && MiscUtils.areEqual(anchorPoint, value.anchorPoint)
                && MiscUtils.areEqual(upVector, value.upVector);
    }

}
