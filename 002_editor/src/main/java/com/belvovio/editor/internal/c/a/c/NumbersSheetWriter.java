/*
 * Writes a workbook's worksheets into a map of message archives keyed by path, such as
 * Index/Document.iwa, Index/Metadata.iwa, Index/CalculationEngine.iwa,
 * Index/DocumentStylesheet.iwa and the per-sheet DataList and HeaderStorageBucket archives. Typed
 * messages are built through ArchiveRegistry and MessageFactory, filled with fields and child
 * messages, and appended to those archives. writeSheet handles the sheet-level parts: column
 * widths and hidden columns, shapes, conditional formatting, page setup, pictures and charts.
 * writeRows encodes each 256-row page of cells into tile records carrying style, formula, comment,
 * rule and hyperlink indexes. New objects take ids from the shared static ObjectIdCounter.objectId
 * and are mostly registered in Metadata.iwa with UUID map entries. Style and formula tables, the
 * conditional rule collection and several running counters live in fields, mostly static, so an
 * index assigned for one cell is reused by later cells with the same style or formula.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.CellArea;
import com.belvovio.editor.internal.cells.core.model.packaging.OutputEntry;
import com.belvovio.editor.internal.cells.core.model.packaging.OutputPackage;
import com.belvovio.editor.internal.cells.core.model.runtime.system.DateConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.cells.core.model.runtime.system.ValueEncoder;
import com.belvovio.editor.internal.cells.core.model.runtime.system.collections.MapIteration;
import com.belvovio.editor.internal.cells.core.model.runtime.system.collections.RuleCollection;
import com.belvovio.editor.internal.cells.core.model.runtime.system.collections.SortedIterator;
import com.belvovio.editor.internal.cells.core.model.runtime.system.drawing.BitmapImage;
import com.belvovio.editor.internal.cells.core.model.runtime.system.drawing.ImageGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.cells.core.model.runtime.system.io.ByteStream;
import com.belvovio.editor.internal.cells.core.model.shared.util.DateTimeMath;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.util.HashComputer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds the lookup tables and counters that let cells written later reuse indexes assigned
 * earlier. The static fields are shared by every instance in the JVM, while ruleCollection, the
 * rule outputs, archiveMap and componentsAdded belong to one writer.
 */
class NumbersSheetWriter {
    /**
     * Maps a style index (Integer) to a Style. addStyleEntry can file one Style under two
     * consecutive keys, base and base + 1, when it writes an extra text-style record, which is why
     * indexOfStyle picks the lowest matching key.
     */
    static HashMap styleTable;
    /**
     * Maps a formula index to its R1C1 formula text, filled by writeRows. A formula seen again
     * reuses its stored index instead of being evaluated into the archives a second time.
     */
    static HashMap formulaTable;
    /**
     * Set by addStyleEntry when it writes the extra style record. writeStyleRecords clears it
     * first and then reads it to decide whether the extra id also needs metadata and stylesheet
     * entries.
     */
    static boolean styleAdded;
    /**
     * Conditional rule entries keyed by priority, added by addConditionalRule and kept for the
     * life of this writer. writeConditionalStyles and applyConditionalStyle read it directly, and
     * writeRuleObjects and writeConditionalMetadata receive its values from
     * writeConditionalFormatting.
     */
    RuleCollection ruleCollection;
    /**
     * Outputs of applyConditionalStyle: the list index and format position of the rule matched for
     * the current cell. writeRows sets both to -1 before each call, so -1 afterwards means no
     * entry matched.
     */
    int ruleStyleId;
    int ruleFormatId;

    /**
     * The path-to-archive map given at construction. writeHyperlinkField reads Index/Metadata.iwa
     * from this field, while most other methods work on the map passed in as a parameter.
     */
    HashMap archiveMap;
    /**
     * Per-instance flag so addComponentReference adds its four fixed external references just once
     * for this writer.
     */
    boolean componentsAdded;

    /**
     * Last style index handed out. writeRows pre-increments it for a new style and then stores
     * whatever writeStyleRecords returns, so one style can advance it by two. The constructor does
     * not reset it.
     */
    static int styleCount = 0;
    /**
     * Index of the formula last stored or matched. A new formula gets one more than the current
     * value, and a repeated one sets it to the index found. Its value is encoded into every
     * written cell, though the formula flag bit and field are used only for formula cells.
     */
    static int formulaCount = 0;
    /**
     * Running comment number; writeRows increments it for each cell carrying a comment and writes
     * the new value into that cell's record.
     */
    static int commentCount = 0;
    /**
     * Running hyperlink number, incremented before writeHyperlink so the first link gets 1. The
     * same number is the link's DataList offset and the id written into the cell's link record.
     */
    static int hyperlinkCount = 0;
    /**
     * Number of tile records added by writeRows, written into field 3 of the tile archive's record
     * 1 at the end of each call. Being static, it keeps counting across sheets and pages.
     */
    static int tileCount = 0;

    /**
     * Replaces the static style and formula tables and clears styleAdded, so lookups start empty
     * for this writer. The static counters are left untouched, so indexes keep rising from values
     * reached earlier in the same JVM.
     */
    NumbersSheetWriter(HashMap archiveMap) {
        this.archiveMap = archiveMap;
        styleAdded = false;
        styleTable = new HashMap<>();
        formulaTable = new HashMap<>();
        ruleCollection = new RuleCollection<>();
        componentsAdded = false;
    }

