/*
 * Reads a TrueType stream only far enough to build a FontDescription holding full names and
 * PostScript names keyed by language ID. parse stores the stream, calls readTables and
 * readNameTable, and returns the result that readNameTable sets. readNameTable walks the table
 * directory to the 'name' table, buffers its records through NameRecord, and decodes the chosen
 * strings with readNameString. readNameString picks a charset from the platform and encoding and
 * restores the reader position afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.ParseSettings;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

class TtfFontReader implements FontParser {
    private CffFont stream;
    /**
     * Stays null until readNameTable builds the description.
     */
    private FontDescription result;

    public TtfFontReader() {
    }

    @Override
    public FontDescription parse(CffFont stream) {
        try {
            this.stream = stream;

            readTables();

            readNameTable();
        } catch (EndOfStreamException e) {
            // In tolerant mode the current result is returned, which is null if reading stopped
            // before the description was built.
            if (ParseSettings.getCurrent().getErrorMode() != ParseSettings.ErrorMode.Tolerant) {
                throw new FontParsingException("Unexpected font parsing exception", e);
            }
        } catch (FontException ex) {
            // Caught before the RuntimeException clause, so a FontException is rethrown unchanged
            // rather than wrapped.
            throw ex;
        } catch (RuntimeException e) {
            throw new FontParsingException("Unexpected font parsing exception", e);
        }

        return this.result;
    }

    private void readTables() {
    }

    private void readNameTable() {
        BigEndianReader reader = new BigEndianReader(stream);
        try {
            FontFile rawFont = FontFile.create();

            // The directory is read from the stream's own offset rather than from zero.
            reader.setPosition(stream.getOffset());
            rawFont.setTableDirectory(reader.readTableRecord());

            Dictionary fullNameNames = new Dictionary();
            Dictionary psNames = new Dictionary();
            // One NameRecord is reused for the table; its buffer only ever grows.
            NameRecord nr = new NameRecord(reader);

            // Each directory entry is a 4-byte tag, a checksum, an offset and a length. The tag is
            // trimmed and lower-cased before the match, and a zero-length 'name' entry is skipped.
            for (int i = 0; i < (rawFont.getTableDirectory().getNumTables() & 0xFFFF); i++) {
                String name = reader.readString(4);
                // skip CRC
                reader.readUInt32();
                long offset = reader.readUInt32();
                long length = reader.readUInt32();
                if (!"name".equals(StringHelper.toLower(StringHelper.trim(name))) || length == 0) // NON-NLS
                {
                    continue;
                }

                // The offset is masked to unsigned; the header that follows is format (ignored),
                // record count and string storage offset.
                reader.setPosition(offset & 0xFFFFFFFFL);
                // format
                reader.readUInt16();
                int numberOfNameRecords = reader.readUInt16();
                int storageOffset = reader.readUInt16();

                // read name records
                nr.loadRecords(numberOfNameRecords);

                for (int r = 0; r < (numberOfNameRecords & 0xFFFF); r++) {
                    nr.readRecord();

                    // Only full-name and PostScript-name records are decoded. For each language
                    // the first non-empty string wins and later duplicates are ignored.
                    if (nr.nameId == NameId.FullName.ordinal()) {
                        String strValue = readNameString(
                                reader, offset, nr.platformId, nr.languageId, nr.encodingId,
                                storageOffset, nr.offset, nr.length);
                        if (!StringHelper.areEqual(strValue, StringHelper.EMPTY) && !fullNameNames.containsKey(nr.languageId)) {
                            fullNameNames.addItem(nr.languageId, strValue);
                        }
                    } else if (nr.nameId == NameId.PostScriptName.ordinal()) {
                        String strValue = readNameString(
                                reader, offset, nr.platformId, nr.languageId, nr.encodingId,
                                storageOffset, nr.offset, nr.length);
                        if (!StringHelper.areEqual(strValue, StringHelper.EMPTY) && !psNames.containsKey(nr.languageId)) {
                            psNames.addItem(nr.languageId, strValue);
                        }
                    }
                }

                // Stops after the first 'name' table; later directory entries are never read.
                break;
            }

            LocaleNameMap fullNames = new LocaleNameMap();
            LocaleNameMap postscriptNames = new LocaleNameMap();

            for (Object keyO : fullNameNames.getKeys()) {
                int localeCode = (Integer) keyO;
                // Language IDs are masked to 16 bits when moved into the locale maps.
                fullNames.addName((String) fullNameNames.get_Item(localeCode), localeCode & 0xFFFF);
            }

            for (Object keyO : psNames.getKeys()) {
                int localeCode = (Integer) keyO;
                postscriptNames.addName((String) psNames.get_Item(localeCode), localeCode & 0xFFFF);
            }

            this.result = new FontDescription(fullNames, postscriptNames, FontFormat2.TTF, new FontFileRecord(stream));
        } finally {
            if (reader != null) {
                // Disposes the reader even when parsing throws.
                reader.dispose();
            }
        }

    }

    /**
     * Returns an empty string unless the platform matches the configured one. Unicode and
     * Microsoft use UTF-16BE, while Macintosh and unlisted ISO encodings keep ISO-8859-1. ISO
     * encodings 0, 1 and 2 select US-ASCII, UCS-2 and ISO-8859-1.
     */
    private String readNameString(BigEndianReader reader, long nameTableOffset, int platform, int languageId, int encoding, int strOffset, int recordOffset, int recordLength) {
        String result = StringHelper.EMPTY;
        // read only names of the configured platform
        if ((platform & 0xFFFF) == ParseSettings.getCurrent().getPlatformId()) {
            String encodingName = "ISO-8859-1"; // NON-NLS
            long currentPosition = reader.getPosition();
            if ((platform & 0xFFFF) == PlatformId.Unicode.ordinal()) {
                encodingName = "utf-16be"; // NON-NLS
            } else if ((platform & 0xFFFF) == PlatformId.Macintosh.ordinal()) {
                // keeps the default encoding
            } else if ((platform & 0xFFFF) == PlatformId.Microsoft.ordinal()) {
                encodingName = "utf-16be"; // NON-NLS
            } else if ((platform & 0xFFFF) == PlatformId.ISO.ordinal()) {
                // use correct encoding if possible
                if ((encoding & 0xFFFF) == 0) {
                    encodingName = "us-ascii"; // NON-NLS
                } else if ((encoding & 0xFFFF) == 1) {
                    encodingName = "ISO-10646-UCS-2"; // NON-NLS
                } else if ((encoding & 0xFFFF) == 2) {
                    encodingName = "ISO-8859-1"; // NON-NLS
                }
            }

            // goto position and read
            reader.setPosition((nameTableOffset & 0xFFFFFFFFL) + (strOffset & 0xFFFF) + recordOffset);
            result = reader.readEncodedStringOptional(recordLength, encodingName, true);
            // Restores the position saved before the jump, so the caller's place in the stream is
            // unchanged.
            reader.setPosition(currentPosition);
        }

        return result;
    }

    /**
     * Reads all records of a name table into one byte buffer, then decodes one 12-byte record of
     * six big-endian 16-bit fields per readRecord call.
     */
    private class NameRecord {
        public int platformId;
        public int encodingId;
        public int languageId;
        public int nameId;
        public int length;
        public int offset;
        private BigEndianReader reader;
        private byte[] buffer;
        private int position = 0;
        private int bufferSize = 0;

        public NameRecord(BigEndianReader reader) {
            this.reader = reader;
        }

        public void loadRecords(int numberOfNameRecords) {
            // Twelve bytes per record, so 10 records need 120 bytes; the buffer is reallocated
            // only when a larger one is needed.
            int rawLen = 12 * numberOfNameRecords;
            if (rawLen > bufferSize) {
                this.buffer = new byte[rawLen];
                bufferSize = rawLen;
            }

            reader.readInto(rawLen, buffer, 0);
            // Resets the cursor so the next readRecord starts at the first record.
            position = 0;
        }

        public void readRecord() {
            platformId = readUInt16();
            encodingId = readUInt16();
            languageId = readUInt16();
            nameId = readUInt16();
            length = readUInt16();
            offset = readUInt16();
        }

        private int readUInt16() {
            // High byte first: bytes 0x01 0x02 give 258.
            int retVal = ((buffer[position] & 0xFF) << 8) + (buffer[position + 1] & 0xFF);
            position += 2;
            return retVal;
        }
    }
}
