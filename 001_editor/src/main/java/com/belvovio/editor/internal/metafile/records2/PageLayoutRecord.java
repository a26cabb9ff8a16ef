/*
 * Holds a page format, a page width and height, and a list of guides. These are written as four
 * 32-bit header values followed by one 5-byte entry per guide. A new record starts with format 1
 * and a 576 by 576 page. getEntries returns an array built from the list, and setEntries clears
 * and refills the list, so a null argument leaves it empty.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * PSD page layout resource record.
 */
public final class PageLayoutRecord extends ResourceBlock {

    /**
     * Four ints: format, width, height and the entry count.
     */
    private static final int HEADER_SIZE = 4 * 4;

    private final List<GuideResource> entries = new List<>();

    private int format;
    private int pageWidth;
    private int pageHeight;

    public PageLayoutRecord() {
        format = 1;
        pageWidth = 576;
        pageHeight = 576;
        setResourceId((short) 1032);
    }
    public GuideResource[] getEntries() {
        return entries.toArray(new GuideResource[0]);
    }

    public void setEntries(GuideResource[] value) {
        entries.clear();
        if (value != null) {
            entries.addRange(value);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int value) {
        format = value;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int value) {
        pageWidth = value;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(int value) {
        pageHeight = value;
    }

    @Override
    public int getDataSize() {
        // Each guide takes 4 bytes for its scaled position plus 1 direction byte. For example, 3
        // guides give 16 + 15 = 31 bytes.
        return HEADER_SIZE + (5 * entries.size());
    }

    @Override
    public int getEncodedSize() {
        return 4;
    }

    @Override
    protected void writeData(StreamContainer container) {
        container.write(ByteConverter2.toBytes(format));
        container.write(ByteConverter2.toBytes(pageWidth));
        container.write(ByteConverter2.toBytes(pageHeight));
        // The count is taken from the list size, so it always matches the number of entries
        // written after it.
        container.write(ByteConverter2.toBytes(entries.size()));
        Iterator gi = entries.iterator();
        {
            while (gi.hasNext()) {
                // The cast is needed because the iterator is raw; every element added through
                // setEntries is a GuideResource.
                GuideResource g = (GuideResource) gi.next();
                // Guide positions are stored multiplied by 32.
                container.write(ByteConverter2.toBytes(g.getPosition() * 32));
                // Direction follows the position as a single byte, completing the 5-byte entry.
                container.writeByte(g.getDirection());
            }
        }
    }
}
