/*
 * Writes an EMF image as MS-EMF records, either from the image's in-memory record list or by
 * re-parsing its source data stream. When the watermark helper reports an evaluation case, it
 * splices a block of generated drawing records in before the end-of-file markers. Both write paths
 * reset the shared serializer state, emit records through the inherited writeRecord, and renumber
 * the block's object handles above the highest handle the image selects. They finish by appending
 * an EOF record if needed and then seeking back to patch the header's total size, record count and
 * handle count, so the output stream must allow seeking back.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfparse;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateBrushIndirect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtSelectClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfObjectCreationRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSaveDc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetRop2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetViewportExtEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWindowExtEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWorldTransform;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusEndOfFile;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.emf.handlers.EmfEofCodec;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RecordRegistry;
import com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrIndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.FontConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Windows Enhanced Metafile Record (MS-EMF) writer.
 *
 */
public class EmfRecordWriter extends RecordWriter<EmfRecord> {
    @Override
    public int getHeaderSize() {
        // Each record header is two 32-bit values, type then size, as written by writeHeader,
        // hence 8 bytes.
        return 8;
    }

    public EmfRecordWriter(StreamContainer stream) {
        super(stream);
    }

    /**
     * Writes EMF metafile in Windows Enhanced Metafile Format.
     *
     * @param image The image which will be saved.
     */
    public void writeImage(EmfImage image) {
        // Cached images are written from their in-memory record list; the others are read again
        // from the source data stream, record by record.
        if (image.isCached()) {
            writeCachedImage(image);
        } else {
            writeStreamedImage(image);
        }
    }

    @Override
    protected void writeHeader(BinaryWriter writer, EmfRecord rec) {
        // The size written here must already include the header, which setRecordSize ensures
        // before writeRecord calls this.
        writer.writeInt32(rec.getType());
        writer.writeInt32(rec.getSize());
    }

    @Override
    protected void setRecordSize(EmfRecord record, int size) {
        // The stored size adds the 8-byte header to the 4-byte-aligned body length passed in; a
        // 16-byte body gives a record size of 24.
        record.setSize(size + getHeaderSize());
    }

