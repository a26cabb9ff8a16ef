/*
 * Reads a stream of workbook records into the workbook model. Each record opens with a
 * compressed-int type, and parseRecords dispatches on it to a reader. The reader loads the
 * length-prefixed payload into the shared recordData field and decodes it at fixed byte offsets.
 * Sheets, external references and format settings are nested sections, each with its own loop that
 * ends on a closing type and skips one byte after it. Unknown types are skipped by their varint
 * length, except in the sheet section, which throws. Results go into the workbook, its worksheet
 * collection, its settings and the load context, and later records can overwrite or rely on what
 * earlier ones set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.bundled.engine.cells.common.helpers.ValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

import java.util.HashMap;

/**
 * Parses the workbook records of an xlsb workbook.
 */
class WorkbookRecordParser {
    private Workbook workbook;
    private WorksheetCollection worksheets;
    /**
     * Type of the record being read; parseRecords and every nested section loop overwrite it.
     */
    private int recordType;
    private int skipLength;
    /**
     * Payload of the current record. Every reader replaces it, so deserializeValues must run right
     * after the matching read.
     */
    private byte[] recordData;
    private DocumentModel context;
    private RecordReader2 stream;
    /**
     * Maps each relationship id from a 355 record to the external reference context created for
     * it.
     */
    HashMap sheetsByName;

    /**
     * Caches the workbook and its worksheet collection from context, so context.workbook must
     * already be set.
     */
    WorkbookRecordParser(DocumentModel context) {
        this.context = context;
        this.workbook = context.workbook;
        this.worksheets = this.workbook.getWorksheets();
        this.sheetsByName = new HashMap();
    }

    /**
     * Runs until a 132 record arrives, which is its only normal return. Any exception from a
     * reader ends the parse.
     */
    void parseRecords(RecordReader2 stream) throws Exception {
        this.stream = stream;
        while (true) {

            recordType = this.stream.readCompressedInt();
            switch (recordType) {
                case 143:
                    readSheets();
                    break;
                case 157:
                    readCalcSettings();
                    break;
                case 5097:
                    readCodeName();
                    break;
                case 39:
                    readDefinedName();
                    break;
                case 153:
                    readWorkbookProperties();
                    break;
                case 534:
                    readPrintOptions();
                    break;
                case 2071:
                    readAbsolutePath();
                    break;
                case 676:
                    readWriteProtection();
                    break;
                case 2085:
                    readOleObjectLink();
                    break;
                case 1133:
                    readOleObjectLinkAlt();
                    break;
                case 548:
                    readFileSharing();
                    break;
                case 549:
                    readOleSize();
                    break;
                case 135:
                    readFormatSettings();
                    break;
                case 353:
                    readExternalSheetList();
                    break;
                case 397:
                    readPivotCache();
                    break;
                case 386:
                    readSheetLink();
                    break;
                case 677:
                    readExternalBookInfo();
                    break;
                case 132:
                    this.stream.skip(1);
                    return;
                default:
                    // For unhandled types, the payload length follows as a varint and the payload
                    // is skipped unread; a zero length skips nothing.
                    skipLength = this.stream.readVarInt();
                    if (skipLength != 0) this.stream.skip(skipLength);
                    break;
            }
        }
    }

    private void readCodeName() throws Exception {
        // The code name string starts at byte 4; the first four bytes are not read.
        recordData = this.stream.readLengthPrefixedBytes();
        String codeName = BinaryRecordIO.readUnicodeString(recordData, 4);
        workbook.internals.formulaSettings.setCodeName(codeName);
    }

    /**
     * Reads absolute path.
     */
    private void readAbsolutePath() throws Exception {
        recordData = this.stream.readLengthPrefixedBytes();
        workbook.setAbsolutePath(BinaryRecordIO.readUnicodeString(recordData, 0));
    }

