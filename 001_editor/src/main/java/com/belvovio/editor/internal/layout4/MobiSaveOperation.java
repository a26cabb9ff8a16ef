/*
 * Writes the document as a MOBI 8 book. The document is exported to HTML parts, and the part texts
 * are joined with the CSS and SVG texts and compressed. Index tables are then built for navigation
 * items, extension records and one skeleton entry per part. Every record number is worked out
 * before anything is written, because the name header needs the total record count. Each later
 * write stores its output position in the slot held by a shared RefInt counter, so the write order
 * must match that numbering exactly.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;

/**
 * Represents MOBI save operation.
 */
final class MobiSaveOperation extends ExportWriter implements SaveOutputHandler
{
    /**
     * Access point which triggers MOBI saving procedure.
     */
    @Override
    public final SaveOutputParameters save(SaveContext context) throws Exception
    {
        // The context is set first because every getDocument() call below reads it, and reindexing
        // happens before any export step reads the document.
        setDocument(context);

        getDocument().reindexWithBase();

        // The document's save options must be HtmlSaveOptions or this cast throws; the copy
        // returned here is what configureHtmlOptions adjusts and what every later getOptions()
        // call reads.
        setOptions(((HtmlSaveOptions) getDocument().saveOptions).copy());

        configureHtmlOptions(getOptions());

        java.util.ArrayList<DocumentPart> bookParts = new java.util.ArrayList<DocumentPart>();

        // Every resource the exporter emits lands here, and the four collect calls below read it
        // after export.
        ElementList2 externalResources = new ElementList2();
        // The navigation depth comes from the EPUB navigation level option, and the same level is
        // passed to ListLevelBuilder later.
        NavigationLevelHolder navigationMap = new NavigationLevelHolder(getOptions().getEpubNavigationMapLevel());

        DocumentHtmlExporter exporter;

        // Export document body

        HtmlRowFactory factory = new HtmlRowFactory(getOptions());

        // The export stream is closed in the finally block even when export throws; the book parts
        // come from the exporter's writer stack, not from this stream.
        ByteStream2 stream = new ByteStream2();
        try
        {
            exporter = new DocumentHtmlExporter(getDocument().document, stream, null, getOptions(), getDocument(),
                    externalResources, navigationMap);

            // The map is bound before exportDocument runs, and after export it supplies
            // getNavigationMap() to ListLevelBuilder.
            navigationMap.bind(exporter);

            exporter.exportDocument();

            // Each writer on the exporter's stack becomes one DocumentPart whose index is its
            // stack position, so three writers give parts 0, 1 and 2 in stack order.
            int i = 0;
            for (; i < exporter.writerStack.size(); i++)
                ListUtil.add(bookParts, new DocumentPart(exporter.writerStack.get(i), getOptions(), factory, i));
        }
        finally
        {
            stream.close();
        }

        // Prepare book parts
        layoutSections(bookParts);

        // Only PlainTextContent resources of type text/css (here) or image/svg+xml (next line) are
        // kept, in resource order.
        ArrayList<PlainTextContent> head = collectCssResources(externalResources);
        ArrayList<PlainTextContent> svgView = collectSvgResources(externalResources);
        ArrayList graphicsFamilies = collectImages(externalResources);
        ArrayList embeddedStreams = collectOctetStreams(externalResources);

        StringBuilder textData = new StringBuilder();

        final int svgStart = 1 + head.size();
        // One length slot holds the combined part length, plus one slot per CSS text and one per
        // SVG text; for example 2 CSS texts and 1 SVG text give textCount 1 + 2 + 1 = 4.
        final int textCount = svgStart + svgView.size();
        ChecksumWriter texts = new ChecksumWriter(textCount);

        // All part texts are joined first and their lengths summed, so the first value accumulated
        // into texts covers every part together.
        int partsLength = 0;
        for (
                DocumentPart entry : bookParts
                )
        {
            MapUtil.append(textData, entry.getText());
            partsLength += entry.getLength();
        }
        texts.accumulate(partsLength);

        // CSS texts and then SVG texts are appended in the same order their lengths are
        // accumulated, so the lengths follow the joined text.
        appendTexts(textData, head);
        writeTextLengths(texts, head);

        appendTexts(textData, svgView);
        writeTextLengths(texts, svgView);

        String text = textData.toString();
        // textLength is the byte count of the whole joined text (parts, then CSS, then SVG) in the
        // options' encoding; it feeds ListLevelBuilder, BitmapHeaderWriter and the summary info.
        int textLength = getOptions().getEncodingHolder().countBytes(text);

        // These are gathered after layoutSections, so every part's offsets are already set when
        // its extensions and skeleton entry are taken.
        ArrayList<ExtensionRecord> images = collectExtensionRecords(bookParts);
        ArrayList<SkeletonEntry> links = collectLinks(bookParts);

        // The size of the compressed chunk list fixes how many raw text records follow record 0.
        ArrayList rawText = compressText(text, getOptions().getEncodingHolder(), 0x1000, true);

        ListLevelBuilder navBuilder = new ListLevelBuilder(navigationMap.getNavigationMap(), links, images,
                getOptions().getEncodingHolder(), getOptions().getEpubNavigationMapLevel(), textLength);

        ArrayList<ModifierValueWriter> navRecords = null;
        ThemeColorResolver navIndexTable = null;
        // The navigation chunks and table exist only when the builder produced items; otherwise
        // both stay null, and every later use sits behind the same size check.
        if (navBuilder.getItems().size() > 0)
        {
            // Chunks are built before the table, so every item has its trailer offset set before
            // buildTextTable runs, and the table gets the chunk count.
            navRecords = buildTextChunks(navBuilder.getItems());
            navIndexTable = buildTextTable(navBuilder.getItems(), getOptions().getEncodingHolder(), navRecords.size());
        }

        // build image segments
        ArrayList<ImageBlock> imageRecords = buildImageChunks(images);
        // buildImageChunks always returns at least one block, so even with no images one empty
        // block is counted here and written later.
        ThemeColorResolver imageIndexTable = buildImageTable(images, getOptions().getEncodingHolder(), imageRecords.size());

        // build link segments
        ThemeColorResolver linkIndexTable = buildLinkTable(links, getOptions().getEncodingHolder(), 0);

        // -------------------------
        // BUILD BOOK
        // -------------------------
        HeaderWriter2 header = new HeaderWriter2();
        // These three blocks are built before the output stream exists and are written last, in
        // records headerRecord, bitmapRecord and partsRecord.
        header.writeHeader();

        BitmapHeaderWriter headers = new BitmapHeaderWriter();
        headers.write(textLength);

        PartCommitter parts = new PartCommitter();
        parts.commit();

        // Write header sections
        setOutputStream(new BinaryWriter(getDocument().renderContext));

        // The numbering follows the write order below: record 0, then one record per compressed
        // text chunk, then each index table (one header record plus one per chunk list) with its
        // data chunks, then the link table, then one text-length record.
        int recordIndex = 1 + rawText.size();
        int firstContentRecord = recordIndex;

        if (navBuilder.getItems().size() > 0)
            recordIndex += (1 + navIndexTable.getThemeStyles().size()) + navRecords.size();

        // For example, 3 text chunks, no navigation, an image table with one chunk list and 2
        // image blocks, and a link table with one chunk list give 4 + (1 + 1) + 2 + (1 + 1) = 10,
        // and 11 after the text-length record.
        recordIndex += (1 + imageIndexTable.getThemeStyles().size()) + imageRecords.size()
                + (1 + linkIndexTable.getThemeStyles().size());
        // record holding the text lengths
        recordIndex++;

        // Continuing that example, 2 images and 1 embedded stream give firstResourceRecord 11,
        // embeddedRecord 13, headerRecord 14, bitmapRecord 15, partsRecord 16 and recordCount 17.
        int firstResourceRecord = recordIndex;
        int embeddedRecord = firstResourceRecord + graphicsFamilies.size();
        int headerRecord = embeddedRecord + embeddedStreams.size();
        int bitmapRecord = headerRecord + 1;
        int partsRecord = bitmapRecord + 1;
        int recordCount = partsRecord + 1;

        // Write name header
        writeDocumentName(recordCount);

        // Offset of the first record
        int firstRecordOffset = (int) getOutputStream().getOutput().position();
        // Slot 0 receives the output position just after the name header, and the same offset is
        // handed to writeTitle.
        getRecordWriter().setIntAt(0, firstRecordOffset);

        // The summary gets the text byte length, the number of raw text records, and the first
        // content and first resource record numbers computed above.
        writeSummaryInfo(textLength, rawText.size(), firstContentRecord, 8, firstResourceRecord);

        // Write document title
        writeTitle(firstRecordOffset);

        // Write raw text segments
        writeChunks(rawText, 1);

        // Write navigation records
        recordIndex = 1 + rawText.size();
        if (navBuilder.getItems().size() > 0)
        {
            // Navigation entries begin right after the raw text records, and the resource writer
            // is given that record number.
            getResourceWriter().setFirstRecord(recordIndex);

            RefInt recordIndexRef = new RefInt(recordIndex);
            // writeIndexEntries and writeRecords each move the shared RefInt on by one per record
            // they emit, so afterwards it points past the navigation chunks.
            writeIndexEntries(navIndexTable, recordIndexRef);

            recordIndexRef.set(recordIndexRef.get());
            writeRecords(navRecords, recordIndexRef);

            recordIndex = recordIndexRef.get();
        }

        // This is the first record number after navigation, or 1 + rawText.size() when there is no
        // navigation.
        getResourceWriter().setRecordCount(recordIndex);

        // Write image segments
        RefInt recordIndexRef = new RefInt(recordIndex);

        writeIndexEntries(imageIndexTable, recordIndexRef);

        recordIndexRef.set(recordIndexRef.get());
        writeRecordList(imageRecords, recordIndexRef);

        // This is the first record number after the image chunks, which is where the link table
        // begins.
        int lastImageRecord = recordIndexRef.get();
        getResourceWriter().setLastRecord(lastImageRecord);

        // Write link segments
        recordIndexRef.set(lastImageRecord);

        // The link table is followed directly by the single text-length record, and writeLength
        // reports that record and textCount to the resource writer.
        writeIndexEntries(linkIndexTable, recordIndexRef);

        recordIndexRef.set(recordIndexRef.get());
        writeLength(texts, textCount, recordIndexRef);

        // nextRecord now equals the precomputed firstResourceRecord, as long as every writer
        // emitted exactly the records counted above.
        int nextRecord = recordIndexRef.get();

        // Write remaining segments
        writeImageRecords(graphicsFamilies, nextRecord);
        // Each image and each embedded stream is one record, so the counter moves on by the list
        // sizes and then reaches headerRecord, bitmapRecord and partsRecord in turn.
        nextRecord += graphicsFamilies.size();

        writeEmbeddedRecords(embeddedStreams, nextRecord);
        nextRecord += embeddedStreams.size();

        writeRecord(header, nextRecord);
        nextRecord++;
        writeObjectRecord(headers, nextRecord);
        nextRecord++;
        writeTextRecord(parts, nextRecord);

        // The bytes have already gone to the output stream set earlier; the result carries only
        // the content type.
        final SaveOutputParameters saveOutputParameters = new SaveOutputParameters("application/x-mobi8-ebook");

        return saveOutputParameters;
    }

