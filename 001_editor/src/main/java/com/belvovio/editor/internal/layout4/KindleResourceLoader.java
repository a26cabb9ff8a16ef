/*
 * Reads AZW3 books into a Document and serves their embedded resources. onReadersReady moves
 * reading past the boundary record and keeps the earlier header in lastReader for image lookups.
 * setContent splits the decoded records into the main text and extra flows, kept in embeddedFlows.
 * It reads the segment and fragment index tables, rebuilds each segment's HTML and renders it
 * through one shared DocumentBuilder. resourceLoading later answers kindle:embed: URIs from image
 * records via loadImage and kindle:flow: URIs from embeddedFlows. For flow URIs to resolve,
 * setContent must have run first.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ResolveRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class KindleResourceLoader extends MobiDocumentReader implements IResourceLoadingCallback
{
    /**
     * Flow chunks after the main text; slot i answers a kindle:flow URI whose parsed index is i +
     * 1. It stays null when there are no extra chunks.
     */
    private byte[][] embeddedFlows;
    /**
     * Header in force before the boundary; while non-null, loadImage resolves image indexes
     * against it instead of the current header.
     */
    private FontHeader lastReader;
    
    KindleResourceLoader(final DataStream stream, final Document document) {
        super(stream, document);
    }
    
    @Override
    public final int resourceLoading(final ResourceLoadingArgs e) throws Exception {
        byte[] data;
        if (isEmbedUri(e.getUri())) {
            final int n = parseEmbedIndex(e.getUri());
            // A non-positive index or a missing record falls through to the flow check and then to
            // the null result.
            if (n > 0 && (data = this.loadImage(n - 1)) != null) {
                e.setData(data);
                return 2;
            }
        }
        if (isFlowUri(e.getUri())) {
            final int n2 = parseFlowIndex(e.getUri());
            if (n2 > 0 && (data = getFlowData(n2 - 1)) != null) {
                e.setData(data);
                return 2;
            }
        }
        e.setData(null);
        return 2;
    }
    
    @Override
    protected final void onReadersReady() throws Exception {
        // When the header's glyph count equals 8, the current header and record range are left
        // unchanged.
        if (this.getHeader().getGlyphCount() == 8) {
            return;
        }
        int lastIndex = this.getHeader().getLastIndex();
        // The recorded last index is used only if it is a valid record that is also a boundary;
        // otherwise the record reader searches for one.
        if (!this.getRecordReader().isValidIndex(lastIndex) || !this.getRecordReader().isBoundary(this.getContext(), lastIndex)) {
            lastIndex = this.getRecordReader().findBoundary(this.getContext());
        }
        if (this.getRecordReader().isValidIndex(lastIndex)) {
            // Keep the old header for image lookups and continue with the records after the boundary
            this.lastReader = this.getHeader();
            // The record right after the boundary becomes record zero for the reader and the place
            // the new header is read from, e.g. a boundary at 120 makes record 121 the first.
            int n = lastIndex;
            this.getRecordReader().setFirstRecord(this.getContext(), ++n);
            this.setHeader(new FontHeader(this.getContext(), n));
            return;
        }
        // Reached when neither the recorded index nor the search yields a valid boundary.
        throw new IllegalStateException("AZW3 reader doesn't support old MOBI documents.");
    }
    
    @Override
    protected final void setContent(byte[] byteArray) throws Exception {
        byte[] content = byteArray;
        // Each entry describes one chunk of the decoded text; with no descriptor record the whole
        // text is the main content.
        ArrayList<?> listResult = this.readEmbeddedRecords();
        if (((ArrayList)listResult).size() > 0) {
            // The first record holds the main text; the others are served as kindle:flow resources
            final byte[] data = ((PageSetupTable)((ArrayList)listResult).get(0)).extractChunk(byteArray);
            content = data;
            ((ArrayList)listResult).remove(0);
        }
        // Runs after the first chunk is removed, so flows hold only the extra chunks; a single
        // chunk leaves embeddedFlows null.
        if (((ArrayList)listResult).size() > 0) {
            this.embeddedFlows = new byte[((ArrayList)listResult).size()][];
            for (int i = 0; i < ((ArrayList)listResult).size(); i++) {
                // Chunks are cut from the full decoded bytes, not from the main content already
                // extracted.
                this.embeddedFlows[i] = ((PageSetupTable)((ArrayList)listResult).get(i)).extractChunk(byteArray);
            }
        }
        final VariablesBlock[] segments = this.readSegments();
        final BlockDescriptor[] fragments = this.readFragments();
        // The header's charset turns the main content into the text the resolver indexes.
        final String text = this.getHeader().getCharset().decode(content);
        final PositionResolver resolver = new PositionResolver(segments, fragments, this.getHeader().getCharset());
        resolver.load(text);
        // One resource cache and one builder are shared by every renderHtml call for this book.
        final ResourceCache resourceCache = new ResourceCache(this, this.getDocument().getWarningCallback());
        final DocumentBuilder documentBuilder = new DocumentBuilder(this.getDocument());
        // Each segment is rebuilt with its fragments and rendered in table order; without segments
        // the whole decoded text is rendered in one call.
        if (segments.length > 0) {
            for (final VariablesBlock variablesBlock : segments) {
                final ResolveRequest resolveRequest = assembleFragments(content, variablesBlock, fragments);
                final String readString = variablesBlock.readString(resolveRequest, resolver);
                renderHtml(readString, documentBuilder, resourceCache);
            }
            return;
        }
        renderHtml(text, documentBuilder, resourceCache);
    }
    
    /**
     * Starts from the segment's transform of the main content, then copies in every fragment whose
     * getLength equals the segment's getStartIndex. The number copied must equal getEndIndex, e.g.
     * an expected 3 with only 2 matches throws.
     */
    private static ResolveRequest assembleFragments(final byte[] array, final VariablesBlock variablesBlock, final BlockDescriptor[] array2) {
        final byte[] transform = variablesBlock.transform(array);
        final ResolveRequest resolveRequest = new ResolveRequest(transform);
        int n = 0;
        for (final BlockDescriptor blockDescriptor : array2) {
            if (blockDescriptor.getLength() == variablesBlock.getStartIndex()) {
                variablesBlock.copyInto(resolveRequest, array, blockDescriptor);
                ++n;
            }
        }
        if (n != variablesBlock.getEndIndex()) {
            throw new IllegalStateException("Not all fragments were processed.");
        }
        return resolveRequest;
    }
    
    private static void renderHtml(final String s, final DocumentBuilder documentBuilder, final ResourceCache resourceCache) throws Exception {
        // A fresh HtmlDocumentReader with wrapped flags is made per call, so no reader state
        // carries from one segment to the next.
        final FontStyleFlags flags = new FontStyleFlags();
        flags.wrapped = true;
        final HtmlDocumentReader htmlDocumentReader = new HtmlDocumentReader(flags, 50, resourceCache);
        htmlDocumentReader.readHtmlFragment(s, documentBuilder, 0, false);
    }
    
    @Override
    protected final byte[] loadImage(int indexedOffset) throws Exception {
        // Image numbers belong to the records before the boundary, so the saved header is used
        // when onReadersReady stored one.
        final FontHeader fontHeader = (this.lastReader != null) ? this.lastReader : this.getHeader();
        indexedOffset = fontHeader.indexedOffset(indexedOffset);
        // An index that maps outside the record range gives null, which resourceLoading turns into
        // a null resource.
        if (this.getRecordReader().isValidIndex(indexedOffset)) {
            return this.getRecordReader().readRecord(this.getContext(), indexedOffset);
        }
        return null;
    }
    
    private byte[] getFlowData(final int n) {
        // Out-of-range or negative indexes, or a book with no extra flows, give null instead of
        // throwing.
        if (this.embeddedFlows != null && n >= 0 && n < this.embeddedFlows.length) {
            return this.embeddedFlows[n];
        }
        return null;
    }
    
    private ArrayList<PageSetupTable> readEmbeddedRecords() throws Exception {
        final ArrayList<PageSetupTable> list = new ArrayList<PageSetupTable>();
        // Without a valid descriptor record the list is empty, and setContent renders the decoded
        // bytes whole.
        if (!this.getRecordReader().isValidIndex(this.getHeader().getDataOffset())) {
            return list;
        }
        final BinaryRecordReader reader = this.getRecordReader().openRecord(this.getContext(), this.getHeader().getDataOffset());
        // The record must start with this identifier before the chunk count is read; four more
        // bytes are skipped before the count.
        reader.expectRecordId(1178882900);
        reader.skip(4);
        final int count = reader.readInt32();
        // Reads exactly count entries in order; a count of zero or less leaves the list empty.
        for (int i = 0; i < count; ++i) {
            ListUtil.add(list, new PageSetupTable(reader));
        }
        return list;
    }
    
    private VariablesBlock[] readSegments() throws Exception {
        int n = 0;
        // The record at getExtendedLength is the segment index header; when it is not valid, no
        // segments exist and the text is rendered as one piece.
        if (!this.getRecordReader().isValidIndex(this.getHeader().getExtendedLength())) {
            return new VariablesBlock[0];
        }
        final ArrayList<VariablesBlock> list = new ArrayList<VariablesBlock>();
        final ThemePart themePart = new ThemePart(this.getRecordReader().openRecord(this.getContext(), this.getHeader().getExtendedLength()));
        // getVersion gives how many entry records follow the index header at consecutive record
        // numbers.
        for (int i = 0; i < themePart.getVersion(); ++i) {
            final BinaryRecordReader reader = this.getRecordReader().openRecord(this.getContext(), this.getHeader().getExtendedLength() + 1 + i);
            final FontTableEntryReader fontTableEntryReader = new FontTableEntryReader(reader, themePart.getRevision(), themePart.getEntries());
            final FontTableEntry[] entries = fontTableEntryReader.readEntries();
            for (int length = entries.length, j = 0; j < length; ++j) {
                final FontTableEntry fontTableEntry = entries[j];
                // The running list size becomes each segment's number, so numbering continues
                // across records, e.g. two records of 3 entries give 0 to 5.
                final int size = list.size();
                ListUtil.add(list, new VariablesBlock(size, fontTableEntry.getCharset(), fontTableEntry.getSignatureLength(), fontTableEntry.getLength()));
            }
        }
        // n stays 0, so toArray allocates a new array sized to the list.
        final VariablesBlock[] array = new VariablesBlock[n];
        return list.toArray(array);
    }
    
    private BlockDescriptor[] readFragments() throws Exception {
        int n = 0;
        // Fragments are read from a second index table with the same layout as the segment table.
        if (!this.getRecordReader().isValidIndex(this.getHeader().getExtendedOffset())) {
            return new BlockDescriptor[0];
        }
        final ArrayList<BlockDescriptor> list = new ArrayList<BlockDescriptor>();
        final ThemePart themePart = new ThemePart(this.getRecordReader().openRecord(this.getContext(), this.getHeader().getExtendedOffset()));
        for (int i = 0; i < themePart.getVersion(); ++i) {
            final BinaryRecordReader reader = this.getRecordReader().openRecord(this.getContext(), this.getHeader().getExtendedOffset() + 1 + i);
            final FontTableEntryReader fontTableEntryReader = new FontTableEntryReader(reader, themePart.getRevision(), themePart.getEntries());
            final FontTableEntry[] entries = fontTableEntryReader.readEntries();
            for (int length = entries.length, j = 0; j < length; ++j) {
                final FontTableEntry fontTableEntry = entries[j];
                // Each entry's text holds its insert position; a value that fails to parse comes
                // back as Integer.MIN_VALUE and aborts the load.
                final int insertPosition = NumberFormatter.parseInt(fontTableEntry.getText());
                if (insertPosition == Integer.MIN_VALUE) {
                    throw new IllegalStateException("Cannot parse a fragment insert position.");
                }
                final BlockDescriptor blockDescriptor = new BlockDescriptor(insertPosition, fontTableEntry.getPitch(), fontTableEntry.getSignatureLength(), fontTableEntry.getLength());
                final int size = list.size();
                // Entries must be numbered 0, 1, 2 and so on across all records in read order, or
                // loading stops.
                if (fontTableEntry.getFamily() != size) {
                    throw new IllegalStateException("Unexpected geometry chunk sequence number.");
                }
                ListUtil.add(list, blockDescriptor);
            }
        }
        // As in readSegments, the empty array lets toArray size the result.
        final BlockDescriptor[] array = new BlockDescriptor[n];
        return list.toArray(array);
    }
    
    private static boolean isEmbedUri(final String s) {
        return StringFormatter.startsWith(s, "kindle:embed:", StringComparison2.ORDINAL);
    }
    
    private static int parseEmbedIndex(final String s) {
        // "kindle:embed:" is 13 characters, so at least 17 are needed for the four index
        // characters.
        if (s.length() < 17) {
            return -1;
        }
        // Four index characters follow the "kindle:embed:" prefix
        final String substring = s.substring(13, 17);
        final RefInt refInt = new RefInt(0);
        // b records a failed parse; the value read next is used only when the parse succeeded.
        final boolean b = !Base32Util.tryParse(substring, refInt);
        final int value = refInt.get();
        if (b) {
            return -1;
        }
        // Zero is treated as no index, the same as a parse failure.
        if (value > 0) {
            return value;
        }
        return -1;
    }
    
    private static boolean isFlowUri(final String s) {
        return StringFormatter.startsWith(s, "kindle:flow:", StringComparison2.ORDINAL);
    }
    
    private static int parseFlowIndex(final String s) {
        // "kindle:flow:" is 12 characters, so 16 are needed to hold the four index characters.
        if (s.length() < 16) {
            return -1;
        }
        // Four index characters follow the "kindle:flow:" prefix
        final String substring = s.substring(12, 16);
        final RefInt refInt = new RefInt(0);
        final boolean b = !Base32Util.tryParse(substring, refInt);
        final int value = refInt.get();
        if (b) {
            return -1;
        }
        // Only positive results count; zero or a parse failure gives -1, which the caller's n > 0
        // check rejects.
        if (value > 0) {
            return value;
        }
        return -1;
    }
}
