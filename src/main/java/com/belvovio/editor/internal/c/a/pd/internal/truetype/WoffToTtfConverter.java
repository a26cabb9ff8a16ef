/*
 * Converts a WOFF font read from one stream into an sfnt font written to another. tryConvert reads
 * the header through Header.tryRead, then one TableEntry per table, sorts the entries by tag with
 * EntryComparer and gives each a 4-byte-aligned offset after the sfnt header and table directory.
 * It then writes that header, the directory and each table's data in sorted order, inflating
 * compressed tables through readTable. The whole directory is read before readTable seeks
 * anywhere, so the sequential reads come first. Any failure turns into a false result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.common.BitUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;

import java.io.ByteArrayOutputStream;
import java.util.Comparator;

@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Common.TrueType.WoffToTtfConverter")
public class WoffToTtfConverter {

    /**
     * Rounds up to a multiple of 4: addition binds tighter than &, so 13 becomes 16 & ~3 = 16, and
     * 16 becomes 19 & ~3 = 16. Callers keep the value far enough below Integer.MAX_VALUE that
     * adding 3 cannot wrap.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.Align(int)")
    private static int align(int value) {
        return value + 3 & ~3;
    }

    /**
     * Returns the largest r with 2^r strictly below value: 5 stops the loop at 3 and gives 2,
     * while 4 stops it at 2 and gives 1. A value of 0 or 1 never enters the loop and gives -1.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.MaxPow2(int)")
    private static int maxPow2(int value) {
        int result = 0;

        while (MathHelper.pow(2.0, result) < value) {
            ++result;
        }

        return result - 1;
    }

    /**
     * Masks each directory field to its unsigned 32-bit value, reads compLength bytes at the
     * table's offset and inflates them only when origLength is larger. A table with origLength no
     * larger than compLength is returned exactly as stored.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.ReadTable(BigEndianBinaryReader,TableEntry)")
    private static byte[] readTable(BigEndianBinaryReader reader, TableEntry entry) {
        long tableOffset = entry.offset & 4294967295L;
        long compLength = entry.compLength & 4294967295L;
        long origLength = entry.origLength & 4294967295L;
        // Lengths above Integer.MAX_VALUE cannot become int array sizes, and a range past the
        // stream's end cannot be read. The exception is caught in tryConvert, which then returns
        // false.
        if (compLength > Integer.MAX_VALUE || origLength > Integer.MAX_VALUE
                || tableOffset + compLength > reader.getBaseStream().getLength()) {
            throw new IllegalArgumentException("Table data lies outside of the font.");
        }

        reader.getBaseStream().seek(tableOffset, 0);
        byte[] bytes = reader.readBytes((int) compLength);
        byte[] result = bytes;

        // A table stored shorter than its original length is compressed.
        if (origLength > compLength) {
            ZlibStream deflateStream = new ZlibStream(new MemoryStream2(bytes), 1);
            ByteArrayOutputStream inflated = new ByteArrayOutputStream();
            // Decompression works in chunks of at most 4096 bytes: with origLength 10000 the reads
            // ask for 4096, 4096 and then 1808. Anything the stream holds beyond origLength is
            // never read.
            byte[] buffer = new byte[(int) Math.min(origLength, 4096L)];
            long remaining = origLength;
            while (remaining > 0) {
                int read = deflateStream.read(buffer, 0, (int) Math.min(remaining, (long) buffer.length));
                // A stream that ends early leaves remaining above zero, and the check below turns
                // that into an error instead of a short table.
                if (read <= 0) {
                    break;
                }
                inflated.write(buffer, 0, read);
                remaining -= read;
            }
            if (remaining > 0) {
                throw new IllegalArgumentException("Compressed table is shorter than its declared length.");
            }
            result = inflated.toByteArray();
        }

        return result;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.TryConvert(Stream,Stream)")
    public static boolean tryConvert(Stream input, Stream output) {
        // The input stream must support seeking and report its length, since readTable relies on
        // both.
        boolean result;

        try {
            BigEndianBinaryReader reader = new BigEndianBinaryReader(input);
            BinaryWriter writer = new BinaryWriter(output);
            WoffToTtfConverter.Header header = new WoffToTtfConverter.Header();
            // Returning here happens before anything is written to output.
            if (!header.tryRead(reader)) {
                return false;
            }

            WoffToTtfConverter.TableEntry[] tables = new WoffToTtfConverter.TableEntry[header.numTables];
            int i = 0;

            while (i < tables.length) {
                WoffToTtfConverter.TableEntry entry = new WoffToTtfConverter.TableEntry();
                entry.read(reader);
                tables[i] = entry;
                ++i;
            }

            // Offsets are assigned after sorting, so both the directory and the table data follow
            // ascending tag order.
            Arrays2.sort(tables, new WoffToTtfConverter.EntryComparer());
            // Table data follows the 12-byte sfnt header and a 16-byte directory record per table.
            int offset = 12 + 16 * (header.numTables & 65535);

            for (WoffToTtfConverter.TableEntry entry : tables) {
                int alignedOffset = WoffToTtfConverter.align(offset);
                // Keeps alignedOffset + origLength at or below Integer.MAX_VALUE - 3, so the int
                // cast below cannot overflow and the next align call cannot wrap.
                if ((entry.origLength & 4294967295L) > (long) Integer.MAX_VALUE - 3 - alignedOffset) {
                    return false;
                }
                entry.ttfOffset = alignedOffset & 4294967295L;
                // The end offset is left unaligned; it is rounded up on the next pass, so the last
                // table gets no trailing padding.
                offset = alignedOffset + (int) entry.origLength;
            }

            // flavor (4 bytes) and the four 16-bit fields that follow make up the 12-byte header
            // counted in the offset base above. Each value is passed through a byte swap before
            // the writer writes it.
            writer.writeUInt32(BitUtil.swapUInt32(header.flavor));
            int numTables = header.numTables;
            writer.writeUInt16(BitUtil.swapUInt16(numTables));
            // With 5 tables, entrySelector is 2, searchRange is 16 * 2 = 32 and the value written
            // last is 16 * 5 - 32 = 48.
            int entrySelector = maxPow2(numTables & 65535) & 65535;
            int searchRange = 16 * (entrySelector & 65535) & 65535;
            writer.writeUInt16(BitUtil.swapUInt16(searchRange));
            writer.writeUInt16(BitUtil.swapUInt16(entrySelector));
            writer.writeUInt16(BitUtil.swapUInt16(16 * (numTables & 65535) - (searchRange & 65535) & 65535));

            // Each record is four 32-bit values, matching the 16 bytes per table counted in the
            // offset base. The checksum is copied from the WOFF directory without being
            // recomputed, and the length written is the uncompressed origLength.
            for (WoffToTtfConverter.TableEntry entry : tables) {
                writer.writeUInt32(BitUtil.swapUInt32(entry.tag));
                writer.writeUInt32(BitUtil.swapUInt32(entry.origChecksum));
                writer.writeUInt32(BitUtil.swapUInt32(entry.ttfOffset));
                writer.writeUInt32(BitUtil.swapUInt32(entry.origLength));
            }

            for (WoffToTtfConverter.TableEntry entry : tables) {
                // Pad with zeros up to the aligned table offset.
                int padding = (int) ((entry.ttfOffset & 4294967295L) - writer.getStream().getPosition());
                if (padding > 0) {
                    writer.write(new byte[padding]);
                }

                writer.write(WoffToTtfConverter.readTable(reader, entry));
            }

            output.flush();
            result = true;
        } catch (Exception ignored) {
            result = false;
        }

        return result;
    }

    /**
     * Holds one WOFF directory record, with each unsigned 32-bit field kept in a long. ttfOffset
     * is not read from input; tryConvert fills it in while laying out the output.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry")
    private static class TableEntry {
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.CompLength")
        long compLength;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.Offset")
        long offset;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.OrigChecksum")
        long origChecksum;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.OrigLength")
        long origLength;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.Tag")
        long tag;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.TtfOffset")
        long ttfOffset;

        /**
         * Reads five 32-bit values, 20 bytes per record, in this fixed order; the reader must
         * already sit just after the header or after the previous record.
         */
        @ApiType
        @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.TableEntry.Read(BigEndianBinaryReader)")
        final void read(BigEndianBinaryReader reader) {
            this.tag = reader.readUInt32();
            this.offset = reader.readUInt32();
            this.compLength = reader.readUInt32();
            this.origLength = reader.readUInt32();
            this.origChecksum = reader.readUInt32();
        }
    }

    /**
     * Holds the WOFF header fields; of these, tryConvert uses only flavor and numTables.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header")
    private static class Header {
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.Flavor")
        long flavor;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.Length")
        long length;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.MajorVersion")
        int majorVersion;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.MetaLength")
        long metaLength;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.MetaOffset")
        long metaOffset;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.MetaOrigLength")
        long metaOrigLength;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.MinorVersion")
        int minorVersion;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.NumTables")
        int numTables;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.PrivLength")
        long privLength;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.PrivOffset")
        long privOffset;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.Signature")
        long signature;
        @ApiType
        @DocReference(value = "F:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.TotalSfntSize")
        long totalSfntSize;

        /**
         * Consumes 44 bytes when the signature matches, leaving the reader at the first directory
         * record; only the signature is checked, and on a mismatch just 4 bytes are consumed.
         */
        @ApiType
        @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.Header.TryRead(BigEndianBinaryReader)")
        final boolean tryRead(BigEndianBinaryReader reader) {
            this.signature = reader.readUInt32();
            // 0x774F4646 is the "wOFF" signature.
            if ((this.signature & 4294967295L) != 2001684038L) {
                return false;
            }

            this.flavor = reader.readUInt32();
            this.length = reader.readUInt32();
            this.numTables = reader.readUInt16();
            // A 16-bit field is read and discarded so the fields after it land in the right place.
            reader.readUInt16();
            this.totalSfntSize = reader.readUInt32();
            this.majorVersion = reader.readUInt16();
            this.minorVersion = reader.readUInt16();
            this.metaOffset = reader.readUInt32();
            this.metaLength = reader.readUInt32();
            this.metaOrigLength = reader.readUInt32();
            this.privOffset = reader.readUInt32();
            this.privLength = reader.readUInt32();

            return true;
        }
    }

    /**
     * Orders entries by ascending tag value. compare casts both arguments to TableEntry, so any
     * other element type throws ClassCastException.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Common.TrueType.WoffToTtfConverter.EntryComparer")
    private static class EntryComparer implements Comparator {
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.EntryComparer.Compare(TableEntry,TableEntry)")
        public final int compareTags(WoffToTtfConverter.TableEntry first, WoffToTtfConverter.TableEntry second) {
            return Long.compare(first.tag, second.tag);
        }

        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Common.TrueType.WoffToTtfConverter.EntryComparer.Compare(TableEntry,TableEntry)")
        public int compare(Object o, Object o1) {
            return this.compareTags((WoffToTtfConverter.TableEntry) o, (WoffToTtfConverter.TableEntry) o1);
        }
    }
}
