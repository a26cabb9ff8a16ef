package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 Represents a lighting material.
 Supports deep cloning.
 */

public class Material implements DeepCloneable, Cloneable {
    /**
     A vector defining the ambient color.
     */
    private Vector3 ambient = new Vector3();

    /**
     Gets a vector defining the ambient color.
     */
    public final Vector3 getAmbient() {
        // Every vector accessor here goes through copy(). Setters therefore throw on null, since
        // copy() is called on the argument.
        return ambient.copy();
    }

    /**
     Sets a vector defining the ambient color.
     */
    public final void setAmbient(Vector3 value) {
        ambient = value.copy();
    }

    /**
     A vector defining the diffuse color.
     */
    private Vector3 diffuse = new Vector3();

    /**
     Gets a vector defining the diffuse color.
     */
    public final Vector3 getDiffuse() {
        return diffuse.copy();
    }

    /**
     Sets a vector defining the diffuse color.
     */
    public final void setDiffuse(Vector3 value) {
        diffuse = value.copy();
    }

    /**
     A vector defining the direction to the light.
     */
    private Vector3 lightDirection = new Vector3();

    /**
     Gets a vector defining the direction to the light.

     @return The direction of the light
     */
    public final Vector3 getLightDirection() {
        return lightDirection.copy();
    }

    /**
     Sets a vector defining the direction to the light.
     */
    public final void setLightDirection(Vector3 value) {
        lightDirection = value.copy();
    }

    /**
     A vector representing the specular reflection.
     */
    private Vector3 specular = new Vector3();

    /**
     Gets a vector representing the specular reflection.
     */
    public final Vector3 getSpecular() {
        return specular.copy();
    }

    /**
     Sets a vector representing the specular reflection.
     */
    public final void setSpecular(Vector3 value) {
        specular = value.copy();
    }

    /**
     A single value specifing the power term for specular lighting.
     */
    private float shininess;

    /**
     Gets a single value specifing the power term for specular lighting.
     */
    public final float getShininess() {
        return shininess;
    }

    /**
     Sets a single value specifing the power term for specular lighting.
     */
    public final void setShininess(float value) {
        shininess = value;
    }

    /**
     A vector specifing the material offset.
     */
    private Vector3 offset = new Vector3();

    /**
     Sets a vector specifing the material offset.
     */
    public final void setOffset(Vector3 value) {
        offset = value.copy();
    }

    public final Material normalizeLightDirection() {
        // Returns this so calls can be chained after construction.
        setLightDirection(getLightDirection().normalize().copy());
        return this;
    }

    /**
     Static helper function that creates a material with ambient
     set to .1 on all components, diffuse set to 1,
     direction set to normalized (-1, -3, -2), specular set to 1,
     shininess set to 45; and offset at the origin.

     @return A default material
     */
    public static Material createDefault() {
        Material material = new Material();

        material.setAmbient(new Vector3(.1f, .1f, .1f));
        material.setDiffuse(new Vector3(1, 1, 1));
        // (-1, -3, -2) has length sqrt(14), about 3.742. The normalized direction is about
        // (-0.267, -0.802, -0.535).
        material.setLightDirection(new Vector3(-1, -3, -2).normalize().copy());
        material.setSpecular(new Vector3(1, 1, 1));
        material.setShininess(45);
        material.setOffset(new Vector3(0, 0, 0));

        return material;
    }

    @Override
    public final Object deepClone() {
        // copyFields is protected and not final, so a subclass can override it to copy its own
        // state.
        return this.copyFields();
    }

    protected Object copyFields() {
        Material mClone = null;

        try {
            // Starts from a field-by-field clone. This carries shininess, and the vector fields
            // are then replaced one by one.
            mClone = (Material) super.clone();
        } catch (CloneNotSupportedException e) {
            // Material implements Cloneable, so Object.clone does not throw here. The checked
            // exception is only rewrapped.
            throw new IllegalStateException(e);
        }

        // Null fields stay null in the clone, because the shallow clone already copied the null
        // reference.
        if (this.ambient != null) {
            mClone.ambient = this.ambient.copy();
        }

        if (this.diffuse != null) {
            mClone.diffuse = this.diffuse.copy();
        }

        if (this.lightDirection != null) {
            mClone.lightDirection = this.lightDirection.copy();
        }

        if (this.offset != null) {
            mClone.offset = this.offset.copy();
        }

        if (this.specular != null) {
            mClone.specular = this.specular.copy();
        }

        return mClone;
    }
}
