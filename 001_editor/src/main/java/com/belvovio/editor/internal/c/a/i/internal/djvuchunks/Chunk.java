/*
 * Chunk is the abstract base for the pieces read out of a document stream, and the factory that
 * builds the right subclass for a type value. Building a chunk from a stream reads it in place.
 * The constructor takes the start position, reads a 4-byte name and, for non-container types, a
 * big-endian 32-bit length, then hands the stream to the subclass readBody, leaving the stream
 * wherever readBody stops. The stream, parent and image are held only through weak references.
 * getItems walks group children depth first to gather chunks of a requested class, and parseType
 * maps a textual type back to a type value.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public abstract class Chunk extends DisposableObject {
    private int length;
    private String name;
    private long position;
    /**
     * The getters for these three return null once the referenced object has been collected, so a
     * chunk does not keep its stream, parent or image alive.
     */
    private WeakReference<DjvuImage> image;
    private WeakReference<Chunk> parent;
    private WeakReference<DataStreamReader> stream;

    /**
     * When a stream is given, the header and body are read here, so readBody runs before any
     * subclass field initializer. A subclass field assigned in readBody must therefore have no
     * initializer, or the initializer would overwrite it after readBody returns. A null stream
     * skips all reading and leaves name, length and position at their defaults.
     */
    protected Chunk(DataStreamReader djvuDocumentStream,
                    Chunk parent,
                    DjvuImage image) {
        this.stream = new WeakReference<>(djvuDocumentStream);
        this.parent = new WeakReference<>(parent);
        this.image = new WeakReference<>(image);
        if (djvuDocumentStream != null) {
            // The chunk starts 4 bytes before the current stream position.
            this.position = djvuDocumentStream.getPosition5() - 4L;
            // readHeader must come before readBody, because the length that subclasses record or
            // skip is set only by readHeader.
            this.readHeader(djvuDocumentStream);
            this.readBody(djvuDocumentStream);
        }
    }

    /**
     * Reads nothing and leaves the stream, parent and image references unset, not merely empty.
     */
    public Chunk() {
    }

    public abstract int getType();

    public Chunk getParent() {
        return this.parent.get();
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
        if (!StringHelper.areEqual(this.name, value)) {
            this.name = value;
        }

    }

    public long getPosition() {
        return this.position;
    }

    protected void setPosition(long value) {
        if (this.position != value) {
            this.position = value;
        }

    }

    public String getTypeName() {
        // Upper-cases the name EnumExtensions gives for getType() and turns each underscore into a
        // colon, so a name such as "page_info" is returned as "PAGE:INFO".
        String name = EnumExtensions.toString(ChunkType.class, this.getType());
        return StringHelper.replace(StringHelper.toUpper(name), "_", ":");
    }

    public boolean isContainer() {
        // Only these four types count as containers. For them readHeader reads no length, so their
        // length stays 0 unless a subclass sets it.
        return this.getType() == ChunkType.NESTED_CONTAINER.intValue() || this.getType() == ChunkType.SHARED_CONTAINER.intValue() || this.getType() == ChunkType.PREVIEW_CONTAINER.intValue() || this.getType() == ChunkType.ROOT_CONTAINER.intValue();
    }

    public DjvuImage getImage() {
        return this.image.get();
    }

    /**
     * Compares type with each ChunkType value in turn, and any value that matches none falls
     * through to UnknownChunk. Each constructor reads its own header and body, so the returned
     * chunk has already consumed its bytes from the stream. The argument order here differs from
     * the constructors, which take the parent before the image.
     */
    public static Chunk create(DataStreamReader djvuDocumentStream,
                               DjvuImage image,
                               Chunk parent,
                               int type) {
        Chunk chunk;
        if (type == ChunkType.GROUP.intValue()) {
            chunk = new ChunkGroup(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.ROOT_CONTAINER.intValue()) {
            chunk = new RootContainerChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.NESTED_CONTAINER.intValue()) {
            chunk = new NestedContainerChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.SHARED_CONTAINER.intValue()) {
            chunk = new SharedContainerChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.PREVIEW_CONTAINER.intValue()) {
            chunk = new PreviewContainerChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.ELEMENT_ARRAY.intValue()) {
            chunk = new ElementArrayChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.DIRECTORY.intValue()) {
            chunk = new DirectoryChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.RAW.intValue()) {
            chunk = new RawChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.BINARY.intValue()) {
            chunk = new BinaryChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.ATTACHMENT.intValue()) {
            chunk = new AttachmentChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.REFERENCE.intValue()) {
            chunk = new ReferenceChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.FORM.intValue()) {
            chunk = new FormChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.ANNOTATION.intValue()) {
            chunk = new AnnotationChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.OBJECT.intValue()) {
            chunk = new ObjectChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.PARSED.intValue()) {
            chunk = new ParsedChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.BITMAP.intValue()) {
            chunk = new BitmapChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.DATA.intValue()) {
            chunk = new DataChunk2(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.STREAM.intValue()) {
            chunk = new StreamChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.PAGE_INFO.intValue()) {
            chunk = new PageInfoChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.RESOURCE.intValue()) {
            chunk = new ResourceChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.DESCRIPTOR.intValue()) {
            chunk = new DescriptorChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.METADATA.intValue()) {
            chunk = new MetadataChunk(djvuDocumentStream, parent, image);
        } else if (type == ChunkType.OTHER.intValue()) {
            chunk = new OtherChunk(djvuDocumentStream, parent, image);
        } else {
            // UnknownChunk, built for every unmatched value, also reports OTHER from getType, like
            // OtherChunk above.
            chunk = new UnknownChunk(djvuDocumentStream, parent, image);
        }

        return chunk;
    }

    /**
     * Compares case-insensitively against every ChunkType name after removing each "form_" from
     * the name, and returns the value paired by index with the first match, or ChunkType.NONE. For
     * example, "Page_Info" matches a constant named PAGE_INFO. A name FORM_X would be matched by
     * "x" but not by "form_x", because the prefix is stripped only from the names. The loop pairs
     * names[i] with values[i], so both arrays must list the constants in the same order.
     */
    public static int parseType(String type) {
        String typeLowerCase = StringHelper.toLower(type);
        String[] types = ChunkType.getNames(TypeHelper.typeOf(ChunkType.class));
        Long[] values = ChunkType.getValues(ChunkType.class);

        for(int i = 0; i < types.length; ++i) {
            Long value = values[i];
            String typeName = StringHelper.toLower(types[i]);
            typeName = StringHelper.replace(typeName, "form_", StringHelper.EMPTY);
            if (StringHelper.areEqual(typeName, typeLowerCase)) {
                return value.intValue();
            }
        }

        return ChunkType.NONE;
    }

    public DataStreamReader getStream() {
        return this.stream.get();
    }

    /**
     * The returned array's runtime element type is srcType, so srcType must be Chunk or a
     * subclass, since collectItems stores chunks into it.
     */
    public <TItem extends Chunk> TItem[] getItems(Class<?> srcType) {
        return collectItems(this, srcType);
    }

    @Override
    public String toString() {
        return StringHelper.format("N:{0}; O:{1};", new Object[]{getTypeName(), Long.valueOf(this.position)});
    }

    protected abstract void readBody(DataStreamReader djvuDocumentStream);

    // Collects this chunk if it has the requested type, otherwise searches the children of a group.
    private <T extends Chunk> T[] collectItems(Chunk chunk, Class<?> srcType) {
        // A match ends the search at this chunk, so a matching group is returned alone, without
        // its children. For example, srcType Chunk.class yields a one-element array holding just
        // this chunk.
        if (TypeHelper.isInstanceOf(chunk, srcType)) {
            Chunk[] array = (Chunk[]) Array.newInstance(srcType, 1);
            array[0] = chunk;
            return (T[]) array;
        } else if (!(chunk instanceof ChunkGroup)) {
            return (T[]) Array.newInstance(srcType, 0);
        } else {
            // Children are visited in array order, so the results keep document order, depth
            // first.
            List<Chunk> result = new List<>();
            Chunk[] chunks = ((ChunkGroup)chunk).getChildren();

            for (Chunk childChunk : chunks) {
                result.addRange(collectItems(childChunk, srcType));
            }

            // Passing a zero-length srcType array makes toArray produce an array of srcType,
            // matching the other two branches.
            return (T[]) result.toArray((Chunk[]) Array.newInstance(srcType, 0));
        }
    }

    /**
     * Reads the 4-byte name as UTF-8 and, unless the type is a container, the big-endian 32-bit
     * length. It calls getType() while the object is still being constructed, which works because
     * each subclass returns a constant.
     */
    private void readHeader(DataStreamReader djvuDocumentStream) {
        this.setName(djvuDocumentStream.readStringUtf8(4));
        if (!this.isContainer()) {
            this.setLength(djvuDocumentStream.readInt32BE());
        }

    }
}
