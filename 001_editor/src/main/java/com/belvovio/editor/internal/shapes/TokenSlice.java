/*
 * A leaf formula node that points at a range of an existing token byte array, kept by reference
 * rather than copied. Writing takes two passes: parseWith counts its bytes toward the writer's
 * lengths, and parseWithContext copies them into the writer's buffer at the current position.
 * Evaluation runs the bytes through a fresh Area2 token reader and FormulaCalculator, and text
 * goes through FormulaStringBuilder. StridedByteRangeNode adds a second data range that is counted
 * and copied separately.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.CalculationOptions;

class TokenSlice implements FormulaNode
{
    protected final byte[] bytes;
    protected final int length;
    protected final int start;

    public static TokenSlice of(byte[] bytes, int offset, int length)
    {
        return new TokenSlice(bytes, offset, length);
    }

    /**
     * The first range holds the tokens and the second the data range. The result is a
     * StridedByteRangeNode.
     */
    public static TokenSlice ofStrided(byte[] bytes, int refOffset, int refLength, int dataOffset, int dataLength)
    {
        return new StridedByteRangeNode(bytes, refOffset, refLength, dataOffset, dataLength);
    }

    private TokenSlice(byte[] bytes, int start, int length)
    {
        this.bytes = bytes;
        this.start = start;
        this.length = length;
    }

    /**
     * The token id is the first byte of the range.
     */
    @Override
    public byte getToken() { return bytes[start]; }
    @Override
    public boolean isComposite() { return false; }
    @Override
    public boolean isSimple() { return true; }

    /**
     * Indicates whether node can return NAME
     */
    @Override
    public boolean canReturnName() { return true; }

    /**
     * Registers child with specified parent node.
     */
    @Override
    public boolean addChild(FormulaNode child, FormulaContext error){ error.addError("Simple node should not have child."); return false; }
    
    /**
     * The class depends on the first byte alone: bytes in the first case group give 32, bytes in
     * the second give 96, and any other byte gives 64. Example: 0x21 gives 32, 0x61 gives 96 and
     * 0x41 gives 64.
     */
    @Override
    public int getTokenClass()
    {
        switch (bytes[start])
        {
            case 0x0F:
            case 0x11:
            case 0x18:
            case (byte) 0x19:
            case 0x20:
            case 0x21:
            case 0x22:
            case 0x23:
            case 0x24:
            case 0x25:
            case 0x26:
            case 0x27:
            case 0x28:
            case 0x29:
            case 0x2A:
            case 0x2B:
            case 0x2C:
            case 0x2D:
            case 0x2E:
            case 0x2F:
            case 0x39:
            case 0x3A:
            case 0x3B:
            case 0x3C:
            case 0x3D:
                return 32;

            case 0x01:
            case 0x02:
            case 0x60:
            case 0x61:
            case 0x62:
            case 0x63:
            case 0x64:
            case 0x65:
            case 0x66:
            case 0x67:
            case 0x68:
            case 0x69:
            case 0x6A:
            case 0x6B:
            case 0x6C:
            case 0x6D:
            case 0x6E:
            case 0x6F:
            case 0x79:
            case 0x7A:
            case 0x7B:
            case 0x7C:
            case 0x7D:
                return 96;
        }
        return 64;

    }
    
    /**
     * The node is already in token form, so operand parsing returns it unchanged.
     */
    @Override
    public FormulaNode parseOperand(char[] chars, FormulaContext context) { return this; }


    @Override
    public void accept(ElementVisitor visitor)  { }

    /**
     * Sizing pass: advances headerLength by the range length without touching the buffer.
     * parseWithContext later copies the same number of bytes at the then-current headerLength.
     */
    @Override
    public FormulaNode parseWith(char[] chars, FormulaContext context, RecordWriter3 writer)
    {
        writer.headerLength += length;
        return this;
    }

    @Override
    public FormulaNode parseWithContext(char[] chars, FormulaContext context, RecordWriter3 writer)
    {
        System.arraycopy(bytes, start, writer.buffer, writer.headerLength, length);
        writer.headerLength += length;
        return this;
    }

    /**
     * Hook run on the reader after its tokens are set and before they are evaluated or rendered.
     * The base node needs no extra setup.
     */
    protected void prepare(TokenReader reader) { }
    
    @Override
    public CellValue parseToken(char[] chars, FormulaContext context)
    {
        CalculationOptions options = new CalculationOptions();
        options.m = false;
        Area2 area2;
        if (context.worksheet != null)
            area2 = new Area2(context.worksheet, 3, options);
        else
            area2 = new Area2(context.workbook, 3, options);

        TokenReader tokenReader = area2.getTokenReader();
        // The end index start + length is exclusive.
        tokenReader.setTokens(bytes, start, start + length);
        prepare(tokenReader);
        CellValue result = FormulaCalculator.calculate(area2, tokenReader, false);
        // The area is disposed after calculation, and the calculator's result is returned.
        area2.dispose();
        return result;
    }

    @Override
    public void appendTo(char[] chars, FormulaContext context, StringBuilder target)
    {
        FormulaStringBuilder sb;
        if (context.worksheet != null)
            sb = new FormulaStringBuilder(context.worksheet, 0);
        else
            sb = new FormulaStringBuilder(context.workbook, 0);
        prepare(sb.readTokens(bytes, start, start + length));

        sb.writeTo(target);
    }

    @Override
    public void appendTo(StringBuilder dst)
    {
        // Debug form with an exclusive end. Example: start 10 and length 5 print as "B|10-15|".
        dst.append("B|"); dst.append(start); dst.append('-'); dst.append(start + length); dst.append('|');
    }

    private static class StridedByteRangeNode extends TokenSlice
    {
        private final int secondStart;
        private final int secondLength;

        StridedByteRangeNode(byte[] bytes, int firstStart, int firstLength, int secondStart, int secondLength)
        {
            super(bytes, firstStart, firstLength);
            this.secondStart = secondStart;
            this.secondLength = secondLength;
        }

        @Override
        public FormulaNode parseWith(char[] chars, FormulaContext context, RecordWriter3 writer)
        {
            // The second range counts toward dataLength, separately from the header bytes.
            writer.headerLength += length;
            writer.dataLength += secondLength;

            return this;
        }

        @Override
        public FormulaNode parseWithContext(char[] chars, FormulaContext context, RecordWriter3 writer)
        {
            System.arraycopy(bytes, start, writer.buffer, writer.headerLength, length);
            // The data range lands at the writer's current dataLength, in the same buffer as the
            // header bytes.
            System.arraycopy(bytes, secondStart, writer.buffer, writer.dataLength, secondLength);

            writer.headerLength += length;
            writer.dataLength += secondLength;
            return this;
        }

        /**
         * Passes the second range's start to the reader as its data offset.
         */
        @Override
        protected void prepare(TokenReader reader) { reader.setDataOffset(secondStart); }
        @Override
        public void appendTo(StringBuilder dst)
        {
            // Example: ranges 10 to 15 and 40 to 48 print as "B|10-15,40-48|".
            dst.append("B|"); dst.append(start); dst.append('-'); dst.append(start + length); dst.append(',');
            dst.append(secondStart); dst.append('-'); dst.append(secondStart + secondLength); dst.append('|');
        }
    }
}
