/*
 * Holds an image's encoded bytes together with the image itself, hands out copies of both and
 * writes the bytes to a stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

public class EncodedImage
{
    private byte[] bytes;
    
    private RenderedImage image;
    
    public EncodedImage(byte[] bytes, RenderedImage image)
    {
        this.bytes = bytes;
        this.image = image;
    }
    
    public byte[] getBytes()
    {
        return (byte[])this.bytes.clone();
    }
    
    public BufferedImage getImage()
    {
        // copyData(null) copies every pixel into a new raster, so edits to the returned image do
        // not reach the stored one.
        return new BufferedImage(this.image.getColorModel(), this.image.copyData(null), false, null);
    }
    
    public void writeTo(OutputStream stream) throws IOException
    {
        stream.write(this.bytes, 0, this.bytes.length);
    }
}
