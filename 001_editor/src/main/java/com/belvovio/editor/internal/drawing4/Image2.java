package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
* Base class for images.
*/
public abstract class Image2 extends CopyableObject implements IDisposable
{

    /**
     * Only subclasses can construct an image. This class holds no state, and every size,
     * resolution and graphics value comes from the subclass.
     */
    protected Image2()
    {
    }

    /**
    * Gets the natural width of the image.
    * 
    */
    public abstract int getNaturalWidth();
    
    /**
    * Gets the natural height of the image.
    * 
    */
    public abstract int getNaturalHeight();

    /**
    * Gets the width.
    * 
    */
    public abstract int getWidth();
    /**
    * Gets the height.
    * 
    */
    public abstract int getHeight();

    /**
    * Gets the horizontal resolution.
    * 
    */
    public abstract float getHorizontalResolution();
    /**
    * Gets the vertical resolution.
    * 
    */
    public abstract float getVerticalResolution();

    /**
    * Gets the graphics.
    * 
    */
    public abstract ShapeRenderer2 getGraphics();

    public abstract void dispose();
    
    /**
    * Sets the property items.
    * 
    * @param watermarks The source stream.
    */
    public abstract void setPropertyItems(SeekableStream watermarks);
    
    /**
    * Gets the pixel format.
    * 
    */
    public abstract RasterBitmap getPixelFormat();
}
