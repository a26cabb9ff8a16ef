/*
 * Wraps a shape record and loads its content lazily on first access, returning it cast to
 * LegacyDiagram.
 */
package com.belvovio.editor.internal.presentation;

class LegacyDiagramPortion extends GroupShapeContext
{
	LegacyDiagramPortion(ShapeRecordReader entry)
	{
		super(entry);
	}

	final LegacyDiagram getDiagram()
	{
		if (this.content == null)
		{
			this.loadContent();
		}
		return (LegacyDiagram) this.content;
	}
}
