/*
 * Names a frame dimension by a Guid2, with an optional display name. Three shared instances, page,
 * resolution and time, are built on first request from fixed GUID strings. equals and hashCode
 * look only at the GUID, so an instance made through the public constructor with the same GUID
 * equals the shared one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class FrameDimension2 {
    
    private Guid2 guid = new Guid2();
    
    private String name;

    public FrameDimension2(Guid2 guid) {
        guid.copyTo(this.guid);
    }

    /**
     * Package-private, so only this package can supply a display name; public callers get the
     * GUID-based text from toString.
     */
    FrameDimension2(Guid2 guid, String name) {
        guid.copyTo(this.guid);
        this.name = name;
    }
    
    /**
     * Returns the held object itself, which equals and hashCode read.
     */
    public Guid2 getGuid() {
        return this.guid;
    }
    
    static FrameDimension2 page;
    static FrameDimension2 resolution;
    static FrameDimension2 time;
    
    public static FrameDimension2 getPage() {
        if (page == null) {
            page = new FrameDimension2(new Guid2("7462dc86-6180-4c7e-8e3f-ee7333a7a483"), "Page");
        }
        return page;
    }
    
    public static FrameDimension2 getResolution() {
        if (resolution == null) {
            resolution = new FrameDimension2(new Guid2("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution");
        }
        return resolution;
    }
    
    public static FrameDimension2 getTime() {
        if (time == null) {
            time = new FrameDimension2(new Guid2("6aedbd6d-3fb5-418a-83a6-7f45229dc872"), "Time");
        }
        return time;
    }
    
    @Override
    public boolean equals(Object obj) {
        FrameDimension2 fd = (obj instanceof FrameDimension2) ? (FrameDimension2) obj : null;
        return (fd != null && Guid2.areEqual(guid, fd.guid));
    }
    
    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }
    
    @Override
    public String toString() {
        if (name == null) {
            // Stores the formatted text in name, so later calls return the same string; equals
            // ignores name, so this does not change equality.
            name = StringUtil.format("[FrameDimension: {0}]", new Object[]{this.getGuid().toString()});
        }
        return name;
    }
}