    /**
     * Reads the write-protection record.
     */
    private void readWriteProtection() throws Exception {
        // Layout: 4-byte spin count, 2-byte read-only flag, author string, 4-byte hash length and
        // hash, 4-byte salt length and salt, then the algorithm name.
        recordData = this.stream.readLengthPrefixedBytes();
        int offset;
        int length;
        WriteProtection writeProtection = workbook.getSettings().getWriteProtection();
        offset = 0;
        length = 4;
        writeProtection.getPasswordInfo().spinCount = ByteConverter2.toInt32(recordData, offset);
        offset += length;
        writeProtection.setRecommendReadOnly(ByteConverter2.toInt16(recordData, offset) != 0);
        offset += 2;
        writeProtection.author = BinaryRecordIO.readUnicodeString(recordData, offset);
        // Moves past the author by 4 bytes plus two per character. For example, "Ann" at offset 6
        // moves to 16, and a null author moves only 4 bytes.
        offset += 4 + (writeProtection.author != null ? writeProtection.author.length() * 2 : 0);
        length = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        byte[] buffer = new byte[length];
        System.arraycopy(recordData, offset, buffer, 0, length);
        offset += length;
        writeProtection.getPasswordInfo().hashValue = buffer;
        length = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        buffer = new byte[length];
        System.arraycopy(recordData, offset, buffer, 0, length);
        offset += length;
        writeProtection.getPasswordInfo().saltValue = buffer;
        writeProtection.getPasswordInfo().algorithmName = BinaryRecordIO.readUnicodeString(recordData, offset);
    }


    /**
     * Reads the workbook protection flags and their password records.
     */
    private void readExternalBookInfo() throws Exception {
        // Takes three lock bits from byte 8. When any bit is set, it reads password records from
        // byte 10 onward; with no bit set, the protection state is left untouched.
        recordData = this.stream.readLengthPrefixedBytes();

        int offset;
        WorksheetCollection worksheets = workbook.getWorksheets();
        offset = 8;

        boolean flag = (int) ((int) ((int) (recordData[offset] & 0xff) & 1) & 0xff) != 0;
        boolean flag1 = (int) ((int) ((int) (recordData[offset] & 0xff) & 2) & 0xff) != 0;
        boolean flag2 = (int) ((int) ((int) (recordData[offset] & 0xff) & 4) & 0xff) != 0;
        if (flag || flag1 || flag2) {
            WorkbookProtectionState records = worksheets.getProtectionState();

            records.lockStructure = flag;
            records.lockWindows = flag1;
            records.lockRevision = flag2;

            int chunkLength;
            int chunkLength2;
            // Writing offset = 0 inside the call resets the position from 8. Bytes 0 and 4 hold
            // the two values passed on as iteration counts, and offset then becomes 8, and 10 past
            // the reserved bytes.
            chunkLength = ByteConverter2.toInt32(recordData, offset = 0);
            chunkLength2 = ByteConverter2.toInt32(recordData, offset + 4);
            offset += 8;
            // two reserved bytes
            offset += 2;


            PasswordRecord record;
            // A structure or windows lock reads the first record. The revision record then starts
            // where that one ended, or at byte 10 when only the revision bit is set.
            if (flag || flag1) {
                record = new PasswordRecord();
                offset = readStringPair(record, recordData, offset, chunkLength);
                // A record is kept only when readStringPair found a hash; a zero hash length
                // leaves passwordHash null.
                if (record.passwordHash != null) {
                    records.structurePassword = record;
                }
            }
            if (flag2) {
                record = new PasswordRecord();
                readStringPair(record, recordData, offset, chunkLength2);
                if (record.passwordHash != null) {
                    records.revisionPassword = record;
                }
            }
        }
    }

    /**
     * Reads a hash, salt and name into record and returns the offset just past what it read. For
     * example, from offset 10 a 64-byte hash ends at 78, the salt length sits at 78 and the salt
     * starts at 82. With a zero hash length, record is left unchanged.
     */
    static int readStringPair(PasswordRecord record, byte[] input, int offset, int iterationCount) throws Exception {
        String str3;
        int length;

        //length of password hash
        length = ByteConverter2.toInt32(input, offset);
        offset += 4;
        if (length == 0) {
            // no hash: skip two reserved 4-byte fields
            return offset + 8;
        }
        byte[] passwordHash = new byte[length];
        System.arraycopy(input, offset, passwordHash, 0, length);
        offset += length;
        //length of salt
        length = ByteConverter2.toInt32(input, offset);
        offset += 4;
        byte[] salt = new byte[length];
        System.arraycopy(input, offset, salt, 0, length);
        offset += length;

        // readString advances the offset through this one-element array, which is copied back
        // afterwards.
        int[] _offset = new int[]{offset};
        str3 = BinaryRecordIO.readString(input, _offset);
        offset = _offset[0];
        record.name = str3;
        record.iterationCount = iterationCount;
        record.passwordHash = passwordHash;
        record.salt = salt;
        return offset;
    }

