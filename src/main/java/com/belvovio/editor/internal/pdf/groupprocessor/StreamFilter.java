package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Defines the stream filters that are supported by pdfs.
 */
final class StreamFilter extends EnumBase {
    /**
     No filter.
     */
    public static final byte None = 0;
    /**
     Decodes data that has been encoded in an ASCII hexadecimal representation.
     */
    public static final byte ASCIIHexDecode = 1;
    /**
     Decodes data that has been encoded in an ASCII base-85 representation.
     */
    public static final byte ASCII85Decode = 2;
    /**
     Decodes data that has been encoded using LZW compression.
     */
    public static final byte LZWDecode = 3;
    /**
     Decodes data that has been encoded using the zlib/deflate compression method.
     */
    public static final byte FlateDecode = 4;

    static {
        // Registers every constant under its name with Byte as the underlying type, so lookups by
        // name or value succeed once the class has loaded.
        EnumBase.register(new EnumBase.EnumRegistration(StreamFilter.class, Byte.class) {{
            addConstant("None", (long) StreamFilter.None);
            addConstant("ASCIIHexDecode", (long) StreamFilter.ASCIIHexDecode);
            addConstant("ASCII85Decode", (long) StreamFilter.ASCII85Decode);
            addConstant("LZWDecode", (long) StreamFilter.LZWDecode);
            addConstant("FlateDecode", (long) StreamFilter.FlateDecode);
        }});
    }

    /**
     * Constants only; no instances are ever created.
     */
    private StreamFilter() {
    }
}
