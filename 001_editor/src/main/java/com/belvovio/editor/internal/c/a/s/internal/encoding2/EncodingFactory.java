/*
 * Maps an encoding name to one of four shared encoding singletons and throws for any other name.
 * EncodingWithDifferences calls it through the shared instance to resolve its base encoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding2;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Creates encodings for names
 */
public class EncodingFactory {

    public static final EncodingFactory instance = new EncodingFactory();

    /**
     * Gets the encoding.
     *
     * @param name the name
     * @return the encoding
     */
    public final Encoding getEncoding(CosName name) {
        if (CosName.ENCODING_A.equals(name)) {
            return EncodingA.instance;
        } else if (CosName.ENCODING_B.equals(name)) {
            return EncodingB.instance;
        } else if (CosName.ENCODING_C.equals(name)) {
            return EncodingC.instance;
        } else if (CosName.STANDARD_ENCODING.equals(name)) {
            return StandardEncoding.instance;
        } else {
            // This IOException is thrown without a throws clause, so the type is unchecked. The
            // message quotes the name's value, e.g. Unknown encoding for 'X'.
            throw new IOException(StringHelper.concat
                    (new String[]{"Unknown encoding for '", name.getValue(), "'"}));
        }
    }
}
