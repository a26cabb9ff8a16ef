/*
 * Reads and writes a container record holding six optional children: DggBlock, BlipStoreContainer,
 * OfficeArtFoptRecord, OfficeArtTertiaryFoptRecord, DrawingBlock and MruColors. Reading checks the
 * container header, then peeks at each following header in that fixed order. A child is parsed
 * only when its header matches; otherwise its field stays as it was. Writing emits the non-null
 * children in the same order, then patches the header with the measured length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/// <summary>
/// OfficeArtDggContainer
/// </summary>
public class DggContainer extends BaseXmlWriter
{
    private BlipStoreContainer bstoreContainer;
    private DrawingBlock drawingBlock;
    private DggBlock dggBlock;
    private OfficeArtFoptRecord fopt;
    private OfficeArtTertiaryFoptRecord tertiaryFopt;
    private RecordHeader header=new RecordHeader();
    private MruColors mruColors;



    public BlipStoreContainer getBstoreContainer()
    {
        return bstoreContainer;
    }




    public void setBstoreContainer(BlipStoreContainer value)
    {
        bstoreContainer = value;
    }


    public DrawingBlock getDrawingBlock()
    {
        return drawingBlock;
    }




    public void setDrawingBlock(DrawingBlock value)
    {
        drawingBlock = value;
    }


    public DggBlock getDggBlock()
    {
        return dggBlock;
    }




    public void setDggBlock(DggBlock value)
    {
        dggBlock = value;
    }


    public OfficeArtFoptRecord getFopt()
    {
        return fopt;
    }




    public void setFopt(OfficeArtFoptRecord value)
    {
        fopt = value;
    }


    public OfficeArtTertiaryFoptRecord getChildAnchor()
    {
        return tertiaryFopt;
    }




    public void setChildAnchor(OfficeArtTertiaryFoptRecord value)
    {
        tertiaryFopt = value;
    }


    public RecordHeader getRecordHeader()
    {
        return header;
    }




    public void setRecordHeader(RecordHeader value)
    {
        header = value;
    }


    public MruColors getMruColors()
    {
        return mruColors;
    }




    public void setMruColors(MruColors value)
    {
        mruColors = value;
    }

    /**
     * Describes the container header: low 4-bit field 0xF, version 0 and getType() 0xF000, so the
     * packed first word is 0xF000000F; the length is left open.
     */
    public static RecordTypeMatcher createContainerHeader() {
        RecordTypeMatcher rtm = new RecordTypeMatcher();
        rtm.setType((short) 0xF);
        rtm.setVersion((short) 0x0);
        rtm.setInstance(0xF000);
        return rtm;
    }


    @Override
    protected void emitValue(BinaryReader2 r)
    {
        if (!RecordTypeMatcher.matchesNext(createContainerHeader(), r))
            throw new FormatException2("'OfficeArtDggContainer' structure is not valid");

        // The container's length is read but does not bound the children. Parsing stops after the
        // last optional check, whatever length the container declares.
        getRecordHeader().writeValue(r);

        // Each check peeks without consuming anything. A child that appears out of this order
        // fails its own check and is not parsed, and the later checks then see that same unmatched
        // header.
        if (RecordTypeMatcher.matchesNext(DggBlock.createHeader(), r))
        {
            setDggBlock(new DggBlock());
            getDggBlock().writeValue(r);
        }

        if (RecordTypeMatcher.matchesNext(BlipStoreContainer.createBlipStoreHeader(), r))
        {
            setBstoreContainer(new BlipStoreContainer());
            getBstoreContainer().writeValue(r);
        }

        if (RecordTypeMatcher.matchesNext(OfficeArtFoptRecord.newHeader(), r))
        {
            setFopt(new OfficeArtFoptRecord());
            getFopt().writeValue(r);
        }

        if (RecordTypeMatcher.matchesNext(OfficeArtTertiaryFoptRecord.newHeader(), r))
        {
            setChildAnchor(new OfficeArtTertiaryFoptRecord());
            getChildAnchor().writeValue(r);
        }

        if (RecordTypeMatcher.matchesNext(DrawingBlock.newHeader(), r))
        {
            setDrawingBlock(new DrawingBlock());
            getDrawingBlock().writeValue(r);
        }
        if (RecordTypeMatcher.matchesNext(MruColors.newHeader(), r)) {
            setMruColors(new MruColors());
            getMruColors().writeValue(r);
        }

    }
    @Override
    protected void emitAttribute(BinaryWriter w) {
        // The header is rebuilt from the matcher on every write, replacing whatever header was
        // read or set.
        setRecordHeader(createContainerHeader().toHeader());
        // The header's offset is recorded so the header can be rewritten once the children's total
        // size is known.
        long start = w.getStream().getPosition();
        getRecordHeader().writeValue(w);
        if (getDggBlock() != null) getDggBlock().writeValue(w);
        if (getBstoreContainer() != null) getBstoreContainer().writeValue(w);
        if (getFopt() != null) getFopt().writeValue(w);
        if (getChildAnchor() != null) getChildAnchor().writeValue(w);
        if (getDrawingBlock() != null) getDrawingBlock().writeValue(w);
        if (getMruColors() != null) getMruColors().writeValue(w);
        long end = w.getStream().getPosition();
        // rewrite the header with the real content length
        w.getStream().setPosition(start);
        // The length excludes the 8-byte header itself. For example, if the children end 120 bytes
        // after start, the patched length is 112.
        getRecordHeader().setLength((end - start) - 8);
        getRecordHeader().writeValue(w);
        // Returning to the end position leaves the stream after the container, so the next write
        // appends rather than overwriting the children.
        w.getStream().setPosition(end);
    }
}