    private void readPrintOptions() throws Exception {
        recordData = this.stream.readLengthPrefixedBytes();
        int offset;
        boolean flag;
        boolean flag1;

        WorksheetCollection worksheets = workbook.getWorksheets();
        offset = 0;
        // Bytes 0 and 2 hold two 16-bit legacy password values, and byte 4 holds the same three
        // lock bits; nothing changes unless a bit is set.
        int v1 = ByteConverter2.toUInt16(recordData, offset);
        int v2 = ByteConverter2.toUInt16(recordData, offset + 2);
        offset += 4;
        flag = (int) ((int) ((int) (recordData[offset] & 0xff) & 1) & 0xff) != 0;
        flag1 = (int) ((int) ((int) (recordData[offset] & 0xff) & 2) & 0xff) != 0;
        boolean flag2 = (int) ((int) ((int) (recordData[offset] & 0xff) & 4) & 0xff) != 0;
        if (flag || flag1 || flag2) {
            WorkbookProtectionState records = worksheets.getProtectionState();

            records.lockStructure = flag;
            records.lockWindows = flag1;

            // Only fall back to the legacy hash when no hashed password was read.
            if (records.structurePassword == null || records.structurePassword.passwordHash == null) {
                records.setLegacyPasswordHash((int) v1);
            }

            records.lockRevision = flag2;

            // The revision side works the same way, but a missing or hashless record is replaced
            // by a new one carrying the legacy key from v2.
            if (records.revisionPassword == null || records.revisionPassword.passwordHash == null) {
                records.revisionPassword = new PasswordRecord();
                records.revisionPassword.setLegacyKey((int) v2);
            }
        }
    }

    /**
     * Reads the OLE object link.
     */
    private void readOleObjectLink() throws Exception {

        // Creates a pivot cache definition with a fixed type GUID and gives it the next free id.
        // It then attaches the cache and queues a relationship entry whose targetMode is the short
        // string at byte 4.
        recordData = this.stream.readLengthPrefixedBytes();

        String id = BinaryRecordIO.readShortString(recordData, 4);

        PivotCacheCollection pivotCaches = workbook.getWorksheets().getPivotCaches();
        		PivotCache pivotCache = new PivotCacheDefinition(pivotCaches);
        pivotCache.typeGuid = "{876F7934-8845-4945-9796-88D515C7AA90}";
        // Post-increment: with nextId 3, the cache gets 3 and nextId becomes 4.
        pivotCache.id = pivotCaches.nextId++;

        pivotCaches.attach(pivotCache);
        RelationshipEntry record = new RelationshipEntry(pivotCache);
        record.targetMode = id;

        // Added to the load context's relationships, keeping the string from the record paired
        // with this cache.
        ListUtil.add(this.context.loadContext.relationships, record);
    }

    /**
     * Reads the OLE object link.
     */
    private void readOleObjectLinkAlt() throws Exception {

        // Handles type 1133 with the same steps as the 2085 handler above.
        recordData = this.stream.readLengthPrefixedBytes();

        String id = BinaryRecordIO.readShortString(recordData, 4);

        PivotCacheCollection pivotCaches = workbook.getWorksheets().getPivotCaches();
        		PivotCache pivotCache = new PivotCacheDefinition(pivotCaches);
        pivotCache.typeGuid = "{876F7934-8845-4945-9796-88D515C7AA90}";
        pivotCache.id = pivotCaches.nextId++;

        pivotCaches.attach(pivotCache);
        RelationshipEntry record = new RelationshipEntry(pivotCache);
        record.targetMode = id;

        ListUtil.add(this.context.loadContext.relationships, record);
    }

    /**
     * Reads the sheet link.
     */
    private void readSheetLink() throws Exception {
        int offset;

        recordData = this.stream.readLengthPrefixedBytes();

        // The cache id comes from bytes 0 to 3, and the relationship id string from byte 4.
        int unusedCacheId = (int) ByteConverter2.toInt32(recordData, offset = 0);
        int[] _offset = new int[]{offset + 4};
        String cacheRelationshipId = BinaryRecordIO.readString(recordData, _offset);
        offset = _offset[0];

        PivotCacheCollection pivotCaches = workbook.getWorksheets().getPivotCaches();
        		PivotCache pivotCache = new PivotCacheDefinition(pivotCaches);

        pivotCaches.attach(pivotCache);
        RelationshipEntry record = new RelationshipEntry(pivotCache);
        pivotCache.id = unusedCacheId;

        // Raises nextId to the read id when it is larger, not to one past it: id 7 with nextId 5
        // leaves nextId at 7.
        if (unusedCacheId > pivotCaches.nextId) {
            pivotCaches.nextId = unusedCacheId;
        }
        record.targetMode = cacheRelationshipId;

        ListUtil.add(this.context.loadContext.relationships, record);
    }

