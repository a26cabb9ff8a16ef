/*
 * Converts math content in both directions between a math block and its markup element data.
 * fillMathBlock empties the block and then adds one element for each data node.
 * extractMathBlockData appends one data node for each math element. Both hand each element to
 * MathElementConverter in iteration order, and each disposes its iterator in a finally block when
 * that iterator is IDisposable, even if a conversion throws.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.MathBlockElementData;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathBlockDataHelper
{
	public static void fillMathBlock(MathBlock mathBlock, MathBlockElementData mathBlockElementData, PresentationReadContext context)
	{
		if (mathBlock == null)
		{
			throw new ArgumentNullException("mathBlock");
		}

		if (mathBlockElementData == null)
		{
			throw new ArgumentNullException("mathBlockElementData");
		}

		// Clearing first makes a fill replace the block's contents, so filling the same block
		// twice does not duplicate its elements.
		mathBlock.clear();

		Iterator elementDataEnumerator = mathBlockElementData.getElements().iterator();
		try
		{
			while (elementDataEnumerator.hasNext())
			{
				NamedObject elementData = (NamedObject)elementDataEnumerator.next();
				MathElementConverter.addElement(elementData, mathBlock, context);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(elementDataEnumerator, IDisposable.class))
			{
				((IDisposable)elementDataEnumerator).dispose();
			}
		}
	}

	public static void extractMathBlockData(IMathBlock mathBlock, MathBlockElementData mathBlockElementData, PptxMediaContext mediaContext)
	{
		if (mathBlock == null)
		{
			throw new ArgumentNullException("mathBlock");
		}

		if (mathBlockElementData == null)
		{
			throw new ArgumentNullException("mathBlockElementData");
		}

		// Unlike fillMathBlock, this method never clears its target, so nodes already in
		// mathBlockElementData are kept and the new ones are added to them.
		Iterator elementDataEnumerator = mathBlock.iterator();
		try
		{
			while (elementDataEnumerator.hasNext())
			{
				IMathElement element = (IMathElement)elementDataEnumerator.next();
				NamedObject elementData = MathElementConverter.createElementNode(element, mediaContext);
				mathBlockElementData.add(elementData);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(elementDataEnumerator, IDisposable.class))
			{
				((IDisposable)elementDataEnumerator).dispose();
			}
		}
	}
}
