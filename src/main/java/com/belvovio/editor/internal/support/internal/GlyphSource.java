/*
 * Collects the Unicode code points used with one font face and writes that face as embedded font
 * data: either the whole face written out again as a single-face file, or a TrueType subset in
 * which unused glyph outlines are emptied. addChars fills a sorted set that getCodes snapshots and
 * buildSubset maps to glyph numbers through the FontEntry3. The private Sfnt class parses the
 * face's table directory from the font bytes and builds the new file. Characters should be added
 * before writeTo or writeSubset, since each write reads the set as it stands at that moment.
 */
package com.belvovio.editor.internal.support.internal;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The use of one font face in a document, as it is embedded: the name and style it is used under,
 * the characters used with it, and whether the whole face is embedded or a subset of the glyphs the
 * characters need.
 */
public class GlyphSource
{
    private final FontEntry3 font;
    private final boolean fullFont;
    /**
     * Sorted and duplicate-free, so each code point is mapped to a glyph once and Codes lists them
     * in ascending order.
     */
    private final TreeSet<Integer> codes = new TreeSet<Integer>();
    private String name;
    private int style;

    public GlyphSource(FontEntry3 font, boolean fullFont)
    {
        if (font == null)
        {
            throw new IllegalArgumentException("font");
        }

        this.font = font;
        this.fullFont = fullFont;
        // Name and style start as the face's own and may be overridden through the setters; the
        // face itself is fixed.
        this.name = font.getFamilyName();
        this.style = font.getStyle();
    }

    public final FontEntry3 getFont()
    {
        return font;
    }

