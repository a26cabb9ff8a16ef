/*
 * Reads a table of section offsets from the stream and loads each listed section into the shared
 * object tables returned by the context's getObjects(). readRecords checks a header value through
 * the inherited matchesOffset and reads (id, offset) entries. It then seeks to each known id in a
 * fixed order and hands control to a per-section method; ids with no entry are skipped. Each
 * section method checks its own header value, reads a 16-bit count, adjusts it through an
 * inherited clamp and fills a one-based array. Image sections call the listener given at
 * construction, and the procedure and object sections call the shared path reader. All methods
 * share the context's stream and reader, so loops that jump out to an item restore the position
 * afterwards and read the next table entry in sequence.
 */
package com.belvovio.editor.internal.thirdparty.bundled.imaging.internal.cmxrecords;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.cmx.state.ArrowheadRecord;
import com.belvovio.editor.internal.cmx.state.BrushPattern;
import com.belvovio.editor.internal.cmx.state.CapJoinSpec;
import com.belvovio.editor.internal.cmx.state.FontSpec;
import com.belvovio.editor.internal.cmx.state.LineStyleIds;
import com.belvovio.editor.internal.cmx.state.OneBasedArray;
import com.belvovio.editor.internal.cmx.state.ShapeAttributes;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.ArrowReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.ColorReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.LegacySpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.ListSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.PairSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.ScaledSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxobjectreaders.SixValueSpecReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxrecords.CmxObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.thirdparty.bundled.imaging.internal.lists.IntList;
import com.belvovio.editor.internal.thirdparty.bundled.imaging.internal.lookup.EntryList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.thirdparty.bundled.imaging.internal.cmxio.CmxReader;

/**
 * Extends the base reader of the same simple name, which supplies matchesOffset, the three
 * count-clamping helpers and readObjectOfClass. An instance holds one item reader per section kind
 * and reuses it across calls.
 */
public class CmxRecordReader extends com.belvovio.editor.internal.thirdparty.bundled.imaging.internal.cmxrecordbase.CmxRecordReader {
    /**
     * Item readers passed to readObjectOfClass; each is created once per instance and used for
     * every item of its section.
     */
    private final LegacySpecReader indexReader = new LegacySpecReader();
    private final ColorReader colorReader = new ColorReader();
    private final ListSpecReader intArrayReader = new ListSpecReader();
    private final ScaledSpecReader shapeReader = new ScaledSpecReader();
    private final PairSpecReader styleReader = new PairSpecReader();
    private final SixValueSpecReader lineReader = new SixValueSpecReader();
    /**
     * Shared by readProcedures, which calls readSecondaryRecord, and readObjectRecords, which
     * calls readPrimaryRecord.
     */
    private final CmxObjectReader pathReader = new CmxObjectReader();
    private final ArrowReader arrowReader = new ArrowReader();
    /**
     * Callback run by readBitmapRecords and readImageLists with the stream placed at an image's
     * offset, while a fresh list is set as the context's current raster images.
     */
    private final TypedDelegate<CmxReaderContext> listener;

    public CmxRecordReader(final TypedDelegate<CmxReaderContext> listener) {
        this.listener = listener;
    }