    /**
     * Returns the watermark drawing records in write order, or null when buildWatermark reports no
     * evaluation case; callers treat null as "write the image unchanged".
     */
    private static EmfRecord[] buildRecords(final EmfImage image) {
        // Single-element arrays act as out parameters that buildWatermark fills in.
        int[] maxLineWidth = {0};
        int[] contentHeight = {0};

        SizeF2 pageSizeF = new SizeF2();
        Rectangle bounds = image.getHeader().getEmfHeader().getBounds();
        String[][] lines = {null};
        FontInfo2[] fontInfo = {null};
        SizeF2[] pageSize = {pageSizeF};
        PointF2[][] coords = {null};
        Color2[] textColor = {null};
        Color2[] strokeColor = {null};

        // Obtaining the watermark parameters
        final boolean isEvaluation =
                EvaluationWatermark.buildWatermark(
                        new SizeF2(bounds.getWidth(), bounds.getHeight()),
                        image,
                        new Color2(image.getBackgroundColor().toArgb()),
                        lines, maxLineWidth, contentHeight, fontInfo,
                        pageSize, coords, textColor, strokeColor);

        String[] lineArray = lines[0];
        FontInfo2 fontInfo1 = fontInfo[0];
        // Copies the computed page size into pageSizeF, whose height later becomes the font
        // height.
        pageSize[0].cloneTo(pageSizeF);
        PointF2[] coordsArray = coords[0];
        Color2 fontColor = textColor[0];
        Color2 floodColor = strokeColor[0];

        if (isEvaluation) {
            List<EmfRecord> records = new List<EmfRecord>();

            // The block is bracketed by save and restore DC records, so the mapping, clip,
            // selections and colors set inside it do not carry over to records written afterwards.
            EmfSaveDc emrSaveDc = new EmfSaveDc();
            records.addItem(emrSaveDc);

            EmfSetMapMode emrSetMapMode = new EmfSetMapMode();
            emrSetMapMode.setMapMode(8);
            records.addItem(emrSetMapMode);

            EmfSetWindowExtEx emrSetWindowExtEx = new EmfSetWindowExtEx();
            emrSetWindowExtEx.setExtent(new Size(1, 1));
            records.addItem(emrSetWindowExtEx);

            EmfSetViewportExtEx emrSetViewportExtEx = new EmfSetViewportExtEx();
            emrSetViewportExtEx.setExtent(new Size(1, 1));
            records.addItem(emrSetViewportExtEx);

            EmfSetWorldTransform emrSetWorldTransform = new EmfSetWorldTransform();
            emrSetWorldTransform.setXform(new Matrix());
            records.addItem(emrSetWorldTransform);

            EmfExtSelectClipRgn emrExtSelectClipRgn = new EmfExtSelectClipRgn();
            emrExtSelectClipRgn.setRgnData(null);
            emrExtSelectClipRgn.setRegionMode(5);
            records.addItem(emrExtSelectClipRgn);

            EmfSelectObject emrSelectObject = new EmfSelectObject();
            // This negative handle is left as it is by assignHandles, which remaps only
            // non-negative handles.
            emrSelectObject.setObjectHandle(-2147483641);
            records.addItem(emrSelectObject);

            EmfSetBkColor emrSetBkColor = new EmfSetBkColor();
            emrSetBkColor.setArgb32Color(floodColor.toArgb());
            records.addItem(emrSetBkColor);

            EmfSetBkMode emrSetBkMode = new EmfSetBkMode();
            emrSetBkMode.setBackgroundMode(1);
            records.addItem(emrSetBkMode);

            EmfCreatePen pen = new EmfCreatePen();
            // Handles 0, 1 and 2 for pen, brush and font are local placeholders; assignHandles
            // renumbers them, and the select records that follow them, to free handles above those
            // the image uses.
            pen.setIhPen(0);
            pen.setLogPen(new EmfLogPen());
            pen.getLogPen().setArgb32ColorRef(fontColor.toArgb());
            pen.getLogPen().setPenStyle(0);
            pen.getLogPen().setWidth(new Point(0, 0));

            records.addItem(pen);
            EmfSelectObject emrSelectObject2 = new EmfSelectObject();
            emrSelectObject2.setObjectHandle(0);
            records.addItem(emrSelectObject2);

            EmfCreateBrushIndirect emrCreateBrushIndirect = new EmfCreateBrushIndirect();
            emrCreateBrushIndirect.setIhBrush(1);
            emrCreateBrushIndirect.setLogBrush(new EmfLogBrushEx());
            emrCreateBrushIndirect.getLogBrush().setArgb32ColorRef(floodColor.toArgb());
            emrCreateBrushIndirect.getLogBrush().setBrushStyle(0);
            records.addItem(emrCreateBrushIndirect);

            EmfSelectObject emrSelectObject3 = new EmfSelectObject();
            emrSelectObject3.setObjectHandle(1);
            records.addItem(emrSelectObject3);

            EmfLogFont elf = new EmfLogFont();
            elf.setFacename(fontInfo1.getName());
            // The font height comes from the page height that buildWatermark reported, converted
            // to an int.
            elf.setHeight(TypeHelper.toInt32(pageSizeF.getHeight()));

            EmfExtCreateFontIndirectW eemfIw = new EmfExtCreateFontIndirectW();
            eemfIw.setIhFonts(2);
            eemfIw.setElw(elf);
            records.addItem(eemfIw);

            EmfSelectObject emrSelectObject4 = new EmfSelectObject();
            emrSelectObject4.setObjectHandle(2);
            records.addItem(emrSelectObject4);

            EmfSetTextColor emrSetTextColor = new EmfSetTextColor();
            emrSetTextColor.setArgb32Color(fontColor.toArgb());
            records.addItem(emrSetTextColor);

            EmfSetRop2 emrSetRop2 = new EmfSetRop2();
            emrSetRop2.setRop2Mode(13);
            records.add(emrSetRop2);

            // The font is rebuilt from the log font so that its size and string measurements match
            // what is written.
            FontInfo2 font = FontConverter.toFont(elf);
            EmfRectangle emrRectangle = new EmfRectangle();
            // Width and height add the font size and round by adding 0.5 before truncating; for a
            // maxLineWidth of 200 and a font size of 12.6, 200 + 12.6 + 0.5 = 213.1 gives a width
            // of 213.
            emrRectangle.setBox(new Rectangle(
                    bounds.getX(), bounds.getY(), (int) (maxLineWidth[0] + font.getSize() + 0.5f), (int) (contentHeight[0] + font.getSize() + 0.5f)));
            records.add(emrRectangle);

            EmfSetTextAlign emrSetTextAlign = new EmfSetTextAlign();
            emrSetTextAlign.setTextAlignmentMode(24);
            records.add(emrSetTextAlign);

            // Writes one text-output record per watermark line; coordsArray needs an entry for
            // every line, and each entry is offset from the origin of the image bounds.
            for (int i = 0; i < lineArray.length; i++) {
                // The measured size of the line, truncated to ints, becomes its text bounds; the
                // reference point uses the same position as the bounds.
                SizeF2 lineBoundsF = font.measureString(lineArray[i]);
                Rectangle lineBounds = new Rectangle(
                        TypeHelper.toInt32(bounds.getX() + coordsArray[i].getX()),
                        TypeHelper.toInt32(bounds.getY() + coordsArray[i].getY()),
                        TypeHelper.toInt32(lineBoundsF.getWidth()),
                        TypeHelper.toInt32(lineBoundsF.getHeight()));

                EmfExtTextOutW emrExtTextOutW = new EmfExtTextOutW();
                emrExtTextOutW.setBounds(lineBounds);

                EmfText emrText = new EmfText();
                emrExtTextOutW.setWEmrText(emrText);

                emrText.setStringBuffer(lineArray[i]);
                emrText.setChars(lineArray[i].length());
                emrText.setReference(
                        new Point(
                                TypeHelper.toInt32(bounds.getX() + coordsArray[i].getX()),
                                TypeHelper.toInt32(bounds.getY() + coordsArray[i].getY())));
                emrExtTextOutW.setIGraphicsMode(2);
                emrExtTextOutW.setExScale(1);
                emrExtTextOutW.setEyScale(1);
                records.addItem(emrExtTextOutW);
            }

            EmfRestoreDc emrRestoreDc = new EmfRestoreDc();
            records.add(emrRestoreDc);

            return records.toArray(new EmfRecord[0]);
        }
        return null;
    }

