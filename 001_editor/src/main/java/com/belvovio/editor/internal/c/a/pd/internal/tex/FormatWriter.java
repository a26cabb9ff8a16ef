/*
 * Serializes content nodes and glue specs into a big-endian binary stream. Every write method
 * appends to an in-memory buffer, and the bytes reach the output stream only when dispose runs,
 * which also closes that stream. writeNode tags each node with its kind byte and calls a per-kind
 * writer, recursing into box children; writeRecord writes a fixed header and then a payload chosen
 * by type. Two counters keep a node tally and a weighted byte tally for glue specs, pair lists and
 * entry lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import java.io.IOException;
import java.io.OutputStream;

class FormatWriter implements Disposable {

    private final OutputStream output;
    /**
     * Every write lands here first and nothing is flushed before dispose, so the whole output
     * stays in memory until then.
     */
    private final BigEndianWriter buffer;
    private final ContentWriter context;

    /**
     * Raised only inside writeGlueSpec, writePairs and writeEntries; the other write methods leave
     * both counters unchanged.
     */
    private int nodeCount;
    private int byteCount;

    FormatWriter(OutputStream output, ContentWriter context) {
        this.output = output;
        this.buffer = new BigEndianWriter(new MemoryStream2());
        this.context = context;
    }

    int getNodeCount() {
        return nodeCount;
    }

    int getByteCount() {
        return byteCount;
    }

    void writeSmall(int value) {
        buffer.writeUInt16(value);
    }

    void writeInt(int value) {
        buffer.writeInt32(value);
    }

    void writeLong(long value) {
        buffer.writeUInt32(value);
    }

    void writeIndex(int value) {
        buffer.writeUInt16(value);
    }

    void writeByte(byte value) {
        buffer.writeByte(value);
    }

    void writeBytes(byte[] value) {
        buffer.writeBytes(value, 0, value.length);
    }

    /**
     * Each element is unboxed into a primitive copy before writing; a null element throws
     * NullPointerException during unboxing.
     */
    void writeBytes(Byte[] value) {
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = value[i];
        }
        buffer.writeBytes(bytes, 0, value.length);
    }

    void writeString(String value) {
        writeString(value, true);
    }

    /**
     * With length true, a 32-bit count of encoded bytes (not characters) comes before the bytes;
     * with false, the raw bytes stand alone and the reader must know where they end.
     */
    void writeString(String value, boolean length) {
        byte[] bytes = TextEncoding.getDefault().getBytes(value);
        if (length)
            buffer.writeInt32(bytes.length);

        buffer.writeBytes(bytes, 0, bytes.length);
    }

    private void writeInt(byte[] bytes) {
        writeInt((bytes[0] << 24) + (bytes[1] << 16) + (bytes[2] << 8) + bytes[3]);
    }

    /**
     * A null spec is a lone byte 4 and leaves the counters alone. Otherwise the stretch order
     * byte, shrink order byte, width, stretch amount and shrink amount follow, 14 bytes in all,
     * and byteCount grows by 4.
     */
    void writeGlueSpec(GlueSpec spec) {
        if (spec == null) {
            writeByte((byte) 4);
            return;
        }

        writeByte((byte) spec.stretch.order);
        writeByte((byte) spec.shrink.order);
        writeInt(spec.width);
        writeInt(spec.stretch.amount);
        writeInt(spec.shrink.amount);

        nodeCount++;
        byteCount += 4;
    }

    /**
     * Null becomes a 32-bit zero. Otherwise a one-byte count comes first, then each index's second
     * value before its first value, and byteCount grows by twice the count; for example, 3 pairs
     * add 6.
     */
    private void writePairs(IntListPair pairs) {
        if (pairs == null) {
            writeInt(0);
            return;
        }

        writeByte((byte) pairs.getFirstCount());
        for (int i = 0; i < pairs.getFirstCount(); i++) {
            writeInt(pairs.getSecond().get_Item(i));
            writeInt(pairs.getFirst().get_Item(i));
        }

        nodeCount++;
        byteCount += 2 * pairs.getFirstCount();
    }

    /**
     * The entry count is written as 32 bits, then each entry's node; byteCount grows by half the
     * count plus one, so 5 entries add 3.
     */
    private void writeEntries(GenericList<SlotEntry> entries) {
        writeInt(entries.size());

        for (SlotEntry entry : entries) {
            writeNode(entry.getNode());
        }

        nodeCount++;
        byteCount += (entries.size() / 2) + 1;
    }

    /**
     * The header is a 16-bit size, then the subtype byte before the type byte. Types 0 to 6 add a
     * payload, and any other type writes the header alone.
     */
    void writeRecord(NodeBase node) {
        writeSmall(node.getSize());
        writeByte((byte) node.getSubtype());
        writeByte((byte) node.getType());

        switch (node.getType()) {
            case 0:
                writeBytes(((CharNode2) node).getValue());
                break;
            case 1:
                writeGlueSpec(((RuleNode) node).getValue());
                break;
            case 2:
                writeGlueSpec(((GlueNode) node).getValue());
                break;
            case 3:
                writeNode(((ContentBox) node).getContent());
                break;
            case 4:
                writeInt(((PenaltyNode) node).getValue());
                break;
            case 5:
                writeInt(((KernNode) node).getValue());
                break;
            case 6:
                writeBytes(((GlyphNode) node).getValue());
                break;
        }
    }

    private void writeSpecial(SpecialNode node) {
        writeByte((byte) node.kind);
        writeSmall(node.data);
    }

    private void writeListBox(ListBox box) {
        writeInt(box.depth);
        writeInt(box.width);
        writeInt(box.height);
        writeInt(box.shift);

        writeByte((byte) box.glueSign);
        writeByte((byte) box.glueOrder);
        writeInt(0);
        writeInt(box.getChildren().size());

        for (ContentNode child : box.getChildren()) {
            writeNode(child);
        }
    }

    private void writeExtent(RuleNode2 rule) {
        writeInt(rule.depth);
        writeInt(rule.width);
        writeInt(rule.height);
    }

    /**
     * Null is a single -1 byte. Kinds 0 and 1 share the list-box layout; any other unhandled kind
     * writes its kind byte followed by -1 and no body.
     */
    void writeNode(ContentNode node) {
        if (node == null) {
            writeByte((byte) -1);
            return;
        }

        writeByte((byte) node.getKind());
        switch (node.getKind()) {
            case 0:
            case 1: // intentionally fall through
                writeListBox((ListBox) node);
                break;
            case 2:
                writeExtent((RuleNode2) node);
                break;
            case 100:
                writeSpecial((SpecialNode) node);
                break;
            default:
                writeByte((byte) -1);
                break;
        }
    }

    void printPosition() {
        System.out.println(buffer.getStream().getPosition());
    }

    @Override
    public void dispose() {
        byte[] bytes = ((MemoryStream2) buffer.getStream()).toArray();

        try {
            output.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            buffer.getStream().dispose();
        }
    }
}
