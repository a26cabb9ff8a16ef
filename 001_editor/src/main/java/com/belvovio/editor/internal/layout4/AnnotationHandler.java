/*
 * Dispatches child elements by name: the one name in its table goes to the revision-annotation
 * reader and returns true, and any other name returns false to the caller.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class AnnotationHandler extends CellPropertiesReader
{
	private static final KeywordTable ANNOTATION_NAMES = new KeywordTable("annotation");

	AnnotationHandler(ParagraphTagReader h)
	{
		super(h);
	}

	@Override
	protected final boolean readElement(String name, DocumentBuilderBase builder, CellAttrCollection style) throws Exception
	{
		// The table holds a single keyword, so only index 0 is handled and every other result
		// falls to the default branch.
		switch (ANNOTATION_NAMES.indexOf(name))
		{
			case 0:
				AnnotationReader.readRevisionAnnotation(style, builder);
				return true;
			default:
				return false;
		}
	}
}