    // Prepares html save options to require appropriate content
    private static void configureHtmlOptions(HtmlSaveOptions options)
    {
        // The reset runs before the specific settings below, so those settings take effect over
        // it.
        resetSaveOptions(options);

        options.setPrettyFormat(false);
        options.setCssStyleSheetType(2);
        options.setCssStyleSheetFileName("");

        // Enable export of font sizes in em instead of px
        options.setExportRelativeFontSize(true);

    }

    private static ArrayList<PlainTextContent> collectCssResources(ElementList2 items)
    {
        ArrayList<PlainTextContent> cssResources = new ArrayList<PlainTextContent>();
        for (
                ExternalResource item : items.getElements()
                )
        {
            // Both the content type and the class must match, so a text/css resource that is not
            // PlainTextContent is skipped.
            if ("text/css".equals(item.getContentType()) && item instanceof PlainTextContent)
            {
                ListUtil.add(cssResources, (PlainTextContent) item);
            }
        }
        return cssResources;
    }

    private static ArrayList<PlainTextContent> collectSvgResources(ElementList2 items)
    {
        ArrayList<PlainTextContent> svgResources = new ArrayList<PlainTextContent>();
        for (
                ExternalResource item : items.getElements()
                )
        {
            if ("image/svg+xml".equals(item.getContentType()) && item instanceof PlainTextContent)
            {
                ListUtil.add(svgResources, (PlainTextContent) item);
            }
        }

        return svgResources;
    }