    /**
     * Reads the OLE size.
     */
    private void readOleSize() throws Exception {

        recordData = this.stream.readLengthPrefixedBytes();
        // The cell area is decoded from byte 0 and stored on the worksheet collection.
        worksheets.setOleSize(BinaryRecordIO.readCellArea(recordData, 0));
    }

    /**
     * Reads the defined name.
     */
    private void readDefinedName() throws Exception {
        int s;
        byte grbit;
        int formulaSize;
        int nameMacroSize;
        int cch;
        // Layout: 4-byte option flags, 1-byte shortcut key, 4-byte sheet index, name string,
        // formula block, comment, and for visible functions four more strings.
        recordData = this.stream.readLengthPrefixedBytes();

        s = 0;
        Name name = new Name(this.worksheets);
        name.setOptionFlags(ByteConverter2.toInt32(recordData, s));
        s += 4;

        grbit = recordData[s];
        name.setShortcutKey(grbit);
        s += 1;
        // Stored one higher than read, so -1 becomes 0 and 0 becomes 1.
        name.setSheetIndex(ByteConverter2.toInt32(recordData, s) + 1);
        s += 4;
        //pos->name
        int[] _s = new int[1];
        _s[0] = s;
        String t = BinaryRecordIO.readString(recordData, _s);
        s = _s[0];
        //Set the built-in name
        if (name.getBuiltInType() == 0) {
            name.setBuiltInName(t);
        }

        //Set the name
        if (name.getText() == null) {
            name.setText(t);
        }
        // When the name string ran past the payload, the method returns without adding the name to
        // the collection.
        if (s > this.recordData.length) {
            return;
        }
        // formula block: size, formula, 4-byte size, extra data
        formulaSize = ByteConverter2.toInt32(recordData, s);
        // The second size lies past the first size field and the formula bytes.
        nameMacroSize = ByteConverter2.toInt32(recordData, s + 4 + formulaSize);

        // Both size fields are copied with the data. formulaSize 11 and nameMacroSize 0 give 19
        // bytes, while both sizes 0 give 8 bytes, which the next check drops.
        cch = formulaSize + 8 + nameMacroSize;
        name.setFormulaData(new byte[cch]);
        System.arraycopy(recordData, s, name.getFormulaData(), 0, cch);
        if (name.getFormulaData().length == 8) {
            name.setFormulaData((byte[]) null);
        }
        s += cch;
        _s = new int[1];
        _s[0] = s;
        name.setComment(BinaryRecordIO.readString(recordData, _s));
        s = _s[0];
        // The four extra strings are read, in this order, only for names that are functions and
        // not hidden.
        if (name.isFunction() && !name.isHidden()) {
            _s[0] = s;
            name.setCustomMenuText(BinaryRecordIO.readString(recordData, _s));
            s = _s[0];
            _s[0] = s;
            name.setDescription(BinaryRecordIO.readString(recordData, _s));
            s = _s[0];
            _s[0] = s;
            name.setHelpTopic(BinaryRecordIO.readString(recordData, _s));
            s = _s[0];
            _s[0] = s;
            name.setStatusBarText(BinaryRecordIO.readString(recordData, _s));
            s = _s[0];
        }

        this.worksheets.getNames().add(name, false);
    }

