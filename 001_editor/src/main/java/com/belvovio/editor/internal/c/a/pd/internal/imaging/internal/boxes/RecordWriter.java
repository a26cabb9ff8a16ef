/*
 * Re-serializes a vector image's records to a target stream, optionally inserting a generated
 * block of text-drawing records just before the end record. write picks one of two paths:
 * writeCached walks the image's in-memory item list, and writeStreaming reads records back from
 * the image's own data stream. Both call buildRecords, move the generated object indices past the
 * highest index already in use, and write each record through a handler looked up by object type.
 * Both then finish with finalizeHeader, which may append an end record and then patches the
 * header's end position, record count and flags. prepareHeader must run first because it resets
 * the shared write status that writeRecord checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.HandlerRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.WrappedOperand;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EllipseShape2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCreateBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfIntRefRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ResourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.VectorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.EndRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ClipRectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.RestoreStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.SaveStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.FlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphicsstate.ModeRecord;

public class RecordWriter extends AbstractRecordWriter<ObjectBase> {
    /**
     * Must equal the bytes writeBody emits (two 32-bit integers) and the amount setRecordSize
     * adds, since the base writer asserts that the record size minus the padded body length equals
     * this value.
     */
    @Override public int getHeaderSize() {
        return 8;
    }

    public RecordWriter(StreamContainer2 stream) {
        super(stream);
    }

    /**
     * Cached images are rewritten from their item list, and all others are re-read from their data
     * stream.
     */
    public void write(EmfImage2 image) {
        if (image.isCached())
            writeCached(image);
        else
            writeStreaming(image);
    }

    @Override
    protected void writeBody(BinaryWriter writer, ObjectBase record) {
        // Emits the type, then the size, which setRecordSize has already set to include these 8
        // header bytes.
        writer.writeInt32(record.getObjectType());
        writer.writeInt32(record.getSize());
    }

    @Override
    protected void setRecordSize(ObjectBase record, int size) {
        // Receives the body length already padded to a multiple of four, so a 13-byte body arrives
        // as 16 and is stored as a size of 24.
        record.setSize(size + 8);
    }

    /** Builds the text records to append to the image, or returns null when none are needed. */
    private static ObjectBase[] buildRecords(EmfImage2 self) {
        // Single-element arrays act as output parameters that renderWatermark fills; descent and
        // maxShift later size the clip rectangle.
        int[] descent = new int[]{0};
        int[] maxShift = new int[]{0};
        SizeF2 textSize = new SizeF2();
        // The header bounds supply both the area passed to the watermark step and the origin for
        // every text position and for the clip rectangle.
        Rectangle2 bounds = self.getData().getHeader().getBounds();

        String[][] textsOut = {null};
        FontMetrics2[] metricsOut = {null};
        SizeF2[] sizeOut = {textSize};
        PointF2[][] offsetsOut = {null};
        DrawingColor[] solidBrushOut = {null};
        DrawingColor[] penColorOut = {null};

        // The out arrays are unpacked below whatever this returns, but their values are only used
        // when it returns true.
        boolean needRecords = WatermarkRasterizer.renderWatermark(
                new SizeF2(bounds.getWidth(), bounds.getHeight()),
                self,
                new DrawingColor(self.getBackgroundColor().toArgb()),
                textsOut, descent, maxShift, metricsOut, sizeOut, offsetsOut,
                solidBrushOut, penColorOut
        );

        String[] texts = textsOut[0];
        FontMetrics2 metrics = metricsOut[0];
        sizeOut[0].copyTo(textSize);
        PointF2[] offsets = offsetsOut[0];
        DrawingColor solidBrushColor = solidBrushOut[0];
        DrawingColor penColor = penColorOut[0];

        // The generated block starts with a SaveStateRecord and ends with a RestoreStateRecord,
        // with one EllipseShape2 per text line placed just before the restore.
        if (needRecords) {
            ObjectList items = new ObjectList();
            items.addItem(new SaveStateRecord());
            ModeRecord sizeRecord = new ModeRecord();
            sizeRecord.setValue(8);
            items.addItem(sizeRecord);
            StringRecord stringRecord = new StringRecord();
            stringRecord.setSize(new Size2(1, 1));
            items.addItem(stringRecord);
            PenRecord penRecord = new PenRecord();
            penRecord.setSize(new Size2(1, 1));
            items.addItem(penRecord);
            RegionRecord regionRecord = new RegionRecord();
            regionRecord.setMatrix(new Matrix2());
            items.addItem(regionRecord);
            LineShape lineShape = new LineShape();
            lineShape.setBrush(null);
            lineShape.setStyle(5);
            items.addItem(lineShape);
            SizeRecord idRecord1 = new SizeRecord();
            // A negative value is left as it is by renumberIndices, which only remaps non-negative
            // SizeRecord values.
            idRecord1.setValue(-2147483641);
            items.addItem(idRecord1);
            ColorRecord colorRecord = new ColorRecord();
            colorRecord.setColor(penColor.toArgb());
            items.addItem(colorRecord);
            FlagRecord flagRecord = new FlagRecord();
            flagRecord.setValue(1);
            items.addItem(flagRecord);
            // The three object definitions get local indices 0, 1 and 2 (this record, the brush
            // record and the pattern), and the SizeRecord after each refers back by the same
            // number, so renumberIndices must rewrite both sides together.
            EmfIntRefRecord intRef = new EmfIntRefRecord();
            intRef.setValue(0);
            intRef.setTarget(new PositionedRecord());
            intRef.getBrush().setColor(solidBrushColor.toArgb());
            intRef.getBrush().setStyle(0);
            intRef.getBrush().setOrigin(new Point2(0, 0));
            items.addItem(intRef);
            SizeRecord idRecord2 = new SizeRecord();
            idRecord2.setValue(0);
            items.addItem(idRecord2);
            EmfCreateBrushRecord brushRecord = new EmfCreateBrushRecord();
            brushRecord.setValue(1);
            brushRecord.setColor(new ColorTriple());
            brushRecord.getBrush().setColor(penColor.toArgb());
            brushRecord.getBrush().setStyle(0);
            items.addItem(brushRecord);
            SizeRecord idRecord3 = new SizeRecord();
            idRecord3.setValue(1);
            items.addItem(idRecord3);
            ResourceHeader header = new ResourceHeader();
            header.setLabel(metrics.getName());
            // The font size is the measured text height, converted by TypeHelper.toInt.
            header.setSize(TypeHelper.toInt(textSize.getHeight()));

            PatternResource pattern = new PatternResource();
            pattern.setValue(2);
            pattern.setResource(header);
            items.addItem(pattern);

            SizeRecord idRecord4 = new SizeRecord();
            idRecord4.setValue(2);
            items.addItem(idRecord4);
            BrushRecord brushRecord2 = new BrushRecord();
            brushRecord2.setColor(solidBrushColor.toArgb());
            items.addItem(brushRecord2);
            VectorRecord vectorRecord = new VectorRecord();
            vectorRecord.setValue(13);
            items.add(vectorRecord);
            // Replaces the metrics from renderWatermark with a font built from the header, so the
            // descender and the per-line measurements below come from the font those records
            // specify.
            metrics = FontConverter.createFont(header);

            ClipRectangleRecord clipRecord = new ClipRectangleRecord();
            // Width and height are rounded by adding 0.5 before truncation: a descent of 10 with a
            // descender of 3.4 gives (int) 13.9 = 13.
            clipRecord.setRectangle(new Rectangle2(bounds.getX(), bounds.getY(), (int) (descent[0] + metrics.getDescender() + 0.5f), (int) (maxShift[0] + metrics.getDescender() + 0.5f)));
            items.add(clipRecord);
            ClipRecord clipIntRecord = new ClipRecord();
            clipIntRecord.setValue(24);
            items.add(clipIntRecord);
            // Requires offsets to have at least as many entries as texts; each line is placed at
            // the bounds origin plus its own offset.
            for (int i = 0; i < texts.length; i++) {
                SizeF2 textRectSize = metrics.measureSize(texts[i]);

                Rectangle2 textRect = new Rectangle2(TypeHelper.toInt(bounds.getX() + offsets[i].getX()),
                        TypeHelper.toInt(bounds.getY() + offsets[i].getY()), TypeHelper.toInt(textRectSize.getWidth()), TypeHelper.toInt(textRectSize.getHeight()));
                EllipseShape2 shape = new EllipseShape2();
                shape.setBounds(textRect);
                final ImageInfo info = new ImageInfo();
                shape.setContent(info);
                info.setName(texts[i]);
                // Holds the character count of the line, not a measured width.
                info.setWidth(texts[i].length());
                info.setMatrix(new Point2(TypeHelper.toInt(bounds.getX() + offsets[i].getX()),
                        TypeHelper.toInt(bounds.getY() + offsets[i].getY())));
                shape.setValue(2);
                shape.setWidth(1.0f);
                shape.setHeight(1.0f);
                items.addItem(shape);
            }

            items.add(new RestoreStateRecord());
            return (ObjectBase[]) items.toArray(new ObjectBase[0]);
        }
        // Null makes both write paths skip renumbering and insertion.
        return null;
    }

    /**
     * Walks the records in order, giving each non-negative index on a ResourceBase of type 38, 39
     * or 82 the next free value from nextIndex[0], and rewriting each non-negative SizeRecord
     * value through the map built so far. Because of this, a reference must come after its
     * definition, as it does in buildRecords. Example: starting at 5, definitions 0, 1 and 2
     * become 5, 6 and 7, their references follow, and nextIndex[0] ends at 8.
     */
    private static void renumberIndices(ObjectBase[] records, int[] nextIndex) {
        // shift all indices
        // Map each old index to its new one
        IntIntDictionary map = new IntIntDictionary();
        for (ObjectBase obj : records) {
            // Only ResourceBase records are tested against the three type codes; records of other
            // types fall through the switch unchanged.
            if (TypeHelper.isInstanceOf(obj, ResourceBase.class)) {
                switch (obj.getObjectType()) {
                    case 38: {
                        EmfIntRefRecord intRef = (EmfIntRefRecord) TypeHelper.cast(obj, EmfIntRefRecord.class);
                        int index = intRef.getValue();
                        if (index >= 0) {
                            map.put(index, nextIndex[0]);
                            intRef.setValue(nextIndex[0]);
                            nextIndex[0]++;
                        }
                        break;
                    }

                    case 39: {
                        EmfCreateBrushRecord brushRecord = (EmfCreateBrushRecord) TypeHelper.cast(obj, EmfCreateBrushRecord.class);
                        int index = brushRecord.getValue();
                        if (index >= 0) {
                            map.put(index, nextIndex[0]);
                            brushRecord.setValue(nextIndex[0]);
                            nextIndex[0]++;
                        }
                        break;
                    }

                    case 82: {
                        PatternResource pattern = (PatternResource) TypeHelper.cast(obj, PatternResource.class);
                        int index = pattern.getValue();
                        if (index >= 0) {
                            map.put(index, nextIndex[0]);
                            pattern.setValue(nextIndex[0]);
                            nextIndex[0]++;
                        }
                        break;
                    }
                }
            } else if (TypeHelper.isInstanceOf(obj, SizeRecord.class)) {
                SizeRecord idRecord = (SizeRecord) TypeHelper.cast(obj, SizeRecord.class);
                int index = idRecord.getValue();
                // Negative values pass through unchanged, such as the -2147483641 set in
                // buildRecords.
                if (index >= 0) {
                    idRecord.setValue(map.get(index));
                }
            }
        }
    }

    /**
     * Clears any status left in the shared write context and replaces zero flags with 1;
     * finalizeHeader later writes these flags plus the number of newly allocated indices.
     */
    private void prepareHeader(DataStreamObject dataObject) {
        state.status = 0;
        if (dataObject.getHeader().getFlags() == 0) {
            dataObject.getHeader().setFlags((short) 1);
        }
    }

    /**
     * When skipRecord is false, appends an end record of size 20 whose body BitmapRecord writes
     * straight to the output, then counts that record.
     */
    private void finalizeHeader(EmfImage2 image, boolean skipRecord, int recordCount, int extraOffset) {
        if (!skipRecord) {
            EndRecord extra = new EndRecord();
            extra.setSize(20);
            writeBody(writer, extra);
            // This body does not go through writeRecord, so no padding or status check applies,
            // and the write context is null.
            new BitmapRecord().configure(extra, writer, null);
            recordCount++;
        }

        // Update the header
        // 1. Store end position
        long position = stream.getPosition();
        // 2. Move to the header fields at offset 48
        stream.seek(48L, 0);
        // 3. Write end position, record count and flags
        writer.writeUInt32((position) & 0xffffffffL);
        writer.writeUInt32((recordCount) & 0xffffffffL);
        // The three fields land at offsets 48, 52 and 56, with the mask keeping the low 32 bits of
        // each. The flags are raised by extraOffset, so flags of 1 with three new objects are
        // written as 4.
        writer.writeInt32(image.getData().getHeader().getFlags() + extraOffset);
        // 4. Restore last position
        stream.setPosition(position);
    }

    /**
     * Copies the item list in order but holds back a final end record and a final comment-entries
     * record, so that the generated records land before them; the held-back end record is replaced
     * by the one finalizeHeader appends.
     */
    private void writeCached(EmfImage2 image) {
        // Written records count
        int count = 0;
        prepareHeader(image.getData());

        ObjectBase[] records = buildRecords(image);

        com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList list = image.getItems();
        int size = list.size();
        // Check whether the last element is the end record
        boolean endsWithPad = TypeHelper.isInstanceOf(list.get(size - 1), EndRecord.class);
        // Without new records the end record stays in the list and is copied, and endsWithPad then
        // stops finalizeHeader from adding a second one.
        if (records != null && endsWithPad) {
            // Leave out the end record; it is written after the new records.
            size--;
        }

        EmfCommentEntriesRecord trailingEntries = null;
        // After the end record is dropped, this looks at the item before it, so the held-back
        // comment record may be second to last in the list.
        Object last = list.get(size - 1);
        if (records != null && TypeHelper.isInstanceOf(last, EmfCommentEntriesRecord.class)) {
            EmfCommentEntriesRecord entriesRecord = (EmfCommentEntriesRecord) last;
            PdfObject[] entries = entriesRecord.getEntries();
            // Only a comment record whose last entry is a WrappedOperand is moved after the new
            // records; any other comment record is copied where it stands.
            if (entries.length > 0 && (entries[entries.length - 1] instanceof WrappedOperand)) {
                size--;
                trailingEntries = entriesRecord;
            }
        }

        for (int i = 0; i < size; i++) {
            ObjectBase record = (ObjectBase) list.get(i);
            // count only includes records whose handler left status 0, and records skipped with
            // status 2 are not counted.
            if (writeRecord(HandlerRegistry.getHandler(record.getObjectType()), record)) {
                count++;
            }
        }

        // offset stays 0 when no records are generated, so the header flags are then written
        // unchanged.
        int offset = 0;
        if (records != null) {
            // 1. Compute max index used
            int maxId = -1;
            // Scans the whole list, held-back records included. Only positive SizeRecord values
            // count, so with none found maxId stays -1 and free indices start at 0, while a
            // highest value of 4 makes them start at 5.
            for (Object o : list) {
                if (TypeHelper.isInstanceOf(o, SizeRecord.class)) {
                    int index = ((SizeRecord) TypeHelper.cast(o, SizeRecord.class)).getValue();
                    if (index > 0)
                        maxId = Math.max(maxId, index);
                }
            }

            // start free ID
            maxId++;

            // shift all indexes in new records
            int[] nextIndex = new int[]{maxId};
            renumberIndices(records, nextIndex);
            // offset is the number of indices allocated, for example 8 - 5 = 3 for the three
            // generated objects.
            offset = (nextIndex[0] - maxId);

            for (ObjectBase record : records) {
                if (writeRecord(HandlerRegistry.getHandler(record.getObjectType()), record)) {
                    count++;
                }
            }
            // Growing size and clearing endsWithPad make finalizeHeader append the end record that
            // was held back.
            size += records.length;
            endsWithPad = false;
        }

        if (trailingEntries != null) {
            if (writeRecord(HandlerRegistry.getHandler(trailingEntries.getObjectType()), trailingEntries)) {
                count++;
            }
        }

        // The end record is skipped when nothing was written or when the copied list already ended
        // with one.
        finalizeHeader(image, (size == 0 || count == 0) || endsWithPad, count, offset);
    }

    /**
     * Produces the same layout as writeCached but reads the records back from the image's data
     * stream. The container's sync root is held for the whole run, because both the seek and the
     * reader move that container's position.
     */
    private void writeStreaming(EmfImage2 image) {
        synchronized (image.getDataStreamContainer().getSyncRoot()) {
            // write header
            prepareHeader(image.getData());
            // Positions the source just past the header record, using its stored size, before the
            // header itself is rewritten to the output.
            image.getDataStreamContainer().seek(image.getData().getSize(), 0);
            writeRecord(HandlerRegistry.getHandler(image.getData().getObjectType()), image.getData());

            ObjectBase[] records = buildRecords(image);
            int count;
            boolean padFlag = false;

            BoxReader reader = new BoxReader(image.getDataStreamContainer());
            // Reading starts from the header, and the count starts at 1 for the header whether or
            // not its write reported success.
            reader.beginRun(image.getData());
            // header already written
            count = 1;
            // 1. Compute max index used
            int maxId = -1;
            EmfCommentEntriesRecord trailingEntries = null;
            while (!reader.isFinished()) {
                ObjectBase record = reader.readNextBox();
                if (record != null) {
                    // Without new records the end record is copied and padFlag prevents a second
                    // one; with new records it is dropped and the loop stops, leaving
                    // finalizeHeader to append a fresh one.
                    if (record instanceof EndRecord) {
                        // stop at the end record when new records follow
                        if (records != null)
                            break;
                        else
                            padFlag = true;
                    }

                    // Breaking here means no source record after this comment record is copied;
                    // the comment record itself is written once the new records are out.
                    if (records != null
                            && record instanceof EmfCommentEntriesRecord) {
                        EmfCommentEntriesRecord entriesRecord = (EmfCommentEntriesRecord) record;
                        PdfObject[] entries = entriesRecord.getEntries();
                        if (entries.length > 0
                                && entries[entries.length - 1] instanceof WrappedOperand) {
                            // written after the new records
                            trailingEntries = entriesRecord;
                            break;
                        }
                    }

                    if (writeRecord(HandlerRegistry.getHandler(record.getObjectType()), record)) {
                        count++;
                        // Unlike the cached path, only SizeRecords that were actually written
                        // raise maxId.
                        if (record instanceof SizeRecord) {
                            int index = ((SizeRecord) record).getValue();
                            if (index > 0)
                                maxId = Math.max(maxId, index);
                        }
                    }
                }
            }

            reader.reset();
            // totalCount only decides whether finalizeHeader sees an empty run, while the count
            // field in the header uses count.
            int totalCount = count;

            int offset = 0;
            if (records != null) {
                // start free ID
                maxId++;

                // shift all indexes
                int[] nextIndex = new int[]{maxId};
                renumberIndices(records, nextIndex);
                offset = (nextIndex[0] - maxId);

                for (ObjectBase record : records) {
                    if (writeRecord(HandlerRegistry.getHandler(record.getObjectType()), record)) {
                        count++;
                    }
                }

                totalCount += records.length;
                padFlag = false;
            }

            if (trailingEntries != null) {
                if (writeRecord(HandlerRegistry.getHandler(trailingEntries.getObjectType()), trailingEntries)) {
                    count++;
                }
            }

            // Uses the same skip rule as the cached path, with padFlag in place of endsWithPad.
            finalizeHeader(image, (totalCount == 0 || count == 0) || padFlag, count, offset);
        }
    }
}
