package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

/**
 * Common base of the logical pens (EmfLogPen, EmfLogPenEx): the style and color that recorders read
 * and change on either kind.
 */
public abstract class EmfBasePen extends EmfObject
{
	public abstract int getPenStyle();

	public abstract void setPenStyle(int value);

	public abstract int getArgb32ColorRef();

	public abstract void setArgb32ColorRef(int value);
}
