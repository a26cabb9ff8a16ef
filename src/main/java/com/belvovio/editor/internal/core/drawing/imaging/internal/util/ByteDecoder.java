package com.belvovio.editor.internal.core.drawing.imaging.internal.util;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/*
 * This class is used to decode byte strings.
 */
public class ByteDecoder {
	Charset charset = null;
	char[] charTable = null;
    int step = 1;

	public ByteDecoder( Charset charset ) throws MetafileException {
		this.charset = charset;
	}

	public ByteDecoder( char[] charTable ) throws MetafileException {
		this.charTable = charTable;
	}

    /**
     * Decodes a byte array into a String
     * @param bytes  the bytes to decode
     * @return the decoded text
     */
	public String decode(byte bytes[] ) {
		// A set charset takes precedence; the character table is used only when no charset was
		// given.
		if (charset != null) {
		    ByteBuffer buf = ByteBuffer.wrap(bytes, 0, bytes.length);
			return charset.decode(buf).toString();
		}
		// no charset -- use the fixed character table
		char[] chars = new char[bytes.length ];
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns the signed byte into an index from 0 to 255, so the table
			// needs 256 entries to cover every byte value.
			chars[i] = charTable[bytes[i] & 0xFF];
		}
		return new String( chars );
	}

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
