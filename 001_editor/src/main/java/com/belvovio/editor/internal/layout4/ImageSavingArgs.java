package com.belvovio.editor.internal.layout4;

import java.io.OutputStream;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Passed to image-saving callbacks. A callback may rename the image or supply its own output
 * stream.
 */
public class ImageSavingArgs 
{

    private ShapeBase currentShape;
    private boolean imageAvailable;
    private String imageFileName;
    private OutputStream imageStream;
    private boolean keepImageStreamOpen;	

    ImageSavingArgs(ShapeBase shape, boolean imageAvailable, String imageFileName)
    {
        this.currentShape = shape;
        this.imageAvailable = imageAvailable;
        this.imageFileName = imageFileName;
    }

    public Document getDocument()
    {
        // Needs the shape passed to the constructor to be non-null.
        return this.currentShape.getOwnerDocument();
    }


    /**
     * Gets the shape whose image is being saved.
     */
    public ShapeBase getCurrentShape()
    {
        return this.currentShape;
    }


    /**
     * Indicates whether the image data is available.
     */
    public boolean isImageAvailable()
    {
        return this.imageAvailable;
    }


    /**
     * Gets the name of the image file.
     */
    public String getImageFileName()
    {
        return this.imageFileName;
    }
    public void setImageFileName(String value) throws Exception
    {
        // Null is rejected before the path check runs.
        MapUtil.checkNotNull(value, "ImageFileName");

        // The value must equal its own file-name part, so any value that includes a directory is
        // rejected.
        if (!StringFormatter.areEqual(PathHelper.getFileName(value), value))
        {
            throw new IllegalArgumentException("ImageFileName must be a file name without path.");
        }

        imageFileName = value;
    }


    /**
     * Gets/sets whether the image stream should be kept open after saving. The default is false.
     */
    public boolean getKeepImageStreamOpen()
    {
        return this.keepImageStreamOpen;
    }
    public void setKeepImageStreamOpen(boolean value)
    {
        this.keepImageStreamOpen = value;
    }


    /**
     * Gets/sets the stream the image data is saved to.
     */
    public OutputStream getImageStream()
    {
        return this.imageStream;
    }
    public void setImageStream(OutputStream value)
    {
        this.imageStream = value;
    }


    /**
     * 
     * @return Whether image stream was assigned
     */
    final boolean hasImageStream()
    {
        // While this is false, no custom stream was supplied, and createImageStreamHolder would
        // wrap null.
        if (this.imageStream != null)
        {
            return true;
        }
        return false;
    }


    /**
     * 
     * @return OutputHandle for current saving image stream.
     */
    final OutputHandle createImageStreamHolder()
    {
        // The keep-open flag is read when this method is called, so setKeepImageStreamOpen must be
        // called before it.
        return new OutputHandle(this.imageStream, this.keepImageStreamOpen);
    }

}
