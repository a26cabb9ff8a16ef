package com.belvovio.editor.internal.c.a.t;

/**
 * <p>Contains values that specify the compression to apply to page streams.</p>
 */
public final class PdfTextCompression extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Enum {
    /**
     * <p>No compression is applied to page streams.</p>
     */
    public static final int None = 0;
    
    /**
     * <p>Data from page streams are compressed with Flate compression.</p>
     */
    public static final int Flate = 1;
    
    private PdfTextCompression() {
    }
    
    static {
        register(new Values(PdfTextCompression.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[]{}), 0L);
            addValue(StringDecoder.decode(new byte[]{}), 1L);
        }});
    }
}
