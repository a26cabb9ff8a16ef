/*
 * Holds a parsed document model and the facts derived from it. load first calls reset, which
 * clears the bounds flag and sets the version to -1. It then parses the stream with a new
 * ContentParser into the element collection, and updateBounds reads the extent and the version
 * from that model. The default constructor leaves the model null, so isLoaded and hasLeadingImage
 * return false until a load succeeds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.common.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ImageElement;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;

public class CgmDocument
{
    private ElementCollection model;
    private Rectangle2 bounds = new Rectangle2();
    private int version;
    private boolean widthPresent;
    private boolean heightPresent;
    private boolean boundsPresent;

    public CgmDocument()
    {
    }

    public CgmDocument(Stream cgmFile)
    {
        Guard.notNull(cgmFile, "cgmFile");
        load(cgmFile);
    }

    /**
     * The file stream is disposed whether or not parsing throws.
     */
    public void load(String path)
    {
        FileStream2 stream = FileAccess.open(path);
        try
        {
            load(stream);
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    public void load(Stream stream)
    {
        reset();
        ContentParser parser = new ContentParser();
        model = parser.parse(stream);
        updateBounds();
    }

    /**
     * A model with no elements counts as not loaded.
     */
    public boolean isLoaded()
    {
        return model != null && model.size() != 0;
    }

    public ElementCollection getModel()
    {
        return model;
    }

    public Rectangle2 getBounds()
    {
        return bounds;
    }

    public boolean hasWidth()
    {
        return widthPresent;
    }

    public boolean hasHeight()
    {
        return heightPresent;
    }

    public boolean hasBounds()
    {
        return boundsPresent;
    }

    public int getVersion()
    {
        return version;
    }

    public boolean hasLeadingImage()
    {
        if (!isLoaded())
        {
            return false;
        }
        return getModel().get(0) instanceof ImageElement;
    }

    /**
     * Uses the min and max points of the element that findFont returns. The width and height flags
     * are true only for strictly positive differences, while the rectangle takes the smaller
     * coordinate as its origin and the absolute difference as its size. Example: min (10, 20) and
     * max (4, 30) give width -6, so hasWidth is false and the bounds sit at (4, 20) sized 6 by 10.
     */
    private void updateBounds()
    {
        if (model.findFont() != null)
        {
            boundsPresent = true;
            float width = model.findFont().getMax().getX() - model.findFont().getMin().getX();
            float height = model.findFont().getMax().getY() - model.findFont().getMin().getY();
            widthPresent = width > 0;
            heightPresent = height > 0;
            bounds = new Rectangle2(
                    new PointF2(
                            Math.min(
                                    model.findFont().getMin().getX(),
                                    model.findFont().getMax().getX()),
                            Math.min(model.findFont().getMin().getY(),
                                    model.findFont().getMax().getY())),
                    new SizeF2(
                            Math.abs(width),
                            Math.abs(height)));
        }

        // Without a findParagraph element, the version stays at -1 from reset.
        if (model.findParagraph() != null)
        {
            version = model.findParagraph().getVersion();
        }
    }

    private void reset()
    {
        boundsPresent = false;
        Rectangle2.Helper.clear(bounds);
        version = -1;
    }
}
