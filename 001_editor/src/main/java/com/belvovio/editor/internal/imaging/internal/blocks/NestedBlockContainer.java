/*
 * Parses a block whose payload is a run of child blocks, each aligned to an even position and
 * built by DataBlock2.createBlock from the type tag it begins with. readData fills the children
 * array at once, and the lookups for a channel-info block, a layer-records block and the string
 * blocks all search that array. The first two lookups cache what they find. getSubstream opens a
 * reader over the payload on first use.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.ImageListUtils;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The DjVu FORM chunk: a length, then child chunks at even offsets.
 */
public class NestedBlockContainer extends DataBlock2
{
    /**
     * Null only for a container built with the no-argument constructor and not yet given children,
     * which is why the lookups below check for null.
     */
    private DataBlock2[] children;
    private BinaryReader2 substream;
    private ChannelInfoBlock channelInfo;
    private LayerRecordsBlock layerRecords;
    
    public NestedBlockContainer()
    {
    
    }
    
    public NestedBlockContainer(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner)
    {
        super(stream, parent, owner);
        // Only a null array is replaced, so any children set during super are kept and a container
        // built from a stream never reports null children.
        if (children == null)
        {
            children = new DataBlock2[0];
        }
    }
    
    @Override
    public int getType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.NESTED_CONTAINER;
    }
    
    public DataBlock2[] getChildren()
    {
        return this.children;
    }
    
    private void assignChildren(DataBlock2[] value)
    {
        if (getChildren() != value)
        {
            this.children = value;
        }
    }
    
    public BinaryReader2 getSubstream()
    {
        return this.substream == null ? (this.substream = createSubstream()) : this.substream;
    }
    
    public ChannelInfoBlock getChannelInfo()
    {
        // The found block is cached; while nothing has been found the field stays null and the
        // search runs again on each call.
        if (this.channelInfo == null && getChildren() != null)
        {
            this.channelInfo = (ChannelInfoBlock)ImageListUtils.findImage(ArrayUtils.asIterable(getChildren()), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.CHANNEL_INFO, new ColorOps.PredicateFunction<DataBlock2, Boolean>()
            {
                @Override
                public Boolean apply(DataBlock2 x)
                {
                    return x.getType() == com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.CHANNEL_INFO;
                }
            });
        }
        return this.channelInfo;
    }
    
    public LayerRecordsBlock getLayerRecords()
    {
        if (this.layerRecords == null && getChildren() != null)
        {
            this.layerRecords = (LayerRecordsBlock)ImageListUtils.findImage(ArrayUtils.asIterable(getChildren()), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.LAYER_RECORDS, new ColorOps.PredicateFunction<DataBlock2, Boolean>()
            {
                @Override
                public Boolean apply(DataBlock2 block)
                {
                    return block.getType() == com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes.LAYER_RECORDS;
                }
            });
        }
        return this.layerRecords;
    }
    
    public UnicodeStringBlock[] getStrings()
    {
        // Unlike the two lookups above, this selects by class rather than by getType() and caches
        // nothing, so each call filters the children again.
        return (UnicodeStringBlock[])ConverterFactory.ofType(DataBlock2.class, ArrayUtils.asList(getChildren())).where(new ColorOps.PredicateFunction<DataBlock2, Boolean>()
        {
            @Override
            public Boolean apply(DataBlock2 child)
            {
                return TypeHelper.isInstance(child, UnicodeStringBlock.class);
            }
        }).ofType(UnicodeStringBlock.class).toArray();
    }
    
    @Override
    public String toString()
    {
        return StringUtils.format("N:{0}; L:{1}; O:{2}; C:{3}", new Object[]{getTypeName(), getLength(), getOffset(), getChildren().length});
    }
    
    /**
     * Drops every NestedBlockContainer from the given array and stores the remaining blocks; a
     * null array throws at the loop. readChildren uses assignChildren instead, which keeps nested
     * containers.
     */
    public void setChildren(DataBlock2[] value)
    {
        ObjectList filtered = new ObjectList();
        for (DataBlock2 item : value)
        {
            if (!TypeHelper.isInstance(item, NestedBlockContainer.class))
            {
                filtered.addItem(item);
            }
        }
        this.children = (DataBlock2[])filtered.toArray(new DataBlock2[0]);
    }
    
    @Override
    protected void readData(BinaryReader2 stream)
    {
        // With a length of zero or less no child is parsed, and children keeps its earlier value.
        if (getLength() > 0)
        {
            readChildren(stream);
        }
    }
    
    private void readChildren(BinaryReader2 reader)
    {
        ObjectList blocks = new ObjectList();
        // The loop bound is offset + length + 8, so the payload is taken to start 8 bytes after
        // getOffset(): offset 40 and length 20 stop the loop at position 68. createBlock must move
        // the reader past each child, or this loop never ends.
        while (reader.getPosition8() < getOffset() + getLength() + 2 * 4)
        {
            // Child blocks start on even positions.
            if (reader.getPosition8() % 2 == 1)
            {
                reader.setPosition8(reader.getPosition8() + 1);
            }
            int type = DataBlock2.parseType(reader.readString(4));
            // Rewinding the 4 tag bytes lets createBlock read the child from its very start, tag
            // included.
            reader.setPosition8(reader.getPosition8() - 4);
            blocks.addItem(DataBlock2.createBlock(reader, getOwner(), this, type));
        }
        assignChildren((DataBlock2[])blocks.toArray(new DataBlock2[0]));
    }
    
    private BinaryReader2 createSubstream()
    {
        // Skips 8 bytes past the block offset, matching the bound used in readChildren.
        return getStream().substreamAt(getOffset() + 4 + 4, getLength());
    }
}
