/*
 * Holds per-run proofing data whose optional fields exist only when matching bits in a 32-bit mask
 * are set. read, write, getSize, toString and isEqualTo all test the same bits through hasFlag: 1
 * spell info, 2 language, 4 alternate language, 64 bidirectional, 32 run id with grammar flag, 512
 * smart tags. The stream places bit 64 before bit 32. Fields not selected by the mask keep their
 * defaults and are neither written nor compared, so the mask alone decides what is serialised.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

/**
 * Provides additional spelling information for the paragraph runs.
 */
public class SpellAttributes {
    /**
     * The mask is held as an int; bit 31 makes it negative, so it is masked with 0xffffffffL
     * wherever it is printed or written.
     */
    private int flags;

    protected FlagTriple spellInfo;

    protected int language;

    protected int altLanguage;

    protected boolean bidirectional;
    /**
     * Run identifier (lower 4 bits).
     */
    protected byte ppRunId;

    protected boolean grammarError;

    protected long[] smartTags;

    /**
     * Initializes a new instance of the <see cref="SpellAttributes"/> class.
     */
    public SpellAttributes() {
        flags = 0;
        spellInfo = null;
        language = 0;
        altLanguage = 0;
        bidirectional = false;
        ppRunId = 0;
        grammarError = false;
        smartTags = null;
    }

    /**
     * Fields are read in the fixed order 1, 2, 4, 64, 32, 512, which write and getSize mirror;
     * reading one out of order would shift every following value.
     */
    final void read(BinaryReader2 reader) {
        flags = (int) reader.readUInt();

        if (hasFlag(1)) {
            spellInfo = new FlagTriple(reader);
        }

        if (hasFlag(2)) {
            language = reader.readUInt16();
        }

        if (hasFlag(4)) {
            altLanguage = reader.readUInt16();
        }

        if (hasFlag(64)) {
            bidirectional = (reader.readInt16() != 0);
        }

        if (hasFlag(32)) {
            long temp = reader.readUInt();
            // Only the low four bits of the dword become the run id, and bit 31 alone sets
            // grammarError; all other bits are dropped, so write cannot restore them.
            ppRunId = (byte) (int) (temp & 0xffffffffL & (0x0fL & 0xffffffffL) & 0xffffffffL);
            grammarError = ((temp & 0x80000000L & 0xffffffffL) != (long) 0);
        }

        if (hasFlag(512)) {
            int count = reader.readInt();
            // A negative count is rejected before any allocation.
            if (count < 0) {
                throw new IllegalArgumentException("Invalid smart tag count: " + count);
            }

            // The array grows as items are actually read from the stream.
            long[] tags = new long[Math.min(count, 64)];
            // The first allocation is capped at 64 and doubles up to count as needed; for count
            // 200 the capacity goes 64, 128, 200, so a huge count only costs memory for entries
            // actually read.
            for (int i = 0; i < count; i++) {
                if (i == tags.length) {
                    tags = Arrays.copyOf(tags, (int) Math.min((long) count, (long) tags.length * 2));
                }
                tags[i] = reader.readUInt();
            }
            smartTags = tags;
        }
    }

    /**
     * Writes the mask first, then each selected field in the same order read uses; selected object
     * fields such as spellInfo and smartTags must be non-null.
     */
    final void write(BinaryWriter writer) {
        writer.writeUInt(flags & 0xffffffffL);

        if (hasFlag(1)) {
            spellInfo.write(writer);
        }

        if (hasFlag(2)) {
            writer.writeShort(language);
        }

        if (hasFlag(4)) {
            writer.writeShort(altLanguage);
        }

        if (hasFlag(64)) {
            writer.writeShort((bidirectional ? 1 : 0) & 0xffff);
        }

        if (hasFlag(32)) {
            // Rebuilds the dword from the run id in the low byte plus bit 31 for grammarError; for
            // example, run id 5 with an error writes 0x80000005.
            long value = ((ppRunId & 0xff) + ((grammarError ? 0x80000000L : 0L) & 0xffffffffL)) & 0xffffffffL;
            writer.writeUInt((value) & 0xffffffffL);
        }

        if (hasFlag(512)) {
            writer.writeUInt(smartTags.length & 0xffffffffL);

            for (int i = 0; i < smartTags.length; i++) {
                writer.writeUInt(smartTags[i]);
            }
        }
    }

