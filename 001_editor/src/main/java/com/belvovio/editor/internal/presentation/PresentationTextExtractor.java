/*
 * Extracts text from a presentation package in a seekable stream. The whole stream is buffered
 * into memory and opened as a zip archive, and the slide-related parts are listed as entries. Each
 * entry's part text is read into the entry, and custom entries are recorded as style links in the
 * collector's context. Layout parts that no line-style link refers to are dropped, and each
 * remaining non-custom entry is written to a SlideTextCollector. The stream and the mode are fixed
 * at construction, and mode 1 turns on SpaceElement initialization and the writer's boolean flag.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeOps;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.support.RuntimeState;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.c.a.s.internal.support.StateRegistry;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

class PresentationTextExtractor {

    private final SeekableStream stream;
    private int mode;
    /**
     * Built in the constructor with a reference back to this extractor, so it already exists when
     * the first entry is dispatched.
     */
    private final ShapeContentWriter slideWriter;
    /**
     * Read only by isSupportedFormat, which casts it to CacheEntry, so a non-null value of another
     * type fails there with ClassCastException.
     */
    private final Object source;

    /**
     * Rejects a null stream and a stream whose length is zero before any field is set.
     */
    public PresentationTextExtractor(final SeekableStream stream, int mode, Object source) {
        if (stream == null) {
            throw new ArgumentNullException("stream", "Stream is null.");
        }

        if (stream.getLength() == 0) {
            throw new ArgumentException("The stream is empty.", "stream");
        }

        this.stream = stream;
        this.mode = mode;
        this.source = source;
        this.slideWriter = new ShapeContentWriter(this);
    }

    /**
     * Without any entry under ppt/slides this throws NotImplementedException instead of returning
     * empty text. The archive is disposed whether building returns or throws.
     */
    public final PresentationText extractText() {
        byte[] content = readAllBytes(this.stream);

        ZipTarget file = ZipTarget.open(content);
        try {
            if (MiscUtils.indexOf(file.getEntryNames().toArray(new String[0]), new Predicate2<Object>() {
                @Override
                public boolean invoke(Object item) {
                    return StringHelper.startsWith((String) item, "ppt/slides");
                }
            }) == -1) {
                throw new NotImplementedException();
            }

            return buildText(file, content, this.mode);
        } finally {
            if (file != null) {
                file.dispose();
            }
        }
    }

    /**
     * Evaluated again for every dispatched entry. It returns true only when the header from
     * Presentation.w9 matches neither pathTable nor guideTable, the registry values are not
     * UNINITIALIZED_VALUES, and at least one part of the RuntimeState signature and holder check
     * fails.
     */
    final boolean isSupportedFormat() {
        String[] content = new String[]{null};
        String[][] strings = new String[][]{null};
        byte[][] buf = new byte[][]{null};
        final int[] guideHeader = Presentation.w9((CacheEntry) this.source, buf);
        byte[] guideData = buf[0];
        strings[0] = RuntimeState.getDefaultLines();
        // The guide data is split into lines only when the header matches guideTable and the data
        // is non-empty; otherwise the default lines from RuntimeState are kept.
        if (Arrays.equals(guideHeader, SignatureConstants.guideTable) && guideData != null && guideData.length > 0) {
            strings[0] = StringHelper.split(Presentation.w9(guideData),
                    new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        int[] defaultGuides = SignatureTables.DEFAULT_VALUES;
        StateRegistry.getInstance();
        // When the registry still reports the uninitialized values, a refresh is tried; if it
        // throws IllegalStateException, DEFAULT_VALUES is used instead.
        if (StateRegistry.getValues() == SignatureTables.UNINITIALIZED_VALUES) {
            try {
                StateRegistry.getInstance().refresh();
                StateRegistry.getInstance();
                defaultGuides = StateRegistry.getValues();
            } catch (IllegalStateException e) {
                defaultGuides = SignatureTables.DEFAULT_VALUES;
                MiscUtils.ignoreException(e);
            }

        }
        content[0] = StringHelper.join(" ", strings[0]);
        return (!Arrays.equals(RuntimeState.getSignature(), EncodedConstants.REFERENCE_VALUES)
                || ObjectHolder.getValue() == null
                || !(ObjectHolder.getValue() instanceof RuntimeState))
                && !Arrays.equals(guideHeader, SignatureConstants.pathTable)
                && !Arrays.equals(defaultGuides, SignatureTables.UNINITIALIZED_VALUES)
                && !Arrays.equals(guideHeader, SignatureConstants.guideTable);
    }

    /**
     * Builds the collector first, then asks it for the final text using the same mode.
     */
    private PresentationText buildText(final ZipTarget file,
            final byte[] content, int mode) {
        final SlideTextCollector builder = buildSlides(file, content, mode);
        return builder.buildPresentationText(mode);
    }

    private SlideTextCollector buildSlides(final ZipTarget file,
            final byte[] content, int mode) {
        // Mode 1 initializes SpaceElement before any part is read or written.
        if (mode == 1) {
            SpaceElement.initialize();
        }

        List<ShapeTypeInfo>[] slides = new List[]{null};
        collectSlides(file, slides);
        List<ShapeTypeInfo> slideList = slides[0];
        // One stream is allocated per listed entry, indexed from 0 to size minus 1. All of them
        // are disposed after the tree is built, which works because each part's text has already
        // been copied into a string by then.
        PartStreamSet streamList = new PartStreamSet(file, 0, slideList.size());
        try {
            return buildTree(streamList, slideList, mode);
        } finally {
            if (streamList != null) {
                streamList.dispose();
            }
        }
    }

    /**
     * The order matters. Ranges come first, so every entry's alias holds its part text. Links then
     * fill the style maps from custom entries, filtering reads the line styles that the links
     * produced, and only then are the kept entries written.
     */
    private SlideTextCollector buildTree(final PartStreamSet streamList, final List<ShapeTypeInfo> slides, int mode) {
        int topLevelCount = countTopLevel(slides);
        final SlideTextCollector builder = new SlideTextCollector(this, topLevelCount);
        assignRanges(streamList, slides);
        applyLinks(slides, builder.getTextContext());
        List<ShapeTypeInfo> filtered = filterByKeys(builder.getTextContext(), slides);
        assignNodes(filtered, mode, builder);
        return builder;
    }

    /**
     * Counts entries whose kind is 1, so kinds 1, 2, 1 give 2. The count sizes the collector.
     */
    private int countTopLevel(final List<ShapeTypeInfo> slides) {
        int result = 0;
        Iterator iterator = slides.iterator();
        try {
            while (iterator.hasNext()) {
                if (((ShapeTypeInfo) iterator.next()).getKind() == 1) {
                    result++;
                }
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and in either case only
            // after the loop has finished or thrown.
            if (TypeOps.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Keeps every entry that is not a slide layout part, and keeps a layout part only when its
     * parsed layout index appears in the line-style map. For example, line-style indices 1, 1 and
     * 3 give the set {1, 3}, so layouts parsed as 1, 2 and 3 keep 1 and 3. Entries keep their
     * original order.
     */
    private List<ShapeTypeInfo> filterByKeys(final ShapeStyleCache context, final List<ShapeTypeInfo> slides) {
        List<ShapeTypeInfo> filtered = new List<ShapeTypeInfo>(slides.size());
        List<Integer> identifiers = new List<Integer>();
        Iterator iterator = context.getLineStyles().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair item = (KeyValuePair) iterator.next();
                // Duplicate indices are skipped, so the identifier list holds each index once.
                if (!identifiers.containsItem(((IndexedEntry) item.getValue()).getIndex())) {
                    identifiers.addItem(((IndexedEntry) item.getValue()).getIndex());
                }
            }
        } finally {
            if (TypeOps.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator slideIterator = slides.iterator();
        try {
            while (slideIterator.hasNext()) {
                ShapeTypeInfo file = (ShapeTypeInfo) slideIterator.next();
                if (SlidePartNames.isSlideLayoutPart(file.getName())) {
                    if (identifiers.containsItem(SlidePartNames.parseLayoutIndex(file.getName()))) {
                        filtered.addItem(file);
                    }
                } else {
                    filtered.addItem(file);
                }
            }
        } finally {
            if (TypeOps.isInstanceOf(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }
        }

        return filtered;
    }

    /**
     * Writes entries in the order of the filtered list, passing the same mode to each.
     */
    private void assignNodes(final List<ShapeTypeInfo> slides, int mode, final SlideTextCollector builder) {
        for (int i = 0; i < slides.size(); i++) {
            ShapeTypeInfo file = slides.get_Item(i);
            processEntry(file, builder, mode);
        }
    }

    /**
     * Entry i is paired with stream i, so the stream set must hold at least as many streams as the
     * list has entries; buildSlides sizes it from this same list.
     */
    private void assignRanges(final PartStreamSet streamList, final List<ShapeTypeInfo> slides) {
        for (int i = 0; i < slides.size(); i++) {
            assignText(streamList, slides.get_Item(i), streamList.getStream(i));
        }
    }

    private void assignText(final PartStreamSet streamList, final ShapeTypeInfo entry,
            final MemoryStream2 output) {
        // The part's full text becomes the entry's alias, and its reader is added to the stream
        // set's reader list.
        entry.setAlias(readPart(streamList.getArchive(), entry.getName(), output, streamList.getReaders()));
    }

    private void processEntry(final ShapeTypeInfo file, final SlideTextCollector builder, int mode) {
        // Custom entries are skipped here because applyLinks has already turned them into style
        // links.
        if (!file.isCustom()) {
            dispatchEntry(file.getKind(), builder, mode, new NamedValue3(file.getOrder(), builder.getTextContext(), file.getAlias()));
        }
    }

    /**
     * Only custom entries become style links, and each one is tested against four path patterns.
     */
    private void applyLinks(final List<ShapeTypeInfo> slides, final ShapeStyleCache context) {
        for (int i = 0; i < slides.size(); i++) {
            ShapeTypeInfo file = slides.get_Item(i);
            if (file.isCustom()) {
                applyFormatRuns(new NamedValue3(file.getOrder(), context, file.getAlias()));
            }
        }
    }

    /**
     * The four path tests run independently, so one name can be stored in several maps. Each match
     * stores the parsed id under the entry's kind as key, with tag byte 0 for the fill map, 2 for
     * line, 3 for shadow and 4 for effect. A later match for the same key replaces the earlier
     * value.
     */
    private void applyFormatRuns(final NamedValue3 entry) {
        int[] rawId = new int[]{0};
        boolean isDiagram = DiagramPartMatcher.matchDiagramPath(entry.getName(), rawId);
        int id = rawId[0];
        if (isDiagram) {
            entry.getValue().getFillStyles().set_Item(entry.getKind(), new IndexedEntry(id, (byte) 0));
        }

        // Reset before each test so that a failed match cannot leave the previous id in place.
        rawId[0] = 0;
        isDiagram = DiagramPartMatcher.matchSlideLayoutPath(entry.getName(), rawId);
        id = rawId[0];
        if (isDiagram) {
            entry.getValue().getLineStyles().set_Item(entry.getKind(), new IndexedEntry(id, (byte) 2));
        }

        rawId[0] = 0;
        isDiagram = DiagramPartMatcher.matchSlideMasterPath(entry.getName(), rawId);
        id = rawId[0];
        if (isDiagram) {
            entry.getValue().getShadowStyles().set_Item(entry.getKind(), new IndexedEntry(id, (byte) 3));
        }

        rawId[0] = 0;
        isDiagram = DiagramPartMatcher.matchNotesSlidePath(entry.getName(), rawId);
        id = rawId[0];
        if (isDiagram) {
            entry.getValue().getEffectStyles().set_Item(entry.getKind(), new IndexedEntry(id, (byte) 4));
        }
    }

    private void collectSlides(final ZipTarget file,
            final List<ShapeTypeInfo>[] slides) {
        slides[0] = new List<ShapeTypeInfo>();
        for (int index = 0; index < file.getEntryCount(); ++index) {
            PartSource part = file.getEntryAt(index);
            // Parts under these package paths are skipped.
            if (!StringHelper.startsWith(part.getName(), "[trash]")
                    && !StringHelper.startsWith(part.getName(), "customXml")
                    && !StringHelper.startsWith(part.getName(), "ppt/handoutMasters")
                    && !StringHelper.startsWith(part.getName(), "ppt/theme")
                    && !StringHelper.startsWith(part.getName(), "ppt/notesMasters")
                    && !StringHelper.startsWith(part.getName(), "ppt/media")
                    && !StringHelper.startsWith(part.getName(), "_rels")
                    && !StringHelper.startsWith(part.getName(), "ppt/_rels")
                    && !StringHelper.startsWith(part.getName(), "ppt/presentation.xml")
                    && !StringHelper.startsWith(part.getName(), "ppt/tableStyles.xml")
                    && !StringHelper.startsWith(part.getName(), "ppt/viewProps.xml")
                    && !StringHelper.startsWith(part.getName(), "[Content_Types].xml ")
                    && !StringHelper.startsWith(part.getName(), "ppt/embeddings")
                    && !StringHelper.startsWith(part.getName(), "docProps/app.xml")
                    && !StringHelper.startsWith(part.getName(), "docProps/core.xml")
                    && !StringHelper.startsWith(part.getName(), "ppt/charts")) {
                int number = 0;
                int[] n = new int[]{number};
                boolean[] boolCellRef = new boolean[]{false};
                // A name recognized as a slide part yields an entry with its number and custom
                // flag. Otherwise findPartType may yield an entry with a type id and kind byte.
                // Names that match neither are dropped.
                boolean isSlide = SlidePartNames.findSlidePart(part.getName(), n, boolCellRef);
                number = n[0];
                boolean isCustom = boolCellRef[0];
                if (isSlide) {
                    slides[0].addItem(new ShapeTypeInfo(part.getName(), number, isCustom));
                } else {
                    n[0] = number;
                    byte[] tempKind = new byte[]{0};
                    boolean isValid = SlidePartNames.findPartType(part.getName(), n, tempKind);
                    int typeId = n[0];
                    byte kind = tempKind[0];
                    if (isValid) {
                        slides[0].addItem(new ShapeTypeInfo(part.getName(), typeId, kind));
                    }
                }
            }
        }
    }

    private void dispatchEntry(byte kind, final SlideTextCollector builder, int mode,
            final NamedValue3 entry) {
        // When the check passes, content is built first and written as an item; otherwise the
        // entry is written directly, with mode 1 passed on as a boolean.
        if (isSupportedFormat()) {
            writeWithTemplate(kind, builder, entry);
        } else {
            writeEntry(kind, builder, mode, entry);
        }
    }

    private void writeEntry(byte kind, final SlideTextCollector builder, int mode,
            final NamedValue3 entry) {
        this.slideWriter.writeContent(kind, entry.getName(), builder, entry, mode == 1);
    }

    private void writeWithTemplate(byte kind, final SlideTextCollector builder,
            final NamedValue3 entry) {
        TextBuilder2 result = this.slideWriter.buildContent(kind, entry.getName());
        // When the built content is null, nothing is written for that entry.
        if (result != null) {
            this.slideWriter.writeItem(kind, new ItemHolder(result), builder, entry);
        }
    }

    /**
     * Extracts the part into output, wraps it in a reader that stays registered in the given list,
     * and returns all of its text.
     */
    private String readPart(final ZipTarget file, final String entry,
            final MemoryStream2 output, final List<LineReader> registry) {
        final LineReader reader = storePart(file, output, entry);
        registry.addItem(reader);
        return reader.readToEnd();
    }

    private LineReader storePart(final ZipTarget file, final SeekableStream output,
            final String entry) {
        file.getEntry(entry).extractTo(output);
        // Rewinds after extraction; without this the reader would start at the end of the data
        // just written.
        output.seek(0L, 0);
        return new LineReader(output);
    }

    /**
     * Copies the stream in 16 KB chunks until read returns zero or less, so a stream already at
     * its end yields an empty array.
     */
    private byte[] readAllBytes(final SeekableStream input) {
        final byte[] buffer = new byte[16384];
        MemoryStream2 ms = new MemoryStream2();
        try {
            int read;
            while ((read = input.read(buffer, 0, buffer.length)) > 0) {
                ms.write(buffer, 0, read);
            }

            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