    /**
     * Texts are appended in list order; writeTextLengths must get the same list so each length
     * lines up with its text.
     */
    private static void appendTexts(StringBuilder target, ArrayList<PlainTextContent> items)
    {
        for (
                PlainTextContent entry : items
                )
        {
            MapUtil.append(target, entry.getText());
        }
    }

    private void writeTextLengths(ChecksumWriter writer, ArrayList<PlainTextContent> items)
            throws Exception
    {
        for (
                PlainTextContent entry : items
                )
        {
            // Lengths are counted as bytes in the output encoding, not as characters.
            writer.accumulate(getOptions().getEncodingHolder().countBytes(entry.getText()));
        }
    }

    // Write segment index entries into archive header
    private void writeIndexEntries(ThemeColorResolver track, RefInt recordIndexRef)
            throws Exception
    {
        // write segment index entries
        getRecordWriter().setIntAt(recordIndexRef.get(), (int) getOutputStream().getOutput().position());
        // The table's first record is its header, data, entry and offset records written back to
        // back, and its start position is stored in the current slot.
        track.getHeaderRecord().copyTo(getOutputStream());
        track.getDataRecord().copyTo(getOutputStream());
        track.getEntryRecord().copyTo(getOutputStream());
        track.getOffsetRecord().copyTo(getOutputStream());

        recordIndexRef.set(recordIndexRef.get() + 1);

        for (
                ListLabelFormatter index : track.getThemeStyles()
                )
        {

            // buildChunkList leaves the last chunk list's registries unfinished, so this call is
            // what completes that list before its lengths are read.
            index.getListRegistry().finish();
            index.getStyleRegistry().finish();

            ListLabelRecord seg = new ListLabelRecord();
            // Each chunk-list record starts with a small header holding the list registry's length
            // and the list's level, followed by the list and style registries.
            seg.setValues(index.getListRegistry().getLength(), index.getLevel());
            seg.finish();

            getRecordWriter().setIntAt(recordIndexRef.get(), (int) getOutputStream().getOutput().position());
            seg.copyTo(getOutputStream());
            index.getListRegistry().copyTo(getOutputStream());
            index.getStyleRegistry().copyTo(getOutputStream());

            recordIndexRef.set(recordIndexRef.get() + 1);
        }
    }

