package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Specifies the dimension of an image.
 */
public final class FrameDimensionKind {
    private Guid2 guid = new Guid2();
    /**
     * Textual representation; built lazily by {@link #toString()} when not given.
     */
    private String name;

    /**
     * Initializes a new instance of the {@link FrameDimensionKind} class with the specified {@link Guid2} structure.
     *
     * @param guid The globally unique identifier (GUID) of the new {@link FrameDimensionKind} .
     * @param name The name of the dimension.
     */
    FrameDimensionKind(Guid2 guid, String name) {
        // Copies the GUID into this instance's own Guid2, so later changes to the argument do not
        // affect it.
        guid.copyTo(this.guid);
        this.name = name;
    }

    /**
     * The cached instances are created without locking, so two threads may each build one. equals
     * compares GUIDs only, so such copies still compare equal.
     */
    static FrameDimensionKind pageInstance;

    /**
     * Specifies the page dimension of an image.
     */
    public static FrameDimensionKind getPage() {
        return pageInstance == null ? (pageInstance = new FrameDimensionKind(new Guid2("7462dc86-6180-4c7e-8e3f-ee7333a7a483"), "Page")) : pageInstance;
    }

    static FrameDimensionKind resolutionInstance;

    /**
     * Specifies the resolution dimension of an image.
     */
    public static FrameDimensionKind getResolution() {
        return resolutionInstance == null ? (resolutionInstance = new FrameDimensionKind(new Guid2("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution")) : resolutionInstance;
    }

    static FrameDimensionKind timeInstance;

    /**
     * Specifies the time dimension of an image.
     */
    public static FrameDimensionKind getTime() {
        return timeInstance == null ? (timeInstance = new FrameDimensionKind(new Guid2("6aedbd6d-3fb5-418a-83a6-7f45229dc872"), "Time")) : timeInstance;
    }

    @Override
    public boolean equals(Object obj) {
        FrameDimensionKind otherDimension = obj instanceof FrameDimensionKind ? (FrameDimensionKind) obj : null;
        // The name plays no part in equality; two kinds with the same GUID are equal whatever
        // their names.
        return (otherDimension != null) && Guid2.areEqual(guid, otherDimension.guid);
    }

    @Override
    public int hashCode() {
        // Hashes the GUID alone, matching equals.
        return guid.hashCode();
    }

    @Override
    public String toString() {
        // Builds the text once from the GUID and keeps it in name for later calls.
        return name == null ? (name = StringHelper.format("[FrameDimension: {0}]", new Object[]{guid.toString()})) : name;
    }
}
