/*
 * Writes the sheet metadata part, metadata.bin, into the output package and registers its content
 * type and relationship. When no source part can be read it writes a fixed default part. Otherwise
 * it streams the source part's records, copying the original bytes from a catch-up cursor and
 * splicing in fixed records wherever the XLDAPR type, format or block is missing. Loop state (the
 * cursor, the XLDAPR indices and mdbMissing) carries across records, so what earlier records found
 * decides what later ones do.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.zip.ArchiveEntry;
import com.belvovio.editor.internal.zip.ZipOutputStream;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class SheetMetadataWriter extends OrderedRecord {
    private static final int BEGIN_ESFMD = 339;
    private static final int MDB = 51;
    private static final int MDTINFO = 335;
    private PackageDocument document;
    
    SheetMetadataWriter(final PackageDocument document) {
        super();
        this.document = document;
    }
    
    @Override
    int getRecordId() {
        return 98;
    }
    
    @Override
    void writeMetadata(final ZipOutputStream outputStream) throws Exception {
        // Structure-only output registers the part only when the source already has one, and
        // writes no bytes.
        if (this.document.isStructureOnly()) {
            if (this.document.context.source != null && this.document.context.source.getRelationshipTarget("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata") != null) {
                this.document.addContentType(false, "/xl/metadata.bin", "application/vnd.ms-excel.sheetMetadata");
                this.document.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata", "metadata.bin");
            }
            return;
        }
        this.document.addContentType(false, "/xl/metadata.bin", "application/vnd.ms-excel.sheetMetadata");
        this.document.addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata", "metadata.bin");
        // A missing source, archive, relationship target or archive entry falls back to the fixed
        // default part.
        if (this.document.context.source == null || this.document.context.source.archive == null) {
            this.writeDefaultMetadata(outputStream);
            return;
        }
        final String target = this.document.context.source.getRelationshipTarget("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
        if (target == null) {
            this.writeDefaultMetadata(outputStream);
            return;
        }
        final ArchiveEntry archiveEntry = this.document.context.source.archive.reader.getEntry(target);
        if (archiveEntry == null) {
            this.writeDefaultMetadata(outputStream);
            return;
        }
        // A source with modifications gets the registration but no part from this method.
        if (this.document.context.source.modificationCount > 0) {
            return;
        }
        final long entryLength = archiveEntry.getLength();
        // The whole part is read into one array, so its length must fit in an int.
        if (entryLength < 0 || entryLength > Integer.MAX_VALUE) {
            ExceptionLogger.log("Invalid length of the sheet metadata part.");
            this.writeDefaultMetadata(outputStream);
            return;
        }
        final InputStreamSource inputStreamSource = this.document.context.source.archive.reader.openEntry(archiveEntry);
        final byte[] data = new byte[(int) entryLength];
        inputStreamSource.read(data, 0, data.length);
        inputStreamSource.close();
        // From here the part is rebuilt record by record; cursor marks the first input byte not
        // yet copied to the output.
        final RecordReader2 reader = RecordReader2.fromBytes(data);
        outputStream.putNextEntry(this.name).setLastModified(DateTime.getNow());
        // Scratch buffer for each rewritten 4-byte count.
        final byte[] newMdbCount = new byte[4];
        // xlDaprIndex and nMdbRecords stay -1 until the XLDAPR type or format is found or
        // appended; mdbMissing clears once an existing block has been rewritten.
        int xlDaprIndex = -1;
        int nMdbRecords = -1;
        boolean mdbMissing = true;
        int cursor = 0;
        // Copies the original records, adding the XLDAPR metadata type, format and block where they are missing
        while (true) {
            // The loop is left only at record 333 or after a logged mismatch.
            final int recordStart = reader.getPosition();
            final int recordType = reader.readCompressedInt();
            final int recordSize = reader.readVarInt();
            switch (recordType) {
                // End of the part: flush the pending input, then append the fixed tail when no
                // block was rewritten, or copy the next 3 source bytes otherwise, and finish.
                case 333: {
                    reader.seek(cursor);
                    reader.copyTo(outputStream, recordStart - cursor);
                    if (mdbMissing) {
                        final byte[] metadataTail = { -47, 2, 8, 1, 0, 0, 0, 1, 0, 0, 0, 51, 12, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, -46, 2, 0, -51, 2, 0 };
                        outputStream.write(metadataTail, 0, metadataTail.length);
                    }
                    else {
                        reader.copyTo(outputStream, 3);
                    }
                    reader.close();
                    outputStream.flush();
                    return;
                }
                case 337: {
                    int countPosition;
                    // First record of this type with no XLDAPR format seen: the fixed format block
                    // goes in before it, its header is copied, and the cursor moves past the
                    // header.
                    if (nMdbRecords < 0) {
                        final int bodyStart = reader.getPosition();
                        reader.seek(cursor);
                        reader.copyTo(outputStream, recordStart - cursor);
                        nMdbRecords = 0;
                        final byte[] formatBlock = { -45, 2, 20, 1, 0, 0, 0, 6, 0, 0, 0, 88, 0, 76, 0, 68, 0, 65, 0, 80, 0, 82, 0, 52, 0, 35, 4, 2, 0, 2, 0, -128, 32, 0, -127, 32, 2, 1, 0, 36, 0, 53, 0, -44, 2, 0 };
                        outputStream.write(formatBlock, 0, formatBlock.length);
                        reader.copyTo(outputStream, bodyStart - recordStart);
                        cursor = bodyStart;
                        countPosition = bodyStart;
                    }
                    else {
                        countPosition = reader.getPosition();
                    }
                    final int mdbCount = reader.readInt();
                    // Only a record whose second int is 1 is rewritten.
                    if (reader.readInt() != 1) {
                        continue;
                    }
                    mdbMissing = false;
                    // Catches the output up to the count, then skips the 8 bytes read above so the
                    // reader lines up again.
                    if (cursor < countPosition) {
                        reader.seek(cursor);
                        reader.copyTo(outputStream, countPosition - cursor);
                        reader.skip(8);
                    }
                    final int afterCount = countPosition + 4;
                    // The count grows by one for the appended record, so 2 becomes 3.
                    ShortWriter.writeInt(newMdbCount, 0, mdbCount + 1);
                    outputStream.write(newMdbCount, 0, 4);
                    // Walks the existing records only to find where the block ends; a wrong type
                    // logs, closes the reader and returns.
                    for (int i = 1; i <= mdbCount; ++i) {
                        if (reader.readCompressedInt() != MDB) {
                            ExceptionLogger.log("Cannot find the expected BrtMdb record.");
                            reader.close();
                            return;
                        }
                        reader.skipLengthPrefixedBytes();
                    }
                    final int blockEnd = reader.getPosition();
                    // Copies the original bytes between the count and the block end, which include
                    // the second int, then appends the fixed record.
                    reader.seek(afterCount);
                    reader.copyTo(outputStream, blockEnd - afterCount);
                    cursor = blockEnd;
                    final byte[] mdbRecord = { 51, 12, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0 };
                    outputStream.write(mdbRecord, 0, mdbRecord.length);
                    continue;
                }
                case BEGIN_ESFMD: {
                    // Once the XLDAPR format index is known, later records of this type are
                    // skipped whole.
                    if (nMdbRecords > -1) {
                        reader.skip(recordSize);
                        continue;
                    }
                    final int countPosition = reader.getPosition();
                    final int formatCount = reader.readInt();
                    final String string = reader.readString();
                    if (string == null) {
                        ExceptionLogger.log("Cannot read Name field of BrtBeginEsfmd.");
                        reader.close();
                        return;
                    }
                    // Only the block named XLDAPR is examined.
                    if (!"XLDAPR".equals(string)) {
                        continue;
                    }
                    int formatIndex = 0;
                    // Each format must open with type 52 and close with 36 followed by 53; inner
                    // records in between are skipped by their length prefix.
                    while (formatIndex < formatCount) {
                        if (reader.readCompressedInt() != 52) {
                            ExceptionLogger.log("Cannot find the expected BrtBeginFmd record.");
                            reader.close();
                            return;
                        }
                        reader.skipLengthPrefixedBytes();
                        while (true) {
                            final int innerType = reader.readCompressedInt();
                            if (innerType == 36) {
                                reader.skipLengthPrefixedBytes();
                                if (reader.readCompressedInt() != 53) {
                                    ExceptionLogger.log("Cannot find the expected BrtEndFmd record.");
                                    reader.close();
                                    return;
                                }
                                reader.skipLengthPrefixedBytes();
                                ++formatIndex;
                                break;
                            }
                            else if (nMdbRecords < 0 && innerType == 4097) {
                                reader.skip(1);
                                if (reader.readByte() == 1) {
                                    nMdbRecords = formatIndex;
                                }
                                reader.skip(1);
                            }
                            else {
                                reader.skipLengthPrefixedBytes();
                            }
                        }
                    }
                    // No marked format: raise the count, copy the formats unchanged and append a
                    // fixed one whose index is the old count, so 1 existing format gives count 2
                    // and index 1.
                    if (nMdbRecords < 0) {
                        final int blockEnd = reader.getPosition();
                        reader.seek(cursor);
                        reader.copyTo(outputStream, countPosition - cursor);
                        reader.skip(4);
                        final int afterCount = countPosition + 4;
                        nMdbRecords = formatCount;
                        ShortWriter.writeInt(newMdbCount, 0, formatCount + 1);
                        outputStream.write(newMdbCount, 0, 4);
                        reader.copyTo(outputStream, blockEnd - afterCount);
                        cursor = blockEnd;
                        final byte[] formatRecords = { 52, 0, 35, 4, 2, 0, 2, 0, -128, 32, 0, -127, 32, 2, 1, 0, 36, 0, 53, 0 };
                        outputStream.write(formatRecords, 0, formatRecords.length);
                    }
                    continue;
                }
                case 820: {
                    final int countPosition = reader.getPosition();
                    final int typeCount = reader.readInt();
                    // Names are read only until the XLDAPR type is found; after that each record
                    // is skipped by its length prefix.
                    for (int typeIndex = 0; typeIndex < typeCount; ++typeIndex) {
                        if (reader.readCompressedInt() != MDTINFO) {
                            ExceptionLogger.log("Cannot find the expected BrtMdtinfo record.");
                            reader.close();
                            return;
                        }
                        if (xlDaprIndex > -1) {
                            reader.skipLengthPrefixedBytes();
                        }
                        else {
                            reader.skipCompressedInt();
                            reader.skip(8);
                            final String string2 = reader.readString();
                            if (string2 == null) {
                                ExceptionLogger.log("Cannot read Name field of BrtMdtinfo.");
                                reader.close();
                                return;
                            }
                            if ("XLDAPR".equals(string2)) {
                                xlDaprIndex = typeIndex;
                            }
                        }
                    }
                    // No XLDAPR type: the count is rewritten as above and a fixed type record is
                    // appended at index typeCount.
                    if (xlDaprIndex < 0) {
                        final int blockEnd = reader.getPosition();
                        reader.seek(cursor);
                        reader.copyTo(outputStream, countPosition - cursor);
                        reader.skip(4);
                        final int afterCount = countPosition + 4;
                        xlDaprIndex = typeCount;
                        ShortWriter.writeInt(newMdbCount, 0, typeCount + 1);
                        outputStream.write(newMdbCount, 0, 4);
                        reader.copyTo(outputStream, blockEnd - afterCount);
                        cursor = blockEnd;
                        final byte[] typeRecord = { -49, 2, 24, -80, -64, 106, -40, -64, -44, 1, 0, 6, 0, 0, 0, 88, 0, 76, 0, 68, 0, 65, 0, 80, 0, 82, 0 };
                        outputStream.write(typeRecord, 0, typeRecord.length);
                    }
                    continue;
                }
                // Other records pass through unchanged: their bytes stay behind the cursor and are
                // copied by the next catch-up.
                default: {
                    reader.skip(recordSize);
                    continue;
                }
            }
        }
    }
    
    /**
     * Fallback part built from a fixed byte sequence and written as a new entry stamped with the
     * current time.
     */
    private void writeDefaultMetadata(final ZipOutputStream zipOutputStream) throws Exception {
        final byte[] array = { -52, 2, 0, -50, 2, 4, 1, 0, 0, 0, -49, 2, 24, -80, -64, 106, -40, -64, -44, 1, 0, 6, 0, 0, 0, 88, 0, 76, 0, 68, 0, 65, 0, 80, 0, 82, 0, -48, 2, 0, -45, 2, 20, 1, 0, 0, 0, 6, 0, 0, 0, 88, 0, 76, 0, 68, 0, 65, 0, 80, 0, 82, 0, 52, 0, 35, 4, 2, 0, 2, 0, -128, 32, 0, -127, 32, 2, 1, 0, 36, 0, 53, 0, -44, 2, 0, -47, 2, 8, 1, 0, 0, 0, 1, 0, 0, 0, 51, 12, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, -46, 2, 0, -51, 2, 0 };
        zipOutputStream.putNextEntry(this.name).setLastModified(DateTime.getNow());
        zipOutputStream.write(array, 0, array.length);
        zipOutputStream.flush();
    }
}
