package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a bitmap Brush.
 
*/
@SerializableAttribute()
public final class TextureBrush extends TransformBrush
{
    
    
    /**
     Initializes a new instance of the  class with the specified image.
     @param bitmap
    */
    public TextureBrush(Image bitmap)
    {
        // Without an explicit wrap mode, the brush tiles.
        this(bitmap, WrapMode.Tile);
    }
    
    /**
     Initializes a new instance of the  class with the specified image and wrap mode.
     @param bitmap
     @param wrapMode
    */
    public TextureBrush(Image bitmap, int wrapMode)
    {
        // A destination starting at the origin with Integer.MAX_VALUE on each side covers image
        // bounds at non-negative coordinates. The brush then keeps the whole image.
        this(bitmap, wrapMode, new RectangleF(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE));
    }
    
    /**
     Initializes a new instance of the  class with the specified image, wrap mode, and bounding rectangle.
     @param bitmap
     @param wrapMode
     @param dstRect
    */
    public TextureBrush(Image bitmap, int wrapMode, RectangleF dstRect)
    {
        this(bitmap, dstRect, wrapMode, new ImageAttributes());
    }
    
    /**
     Initializes a new instance of the  class with the specified image, wrap mode, and bounding rectangle.
     @param bitmap
     @param wrapMode
     @param dstRect
    */
    public TextureBrush(Image bitmap, int wrapMode, Rectangle dstRect)
    {
        this(bitmap, wrapMode, RectangleF.to_RectangleF(dstRect));
    }
    
    /**
     Initializes a new instance of the  class with the specified image and bounding rectangle.
     @param bitmap
     @param dstRect
    */
    public TextureBrush(Image bitmap, RectangleF dstRect)
    {
        this(bitmap, WrapMode.Tile, dstRect);
    }
    
    /**
     Initializes a new instance of the class with the specified image and bounding rectangle.
     @param image
     @param dstRect
     @param srcRect
    */
    public TextureBrush(Image image, RectangleF dstRect, ImageAttributes srcRect)
    {
        // Here the ImageAttributes arrives as srcRect, and the wrap mode is Tile.
        this(image, dstRect, WrapMode.Tile, srcRect);
    }
    
    /**
     Initializes a new instance of the  class with the specified image and bounding rectangle.
     @param bitmap
     @param dstRect
    */
    public TextureBrush(Image bitmap, Rectangle dstRect)
    {
        this(bitmap, RectangleF.to_RectangleF(dstRect));
    }
    
    /**
     Initializes a new instance of the class with the specified image and bounding rectangle.
     @param image
     @param srcRect
     @param imageAttr
    */
    public TextureBrush(Image image, Rectangle srcRect, ImageAttributes imageAttr)
    {
        this(image, RectangleF.to_RectangleF(srcRect), imageAttr);
    }
    
    /**
     * All public constructors end here. The null checks come first so that intersect never sees a
     * null bitmap. The argument names reported are "image" and "imageAttributes".
     */
    private TextureBrush(Image bitmap, RectangleF dstRect, int wrapMode, ImageAttributes imageAttr)
    {
        if (bitmap == null)
        {
            throw new ArgumentNullException("image");
        }
        
        if (imageAttr == null)
        {
            throw new ArgumentNullException("imageAttributes");
        }
        
        // Only the part of the image inside dstRect is kept. Example: a 100 x 50 image at the
        // origin with dstRect (80, 0, 40, 40) keeps (80, 0, 20, 40). An empty overlap throws
        // before any field is set.
        RectangleF intersect = RectangleF.intersect(RectangleF.to_RectangleF(bitmap.getBounds()), dstRect);
        if (intersect.getWidth() == 0 || intersect.getHeight() == 0)
        {
            throw new ArgumentException("The destination rectangle does not intersect the image rectangle");
        }
        
        this.image = bitmap;
        intersect.CloneTo(this.imageRectangle);
        this.imageAttributes = imageAttr;
        
        // The wrap mode is stored without checking, after the image fields are in place.
        setWrapMode(wrapMode);
    }
    
    private final Image image;
    
    /**
     Gets the image associated with this TextureBrush.
     returns An Image that represents the image associated with this TextureBrush.
    */
    public Image getImage()
    {
        return this.image;
    }
    
    private final ImageAttributes imageAttributes;
    
    /**
     Gets the ImageAttributes associated with this TextureBrush.
     returns ImageAttributes object that contains additional information about the image associated with this TextureBrush. For example, this object might contain color adjustment settings for the texture brush.
    */
    public ImageAttributes getImageAttributes()
    {
        return this.imageAttributes;
    }
    
    private final RectangleF imageRectangle = new RectangleF();
    
    /**
     Gets the rectangle that bounds the image associated with this TextureBrush.
     returns A Rectangle structure that represents a bounding rectangle for the image associated with this TextureBrush.
    */
    public RectangleF getImageRectangle()
    {
        return this.imageRectangle;
    }
    
    /**
     Releases unmanaged and - optionally - managed resources.
    */
    @Override
    protected void releaseManagedResources()
    {
        // The brush disposes the image it was given. The caller's Image therefore cannot be used
        // once the brush is disposed.
        IDisposable disposable = this.image;
        if (disposable != null)
        {
            disposable.dispose();
        }
        
        super.releaseManagedResources();
    }
}
