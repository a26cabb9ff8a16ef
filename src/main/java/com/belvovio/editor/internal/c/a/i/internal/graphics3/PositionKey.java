/*
 * A mutable value key made of two integer coordinates and a float scale, whose equality and hash
 * code both depend on all three fields so it can be used in hashed collections.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics3;

import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;

public class PositionKey {
    private int x;
    private int y;
    private float scale;

    public final int getX() {
        return this.x;
    }

    public final void setX(int value) {
        this.x = value;
    }

    public final int getY() {
        return this.y;
    }

    public final void setY(int value) {
        this.y = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    /**
     * Setters change the hash code, so a key must not be modified while it is stored in a hashed
     * collection.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PositionKey)) return false;

        PositionKey positionKey = (PositionKey) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return (x == positionKey.x) && (y == positionKey.y) && Float.compare(positionKey.scale, scale) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 397, with int overflow wrapping silently; for x=1,
        // y=2 this gives (397^2)*397 = 399*397 = 158403, then xor the scale hash.
        return (((x * 397) ^ y) * 397) ^ SingleHelper.hashCode(scale);
    }
}
