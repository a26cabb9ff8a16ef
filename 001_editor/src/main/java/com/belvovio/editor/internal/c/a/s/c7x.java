/*
 * Turns each exported slide of a presentation into one XAML page and returns the pages, encoded to
 * bytes, in a dictionary keyed by entry name. Every page is an opening Page tag built from a text
 * template, a Canvas holding the layout output and then each shape's output from the injected
 * shape parser, and the closing tags. The shape parser can also hand back extra binary entries,
 * which go into the same result dictionary next to the pages. A single line buffer is filled per
 * slide, joined into one string and cleared before the next slide.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class c7x implements h0
{
	/**
	 * Shape parser set once in the constructor; it renders the slide's layout and each shape.
	 */
	private ku w9;

	public c7x(ku shapeParser)
	{
		// A null parser is rejected here, so the export method never checks for it.
		if (shapeParser == null)
		{
			String defaultMessage = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] { "WpfXaml", "shapeParser" });
			throw new ek8(defaultMessage);
		}

		this.w9 = shapeParser;
	}

	@Override
	public final Dictionary<String, byte[]> w9(IPresentation presentation, XamlOptions options, InterruptionToken token)
	{
		// With no slides at all the method returns at once, before any option is changed.
		if (presentation.getSlides().size() == 0)
		{
			return new Dictionary<>();
		}

		options.ky(1);
		Dictionary<String, byte[]> res = new Dictionary<>();
		List<String> content = new List<>();
		try
		{
			// The index counts only exported slides, so skipped hidden slides leave no gap: slides
			// A, hidden B, C give pages _1 and _2.
			int slideIndex = 1;
			// Page width and height are read once and shared by every page.
			float currentWidth = options.ky().ky();
			float currentHeight = options.ky().ut();
			Iterator<ISlide> slides = presentation.getSlides().iterator();
			try
			{
				while (slides.hasNext())
				{
					ISlide slide = slides.next();
					// Hidden slides are skipped before the interruption check unless the options
					// ask to export them.
					if (slide.getHidden() && !options.getExportHiddenSlides())
					{
						continue;
					}

					// Cancellation is checked once per slide; an exception here drops the partly
					// filled result.
					token.throwIfInterruptionRequested();
					// The options prefix is joined with "_{0}.xaml" and the index is put in:
					// prefix "deck" and index 2 give "deck_2.xaml".
					String slideFileName = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { options.eb(), "_{0}.xaml" }), new Object[] { Integer.valueOf(slideIndex) });
					String entryName = com.belvovio.editor.internal.c.a.s.internal.q3.kx.ky(options.kx(), slideFileName);
					content.addItem(w9(options, com.belvovio.editor.internal.c.a.s.internal.q3.kx.ky(slideFileName), currentWidth, currentHeight));
					// writing everything exported from shapes
					content.addItem(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("<Canvas{0}>", new Object[] { com.belvovio.editor.internal.c.a.s.ms.System.sz.w9 }));

					ILayoutSlide layout = slide.getLayoutSlide();
					// Layout output is added before any shape, so it comes first inside the
					// Canvas.
					content.addRange(this.w9.w9(layout, options));

					Iterator<IShape> shapes = slide.getShapes().iterator();
					try
					{
						while (shapes.hasNext())
						{
							IShape shape = shapes.next();
							Dictionary<String, byte[]> tempContent = new Dictionary<>();
							// The one-element array works as an out parameter; the parser may put
							// a new dictionary in it, so slot 0 is read back afterwards.
							Dictionary<String, byte[]>[] temp = new Dictionary[] { tempContent };
							List<String> converted = this.w9.w9(shape, options, temp);
							tempContent = temp[0];

							content.addRange(converted);

							// Binary entries produced by this shape are merged into the shared
							// result.
							bo.w9(tempContent, res);
						}
					}
					finally
					{
						if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapes, IDisposable.class))
						{
							((IDisposable) shapes).dispose();
						}
					}

					content.addItem("</Canvas>");

					content.addItem("</Page>");

					// joining tags in single string
					String joined = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9;
					Iterator<String> lines = content.iterator();
					try
					{
						// Each buffered line is followed by the separator from gi.ut() to make one
						// page string.
						while (lines.hasNext())
						{
							String line = lines.next();
							joined = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(joined, com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { line, com.belvovio.editor.internal.c.a.s.ms.System.gi.ut() }));
						}
					}
					finally
					{
						if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(lines, IDisposable.class))
						{
							((IDisposable) lines).dispose();
						}
					}

					// adding to dictionary
					res.addItem(entryName, i0.w9(joined));

					slideIndex++;
					// The buffer is reused across slides, so it must be emptied here.
					content.clear();
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slides, IDisposable.class))
				{
					((IDisposable) slides).dispose();
				}
			}

		}
		catch (ArgumentException e)
		{
			// Only ArgumentException is wrapped with a save message; other exceptions pass through
			// unchanged.
			String defaultMessage = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("Error during save to xaml files. Details: {0}", new Object[] { e.getMessage() });
			throw new ek8(defaultMessage, e);
		}
		return res;
	}

	/**
	 * Fills the page open-tag template by replacing the namespace, class name, height, width and
	 * dev-tag placeholders.
	 */
	private String w9(XamlOptions options, String fileName, float w, float h)
	{
		String template = hz.ky("wpftemplates/Xaml_PageOpenTag_Template.txt");
		// The namespace falls back to "Xaml" when the sz.w9 check on options.ut() holds.
		template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{Namespace}", !com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(options.ut()) ? options.ut() : "Xaml");
		template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{ClassName}", fileName);
		template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{Height}", com.belvovio.editor.internal.c.a.s.ms.System.pt.po(h));
		template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{Width}", com.belvovio.editor.internal.c.a.s.ms.System.pt.po(w));

		// The dev-attributes template is inserted only when options.w9() is true; otherwise the
		// placeholder is still replaced, so none is left in the page.
		if (options.w9())
		{
			template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{DevTags}", hz.ky("wpftemplates/Xaml_PageDevAttributes_Template.txt"));
		}
		else
		{
			template = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(template, "{DevTags}", com.belvovio.editor.internal.c.a.s.ms.System.sz.w9);
		}

		return template;
	}
}
