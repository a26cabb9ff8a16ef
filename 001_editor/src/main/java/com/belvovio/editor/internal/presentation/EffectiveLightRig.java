package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Effective light rig.
 */
final class EffectiveLightRig extends FillFormatBase<LightRig, EffectiveLightRig> implements ILightRigEffectiveData {
    /**
     * The direction
     */
    int direction = 1;
    /**
     * The lightType
     */
    int lightType = 25;
    /**
     * The rotation
     */
    float[] rotation = {0f, 0f, 0f};

    /**
     * Resets this instance.
     */
    final void reset() {
        // Restores the same defaults as the field initializers, so the two must be kept in step.
        this.direction = 1;
        this.lightType = 25;

        // Rotation can be null after copyFrom or applyLightRig assign another array. Reset zeroes
        // the elements in place, so a null rotation stays null.
        if (this.rotation != null) {
            this.rotation[0] = 0f;
            this.rotation[1] = 0f;
            this.rotation[2] = 0f;
        }
    }

    /**
     * Gets the preset light direction.
     *
     * @return Direction.
     */
    @Override
    public final int getDirection() {
        return this.direction;
    }

    /**
     * Gets the preset lighting setup.
     *
     * @return Light type.
     */
    @Override
    public final int getLightType() {
        return this.lightType;
    }

    /**
     * Gets the rotation of the light rig in three dimensions.
     *
     * @return Copy of the rotation, or null.
     */
    @Override
    public final float[] getRotation() {
        // Returns a clone so callers cannot change the stored rotation; null stays null.
        return (this.rotation != null)
                ? TypeHelper.<float[]>coerce(ArrayHelper2.<float[]>boxArray(this.rotation).deepClone(), float[].class)
                : null;
    }

    /**
     * Copies state from another effective  option.
     *
     * @param theme Source effective light rig.
     */
    final void copyFrom(ILayoutMarker theme) {
        // Throws ClassCastException unless the argument is an EffectiveLightRig.
        EffectiveLightRig src = (EffectiveLightRig) theme;
        this.direction = src.direction;
        this.lightType = src.lightType;
        // The array is shared with the source, not copied, so in-place changes such as reset show
        // in both instances.
        this.rotation = src.rotation;
    }

    /**
     * Copies from light rig.
     *
     * @param value Value.
     * @param rig Rig.
     */
    @Override
    void copyFromRig(ILayoutMarker value, LightRig rig) {
        // Order matters: the inherited values are copied first, then the rig's explicit values
        // override them.
        copyFrom(value);

        applyLightRig(rig);
    }

    /**
     * Applies light rig.
     *
     * @param bevel Light rig.
     */
    final void applyLightRig(LightRig bevel) {
        // -1 means unset for direction and light type. If the rig sets none of the three, every
        // inherited value stays. If it sets any of them, rotation is always replaced by the rig's,
        // even when only direction was given.
        if ((bevel.getDirection() != -1) ||
                (bevel.getLightType() != -1) ||
                (bevel.getRawRotation() != null)) {
            if (bevel.getDirection() != -1) {
                this.direction = bevel.getDirection();
            }
            if (bevel.getLightType() != -1) {
                this.lightType = bevel.getLightType();
            }
            this.rotation = bevel.getRotation();
        }
    }

    /**
     * Determines whether this instance is equal to another effective option.
     *
     * @param instance Instance.
     * @return True if equal.
     */
    @Override
    boolean isEqualTo(EffectiveLightRig instance) {
        if (instance == null) {
            return false;
        }

        // Rotation is compared element by element, not by reference.
        return (this.direction == instance.direction) &&
                (this.lightType == instance.lightType) &&
                MiscUtils.equalsFloatArray(this.rotation, instance.rotation);
    }

}
