package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * Specifies the format of the image.
 */
public final class ImageFormat2 {
    /**
     * The unique identifier for this image format.
     */
    private Guid2 guid = new Guid2();
    
    /**
     * The name of this image format.
     */
    private String name;
    
    // Lazily created image format instances
    private static final Object lock = new Object();
    /**
     * Each cached instance stays null until its getter first runs. All ten getters guard creation
     * with the one shared lock.
     */
    private static ImageFormat2 bmp;
    private static ImageFormat2 emf;
    private static ImageFormat2 exif;
    private static ImageFormat2 gif;
    private static ImageFormat2 tiff;
    private static ImageFormat2 memoryBmp;
    private static ImageFormat2 png;
    private static ImageFormat2 icon;
    private static ImageFormat2 jpeg;
    private static ImageFormat2 wmf;
    
    /**
     * Initializes a new copy of the {@link ImageFormat2 ImageFormat2} class
     * that represents the specified unique identifier.
     */
    public ImageFormat2(Guid2 newGuid) {
        // The identifier is written into the object made by the field initializer, so this
        // instance never keeps the caller's object. The name stays null, so toString falls back to
        // the bracketed form.
        newGuid.copyTo(this.guid);
    }
    
    /**
     * Initializes a new instance of the {@link ImageFormat2 ImageFormat2} class
     * that represents the specified unique identifier and the name.
     * 
     * @param name         The name of the image format.
     * @param newGuid The unique identifier for the image format.
     */
    private ImageFormat2(String name, String newGuid) {
        this.name = name;
        // Replaces the initializer's object. Only the static getters call this constructor, so
        // every predefined format has a name.
        this.guid = new Guid2(newGuid);
    }
    
    
    /**
     * Compares the unique identifier of this image format with that of the specified object.
     * 
     * @param o The object to compare with.
     * @return true if the specified object is an {@link ImageFormat2 ImageFormat2}
     * with an equal unique identifier; otherwise, false.
     */
    @Override
    public boolean equals(Object o) {
        // Equality depends only on the identifier. A format built with the public constructor
        // equals a predefined one with the same identifier, even though its name is null. A null
        // or non-ImageFormat2 argument gives false.
        ImageFormat2 other = o instanceof ImageFormat2 ? (ImageFormat2)o : null;
        return other != null && other.getGuid().equals(this.guid);
    }
    
    
    /**
     * Returns the hash code of the unique identifier of this instance.
     * 
     * @return The Hash code for this instance
     */
    @Override
    public int hashCode() {
        // Hashes the same identifier that equals compares, so equal formats always give equal hash
        // codes.
        return this.guid.hashCode();
    }
    
    
    /**
     * Converts this {@link ImageFormat2 ImageFormat2} object to a human readable string.
     * 
     * @return A {@link String String} that represents this {@link ImageFormat2 ImageFormat2} object.
     */
    @Override
    public String toString() {
        
        // Predefined formats print their name, e.g. "Png". Formats made with the public
        // constructor print "[ImageFormat: " followed by the identifier's text.
        if (this.name != null)
        {
            return this.name;
        }
        else
        {
            return "[ImageFormat: " + this.guid.toString() + "]";
        }
    }
    
    
    /**
     * Gets the unique identifier of this image format.
     * 
     * @return The unique identifier of this image format.
     */
    public Guid2 getGuid() {
        return this.guid;
    }
    
    
    /**
     * Gets a boolean value that specifies whether this image format is a
     * metafile format.
     * 
     * @return If true then this image format is a metafile format;
     * otherwise, false.
     */
    public boolean isMetafile() {
        return this.equals(emf) || this.equals(wmf);
    }
    
    
    // ================================= IMAGE FORMAT STATIC INSTANCES ==========================================
    
    /**
     * Gets a value that indicates a bitmap image format.
     * 
     * @return The value that indicates a bitmap image format.
     */
    public static ImageFormat2 getBmp() {
        
        // The check, the creation and the return all happen under the shared lock. Concurrent
        // first calls therefore still build a single instance, and every caller gets the same
        // object. The other getters follow the same pattern.
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.bmp == null) {
                ImageFormat2.bmp = new ImageFormat2("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.bmp;
        }
    }
    

    /**
     * Gets a value that indicates an enhanced metafile image format.
     * 
     * @return The value that indicates an enhanced metafile image format.
     */
    public static ImageFormat2 getEmf() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.emf == null) {
                ImageFormat2.emf = new ImageFormat2("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.emf;
        }
    }
    
    
    /**
     * Gets a value that indicates an exchangeable image format (Exif).
     * 
     * @return The value that indicates an exchangeable image format (Exif).
     */
    public static ImageFormat2 getExif() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.exif == null) {
                ImageFormat2.exif = new ImageFormat2("Exif", "b96b3cb2-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.exif;
        }
    }
    
    
    /**
     * Gets a value that indicates the Graphics Interchange Format (GIF).
     * 
     * @return The value that indicates the Graphics Interchange Format (GIF).
     */
    public static ImageFormat2 getGif() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.gif == null) {
                ImageFormat2.gif = new ImageFormat2("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.gif;
        }
    }
    
    
    /**
     * Gets a value that indicates the Windows icon image format.
     * 
     * @return The value that indicates the Windows icon image format.
     */
    public static ImageFormat2 getIcon() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.icon == null) {
                ImageFormat2.icon = new ImageFormat2("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.icon;
        }
    }
    
    
    /**
     * Gets a value that indicates the Joint Photographic Experts Group (JPEG) image format.
     * 
     * @return The value that indicates the Joint Photographic Experts Group (JPEG) image format.
     */
    public static ImageFormat2 getJpeg() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.jpeg == null) {
                ImageFormat2.jpeg = new ImageFormat2("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.jpeg;
        }
    }
    
    
    /**
     * Gets a value that indicates a bitmap image format in a memory BMP.
     * 
     * @return The value that indicates a bitmap image format in a memory BMP.
     */
    public static ImageFormat2 getMemoryBmp() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.memoryBmp == null) {
                // The name here is "MemoryBMP", capitalized differently from "Bmp"; toString
                // returns it exactly as written.
                ImageFormat2.memoryBmp = new ImageFormat2("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.memoryBmp;
        }
    }
    
    
    /**
     * Gets a value that indicates the W3C Portable Network Graphics (PNG) image format.
     * 
     * @return The value that indicates the W3C Portable Network Graphics (PNG) image format.
     */
    public static ImageFormat2 getPng() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.png == null) {
                ImageFormat2.png = new ImageFormat2("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.png;
        }
    }
    
    
    /**
     * Gets a value that indicates the tagged image file format (TIFF).
     * 
     * @return The value that indicates the tagged image file format (TIFF).
     */
    public static ImageFormat2 getTiff() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.tiff == null) {
                ImageFormat2.tiff = new ImageFormat2("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.tiff;
        }
    }
    
    
    /**
     * Gets a value that indicates the Windows metafile (WMF) image format.
     * 
     * @return The value that indicates the Windows metafile (WMF) image format.
     */
    public static ImageFormat2 getWmf() {
        
        synchronized (ImageFormat2.lock) {
            if (ImageFormat2.wmf == null) {
                ImageFormat2.wmf = new ImageFormat2("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e");
            }
            
            return ImageFormat2.wmf;
        }
    }
}
