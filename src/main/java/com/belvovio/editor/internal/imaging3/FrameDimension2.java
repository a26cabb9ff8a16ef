package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Identifies a frame dimension of an image by its unique identifier.
 */
public final class FrameDimension2 {
    /**
     * The unique identifier of this FrameDimension object.
     */
    private Guid2 guid = new Guid2();
    
    /**
     * Name of this FrameDimension object.
     */
    private String name;
    
    // Internal predefined instances
    static FrameDimension2 page;
    static FrameDimension2 resolution;
    static FrameDimension2 time;
    
    /**
     * Intitializes a new instance of the {@link FrameDimension2 FrameDimension2}
     * class with a copy of the specified unique identifier.
     */
    public FrameDimension2(Guid2 newGuid) {
        // Writes into the object made by the field initializer instead of keeping newGuid. The
        // name stays null until toString fills it in.
        newGuid.copyTo(this.guid);
    }
    
    /**
     * Intitializes a new instance of the {@link FrameDimension2 FrameDimension2} class with a copy
     * of the specified unique identifier and the name of this FrameDimension instance;
     * 
     * @param newGuid Unique identifier of this FrameDimension instance.
     * @param name    Name of this FrameDimension instance.
     */
    FrameDimension2(Guid2 newGuid, String name) {
        newGuid.copyTo(this.guid);
        this.name = name;
    }
    
    /**
     * Gets a value that identifies this {@link FrameDimension2 FrameDimension2} object.
     * 
     * @return The value that identifies this {@link FrameDimension2 FrameDimension2} object.
     */
    public Guid2 getGuid() {
        return this.guid;
    }
    
    /**
     * Gets a value that identifies the page frame dimension.
     * 
     * @return The value that identifies the page frame dimension.
     */
    public static FrameDimension2 getPage() {
        // Created on the first call and reused afterwards. It equals, by identifier, any
        // FrameDimension2 built with the same value.
        if (FrameDimension2.page == null)
        {
            FrameDimension2.page = new FrameDimension2(new Guid2("7462dc86-6180-4c7e-8e3f-ee7333a7a483"),
                "Page");
        }
        
        return FrameDimension2.page;
    }
    
    /**
     * Gets a value that identifies the resolution frame dimension.
     * 
     * @return The value that identifies the resolution frame dimension.
     */
    public static FrameDimension2 getResolution() {
        if (FrameDimension2.resolution == null)
        {
            FrameDimension2.resolution =
                new FrameDimension2(new Guid2("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution");
        }
        
        return FrameDimension2.resolution;
    }
    
    /**
     * Gets a value that identifies the time frame dimension.
     * 
     * @return The value that identifies the time frame dimension.
     */
    public static FrameDimension2 getTime() {
        if (FrameDimension2.time == null)
        {
            FrameDimension2.time = new FrameDimension2(new Guid2("6aedbd6d-3fb5-418a-83a6-7f45229dc872"),
                "Time");
        }
        
        return FrameDimension2.time;
    }
    
    @Override
    public boolean equals(Object o) {
        FrameDimension2 other = o instanceof FrameDimension2 ? (FrameDimension2)o : null;
        // Equality and hashCode use only the identifier and ignore the name. A named predefined
        // instance therefore equals an unnamed one with the same identifier.
        return other != null && Guid2.areEqual(this.guid, other.guid);
    }
    
    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }
    
    @Override
    public String toString() {
        if (this.name == null)
        {
            // Stores the formatted text in name on the first call, so name is non-null afterwards
            // and later calls return the same string. Predefined instances already have a name and
            // return it, e.g. "Page".
            this.name = StringHelper.format("[FrameDimension: {0}]", new Object[] {this.guid.copy()});
        }
        return this.name;
    }
}
