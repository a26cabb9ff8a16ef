/*
 * A cell reader with two constructors that pass their three handlers straight to CellReader.
 */
package com.belvovio.editor.internal.layout4;

class LayoutNode2 extends CellReader
{
	LayoutNode2(BodyElementReader header, RevisionTrackingHandler footer, TableCellRevisionHandler main)
	{
		super(header, footer, main);
	}

	LayoutNode2(ContentElementReader header, RtfSpecialHandler footer, AnnotationHandler main)
	{
		super(header, footer, main);
	}
}
