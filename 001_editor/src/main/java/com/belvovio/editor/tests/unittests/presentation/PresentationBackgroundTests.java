/*
 * Each test takes a slide index from its data provider and reads that slide's background from the
 * shared presentation field. It then sets up an f instance with UTF-8 encoding, a b_2 named
 * "style.css" and k settings obtained through it. It passes the background and settings to b.a and
 * asserts that the returned a_2 holds exactly one entry under an expected key. The three tests
 * repeat the same steps and differ only in data provider and asserted key.
 */
package com.belvovio.editor.tests.unittests.presentation;

import com.belvovio.editor.internal.c.a.i.internal.bP.b;
import com.belvovio.editor.htmlcss.a.b.k;
import com.belvovio.editor.htmlcss.a.f;
import com.belvovio.editor.htmlcss.css.a_2;
import com.belvovio.editor.htmlcss.css.b_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationBackgroundTests
{
	/**
	 * All three tests read this field, and the data provider's index selects the slide through
	 * get_Item.
	 */
	private Presentation presentation;

	@Test(dataProvider = "_testPatternFillToHtml")
	@Public
	public final void testPatternFillToHtml(int slideIndex)
	{
		ISlide slide = this.presentation.getSlides().get_Item(slideIndex);

		f ce = new f();
		// The finally block disposes ce even when an assertion or a call in the try body throws.
		try
		{
			ce.kc().setEncoding(Encoding.getUTF8());

			b_2 css = new b_2("style.css");
			ce.kf().addItem(css);

			// The k passed to b.a comes from ce.kd().e, not directly from new k().
			k settings = ce.kd().e(new k());

			a_2 styles = b.a(slide.getBackground(), settings);

			// A size of one means the background maps to a single style entry, and the next line
			// checks that entry's key.
			msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(styles.size()));
			msAssert.notNull(styles.bf("background"));
		}
		finally
		{
			if (ce != null)
			{
				ce.dispose();
			}
		}
	}

	@Test(dataProvider = "_testPatternFillColorToHtml")
	@Public
	public final void testPatternFillColorToHtml(int slideIndex)
	{
		ISlide slide = this.presentation.getSlides().get_Item(slideIndex);

		f ce = new f();
		try
		{
			ce.kc().setEncoding(Encoding.getUTF8());

			b_2 css = new b_2("style.css");
			ce.kf().addItem(css);

			k settings = ce.kd().e(new k());

			a_2 styles = b.a(slide.getBackground(), settings);

			msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(styles.size()));
			// Here the single entry must be "background-color", while the pattern-fill and
			// gradient tests expect the key "background".
			msAssert.notNull(styles.bf("background-color"));
		}
		finally
		{
			if (ce != null)
			{
				ce.dispose();
			}
		}
	}

	@Test(dataProvider = "_testGradientFillColorToHtml")
	@Public
	public final void testGradientFillColorToHtml(int slideIndex)
	{
		ISlide slide = this.presentation.getSlides().get_Item(slideIndex);

		f ce = new f();
		try
		{
			ce.kc().setEncoding(Encoding.getUTF8());

			b_2 css = new b_2("style.css");
			ce.kf().addItem(css);

			k settings = ce.kd().e(new k());

			a_2 styles = b.a(slide.getBackground(), settings);

			msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(styles.size()));
			msAssert.notNull(styles.bf("background"));
		}
		finally
		{
			if (ce != null)
			{
				ce.dispose();
			}
		}
	}
}
