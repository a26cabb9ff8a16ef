/*
 * Exports a presentation as PDF, SWF, XPS, multi-page or single-slide TIFF, HTML and HTML5. For
 * most formats an all-slides overload builds the 1-based numbers 1..N and calls a selected-slides
 * overload, and several small overloads pass their arguments unchanged to c5.w9. The PDF, SWF, XPS
 * and HTML paths share one pattern: build a cache from ve.eb keys to ve.po values, open the
 * context from presentation.c9(), and render each requested slide that is in range and not hidden
 * (unless hidden slides are shown). After the writer finishes, nested finally blocks dispose every
 * cache entry that presentation.wm() does not recognise, then the context. Private helpers at the
 * end compute the slide-to-output index map, the ids of slides targeted by hyperlinks, the fonts
 * to embed, the TIFF compression value and the per-slide HTML link and canvas setup.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Has no fields; every method is static and works only on its arguments, so any state shared
 * between calls lives in the presentation and the options passed in.
 */
class twi
{
	/**
	 * Builds the numbers of every slide, e.g. [1, 2, 3] for three slides, and hands them to the
	 * selected-slides PDF overload, so range checks and hidden-slide filtering happen there rather
	 * than here.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final PdfOptions options, final InterruptionToken token)
	{

		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			// Slide numbers in these arrays are 1-based; every consumer in this class subtracts
			// one before indexing the slide collection.
			slideIndexes[i] = i + 1;
		}

		w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Renders the requested slides as PDF pages through the forwarder, copies the document
	 * properties into the writer, finishes the document and, when the target stream cannot seek,
	 * copies the buffered bytes to it at the end.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final PdfOptions options, final InterruptionToken token)
	{
		ms_2 presentationVisitor = null;
		// Progress reporting is optional: the visitor exists only when a callback is set, is
		// primed with the same slide list before rendering, and is told of completion only after
		// the stream has been written.
		if (options != null && options.getProgressCallback() != null)
		{
			presentationVisitor = new wy(options.getProgressCallback());
			presentationVisitor.w9(presentation, slideIndexes);
		}

		// a stream that cannot seek is written through a memory buffer
		com.belvovio.editor.internal.c.a.s.internal.q3.x6 pdfStream = stream.canSeek() ? stream : new com.belvovio.editor.internal.c.a.s.internal.q3.ix();

		// One cache instance serves every slide of this export; it is attached to the writer
		// settings below, passed to each slide render, and its entries are released in the inner
		// finally block.
		com.belvovio.editor.internal.c.a.s.internal.dt.w9 shapeCache =
				new com.belvovio.editor.internal.c.a.s.internal.dt.ut<>(
						com.belvovio.editor.internal.c.a.s.internal.ve.eb.class,
						com.belvovio.editor.internal.c.a.s.internal.ve.po.class,
						com.belvovio.editor.internal.c.a.s.internal.fv.ut.eb(50 * 1024 * 1024, 9));

		// The page size is computed once by passing each slide dimension through i1.eb.ky with
		// 72.0, so every page of the document gets the same width and height.
		com.belvovio.editor.internal.c.a.s.internal.c2.zd size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
				(float)com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize)presentation.getSlideSize()).w9().ky(), 72.0),
				(float)com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize)presentation.getSlideSize()).w9().ut(), 72.0));

		yq renderOptions = new yq();

		com.belvovio.editor.internal.c.a.s.internal.nz.x6 so = options.ky();
		// The cache is attached to the settings before they are handed to the forwarder's
		// constructor on the next line.
		so.w9(shapeCache);
		com.belvovio.editor.internal.c.a.s.internal.nz.wm forwarder = new com.belvovio.editor.internal.c.a.s.internal.nz.wm(pdfStream, so);

		// Only these option values reach slide rendering, and the same renderOptions object is
		// reused for every slide in the loop.
		renderOptions.mp = options;
		renderOptions.w9 = true;
		renderOptions.dz = options.getWarningCallback();
		renderOptions.v6 = options.getJpegQuality();
		renderOptions.po = options.getSufficientResolution();
		renderOptions.xb = options.getDrawSlidesFrame();

		// The index map is built once for the whole request and passed to each slide render; see
		// the helper at the end for how numbers map to positions.
		final List<Integer> slideIndexesReal = w9(presentation, slideIndexes, options.getShowHiddenSlides());
		// The context from c9 stays open for the whole export and is disposed in the outermost
		// finally, after the cache cleanup, even when rendering throws.
		IDisposable ctx = presentation.c9();
		try
		{
			try
			{
				// The writer receives the language id of the presentation's default portion format
				// before any page is added.
				forwarder.ky().w9(presentation.getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat().getLanguageId());
				for (int idx : slideIndexes)
				{
					// Out-of-range numbers such as 0 or N+1 for N slides are skipped silently
					// instead of failing the export.
					if (idx < 1 || idx > presentation.getSlides().size())
					{
						continue;
					}

					Slide slide = (Slide)presentation.getSlides().get_Item(idx - 1);
					// Because && binds tighter than ||, a slide is skipped when it is null, or
					// when it is hidden and ShowHiddenSlides is false.
					if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
					{
						continue;
					}

					com.belvovio.editor.internal.c.a.s.internal.af.hk pageContent = new com.belvovio.editor.internal.c.a.s.internal.af.hk(size.ky(), size.ut());

					// The slide is rendered with the shared cache, render options and index map,
					// and the b4() result of that render becomes the page content.
					pageContent.w9(slide.w9(options.getSaveMetafilesAsPng(), shapeCache, renderOptions, slideIndexesReal, token).b4());

					// The anonymous callback lets the forwarder poll the interruption token while
					// it processes the page; its id joins the token's identity hash with a fixed
					// text, so the id varies with the token object.
					forwarder.ky(pageContent, new com.belvovio.editor.internal.c.a.s.internal.so.xb()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
						}

						@Override
						public void w9()
						{
							token.throwIfInterruptionRequested();
						}
					});
				}

				// The producer text is joined from three literal parts by sz.w9 and is written
				// below through both v6 and w9 of the writer properties.
				String producer = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Aspose.Slides for Java", " ", "23.3" });

				// Metadata is set after the last page has been added and before forwarder.w9()
				// finishes the document.
				com.belvovio.editor.internal.c.a.s.internal.so.dz writerProperties = forwarder.ky().dz();
				IDocumentProperties documentProperties = presentation.getDocumentProperties();

				writerProperties.v6(producer);
				writerProperties.ut(documentProperties.getAuthor());
				writerProperties.b4(documentProperties.getCategory());
				// This value and the two read through dz() and ut() below come from members of the
				// concrete DocumentProperties class, so the cast requires the presentation to
				// return that class.
				writerProperties.ky(((DocumentProperties)documentProperties).ky().zy());
				writerProperties.eb(documentProperties.getComments());
				writerProperties.w9(producer);
				writerProperties.po(documentProperties.getKeywords());
				writerProperties.xb(documentProperties.getLastSavedBy());
				writerProperties.w9(((DocumentProperties)documentProperties).dz().zy());
				writerProperties.ut(((DocumentProperties)documentProperties).ut().zy());
				// The revision number is turned into text by cc.w9 together with the value
				// returned by xj.ky.ut().
				writerProperties.q0(com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
						documentProperties.getRevisionNumber(),
						com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
				writerProperties.dz(documentProperties.getSubject());
				writerProperties.ky(documentProperties.getTitle());

				// The forwarder is finished before the flush; when a memory buffer replaced a
				// non-seekable stream, the buffered content is copied to the caller's stream only
				// after that.
				forwarder.w9();
				pdfStream.flush();
				// Reference comparison tells whether the buffer created above replaced the
				// caller's stream.
				if (pdfStream != stream)
				{
					((com.belvovio.editor.internal.c.a.s.internal.q3.ix)pdfStream).writeTo(stream);
				}

				// Completion is reported only on success, because an exception thrown earlier
				// skips this call.
				if (presentationVisitor != null)
				{
					presentationVisitor.w9();
				}
			}
			finally
			{
				// Each cached entry whose key presentation.wm() does not recognise through w9 is
				// released by disposing its value's ky(); entries that it recognises are left
				// untouched.
				Iterator shapeEntries = shapeCache.ky().iterator();
				try
				{
					while (shapeEntries.hasNext())
					{
						KeyValuePair shapeEntry = (KeyValuePair)shapeEntries.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9)presentation.wm()).w9(shapeEntry.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po)shapeEntry.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					// The iterator is disposed only when it implements IDisposable.
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapeEntries, IDisposable.class))
					{
						((IDisposable)shapeEntries).dispose();
					}
				}
			}
		}
		finally
		{
			if (ctx != null)
			{
				ctx.dispose();
			}
		}
	}

	/**
	 * Hands the same arguments to c5.w9; no export work is done in this class for this overload.
	 */
	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final PdfOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, options, token);
	}

	/**
	 * Hands the selected-slides arguments unchanged to c5.w9.
	 */
	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final PdfOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Builds the 1-based numbers of every slide and hands them to the selected-slides SWF
	 * overload, which does the range and hidden-slide checks.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final SwfOptions options, final InterruptionToken token)
	{

		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			slideIndexes[i] = i + 1;
		}

		w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Works like the PDF path with these differences: no progress callback, metadata is filled
	 * before the forwarder is built and passed to its constructor, pages use the raw slide size,
	 * metafiles are always rendered as PNG, and the resolution value is fixed.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final SwfOptions options, final InterruptionToken token)
	{
		// A non-seekable target is again replaced by a memory buffer that is copied to it after
		// the flush.
		com.belvovio.editor.internal.c.a.s.internal.q3.x6 swfStream = stream.canSeek() ? stream : new com.belvovio.editor.internal.c.a.s.internal.q3.ix();

		// This cache uses the plain dt.w9 class with 30 as its third argument, instead of the
		// settings object built for PDF.
		com.belvovio.editor.internal.c.a.s.internal.dt.w9 shapeCache =
				new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(
						com.belvovio.editor.internal.c.a.s.internal.ve.eb.class,
						com.belvovio.editor.internal.c.a.s.internal.ve.po.class,
						30);

		// The producer text is assembled from the same three parts as in the PDF path.
		String producer = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Aspose.Slides for Java", " ", "23.3" });

		// All metadata setters are called in the same order as in the PDF path, but on a fresh
		// properties object rather than on one owned by the forwarder.
		com.belvovio.editor.internal.c.a.s.internal.so.dz writerProperties = new com.belvovio.editor.internal.c.a.s.internal.so.dz();

		IDocumentProperties documentProperties = presentation.getDocumentProperties();

		writerProperties.v6(producer);
		writerProperties.ut(documentProperties.getAuthor());
		writerProperties.b4(documentProperties.getCategory());
		writerProperties.ky(((DocumentProperties)documentProperties).ky().zy());
		writerProperties.eb(documentProperties.getComments());
		writerProperties.w9(producer);
		writerProperties.po(documentProperties.getKeywords());
		writerProperties.xb(documentProperties.getLastSavedBy());
		writerProperties.w9(((DocumentProperties)documentProperties).dz().zy());
		writerProperties.ut(((DocumentProperties)documentProperties).ut().zy());
		writerProperties.q0(com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(
				documentProperties.getRevisionNumber(), com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
		writerProperties.dz(documentProperties.getSubject());
		writerProperties.ky(documentProperties.getTitle());

		// The forwarder gets the stream, the filled properties and options.w9() at construction,
		// so every metadata value must be set before this line.
		com.belvovio.editor.internal.c.a.s.internal.jz.hk forwarder = new com.belvovio.editor.internal.c.a.s.internal.jz.hk(
				swfStream, writerProperties, options.w9());

		yq renderOptions = new yq();

		renderOptions.w9 = true;
		renderOptions.dz = options.getWarningCallback();
		// po is fixed at 96.0 here instead of being read from the options, as the PDF path does.
		renderOptions.po = 96.0F;

		final List<Integer> slideIndexesReal = w9(presentation, slideIndexes, options.getShowHiddenSlides());
		IDisposable ctx = presentation.c9();
		try
		{
			try
			{
				for (int idx : slideIndexes)
				{
					if (idx < 1 || idx > presentation.getSlides().size())
					{
						continue;
					}

					Slide slide = (Slide)presentation.getSlides().get_Item(idx - 1);
					if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
					{
						continue;
					}

					// The page content uses the slide size values directly, whereas the PDF and
					// XPS paths first pass them through i1.eb.ky with 72.0.
					com.belvovio.editor.internal.c.a.s.internal.af.hk pageContent = new com.belvovio.editor.internal.c.a.s.internal.af.hk(
							((SlideSize)presentation.getSlideSize()).w9().ky(), ((SlideSize)presentation.getSlideSize()).w9().ut());

					// true is passed where the PDF and XPS paths pass SaveMetafilesAsPng.
					pageContent.w9(slide.w9(true, shapeCache, renderOptions, slideIndexesReal, token).b4());

					// The interruption callback is built the same way as for PDF, so the writer
					// can stop between or during pages.
					forwarder.ky(pageContent, new com.belvovio.editor.internal.c.a.s.internal.so.xb()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
						}

						@Override
						public void w9()
						{
							token.throwIfInterruptionRequested();
						}
					});
				}

				// The forwarder is finished, the stream flushed, and a buffer copied to the
				// caller's stream only when one replaced it.
				forwarder.w9();

				swfStream.flush();
				if (swfStream != stream)
				{
					((com.belvovio.editor.internal.c.a.s.internal.q3.ix)swfStream).writeTo(stream);
				}
			}
			finally
			{
				// The cache cleanup matches the PDF path: entries not recognised by
				// presentation.wm() are disposed, then the iterator if it is IDisposable.
				Iterator shapeEntries = shapeCache.ky().iterator();
				try
				{
					while (shapeEntries.hasNext())
					{
						KeyValuePair shapeEntry = (KeyValuePair)shapeEntries.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9)presentation.wm()).w9(shapeEntry.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po)shapeEntry.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapeEntries, IDisposable.class))
					{
						((IDisposable)shapeEntries).dispose();
					}
				}
			}
		}
		finally
		{
			if (ctx != null)
			{
				ctx.dispose();
			}
		}
	}

	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final SwfOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, options, token);
	}

	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final SwfOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Builds the 1-based numbers of every slide and hands them to the selected-slides XPS
	 * overload.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final XpsOptions options, final InterruptionToken token)
	{

		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			slideIndexes[i] = i + 1;
		}

		w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Renders the requested slides into an in-memory forwarder built over empty properties and a
	 * measurer, and writes the result to the caller's stream only after all pages are added; no
	 * seekability check or buffer is used here.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final XpsOptions options, final InterruptionToken token)
	{
		com.belvovio.editor.internal.c.a.s.internal.c2.zd size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
				(float)com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize)presentation.getSlideSize()).w9().ky(), 72.0),
				(float)com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize)presentation.getSlideSize()).w9().ut(), 72.0));

		// No setter is called on these properties, so no document metadata is copied for XPS.
		com.belvovio.editor.internal.c.a.s.internal.so.dz writerProperties = new com.belvovio.editor.internal.c.a.s.internal.so.dz();

		com.belvovio.editor.internal.c.a.s.internal.q2.it measurer = new com.belvovio.editor.internal.c.a.s.internal.q2.it();

		com.belvovio.editor.internal.c.a.s.internal.q2.p6 forwarder = new com.belvovio.editor.internal.c.a.s.internal.q2.p6(writerProperties, measurer);

		// The XPS cache uses 4 as its third argument; cleanup works as in the other paths.
		com.belvovio.editor.internal.c.a.s.internal.dt.w9 shapeCache =
				new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(
						com.belvovio.editor.internal.c.a.s.internal.ve.eb.class,
						com.belvovio.editor.internal.c.a.s.internal.ve.po.class,
						4);

		yq renderOptions = new yq();

		renderOptions.w9 = true;
		renderOptions.dz = options.getWarningCallback();
		// XPS copies the warning callback and slide frame flag but neither JPEG quality nor
		// resolution.
		renderOptions.xb = options.getDrawSlidesFrame();

		final List<Integer> slideIndexesReal = w9(presentation, slideIndexes, options.getShowHiddenSlides());
		IDisposable ctx = presentation.c9();
		try
		{
			try
			{
				for (int idx : slideIndexes)
				{
					if (idx < 1 || idx > presentation.getSlides().size())
					{
						continue;
					}

					Slide slide = (Slide)presentation.getSlides().get_Item(idx - 1);
					if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
					{
						continue;
					}

					com.belvovio.editor.internal.c.a.s.internal.af.hk pageContent = new com.belvovio.editor.internal.c.a.s.internal.af.hk(size.ky(), size.ut());

					// Unlike PDF and SWF, the renderer returned by slide.w9 is kept and disposed
					// in a finally right after its page is added, so each slide's renderer is
					// released before the next slide is rendered.
					ok slideShapeRenderer = slide.w9(options.getSaveMetafilesAsPng(), shapeCache, renderOptions, slideIndexesReal, token);
					try
					{
						pageContent.w9(slideShapeRenderer.b4());

						// The page content is passed as an af.n9; the token reaches only slide.w9
						// here, because this forwarder receives no interruption callback.
						forwarder.w9((com.belvovio.editor.internal.c.a.s.internal.af.n9)pageContent);
					}
					finally
					{
						if (slideShapeRenderer != null)
						{
							slideShapeRenderer.dispose();
						}
					}
				}

				// The document is finished by forwarder.w9() and only then written to the stream
				// through ky().w9(stream).
				forwarder.w9();

				forwarder.ky().w9(stream);
				stream.flush();
			}
			finally
			{
				Iterator shapeEntries = shapeCache.ky().iterator();
				try
				{
					while (shapeEntries.hasNext())
					{
						KeyValuePair shapeEntry = (KeyValuePair)shapeEntries.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9)presentation.wm()).w9(shapeEntry.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po)shapeEntry.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapeEntries, IDisposable.class))
					{
						((IDisposable)shapeEntries).dispose();
					}
				}
			}
		}
		finally
		{
			if (ctx != null)
			{
				ctx.dispose();
			}
		}
	}

	/**
	 * Unlike the other all-slides overloads, this one calls the in-class ky implementation below
	 * rather than another w9.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final TiffOptions options, final InterruptionToken token)
	{
		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			slideIndexes[i] = i + 1;
		}

		ky(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Hands the same arguments to c5.w9.
	 */
	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final TiffOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, options, token);
	}

	/**
	 * This selected-slides TIFF w9 goes to c5, while the in-class selected-slides implementation
	 * is the ky overload that follows.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final TiffOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Writes one multi-frame TIFF: finds the encoder, builds parameters, renders each requested
	 * slide or its notes slide to a bitmap, saves the first bitmap to the stream, appends the rest
	 * as frames, and closes the file after the context is disposed.
	 */
	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final TiffOptions options, final InterruptionToken token)
	{
		com.belvovio.editor.internal.c.a.s.internal.n7.b4 codec = null;

		// The loop never breaks, so the last encoder whose eb() value passes the sz.v6 test
		// against "image/tiff" is the one chosen.
		for (com.belvovio.editor.internal.c.a.s.internal.n7.b4 encoder : com.belvovio.editor.internal.c.a.s.internal.n7.b4.w9())
		{
			if (com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(
					com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(encoder.eb()), "image/tiff"))
			{
				codec = encoder;
			}
		}

		// Slot 0 of the parameter array is keyed by this dimension and is rewritten for the first
		// frame, for each appended frame and for the close.
		com.belvovio.editor.internal.c.a.s.internal.n7.v6 frameDimension = com.belvovio.editor.internal.c.a.s.internal.n7.v6.eb;

		if (codec == null)
		{
			// The exception is thrown before the context is opened or any slide is rendered.
			throw new PptException("Multi-page TIFF encoder not found.");
		}

		com.belvovio.editor.internal.c.a.s.internal.n7.eb encoderParams;

		// With compression type 0 only the pixel format goes into slot 1 of a two-slot array;
		// otherwise slot 1 holds the mapped compression and slot 2 the pixel format, e.g. type 2
		// gives a three-slot array with 3L in slot 1.
		if (options.getCompressionType() != 0)
		{
			encoderParams = new com.belvovio.editor.internal.c.a.s.internal.n7.eb(3);
			encoderParams.w9()[1] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ut,
					w9(options.getCompressionType()));
			encoderParams.w9()[2] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ky,
					(long)options.getPixelFormat());
		}
		else
		{
			encoderParams = new com.belvovio.editor.internal.c.a.s.internal.n7.eb(2);
			encoderParams.w9()[1] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ky,
					(long)options.getPixelFormat());
		}

		// bitmap stays null until the first slide is rendered, and from then on it is the object
		// every later frame is appended through.
		com.belvovio.editor.internal.c.a.s.internal.c2.ky slideBitmap = null;
		com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = null;
		IDisposable ctx = presentation.c9();
		try
		{
			for (int num = 0; num < slideIndexes.length; num++)
			{
				// The token is checked once per requested number, before that slide is looked up
				// or rendered.
				token.throwIfInterruptionRequested();

				int index = slideIndexes[num] - 1;

				// The 1-based number is turned into an index, e.g. 1 gives 0; numbers below 1 or
				// above the slide count are skipped.
				if ((index < 0) || (index > (presentation.getSlides().size() - 1)))
				{
					continue;
				}

				Slide slide = (Slide)presentation.getSlides().get_Item(index);
				if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
				{
					continue;
				}

				// When a notes position is set, the notes size is used instead of the slide size,
				// matching the notes slide rendered below.
				com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSize = (options.getNotesCommentsLayouting().getNotesPosition() != 0
						? ((NotesSize)presentation.getNotesSize()).w9()
						: ((SlideSize)presentation.getSlideSize()).w9()).v6();

				int width;
				// When options.w9().w9() is false the pixel size comes straight from options.w9();
				// otherwise each side is i1.eb.w9(size, 96.0) scaled by DPI/96, e.g. 960 at DpiX
				// 192 gives 960 × 2 = 1920 before dz(..., 14) makes it an int.
				if (!options.w9().w9())
				{
					width = options.w9().ky();
				}
				else
				{
					width = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(
							com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(slideSize.ky(), 96.0) * ((options.getDpiX() & 0xffffffffL) / 96.0F)), 14);
				}

				int height;
				if (!options.w9().w9())
				{
					height = options.w9().ut();
				}
				else
				{
					height = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(
							com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(slideSize.ut(), 96.0) * ((options.getDpiY() & 0xffffffffL) / 96.0F)), 14);
				}

				com.belvovio.editor.internal.c.a.s.internal.c2.gi slideDimensions = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(width, height);

				if (options.getNotesCommentsLayouting().getNotesPosition() != 0)
				{
					// A missing notes slide is created here, so this export can add notes slides
					// to the presentation.
					if (slide.getNotesSlideManager().getNotesSlide() == null)
					{
						slide.getNotesSlideManager().addNotesSlide();
					}

					slideBitmap = ((NotesSlide)slide.getNotesSlideManager().getNotesSlide()).x6().w9(slideDimensions.dz());
				}
				else
				{
					slideBitmap = slide.x6().ky(slideDimensions.dz());
				}

				// The DPI values are set on the bitmap as unsigned 32-bit numbers, the same values
				// used for scaling above.
				slideBitmap.w9(options.getDpiX() & 0xffffffffL, options.getDpiY() & 0xffffffffL);
				if (slideBitmap != null)
				{
					if (bitmap == null)
					{
						// the first slide opens a multi-frame file
						bitmap = slideBitmap;
						encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
								frameDimension, 18L);
						// Only the first frame is written with the stream and codec; later frames
						// are added through bitmap.w9(slideBitmap, encoderParams) without the
						// stream argument.
						bitmap.w9(stream, codec, encoderParams);
					}
					else
					{
						// later slides are appended as pages
						encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
								frameDimension, 23L);
						bitmap.w9(slideBitmap, encoderParams);
					}
				}
			}
		}
		finally
		{
			// The context is disposed here, before the file is closed below; an exception during
			// rendering therefore propagates without the closing call being made.
			if (ctx != null)
			{
				ctx.dispose();
			}
		}

		// flush and close the multi-frame file
		encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
				frameDimension, 20L);
		// When no slide was rendered nothing was saved to the stream, and no closing call is made.
		if (bitmap != null)
		{
			bitmap.w9(encoderParams);
		}
	}

	/**
	 * Writes one slide as a single-frame TIFF using the same encoder lookup and parameter layout
	 * as the multi-page path: save with slot 0 set for the first frame, then close with slot 0
	 * rewritten.
	 */
	static void w9(final Slide slide, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final ITiffOptions options)
	{
		com.belvovio.editor.internal.c.a.s.internal.n7.b4 codec = null;

		for (com.belvovio.editor.internal.c.a.s.internal.n7.b4 encoder : com.belvovio.editor.internal.c.a.s.internal.n7.b4.w9())
		{
			// As in the multi-page path, the last matching encoder wins because the loop does not
			// break.
			if (com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(encoder.eb()), "image/tiff"))
			{
				codec = encoder;
			}
		}

		if (codec == null)
		{
			throw new PptException("TIFF encoder not found.");
		}

		com.belvovio.editor.internal.c.a.s.internal.n7.eb encoderParams;

		if (options.getCompressionType() != 0)
		{
			encoderParams = new com.belvovio.editor.internal.c.a.s.internal.n7.eb(3);
			encoderParams.w9()[1] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ut,
					w9(options.getCompressionType()));
			encoderParams.w9()[2] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ky,
					(long)options.getPixelFormat());
		}
		else
		{
			encoderParams = new com.belvovio.editor.internal.c.a.s.internal.n7.eb(2);
			encoderParams.w9()[1] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
					com.belvovio.editor.internal.c.a.s.internal.n7.v6.ky,
					(long)options.getPixelFormat());
		}

		// The slide size is taken from the slide's kx() presentation; no notes layout is
		// considered here.
		com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSize = ((SlideSize)slide.kx().getSlideSize()).w9().v6();

		int width;
		// The size settings are read through a cast to TiffOptions, so options must be that
		// concrete class even though it is typed as ITiffOptions.
		if (!((TiffOptions)options).w9().w9())
		{
			width = ((TiffOptions)options).w9().ky();
		}
		else
		{
			// Same scaling as the multi-page path: the converted size times DPI/96, turned into an
			// int by dz(..., 14).
			width = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(
					com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(slideSize.ky(), 96.0) * ((options.getDpiX() & 0xffffffffL) / 96.0F)), 14);
		}

		int height;
		if (!((TiffOptions)options).w9().w9())
		{
			height = ((TiffOptions)options).w9().ut();
		}
		else
		{
			height = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(
					com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(slideSize.ut(), 96.0) * ((options.getDpiY() & 0xffffffffL) / 96.0F)), 14);
		}

		com.belvovio.editor.internal.c.a.s.internal.c2.gi slideDimensions = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(width, height);

		// The slide is rendered to a bitmap of the computed size, and the DPI is set on it before
		// saving.
		com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = slide.w9(slideDimensions.dz());
		bitmap.w9(options.getDpiX() & 0xffffffffL, options.getDpiY() & 0xffffffffL);

		encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
				com.belvovio.editor.internal.c.a.s.internal.n7.v6.eb, 18L);
		bitmap.w9(stream, codec, encoderParams);

		encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
				com.belvovio.editor.internal.c.a.s.internal.n7.v6.eb, 20L);

		bitmap.w9(encoderParams);
	}

	/**
	 * Builds the 1-based numbers of every slide and hands them to the selected-slides HTML
	 * overload.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final HtmlOptions options, final InterruptionToken token)
	{
		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			slideIndexes[i] = i + 1;
		}

		w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Builds the 1-based numbers of every slide; the selected-slides HTML5 overload it calls does
	 * not pass them on.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final Html5Options options, final InterruptionToken token)
	{
		int[] slideIndexes = new int[presentation.getSlides().size()];
		for (int i = 0; i < slideIndexes.length; i++)
		{
			slideIndexes[i] = i + 1;
		}

		w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Writes one HTML document: the formatter's presentation header, then for each kept slide
	 * either inline SVG, an SVG object link, an inline base64 raster image or a linked raster
	 * image, each wrapped by the formatter's slide header and footer, then the presentation
	 * footer.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final HtmlOptions options, final InterruptionToken token)
	{
		// A null options argument is replaced by defaults, so every later read of opts is safe
		// from null.
		HtmlOptions opts = options == null ? new HtmlOptions() : options;

		ILinkEmbedController linkController = opts.ky();

		yq renderOptions = new yq();
		renderOptions.po = 96.0F;
		renderOptions.q0 = opts.ut().ut();
		renderOptions.b4 = opts.getDeletePicturesCroppedAreas();

		vx objectIndexTable = new vx();
		c7j svgPageBuilder = new c7j(objectIndexTable);

		SVGOptions svgOptions = null;
		tcu[] canvas = null;

		// These per-slide arrays are indexed by 0-based slide index and filled by the private
		// helper; slides it skips keep null or zero entries.
		String[] slideTitles = new String[presentation.getSlides().size()];
		String[] mediaUrls = new String[presentation.getSlides().size()];
		int[] imageIndexes = null;

		com.belvovio.editor.internal.c.a.s.internal.q3.hk writer = new com.belvovio.editor.internal.c.a.s.internal.q3.hk(stream,
				new com.belvovio.editor.internal.c.a.s.internal.fb.hs(true));
		new com.belvovio.editor.internal.c.a.s.ms.System.Xml.tg(writer);

		// Unlike the PDF map, this list is filled by the helper with the 0-based indexes of the
		// slides to emit, in request order.
		List<Integer> slideIndexesReal = new List<Integer>();

		SlideImageFormat imageFormat = opts.w9();
		// A format of 1 selects raster images, and any other value takes the SVG branch with the
		// SVG MIME type and extension set here.
		int format = imageFormat.w9();
		String mimeType = "image/svg+xml";
		String extension = "svg";

		com.belvovio.editor.internal.c.a.s.internal.n7.b4 codec = null;
		com.belvovio.editor.internal.c.a.s.internal.n7.eb encoderParams = null;

		com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSize = (opts.getNotesCommentsLayouting().getNotesPosition() != 0
				? ((NotesSize)presentation.getNotesSize()).w9()
				: ((SlideSize)presentation.getSlideSize()).w9()).v6();

		HtmlGenerator wr;
		// The SVG branch gives the generator the size divided by 72 and mode 0, prepares one
		// canvas slot per slide, and takes SVG options from the slide image format when present.
		if (format != 1)
		{
			com.belvovio.editor.internal.c.a.s.internal.c2.zd convertedSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
					slideSize.ky() / 72.0F, slideSize.ut() / 72.0F);

			wr = new HtmlGenerator(writer, convertedSize.v6(), 0, slideIndexes);
			renderOptions.eb = true;
			canvas = new tcu[presentation.getSlides().size()];
			svgOptions = (SVGOptions)(opts.getSlideImageFormat() != null
					&& ((SlideImageFormat)opts.getSlideImageFormat()).ut() != null
					? ((SlideImageFormat)opts.getSlideImageFormat()).ut().dz() : null);
			// Font, JPEG quality and compression are copied only into freshly created SVG options;
			// the link controller and cropped-area setting are applied in both cases.
			if (svgOptions == null)
			{
				svgOptions = new SVGOptions();
				svgOptions.setDefaultRegularFont(opts.getDefaultRegularFont());
				// The JPEG quality is masked with 0xff so it is read as an unsigned byte, e.g. -1
				// becomes 255.
				svgOptions.setJpegQuality(opts.getJpegQuality() & 0xff);
				svgOptions.setPicturesCompression(opts.getPicturesCompression());
			}

			svgOptions.w9(linkController);
			svgOptions.setDeletePicturesCroppedAreas(opts.getDeletePicturesCroppedAreas());
		}
		else
		{
			// The raster branch passes the unconverted size with mode 3 and allocates the image
			// index array that the helper fills.
			wr = new HtmlGenerator(writer, slideSize.v6(), 3, slideIndexes);
			imageIndexes = new int[presentation.getSlides().size()];

			// The branch that sets JPEG also builds a one-slot parameter array with the quality;
			// the PNG and TIFF branches leave encoderParams null, and any other format throws
			// ArgumentException.
			if (com.belvovio.editor.internal.c.a.s.ms.System.rv.w9(imageFormat.ky().w9(), com.belvovio.editor.internal.c.a.s.internal.n7.ng.xb().w9()))
			{
				mimeType = "image/jpeg";
				extension = "jpg";

				encoderParams = new com.belvovio.editor.internal.c.a.s.internal.n7.eb(1);

				encoderParams.w9()[0] = new com.belvovio.editor.internal.c.a.s.internal.n7.po(
						com.belvovio.editor.internal.c.a.s.internal.n7.v6.v6,
						opts.getJpegQuality() & 0xff);
			}
			else if (com.belvovio.editor.internal.c.a.s.ms.System.rv.w9(imageFormat.ky().w9(), com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4().w9()))
			{
				mimeType = "image/png";
				extension = "png";
			}
			else if (com.belvovio.editor.internal.c.a.s.ms.System.rv.w9(imageFormat.ky().w9(), com.belvovio.editor.internal.c.a.s.internal.n7.ng.ng().w9()))
			{
				mimeType = "image/tiff";
				extension = "tif";
			}
			else
			{
				throw new ArgumentException("Unsupported image format");
			}

			// The first encoder whose eb() matches the chosen MIME type is used; if none matches,
			// codec stays null.
			for (com.belvovio.editor.internal.c.a.s.internal.n7.b4 encoder : com.belvovio.editor.internal.c.a.s.internal.n7.b4.w9())
			{
				if (com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(encoder.eb(), mimeType))
				{
					codec = encoder;
					break;
				}
			}
		}

		// The formatter is chosen from the height-to-width ratio as a percentage, e.g. a 720 by
		// 540 slide gives 540 / 720 × 100 = 75.
		HtmlFormatter fmt = opts.w9(
				com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(slideSize.ut() / slideSize.ky() * 100.0F), 13));

		IDisposable sourceImageContextHolder = presentation.c9();
		try
		{
			// This cache has no third constructor argument; it is cleaned up in the inner finally
			// like the caches of the other paths.
			com.belvovio.editor.internal.c.a.s.internal.dt.w9 imageHash =
					new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(
							com.belvovio.editor.internal.c.a.s.internal.ve.eb.class,
							com.belvovio.editor.internal.c.a.s.internal.ve.po.class);
			try
			{
				// When the formatter's controller is an EmbedAllFontsHtmlController, the page
				// builder gets the selected slides' fonts that the controller does not already
				// list, then the controller's own list.
				EmbedAllFontsHtmlController embedFontsHtmlController = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(fmt.w9(), EmbedAllFontsHtmlController.class);
				if (embedFontsHtmlController != null)
				{
					svgPageBuilder.w9(w9(presentation, embedFontsHtmlController, slideIndexes));
					svgPageBuilder.w9(embedFontsHtmlController.getControllerInternal().w9());
				}

				// This must run before the slide loop, because it fills the titles, URLs, image
				// indexes, canvases and the list of slides to emit.
				w9(presentation, slideIndexes, slideTitles, mediaUrls, imageIndexes, canvas, slideIndexesReal, mimeType, svgPageBuilder, objectIndexTable, linkController, extension, format, svgOptions, opts);

				fmt.w9(wr, presentation);

				// The dz() value of every font returned by the builder's ut() is added to ng_2
				// before any slide is written.
				for (xqy font : svgPageBuilder.ut())
				{
					svgPageBuilder.ng_2.addItem(font.dz());
				}

				// Only slides kept by the helper are written; previous and next are neighbouring
				// indexes or -1 at the ends, e.g. for [0, 2, 5] the middle slide gets 0, 2 and 5.
				for (int idx = 0; idx < slideIndexesReal.size(); idx++)
				{
					token.throwIfInterruptionRequested();

					int pageNumber = slideIndexesReal.get_Item(idx);
					int previous = idx > 0 ? slideIndexesReal.get_Item(idx - 1) : -1;
					int next = idx + 1 < slideIndexesReal.size() ? slideIndexesReal.get_Item(idx + 1) : -1;

					// pageNumber is already 0-based here, so no subtraction is needed.
					Slide slide = (Slide)presentation.getSlides().get_Item(pageNumber);

					wr.w9(previous, pageNumber, next);
					fmt.w9(wr, slide);
					wr.w9();

					// A null URL means the slide image is written into the page itself; a non-null
					// URL means it is saved externally and only referenced.
					if (mediaUrls[pageNumber] == null)
					{
						if (format == 0)
						{
							if (canvas == null)
							{
								throw new NullReferenceException("Canvas couldn't be empty.");
							}

							tcu svgRenderer = canvas[pageNumber];
							svgRenderer.it = true;

							// In notes layout the notes slide is rendered, and it is created first
							// when missing.
							if (opts.getNotesCommentsLayouting().getNotesPosition() != 0)
							{
								INotesSlide iNotesSlide = slide.getNotesSlideManager().getNotesSlide();
								if (iNotesSlide == null)
								{
									iNotesSlide = slide.getNotesSlideManager().addNotesSlide();
								}

								uq slideShapeRenderer = new uq(
										iNotesSlide, imageHash, renderOptions, wr, fmt.w9(), svgOptions.getShapeFormattingController());

								((NotesSlide)iNotesSlide).x6().w9(svgRenderer, slideShapeRenderer, renderOptions);
							}
							else
							{
								uq slideShapeRenderer = new uq(
										slide, imageHash, renderOptions, wr, fmt.w9(), svgOptions.getShapeFormattingController());
								slide.x6().w9(svgRenderer, null, slideShapeRenderer, renderOptions, token);
							}

							// Inline SVG is written into the generator's ut() output only when
							// svgRenderer.mp() returns true.
							if (svgRenderer.mp())
							{
								svgRenderer.w9(wr.ut(), false);
							}
						}
						else
						{
							// The pixel size is the slide size times imageFormat.dz(), each side
							// passed through ge.dz and dz(..., 14), e.g. 720 × 2 = 1440 wide.
							com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSizeScaled = ((SlideSize)presentation.getSlideSize()).w9().v6();

							com.belvovio.editor.internal.c.a.s.internal.c2.gi dimensionsScaled = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(
									com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(slideSizeScaled.ky() * imageFormat.dz())), 14),
									com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(slideSizeScaled.ut()), 13) * imageFormat.dz())), 14));

							com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = slide.x6().ky(dimensionsScaled.dz());

							// The bitmap is encoded with the codec and parameters chosen above and
							// embedded as a base64 image tag.
							w9(writer, bitmap, codec, encoderParams);
						}
					}
					else
					{
						// The memory stream holds the encoded SVG or raster bytes for saveExternal
						// and is disposed after each slide.
						com.belvovio.editor.internal.c.a.s.internal.q3.ix svgStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
						try
						{
							if (format == 0)
							{

								if (canvas == null)
								{
									throw new NullReferenceException("Canvas couldn't be empty.");
								}

								tcu svgRenderer = canvas[pageNumber];

								if (opts.getNotesCommentsLayouting().getNotesPosition() != 0)
								{
									INotesSlide iNotesSlide = slide.getNotesSlideManager().getNotesSlide();
									if (iNotesSlide == null)
									{
										iNotesSlide = slide.getNotesSlideManager().addNotesSlide();
									}

									uq slideShapeRenderer = new uq(
											iNotesSlide, imageHash, renderOptions, wr, fmt.w9(), svgOptions.getShapeFormattingController());

									((NotesSlide)iNotesSlide).x6().w9(svgRenderer, slideShapeRenderer, renderOptions);
								}
								else
								{
									uq slideShapeRenderer = new uq(
											slide.x6().ky(), imageHash, renderOptions, wr, fmt.w9(), svgOptions.getShapeFormattingController());
									slide.x6().w9(svgRenderer, null, slideShapeRenderer, renderOptions, token);
								}

								// The SVG is written to the memory stream with true, where the
								// inline path passes false.
								svgRenderer.w9(svgStream, true);

								// The SVG is saved under svgRenderer.b4, which the helper set to
								// the object index for linked slides, and is referenced by an
								// object tag that uses the slide's URL.
								linkController.saveExternal(svgRenderer.b4, svgStream.toArray());

								writer.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("<object data=\"{0}\" type=\"image/svg+xml\"></object>", new Object[] { mediaUrls[pageNumber] }));
							}
							else
							{
								com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSizeScaled = ((SlideSize)presentation.getSlideSize()).w9().v6();

								com.belvovio.editor.internal.c.a.s.internal.c2.gi dimensionsScaled = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(
										com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(slideSizeScaled.ky() * imageFormat.dz())), 14),
										com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(slideSizeScaled.ut()), 13) * imageFormat.dz())), 14));

								slide.x6().ky(dimensionsScaled.dz()).w9(svgStream, codec, encoderParams);

								// The raster bytes are saved under the object index the helper
								// stored for this slide, and are referenced by an image tag with
								// the same URL.
								linkController.saveExternal(imageIndexes[pageNumber], svgStream.toArray());

								writer.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("<img src=\"{0}\" class=\"slideImage\">", new Object[] { mediaUrls[pageNumber] }));
							}
						}
						finally
						{
							if (svgStream != null)
							{
								svgStream.dispose();
							}
						}
					}

					// The formatter's slide footer closes each slide, whichever of the four output
					// kinds was written.
					fmt.ky(wr, slide);
					wr.w9();
				}

				// The presentation footer is written after the last slide, and writer.ut() runs
				// only when no exception was thrown.
				fmt.ky(wr, presentation);

				wr.w9();
				writer.ut();
			}
			finally
			{
				Iterator shapeEntries = imageHash.ky().iterator();
				try
				{
					while (shapeEntries.hasNext())
					{
						KeyValuePair shape = (KeyValuePair)shapeEntries.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9)presentation.wm()).w9(shape.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po)shape.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapeEntries, IDisposable.class))
					{
						((IDisposable)shapeEntries).dispose();
					}
				}
			}
		}
		finally
		{
			if (sourceImageContextHolder != null)
			{
				sourceImageContextHolder.dispose();
			}
		}
	}

	/**
	 * Defaults replace null options; only the presentation, stream and options are passed on, so
	 * the slide selection and token do not reach the HTML5 export.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final Html5Options options, final InterruptionToken token)
	{
		Html5Options opts = options == null ? new Html5Options() : options;

		w9(presentation, stream, opts);
	}

	/**
	 * Produces HTML5 through a template-driven WebDocument: the options select the template
	 * engine, output saver, embedded images and animation flags, and a dgg context over the
	 * presentation, the document output and its globals writes to the stream.
	 */
	static void w9(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final IHtml5Options options)
	{
		WebDocumentOptions webDocumentOptions = new WebDocumentOptions();
		webDocumentOptions.setTemplateEngine(new ozw());
		webDocumentOptions.setOutputSaver(new ilf());
		webDocumentOptions.setEmbedImages(true);
		webDocumentOptions.setAnimateShapes(options.getAnimateShapes());
		webDocumentOptions.setAnimateTransitions(options.getAnimateTransitions());
		WebDocument webDocument = new WebDocument(webDocumentOptions);

		// The templates read these globals: a slide margin of 10, embedded images, the two
		// animation flags, and navigation switched off.
		webDocument.getGlobal().put("slideMargin", 10);
		webDocument.getGlobal().put("embedImages", true);
		webDocument.getGlobal().put("animateTransitions", options.getAnimateTransitions());
		webDocument.getGlobal().put("animateShapes", options.getAnimateShapes());
		webDocument.getGlobal().put("navigationEnabled", false);

		com.belvovio.editor.internal.c.a.s.internal.q3.hk writer = new com.belvovio.editor.internal.c.a.s.internal.q3.hk(stream);
		dgg context = new dgg(new TemplateContext<>(presentation, webDocument.getOutput(),
				webDocument.getGlobal()), writer);
		// The context renders everything in one call, and writer.ut() runs after it.
		context.w9();
		writer.ut();
	}

	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final HtmlOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, options, token);
	}

	static void ky(final Presentation presentation, final com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, final int[] slideIndexes, final HtmlOptions options, final InterruptionToken token)
	{
		c5.w9(presentation, stream, slideIndexes, options, token);
	}

	/**
	 * Encodes the image into a memory stream and writes an image tag whose data URI holds the
	 * base64 text of the buffer from offset 0 up to getLength(), so only the written bytes are
	 * encoded.
	 */
	static void w9(final com.belvovio.editor.internal.c.a.s.internal.q3.hk writer,
			final com.belvovio.editor.internal.c.a.s.internal.c2.x6 image,
			final com.belvovio.editor.internal.c.a.s.internal.n7.b4 codec,
			final com.belvovio.editor.internal.c.a.s.internal.n7.eb encoderParams)
	{
		com.belvovio.editor.internal.c.a.s.internal.q3.ix imageStream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
		try
		{
			image.w9(imageStream, codec, encoderParams);
			writer.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("<img src=\"data:;base64,{0}\" class=\"slideImage\">",
					new Object[] { com.belvovio.editor.internal.c.a.s.ms.System.me.w9(imageStream.getBuffer(), 0, (int)imageStream.getLength()) }));
		}
		finally
		{
			if (imageStream != null)
			{
				imageStream.dispose();
			}
		}
	}

	/**
	 * For each requested slide that is in range and visible: registers its number on the page
	 * builder, records its title, gets an object index and flag, and then skips the slide or keeps
	 * it and prepares either an SVG canvas or a raster image index.
	 */
	private static void w9(final Presentation presentation, final int[] slideIndexes, final String[] slideTitles, final String[] mediaUrls,
										  final int[] imageIndexes, final tcu[] canvas, final List<Integer> slideIndexesReal,
										  final String mimeType,
										  final c7j svgPageBuilder, final vx objectIndexTable,
										  final ILinkEmbedController linkController, final String extension, final int format, final SVGOptions svgOptions,
										  final HtmlOptions options)
	{
		// The ids of hyperlink target slides are collected once, so each canvas can be marked when
		// some hyperlink points at its slide.
		List<Long> slidesWithLinks = w9(presentation);
		for (int i = 0; i < slideIndexes.length; ++i)
		{
			if (slideIndexes[i] < 1 || slideIndexes[i] > presentation.getSlides().size())
			{
				continue;
			}

			Slide slide = (Slide)presentation.getSlides().get_Item(slideIndexes[i] - 1);
			if (slide == null || slide.getHidden() && !options.getShowHiddenSlides())
			{
				continue;
			}

			svgPageBuilder.w9(slide.getSlideNumber());

			Iterator shapesIterator = slide.getShapes().iterator();
			try
			{
				while (shapesIterator.hasNext())
				{
					Shape shape = (Shape)shapesIterator.next();
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(shape, AutoShape.class))
					{
						// the first auto shape on placeholder type 0 or 2 gives the slide title
						if (shape.getPlaceholder() != null
								&& (shape.getPlaceholder().getType() == 0
								|| shape.getPlaceholder().getType() == 2))
						{
							// Titles are stored by 0-based slide index; a slide without such a
							// shape keeps a null title.
							slideTitles[slideIndexes[i] - 1] = ((TextFrame)((AutoShape)shape).getTextFrame()).xb();
							break;
						}
					}
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapesIterator, IDisposable.class))
				{
					((IDisposable)shapesIterator).dispose();
				}
			}

			// The one-element array serves as an out parameter through which the index table
			// returns the flag.
			int[] flags = new int[] { 0 };
			int objectIndex = objectIndexTable.w9(linkController, slide, null, "slide", mimeType, extension, flags);
			int objectFlag = flags[0];
			// Flag 0 makes the slide linked by URL; a linked slide whose URL comes back null is
			// switched to flag 2, which drops it from the output.
			boolean isSlideLink = objectFlag == 0;

			if (isSlideLink)
			{
				mediaUrls[slideIndexes[i] - 1] = linkController.getUrl(objectIndex, 0);
				if (mediaUrls[slideIndexes[i] - 1] == null)
				{
					objectFlag = 2;
				}
			}

			if (objectFlag != 2)
			{
				// The 0-based index is recorded only for kept slides, and the HTML loop later
				// iterates exactly these indexes.
				slideIndexesReal.addItem(slideIndexes[i] - 1);

				if (format == 0)
				{
					c7j pageBuilder;
					// A linked slide gets a new page builder seeded with the shared builder's
					// ut(); any other kept slide uses the shared svgPageBuilder.
					if (isSlideLink)
					{
						pageBuilder = new c7j(objectIndexTable);
						pageBuilder.w9(svgPageBuilder.ut());
					}
					else
					{
						pageBuilder = svgPageBuilder;
					}

					// In notes layout the canvas uses the notes size, otherwise the slide size,
					// each side passed through dz(..., 13), with three values of 72F.
					if (options.getNotesCommentsLayouting().getNotesPosition() != 0)
					{
						canvas[slideIndexes[i] - 1] = new tcu(
								com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((NotesSize)presentation.getNotesSize()).w9().ky()), 13),
								com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((NotesSize)presentation.getNotesSize()).w9().ut()), 13),
								72F,
								72F,
								72F,
								svgOptions,
								pageBuilder);
					}
					else
					{
						canvas[slideIndexes[i] - 1] = new tcu(
								com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((SlideSize)presentation.getSlideSize()).w9().ky()), 13),
								com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((SlideSize)presentation.getSlideSize()).w9().ut()), 13),
								72F,
								72F,
								72F,
								svgOptions, pageBuilder);
					}

					// ng_4 becomes the 1-based slide number when a hyperlink targets this slide's
					// id and -1 otherwise; b4 is the object index for linked slides and 0 for the
					// rest.
					canvas[slideIndexes[i] - 1].ng_4 = slidesWithLinks.containsItem(Long.valueOf(slide.getSlideId()))
							? slideIndexes[i]
							: -1;
					canvas[slideIndexes[i] - 1].b4 = isSlideLink ? objectIndex : 0;
					canvas[slideIndexes[i] - 1].mp = true;

					canvas[slideIndexes[i] - 1].dz(options.getSvgResponsiveLayout());
				}
				else
				{
					// In the raster branch only the object index is stored, and it is later used
					// as the key for saveExternal.
					imageIndexes[slideIndexes[i] - 1] = objectIndex;
				}
			}
		}
	}

	/**
	 * Collects the fonts used by the selected slides through enb, disposes the collector, and
	 * keeps only fonts whose dz() name matches none of the names the controller already holds.
	 */
	private static xqy[] w9(final Presentation presentation, final EmbedAllFontsHtmlController controller, final int[] slideIndexes)
	{
		xqy[] fonts;

		enb presentationFontCollector = new enb(presentation);
		try
		{
			fonts = presentationFontCollector.w9(slideIndexes);
		}
		finally
		{
			if (presentationFontCollector != null)
			{
				presentationFontCollector.dispose();
			}
		}

		final String[] embeddedFonts = controller.getControllerInternal().w9();
		List list = new List<>(fonts.length - embeddedFonts.length);
		for (int i = 0, len = fonts.length; i < len; i++)
		{
			final xqy font = fonts[i];

			// only fonts not yet listed by the controller are kept
			if (com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(
					embeddedFonts,
					new com.belvovio.editor.internal.c.a.s.ms.System.x7()
					{
						public boolean w9(String fontName)
						{
							return com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(fontName, font.dz());
						}

						@Override
						public boolean invoke(Object o)
						{
							return w9((String)o);
						}
					})
					== -1)
			{
				list.addItem(font);
			}
		}

		return (xqy[])list.toArray(new xqy[0]);
	}

	// maps the TIFF compression option to the encoder's compression value
	private static long w9(final int compressionType)
	{
		// The callers only call this for non-zero types; 4 and any value without a case fall to
		// the default, e.g. 4 gives 2L.
		switch (compressionType)
		{
			case 1:

				return 6L;
			case 2:

				return 3L;
			case 3:

				return 4L;
			case 5:

				return 5L;

			default:

				return 2L;
		}
	}

	/**
	 * Builds one entry per slide in the presentation: the slide's 0-based position among the
	 * slides that will be output, or -1 when the slide is not output.
	 */
	private static List<Integer> w9(final Presentation presentation, final int[] slideIndexes, final boolean showHiddenSlides)
	{
		List<Integer> slideIndexesReal = new List<Integer>();
		// This branch is taken when the array looks like all slides: its length equals the count,
		// it starts at 1 and ends at N. Each shown slide takes the next position, e.g. slides
		// [shown, hidden, shown] with hidden slides not shown give [0, -1, 1].
		if (slideIndexes.length > 0 && slideIndexes.length == presentation.getSlides().size() && slideIndexes[0] == 1
				&& slideIndexes[slideIndexes.length - 1] == presentation.getSlides().size())
		{
			int curIndex = 0;

			Iterator slidesEnumerator = presentation.getSlides().iterator();
			try
			{
				while (slidesEnumerator.hasNext())
				{
					ISlide slide = (ISlide)slidesEnumerator.next();

					int slideIndex = -1;
					if (!slide.getHidden() || showHiddenSlides)
					{
						slideIndex = curIndex++;
					}

					slideIndexesReal.addItem(slideIndex);
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slidesEnumerator, IDisposable.class))
				{
					((IDisposable)slidesEnumerator).dispose();
				}
			}
		}
		else
		{
			// Otherwise the requested visible numbers are kept in request order, and each slide
			// maps to its place in that list, e.g. request [3, 1] over three visible slides gives
			// [1, -1, 0].
			List<Integer> selectedIndexes = new List<Integer>();

			for (int i = 0; i < slideIndexes.length; i++)
			{
				if (!presentation.getSlides().get_Item(slideIndexes[i] - 1).getHidden() || showHiddenSlides)
				{
					selectedIndexes.addItem(slideIndexes[i]);
				}
			}

			Iterator slidesEnumerator = presentation.getSlides().iterator();
			try
			{
				while (slidesEnumerator.hasNext())
				{
					ISlide slide = (ISlide)slidesEnumerator.next();

					int slideIndex = -1;
					for (int j = 0; j < selectedIndexes.size(); j++)
					{
						if (selectedIndexes.get_Item(j).intValue() == ((SlideCollection)presentation.getSlides()).indexOf(slide) + 1)
						{
							slideIndex = j;
							break;
						}
					}

					slideIndexesReal.addItem(slideIndex);
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slidesEnumerator, IDisposable.class))
				{
					((IDisposable)slidesEnumerator).dispose();
				}
			}
		}
		return slideIndexesReal;
	}

	/**
	 * Gathers the ids of slides that hyperlinks point to; a click hyperlink takes precedence, and
	 * the mouse-over one is read only when there is no click hyperlink.
	 */
	private static List<Long> w9(final Presentation presentation)
	{
		List<Long> slidesWithLinks = new List<Long>();

		Iterator hyperlinkContainers = presentation.getHyperlinkQueries().getAnyHyperlinks().iterator();
		try
		{
			while (hyperlinkContainers.hasNext())
			{
				IHyperlinkContainer container = (IHyperlinkContainer)hyperlinkContainers.next();

				ISlide slide = null;
				if (container.getHyperlinkClick() != null)
				{
					slide = container.getHyperlinkClick().getTargetSlide();
				}
				else if (container.getHyperlinkMouseOver() != null)
				{
					slide = container.getHyperlinkMouseOver().getTargetSlide();
				}

				if (slide != null)
				{
					// Ids are added once per container, so a slide targeted twice appears twice,
					// which does not change the containsItem checks made by the caller.
					slidesWithLinks.addItem(slide.getSlideId());
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(hyperlinkContainers, IDisposable.class))
			{
				((IDisposable)hyperlinkContainers).dispose();
			}
		}

		return slidesWithLinks;
	}
}
