package com.belvovio.editor.internal.support.internal;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 (code page 65001) as the layout engine's writers make it for their XML and HTML output
 * (.NET new UTF8Encoding(emitBom)): the byte order mark is written only when asked for.
 */
public class XmlWriterOptions extends CodePage {

    private final boolean emitBom;

    public XmlWriterOptions(boolean emitBom) {
        super(65001, StandardCharsets.UTF_8);
        this.emitBom = emitBom;
    }

    /** EF BB BF when the mark is on; empty otherwise. */
    @Override
    public byte[] getPreamble() {
        return emitBom ? new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF} : new byte[0];
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof XmlWriterOptions && ((XmlWriterOptions) obj).emitBom == emitBom;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
