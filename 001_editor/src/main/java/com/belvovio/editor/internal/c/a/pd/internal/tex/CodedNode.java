/*
 * Keeps a one-byte code for a whatsit node. writeWithCode writes the escaped suffix, then the
 * code: as a raw byte when it is below 16 (negative byte values included), as '*' for 16, and as
 * '-' for anything larger.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

abstract class CodedNode extends WhatsitNode
{
	private byte code;

	CodedNode(byte code, int whatsitKind)
	{
		super(whatsitKind);
		this.code = code;
	}

	byte getCode() {
		return code;
	}

	void writeWithCode(final ContentWriter writer, final String suffix)
	{
		writer.writeEscaped(suffix);

		if (code < 16)
		{
			writer.writeByte(code);
		}
		else
		{
			writer.writeChar(code == 16 ? '*' : '-');
		}
	}
}
