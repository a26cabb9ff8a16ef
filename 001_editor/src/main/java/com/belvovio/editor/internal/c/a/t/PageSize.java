/*
 * Lists paper sizes as int constants from 0 to 7, Letter through DefinedInView, and registers each
 * one with EnumBase when the class loads. The constructor is private, so no instances are created.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the paper size.
 */
public final class PageSize extends EnumBase {
    public static final int Letter = 0x00; // 0
    public static final int Ledger = 0x01; // 1
    public static final int A0 = 0x02; // 2
    public static final int A1 = 0x03; // 3
    public static final int A2 = 0x04; // 4
    public static final int A3 = 0x05; // 5
    public static final int A4 = 0x06; // 6
    public static final int DefinedInView = 0x07; // 7
    static {
        // Registers one entry per constant, in value order. PageSettings.getPaperSize returns
        // Ledger from this list for custom paper ids.
        register(new ValueMap(PageSize.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 2L);
                add(StringDecoder.decode(new byte[]{}), 3L);
                add(StringDecoder.decode(new byte[]{}), 4L);
                add(StringDecoder.decode(new byte[]{}), 5L);
                add(StringDecoder.decode(new byte[]{}), 6L);
                add(StringDecoder.decode(new byte[]{}), 7L);
            }
        });
    }

    private PageSize() {
    }
}
