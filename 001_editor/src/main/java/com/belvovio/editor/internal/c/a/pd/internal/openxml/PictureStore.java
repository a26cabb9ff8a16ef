/*
 * Keeps a document's picture data: a list of image entries plus an optional art PLC and drawing
 * container. read loads the PLC and the drawing from the table stream when the FIB gives them a
 * positive size. write streams each image that still has bytes as a blip record and stamps the
 * entry with its stream offset. It then hands the PLC and the drawing to the source writer. A
 * written image loses its bytes, so a later write skips it and the entry keeps its first offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipData;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreEntry;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.BlipStoreFileBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.DrawingContainer;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipJpegBase;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.OfficeArtBlipPng;
import com.belvovio.editor.internal.c.a.pd.internal.officeart.RecordList2;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SectionPlc;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

public class PictureStore
{
    /**
     * Null until read finds a positive art PLC size or a caller assigns one; write skips it while
     * it is null.
     */
    public SectionPlc artContainer = null;
    public DrawingContainer pictureRecord = null;
    private List<BlipStoreEntry> images;

    public PictureStore()
    {
        this.images = new ArrayList<BlipStoreEntry>();
    }

    /**
     * Both fields must be non-null here, unlike write, which tests each one for null first.
     */
    void saveArtParts()
    {
        this.artContainer.prepareRemoval();
        this.pictureRecord.markPosition();
    }

    void loadArtParts()
    {
        this.artContainer.removeFirstEntries();
        this.pictureRecord.resetPosition();
    }

    /**
     * Returns the internal list itself, so entries that callers add are the ones write emits.
     */
    public List<BlipStoreEntry> getImages()
    {
        return this.images;
    }

    // Writes the image bytes as a blip record and releases the byte arrays afterwards
    private static void writeImage(BlipStoreEntry e, BinaryWriter output)
    {
        BlipData data = null;

        // Tag 5 builds a JPEG blip and tag 6 a PNG blip, each with 16 zero bytes of secondary
        // data; any other tag leaves data null and ends in FormatException2.
        switch (e.getTag())
        {
            case 5:
                OfficeArtBlipJpegBase jpg = new OfficeArtBlipJpegBase();
                jpg.setPrimaryData(e.getTrailingData());
                jpg.setSecondaryData(new byte[16]);
                jpg.setTertiaryData(null);
                jpg.getHeader().setInstance((short)0x0472);
                jpg.setCompression((short)0xff);
                data = jpg;
                break;

            case 6:
                OfficeArtBlipPng png = new OfficeArtBlipPng();
                png.setPrimaryData(e.getTrailingData());
                png.setSecondaryData(new byte[16]);
                png.setTertiaryData(null);
                png.getHeader().setInstance((short)0x06e0);
                png.setCompression((short)0xff);
                data = png;
                break;
        }

        if (data == null)
        {
            throw new FormatException2(StringUtil.format("Image format {0} is not supported", new Object[]{Integer.valueOf(e.getTag())}));
        }

        // Store binary picture data to file stream
        BlipStoreFileBlock2 blip = new BlipStoreFileBlock2();
        blip.setBlip(data);
        RecordList2 stream = new RecordList2();
        stream.getItems().add(blip);
        stream.write(output);
        // Dropping both byte references lets the arrays be collected. It also makes any later
        // write skip this entry, because write tests the trailing data for null.
        data.setPrimaryData((byte[])null);
        e.setTrailingData((byte[])null);
    }

    public void write(DocumentSource source)
    {
        // Write images first and remember stream offset
        for (BlipStoreEntry entry : this.images)
        {
            if (entry.getTrailingData() == null)
                continue;

            // The offset is taken before writing, so it points at the first byte of this entry's
            // record.
            entry.setOffset(source.getWriter().getBaseStream().getPosition());
            writeImage(entry, source.getWriter());
        }

        if (this.artContainer != null)
        {
            source.writeArtPlc(this.artContainer);
        }

        if (this.pictureRecord != null)
        {
            source.writeDrawingContainer(this.pictureRecord);
        }
    }

    public void read(DocumentSource source)
    {
        // Each part is read only when its FIB size is positive; otherwise the field keeps its
        // current value.
        if (source.getFib().artPlcSize > 0L)
        {
            source.getTableReader().getBaseStream().seek(source.getFib().artPlcOffset, 0);
            this.artContainer = new SectionPlc(source.getFib().artPlcSize);
            this.artContainer.read(source.getTableReader());
        }

        if (source.getFib().drawingSize > 0L)
        {
            source.getTableReader().getBaseStream().seek(source.getFib().drawingOffset, 0);
            this.pictureRecord = new DrawingContainer();
            this.pictureRecord.read(source.getTableReader());
        }
    }
}
