package com.belvovio.editor.internal.opentype;

/**
 * Decodes a font program ('fpgm' bytecode) into its function definitions: each FDEF takes its
 * function number from the top of the stack, and its body is the run of instructions up to the
 * matching ENDF. The result maps function numbers to segments of the program buffer.
 * Push instructions feed the stack, and their inline data is skipped so that a data byte is
 * never read as an instruction. IDEF bodies are stepped over. Other instructions are not run.
 */
class DataDecoder {
    private static final int NPUSHB = 0x40;
    private static final int NPUSHW = 0x41;
    private static final int FDEF = 0x2C;
    private static final int ENDF = 0x2D;
    private static final int IDEF = 0x89;
    private static final int PUSHB = 0xB0;
    private static final int PUSHW = 0xB8;

    private final byte[] program;
    /**
     * The font the program belongs to; the scan itself needs only the bytes.
     */
    private final FontTableNode fontFile;
    private final ItemTable result = new ItemTable();

    public DataDecoder(byte[] program, FontTableNode fontFile) {
        this.program = program;
        this.fontFile = fontFile;
    }

    public final ItemTable getResult() {
        return this.result;
    }

    public final void process() {
        if (this.program == null) {
            return;
        }
        final int[] stack = new int[this.program.length + 1];
        int top = 0;
        int pc = 0;
        while (pc < this.program.length) {
            final int op = this.program[pc] & 0xFF;
            if (op == NPUSHB || op == NPUSHW || (op >= PUSHB && op <= 0xBF)) {
                final boolean words = op == NPUSHW || op >= PUSHW;
                int count;
                if (op == NPUSHB || op == NPUSHW) {
                    if (++pc >= this.program.length) {
                        break;
                    }
                    count = this.program[pc] & 0xFF;
                } else {
                    count = (op & 0x07) + 1;
                }
                ++pc;
                for (int i = 0; i < count && pc < this.program.length; ++i) {
                    int value;
                    if (words) {
                        if (pc + 1 >= this.program.length) {
                            pc = this.program.length;
                            break;
                        }
                        value = (short) (((this.program[pc] & 0xFF) << 8) | (this.program[pc + 1] & 0xFF));
                        pc += 2;
                    } else {
                        value = this.program[pc] & 0xFF;
                        ++pc;
                    }
                    if (top < stack.length) {
                        stack[top++] = value;
                    }
                }
            } else if (op == FDEF || op == IDEF) {
                // A definition without a number on the stack is stepped over.
                final boolean numbered = top > 0;
                final int number = numbered ? stack[--top] : 0;
                final int bodyStart = pc + 1;
                final int end = findEnd(bodyStart);
                if (op == FDEF && numbered) {
                    // The segment's end is inclusive: the last instruction before ENDF.
                    this.result.putItemAt(number, new ByteCursor(this.program, bodyStart, end - 1));
                }
                pc = end + 1;
            } else {
                ++pc;
            }
        }
    }

    /**
     * The position of the ENDF that closes a definition starting at from, skipping push data;
     * the program length when there is none.
     */
    private int findEnd(int from) {
        int pc = from;
        while (pc < this.program.length) {
            final int op = this.program[pc] & 0xFF;
            if (op == ENDF) {
                return pc;
            } else if (op == NPUSHB) {
                pc += (pc + 1 < this.program.length ? this.program[pc + 1] & 0xFF : 0) + 2;
            } else if (op == NPUSHW) {
                pc += (pc + 1 < this.program.length ? (this.program[pc + 1] & 0xFF) * 2 : 0) + 2;
            } else if (op >= PUSHB && op < PUSHW) {
                pc += (op - PUSHB + 1) + 1;
            } else if (op >= PUSHW && op <= 0xBF) {
                pc += (op - PUSHW + 1) * 2 + 1;
            } else {
                ++pc;
            }
        }
        return this.program.length;
    }
}
