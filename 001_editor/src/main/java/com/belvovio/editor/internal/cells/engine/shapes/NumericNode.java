/*
 * Leaf formula node for numeric constants, with an int form and a double form chosen by the
 * factories. Binary output takes two passes: parseWith only adds the encoded byte count to
 * headerLength, then parseWithContext writes exactly those bytes into rw.buffer at headerLength,
 * so both must agree for every value. Text output appends toString, and parseToken turns the
 * constant into a NumberValue2.
 */
package com.belvovio.editor.internal.cells.engine.shapes;

abstract class NumericNode implements com.belvovio.editor.internal.cells.engine.shapes.FormulaNode {

    public static NumericNode of(int value) {
        return new IntNode(value);
    }

    /**
     * Whole numbers inside int range become IntNode: 3.0 casts to 3 and compares equal. 2.5, 1e10
     * (the cast clamps to Integer.MAX_VALUE) and NaN (the cast gives 0) fail the comparison and
     * become DoubleNode.
     */
    public static NumericNode of(double value) {
        if ((int) value == value) {
            return new IntNode((int) value);
        } else {
            return new DoubleNode((value));
        }
    }

    public abstract double toDouble();

    public abstract int toInt();

    public abstract NumericNode negate();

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
    public int getOperandClass() {
        return 64;
    }

    /**
     * A constant has no children, so comparison is reported to the context as an error and always
     * returns false.
     */
    @Override
    public boolean equalsNode(FormulaNode that, FormulaContext context) {
        context.reportError("Simple double should not have child.");
        return false;
    }

    @Override
    public FormulaNode parseOperand(char[] value, FormulaContext context) {
        return this;
    }

    /**
     * Leaf node with no children, so the visitor is never called.
     */
    @Override
    public void accept(NodeVisitor visitor) {
    }

    @Override
    public void appendTo(char[] code, FormulaContext context, StringBuilder formula) {
        formula.append(this);
    }

    @Override
    public void appendTo(StringBuilder formula) {
        formula.append(this);
    }

    private static class IntNode extends NumericNode {

        IntNode(int value) {
            this.value = value;
        }

        @Override
        public double toDouble() {
            return value;
        }

        @Override
        public int toInt() {
            return value;
        }

        /**
         * Only strictly positive values are negated; zero and negative values return null, so
         * callers must check the result.
         */
        @Override
        public NumericNode negate() {
            if (value > 0) {
                return new IntNode(-value);
            } else {
                return null;
            }
        }

        @Override
        public byte getTokenType() {
            return 30;
        }

        // Negative values take an extra byte for the unary minus token
        @Override
        public FormulaNode parseWith(char[] code, FormulaContext context, com.belvovio.editor.internal.shapes.RecordWriter3 writer) {
            // Sizes match parseWithContext: -5 takes 4 bytes (token, two value bytes, minus
            // token), 300 takes 3, and 70000 or -70000 fall through to 9 for a token plus an
            // 8-byte double.
            if (value < 0) {
                if (value > -65536) {
                    writer.headerLength += 4;
                    return this;

                }
            } else if (value < 65536) {
                writer.headerLength += 3;
                return this;
            }
            writer.headerLength += 9;
            return this;
        }

        @Override
        public FormulaNode parseWithContext(char[] code, FormulaContext context, com.belvovio.editor.internal.shapes.RecordWriter3 rw) {
            // Small values go out as token 30 with the magnitude as low byte then high byte, and
            // negatives add token 19 after them. Example: 300 writes 30, 0x2C, 0x01 and -300
            // writes 30, 0x2C, 0x01, 19. Values outside the 16-bit range, Integer.MIN_VALUE
            // included, are written as token 31 plus a double.
            if (value < 0) {
                if (value > -65536) {
                    rw.buffer[rw.headerLength++] = 30;
                    int ivalue = -value;
                    rw.buffer[rw.headerLength++] = (byte) (ivalue & 0xFF);
                    rw.buffer[rw.headerLength++] = (byte) (ivalue >> 8);
                    rw.buffer[rw.headerLength++] = 19;
                    return this;
                }

            } else if (value < 65536) {
                rw.buffer[rw.headerLength++] = 30;
                rw.buffer[rw.headerLength++] = (byte) (value & 0xFF);
                rw.buffer[rw.headerLength++] = (byte) (value >> 8);
                return this;
            }
            rw.buffer[rw.headerLength++] = 31;
            rw.headerLength += com.belvovio.editor.internal.bytestreams.util.ShortWriter.writeDouble(rw.buffer, rw.headerLength, (double) value);
            return this;
        }

        @Override
        public CellValue parseToken(char[] code, FormulaContext context) {
            return new NumberValue2(value);
        }

        @Override
        public String toString() {
            return com.belvovio.editor.internal.bytestreams.util.NumberFormatter.format(value);
        }

        private final int value;
    }

    private static class DoubleNode extends NumericNode {

        DoubleNode(double value) {
            this.value = value;
        }

        @Override
        public double toDouble() {
            return value;
        }

        /**
         * Reading a double constant as an int always throws CellsException with code 5 instead of
         * truncating.
         */
        @Override
        public int toInt() {
            throw new CellsException(5,
                    "Should not use double as int directly");
        }

        /**
         * Same rule as the int form: values that are not strictly positive return null.
         */
        @Override
        public NumericNode negate() {
            if (value > 0) {
                return new DoubleNode(-value);
            } else {
                return null;
            }
        }

        @Override
        public byte getTokenType() {
            return 31;
        }

        // Token byte followed by an 8-byte double
        @Override
        public FormulaNode parseWith(char[] code, FormulaContext context, com.belvovio.editor.internal.shapes.RecordWriter3 rw) {
            rw.headerLength += 9;
            return this;
        }

        /**
         * Always the long form, token 31 then the double, matching the 9 bytes counted by
         * parseWith.
         */
        @Override
        public FormulaNode parseWithContext(char[] code, FormulaContext context, com.belvovio.editor.internal.shapes.RecordWriter3 rw) {
            rw.buffer[rw.headerLength++] = 31;
            rw.headerLength += com.belvovio.editor.internal.bytestreams.util.ShortWriter.writeDouble(rw.buffer, rw.headerLength, value);
            return this;
        }

        @Override
        public CellValue parseToken(char[] code, FormulaContext context) {
            return new NumberValue2(value);
        }

        @Override
        public String toString() {
            return com.belvovio.editor.internal.bytestreams.util.NumberFormatter.format(value);
        }

        /**
         * Through of(double) and negate, a DoubleNode never holds a whole number that fits in int.
         */
        private final double value;
    }
}