    // Write content records to byte stream
    private void writeRecords(ArrayList<ModifierValueWriter> records, RefInt recordIndexRef)
            throws Exception
    {
        // Write content records
        for (
                ModifierValueWriter item : records
                )
        {
            // Each record's start position goes into its slot before its bytes are copied, and
            // then the counter moves to the next slot.
            getRecordWriter().setIntAt(recordIndexRef.get(), (int) getOutputStream().getOutput().position());
            item.copyTo(getOutputStream());

            recordIndexRef.set(recordIndexRef.get() + 1);
        }
    }

    // Emits array of image records to archive
    private void writeRecordList(ArrayList<ImageBlock> records, RefInt recordIndexRef)
            throws Exception
    {
        // Write content records
        for (
                ImageBlock holder : records
                )
        {
            getRecordWriter().setIntAt(recordIndexRef.get(), (int) getOutputStream().getOutput().position());
            holder.copyTo(getOutputStream());
            recordIndexRef.set(recordIndexRef.get() + 1);
        }
    }

    // Write text length record
    private void writeLength(ChecksumWriter texts, int count, RefInt recordIndexRef)
            throws Exception
    {
        // The text-length record takes one slot, and the resource writer learns its record number
        // and how many lengths it holds.
        getRecordWriter().setIntAt(recordIndexRef.get(), (int) getOutputStream().getOutput().position());
        getResourceWriter().setIndex(recordIndexRef.get());

        getResourceWriter().setCount((count));
        texts.copyTo(getOutputStream());

        recordIndexRef.set(recordIndexRef.get() + 1);
    }

    /**
     * Records keep part order, and within a part the order of getExtensions, which matches the
     * indexes layoutSections assigned.
     */
    private static ArrayList<ExtensionRecord> collectExtensionRecords(ArrayList<DocumentPart> parts)
    {
        ArrayList<ExtensionRecord> result = new ArrayList<ExtensionRecord>();
        for (
                DocumentPart part : parts
                )
        {
            for (
                    ExtensionRecord item : part.getExtensions()
                    )
            {
                ListUtil.add(result, item);
            }
        }
        return result;
    }