    /// <summary>
    /// Assigns new handles to graphics objects.
    /// </summary>
    private static void assignHandles(EmfRecord[] records, int[] nextHandle) {
        // Maps each placeholder handle to the next free one in record order; with nextHandle at 6,
        // the pen, brush and font get 0→6, 1→7 and 2→8, their selects are rewritten to match, and
        // nextHandle ends at 9.
        CdrIndexMap ihObjects = new CdrIndexMap();
        for (EmfRecord record : records) {
            if (TypeHelper.isInstanceOf(record, EmfObjectCreationRecordType.class)) {
                switch (record.getType()) {
                    case 38: // EMR_CREATEPEN
                        EmfCreatePen emrCreatePen = TypeHelper.cast(record, EmfCreatePen.class);
                        // Negative handles are skipped and get no mapping entry.
                        if (emrCreatePen.getIhPen() >= 0) {
                            ihObjects.put(emrCreatePen.getIhPen(), nextHandle[0]);
                            emrCreatePen.setIhPen(nextHandle[0]);
                            nextHandle[0]++;
                        }
                        break;
                    case 39: // EMR_CREATEBRUSHINDIRECT
                        EmfCreateBrushIndirect emrCreateBrushIndirect = TypeHelper.cast(record, EmfCreateBrushIndirect.class);
                        if (emrCreateBrushIndirect.getIhBrush() >= 0) {
                            ihObjects.put(emrCreateBrushIndirect.getIhBrush(), nextHandle[0]);
                            emrCreateBrushIndirect.setIhBrush(nextHandle[0]);
                            nextHandle[0]++;
                        }
                        break;
                    case 82: // EMR_EXTCREATEFONTINDIRECTW
                        EmfExtCreateFontIndirectW emrCreateFontIndirectW = TypeHelper.cast(record, EmfExtCreateFontIndirectW.class);
                        if (emrCreateFontIndirectW.getIhFonts() >= 0) {
                            ihObjects.put(emrCreateFontIndirectW.getIhFonts(), nextHandle[0]);
                            emrCreateFontIndirectW.setIhFonts(nextHandle[0]);
                            nextHandle[0]++;
                        }
                        break;
                }
            } else if (TypeHelper.isInstanceOf(record, EmfSelectObject.class)) {
                EmfSelectObject emrSelectObject = TypeHelper.cast(record, EmfSelectObject.class);
                // The map only holds handles created by earlier records in the array, so each
                // select must come after the record that creates its object.
                if (emrSelectObject.getObjectHandle() >= 0) {
                    emrSelectObject.setObjectHandle(ihObjects.get(emrSelectObject.getObjectHandle()));
                }
            }
        }
    }