    /**
     * Reads the external sheet list.
     */
    private void readExternalSheetList() throws Exception {
        // Clears both reference lists, then reads nested records until 354. It creates a context
        // for each book record and tracks the latest one in ext, so following 361 names attach to
        // it.
        ExternalReferenceCollection externalRefs;
        String rId;
        RecordContext ext;
        boolean isSelf = false;

        this.stream.skip(1);
        this.workbook.getWorksheets().getExternalReferences().clear();
        this.worksheets.getReferences().clear();
        externalRefs = this.workbook.getWorksheets().getExternalReferences();
        ext = null;
        while (true) {
// The labeled block and its break only end one pass of the loop; the section ends only through the
// return on 354.
label0:
            {

                recordType = this.stream.readCompressedInt();
                switch (recordType) {

                    case 361:
                        recordData = this.stream.readLengthPrefixedBytes();
                        String name = BinaryRecordIO.readUnicodeString(recordData, 0);
                        // A name read before any book record is built but not stored, since ext is
                        // still null.
                        BinaryBlock nref = new BinaryBlock(ext);
                        nref.setFormula(name);
                        if (ext != null)

                            ListUtil.add(ext.getExternalNames(), nref);
                        break;
                    case 355:
                        recordData = this.stream.readLengthPrefixedBytes();
                        rId = BinaryRecordIO.readUnicodeString(recordData, 0);
                        ext = new RecordContext(0);
                        externalRefs.addEntry(ext);
                        this.sheetsByName.put(rId, ext);
                        break;
                    case 358:
                        this.stream.skip(1);
                        ext = new RecordContext(5);
                        externalRefs.addEntry(ext);
                        break;
                    case 362:
                        readCellRanges();
                        break;

                    case 667:
                        this.stream.skip(1);
                        ext = new RecordContext(2);
                        externalRefs.addEntry(ext);
                        break;
                    case 357:
                        this.stream.skip(1);
                        // Marks that the self reference exists, so finishSheetList does not append
                        // another one.
                        isSelf = true;
                        ext = new RecordContext(1);
                        externalRefs.addEntry(ext);
                        // The self reference index is the position of the entry just added.
                        this.worksheets.setSelfReferenceIndex(externalRefs.getCount() - 1);
                        break;

                    case 354:
                        this.stream.skip(1);
                        finishSheetList(externalRefs, isSelf);
                        return;

                    default:
                        skipLength = this.stream.readVarInt();
                        this.stream.skip(skipLength);
                        break;
                }
                break label0;
            }
        }
    }

    /**
     * Ensures a self reference exists, appending a type 1 context at the end when none was read.
     * It then gives a new single-sheet reference to every sheet that does not already have one
     * pointing at it.
     */
    private void finishSheetList(ExternalReferenceCollection externalRefs, boolean isSelf) {
        if (!isSelf) {
            externalRefs.addEntry(new RecordContext(1));
            this.worksheets.setSelfReferenceIndex(externalRefs.getCount() - 1);
        }

        int xctNo = this.worksheets.getSelfReferenceIndex();

        MergedAreaList ranges = this.worksheets.getReferences();
        int rangeCount = ranges.getCount();
        boolean[] exportedNames = new boolean[this.worksheets.getCount()];

        for (int i = 0; i < rangeCount; i++) {
            Ref3D range = ranges.getRange(i);
            // Marks a sheet as covered when the range points at the self reference, spans one
            // sheet, and that index lies between 1 and the sheet count minus one; index 0 is never
            // marked here.
            if ((range.sheetIndex & 0xFFFF) == xctNo && range.firstIndex == range.lastIndex && (range.firstIndex & 0xFFFF) < this.worksheets.getCount() && (range.firstIndex & 0xFFFF) > 0) {
                exportedNames[range.firstIndex & 0xFFFF] = true;
            }
        }

        // Add a self reference for every sheet that has none yet
        for (int i = 0; i < exportedNames.length; i++) {
            // Example: three sheets, self index 2 and one range (2,1,1). Sheets 0 and 2 get the
            // new ranges (2,0,0) and (2,2,2).
            if (!exportedNames[i])
                this.worksheets.getReferences().addRange(this.worksheets.getSelfReferenceIndex() & 0xFFFF, i & 0xFFFF, i & 0xFFFF);
        }
    }

    /**
     * Reads cell ranges.
     */
    private void readCellRanges() throws Exception {
        recordData = this.stream.readLengthPrefixedBytes();

        int offset = 0;
        // Byte 0 holds the entry count. Each entry is 12 bytes from byte 4 and holds three 4-byte
        // values, of which only the low 16 bits are kept; entry 1, for example, reads bytes 16, 20
        // and 24.
        int length = (int) ByteConverter2.toInt32(recordData, offset);

        for (int i = 0; i < length; i++) {
            int v6 = ByteConverter2.toInt32(recordData, offset = 4 + i * 12) & 0xFFFF;
            int v7 = ByteConverter2.toInt32(recordData, offset = 8 + i * 12) & 0xFFFF;
            int v8 = ByteConverter2.toInt32(recordData, offset = 12 + i * 12) & 0xFFFF;
            this.worksheets.getReferences().addRange(v6 & 0xFFFF, v7 & 0xFFFF, v8 & 0xFFFF);
        }
    }

