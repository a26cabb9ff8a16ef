/*
 * Serializes a CMap as ToUnicode CMap text. toCMapBytes gets bfchar entries and range tokens from
 * collectEntries, writes bfchar blocks and then bfrange blocks of at most 100 entries each, and
 * returns the bytes of an in-memory stream. The range tokens are kept in the list field, which is
 * assigned only in toCMapBytes, so the fallback in buildCodespaceRange depends on toCMapBytes
 * having run first. Codespace text comes from the CMap's own ranges first, then from the Type0
 * font's encoding, and finally from byte lengths inferred from list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmapwriter;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.AbstractCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.PdfNameToken;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MimeWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ToUnicodeCMapBuilder extends CMapBuilder {
    /**
     * Range tokens from the most recent toCMapBytes call; buildCodespaceRange reads their end
     * positions to infer code byte lengths.
     */
    private PdfNameToken[] list;

    /**
     * Encoding given at construction; when it is a Type0Font, its encoding supplies codespace
     * ranges and is checked by lookupCharWidth.
     */
    private FontEncoding font;

    /**
     * Initializes a new instance of the ToUnicodeCMapBuilder class.
     *
     * @param font
     *            The encoding of the font.
     */
    public ToUnicodeCMapBuilder(FontEncoding font) {
        this.font = font;
    }

    private static final String EMPTY_PREFIX = "";
    private static final String EMPTY_SUFFIX = "";

    @Override
    protected byte[] toCMapBytes(AbstractCMap cmap, int[] count) {
        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            MimeWriter writer = new MimeWriter(memoryStream);
            try {
                // One-element array used as an out parameter: collectEntries fills slot 0 with the
                // bfchar entries and returns the range tokens.
                BfCharEntry[][] bfCharsRef = { null };
                PdfNameToken[] list = collectEntries(cmap, bfCharsRef);
                BfCharEntry[] bfchars = bfCharsRef[0];
                this.list = list;
                // The bfchar section is written only when there are entries, and always before the
                // bfrange blocks.
                if (bfchars.length != 0) {
                    writeBfChars(writer, bfchars);
                }
                // count[0] tells the caller how many bfrange blocks were written. Example: 250
                // tokens give count 3 and remainder 50, so the blocks hold 100, 100 and 50
                // entries.
                count[0] = list.length / 100 + 1;
                int remainder = list.length % 100;
                // j is never reset between blocks, so each token is written exactly once and in
                // list order.
                for (int i = 0, j = 0; i < count[0]; i++) {
                    int size = i == count[0] - 1 ? remainder : 100;
                    writer.writeInt(size);
                    writer.write(" ");
                    writer.writeLine("beginbfrange");
                    for (int k = 0; k < size; k++) {
                        PdfNameToken bfEntry = list[j++].copy();
                        // getCode supplies the start of the range and getPosition its end; both
                        // are written as hex.
                        String begin = LongFormatter.toHex(bfEntry.getCode(), lookupCharWidth(bfEntry.getCode()));
                        String end = LongFormatter.toHex(bfEntry.getPosition(), lookupCharWidth(bfEntry.getPosition()));
                        String line = StringUtil.format("", new Object[] { begin, end, bfEntry.getName() });
                        writer.writeLine(line);
                    }
                    writer.writeLine("endbfrange");
                }
                // finish is called so all written text reaches the stream before its bytes are
                // taken.
                writer.finish();
                memoryStream.seek(0L, 0);
                return memoryStream.toArray();
            } finally {
                if (writer != null)
                    writer.dispose();
            }
        } finally {
            if (memoryStream != null)
                memoryStream.dispose();
        }
    }

    @Override
    protected void writeBfChars(MimeWriter writer, BfCharEntry[] bfChars) {
        // Blocks are formed as in toCMapBytes. Example: 130 entries give 2 blocks, of 100 and 30
        // entries.
        int blockCount = (bfChars.length / 100) + 1;
        int remainder = bfChars.length % 100;
        for (int i = 0, j = 0; i < blockCount; i++) {
            int size = i == blockCount - 1 ? remainder : 100;
            writer.writeInt(size);
            writer.write(" ");
            writer.writeLine("beginbfchar");
            for (int k = 0; k < size; k++) {
                BfCharEntry current = bfChars[j++];
                String begin = LongFormatter.toHex(current.getCode(), lookupCharWidth(current.getCode()));
                // Each line pairs the hex code with the entry's text, both inside angle brackets.
                String line = StringUtil.format("<{0}> <{1}>", new Object[] { begin, current.getText() });
                writer.writeLine(line);
            }
            writer.writeLine("endbfchar");
        }
    }

    @Override
    protected void writeCodespaceRange(AbstractCMap cmap, MimeWriter writer) {
        // count is reused as an out slot, so each encodeRanges call overwrites it, and the calls
        // are summed into num to count the one- to four-byte ranges.
        int num = 0;
        String codespace = StringUtil.EMPTY;
        int[] count = { 0 };
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getOneByteRanges()), count));
        num += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getTwoByteRanges()), count));
        num += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getThreeByteRanges()), count));
        num += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getFourByteRanges()), count));
        num += count[0];
        String codespaceRange;
        // When the CMap has no ranges of any width, the fallback builder writes its own count into
        // count[0], and that count becomes the number in the header.
        if (num == 0) {
            count[0] = 0;
            codespaceRange = buildCodespaceRange(cmap, count);
            num = count[0];
        } else {
            codespaceRange = codespace;
        }

        writer.newLine();
        writer.write(StringUtil.concatAll(new String[] { Int32Helper.toText(num), " ", "begincodespacerange" }));
        writer.writeLine(codespaceRange);
        writer.writeLine("endcodespacerange");
        writer.newLine();
    }

    /**
     * Returns codespace text and sets count[0] to the number of ranges in it. The font's encoding
     * is tried first; otherwise one bracket pair is added for each byte length found among the end
     * positions in list, in order from 1 to 4. Example: one-byte and two-byte end values give two
     * pairs and a count of 2.
     */
    protected String buildCodespaceRange(AbstractCMap cmap, int[] count) {
        ManagedStringBuilder sb = new ManagedStringBuilder(100);
        if (appendFontCodespace(sb, count)) {
            return sb.toString();
        }
        // Resets the count before it is incremented once for each byte length found.
        count[0] = 0;
        boolean[] oneTwoThreeFourBytes = new boolean[4];
        for (PdfNameToken entry : list) {
            if (CMapUtils.isOneByte(entry.getPosition())) {
                oneTwoThreeFourBytes[0] = true;
            } else if (CMapUtils.isTwoBytes(entry.getPosition())) {
                oneTwoThreeFourBytes[1] = true;
            } else if (CMapUtils.isThreeBytes(entry.getPosition())) {
                oneTwoThreeFourBytes[2] = true;
            } else if (CMapUtils.isThreeBytes(entry.getPosition())) {
                oneTwoThreeFourBytes[3] = true;
            }
        }
        for (int i = 0; i < 4; i++) {
            if (oneTwoThreeFourBytes[i]) {
                // The index is zero-based, so i + 1 is the byte width of the pair.
                appendCodespaceBrackets(sb, (i + 1));
                count[0]++;
            }
        }
        return sb.toString();
    }

    /**
     * Writes '<', then repeatWith repeatCount times, then '>'.
     */
    private void appendRepeated(ManagedStringBuilder sb, int repeatCount, String repeatWith) {
        sb.append('<');
        for (int i = 0; i < repeatCount; i++) {
            sb.append(repeatWith);
        }
        sb.append('>');
    }

    /**
     * Adds one codespace line on a new line, indented two spaces: a low-bound bracket followed by
     * a high-bound bracket, each built by repeating its constant byteCount times.
     */
    private void appendCodespaceBrackets(ManagedStringBuilder sb, int byteCount) {
        sb.appendLine();
        sb.append("  ");
        appendRepeated(sb, byteCount, EMPTY_PREFIX);
        appendRepeated(sb, byteCount, EMPTY_SUFFIX);
    }

    /**
     * Used only for a Type0Font whose encoding is not null. Code length 0 adds one one-byte pair
     * and code length 1 adds one two-byte pair, each with a count of 1; code length 2 copies the
     * encoding's own ranges. Any other case sets the count to 0 and returns false, so the caller
     * falls back to inferring widths from list.
     */
    private boolean appendFontCodespace(ManagedStringBuilder encoding, int[] byteCount) {
        if (!TypeHelper.isInstanceOf(font, Type0Font.class)) {
            byteCount[0] = 0;
            return false;
        }
        Type0Font t0font = TypeHelper.cast(font, Type0Font.class);
        if (t0font.getEncoding() == null) {
            byteCount[0] = 0;
            return false;
        }
        switch (t0font.getEncoding().getCodeLength()) {
        case 0:
            appendCodespaceBrackets(encoding, 1);
            byteCount[0] = 1;
            return true;
        case 1:
            byteCount[0] = 1;
            appendCodespaceBrackets(encoding, 2);
            return true;
        case 2:
            // appendCodespace sets byteCount itself from the number of ranges it writes.
            appendCodespace(t0font.getEncoding(), encoding, byteCount);
            return true;
        default:
            byteCount[0] = 0;
            return false;
        }
    }

    /**
     * Appends the codespace ranges of the CMap to the builder and stores their number in {@code byteCount[0]}.
     *
     * @param cmap
     *            The CMap whose ranges are appended.
     * @param encoding
     *            The builder to append to.
     * @param byteCount
     *            Receives the number of appended ranges.
     */
    protected void appendCodespace(AbstractCMap cmap, ManagedStringBuilder encoding, int[] byteCount) {
        // Sums the ranges of each width as writeCodespaceRange does. When none exist, the default
        // range is used and reported as a count of 1.
        byteCount[0] = 0;
        String codespace = StringUtil.EMPTY;
        int[] count = { 0 };
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getOneByteRanges()), count));
        byteCount[0] += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getTwoByteRanges()), count));
        byteCount[0] += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getThreeByteRanges()), count));
        byteCount[0] += count[0];
        codespace = StringUtil.concat(codespace, encodeRanges(CMapUtils.castTo(cmap.getFourByteRanges()), count));
        byteCount[0] += count[0];
        String codespaceRange;
        if (byteCount[0] == 0) {
            codespaceRange = buildDefaultCodespaceRange(cmap);
            byteCount[0] = 1;
        } else {
            codespaceRange = codespace;
        }

        // A line break comes before the ranges, and a second one follows them.
        encoding.appendLine();
        encoding.appendLine(codespaceRange);
    }

    /**
     * Produces the width argument for LongFormatter.toHex. For a Type0 font with one-byte ranges,
     * it checks whether the value is one-byte and whether any range matches it; each path returns
     * EMPTY_PREFIX.
     */
    private String lookupCharWidth(long value) {
        if (TypeHelper.isInstanceOf(font, Type0Font.class)) {
            Type0Font t0font = TypeHelper.cast(font, Type0Font.class);
            if (t0font.getEncoding() != null && t0font.getEncoding().getOneByteRanges().size() != 0) {
                if (!CMapUtils.isOneByte(value)) {
                    return EMPTY_PREFIX;
                }
                Iterator iterator = t0font.getEncoding().getOneByteRanges().iterator();
                while (iterator.hasNext()) {
                    // Ranges are matched against the value's decimal text, produced by
                    // TypeHelper.toRadix with radix 10.
                    if (((AbstractCMap.OneByteRange) iterator.next()).matches(TypeHelper.toRadix(value, 10))) {
                        return EMPTY_PREFIX;
                    }
                }
                return EMPTY_PREFIX;
            }
        }
        return EMPTY_PREFIX;
    }
}
