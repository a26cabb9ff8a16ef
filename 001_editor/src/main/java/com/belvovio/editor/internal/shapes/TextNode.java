/*
 * Represents a string literal in a parsed formula as one of four nodes: a slice of the formula's
 * char array, already encoded bytes, a plain Java string, or the empty string. The factories
 * choose the empty node whenever the length is zero. parseWith only advances the RecordWriter3's
 * headerLength by the size the literal takes. parseWithContext writes token 0x17, a length header
 * and the text bytes into buffer at headerLength. The slice and plain-string nodes turn into an
 * EncodedTextNode, compressed or Unicode according to the context's compressed flag, and let it do
 * both steps.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.common.core.shapes.drawing.geometry.StringBuilderHelper;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;

/**
 * Behaviour shared by all four literal kinds: type code 0x17, stack limit 0x40, no visitor
 * callback, and parseOperand returning the node itself.
 */
abstract class TextNode implements FormulaNode {
    /**
     * A zero length yields EmptyTextNode whatever start is; any other length, negative included,
     * makes a CharRangeNode.
     */
    public static TextNode ofCharRange(int start, int length) {
        if (length == 0) {
            return new EmptyTextNode();
        } else {
            return new CharRangeNode(start, length);
        }
    }

    /**
     * value must be non-null, since length() is called on it; an empty string yields
     * EmptyTextNode.
     */
    public static TextNode ofString(String value) {
        if (value.length() == 0) {
            return new EmptyTextNode();
        } else {
            return new PlainTextNode(value);
        }
    }

    public abstract int getCharCount();

    public abstract String getText(char[] formula, FormulaContext context);


    @Override
    public byte getTypeCode() {
        return 0x17;
    }

    @Override
    public boolean isNumeric() {
        return false;
    }


    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public boolean isArray() {
        return false;
    }

    @Override
    public int getStackLimit() {
        return 0x40;
    }

    /**
     * Reports an error through the context and returns false for every argument.
     */
    @Override
    public boolean equalsNode(FormulaNode other, FormulaContext context) {
        context.reportError("Simple string should not have child.");
        return false;
    }

    @Override
    public void accept(ElementVisitor visitor) {
    }

    @Override
    public FormulaNode parseOperand(char[] formula, FormulaContext context) {
        return this;
    }

    /**
     * Wraps the node's text in a new CellRef; EmptyTextNode returns the shared CellRef.EMPTY
     * instead.
     */
    @Override
    public CellValue parseToken(char[] formula, FormulaContext context) {
        return new CellRef(this.getText(formula, context));
    }

    // Layout: padding, 16-bit length, optional flag byte (compressed only), characters, padding.
    static byte[] encodeStringRecord(String text, boolean compressed, int paddingLeft, int paddingRight) {
        byte[] bytes;
        if (compressed) {
            byte[] textBytes = RecordUtils.toCompressedBytes(text);
            // The compressed size is both paddings plus two length bytes, one flag byte and the
            // encoded text. For example, "abc" encoded to three bytes with paddings 1 and 2 gives
            // 9 bytes: length at 1 to 2, flag at 3, text at 4 to 6.
            bytes = new byte[paddingLeft + 1 + 1 + 1 + textBytes.length + paddingRight];
            // The flag becomes 1 only when the encoded byte count differs from the character
            // count; otherwise it keeps the array's initial zero.
            if (textBytes.length != text.length()) {
                bytes[paddingLeft + 2] = 1;
            }

            System.arraycopy(textBytes, 0, bytes, paddingLeft + 3, textBytes.length);
        } else {
            byte[] textBytes = Encoding.getUnicode().getBytes(text);
            // The Unicode layout has no flag byte, so the text starts right after the two length
            // bytes.
            bytes = new byte[paddingLeft + 1 + 1 + textBytes.length + paddingRight];
            System.arraycopy(textBytes, 0, bytes, paddingLeft + 2, textBytes.length);
        }

        // The length field holds the character count, not the byte count, and the short cast keeps
        // only its low 16 bits.
        ShortWriter.write(bytes, paddingLeft, (short) text.length());
        return bytes;
    }

