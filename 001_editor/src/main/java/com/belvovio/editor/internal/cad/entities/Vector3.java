/*
 * Extends the two-dimensional point with a Z value that lives either in a plain field or, when a
 * tag is bound, in a DoubleTag, and getZ and setZ route through whichever is present. Static
 * helpers build new vectors from component arithmetic. writeHandles and readHandles add or remove
 * the Z tag on a field visitor after the base class handles X and Y.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;

public class Vector3 extends DimensionPoint {
    private DoubleTag zSource;
    private double z;

    public Vector3() {
    }

    public Vector3(double x, double y, double z) {
        super(x, y);
        this.z = z;
        this.zSource = null;
    }

    /**
     * The int is the group code of the Z tag; X and Y keep the base class defaults.
     */
    public Vector3(int x) {
        this.zSource = new DoubleTag(x);
        this.z = 0.0;
    }

    Vector3(int x, int y, int z) {
        super(x, y);
        this.zSource = new DoubleTag(z);
        this.z = 0.0;
    }

    public static Vector3 create(int xGroup, int yGroup, int zGroup) {
        return new Vector3(xGroup, yGroup, zGroup);
    }

    /**
     * Sets only X and Y; no tag is bound and Z stays in the plain field at its default of 0.
     */
    public Vector3(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    public final double getZ() {
        // A bound tag, when present, holds the Z value instead of the plain field
        return this.zSource == null ? this.z : this.zSource.getValue();
    }

    public final void setZ(double value) {
        if (this.zSource == null) {
            this.z = value;
        } else {
            this.zSource.setValue(value);
        }

    }

    public final DoubleTag getZSource() {
        return this.zSource;
    }

    /**
     * The tag is stored before setZ runs, so setZ writes the tag's own value back into it; a null
     * argument throws when getValue is called.
     */
    public final void setZSource(DoubleTag value) {
        this.zSource = value;
        this.setZ(value.getValue());
    }

    /**
     * Uses only X and Y. Example: first (1, 0), center (0, 0), second (0, 1) give a dot product of
     * 0 over a distance product of 1, so acos(0), about 1.5708. If either point equals the center,
     * the divisor is 0.
     */
    public static double angleBetween(Vector3 first, Vector3 center, Vector3 second) {
        double v1x = first.getX() - center.getX();
        double v2x = second.getX() - center.getX();
        double v1y = first.getY() - center.getY();
        double v2y = second.getY() - center.getY();
        double dist = MathUtils.sqrt(v1x * v1x + v1y * v1y) * MathUtils.sqrt(v2x * v2x + v2y * v2y);
        return MathUtils.acos((v1x * v2x + v1y * v2y) / dist);
    }

    /**
     * Rotates in the XY plane and returns a vector built with the two-argument constructor, so Z
     * is 0; rotating (1, 0) about the origin by pi/2 gives about (0, 1).
     */
    public static Vector3 rotate(Vector3 point, Vector3 center, double angle) {
        double cos = MathUtils.cos(angle);
        double sin = MathUtils.sin(angle);
        return new Vector3(cos * (point.getX() - center.getX()) - sin * (point.getY() - center.getY()) + center.getX(), sin * (point.getX() - center.getX()) + cos * (point.getY() - center.getY()) + center.getY());
    }

    public final double distanceTo(Vector3 another) {
        double dx = this.getX() - another.getX();
        double dy = this.getY() - another.getY();
        double dz = this.getZ() - another.getZ();
        return MathUtils.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public final double length() {
        return MathUtils.sqrt(this.getX() * this.getX() + this.getY() * this.getY() + this.getZ() * getZ());
    }

    /**
     * Results of these helpers use the three-double constructor, so they hold Z in the plain field
     * with no tag bound.
     */
    public static Vector3 cross(Vector3 v1, Vector3 v2) {
        return new Vector3(v1.getY() * v2.getZ() - v1.getZ() * v2.getY(), v1.getZ() * v2.getX() - v1.getX() * v2.getZ(), v1.getX() * v2.getY() - v1.getY() * v2.getX());
    }

    public static double dot(Vector3 a, Vector3 b) {
        return a.getX() * b.getX() + a.getY() * b.getY() + a.getZ() * b.getZ();
    }

    public static Vector3 min(Vector3 one, Vector3 other) {
        return new Vector3(MathUtils.min(one.getX(), other.getX()), MathUtils.min(one.getY(), other.getY()), MathUtils.min(one.getZ(), other.getZ()));
    }

    public static Vector3 max(Vector3 one, Vector3 other) {
        return new Vector3(MathUtils.max(one.getX(), other.getX()), MathUtils.max(one.getY(), other.getY()), MathUtils.max(one.getZ(), other.getZ()));
    }

    public final Vector3 negate() {
        return new Vector3(-this.getX(), -this.getY(), -this.getZ());
    }

    public static Vector3 add(Vector3 one, Vector3 other) {
        return new Vector3(one.getX() + other.getX(), one.getY() + other.getY(), one.getZ() + other.getZ());
    }

    public static Vector3 subtract(Vector3 op, Vector3 op2) {
        return new Vector3(op.getX() - op2.getX(), op.getY() - op2.getY(), op.getZ() - op2.getZ());
    }

    public static Vector3 scale(Vector3 source, double factor) {
        return new Vector3(source.getX() * factor, source.getY() * factor, source.getZ() * factor);
    }

    @Override
    public void writeHandles(String subclass, DwgFieldVisitor visitor) {
        super.writeHandles(subclass, visitor);
        visitor.addProperty(subclass, this.zSource);
        // When a tag is bound, getZ reads the tag, so the plain field is cleared after the tag is
        // added.
        this.z = 0.0;
    }

    @Override
    public void readHandles(String subclass, DwgFieldVisitor visitor) {
        super.readHandles(subclass, visitor);
        visitor.removeProperty(subclass, this.zSource);
    }
}
