/*
 * Parses TIFF and EXIF binary structures into tag arrays. A header check picks the byte order and
 * yields a BinaryReader2. IFD readers turn 12-byte entries into TiffDataType2 values, and sub-IFD
 * lookups follow the Exif and GPS pointers. readExif or readTiffHeader must run first, since every
 * later method reads through the reader they return, and offsets count from the header's first
 * byte. readExifData ties these together: it reads the first directory, an optional JPEG thumbnail
 * from the next one, and the Exif and GPS groups, and puts them into a TiffWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiff;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryStreamFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpEmptyException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.ImagePlacement2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ULongArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;
import com.belvovio.editor.internal.c.a.s.internal.xmlutils.EncodedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;
import com.belvovio.editor.internal.xmp.parsing.XmpMetaParser;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TiffExifReader {
    /**
     * Ten tag values, sorted ascending once by the static block below; the list is protected, so
     * subclasses can read it.
     */
    protected static final List<Integer> knownTags = new List<>();

    static {
        knownTags.addItem(5);
        knownTags.addItem(3);
        knownTags.addItem(2);
        knownTags.addItem(4);
        knownTags.addItem(7);
        knownTags.addItem(1);
        knownTags.addItem(32946);
        knownTags.addItem(8);
        knownTags.addItem(6);
        knownTags.addItem(32773);
        // Sorting after all the adds leaves the list ascending whatever the insertion order.
        knownTags.sort();
    }

    /**
     * Returns null when fewer than four bytes follow index. Otherwise it either throws
     * XmpBadValueException or returns a reader spanning from index to the end of data, so offsets
     * read through it count from the byte-order marker.
     */
    public static BinaryReader2 readExif(byte[] data, int index) {
        BinaryReader2 reader = null;
        if ((data.length - index) >= 4) {
            // The 32-bit value is narrowed to short before the check, so only its low 16 bits
            // decide the byte order.
            int byteOrderVal = com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getInt32(data, index);
            index += 2;
            int[] byteOrder = new int[]{0};
            // With isThrows true an unknown marker throws instead of returning false, so reaching
            // the body means byteOrder[0] holds 18761 or 19789.
            if (checkByteOrder((short) byteOrderVal, true, byteOrder)) {
                byteOrderVal = byteOrder[0];
                short headerConstant;
                // 0x4D4D ("MM") marks big-endian data
                if (byteOrderVal == 19789) {
                    headerConstant = ByteConverter2.readShort(data, index);
                } else {
                    // For little-endian data the constant is the low 16 bits of a 32-bit read at
                    // the same position.
                    headerConstant = (short) com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getInt32(data, index);
                }

                // the TIFF header constant is always 42
                if (headerConstant == 42) {
                    // Steps back over the marker so the reader starts at the header's first byte;
                    // for index 10 the reader covers data from position 10 with length data.length
                    // - 10.
                    index -= 2;
                    reader = BinaryStreamFactory.createReader(data, index, data.length - index, byteOrderVal);
                } else {
                    throw new XmpBadValueException("The EXIF header is unknown. Probably it is not a EXIF data format.");
                }
            }
        }

        return reader;
    }

    /**
     * Maps a marker to its byte order through the one-element byteOrder array, which acts as an
     * out parameter that callers read afterwards. An unknown marker yields 0 and false, or an
     * exception when isThrows is set.
     */
    public static boolean checkByteOrder(short marker, boolean isThrows, int[] byteOrder) {
        boolean isCheked = true;
        // 0x4949 ("II") is little-endian, 0x4D4D ("MM") is big-endian
        if (marker == 18761) {
            byteOrder[0] = 18761;
        } else if (marker == 19789) {
            byteOrder[0] = 19789;
        } else {
            byteOrder[0] = 0;
            isCheked = false;
            if (isThrows) {
                throw new XmpBadValueException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
        }

        return isCheked;
    }

    /**
     * Reads the first four bytes of the stream and returns a reader over the whole stream only
     * when both the byte-order marker and the constant 42 match. With isThrows false, any mismatch
     * returns null instead of throwing.
     */
    public static BinaryReader2 readTiffHeader(StreamContainer2 image, boolean isThrows) {
        BinaryReader2 reader = null;
        byte[] bytes = new byte[4];
        // Seek and read run under the stream's sync root, so no other thread using that lock can
        // move the position between them.
        synchronized (image.getSyncRoot()) {
            image.seek(0L, 0);
            image.readInto(bytes, 0, 4);
        }

        int byteOrderVal = com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getInt32(bytes, 0);
        int[] byteOrder = new int[]{0};
        boolean checked = checkByteOrder((short) byteOrderVal, isThrows, byteOrder);
        byteOrderVal = byteOrder[0];
        if (checked) {
            short value;
            if (byteOrderVal == 19789) {
                value = ByteConverter2.readShort(bytes, 2);
            } else {
                value = (short) com.belvovio.editor.internal.dotnet.System2.ByteConverter2.getInt32(bytes, 2);
            }

            if (value == 42) {
                checked = true;
            } else {
                checked = false;
                if (isThrows) {
                    throw new XmpBadValueException("The tiff header is unknown. Probably it is not a tiff file format.");
                }
            }

            if (checked) {
                // The stream is left at position 4 after the header read and the lock was released
                // meanwhile, so it is seeked back to 0 under the lock before the reader is built.
                synchronized (image.getSyncRoot()) {
                    image.seek(0L, 0);
                    reader = BinaryStreamFactory.createReader(image, byteOrderVal);
                }
            }
        }

        return reader;
    }

    /**
     * copy() assigns references only, so the returned array is the one readIfd built.
     */
    public static TiffDataType2[] getIfdEntries(BinaryReader2 reader, long offset) {
        return readIfd(reader, null, offset).copy().entries;
    }

    /**
     * Returns null when the first IFD offset at byte 4 is zero, or when the first directory has no
     * entries and no Exif or GPS group was found.
     */
    public static TiffWriter readExifData(BinaryReader2 reader) {
        TiffWriter tiff = null;
        long offset = 4L;
        RasterImage2 thumbnail = null;
        // Masking with 4294967295 keeps only the low 32 bits, read as an unsigned offset.
        long nextOffset = reader.readLong(offset) & 4294967295L;
        if (nextOffset > 0) {
            TiffDataType2[] entries = getIfdEntries(reader, nextOffset);
            // each IFD entry takes 12 bytes after the 2-byte entry count
            int globalExifOffset = (int) reader.readLong(nextOffset + (long) (entries.length * 12 + 2));
            // With 5 entries the link is read 5 * 12 + 2 = 62 bytes past the directory start; a
            // nonzero link is the next directory, where the thumbnail tags are looked for.
            if (globalExifOffset != 0) {
                TiffDataType2[] entCollection = getIfdEntries(reader, globalExifOffset);
                boolean hasTmbn = false;
                long tmbnOffset = 0L;
                long tmbnSize = 0L;

                // All three values are gathered over the whole directory, so entry order does not
                // matter; the casts expect these tags to hold UShortArray and ULongArray values.
                for (int i = 0; i < entCollection.length; ++i) {
                    // Compression (259) set to old-style JPEG (6)
                    if ((entCollection[i].getTag() & '\uffff') == 259 && (((UShortArray) entCollection[i]).getValues()[0] & '\uffff') == 6) {
                        hasTmbn = true;
                    }

                    // JPEGInterchangeFormat
                    if ((entCollection[i].getTag() & '\uffff') == 513) {
                        tmbnOffset = ((ULongArray) entCollection[i]).getValues()[0] & 4294967295L;
                    }

                    // JPEGInterchangeFormatLength
                    if ((entCollection[i].getTag() & '\uffff') == 514) {
                        tmbnSize = ((ULongArray) entCollection[i]).getValues()[0] & 4294967295L;
                    }
                }

                // Comparing the size against length minus offset, rather than adding offset and
                // size, keeps the bounds test from overflowing; a thumbnail that is missing or out
                // of range just leaves thumbnail null.
                if (hasTmbn && tmbnOffset > 0L && tmbnSize > 0L
                        && tmbnOffset < reader.getLength() && tmbnSize <= reader.getLength() - tmbnOffset) {
                    byte[] bytes = reader.readBytes(tmbnOffset, tmbnSize);
                    thumbnail = (RasterImage2) ImagePlacement2.load(new MemoryStream2(bytes));
                }
            }

            // Exif and GPS pointers are looked up among the first directory's entries, with its
            // own offset passed so a self-pointer can be recognised.
            IfdGroups collection = readIfdGroups(entries, reader, nextOffset, null);
            if (collection.hasEntries()) {
                // The first directory's entries always open the tag list; the main group is
                // appended only when it is a different array.
                List<TiffDataType2> entriesList = new List();
                entriesList.addRange(ArrayHelper2.toList(entries));
                if (collection.getMainEntries() != null && collection.getMainEntries() != entries) {
                    entriesList.addRange(ArrayHelper2.toList(collection.getMainEntries()));
                }

                tiff = new TiffWriter();
                tiff.setTags((TiffDataType2[]) entriesList.toArray(new TiffDataType2[0]));
                tiff.setExifTags(collection.getExifEntries());
                tiff.setGpsTags(collection.getGpsEntries());
                tiff.setStream(thumbnail);
            } else if (entries.length > 0) {
                tiff = new TiffWriter();
                tiff.setTags(entries);
                tiff.setStream(thumbnail);
            }
        }

        return tiff;
    }

    /**
     * Scans backwards, so the last entry with the wanted tag is used, and the scan stops at that
     * entry whether or not it yields a directory. The pointer is followed only for a single-count
     * entry or a ULongArray. An offset beyond the stream gives null, and an offset equal to the
     * current directory returns the same array so callers can detect it by identity.
     */
    private static TiffDataType2[] findSubIfd(TiffDataType2[] entries, BinaryReader2 reader, long offset, int type, PageState state) {
        TiffDataType2[] entries2 = null;

        long nextOffset;
        for (int i = entries.length - 1; i >= 0; --i) {
            if ((entries[i].getTag() & '\uffff') == (type & '\uffff')) {
                TiffDataType2 current = entries[i];
                if ((current.getCount() & 4294967295L) == 1L || ObjectHelper.getType(current) == TypeHelper.getTypeInfo(ULongArray.class)) {
                    nextOffset = TypeHelper.coerce(entries[i].getValue(), long[].class)[0] & 4294967295L;
                    if (nextOffset > reader.getLength()) {
                        break;
                    }

                    // the sub-IFD may point back to the directory being read
                    if (nextOffset == offset) {
                        entries2 = entries;
                    } else {
                        entries2 = readIfd(reader, state, nextOffset).entries;
                    }
                }
                break;
            }
        }

        return entries2;
    }

    /**
     * Takes the last entry with tag 700, whose value must be non-null and pass the ArrayHelper2
     * instance check. It decodes that value with the default text encoding and parses it as XMP,
     * and returns null when no such entry qualifies.
     */
    protected static XmpDocument readXmp(TiffDataType2[] ifdEntries) {
        // XMP packet tag
        int xmpTag = 700;
        TiffDataType2 xmpEntry = null;
        for (TiffDataType2 current : ifdEntries) {
            if (current.getTag() == xmpTag) {
                xmpEntry = current;
            }
        }

        XmpDocument metadata = null;
        if (xmpEntry != null && xmpEntry.getValue() != null && TypeHelper.isInstance2(xmpEntry.getValue(), ArrayHelper2.class)) {
            MemoryStream2 stream = new MemoryStream2(TypeHelper.coerce(xmpEntry.getValue(), byte[].class));
            try {
                // The number of characters read comes from the entry's data size, not from the
                // byte array's length.
                String content = (new EncodedStreamReader(TextEncodings.getDefault())).readString(stream, (int) xmpEntry.getDataSize());
                XmpMetaParser parser = new XmpMetaParser(content);
                metadata = parser.getXmpDocument();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }

        return metadata;
    }

    /**
     * Sorts found pointers by identity: a pointer back to the directory itself fills the main
     * slot, and any other found directory fills the Exif or GPS slot. An absent pointer leaves its
     * slot null, and the GPS lookup runs after the Exif one, so it can overwrite the main slot.
     */
    protected static IfdGroups readIfdGroups(TiffDataType2[] entries, BinaryReader2 reader, long nextOffset, PageState state) {
        IfdGroups collection = new IfdGroups();
        // Exif IFD pointer
        TiffDataType2[] exif = findSubIfd(entries, reader, nextOffset, 34665, state);
        if (exif != null) {
            if (exif == entries) {
                collection.setMainEntries(exif);
            } else {
                collection.setExifEntries(exif);
            }
        }

        // GPS IFD pointer
        TiffDataType2[] gpsIfd = findSubIfd(entries, reader, nextOffset, 34853, state);
        if (gpsIfd != null) {
            if (gpsIfd == entries) {
                collection.setMainEntries(gpsIfd);
            } else {
                collection.setGpsEntries(gpsIfd);
            }
        }

        return collection;
    }

    /**
     * Reads the 16-bit entry count at currentOffset, then one entry per 12 bytes starting 2 bytes
     * later; three entries occupy bytes currentOffset+2 through currentOffset+37.
     */
    protected static IfdDirectory readIfd(BinaryReader2 reader, PageState state, long currentOffset) {
        // Masking with 0xffff limits the count to 0..65535, which bounds the array allocated
        // below.
        long count = reader.readInt(currentOffset) & 0xffff;
        long offset = currentOffset + 2L;
        TiffDataType2[] entries = new TiffDataType2[(int) (count & 4294967295L)];

        for (int i = 0; (long) i < (count & 4294967295L); offset += 12L) {
            try {
                entries[i] = TiffDataType2.read(reader, offset);
            } catch (XmpEmptyException e) {
                // Without page state, or on page index 0, an empty entry is rethrown; on later
                // pages the directory is cut short instead.
                if (state == null || state.getIndex() == 0) {
                    throw e;
                }

                // keep the entries read so far
                TiffDataType2[] newEntries = new TiffDataType2[i];
                System.arraycopy(entries, 0, newEntries, 0, i);
                entries = newEntries;
                break;
            }

            // The index advances only after a successful read, so i equals the number of valid
            // entries when the catch truncates.
            ++i;
        }

        IfdDirectory result = new IfdDirectory();
        result.nextOffset = count & 4294967295L;
        result.entries = entries;
        return result;
    }

    /**
     * Stores the first JPEGTables value in tables[0] and stops; tables is left unchanged when the
     * tag is absent.
     */
    protected static void readJpegTables(TiffDataType2[] entries, byte[][] tables) {
        for (TiffDataType2 entry : entries) {
            // JPEGTables
            if ((entry.getTag() & '\uffff') == 347) {
                tables[0] = TypeHelper.coerce(entry.getValue(), byte[].class);
                return;
            }
        }
    }

    /**
     * Holds one directory's entries together with a long value; copies share the entries array
     * rather than duplicating it.
     */
    protected static class IfdDirectory extends PropertyBase {
        public TiffDataType2[] entries;
        public long nextOffset;

        public IfdDirectory() {
        }

        public void copyInto(IfdDirectory targetDirectory) {
            if (targetDirectory == null) {
                targetDirectory = new IfdDirectory();
            }

            // Only references are assigned, so both directories point at the same entries array.
            targetDirectory.entries = this.entries;
            targetDirectory.nextOffset = this.nextOffset;
        }

        public IfdDirectory copy() {
            IfdDirectory copy = new IfdDirectory();
            this.copyInto(copy);
            return copy;
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            // The cast throws ClassCastException when target is not an IfdDirectory.
            this.copyInto((IfdDirectory) target);
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public boolean equals(Object obj) {
            // Null is never equal and the same instance always is; otherwise equality needs an
            // IfdDirectory whose entries and nextOffset both match.
            return ObjectHelper.areSame((Object) null, obj) ? false : (ObjectHelper.areSame(this, obj) ? true : (!(obj instanceof IfdDirectory) ? false : this.isSameAs((IfdDirectory) obj)));
        }

        private boolean isSameAs(IfdDirectory other) {
            return ObjectHelper.areEqual(other.entries, this.entries) && other.nextOffset == this.nextOffset;
        }
    }

    /**
     * Result of readIfdGroups; each slot stays null until a matching pointer fills it.
     */
    protected static class IfdGroups {
        private TiffDataType2[] mainEntries;
        private TiffDataType2[] exifEntries;
        private TiffDataType2[] gpsEntries;

        public final TiffDataType2[] getMainEntries() {
            return this.mainEntries;
        }

        public final void setMainEntries(TiffDataType2[] value) {
            this.mainEntries = value;
        }

        public final TiffDataType2[] getExifEntries() {
            return this.exifEntries;
        }

        public final void setExifEntries(TiffDataType2[] value) {
            this.exifEntries = value;
        }

        public final TiffDataType2[] getGpsEntries() {
            return this.gpsEntries;
        }

        public final void setGpsEntries(TiffDataType2[] value) {
            this.gpsEntries = value;
        }

        /**
         * True when at least one of the three slots was filled, which readExifData uses to choose
         * between a grouped and a plain TiffWriter.
         */
        public final boolean hasEntries() {
            return this.getMainEntries() != null || this.getExifEntries() != null || this.getGpsEntries() != null;
        }
    }
}
