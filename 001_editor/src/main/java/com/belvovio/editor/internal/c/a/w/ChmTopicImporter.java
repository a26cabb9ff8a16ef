/*
 * Imports a compiled HTML help (CHM) archive into a Document. run parses the header and directory
 * and opens the file index. It then sets up compressed storage when the compression entries exist,
 * and queues topic paths from the #system, #windows and #strings entries and a .hhc contents file.
 * importTopics reads each HTML topic into one shared DocumentBuilder and bookmarks its first
 * paragraph. It then turns hyperlink fields into internal bookmark links and recursively imports
 * linked topics not yet seen. During the import this object is the document's resource-loading
 * callback, so resources are read from the archive relative to the topic being read.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.layout4.HyperlinkFieldCode;

import java.util.ArrayList;
import java.util.HashMap;

final class ChmTopicImporter implements IResourceLoadingCallback {
    private BinaryReader2 reader;
    private DocumentBuilder builder;
    /**
     * Paths of topics already imported; checked before importing and before queueing a linked
     * topic, so links that loop back end the recursion.
     */
    private ObjectSet<String> visitedTopics;
    /**
     * Bookmark starts made by bookmarkParagraph or already renamed by rebaseBookmarks; later walks
     * skip them, so no bookmark is renamed twice.
     */
    private ObjectSet<BookmarkStart> bookmarkStarts;
    private ChmLoadOptions loadOptions;

    /**
     * Topic path to its generated "chmtopic" bookmark name; the map's size drives the numbering.
     */
    private HashMap<String, String> topicAnchors = new HashMap<String, String>();
    /**
     * Keys of the form "topic#bookmark" mapped to generated "chmbookmark" names, so a bookmark and
     * every link to it get the same name.
     */
    private HashMap<String, String> bookmarkNames = new HashMap<String, String>();

    /**
     * Null unless the reset table, content and control data entries and an LZX header were all
     * found; readBytes throws for compressed entries while it is null.
     */
    private CompressedStorage compressedStorage;
    private long directoryEnd;
    /**
     * Opened in run; findEntry dereferences it, so no lookup works before run.
     */
    private ChmFileIndex fileIndex;

    // for resources loading
    private HashMap<String, byte[]> resourceData;
    /**
     * Set only while one topic's HTML is being read; resourceLoading resolves relative resource
     * URIs against it.
     */
    private String currentTopic;

    ChmTopicImporter(DataStream stream, Document document, ChmLoadOptions loadOptions) throws Exception {
        this.reader = new BinaryReader2(stream);
        this.builder = new DocumentBuilder(document);
        this.visitedTopics = new ObjectSet<String>();
        this.bookmarkStarts = new ObjectSet<BookmarkStart>();
        this.loadOptions = loadOptions;
    }

    final void run() throws Exception {
        ChmHeader header = ChmHeader.parse(reader);
        long directoryHeaderPos = header.getDirectoryStart();
        // DirectoryHeader.readHeader reads from the current stream position, so the seek must come
        // first.
        this.reader.getStream().seek(directoryHeaderPos);
        directoryEnd = header.getDirectoryEnd();

        DirectoryHeader directoryHeader = DirectoryHeader.readHeader(this.reader);

        this.fileIndex = ChmFileIndex.open(this.reader, directoryHeader);

        // Must follow the index opening, since it looks entries up, and precede readTopicList,
        // whose reads of compressed entries need compressedStorage.
        initCompression();

        ArrayList<String> topicQueue = readTopicList(header.getEncoding());

        String documentBaseUri = builder.getDocument().getBaseUri();
        IResourceLoadingCallback resourceLoadingCallback = builder.getDocument().getResourceLoadingCallback();
        int importedTopicCount;
        try {
            builder.getDocument().setBaseUri("");
            builder.getDocument().setResourceLoadingCallback(this);
            importedTopicCount = importTopics(topicQueue);
            // Topics reached neither from the contents file nor by links stay out; a count below
            // the index's topic count only produces a warning.
            if (importedTopicCount < fileIndex.getTopicCount()) {
                addWarning(
                        1,
                        "Some topic files were not imported, because they are not referenced by the table of contents or by other topic files.");
            }
        } finally {
            builder.getDocument().setBaseUri(documentBaseUri);
            builder.getDocument().setResourceLoadingCallback(resourceLoadingCallback);
        }
    }

    @Override
    public final int resourceLoading(ResourceLoadingArgs args) throws Exception {
        // The normalized, topic-relative path is both the archive lookup path and the cache key.
        String uri = StringFormatter.normalize(UriResolver.resolveHref(currentTopic, args.getUri()));
        DirectoryEntry entry = findEntry(uri);
        // A missing resource still returns 2, with null data, after findEntry has reported a
        // warning.
        if (entry == null) {
            args.setData(null);
            return 2;
        }

        if (resourceData == null) {
            resourceData = new HashMap<String, byte[]>();
        }

        Ref<byte[]> dataRef = new Ref<byte[]>(null);
        boolean isCached = MapUtil.tryGet(resourceData, uri, dataRef);
        byte[] data = dataRef.get();
        if (!isCached) {
            try {
                data = readBytes(entry);
            } catch (IllegalStateException e) {
                if (args.getResourceType() != 0) {
                    throw e;
                }
                data = ImageUtil.emptyBytes();
            }
            MapUtil.put(resourceData, uri, data);
        }
        args.setData(data);
        return 2;
    }

    private void initCompression() throws Exception {
        OffsetTable offsetTable = readOffsetTable();
        if (offsetTable != null) {
            LzxHeader header = readLzxHeader();
            if (header != null) {
                compressedStorage = new CompressedStorage(header, offsetTable, reader);
            }
        }
    }

    private ArrayList<String> readTopicList(CodePage codePage) throws Exception {
        String fileName = null;
        String contentsFile = null;
        // The #system entry supplies two names: the first becomes the start topic, the second is
        // the contents file if it ends in ".hhc".
        DirectoryEntry entry = findEntry("#system");
        if (entry != null) {
            FontNames fontName = FontNames.parse(readBytes(entry), codePage);
            fileName = fontName.getSubfamilyName();
            contentsFile = fontName.getFamilyName();
        }

        // Only the missing name is replaced from the #windows and #strings pair; for example, with
        // an empty first name and "toc.hhc" as the second, just the start topic comes from the
        // pair.
        if (!StringUtils.isNotNullOrEmpty(fileName) || !isContentsFile(contentsFile)) {
            DirectoryEntry entry1 = findEntry("#windows");
            DirectoryEntry entry2 = findEntry("#strings");
            if (entry1 != null && entry2 != null) {
                FontNamePair fontNamePair = FontNamePair.read(readBytes(entry1), readBytes(entry2), codePage);
                if (!StringUtils.isNotNullOrEmpty(fileName)) {
                    fileName = fontNamePair.getAltFontName();
                }
                if (!isContentsFile(contentsFile)) {
                    contentsFile = fontNamePair.getFontName();
                }
            }
        }

        // The start topic goes first, followed by whatever readContents appends from the contents
        // file.
        ArrayList<String> queue = new ArrayList<String>();
        if (StringUtils.isNotNullOrEmpty(fileName)) {
            ListUtil.add(queue, fileName);
        }
        if (isContentsFile(contentsFile)) {
            readContents(contentsFile, queue, codePage);
        }
        return queue;
    }

    private int importTopics(ArrayList<String> topicQueue) throws Exception {
        // Recursive calls happen only with a non-empty list, so this warning means the archive
        // yielded no topics at all.
        if (topicQueue.size() == 0) {
            addWarning(16777216, "No topic files were found in the CHM document.");
            return 0;
        }

        int importedTopicCount = 0;

        ResourceCache resourceSet = new ResourceCache(this, builder.getDocument().getWarningCallback());

        // True only before any topic has been imported, so topics from recursive passes are also
        // preceded by a new paragraph.
        boolean isFirstSection = visitedTopics.getCount() == 0;
        ArrayList<String> topics = new ArrayList<String>();
        ArrayList<Node> nodes = new ArrayList<Node>();
        for (String importTopic : topicQueue
        ) {
            String topicFile = UriHelper.combine("", importTopic);
            // Duplicates in the queue and topics imported by an earlier pass are skipped;
            // findEntry has already warned about missing ones.
            if (visitedTopics.contains(topicFile)) {
                continue;
            }

            DirectoryEntry entry = findEntry(topicFile);
            if (entry == null) {
                continue;
            }

            // The ordinal check is case-sensitive: "INDEX.HTM" fails both tests and is skipped
            // with a warning.
            if (!StringFormatter.endsWith(topicFile, "html", StringComparison2.ORDINAL)
                    && !StringFormatter.endsWith(topicFile, "htm", StringComparison2.ORDINAL)) {
                addWarning(1, StringFormatter.format("The topic file '{0}' was skipped, because it is not a HTML document.", topicFile));
                continue;
            }

            byte[] buffer = readBytes(entry);

            if (!isFirstSection) {
                builder.insertParagraph();
            }
            isFirstSection = false;

            visitedTopics.add(topicFile);
            ListUtil.add(topics, topicFile);

            Paragraph startPara = builder.getCurrentParagraph();
            // The old previous sibling lets the check below tell whether the reader put a new node
            // in front of the start paragraph.
            Node startNode = startPara.getPreviousSibling();
            Node endNode = startPara;

            currentTopic = topicFile;
            try {
                HtmlDocumentReader reader = new HtmlDocumentReader(
                        loadOptions.toInternalOptions(),
                        53,
                        resourceSet);
                reader.readWithBuilder(new ByteStream2(buffer), loadOptions.getCodePage(), builder, false);
                importedTopicCount++;
            } finally {
                currentTopic = null;
            }

            // Moving to the last paragraph of the current section's body makes the next topic
            // append after everything this one produced.
            builder.moveTo(builder.getCurrentParagraph().getParentSection().getBody().getLastParagraph());

            // If the reader removed the start paragraph from the tree, the bookmark goes into the
            // current paragraph instead.
            if (startPara.getParentNode() == null) {
                startPara = builder.getCurrentParagraph();
            }

            // A new table in front of the start paragraph means the topic began with a table; the
            // bookmark then goes into its first cell's first paragraph and the walk for this topic
            // starts at the table.
            if (startPara.getPreviousSibling() != startNode
                    && startPara.getPreviousSibling() != null
                    && startPara.getPreviousSibling().getNodeType() == NodeType.TABLE) {
                Table table = (Table) startPara.getPreviousSibling();
                startPara = table.getFirstRow()
                        .getFirstCell()
                        .getFirstParagraph();
                endNode = table;
            }

            bookmarkParagraph(startPara, topicFile);
            // nodes stays parallel to topics: entry i is where the bookmark and field walk for
            // topic i begins.
            ListUtil.add(nodes, endNode);
        }

        // Runs after the whole pass so every topic's node range is known; links to unvisited
        // topics form the next queue, and recursion stops once a pass finds none.
        ArrayList<String> nestedFileNames = collectFieldTargets(topics, nodes);
        if (nestedFileNames.size() > 0) {
            importedTopicCount += importTopics(nestedFileNames);
        }
        return importedTopicCount;
    }

    private void bookmarkParagraph(Paragraph paragraph, String topicFile) {
        String topicMarker = topicBookmark(topicFile);
        // Both go before the current first child, end first, so the paragraph begins with the
        // start and then the end, an empty bookmark ahead of the content.
        paragraph.insertBefore(new BookmarkEnd(builder.getDocument(), topicMarker), paragraph.getFirstChild());
        BookmarkStart bookmarkStart = new BookmarkStart(builder.getDocument(), topicMarker, 0);
        paragraph.insertBefore(bookmarkStart, paragraph.getFirstChild());
        bookmarkStarts.add(bookmarkStart);
    }

    private ArrayList<String> collectFieldTargets(ArrayList<String> topicFiles, ArrayList<Node> nestedTopicStartNodes) throws Exception {
        ArrayList<String> nestedFileNames = new ArrayList<String>();
        for (int i = 0; i < topicFiles.size(); i++) {
            String topicFile = topicFiles.get(i);

            Node startNode = nestedTopicStartNodes.get(i);
            // Topic i's range ends where topic i+1 begins; the last topic runs to the end of the
            // document.
            Node endNode = i + 1 < nestedTopicStartNodes.size() ? nestedTopicStartNodes.get(i + 1) : null;
            Node node = startNode;

            while (node != null && node != endNode) {
                if (node.isComposite()) {
                    BookmarkCollection bookmarks = new BookmarkCollection(node);
                    if (bookmarks.getCount() > 0) {
                        rebaseBookmarks(bookmarks, topicFile);
                    }

                    FieldCollection fields = new FieldCollection(node);
                    if (fields.getCount() > 0) {
                        rebaseFields(fields, topicFile, nestedFileNames);
                    }
                }

                // At the end of a section's body the walk continues with the next section's first
                // paragraph; without a next section, the null sibling ends the loop.
                if (node.getNextSibling() == null) {
                    Section section = (Section) node.getAncestor(NodeType.SECTION);
                    if (section != null && section.getNextSibling() != null) {
                        Section nextSection = (Section) section.getNextSibling();
                        node = nextSection.getBody().getFirstParagraph();
                        continue;
                    }
                }

                node = node.getNextSibling();
            }
        }
        return nestedFileNames;
    }

    private void rebaseBookmarks(BookmarkCollection bookmarks, String topicFile) throws Exception {
        // Renaming needs a non-null base URI and a topic path longer than one character; otherwise
        // bookmarks keep their names.
        if (builder.getDocument().getBaseUri() != null && topicFile.length() > 1) {
            for (Bookmark bookmark : bookmarks) {
                if (!bookmarkStarts.contains(bookmark.getBookmarkStart())) {
                    // For example, with no names generated yet, bookmark "intro" in "help/a.htm"
                    // gets key "help/a.htm#intro" and name "chmbookmark1", the same name
                    // rebaseFields gives links to it.
                    bookmark.setName(qualifiedBookmark(topicFile, bookmark.getBookmarkStart().getName()));
                    bookmarkStarts.add(bookmark.getBookmarkStart());
                }
            }
        }
    }

    private void rebaseFields(FieldCollection fields, String currentTopic, ArrayList<String> addToQueue) {
        for (Field field : fields) {
            FieldStart fieldStart;
            // Only HYPERLINK fields whose code starts in a Run are rewritten, because the code
            // text is read from and written back to that run.
            if (field.getType() == FieldType.FIELD_HYPERLINK
                    && (fieldStart = field.getStart()).getNode().getNodeType() == NodeType.RUN) {
                Run fieldStartRun = (Run) fieldStart.getNode();
                HyperlinkFieldCode fieldCode = HyperlinkFieldCode.parseFieldCode(fieldStartRun.getText());
                // An empty address means a link inside the same topic, so only its sub-address is
                // mapped through the current topic.
                if (!StringUtils.isNotNullOrEmpty(fieldCode.getAddress())) {
                    fieldCode.setSubAddress(qualifiedBookmark(currentTopic, fieldCode.getSubAddress()));
                } else {
                    // Normalize the link.
                    String link = BodyNormalizer.normalizeHref(StringFormatter.normalize(fieldCode.getAddress()));

                    String topicFile = UriHelper.stripFragment(link);
                    // External and fragment-only links keep their address; the run's text is still
                    // rebuilt below.
                    if (StringUtils.isNotNullOrEmpty(topicFile) && !UriHelper.isExternal(topicFile)) {
                        topicFile = UriResolver.resolveRelative(currentTopic, topicFile);

                        // A target is queued only if the index knows it and it has not been
                        // imported; the same path may be queued twice, and importTopics skips the
                        // repeat.
                        if (fileIndex.containsTopic(topicFile)
                                && !visitedTopics.contains(topicFile)
                                && topicFile.length() > 1) {
                            ListUtil.add(addToQueue, topicFile);
                        }
                        // The link now points at the target's bookmark, or at its topic anchor
                        // when there is no fragment, and the cleared address makes it a link
                        // inside the document.
                        fieldCode.setSubAddress(
                                StringUtils.isNotNullOrEmpty(fieldCode.getSubAddress())
                                        ? qualifiedBookmark(topicFile, fieldCode.getSubAddress())
                                        : topicBookmark(topicFile)
                        );

                        fieldCode.setAddress("");
                    }
                }
                fieldStartRun.setText(fieldCode.buildFieldCode());
            }
        }
    }

    private OffsetTable readOffsetTable() throws Exception {
        DirectoryEntry resetTableEntry = findEntry(
                "::dataspace/storage/mscompressed/transform/{7fc28940-9d31-11d0-9b27-00a0c91e9c7c}/instancedata/resettable");
        DirectoryEntry contentsEntry = findEntry("::dataspace/storage/mscompressed/content");
        DirectoryEntry controlDataEntry = findEntry("::dataspace/storage/mscompressed/controldata");
        // Compression is set up only if all three entries exist and are stored uncompressed;
        // otherwise this returns null and compressed entries cannot be read.
        if (resetTableEntry == null
                || resetTableEntry.isStream()
                || contentsEntry == null
                || contentsEntry.isStream()
                || controlDataEntry == null
                || controlDataEntry.isStream()) {
            return null;
        }

        byte[] tableData = readBytes(resetTableEntry);
        return tableData == null ? null : OffsetTable.parse(tableData, directoryEnd, contentsEntry.getOffset());
    }

    private LzxHeader readLzxHeader() throws Exception {
        DirectoryEntry controlDataEntry = findEntry("::dataspace/storage/mscompressed/controldata");
        if (controlDataEntry == null) {
            return null;
        }

        byte[] controlData = readBytes(controlDataEntry);
        return controlData == null ? null : LzxHeader.fromBytes(controlData);
    }

    private DirectoryEntry findEntry(String path) {
        DirectoryEntry entry = fileIndex.find(path);
        // Every miss is reported, including optional lookups such as #windows or the compression
        // entries of an uncompressed archive.
        if (entry == null) {
            addWarning(
                    1,
                    StringFormatter.format("The file '{0}' wasn't found in the CHM document.", path));
        }
        return entry;
    }


    private byte[] readBytes(DirectoryEntry entry) throws Exception {
        // Uncompressed entries are a plain byte range starting at directoryEnd plus the entry's
        // offset.
        if (!entry.isStream()) {
            return readRange(directoryEnd + entry.getOffset(), entry.getLength());
        }

        if (compressedStorage == null) {
            throw new IllegalStateException("Found a compressed entry in an uncompressed CHM file.");
        }

        return compressedStorage.readEntry(entry);
    }

    private byte[] readRange(long offset, long length) throws Exception {
        // The check guards the int cast; a length of 3,000,000,000 exceeds Integer.MAX_VALUE and
        // throws instead of turning negative.
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new IllegalStateException("Directory entry has invalid length.");
        }

        reader.getStream().seek(offset);
        return reader.read((int) length);
    }

    private void readContents(String contentsFile, ArrayList<String> queue, CodePage fontEncoding) throws Exception {
        isContentsFile(contentsFile);

        DirectoryEntry entry = findEntry(UriHelper.combineWith("", contentsFile));
        if (entry == null) {
            return;
        }

        byte[] contentsData = readBytes(entry);
        if (contentsData == null) {
            return;
        }

        NodeTypeChecker.applyFill(contentsData, queue, fontEncoding);
    }

    private void addWarning(int type, String message) {
        if (builder.getDocument().getWarningCallback() != null) {
            builder.getDocument().getWarningCallback().warning(new WarningInfo(type, 24, message));
        }
    }

    private static boolean isContentsFile(String name) {
        // Case-sensitive, so "TOC.HHC" is not accepted as a contents file.
        if (StringUtils.isNotNullOrEmpty(name) && StringFormatter.endsWith(name, ".hhc", StringComparison2.ORDINAL)) {
            return true;
        }
        return false;
    }

    private String topicBookmark(String topicFile) {
        Ref<String> nameRef = new Ref<String>(null);
        boolean isKnown = MapUtil.tryGet(topicAnchors, topicFile, nameRef);
        String name = nameRef.get();
        if (!isKnown) {
            // Names count up with the map size: the first new topic gets "chmtopic" with 1
            // appended, the next 2; a known topic always gets its existing name.
            name = "chmtopic" + NumberFormatter.format(topicAnchors.size() + 1);
            MapUtil.put(topicAnchors, topicFile, name);
        }
        return name;
    }

    private String qualifiedBookmark(String topicFile, String bookmark) {
        // Joining topic path and bookmark with '#' gives equal bookmark names in different topics
        // different generated names.
        String key = topicFile + "#" + bookmark;
        Ref<String> nameRef = new Ref<String>(null);
        boolean isKnown = MapUtil.tryGet(bookmarkNames, key, nameRef);
        String name = nameRef.get();
        if (!isKnown) {
            name = "chmbookmark" + NumberFormatter.format(bookmarkNames.size() + 1);
            MapUtil.put(bookmarkNames, key, name);
        }
        return name;
    }
}
