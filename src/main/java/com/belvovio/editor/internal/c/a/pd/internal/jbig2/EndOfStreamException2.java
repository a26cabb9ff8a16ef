/*
 * A DecodingException raised with the fixed message "End of stream".
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

class EndOfStreamException2 extends DecodingException {
    EndOfStreamException2() {
        super("End of stream");
    }
}
