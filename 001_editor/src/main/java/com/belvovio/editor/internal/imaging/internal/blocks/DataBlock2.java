/*
 * Base for the blocks of a parsed tree. The protected constructor records the block's start offset
 * and reads a 4-byte name. Except for four types, it then reads a big-endian 32-bit length and
 * hands the reader to the subclass's readData, which is expected to leave it at the next block.
 * createBlock maps a type value to a subclass, so calling it both builds a block and consumes it
 * from the shared reader. findItems searches a subtree depth-first through NestedBlockContainer
 * children.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public abstract class DataBlock2 extends DisposableObject2 {
    /**
     * Held weakly so a block keeps neither its owning image nor its parent alive; getOwner and
     * getParent return null once those have been collected.
     */
    private WeakReference<DjvuImage2> ownerRef;
    private WeakReference<DataBlock2> parentRef;
    /**
     * Stays zero for the types isCompressed lists, since readHeader reads no length field for
     * them.
     */
    private int length;
    private String name;
    private long offset;
    private BinaryReader2 stream;

    protected DataBlock2(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        this.stream = stream;
        this.parentRef = new WeakReference<DataBlock2>(parent);
        this.ownerRef = new WeakReference<DjvuImage2>(owner);
        if (stream != null) {
            // the block starts at its 4-byte name
            this.offset = stream.getPosition8() - 4;
            // readHeader must run before readData, because readData implementations use getLength
            // to skip or bound their payload. Both run before the subclass constructor body, so
            // readData can rely only on state set here.
            this.readHeader(stream);
            this.readData(stream);
        }
    }

    /**
     * Builds a block with no stream: nothing is read, and the name, length and offset keep their
     * defaults.
     */
    public DataBlock2() {
    }

    public abstract int getType();

    public DataBlock2 getParent() {
        return this.parentRef.get();
    }

    public int getLength() {
        return this.length;
    }

    protected void setLength(int value) {
        if (this.length != value) {
            this.length = value;
        }
    }

    public String getName() {
        return this.name;
    }

    private void setName(String value) {
        if (!StringUtils.isEqual(this.name, value)) {
            this.name = value;
        }
    }

    public long getOffset() {
        return this.offset;
    }

    protected void setOffset(long value) {
        if (this.offset != value) {
            this.offset = value;
        }
    }

    public String getTypeName() {
        // Takes the BlockTypes constant name for getType, formats it, and turns each underscore
        // into a colon.
        return StringUtils.replace(StringUtils.formatName(EnumBase.getName(BlockTypes.class, this
                .getType())), "_", ":");
    }

    public boolean isCompressed() {
        // Decides whether readHeader reads a length field: it is true only for these four types,
        // and their length stays zero.
        return this.getType() == BlockTypes.GRID.intValue()
                || this.getType() == BlockTypes.GLOBAL_ANGLE.intValue()
                || this.getType() == BlockTypes.PADDING.intValue()
                || this.getType() == BlockTypes.GUIDE.intValue();
    }

    public DjvuImage2 getOwner() {
        return this.ownerRef.get();
    }

    public static DataBlock2 createBlock(BinaryReader2 stream, DjvuImage2 owner, DataBlock2 parent, int blockType) {
        // Each constructor reads from the stream at once, so the reader advances past the whole
        // block. Any value not matched below falls through to UnknownBlock.
        DataBlock2 block;
        if (blockType == BlockTypes.NESTED_CONTAINER.intValue()) {
            block = new NestedBlockContainer(stream, parent, owner);
        }
        else if (blockType == BlockTypes.GUIDE.intValue()) {
            block = new GuideBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.GRID.intValue()) {
            block = new GridBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.GLOBAL_ANGLE.intValue()) {
            block = new GlobalAngleBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.PADDING.intValue()) {
            block = new PaddingBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.CHANNEL_INFO.intValue()) {
            block = new ChannelInfoBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.LAYER_RECORDS.intValue()) {
            block = new LayerRecordsBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.COLOR_MODE.intValue()) {
            block = new ColorModeBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.COLOR_DATA.intValue()) {
            block = new ColorDataBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.FILE_HEADER.intValue()) {
            block = new FileHeaderBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.IMAGE_INFO.intValue()) {
            block = new ImageInfoBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.THUMBNAIL.intValue()) {
            block = new ThumbnailBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.CONTENT.intValue()) {
            block = new ContentBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.PATH.intValue()) {
            block = new PathBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.OBJECT.intValue()) {
            block = new ObjectBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.MATRIX.intValue()) {
            block = new MatrixBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.LAYER.intValue()) {
            block = new LayerBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.PATTERN.intValue()) {
            block = new PatternBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.LAYER_HEADER.intValue()) {
            block = new LayerHeaderBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.UNICODE_STRING.intValue()) {
            block = new UnicodeStringBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.BLOCK.intValue()) {
            block = new Block2(stream, parent, owner);
        }
        else if (blockType == BlockTypes.SLICE.intValue()) {
            block = new SliceBlock(stream, parent, owner);
        }
        else if (blockType == BlockTypes.UNSUPPORTED.intValue()) {
            block = new UnsupportedBlock(stream, parent, owner);
        }
        else {
            block = new UnknownBlock(stream, parent, owner);
        }
        return block;
    }

    public static int parseType(String typeName) {
        // Compares the normalized input with each BlockTypes name after that name is normalized
        // and stripped of "form_", and returns the value of the first match, or UNKNOWN when none
        // match. Names and values are paired by index, so both arrays must list the constants in
        // the same order.
        typeName = StringUtils.normalize(typeName);
        String[] names = BlockTypes.getNames(TypeHelper.toTypeInfo(BlockTypes.class));
        Long[] values = BlockTypes.getValues(BlockTypes.class);
        for (int i = 0; i < names.length; i++) {
            Long value = values[i];
            if (StringUtils.isEqual(StringUtils.replace(StringUtils.normalize(names[i]), "form_", StringUtils.EMPTY),
                    typeName)) {
                return value.intValue();
            }
        }
        return BlockTypes.UNKNOWN;
    }

    public BinaryReader2 getStream() {
        return this.stream;
    }

    public <TItem extends DataBlock2> TItem[] findItems(Class<?> type) {
        // The search starts at this block, so if this block is already an instance of type, the
        // result holds just this block.
        return this.collectItems(this, type);
    }

    @Override
    public String toString() {
        return StringUtils.format("N:{0}; O:{1};", new Object[]{this.getTypeName(), Long.valueOf(this.offset)});
    }

    protected abstract void readData(BinaryReader2 reader);

    // Collects this block or, for containers, all matching descendants
    private <T extends DataBlock2> T[] collectItems(DataBlock2 item, Class<?> type) {
        DataBlock2[] result;
        // A match ends the descent, so a matching container's own children are not searched. For
        // example, a container whose children are A (match) and container B holding C (match)
        // gives [A, C], in child order. Arrays are built with Array.newInstance(type, ...) so the
        // T[] cast holds at run time when type is a DataBlock2 subclass.
        if (TypeHelper.isInstanceOf(item, type)) {
            result = (DataBlock2[]) Array.newInstance(type, 1);
            result[0] = item;
            return (T[]) result;
        }
        // A block that neither matches nor is a container contributes an empty array, which ends
        // that branch.
        if (!(item instanceof NestedBlockContainer)) {
            result = (DataBlock2[]) Array.newInstance(type, 0);
            return (T[]) result;
        }
        ObjectList<T> res = new ObjectList<T>();
        DataBlock2[] children = ((NestedBlockContainer) item).getChildren();
        for (DataBlock2 child : children) {
            res.addRange(this.<T>collectItems(child, type));
        }
        return res.toArray((T[]) Array.newInstance(type, 0));
    }

    private void readHeader(BinaryReader2 reader) {
        this.setName(reader.readString(4));
        // these block types carry no length field
        if (!this.isCompressed()) {
            // The length is read big-endian right after the name. readData relies on the reader
            // sitting just past it.
            this.setLength(reader.readInt32BigEndian());
        }
    }
}
