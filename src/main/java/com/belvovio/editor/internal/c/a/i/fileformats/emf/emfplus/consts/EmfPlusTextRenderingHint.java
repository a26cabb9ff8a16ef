/*
 * Holds byte codes 0 to 5 for text rendering hints and registers them by name and value with the
 * shared Enum registry. The registration happens in the static initializer, which runs once when
 * the class is first initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusTextRenderingHint extends Enum {

    /**
     * Each value is cast to byte to match the Byte.class handed to the registrar. The codes 0x00
     * to 0x05 fit well inside the byte range of -128 to 127.
     */
    public static final byte TextRenderingHintSystemDefault = (byte) 0x00;
    public static final byte TextRenderingHintSingleBitPerPixelGridFit = (byte) 0x01;
    public static final byte TextRenderingHintSingleBitPerPixel = (byte) 0x02;
    public static final byte TextRenderingHintAntialiasGridFit = (byte) 0x03;
    public static final byte TextRenderingHintAntialias = (byte) 0x04;
    public static final byte TextRenderingHintClearTypeGridFit = (byte) 0x05;

    private EmfPlusTextRenderingHint() {
    }

    static {
        Enum.register(new TextRenderingHintRegistrar());
    }

    private static final class TextRenderingHintRegistrar extends Enum.SimpleEnum {
        TextRenderingHintRegistrar() {
            super(EmfPlusTextRenderingHint.class, Byte.class);
            addConstant("TextRenderingHintSystemDefault", 0L);
            addConstant("TextRenderingHintSingleBitPerPixelGridFit", 1L);
            addConstant("TextRenderingHintSingleBitPerPixel", 2L);
            addConstant("TextRenderingHintAntialiasGridFit", 3L);
            addConstant("TextRenderingHintAntialias", 4L);
            addConstant("TextRenderingHintClearTypeGridFit", 5L);
        }
    }
}