    void readCalcSettings() throws Exception {
        int offset;
        // The 16-bit flag word at byte 24 drives most settings. The calculation id comes from
        // bytes 0 to 3, the mode from byte 4, and the iteration count and maximum change from
        // bytes 8 and 12.
        recordData = this.stream.readLengthPrefixedBytes();
        offset = 0;
        int v = (int) ByteConverter2.toInt16(recordData, 24);
        FormulaSettings fs = this.workbook.internals.formulaSettings;
        // Bit 1 set means full calculation on load, and then no calculation id is stored.
        if ((v & 1) != 0)
            fs.setFullCalcOnLoad(true);
        else {
            fs.setFullCalcOnLoad(false);
            fs.setCalculationId(CellRangeFormatter.formatId(ByteConverter2.toInt32(recordData, offset)));
        }

        offset += 4;

        // Mode byte 0 maps to 2, 1 to 0 and 2 to 1; any other value keeps the earlier mode.
        switch (recordData[offset]) {
            case 0:
                fs.setCalculationMode(2);
                break;
            case 1:
                fs.setCalculationMode(0);
                break;
            case 2:
                fs.setCalculationMode(1);
                break;
        }
        offset += 4;

        if ((v & 4) != 0) {
            fs.setEnableIterativeCalculation(true);
            fs.setMaxIteration(ByteConverter2.toInt32(recordData, offset));
            fs.setMaxChange(ByteConverter2.toDouble(recordData, offset + 4));
        }
        else fs.setEnableIterativeCalculation(false);

        offset += 12;

        // These last flags are only ever set to true. Bits 2 and 8 act when clear and the others
        // when set, and the opposite state leaves the earlier value.
        if ((v & 2) == 0) fs.setR1C1ReferenceStyle(true);

        if ((v & 8) == 0) fs.setPrecisionAsDisplayed(true);

        if ((v & 32) != 0) fs.setCalculateOnSave(true);

        if ((v & 64) != 0) fs.setMultiThreadedCalculation(true);

        if ((v & 256) != 0) fs.setForceFullCalculation(true);
    }

    /**
     * Shares the WriteProtection object with readWriteProtection, so whichever record comes later
     * sets the read-only flag and author.
     */
    void readFileSharing() throws Exception {
        recordData = this.stream.readLengthPrefixedBytes();

        WriteProtection protection = this.workbook.getSettings().getWriteProtection();
        // Only a byte value of exactly 1 recommends read-only.
        protection.setRecommendReadOnly(recordData[0] == 1);

        // The 16-bit legacy password sits at byte 2, and the author string starts at byte 4.
        protection.setLegacyPassword((int) ByteConverter2.toUInt16(recordData, 2));

        protection.author = BinaryRecordIO.readUnicodeString(recordData, 4);
    }

    void readWorkbookProperties() throws Exception {
        int date;
        int workbookProperties;
        int saveType;

        ParserState state = this.workbook.loadContext.parserState;
        // Byte 0 holds the date and privacy bits, and byte 1 the update-links mode and two view
        // bits. Bytes 4 to 7 hold a number stored as text when it is not zero, and a code name
        // string starts at byte 8.
        recordData = this.stream.readLengthPrefixedBytes();

        workbookProperties = recordData[0] & 0xFF;
        // Only ever switches to the 1904 system; a clear bit leaves the setting as it was.
        if ((int) ((int) (workbookProperties & 1) & 0xFF) != 0) {
            workbook.getSettings().setDate1904(true);
        }
        workbook.getSettings().setRemovePersonalInformation((int) ((int) (workbookProperties & 8) & 0xFF) != 0);

        saveType = recordData[1] & 0xFF;
        // The low two bits give the mode, and value 3 falls back to 0.
        switch (saveType & 3) {
            case 0:
                saveType = 0;
                break;
            case 1:
                saveType = 1;
                break;
            case 2:
                saveType = 2;
                break;
            default:
                saveType = 0;
                break;
        }
        workbook.getSettings().setUpdateLinksType(saveType);

        workbook.getSettings().setHidePivotFieldList((int) ((int) (recordData[1] & 0xFF & 4) & 0xFF) != 0);
        state.publishedBookItems = (int) ((recordData[1] & 0xFF & 8) >> 3) != 0;

        int[] retPos = new int[1];

        date = ByteConverter2.toInt32(recordData, 4);
        // A zero leaves themeVersion unset.
        if (date != 0) {
            state.themeVersion = NumberFormatter.format(date);
        }

        int offset = 8;

        retPos[0] = 8;
        String codeName = BinaryRecordIO.readString(recordData, retPos);

        offset = (int) retPos[0];
        // An empty code name is ignored.
        if (codeName.length() > 0) {
            this.workbook.getWorksheets().setCodeName(codeName);
        }
    }

