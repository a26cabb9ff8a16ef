package com.belvovio.editor.internal.c.a.i.internal.cZ;

import com.belvovio.editor.internal.c.a.i.internal.core.aB;

/**
 * Describes a 3-dimensional rotation.
 */
public class b {
    /**
     * Initializes a new instance of the {@link b} class.
     */
    public b() {
    }

    /**
     * Initializes a new instance of the {@link b} class.
     * 
     * @param x The {@link #a() X} value.
     * @param y The {@link #b() Y} value.
     * @param z The {@link #c() Z} value.
     */
    public b(float x, float y, float z) {
        // All three axes count as set after this, so d() returns a matrix even for (0, 0, 0).
        this.a(x);
        this.b(y);
        this.c(z);
    }

    private aB<Float> a = new aB<Float>();
    /**
     * X value of rotation. When the value is not set, zero is assumed.
     */
    public final float a() {
        aB<Float> b = a.c();
        if (!b.b())
            b = new aB<Float>(0F);
        return (float)b.a();
    }
    /**
     * X value of rotation. When the value is not set, zero is assumed.
     */
    public final void a(float value) {
        // Clearing the cached matrix makes the next d() rebuild it with the new angle. Each setter
        // must do this.
        a = new aB<Float>(value);
        d = null;
    }

    private aB<Float> b_3 = new aB<Float>();
    /**
     * Y value of rotation. When the value is not set, zero is assumed.
     */
    public final float b() {
        aB<Float> b = b_3.c();
        if (!b.b())
            b = new aB<Float>(0F);
        return (float)b.a();
    }
    /**
     * Y value of rotation. When the value is not set, zero is assumed.
     */
    public final void b(float value) {
        b_3 = new aB<Float>(value);
        d = null;
    }

    private aB<Float> c = new aB<Float>();
    /**
     * Z value of rotation. When the value is not set, zero is assumed.
     */
    public final float c() {
        aB<Float> b = c.c();
        if (!b.b())
            b = new aB<Float>(0F);
        return (float)b.a();
    }
    /**
     * Z value of rotation. When the value is not set, zero is assumed.
     */
    public final void c(float value) {
        c = new aB<Float>(value);
        d = null;
    }

    /**
     * A cache built lazily by d() and cleared by every setter.
     */
    private com.belvovio.editor.internal.c.a.i.internal.cX.b d;
    
    /**
     * Returns corresponding rotation matrix or {@code null} when corresponding transform is not needed.
     * 
     * @return Rotation matrix.
     */
    public final com.belvovio.editor.internal.c.a.i.internal.cX.b d() {
        boolean aValueNotSet = !a.b();
        boolean bValueNotSet = !b_3.b();
        boolean cValueNotSet = !c.b();
        // Null only while no axis has ever been set. Setting any axis, even to 0, makes a matrix
        // come back.
        if (aValueNotSet && bValueNotSet && cValueNotSet)
            return null;
        
        if (d == null) {
            aB<Float> c = this.c.c();
            if (!c.b())
                c = new aB<Float>(0f);
            aB<Float> b = this.b_3.c();
            if (!b.b())
                b = new aB<Float>(0f);
            aB<Float> a = this.a.c();
            if (!a.b())
                a = new aB<Float>(0f);
            // Built from the Z, Y and X rotations in this nesting. Rotations do not commute, so
            // reordering changes the result when more than one axis is non-zero.
            d = com.belvovio.editor.internal.c.a.i.internal.cX.b.b(
                com.belvovio.editor.internal.c.a.i.internal.cX.b.b(
                    com.belvovio.editor.internal.c.a.i.internal.cX.b.c(c.a().floatValue()),
                    com.belvovio.editor.internal.c.a.i.internal.cX.b.b(b.a().floatValue())),
                com.belvovio.editor.internal.c.a.i.internal.cX.b.a(a.a().floatValue()));
        }
        return d;
    }
}
