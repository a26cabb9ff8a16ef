/*
 * Copies table styles between a TableStyles2 part and a TableStyleCollection, one direction per
 * method. writeLayout creates one collection style per part style, keyed by its UUID and name,
 * fills it through TableStyleApplier and then sets the default from the part. writeLayoutSequence
 * first copies the default guid into the part, then creates and fills one part style for each
 * collection entry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.TableStyle2;
import com.belvovio.editor.internal.markup.elements.TableStyles2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class LayoutWriter
{
	public static void writeLayout(TableStyleCollection presentationStyles, TableStyles2 styleListPart, PresentationContext3 context)
	{
		for (TableStyle2 tableStyle : styleListPart.getTableStyles())
		{
			TableStyleApplier.applyTableStyleProperties(presentationStyles.createStyle(tableStyle.getStyleId().getUuid(), tableStyle.getStyleName()), tableStyle, context);
		}

		presentationStyles.getStyles().setDefaultStyle(styleListPart.getDefaultStyle().getGuid());
	}
	public static void writeLayoutSequence(TableStyleCollection presentationStyles, TableStyles2 styleListPart, PptxMediaContext mediaContext)
	{
		styleListPart.setDefaultStyle(presentationStyles.getStyles().getDefaultStyle().getGuid());

		Iterator iterator = presentationStyles.iterator();
		try {
			while (iterator.hasNext())
			   TableStyleApplier.applyTableStyleParts((PresentationComponent) iterator.next(), styleListPart.createTableStyle(), mediaContext);
		} finally {
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// runs even if applying a style throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}
}