    void readFormatSettings() throws Exception {
        SheetDefaults sd = null;
        // Reads the nested section until a 136 record. The first 158 record fills the primary
        // defaults, and each later one fills a new SheetDefaults appended to additionalDefaults.
        this.stream.skip(1);
        while (true) {
label0:
            {

                recordType = this.stream.readCompressedInt();
                switch (recordType) {
                    case 136:
                        this.stream.skip(1);
                        return;
                    case 158:
                        if (sd == null)
                            sd = this.workbook.getSettings().getPrimaryDefaults();
                        else {
                            sd = new SheetDefaults();
                            this.workbook.getSettings().additionalDefaults.add(sd);
                        }
                        // The payload is read after sd is chosen, since deserializeValues works on
                        // recordData.
                        recordData = this.stream.readLengthPrefixedBytes();
                        deserializeValues(sd);
                        break;
                    default:
                        skipLength = this.stream.readVarInt();
                        if (skipLength != 0) this.stream.skip(skipLength);
                        break;
                }
                break label0;
            }
        }
    }

    private void deserializeValues(SheetDefaults sd) {
        // Seven 4-byte values fill bytes 0 to 27, and byte 28 holds the display bits; bit 2 of
        // that byte is not read.
        int offset = 0;
        sd.windowLeft = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.windowTop = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.windowWidth = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.windowHeight = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.tabRatio = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.firstVisibleTab = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        sd.activeTab = ByteConverter2.toInt32(recordData, offset);
        // A negative active tab is clamped to 0.
        if (sd.activeTab < 0) sd.activeTab = 0;

        offset += 4;
        // Bit 1 becomes visibility 1, otherwise 0.
        sd.visibility = (int) ((int) ((int) (recordData[offset] & 0xFF) & 1) & 0xFF) != 0 ? 1 : 0;
        sd.showHorizontalScrollBar = (int) ((int) ((int) (recordData[offset] & 0xFF) & 4) & 0xFF) != 0;
        sd.showVerticalScrollBar = (int) ((int) ((int) (recordData[offset] & 0xFF) & 8) & 0xFF) != 0;
        sd.showSheetTabs = (int) ((int) ((int) (recordData[offset] & 0xFF) & 16) & 0xFF) != 0;
        sd.autoFilterDateGrouping = (int) ((int) ((int) (recordData[offset] & 0xFF) & 32) & 0xFF) != 0;
    }