    /**
     * Returns without reading anything unless matchesOffset accepts the context for this value.
     * After an 8-byte skip it reads the entry count. The count goes into a one-element array so
     * clampCountToLimit can replace it, and the adjusted value is then read back.
     */
    public final void readRecords(final CmxReaderContext cmxReaderContext) {
        if (matchesOffset(cmxReaderContext, 1919776873L)) {
            Stream stream = cmxReaderContext.getStream();
            stream.seek(8L, 1);
            int entryCount = cmxReaderContext.getReader().readUInt16();
            int[] array = {entryCount};
            clampCountToLimit(cmxReaderContext, array, 6);
            entryCount = array[0];
            final EntryList list = new EntryList();
            // The loop runs from 1 to the count inclusive and compares as unsigned 16-bit values,
            // so a count of 0 reads no entries. Each entry is a 16-bit id followed by a 32-bit
            // offset, 6 bytes in all, and the list maps the id to the offset.
            for (int index = 1; (index & 0xFFFF) <= (entryCount & 0xFFFF); ++index) {
                list.add(cmxReaderContext.getReader().readUInt16(), cmxReaderContext.getReader().readUInt32());
            }
            // The position after the entry list is saved so the stream can return there once every
            // section has been read, whatever seeks the handlers made.
            long position = stream.getPosition();
            // Sections are read in the order of these calls, not in the order their entries appear
            // in the file. Procedures (4) and object records (2) run last, after every table
            // section.
            readIfPresent(cmxReaderContext, 17, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readEntryList(context);
                }
            });
            readIfPresent(cmxReaderContext, 21, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readColors(context);
                }
            });
            readIfPresent(cmxReaderContext, 7, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readSpecTable(context);
                }
            });
            readIfPresent(cmxReaderContext, 20, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readIntArrays(context);
                }
            });
            readIfPresent(cmxReaderContext, 19, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readFillSpecs(context);
                }
            });
            readIfPresent(cmxReaderContext, 16, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readStyles(context);
                }
            });
            readIfPresent(cmxReaderContext, 15, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readLineStyles(context);
                }
            });
            readIfPresent(cmxReaderContext, 5, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readBitmapRecords(context);
                }
            });
            readIfPresent(cmxReaderContext, 6, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readArrowSpecs(context);
                }
            });
            readIfPresent(cmxReaderContext, 8, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readImageLists(context);
                }
            });
            readIfPresent(cmxReaderContext, 4, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readProcedures(context);
                }
            });
            readIfPresent(cmxReaderContext, 2, list, new TypedDelegate<CmxReaderContext>() {
                @Override
                public void invoke(CmxReaderContext context) {
                    CmxRecordReader.this.readObjectRecords(context);
                }
            });
            // Absolute seek back to the saved position. The save-and-restore pairs throughout the
            // file use origin 0 to seek from the start of the stream and origin 1 to seek from the
            // current position.
            stream.seek(position, 0);
        }
    }

    /**
     * Seeks to the offset stored for entryId and runs the handler. Masking keeps the 32-bit offset
     * unsigned, so an offset of 0x80000000 stays positive instead of turning into a negative long.
     */
    private static void readIfPresent(final CmxReaderContext cmxReaderContext, final int entryId, final EntryList list, final TypedDelegate<CmxReaderContext> typedDelegate) {
        if (list.contains(entryId)) {
            cmxReaderContext.getStream().seek(list.get(entryId) & 0xFFFFFFFFL, 0);
            typedDelegate.invoke(cmxReaderContext);
        }
    }

    /**
     * After a 4-byte skip, the count and another 4-byte skip, this reads a table of 32-bit offsets
     * with one per FontSpec. The font array is sized to the clamped count before the loop, and
     * readObjectOfClass fills slot i.
     */
    private void readSpecTable(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1819572329L)) {
            return;
        }
        final Stream stream = cmxReaderContext.getStream();
        stream.seek(4L, 1);
        final CmxReader reader = cmxReaderContext.getReader();
        final int rawCount = reader.readUInt16();
        stream.seek(4L, 1);
        final int[] array = {rawCount};
        this.clampCountToLimit(cmxReaderContext, array, 4);
        final int count = array[0];
        cmxReaderContext.getObjects().setFonts(new OneBasedArray<FontSpec>(FontSpec.class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            // The position just after the offset is saved before jumping out, so restoring it
            // leaves the reader on the next offset. For a count of 3, the three offsets are read
            // in sequence, and each item is read wherever its offset points.
            final long offset = reader.readUInt32();
            final long position = stream.getPosition();
            stream.seek(offset & 0xFFFFFFFFL, 0);
            this.readObjectOfClass(FontSpec.class, cmxReaderContext, this.indexReader, i);
            stream.seek(position, 0);
        }
    }

    /**
     * Reads count pairs of 16-bit values stored inline, with no per-item offsets, into
     * ArrowheadRecord objects set as the context's patterns. Each pair fills slot i, start id
     * first and end id second. A count of 0 leaves an empty array.
     */
    private void readEntryList(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1635020658L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final CmxReader reader = cmxReaderContext.getReader();
        final int rawCount = reader.readUInt16();
        final int[] array = {rawCount};
        this.clampCountToLimit(cmxReaderContext, array, 4);
        final int count = array[0];
        final OneBasedArray<ArrowheadRecord> items = new OneBasedArray<ArrowheadRecord>(ArrowheadRecord.class, count & 0xFFFF);
        cmxReaderContext.getObjects().setPatterns(items);
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            final ArrowheadRecord arrowheadRecord = new ArrowheadRecord();
            arrowheadRecord.setStartId(reader.readUInt16());
            arrowheadRecord.setEndId(reader.readUInt16());
            items.setItemAt(i & 0xFFFF, arrowheadRecord);
        }
    }

    /**
     * Colors follow the count inline, and colorReader reads them one after another into slot i.
     * There is no seeking here, so each item read must leave the stream at the start of the next
     * item.
     */
    private void readColors(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1919705970L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final int rawCount = cmxReaderContext.getReader().readUInt16();
        final int[] array = {rawCount};
        this.clampCountWithSize(cmxReaderContext, array, 2, 2, 2);
        final int count = array[0];
        cmxReaderContext.getObjects().setColors(new OneBasedArray<CmxColor>(CmxColor.class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            this.readObjectOfClass(CmxColor.class, cmxReaderContext, this.colorReader, i);
        }
    }

    /**
     * Uses the same inline pattern as readColors: the count is clamped through clampCountWithSize,
     * the dash-array table is sized, and then count items are read in sequence with
     * intArrayReader.
     */
    private void readIntArrays(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1953457266L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final int rawCount = cmxReaderContext.getReader().readUInt16();
        final int[] array = {rawCount};
        this.clampCountWithSize(cmxReaderContext, array, 2, 2, 1);
        final int count = array[0];
        cmxReaderContext.getObjects().setDashArrays(new OneBasedArray<int[]>(int[].class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            this.readObjectOfClass(IntList.class, cmxReaderContext, this.intArrayReader, i);
        }
    }

    /**
     * Inline items are read by shapeReader into the array set through setTransforms. The clamp
     * here is given different size arguments from the other inline sections.
     */
    private void readFillSpecs(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1852141682L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final int rawCount = cmxReaderContext.getReader().readUInt16();
        final int[] array = {rawCount};
        this.clampCountWithSize(cmxReaderContext, array, 10, 12, 1);
        final int count = array[0];
        cmxReaderContext.getObjects().setTransforms(new OneBasedArray<BrushPattern>(BrushPattern.class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            this.readObjectOfClass(BrushPattern.class, cmxReaderContext, this.shapeReader, i);
        }
    }

    /**
     * Inline cap and join items are read by styleReader, one per slot from 1 to count, with no
     * seeking between items.
     */
    private void readStyles(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1953787762L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final int rawCount = cmxReaderContext.getReader().readUInt16();
        final int[] array = {rawCount};
        this.clampCountWithSize(cmxReaderContext, array, 2, 2, 1);
        final int count = array[0];
        cmxReaderContext.getObjects().setCapJoins(new OneBasedArray<CapJoinSpec>(CapJoinSpec.class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            this.readObjectOfClass(CapJoinSpec.class, cmxReaderContext, this.styleReader, i);
        }
    }

    /**
     * Inline line-style items are read by lineReader. A count that clamps to 0 leaves an empty
     * table and reads nothing.
     */
    private void readLineStyles(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1819570034L)) {
            return;
        }
        cmxReaderContext.getStream().seek(4L, 1);
        final int rawCount = cmxReaderContext.getReader().readUInt16();
        final int[] array = {rawCount};
        this.clampCountWithSize(cmxReaderContext, array, 12, 12, 1);
        final int count = array[0];
        cmxReaderContext.getObjects().setLineStyles(new OneBasedArray<LineStyleIds>(LineStyleIds.class, count & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (count & 0xFFFF); ++i) {
            this.readObjectOfClass(LineStyleIds.class, cmxReaderContext, this.lineReader, i);
        }
    }

    /**
     * The record size, when present, and the image type are read once before the loop and apply to
     * every entry. With bitness 2, a record size below 4 ends the method before any table is set,
     * since the per-entry skip of recordSize minus 4 would otherwise be negative.
     */
    private void readBitmapRecords(final CmxReaderContext cmxReaderContext) {
        if (!this.matchesOffset(cmxReaderContext, 1819572329L)) {
            return;
        }

        cmxReaderContext.getStream().seek(4L, 1);
        int imageCount = cmxReaderContext.getReader().readUInt16();

        int recordSize = 0;
        if (cmxReaderContext.getReader().getBitness() == 2) {
            recordSize = cmxReaderContext.getReader().readUInt16() & 0xffff;
            if (recordSize < 4) {
                return;
            }
        }

        int imageType = cmxReaderContext.getReader().readUInt16();

        int[] count = new int[]{imageCount};
        clampCountByMode(cmxReaderContext, count, 4, 4);
        imageCount = count[0];

        cmxReaderContext.getObjects().setAltRasterImageSets(
                new OneBasedArray<List<CmxRasterImage>>(List.class, imageCount & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (imageCount & 0xFFFF); i++) {
            switch (imageType) {
                // Type 5 makes a new raster list current and also stores it in slot i. The
                // listener then runs at the entry's offset, so it runs while that entry's list is
                // the current one, and the position after the offset is restored afterwards.
                case 5:
                    cmxReaderContext.getObjects().setRasterImages(new List<CmxRasterImage>());
                    cmxReaderContext.getObjects().getAltRasterImageSets().setItemAt(
                            i & 0xFFFF, cmxReaderContext.getObjects().getRasterImages());
                    long position = cmxReaderContext.getReader().readUInt32() & 0xFFFFFFFFL;
                    long oldPosition = cmxReaderContext.getStream().getPosition();

                    cmxReaderContext.getStream().seek(position, 0);
                    this.listener.invoke(cmxReaderContext);
                    cmxReaderContext.getStream().seek(oldPosition, 0);
                    break;
                // Type 6 aborts the whole read with NotSupportedException. Any other type reads
                // nothing for the entry, but the size skip below still applies.
                case 6: {
                    throw new NotSupportedException("Bitmap index type = 6");
                }
            }

            // Skips the rest of a sized entry. With recordSize 10, the 4-byte offset has been
            // consumed and 6 more bytes are skipped.
            if (recordSize > 0) {
                cmxReaderContext.getStream().seek(recordSize - 4L, 1);
            }
        }
    }

    /**
     * All offsets are read into a zero-based array first, so each arrow can be read by seeking
     * straight to it without returning to the table.
     */
    private void readArrowSpecs(final CmxReaderContext cmxReaderContext) {
        if (!matchesOffset(cmxReaderContext, 1819572329L)) {
            return;
        }

        Stream stream = cmxReaderContext.getStream();
        stream.seek(4L, 1);
        int arrowCount = cmxReaderContext.getReader().readUInt16();
        stream.seek(4L, 1);
        int[] array = {arrowCount};
        clampCountByMode(cmxReaderContext, array, 4, 4);
        arrowCount = array[0];
        long[] offsets = new long[arrowCount & 0xFFFF];
        for (int index = 0; (index & 0xFFFF) < (arrowCount & 0xFFFF); ++index) {
            offsets[index & 0xFFFF] = cmxReaderContext.getReader().readUInt32();
        }
        cmxReaderContext.getObjects().setArrows(new OneBasedArray<CmxArrowSpec>(CmxArrowSpec.class, arrowCount & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (arrowCount & 0xFFFF); ++i) {
            // Slot i uses offsets[i - 1]: for a count of 2, slot 1 reads from offsets[0] and slot
            // 2 from offsets[1]. The stream is left where the last arrow ends, and readRecords
            // later restores its own saved position.
            stream.seek(offsets[(i & 0xFFFF) - 1] & 0xFFFFFFFFL, 0);
            readObjectOfClass(CmxArrowSpec.class, cmxReaderContext, arrowReader, i);
        }
    }

    /**
     * Each entry holds an optional 16-bit size when bitness is 2, then a 32-bit offset and a
     * 16-bit type, which is 6 bytes without the size. A size below 6 returns at once and leaves
     * the later slots unset.
     */
    private void readImageLists(final CmxReaderContext cmxReaderContext) {
        if (!matchesOffset(cmxReaderContext, 1717925993L)) {
            return;
        }
        Stream stream = cmxReaderContext.getStream();

        stream.seek(4L, 1);

        CmxReader reader = cmxReaderContext.getReader();

        int imageCount = reader.readUInt16();

        int[] count = new int[]{imageCount};
        clampCountByMode(cmxReaderContext, count, 6, 8);
        imageCount = count[0];

        cmxReaderContext.getObjects().setRasterImageSets(
                new OneBasedArray<List<CmxRasterImage>>(List.class, imageCount & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (imageCount & 0xFFFF); i++) {

            // A new list is made current and stored in slot i for every entry, whatever its type,
            // so entries that are not type 17 keep an empty list.
            cmxReaderContext.getObjects().setRasterImages(new List<CmxRasterImage>());
            cmxReaderContext.getObjects().getRasterImageSets().setItemAt(
                    i & 0xFFFF, cmxReaderContext.getObjects().getRasterImages());

            int recordSize = 0;
            if (cmxReaderContext.getReader().getBitness() == 2) {
                recordSize = reader.readUInt16() & 0xffff;
                if (recordSize < 6) {
                    return;
                }
            }

            long imageOffset = reader.readUInt32();
            long imageType = reader.readUInt16() & 0xffff;
            long oldPosition = stream.getPosition();
            // Only type 17 runs the listener. The position after the type field is restored so the
            // next entry is read in order.
            if ((imageType & 0xFFFFFFFFL) == 17) {
                stream.seek(imageOffset & 0xFFFFFFFFL, 0);
                this.listener.invoke(cmxReaderContext);
                stream.seek(oldPosition, 0);
            }

            // Skips bytes beyond the 6 already read; a size of 10 skips 4.
            if (recordSize != 0) {
                stream.seek(recordSize - 6L, 1);
            }
        }
    }

    private void readProcedures(final CmxReaderContext cmxReaderContext) {
        if (!matchesOffset(cmxReaderContext, 1668315241L)) {
            return;
        }
        CmxReader reader = cmxReaderContext.getReader();
        Stream stream = cmxReaderContext.getStream();

        // With bitness 1, each entry has 4 bytes before its offset; with any other bitness it has
        // 6.
        boolean is16bit = (reader.getBitness() == 1);
        stream.seek(4L, 1);
        int procCount = reader.readUInt16();
        int[] array = new int[]{procCount};
        clampCountToLimit(cmxReaderContext, array, 8);
        procCount = array[0];
        ShapeAttributes shapeAttributes = cmxReaderContext.getObjects();
        shapeAttributes.setProcedures(new OneBasedArray<CmxProcedure>(CmxProcedure.class, procCount & 0xFFFF));
        for (int i = 1; (i & 0xFFFF) <= (procCount & 0xFFFF); i++) {
            stream.seek(is16bit ? 4L : 6L, 1);

            long offset = reader.readUInt32();
            long oldPosition = stream.getPosition();
            // An offset past the stream length ends the loop. Slots from i onward stay unset, and
            // the method returns normally.
            if ((offset & 0xFFFFFFFFL) > stream.getLength()) {
                stream.seek(oldPosition, 0);
                break;
            }
            stream.seek(offset & 0xFFFFFFFFL, 0);
            // The path reader parses the procedure at the offset, and slot i receives whatever
            // getCurrentProcedure returns after that read.
            pathReader.readSecondaryRecord(cmxReaderContext);
            shapeAttributes.getProcedures().setItemAt(i & 0xFFFF, cmxReaderContext.getDocument().getCurrentProcedure());

            stream.seek(oldPosition, 0);
        }
    }

    /**
     * Unlike the other sections, this stores no table of parsed records; readPrimaryRecord is
     * called for each entry with the stream at its offset. A sized entry must be at least 16
     * bytes, the 4-byte offset plus the 12 skipped bytes, and a smaller size ends the method.
     */
    private void readObjectRecords(final CmxReaderContext cmxReaderContext) {
        if (!matchesOffset(cmxReaderContext, 1735424105L)) {
            return;
        }
        final Stream stream = cmxReaderContext.getStream();

        stream.seek(4L, 1);

        CmxReader reader = cmxReaderContext.getReader();

        int shapeCount = reader.readUInt16();

        int[] array = new int[]{shapeCount};
        clampCountByMode(cmxReaderContext, array, 16, 18);
        shapeCount = array[0];

        int recordSize;

        for (int i = 1; (i & 0xFFFF) <= (shapeCount & 0xFFFF); i++) {
            recordSize = 0;
            if (cmxReaderContext.getReader().getBitness() == 2) {
                recordSize = reader.readUInt16() & 0xffff;
                if (recordSize < 16) {
                    return;
                }
            }

            // read the record offset, then skip the following 12 bytes
            long shapeOffset = reader.readUInt32();
            stream.seek(12L, 1);

            // An offset of 0xFFFFFFFF marks an entry with no record, which is passed over without
            // seeking.
            if ((shapeOffset & 0xFFFFFFFFL) != 0xffffffffL) {
                long oldPosition = stream.getPosition();
                stream.seek((shapeOffset & 0xFFFFFFFFL), 0);

                pathReader.readPrimaryRecord(cmxReaderContext);
                stream.seek(oldPosition, 0);
            }

            // Skips bytes beyond the fixed 16; a size of 20 skips 4.
            if (recordSize != 0) {
                stream.seek(recordSize - 16L, 1);
            }
        }
    }
}
