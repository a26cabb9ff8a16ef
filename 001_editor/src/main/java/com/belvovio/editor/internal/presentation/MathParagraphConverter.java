/*
 * Moves a math paragraph's justification and its math blocks between the presentation
 * MathParagraph and the OMathParagraph markup element. fillParagraph rebuilds the paragraph from
 * markup, with one MathBlock per markup math element in the same order, and marks it loaded last.
 * saveParagraph writes the justification and appends one markup math element per block through
 * MathBlockDataHelper.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.markup.elements.Justification;
import com.belvovio.editor.internal.markup.elements.MathValueElement3;
import com.belvovio.editor.internal.markup.elements.MathElement2;
import com.belvovio.editor.internal.markup.elements.OMathParagraph;

import java.util.Iterator;

class MathParagraphConverter
{
	public static void fillParagraph(MathParagraph mathParagraph, OMathParagraph mathParagraphElementData, PresentationContext3 context)
	{
		if (mathParagraph == null)
		{
			throw new ArgumentNullException("mathParagraph");
		}

		if (mathParagraphElementData == null)
		{
			throw new ArgumentNullException("mathParagraphElementData");
		}

		// Clearing first makes a refill replace the earlier blocks instead of adding to them.
		mathParagraph.clear();

		// Justification is optional in markup; when either the paragraph properties or their
		// justification is missing, setJustification is skipped.
		if (mathParagraphElementData.getMathParaPr() != null
				&& mathParagraphElementData.getMathParaPr().getJustification() != null)
		{
			mathParagraph.setJustification(ValueCodeMapper.zeroToFour(mathParagraphElementData.getMathParaPr().getJustification().getValue()));
		}

		for (MathElement2 mathElement : mathParagraphElementData.getMaths())
		{
			MathBlock mathBlock = new MathBlock();

			MathBlockDataHelper.fillMathBlock(mathBlock, mathElement, context);

			mathParagraph.add(mathBlock);
		}

		// The loaded flag is set only after every block is filled, so an exception from
		// fillMathBlock leaves it unchanged.
		mathParagraph.setLoaded(true);
	}

	public static void saveParagraph(MathParagraph mathParagraph, OMathParagraph mathParagraphElementData, PptxMediaContext mediaContext)
	{
		if (mathParagraph == null)
		{
			throw new ArgumentNullException("mathParagraph");
		}

		if (mathParagraphElementData == null)
		{
			throw new ArgumentNullException("mathParagraphElementData");
		}

		MathValueElement3 value = new MathValueElement3();

		// Justification is written on every save, even when it was never set, and it replaces any
		// existing MathParaPr.
		value.setValue(ValueCodeMapper.fourToZero(mathParagraph.getJustification()));

		Justification justification = new Justification();

		justification.setJustification(value);

		mathParagraphElementData.setMathParaPr(justification);

		Iterator iterator = mathParagraph.iterator();
		try
		{
			while (iterator.hasNext())
			{
				MathBlockDataHelper.extractMathBlockData((IMathBlock) iterator.next(), mathParagraphElementData.addMath(), mediaContext);
			}
		}
		finally
		{
			// The iterator is disposed here when it is IDisposable, even if extracting a block
			// throws.
			if (TypeHelper.isType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}
