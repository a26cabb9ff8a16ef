package com.belvovio.editor.internal.opentype;

import org.apache.fontbox.cff.CFFCharset;
import org.apache.fontbox.cff.CFFEncoding;

/**
 * One of the CFF predefined charsets (ISOAdobe, Expert, ExpertSubset), with the predefined encoding
 * that goes with it (Standard with ISOAdobe, Expert with Expert). The tables are fontbox's.
 * Glyph ids and codes are unsigned bytes; anything the table does not hold gives SID 0.
 */
class PredefinedCharset
{
    private final CFFCharset charset;
    private final CFFEncoding encoding;

    PredefinedCharset(CFFCharset charset, CFFEncoding encoding)
    {
        this.charset = charset;
        this.encoding = encoding;
    }

    /**
     * The SID of a glyph id.
     */
    public final int getValue(byte glyphId)
    {
        return charset.getSIDForGID(glyphId & 0xFF);
    }

    /**
     * The SID that the predefined encoding gives a code.
     */
    public final int lookup(byte code)
    {
        return encoding == null ? 0 : charset.getSID(encoding.getName(code & 0xFF));
    }
}
