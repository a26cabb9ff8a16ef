/*
 * Registers code page 57002 as an ISCII encoding whose decoder and encoder are each built with the
 * byte 0x42, while ISCIIEncoding supplies the rest.
 */
package com.belvovio.editor.internal.codepage.ms.core.System.Text;

import com.belvovio.editor.internal.codepage.ms.System.Text.Decoder;
import com.belvovio.editor.internal.codepage.ms.System.Text.Encoder;

/**
 * Implements CodePage Encoding of type 57002
 */

public class CP57002 extends ISCIIEncoding {
    public CP57002() {
        super(57002);
    }

    @Override
    public Decoder getDecoder() {
        return new ISCIIDecoder((byte) 0x42);
    }

    @Override
    public Encoder getEncoder() {
        return new ISCIIEncoder((byte) 0x42);
    }
}