    /**
     * There is exactly one skeleton entry per part, so the link table has as many items as there
     * are parts.
     */
    private static ArrayList<SkeletonEntry> collectLinks(ArrayList<DocumentPart> parts)
    {
        ArrayList<SkeletonEntry> result = new ArrayList<SkeletonEntry>();
        for (
                DocumentPart part : parts
                )
        {
            ListUtil.add(result, part.getSkeletonEntry());
        }
        return result;
    }

    private static void layoutSections(ArrayList<DocumentPart> parts)
    {
        // In the first pass each part gets the running text length and running extension count of
        // the parts before it; parts of length 100 and 250 with 2 and 3 extensions get (0, 0) and
        // (100, 2).
        int length = 0;
        int partIndex = 0;
        for (
                DocumentPart part : parts
                )
        {
            part.setOffsets(length, partIndex);

            length += part.getLength();
            partIndex += part.getExtensions().size();
        }

        // Every part has its offsets before any part is prepared, and every part is prepared
        // before any is finished.
        for (
                DocumentPart part : parts
                )
        {
            part.prepare();
        }

        for (
                DocumentPart part : parts
                )
        {
            part.finish();
        }
    }

    // Segment segmentor
    // Constructs segments from semantical elements
    private static ArrayList<ModifierValueWriter> buildTextChunks(ArrayList<ListLevelRecord> items) throws Exception
    {
        // A first chunk is created up front, so the result is never empty.
        ArrayList<ModifierValueWriter> result = new ArrayList<ModifierValueWriter>();

        ModifierValueWriter output = new ModifierValueWriter();
        ListUtil.add(result, output);

        for (
                ListLevelRecord item : items
                )
        {
            // Each item is serialized on its own first, so its size is known before a chunk is
            // chosen.
            EmbeddedDataWriter w = new EmbeddedDataWriter();
            w.writeData(item);

            // The current chunk is closed when adding the item would pass 0xFC00 (64512) bytes; a
            // chunk at 64500 bytes and a 20-byte item start a new chunk.
            if (output.getLength() + w.getLength() > 0xFC00)
            {
                output.finish();

                output = new ModifierValueWriter();
                ListUtil.add(result, output);
            }

            // The offset packs the chunk index into the upper 16 bits and the byte position within
            // the chunk into the lower bits; chunk 1 at position 300 gives 65536 + 300 = 65836.
            item.setTrailerOffset(((result.size() - 1) << 16) + output.getLength());
            output.writeTo(w);
        }

        return result;
    }

    private static ThemeColorResolver buildTextTable(ArrayList<ListLevelRecord> items, CodePage encoding, int segments)
            throws Exception
    {
        ArrayList<RtfElementHandler> generics = new ArrayList<RtfElementHandler>();

        for (
                ListLevelRecord x : items
                )
        {
            // Each ListLevelRecord must also be an RtfElementHandler, or this cast throws.
            ListUtil.add(generics, (RtfElementHandler) x);
        }

        return buildTable(generics, encoding, segments, new HeaderRecordWriter());
    }

    // Constructs image segments from images
    private static ArrayList<ImageBlock> buildImageChunks(ArrayList<ExtensionRecord> items) throws Exception
    {
        ArrayList<ImageBlock> result = new ArrayList<ImageBlock>();

        ImageBlock holder = new ImageBlock();
        ListUtil.add(result, holder);

        for (
                ExtensionRecord item : items
                )
        {
            ByteArrayWriter w = new ByteArrayWriter();
            w.writeByteArray(item);

            // This uses the same 0xFC00 spill rule and the same chunk-index and position packing
            // as buildTextChunks, applied to extension records.
            if (holder.getLength() + w.getLength() > 0xFC00)
            {
                holder.finish();

                holder = new ImageBlock();
                ListUtil.add(result, holder);
            }

            item.setOffset(((result.size() - 1) << 16) + holder.getLength());
            holder.add(w);
        }

        return result;
    }