    /**
     * Resetting the count that writeRecord reads keeps a value left from an earlier write from
     * skipping the first records or raising an error.
     */
    private void prepareHeader(EmfMetafileHeader recHeader) {
        state.count = 0;
        // ensure at least one handle is declared
        if (recHeader.getEmfHeader().getHandles() == 0) {
            recHeader.getEmfHeader().setHandles((short) 1);
        }
    }

    /**
     * eofAdded true means an EOF is already present or nothing needs one; otherwise an EOF is
     * written and counted before the header is patched.
     */
    private void finishHeader(EmfImage image, boolean eofAdded, int recCount, int ihOffset) {
        if (!eofAdded) {
            EmfEof eofRec = new EmfEof();
            // The EOF is written directly with a fixed size of 20, outside writeRecord, so it
            // skips the alignment and size calculation done there.
            eofRec.setSize(20);
            writeHeader(writer, eofRec);
            (new EmfEofCodec()).write(eofRec, writer, null);
            recCount++;
        }
        // The position at the end of the output is the total byte count that is written into the
        // header.
        long endPos = stream.getPosition();
        // writing total size, count of records, and number of graphics object handles
        stream.seek(12 * 4, 0);
        // The masks keep both values within the unsigned 32-bit range that writeUInt32 takes.
        writer.writeUInt32(endPos & 0xFFFFFFFFL);
        writer.writeUInt32(recCount & 0xFFFFFFFFL);
        // The handle count grows by ihOffset, the number of handles created by the watermark
        // records.
        writer.writeInt32(image.getHeader().getEmfHeader().getHandles() + ihOffset);

        // Returns to the end so that any later writes append instead of overwriting the header.
        stream.setPosition(endPos);
    }

    private void writeCachedImage(EmfImage image) {
        int ihOffset = 0;
        int recCount = 0;
        prepareHeader(image.getHeader());
        EmfRecord[] records = buildRecords(image);

        MetaObjectList objectList = image.getRecords();
        int lastInd = objectList.size();
        // The list must not be empty, because its last element is read without a size check.
        boolean endRecord = TypeHelper.isInstanceOf(objectList.get(lastInd - 1), EmfEof.class);
        // When the EOF is dropped here, endRecord is cleared later, so finishHeader writes a new
        // EOF after the watermark.
        if (records != null && endRecord) {
            lastInd--; // exclude EOF record before adding our watermark, to include in final element
        }

        EmfCommentEmfPlus txtComment = null;
        // This is the element just before the excluded EOF, or the last element when none was
        // excluded.
        Object lastRec = objectList.get(lastInd - 1);
        if (records != null && TypeHelper.isInstanceOf(lastRec, EmfCommentEmfPlus.class)) {
            EmfCommentEmfPlus commentRec = (EmfCommentEmfPlus) lastRec;
            EmfPlusRecord[] emfPlusRecords = commentRec.getEmfPlusRecords();
            // An EMF+ comment whose last EMF+ record is an end-of-file marker is held back and
            // written after the watermark, so the EMF+ end marker still follows all drawing.
            if ((emfPlusRecords.length > 0) && emfPlusRecords[emfPlusRecords.length - 1] instanceof EmfPlusEndOfFile) {
                lastInd--;
                txtComment = commentRec;
            }
        }

        // writing records which are cached: doing here everything except EOF
        for (int i = 0; i < lastInd; i++) {
            EmfRecord rec = (EmfRecord) objectList.get(i);
            if (writeRecord(RecordRegistry.getRecordType(rec.getType()), rec)) {
                recCount++;
            }
        }

        // Adding watermark records if they were built
        if (records != null) {
            // Scans the whole list, held-back records included, for the highest positive selected
            // handle; with none found it stays -1, so the watermark handles start at 0.
            int maxHand=-1;
            for (Object obj : objectList) {
                if(TypeHelper.isInstanceOf(obj, EmfSelectObject.class)) {
                    int h = TypeHelper.cast(obj, EmfSelectObject.class).getObjectHandle();
                    if (h > 0) {
                        maxHand = Math.max(maxHand, h);
                    }
                }
            }
            maxHand++;
            int[] nextHandle = {maxHand};
            assignHandles(records, nextHandle);
            // ihOffset is the number of handles the watermark created; with maxHand 6 and
            // nextHandle ending at 9 it is 3.
            ihOffset = nextHandle[0] - maxHand;

            for (EmfRecord rec : records) {
                if (writeRecord(RecordRegistry.getRecordType(rec.getType()), rec)) {
                    recCount++;
                }
            }
            // From here on lastInd is used only in the zero check passed to finishHeader.
            lastInd += records.length;
            endRecord = false;
        }

        if (txtComment != null) {
            if (writeRecord(RecordRegistry.getRecordType(txtComment.getType()), txtComment)) {
                recCount++;
            }
        }
        // An EOF is appended unless nothing was written or counted, or unless the image's own EOF
        // was written in the loop above.
        finishHeader(image, lastInd == 0 || recCount == 0 || endRecord, recCount, ihOffset);
    }

