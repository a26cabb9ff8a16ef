package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

/**
 * File operators. The reading operators (filter, read, readstring, readline, readhexstring, token,
 * flushfile, currentfile, status) stand in TextOperators. The interpreter has no standard output,
 * so the writing operators consume their operands and write nothing.
 */
public class FileOperators extends TextOperators {

    /**
     * any = -, any == -, string print -: consume the value.
     */
    public final Runnable printValue() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
            }
        };
    }

    /**
     * file int write -, file string writestring -, file string writehexstring -: consume the file
     * and the data.
     */
    public final Runnable writeValue() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getOperandStack().pop();
            }
        };
    }

    /**
     * - flush -, - stack -, - pstack -: nothing is buffered for output.
     */
    public final Runnable flushOutput() {
        return noOp;
    }
}
