package com.belvovio.editor.internal.c.a.t;

/** 
 Contains information about image resource.
*/
public class ImageSavingArgs extends ResourceSavingArgs
{
    private int imageType;

    public ImageSavingArgs()
    {
        setImageType(7);
    }

    /** 
     Gets image file type from supported ones.
    */
    public final int getImageType()
    {
        return imageType;
    }

    final void setImageType(int value)
    {
        imageType = value;
    }
}
