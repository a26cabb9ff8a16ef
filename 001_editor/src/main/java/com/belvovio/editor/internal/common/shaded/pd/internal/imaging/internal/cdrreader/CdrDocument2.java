/*
 * Reads a document from a stream that holds either a zip package or plain chunked data, and builds
 * a node tree rooted in a DocumentContainer. The constructor detects the format from the first
 * four bytes without consuming them. readDocument then loads manifest streams and color profiles
 * (zip only), opens the main chunk reader, reads the header version and walks records recursively
 * through readRoot, readChildren and readRecord. Page records are saved in pages as ReadState
 * snapshots so renderPage can later seek back and read a page's children. Created streams are
 * gathered in ownedStreams, streams and pages and released together in releaseManagedResources.
 */
package com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.archive.ZipPackage;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrcolor.ColorProfileMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.HandlerMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry.TypeRegistry;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrhandlers.PageRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.RecordHandler;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.AttachableNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SubStream;
import com.belvovio.editor.internal.common.shaded.pd.internal.drawing.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Container2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DocumentContainer;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Section2;
import com.belvovio.editor.internal.textstyle.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.common.shaded.pd.internal.collections.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * CDR document reader
 * Parses CorelDRAW binary format (RIFF/ZIP based)
 */
public final class CdrDocument2 extends DisposableObject2
{
    /**
     * Snapshot of where a page's records live: the reader, payload length, start offset, the node
     * to fill and the optional index table used to remap record lengths. Copies share every
     * reference; nothing is deep copied.
     */
    public static class ReadState extends CloneableBase
    {
        private RiffReader stream;
        private int dataLength;
        private long dataOffset;
        private Section2 objectNode;
        /**
         * Optional table: when it is non-empty, each record's length field is an index into it
         * rather than a byte count (see readRecord).
         */
        private int[] counts;

        public final RiffReader getStream()
        {
            return this.stream;
        }

        public final void setStream(RiffReader value)
        {
            this.stream = value;
        }

        public final int getDataLength()
        {
            return this.dataLength;
        }

        public final void setDataLength(int value)
        {
            this.dataLength = value;
        }

        public final long getDataOffset()
        {
            return this.dataOffset;
        }

        public final void setDataOffset(long value)
        {
            this.dataOffset = value;
        }

        public final Section2 getObjectNode()
        {
            return this.objectNode;
        }

        public final void setObjectNode(Section2 value)
        {
            this.objectNode = value;
        }

        public final int[] getCounts()
        {
            return this.counts;
        }

        public final void setCounts(int[] value)
        {
            this.counts = value;
        }

        /**
         * Shallow copy: the target ends up sharing the same reader, node and counts array as this
         * state.
         */
        public void copyStateTo(ReadState target)
        {
            target.stream = this.stream;
            target.dataLength = this.dataLength;
            target.dataOffset = this.dataOffset;
            target.objectNode = this.objectNode;
            target.counts = this.counts;
        }

        public ReadState duplicate()
        {
            ReadState pocket = new ReadState();
            this.copyStateTo(pocket);
            return pocket;
        }

        /**
         * Reader, node and counts are compared by reference, so two states whose counts arrays
         * hold equal contents still differ.
         */
        private boolean sameAs(ReadState other)
        {
            return other.stream == this.stream && other.dataLength == this.dataLength && other.dataOffset == this.dataOffset && other.objectNode == this.objectNode && other.counts == this.counts;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj) return true;
            if (!(obj instanceof ReadState)) return false;
            return this.sameAs((ReadState)obj);
        }

        @Override
        public int hashCode()
        {
            // Uses only the length and the offset truncated to int; this stays consistent with
            // equals, since equal states have equal values for both.
            return this.dataLength ^ (int)this.dataOffset;
        }

        /**
         * A null left argument throws NullPointerException, while a null right argument gives
         * false.
         */
        public static boolean areEqual(ReadState left, ReadState right)
        {
            return left.equals(right);
        }

