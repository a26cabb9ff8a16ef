/*
 * Holds a block table record's values as tag objects that are created in the constructor and then
 * read or written through typed accessors that delegate to each tag. Most tags come from
 * TagFactory, which is given this record and one marker string. The two xdata short tags are built
 * directly instead. Visitors reach the record through acceptForward.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class BlockTableRecord extends DwgOwnedObject {

    /**
     * Ctor
     */
    public BlockTableRecord() {

        // Each cast assumes TagFactory returns the concrete tag class for that code; any other
        // type throws ClassCastException while the record is being constructed.
        this.name = (StringTag)TagFactory.create(2, this, "AcDbBlockTableRecord");
        this.layoutHandle = (StringTag)TagFactory.create(340, this, "AcDbBlockTableRecord");
        this.flags = (ShortTag)TagFactory.create(70, this, "AcDbBlockTableRecord");
        this.explodable = (ShortTag)TagFactory.create(280, this, "AcDbBlockTableRecord");
        this.scaling = (ShortTag)TagFactory.create(281, this, "AcDbBlockTableRecord");
        // Unlike the other tags, this one comes from the two-argument factory call, so it is given
        // no owner or marker string.
        this.binaryData = (BinaryTag)TagFactory.create(310, 1);
        this.xdataAppName = TagFactory.create(1001, this, "AcDbBlockTableRecord");
        this.xdataString = TagFactory.create(1000, this, "AcDbBlockTableRecord");
        // The first xdata short tag is built with its constructor here and the second by its field
        // initializer, so neither passes through TagFactory.
        this.xdataShort1 = new ShortTag(1070);

        // Starts the binary data as a zero-length array, so getBinaryData has an array to return
        // before any call to setBinaryData.
        binaryData.setBytes(new byte[] { });
    }

    private final ShortTag flags;
    /**
     * Value accessors like this one read and write through the final tag, so the tag object itself
     * stays the same for the record's life.
     */
    public final short getFlags() {
        return flags.getValue();
    }
    public final void setFlags(short value) {
        flags.setValue(value);
    }

    private final BinaryTag binaryData;
    public final byte[] getBinaryData() {
        return binaryData.getBytes();
    }
    public final void setBinaryData(byte[] value) {
        binaryData.setBytes(value);
    }

    private final ShortTag scaling;
    public final short getScaling() {
        return scaling.getValue();
    }
    public final void setScaling(short value) {
        scaling.setValue(value);
    }

    private final ShortTag explodable;
    public final short getExplodable() {
        return explodable.getValue();
    }
    public final void setExplodable(short value) {
        explodable.setValue(value);
    }

    private final StringTag name;
    public final String getName() {
        return name.getValue();
    }
    public final void setName(String value) {
        name.setValue(value);
    }

    private StringTag layoutHandle;
    /**
     * Returns and replaces the tag object itself, not its value; after setLayoutHandle the field
     * no longer refers to the tag made in the constructor.
     */
    public final StringTag getLayoutHandle() {
        return this.layoutHandle;
    }
    public final void setLayoutHandle(StringTag aValue) {
        this.layoutHandle = aValue;
    }

    /**
     * These two are typed as DbEntity because their factory results are not cast, and no accessor
     * in this class reads them.
     */
    private final DbEntity xdataAppName;
    private final DbEntity xdataString;

    private final ShortTag xdataShort1;
    public final ShortTag getXdataShort1() {
        return xdataShort1;
    }

    private final ShortTag xdataShort2 = new ShortTag(1070);
    public final ShortTag getXdataShort2() {
        return xdataShort2;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