    private void writeStreamedImage(EmfImage image) {
        // Holding the container's sync root keeps the seek and the reads below from interleaving
        // with other users of the same source stream.
        synchronized (image.getDataStreamContainer().getSyncRoot()) {
            prepareHeader(image.getHeader());

            // Skips the header in the source, because the header is written from the already
            // parsed header object rather than read again.
            image.getDataStreamContainer().seek(image.getHeader().getSize(), 0);

            // writing first record which is previously read header
            writeRecord(RecordRegistry.getRecordType(image.getHeader().getType()), image.getHeader());

            EmfRecord[] records = buildRecords(image);
            boolean endRecord = false;

            // beginning record parsing
            EmfReader parser = new EmfReader(image.getDataStreamContainer());
            parser.beginParsing(image.getHeader());

            EmfRecord rec;
            int recCount = 1; // due to 1st header record
            EmfCommentEmfPlus txtComment = null;
            // Only select records that were actually written raise maxHand here, unlike the cached
            // path, which scans every record.
            int maxHand = -1;

            // parsing loop: writing only needed records
            while (!parser.isEndOfRecords()) {
                rec = parser.readNextRecord();
                if (rec != null) {
                    // if record is EOF resource of the initial image, then watermark will be added before it and the initial EOF will be ignored
                    if (rec instanceof EmfEof) {
                        // With a watermark, parsing stops at the source EOF, which finishHeader
                        // then replaces; without one, the EOF is written like any other record and
                        // parsing goes on.
                        if (records != null) {
                            break;
                        }

                        endRecord = true;
                    }

                    // if record is an EMF+ comment ending with an EOF record, then watermark will be added before it
                    if ((records != null) && (rec instanceof EmfCommentEmfPlus)) {
                        EmfCommentEmfPlus commentRec = (EmfCommentEmfPlus) rec;
                        EmfPlusRecord[] emfPlusRecords = commentRec.getEmfPlusRecords();
                        if ((emfPlusRecords.length > 0) && emfPlusRecords[emfPlusRecords.length - 1] instanceof EmfPlusEndOfFile) {
                            txtComment = commentRec;
                            // Breaking here leaves any records after this comment unwritten; only
                            // the comment itself is written, after the watermark.
                            break;
                        }
                    }

                    if (writeRecord(RecordRegistry.getRecordType(rec.getType()), rec)) {
                        recCount++;
                        if (rec instanceof EmfSelectObject) {
                            int h = ((EmfSelectObject) rec).getObjectHandle();
                            if (h > 0) {
                                maxHand = Math.max(maxHand, h);
                            }
                        }
                    }
                }
            }
            // The parser is reset before its parse-error flag is read and copied to the image.
            parser.reset();

            image.setParseError(parser.hasParseError());
            // This is a snapshot of the count before the watermark records are added, used only
            // for the zero check at the end.
            int finalRecCount = recCount;
            int ihOffset = 0;

            // Adding watermark records if they were built
            if (records != null) {
                maxHand++;
                int[] nextHandle = {maxHand};
                assignHandles(records, nextHandle);
                ihOffset = nextHandle[0] - maxHand;

                for (EmfRecord rec1 : records) {
                    if (writeRecord(RecordRegistry.getRecordType(rec1.getType()), rec1)) {
                        recCount++;
                    }
                }
                finalRecCount += records.length;
                endRecord = false;
            }

            if (txtComment != null) {
                if (writeRecord(RecordRegistry.getRecordType(txtComment.getType()), txtComment)) {
                    recCount++;
                }
            }
            // The same EOF decision as in the cached path: skip it when nothing was counted or the
            // source EOF was already written.
            finishHeader(image, finalRecCount == 0 || recCount == 0 || endRecord, recCount, ihOffset);
        }
    }
}