    /**
     * Mirrors write: 4 for the mask, 2 per 16-bit field, 4 for the run dword, and 4 plus 4 per
     * smart tag; flags 2|512 with three tags gives 4 + 2 + 16 = 22.
     */
    final int getSize() {
        int size = 4;

        if (hasFlag(1)) {
            size += spellInfo.getSize();
        }

        if (hasFlag(2)) {
            size += 2;
        }

        if (hasFlag(4)) {
            size += 2;
        }

        if (hasFlag(64)) {
            size += 2;
        }

        if (hasFlag(32)) {
            size += 4;
        }

        if (hasFlag(512)) {
            size += 4 + (smartTags.length * 4);
        }

        return size;
    }

    @Override
    public String toString() {
        TextBuilder2 tb = new TextBuilder2();

        tb.appendLine(StringHelper.format("  SIMask: 0x{0:X}, {1}",
                new Object[]{Long.valueOf(flags & 0xffffffffL), EnumFormatter.format(ProofingFlags.class, flags)}));

        if (hasFlag(1)) {
            tb.appendLine(StringHelper.format("  SpellInfo: {0}", new Object[]{spellInfo}));
        }

        if (hasFlag(2)) {
            tb.appendLine(StringHelper.format("  Language: {0}", new Object[]{Integer.valueOf(language)}));
        }

        if (hasFlag(4)) {
            tb.appendLine(StringHelper.format("  AltLanguage: {0}", new Object[]{Integer.valueOf(altLanguage)}));
        }

        if (hasFlag(64)) {
            tb.appendLine(StringHelper.format("  Bidirectional: {0}", new Object[]{Boolean.valueOf(bidirectional)}));
        }

        if (hasFlag(32)) {
            tb.appendLine(StringHelper.format("  PP10RunID: 0x{0:X}", new Object[]{Byte.valueOf(ppRunId)}));
            tb.appendLine(StringHelper.format("  GrammarError: {0}", new Object[]{Boolean.valueOf(grammarError)}));
        }

        if (hasFlag(512)) {
            tb.append(StringHelper.format("  SmartTags: {0:X} item(s) [",
                    new Object[]{Integer.valueOf(smartTags.length)}));

            for (int i = 0; i < smartTags.length; i++) {
                if (i > 0) {
                    tb.append(StringHelper.format(", 0x{0}", new Object[]{Long.valueOf(smartTags[i])}));
                } else {
                    tb.append(StringHelper.format("0x{0}", new Object[]{Long.valueOf(smartTags[i])}));
                }
            }

            tb.appendLine("]");
        }

        return tb.toString();
    }

    /**
     * Empty means no optional field is selected; field values are not checked.
     */
    public final boolean isEmpty() {
        return flags == 0;
    }

    /**
     * Compares only the fields selected by the shared mask, so values in unselected fields are
     * ignored; equal masks of 0 return true at once.
     */
    final boolean isEqualTo(SpellAttributes other) {
        if (flags != other.flags) {
            return false;
        }
        if (flags == 0) {
            return true;
        }

        if (hasFlag(1) && !spellInfo.sameAs(other.spellInfo)) {
            return false;
        }
        if (hasFlag(2) && ((language & 0xffff) != (other.language & 0xffff))) {
            return false;
        }
        if (hasFlag(4) && ((altLanguage & 0xffff) != (other.altLanguage & 0xffff))) {
            return false;
        }
        if (hasFlag(64) && (bidirectional != other.bidirectional)) {
            return false;
        }
        if (hasFlag(32) && (((ppRunId & 0xff) != (other.ppRunId & 0xff)) ||
                (grammarError != other.grammarError))) {
            return false;
        }

        if (hasFlag(512)) {
            if (smartTags.length != other.smartTags.length) {
                return false;
            }
            for (int i = 0; i < smartTags.length; i++) {
                if ((smartTags[i] & 0xffffffffL) != (other.smartTags[i] & 0xffffffffL)) {
                    return false;
                }
            }
        }

        return true;
    }

    protected final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * ORing and then XORing sets the bit and, when value is false, flips it back off, so
     * setFlag(4, false) clears mask 4 whatever its prior state.
     */
    protected final void setFlag(int flag, boolean value) {
        flags |= flag;
        if (!value) {
            flags ^= flag;
        }
    }
}
