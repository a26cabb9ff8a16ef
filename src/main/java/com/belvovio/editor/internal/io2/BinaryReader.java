package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The binary reader under the name some of this package's users give it; all the work is
 * BinaryReader2's.
 */
public class BinaryReader extends BinaryReader2 {

    public BinaryReader(SeekableStream input) {
        super(input);
    }

    public BinaryReader(SeekableStream input, TextEncodings encoding) {
        super(input, encoding);
    }

    public BinaryReader(SeekableStream input, TextEncodings encoding, boolean leaveOpen) {
        super(input, encoding, leaveOpen);
    }
}
