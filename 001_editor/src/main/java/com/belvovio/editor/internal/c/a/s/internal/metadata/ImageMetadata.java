/*
 * Read-only image metadata that points at one frame of a MultiFrameTiffImage. getImage picks the
 * frame by index from the array returned by clearSurface. reset releases the image data, disposes
 * the image and clears both fields. Instances from createEmpty hold no image and frame -1, so
 * getImage and reset need an instance built with a source.
 */
package com.belvovio.editor.internal.c.a.s.internal.metadata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.MultiFrameTiffImage;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffFrame2;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;

import org.w3c.dom.Node;

public class ImageMetadata extends IIOMetadata
{

    private MultiFrameTiffImage image;
    private int frame = -1;

    private ImageMetadata ()
    {
    }

    ImageMetadata (MultiFrameTiffImage source, int frameIndex)
    {
        this.image = source;
        this.frame = frameIndex;
    }

    /**
     * Creates empty metadata block.
     *
     * @return An instance of ImageMetadata.
     */
    public static ImageMetadata createEmpty ()
    {
        return new ImageMetadata();
    }

    public MultiFrameTiffImage getSource ()
    {
        return this.image;
    }

    public TiffFrame2 getImage ()
    {
        return this.image.clearSurface () [this.frame];
    }

    @Override
    public boolean isReadOnly ()
    {
        return true;
    }

    @Override
    public Node getAsTree (String formatName)
    {
        // No metadata tree is provided for any format name.
        return null;
    }

    @Override
    public void mergeTree (String formatName, Node root) throws IIOInvalidTreeException
    {
        throw new InvalidOperationException ("Metadata is readonly");
    }

    @Override
    public void reset ()
    {
        // Image data is released before the image is disposed. The fields are then cleared, so the
        // instance no longer refers to the image.
        this.image.getImageData ().release (true);
        this.image.dispose ();
        this.image = null;
        frame = -1;
    }
}
