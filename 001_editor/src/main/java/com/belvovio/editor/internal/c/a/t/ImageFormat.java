package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.core.api.tasks.private_.imaging.ImageFormatDescriptor;
import com.belvovio.editor.internal.core.api.tasks.private_.ms.System.Guid;

/** 
 Indicates image file format.
*/
public final class ImageFormat
{
    private ImageFormatDescriptor format;

    private ImageFormat(ImageFormatDescriptor format)
    {
        this.format = format;
    }

    public ImageFormat(String guid)
    {
        format = new ImageFormatDescriptor(new Guid(guid));
    }

    /** 
     Gets the bitmap (BMP) image format.
     
     @return The BMP image format.
    */
    public static ImageFormat getBmp()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getBmp();
        return new ImageFormat(kind);
    }

    /** 
     Gets the enhanced metafile (EMF) image format.
     
     @return The EMF image format.
    */
    public static ImageFormat getEmf()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getEmf();
        return new ImageFormat(kind);
    }

    /** 
     Gets the Exif image format.
     
     @return The Exif image format.
    */
    public static ImageFormat getExif()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getExif();
        return new ImageFormat(kind);
    }

    /** 
     Gets the GIF image format.
     
     @return The GIF image format.
    */
    public static ImageFormat getGif()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getGif();
        return new ImageFormat(kind);
    }

    /** 
     Gets the GUID of this <see cref="T:System.Drawing.Imaging.ImageFormat" /> object.
     
     @return A string that represents the GUID of this <see cref="T:System.Drawing.Imaging.ImageFormat" /> object.
    */
    public String getGuid()
    {
        return this.format.getGuid().toString();
    }

    /** 
     Gets the icon image format.
     
     @return The icon image format.
    */
    public static ImageFormat getIcon()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getIcon();
        return new ImageFormat(kind);
    }

    /** 
     Gets the JPEG image format.
     
     @return The JPEG image format.
    */
    public static ImageFormat getJpeg()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getJpeg();
        return new ImageFormat(kind);
    }

    /** 
     Gets the memory bitmap image format.
     
     @return The memory bitmap image format.
    */
    public static ImageFormat getMemoryBmp()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getMemoryBmp();
        return new ImageFormat(kind);
    }

    /** 
     Gets the PNG image format.
     
     @return The PNG image format.
    */
    public static ImageFormat getPng()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getPng();
        return new ImageFormat(kind);
    }

    /** 
     Gets the TIFF image format.
     
     @return The TIFF image format.
    */
    public static ImageFormat getTiff()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getTiff();
        return new ImageFormat(kind);
    }

    /** 
     Gets the Windows metafile (WMF) image format.
     
     @return The WMF image format.
    */
    public static ImageFormat getWmf()
    {
        ImageFormatDescriptor kind = ImageFormatDescriptor.getWmf();
        return new ImageFormat(kind);
    }

    /** 
     Compares the underlying format of this object with the given object for equality.
     
     @param obj The object to compare with.
     @return True if the objects are equal, false otherwise.
    */
    @Override
    public boolean equals(Object obj)
    {
        return this.format.equals(obj);
    }

    /** 
     Returns a hash code for this <see cref="T:System.Drawing.Imaging.ImageFormat" /> object.
     
     @return An integer hash value.
    */
    @Override
    public int hashCode()
    {
        return this.format.hashCode();
    }

    /** 
     Returns if the image format is a <see cref="T:System.Drawing.Imaging.ImageFormat" /> object of type bitmap. 
     
     @return Bool if image is bitmap.
    */
    public boolean isBitmapType()
    {
        return this.format.isBitmapType();
    }

    /** 
     Returns if the image format is a <see cref="T:System.Drawing.Imaging.ImageFormat" /> object of type metafile. 
     
     @return Bool if image is metafile.
    */
    public boolean isMetafileType()
    {
        return this.format.isMetafileType();
    }

    /** 
     Returns if the image format is a <see cref="T:System.Drawing.Imaging.ImageFormat" /> object of unknown format.
     
     @return Bool if image is unknown type.
    */
    public boolean isUnknownType()
    {
        return this.format.isUnknownType();
    }

    /** 
     Returns a <see cref="T:System.String" /> that represents this <see cref="T:System.Drawing.Imaging.ImageFormat" /> object.
     
     @return String that represents this <see cref="T:System.Drawing.Imaging.ImageFormat" /> object
    */
    @Override
    public String toString()
    {
        return this.format.toString();
    }
}
