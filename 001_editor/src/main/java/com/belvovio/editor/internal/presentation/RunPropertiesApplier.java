/*
 * Copies run properties into a text properties element obtained from a delegate. Only values that
 * differ from a freshly constructed LayoutFlags are written, so default values stay unwritten.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.MathAlignment;
import com.belvovio.editor.internal.markup.elements.MathValue3;
import com.belvovio.editor.internal.markup.elements.MathValueElement2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TextProperties2;

class RunPropertiesApplier
{

	public static void applyRunProperties(
			final LayoutFlags runProperties, final NoArgDelegate<TextProperties2> addDelegate, final PptxMediaContext mediaContext)
	{
		if (runProperties == null)
		{
			throw new ArgumentNullException("runProperties");
		}
		if (addDelegate == null)
		{
			throw new ArgumentNullException("addDelegate");
		}

		// This default instance is the baseline that every comparison below is made against.
		final LayoutFlags defaultRun = new LayoutFlags();

		// The delegate is invoked once, before any comparison, so an element is obtained even when
		// every value matches the defaults.
		final TextProperties2 r = addDelegate.invoke();
		if (runProperties.isDirty() != defaultRun.isDirty())
		{
			r.setAlignment(OnOffValueMapper.fromBoolean(runProperties.isDirty()));
		}
		// This value is written whenever it is present and is not compared with the default.
		if (runProperties.getBytes().hasValue())
		{
			MathAlignment runFonts = new MathAlignment();
			runFonts.setAlignment(runProperties.getBytes().getValue());
			r.setBreaks(runFonts);
		}
		if (runProperties.isVisible() != defaultRun.isVisible())
		{
			r.setLiteral(OnOffValueMapper.fromBoolean(runProperties.isVisible()));
		}
		if (runProperties.isLocked() != defaultRun.isLocked())
		{
			r.setNormal(new NamedObject("nor", OnOffValueMapper.fromBoolean(runProperties.isLocked())));
		}
		// Level and index are turned into codes through ValueCodeMapper before they are stored.
		if (runProperties.getLevel() != defaultRun.getLevel())
		{
			MathValueElement2 baseline = new MathValueElement2();
			baseline.setValue(ValueCodeMapper.toBaselineCode(runProperties.getLevel()));
			r.setScript(baseline);
		}
		if (runProperties.getIndex() != defaultRun.getIndex())
		{
			MathValue3 size = new MathValue3();
			size.setValue(ValueCodeMapper.toSizeCode(runProperties.getIndex()));
			r.setStyle(size);
		}
	}
}
