/*
 * Holds the source and target shared by every converter and supplies a default render. The default
 * reads each raw row, lets the subclass fill an int array through convertRow, and stores the array
 * in the target with setRGB. Subclasses that write bytes directly override render and writeRow;
 * the base writeRow throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;

/**
 * Base class for converters that render the rows of an image source into a BufferedImage.
 */
public abstract class RowConverter
{
    protected ImageSource source;
    protected BufferedImage target;

    protected RowConverter(ImageSource source, BufferedImage target)
    {
        this.source = source;
        this.target = target;
    }

    public void render()
    {
        int width = source.header.width;
        int height = source.header.height;

        // One int array sized to the image width is reused for every row, so convertRow must
        // overwrite every entry.
        int[] row = new int[source.header.width];
        for (int i = 0; i < height; i++)
        {
            convertRow(source.rawRow(i), row);
            // Stores one row of width pixels at y = i. A scansize of 1 works because only a single
            // row is written.
            target.setRGB(0, i, width, 1, row, 0, 1);
        }
    }

    protected abstract void convertRow(ScanLine scanLine, int[] buffer);

    protected void writeRow(ScanLine scanLine, BufferedImage buffer)
    {
        // Reached only when a subclass's own render calls writeRow without overriding it.
        throw new NotImplementedException();
    }
}
