/*
 * Merges several workbook files into one compound output file. mergeWorkbooks loads each input in
 * turn and copies its sheets, names, fonts, styles and g-collection entries into one target
 * workbook. For each input it records old-to-new index maps and the stream position where reading
 * stopped. buildMergedStream then writes the target's global records to a temporary file, and
 * writeSheetRecords re-reads each input from its saved position, rewriting indices through that
 * input's maps and patching sheet offsets. mergeFiles stores the result as the Workbook stream and
 * always tries to delete the temporary file.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.GarbageCollector;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.FileHelper;
import com.belvovio.editor.internal.shapes.runtime.system.io.FileStream2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import java.util.ArrayList;
import java.util.HashMap;

class WorkbookMerger {
    /**
     * Scratch state shared by copyRecord, readRecord and writeSheetRecords: the current record
     * type, its total length including the four-byte header, a two-byte read buffer and the last
     * record's bytes.
     */
    private int recordType;
    private int recordLength;
    private byte[] typeBuffer = null;
    private byte[] recordData = null;
    /**
     * Target workbook that every input is merged into; its worksheet collection is emptied in the
     * constructor.
     */
    private Workbook workbook = null;
    /**
     * This list and the four map lists below hold one entry per input in input order, so index i
     * in writeSheetRecords finds what mergeWorkbooks stored for file i. This list keeps where the
     * reader left each input's Workbook stream.
     */
    private ArrayList streamOffsets = new ArrayList();
    /**
     * Per input, maps g-collection positions in the source to entry flags in the target; the
     * record rewrite uses it for the index at offset 10.
     */
    private ArrayList formatMaps = new ArrayList();
    /**
     * Per input, maps source style positions above 15 to their indices in the target.
     */
    private ArrayList sheetIndexMaps = new ArrayList();
    /**
     * Per input, maps source name positions to positions in the target's name collection.
     */
    private ArrayList stringMaps = new ArrayList();
    /**
     * Per input, maps source sheet reference indices to the indices made for the copied sheets.
     */
    private ArrayList cellRefMaps = new ArrayList();
    private SaveOptions saveOptions = new XlsSaveOptions();

    public WorkbookMerger() {
        this.typeBuffer = new byte[2];
        this.workbook = new Workbook();
        // Clearing first means every sheet in the target comes from an input, or from the
        // evaluation sheet added later.
        this.workbook.getWorksheets().clear();
        this.workbook.getWorksheets().r().a(0, 0);
    }

    /**
     * Order matters: mergeWorkbooks fills the per-input maps and stream positions that
     * buildMergedStream and its call to writeSheetRecords then read.
     */
    public void mergeFiles(String[] inputPaths, String tempPath, String outputPath) throws Exception {
        FileStream2 fs = null;
        try {
            mergeWorkbooks(inputPaths);
            fs = buildMergedStream(inputPaths, tempPath, outputPath);
            // Rewinds the temporary stream so the whole merged record stream is stored in the
            // output.
            fs.seek(0L, 0);
            SignatureContainer ole = new SignatureContainer(OleInterfaceIds.workbookId);
            ole.getRoot().addStream("Workbook", fs);
            ole.save(outputPath);
        } finally {
            if (fs != null) {
                fs.close();
            }
            // Deletion runs even after a failure, and a failed delete is swallowed so it does not
            // replace an earlier exception.
            try {
                FileHelper.delete(tempPath);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Adds an evaluation sheet to the target's worksheets; nothing is removed.
     */
    private void clearWorksheets() {
        EvaluationWatermark.addEvaluationSheet(this.workbook.getWorksheets());
    }

    private FileStream2 buildMergedStream(String[] inputPaths, String tempPath, String outputPath) throws Exception {
        // The first element of the check result turns on evaluation mode, which adds one extra
        // sheet after all merged sheets.
        boolean evalMode = (new EvaluationChecker()).check(this.workbook)[0];
        FileStream2 fs = FileHelper.create(tempPath);
        RecordWriter recordWriter = new RecordWriter(fs);
        RecordWriter4 continueWriter = new RecordWriter4(recordWriter, 8224);

        if (evalMode)
            clearWorksheets();
        SaveCache xfCache = this.workbook.getWorksheets().a(this.saveOptions);
        WorkbookSaver sheetBlockGroup = new WorkbookSaver(xfCache, this.workbook, this.saveOptions);
        // One slot per target sheet. writeSheetRecords later seeks to each stored position and
        // writes that sheet's start there, so after the global write each slot must hold its
        // placeholder's position.
        int[] offsets = new int[this.workbook.getWorksheets().getCount()];
        (new ImageData2(this.workbook, sheetBlockGroup)).write(recordWriter, continueWriter, offsets);

        GarbageCollector.collect();
        GarbageCollector.waitForPendingFinalizers();
        writeSheetRecords(inputPaths, fs, outputPath, offsets);

        // In evaluation mode the last sheet is the added one, which no input supplies. Its
        // placeholder gets the current end of stream, and WorksheetWriter writes its records from
        // there.
        if (evalMode) {
            long streamSize = fs.getPosition();
            fs.seek(offsets[offsets.length - 1], 0);
            fs.write(ByteConverter2.getBytes(streamSize), 0, 4);
            fs.seek(streamSize, 0);

            Worksheet worksheet = this.workbook.getWorksheets().get(this.workbook.getWorksheets().getCount() - 1);
            WorksheetWriter writer = new WorksheetWriter(worksheet,
                    new CellsSerializer(sheetBlockGroup, this.workbook.getWorksheets().getCount() - 1), this.saveOptions, null);
            writer.write(recordWriter, continueWriter);
        }
        return fs;
    }

    private void mergeWorkbooks(String[] inputPaths) throws Exception {
        for (int i = 0; i < inputPaths.length; i++) {
            Workbook wb = new Workbook();
            SignatureContainer ole = new SignatureContainer(inputPaths[i]);
            WorkbookReader reader = new WorkbookReader(wb, null, 8);

            // The stream is looked up under either spelling of its name, and the matching entry is
            // removed from the container once taken.
            ByteArrayOutput stream = ole.getRoot().getStream("Workbook");
            if (stream == null) {
                stream = ole.getRoot().getStream("WORKBOOK");
                ole.getRoot().removeEntry("WORKBOOK");
            } else {
                ole.getRoot().removeEntry("Workbook");
            }
            RecordStream3 recordStream = new RecordStream3(stream);
            wb.getWorksheets().t();
            reader.read(recordStream);
            // The position where the reader left the stream is kept; writeSheetRecords seeks there
            // and copies the rest record by record.
            ListUtil.add(this.streamOffsets, Long.valueOf(stream.getPosition()));
            recordStream = null;
            ole = null;
            stream.close();
            stream = null;
            // Each call appends one entry to each map list, which keeps the lists aligned with the
            // input index.
            copyWorkbookContents(wb);
            // Only the first input sets the target's active sheet, using its own index unchanged.
            if (i == 0)
                this.workbook.getWorksheets().setActiveSheetIndex(wb.getWorksheets().getActiveSheetIndex());
            wb = null;
        }
    }

    /**
     * Copies one source workbook's sheets, names, fonts, styles and g-collection entries into the
     * target, recording the old-to-new index maps that writeSheetRecords needs for this input.
     */
    private void copyWorkbookContents(Workbook source) {
        CopyOptions copyOptions = new CopyOptions(3, source, this.workbook.getWorksheets().o());
        // These counts are taken before copying: sheetCount shifts name sheet indices, and
        // nameCount locates the names this call appends.
        int sheetCount = this.workbook.getWorksheets().getCount();
        int nameCount = this.workbook.getWorksheets().getNames().getCount();
        HashMap sheetRefMap = new HashMap();
        ListUtil.add(this.cellRefMaps, sheetRefMap);

        for (int i = 0; i < source.getWorksheets().getCount(); i++) {
            // When a sheet with the same name already exists in the target, add() is called
            // without a name instead of reusing the source name.
            if (this.workbook.getWorksheets().get(source.getWorksheets().get(i).getName()) != null) {
                this.workbook.getWorksheets().add();
            } else {
                this.workbook.getWorksheets().add(source.getWorksheets().get(i).getName());
            }
            // A source reference index of -1 means nothing is mapped. Otherwise it is paired with
            // the index made for the newest target sheet, and only the first mapping for a given
            // index is kept.
            int refIdx = source.getWorksheets().r().a(source.getWorksheets().u(), i, i, false);

            if (refIdx != -1) {
                int targetIdx = this.workbook.getWorksheets().r()
                        .a(this.workbook.getWorksheets().u(), this.workbook.getWorksheets().getCount() - 1, this.workbook
                                .getWorksheets().getCount() - 1, false);
                if (sheetRefMap.get(refIdx) == null)
                    sheetRefMap.put(refIdx, targetIdx);
            }
        }

        HashMap nameRefMap = new HashMap();
        ListUtil.add(this.stringMaps, nameRefMap);

        for (int i = 0; i < source.getWorksheets().getNames().getCount(); i++) {
            Name srcName = source.getWorksheets().getNames().get(i);
            Name newName = new Name(this.workbook.getWorksheets());
            newName.a(srcName, copyOptions);
            // Sheet index 0 stays 0 unless get(srcName.k()) already finds a name in the target; in
            // that case it becomes r() + 1 + sheetCount. Other indices shift by sheetCount, so
            // index 2 with 3 sheets already in the target becomes 5.
            if (srcName.getSheetIndex() == 0) {
                Name conflict = this.workbook.getWorksheets().getNames().get(srcName.k());
                if (conflict != null)
                    newName.setSheetIndex(srcName.r() + 1 + sheetCount);
            } else {
                newName.setSheetIndex(srcName.getSheetIndex() + sheetCount);
            }
            // nameRefMap pairs source position i with the position the target collection returns
            // for the copy.
            int idx = this.workbook.getWorksheets().getNames().a(newName, true);
            nameRefMap.put(i, idx);
        }

        // This second pass runs after every name is mapped, so references to any of them resolve.
        // It reads the copies at nameCount + i, which assumes each copy was appended in order.
        for (int i = 0; i < source.getWorksheets().getNames().getCount(); i++) {
            Name localName = this.workbook.getWorksheets().getNames().get(i + nameCount);
            if (localName.c() != null)
                FormulaTokens.remapReferences(localName.c(), -1, -1, sheetRefMap, nameRefMap);
        }

        HashMap styleMap = new HashMap();
        ListUtil.add(this.sheetIndexMaps, styleMap);
        HashMap fontMap = new HashMap();

        // Source positions 0 to 3 keep their key, and later ones shift up by one, so key 4 is
        // never used; the fifth font (i = 4) is stored under 5.
        for (int i = 0; i < source.getWorksheets().z().getCount(); i++) {
            Font srcFont = source.getWorksheets().z().a(i);
            int fontIdx = this.workbook.getWorksheets().z().a(srcFont, null);
            if (i < 4) {
                fontMap.put(i, fontIdx);
            } else {
                fontMap.put(i + 1, fontIdx);
            }
        }

        StyleCollection cellXfs = source.getWorksheets().B();
        // Walks styles from the last one down to 16, so indices 0 to 15 never enter styleMap. Only
        // styles whose c() is null are added, with e set to -1 first.
        for (int i = cellXfs.getCount() - 1; i > 15; i--) {
            Style style = cellXfs.getStyle(i);
            if (style != null &&
                    style.c() == null) {
                style.e = -1;
                int newXf = this.workbook.getWorksheets().a(style);
                styleMap.put(i, newXf);
            }
        }

        HashMap sharedFormulaMap = new HashMap();
        ListUtil.add(this.formatMaps, sharedFormulaMap);
        ItemCollection sourceSheetData = source.getWorksheets().g;
        int sharedFormulasCount = sourceSheetData.getCount();

        // Frozen entries have their embedded indices rewritten by remapReference and are added
        // anew. Others take the flag of the target entry with the same text.
        for (int i = 0; i < sharedFormulasCount; i++) {
            NamedToken sf = sourceSheetData.get(i);
            if (sf != null)
                if (sf.isFrozen()) {
                    int xfmd;
                    xfmd = remapReference((CellFontRuns)sf, fontMap);
                    sharedFormulaMap.put(i, xfmd);
                } else {
                    NamedToken existing = this.workbook.getWorksheets().g.getByKey(sf.text);
                    sharedFormulaMap.put(i, existing.flag);
                }
        }
    }

    /**
     * Steps through the data four bytes at a time, reading an unsigned 16-bit index at offset 2 of
     * each step and writing the mapped value over it when the map has one. For example, index 5
     * with a map of 5 to 9 gets 9. The changed bytes are added to the target's g collection under
     * the entry's text, and the new entry's flag is returned.
     */
    private int remapReference(CellFontRuns xfmd, HashMap cellXfs) {
        byte[] decompressedContent = xfmd.getData();
        int offset = 0;
        while (offset < decompressedContent.length) {
            int index = ByteConverter2.toInt16(decompressedContent, offset + 2) & 65535;
            Object styleId = cellXfs.get(index);
            if (styleId != null) {
                int styleIndex = ((Integer)styleId).intValue();
                if (styleIndex != index)
                    System.arraycopy(ByteConverter2.getBytes(styleIndex), 0, decompressedContent, offset + 2, 2);
            }
            offset += 4;
        }
        return ((BaseStringTable)this.workbook.getWorksheets().g).add(xfmd.text, decompressedContent).flag;
    }

    /**
     * Expects the stream to sit just after a record's two-byte type. It reads the two-byte length,
     * steps back four bytes to the record start and copies header plus body, so a length of 6
     * copies 10 bytes and leaves the stream after the record.
     */
    private void copyRecord(InputStreamSource inputStream, InputStreamSource stream) throws Exception {
        inputStream.read(this.typeBuffer, 0, 2);
        this.recordLength = (ByteConverter2.toInt16(this.typeBuffer, 0) & 65535) + 4;
        this.recordData = new byte[this.recordLength];
        inputStream.seek(-4L, 1);
        inputStream.read(this.recordData, 0, this.recordLength);
        stream.write(this.recordData, 0, this.recordLength);
    }

    /**
     * Positions the stream like copyRecord but keeps the whole record, header included, in
     * recordData. Offsets used by callers therefore count from the header start.
     */
    private void readRecord(InputStreamSource stream) throws Exception {
        stream.read(this.typeBuffer, 0, 2);
        this.recordLength = (ByteConverter2.toInt16(this.typeBuffer, 0) & 65535) + 4;
        this.recordData = new byte[this.recordLength];
        stream.seek(-4L, 1);
        stream.read(this.recordData, 0, this.recordLength);
    }

    /**
     * Copies each input's records from its saved position to the end of its stream, rewriting
     * indices through that input's maps and patching placeholders already written to the output.
     */
    private void writeSheetRecords(String[] inputFiles, InputStreamSource stream, String outputPath, int[] sheetOffsets) throws Exception {
        // sheetNumber counts outer 2057 records over all inputs and picks the next slot in
        // sheetOffsets. morphyxCount counts 215 records since the last such start. firstBundleByte
        // is the output position of the last 523 record, with 0 meaning none yet; it carries
        // across inputs.
        int sheetNumber = 0;
        int morphyxCount = 0;
        long firstBundleByte = 0L;
        for (int i = 0; i < inputFiles.length; i++) {
            SignatureContainer inputStorage = new SignatureContainer(inputFiles[i]);
            InputStreamSource inputStream = inputStorage.getRoot().getStream("Workbook");
            if (inputStream == null) {
                inputStream = inputStorage.getRoot().getStream("WORKBOOK");
                inputStorage.getRoot().removeEntry("WORKBOOK");
            } else {
                inputStorage.getRoot().removeEntry("Workbook");
            }
            inputStorage = null;
            inputStream.seek(((Long)this.streamOffsets.get(i)).longValue(), 0);
            // Nesting depth for this input: 2057 raises it and 10 lowers it, so only an outer 2057
            // patches a sheet offset.
            int bundleLevel = 0;
            HashMap xfMap = (HashMap)this.formatMaps.get(i);
            HashMap sheetIdxMap = (HashMap)this.sheetIndexMaps.get(i);
            HashMap cellRefMap = (HashMap)this.cellRefMaps.get(i);
            HashMap stringMap = (HashMap)this.stringMaps.get(i);
            while (inputStream.getPosition() < inputStream.getLength()) {
                // Reading the type leaves the stream just after it, where copyRecord and
                // readRecord expect to start.
                inputStream.read(this.typeBuffer, 0, 2);
                this.recordType = ByteConverter2.toInt16(this.typeBuffer, 0) & 65535;
                switch (this.recordType) {
                    case 10:
                        bundleLevel--;
                        copyRecord(inputStream, stream);
                        break;
                    case 2057:
                        // At the outer level the current output position is the sheet's start. It
                        // is written into that sheet's placeholder, and the stream then returns to
                        // the end.
                        if (bundleLevel == 0) {
                            long p = stream.getPosition();
                            stream.seek(sheetOffsets[sheetNumber++], 0);
                            stream.write(ByteConverter2.getBytes(p), 0, 4);
                            stream.seek(p, 0);
                            morphyxCount = 0;
                        }
                        bundleLevel++;
                        copyRecord(inputStream, stream);
                        break;
                    case 6:
                    case 518:
                        readRecord(inputStream);
                        // The unsigned 16-bit style index at offset 8 goes through this input's
                        // style map; 15 is kept as is.
                        int oldIdx = ByteConverter2.toInt16(this.recordData, 8) & 65535;
                        if (oldIdx != 15)
                            System.arraycopy(ByteConverter2.getBytes(((Integer)sheetIdxMap.get(Integer.valueOf(oldIdx))).intValue()), 0, this.recordData, 8, 2);
                        // The formula bytes run from offset 24 to the record's end. They are
                        // remapped in a copy and written back over the same span, so the record
                        // length does not change.
                        byte[] formula = new byte[this.recordData.length - 24];
                        System.arraycopy(this.recordData, 24, formula, 0, formula.length);
                        FormulaTokens.remapReferences(formula, -1, -1, cellRefMap, stringMap);
                        System.arraycopy(formula, 0, this.recordData, 24, formula.length);
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 85:
                        // Once a 523 record exists, each 85 record's output position is written 16
                        // bytes past that record's start, and 215 records fill the four-byte slots
                        // after it.
                        if (firstBundleByte != 0L) {
                            long p = stream.getPosition();
                            stream.seek(firstBundleByte + 16L, 0);
                            stream.write(ByteConverter2.getBytes(p), 0, 4);
                            stream.seek(p, 0);
                        }
                        copyRecord(inputStream, stream);
                        break;
                    // The 176 or 236 record and every record after it up to 574 are dropped, each
                    // by reading its length and seeking past the body. On reaching 574 the stream
                    // steps back two bytes, so the outer loop reads that type again and keeps the
                    // record.
                    case 176:
                    case 236:
                        // Skip records until record type 574 or the end of the stream is reached.
                        while (this.recordType != 574 && inputStream.getPosition() < inputStream.getLength()) {
                            inputStream.read(this.typeBuffer, 0, 2);
                            this.recordLength = ByteConverter2.toInt16(this.typeBuffer, 0) & 65535;
                            inputStream.seek(this.recordLength, 1);
                            if (inputStream.getPosition() >= inputStream.getLength())
                                break;
                            inputStream.read(this.typeBuffer, 0, 2);
                            this.recordType = ByteConverter2.toInt16(this.typeBuffer, 0) & 65535;
                        }
                        if (this.recordType == 574)
                            inputStream.seek(-2L, 1);
                        break;
                    case 523:
                        // The output position of this record is the base that later 85 and 215
                        // records patch against.
                        firstBundleByte = stream.getPosition();
                        copyRecord(inputStream, stream);
                        break;
                    case 513:
                    case 515:
                    case 516:
                    case 517:
                    case 638:
                        readRecord(inputStream);
                        // Same style index rewrite at offset 8 as the formula case, without a
                        // formula part.
                        oldIdx = ByteConverter2.toInt16(this.recordData, 8) & 65535;
                        if (oldIdx != 15)
                            System.arraycopy(ByteConverter2.getBytes(((Integer)sheetIdxMap.get(Integer.valueOf(oldIdx))).intValue()), 0, this.recordData, 8, 2);
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 253:
                        readRecord(inputStream);
                        oldIdx = ByteConverter2.toInt16(this.recordData, 8) & 65535;
                        if (oldIdx != 15)
                            System.arraycopy(ByteConverter2.getBytes(((Integer)sheetIdxMap.get(Integer.valueOf(oldIdx))).intValue()), 0, this.recordData, 8, 2);
                        // The four bytes at offset 10 are looked up in xfMap, and a missing entry
                        // maps to 0. That target entry's referenceCount is raised before the new
                        // index is written back.
                        Object labelSstCode = xfMap.get(ByteConverter2.toInt32(this.recordData, 10));
                        int stringIdx = 0;
                        stringIdx = (labelSstCode == null) ? 0 : ((Integer)labelSstCode).intValue();
                        this.workbook.getWorksheets().g.get(stringIdx).referenceCount++;
                        System.arraycopy(ByteConverter2.getBytes(stringIdx), 0, this.recordData, 10, 4);
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 574:
                        readRecord(inputStream);
                        // sheetNumber was already advanced past this sheet's start, so sheetNumber
                        // - 1 is its index. For the active sheet, bits 0x2 and 0x4 of byte 5 are
                        // set; for every other sheet they are cleared, and the mask 0xFFFFFFF9
                        // keeps the remaining bits.
                        if (sheetNumber - 1 == this.workbook.getWorksheets().getActiveSheetIndex()) {
                            this.recordData[5] = (byte)(this.recordData[5] | 0x6);
                        } else {
                            this.recordData[5] = (byte)(this.recordData[5] & 0xFFFFFFF9);
                        }
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 520:
                        readRecord(inputStream);
                        // Only when bit 0x80 of byte 16 is set is the low 12 bits at offset 18
                        // treated as a style index. It is remapped, and the top four bits of byte
                        // 19 are kept, so index 21 mapped to 40 writes 40 in the low 12 bits with
                        // the old top bits.
                        if ((this.recordData[16] & 0xFF & 0x80) != 0) {
                            oldIdx = ByteConverter2.toInt16(this.recordData, 18) & 65535 & 0xFFF;
                            if (oldIdx != 15) {
                                byte[] newIdx = ByteConverter2.getBytes(((Integer)sheetIdxMap.get(Integer.valueOf(oldIdx))).intValue());
                                newIdx[1] = (byte)(newIdx[1] | this.recordData[19] & 0xFF & 0xF0);
                                System.arraycopy(newIdx, 0, this.recordData, 18, 2);
                            }
                        }
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 189:
                    case 190:
                        readRecord(inputStream);
                        // The entry count is the unsigned value in the record's last two bytes
                        // minus the one at offset 6, plus one, so 2 and 5 give 4. Indices sit
                        // every 6 bytes for 189 and every 2 bytes for 190, starting at offset 8.
                        int refs = (ByteConverter2.toInt16(this.recordData, this.recordData.length - 2) & 65535) -
                                (ByteConverter2.toInt16(this.recordData, 6) & 65535) + 1;
                        for (int n = 0; n < refs; n++) {
                            oldIdx = ByteConverter2.toInt16(this.recordData, 8 + ((this.recordType == 189) ? (6 * n) : (2 * n))) & 65535;
                            if (oldIdx != 15)
                                System.arraycopy(ByteConverter2.getBytes(((Integer)sheetIdxMap.get(Integer.valueOf(oldIdx))).intValue()), 0, this.recordData, 8 + ((this.recordType == 189) ? (6 * n) : (2 * n)), 2);
                        }
                        stream.write(this.recordData, 0, this.recordData.length);
                        break;
                    case 215:
                        morphyxCount++;
                        // The n-th 215 record since the last outer 2057 writes its position at
                        // firstBundleByte + 16 + 4n, so the second one lands at firstBundleByte +
                        // 24.
                        if (firstBundleByte != 0L) {
                            long p = stream.getPosition();
                            stream.seek(firstBundleByte + 16L + 4 * morphyxCount, 0);
                            stream.write(ByteConverter2.getBytes(p), 0, 4);
                            stream.seek(p, 0);
                        }
                        copyRecord(inputStream, stream);
                        break;
                    default:
                        // Any other record is copied unchanged.
                        copyRecord(inputStream, stream);
                        break;
                }
            }
            // After each input the output is flushed and the input stream closed before the next
            // file is opened.
            stream.flush();
            inputStream.close();
            inputStream = null;
        }
    }
}