    /**
     * Refers to count characters from offset in the caller's formula array; nothing is copied
     * until the node is encoded or its text is read.
     */
    private static class CharRangeNode extends TextNode {
        private final int offset;
        private final int count;

        CharRangeNode(int startIndex, int length) {
            this.offset = startIndex;
            this.count = length;
        }

        @Override
        public int getCharCount() {
            return this.count;
        }

        @Override
        public String getText(char[] formula, FormulaContext context) {
            return new String(formula, this.offset, this.count);
        }

        @Override
        public FormulaNode parseWith(char[] formula, FormulaContext context, RecordWriter3 writer) {
            // A zero count reserves the same three bytes as EmptyTextNode.
            if (count == 0) {
                writer.headerLength += 1 + 1 + 1;
                return this;
            }

            FormulaNode node;
            if (context.compressed) {
                node = new EncodedTextNode(this.count, RecordUtils.compressChars(formula, this.offset, this.count));
            } else {
                node = new EncodedTextNode(this.count, Encoding.getUnicode().getBytes(formula, this.offset, this.count));
            }

            return node.parseWith(formula, context, writer);
        }

        @Override
        public FormulaNode parseWithContext(char[] formula, FormulaContext context, RecordWriter3 writer) {
            if (count == 0) {
                // Only the token byte is written; the two bytes after it are skipped over, not
                // written.
                writer.buffer[writer.headerLength] = (byte) 0x17;
                writer.headerLength += 1 + 1 + 1;
                return this;
            }

            FormulaNode node;
            if (context.compressed) {
                node = new EncodedTextNode(this.count, RecordUtils.compressChars(formula, this.offset, this.count));
            } else {
                node = new EncodedTextNode(this.count, Encoding.getUnicode().getBytes(formula, this.offset, this.count));
            }

            return node.parseWithContext(formula, context, writer);
        }

        @Override
        public void appendTo(char[] formula, FormulaContext context, StringBuilder builder) {
            builder.append('"');
            builder.append(formula, this.offset, this.count);
            builder.append('"');
        }

        /**
         * Debug form showing the range end-exclusive: offset 4 and count 3 give "...[4-7]...".
         */
        @Override
        public void appendTo(StringBuilder output) {
            output.append("\"...[");
            output.append(offset);
            output.append('-');
            output.append(offset + count);
            output.append("]...\"");
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            this.appendTo(builder);
            return StringBuilderHelper.builderToString(builder);
        }
    }

    /**
     * Holds the character count and the encoded bytes. getText and toString decode as Unicode when
     * the byte count differs from the character count, and as ASCII when they match; for example,
     * "ab" gives 4 Unicode bytes versus 2 compressed ones.
     */
    private static class EncodedTextNode extends TextNode {
        private int length;
        private byte[] data;

        EncodedTextNode(int length, byte[] data) {
            this.length = length;
            this.data = data;
        }

        @Override
        public int getCharCount() {
            return this.length;
        }

        @Override
        public String getText(char[] formula, FormulaContext context) {
            return this.data.length != this.length ? Encoding.getUnicode().getString(this.data) : Encoding.getASCII().getString(this.data);
        }

        @Override
        public FormulaNode parseWith(char[] formula, FormulaContext context, RecordWriter3 writer) {
            // One token byte, two header bytes and the data, matching the three header bytes
            // parseWithContext writes in the compressed layout.
            writer.headerLength += 1 + 2 + this.data.length;
            return this;
        }