    /**
     * Reads the pivot cache source.
     */
    void readPivotCache() throws Exception {
        int offset;
        FormulaNode2 cs;

        // Appends a new custom view before filling it. It then decodes the window box, GUID,
        // update interval, option bits and name from fixed offsets.
        recordData = this.stream.readLengthPrefixedBytes();

        worksheets.getCustomViews().add(cs = new FormulaNode2());
        offset = 0;
        cs.left = (int) ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        // Right and bottom edges are stored as sizes: left 100 with a right edge of 700 gives
        // width 600.
        cs.width = (int) (ByteConverter2.toInt32(recordData, offset) - cs.left);
        offset += 4;
        cs.top = (int) ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        cs.height = (int) (ByteConverter2.toInt32(recordData, offset) - cs.top);
        offset += 4;
        cs.tabRatio = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        cs.activeSheet = ByteConverter2.toInt32(recordData, offset);
        offset += 4;
        // 16 GUID bytes start at byte 24, a 2-byte interval sits at 40, the option bits at 42 and
        // the name at 46.
        byte[] buffer = new byte[16];
        System.arraycopy(recordData, offset, buffer, 0, 16);
        cs.guid = new Guid2(buffer);
        offset += 16;
        cs.autoUpdateInterval = ByteConverter2.toInt16(recordData, offset);
        offset += 2;
        int params2 = (int) ByteConverter2.toInt32(recordData, offset);
        cs.setMinimized((params2 & 1) != 0);
        cs.setMaximized((params2 & 2) != 0);
        cs.setShowHorizontalScrollBar((params2 & 4) != 0);
        cs.setShowVerticalScrollBar((params2 & 8) != 0);
        cs.setShowTabs((params2 & 16) != 0);
        cs.setShowFormulaBar((params2 & 32) != 0);
        cs.setShowStatusBar((params2 & 64) != 0);
        // Bits 128 and 256 select the comment mode: 0 gives 2, 128 gives 1 and 256 gives 0. Both
        // bits set leaves the mode unchanged.
        switch (params2 & 384) {
            case 0:
                cs.setCommentDisplayMode(2);
                break;
            case 128:
                cs.setCommentDisplayMode(1);
                break;
            case 256:
                cs.setCommentDisplayMode(0);
                break;
        }
        // Bits 512 and 1024 work likewise: 0 gives 0, 512 gives 2 and 1024 gives 1. Both bits set
        // leaves the mode unchanged.
        switch (params2 & 1536) {
            case 0:
                cs.setObjectDisplayMode(0);
                break;
            case 512:
                cs.setObjectDisplayMode(2);
                break;
            case 1024:
                cs.setObjectDisplayMode(1);
                break;
        }
        cs.setIncludePrintSettings((params2 & 2048) != 0);
        cs.setIncludeHiddenRowsColumns((params2 & 4096) != 0);
        cs.setShowFilteredRowsOnly((params2 & 8192) != 0);
        cs.setTimedUpdate((params2 & 16384) != 0);
        cs.setAllSheetsVisible((params2 & 32768) != 0);
        cs.setPersonalView((params2 & 65536) != 0);
        offset += 4;
        cs.name = (BinaryRecordIO.readUnicodeString(recordData, offset));
    }

    void readSheets() throws Exception {
        // Clears the worksheet collection, adds one worksheet per 156 record in order, and stops
        // at 144. Any other type throws, unlike in the other sections.
        this.stream.skip(1);
        EvaluationWatermark.hasEvaluationMark(this.worksheets.getEvaluationState());
        workbook.getWorksheets().clear();
        int sheetIndex = 0;
        int maxTabId = 1;
        while (true) {
label0:
            {

                recordType = this.stream.readCompressedInt();
                switch (recordType) {
                    case 156:
                        // Byte 0 holds visibility and bytes 4 to 7 the tab id. Two strings follow
                        // from byte 8: the relationship id, then the sheet name.
                        recordData = this.stream.readLengthPrefixedBytes();
                        int offset = 0;
                        offset = 4;
                        int tabID = ByteConverter2.toInt32(recordData, offset);
                        offset += 4;
                        int[] _offset = new int[1];
                        _offset[0] = 8;
                        String relationshipId = BinaryRecordIO.readString(recordData, _offset);
                        offset = _offset[0];
                        String sheetName = BinaryRecordIO.readString(recordData, _offset);
                        offset = _offset[0];

                        Worksheet ws = this.workbook.getWorksheets().add(sheetName);
                        ws.loadState = new ParseState();
                        ws.setTabId(tabID);
                        // maxTabId starts at 1, so it stays 1 when all tab ids are lower.
                        if (tabID > maxTabId) {
                            maxTabId = tabID;
                        }
                        //1: hidden, 2: very hidden
                        if (recordData[0] == 1)
                            ws.setVisibility(false, false);
                        else if (recordData[0] == 2) {

                            ws.setVisibility(false, true);
                        }

                        // Each sheet gets a context keyed by its position, listed in order and
                        // indexed by sheetIndex for lookup.
                        PivotCacheContext pcc = new PivotCacheContext(this.context.loadContext, ws);
                        pcc.sheet = ws;
                        pcc.index = sheetIndex;
                        pcc.sheetId = ValueConverter.convert(tabID);
                        pcc.relationshipId = relationshipId;

                        // A sheet with no relationship id gets its load state enabled at once.
                        if (StringHelper.isNullOrEmpty(relationshipId)) {
                            ws.loadState.enabled = true;
                        }

                        ListUtil.add(context.loadContext.sheetContexts, pcc);
                        context.loadContext.sheetContextsByIndex.put(sheetIndex, pcc);

                        sheetIndex++;
                        break;
                    case 144:
                        // The highest tab id seen is stored only when the section ends normally.
                        this.worksheets.maxTabId = maxTabId;
                        this.stream.skip(1);
                        return;
                    default:
                        throw new CellsException(6, "Invalid workbook setting in the xlsb workbook.");
                }
                break label0;
            }
        }
    }
}