        @Override
        public Object Clone()
        {
            return this.duplicate();
        }

        @Override
        public void CloneTo(Object target)
        {
            this.copyStateTo((ReadState)target);
        }
    }

    
    /**
     * Keyed by the name of the profile's directory; filled only by loadColorProfiles, which runs
     * only for zip input.
     */
    private final ColorProfileMap colorProfiles = new ColorProfileMap();
    /**
     * Everything here is disposed in releaseManagedResources, and a file-backed entry also has its
     * file deleted there.
     */
    private final ObjectList<Disposable> ownedStreams = new ObjectList();
    private int version;
    private int colorDepth;
    /**
     * Result of detectFormat: 0 for a zip package, 1 for plain data, -1 otherwise.
     */
    private final int fileKind;
    private DocumentContainer rootNode;
    private final TypeRegistry objectFactory = new TypeRegistry();
    private final Stream2 source;
    private final FontStyle2 context;
    /**
     * Readers opened from the zip manifest, in manifest order; resolveReference picks one by
     * index.
     */
    private final ObjectList<RiffReader> streams = new ObjectList();
    /**
     * Keyed by the page id that PageRecordHandler sets on the section node.
     */
    private final HashDictionary<ReadState> pages = new HashDictionary();
    private short pageWidth;
    private short pageHeight;
    /**
     * When true, createObject discards any created node whose isEnabled returns false.
     */
    private boolean skipDisabled;
    /**
     * The most recent memory-backed substream; when a new one arrives the previous one is
     * disposed.
     */
    private Stream2 currentImage = null;

    /**
     * Creates a new CDR document
     */
    public CdrDocument2(Stream2 stream, FontStyle2 context)
    {
        // detectFormat reads four bytes and then moves back, so the stream must be seekable and
        // positioned at the document start; its position is unchanged afterwards.
        this.fileKind = detectFormat(stream);
        this.source = stream;
        this.context = context;
    }

    /**
     * Gets the CDR version
     */
    public final int getVersion()
    {
        return this.version;
    }

    public final void setVersion(int value)
    {
        this.version = value;
    }

    /**
     * Gets the color depth
     */
    public final int getColorDepth()
    {
        return this.colorDepth;
    }

    public final void setColorDepth(int value)
    {
        this.colorDepth = value;
    }

    /**
     * Gets the root node
     */
    public final DocumentContainer getRootNode()
    {
        return this.rootNode;
    }

    /**
     * Gets the color profiles cache
     */
    public final ColorProfileMap getColorProfiles()
    {
        return this.colorProfiles;
    }

    /**
     * Gets the object factory
     */
    public final TypeRegistry getObjectFactory()
    {
        return this.objectFactory;
    }

    /**
     * Gets the context
     */
    public final FontStyle2 getContext()
    {
        return this.context;
    }

    /**
     * Gets the page width
     */
    public final short getPageWidth()
    {
        return this.pageWidth;
    }

    public final void setPageWidth(short value)
    {
        this.pageWidth = value;
    }

    /**
     * Gets the page height
     */
    public final short getPageHeight()
    {
        return this.pageHeight;
    }

    public final void setPageHeight(short value)
    {
        this.pageHeight = value;
    }

    /**
     * Gets whether created objects that are not enabled are dropped
     */
    public final boolean isSkipDisabled()
    {
        return this.skipDisabled;
    }

    public final void setSkipDisabled(boolean value)
    {
        this.skipDisabled = value;
    }

    /**
     * Loads the objects of a specific page
     */
    public final boolean renderPage(int pageId)
    {
        // Only ids recorded while the document was read are valid; any other id throws
        // ArgumentException.
        if (!this.pages.containsKey(pageId))
        {
            throw new ArgumentException(StringUtils.format("PageId={0} not existing", new Object[] { Integer.valueOf(pageId) }));
        }

        ReadState page = this.pages.get(pageId);
        Section2 pageNode = page.getObjectNode();
        if (pageNode == null)
        {
            return false;
        }

        // From version 400 the page is rebuilt on every call: its children are cleared, and page 1
        // first receives page 0's children, so content loaded under page 0 appears at the start of
        // page 1.
        if (this.version >= 400)
        {
            pageNode.getChildren().clear();
            pageNode.setLastChild(null);
            if (pageId == 1)
            {
                pageNode.getChildren().addRange(this.pages.get(0).getObjectNode().getChildren());
            }
        }
        else
        {
            // Before version 400 a page loads only once, and a page that already has children is
            // returned as it is.
            if (!pageNode.getChildren().isEmpty())
            {
                return true;
            }
        }

        // Moves the reader in which the page record was found back to the saved start of its body,
        // then marks the page as current on the root before its records are read.
        page.getStream().getBaseStream().setPosition(page.getDataOffset());
        this.rootNode.setCurrentPage(pageNode);
        this.readChildrenInto(pageNode, page.getStream(), page.getCounts());
        return true;
    }

    /**
     * Checks if stream contains a CDR file
     */
    public static boolean isCdrFile(Stream2 stream)
    {
        // Any RuntimeException thrown during detection or header reading gives false instead of
        // propagating.
        try
        {
            int format = detectFormat(stream);
            if (format < 0)
            {
                return false;
            }

            RiffReader cdrStream = createStream(format, stream, true);
            if (cdrStream == null)
            {
                return false;
            }

            try
            {
                int[] version = new int[] { 0 };
                // parseVersionChar returns 0 for an unrecognised byte, so a matching header with
                // such a byte is still rejected.
                return readFileHeader(cdrStream, version) && version[0] > 0;
            }
            finally
            {
                cdrStream.dispose();
            }
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    /**
     * Reads the document
     */
    public final boolean readDocument()
    {
        // Manifest streams and color profiles exist only for zip input; loadColorProfiles restores
        // the source position, so createStream below starts from the same place.
        if (this.fileKind == 0)
        {
            loadColorProfiles();
        }

        RiffReader cdrStream = createStream(this.fileKind, this.source, false);
        if (cdrStream == null)
        {
            return false;
        }

        try
        {
            int[] version = new int[] { 0 };
            if (!readFileHeader(cdrStream, version))
            {
                return false;
            }

            this.version = version[0];
            boolean result = readRoot(cdrStream);

            // For zip input the reader wraps an extracted entry rather than source, so that base
            // stream goes into ownedStreams to be disposed with the document.
            if (this.source != cdrStream.getBaseStream())
            {
                this.ownedStreams.addItem(cdrStream.getBaseStream());
            }

            return result;
        }
        finally
        {
            cdrStream.dispose();
        }
    }

    /**
     * Reads the root element
     */
    public final boolean readRoot(RiffReader stream)
    {
        // A version of 0 means the header's version byte was not recognised.
        if (this.version == 0)
        {
            return false;
        }

        // Rewinds to the start, so the header becomes the first top-level record: readRecord
        // treats it as a container whose type tag sets version and colorDepth.
        stream.getBaseStream().seek(0, 0);
        this.rootNode = DocumentContainer.create(this.context, this.colorProfiles);
        return this.readChildren(stream, this.rootNode, null);
    }

    /**
     * Reads children into a container
     */
    public final boolean readChildren(RiffReader stream, Container2 container, int[] counts)
    {
        // Stops at the first record that fails and passes the failure up.
        while (!stream.isEnd())
        {
            if (!this.readRecord(stream, container, counts))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a single record
     */
    public final boolean readRecord(RiffReader stream, Node2 parent, int[] counts)
    {
        // When the parent is not a container, records are added to the parent's own parent.
        Container2 container = TypeHelper.is(parent, Container2.class) ? (Container2)parent : parent.getParent();
        try
        {
            // Skips zero padding bytes between records; an error here is reported and then
            // rethrown.
            while (!stream.isEnd() && (stream.readByte() & 0xFF) == 0)
            {
                /* skip null bytes */
            }
        }
        catch (RuntimeException e)
        {
            Diagnostics.reportError(e);
            throw e;
        }

        // Padding that runs to the end of the stream counts as success.
        if (stream.isEnd())
        {
            return true;
        }

        // Steps back over the nonzero byte that the padding loop consumed, so the marker is read
        // from its first byte.
        stream.getBaseStream().seek(-1, 1);

        int marker = stream.readInt32();
        int recordLength = stream.readInt32();
        // With a counts table, the length field is an index into it: a raw value of 2 with counts
        // {8, 12, 40} gives a length of 40, and an index outside the table fails the record.
        if (counts != null && counts.length > 0)
        {
            if (recordLength < 0 || recordLength >= counts.length)
            {
                return false;
            }
            recordLength = counts[recordLength];
        }

        // recordOffset lies just after the marker and length; every successful exit seeks to
        // recordOffset + recordLength, so the next record starts after this one however much of
        // its body was consumed.
        long recordOffset = stream.getBaseStream().getPosition();
        int inferredType = 0;

        // Both container markers carry a 4-byte type tag after the length. From version 700 one
        // tag replaces the marker, so the record goes to createObject, which then starts reading
        // after that tag.
        if (marker == 0x46464952 || marker == 0x5453494C)
        {
            inferredType = stream.readInt32();
            if (inferredType == 0x746C7473 && this.version >= 700)
            {
                marker = inferredType;
            }
        }

        if (marker == 0x46464952 || marker == 0x5453494C)
        {
            // Nested records go into the container's last child when it has one, and otherwise
            // into the container itself.
            Container2 target = container.getLastChild();
            if (target == null)
            {
                target = container;
            }

            // The payload excludes the 4-byte type tag that has already been read.
            int payloadLength = recordLength - 4;

            // For this tag the payload length is read from the body and 12 bytes are skipped; a
            // fixed tag and two 16-bit values, 1 and then 4, must follow, or the record fails.
            if (inferredType == 0x72706D63)
            {
                payloadLength = stream.readInt32();
                stream.getBaseStream().seek(12, 1);
                if (stream.readInt32() != 0x676E5043)
                {
                    return false;
                }
                if (stream.readInt16() != 1)
                {
                    return false;
                }
                if (stream.readInt16() != 4)
                {
                    return false;
                }
            }
            else if (inferredType == 0x65676170)
            {
                // A page record fills a new Section2 through PageRecordHandler and appends it to
                // the root. A snapshot of the reader, the offset after the handler, the payload
                // length and counts is stored under the page id.
                Section2 sectionNode = new Section2();
                new PageRecordHandler().dispatch(stream, this, sectionNode, 0);
                this.rootNode.addChild(sectionNode);

                ReadState state = new ReadState();
                state.setStream(stream);
                state.setDataLength(payloadLength);
                state.setDataOffset(stream.getBaseStream().getPosition());
                state.setObjectNode(sectionNode);
                state.setCounts(counts);

                this.pages.add(sectionNode.getPageId(), state.duplicate());
                this.rootNode.setPageIndex(this.rootNode.getPageIndex() + 1);

                // Pages with an id above 0 skip their body here and are read later by renderPage;
                // the children of page 0 are read right away.
                if (sectionNode.getPageId() > 0)
                {
                    stream.getBaseStream().seek(recordOffset + recordLength, 0);
                    return true;
                }
            }
            else if (inferredType == 0x206A626F)
            {
                // For this tag the children go into the root's last child instead of the
                // container's.
                target = this.rootNode.getLastChild();
            }
            else if (inferredType == 0x20707267 || inferredType == 0x676B6E6C)
            {
                Diagnostics.reportUnsupported("group");
            }
            else if ((inferredType & 0xFFFFFF) == 0x524443 || (inferredType & 0xFFFFFF) == 0x726463 || (inferredType & 0xFFFFFF) == 0x724443)
            {
                // the top byte of the tag carries the version character
                this.version = parseVersionChar((byte)((inferredType & 0xFF000000L) >> 24 & 0xFFFFFFFFL));
                this.colorDepth = this.version < 0x258 ? 0x10 : 0x20;
            }
            else if (inferredType == 0x74636576 || inferredType == 0x74706C63)
            {
                Diagnostics.reportUnsupported("Vector");
            }

            // Only this record type asks openSubStream for a file-backed copy.
            boolean isCommand = inferredType == 0x72706D63;
            // The substream covers payloadLength bytes from the current position and is registered
            // for disposal.
            Stream2 substream = openSubStream(stream, payloadLength, isCommand);
            this.ownedStreams.addItem(substream);

            if (TypeHelper.is(substream, MemoryStream2.class))
            {
                if (currentImage != null)
                {
                    currentImage.dispose();
                }
                currentImage = substream;
            }

            RiffReader child = new RiffReader(substream);
            try
            {
                if (!isCommand)
                {
                    this.readChildrenInto(target, child, counts);
                }
                else
                {
                    // The bytes left between the current position and the record end are read as
                    // 4-byte integers into indices, and a trailing partial group is dropped. The
                    // result becomes the counts table for the command's children.
                    long commandRemaining = recordLength + recordOffset - stream.getBaseStream().getPosition();
                    IntSet indices = new IntSet();
                    Stream2 rem = openSubStream(stream, (int)commandRemaining, true);

                    try
                    {
                        byte[] buf = new byte[4];
                        while (rem.read(buf, 0, buf.length) == buf.length)
                        {
                            indices.add(BitConverter2.toInt32Raw(buf, 0));
                        }

                        Stream2 src = this.source;
                        if (src instanceof FileStream2)
                        {
                            this.source.close();
                            FileOperations.deleteFile(((FileStream2)this.source).getPath());
                        }
                    }
                    finally
                    {
                        rem.dispose();
                    }

                    this.readChildrenInto(target, child, indices.toArray());
                }
            }
            finally
            {
                // The child reader is closed once its records have been read, even when reading
                // throws.
                child.close();
            }
        }
        else
        {
            // Non-container records become nodes through createObject; a null, BaseRecord or
            // IntValueRecord result is not added.
            Node2 node = this.createObject(stream, marker, recordLength);
            if (isRenderable(node))
            {
                // A BoundingBox goes to the front of the nearest ancestor that is not a Frame.
                if (TypeHelper.is(node, BoundingBox.class))
                {
                    unwrapGroup(container).prependChild(node);
                }
                else if (TypeHelper.is(node, Glyphs.class) || TypeHelper.is(node, AttachableNode.class))
                {
                    // Glyphs and AttachableNode nodes go into the first expanded child container,
                    // which is then collapsed; with no such child they are appended to the
                    // container directly.
                    if (!attachToPendingContainer(container, node))
                    {
                        container.addChild(node);
                    }
                }
                else
                {
                    container.addChild(node);
                }
            }
        }

        stream.getBaseStream().seek(recordOffset + recordLength, 0);
        return true;
    }

    private static Container2 unwrapGroup(Container2 container)
    {
        return container instanceof Frame ? unwrapGroup(container.getParent()) : container;
    }

    /**
     * Releases managed resources
     */
    @Override
    protected void releaseManagedResources()
    {
        // Disposes each profile's stream and then the profile itself.
        Iterator<?> profileIterator = this.colorProfiles.iterator();
        while (profileIterator.hasNext())
        {
            DictionaryEntry2 de = (DictionaryEntry2)profileIterator.next();
            ((ColorProfile)de.getValue()).getStream().dispose();
            ((ColorProfile)de.getValue()).dispose();
        }
        this.colorProfiles.clear();

        // For each manifest reader the base stream is disposed before the reader.
        Iterator<?> streamIterator = this.streams.iterator();
        try
        {
            while (streamIterator.hasNext())
            {
                RiffReader rs = (RiffReader)streamIterator.next();
                rs.getBaseStream().dispose();
                rs.dispose();
            }
        }
        finally
        {
            // The iterator is disposed only if it implements Disposable.
            if (TypeHelper.as(streamIterator, Disposable.class) != null)
            {
                ((Disposable)streamIterator).dispose();
            }
        }

        this.streams.clear();

        Iterator<?> pageIterator = this.pages.iterator();
        try
        {
            while (pageIterator.hasNext())
            {
                HashDictionary.Entry entry = (HashDictionary.Entry)pageIterator.next();
                ((ReadState)entry.getValue()).getStream().getBaseStream().dispose();
                ((ReadState)entry.getValue()).getStream().dispose();
            }
        }
        finally
        {
            if (TypeHelper.as(pageIterator, Disposable.class) != null)
            {
                ((Disposable)pageIterator).dispose();
            }
        }

        this.pages.clear();

        Iterator<?> ownedIterator = this.ownedStreams.iterator();
        try
        {
            while (ownedIterator.hasNext())
            {
                Disposable disposer = (Disposable)ownedIterator.next();
                if (disposer != null)
                {
                    // File-backed streams, such as the temporary copies from openSubStream, are
                    // closed and their files deleted before being disposed.
                    FileStream2 fs = TypeHelper.as(disposer, FileStream2.class);
                    if (fs != null)
                    {
                        fs.close();
                        FileOperations.deleteFile(fs.getPath());
                    }

                    disposer.dispose();
                }
            }
        }
        finally
        {
            if (TypeHelper.as(ownedIterator, Disposable.class) != null)
            {
                ((Disposable)ownedIterator).dispose();
            }
        }

        this.ownedStreams.clear();
        // currentImage is also held in ownedStreams, so only the reference is dropped here.
        this.currentImage = null;

        if (this.rootNode != null)
        {
            this.rootNode.dispose();
            this.rootNode = null;
        }

        super.releaseManagedResources();
    }

    /**
     * Checks the header: a fixed leading constant, a 32-bit length that is ignored, a 24-bit tag
     * that must be one of two values, then the version byte. versionOut[0] stays -1 when a check
     * fails.
     */
    private static boolean readFileHeader(RiffReader stream, int[] versionOut)
    {
        versionOut[0] = -1;
        if (stream.readInt32() != 0x46464952)
        {
            return false;
        }

        stream.readInt32();

        int tag = stream.readUInt24();
        if (tag != 0x524443 && tag != 0x724443)
        {
            return false;
        }

        versionOut[0] = parseVersionChar(stream.readByte());
        return true;
    }

    /**
     * Maps the version byte: 0x20 gives 300; 0x31 to 0x39 give 100 times (b - 0x30), e.g. 0x37
     * gives 700; 0x41 and above give 100 times (b - 55), e.g. 0x41 gives 1000; anything else gives
     * 0.
     */
    private static int parseVersionChar(byte versionChar)
    {
        if ((versionChar & 0xFF) == 0x20)
            return 0x12C;
        if ((versionChar & 0xFF) < 0x31)
            return 0;
        if ((versionChar & 0xFF) < 0x3A)
            return 0x64 * ((versionChar & 0xFF) - 0x30);
        if ((versionChar & 0xFF) < 65)
            return 0;

        return 0x64 * ((versionChar & 0xFF) - 55);
    }

    /**
     * Prefers the first entry and falls back to the second without checking that the second
     * exists.
     */
    private static String chooseContentPath(ZipPackage archive)
    {
        String primary = "content\\root.dat";
        if (!archive.containsEntry(primary))
        {
            return "content\\riffdata.cdr";
        }
        return primary;
    }

    /**
     * Without needFile this returns a BoundedStream view over length bytes from the current
     * position. With needFile those bytes are copied in 8 KiB chunks into a temp file and a
     * FileStream2 over it is returned, with the base left at offset + length; the caller owns the
     * file, and an IOException is rewrapped.
     */
    private static Stream2 openSubStream(RiffReader stream, int length, boolean needFile)
    {
        Stream2 baseStream = stream.getBaseStream();
        long offset = baseStream.getPosition();
        BoundedStream stream2 = new BoundedStream(baseStream, offset, length);

        if (!needFile)
        {
            return stream2;
        }

        // copy the range into a temporary file and hand out a stream over that file
        String path = PathUtils.getTempFileName();
        try
        {
            FileOutputStream output = new FileOutputStream(path);
            try
            {
                byte[] buffer = new byte[0x2000];
                SubStream substream = new SubStream(stream2, 1);
                try
                {
                    int bytesRead;
                    while ((bytesRead = substream.read(buffer, 0, buffer.length)) > 0)
                    {
                        output.write(buffer, 0, bytesRead);
                    }
                }
                finally
                {
                    substream.dispose();
                }
            }
            finally
            {
                stream2.dispose();
                output.close();
            }
        }
        catch (IOException e)
        {
            throw new com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.Exceptions.IO.IOException(e.getMessage(), e);
        }

        baseStream.setPosition(offset + length);
        return new FileStream2(path, 3);
    }

    // 0 = zip package, 1 = plain RIFF data, -1 = unknown
    private static int detectFormat(Stream2 stream)
    {
        byte[] signature = new byte[4];
        stream.read(signature, 0, 4);
        stream.setPosition(stream.getPosition() - 4);

        // Combines the bytes little-endian: b0 | b1 << 8 | b2 << 16 | b3 << 24.
        int sig = (signature[3] & 0xFF) << 24 | (signature[2] & 0xFF) << 16 | (signature[1] & 0xFF) << 8 | signature[0] & 0xFF;
        if (sig == 0x04034B50)
            return 0;
        if (sig == 0x46464952)
            return 1;

        return -1;
    }

    /**
     * For zip input the content entry is extracted into memory and the archive is disposed before
     * the reader over it is returned. For plain input the reader wraps source directly, which is
     * why readDocument compares the base stream against source.
     */
    private static RiffReader createStream(int format, Stream2 source, boolean needFile)
    {
        if (format < 0)
        {
            return null;
        }

        if (format == 0)
        {
            ZipPackage archive = new ZipPackage(source);
            try
            {
                MemoryStream2 content = archive.openEntry(chooseContentPath(archive));
                return new RiffReader(content, needFile);
            }
            finally
            {
                archive.dispose();
            }
        }

        if (format == 1)
        {
            return new RiffReader(source);
        }

        return null;
    }

    /**
     * Only the first expanded child container takes the node; later ones are left untouched.
     */
    private static boolean attachToPendingContainer(Container2 container, Node2 node)
    {
        ObjectList<Node2> peers = container.getChildren();
        int count = peers.size();
        for (int i = 0; i < count; i++)
        {
            Container2 peer = TypeHelper.as(peers.get_Item(i), Container2.class);
            if (peer != null && peer.isExpanded())
            {
                peer.addChild(node);
                peer.setExpanded(false);
                return true;
            }
        }

        return false;
    }

    private static boolean isRenderable(Node2 node)
    {
        if (node == null)
        {
            return false;
        }

        if (TypeHelper.is(node, BaseRecord.class))
        {
            return false;
        }

        return !TypeHelper.is(node, IntValueRecord.class);
    }

    private void readChildrenInto(Container2 container, RiffReader stream, int[] counts)
    {
        readChildren(stream, container, counts);
    }

    /**
     * Each line of the manifest names an entry under content\data\, opened as a reader and
     * appended to streams, so a line's index matches the reference index in resolveReference.
     * Next, each directory under color/profiles/ adds its first file as a profile keyed by the
     * directory name, skipping empty directories and names already present. Finally the source
     * position is restored.
     */
    private void loadColorProfiles()
    {
        long pos = this.source.getPosition();
        ZipPackage zip = new ZipPackage(this.source);

        try
        {
            String manifest = "content\\dataFileList.dat";
            if (zip.containsEntry(manifest))
            {
                MemoryStream2 list = zip.openEntry(manifest);
                try
                {
                    LineReader reader = new LineReader(list);
                    try
                    {
                        while (!reader.isEndOfStream())
                        {
                            String line = reader.readLine();
                            String entryPath = StringUtils.concat(new String[] { "content\\data\\", line });
                            this.streams.addItem(new RiffReader(zip.openEntry(entryPath)));
                        }
                    }
                    finally
                    {
                        reader.dispose();
                    }
                }
                finally
                {
                    list.dispose();
                }
            }

            String profilesDir = "color/profiles/";
            Iterator<?> it = zip.listEntries(profilesDir, true).iterator();
            try
            {
                while (it.hasNext())
                {
                    String dir = (String)it.next();
                    String searchPath = StringUtils.concat(new String[] { profilesDir, dir, "/" });
                    ObjectList<String> files = zip.listEntries(searchPath, false);
                    if (!files.isEmpty() && !this.colorProfiles.containsKey(dir))
                    {
                        MemoryStream2 profileStream = zip.openEntry(StringUtils.concat(new String[] { profilesDir, dir, "/", (String)files.get_Item(0) }));
                        this.colorProfiles.addItem(dir, new ColorProfile(profileStream));
                    }
                }
            }
            finally
            {
                if (TypeHelper.as(it, Disposable.class) != null)
                {
                    ((Disposable)it).dispose();
                }
            }
        }
        finally
        {
            zip.close();
        }

        this.source.setPosition(pos);
    }

    /**
     * The factory builds a node from the record id, and null is returned for ids it does not know.
     * The document is set before the enabled check, and the handler receives the reader and size,
     * possibly redirected by resolveReference.
     */
    private Node2 createObject(RiffReader stream, int recordId, int size)
    {
        long pos = stream.getBaseStream().getPosition();
        Node2 node = this.objectFactory.createItem(recordId);

        if (node != null)
        {
            node.setDocument(this.rootNode);
            if (this.skipDisabled && !node.isEnabled())
            {
                node = null;
            }
            else
            {
                RecordHandler handler = HandlerMap.getHandler(node);
                if (handler != null)
                {
                    int[] sizeArr = new int[] { size };
                    handler.dispatch(resolveReference(stream, sizeArr), this, node, sizeArr[0]);
                }
            }
        }

        stream.getBaseStream().seek(pos + size, 1);
        return node;
    }

    /**
     * From version 1600 (0x640), a 16-byte body holds a reference index and the real size. A valid
     * index reads a 32-bit offset and returns that manifest reader, positioned there, with sizeIo
     * updated. Otherwise the original reader comes back, 8 bytes further on and with sizeIo
     * already replaced.
     */
    private RiffReader resolveReference(RiffReader stream, int[] sizeIo)
    {
        RiffReader result = stream;
        if (this.version >= 0x640 && sizeIo[0] == 0x10)
        {
            int refIndex = stream.readInt32();
            sizeIo[0] = stream.readInt32();
            if (refIndex >= 0 && refIndex < this.streams.size())
            {
                int offset = stream.readInt32();
                RiffReader refStream = this.streams.get_Item(refIndex);
                refStream.getBaseStream().seek(offset, 0);
                return refStream;
            }

            if (refIndex == -1)
            {
                return result;
            }
        }

        return result;
    }


}
