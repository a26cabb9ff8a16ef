/*
 * Lists the PDF compliance choices as int constants from 0 to 2 and registers each with EnumBase
 * when the class loads. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the PDF version:
 */
public final class PdfCompliance extends EnumBase {
    // Fields

    /**
     * The Portable Document Format 1.5.
     */
    public static final int Pdf15 = 0x00; // 0
    /**
     * PDF/A-1a conformance.
     */
    public static final int PdfA1a = 0x01; // 1
    /**
     * PDF/A-1b conformance.
     */
    public static final int PdfA1b = 0x02; // 2
    static {
        // Each registered entry pairs a decoded name with one constant value: 0, 1 and 2 in order.
        register(new ValueMap(PdfCompliance.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    private PdfCompliance() {
    }
}