    public final FontEntry3 getFontEntry()
    {
        return font;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    public final int getStyle()
    {
        return style;
    }

    public final void setStyle(int value)
    {
        this.style = value;
    }

    /**
     * Whether the whole face is embedded (no subset).
     */
    public final boolean isFullFont()
    {
        return fullFont;
    }

    /**
     * Records the characters of the text as used with the face.
     */
    public final void addChars(String text)
    {
        if (text == null)
        {
            return;
        }

        // Steps by code point rather than by char, so a surrogate pair such as U+1F600 is recorded
        // as one code, not as two halves.
        for (int i = 0; i < text.length(); )
        {
            int cp = text.codePointAt(i);
            codes.add(cp);
            i += Character.charCount(cp);
        }
    }

    /**
     * The used characters in ascending order.
     */
    public final Codes getCodes()
    {
        // A snapshot: characters added afterwards do not appear in the returned Codes.
        return new Codes(codes);
    }

    /**
     * Whether the face allows editable embedding (OS/2 fsType: installable, or the editable bit).
     */
    public final boolean isEditable()
    {
        Sfnt sfnt = new Sfnt(font.getFontData(), font.getIndex());
        int os2 = sfnt.tableOffset("OS/2");
        // A face without an OS/2 table carries no embedding restriction, so it is treated as
        // editable.
        if (os2 < 0)
        {
            return true;
        }

        int fsType = sfnt.u16(os2 + 8);
        // With none of the masked restriction bits set the face is installable, and with bit 3 set
        // editing is allowed whatever the other bits are. For example, fsType 0x0004 masks to 4
        // with bit 3 clear, giving false.
        return (fsType & 0x000E) == 0 || (fsType & 0x0008) != 0;
    }

    /**
     * Writes the font as it is embedded: the whole face, or the subset of the used characters.
     */
    public final void writeTo(ByteStream2 stream) throws Exception
    {
        // Even a full face goes through Sfnt.write, which takes the chosen face out of a
        // collection file and recomputes the checksums.
        byte[] data = fullFont ? new Sfnt(font.getFontData(), font.getIndex()).write(null) : buildSubset();
        stream.write(data, 0, data.length);
    }

    /**
     * Writes the face with only the glyphs the used characters need (and the glyphs these are built
     * from); other glyphs are left empty, so glyph numbers and the character map stay as they were.
     */
    public final void writeSubset(DataStream stream) throws Exception
    {
        byte[] data = buildSubset();
        stream.write(data, 0, data.length);
    }

    private byte[] buildSubset()
    {
        Sfnt sfnt = new Sfnt(font.getFontData(), font.getIndex());
        int glyf = sfnt.tableOffset("glyf");
        int loca = sfnt.tableOffset("loca");
        int head = sfnt.tableOffset("head");
        int maxp = sfnt.tableOffset("maxp");
        if (glyf < 0 || loca < 0 || head < 0 || maxp < 0)
        {
            // Outlines other than TrueType glyphs (CFF) are embedded whole.
            return sfnt.write(null);
        }

        // The glyph count comes from maxp; head's location format field at offset 50 is nonzero
        // for 32-bit loca entries.
        int numGlyphs = sfnt.u16(maxp + 4);
        boolean longLoca = sfnt.s16(head + 50) != 0;
        int[] offsets = new int[numGlyphs + 1];
        for (int g = 0; g <= numGlyphs; g++)
        {
            // Short entries store half the byte offset, hence the doubling; entry numGlyphs marks
            // the end of the last glyph.
            offsets[g] = longLoca ? (int) sfnt.u32(loca + g * 4) : sfnt.u16(loca + g * 2) * 2;
        }

        TreeSet<Integer> kept = new TreeSet<Integer>();
        ArrayList<Integer> pending = new ArrayList<Integer>();
        // Glyph 0, the glyph shown for unmapped characters, is always kept.
        pending.add(0);
        for (int cp : codes)
        {
            pending.add(font.getGlyphIndex(cp));
        }

        while (!pending.isEmpty())
        {
            // A stack walk: kept.add returning false drops repeats, so a glyph shared by several
            // composites, or a cycle among components, is followed only once. Indices outside
            // 0..numGlyphs-1, including any negative result of getGlyphIndex, are skipped.
            int g = pending.remove(pending.size() - 1);
            if (g < 0 || g >= numGlyphs || !kept.add(g))
            {
                continue;
            }

            int start = glyf + offsets[g];
            // An empty glyph (two equal offsets) has no header to read; a negative contour count
            // marks a composite.
            if (offsets[g + 1] > offsets[g] && sfnt.s16(start) < 0)
            {
                // A composite glyph: each component names the glyph it is built from.
                int pos = start + 10;
                int flags;
                do
                {
                    // Component records start 10 bytes into the glyph, past the contour count and
                    // bounding box, with the flags and then the component glyph number. Arguments
                    // take 4 bytes when bit 0 marks them as words, else 2; a scale, an x/y scale
                    // or a 2×2 matrix adds 2, 4 or 8 bytes, and bit 5 says another record follows.
                    // For example, flags 0x0021 put the next record at pos + 8.
                    flags = sfnt.u16(pos);
                    pending.add(sfnt.u16(pos + 2));
                    pos += 4 + ((flags & 0x0001) != 0 ? 4 : 2);
                    if ((flags & 0x0008) != 0)
                    {
                        pos += 2;
                    }
                    else if ((flags & 0x0040) != 0)
                    {
                        pos += 4;
                    }
                    else if ((flags & 0x0080) != 0)
                    {
                        pos += 8;
                    }
                }
                while ((flags & 0x0020) != 0);
            }
        }

        ByteArrayOutputStream glyphs = new ByteArrayOutputStream();
        byte[] newLoca = new byte[(numGlyphs + 1) * 4];
        // Every glyph gets a loca entry, and a dropped glyph gets the same offset as the next one,
        // i.e. zero length. Glyph numbers therefore keep their positions and the character map
        // stays valid.
        for (int g = 0; g < numGlyphs; g++)
        {
            Sfnt.put32(newLoca, g * 4, glyphs.size());
            int length = offsets[g + 1] - offsets[g];
            // A glyph whose data would run past the font bytes is left empty.
            if (length > 0 && kept.contains(g) && glyf + offsets[g + 1] <= sfnt.data.length)
            {
                glyphs.write(sfnt.data, glyf + offsets[g], length);
                // Pads each glyph to a 4-byte boundary; for example, a 13-byte glyph is followed
                // by 3 zero bytes, so the next one starts at offset 16.
                while ((glyphs.size() & 3) != 0)
                {
                    glyphs.write(0);
                }
            }
        }

        // The closing entry gives the total length of the new glyf table.
        Sfnt.put32(newLoca, numGlyphs * 4, glyphs.size());
        // tableBytes returns a copy, so the font bytes themselves stay unchanged.
        byte[] newHead = sfnt.tableBytes("head");
        // The new location table is in the long format.
        newHead[50] = 0;
        newHead[51] = 1;
        TreeMap<String, byte[]> replaced = new TreeMap<String, byte[]>();
        replaced.put("glyf", glyphs.toByteArray());
        replaced.put("loca", newLoca);
        replaced.put("head", newHead);
        // Tables other than glyf, loca and head are written as they are.
        return sfnt.write(replaced);
    }

    /**
     * The used characters, in ascending order.
     */
    public static final class Codes
    {
        private final int[] values;

        Codes(TreeSet<Integer> codes)
        {
            // The set is copied into an array, so later changes to the source set do not reach
            // this object.
            values = new int[codes.size()];
            int i = 0;
            for (int cp : codes)
            {
                values[i++] = cp;
            }
        }

        public int getCount()
        {
            return values.length;
        }

        public int getCode(int index)
        {
            // The index must be in 0..getCount()-1; any other index throws
            // ArrayIndexOutOfBoundsException.
            return values[index];
        }
    }

    /**
     * The table directory of one face of a font file, and the writer of a single-face font file.
     */
    private static final class Sfnt
    {
        final byte[] data;
        private final int faceOffset;
        private final TreeMap<String, int[]> tables = new TreeMap<String, int[]>();

        Sfnt(byte[] data, int index)
        {
            this.data = data;
            int offset = 0;
            // A collection file lists face offsets from byte 12 and index picks one of them; for a
            // single face the offset table is at 0 and index is ignored.
            if (data.length >= 12 && data[0] == 't' && data[1] == 't' && data[2] == 'c' && data[3] == 'f')
            {
                offset = (int) u32(12 + index * 4);
            }

            faceOffset = offset;
            int numTables = u16(offset + 4);
            for (int i = 0; i < numTables; i++)
            {
                int rec = offset + 12 + i * 16;
                if (rec + 16 > data.length)
                {
                    break;
                }

                String tag = new String(data, rec, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
                int start = (int) u32(rec + 8);
                int length = (int) u32(rec + 12);
                // Directory entries that point outside the data are left out, so tableOffset
                // reports them as absent (-1).
                if (start >= 0 && length >= 0 && start + length <= data.length)
                {
                    tables.put(tag, new int[] { start, length });
                }
            }
        }

        int tableOffset(String tag)
        {
            int[] table = tables.get(tag);
            return table == null ? -1 : table[0];
        }

        /**
         * Callers pass only tags found in the directory: for a missing tag, table is null and the
         * array read throws.
         */
        byte[] tableBytes(String tag)
        {
            int[] table = tables.get(tag);
            byte[] result = new byte[table[1]];
            System.arraycopy(data, table[0], result, 0, table[1]);
            return result;
        }

        /**
         * Writes the face as a single font file, with the given tables in place of its own ones;
         * checksums and the head checksum adjustment are computed anew.
         */
        byte[] write(Map<String, byte[]> replaced)
        {
            TreeMap<String, byte[]> all = new TreeMap<String, byte[]>();
            for (String tag : tables.keySet())
            {
                // Only tags already in the directory are written, so a replacement for a tag the
                // face lacks is ignored. The TreeMap keeps the tags in ascending order, as the
                // directory requires.
                all.put(tag, replaced != null && replaced.containsKey(tag) ? replaced.get(tag) : tableBytes(tag));
            }

            int numTables = all.size();
            int size = 12 + numTables * 16;
            for (byte[] table : all.values())
            {
                // Each table is padded to a multiple of 4 bytes.
                size += (table.length + 3) & ~3;
            }

            byte[] out = new byte[size];
            // Copies the face's version tag into the new header.
            System.arraycopy(data, faceOffset, out, 0, 4);
            int entrySelector = 0;
            // entrySelector ends as floor(log2(numTables)); for example, 9 tables give 3, a
            // searchRange of 128 and a range shift of 144 - 128 = 16.
            while ((1 << (entrySelector + 1)) <= numTables)
            {
                entrySelector++;
            }

            int searchRange = (1 << entrySelector) * 16;
            put16(out, 4, numTables);
            put16(out, 6, searchRange);
            put16(out, 8, entrySelector);
            put16(out, 10, numTables * 16 - searchRange);
            int rec = 12;
            int pos = 12 + numTables * 16;
            int headPos = -1;
            for (Map.Entry<String, byte[]> entry : all.entrySet())
            {
                byte[] table = entry.getValue();
                if (entry.getKey().equals("head") && table.length >= 12)
                {
                    // The head copy has its checksum adjustment at offset 8 zeroed before its
                    // table checksum is taken; cloning leaves the caller's array untouched.
                    table = table.clone();
                    put32(table, 8, 0);
                    headPos = pos;
                }

                System.arraycopy(entry.getKey().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, out, rec, 4);
                put32(out, rec + 4, (int) checksum(table, 0, table.length));
                put32(out, rec + 8, pos);
                put32(out, rec + 12, table.length);
                System.arraycopy(table, 0, out, pos, table.length);
                pos += (table.length + 3) & ~3;
                rec += 16;
            }

            if (headPos >= 0)
            {
                // Once every table is placed, the adjustment is the format's fixed constant minus
                // the sum over the whole file, written into the placed head.
                put32(out, headPos + 8, (int) (0xB1B0AFBAL - checksum(out, 0, out.length)));
            }

            return out;
        }

        private static long checksum(byte[] bytes, int start, int length)
        {
            long sum = 0;
            for (int i = 0; i < length; i += 4)
            {
                long word = 0;
                for (int k = 0; k < 4; k++)
                {
                    // Words are big-endian, and a tail shorter than 4 bytes is zero-padded: 5
                    // bytes give two words, the second holding its one byte in the top position.
                    word = (word << 8) | (i + k < length ? bytes[start + i + k] & 0xFF : 0);
                }

                // The sum is kept to 32 bits.
                sum = (sum + word) & 0xFFFFFFFFL;
            }

            return sum;
        }

        int u16(int pos)
        {
            // Out-of-range reads give 0 instead of throwing, so a truncated font yields zero
            // counts and offsets rather than an exception.
            if (pos < 0 || pos + 2 > data.length)
            {
                return 0;
            }

            return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
        }

        int s16(int pos)
        {
            return (short) u16(pos);
        }

        long u32(int pos)
        {
            return ((long) u16(pos) << 16) | u16(pos + 2);
        }

        static void put16(byte[] bytes, int pos, int value)
        {
            bytes[pos] = (byte) (value >>> 8);
            bytes[pos + 1] = (byte) value;
        }

        static void put32(byte[] bytes, int pos, int value)
        {
            bytes[pos] = (byte) (value >>> 24);
            bytes[pos + 1] = (byte) (value >>> 16);
            bytes[pos + 2] = (byte) (value >>> 8);
            bytes[pos + 3] = (byte) value;
        }
    }
}