        @Override
        public FormulaNode parseWithContext(char[] formula, FormulaContext context, RecordWriter3 writer) {
            writer.buffer[writer.headerLength++] = (byte) 0x17;
            if (context.compressed) {
                // The compressed layout uses a one-byte length, keeping only the low 8 bits of the
                // count, followed by a flag byte.
                writer.buffer[writer.headerLength++] = (byte) this.length;
                if (this.data.length != this.length) {
                    writer.buffer[writer.headerLength] = 1;
                }

                // The flag slot is consumed whether or not the flag was set.
                ++writer.headerLength;
            } else {
                // The uncompressed layout uses a 16-bit length and advances by whatever
                // ShortWriter.write returns.
                writer.headerLength += ShortWriter.write(writer.buffer, writer.headerLength, (short) this.length);
            }

            System.arraycopy(this.data, 0, writer.buffer, writer.headerLength, this.data.length);
            writer.headerLength += this.data.length;
            return this;
        }

        /**
         * Both forms append the decoded text without quotes, unlike CharRangeNode and
         * EmptyTextNode.
         */
        @Override
        public void appendTo(char[] formula, FormulaContext context, StringBuilder builder) {
            builder.append(this);
        }

        @Override
        public void appendTo(StringBuilder builder) {
            builder.append(this);
        }

        @Override
        public String toString() {
            return this.data.length != this.length ? Encoding.getUnicode().getString(this.data) : Encoding.getASCII().getString(this.data);
        }
    }

    /**
     * Holds a Java string and encodes it afresh on each parse call, so nothing is kept between
     * calls.
     */
    private static class PlainTextNode extends TextNode {
        private final String value;

        PlainTextNode(String value) {
            this.value = value;
        }

        @Override
        public int getCharCount() {
            return this.value.length();
        }

        @Override
        public String getText(char[] formula, FormulaContext context) {
            return this.value;
        }

        @Override
        public FormulaNode parseWith(char[] formula, FormulaContext context, RecordWriter3 writer) {
            TextNode tmp;
            if (context.compressed) {
                tmp = new EncodedTextNode(this.value.length(), RecordUtils.toCompressedBytes(this.value));
            } else {
                tmp = new EncodedTextNode(this.value.length(), Encoding.getUnicode().getBytes(this.value));
            }

            return tmp.parseWith(formula, context, writer);
        }

        @Override
        public FormulaNode parseWithContext(char[] formula, FormulaContext context, RecordWriter3 writer) {
            TextNode tmp;
            if (context.compressed) {
                tmp = new EncodedTextNode(this.value.length(), RecordUtils.toCompressedBytes(this.value));
            } else {
                tmp = new EncodedTextNode(this.value.length(), Encoding.getUnicode().getBytes(this.value));
            }

            return tmp.parseWithContext(formula, context, writer);
        }

        @Override
        public void appendTo(char[] formula, FormulaContext context, StringBuilder builder) {
            builder.append(this.value);
        }

        @Override
        public void appendTo(StringBuilder builder) {
            builder.append(this.value);
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Stands for ""; it takes three bytes, like a zero-length range, and always prints as a pair
     * of quotes.
     */
    private static class EmptyTextNode extends TextNode {
        @Override
        public int getCharCount() {
            return 0;
        }

        @Override
        public String getText(char[] formula, FormulaContext context) {
            return "";
        }

        @Override
        public CellValue parseToken(char[] formula, FormulaContext context) {
            return CellRef.EMPTY;
        }

        @Override
        public FormulaNode parseWith(char[] formula, FormulaContext context, RecordWriter3 writer) {
            writer.headerLength += 1 + 1 + 1;
            return this;
        }

        @Override
        public FormulaNode parseWithContext(char[] formula, FormulaContext context, RecordWriter3 writer) {
            writer.buffer[writer.headerLength] = (byte) 0x17;
            writer.headerLength += 1 + 1 + 1;
            return this;
        }

        @Override
        public void appendTo(char[] formula, FormulaContext context, StringBuilder builder) {
            builder.append("\"\"");
        }

        @Override
        public void appendTo(StringBuilder builder) {
            builder.append("\"\"");
        }

        @Override
        public String toString() {
            return "\"\"";
        }
    }

}
