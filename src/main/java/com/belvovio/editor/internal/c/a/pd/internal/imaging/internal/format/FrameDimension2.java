/*
 * Identifies a frame dimension of a multi-frame image by a Guid2, with three well-known dimensions
 * created lazily through static getters. Equality and hashing use only the guid. The name is set
 * by the package-private constructor, or built from the guid and cached the first time toString
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class FrameDimension2 {
    static FrameDimension2 PAGE;
    static FrameDimension2 RESOLUTION;
    static FrameDimension2 TIME;

    private final Guid2 guid = new Guid2();
    private String name;

    public FrameDimension2(Guid2 guid) {
        guid.copyTo(this.guid);
    }

    FrameDimension2(Guid2 guid, String name) {
        guid.copyTo(this.guid);
        this.name = name;
    }

    /**
     * INTERNAL USE ONLY.
     */
    public Guid2 getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object o) {
        FrameDimension2 dimension = o instanceof FrameDimension2 ? (FrameDimension2) o : null;
        // Any non-FrameDimension2 argument, including null, yields false, and the name plays no
        // part in the comparison.
        return (dimension != null) && (Guid2.areEqual(this.guid, dimension.guid));
    }

    @Override
    public int hashCode() {
        return guid.hashCode();
    }

    @Override
    public String toString() {
        // Only instances made through the public constructor start without a name, so the
        // formatted label is built on the first call and returned unchanged after that.
        if (name == null) {
            name = StringUtils.format("[FrameDimension: {0}]", new Object[]{this.guid.toString()});
        }
        return name;
    }


    public static FrameDimension2 getPage() {
        // Each well-known dimension is created on the first call to its getter, and later calls
        // return the same instance.
        if (PAGE == null) {
            PAGE = new FrameDimension2(new Guid2("7462dc86-6180-4c7e-8e3f-ee7333a7a483"), "Page");
        }
        return PAGE;
    }

    public static FrameDimension2 getResolution() {
        if (RESOLUTION == null) {
            RESOLUTION = new FrameDimension2(new Guid2("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution");
        }
        return RESOLUTION;
    }

    public static FrameDimension2 getTime() {
        if (TIME == null) {
            TIME = new FrameDimension2(new Guid2("6aedbd6d-3fb5-418a-83a6-7f45229dc872"), "Time");
        }
        return TIME;
    }

}
