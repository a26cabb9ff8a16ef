/*
 * Holds a light rig's direction, light type and optional three-value rotation, with a version
 * counter that rises on each change and a dirty flag. Unset values are -1 for direction and type
 * and null for rotation. The parent provider is used to look up and cache the enclosing
 * presentation component. Equality compares rotation element by element, plus direction and type,
 * against either this class or LightRig.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class LightRigData implements ILightRig, IPresentationNode {
    private float[] rotation;
    private int direction;
    private int lightType;
    /**
     * Cleared by setDirection and setLightType but not by setRotation or copyFrom; only setDirty
     * sets it.
     */
    private boolean dirty;
    private ParentProvider parent;
    private IPresentationComponent presentationComponent;
    /**
     * Starts at 0 and rises by one on every setter and copyFrom, even when the same value is
     * stored again, so it counts changes made rather than distinct states.
     */
    private long version;

    LightRigData(ParentProvider parent) {
        this.parent = parent;
        this.rotation = null;
        this.direction = -1;
        this.lightType = -1;
        this.dirty = false;
    }

    LightRigData() {
        this.rotation = null;
        this.direction = -1;
        this.lightType = -1;
        this.dirty = false;
    }

    @Override
    public final int getDirection() {
        return this.direction;
    }

    @Override
    public final void setDirection(int direction) {
        this.direction = direction;
        this.dirty = false;
        this.incrementVersion();
    }

    @Override
    public final int getLightType() {
        return this.lightType;
    }

    @Override
    public final void setLightType(int lightType) {
        this.lightType = lightType;
        this.dirty = false;
        this.incrementVersion();
    }

    @Override
    public final void setRotation(float x, float y, float z) {
        // A NaN in any component makes the sum NaN and clears the rotation; so does mixing
        // opposite infinities, e.g. (Infinity, -Infinity, 0), whose sum is NaN.
        if (!SingleUtils.isNaN(x + y + z)) {
            if (this.rotation == null) {
                this.rotation = new float[3];
            }

            this.rotation[0] = x;
            this.rotation[1] = y;
            this.rotation[2] = z;
        } else {
            this.rotation = null;
        }

        this.incrementVersion();
    }

    @Override
    public final float[] getRotation() {
        // Hands out a copy so callers cannot change the stored angles; getRotationValues returns
        // the live array, which equals compares directly.
        return this.rotation != null ? this.rotation.clone() : null;
    }

    final float[] getRotationValues() {
        return this.rotation;
    }

    final void copyFrom(ILightRig rig) {
        // Stores the array the source returns; from a LightRigData source that is already a copy.
        // The dirty flag is left as it was.
        this.rotation = rig.getRotation();
        this.direction = rig.getDirection();
        this.lightType = rig.getLightType();
        this.incrementVersion();
    }

    final void copyFrom(ILightRigEffectiveData data) {
        this.rotation = data.getRotation();
        this.direction = data.getDirection();
        this.lightType = data.getLightType();
        this.incrementVersion();
    }

    final boolean isDirty() {
        return this.dirty;
    }

    final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public final long getVersion() {
        return this.version;
    }

    private void incrementVersion() {
        ++this.version;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The lookup runs only while the cache is null, so a lookup that finds nothing is repeated
        // on the next call.
        if (this.presentationComponent == null) {
            IPresentationComponent[] presentationComponentArray = new IPresentationComponent[]{this.presentationComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, presentationComponentArray);
            this.presentationComponent = presentationComponentArray[0];
        }

        return this.presentationComponent;
    }

    @Override
    public boolean equals(Object other) {
        ILightRig lightRig = TypeHelper.asType(other, ILightRig.class);
        if (lightRig == null) {
            return super.equals(other);
        } else {
            float[] rotation2;
            if (TypeHelper.isInstance2(lightRig, LightRig.class)) {
                rotation2 = ((LightRig) lightRig).getRotationArray();
            } else {
                rotation2 = ((LightRigData) lightRig).getRotationValues();
            }

            // Rotations that differ in nullness make the objects unequal; two null rotations count
            // as equal and comparison moves on to direction and type.
            if ((this.rotation != null || rotation2 == null) && (this.rotation == null || rotation2 != null)) {
                if (this.rotation != null && rotation2 != null) {
                    if (this.rotation.length != rotation2.length) {
                        return false;
                    }

                    for (int i = 0; i < this.rotation.length; ++i) {
                        if (this.rotation[i] != rotation2[i]) {
                            return false;
                        }
                    }
                }

                return this.direction == lightRig.getDirection() && this.lightType == lightRig.getLightType();
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // A constant value stays consistent with equals whatever the mutable fields hold.
        return 23456;
    }
}
