/*
 * Holds one character code; write() rejects a null stream, then emits the code's low byte as a
 * short through ByteConverter2 and the fixed trailer 0x00 0x01, which WarpBody.getLength counts as
 * four bytes per entry.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class GlyphEntry {

	private char charCode;

	public char getCharCode() {
		return charCode;
	}

	public void setCharCode(char charCode) {
		this.charCode = charCode;
	}

	public void write(StreamContainer streamContainer, int padding)
	{
		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}

		byte [] trailer = new byte[] { 0x00, 0x01 };

		// Masking keeps only the low 8 bits, so code 0x0141 is written as 0x41.
		streamContainer.write(ByteConverter2.getBytes((short) (this.charCode & 0xFF)));
		streamContainer.write(trailer);
	}
}
