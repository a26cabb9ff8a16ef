/*
 * Stores translation, rotation and scale matrices plus an integer state, and keeps the matrices
 * unshared: every getter and setter goes through Matrix4x4.copy, so callers never hold the stored
 * matrix. deepClone builds on Object.clone, which copies state as is. It then gives the clone its
 * own copies of the three matrices, skipping any that are null.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.globalization.DeepCloneable;

public class Pose implements DeepCloneable, Cloneable {

    private Matrix4x4 translation;

    public final Matrix4x4 getTranslation() {
        return translation.copy();
    }

    public final void setTranslation(Matrix4x4 value) {
        translation = value.copy();
    }

    private Matrix4x4 rotation;

    public final Matrix4x4 getRotation() {
        return rotation.copy();
    }

    public final void setRotation(Matrix4x4 value) {
        rotation = value.copy();
    }

    private Matrix4x4 scale;

    public final Matrix4x4 getScale() {
        return scale.copy();
    }

    public final void setScale(Matrix4x4 value) {
        scale = value.copy();
    }

    private int state;

    public final int getState() {
        return state;
    }

    public final void setState(int value) {
        state = value;
    }

    public Pose() {
        translation = new Matrix4x4();
        rotation = new Matrix4x4();
        scale = new Matrix4x4();
        state = 0;
    }

    @Override
    public final Object deepClone() {
        return copyPose();
    }

    protected Object copyPose() {
        try {
            Pose copy;
            // super.clone copies fields shallowly, so the matrix fields still point at this pose's
            // matrices until they are replaced below.
            copy = (Pose) super.clone();
            if (rotation != null) {
                copy.rotation = rotation.copy();
            }
            if (translation != null) {
                copy.translation = translation.copy();
            }
            if (scale != null) {
                copy.scale = scale.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new IllegalStateException(e);
        }
    }
}
