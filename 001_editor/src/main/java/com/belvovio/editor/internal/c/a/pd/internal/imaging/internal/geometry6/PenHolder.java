package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

/**
 * Holder class for storing a pen
 */
public final class PenHolder
{
    /**
     * Package-private, so classes in this package can swap the held pen in place.
     */
    ImageRenderer pen;

    public PenHolder(ImageRenderer value) {
        pen = value;
    }
    
    public ImageRenderer getPen(){
     return pen;
    }
}
