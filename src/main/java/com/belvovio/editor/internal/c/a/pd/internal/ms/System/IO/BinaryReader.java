package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * The binary reader under the name some of this engine's files use; all the work is
 * BinaryReader2's.
 */
public class BinaryReader extends BinaryReader2 {

    public BinaryReader(Stream input) {
        super(input);
    }

    public BinaryReader(Stream input, TextEncoding encoding) {
        super(input, encoding);
    }

    public BinaryReader(Stream input, TextEncoding encoding, boolean leaveOpen) {
        super(input, encoding, leaveOpen);
    }
}
