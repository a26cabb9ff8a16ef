/*
 * Holds a block whose payload is a 16-bit total followed by a sequence of LayerRecord entries,
 * parsed only when getLayers is first called. readData just notes where the payload starts and
 * skips over it, so the shared stream is left at the next sibling block. loadLayers later reopens
 * the stream at that offset.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu NAVM chunk: the total bookmark count, then the bookmark tree (see LayerRecord).
 */
public class LayerRecordsBlock extends DataBlock2 implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerproviders.LayerProvider
{
    private long dataOffset;
    /**
     * Null until the first getLayers call; once built, the same array is returned on every later
     * call.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord[] layers;
    
    public LayerRecordsBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.LAYER_RECORDS;
    }
    
    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord[] getLayers()
    {
        if (this.layers == null)
        {
            this.layers = loadLayers();
        }
        return this.layers;
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        this.dataOffset = stream.getPosition8();
        stream.setPosition8(stream.getPosition8() + getLength());
    }
    
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord[] loadLayers()
    {
        BinaryReader2 view = getStream().duplicateAt(this.dataOffset);
        try
        {
            BinaryReader2 reader = view.ensureCapacity(getLength());
            try
            {
                // A total of zero makes the loop below exit at once, and the result is an empty
                // array.
                int expectedLayerCount = reader.readUInt162();
                ObjectList newLayers = new ObjectList();
                // Records are read until they, together with their nested counts, reach the expected total.
                while (ConverterFactory.ofType(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord.class, newLayers).sumInt(new ColorOps.PredicateFunction<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord, Integer>()
                {
                    @Override
                    public Integer apply(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord x)
                    {
                        return x.getNestedCount();
                    } }) + newLayers.size() < expectedLayerCount)
                {
                    // The total counts top-level records plus each one's getNestedCount(), and the
                    // sum is recomputed over all records on each pass: with a total of 5, a first
                    // record nesting 2 gives 1 + 2 = 3, and a second nesting 1 gives 2 + 3 = 5, so
                    // reading stops with two top-level records. Each new record receives null as
                    // its third argument.
                    newLayers.addItem(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord(reader, getOwner(), null));
                }
                return (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord[])newLayers.toArray(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord[0]);
            }
            finally
            {
                // The buffered reader is disposed before the view it came from, because the inner
                // finally runs first.
                reader.dispose();
            }
        }
        finally
        {
            if (view != null)
            {
                view.dispose();
            }
        }
    }
}
