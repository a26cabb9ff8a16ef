/*
 * Identifies image formats by GUID, with lazily created, named singletons for the predefined
 * bitmap and metafile formats. Equality and hashing use only the GUID, so an instance built from a
 * GUID equals the matching predefined format even though it has no name. The classification
 * methods compare against the predefined formats to sort a format into metafile, bitmap or
 * unknown.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class ImageFormat2
{
    /**
     * Starts as a fresh Guid2; the public constructor fills it through copyTo, and the private
     * constructor replaces it.
     */
    private Guid2 guid = new Guid2();

    public ImageFormat2(Guid2 guid)
    {
        guid.copyTo(this.guid);
    }

    /**
     * Only this constructor sets name, so only the predefined formats have one.
     */
    private ImageFormat2(String tag, String guid)
    {
        this.name = tag;
        this.guid = new Guid2(guid);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Any argument that is not an ImageFormat2, including null, gives false; the name plays no
        // part.
        ImageFormat2 x = obj instanceof ImageFormat2 ? (ImageFormat2) obj : null;
        return x != null && x.getGuid().equals(this.guid);
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, because both use only the GUID.
        return this.guid.hashCode();
    }

    @Override
    public String toString()
    {
        // Predefined formats print their name, such as Png; other formats print [ImageFormat:
        // followed by the GUID.
        if (this.name != null)
        {
            return this.name;
        }
        return "[ImageFormat: " + this.guid.toString() + "]";
    }

    public Guid2 getGuid()
    {
        return this.guid;
    }

    /**
     * True for EMF and WMF only.
     */
    public boolean isMetafile()
    {
        return this.equals(ImageFormat2.emf) || this.equals(ImageFormat2.wmf);
    }

    /**
     * Bitmap covers BMP, EXIF, GIF, icon, JPEG, memory BMP, PNG and TIFF, and the metafile test is
     * applied first.
     */
    public boolean isBitmap()
    {
        return !this.isMetafile() &&
                (this.equals(ImageFormat2.bmp) || this.equals(ImageFormat2.exif) || this.equals(ImageFormat2.gif) ||
                        this.equals(ImageFormat2.icon) || this.equals(ImageFormat2.jpeg) || this.equals(ImageFormat2.memoryBmp) ||
                        this.equals(ImageFormat2.png) || this.equals(ImageFormat2.tiff)
                );
    }

    /**
     * A format whose GUID matches none of the listed formats is neither bitmap nor metafile.
     */
    public boolean isUnknown()
    {
        return !(this.isBitmap()) && !(this.isMetafile());
    }

    private static final String bmpGuid = "b96b3cab-0728-11d3-9d7b-0000f81ef32e";
    private static final String emfGuid = "b96b3cac-0728-11d3-9d7b-0000f81ef32e";
    private static final String exifGuid = "b96b3cb2-0728-11d3-9d7b-0000f81ef32e";
    private static final String gifGuid = "b96b3cb0-0728-11d3-9d7b-0000f81ef32e";
    private static final String tiffGuid = "b96b3cb1-0728-11d3-9d7b-0000f81ef32e";
    private static final String pngGuid = "b96b3caf-0728-11d3-9d7b-0000f81ef32e";
    private static final String memoryBmpGuid = "b96b3caa-0728-11d3-9d7b-0000f81ef32e";
    private static final String iconGuid = "b96b3cb5-0728-11d3-9d7b-0000f81ef32e";
    private static final String jpegGuid = "b96b3cae-0728-11d3-9d7b-0000f81ef32e";
    private static final String wmfGuid = "b96b3cad-0728-11d3-9d7b-0000f81ef32e";

    /**
     * Guards all ten lazy getters below, so concurrent first calls create one instance per format.
     */
    private static final Object lock = new Object();

    private String name;
    private static ImageFormat2 bmp;
    private static ImageFormat2 emf;
    private static ImageFormat2 exif;
    private static ImageFormat2 gif;
    private static ImageFormat2 tiff;
    private static ImageFormat2 png;
    private static ImageFormat2 memoryBmp;
    private static ImageFormat2 icon;
    private static ImageFormat2 jpeg;
    private static ImageFormat2 wmf;

    /**
     * Creates the instance on the first call, under the lock, and returns that same instance
     * afterwards; each of the other getters follows this pattern.
     */
    public static ImageFormat2 getBmp()
    {
        synchronized (lock)
        {
            if (bmp == null)
            {
                bmp = new ImageFormat2("Bmp", bmpGuid);
            }
            return bmp;
        }
    }

    public static ImageFormat2 getEmf()
    {
        synchronized (lock)
        {
            if (emf == null)
            {
                emf = new ImageFormat2("Emf", emfGuid);
            }
            return emf;
        }
    }

    public static ImageFormat2 getExif()
    {
        synchronized (lock)
        {
            if (exif == null)
            {
                exif = new ImageFormat2("Exif", exifGuid);
            }
            return exif;
        }

    }

    public static ImageFormat2 getGif()
    {
        synchronized (lock)
        {
            if (gif == null)
            {
                gif = new ImageFormat2("Gif", gifGuid);
            }
            return gif;
        }
    }

    public static ImageFormat2 getIcon()
    {
        synchronized (lock)
        {
            if (icon == null)
            {
                icon = new ImageFormat2("Icon", iconGuid);
            }
            return icon;
        }
    }

    public static ImageFormat2 getJpeg()
    {
        synchronized (lock)
        {
            if (jpeg == null)
            {
                jpeg = new ImageFormat2("Jpeg", jpegGuid);
            }
            return jpeg;
        }
    }

    public static ImageFormat2 getMemoryBmp()
    {
        synchronized (lock)
        {
            if (memoryBmp == null)
            {
                memoryBmp = new ImageFormat2("MemoryBMP", memoryBmpGuid);
            }
            return memoryBmp;
        }
    }

    public static ImageFormat2 getPng()
    {
        synchronized (lock)
        {
            if (png == null)
            {
                png = new ImageFormat2("Png", pngGuid);
            }
            return png;
        }
    }

    public static ImageFormat2 getTiff()
    {
        synchronized (lock)
        {
            if (tiff == null)
            {
                tiff = new ImageFormat2("Tiff", tiffGuid);
            }
            return tiff;
        }
    }

    public static ImageFormat2 getWmf()
    {
        synchronized (lock)
        {
            if (wmf == null)
            {
                wmf = new ImageFormat2("Wmf", wmfGuid);
            }
            return wmf;
        }
    }
}