    private static ThemeColorResolver buildImageTable(ArrayList<ExtensionRecord> items, CodePage encoding,
                                                      int segments) throws Exception
    {
        ArrayList<RtfElementHandler> generics = new ArrayList<RtfElementHandler>();

        for (
                ExtensionRecord x : items
                )
        {
            ListUtil.add(generics, (RtfElementHandler) x);
        }

        // Each table has its own header writer: HeaderRecordWriter for navigation,
        // BitmapHeaderWriter2 for images and HeaderRecordWriter2 for links.
        return buildTable(generics, encoding, segments, new BitmapHeaderWriter2());
    }

    private static ThemeColorResolver buildLinkTable(ArrayList<SkeletonEntry> items, CodePage encoding, int segments)
            throws Exception
    {
        ArrayList<RtfElementHandler> generics = new ArrayList<RtfElementHandler>();

        for (
                SkeletonEntry x : items
                )
        {
            ListUtil.add(generics, (RtfElementHandler) x);
        }

        return buildTable(generics, encoding, 0, new HeaderRecordWriter2());
    }

    // Segment table generator
    // Produces table of content from set of semantical elements
    private static ThemeColorResolver buildTable(ArrayList<RtfElementHandler> items, CodePage encoding,
                                                 int segments, IndexDataWriter source) throws Exception
    {
        // Items are grouped into chunk lists first, and the table then gets one entry per list.
        ArrayList<ListLabelFormatter> allSegments = buildChunkList(items);

        int textOffset;

        // The source header is started and finished before the loop, so source.getLength() stays
        // fixed for every entry written below.
        source.start();
        source.finish();

        ElementWriter3 track = new ElementWriter3();

        final TagConstantWriter recordsTracker = new TagConstantWriter();

        for (
                ListLabelFormatter seg : allSegments
                )
        {
            AttributeWriter2 w = new AttributeWriter2();
            // Each entry names its list by the owner, which is the last item placed in it,
            // together with the level buildChunkList raised once per item.
            w.writeNameAndFlags(seg.getOwner(), (short) seg.getLevel());

            // textOffset is read before the write, so each entry points at the start of its own
            // name record.
            textOffset = track.getLength();
            track.write(w);

            // Init index entry
            RtfSymbolWriter s = new RtfSymbolWriter();
            s.setValues(source.getLength(), textOffset);

            recordsTracker.writeTo(s);
        }
        track.finish();

        recordsTracker.finish();

        HeaderWriter5 ws = new HeaderWriter5();
        // The header gets the source and track lengths, the number of chunk lists, the encoding's
        // code page, the item count and the segment count passed in.
        ws.writeHeader(source.getLength(), track.getLength(), allSegments.size(), encoding.getCodePage(),
                items.size(), segments);
        ws.finish();

        return new ThemeColorResolver(ws, source, track, recordsTracker, allSegments);
    }

    // Segment collector
    // Collects segments for subsequent TOC structure
    private static ArrayList<ListLabelFormatter> buildChunkList(ArrayList<RtfElementHandler> items)
            throws Exception
    {
        ArrayList<ListLabelFormatter> result = new ArrayList<ListLabelFormatter>();

        ListLabelFormatter current = new ListLabelFormatter();
        ListUtil.add(result, current);

        for (
                RtfElementHandler item : items
                )
        {
            // fileOffset is the item's start within the current list registry; it is read before
            // the size check and reset to 0 when a new list starts.
            int fileOffset = current.getListRegistry().getLength();

            ItemWriter iw = new ItemWriter();
            iw.writeTo(item);

            // A list is closed when its two registries plus the new item and 2 bytes would pass
            // 64296; 64000 + 200 + 100 + 2 = 64302 starts a new list.
            if (current.getListRegistry().getLength() + current.getStyleRegistry().getLength() + iw.getLength() + 2 >
                    64296)
            {
                current.getListRegistry().finish();
                current.getStyleRegistry().finish();

                current = new ListLabelFormatter();
                ListUtil.add(result, current);

                fileOffset = 0;
            }

            current.getListRegistry().write(iw);

            // Each item also gets an offset record in the style registry that points at its
            // position in the list registry.
            RtfSymbolWriter po = new RtfSymbolWriter();
            po.setValues(0, fileOffset);
            current.getStyleRegistry().write(po);

            // After the loop the owner is the last item added to the current list, and the level
            // has been raised once per item.
            current.setOwner(item);
            current.setLevel(current.getLevel() + 1);
        }

        return result;
    }
}
