/*
 * Holds the data of a proxy entity and writes it as a DXF group-code stream. Five counters and the
 * flag word are final tags bound to this entity under the AcDbProxyEntity subclass, so their
 * setters change values in place, while the other tags and the four handle lists can be swapped
 * whole. writeSubclassData emits the shared entity body first, then the subclass marker, the
 * counters, the length-prefixed preview bytes, further tags, the binary data, the four handle
 * lists, code 94 and the factory tag. read hands the preview bytes to a LineEnding reader.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.LongTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ProxyEntity extends DwgEntity {
    /**
     * Final and registered with this entity by TagFactory.createFor, so setPointCount writes into
     * the same tag that writeSubclassData reads back through getPointCount.
     */
    private final IntTag pointCount;
    private final IntTag boundaryCount;
    /**
     * Length prefix for the preview bytes when the document version is below 8; its value is
     * overwritten on each write.
     */
    private IntTag byteCount;
    /**
     * Length prefix for the preview bytes from version 8 on, written as a long under code 160.
     */
    private LongTag dataSize;
    private IntTag colorIndex;
    private LongTag tagEntry;
    private BinaryTag binaryData;
    private BinaryTag previewData;
    private LongTag extra;
    private BinaryTag binaryTail;
    private List<StringTag> reactors;
    private List<StringTag> ownerHandles;
    private List<StringTag> xDictHandles;
    private List<StringTag> childHandles;
    private final IntTag fieldCount;
    private final IntTag dataCount;
    private final ShortTag flags;
    private String dxfClassName;

    public ProxyEntity() {
        this.pointCount = (IntTag) TagFactory.createFor(90, this, "AcDbProxyEntity");
        this.boundaryCount = (IntTag) TagFactory.createFor(91, this, "AcDbProxyEntity");
        this.byteCount = (IntTag) TagFactory.create(92);
        this.dataSize = (LongTag) TagFactory.create(160);
        // The two 310 binary tags and the 311 tail start with empty arrays, so the length checks
        // in writeSubclassData skip them until bytes are set.
        this.previewData = new BinaryTag(310, 1);
        this.previewData.setBytes(new byte[0]);
        this.extra = (LongTag) TagFactory.create(162);
        this.binaryTail = new BinaryTag(311, 1);
        this.binaryTail.setBytes(new byte[0]);
        this.colorIndex = (IntTag) TagFactory.create(93);
        this.tagEntry = (LongTag) TagFactory.create(161);
        this.binaryData = new BinaryTag(310, 1);
        this.binaryData.setBytes(new byte[0]);
        this.reactors = new List<>();
        this.ownerHandles = new List<>();
        this.xDictHandles = new List<>();
        this.childHandles = new List<>();
        this.fieldCount = (IntTag) TagFactory.createFor(94, this, "AcDbProxyEntity");
        this.dataCount = (IntTag) TagFactory.createFor(95, this, "AcDbProxyEntity");
        this.flags = (ShortTag) TagFactory.createFor(70, this, "AcDbProxyEntity");
        this.setSpace(3);
    }

    /**
     * Getters and setters for the final counters pass through to the tag value instead of exposing
     * the tag.
     */
    public final int getPointCount() {
        return this.pointCount.getValue();
    }

    public final void setPointCount(int value) {
        this.pointCount.setValue(value);
    }

    public final int getBoundaryCount() {
        return this.boundaryCount.getValue();
    }

    public final void setBoundaryCount(int value) {
        this.boundaryCount.setValue(value);
    }

    public final IntTag getByteCount() {
        return this.byteCount;
    }

    /**
     * Replacing this tag changes which object receives the length value during writes; with null
     * here, writing a document below version 8 that has preview bytes throws.
     */
    public final void setByteCount(IntTag value) {
        this.byteCount = value;
    }

    public final LongTag getDataSize() {
        return this.dataSize;
    }

    public final void setDataSize(LongTag value) {
        this.dataSize = value;
    }

    public final IntTag getColorIndex() {
        return this.colorIndex;
    }

    public final void setColorIndex(IntTag value) {
        this.colorIndex = value;
    }

    public final LongTag getTagEntry() {
        return this.tagEntry;
    }

    public final void setTagEntry(LongTag value) {
        this.tagEntry = value;
    }

    public final LongTag getExtra() {
        return this.extra;
    }

    public final void setExtra(LongTag value) {
        this.extra = value;
    }

    public final BinaryTag getBinaryData() {
        return this.binaryData;
    }

    public final void setBinaryData(BinaryTag value) {
        this.binaryData = value;
    }

    public final BinaryTag getPreviewData() {
        return this.previewData;
    }

    public final void setPreviewData(BinaryTag value) {
        this.previewData = value;
    }

    public final BinaryTag getBinaryTail() {
        return this.binaryTail;
    }

    public final void setBinaryTail(BinaryTag value) {
        this.binaryTail = value;
    }

    public final List<StringTag> getReactors() {
        return this.reactors;
    }

    public final void setReactors(List<StringTag> value) {
        this.reactors = value;
    }

    public final List<StringTag> getOwnerHandles() {
        return this.ownerHandles;
    }

    public final void setOwnerHandles(List<StringTag> value) {
        this.ownerHandles = value;
    }

    public final List<StringTag> getXDictHandles() {
        return this.xDictHandles;
    }

    public final void setXDictHandles(List<StringTag> value) {
        this.xDictHandles = value;
    }

    public final List<StringTag> getChildHandles() {
        return this.childHandles;
    }

    public final void setChildHandles(List<StringTag> value) {
        this.childHandles = value;
    }

    public final int getFieldCount() {
        return this.fieldCount.getValue();
    }

    public final void setFieldCount(int value) {
        this.fieldCount.setValue(value);
    }

    public final int getDataCount() {
        return this.dataCount.getValue();
    }

    public final void setDataCount(int value) {
        this.dataCount.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final String getDxfClassName() {
        return this.dxfClassName;
    }

    public final void setDxfClassName(String value) {
        this.dxfClassName = value;
    }

    /**
     * Wraps the preview bytes, not binaryData, in a LineEnding with the given state and returns
     * whatever its read produces.
     */
    public final List<DxfReader> read(ReaderState state) {
        LineEnding reader = new LineEnding(this.previewData.getBytes(), state);
        return reader.read();
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visitProxyEntity(this);
    }

    /**
     * Runs at the start of every write, so a point count or field count set earlier is replaced by
     * 498 and 0 before they are emitted.
     */
    private void initDefaults() {
        this.setPointCount(498);
        this.setFieldCount(0);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer ms) {
        this.initDefaults();
        this.writeEntityBody(writer, ms, null, true);
        // A null or empty dxfClassName falls back to AcDbProxyEntity as the code 100 subclass
        // marker.
        String subclass = StringHelper.isNullOrEmpty(this.dxfClassName) ? "AcDbProxyEntity" : this.dxfClassName;
        writer.writeString(ms, "100", subclass);
        // Counters go out in the order 90, 91, 95, then the flag word under 70; code 94 is held
        // back until after the handle lists.
        writer.writeLookupInt(this.properties, ms, 90, this.getPointCount(), "AcDbProxyEntity");
        writer.writeLookupInt(this.properties, ms, 91, this.getBoundaryCount(), "AcDbProxyEntity");
        writer.writeLookupInt(this.properties, ms, 95, this.getDataCount(), "AcDbProxyEntity");
        writer.writeLookupShort(this.properties, ms, 70, this.getFlags(), "AcDbProxyEntity");
        // An empty preview writes neither a length prefix nor bytes. Example: a 40-byte preview in
        // a version 7 document emits 92 with 40 followed by the 40 bytes; in version 8 or later
        // the prefix is 160 with 40L.
        if (this.previewData.getBytes().length > 0) {
            // Versions below 8 carry the data size in the 92 tag, later ones in the 160 tag
            if (writer.getDocument().getSettings().getVersion() < 8) {
                this.byteCount.setValue(this.previewData.getBytes().length);
                writer.writeEntity(ms, this.byteCount);
            } else {
                this.dataSize.setValue((long) this.previewData.getBytes().length);
                writer.writeEntity(ms, this.dataSize);
            }

            writer.writeBytes(this.previewData.getBytes(), ms);
        }

        writer.writeEntity(ms, this.extra);
        // Whether the code 311 tail is written depends on binaryData having bytes; the tail's own
        // length is not checked here.
        if (this.binaryData.getBytes().length > 0) {
            writer.writeCodedBytes(this.binaryTail.getBytes(), ms, 311);
        }

        // Colour index 93 and tag 161 are written on every call, between the tail and the binary
        // data.
        writer.writeEntity(ms, this.colorIndex);
        writer.writeEntity(ms, this.tagEntry);
        if (this.binaryData.getBytes().length > 0) {
            writer.writeBytes(this.binaryData.getBytes(), ms);
        }

        // Each handle list is written in its own loop, one string per entry: childHandles under
        // 360, then reactors under 330, ownerHandles under 340 and xDictHandles under 350. An
        // empty list writes nothing.
        Iterator iterator = this.childHandles.iterator();

        StringTag handle;
        try {
            while (iterator.hasNext()) {
                handle = (StringTag) iterator.next();
                writer.writeString(ms, GroupCodes.forHandle(360), handle.getValue());
            }
        } finally {
            // Runs even if a write throws, disposing the iterator when it implements IDisposable;
            // the same pattern repeats for each of the four lists.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        iterator = this.reactors.iterator();

        try {
            while (iterator.hasNext()) {
                handle = (StringTag) iterator.next();
                writer.writeString(ms, GroupCodes.forHandle(330), handle.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        iterator = this.ownerHandles.iterator();

        try {
            while (iterator.hasNext()) {
                handle = (StringTag) iterator.next();
                writer.writeString(ms, GroupCodes.forHandle(340), handle.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        iterator = this.xDictHandles.iterator();

        try {
            while (iterator.hasNext()) {
                handle = (StringTag) iterator.next();
                writer.writeString(ms, GroupCodes.forHandle(350), handle.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // The field count, set to 0 by initDefaults, closes the subclass data, followed by the
        // entity's factory tag.
        writer.writeLookupInt(this.properties, ms, 94, this.getFieldCount(), "AcDbProxyEntity");
        writer.writeEntity(ms, this.getFactory());
    }
}
