/*
 * Revision of type 13 that carries a text value.
 */
package com.belvovio.editor.internal.shapes;

class TextRevision extends Revision
{
	String text;

	@Override
	public int getType()
	{
		return 13;
	}

	TextRevision(RevisionCollection c, String text)
	{
		super(c);
		this.text = text;
	}
}