    /**
     * Builds count back-to-back copies of a fixed 12-byte record. Count 3 yields 36 bytes with the
     * seed's first byte at offsets 0, 12 and 24, and count 0 yields an empty array.
     */
    static byte[] newRecordBlock(int count) {
        // The seed is copied verbatim; only its first byte is nonzero.
        byte[] recordSeed = {4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int seedLength = recordSeed.length;
        byte[] block = new byte[count * seedLength];
        for (int index = 0; index < count; index++) {
            System.arraycopy(recordSeed, 0, block, index * seedLength, seedLength);
        }
        return block;
    }

    // Stores cellId * 12 as a little-endian 16-bit value in the slot of the given position.
    static byte[] writeCellOffset(byte[] bytes, int cellId, int offsetPosition) {
        // Example: cellId 30 gives offset 360 (0x168), so 0x68 goes to bytes[2p] and 0x01 to
        // bytes[2p+1]. Only 16 bits are kept, so a cellId above 5461 wraps. With the 510-byte
        // arrays writeRows passes, offsetPosition must stay below 255.
        int offset = cellId * 12;
        byte low = (byte) (offset & 0xff);
        byte high = (byte) (offset >> 8 & 0xff);
        bytes[offsetPosition * 2] = low;
        bytes[offsetPosition * 2 + 1] = high;
        return bytes;
    }

    // Encodes the value as a 128-bit decimal: little-endian mantissa, biased exponent and sign in the top bytes.
    static byte[] encodeDecimal(Object objectValue) {
        // The argument must be a Double: null fails on unboxing and any other type fails on the
        // cast.
        double doubleValue = (Double) objectValue;
        byte[] bytes = new byte[16];
        // log10(e) times the natural log equals log10|v|, so this is floor(log10|v|): 1234.5 gives
        // 3 and 0.05 gives -2. Zero is handled apart because its logarithm is negative infinity.
        int exponent = doubleValue != 0.0
                ? (int) Math.floor(Math.log10(2.718281828459045) * Math.log(Math.abs(doubleValue)))
                : 0;
        // Adds the bias: 1234.5 gives 6163 and 0 gives 6160. For any finite double the floor lies
        // between -324 and 308, so the biased value stays between 5836 and 6468.
        exponent += 6160;
        // Scales |v| so the mantissa lands between 10^16 and 10^17: 1234.5 / 10^(6163 - 6176) =
        // 1234.5 * 10^13 = 12345000000000000. The cast to long drops any remaining fraction.
        long mantissa = (long) Math.abs(doubleValue / Math.pow(10.0, exponent - 6176));
        // The biased exponent is split across the top two bytes: its bits from 7 upward go into
        // byte 15, and its low seven bits, shifted left by one, into byte 14. For 6163 that is 48
        // and 38; for 6160 it is 48 and 32.
        bytes[15] |= (byte) (exponent >> 7);
        bytes[14] |= (byte) ((exponent & 0x7f) << 1);
        // Writes the mantissa little-endian from byte 0, stopping once it reaches zero or after 14
        // bytes. 12345000000000000 needs seven bytes, and zero writes none, leaving only the
        // exponent bytes set.
        for (int index = 0; mantissa >= 1L && index < 14; index++, mantissa /= 256L) {
            bytes[index] = (byte) (int) (mantissa & 0xffL);
        }
        // The sign goes into the top bit of byte 15. The exponent's high part stored there is at
        // most 50 for any double, so it never reaches that bit.
        if (doubleValue < 0.0) {
            bytes[15] |= 0x80;
        }
        return bytes;
    }

    /**
     * Writes a second style record when the style has a vertical alignment other than 512, wraps
     * text, or applies a fill with a nonzero pattern. In that case it takes a fresh object id,
     * files the same Style under styleIndex + 1 and returns that index; otherwise it returns
     * styleIndex unchanged. The new id, or 0, comes back through idArray[0].
     */
    static int addStyleEntry(IwaArchive archive, int styleIndex, int recordId, Style styleEntry, int sheetIndex, long[] idArray) {
        long styleId = 0L;
        if (styleEntry.getVerticalAlignment() != 512 || styleEntry.isTextWrapped()
                || styleEntry.isFillApplied() && styleEntry.getPattern() != 0) {
            styleAdded = true;
            // The id comes from the shared static counter, so it cannot collide with other ids
            // this class hands out from it.
            styleId = ++ObjectIdCounter.objectId;
            styleIndex++;
            // The same Style object is stored a second time under the next index; indexOfStyle
            // later resolves it to the lower of the two.
            styleTable.put(styleIndex, styleEntry);
            StyleRecords.addStyleRecord(archive, styleIndex, recordId, styleId);
        }
        idArray[0] = styleId;
        return styleIndex;
    }

    /**
     * Creates the base style record for a new cell style, plus the optional extra one from
     * addStyleEntry, in each archive whose key contains the sheet's DataList name, then registers
     * the ids in Metadata.iwa and DocumentStylesheet.iwa when those archives are present. Returns
     * the last index used: startStyle, or startStyle + 1 when an extra record was written.
     * Example: writeRows passes 5; a wrapped style returns 6, so the cell's base index is 5 and
     * its text index 6.
     */
    static int writeStyleRecords(ObjectIdCounter counter, int startStyle, int rows, Style cellStyle, HashMap archiveMap, int sheetIndex, Cell cell) {
        long extraStyleId = 0L;
        // The base id is taken even if no DataList key matches, so it is always registered below
        // when the metadata and stylesheet archives are present.
        long baseStyleId = ++ObjectIdCounter.objectId;
        // Cleared before the loop so that only an extra record written during this call leads to
        // the extra registrations below.
        styleAdded = false;
        // Every matching key gets its records. startStyle is carried through the loop, so a second
        // match would begin from the index the first one returned, and extraStyleId ends up
        // holding the id from the last matching archive.
        for (String key : (Set<String>) archiveMap.keySet()) {
            if (key.contains("Index/Tables/DataList-" + ArchiveIds.dataListNames.get(sheetIndex))) {
                StyleRecords.addStyleRecord((IwaArchive) archiveMap.get(key), startStyle, rows, baseStyleId);
                // A one-element array carries the new id back out of the static helper.
                long[] ids = {extraStyleId};
                startStyle = addStyleEntry((IwaArchive) archiveMap.get(key), startStyle, rows, cellStyle, sheetIndex, ids);
                extraStyleId = ids[0];
            }
        }
        // The key is declared but the presence check below repeats the literal; both name the same
        // archive.
        String metadataKey = "Index/Metadata.iwa";
        if (archiveMap.get("Index/Metadata.iwa") != null) {
            // Enters the base style id under the document root and adds its UUID map entry; the
            // extra id gets the same two entries only when addStyleEntry set styleAdded.
            counter.objectTable.addObjectEntry((IwaArchive) archiveMap.get(metadataKey), ObjectIdTable.documentRootId, baseStyleId, false, sheetIndex);
            UuidReference baseUuid = counter.objectTable.uuidFor(baseStyleId);
            IwaArchive.addEntry((IwaArchive) archiveMap.get(metadataKey), ".TSP.PackageMetadata", ObjectIdTable.documentRootId, baseUuid, ".TSP.ObjectUUIDMapEntry");
            if (styleAdded) {
                counter.objectTable.addObjectEntry((IwaArchive) archiveMap.get(metadataKey), ObjectIdTable.documentRootId, extraStyleId, false, sheetIndex);
                UuidReference extraUuid = counter.objectTable.uuidFor(extraStyleId);
                IwaArchive.addEntry((IwaArchive) archiveMap.get(metadataKey), ".TSP.PackageMetadata", ObjectIdTable.documentRootId, extraUuid, ".TSP.ObjectUUIDMapEntry");
            }
        }
        String stylesheetKey = "Index/DocumentStylesheet.iwa";
        if (archiveMap.get("Index/DocumentStylesheet.iwa") != null) {
            // A fresh StylesheetIds replaces any earlier one on the counter for each new style
            // written.
            counter.stylesheetIds = new StylesheetIds();
            counter.stylesheetIds.addRef((IwaArchive) archiveMap.get(stylesheetKey), baseStyleId);
            long defaultStyleId = ArchiveIds.defaultStyleId;
            // The base style is linked to ArchiveIds.defaultStyleId, while the extra style below
            // is linked to ArchiveIds.stylesheetRefId and added through addStyleRef instead of
            // addCellStyleRef.
            counter.stylesheetIds.addRefTo((IwaArchive) archiveMap.get(stylesheetKey), defaultStyleId, baseStyleId);
            counter.stylesheetIds.addCellStyleRef(baseStyleId, ObjectIdTable.documentRootId, cellStyle, ArchiveIds.defaultStyleId, cell);
            if (styleAdded) {
                counter.stylesheetIds.addRef((IwaArchive) archiveMap.get(stylesheetKey), extraStyleId);
                long stylesheetRefId = ArchiveIds.stylesheetRefId;
                counter.stylesheetIds.addRefTo((IwaArchive) archiveMap.get(stylesheetKey), stylesheetRefId, extraStyleId);
                counter.stylesheetIds.addStyleRef(extraStyleId, ObjectIdTable.documentRootId, cellStyle, ArchiveIds.defaultStyleId);
            }
            // The stylesheet archive is finished only inside this branch, that is, only when it
            // exists.
            IwaArchive.finish((IwaArchive) archiveMap.get(stylesheetKey));
        }
        return startStyle;
    }

    /**
     * Scans every value in the map with isSameStyle and stops at the first match; an empty map
     * returns false. writeRows runs this for each written cell, so its cost grows with the number
     * of distinct styles.
     */
    boolean containsStyle(HashMap styleMap, Style styleEntry) {
        SortedIterator iterator = MapIteration.iterate(styleMap);
        while (iterator.hasNext()) {
            if (((Style) iterator.next()).isSameStyle(styleEntry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the lowest key whose Style matches, or -1. The lowest is wanted because
     * addStyleEntry can file one Style under base and base + 1; the smaller gives the base index,
     * and writeRows derives base + 1 from it when needed. Keys must be Integers or the cast fails.
     */
    int indexOfStyle(HashMap styleMap, Style styleEntry) {
        int lowestKey = Integer.MAX_VALUE;
        // Used as a boolean; it stays 0 when nothing matched, including on an empty map.
        int found = 0;
        Iterator iterator = styleMap.keySet().iterator();
        while (iterator.hasNext()) {
            int key = (Integer) iterator.next();
            if (((Style) styleMap.get(key)).isSameStyle(styleEntry)) {
                int candidate = key;
                // Keeps the smaller key because HashMap key order is not sorted; with matches at 7
                // and 6 the result is 6 whichever comes first.
                if (candidate < lowestKey) {
                    lowestKey = candidate;
                    found = 1;
                }
            }
        }
        if (found != 0) {
            return lowestKey;
        }
        return -1;
    }

    /**
     * Same scan as containsStyle but compares formula text with StringUtil.sameText; an empty map
     * returns false.
     */
    boolean containsFormula(HashMap formulaMap, String formula) {
        SortedIterator iterator = MapIteration.iterate(formulaMap);
        while (iterator.hasNext()) {
            if (StringUtil.sameText((String) iterator.next(), formula)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the key of the first value, in the order MapIteration yields them, whose text
     * matches the formula, or -1. iterator.key() gives the key belonging to the value just
     * returned by next().
     */
    int indexOfFormula(HashMap formulaMap, String formula) {
        SortedIterator iterator = MapIteration.iterate(formulaMap);
        int notFound = -1;
        while (iterator.hasNext()) {
            if (StringUtil.sameText((String) iterator.next(), formula)) {
                return (Integer) iterator.key();
            }
        }
        return notFound;
    }

    /**
     * Appends one header record (index, size as float, hidden state and cell count) to the first
     * archive whose key contains the HeaderStorageBucket path for bucketId, then finishes that
     * archive and stops. If no key matches, nothing is written. writeSheet uses it for column
     * widths and writeRows for row heights, both passing 0 for hidden state and cell count.
     */
    static void updateHeaderBucket(HashMap archives, long bucketId, int headerIndex, double size, int hiddenState, int cellCount) {
        for (String key : (Set<String>) archives.keySet()) {
            // Matches by substring, and the break below stops at the first matching key in map
            // iteration order.
            if (!key.contains("Index/Tables/HeaderStorageBucket-" + Long.toString(bucketId))) {
                continue;
            }
            // The header message type is looked up by its registered name; a null lookup would
            // fail when the fields are created from its field map.
            IwaMessage header = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.HeaderStorageBucket.Header"));
            IwaField indexField = ArchiveRegistry.newField((FieldDescriptor) header.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(headerIndex));
            header.fields.add(indexField);
            // The double size is narrowed to float, so precision beyond float is rounded away.
            IwaField sizeField = ArchiveRegistry.newField((FieldDescriptor) header.type.fieldMap.get(2), new FieldTag(2, 5), Float.valueOf((float) size));
            header.fields.add(sizeField);
            IwaField hiddenStateField = ArchiveRegistry.newField((FieldDescriptor) header.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(hiddenState));
            header.fields.add(hiddenStateField);
            IwaField cellCountField = ArchiveRegistry.newField((FieldDescriptor) header.type.fieldMap.get(4), new FieldTag(4, 0), Long.valueOf(cellCount));
            header.fields.add(cellCountField);
            header.header.flags = 2;
            header.header.type = 2;
            // The length is computed after all four fields are added and the header is set, so it
            // covers the whole message.
            header.length = header.encodedLength();
            IwaArchive.addRecord((IwaArchive) archives.get(key), ".TST.HeaderStorageBucket", ".TST.HeaderStorageBucket", header, -1);
            IwaArchive.finish((IwaArchive) archives.get(key));
            break;
        }
    }

    /**
     * Adds a new area entry to the sheet's info message in the calculation-engine archive,
     * reserves ids through ArchiveIds.allocateIds using four values the fresh entry carries, and
     * appends a table-info message built for the area. A table-body message follows only when
     * ArchiveIds.pendingLinkId becomes nonzero between the reset below and the check.
     * writeConditionalFormatting calls this once per conditional-format collection with that
     * collection's first range.
     */
    void writeSheetArea(IwaArchive archive, Worksheet worksheet, CellArea cellArea) {
        // The sheet's info message is found by the id ArchiveIds.sheetInfoIds holds for the
        // worksheet index.
        IwaMessage sheetInfoMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", ArchiveIds.sheetInfoIds.get(worksheet.getIndex())).getRoot().message;
        IwaMessage areaEntry = MessageFactory.create(39);
        sheetInfoMessage.children.add(areaEntry);
        // The new entry's first four fields must hold Long values; they come from
        // MessageFactory.create(39) and are passed on unchanged.
        long idValue1 = (Long) ((IwaField) areaEntry.fields.get(0)).value;
        long idValue2 = (Long) ((IwaField) areaEntry.fields.get(1)).value;
        long idValue3 = (Long) ((IwaField) areaEntry.fields.get(2)).value;
        long idValue4 = (Long) ((IwaField) areaEntry.fields.get(3)).value;
        ArchiveIds archiveIds = new ArchiveIds();
        long listId = archiveIds.allocateIds(archive, idValue1, idValue2, idValue3, idValue4);
        // A fresh object id is referenced from the archive and tagged 4008 before the table info
        // is appended.
        long recordId = ++ObjectIdCounter.objectId;
        archiveIds.addMessage(archive, MessageFactory.reference(recordId, 6));
        // Cleared before buildTableInfo so that a value left by an earlier call cannot trigger a
        // table body in this one.
        ArchiveIds.pendingLinkId = 0L;
        MessageFactory.tag(archive, recordId, 4008, "3,2,10");
        // MessageFactory.nextId() supplies a fresh identifier for the table, and the sheet name
        // comes from ArchiveIds.sheetNames by worksheet index.
        IwaMessage tableInfo = archiveIds.buildTableInfo(archive, listId, MessageFactory.nextId(), 3L, (String) ArchiveIds.sheetNames.get(worksheet.getIndex()), 2, cellArea);
        IwaArchive.append(archive, new IwaArchive(tableInfo));
        if (ArchiveIds.pendingLinkId != 0L) {
            IwaMessage tableBody = archiveIds.buildTableBody(archive, ArchiveIds.pendingLinkId, listId, (String) ArchiveIds.sheetNames.get(worksheet.getIndex()), cellArea);
            IwaArchive.append(archive, new IwaArchive(tableBody));
        }
        // The archive is finished once, after the optional body.
        IwaArchive.finish(archive);
    }

    /**
     * Renders a condition's formula through a FormulaStringWriter built over the given message.
     * Types 1, 512 and 1024 read the formula data, 32 to 256 the criteria data, and other types
     * leave it null. A formula that parses with no value and kind 1 or 2 is resolved through the
     * referenced cell: kind 1 needs a text cell whose text is parsed and written, kind 2 returns
     * null. Otherwise the whole formula is written and returned through DateConverter.toText.
     * Absent or non-text cells give an empty string and empty output gives null. Both callers in
     * this class discard the returned text.
     */
    String readConditionFormula(IwaMessage message, Worksheet worksheet, FormatCondition formatCondition, boolean absolute, boolean prePivot) {
        // The last constructor argument is true when the workbook does not use R1C1 references.
        FormulaStringWriter stringWriter = new FormulaStringWriter(message, worksheet.getWorkbook(), worksheet, 0, false, 255, !worksheet.getWorkbook().isReferenceStyleR1C1());
        // The writer gets back-references to this writer and the condition, plus the two flags,
        // before parsing; prePivot is stored in its relative field.
        stringWriter.writer = this;
        stringWriter.condition = formatCondition;
        stringWriter.absolute = absolute;
        stringWriter.relative = prePivot;
        byte[] formulaData = null;
        // Picks the byte source by condition type; a type with no case leaves formulaData null and
        // it is passed to parse as is.
        switch (formatCondition.getType()) {
            case 1:
                formulaData = formatCondition.getFormulaData();
                break;
            case 32:
            case 64:
            case 128:
            case 256:
                formulaData = formatCondition.getCriteriaData();
                break;
            case 512:
            case 1024:
                formulaData = formatCondition.getFormulaData();
                break;
            default:
                break;
        }
        FormulaParser parser = stringWriter.parse(formulaData, 0, -1);
        byte kind = parser.kind();
        // Handles formulas that carry no value and whose kind is 1 or 2; skip(1) advances the
        // parser by one before the row and column are read.
        if (!parser.hasValue() && (kind == 1 || kind == 2)) {
            parser.skip(1);
            int row = parser.row();
            int column = parser.column();
            CellReference reference = FormulaSupport.getFormulaCell(stringWriter.sheet.getCells(), row, column);
            // A reference to a cell that does not exist yields an empty string rather than null.
            if (reference == null) {
                return "";
            }
            if (kind == 1) {
                // Kind 1 needs a text cell with non-null text; anything else gives an empty
                // string.
                if (!reference.isText()) {
                    return "";
                }
                TextCell textCell = (TextCell) reference;
                if (textCell.text() == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder(textCell.text().length);
                stringWriter.parse(textCell.text(), 0, -1);
                // An absolute reference writes using the referenced cell's own row and column; a
                // relative one switches relative mode on around the write and off again, so the
                // writer is left as it was.
                if (reference.isAbsolute()) {
                    stringWriter.row = reference.row;
                    stringWriter.column = reference.column;
                    stringWriter.write(builder);
                } else {
                    stringWriter.setRelative(true);
                    stringWriter.write(builder);
                    stringWriter.setRelative(false);
                }
                // Empty output gives null here, unlike the empty string returned for unusable
                // cells above.
                if (builder.length() == 0) {
                    return null;
                }
                // Drops the first character: substring(1, 1 + (n - 1)) is substring(1, n), so a
                // 4-character result keeps characters 1 to 3.
                return builder.substring(1, 1 + (builder.length() - 1));
            }
            // Kind 2 references, and kind 1 reaching here, return null without writing anything.
            return null;
        }
        // Sized from formulaData, so this path needs it non-null.
        StringBuilder builder = new StringBuilder(formulaData.length);
        stringWriter.write(builder);
        if (builder.length() == 0) {
            return null;
        }
        // The written formula is passed through DateConverter.toText rather than returned as
        // builder.toString().
        return DateConverter.toText(builder);
    }

    /**
     * Records one condition as a ConditionalRuleEntry with two fresh object ids: writeRuleObjects
     * writes the cell style under firstRef and the paragraph style under secondRef, and
     * writeConditionalMetadata registers both. styleId carries the list index and formatId the
     * condition's position after sorting. The condition's style is kept only if it sets bold,
     * italic, strikeout, underline 1, or a font or background colour that differs from the
     * workbook default; otherwise entry.style keeps the value ConditionalRuleEntry starts with.
     */
    void addConditionalRule(Worksheet worksheet, FormatCondition formatCondition, long dataListId, int styleId, int formatIndex, CellArea cellArea) {
        Style defaultStyle = worksheet.getWorkbook().getDefaultStyle();
        ConditionalRuleEntry entry = new ConditionalRuleEntry();
        entry.sheet = worksheet;
        entry.dataListId = dataListId;
        entry.styleId = styleId;
        entry.formatId = formatIndex;
        // Both ids come from the shared counter, so they are consecutive unless another caller
        // takes ids in between.
        entry.firstRef = ++ObjectIdCounter.objectId;
        entry.secondRef = ++ObjectIdCounter.objectId;
        entry.priority = formatCondition.getPriority();
        entry.area = cellArea;
        entry.condition = formatCondition;
        if (formatCondition.getStyle().getFont().isBold() || formatCondition.getStyle().getFont().isItalic()
                || formatCondition.getStyle().getFont().isStrikeout()
                || formatCondition.getStyle().getFont().getUnderline() == 1
                || formatCondition.getStyle().getFont().getColor() != defaultStyle.getFont().getColor()
                || formatCondition.getStyle().getBackgroundColor() != defaultStyle.getBackgroundColor()) {
            entry.style = formatCondition.getStyle();
        }
        // The key is the priority, not the list index, so entries from different
        // conditional-format collections share one key space.
        ruleCollection.put(Integer.valueOf(entry.priority), entry);
    }

    /**
     * Negative when first has the lower priority number, so the bubble sort in
     * writeConditionalStyles orders conditions from the lowest priority number up.
     */
    private static int compareByPriority(FormatCondition first, FormatCondition second) {
        return first.getPriority() - second.getPriority();
    }

    /**
     * Returns the code written into both predicate messages. Type 1 returns a code chosen from the
     * operator (operator 2 gives 7, operator 7 gives 32; operator 6 and unlisted operators throw),
     * types 32 to 1024 map to fixed codes (64 gives 4, 1024 gives 35), and any other type gives 0.
     */
    int mapConditionType(FormatCondition formatCondition) {
        int conditionType = 0;
        switch (formatCondition.getType()) {
            // Type 1 returns straight from the inner switch, so conditionType is never used for
            // it.
            case 1: {
                int operatorType;
                switch (formatCondition.getOperator()) {
                    case 0:
                        operatorType = 13;
                        break;
                    case 1:
                        operatorType = 5;
                        break;
                    case 2:
                        operatorType = 7;
                        break;
                    case 3:
                        operatorType = 8;
                        break;
                    case 4:
                        operatorType = 9;
                        break;
                    case 5:
                        operatorType = 10;
                        break;
                    case 7:
                        operatorType = 32;
                        break;
                    case 8:
                        operatorType = 6;
                        break;
                    default:
                        throw new CellsException(1, "UnSupported Conditional formatting OperatorType.");
                }
                return operatorType;
            }
            case 32:
                conditionType = 3;
                break;
            case 64:
                conditionType = 4;
                break;
            case 128:
                conditionType = 1;
                break;
            case 256:
                conditionType = 2;
                break;
            case 512:
                conditionType = 34;
                break;
            case 1024:
                conditionType = 35;
                break;
            default:
                break;
        }
        return conditionType;
    }

    /**
     * Writes one conditional-format collection into the sheet's DataList archive: a list entry at
     * listIndex, then a ConditionalStyleSetArchive holding one pre-pivot rule and one regular rule
     * per condition, both in priority order. Before building those messages it calls
     * addConditionalRule for every condition, so each rule can attach the firstRef and secondRef
     * of matching entries. Entries from earlier collections stay in ruleCollection and are scanned
     * as well, but they are attached only when their condition equals the current one.
     */
    void writeConditionalStyles(IwaArchive dataListArchive, int listIndex, Worksheet worksheet, FormatConditionCollection formatConditions, CellArea cellArea) {
        // Copies the conditions into an array so they can be reordered without changing the
        // collection.
        FormatCondition[] sortedConditions = new FormatCondition[formatConditions.getCount()];
        for (int index = 0; index < formatConditions.getCount(); index++) {
            sortedConditions[index] = formatConditions.get(index);
        }
        // Bubble sort by ascending priority: each pass moves the largest remaining priority to the
        // end, and equal priorities keep collection order because only a strictly positive
        // comparison swaps. Priorities 3, 1, 2 become 1, 2, 3 after the first pass. An empty
        // collection skips the loop, since length - 1 is -1.
        for (int pass = 0; pass < sortedConditions.length - 1; pass++) {
            for (int j = 0; j < sortedConditions.length - 1 - pass; j++) {
                if (compareByPriority(sortedConditions[j], sortedConditions[j + 1]) > 0) {
                    FormatCondition temp = sortedConditions[j];
                    sortedConditions[j] = sortedConditions[j + 1];
                    sortedConditions[j + 1] = temp;
                }
            }
        }
        // The new data-list id is tagged 6010 right after its list entry is added at position
        // listIndex.
        long dataListId = ++ObjectIdCounter.objectId;
        IwaArchive.addRecord(dataListArchive, ".TST.TableDataList", ".TST.TableDataList", MessageFactory.listEntry("TST.TableDataList.ListEntry", listIndex, dataListId, 4), -1);
        MessageFactory.tag(dataListArchive, dataListId, 6010, "1,0,5");
        IwaMessage styleSet = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.ConditionalStyleSetArchive"), true);
        // Field 1 holds the condition count, read again from the collection; it equals the array
        // length.
        IwaField countField = ArchiveRegistry.newField((FieldDescriptor) styleSet.type.fieldMap.get(1), new FieldTag(1, 5), Long.valueOf(formatConditions.getCount()));
        styleSet.fields.add(countField);
        // Entries must exist before the rule loops below look them up in ruleCollection; the loop
        // index becomes each entry's formatId.
        for (int index = 0; index < sortedConditions.length; index++) {
            addConditionalRule(worksheet, sortedConditions[index], dataListId, listIndex, index, cellArea);
        }
        for (int index = 0; index < sortedConditions.length; index++) {
            FormatCondition condition = sortedConditions[index];
            // Pre-pivot rule: a FormulaPredicatePrePivotArchive with the mapped condition code in
            // field 2, zeros in fields 3, 4 and 7, and -1 in fields 5 and 6.
            IwaMessage prePivotRule = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.ConditionalStyleSetArchive.ConditionalStyleRulePrePivot"));
            IwaMessage predicate = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.FormulaPredicatePrePivotArchive"));
            int conditionType = mapConditionType(condition);
            IwaField field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(2), new FieldTag(2, 0), Integer.valueOf(conditionType));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(3), new FieldTag(3, 0), Integer.valueOf(0));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(4), new FieldTag(4, 0), Integer.valueOf(0));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(5), new FieldTag(5, 0), Integer.valueOf(-1));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(6), new FieldTag(6, 0), Integer.valueOf(-1));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(7), new FieldTag(7, 0), Integer.valueOf(0));
            predicate.fields.add(field);
            // The formula is rendered against the predicate with prePivot true; the returned text
            // is not used.
            readConditionFormula(predicate, worksheet, condition, false, true);
            // Header type and length are set after every field is added, since encodedLength
            // measures the message as it stands when called.
            predicate.header.type = 1;
            predicate.length = predicate.encodedLength();
            prePivotRule.children.add(predicate);
            // Attaches both object ids of every entry built for this same condition; they point at
            // the cell style and paragraph style that writeRuleObjects writes later.
            for (ConditionalRuleEntry entry : (Iterable<ConditionalRuleEntry>) ruleCollection.values()) {
                if (condition.equals(entry.condition)) {
                    prePivotRule.children.add(MessageFactory.reference(entry.firstRef, 2));
                    prePivotRule.children.add(MessageFactory.reference(entry.secondRef, 3));
                }
            }
            // The finished pre-pivot rule gets header type 2 and goes straight into the style set,
            // ahead of the rules container.
            prePivotRule.header.type = 2;
            prePivotRule.length = prePivotRule.encodedLength();
            styleSet.children.add(prePivotRule);
        }
        // Second list: one ConditionalStyleRule per condition, each with a FormulaPredicateArchive
        // whose argument carries a relative cell reference to the sheet.
        IwaMessage rules = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.ConditionalStyleSetArchive.ConditionalStyleRules"));
        for (int index = 0; index < sortedConditions.length; index++) {
            IwaMessage rule = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.ConditionalStyleSetArchive.ConditionalStyleRule"));
            FormatCondition condition = sortedConditions[index];
            IwaMessage predicate = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.FormulaPredicateArchive"));
            int conditionType = mapConditionType(condition);
            // The mapped code goes into field 1 here, whereas the pre-pivot predicate stores it in
            // field 2.
            IwaField field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(1), new FieldTag(1, 0), Integer.valueOf(conditionType));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(2), new FieldTag(2, 0), Integer.valueOf(0));
            predicate.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(3), new FieldTag(3, 0), Integer.valueOf(0));
            predicate.fields.add(field);
            // Field 8 of this predicate is set true; the pre-pivot predicate has no field 8.
            field = ArchiveRegistry.newField((FieldDescriptor) predicate.type.fieldMap.get(8), new FieldTag(8, 0), Boolean.valueOf(true));
            predicate.fields.add(field);
            IwaMessage argument = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.FormulaPredArgArchive"));
            // The argument's field 1 is 4 and fields 8 and 9 are false; the cell reference below
            // becomes its only child.
            field = ArchiveRegistry.newField((FieldDescriptor) argument.type.fieldMap.get(1), new FieldTag(1, 0), Integer.valueOf(4));
            argument.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) argument.type.fieldMap.get(8), new FieldTag(8, 0), Boolean.valueOf(false));
            argument.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) argument.type.fieldMap.get(9), new FieldTag(9, 0), Boolean.valueOf(false));
            argument.fields.add(field);
            // The relative reference has zero offsets in fields 1 and 2 and false in fields 4 to
            // 7.
            IwaMessage cellRef = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCE.RelativeCellRefArchive"));
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(1), new FieldTag(1, 0), Integer.valueOf(0));
            cellRef.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(2), new FieldTag(2, 0), Integer.valueOf(0));
            cellRef.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(4), new FieldTag(4, 0), Boolean.valueOf(false));
            cellRef.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(5), new FieldTag(5, 0), Boolean.valueOf(false));
            cellRef.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(false));
            cellRef.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) cellRef.type.fieldMap.get(7), new FieldTag(7, 0), Boolean.valueOf(false));
            cellRef.fields.add(field);
            // The sheet name stored for this collection's worksheet is parsed into a high and low
            // pair and added as child 3 of the cell reference.
            SheetIdEncoder encoder = SheetIdEncoder.parse((String) ArchiveIds.sheetNames.get(formatConditions.worksheet.getIndex()));
            cellRef.children.add(MessageFactory.pair(encoder.high, encoder.low, 3));
            cellRef.header.type = 4;
            cellRef.length = cellRef.encodedLength();
            argument.children.add(cellRef);
            argument.header.type = 4;
            argument.length = argument.encodedLength();
            predicate.children.add(argument);
            // Rendered again with prePivot false; the returned text is not used here either.
            readConditionFormula(predicate, worksheet, condition, false, false);
            predicate.header.type = 1;
            predicate.length = predicate.encodedLength();
            rule.children.add(predicate);
            // Same lookup as for the pre-pivot rules, so each condition's two regular-rule
            // references match its pre-pivot references.
            for (ConditionalRuleEntry entry : (Iterable<ConditionalRuleEntry>) ruleCollection.values()) {
                if (condition.equals(entry.condition)) {
                    rule.children.add(MessageFactory.reference(entry.firstRef, 2));
                    rule.children.add(MessageFactory.reference(entry.secondRef, 3));
                }
            }
            rule.header.type = 1;
            rule.length = rule.encodedLength();
            rules.children.add(rule);
        }
        // The rules container gets header type 3 and is added after the pre-pivot rules, so the
        // set holds the count, the pre-pivot rules, then the container.
        rules.header.type = 3;
        rules.length = rules.encodedLength();
        styleSet.children.add(rules);
        // Appended as its own record in the DataList archive, after which the archive is finished.
        IwaArchive.append(dataListArchive, new IwaArchive(styleSet));
        IwaArchive.finish(dataListArchive);
    }

    /**
     * Registers the rule objects in Index/Metadata.iwa under component 61, the id writeCharts and
     * writeConditionalFormatting pass when they add ObjectContainer.iwa. That component info is
     * added only when record 1's message has no ComponentInfo child whose first field is 61. Then
     * every entry gets UUID map entries for firstRef and secondRef, and afterwards a reference
     * from the sheet to each of the two ids. Metadata.iwa must be present in the map.
     */
    void writeConditionalMetadata(HashMap archiveMap, ObjectIdCounter counter, Worksheet worksheet, Collection rules) {
        IwaArchive metaArchive = (IwaArchive) archiveMap.get("Index/Metadata.iwa");
        IwaMessage rootPackageMessage = (IwaMessage) ((IwaArchive) metaArchive.records.get(1)).message;
        boolean isObjectRefExists = false;
        // Scans the package message's children for a ComponentInfo whose first field equals 61;
        // that field must hold a Long.
        for (IwaMessage component : (ArrayList<IwaMessage>) ((IwaMessage) ((IwaArchive) metaArchive.records.get(1)).message).children) {
            if (".TSP.ComponentInfo".equals(component.type.typeName)
                    && ((Long) ((IwaField) component.fields.get(0)).value).longValue() == 61L) {
                isObjectRefExists = true;
                break;
            }
        }
        if (!isObjectRefExists) {
            // Adds the component info for id 61, named ObjectContainer, when no such entry was
            // found.
            counter.objectTable.addComponent(metaArchive, 61L, "ObjectContainer", null);
        }
        // UUID entries for all entries come before any reference entries, because the two loops
        // run one after the other.
        for (ConditionalRuleEntry entry : (Collection<ConditionalRuleEntry>) rules) {
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 61L, counter.objectTable.uuidFor(entry.firstRef), ".TSP.ObjectUUIDMapEntry");
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 61L, counter.objectTable.uuidFor(entry.secondRef), ".TSP.ObjectUUIDMapEntry");
        }
        for (ConditionalRuleEntry entry : (Collection<ConditionalRuleEntry>) rules) {
            // The sheet id comes from ArchiveIds.sheetIds, the same id writeConditionalFormatting
            // uses in the DataList archive name.
            long sheetId = ArchiveIds.sheetIds.get(worksheet.getIndex());
            counter.objectTable.addReference(metaArchive, sheetId, 61L, entry.firstRef, false);
            counter.objectTable.addReference(metaArchive, sheetId, 61L, entry.secondRef, false);
        }
        IwaArchive.finish(metaArchive);
    }

    /**
     * Writes the styles behind each conditional rule into Index/ObjectContainer.iwa: a paragraph
     * style tagged 2022 under secondRef and a cell style tagged 6004 under firstRef, both also
     * referenced from the container's root message. Font flags, colours and background are read
     * from entry.style, so each entry passed needs a non-null style.
     */
    void writeRuleObjects(HashMap archiveMap, Worksheet worksheet, Collection rules) {
        IwaArchive containerArchive = (IwaArchive) archiveMap.get("Index/ObjectContainer.iwa");
        IwaMessage containerMessage = (IwaMessage) ((IwaArchive) containerArchive.records.get(1)).message;
        for (ConditionalRuleEntry entry : (Collection<ConditionalRuleEntry>) rules) {
            // Both ids are added with reference kind 2 to the message in record 1, firstRef before
            // secondRef.
            containerMessage.children.add(MessageFactory.reference(entry.firstRef, 2));
            containerMessage.children.add(MessageFactory.reference(entry.secondRef, 2));
            // The tag goes in before the paragraph style it labels is appended; firstRef and the
            // cell style below follow the same order.
            MessageFactory.tag(containerArchive, entry.secondRef, 2022, "1,0,5");
            IwaMessage paragraphStyle = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParagraphStyleArchive"), true);
            // Plain-font branch: no bold, italic, strikeout or underline, so only the font colour
            // and a fill of the font colour are written. The else branch writes a field for each
            // attribute that is set, then the same colour and fill.
            if (!entry.style.getFont().isBold() && !entry.style.getFont().isItalic() && !entry.style.getFont().isStrikeout()
                    && entry.style.getFont().getUnderline() == 0) {
                // Field 10 is set to 1 in both branches.
                IwaField overrideField = ArchiveRegistry.newField((FieldDescriptor) paragraphStyle.type.fieldMap.get(10), new FieldTag(10, 0), Long.valueOf(1L));
                paragraphStyle.fields.add(overrideField);
                IwaMessage styleArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSS.StyleArchive"));
                // Both branches name the style with the literal text StyleName.
                IwaField nameField = ArchiveRegistry.newField((FieldDescriptor) styleArchive.type.fieldMap.get(1), new FieldTag(1, 0), "StyleName");
                styleArchive.fields.add(nameField);
                styleArchive.header.type = 1;
                styleArchive.length = styleArchive.encodedLength();
                paragraphStyle.children.add(styleArchive);
                IwaMessage characterProperties = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.CharacterStylePropertiesArchive"));
                // The font colour goes in as colour child 7 of the character properties and again
                // as colour child 1 of a fill with header type 46.
                characterProperties.children.add(MessageFactory.color(1, entry.style.getFont().getColor(), 7));
                IwaMessage fill = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.FillArchive"));
                fill.children.add(MessageFactory.color(1, entry.style.getFont().getColor(), 1));
                fill.header.type = 46;
                fill.length = fill.encodedLength();
                characterProperties.children.add(fill);
                characterProperties.header.type = 11;
                characterProperties.length = characterProperties.encodedLength();
                // An empty paragraph properties message with header type 12 follows the character
                // properties in both branches.
                IwaMessage paragraphProperties = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParagraphStylePropertiesArchive"));
                paragraphProperties.header.type = 12;
                paragraphProperties.length = paragraphProperties.encodedLength();
                paragraphStyle.children.add(characterProperties);
                paragraphStyle.children.add(paragraphProperties);
            } else {
                IwaField overrideField = ArchiveRegistry.newField((FieldDescriptor) paragraphStyle.type.fieldMap.get(10), new FieldTag(10, 0), Long.valueOf(1L));
                paragraphStyle.fields.add(overrideField);
                IwaMessage styleArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSS.StyleArchive"));
                IwaField nameField = ArchiveRegistry.newField((FieldDescriptor) styleArchive.type.fieldMap.get(1), new FieldTag(1, 0), "StyleName");
                styleArchive.fields.add(nameField);
                styleArchive.header.type = 1;
                styleArchive.length = styleArchive.encodedLength();
                paragraphStyle.children.add(styleArchive);
                IwaMessage characterProperties = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.CharacterStylePropertiesArchive"));
                // Bold and italic are written as true flags in fields 1 and 2 only when set.
                if (entry.style.getFont().isBold()) {
                    IwaField boldField = ArchiveRegistry.newField((FieldDescriptor) characterProperties.type.fieldMap.get(1), new FieldTag(1, 0), Boolean.valueOf(true));
                    characterProperties.fields.add(boldField);
                }
                if (entry.style.getFont().isItalic()) {
                    IwaField italicField = ArchiveRegistry.newField((FieldDescriptor) characterProperties.type.fieldMap.get(2), new FieldTag(2, 0), Boolean.valueOf(true));
                    characterProperties.fields.add(italicField);
                }
                if (entry.style.getFont().getUnderline() != 0) {
                    // Underline and strikeout are written as 1 whatever the underline kind;
                    // underline also adds the font colour as colour child 29.
                    IwaField underlineField = ArchiveRegistry.newField((FieldDescriptor) characterProperties.type.fieldMap.get(11), new FieldTag(11, 2), Integer.valueOf(1));
                    characterProperties.fields.add(underlineField);
                    characterProperties.children.add(MessageFactory.color(1, entry.style.getFont().getColor(), 29));
                }
                if (entry.style.getFont().isStrikeout()) {
                    IwaField strikeoutField = ArchiveRegistry.newField((FieldDescriptor) characterProperties.type.fieldMap.get(12), new FieldTag(12, 2), Integer.valueOf(1));
                    characterProperties.fields.add(strikeoutField);
                }
                // After the optional attributes, the else branch ends with the same colour child 7
                // and font-colour fill as the plain branch.
                characterProperties.children.add(MessageFactory.color(1, entry.style.getFont().getColor(), 7));
                IwaMessage fill = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.FillArchive"));
                fill.children.add(MessageFactory.color(1, entry.style.getFont().getColor(), 1));
                fill.header.type = 46;
                fill.length = fill.encodedLength();
                characterProperties.children.add(fill);
                characterProperties.header.type = 11;
                characterProperties.length = characterProperties.encodedLength();
                IwaMessage paragraphProperties = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParagraphStylePropertiesArchive"));
                paragraphProperties.header.type = 12;
                paragraphProperties.length = paragraphProperties.encodedLength();
                paragraphStyle.children.add(characterProperties);
                paragraphStyle.children.add(paragraphProperties);
            }
            // The paragraph style goes in as its own record, then firstRef is tagged for the cell
            // style that follows.
            IwaArchive.append(containerArchive, new IwaArchive(paragraphStyle));
            MessageFactory.tag(containerArchive, entry.firstRef, 6004, "1,0,5");
            IwaMessage cellStyle = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.CellStyleArchive"), true);
            // A background colour that differs from the workbook default gives a cell style with
            // field 10 set to 1 and a fill of that colour; otherwise the cell style carries only
            // an empty StyleArchive.
            if (entry.style.getBackgroundColor() != worksheet.getWorkbook().getDefaultStyle().getBackgroundColor()) {
                IwaField overrideField = ArchiveRegistry.newField((FieldDescriptor) cellStyle.type.fieldMap.get(10), new FieldTag(10, 0), Long.valueOf(1L));
                cellStyle.fields.add(overrideField);
                IwaMessage styleArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSS.StyleArchive"));
                styleArchive.header.type = 1;
                styleArchive.length = styleArchive.encodedLength();
                cellStyle.children.add(styleArchive);
                IwaMessage cellProperties = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.CellStylePropertiesArchive"));
                IwaMessage fill = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.FillArchive"));
                // The fill here has header type 1, unlike the header type 46 used for the font
                // fill.
                fill.children.add(MessageFactory.color(1, entry.style.getBackgroundColor(), 1));
                fill.header.type = 1;
                fill.length = fill.encodedLength();
                cellProperties.children.add(fill);
                cellProperties.header.type = 11;
                cellProperties.length = cellProperties.encodedLength();
                cellStyle.children.add(cellProperties);
            } else {
                IwaMessage styleArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSS.StyleArchive"));
                styleArchive.header.type = 1;
                styleArchive.length = styleArchive.encodedLength();
                cellStyle.children.add(styleArchive);
            }
            IwaArchive.append(containerArchive, new IwaArchive(cellStyle));
        }
        // The container archive is finished once, after every entry's styles are appended.
        IwaArchive.finish(containerArchive);
    }

    /**
     * Overwrites field 1 of record 1's message with count as an unsigned 32-bit value; a negative
     * count such as -1 would become 4294967295. writeConditionalFormatting passes the rule count
     * plus one and writeHyperlinkField the link offset plus one. That field must already be an
     * UnsignedField.
     */
    private void setColumnCount(IwaArchive archive, int count) {
        ((UnsignedField) ((IwaArchive) archive.records.get(1)).message.fields.get(1)).value = count & 0xffffffffL;
    }

    /**
     * Sets the document's paper name and size from a paper code. Codes 5, 8, 11, 13, 20, 27, 28,
     * 37 and 75 have their own name and size, and other codes except 9 keep the name iso-a4 with
     * size 595 by 842. Code 9 returns without touching the archive, keeping whatever it already
     * holds.
     */
    private void setPageSize(IwaArchive archive, int paperSize) {
        String paperName = "iso-a4";
        PageSize pageSize;
        switch (paperSize) {
            case 5:
                paperName = "na-legal";
                pageSize = new PageSize(612.0, 1008.0);
                break;
            case 8:
                paperName = "iso-a3";
                pageSize = new PageSize(842.0, 1191.0);
                break;
            case 11:
                paperName = "iso-a5";
                pageSize = new PageSize(420.0, 595.0);
                break;
            case 13:
                paperName = "iso-b5";
                pageSize = new PageSize(516.0, 729.0);
                break;
            case 20:
                paperName = "na-number-10";
                pageSize = new PageSize(298.0, 685.0);
                break;
            case 27:
                paperName = "iso-dl";
                pageSize = new PageSize(312.0, 624.0);
                break;
            case 28:
                paperName = "iso-c5";
                pageSize = new PageSize(459.0, 649.0);
                break;
            case 37:
                paperName = "na-monarch";
                pageSize = new PageSize(278.0, 539.0);
                break;
            case 75:
                paperName = "na-letter";
                pageSize = new PageSize(612.0, 792.0);
                break;
            default:
                // Unlisted codes fall through to this size while paperName keeps its initial
                // value.
                pageSize = new PageSize(595.0, 842.0);
                break;
        }
        if (paperSize != 9) {
            // The name goes into field 0 of the ArchiveInfo message with id 1; updatePageSetup
            // calls this only for the worksheet with index 0.
            IwaMessage documentMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", 1L).getRoot().message;
            ((IwaField) documentMessage.fields.get(0)).value = paperName;
            for (IwaMessage child : (ArrayList<IwaMessage>) documentMessage.children) {
                // Width and height are narrowed to float and written into the first two fields of
                // the first .TSP.Size child; the return stops after that child.
                if (".TSP.Size".equals(child.type.typeName)) {
                    ((IwaField) child.fields.get(0)).value = (float) pageSize.width;
                    ((IwaField) child.fields.get(1)).value = (float) pageSize.height;
                    return;
                }
            }
        }
    }

    /**
     * Copies header and footer text into the sheet's header and footer messages, but only when the
     * page setup uses neither a different first page nor different odd and even pages; otherwise
     * nothing is written. Sections 0 to 2 are read for each, and null text or text starting with &
     * is skipped. Example: header sections Title, &P and null give only headers[0] = Title.
     */
    private void writeHeadersFooters(IwaArchive archive, Worksheet worksheet, PageSetup pageSetup) {
        String[] headers = new String[3];
        String[] footers = new String[3];
        if (!pageSetup.isHFDiffFirst() && !pageSetup.isHFDiffOddEven()) {
            String header = pageSetup.getHeader(0);
            if (header != null && !header.startsWith("&")) {
                headers[0] = header;
            }
            String header1 = pageSetup.getHeader(1);
            if (header1 != null && !header1.startsWith("&")) {
                headers[1] = header1;
            }
            String header2 = pageSetup.getHeader(2);
            if (header2 != null && !header2.startsWith("&")) {
                headers[2] = header2;
            }
            String footer = pageSetup.getFooter(0);
            if (footer != null && !footer.startsWith("&")) {
                footers[0] = footer;
            }
            String footer1 = pageSetup.getFooter(1);
            if (footer1 != null && !footer1.startsWith("&")) {
                footers[1] = footer1;
            }
            String footer2 = pageSetup.getFooter(2);
            if (footer2 != null && !footer2.startsWith("&")) {
                footers[2] = footer2;
            }
            // The sheet's message is found through ObjectIdTable.sheetArchiveIds for the worksheet
            // index.
            IwaMessage sheetMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", ObjectIdTable.sheetArchiveIds.get(worksheet.getIndex())).getRoot().message;
            long[] headerIds = new long[3];
            long[] footerIds = new long[3];
            int headerCount = 0;
            int footerCount = 0;
            // Collects the ids of children labelled headers and footers in the order they appear;
            // the arrays hold three, so the sheet message must carry at most three of each.
            for (IwaMessage child : (ArrayList<IwaMessage>) sheetMessage.children) {
                if ("headers".equals(child.type.label)) {
                    headerIds[headerCount] = (Long) ((IwaField) child.fields.get(0)).value;
                    headerCount++;
                    continue;
                }
                if ("footers".equals(child.type.label)) {
                    footerIds[footerCount] = (Long) ((IwaField) child.fields.get(0)).value;
                    footerCount++;
                }
            }
            // Section i goes to the i-th headers or footers child found above.
            for (int index = 0; index < 3; index++) {
                if (headers[index] != null) {
                    IwaMessage headerMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", headerIds[index]).getRoot().message;
                    IwaField textField = ArchiveRegistry.newField((FieldDescriptor) headerMessage.type.fieldMap.get(3), new FieldTag(3, 2), headers[index]);
                    // Header text is inserted as field index 1, shifting the later fields back by
                    // one.
                    headerMessage.fields.add(1, textField);
                }
                if (footers[index] != null) {
                    IwaMessage footerMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", footerIds[index]).getRoot().message;
                    IwaField textField = ArchiveRegistry.newField((FieldDescriptor) footerMessage.type.fieldMap.get(3), new FieldTag(3, 2), footers[index]);
                    // A footer whose field 1 is already named text is overwritten in place rather
                    // than given a second text field.
                    if ("text".equals(((IwaField) footerMessage.fields.get(1)).descriptor.name)) {
                        ((IwaField) footerMessage.fields.get(1)).value = (String) textField.value;
                    } else {
                        footerMessage.fields.add(1, textField);
                    }
                }
            }
            // Returns from inside the branch; the method ends there either way.
            return;
        }
    }

    /**
     * Maps an image format code to the file extension used in Data/ entry names and DataInfo
     * names: 5 jpeg, 6 png, 7 bmp, 66 gif, 67 tiff. Other codes throw a CellsException, which
     * stops writePictures part way.
     */
    String imageExtension(int imageType) {
        String extension;
        switch (imageType) {
            case 5:
                extension = "jpeg";
                break;
            case 6:
                extension = "png";
                break;
            case 7:
                extension = "bmp";
                break;
            case 66:
                extension = "gif";
                break;
            case 67:
                extension = "tiff";
                break;
            default:
                throw new CellsException(1, "UnSupported Image Type.");
        }
        return extension;
    }

    /**
     * Makes the thumbnail: scales the image so its longer side is at most 256 pixels, keeping the
     * aspect ratio, and re-encodes it as PNG whatever imageType says. Images within 256 on both
     * sides keep their size but are still redrawn and re-encoded.
     */
    byte[] resizeImage(byte[] bytes, int imageType) throws Exception {
        int maxSide = 256;
        ByteStream sourceStream = new ByteStream(bytes);
        byte[] result;
        try {
            BitmapImage source = new BitmapImage(sourceStream);
            try {
                int sourceWidth = source.getWidth();
                int sourceHeight = source.getHeight();
                int targetWidth = sourceWidth;
                int targetHeight = sourceHeight;
                // Example: 1024 by 512 gives scale 0.25 and a 256 by 128 target; 300 by 100 gives
                // scale 0.853 and 256 by about 85.
                if (sourceWidth > maxSide || sourceHeight > maxSide) {
                    double scale = (double) maxSide / Math.max(sourceWidth, sourceHeight);
                    targetWidth = (int) MathUtil.round(sourceWidth * scale);
                    targetHeight = (int) MathUtil.round(sourceHeight * scale);
                }
                // The target bitmap is created at the computed size and the source is drawn into
                // it scaled.
                BitmapImage resized = new BitmapImage(targetWidth, targetHeight);
                try {
                    ImageGraphics graphics = ImageGraphics.create(resized);
                    try {
                        // Quality, smoothing and alpha modes are set before drawImage so they
                        // apply to the scaled draw.
                        graphics.setQuality(7);
                        graphics.setSmoothing(2);
                        graphics.setAlpha(2);
                        graphics.drawImage(source, 0.0F, 0.0F, targetWidth, targetHeight);
                        ByteStream outputStream = new ByteStream();
                        // Each resource is released in its own finally block, innermost first:
                        // output stream, graphics, resized bitmap, source bitmap, then the input
                        // stream.
                        try {
                            resized.save(outputStream, ImageFormat.getPng());
                            result = outputStream.toByteArray();
                        } finally {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }
                    } finally {
                        if (graphics != null) {
                            graphics.dispose();
                        }
                    }
                } finally {
                    if (resized != null) {
                        resized.dispose();
                    }
                }
            } finally {
                if (source != null) {
                    source.dispose();
                }
            }
        } finally {
            if (sourceStream != null) {
                sourceStream.close();
            }
        }
        return result;
    }

    /**
     * Builds the byte payload for field 100 of a DataAttributes message: three fixed leading
     * bytes, the width encoding, one byte, the height encoding and two closing bytes, so its
     * length is six plus both float encodings.
     */
    static byte[] encodeDimensions(float width, float height) throws Exception {
        ByteStream stream = new ByteStream();
        try {
            BinaryWriter writer = new BinaryWriter(stream);
            try {
                writer.write((byte) 10);
                writer.write((byte) 10);
                writer.write((byte) 13);
                writer.writeBytes(ValueEncoder.encodeFloat(width));
                writer.write((byte) 21);
                writer.writeBytes(ValueEncoder.encodeFloat(height));
                writer.write((byte) 24);
                writer.write((byte) 0);
            } finally {
                // The writer is closed before the stream's bytes are read, and the return value is
                // computed before the outer finally closes the stream.
                if (writer != null) {
                    writer.close();
                }
            }
            return stream.toByteArray();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Writes every picture of a sheet in three steps. First, each image and a PNG thumbnail go
     * into the output package as Data/ entries named with the picture name and a fresh component
     * id, and Document.iwa gets an image object with geometry, text wrap, two caption objects and
     * references to both data ids. Then Document.iwa is finished. Last, Metadata.iwa gets, per
     * image, UUID entries, two component data references and two DataInfo messages describing the
     * stored files by id, SHA1 hash, names and size.
     */
    void writePictures(ObjectIdCounter counter, HashMap archives, Worksheet worksheet, PictureCollection collection) throws Exception {
        IwaArchive docArchive = (IwaArchive) archives.get("Index/Document.iwa");
        long sheetArchiveId = ObjectIdTable.sheetArchiveIds.get(worksheet.getIndex());
        IwaMessage sheetMessage = (IwaMessage) IwaArchive.find(docArchive, ".TSP.ArchiveInfo", sheetArchiveId).getRoot().message;
        IdList imageIds = new IdList(64);
        IdList dataIds = new IdList(64);
        IdList thumbDataIds = new IdList(64);
        IdList mainUuidIds = new IdList(64);
        IdList thumbUuidIds = new IdList(64);
        // Parallel lists filled once per picture in loop order; the metadata loop reads them back
        // by position and matches them to collection.get(index).
        ArrayList pictureIndexList = new ArrayList<>();
        ArrayList imageBytesList = new ArrayList<>();
        ArrayList mainNameList = new ArrayList<>();
        ArrayList thumbDataBytes = new ArrayList<>();
        ArrayList mainHashList = new ArrayList<>();
        ArrayList thumbHashList = new ArrayList<>();
        for (Picture picture : collection) {
            // Component ids for the main and thumbnail data come from ObjectIdCounter.componentId,
            // a sequence separate from objectId.
            long mainDataId = ++ObjectIdCounter.componentId;
            mainUuidIds.add(mainDataId);
            long thumbDataId = ++ObjectIdCounter.componentId;
            thumbUuidIds.add(thumbDataId);
            byte[] imageData = picture.getImageData();
            HashComputer hashComputer = new HashComputer("SHA1");
            // SHA1 of the full-size bytes; the thumbnail gets its own hash below, reusing the same
            // HashComputer.
            mainHashList.add(hashComputer.hash(imageData));
            pictureIndexList.add(Integer.valueOf(picture.getPictureIndex()));
            imageBytesList.add(imageData);
            mainNameList.add(picture.getName());
            OutputPackage mainPackage = counter.outputPackage;
            int imageType = picture.getImageFormatCode();
            // The entry name looks the id up by getPictureIndex, so it is the id just added only
            // when picture indexes run 0, 1, 2 in collection order.
            OutputEntry mainEntry = mainPackage.createEntry("Data/" + picture.getName() + "-"
                    + DoubleFormatter.format(mainUuidIds.get(picture.getPictureIndex())) + "." + imageExtension(imageType));
            byte[] mainBytes = imageData;
            // Method 2, flag true and level 8 are set before the bytes are written; the thumbnail
            // entry uses the same settings.
            mainEntry.setMethod(2);
            mainEntry.setFlag(true);
            mainEntry.setLevel(8);
            mainPackage.write(mainBytes, 0, mainBytes.length);
            mainPackage.flush();
            // The thumbnail is made from the bytes just written; if resizeImage throws, entries
            // for this and earlier pictures are already in the package.
            byte[] thumbnail = resizeImage(mainBytes, picture.getImageFormatCode());
            thumbDataBytes.add(thumbnail);
            thumbHashList.add(hashComputer.hash(thumbnail));
            OutputPackage thumbPackage = counter.outputPackage;
            // The thumbnail entry name adds -small- and uses the thumbnail component id, with the
            // same extension as the full-size image.
            OutputEntry thumbEntry = thumbPackage.createEntry("Data/" + picture.getName() + "-small-"
                    + DoubleFormatter.format(thumbUuidIds.get(picture.getPictureIndex())) + "." + imageExtension(imageType));
            byte[] thumbBytes = thumbnail;
            thumbEntry.setMethod(2);
            thumbEntry.setFlag(true);
            thumbEntry.setLevel(8);
            thumbPackage.write(thumbBytes, 0, thumbBytes.length);
            thumbPackage.flush();
            // The image object id comes from objectId, not componentId.
            long imageId = ++ObjectIdCounter.objectId;
            // Inserted at index 0, so the last picture written ends up first among the sheet's
            // children.
            sheetMessage.children.add(0, MessageFactory.reference(imageId, 2));
            imageIds.add(imageId);
            // Record tag 3005 for the image id is appended just before the ImageArchive it labels.
            IwaArchive.append(docArchive, MessageFactory.record(docArchive, imageId, 3005, "1,0,5"));
            IwaMessage imageArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ImageArchive"), true);
            IwaField field = ArchiveRegistry.newField((FieldDescriptor) imageArchive.type.fieldMap.get(7), new FieldTag(7, 0), Long.valueOf(0L));
            imageArchive.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) imageArchive.type.fieldMap.get(18), new FieldTag(18, 0), Boolean.valueOf(false));
            imageArchive.fields.add(field);
            IwaMessage drawable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.DrawableArchive"));
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(5), new FieldTag(5, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(7), new FieldTag(7, 0), Boolean.valueOf(true));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(12), new FieldTag(12, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(13), new FieldTag(13, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            IwaMessage geometry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.GeometryArchive"));
            field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(3L));
            geometry.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf((float) 0.0));
            geometry.fields.add(field);
            // Position is converted with UnitConverter using its ratio, while the size is taken in
            // points as is.
            IwaMessage position = MessageFactory.point((float) UnitConverter.convert((double) picture.getX(), (double) UnitConverter.ratio()),
                    (float) UnitConverter.convert((double) picture.getY(), (double) UnitConverter.ratio()), 1);
            geometry.children.add(position);
            IwaMessage size = MessageFactory.size((float) picture.getWidthPt(), (float) picture.getHeightPt(), 2);
            geometry.children.add(size);
            geometry.header.type = 1;
            geometry.length = geometry.encodedLength();
            drawable.children.add(geometry);
            // The drawable refers back to the sheet archive id with reference kind 2.
            drawable.children.add(MessageFactory.reference(sheetArchiveId, 2));
            IwaMessage textWrap = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ExteriorTextWrapArchive"));
            // Text wrap settings are fixed literals, the same values writeChartObjects and
            // writeShapes use.
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(4L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(2L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(1L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf(12.0F));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(5), new FieldTag(5, 5), Float.valueOf(0.5F));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(false));
            textWrap.fields.add(field);
            textWrap.header.type = 3;
            textWrap.length = textWrap.encodedLength();
            drawable.children.add(textWrap);
            // Two more object ids for caption objects; they are kept so the metadata loop can
            // register them, and a 3097 record with an empty caption archive follows the image for
            // each.
            long captionId = ++ObjectIdCounter.objectId;
            dataIds.add(captionId);
            drawable.children.add(MessageFactory.reference(captionId, 10));
            long secondCaptionId = ++ObjectIdCounter.objectId;
            thumbDataIds.add(secondCaptionId);
            drawable.children.add(MessageFactory.reference(secondCaptionId, 11));
            drawable.header.type = 1;
            drawable.length = drawable.encodedLength();
            imageArchive.children.add(drawable);
            // 903864 is a fixed object id referenced, with kind 3, by every image.
            imageArchive.children.add(MessageFactory.reference(903864L, 3));
            IwaMessage naturalPosition = MessageFactory.point((float) UnitConverter.convert((double) picture.getX(), (double) UnitConverter.ratio()),
                    (float) UnitConverter.convert((double) picture.getY(), (double) UnitConverter.ratio()), 4);
            imageArchive.children.add(naturalPosition);
            // Natural size uses the picture's getOriginalWidth and getOriginalHeight, the same
            // values the outline path and encodeDimensions use.
            IwaMessage naturalSize = MessageFactory.size(picture.getOriginalWidth(), picture.getOriginalHeight(), 9);
            imageArchive.children.add(naturalSize);
            // Data references 11 and 12 point at the main and thumbnail component ids, which the
            // DataInfo messages later describe.
            imageArchive.children.add(MessageFactory.dataReference(mainDataId, 11));
            imageArchive.children.add(MessageFactory.dataReference(thumbDataId, 12));
            // The path has six elements: type 1 at (0,0), type 2 at (w,0), (w,h) and (0,h), a type
            // 5 without a point, and type 1 at (0,0) again, where w and h are the getOriginal
            // sizes.
            IwaMessage path = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path"));
            IwaMessage element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
            element.fields.add(field);
            IwaMessage point = MessageFactory.point(0.0F, 0.0F, 2);
            element.children.add(point);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
            element.fields.add(field);
            point = MessageFactory.point(picture.getOriginalWidth(), 0.0F, 2);
            element.children.add(point);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
            element.fields.add(field);
            point = MessageFactory.point((float) picture.getOriginalWidth(), (float) picture.getOriginalHeight(), 2);
            element.children.add(point);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
            element.fields.add(field);
            point = MessageFactory.point(0.0F, picture.getOriginalHeight(), 2);
            element.children.add(point);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
            element.fields.add(field);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
            field = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
            element.fields.add(field);
            point = MessageFactory.point(0.0F, 0.0F, 2);
            element.children.add(point);
            element.header.type = 1;
            element.length = element.encodedLength();
            path.children.add(element);
            // The path gets header type 19 after all six elements are added, then is appended last
            // among the image archive's children.
            path.header.type = 19;
            path.length = path.encodedLength();
            imageArchive.children.add(path);
            IwaArchive.append(docArchive, new IwaArchive(imageArchive));
            // Each caption id gets a 3097 record followed by an empty caption archive, first
            // caption then second.
            IwaArchive.append(docArchive, MessageFactory.record(docArchive, captionId, 3097, "1,0,5"));
            IwaMessage caption = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.StandinCaptionArchive"), true);
            IwaArchive.append(docArchive, new IwaArchive(caption));
            IwaArchive.append(docArchive, MessageFactory.record(docArchive, secondCaptionId, 3097, "1,0,5"));
            IwaMessage secondCaption = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.StandinCaptionArchive"), true);
            IwaArchive.append(docArchive, new IwaArchive(secondCaption));
        }
        // Document.iwa is finished once, after all pictures, before Metadata.iwa is changed.
        IwaArchive.finish(docArchive);
        IwaArchive metaArchive = (IwaArchive) archives.get("Index/Metadata.iwa");
        // imageIds holds one id per picture, so index lines up with the parallel lists and
        // collection.get(index).
        for (int index = 0; index < imageIds.size(); index++) {
            // The image is entered as a ViewState object under id 1, then the image and both
            // captions get UUID map entries.
            counter.objectTable.addEntry(metaArchive, "ViewState", 1L, imageIds.get(index), true);
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 1L, counter.objectTable.uuidFor(imageIds.get(index)), ".TSP.ObjectUUIDMapEntry");
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 1L, counter.objectTable.uuidFor(dataIds.get(index)), ".TSP.ObjectUUIDMapEntry");
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 1L, counter.objectTable.uuidFor(thumbDataIds.get(index)), ".TSP.ObjectUUIDMapEntry");
            // Component data references tie each component id to the image object, for the main
            // data and then the thumbnail.
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 1L, counter.objectTable.componentReference(mainUuidIds.get(index), imageIds.get(index)), ".TSP.ComponentDataReference");
            IwaArchive.addEntry(metaArchive, ".TSP.PackageMetadata", 1L, counter.objectTable.componentReference(thumbUuidIds.get(index), imageIds.get(index)), ".TSP.ComponentDataReference");
            // Field 1 of the DataInfo is the main component id and field 2 the SHA1 hash of the
            // full-size bytes.
            IwaMessage dataInfo = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.DataInfo"));
            IwaField field = ArchiveRegistry.newField((FieldDescriptor) dataInfo.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(mainUuidIds.get(index)));
            dataInfo.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) dataInfo.type.fieldMap.get(2), new FieldTag(2, 2), mainHashList.get(index));
            dataInfo.fields.add(field);
            // Field 3 is the picture name with its extension; field 4 repeats the name, id and
            // extension as built for the Data/ entry, without the prefix.
            field = ArchiveRegistry.newField((FieldDescriptor) dataInfo.type.fieldMap.get(3), new FieldTag(3, 2),
                    mainNameList.get(index) + "." + imageExtension(collection.get(index).getImageFormatCode()));
            dataInfo.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) dataInfo.type.fieldMap.get(4), new FieldTag(4, 2),
                    mainNameList.get(index) + "-" + DoubleFormatter.format(mainUuidIds.get(index)) + "."
                    + imageExtension(collection.get(index).getImageFormatCode()));
            dataInfo.fields.add(field);
            // Field 18 is the byte length of the full-size image data.
            field = ArchiveRegistry.newField((FieldDescriptor) dataInfo.type.fieldMap.get(18), new FieldTag(18, 0),
                    Long.valueOf(((byte[]) imageBytesList.get(index)).length));
            dataInfo.fields.add(field);
            // The dimensions payload from the getOriginal width and height goes into field 100 of
            // a DataAttributes child with header type 10.
            byte[] dimensions = encodeDimensions(collection.get(index).getOriginalWidth(), collection.get(index).getOriginalHeight());
            IwaMessage dataAttributes = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.DataAttributes"));
            BytesField dimensionsField = ArchiveRegistry.newBytesField((FieldDescriptor) dataAttributes.type.fieldMap.get(100), new FieldTag(100, 2), dimensions);
            dataAttributes.fields.add(dimensionsField);
            dataAttributes.header.type = 10;
            dataAttributes.length = dataAttributes.encodedLength();
            dataInfo.children.add(dataAttributes);
            dataInfo.header.type = 4;
            dataInfo.length = dataInfo.encodedLength();
            IwaMessage packageMessage = (IwaMessage) ((IwaArchive) metaArchive.records.get(1)).message;
            // Inserted before the package message's last child, so that child stays last: children
            // A, B, Z become A, B, D, Z, then A, B, D, T, Z after the thumbnail info.
            packageMessage.children.add(packageMessage.children.size() - 1, dataInfo);
            // The thumbnail's DataInfo mirrors the main one with the thumbnail id, hash and -small
            // names.
            IwaMessage thumbInfo = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.DataInfo"));
            field = ArchiveRegistry.newField((FieldDescriptor) thumbInfo.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(thumbUuidIds.get(index)));
            thumbInfo.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) thumbInfo.type.fieldMap.get(2), new FieldTag(2, 2), thumbHashList.get(index));
            thumbInfo.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) thumbInfo.type.fieldMap.get(3), new FieldTag(3, 2),
                    mainNameList.get(index) + "-small.." + imageExtension(collection.get(index).getImageFormatCode()));
            thumbInfo.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) thumbInfo.type.fieldMap.get(4), new FieldTag(4, 2),
                    mainNameList.get(index) + "-small-" + DoubleFormatter.format(thumbUuidIds.get(index)) + "."
                    + imageExtension(collection.get(index).getImageFormatCode()));
            thumbInfo.fields.add(field);
            // Field 18 holds the thumbnail's byte length; the thumbnail info gets no
            // DataAttributes child.
            field = ArchiveRegistry.newField((FieldDescriptor) thumbInfo.type.fieldMap.get(18), new FieldTag(18, 0),
                    Long.valueOf(((byte[]) thumbDataBytes.get(index)).length));
            thumbInfo.fields.add(field);
            thumbInfo.header.type = 4;
            thumbInfo.length = thumbInfo.encodedLength();
            packageMessage.children.add(packageMessage.children.size() - 1, thumbInfo);
        }
        // Metadata.iwa is finished once, after every picture's entries.
        IwaArchive.finish(metaArchive);
    }

    /**
     * Returns a legend offset from the chart object's size by legend position: 0 gives (-w/2, h/2
     * + h/4), 3 gives (w/5, 0), 4 gives (-w - w/5, 0), and 2 or any other position gives (-w/2,
     * -h/2 - h/5). Example with w 400 and h 200: position 0 gives (-200, 150), 2 gives (-200,
     * -140), 3 gives (80, 0) and 4 gives (-480, 0).
     */
    LegendOffset computeLegendOffset(Chart chart) {
        int position = chart.getLegend().getPosition();
        switch (position) {
            case 0: {
                double x = 0 - chart.getChartObject().getWidth() / 2;
                double y = 0 + chart.getChartObject().getHeight() / 2 + chart.getChartObject().getHeight() / 4;
                return new LegendOffset(x, y);
            }
            case 2: {
                double x = 0 - chart.getChartObject().getWidth() / 2;
                double y = 0 - chart.getChartObject().getHeight() / 2 - chart.getChartObject().getHeight() / 5;
                return new LegendOffset(x, y);
            }
            case 3: {
                double x = 0 + chart.getChartObject().getWidth() / 5;
                return new LegendOffset(x, 0.0);
            }
            case 4: {
                double x = 0 - chart.getChartObject().getWidth() - chart.getChartObject().getWidth() / 5;
                return new LegendOffset(x, 0.0);
            }
            default: {
                double x = 0 - chart.getChartObject().getWidth() / 2;
                double y = 0 - chart.getChartObject().getHeight() / 2 - chart.getChartObject().getHeight() / 5;
                return new LegendOffset(x, y);
            }
        }
    }

    /**
     * Builds the ChartArchive message for one chart: a rect from the legend offset and chart size,
     * a chart type code, a series direction, and references to fixed ids, the mediator and the
     * style ids prepared in seriesData. Chart types without a case add no type field. The chart
     * needs at least one series, since the direction is read from series 0.
     */
    private IwaMessage buildChartArchive(Chart chart, long mediatorId, ChartSeriesData seriesData) {
        IwaMessage chartEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCH.ChartArchive"));
        IwaMessage rectEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCH.RectArchive"), false);
        // The legend offset supplies the rect's origin, converted with the same UnitConverter
        // ratio as the size.
        LegendOffset legendOffset = computeLegendOffset(chart);
        double convertedX = UnitConverter.convert(legendOffset.x, (double) UnitConverter.ratio());
        double convertedY = UnitConverter.convert(legendOffset.y, (double) UnitConverter.ratio());
        double convertedWidth = UnitConverter.convert((double) chart.getChartObject().getWidth(), (double) UnitConverter.ratio());
        // Height is divided by 90 before conversion, so a height of 180 becomes 2 before
        // UnitConverter scales it.
        double convertedHeight = UnitConverter.convert((double) (chart.getChartObject().getHeight() / 90), (double) UnitConverter.ratio());
        IwaMessage pointEntry = MessageFactory.point((float) convertedX, (float) convertedY, 1);
        IwaMessage sizeEntry = MessageFactory.size((float) convertedWidth, (float) convertedHeight, 2);
        rectEntry.children.add(pointEntry);
        rectEntry.children.add(sizeEntry);
        rectEntry.header.type = 3;
        rectEntry.length = rectEntry.encodedLength();
        // The rect's flags are set after its length is computed; chartEntry follows the same order
        // at the end.
        rectEntry.header.flags = 2;
        // Maps the chart type to the code in field 1: 6 gives 2, 14 gives 1, 35 gives 25, and 60
        // to 64 all give 9.
        switch (chart.getType()) {
            case 6: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
                chartEntry.fields.add(typeField);
                break;
            }
            case 7: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(7));
                chartEntry.fields.add(typeField);
                break;
            }
            case 14: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
                chartEntry.fields.add(typeField);
                break;
            }
            case 15: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(6));
                chartEntry.fields.add(typeField);
                break;
            }
            case 35: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(25));
                chartEntry.fields.add(typeField);
                break;
            }
            case 37: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(3));
                chartEntry.fields.add(typeField);
                break;
            }
            case 44: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
                chartEntry.fields.add(typeField);
                break;
            }
            case 57: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(27));
                chartEntry.fields.add(typeField);
                break;
            }
            case 60:
            case 61:
            case 62:
            case 63:
            case 64: {
                IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(9));
                chartEntry.fields.add(typeField);
                break;
            }
            default:
                break;
        }
        chartEntry.children.add(rectEntry);
        // 904244 is a fixed id referenced with kind 4; writeChartObjects also registers it in
        // Metadata.iwa.
        IwaMessage engineReference = MessageFactory.reference(904244L, 4);
        chartEntry.children.add(engineReference);
        int seriesDirection;
        // Direction 2 when series 0 has vertical values, else 1; it goes into field 5.
        if (chart.getNSeries().get(0).isVerticalValues()) {
            seriesDirection = 2;
        } else {
            seriesDirection = 1;
        }
        IwaField directionField = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(5), new FieldTag(5, 2), Integer.valueOf(seriesDirection));
        chartEntry.fields.add(directionField);
        chartEntry.children.add(MessageFactory.reference(mediatorId, 8));
        chartEntry.children.add(MessageFactory.reference(904201L, 9));
        // Kinds 8 to 16 take the mediator, fixed ids and this chart's style ids; kind 13 gets both
        // StylesheetIds.chartStyleIds entries and kind 14 gets the axis style id twice.
        chartEntry.children.add(MessageFactory.reference(seriesData.chartStyleId, 10));
        chartEntry.children.add(MessageFactory.reference(904202L, 11));
        chartEntry.children.add(MessageFactory.reference(seriesData.legendStyleId, 12));
        chartEntry.children.add(MessageFactory.reference(StylesheetIds.chartStyleIds[0], 13));
        chartEntry.children.add(MessageFactory.reference(StylesheetIds.chartStyleIds[1], 13));
        chartEntry.children.add(MessageFactory.reference(seriesData.axisStyleId, 14));
        chartEntry.children.add(MessageFactory.reference(seriesData.axisStyleId, 14));
        chartEntry.children.add(MessageFactory.reference(904205L, 15));
        chartEntry.children.add(MessageFactory.reference(seriesData.seriesStyleId, 16));
        // Inclusive range: a series style range of 5 to 7 adds three kind-17 references.
        for (long styleId = StylesheetIds.seriesStyleRange[0]; styleId <= StylesheetIds.seriesStyleRange[1]; styleId += 1L) {
            chartEntry.children.add(MessageFactory.reference(styleId, 17));
        }
        // Paragraph style ids become a SparseReferenceArray whose field 1 holds the count and
        // whose entries hold an index and a reference to the id.
        long paragraphStyleCount = seriesData.paragraphStyleIds.size();
        IwaMessage sparseArray = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.SparseReferenceArray"));
        IwaField countField = ArchiveRegistry.newField((FieldDescriptor) sparseArray.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(paragraphStyleCount));
        sparseArray.fields.add(countField);
        // The count is masked to its low 32 bits before being compared with the int index; an
        // empty list adds no entries.
        for (int entryIndex = 0; entryIndex < (paragraphStyleCount & 0xffffffffL); entryIndex++) {
            IwaMessage sparseEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.SparseReferenceArray.Entry"));
            IwaField indexField = ArchiveRegistry.newField((FieldDescriptor) sparseArray.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(entryIndex));
            sparseEntry.fields.add(indexField);
            sparseEntry.children.add(MessageFactory.reference(seriesData.paragraphStyleIds.get(entryIndex), 2));
            sparseEntry.header.flags = 2;
            sparseEntry.header.type = 2;
            sparseEntry.length = sparseEntry.encodedLength();
            sparseArray.children.add(sparseEntry);
        }
        sparseArray.header.flags = 2;
        sparseArray.header.type = 19;
        sparseArray.length = sparseArray.encodedLength();
        chartEntry.children.add(sparseArray);
        // Another inclusive range, for kind-20 references.
        for (long styleId = StylesheetIds.referenceStyleRange[0]; styleId <= StylesheetIds.referenceStyleRange[1]; styleId += 1L) {
            chartEntry.children.add(MessageFactory.reference(styleId, 20));
        }
        // Fields 21, 22 and 24 get fixed values 0, false and true.
        IwaField field = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(21), new FieldTag(21, 0), Long.valueOf(0L));
        chartEntry.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(22), new FieldTag(22, 0), Boolean.valueOf(false));
        chartEntry.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) chartEntry.type.fieldMap.get(24), new FieldTag(24, 0), Boolean.valueOf(true));
        chartEntry.fields.add(field);
        // Header type 10000 is set before the final length is computed, and flags after it.
        chartEntry.header.type = 10000;
        chartEntry.length = chartEntry.encodedLength();
        chartEntry.header.flags = 2;
        return chartEntry;
    }

    /**
     * Writes each chart of a sheet. Per chart it adds a drawable reference at the front of the
     * sheet's children and a tree node under the chart container's tree, then appends to
     * CalculationEngine.iwa a ChartDrawableArchive holding the ChartArchive and drawable geometry,
     * two caption objects, a chart mediator with the series formulas, a registered name and a
     * chart-info message. Metadata.iwa then gets the entries that tie the drawable and captions to
     * ArchiveIds.chartMetaId. chartWriter.seriesData must hold one entry per chart, in chart
     * order.
     */
    void writeChartObjects(ObjectIdCounter counter, ChartWriter chartWriter, HashMap archiveMap, Worksheet worksheet, ChartCollection charts) {
        IwaArchive docArchive = (IwaArchive) archiveMap.get("Index/Document.iwa");
        long sheetArchiveId = ObjectIdTable.sheetArchiveIds.get(worksheet.getIndex());
        IwaMessage sheetMessage = (IwaMessage) IwaArchive.find(docArchive, ".TSP.ArchiveInfo", sheetArchiveId).getRoot().message;
        IdList drawableIds = new IdList(64);
        IdList captionIds = new IdList(64);
        IdList secondCaptionIds = new IdList(64);
        for (int index = 0; index < charts.getCount(); index++) {
            long drawableId = ++ObjectIdCounter.objectId;
            // Inserted at index 0, so the last chart written ends up first among the sheet's
            // children.
            sheetMessage.children.add(0, MessageFactory.reference(drawableId, 2));
            drawableIds.add(drawableId);
            // The tree archive id is the first field of the first child of the chart container's
            // ArchiveInfo message.
            IwaArchive treeArchive = IwaArchive.find(docArchive, ".TSP.ArchiveInfo",
                    ((Long) ((IwaField) ((IwaMessage) ((IwaMessage) IwaArchive.find(docArchive, ".TSP.ArchiveInfo", ObjectIdTable.chartContainerId).getRoot().message).children.get(0)).fields
                    .get(0)).value).longValue());
            IwaMessage treeMessage = (IwaMessage) treeArchive.getRoot().message;
            long nodeId = ++ObjectIdCounter.objectId;
            IwaMessage nodeReference = MessageFactory.reference(nodeId, 2);
            nodeReference.length = nodeReference.encodedLength();
            // The node reference goes onto the tree archive's head message, and the node is tagged
            // 205 and written as a TreeNode pointing at the drawable.
            treeArchive.head.message.children.add(nodeReference);
            ObjectIdTable objectIdTable = new ObjectIdTable();
            MessageFactory.tag(docArchive, nodeId, 205, "1,0,5");
            IwaMessage treeNode = objectIdTable.createTreeNode(docArchive, "TSK.TreeNode", drawableId);
            IwaArchive.append(docArchive, new IwaArchive(treeNode));
            // The mediator id is taken before the chart archive is built because buildChartArchive
            // references it.
            long mediatorId = ++ObjectIdCounter.objectId;
            IwaMessage chartArchive = buildChartArchive(charts.get(index), mediatorId, (ChartSeriesData) chartWriter.seriesData.get(index));
            // Document.iwa is finished inside the loop, once per chart, after the tree node is
            // appended.
            IwaArchive.finish(docArchive);
            IwaArchive engineArchive = (IwaArchive) archiveMap.get("Index/CalculationEngine.iwa");
            // The drawable id is tagged 5021 in the engine archive right before the
            // ChartDrawableArchive is appended.
            MessageFactory.tag(engineArchive, drawableIds.get(index), 5021, "1,0,5");
            IwaMessage chartDrawable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCH.ChartDrawableArchive"), true);
            chartDrawable.children.add(chartArchive);
            IwaMessage drawable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.DrawableArchive"));
            IwaField field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(5), new FieldTag(5, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(7), new FieldTag(7, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(12), new FieldTag(12, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) drawable.type.fieldMap.get(13), new FieldTag(13, 0), Boolean.valueOf(false));
            drawable.fields.add(field);
            IwaMessage geometry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.GeometryArchive"));
            field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(3L));
            geometry.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf((float) 0.0));
            geometry.fields.add(field);
            // Position comes from the chart object's x and y through UnitConverter, and size from
            // the chart's width and height in points.
            IwaMessage position = MessageFactory.point((float) UnitConverter.convert((double) charts.get(index).getChartObject().getX(), (double) UnitConverter.ratio()),
                    (float) UnitConverter.convert((double) charts.get(index).getChartObject().getY(), (double) UnitConverter.ratio()), 1);
            geometry.children.add(position);
            IwaMessage size = MessageFactory.size(charts.get(index).getWidthInPoints(), charts.get(index).getHeightInPoints(), 2);
            geometry.children.add(size);
            geometry.header.type = 1;
            geometry.length = geometry.encodedLength();
            drawable.children.add(geometry);
            // The drawable refers back to the sheet archive, as pictures and shapes do.
            drawable.children.add(MessageFactory.reference(sheetArchiveId, 2));
            IwaMessage textWrap = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ExteriorTextWrapArchive"));
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(4L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(2L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(1L));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf(12.0F));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(5), new FieldTag(5, 5), Float.valueOf(0.5F));
            textWrap.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(false));
            textWrap.fields.add(field);
            textWrap.header.type = 3;
            textWrap.length = textWrap.encodedLength();
            drawable.children.add(textWrap);
            long captionId = ++ObjectIdCounter.objectId;
            captionIds.add(captionId);
            drawable.children.add(MessageFactory.reference(captionId, 10));
            long secondCaptionId = ++ObjectIdCounter.objectId;
            secondCaptionIds.add(secondCaptionId);
            drawable.children.add(MessageFactory.reference(secondCaptionId, 11));
            drawable.header.type = 1;
            drawable.length = drawable.encodedLength();
            chartDrawable.children.add(drawable);
            IwaArchive.append(engineArchive, new IwaArchive(chartDrawable));
            // Caption records here use the tag string 10,1,0, whereas writePictures uses 1,0,5.
            IwaArchive.append(engineArchive, MessageFactory.record(engineArchive, captionId, 3097, "10,1,0"));
            IwaMessage caption = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.StandinCaptionArchive"), true);
            IwaArchive.append(engineArchive, new IwaArchive(caption));
            IwaArchive.append(engineArchive, MessageFactory.record(engineArchive, secondCaptionId, 3097, "10,1,0"));
            IwaMessage secondCaption = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.StandinCaptionArchive"), true);
            IwaArchive.append(engineArchive, new IwaArchive(secondCaption));
            // The mediator is tagged 12006 before its message is appended.
            MessageFactory.tag(engineArchive, mediatorId, 12006, "1,0,5");
            IwaMessage mediator = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TN.ChartMediatorArchive"), true);
            // A fresh id from MessageFactory.nextId, encoded by SheetIdEncoder, names the mediator
            // and is registered later through registerName.
            String entityId = SheetIdEncoder.encode(MessageFactory.nextId());
            field = ArchiveRegistry.newField((FieldDescriptor) mediator.type.fieldMap.get(2), new FieldTag(2, 2), entityId);
            mediator.fields.add(field);
            IwaMessage chartMediator = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCH.ChartMediatorArchive"));
            // Field 2 is 4294967295, which is 2^32 - 1, and field 3 holds the value 1.
            field = ArchiveRegistry.newField((FieldDescriptor) chartMediator.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(4294967295L));
            chartMediator.fields.add(field);
            long mediatorVersion = 1L;
            int plotDirection = 1;
            Chart chart = charts.get(index);
            // Plot direction is 2 when getPlotBy() is 1, else 1; it goes into field 5 of the
            // formula storage, not into the chart mediator.
            if (chart.getPlotBy() == 1) {
                plotDirection = 2;
            }
            field = ArchiveRegistry.newField((FieldDescriptor) chartMediator.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(mediatorVersion));
            chartMediator.fields.add(field);
            chartMediator.header.type = 1;
            chartMediator.length = chartMediator.encodedLength();
            chartMediator.header.flags = 2;
            mediator.children.add(chartMediator);
            IwaMessage formulaStorage = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TN.ChartMediatorFormulaStorage"));
            field = ArchiveRegistry.newField((FieldDescriptor) formulaStorage.type.fieldMap.get(5), new FieldTag(5, 2), Integer.valueOf(plotDirection));
            formulaStorage.fields.add(field);
            field = ArchiveRegistry.newField((FieldDescriptor) formulaStorage.type.fieldMap.get(10), new FieldTag(10, 2), Integer.valueOf(0));
            formulaStorage.fields.add(field);
            // Each series is visited; only those with values-source formula data add anything to
            // the storage.
            for (Series series : charts.get(index).getNSeries()) {
                series.getValues();
                // The storage message is wrapped in a new IwaArchive for FormulaSupport, and
                // isDefaultSource is true when the values source type is 0.
                if (series.getValuesSource() != null && series.getValuesSource().formulaData != null) {
                    byte[] formulaData = series.getValuesSource().formulaData;
                    FormulaSupport formulaSupport = new FormulaSupport();
                    boolean isDefaultSource = false;
                    if (series.getValuesSourceType() == 0) {
                        isDefaultSource = true;
                    }
                    formulaSupport.evaluateChartFormula(chart, new IwaArchive(formulaStorage), worksheet, worksheet.getIndex(), formulaData, isDefaultSource);
                }
            }
            formulaStorage.header.type = 3;
            formulaStorage.length = formulaStorage.encodedLength();
            formulaStorage.header.flags = 2;
            mediator.children.add(formulaStorage);
            // The mediator, holding the chart mediator and formula storage, is appended as one
            // record.
            IwaArchive.append(engineArchive, new IwaArchive(mediator));
            ArchiveIds archiveIds = new ArchiveIds();
            // registerName returns an id that is also added, narrowed to int, to the static
            // ArchiveIds.chartIds list.
            long nameId = archiveIds.registerName(engineArchive, entityId);
            ArchiveIds.chartIds.add((int) nameId);
            long infoId = ++ObjectIdCounter.objectId;
            archiveIds.addMessage(engineArchive, MessageFactory.reference(infoId, 6));
            // Tag 4008 and string 3,2,10 match the ones writeSheetArea uses for its table-info
            // message.
            MessageFactory.tag(engineArchive, infoId, 4008, "3,2,10");
            IwaMessage chartInfo = archiveIds.buildChartInfo(engineArchive, nameId, entityId, drawableIds.get(index), 2L);
            IwaArchive.append(engineArchive, new IwaArchive(chartInfo));
            // CalculationEngine.iwa is finished once per chart.
            IwaArchive.finish(engineArchive);
            IwaArchive metadataArchive = (IwaArchive) archiveMap.get("Index/Metadata.iwa");
            long chartMetaId = ArchiveIds.chartMetaId;
            // The drawable is entered under chartMetaId for both ViewState and Document, then the
            // drawable and both captions get UUID map entries.
            counter.objectTable.addEntry(metadataArchive, "ViewState", chartMetaId, drawableIds.get(index), true);
            counter.objectTable.addEntry(metadataArchive, "Document", chartMetaId, drawableIds.get(index), false);
            IwaArchive.addEntry(metadataArchive, ".TSP.PackageMetadata", chartMetaId, counter.objectTable.uuidFor(drawableIds.get(index)), ".TSP.ObjectUUIDMapEntry");
            UuidReference captionUuid = counter.objectTable.uuidFor(captionIds.get(index));
            IwaArchive.addEntry(metadataArchive, ".TSP.PackageMetadata", ArchiveIds.chartMetaId, captionUuid, ".TSP.ObjectUUIDMapEntry");
            UuidReference secondCaptionUuid = counter.objectTable.uuidFor(secondCaptionIds.get(index));
            IwaArchive.addEntry(metadataArchive, ".TSP.PackageMetadata", ArchiveIds.chartMetaId, secondCaptionUuid, ".TSP.ObjectUUIDMapEntry");
            // The CalculationEngine entry for 904244 under id 1 is added on every pass of the
            // chart loop.
            counter.objectTable.addEntry(metadataArchive, "CalculationEngine", 1L, 904244L, true);
            // Collects the ids in Document.iwa that refer to 904244; the loop below enters them
            // under 904980.
            IdList engineReferences = ObjectIdTable.referencesTo(docArchive, 904244L);
            for (int referenceIndex = 0; referenceIndex <= engineReferences.size(); referenceIndex++) {
                counter.objectTable.addEntry(metadataArchive, "CalculationEngine", 904980L, engineReferences.get(referenceIndex), false);
            }
            // Metadata.iwa is finished once per chart.
            IwaArchive.finish(metadataArchive);
        }
    }

    /**
     * Makes sure an ObjectContainer archive is requested (component 61), then lets ChartWriter
     * prepare the charts and their series before writeChartObjects writes them. writeChartObjects
     * reads chartWriter.seriesData by chart index, so both prepare steps run first.
     */
    void writeCharts(ObjectIdCounter counter, HashMap archives, Worksheet worksheet, ChartCollection collection) {
        if (archives.get("Index/ObjectContainer.iwa") == null) {
            counter.addArchive(0, "Index/", "ObjectContainer.iwa", 61L, 11008, "1,0,5");
        }
        ChartWriter chartWriter = new ChartWriter();
        chartWriter.prepareCharts(counter, archives, worksheet, collection);
        chartWriter.prepareSeries(counter, archives, worksheet, collection);
        writeChartObjects(counter, chartWriter, archives, worksheet, collection);
    }

    /**
     * Applies a sheet's page setup to its ArchiveInfo message in Document.iwa: paper size for the
     * first sheet, headers and footers from the print page setup, autofit, orientation, page
     * order, header and footer insets, and the four margins. Inch values become points by
     * multiplying by 72, so a 0.75-inch margin becomes 54.
     */
    void updatePageSetup(ObjectIdCounter counter, HashMap archives, Worksheet worksheet, PageSetup pageSetup) {
        IwaArchive docArchive = (IwaArchive) archives.get("Index/Document.iwa");
        IwaMessage sheetMessage = (IwaMessage) IwaArchive.find(docArchive, ".TSP.ArchiveInfo", ObjectIdTable.sheetArchiveIds.get(worksheet.getIndex())).getRoot().message;
        PageSetup printPageSetup = worksheet.getPrintPageSetup();
        if (worksheet.getIndex() == 0) {
            // Paper size is set only for the sheet with index 0.
            setPageSize(docArchive, worksheet.getPageSetup().getPaperSize());
        }
        // Headers and footers come from getPrintPageSetup, not from the pageSetup argument.
        writeHeadersFooters(docArchive, worksheet, printPageSetup);
        // Autofit is set true on every call; orientation changes only when getOrientation() is 0
        // (to false) and page order only when getOrder() is 1 (to 1), otherwise those fields keep
        // their values.
        for (IwaField field : (ArrayList<IwaField>) sheetMessage.fields) {
            if ("is_autofit_on".equals(field.descriptor.name)) {
                field.value = true;
            } else if ("in_portrait_page_orientation".equals(field.descriptor.name) && worksheet.getPageSetup().getOrientation() == 0) {
                field.value = false;
            } else if ("page_order".equals(field.descriptor.name) && worksheet.getPageSetup().getOrder() == 1) {
                field.value = 1;
            } else if ("page_header_inset".equals(field.descriptor.name)) {
                // The margin is cast to float before multiplying by 72, so a 0.3-inch header
                // margin becomes about 21.6.
                field.value = (float) worksheet.getPageSetup().getHeaderMarginInch() * 72.0F;
            } else if ("page_footer_inset".equals(field.descriptor.name)) {
                field.value = (float) worksheet.getPageSetup().getFooterMarginInch() * 72.0F;
                // The loop stops after page_footer_inset, so fields after it are not visited;
                // fields before it are matched by name in any order.
                break;
            }
        }
        for (IwaMessage child : (ArrayList<IwaMessage>) sheetMessage.children) {
            // Each EdgeInsetsArchive child gets top, left, bottom and right margins in its first
            // four fields, in that order.
            if (".TSD.EdgeInsetsArchive".equals(child.type.typeName)) {
                ((IwaField) child.fields.get(0)).value = (float) worksheet.getPageSetup().getTopMarginInch() * 72.0F;
                ((IwaField) child.fields.get(1)).value = (float) worksheet.getPageSetup().getLeftMarginInch() * 72.0F;
                ((IwaField) child.fields.get(2)).value = (float) worksheet.getPageSetup().getBottomMarginInch() * 72.0F;
                ((IwaField) child.fields.get(3)).value = (float) worksheet.getPageSetup().getRightMarginInch() * 72.0F;
            }
        }
        // Document.iwa is finished after the header, footer, field and margin updates.
        IwaArchive.finish(docArchive);
    }

    /**
     * Writes all conditional formatting of a sheet. It first asks Cells.get for every position in
     * every range that has no cell, then, for each collection, writes an area entry to the
     * calculation engine and the rule set to the sheet's DataList archive, using only the
     * collection's first range and list index i + 1. After all collections, it sets the DataList
     * column count to the rule count plus one and writes the rule styles and metadata from the
     * accumulated ruleCollection.
     */
    void writeConditionalFormatting(ObjectIdCounter counter, HashMap archives, Worksheet worksheet, ConditionalFormattingCollection conditionalFormattings) {
        IwaArchive engineArchive = (IwaArchive) archives.get("Index/CalculationEngine.iwa");
        // The DataList key is Index/Tables/DataList- followed by the formatted sheet id, with -2
        // added for the first sheet only, then .iwa.
        IwaArchive dataListArchive = (IwaArchive) archives.get("Index/Tables/DataList-"
                + DoubleFormatter.format(ArchiveIds.sheetIds.get(worksheet.getIndex()))
                + (worksheet.getIndex() == 0 ? "-2" : "") + ".iwa");
        // ObjectContainer.iwa is requested here because writeRuleObjects reads it below.
        if (archives.get("Index/ObjectContainer.iwa") == null) {
            counter.addArchive(0, "Index/", "ObjectContainer.iwa", 61L, 11008, "1,0,5");
        }
        for (int index = 0; index < conditionalFormattings.getCount(); index++) {
            FormatConditionCollection conditions = conditionalFormattings.get(index);
            int rangeCount = conditions.getRangeCount();
            for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                CellArea cellArea = conditions.getCellArea(rangeIndex);
                // Cells.get is called for each position where checkCell returns null, column by
                // column; a range of 3 columns by 4 rows means up to 12 calls.
                for (int column = cellArea.StartColumn; column <= cellArea.EndColumn; column++) {
                    for (int row = cellArea.StartRow; row <= cellArea.EndRow; row++) {
                        if (worksheet.getCells().checkCell(row, column) == null) {
                            worksheet.getCells().get(row, column);
                        }
                    }
                }
            }
        }
        for (int index = 0; index < conditionalFormattings.getCount(); index++) {
            FormatConditionCollection conditions = conditionalFormattings.get(index);
            // The range count is read, but only range 0 is written below.
            conditions.getRangeCount();
            CellArea cellArea = conditions.getCellArea(0);
            writeSheetArea(engineArchive, worksheet, cellArea);
            // List indexes start at 1, so the first collection is written at DataList position 1.
            writeConditionalStyles(dataListArchive, index + 1, worksheet, conditions, cellArea);
        }
        // Runs after the loop so the count, the rule objects and the metadata cover the rules of
        // every collection.
        setColumnCount(dataListArchive, ruleCollection.count() + 1);
        writeRuleObjects(archives, worksheet, (Collection) ruleCollection.values());
        writeConditionalMetadata(archives, counter, worksheet, (Collection) ruleCollection.values());
    }

    /**
     * Picks the conditional rule for one cell and leaves its list index and format position in
     * ruleStyleId and ruleFormatId. With a conditional result, an entry matches first by
     * background: its area contains the cell and its background equals the result's foreground,
     * unless that colour is the default background. Failing that, an entry matches by a font
     * attribute set in both, or a shared non-default font colour. Without a result, the first
     * entry whose area contains the cell is used with format position 15. The caller must set both
     * fields to -1 first.
     */
    private void applyConditionalStyle(Worksheet worksheet, Cell cell) {
        ConditionalFormattingResult result = cell.getConditionalFormattingResult();
        if (result != null) {
            // Entries are tried in RuleCollection value order and the first match wins.
            for (ConditionalRuleEntry entry : (Iterable<ConditionalRuleEntry>) ruleCollection.values()) {
                if (entry.area.contains(cell.getRow(), cell.getColumn())
                        && result.getResultStyle().getForegroundColor().equals(entry.style.getBackgroundColor())
                        && !result.getResultStyle().getForegroundColor()
                        .equals(worksheet.getWorkbook().getDefaultStyle().getBackgroundColor())) {
                    ruleStyleId = entry.styleId;
                    ruleFormatId = entry.formatId;
                    break;
                }
            }
            // The font pass runs only while ruleStyleId is still -1, so it depends on writeRows
            // having reset it.
            if (ruleStyleId == -1) {
                for (ConditionalRuleEntry entry : (Iterable<ConditionalRuleEntry>) ruleCollection.values()) {
                    // Underline counts only when the entry's underline is not 0 and equals the
                    // result's; font colour counts only when the entry's colour is not the
                    // default.
                    if (entry.area.contains(cell.getRow(), cell.getColumn())
                            && (entry.style.getFont().isBold() && result.getResultStyle().getFont().isBold()
                            || entry.style.getFont().isItalic() && result.getResultStyle().getFont().isItalic()
                            || entry.style.getFont().isStrikeout() && result.getResultStyle().getFont().isStrikeout()
                            || entry.style.getFont().getUnderline() != 0
                            && result.getResultStyle().getFont().getUnderline() == entry.style.getFont().getUnderline()
                            || !entry.style.getFont().getColor().equals(worksheet.getWorkbook().getDefaultStyle().getFont().getColor())
                            && result.getResultStyle().getFont().getColor().equals(entry.style.getFont().getColor()))) {
                        ruleStyleId = entry.styleId;
                        ruleFormatId = entry.formatId;
                        break;
                    }
                }
            }
            // With a result present the method ends here, whether or not a rule matched; the
            // area-only search below is for cells without one.
            return;
        }
        // The first entry whose area contains the cell wins, and ruleFormatId is the fixed 15
        // instead of the entry's formatId.
        for (ConditionalRuleEntry entry : (Iterable<ConditionalRuleEntry>) ruleCollection.values()) {
            if (entry.area.contains(cell.getRow(), cell.getColumn())) {
                ruleStyleId = entry.styleId;
                ruleFormatId = 15;
                break;
            }
        }
    }

    /**
     * Returns geometry type 3 for autoshape types 1, 2, 5, 6, 20 and 32 and 1 otherwise; drawing
     * type 6 gives 1 whatever its autoshape type.
     */
    private int mapShapeType(Shape shape) {
        int shapeType = 1;
        if (shape.getMsoDrawingType() == 6) {
            return shapeType;
        }
        switch (shape.getAutoShapeType()) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 20:
            case 32:
                shapeType = 3;
                break;
            default:
                break;
        }
        return shapeType;
    }

    /**
     * Adds two child style ids under the custom shape style: both are referenced at the front of
     * the stylesheet message with id 904980 and listed under 903851 in a StyleChildrenEntry, then
     * addStyleChild is called with customShapeStyleId, 903851 and the document root id. The child
     * ids go into static StylesheetIds fields, so each call replaces the previous pair. Nothing
     * happens when DocumentStylesheet.iwa is absent.
     */
    private void addStylesheetEntries(HashMap archiveMap) {
        IwaArchive stylesheetArchive = (IwaArchive) archiveMap.get("Index/DocumentStylesheet.iwa");
        if (stylesheetArchive != null) {
            IwaMessage stylesheetMessage = (IwaMessage) IwaArchive.find(stylesheetArchive, ".TSP.ArchiveInfo", 904980L).getRoot().message;
            StylesheetIds.firstChildStyleId = ++ObjectIdCounter.objectId;
            StylesheetIds.secondChildStyleId = ++ObjectIdCounter.objectId;
            // Inserted at positions 0 and 1, so they precede every existing child of the
            // stylesheet message.
            stylesheetMessage.children.add(0, MessageFactory.reference(StylesheetIds.firstChildStyleId, 1));
            stylesheetMessage.children.add(1, MessageFactory.reference(StylesheetIds.secondChildStyleId, 1));
            IwaMessage childrenEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSS.StylesheetArchive.StyleChildrenEntry"));
            childrenEntry.children.add(MessageFactory.reference(903851L, 1));
            childrenEntry.children.add(MessageFactory.reference(StylesheetIds.firstChildStyleId, 2));
            childrenEntry.children.add(MessageFactory.reference(StylesheetIds.secondChildStyleId, 2));
            childrenEntry.header.type = 5;
            childrenEntry.length = childrenEntry.encodedLength();
            stylesheetMessage.children.add(childrenEntry);
            new StylesheetIds().addStyleChild(stylesheetArchive, StylesheetIds.customShapeStyleId, 903851L, ObjectIdTable.documentRootId);
            // The stylesheet archive is finished only inside the branch.
            IwaArchive.finish(stylesheetArchive);
        }
    }

    /**
     * Returns the style id a shape references: 903863 by default and for drawing type 6, 903857
     * for autoshapes 1, 2, 5 and 6, and 905012 for 20. Autoshape 32 gets a fresh id, stored as
     * StylesheetIds.customShapeStyleId, and addStylesheetEntries runs, so every such shape adds
     * its own stylesheet entries.
     */
    private long resolveShapeStyle(HashMap archives, Shape shape) {
        long styleId = 903863L;
        if (shape.getMsoDrawingType() == 6) {
            return styleId;
        }
        switch (shape.getAutoShapeType()) {
            case 1:
            case 2:
            case 5:
            case 6:
                styleId = 903857L;
                break;
            case 20:
                styleId = 905012L;
                break;
            case 32:
                // The static field is set before addStylesheetEntries, which reads it.
                styleId = ++ObjectIdCounter.objectId;
                StylesheetIds.customShapeStyleId = styleId;
                addStylesheetEntries(archives);
                break;
            default:
                break;
        }
        return styleId;
    }

    /**
     * Appends six elements for a 100 by 100 square: type 1 at (0,0), type 2 at (100,0), (100,100)
     * and (0,100), a type 5 without a point, and type 1 at (0,0).
     */
    private void addDefaultRectPath(IwaMessage path) {
        IwaMessage element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        IwaMessage point = MessageFactory.point(0.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(100.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(100.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(0.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
        element.fields.add(typeField);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        point = MessageFactory.point(0.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
    }

    /**
     * Same pattern with three corners: type 1 at (0,0), type 2 at (0,100) and (100,100), a type 5
     * without a point, and type 1 at (0,0).
     */
    private void addTrianglePath(IwaMessage path) {
        IwaMessage element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        IwaMessage point = MessageFactory.point(0.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(0.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(100.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
        element.fields.add(typeField);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        point = MessageFactory.point(0.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
    }

    /**
     * Two elements only: type 1 at (0,0) and type 2 at (shape width in points, 0), with no type 5
     * element.
     */
    private void addWidthPath(IwaMessage path, Shape shape) {
        IwaMessage element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        IwaMessage point = MessageFactory.point(0.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point((float) shape.getWidthPt(), 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
    }

    /**
     * Type 1 at (50,0), type 2 at (100,100) and (0,100), a type 5 without a point, then type 1
     * back at (50,0).
     */
    private void addDiamondPath(IwaMessage path) {
        IwaMessage element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        IwaField typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        IwaMessage point = MessageFactory.point(50.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(100.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(2));
        element.fields.add(typeField);
        point = MessageFactory.point(0.0F, 100.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
        element.fields.add(typeField);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
        element = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path.Element"));
        typeField = ArchiveRegistry.newField((FieldDescriptor) element.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(1));
        element.fields.add(typeField);
        point = MessageFactory.point(50.0F, 0.0F, 2);
        element.children.add(point);
        element.header.type = 1;
        element.length = element.encodedLength();
        path.children.add(element);
    }

    /**
     * Writes every shape except drawing type 5 into Document.iwa as a ShapeInfoArchive plus a
     * StorageArchive, then registers the text style ids it created in DocumentStylesheet.iwa and
     * Metadata.iwa. Each archive step is skipped when its archive is absent. Shape references go
     * into the sheet message from index 1 onward, so they keep collection order after the first
     * existing child.
     */
    void writeShapes(HashMap archives, Worksheet worksheet, ShapeCollection shapes) {
        long sheetArchiveId = ObjectIdTable.sheetArchiveIds.get(worksheet.getIndex());
        IdList textStyleIds = new IdList(128);
        IwaArchive docArchive = (IwaArchive) archives.get("Index/Document.iwa");
        if (docArchive != null) {
            IwaMessage sheetMessage = (IwaMessage) IwaArchive.find(docArchive, ".TSP.ArchiveInfo", sheetArchiveId).getRoot().message;
            int insertIndex = 1;
            for (int index = 0; index < shapes.getCount(); index++) {
                // Drawing type 5 shapes are skipped entirely and take no id.
                if (shapes.get(index).getMsoDrawingType() != 5) {
                    long shapeId = ++ObjectIdCounter.objectId;
                    IwaMessage shapeReference = MessageFactory.reference(shapeId, 2);
                    sheetMessage.children.add(insertIndex, shapeReference);
                    insertIndex++;
                    // The shape id is tagged 2011 just before its ShapeInfoArchive is appended.
                    MessageFactory.tag(docArchive, shapeId, 2011, "1,0,5");
                    IwaMessage shapeInfo = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ShapeInfoArchive"), true);
                    IwaField textBoxField = ArchiveRegistry.newField((FieldDescriptor) shapeInfo.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(false));
                    // Field 6 is true only for drawing type 6, which also gets its text written
                    // into the storage below.
                    if (shapes.get(index).getMsoDrawingType() == 6) {
                        textBoxField = ArchiveRegistry.newField((FieldDescriptor) shapeInfo.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(true));
                    }
                    shapeInfo.fields.add(textBoxField);
                    IwaMessage shapeArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ShapeArchive"));
                    IwaField field = ArchiveRegistry.newField((FieldDescriptor) shapeArchive.type.fieldMap.get(6), new FieldTag(6, 0), Float.valueOf(0.0F));
                    shapeArchive.fields.add(field);
                    IwaMessage drawable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.DrawableArchive"));
                    IwaMessage geometry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.GeometryArchive"));
                    // Geometry type comes from mapShapeType: 3 for the listed autoshapes, 1
                    // otherwise.
                    int shapeType = mapShapeType(shapes.get(index));
                    field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(shapeType));
                    geometry.fields.add(field);
                    // Rotation is stored as 360 minus the angle: 30 becomes 330, and 0 becomes
                    // 360.
                    double angle = 360.0 - shapes.get(index).getRotationAngle();
                    field = ArchiveRegistry.newField((FieldDescriptor) geometry.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf((float) angle));
                    geometry.fields.add(field);
                    // Position comes from the anchor cell: x is column times 98, the value
                    // writeSheet gives a standard-width column, and y is row times 20 plus 32;
                    // column 2, row 3 gives (196, 92).
                    IwaMessage position = MessageFactory.point((float) (shapes.get(index).getUpperLeftColumn() * 98.0),
                            (float) (shapes.get(index).getUpperLeftRow() * 20.0 + 32.0), 1);
                    geometry.children.add(position);
                    IwaMessage size = MessageFactory.size((float) shapes.get(index).getWidthPt(), (float) shapes.get(index).getHeightPt(), 2);
                    geometry.children.add(size);
                    geometry.header.type = 1;
                    geometry.length = geometry.encodedLength();
                    drawable.children.add(geometry);
                    // The drawable refers back to the sheet archive, as pictures and charts do.
                    drawable.children.add(MessageFactory.reference(sheetArchiveId, 2));
                    IwaMessage textWrap = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ExteriorTextWrapArchive"));
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(4L));
                    textWrap.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(2L));
                    textWrap.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(1L));
                    textWrap.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(4), new FieldTag(4, 5), Float.valueOf(12.0F));
                    textWrap.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(5), new FieldTag(5, 5), Float.valueOf(0.5F));
                    textWrap.fields.add(field);
                    textWrap.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) textWrap.type.fieldMap.get(6), new FieldTag(6, 0), Boolean.valueOf(false));
                    textWrap.fields.add(field);
                    textWrap.header.type = 3;
                    textWrap.length = textWrap.encodedLength();
                    drawable.children.add(textWrap);
                    drawable.header.type = 1;
                    drawable.length = drawable.encodedLength();
                    shapeArchive.children.add(drawable);
                    IwaMessage styleReference;
                    // Text orientation 3 gets a fresh style id, collected for stylesheet and
                    // metadata registration after the loop; other shapes use resolveShapeStyle.
                    if (shapes.get(index).getTextOrientationType() == 3) {
                        long textStyleId = ++ObjectIdCounter.objectId;
                        styleReference = MessageFactory.reference(textStyleId, 2);
                        textStyleIds.add(textStyleId);
                    } else {
                        styleReference = MessageFactory.reference(resolveShapeStyle(archives, shapes.get(index)), 2);
                    }
                    shapeArchive.children.add(styleReference);
                    IwaMessage pathSource = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.PathSourceArchive"));
                    field = ArchiveRegistry.newField((FieldDescriptor) pathSource.type.fieldMap.get(1), new FieldTag(1, 0), Boolean.valueOf(false));
                    pathSource.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) pathSource.type.fieldMap.get(2), new FieldTag(2, 0), Boolean.valueOf(false));
                    pathSource.fields.add(field);
                    // Autoshape 2 uses a scalar path source with a fixed 15.0 and the shape size;
                    // every other type uses a bezier source whose path is chosen below.
                    if (shapes.get(index).getAutoShapeType() == 2) {
                        IwaMessage scalarSource = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.ScalarPathSourceArchive"));
                        field = ArchiveRegistry.newField((FieldDescriptor) scalarSource.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(0));
                        scalarSource.fields.add(field);
                        field = ArchiveRegistry.newField((FieldDescriptor) scalarSource.type.fieldMap.get(2), new FieldTag(2, 5), Float.valueOf(15.0F));
                        scalarSource.fields.add(field);
                        field = ArchiveRegistry.newField((FieldDescriptor) scalarSource.type.fieldMap.get(4), new FieldTag(4, 0), Boolean.valueOf(true));
                        scalarSource.fields.add(field);
                        IwaMessage naturalSize = MessageFactory.point((float) shapes.get(index).getWidthPt(), (float) shapes.get(index).getHeightPt(), 3);
                        scalarSource.children.add(naturalSize);
                        scalarSource.header.type = 4;
                        scalarSource.length = scalarSource.encodedLength();
                        pathSource.children.add(scalarSource);
                    } else {
                        IwaMessage bezierSource = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSD.BezierPathSourceArchive"));
                        IwaMessage naturalSize = MessageFactory.point((float) shapes.get(index).getWidthPt(), (float) shapes.get(index).getHeightPt(), 2);
                        bezierSource.children.add(naturalSize);
                        IwaMessage path = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSP.Path"));
                        // Types 1, 5, 6 and 20 get a path; any other type, including 32, gets an
                        // empty path.
                        switch (shapes.get(index).getAutoShapeType()) {
                            case 1:
                                addDefaultRectPath(path);
                                break;
                            case 5:
                                addDiamondPath(path);
                                break;
                            case 6:
                                addTrianglePath(path);
                                break;
                            case 20:
                                addWidthPath(path, shapes.get(index));
                                break;
                            default:
                                break;
                        }
                        path.header.type = 3;
                        path.length = path.encodedLength();
                        bezierSource.children.add(path);
                        bezierSource.header.type = 5;
                        bezierSource.length = bezierSource.encodedLength();
                        pathSource.children.add(bezierSource);
                    }
                    pathSource.header.type = 3;
                    pathSource.length = pathSource.encodedLength();
                    shapeArchive.children.add(pathSource);
                    shapeArchive.header.type = 1;
                    shapeArchive.length = shapeArchive.encodedLength();
                    shapeInfo.children.add(shapeArchive);
                    // The storage id is referenced twice from the shape info, with kinds 2 and 4,
                    // and the storage itself follows under tag 2001.
                    long storageId = ++ObjectIdCounter.objectId;
                    IwaMessage storageReference = MessageFactory.reference(storageId, 2);
                    shapeInfo.children.add(storageReference);
                    IwaMessage ownedStorageReference = MessageFactory.reference(storageId, 4);
                    shapeInfo.children.add(ownedStorageReference);
                    IwaArchive.append(docArchive, new IwaArchive(shapeInfo));
                    MessageFactory.tag(docArchive, storageId, 2001, "1,0,5");
                    IwaMessage storage = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StorageArchive"), true);
                    if (shapes.get(index).getMsoDrawingType() == 6) {
                        // Only drawing type 6 writes its text; other shapes get a storage without
                        // field 3.
                        IwaField textField = ArchiveRegistry.newField((FieldDescriptor) storage.type.fieldMap.get(3), new FieldTag(3, 2), shapes.get(index).getText());
                        storage.fields.add(textField);
                    }
                    field = ArchiveRegistry.newField((FieldDescriptor) storage.type.fieldMap.get(10), new FieldTag(10, 0), Boolean.valueOf(true));
                    storage.fields.add(field);
                    // The storage refers to the document root with kind 2.
                    IwaMessage stylesheetReference = MessageFactory.reference(ObjectIdTable.documentRootId, 2);
                    storage.children.add(stylesheetReference);
                    // The attribute tables below use fixed style references 903827 and 903815,
                    // zeros for their positions, and the fixed language tag zh-Hans.
                    IwaMessage paragraphStyleTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
                    IwaMessage paragraphStyleAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) paragraphStyleAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    paragraphStyleAttribute.fields.add(field);
                    paragraphStyleAttribute.children.add(MessageFactory.reference(903827L, 2));
                    paragraphStyleAttribute.header.type = 1;
                    paragraphStyleAttribute.length = paragraphStyleAttribute.encodedLength();
                    paragraphStyleTable.children.add(paragraphStyleAttribute);
                    paragraphStyleTable.header.type = 5;
                    paragraphStyleTable.length = paragraphStyleTable.encodedLength();
                    storage.children.add(paragraphStyleTable);
                    IwaMessage listLevelTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
                    IwaMessage listLevelAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    listLevelAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
                    listLevelAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
                    listLevelAttribute.fields.add(field);
                    listLevelAttribute.header.type = 1;
                    listLevelAttribute.length = listLevelAttribute.encodedLength();
                    listLevelTable.children.add(listLevelAttribute);
                    listLevelTable.header.type = 6;
                    listLevelTable.length = listLevelTable.encodedLength();
                    storage.children.add(listLevelTable);
                    IwaMessage listStyleTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
                    IwaMessage listStyleAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) listStyleAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    listStyleAttribute.fields.add(field);
                    listStyleAttribute.children.add(MessageFactory.reference(903815L, 2));
                    listStyleAttribute.header.type = 1;
                    listStyleAttribute.length = listStyleAttribute.encodedLength();
                    listStyleTable.children.add(listStyleAttribute);
                    listStyleTable.header.type = 7;
                    listStyleTable.length = listStyleTable.encodedLength();
                    storage.children.add(listStyleTable);
                    IwaMessage paragraphDataTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
                    IwaMessage paragraphDataAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    paragraphDataAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
                    paragraphDataAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
                    paragraphDataAttribute.fields.add(field);
                    paragraphDataAttribute.header.type = 1;
                    paragraphDataAttribute.length = paragraphDataAttribute.encodedLength();
                    paragraphDataTable.children.add(paragraphDataAttribute);
                    paragraphDataTable.header.type = 14;
                    paragraphDataTable.length = paragraphDataTable.encodedLength();
                    storage.children.add(paragraphDataTable);
                    IwaMessage languageTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StringAttributeTable"));
                    IwaMessage languageAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StringAttributeTable.StringAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) languageAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    languageAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) languageAttribute.type.fieldMap.get(2), new FieldTag(2, 2), "zh-Hans");
                    languageAttribute.fields.add(field);
                    languageAttribute.header.type = 1;
                    languageAttribute.length = languageAttribute.encodedLength();
                    languageTable.children.add(languageAttribute);
                    languageTable.header.type = 19;
                    languageTable.length = languageTable.encodedLength();
                    storage.children.add(languageTable);
                    IwaMessage secondParagraphDataTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
                    IwaMessage secondParagraphDataAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) secondParagraphDataAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    secondParagraphDataAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) secondParagraphDataAttribute.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
                    secondParagraphDataAttribute.fields.add(field);
                    field = ArchiveRegistry.newField((FieldDescriptor) secondParagraphDataAttribute.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
                    secondParagraphDataAttribute.fields.add(field);
                    secondParagraphDataAttribute.header.type = 1;
                    secondParagraphDataAttribute.length = secondParagraphDataAttribute.encodedLength();
                    secondParagraphDataTable.children.add(secondParagraphDataAttribute);
                    secondParagraphDataTable.header.type = 24;
                    secondParagraphDataTable.length = secondParagraphDataTable.encodedLength();
                    storage.children.add(secondParagraphDataTable);
                    IwaMessage objectTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
                    IwaMessage objectAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
                    field = ArchiveRegistry.newField((FieldDescriptor) objectAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
                    objectAttribute.fields.add(field);
                    objectAttribute.header.type = 1;
                    objectAttribute.length = objectAttribute.encodedLength();
                    objectTable.children.add(objectAttribute);
                    objectTable.header.type = 28;
                    objectTable.length = objectTable.encodedLength();
                    storage.children.add(objectTable);
                    // The storage is appended right after its 2001 tag, finishing this shape's
                    // records.
                    IwaArchive.append(docArchive, new IwaArchive(storage));
                }
            }
            // Document.iwa is finished once, after all shapes.
            IwaArchive.finish(docArchive);
        }
        IwaArchive stylesheetArchive = (IwaArchive) archives.get("Index/DocumentStylesheet.iwa");
        if (stylesheetArchive != null) {
            IwaMessage stylesheetMessage = (IwaMessage) stylesheetArchive.message;
            // Each collected text style is referenced in the stylesheet, linked to 903863 and
            // given the document root as owner.
            for (int index = 0; index < textStyleIds.size(); index++) {
                long textStyleId = textStyleIds.get(index);
                StylesheetIds stylesheetIds = new StylesheetIds();
                stylesheetIds.addRef(stylesheetArchive, textStyleId);
                stylesheetIds.addRefTo(stylesheetArchive, 903863L, textStyleId);
                stylesheetIds.addOwner(textStyleId, ObjectIdTable.documentRootId);
            }
            IwaArchive.finish(stylesheetArchive);
        }
        IwaArchive metadataArchive = (IwaArchive) archives.get("Index/Metadata.iwa");
        if (metadataArchive != null) {
            // Each text style id is entered as a Document object under the document root and gets
            // a UUID map entry.
            for (int index = 0; index < textStyleIds.size(); index++) {
                long textStyleId = textStyleIds.get(index);
                MetadataBuilder metadataBuilder = new MetadataBuilder();
                metadataBuilder.addEntry(metadataArchive, "Document", ObjectIdTable.documentRootId, textStyleId, false);
                UuidReference uuid = metadataBuilder.uuidFor(textStyleId);
                IwaArchive.addEntry(metadataArchive, ".TSP.PackageMetadata", ObjectIdTable.documentRootId, uuid, ".TSP.ObjectUUIDMapEntry");
            }
        }
    }

    /**
     * Finds the child of the sheet's size message that describes the given column or row. For a
     * column, the first field whose low 32 bits equal headerIndex gives the child position
     * directly. For a row, the search starts after two fields per column and the position is the
     * field index minus the column count. No match leaves position at -1 and children.get(-1) then
     * throws, so the index must be present.
     */
    IwaMessage writeHiddenState(IwaArchive archive, Worksheet worksheet, int headerIndex, boolean isColumn) {
        IwaMessage sizeMessage = (IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", ArchiveIds.sizeEntryIds.get(worksheet.getIndex())).getRoot().message;
        int position = -1;
        if (isColumn) {
            for (int index = 0; index < sizeMessage.fields.size(); index++) {
                if ((((Long) ((UnsignedField) sizeMessage.fields.get(index)).value).longValue() & 0xffffffffL) == headerIndex) {
                    position = index;
                    break;
                }
            }
        } else {
            int columnCount = worksheet.getCells().getMaxColumn() + 1;
            // Counts are clamped: fewer than 8 columns count as 7 and fewer than 23 rows as 22.
            // Example: maxColumn 3 and maxRow 10 give 7 and 22, so fields 14 to 35 are searched,
            // and a match at 20 gives position 13.
            if (columnCount < 8) {
                columnCount = 7;
            }
            int rowCount = worksheet.getCells().getMaxRow() + 1;
            if (rowCount < 23) {
                rowCount = 22;
            }
            // The row search covers exactly rowCount fields after the first 2 * columnCount.
            for (int index = columnCount * 2; index < columnCount * 2 + rowCount; index++) {
                if ((((Long) ((UnsignedField) sizeMessage.fields.get(index)).value).longValue() & 0xffffffffL) == headerIndex) {
                    position = index - columnCount;
                    break;
                }
            }
        }
        return (IwaMessage) sizeMessage.children.get(position);
    }

    /**
     * Marks one column or row hidden: in the first CalculationEngine archive, the sheet's first
     * HiddenStatesOwnerArchive gets a RowOrColumnState with hidden set and a range copied from the
     * matching size entry. Columns go to extent child 1 and rows to child 2, chosen by whether
     * column is null.
     */
    void writeHiddenStates(HashMap archiveMap, Worksheet worksheet, Column column, Row row, boolean isRow) {
        long sheetInfoId = ArchiveIds.sheetInfoIds.get(worksheet.getIndex());
        for (String archiveKey : (Set<String>) archiveMap.keySet()) {
            if (archiveKey.contains("Index/CalculationEngine.iwa")) {
                IwaArchive archive = (IwaArchive) archiveMap.get(archiveKey);
                // Only the first owner message found is changed.
                for (IwaMessage message : (ArrayList<IwaMessage>) ((IwaMessage) IwaArchive.find(archive, ".TSP.ArchiveInfo", sheetInfoId).getRoot().message).children) {
                    if (!".TST.HiddenStatesOwnerArchive".equals(message.type.typeName)) {
                        continue;
                    }
                    IwaMessage owner = message;
                    IwaMessage extent = (IwaMessage) owner.children.get(1);
                    boolean isColumn;
                    int headerIndex;
                    IwaMessage states;
                    // A non-null column wins; row is read only when column is null, so one of the
                    // two must be non-null.
                    if (column != null) {
                        isColumn = true;
                        headerIndex = column.getIndex();
                        states = (IwaMessage) extent.children.get(1);
                    } else {
                        isColumn = false;
                        headerIndex = row.getIndex();
                        states = (IwaMessage) extent.children.get(2);
                    }
                    IwaMessage state = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.HiddenStateExtentArchive.RowOrColumnState"));
                    IwaField hiddenField = ArchiveRegistry.newField((FieldDescriptor) state.type.fieldMap.get(2), new FieldTag(2, 0), Boolean.valueOf(true));
                    state.fields.add(hiddenField);
                    IwaMessage sizeEntry = writeHiddenState(archive, worksheet, headerIndex, isColumn);
                    // The range pair copies the size entry's first two field values.
                    IwaMessage range = MessageFactory.pair(((Long) ((IwaField) sizeEntry.fields.get(0)).value).longValue(),
                            ((Long) ((IwaField) sizeEntry.fields.get(1)).value).longValue(), 1);
                    state.children.add(range);
                    state.header.flags = 2;
                    state.header.type = 2;
                    // Lengths are recomputed from the new state outward, state, states list,
                    // extent, owner, because each one encloses the one before.
                    state.length = state.encodedLength();
                    states.children.add(state);
                    states.length = states.encodedLength();
                    extent.length = extent.encodedLength();
                    owner.length = owner.encodedLength();
                    break;
                }
                // The archive is finished and the method returns after the first CalculationEngine
                // key, even when no owner message was found.
                IwaArchive.finish(archive);
                return;
            }
        }
    }

    /**
     * Writes one hyperlink as a rich-text cell in the DataList archive: a list entry at offset, a
     * RichTextPayloadArchive pointing at a new storage id, a StorageArchive with the cell's text
     * and attribute tables, and a smart field under linkFieldId. Internal links become an
     * unsupported-hyperlink field whose text is ?sheetid= plus the encoded id of the linked sheet;
     * other links become a HyperlinkFieldArchive with the link address. Returns the storage id,
     * which addComponentReference registers.
     */
    private long writeHyperlinkField(IwaArchive archive, Worksheet worksheet, Cell cell, Hyperlink hyperlink, int offset, boolean isInternal) {
        // The column count is set to offset + 1 before the entry at offset is added, so offset 1
        // gives 2.
        setColumnCount(archive, offset + 1);
        long listEntryId = ++ObjectIdCounter.objectId;
        IwaArchive.addRecord(archive, ".TST.TableDataList", ".TST.TableDataList", MessageFactory.listEntry("TST.TableDataList.ListEntry", offset, listEntryId, 9), -1);
        // The list entry id is tagged 6218 and its payload follows straight after.
        IwaArchive.append(archive, MessageFactory.record(archive, listEntryId, 6218, "1,0,5"));
        IwaMessage richTextPayload = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.RichTextPayloadArchive"), true);
        long storageId = ++ObjectIdCounter.objectId;
        richTextPayload.children.add(MessageFactory.reference(storageId, 1));
        IwaMessage cellIdEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TST.CellID"));
        IwaField field = ArchiveRegistry.newField((FieldDescriptor) cellIdEntry.type.fieldMap.get(1), new FieldTag(1, 5), Long.valueOf(16777215L));
        cellIdEntry.fields.add(field);
        IwaMessage coordinateEntry = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSCE.CellCoordinateArchive"));
        field = ArchiveRegistry.newField((FieldDescriptor) coordinateEntry.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(32767L));
        coordinateEntry.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) coordinateEntry.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(2147483647L));
        coordinateEntry.fields.add(field);
        coordinateEntry.header.type = 2;
        coordinateEntry.length = coordinateEntry.encodedLength();
        cellIdEntry.children.add(coordinateEntry);
        cellIdEntry.header.type = 3;
        cellIdEntry.length = cellIdEntry.encodedLength();
        richTextPayload.children.add(cellIdEntry);
        IwaArchive.append(archive, new IwaArchive(richTextPayload));
        // The storage id is tagged 2001 before the StorageArchive is appended.
        IwaArchive.append(archive, MessageFactory.record(archive, storageId, 2001, "1,0,5"));
        IwaMessage storageArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StorageArchive"), true);
        field = ArchiveRegistry.newField((FieldDescriptor) storageArchive.type.fieldMap.get(1), new FieldTag(1, 2), Integer.valueOf(5));
        storageArchive.fields.add(field);
        // The storage text is the cell value converted with DateConverter.toText.
        field = ArchiveRegistry.newField((FieldDescriptor) storageArchive.type.fieldMap.get(3), new FieldTag(3, 2), DateConverter.toText(cell.getValue()));
        storageArchive.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) storageArchive.type.fieldMap.get(10), new FieldTag(10, 2), Boolean.valueOf(true));
        storageArchive.fields.add(field);
        // The storage refers to 904980, the same id addComponentReference adds external references
        // from.
        storageArchive.children.add(MessageFactory.reference(904980L, 2));
        IwaMessage paragraphStyleTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
        IwaMessage paragraphStyleAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphStyleAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        paragraphStyleAttribute.fields.add(field);
        paragraphStyleAttribute.children.add(MessageFactory.reference(903835L, 2));
        paragraphStyleAttribute.header.type = 1;
        paragraphStyleAttribute.length = paragraphStyleAttribute.encodedLength();
        paragraphStyleTable.children.add(paragraphStyleAttribute);
        paragraphStyleTable.header.type = 5;
        paragraphStyleTable.length = paragraphStyleTable.encodedLength();
        storageArchive.children.add(paragraphStyleTable);
        IwaMessage listLevelTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
        IwaMessage listLevelAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        listLevelAttribute.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
        listLevelAttribute.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) listLevelAttribute.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
        listLevelAttribute.fields.add(field);
        listLevelAttribute.header.type = 1;
        listLevelAttribute.length = listLevelAttribute.encodedLength();
        listLevelTable.children.add(listLevelAttribute);
        listLevelTable.header.type = 6;
        listLevelTable.length = listLevelTable.encodedLength();
        storageArchive.children.add(listLevelTable);
        IwaMessage listStyleTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
        IwaMessage listStyleAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) listStyleAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        listStyleAttribute.fields.add(field);
        listStyleAttribute.children.add(MessageFactory.reference(903815L, 2));
        listStyleAttribute.header.type = 1;
        listStyleAttribute.length = listStyleAttribute.encodedLength();
        listStyleTable.children.add(listStyleAttribute);
        listStyleTable.header.type = 7;
        listStyleTable.length = listStyleTable.encodedLength();
        storageArchive.children.add(listStyleTable);
        IwaMessage characterStyleTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
        IwaMessage characterStyleAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) characterStyleAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        characterStyleAttribute.fields.add(field);
        characterStyleAttribute.children.add(MessageFactory.reference(903845L, 2));
        characterStyleAttribute.header.type = 1;
        characterStyleAttribute.length = characterStyleAttribute.encodedLength();
        characterStyleTable.children.add(characterStyleAttribute);
        characterStyleTable.header.type = 8;
        characterStyleTable.length = characterStyleTable.encodedLength();
        storageArchive.children.add(characterStyleTable);
        IwaMessage smartFieldTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable"));
        IwaMessage smartFieldAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ObjectAttributeTable.ObjectAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) smartFieldAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        smartFieldAttribute.fields.add(field);
        // linkFieldId is referenced from the smart-field table now, and its record is written
        // after the storage in either branch below.
        long linkFieldId = ++ObjectIdCounter.objectId;
        smartFieldAttribute.children.add(MessageFactory.reference(linkFieldId, 2));
        smartFieldAttribute.header.type = 1;
        smartFieldAttribute.length = smartFieldAttribute.encodedLength();
        smartFieldTable.children.add(smartFieldAttribute);
        smartFieldTable.header.type = 11;
        smartFieldTable.length = smartFieldTable.encodedLength();
        storageArchive.children.add(smartFieldTable);
        IwaMessage paragraphDataTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
        IwaMessage paragraphDataAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        paragraphDataAttribute.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
        paragraphDataAttribute.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
        paragraphDataAttribute.fields.add(field);
        paragraphDataAttribute.header.type = 1;
        paragraphDataAttribute.length = paragraphDataAttribute.encodedLength();
        paragraphDataTable.children.add(paragraphDataAttribute);
        paragraphDataTable.header.type = 14;
        paragraphDataTable.length = paragraphDataTable.encodedLength();
        storageArchive.children.add(paragraphDataTable);
        IwaMessage stringAttributeTable = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StringAttributeTable"));
        IwaMessage stringAttribute = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.StringAttributeTable.StringAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) stringAttribute.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        stringAttribute.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) stringAttribute.type.fieldMap.get(2), new FieldTag(2, 2), "zh-Hans");
        stringAttribute.fields.add(field);
        stringAttribute.header.type = 1;
        stringAttribute.length = stringAttribute.encodedLength();
        stringAttributeTable.children.add(stringAttribute);
        stringAttributeTable.header.type = 19;
        stringAttributeTable.length = stringAttributeTable.encodedLength();
        storageArchive.children.add(stringAttributeTable);
        IwaMessage paragraphDataTable2 = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable"));
        IwaMessage paragraphDataAttribute2 = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.ParaDataAttributeTable.ParaDataAttribute"));
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute2.type.fieldMap.get(1), new FieldTag(1, 0), Long.valueOf(0L));
        paragraphDataAttribute2.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute2.type.fieldMap.get(2), new FieldTag(2, 0), Long.valueOf(0L));
        paragraphDataAttribute2.fields.add(field);
        field = ArchiveRegistry.newField((FieldDescriptor) paragraphDataAttribute2.type.fieldMap.get(3), new FieldTag(3, 0), Long.valueOf(0L));
        paragraphDataAttribute2.fields.add(field);
        paragraphDataAttribute2.header.type = 1;
        paragraphDataAttribute2.length = paragraphDataAttribute2.encodedLength();
        paragraphDataTable2.children.add(paragraphDataAttribute2);
        paragraphDataTable2.header.type = 24;
        paragraphDataTable2.length = paragraphDataTable2.encodedLength();
        storageArchive.children.add(paragraphDataTable2);
        IwaArchive.append(archive, new IwaArchive(storageArchive));
        // Internal links take tag 2039, other links tag 2032.
        if (isInternal) {
            IwaArchive.append(archive, MessageFactory.record(archive, linkFieldId, 2039, "1,0,5"));
            String sheetId = null;
            // The sheet name is the target before the first !, with quotes trimmed: 'Sheet 2'!A1
            // gives Sheet 2. It must name an existing worksheet.
            String sheetName = StringUtil.trimChar(StringUtil.split(hyperlink.target, '!')[0], '\'');
            int sheetIndex = worksheet.getWorkbook().getWorksheets().get(sheetName).getIndex();
            long sheetArchiveId = ObjectIdTable.sheetArchiveIds.get(sheetIndex);
            IwaArchive metadataArchive = (IwaArchive) archiveMap.get("Index/Metadata.iwa");
            IwaMessage rootMessage = (IwaMessage) ((IwaArchive) metadataArchive.records.get(1)).message;
            boolean sheetFound = false;
            // Searches component 1 for the UUID map entry of the target sheet's archive id and
            // encodes its two Long fields with SheetIdEncoder; if none is found sheetId stays null
            // and the link text reads ?sheetid=null.
            for (IwaMessage component : (ArrayList<IwaMessage>) ((IwaMessage) ((IwaArchive) metadataArchive.records.get(1)).message).children) {
                if (sheetFound) {
                    break;
                }
                if (".TSP.ComponentInfo".equals(component.type.typeName)
                        && ((Long) ((IwaField) component.fields.get(0)).value).longValue() == 1L) {
                    for (IwaMessage mapEntry : (ArrayList<IwaMessage>) component.children) {
                        if (".TSP.ObjectUUIDMapEntry".equals(mapEntry.type.typeName)
                                && ((Long) ((IwaField) mapEntry.fields.get(0)).value).longValue() == sheetArchiveId) {
                            IwaMessage uuidRecord = (IwaMessage) mapEntry.children.get(0);
                            sheetId = SheetIdEncoder.encode(new SheetIdEncoder(((Long) ((IwaField) uuidRecord.fields.get(0)).value).longValue(),
                                    ((Long) ((IwaField) uuidRecord.fields.get(1)).value).longValue()));
                            sheetFound = true;
                            break;
                        }
                    }
                }
            }
            String sheetLink = "?sheetid=" + sheetId;
            IwaMessage hyperlinkFieldArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.UnsupportedHyperlinkFieldArchive"), true);
            IwaField hyperlinkField = ArchiveRegistry.newField((FieldDescriptor) hyperlinkFieldArchive.type.fieldMap.get(2), new FieldTag(2, 2), sheetLink);
            hyperlinkFieldArchive.fields.add(hyperlinkField);
            IwaMessage placeholderSmartFieldArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.PlaceholderSmartFieldArchive"));
            IwaMessage smartFieldArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.SmartFieldArchive"));
            // Each smart field gets a fresh encoded id from MessageFactory.nextId.
            String smartFieldId = SheetIdEncoder.encode(MessageFactory.nextId());
            IwaField smartFieldIdField = ArchiveRegistry.newField((FieldDescriptor) smartFieldArchive.type.fieldMap.get(1), new FieldTag(1, 2), smartFieldId);
            smartFieldArchive.fields.add(smartFieldIdField);
            smartFieldArchive.header.type = 1;
            smartFieldArchive.length = smartFieldArchive.encodedLength();
            placeholderSmartFieldArchive.children.add(smartFieldArchive);
            placeholderSmartFieldArchive.header.type = 1;
            placeholderSmartFieldArchive.length = placeholderSmartFieldArchive.encodedLength();
            hyperlinkFieldArchive.children.add(placeholderSmartFieldArchive);
            IwaArchive.append(archive, new IwaArchive(hyperlinkFieldArchive));
        } else {
            IwaArchive.append(archive, MessageFactory.record(archive, linkFieldId, 2032, "1,0,5"));
            IwaMessage hyperlinkFieldArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.HyperlinkFieldArchive"), true);
            // External links store getAddress in field 2 and the smart field directly, without the
            // placeholder wrapper used for internal links.
            IwaField hyperlinkField = ArchiveRegistry.newField((FieldDescriptor) hyperlinkFieldArchive.type.fieldMap.get(2), new FieldTag(2, 2), hyperlink.getAddress());
            hyperlinkFieldArchive.fields.add(hyperlinkField);
            IwaMessage smartFieldArchive = new IwaMessage((ArchiveType) ArchiveRegistry.types.byName.get(".TSWP.SmartFieldArchive"));
            String smartFieldId = SheetIdEncoder.encode(MessageFactory.nextId());
            IwaField smartFieldIdField = ArchiveRegistry.newField((FieldDescriptor) smartFieldArchive.type.fieldMap.get(1), new FieldTag(1, 2), smartFieldId);
            smartFieldArchive.fields.add(smartFieldIdField);
            smartFieldArchive.header.type = 1;
            smartFieldArchive.length = smartFieldArchive.encodedLength();
            hyperlinkFieldArchive.children.add(smartFieldArchive);
            IwaArchive.append(archive, new IwaArchive(hyperlinkFieldArchive));
        }
        // The DataList archive is finished once, after whichever link branch ran.
        IwaArchive.finish(archive);
        return storageId;
    }

    /**
     * Adds the object's UUID record to the Metadata.iwa component whose id is the sheet's
     * ArchiveIds.hyperlinkSheetIds value. The first time this writer finds such a component it
     * also adds four external references from 904980 (to 903845, 903815, 903835 and a flagged one
     * to 0), the fixed ids writeHyperlinkField's tables refer to. Only the first matching
     * component changes, and the archive is finished even when none matched.
     */
    private void addComponentReference(HashMap archiveMap, ObjectIdCounter counter, Worksheet worksheet, long objectId) {
        IwaArchive metadataArchive = (IwaArchive) archiveMap.get("Index/Metadata.iwa");
        IwaMessage rootMessage = (IwaMessage) ((IwaArchive) metadataArchive.records.get(1)).message;
        for (IwaMessage component : (ArrayList<IwaMessage>) ((IwaMessage) ((IwaArchive) metadataArchive.records.get(1)).message).children) {
            if (!".TSP.ComponentInfo".equals(component.type.typeName)
                    || ((Long) ((IwaField) component.fields.get(0)).value).longValue() != ArchiveIds.hyperlinkSheetIds.get(worksheet.getIndex())) {
                continue;
            }
            // The flag is per writer, not per sheet, so only the first component reached through
            // this writer gets the four references.
            if (!componentsAdded) {
                IwaMessage reference1 = MetadataBuilder.component("TSP.ComponentExternalReference", 904980L, 903845L);
                component.children.add(reference1);
                IwaMessage reference2 = MetadataBuilder.component("TSP.ComponentExternalReference", 904980L, 903815L);
                component.children.add(reference2);
                IwaMessage reference3 = MetadataBuilder.component("TSP.ComponentExternalReference", 904980L, 903835L);
                component.children.add(reference3);
                IwaMessage reference4 = MetadataBuilder.componentFlagged("TSP.ComponentExternalReference", 904980L, 0L, true);
                component.children.add(reference4);
                componentsAdded = true;
            }
            IwaMessage uuidRecord = (IwaMessage) counter.objectTable.uuidFor(objectId);
            component.children.add(uuidRecord);
            // The component's length is recomputed after its children change.
            component.length = component.encodedLength();
            break;
        }
        IwaArchive.finish(metadataArchive);
    }

    /**
     * Writes a hyperlink only when it covers a single cell. Type 0 is written as external only
     * when getTargetState is 0, type 2 as external and type 3 as internal; other types write
     * nothing. hyperlinkIndex becomes the DataList offset.
     */
    private void writeHyperlink(HashMap archiveMap, ObjectIdCounter counter, Worksheet worksheet, Cell cell, Hyperlink hyperlink, int hyperlinkIndex) {
        if (hyperlink.getArea().StartRow == hyperlink.getArea().EndRow
                && hyperlink.getArea().StartColumn == hyperlink.getArea().EndColumn) {
            // Uses ArchiveIds.hyperlinkSheetIds for the DataList name, where
            // writeConditionalFormatting uses ArchiveIds.sheetIds; -2 is added for the first
            // sheet.
            IwaArchive dataListArchive = (IwaArchive) archiveMap.get("Index/Tables/DataList-"
                    + DoubleFormatter.format(ArchiveIds.hyperlinkSheetIds.get(worksheet.getIndex()))
                    + (worksheet.getIndex() == 0 ? "-2" : "") + ".iwa");
            int linkType = hyperlink.getLinkType();
            switch (linkType) {
                case 0:
                    if (hyperlink.getTargetState(worksheet.getWorkbook().getWorksheets()) == 0) {
                        addComponentReference(archiveMap, counter, worksheet, writeHyperlinkField(dataListArchive, worksheet, cell, hyperlink, hyperlinkIndex, false));
                        break;
                    }
                    return;
                case 2:
                    addComponentReference(archiveMap, counter, worksheet, writeHyperlinkField(dataListArchive, worksheet, cell, hyperlink, hyperlinkIndex, false));
                    break;
                case 3:
                    addComponentReference(archiveMap, counter, worksheet, writeHyperlinkField(dataListArchive, worksheet, cell, hyperlink, hyperlinkIndex, true));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True for link types 0, 2 and 3, false for null or any other type; writeRows uses it both to
     * decide on writeHyperlink and to choose the link layout for the cell record.
     */
    private boolean hasLink(Hyperlink hyperlink) {
        if (hyperlink != null) {
            switch (hyperlink.getLinkType()) {
                case 0:
                case 2:
                case 3:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    // Each page covers a block of 256 rows; page 1 yields no range.
    private static RowRange rowRangeForPage(int page) {
        // Example: page 2 gives block 1, rows 256 to 511, and page 3 rows 512 to 767. Page 0 maps
        // to block 0, rows 0 to 255, so writeRows writes the first 256 rows when called with 0.
        if (page == 1) {
            return null;
        }
        int block = page > 1 ? page - 1 : page;
        RowRange rowRange = new RowRange();
        rowRange.start = block * 256;
        rowRange.end = rowRange.start + 255;
        return rowRange;
    }

    /**
     * Writes the sheet-level parts of one worksheet in a fixed order: tables, column widths and
     * hidden columns, shapes, conditional formatting, page setup, pictures and charts; cell tiles
     * are written separately by writeRows. The conditional-format step fills ruleCollection, which
     * applyConditionalStyle in writeRows reads.
     */
    void writeSheet(ObjectIdCounter counter, Worksheet worksheet, int sheetIndex, IwaArchive archive, HashMap archiveMap) throws Exception {
        Cells cells = worksheet.getCells();
        worksheet.getCells().getRows();
        // Tables are written only when the cells carry a non-empty table collection.
        if (cells.tables != null && cells.tables.getCount() != 0) {
            counter.styleWriter.writeTable(archiveMap, cells.tables, sheetIndex);
        }
        for (Column column : worksheet.getCells().getColumns()) {
            // Only non-standard widths are written, scaled so the standard width maps to 98:
            // standard 8.43 and width 16.86 give 196.
            if (column.getWidth() != worksheet.getCells().getStandardWidth()) {
                double width = 98.0 / worksheet.getCells().getStandardWidth() * column.getWidth();
                updateHeaderBucket(archiveMap, ArchiveIds.columnWidthIds.get(sheetIndex), column.getIndex(), width, 0, 0);
            }
            if (column.isHidden()) {
                // Hidden columns get a hidden state whatever their width.
                writeHiddenStates(archiveMap, worksheet, column, null, false);
            }
        }
        // The count is read through getShapes, while the shapes passed on are the worksheet.shapes
        // field.
        if (worksheet.getShapes().getCount() > 0) {
            writeShapes(archiveMap, worksheet, worksheet.shapes);
        }
        if (worksheet.hasConditionalFormats()) {
            writeConditionalFormatting(counter, archiveMap, worksheet, worksheet.getConditionalFormattings());
        }
        if (worksheet.getPageSetup() != null) {
            updatePageSetup(counter, archiveMap, worksheet, worksheet.getPageSetup());
        }
        // Runs whenever the collection is non-null, even when empty; then no picture is written
        // but Document.iwa and Metadata.iwa are still finished.
        if (worksheet.getPictures() != null) {
            writePictures(counter, archiveMap, worksheet, worksheet.getPictures());
        }
        // Charts run last; both writeCharts and writeConditionalFormatting request the
        // ObjectContainer archive when the map lacks it.
        if (worksheet.getCharts().getCount() > 0) {
            writeCharts(counter, archiveMap, worksheet, worksheet.getCharts());
        }
    }

    /**
     * Encodes the rows of one 256-row page into .TST.Tile records in archive. For each row in
     * range it builds a cell-offset table, a data-offset table and a buffer of cell records, each
     * written cell having an 8-byte header, four flag bytes and then optional value, style, rule,
     * formula, value-type, format and comment fields. Styles, formulas, comments and hyperlinks
     * are registered through the other writers on the way, and their indexes go into the record.
     * Rows with no written cell add no tile, and page 1 returns at once.
     */
    void writeRows(ObjectIdCounter counter, Worksheet worksheet, int sheetIndex, IwaArchive archive, HashMap archiveMap, int pageNumber) {
        worksheet.getCells();
        Iterable rows = worksheet.getCells().getRows();
        int stringIndex = 0;
        RowRange rowRange = rowRangeForPage(pageNumber);
        // No range means nothing is written and the archive is not finished.
        if (rowRange == null) {
            return;
        }
        for (Row row : (Iterable<Row>) rows) {
            if (row.getIndex() >= rowRange.start && row.getIndex() <= rowRange.end) {
                // Row index within its page: row 300 gives 44.
                int rowInTile = row.getIndex() % 256;
                // For every row in range, each comment's cell is checked, and an empty one (type
                // 1) gets the marker text CommentNoteForEmptyCell so it is written through the
                // string branch, which spots the marker and clears the value again.
                for (Comment comment : worksheet.comments) {
                    Cell commentCell = worksheet.getCells().get(comment.getRow(), comment.getColumn());
                    if (commentCell.getType() == 1) {
                        commentCell.setValue("CommentNoteForEmptyCell");
                    }
                }
                // 255 two-byte slots, one per column, start as 0xFF 0xFF; writeCellOffset fills
                // the slot of each written cell's column and the others keep 0xFF.
                byte[] cellOffsets = new byte[510];
                for (int index = 0; index < cellOffsets.length; index++) {
                    cellOffsets[index] = -1;
                }
                int storageVersion = 5;
                RecordBuilder cellStorage = new RecordBuilder();
                byte[] dataOffsets = new byte[510];
                // The data-offset table is filled the same way; its loop bound reads
                // cellOffsets.length, which is also 510.
                for (int index = 0; index < cellOffsets.length; index++) {
                    dataOffsets[index] = -1;
                }
                int cellIndex = 0;
                int dataOffset = 0;
                int styleRecordKind = 1;
                int cellCount = row.getCellCount();
                byte[] recordBlock = null;
                // Non-standard row heights go to the row-height bucket with the row index.
                if (row.getHeight() != worksheet.getCells().getStandardHeight()) {
                    updateHeaderBucket(archiveMap, ArchiveIds.rowHeightIds.get(sheetIndex), row.getIndex(), row.getHeight(), 0, 0);
                }
                if (row.isHidden()) {
                    writeHiddenStates(archiveMap, worksheet, null, row, true);
                }
                // Set once any cell of the row is written; it decides whether a tile is added.
                boolean hasCells = false;
                for (Cell cell : (Iterable<Cell>) row) {
                    Style style = cell.getStyle();
                    style.equals(worksheet.getWorkbook().getDefaultStyle());
                    if (cell.isFormula()) {
                        String r1C1Formula = cell.getR1C1Formula();
                        // A new formula is stored under formulaCount + 1 and evaluated into the
                        // archives; a known one reuses its stored index and only updates the data
                        // list. Either way formulaCount ends up holding this cell's formula index.
                        if (!containsFormula(formulaTable, r1C1Formula)) {
                            formulaCount++;
                            formulaTable.put(formulaCount, r1C1Formula);
                            new FormulaSupport().evaluateFormulaText(archiveMap, cell, sheetIndex, formulaCount);
                        } else {
                            formulaCount = indexOfFormula(formulaTable, r1C1Formula);
                            new FormulaSupport().updateDataList(archiveMap, cell, sheetIndex, formulaCount);
                        }
                    }
                    // Borders are written for any cell whose style has them, whether or not the
                    // cell gets a record.
                    if (style.hasBorders()) {
                        counter.styleWriter.writeBorders(archiveMap, cell, sheetIndex);
                    }
                    // commentCount is raised for each comment cell, so the first comment written
                    // gets 1.
                    if (cell.getComment() != null) {
                        commentCount++;
                        counter.styleWriter.writeComment(archiveMap, cell, sheetIndex, commentCount);
                    }
                    // Both rule fields are reset to -1 before each lookup, which
                    // applyConditionalStyle relies on.
                    if (cell.getFormatConditions() != null) {
                        ruleStyleId = -1;
                        ruleFormatId = -1;
                        applyConditionalStyle(worksheet, cell);
                    }
                    // The link is written before the cell record, and hyperlinkCount then doubles
                    // as the link id in that record.
                    Hyperlink hyperlink = cell.getCellHyperlink();
                    if (hasLink(hyperlink)) {
                        hyperlinkCount++;
                        writeHyperlink(archiveMap, counter, worksheet, cell, hyperlink, hyperlinkCount);
                    }
                    Style defaultStyle = worksheet.getWorkbook().getDefaultStyle();
                    style.isModified(4161664);
                    style.equals(defaultStyle);
                    int textStyleIndex = 0;
                    int baseStyleIndex;
                    // New style: the base index is the next styleCount, and writeStyleRecords
                    // returns the index it ended on, which becomes the text index (base, or base +
                    // 1 with an extra record). Known style: the base is the lowest matching index,
                    // and the text index is base + 1 only for non-default vertical alignment or
                    // wrapped text; otherwise it stays 0.
                    if (!containsStyle(styleTable, style)) {
                        baseStyleIndex = ++styleCount;
                        styleTable.put(styleCount, style);
                        styleCount = writeStyleRecords(counter, styleCount, styleRecordKind, style, archiveMap, sheetIndex, cell);
                        textStyleIndex = styleCount;
                    } else {
                        baseStyleIndex = indexOfStyle(styleTable, style);
                        if (style.getVerticalAlignment() != 512 || style.isTextWrapped()) {
                            textStyleIndex = baseStyleIndex + 1;
                        }
                    }
                    int numberFormatId = 0;
                    CultureNumberFormat numberFormat = null;
                    // Takes the first known culture format whose key matches the style's custom
                    // culture text; with no match the format id stays 0 and numberFormat null.
                    for (CultureNumberFormat format : (ArrayList<CultureNumberFormat>) CultureNumberFormat.knownFormats) {
                        if (StringUtil.sameText(style.getCultureCustom(), format.cultureKey)) {
                            numberFormatId = format.formatId;
                            numberFormat = format;
                            break;
                        }
                    }
                    // Only cells with conditional formats, a value, a non-default style or a
                    // formula get a record; plain empty cells are skipped.
                    if (cell.getFormatConditions() != null || cell.getType() != 1 || !style.equals(defaultStyle)
                            || cell.getFormula() != null) {
                        hasCells = true;
                        // Rebuilt for each written cell with the row's cell count, so the block
                        // passed to the tile is the last one built, cellCount * 12 bytes long.
                        recordBlock = newRecordBlock(cellCount);
                        int column = cell.getColumn();
                        // cellIndex is this record's position in the row before incrementing: the
                        // first written cell stores offset 0, the second 12, and so on, in its
                        // column's slot.
                        writeCellOffset(cellOffsets, cellIndex, column);
                        // The first written cell's data offset is 0; later cells store the first
                        // two bytes of ValueEncoder.encode(dataOffset), the running size of the
                        // records appended so far.
                        if (++cellIndex == 1) {
                            dataOffsets[column * 2] = 0;
                            dataOffsets[column * 2 + 1] = 0;
                        } else {
                            byte[] offsetBytes = ValueEncoder.encode(dataOffset);
                            dataOffsets[column * 2] = offsetBytes[0];
                            dataOffsets[column * 2 + 1] = offsetBytes[1];
                        }
                        byte[] cellHeader = {5, 0, 0, 0, 0, 0, 0, 0};
                        byte[] valueBytes = null;
                        byte[] valueTypeBytes = null;
                        // Both style indexes are encoded up front; which of them are appended
                        // depends on the flag layout chosen below.
                        byte[] baseStyleBytes = ValueEncoder.encode(baseStyleIndex);
                        byte[] textStyleBytes = ValueEncoder.encode(textStyleIndex);
                        byte[] ruleStyleBytes = null;
                        byte[] ruleFormatBytes = null;
                        // Rule ids are encoded only for cells with conditional formats; they come
                        // from applyConditionalStyle above.
                        if (cell.getFormatConditions() != null) {
                            ruleStyleBytes = ValueEncoder.encode(ruleStyleId);
                            ruleFormatBytes = ValueEncoder.encode(ruleFormatId);
                        }
                        // formulaCount is encoded for every cell, but appended only when the
                        // formula bit is set.
                        byte[] formulaBytes = ValueEncoder.encode(formulaCount);
                        byte[] formatBytes = null;
                        byte[] commentBytes = ValueEncoder.encode(commentCount);
                        // Link cells get a 24-byte record, counting 8 + 4 + 4 + 4 + 4 bytes when
                        // the encodings are four bytes each, and skip everything below, including
                        // style, rule, formula and comment fields.
                        if (hasLink(hyperlink)) {
                            byte[] linkHeader = {5, 9, 0, 0, 0, 0, 0, 0};
                            byte[] linkFlags = {16, 16, 32, 0};
                            byte[] linkBytes = ValueEncoder.encode(hyperlinkCount);
                            byte[] linkValueType = {5, 0, 0, 0};
                            byte[] linkFormatBytes = ValueEncoder.encode(numberFormatId);
                            dataOffset += 24;
                            cellStorage.append(linkHeader);
                            cellStorage.append(linkFlags);
                            cellStorage.append(linkBytes);
                            cellStorage.append(linkValueType);
                            cellStorage.append(linkFormatBytes);
                            continue;
                        }
                        byte[] flags;
                        // Per-type layout; each increment counts the bytes the type appends: empty
                        // 12, number 36, date 28, string 24, boolean 28, with style, rule, formula
                        // and comment bytes added separately below.
                        switch (cell.getType()) {
                            // Empty cells write only header and flags: 8 + 4 = 12.
                            case 1:
                                flags = new byte[]{32, 0, 0, 0};
                                dataOffset += 12;
                                break;
                            case 2: {
                                if (cell.getNumberCategoryType() == 1) {
                                    cellHeader[1] = 2;
                                    flags = new byte[]{1, 48, 0, 0};
                                } else if (numberFormat != null && numberFormat.flagged) {
                                    cellHeader[1] = 10;
                                    flags = new byte[]{1, 80, 0, 0};
                                } else {
                                    cellHeader[1] = 2;
                                    flags = new byte[]{1, 48, 0, 0};
                                }
                                // The value is the 16-byte decimal from encodeDecimal: 8 + 4 + 16
                                // + 4 + 4 = 36.
                                valueBytes = encodeDecimal(Double.valueOf(cell.getDoubleValue()));
                                valueTypeBytes = new byte[]{1, 0, 0, 0};
                                formatBytes = ValueEncoder.encode(numberFormatId);
                                dataOffset += 36;
                                break;
                            }
                            case 4:
                                cellHeader[1] = 5;
                                flags = new byte[]{4, -112, 4, 0};
                                // Dates are stored as the seconds elapsed from the fixed DateTime
                                // built here, computed from the serial value with the workbook's
                                // 1904 setting.
                                valueBytes = ValueEncoder.encode(DateTimeMath.subtract(CellsHelper.getDateTimeFromDouble(cell.getDoubleValue(),
                                        cell.getWorksheet().getWorkbook().getSettings().getDate1904()),
                                        new DateTime(2001, 1, 1)).totalSeconds());
                                valueTypeBytes = new byte[]{3, 0, 0, 0};
                                formatBytes = ValueEncoder.encode(numberFormatId);
                                dataOffset += 28;
                                break;
                            case 8:
                                // Each string cell takes the next string index, counted from 1
                                // within this call.
                                stringIndex++;
                                cellHeader[1] = 3;
                                flags = new byte[]{8, 16, 2, 0};
                                valueBytes = ValueEncoder.encode(stringIndex);
                                valueTypeBytes = new byte[]{5, 0, 0, 0};
                                formatBytes = ValueEncoder.encode(numberFormatId);
                                dataOffset += 24;
                                // The marker from the comment loop: the value is cleared, header
                                // and flags are reset, the string index is handed back, and
                                // dataOffset is set to 12 rather than increased.
                                if ("CommentNoteForEmptyCell".equals(cell.getStringValue())) {
                                    cell.setValue(null);
                                    cellHeader = new byte[]{5, 0, 0, 0, 0, 0, 0, 0};
                                    flags = new byte[]{0, 0, 8, 0};
                                    stringIndex--;
                                    dataOffset = 12;
                                }
                                break;
                            case 16:
                                cellHeader[1] = 6;
                                flags = new byte[]{2, 16, 4, 0};
                                if (cell.getBoolValue()) {
                                    valueBytes = new byte[]{0, 0, 0, 0, 0, 0, -16, 63};
                                } else {
                                    valueBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
                                }
                                valueTypeBytes = new byte[]{6, 0, 0, 0};
                                formatBytes = ValueEncoder.encode(numberFormatId);
                                dataOffset += 28;
                                break;
                            // Any other cell type throws, stopping the row part way.
                            default:
                                throw new CellsException(1, "UnSupported Cell Value Type.");
                        }
                        // The header is appended before the flags are adjusted, but the flags
                        // themselves are appended only after the adjustments below.
                        cellStorage.append(cellHeader);
                        // Flag bits mark which optional style, rule, formula and comment ids follow the value.
                        if (baseStyleIndex == textStyleIndex) {
                            // Example: a number cell with flags 1, 48 and equal base and text
                            // indexes gets flags[0] = (1 & 0x0F) | 0x40 = 0x41.
                            flags[0] = (byte) (flags[0] & 0xff & 0xf | 0x40);
                        } else if (textStyleIndex - baseStyleIndex == 1 && cell.getType() != 1) {
                            flags[0] = (byte) (flags[0] & 0xff & 0xf | 0x60);
                        }
                        if (cell.getFormatConditions() != null) {
                            // Conditional formats replace the style bits in flags[0] with 0x80,
                            // since the low-nibble mask drops 0x40 or 0x60, and set the low nibble
                            // of flags[1] to 1.
                            flags[0] = (byte) (flags[0] & 0xff & 0xf | 0x80);
                            flags[1] = (byte) (flags[1] & 0xff & 0xf0 | 1);
                        }
                        if (formulaCount != 0 && cell.isFormula()) {
                            // formulaCount is nonzero once any formula has been seen, so the
                            // isFormula check is what limits this bit to formula cells.
                            flags[1] = (byte) (flags[1] & 0xff | 2);
                        }
                        if (cell.getComment() != null) {
                            flags[2] = (byte) (flags[2] & 0xff | 8);
                            // An empty cell with a comment ends with flags and comment id: 12 + 4
                            // = 16 bytes and no style ids.
                            if (cell.getType() == 1) {
                                cellStorage.append(flags);
                                cellStorage.append(commentBytes);
                                dataOffset += 4;
                                continue;
                            }
                        }
                        cellStorage.append(flags);
                        // Value bytes are written for non-empty cells; link cells never reach this
                        // point because they continued above.
                        if (cell.getType() != 1 && !hasLink(hyperlink)) {
                            cellStorage.append(valueBytes);
                        }
                        // The style layouts are exclusive: rule ids for conditional cells, one
                        // text id when base equals text, or text then base when text is base + 1
                        // (base left out for empty cells); other combinations write no style id.
                        if (cell.getFormatConditions() != null) {
                            cellStorage.append(ruleStyleBytes);
                            dataOffset += 4;
                            cellStorage.append(ruleFormatBytes);
                            dataOffset += 4;
                        } else if (baseStyleIndex == textStyleIndex) {
                            cellStorage.append(textStyleBytes);
                            dataOffset += 4;
                        } else if (textStyleIndex - baseStyleIndex == 1) {
                            cellStorage.append(textStyleBytes);
                            dataOffset += 4;
                            if (cell.getType() != 1) {
                                cellStorage.append(baseStyleBytes);
                                dataOffset += 4;
                            }
                        }
                        // The formula index follows the style ids, matching the flag bit set
                        // above.
                        if (formulaCount != 0 && cell.isFormula()) {
                            cellStorage.append(formulaBytes);
                            dataOffset += 4;
                        }
                        // Value type and format bytes come last for non-empty cells; their size is
                        // already in the per-type increment.
                        if (cell.getType() != 1 && !hasLink(hyperlink)) {
                            cellStorage.append(valueTypeBytes);
                            cellStorage.append(formatBytes);
                        }
                        // The comment id is the final field of a non-empty cell's record.
                        if (cell.getComment() != null) {
                            cellStorage.append(commentBytes);
                            dataOffset += 4;
                        }
                    }
                }
                // A tile record is added only if at least one cell of the row was written; it
                // carries the row's index within its page, the cell count, the offset tables and
                // the encoded cell storage.
                if (hasCells) {
                    IwaArchive.addRecord(archive, ".TST.Tile", ".TST.Tile",
                            MessageFactory.tileRowInfo("TST.TileRowInfo", rowInTile, cellCount, recordBlock, cellOffsets, storageVersion, cellStorage.toBytes(true), dataOffsets), -1);
                    tileCount++;
                }
            }
        }
        ((UnsignedField) ((IwaArchive) archive.records.get(1)).message.fields.get(3)).value = tileCount & 0xffffffffL;
        // The tile count written just above is the running static total across calls, not the
        // tiles of this call; the archive is then finished.
        IwaArchive.finish(archive);
    }
}
