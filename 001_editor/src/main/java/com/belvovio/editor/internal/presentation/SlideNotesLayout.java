/*
 * Lays out a presentation's slides together with their speaker notes and reviewer comments, then
 * exports the result as PDF, SWF, HTML or TIFF, returns it as images, or draws one slide onto a
 * graphics target. Every static entry point follows the same order: it sets notes position to 0
 * when the presentation has no master notes slide, builds an instance, calls layoutNotesPages, and
 * only then renders. When neither notes nor comments position is set, the instance keeps the
 * caller's presentation and layout does nothing. Otherwise the constructor saves the presentation
 * to a memory stream and reloads it, and all cloning, page resizing and shape insertion then
 * happen on that reloaded copy. Fields such as notesTop, notesHeaderBottom, notesTextFrame,
 * notesShapeName, clonedSlides and slideNumberMap are filled during layout and read by the later
 * steps.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

class SlideNotesLayout
{
	/**
	 * Exports every slide as PDF. If there is no master notes slide, notes position is forced to 0
	 * so that only comment layout can apply. This change is written into the caller's PdfOptions
	 * layouting object and is still there after the call returns.
	 */
	static void savePdf(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, PdfOptions pdfOptions, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			pdfOptions.getNotesCommentsLayouting().setNotesPosition(0);
		}

		// The constructor has to run first because it decides whether to reload a copy.
		// layoutNotesPages has to run before renderPdf, because renderPdf walks the slide list
		// exactly as layout rearranged it.
		SlideNotesLayout slideNotesLayout = new SlideNotesLayout(presentation, pdfOptions.getNotesCommentsLayouting());
		slideNotesLayout.layoutNotesPages();
		slideNotesLayout.renderPdf(stream, pdfOptions, interruptionToken);
	}

	/**
	 * slides holds 1-based slide numbers. The constructor compares each entry against position i +
	 * 1, keeps only the matching slides in the reloaded copy and removes the others.
	 */
	static void savePdfSlides(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, int[] slides, PdfOptions pdfOptions, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			pdfOptions.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout slideNotesLayout = new SlideNotesLayout(presentation, slides, pdfOptions.getNotesCommentsLayouting());
		slideNotesLayout.layoutNotesPages();
		slideNotesLayout.renderPdf(stream, pdfOptions, interruptionToken);
	}

	/**
	 * HTML export lays out the pages in the same way, then passes the presentation from
	 * getPresentation to twi.w9. That presentation is the rearranged copy whenever notes or
	 * comments layout is active.
	 */
	static void saveHtml(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, HtmlOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout writer = new SlideNotesLayout(presentation, options.getNotesCommentsLayouting());
		writer.layoutNotesPages();
		twi.w9(writer.getPresentation(), stream, options, interruptionToken);
	}

	/**
	 * Subset variant of saveHtml. Slide numbers are 1-based, and unselected slides are dropped
	 * from the copy before twi.w9 sees it.
	 */
	static void saveHtmlSlides(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, int[] slides, HtmlOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout writer = new SlideNotesLayout(presentation, slides, options.getNotesCommentsLayouting());
		writer.layoutNotesPages();
		twi.w9(writer.getPresentation(), stream, options, interruptionToken);
	}

	/**
	 * SWF export of all slides. It uses the same reset, construct and layout sequence as savePdf,
	 * but renders through renderSwf.
	 */
	static void saveSwf(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, SwfOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout slideNotesLayout = new SlideNotesLayout(presentation, options.getNotesCommentsLayouting());
		slideNotesLayout.layoutNotesPages();
		slideNotesLayout.renderSwf(stream, options, interruptionToken);
	}

	/**
	 * SWF export restricted to the given 1-based slide numbers.
	 */
	static void saveSwfSlides(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, int[] slides, SwfOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout slideNotesLayout = new SlideNotesLayout(presentation, slides, options.getNotesCommentsLayouting());
		slideNotesLayout.layoutNotesPages();
		slideNotesLayout.renderSwf(stream, options, interruptionToken);
	}

	/**
	 * TIFF export of all slides. Like HTML, the laid-out presentation is passed to twi.w9 instead
	 * of being rendered here.
	 */
	static void saveTiff(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, TiffOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout writer = new SlideNotesLayout(presentation, options.getNotesCommentsLayouting());
		writer.layoutNotesPages();
		twi.w9(writer.getPresentation(), stream, options, interruptionToken);
	}

	/**
	 * TIFF export restricted to the given 1-based slide numbers.
	 */
	static void saveTiffSlides(Presentation presentation, com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, int[] slides, TiffOptions options, InterruptionToken interruptionToken)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			options.getNotesCommentsLayouting().setNotesPosition(0);
		}

		SlideNotesLayout writer = new SlideNotesLayout(presentation, slides, options.getNotesCommentsLayouting());
		writer.layoutNotesPages();
		twi.w9(writer.getPresentation(), stream, options, interruptionToken);
	}

	/**
	 * Delegates to computeScaledLayouts with a scale of 1 on both axes, so the images come out at
	 * the page size as renderScaledImages rounds it.
	 */
	static com.belvovio.editor.internal.c.a.s.internal.c2.ky[] computeLayouts(Presentation presentation, INotesCommentsLayoutingOptions notesOptions,
			int[] slideIndexes)
	{
		return computeScaledLayouts(presentation, notesOptions, slideIndexes, 1.0F, 1.0F);
	}

	/**
	 * Returns one image per output page. Note that notesOptions is the caller's object, and
	 * setNotesPosition(0) below changes it in place when the master notes slide is missing.
	 */
	static com.belvovio.editor.internal.c.a.s.internal.c2.ky[] computeScaledLayouts(Presentation presentation,
			INotesCommentsLayoutingOptions notesOptions, int[] slideIndexes, float horizontalScale,
			float verticalScale)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			notesOptions.setNotesPosition(0);
		}

		SlideNotesLayout slidesLayout = new SlideNotesLayout(presentation, slideIndexes, notesOptions);
		slidesLayout.layoutNotesPages();
		// renderScaledImages multiplies the current page size by the two factors, after layout has
		// widened it. For example, a 720 by 540 page at scale 0.5 becomes a 360 by 270 request.
		return slidesLayout.renderScaledImages(horizontalScale, verticalScale);
	}

	/**
	 * Like computeScaledLayouts, but the caller gives the target size directly instead of scale
	 * factors.
	 */
	static com.belvovio.editor.internal.c.a.s.internal.c2.ky[] computeLayoutsForSize(Presentation presentation,
			INotesCommentsLayoutingOptions notesOptions, int[] slideIndexes, com.belvovio.editor.internal.c.a.s.internal.c2.gi slidesSize)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			notesOptions.setNotesPosition(0);
		}

		SlideNotesLayout slidesLayout = new SlideNotesLayout(presentation, slideIndexes, notesOptions);
		slidesLayout.layoutNotesPages();
		return slidesLayout.renderSlideImages(slidesSize.dz());
	}

	/**
	 * Draws a single slide. slideIndex is wrapped as a one-element selection and is therefore
	 * treated as a 1-based slide number by the constructor.
	 */
	static void drawSlide(Presentation presentation, INotesCommentsLayoutingOptions notesOptions, int slideIndex, com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics, com.belvovio.editor.internal.c.a.s.internal.c2.gi slideSize)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			notesOptions.setNotesPosition(0);
		}

		SlideNotesLayout slidesLayout = new SlideNotesLayout(presentation, new int[] { slideIndex }, notesOptions);
		slidesLayout.layoutNotesPages();
		// drawToGraphics draws the page at slideNumbers[0] - 1. With layout active, the
		// constructor has renumbered the selection to 1, so this is the first page of the
		// rearranged copy. Without layout, it is slideIndex - 1 in the caller's presentation.
		slidesLayout.drawToGraphics(graphics, slideSize.dz());
	}

	/**
	 * Same as drawSlide, but the target size is derived from the page size and the graphics object
	 * in drawScaled, then multiplied by the two factors.
	 */
	static void drawScaledSlide(Presentation presentation, INotesCommentsLayoutingOptions notesOptions, int slideIndex, com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics, float horizontalScale, float verticalScale)
	{
		if (presentation.getMasterNotesSlideManager().getMasterNotesSlide() == null)
		{
			notesOptions.setNotesPosition(0);
		}

		SlideNotesLayout slidesLayout = new SlideNotesLayout(presentation, new int[] { slideIndex }, notesOptions);
		slidesLayout.layoutNotesPages();
		slidesLayout.drawScaled(graphics, horizontalScale, verticalScale);
	}

	/**
	 * Unscaled form of drawScaledSlide.
	 */
	static void drawDefaultSlide(Presentation presentation, INotesCommentsLayoutingOptions notesOptions, int slideIndex, com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics)
	{
		drawScaledSlide(presentation, notesOptions, slideIndex, graphics, 1.0F, 1.0F);
	}

	/**
	 * The field named layoutOptions actually holds the presentation. That is either the caller's
	 * instance, when layout is inactive, or the reloaded copy built by the constructor.
	 */
	public final Presentation getPresentation()
	{
		return this.layoutOptions;
	}

	/**
	 * Returns true only when all of the following hold. j3.w9() differs from gm.ky, or gg.w9() is
	 * null or not a j3. The signature from Presentation.w9 matches neither yds.ut nor yds.ky. The
	 * final tables value differs from nq.ky. layoutNotesPages calls this for each notes body, and
	 * a true result cuts the notes text down to its first portion.
	 */
	final boolean shouldRenderNotes()
	{
		// One-element arrays act as out-parameters. Presentation.w9 fills signatureBytes[0], and
		// the lines are written into sigLines[0].
		String[] joinedLines = { null };
		String[][] sigLines = { null };
		byte[][] signatureBytes = { null };
		int[] signature = Presentation.w9((ru7) layoutOptions.kq(), signatureBytes);
		byte[] signaturePath = signatureBytes[0];
		sigLines[0] = com.belvovio.editor.internal.c.a.s.internal.xo.j3.dz();

		// This branch runs only when the signature equals yds.ky and path bytes are present. The
		// text produced from those bytes is split on CR LF, LF, CR and LF CR.
		if (Arrays.equals(signature, yds.ky) && signaturePath != null && signaturePath.length > 0)
		{
			sigLines[0] = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(Presentation.w9(signaturePath),
					new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);
		}

		int[] tables = com.belvovio.editor.internal.c.a.s.internal.xo.nq.w9;
		com.belvovio.editor.internal.c.a.s.internal.xo.zd.w9();

		// tables starts as nq.w9. It is refreshed from zd.ky() only when zd.ky() currently equals
		// nq.ky.
		if (com.belvovio.editor.internal.c.a.s.internal.xo.zd.ky() == com.belvovio.editor.internal.c.a.s.internal.xo.nq.ky)
		{
			try
			{
				com.belvovio.editor.internal.c.a.s.internal.xo.zd.w9().dz();
				com.belvovio.editor.internal.c.a.s.internal.xo.zd.w9();
				tables = com.belvovio.editor.internal.c.a.s.internal.xo.zd.ky();
			}
			catch (IllegalStateException ex)
			{
				// An IllegalStateException during the refresh is handed to ya.w9 and not rethrown.
				// tables falls back to nq.w9, so the final comparison against nq.ky then passes.
				tables = com.belvovio.editor.internal.c.a.s.internal.xo.nq.w9;
				com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(ex);
			}
		}

		joinedLines[0] = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(" ", sigLines[0]);

		return (!Arrays.equals(com.belvovio.editor.internal.c.a.s.internal.xo.j3.w9(), com.belvovio.editor.internal.c.a.s.internal.xo.gm.ky)
				|| com.belvovio.editor.internal.c.a.s.internal.xo.gg.w9() == null
				|| !(com.belvovio.editor.internal.c.a.s.internal.xo.gg.w9() instanceof com.belvovio.editor.internal.c.a.s.internal.xo.j3))
				&& !Arrays.equals(signature, yds.ut)
				&& !Arrays.equals(tables, com.belvovio.editor.internal.c.a.s.internal.xo.nq.ky)
				&& !Arrays.equals(signature, yds.ky);
	}

	/**
	 * A notes position of 0 turns notes pages off. Any other value makes each laid-out slide
	 * render as its notes page.
	 */
	private boolean hasNotesPosition()
	{
		return notesCommentsOptions.getNotesPosition() != 0;
	}
	private boolean hasCommentsPosition()
	{
		return notesCommentsOptions.getCommentsPosition() != 0;
	}
	/**
	 * Value 2 makes layout widen the page by the comments area width, then draw a comment strip on
	 * every output page in addCommentsToNotes.
	 */
	private boolean isCommentsAtEnd()
	{
		return notesCommentsOptions.getCommentsPosition() == 2;
	}
	/**
	 * Value 1 makes layout insert separate comment-table pages right after each slide's pages
	 * through appendCommentTables.
	 */
	private boolean isCommentsInline()
	{
		return notesCommentsOptions.getCommentsPosition() == 1;
	}
	/**
	 * Value 2 keeps only the first notes page per slide. Overflowing text is trimmed there and
	 * marked with an ellipsis shape instead of continuing on further pages.
	 */
	private boolean isNotesAtEnd()
	{
		return notesCommentsOptions.getNotesPosition() == 2;
	}

	/**
	 * Holds the presentation being laid out and rendered. It is final and is assigned in both
	 * constructor branches.
	 */
	private final Presentation layoutOptions;

	/**
	 * Y coordinate where the notes body must end on a notes page. It is set by computeNotesBounds
	 * and used as the height limit when notes text is fitted.
	 */
	private float notesTop;
	/**
	 * Y coordinate where the notes body starts, below the header area. Later notes pages move the
	 * body shape up to this position.
	 */
	private float notesHeaderBottom;
	/**
	 * Body text frame of the slide currently being split. splitNotesIntoSlides drains its
	 * paragraphs into the cloned pages.
	 */
	private ITextFrame notesTextFrame;
	/**
	 * Minor Latin font of the master theme. It is applied to comment tables and label portions
	 * when it is not null.
	 */
	private IFontData latinFont;
	/**
	 * Slides of the reloaded copy taken before any clones are inserted. layoutNotesPages uses it
	 * to tell original slides from pages it added, and appendCommentTables uses it to number
	 * slides.
	 */
	private List<ISlide> layoutSlides;
	/**
	 * First notes-page clone made for each source slide. When notes are on, addCommentsToNotes
	 * builds comment tables only on these pages, so continuation pages get just the background
	 * strip.
	 */
	private final List<ISlide> clonedSlides = new List<ISlide>();

	/**
	 * Subtracted from the page height to get the height available to the comment-strip table.
	 */
	private float commentsMargin = 10.0F;
	private float commentsLabelWidth = 25.0F;
	/**
	 * Average character width assumed when estimating how many comment characters fit into the
	 * text column.
	 */
	private float charWidthFactor = 6.0F;
	private INotesCommentsLayoutingOptions notesCommentsOptions;
	private List<Integer> slideNumbers;
	/**
	 * Maps each selected slide of the copy to its original slide number. Clones made from it can
	 * then still show that number after other slides are removed or renumbered.
	 */
	private Dictionary<ISlide, Integer> slideNumberMap = new Dictionary<ISlide, Integer>();
	/**
	 * Name of the master notes placeholder of type 5, found in layoutNotesPages. On clone pages,
	 * shapes with this name are covered by a slide-number box.
	 */
	private String notesShapeName = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9;
	private final Object lock = new Object();

	/**
	 * Whole-presentation constructor. The selection is built as 1..n from the slide count, so
	 * every slide is selected.
	 */
	private SlideNotesLayout(Presentation layoutOptions, INotesCommentsLayoutingOptions opts)
	{
		int[] allSlides = new int[layoutOptions.getSlides().size()];
		for (int i = 0; i < allSlides.length; i++)
		{
			allSlides[i] = i + 1;
		}
		slideNumbers = new List<>(com.belvovio.editor.internal.c.a.s.ms.System.dz.ky(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(allSlides)));
		notesCommentsOptions = (opts == null) ? new NotesCommentsLayoutingOptions() : opts;
		// Without notes or comments layout, the caller's presentation is used as it is, and
		// layoutSlides, latinFont and slideNumberMap stay unset. layoutNotesPages returns early in
		// that case, so they are never read.
		if (!hasNotesPosition() && !hasCommentsPosition())
		{
			this.layoutOptions = layoutOptions;
		}
		else
		{
			com.belvovio.editor.internal.c.a.s.internal.q3.ix ms = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
			try
			{
				synchronized (lock)
				{
					// Saves the source to the memory stream and rewinds it to position 0, so that
					// the Presentation constructor reads the saved data from its start.
					layoutOptions.w9(ms, 3);

					ms.seek(0L, 0);
					// Load options are copied from the source so the reload uses the same default
					// fonts, font sources, resource callback and, for encrypted sources, password.
					LoadOptions opt = copyLoadOptions(layoutOptions.dz(),
							layoutOptions.getProtectionManager().isEncrypted());
					this.layoutOptions = new Presentation(ms, opt);
					// Font substitution rules are carried over from the source's fonts manager, so
					// the copy uses the same substitutions as the source.
					this.layoutOptions.getFontsManager()
							.setFontSubstRuleList(layoutOptions.getFontsManager().getFontSubstRuleList());
				}
			}
			finally
			{
				// The stream is disposed in finally whether the save or the reload succeeds or
				// throws.
				if (ms != null)
				{
					ms.dispose();
				}
			}
			// Snapshot of the copy's slides taken before any layout runs. Slides inserted later
			// are therefore not in it.
			layoutSlides = new List<>(
					com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(this.layoutOptions.getSlides().toArray()));
			latinFont = this.layoutOptions.getMasterTheme().getFontScheme().getMinor().getLatinFont();

			for (int i = 0; i < this.layoutOptions.getSlides().size(); i++)
			{
				// Every number 1..n is selected here, so each slide of the copy is mapped to its
				// own getSlideNumber value.
				if (slideNumbers.containsItem(i + 1))
				{
					slideNumberMap.addItem(this.layoutOptions.getSlides().get_Item(i), Integer.valueOf(this.layoutOptions.getSlides().get_Item(i).getSlideNumber()));
				}
			}
		}
	}
	/**
	 * Subset constructor. slideNumbers are 1-based positions in the source presentation, and only
	 * those slides survive in the reloaded copy.
	 */
	private SlideNotesLayout(Presentation layoutOptions, int[] slideNumbers, INotesCommentsLayoutingOptions opts)
	{
		notesCommentsOptions = (opts == null) ? new NotesCommentsLayoutingOptions() : opts;
		// The field is set before the layout check. When layout is off it keeps the original
		// numbers, which renderSlideImages uses to filter slides.
		this.slideNumbers = new List<>(com.belvovio.editor.internal.c.a.s.ms.System.dz.ky(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(slideNumbers)));
		if (!hasNotesPosition() && !hasCommentsPosition())
		{
			this.layoutOptions = layoutOptions;
		}
		else
		{
			com.belvovio.editor.internal.c.a.s.internal.q3.ix ms = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
			try
			{
				synchronized (lock)
				{
					layoutOptions.w9(ms, 3);

					ms.seek(0L, 0);
					LoadOptions opt = copyLoadOptions(layoutOptions.dz(),
							layoutOptions.getProtectionManager().isEncrypted());

					this.layoutOptions = new Presentation(ms, opt);
					this.layoutOptions.getFontsManager()
							.setFontSubstRuleList(layoutOptions.getFontsManager().getFontSubstRuleList());
				}
			}
			finally
			{
				if (ms != null)
				{
					ms.dispose();
				}
			}
			// First pass: collects the selected slides of the copy and records each one's original
			// slide number in slideNumberMap.
			List<ISlide> slides = new List<ISlide>();
			for (int i = 0; i < this.layoutOptions.getSlides().size(); i++)
			{
				if (this.slideNumbers.containsItem(i + 1))
				{
					slides.addItem(this.layoutOptions.getSlides().get_Item(i));
					slideNumberMap.addItem(this.layoutOptions.getSlides().get_Item(i), Integer.valueOf(this.layoutOptions.getSlides().get_Item(i).getSlideNumber()));
				}
			}

			// Second pass: removes every slide that was not collected. i is decremented inside the
			// remove call so the slide that shifts into index i is checked next. For example, with
			// A, B, C and selection {1, 3}, B is removed at i = 1, i steps back to 0 and then
			// forward to 1, where C now sits and is kept.
			for (int i = 0; i < this.layoutOptions.getSlides().size(); i++)
			{
				if (!slides.containsItem(this.layoutOptions.getSlides().get_Item(i)))
				{
					this.layoutOptions.getSlides().remove(this.layoutOptions.getSlides().get_Item(i--));
				}
			}
			layoutSlides = new List<>(
					com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(this.layoutOptions.getSlides().toArray()));

			// The copy now holds only the selected slides, so the selection is rewritten as
			// positions 1..k, where k is the number of requested slide numbers. Later code that
			// indexes by slideNumbers therefore addresses the trimmed copy.
			this.slideNumbers.clear();
			for (int i = 0; i < slideNumbers.length; i++)
			{
				this.slideNumbers.addItem(i + 1);
			}
			latinFont = this.layoutOptions.getMasterTheme().getFontScheme().getMinor().getLatinFont();
		}
	}

	/**
	 * Builds fresh load options for the reload. The password is copied only when the source
	 * reports encryption; otherwise it is left unset.
	 */
	private LoadOptions copyLoadOptions(LoadOptions loadOptions, boolean encrypted)
	{
		LoadOptions newOptions = new LoadOptions(3);
		newOptions.setDefaultAsianFont(loadOptions.getDefaultAsianFont());
		newOptions.setDefaultRegularFont(loadOptions.getDefaultRegularFont());
		newOptions.setDefaultSymbolFont(loadOptions.getDefaultSymbolFont());
		newOptions.setDocumentLevelFontSources(loadOptions.getDocumentLevelFontSources());
		newOptions.w9(loadOptions.w9());
		newOptions.setResourceLoadingCallback(loadOptions.getResourceLoadingCallback());
		if (encrypted)
		{
			newOptions.setPassword(loadOptions.getPassword());
		}
		return newOptions;
	}
	/**
	 * Rearranges the reloaded copy into output pages. It may widen the page for a comment strip
	 * and find the master slide-number placeholder. For each selected slide it replaces the slide
	 * with one or more notes-page clones and adds comment markers or comment pages. It then
	 * removes the originals and finally draws comment strips.
	 */
	private void layoutNotesPages()
	{
		// With both positions at 0 nothing is changed, matching the constructor, which kept the
		// caller's presentation in that case.
		if (!hasNotesPosition() && !hasCommentsPosition())
		{
			return;
		}
		computeNotesBounds();
		// Comments in a side strip need extra room. The page width grows by the comments area
		// width: the notes page when notes are on, otherwise the slide page. For example, 540 +
		// 200 gives 740.
		if (isCommentsAtEnd())
		{
			if (hasNotesPosition())
			{
				((NotesSize) layoutOptions.getNotesSize()).w9(new com.belvovio.editor.internal.c.a.s.internal.c2.zd(
						((NotesSize) layoutOptions.getNotesSize()).w9().ky() + notesCommentsOptions.getCommentsAreaWidth(),
						((NotesSize) layoutOptions.getNotesSize()).w9().ut()));
			}
			else
			{
				layoutOptions.getSlideSize().setSize(
						((SlideSize) layoutOptions.getSlideSize()).w9().ky() + notesCommentsOptions.getCommentsAreaWidth(),
						((SlideSize) layoutOptions.getSlideSize()).w9().ut(), 0);
			}
		}
		// Records the name of the master notes placeholder of type 5. splitNotesIntoSlides later
		// hides shapes with that name on clones and overlays the original slide number.
		if (layoutOptions.getMasterNotesSlideManager() != null)
		{
			if (layoutOptions.getMasterNotesSlideManager().getMasterNotesSlide() != null)
			{
				Iterator iterator = layoutOptions.getMasterNotesSlideManager().getMasterNotesSlide().getShapes().iterator();
				try
				{
					while (iterator.hasNext())
					{
						IShape shape = (IShape) iterator.next();
						if (isPlaceholderOfType(shape, (byte) 5))
						{
							notesShapeName = shape.getName();
							break;
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		List<ISlide> clonedToDelete = new List<ISlide>();
		for (int i = 0; i < layoutOptions.getSlides().size(); i++)
		{
			new com.belvovio.editor.internal.c.a.s.internal.fb.tm();
			ISlide slide = layoutOptions.getSlides().get_Item(i);

			// Comment markers are added to the slide before it is cloned, so every notes-page
			// clone made from it carries them too.
			if (hasCommentsPosition())
			{
				addCommentShapes(slide);
			}
			// Skips any slide that is not in the pre-layout snapshot, that is, a page inserted by
			// this method.
			if (!layoutSlides.containsItem(slide))
			{
				continue;
			}
			if (hasNotesPosition())
			{
				// A notes slide is created when missing, so every laid-out slide has a body
				// placeholder to split.
				if (slide.getNotesSlideManager().getNotesSlide() == null)
				{
					slide.getNotesSlideManager().addNotesSlide();
				}
				Iterator iterator = slide.getNotesSlideManager().getNotesSlide().getShapes().iterator();
				try
				{
					while (iterator.hasNext())
					{
						IShape shape = (IShape) iterator.next();
						// Only the first placeholder of type 1 (the notes body) is handled; the
						// break below leaves the shape loop after it.
						if ((shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == 1))
						{
							IAutoShape autoShape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shape, IAutoShape.class);

							if (autoShape != null)
							{
								// When the frame's w9().dz() check holds, the body is stretched
								// between notesHeaderBottom and notesTop with 20-point side
								// margins. For example, with header bottom 20, top 700 and a notes
								// width of 540, the shape sits at (20, 20) and is 500 by 680.
								if (((ShapeFrame) autoShape.getFrame()).w9().dz())
								{
									autoShape.setHeight(notesTop - notesHeaderBottom);
									autoShape.setWidth(((NotesSize) layoutOptions.getNotesSize()).w9().ky() - 40.0F);
									autoShape.setY(notesHeaderBottom);
									autoShape.setX(20.0F);
								}

								notesTextFrame = autoShape.getTextFrame();
								if (notesTextFrame != null)
								{
									// Undefined font heights are filled with 12 points before any
									// measuring, because fitting text into pages depends on the
									// shape height that those heights produce.
									setDefaultFontHeight(notesTextFrame, 12.0F);
									// When shouldRenderNotes is true, the notes are cut down to
									// the first portion of the first paragraph before being split.
									if (shouldRenderNotes() && notesTextFrame.getParagraphs().getCount() > 0)
									{
										while (notesTextFrame.getParagraphs().getCount() > 1)
										{
											notesTextFrame.getParagraphs().removeAt(notesTextFrame.getParagraphs().getCount() - 1);
										}
										if (notesTextFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0)
										{
											while (notesTextFrame.getParagraphs().get_Item(0).getPortions().getCount() > 1)
											{
												notesTextFrame.getParagraphs().get_Item(0).getPortions().removeAt(notesTextFrame.getParagraphs().get_Item(0).getPortions().getCount() - 1);
											}
										}
									}
									// Numbered bullets get explicit start values before splitting,
									// so paragraphs moved to later pages keep their numbers.
									numberBulletedParagraphs(notesTextFrame);
									// splitNotesIntoSlides inserts clones right after index i and
									// advances the shared counter past them. Copying it back makes
									// this loop continue after the last clone instead of
									// revisiting the clones.
									int[] iParam = new int[] { i };
									splitNotesIntoSlides(slide, iParam);
									i = iParam[0];
									// The original slide is only queued for removal here. Removing
									// it now would shift the indices that i is tracking.
									clonedToDelete.addItem(slide);
									break;
								}
							}
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
			// Inline comments get their own table pages, inserted after the slide or after its
			// last notes clone. i is advanced past those pages too.
			if (isCommentsInline())
			{
				int[] tempVar = new int[] { i };
				appendCommentTables(slide, tempVar, 0, true);
				i = tempVar[0];
			}
		}

		// The originals are removed once all clones exist, leaving only the notes-page clones in
		// the output.
		Iterator deleteIterator = clonedToDelete.iterator();
		try
		{
			while (deleteIterator.hasNext())
			{
				ISlide clonedSlide = (ISlide) deleteIterator.next();
				layoutOptions.getSlides().remove(clonedSlide);
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(deleteIterator, IDisposable.class))
			{
				((IDisposable) deleteIterator).dispose();
			}
		}

		// Runs after the removal, so every remaining output page, including continuation clones
		// and comment pages, gets a comment strip.
		if (isCommentsAtEnd())
		{
			Iterator slideIterator = layoutOptions.getSlides().iterator();
			try
			{
				while (slideIterator.hasNext())
				{
					addCommentsToNotes((ISlide) slideIterator.next());
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(slideIterator, IDisposable.class))
				{
					((IDisposable) slideIterator).dispose();
				}
			}
		}
	}

	/**
	 * Inserts a comment page after slideIndex[0] with a header row reading "Slide N" and one row
	 * per shown comment. When the table grows past the page limit, the current comment is split
	 * and the remaining comments go to a further page by recursion. slideIndex is shared with the
	 * caller and is advanced for every page inserted.
	 */
	private void appendCommentTables(ISlide slide, final int[] slideIndex, int startIndex, boolean renderAuthor)
	{
		IComment[] comments = slide.getSlideComments(null);
		if (comments.length == 0)
		{
			return;
		}

		// Row 0 is the merged header, so comment rows start at 1.
		int commentsCount = 1;
		com.belvovio.editor.internal.c.a.s.internal.c2.zd slideSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
		com.belvovio.editor.internal.c.a.s.internal.c2.zd[] tempVar = new com.belvovio.editor.internal.c.a.s.internal.c2.zd[] { slideSize };
		// insertNotesSlide adds the empty page after slideIndex[0]. The page size reaches
		// slideSize through tempVar and the two ky calls.
		IBaseSlide notesSlide = insertNotesSlide(slide, tempVar, slideIndex);
		tempVar[0].ky(slideSize);
		ITable table = createNotesHeaderTable(notesSlide);
		// The table may grow only to 100 points above the page bottom. For example, a page height
		// of 540 gives a limit of 440.
		float limitY = slideSize.ut() - 100.0F;
		// The label number is the slide's position among the laid-out slides, not its original
		// number. For example, with selection {3, 5}, the fifth slide is labeled "Slide 2".
		// Continuation pages add " (continue)".
		int slidePos = layoutSlides.indexOf(slide);
		slidePos++;
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Slide ", com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(slidePos), startIndex == 0 ? "" : " (continue)" }));
		for (int i = startIndex; i < comments.length; i++)
		{
			// Comments are shown when the option allows comments with no author, or when the
			// author initials are not "n/a". The same filter is used in addCommentsToNotes and
			// addCommentShapes.
			if (notesCommentsOptions.getShowCommentsByNoAuthor() || !"n/a".equals(comments[i].getAuthor().getInitials()))
			{
				String overflow = "";
				String initials = "";
				// A copy of row commentsCount is appended before that row is filled, so an
				// unfilled template row always trails the filled ones and serves as the next clone
				// source.
				table.getRows().addClone(table.getRows().get_Item(commentsCount), false);
				if (renderAuthor)
				{
					table.get_Item(0, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { comments[i].getAuthor().getInitials(), com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((Comment) comments[i]).dz().w9()) }));
				}
				table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(comments[i].getText());
				// An 8-point label with the author name and the comment's w9() value follows the
				// text in the same cell.
				Portion labelPortion = createLabelPortion(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new Object[] { "\n", comments[i].getAuthor().getName(), "; ", ((Comment) comments[i]).w9() }));
				table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().add(labelPortion);
				// The table overflows, so the label is dropped and its text is kept in initials.
				// That value later triggers continuation on a new page, where the author column is
				// left blank.
				if (table.getHeight() > limitY)
				{
					initials = labelPortion.getText();
					table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().remove(labelPortion);
					renderAuthor = false;
					if (table.getHeight() > limitY)
					{
						// The row still does not fit. The room left below the row is compared with
						// the row's height to estimate how much text fits. For example, a
						// 300-point cell with 100 points left gives a ratio of 3, so a
						// 600-character comment starts with a 200-character prefix.
						double remainHeight = limitY - ((Table) table).getY() - table.get_Item(1, commentsCount).getOffsetY();
						double charLimit = table.get_Item(1, commentsCount).getHeight() / remainHeight;
						if (charLimit > 0.0)
						{
							int limit = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(comments[i].getText().length() / charLimit), 14);
							String partialText = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(comments[i].getText(), limit);
							// The prefix is cut back to the space position sz.dz reports, so words
							// are not split. Whatever follows that point becomes the overflow
							// text.
							int idx = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(partialText, " ");
							table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(partialText, idx)));
							overflow = com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(comments[i].getText(), idx));
							// Words are moved one at a time from the overflow back into the cell
							// while the table stays under the limit.
							while (table.getHeight() < limitY)
							{
								int index = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(overflow, ' ');
								if (index < 0)
								{
									break;
								}

								table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(overflow, 0, index + 1) }));
								overflow = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(overflow, index + 1);
							}
							// Trailing words are pushed back to the front of the overflow while
							// the table is too tall. This stops if the cell has no space left at a
							// usable position.
							while (table.getHeight() > limitY)
							{
								int idx2 = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), " ");
								if (idx2 <= 0)
								{
									break;
								}
								overflow = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(overflow, 0, com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), idx2), " " }));
								table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(table.get_Item(1, commentsCount).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), idx2));
							}
						}
						else
						{
							// No positive ratio means no room for this row at all. The row is
							// removed and the whole comment, with its author, moves to the next
							// page.
							overflow = comments[i].getText();
							renderAuthor = true;
							table.getRows().removeAt(commentsCount, false);
						}
					}
				}
				String comment = com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(overflow);
				// Only the overflow branch reassigns initials, and this test on it decides
				// continuation. The comment text is replaced by the remainder, and this method
				// recurses from comment i onto a new page. The break hands all later comments to
				// that call. The text change affects only the reloaded copy.
				if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(initials))
				{
					comments[i].setText(comment);
					appendCommentTables(slide, slideIndex, i, renderAuthor);
					break;
				}
				renderAuthor = true;
				commentsCount++;
			}
		}
		// Gives the header cell a 1-point solid bottom border in the p5 color.
		table.get_Item(0, 0).getCellFormat().getBorderBottom().setWidth(1.0);
		table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 0).getCellFormat().getBorderBottom().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
	}
	/**
	 * Spreads the body text of notesTextFrame over clones of slide inserted after tempIndex[0].
	 * Each clone's body is filled up to notesTop and the next clone takes the rest. tempIndex is
	 * advanced once per clone, so the caller can skip the inserted pages.
	 */
	private void splitNotesIntoSlides(ISlide slide, int[] tempIndex)
	{
		float bodyHeight = 0.0F;

		// Defaults to the slide's own number, but prefers the original number recorded in
		// slideNumberMap.
		int slideNumber = slide.getSlideNumber();
		if (slideNumberMap.containsKey(slide))
		{
			slideNumber = slideNumberMap.get_Item(slide).intValue();
		}

		boolean isFirstSlide = true;
		ISlide notesSlide = null;
		IAutoShape bodyShape = null;

		Iterator iterator = notesTextFrame.getParagraphs().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each paragraph that has an end-paragraph format gets an extra blank portion
				// carrying that format. This is done once, before any paragraphs are moved.
				Paragraph paragraph = (Paragraph) iterator.next();
				if (paragraph.getEndParagraphPortionFormat() != null)
				{
					PortionFormat portionFormat = (PortionFormat) paragraph.getEndParagraphPortionFormat();
					Portion temp = new Portion();

					temp.ky_3 = portionFormat;
					paragraph.getPortions().add(temp);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		while (notesTextFrame.getParagraphs().getCount() > 0)
		{
			// With notes at end, only the first page is kept. Once it is filled, trailing words
			// are cut from its last portion until the body height changes. The words before the
			// cut get "...", or the portion, and then an emptied paragraph, is removed. An
			// ellipsis shape is placed 8 points in from the left and 4 points below the body, and
			// splitting stops.
			if ((isNotesAtEnd()) && (!isFirstSlide))
			{
				if (bodyShape.getTextFrame() != null)
				{
					float prevHeight = bodyShape.getHeight();
					while (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(prevHeight - bodyShape.getHeight())), 13) == 0 && (bodyShape.getTextFrame().getParagraphs().get_Item(bodyShape.getTextFrame().getParagraphs().getCount() - 1).getPortions().getCount() > 0))
					{
						IParagraph para = bodyShape.getTextFrame().getParagraphs().get_Item(bodyShape.getTextFrame().getParagraphs().getCount() - 1);
						IPortion portion = para.getPortions().get_Item(para.getPortions().getCount() - 1);
						int spaceIndex = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(portion.getText(), " ");
						if (spaceIndex >= 0)
						{
							portion.setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(portion.getText(), spaceIndex)), "..." }));
						}
						else
						{
							para.getPortions().remove(portion);
							if (para.getPortions().getCount() == 0)
							{
								bodyShape.getTextFrame().getParagraphs().remove(para);
							}
						}
					}
				}
				float x = bodyShape.getX() + 8.0F;
				float y = bodyShape.getY() + bodyShape.getHeight() + 4.0F;
				addEllipsisShape(notesSlide.getNotesSlideManager().getNotesSlide(), x, y, false);
				return;
			}

			// From the second page on, a clone is added only while the sz.w9 test on the remaining
			// text fails.
			if (!isFirstSlide && com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(notesTextFrame.getText()))
			{
				return;
			}

			// The clone goes right after the previous page, and the pre-increment moves the shared
			// index onto it.
			notesSlide = layoutOptions.getSlides().insertClone(++tempIndex[0], slide);

			// Only the first clone per slide is recorded. addCommentsToNotes later draws the
			// comment table on it alone.
			if (isFirstSlide)
			{
				clonedSlides.addItem(notesSlide);
			}

			bodyShape = null;

			for (int i = 0; i < notesSlide.getNotesSlideManager().getNotesSlide().getShapes().size(); i++)
			{
				IShape notesShape = notesSlide.getNotesSlideManager().getNotesSlide().getShapes().get_Item(i);

				// On continuation pages the body moves up to notesHeaderBottom, because the slide
				// image is no longer shown above it.
				if (isPlaceholderOfType(notesShape, (byte) 1))
				{
					IShape notesShapeRef = notesSlide.getNotesSlideManager().getNotesSlide().getShapes().get_Item(i);
					bodyShape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(notesShapeRef, IAutoShape.class);

					bodyHeight = bodyShape.getWidth();
					if (!isFirstSlide)
					{
						notesShapeRef.setY(notesHeaderBottom);
					}
				}
				else if (isPlaceholderOfType(notesShape, (byte) 14))
				{
					if (!isFirstSlide)
					{
						notesSlide.getNotesSlideManager().getNotesSlide().getShapes().removeAt(i--);
					}
					else if (slideNumberMap.containsKey(slide))
					{
						((Slide) notesSlide).ky(slideNumberMap.get_Item(slide).intValue());
					}
				}
				else if ((com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(notesShape.getName(), notesShapeName) && !com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(notesShapeName)) || isPlaceholderOfType(notesShape, (byte) 5) && slideNumberMap.containsKey(slide))
				{
					AutoShape autoshape = (AutoShape) notesSlide.getNotesSlideManager().getNotesSlide().getShapes().addAutoShape(5, notesShape.getX(), notesShape.getY(), notesShape.getWidth(), notesShape.getHeight());
					autoshape.getFillFormat().setFillType((byte) 0);
					autoshape.getLineFormat().setWidth(0.0);
					autoshape.getLineFormat().getFillFormat().setFillType((byte) 0);
					ITextFrame tf = autoshape.addTextFrame(com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(slideNumber));
					tf.getTextFrameFormat().setAnchoringType((byte) 2);
					tf.getParagraphs().get_Item(0).getParagraphFormat().setAlignment(2);
					// An empty portion is added when the placeholder's first paragraph has none,
					// so that its effective portion format can be read below.
					if (((AutoShape) notesShape).getTextFrame().getParagraphs().get_Item(0).getPortions().getCount() == 0)
					{
						((AutoShape) notesShape).getTextFrame().getParagraphs().get_Item(0).getPortions().add(new Portion(""));
					}
					ziw portionFormatEffective = ((PortionFormat) ((AutoShape) notesShape).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat()).j3();
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(portionFormatEffective.eb());
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontBold(portionFormatEffective.getFontBold() ? (byte) 1 : (byte) 0);
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontItalic(portionFormatEffective.getFontItalic() ? (byte) 1 : (byte) 0);
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
					((ColorFormat) tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(((py) portionFormatEffective.getFillFormat()).eb().ds());
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(portionFormatEffective.getLatinFont());
					notesShape.setHidden(true);
					tf.getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.cc.ky(slideNumber));
				}
			}

			isFirstSlide = false;

			// Moves as many remaining paragraphs as fit above notesTop from notesTextFrame into
			// this page's body. The rest stays for the next pass of the loop.
			if (bodyShape != null && bodyShape.getTextFrame() != null)
			{
				fitTextToShape(bodyShape, notesTextFrame, notesTop, bodyHeight);
			}
		}
	}

	/**
	 * Fills the widened strip on the right of a page with a background rectangle and, where
	 * allowed, a table of the slide's comments. That table is shortened or trimmed so it fits
	 * within the page height.
	 */
	private void addCommentsToNotes(ISlide slide)
	{
		boolean enforceStyle = false;

		// The strip goes on the notes slide when notes are on, otherwise on the slide. A missing
		// notes slide is created and forces the table to be drawn.
		IBaseSlide baseSlide = hasNotesPosition() ? slide.getNotesSlideManager().getNotesSlide() : (IBaseSlide) slide;
		if (baseSlide == null)
		{
			baseSlide = slide.getNotesSlideManager().addNotesSlide();
			enforceStyle = true;
		}

		com.belvovio.editor.internal.c.a.s.internal.c2.zd size = (hasNotesPosition() ? ((NotesSize) layoutOptions.getNotesSize()).w9()
				: ((SlideSize) layoutOptions.getSlideSize()).w9()).v6();

		// The rectangle spans the full height, starting at page width minus area width. For
		// example, with a 740-point page and a 200-point area it starts at x = 540.
		AutoShape backgroundShape = (AutoShape) baseSlide.getShapes().addAutoShape(5, size.ky() - notesCommentsOptions.getCommentsAreaWidth(), 0.0F, notesCommentsOptions.getCommentsAreaWidth(), size.ut());
		backgroundShape.getFillFormat().setFillType((byte) 1);
		((ColorFormat) backgroundShape.getFillFormat().getSolidFillColor()).w9(((NotesCommentsLayoutingOptions) notesCommentsOptions).w9().ds());

		// The background strip is already drawn, so pages without comments still show an empty
		// strip.
		IComment[] comments = slide.getSlideComments(null);
		if (comments.length == 0)
		{
			return;
		}

		// With notes on, only the first clone per source slide or a freshly created notes slide
		// gets the table. Without notes, every page gets it.
		if (clonedSlides.containsItem(slide) || enforceStyle || !hasNotesPosition())
		{
			ITable commentsTable = createCommentsTable(baseSlide);

			float height = size.ut() - commentsMargin;
			// Each comment gets an equal share of the height, less 10 points, but never less than
			// 10. For example, 530 points over 3 comments gives about 166.7.
			float avgHeight = height / comments.length - 10.0F;

			if (avgHeight < 10.0F)
			{
				avgHeight = 10.0F;
			}

			// Character budget is the share divided by 10, times the text column width divided by
			// the average character width. For example, 166.7 / 10 × ((200 - 25) / 6) is about 486
			// characters. Longer texts are cut there and get "...".
			int limit = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(avgHeight / 10.0F * ((notesCommentsOptions.getCommentsAreaWidth() - commentsLabelWidth) / charWidthFactor)), 13);

			int commentNumber = 0;
			for (int i = 0; i < comments.length; i++)
			{
				if (notesCommentsOptions.getShowCommentsByNoAuthor() || !"n/a".equals(comments[i].getAuthor().getInitials()))
				{
					// As in appendCommentTables, the row is cloned before it is filled, so an
					// unfilled template row always trails the table.
					commentsTable.getRows().addClone(commentsTable.getRows().get_Item(commentNumber), false);
					commentsTable.get_Item(0, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { comments[i].getAuthor().getInitials(), com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((Comment) comments[i]).dz().w9()) }));
					if (comments[i].getText().length() > limit)
					{
						commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(comments[i].getText(), limit), "..." }));
					}
					else
					{
						commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(comments[i].getText());
					}

					Portion labelPortion = createLabelPortion(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new Object[] { "\n", comments[i].getAuthor().getName(), "; ", ((Comment) comments[i]).w9() }));
					commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().add(labelPortion);
					// If the table still overflows, the label is removed and words are cut from
					// the end with "..." appended each time. If no space is left, the text is
					// cleared and the initials cell shows "..." instead, with no ellipsis shape.
					// In both overflow cases the method returns, so later comments are not shown.
					if (commentsTable.getHeight() > height)
					{
						commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().remove(labelPortion);

						while (commentsTable.getHeight() > height)
						{
							int idx = com.belvovio.editor.internal.c.a.s.ms.System.sz.ut(commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), ' ');
							if (idx < 0)
							{
								commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText("");
								commentsTable.get_Item(0, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText("...");
								return;
							}
							commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(commentsTable.get_Item(1, commentNumber).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getText(), idx)), "..." }));
						}

						// Places a filled ellipsis marker 40 points in from the table's right edge
						// and 10 points above its bottom.
						float x = commentsTable.getX() + commentsTable.getWidth() - 40.0F;
						float y = commentsTable.getY() + commentsTable.getHeight() - 10.0F;

						addEllipsisShape(baseSlide, x, y, true);
						return;
					}
					commentNumber++;
				}
			}
		}
	}

	/**
	 * A shape without a placeholder never matches any type.
	 */
	private boolean isPlaceholderOfType(IShape shape, byte type)
	{
		return (shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == type);
	}

	/**
	 * Moves whole paragraphs from the front of source into the shape until its bottom reaches
	 * maxHeight. The paragraph that crosses the limit is then split at portion and word level, and
	 * the unplaced remainder is left at the front of source.
	 */
	private void fitTextToShape(IAutoShape shape, ITextFrame source, float maxHeight, float maxWidth)
	{
		// When the sz.w9 test on the source text holds, one paragraph is removed instead of being
		// placed. This guarantees that the caller's loop over the remaining paragraph count always
		// makes progress.
		if (com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(source.getText()))
		{
			source.getParagraphs().remove(source.getParagraphs().get_Item(0));
			return;
		}

		ITextFrame shapeFrame = shape.getTextFrame();
		shapeFrame.getParagraphs().clear();
		// The target is emptied, set to autofit type 2 and given height 0, so getHeight follows
		// the text added below. The loop relies on that to stop.
		shapeFrame.getTextFrameFormat().setAutofitType((byte) 2);
		shape.setHeight(0.0F);

		while ((shape.getY() + shape.getHeight() < maxHeight) && (source.getParagraphs().getCount() > 0))
		{
			IParagraph para = source.getParagraphs().get_Item(0);
			source.getParagraphs().remove(para);
			shapeFrame.getParagraphs().add(para);
		}

		if (shape.getY() + shape.getHeight() > maxHeight)
		{
			// If the shape already started below the limit, nothing was placed and the remaining
			// notes are dropped.
			if (shapeFrame.getParagraphs().getCount() == 0)
			{
				source.getParagraphs().clear();
				return;
			}
			// An empty paragraph with the formatting of the shape's first paragraph is put in
			// front of source to receive the portions that spill over from the last placed
			// paragraph.
			IParagraph temp = new Paragraph((Paragraph) shapeFrame.getParagraphs().get_Item(0));
			temp.getPortions().clear();
			source.getParagraphs().insert(0, temp);
			moveOverflowPortions(shape, shapeFrame.getParagraphs().get_Item(shapeFrame.getParagraphs().getCount() - 1), temp, maxHeight, maxWidth);
		}
	}
	/**
	 * Moves whole portions from the end of p1 to the front of p2 while the shape overflows. If
	 * room is then left, it splits p2's first portion at a word boundary so that the longest
	 * prefix stays in p1.
	 */
	private void moveOverflowPortions(IAutoShape shape, IParagraph p1, IParagraph p2, float maxHeight, float maxWidth)
	{
		while ((shape.getY() + shape.getHeight() > maxHeight) && (p1.getPortions().getCount() > 0))
		{
			IPortion temp = p1.getPortions().get_Item(p1.getPortions().getCount() - 1);
			p1.getPortions().remove(temp);
			p2.getPortions().insert(0, temp);
		}
		if (shape.getY() + shape.getHeight() < maxHeight)
		{
			// An empty copy of p2's first portion is added to p1 and receives the fitting prefix.
			// The +1 then drops that prefix and the space after it from p2. For example, "alpha
			// beta gamma" splits into "alpha beta" in p1 and "gamma" in p2.
			IPortion portion = new Portion((Portion) p2.getPortions().get_Item(0));
			portion.setText("");
			p1.getPortions().add(portion);
			splitPortionText(shape, portion, p2.getPortions().get_Item(0).getText(), 0, p2.getPortions().get_Item(0).getText().length(), maxHeight, maxWidth);
			int position = portion.getText().length();
			p2.getPortions().get_Item(0).setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(p2.getPortions().get_Item(0).getText(), position + 1));
		}
	}
	// Binary search over space positions for the longest prefix of text that still fits the shape.
	private void splitPortionText(IAutoShape shape, IPortion portion, String text, int a, int b, float maxHeight, float maxWidth)
	{
		// Looks for a space around the midpoint of [a, b] using sz.w9. For example, with a = 0 and
		// b = 40, the search starts at 20. Without a space there, the portion keeps whatever it
		// last held.
		int m = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(text, " ", a + (b - a) / 2);
		if (m < 0)
		{
			return;
		}
		portion.setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(text, 0, m));
		// The prefix fits, so the lower bound moves up. If the bound did not move, the search has
		// converged and stops.
		if (shape.getY() + shape.getHeight() < maxHeight)
		{
			if (a == m)
			{
				return;
			}
			a = m;
		}
		else
		{
			// The prefix is too long, but the upper bound cannot shrink through the search. Words
			// are removed from the end one by one until it fits, or until no space is left.
			if (b == m)
			{
				do
				{
					m = com.belvovio.editor.internal.c.a.s.ms.System.sz.dz(portion.getText(), " ");
					if (m < 0)
					{
						return;
					}
					portion.setText(com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(portion.getText(), 0, m));
				}
				while (shape.getY() + shape.getHeight() > maxHeight);
			}
			b = m;
		}
		splitPortionText(shape, portion, text, a, b, maxHeight, maxWidth);
	}

	/**
	 * Gives every portion and end-paragraph format an explicit font height where pt.ut flags it.
	 * The frame's default is used, or defaultFontHeight when the default is flagged too. This
	 * happens before the notes text is measured and split across pages.
	 */
	private void setDefaultFontHeight(ITextFrame source, float defaultFontHeight)
	{
		// The frame is switched to autofit type 2 unless the sz.w9 test on its xb() value holds.
		if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(((TextFrame) source).xb()))
		{
			source.getTextFrameFormat().setAutofitType((byte) 2);
		}

		float tfDefFH = source.getTextFrameFormat().getTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat().getFontHeight();
		if (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(tfDefFH))
		{
			tfDefFH = defaultFontHeight;
		}

		Iterator iterator = source.getParagraphs().iterator();
		try
		{
			while (iterator.hasNext())
			{
				IParagraph p = (IParagraph) iterator.next();
				Iterator portionIterator = p.getPortions().iterator();
				try
				{
					while (portionIterator.hasNext())
					{
						IPortion portion = (IPortion) portionIterator.next();
						if (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(portion.getPortionFormat().getFontHeight()))
						{
							portion.getPortionFormat().setFontHeight(tfDefFH);
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(portionIterator, IDisposable.class))
					{
						((IDisposable) portionIterator).dispose();
					}
				}
				IPortionFormat epf = ((Paragraph) p).getEndParagraphPortionFormat();
				if ((epf != null) && (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(epf.getFontHeight())))
				{
					epf.setFontHeight(tfDefFH);
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	/**
	 * Writes explicit start numbers into numbered bullets, level by level. Each numbered paragraph
	 * in a run carries its own number and keeps it after being moved to another page. For example,
	 * three depth-0 numbered items that each start at 1 become 1, 2 and 3.
	 */
	private void numberBulletedParagraphs(ITextFrame source)
	{
		short startWith = 0;
		boolean isFirst = false;
		short lastNumber = 0;
		short maxDepth = 0;
		Iterator iterator = source.getParagraphs().iterator();
		try
		{
			// The first pass finds the deepest paragraph level, which bounds the passes below.
			while (iterator.hasNext())
			{
				IParagraph p = (IParagraph) iterator.next();
				if (p.getParagraphFormat().getDepth() > maxDepth)
				{
					maxDepth = p.getParagraphFormat().getDepth();
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		for (int level = 0; level <= maxDepth; level++)
		{
			for (int i = 0; i < source.getParagraphs().getCount() - 1; i++)
			{
				if (source.getParagraphs().get_Item(i).getParagraphFormat().getDepth() <= level)
				{
					// A shallower paragraph ends the current run at this level. Deeper paragraphs
					// are ignored here and do not interrupt it.
					if (source.getParagraphs().get_Item(i).getParagraphFormat().getDepth() < level)
					{
						isFirst = false;
						startWith = 0;
					}
					else if (source.getParagraphs().get_Item(i).getParagraphFormat().getBullet().getType() == 2)
					{
						if (level == source.getParagraphs().get_Item(i).getParagraphFormat().getDepth())
						{
							if (isFirst)
							{
								// An item whose own start equals the run's last explicit start
								// continues the count. A different start begins a new base value.
								if (source.getParagraphs().get_Item(i).getParagraphFormat().getBullet().getNumberedBulletStartWith() == lastNumber)
								{
									startWith++;
								}
								else
								{
									startWith = source.getParagraphs().get_Item(i).getParagraphFormat().getBullet().getNumberedBulletStartWith();
									lastNumber = startWith;
								}
								source.getParagraphs().get_Item(i).getParagraphFormat().getBullet().setNumberedBulletStartWith(startWith);
							}
							else
							{
								// The first numbered item of a run keeps its start value as the
								// base for the items that follow.
								isFirst = true;
								startWith = source.getParagraphs().get_Item(i).getParagraphFormat().getBullet().getNumberedBulletStartWith();
								lastNumber = startWith;
							}
						}
					}
					else
					{
						// A non-numbered paragraph at this level resets the run.
						startWith = 0;
						isFirst = false;
					}
				}
			}
		}
	}
	/**
	 * Renders each output page into a PDF. Non-seekable targets are buffered in memory and copied
	 * over at the end. Document properties are copied from the presentation, and cached resources
	 * that the presentation does not own are disposed afterward.
	 */
	private void renderPdf(com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, PdfOptions options, final InterruptionToken token)
	{
		// The writer needs a seekable stream. Otherwise output goes to an ix memory stream and is
		// copied into stream by writeTo at the end.
		com.belvovio.editor.internal.c.a.s.internal.q3.x6 xs = stream.canSeek() ? stream : new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
		new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
		com.belvovio.editor.internal.c.a.s.internal.dt.w9 cache = new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(com.belvovio.editor.internal.c.a.s.internal.ve.eb.class, com.belvovio.editor.internal.c.a.s.internal.ve.po.class, 30);
		com.belvovio.editor.internal.c.a.s.internal.c2.zd size;

		// The page size comes from the notes size when notes are on, otherwise from the slide
		// size. Each dimension is converted with eb.ky using 72.0.
		if (hasNotesPosition())
		{
			size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd((float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((NotesSize) layoutOptions.getNotesSize()).w9().ky(), 72.0),
					(float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((NotesSize) layoutOptions.getNotesSize()).w9().ut(), 72.0));
		}
		else
		{
			size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd((float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize) layoutOptions.getSlideSize()).w9().ky(), 72.0),
					(float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(((SlideSize) layoutOptions.getSlideSize()).w9().ut(), 72.0));
		}

		com.belvovio.editor.internal.c.a.s.internal.nz.wm forwarder = new com.belvovio.editor.internal.c.a.s.internal.nz.wm(xs, options.ky());
		yq renderingOptions = new yq();
		renderingOptions.mp = options;
		renderingOptions.w9 = true;
		renderingOptions.dz = options.getWarningCallback();
		renderingOptions.v6 = options.getJpegQuality();
		renderingOptions.po = options.getSufficientResolution();

		// The lease from c9 is held for the whole rendering and is released in the outer finally.
		IDisposable lease = layoutOptions.c9();
		try
		{
			try
			{
				Iterator iterator = layoutOptions.getSlides().iterator();
				try
				{
					while (iterator.hasNext())
					{
						Slide slide = (Slide) iterator.next();
						// Hidden slides are skipped unless the options ask to show them.
						if ((slide != null) && (!slide.getHidden() || options.getShowHiddenSlides()))
						{
							com.belvovio.editor.internal.c.a.s.internal.af.hk content = new com.belvovio.editor.internal.c.a.s.internal.af.hk(size.ky(), size.ut());
							if (hasNotesPosition())
							{
								// A notes slide is created on demand, so every page renders as a
								// notes page when notes are on.
								INotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
								if (notesSlide == null)
								{
									notesSlide = slide.getNotesSlideManager().addNotesSlide();
								}

								lok shapes = new lok(notesSlide, cache, renderingOptions);
								content.w9(((NotesSlide) notesSlide).x6().w9(options.getSaveMetafilesAsPng(), shapes, renderingOptions));
							}
							else
							{
								content.w9(slide.w9(options.getSaveMetafilesAsPng(), cache, renderingOptions, token).b4());
							}
							// The callback lets the writer call
							// token.throwIfInterruptionRequested, which can abort the export. Its
							// ID combines the token's identity hash with a fixed text.
							forwarder.ky(content, new com.belvovio.editor.internal.c.a.s.internal.so.xb()
							{
								@Override
								public void w9()
								{
									token.throwIfInterruptionRequested();
								}

								@Override
								public String getDelegateId()
								{
									return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
								}
							});
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
				// The producer string is set as both producer and creator fields, and the
				// remaining properties are copied from the presentation's document properties.
				String producerName = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Aspose.Slides for Java", " ", "23.3" });
				com.belvovio.editor.internal.c.a.s.internal.so.dz docProps = forwarder.ky().dz();
				IDocumentProperties origDocProps = layoutOptions.getDocumentProperties();

				docProps.v6(producerName);
				docProps.ut(origDocProps.getAuthor());
				docProps.b4(origDocProps.getCategory());
				docProps.ky(((DocumentProperties) origDocProps).ky().zy());
				docProps.eb(origDocProps.getComments());
				docProps.w9(producerName);
				docProps.po(origDocProps.getKeywords());
				docProps.xb(origDocProps.getLastSavedBy());
				docProps.w9(((DocumentProperties) origDocProps).dz().zy());
				docProps.ut(((DocumentProperties) origDocProps).ut().zy());
				docProps.q0(com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(origDocProps.getRevisionNumber(), com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
				docProps.dz(origDocProps.getSubject());
				docProps.ky(origDocProps.getTitle());
				forwarder.w9();
				// The writer finishes and flushes first, and only then is the buffer copied to the
				// caller's stream.
				xs.flush();
				if (xs != stream)
				{
					((com.belvovio.editor.internal.c.a.s.internal.q3.ix) xs).writeTo(stream);
				}
			}
			finally
			{
				// Only cached values whose keys are not in the presentation's own wm() cache are
				// disposed. Shared entries stay owned by the presentation.
				Iterator iterator = cache.ky().iterator();
				try
				{
					while (iterator.hasNext())
					{
						KeyValuePair t = (KeyValuePair) iterator.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9) getPresentation().wm()).w9(t.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po) t.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (lease != null)
			{
				lease.dispose();
			}
		}
	}
	/**
	 * SWF counterpart of renderPdf. Document properties are prepared before the writer is created,
	 * because its constructor takes them.
	 */
	private void renderSwf(com.belvovio.editor.internal.c.a.s.internal.q3.x6 stream, SwfOptions options, final InterruptionToken token)
	{
		com.belvovio.editor.internal.c.a.s.internal.q3.x6 xs = stream.canSeek() ? stream : new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
		com.belvovio.editor.internal.c.a.s.internal.dt.w9 cache = new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(com.belvovio.editor.internal.c.a.s.internal.ve.eb.class, com.belvovio.editor.internal.c.a.s.internal.ve.po.class, 30);

		String producerName = com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { "Aspose.Slides for Java", " ", "23.3" });

		com.belvovio.editor.internal.c.a.s.internal.so.dz docProps = new com.belvovio.editor.internal.c.a.s.internal.so.dz();
		IDocumentProperties origDocProps = layoutOptions.getDocumentProperties();
		docProps.v6(producerName);
		docProps.ut(origDocProps.getAuthor());
		docProps.b4(origDocProps.getCategory());
		docProps.ky(((DocumentProperties) origDocProps).ky().zy());
		docProps.eb(origDocProps.getComments());
		docProps.w9(producerName);
		docProps.po(origDocProps.getKeywords());
		docProps.xb(origDocProps.getLastSavedBy());
		docProps.w9(((DocumentProperties) origDocProps).dz().zy());
		docProps.ut(((DocumentProperties) origDocProps).ut().zy());
		docProps.q0(com.belvovio.editor.internal.c.a.s.ms.System.cc.w9(origDocProps.getRevisionNumber(), com.belvovio.editor.internal.c.a.s.internal.xj.ky.ut()));
		docProps.dz(origDocProps.getSubject());
		docProps.ky(origDocProps.getTitle());

		com.belvovio.editor.internal.c.a.s.internal.jz.hk forwarder = new com.belvovio.editor.internal.c.a.s.internal.jz.hk(xs, docProps, options.w9());

		yq renderingOptions = new yq();
		renderingOptions.w9 = true;
		renderingOptions.dz = options.getWarningCallback();
		// SWF rendering uses a fixed value of 96 for the rendering option po, where renderPdf
		// takes it from the options.
		renderingOptions.po = 96.0F;

		com.belvovio.editor.internal.c.a.s.internal.c2.zd size = (hasNotesPosition() ? ((NotesSize) layoutOptions.getNotesSize()).w9() : ((SlideSize) layoutOptions.getSlideSize()).w9()).v6();
		IDisposable lease = layoutOptions.c9();
		try
		{
			try
			{
				Iterator iterator = layoutOptions.getSlides().iterator();
				try
				{
					while (iterator.hasNext())
					{
						Slide slide = (Slide) iterator.next();
						if ((slide != null) && (!slide.getHidden() || options.getShowHiddenSlides()))
						{
							com.belvovio.editor.internal.c.a.s.internal.af.hk content = new com.belvovio.editor.internal.c.a.s.internal.af.hk(size.ky(), size.ut());

							if (hasNotesPosition())
							{
								INotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
								if (notesSlide == null)
								{
									notesSlide = slide.getNotesSlideManager().addNotesSlide();
								}

								lok shapes = new lok(notesSlide, cache, renderingOptions);
								// Metafile handling is always passed as true here, unlike
								// renderPdf, which reads it from the options.
								content.w9(((NotesSlide) notesSlide).x6().w9(true, shapes, renderingOptions));
							}
							else
							{
								content.w9(slide.w9(true, cache, renderingOptions, token).b4());
							}
							forwarder.ky(content, new com.belvovio.editor.internal.c.a.s.internal.so.xb()
							{
								@Override
								public void w9()
								{
									token.throwIfInterruptionRequested();
								}

								@Override
								public String getDelegateId()
								{
									return System.identityHashCode(token) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
								}
							});
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
				forwarder.w9();
				xs.flush();
				if (xs != stream)
				{
					((com.belvovio.editor.internal.c.a.s.internal.q3.ix) xs).writeTo(stream);
				}
			}
			finally
			{
				// Disposes cache entries not owned by the presentation's wm() cache, as in
				// renderPdf.
				Iterator iterator = cache.ky().iterator();
				try
				{
					while (iterator.hasNext())
					{
						KeyValuePair t = (KeyValuePair) iterator.next();
						if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9) getPresentation().wm()).w9(t.getKey()))
						{
							((com.belvovio.editor.internal.c.a.s.internal.ve.po) t.getValue()).ky().dispose();
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (lease != null)
			{
				lease.dispose();
			}
		}
	}

	/**
	 * Renders one image per visible output page at the given size. Hidden slides are skipped in
	 * both branches, with no option to include them.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.c2.ky[] renderSlideImages(com.belvovio.editor.internal.c.a.s.internal.c2.gi slideSize)
	{
		List images = new List<>();
		com.belvovio.editor.internal.c.a.s.internal.c2.gi size2 = slideSize.dz();

		IDisposable lease = layoutOptions.c9();
		try
		{
			// Without layout the caller's presentation is untouched, so slideNumbers still holds
			// the original 1-based numbers and filters the slides here.
			if (!hasNotesPosition() && !hasCommentsPosition())
			{
				for (int i = 0; i < layoutOptions.getSlides().size(); i++)
				{
					if (slideNumbers.containsItem(i + 1))
					{
						Slide slide = (Slide) layoutOptions.getSlides().get_Item(i);
						if (slide != null && !slide.getHidden())
						{
							images.addItem(slide.x6().ky(size2.dz()));
						}
					}
				}
			}
			else
			{
				// With layout active, the copy already contains only the selected pages, so every
				// slide is rendered.
				Iterator iterator = layoutOptions.getSlides().iterator();
				try
				{
					while (iterator.hasNext())
					{
						Slide slide = (Slide) iterator.next();
						if (slide != null && !slide.getHidden())
						{
							if (hasNotesPosition())
							{
								// With notes on, each page's notes slide exists, because
								// layoutNotesPages created it before cloning.
								images.addItem(((NotesSlide) slide.getNotesSlideManager().getNotesSlide()).x6().w9(size2.dz()));
							}
							else
							{
								images.addItem(slide.x6().ky(size2.dz()));
							}
						}
					}
				}
				finally
				{
					if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
					{
						((IDisposable) iterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (lease != null)
			{
				lease.dispose();
			}
		}
		return (com.belvovio.editor.internal.c.a.s.internal.c2.ky[]) images.toArray(new com.belvovio.editor.internal.c.a.s.internal.c2.ky[0]);
	}

	/**
	 * Scales the current page size, taken after layout widening, by the two factors. Each
	 * dimension is converted to an integer with ut.dz.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.c2.ky[] renderScaledImages(float horizontalScale, float verticalScale)
	{
		new com.belvovio.editor.internal.c.a.s.internal.c2.gi();
		com.belvovio.editor.internal.c.a.s.internal.c2.gi slideSize;
		if (hasNotesPosition())
		{
			slideSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((NotesSize) layoutOptions.getNotesSize()).w9().ky() * horizontalScale), 13),
					com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((NotesSize) layoutOptions.getNotesSize()).w9().ut() * verticalScale), 13));
		}
		else
		{
			slideSize = new com.belvovio.editor.internal.c.a.s.internal.c2.gi(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((SlideSize) layoutOptions.getSlideSize()).w9().ky() * horizontalScale), 13),
					com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((SlideSize) layoutOptions.getSlideSize()).w9().ut() * verticalScale), 13));
		}

		return renderSlideImages(slideSize.dz());
	}

	/**
	 * Converts the page width and height with eb.w9 against the graphics object's b4 and ng
	 * values, multiplies them by the scale factors, and draws at that integer size.
	 */
	private void drawScaled(com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics, float horizontalScale, float verticalScale)
	{
		int width = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(hasNotesPosition()
				? (double) ((NotesSize) layoutOptions.getNotesSize()).w9().ky() : ((SlideSize) layoutOptions.getSlideSize()).w9().ky(),
				graphics.b4()) * horizontalScale), 14);
		int height = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.internal.i1.eb.w9(hasNotesPosition()
				? (double) ((NotesSize) layoutOptions.getNotesSize()).w9().ut() : ((SlideSize) layoutOptions.getSlideSize()).w9().ut(),
				graphics.ng()) * verticalScale), 14);
		drawToGraphics(graphics, new com.belvovio.editor.internal.c.a.s.internal.c2.gi(width, height));
	}
	/**
	 * Draws the single page at slideNumbers[0] - 1 onto graphics. A null graphics object throws
	 * ArgumentNullException before any work is done.
	 */
	private void drawToGraphics(com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics, com.belvovio.editor.internal.c.a.s.internal.c2.gi graphicsSize)
	{
		if (graphics == null)
		{
			throw new ArgumentNullException("graphics");
		}

		com.belvovio.editor.internal.c.a.s.internal.dt.w9 cache = new com.belvovio.editor.internal.c.a.s.internal.dt.w9<>(com.belvovio.editor.internal.c.a.s.internal.ve.eb.class, com.belvovio.editor.internal.c.a.s.internal.ve.po.class);
		com.belvovio.editor.internal.c.a.s.ms.System.rv counter = com.belvovio.editor.internal.c.a.s.ms.System.rv.ky().ut();
		ISlide slide = layoutOptions.getSlides().get_Item(slideNumbers.get_Item(0).intValue() - 1);

		try
		{
			// zzx receives the counter's value before drawing. On success it receives that value
			// again with the page size; on a RuntimeException it receives zzx.ky before the
			// exception is rethrown.
			zzx.w9(counter.ut());
			com.belvovio.editor.internal.c.a.s.internal.c2.zd size = (hasNotesPosition() ? ((NotesSize) layoutOptions.getNotesSize()).w9() : ((SlideSize) layoutOptions.getSlideSize()).w9()).v6();
			IDisposable lease = getPresentation().c9();
			try
			{
				// The renderer maps the page size in points onto the target size in pixels. It is
				// disposed in finally even when drawing throws.
				v8 textRenderer = new v8(graphics, graphicsSize.ky(), graphicsSize.ut(), size.ky(), size.ut());

				try
				{
					yq options = new yq();
					if (hasNotesPosition())
					{
						INotesSlide notesSlide = slide.getNotesSlideManager().getNotesSlide();
						lok rendererContext = new lok(notesSlide, cache, options);

						((NotesSlide) notesSlide).x6().w9(textRenderer, rendererContext, options);
					}
					else
					{
						((Slide) slide).x6().w9(textRenderer, cache, options, InterruptionToken.getNone());
					}
				}
				finally
				{
					if (textRenderer != null)
					{
						textRenderer.dispose();
					}
				}
			}
			finally
			{
				if (lease != null)
				{
					lease.dispose();
				}
			}
			zzx.w9(counter.ut(), size.v6());
		}
		catch (RuntimeException ex)
		{
			zzx.ky(counter.ut());
			throw ex;
		}
		finally
		{
			// Cache entries not owned by the presentation's wm() cache are disposed, whether
			// drawing succeeded or failed.
			Iterator iterator = cache.ky().iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair t = (KeyValuePair) iterator.next();
					if (!((com.belvovio.editor.internal.c.a.s.internal.dt.w9) getPresentation().wm()).w9(t.getKey()))
					{
						((com.belvovio.editor.internal.c.a.s.internal.ve.po) t.getValue()).ky().dispose();
					}
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
	}
	/**
	 * Finds the vertical band available for notes text on the master notes page. It starts from
	 * the placeholders of types 6 and 7, or from 20-point default margins, then narrows the band
	 * around other shapes.
	 */
	private void computeNotesBounds()
	{
		List others = new List<>();
		if (layoutOptions.getMasterNotesSlideManager().getMasterNotesSlide() != null)
		{
			Iterator iterator = layoutOptions.getMasterNotesSlideManager().getMasterNotesSlide().getShapes().iterator();
			try
			{
				while (iterator.hasNext())
				{
					IShape shape = (IShape) iterator.next();
					if (shape.getPlaceholder() == null)
					{
						others.addItem(shape);
					}
					else if (shape.getPlaceholder().getType() == 6)
					{
						// Placeholder type 6 sets the bottom limit at its top edge, and type 7
						// sets the top limit at its bottom edge.
						notesTop = shape.getY();
					}
					else if (shape.getPlaceholder().getType() == 7)
					{
						notesHeaderBottom = shape.getY() + shape.getHeight();
					}
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		// Float fields start at 0, so 0 here means no matching placeholder was found.
		if (notesTop == 0.0F)
		{
			notesTop = ((NotesSize) layoutOptions.getNotesSize()).w9().ut() - 20.0F; // use default margins
		}

		if (notesHeaderBottom == 0.0F)
		{
			notesHeaderBottom = 20.0F; // use default margins
		}
		Iterator iterator = others.iterator();
		try
		{
			while (iterator.hasNext())
			{
				IShape shape = (IShape) iterator.next();
				// Shapes reaching below half the page height pull notesTop up to their top. For
				// example, on a 720-point page a shape at y = 650 moves notesTop from 700 to 650.
				// Other shapes push notesHeaderBottom down to their bottom.
				if (shape.getY() + shape.getHeight() > ((NotesSize) layoutOptions.getNotesSize()).w9().ut() / 2.0F)
				{
					if ((shape.getY() > 0.0F) && (shape.getY() < notesTop))
					{
						notesTop = shape.getY();
					}
				}
				else if (shape.getY() + shape.getHeight() > notesHeaderBottom)
				{
					notesHeaderBottom = shape.getY() + shape.getHeight();
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
	/**
	 * Builds the small 8-point label in the theme's Latin font, filled solid with the p5 color,
	 * used after comment text.
	 */
	private Portion createLabelPortion(String text)
	{
		Portion portion = new Portion();
		portion.getPortionFormat().setFontHeight(8.0F);
		portion.getPortionFormat().setLatinFont(latinFont);
		portion.getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) portion.getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
		portion.setText(text);
		return portion;
	}
	/**
	 * Creates the comment-page table at (75, 50) with columns of 75 and width - 225, so it is 150
	 * points narrower than the page. For example, on a 540-point page it spans x = 75 to 465. Row
	 * 0 is merged into a header. Row 1 is the template cloned for each comment.
	 */
	private ITable createNotesHeaderTable(IBaseSlide slide)
	{
		float slideWidth = hasNotesPosition() ? ((NotesSize) layoutOptions.getNotesSize()).w9().ky() : ((SlideSize) layoutOptions.getSlideSize()).w9().ky();

		ITable table = slide.getShapes().addTable(75.0F, 50.0F, new double[] { 75.0, slideWidth - 225.0F }, new double[] { 1.0, 1.0 });

		table.mergeCells(table.get_Item(0, 0), table.get_Item(1, 0), false);
		table.setStylePreset(3);

		if (latinFont != null)
		{
			table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
			table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
			table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
		}

		table.get_Item(0, 0).setMarginLeft(0.0);
		table.get_Item(0, 1).setMarginLeft(0.0);
		table.get_Item(1, 1).setMarginLeft(0.0);

		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
		// Header text is bold at 12 points; the template row uses 10 points, bold in the author
		// column.
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontBold((byte) 1);
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(12.0F);

		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontBold((byte) 1);
		table.get_Item(0, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10.0F);

		table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.zy().ds());
		table.get_Item(1, 1).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10.0F);
		return table;
	}

	/**
	 * Creates the strip table 5 points inside the comments area. Its columns are a 25-point label
	 * column and the area width minus 35. For example, with a 200-point area on a 740-point page
	 * it starts at x = 545 and ends 5 points before the page edge. It has one template row.
	 */
	private ITable createCommentsTable(IBaseSlide slide)
	{
		float slideWidth = hasNotesPosition() ? ((NotesSize) layoutOptions.getNotesSize()).w9().ky() : ((SlideSize) layoutOptions.getSlideSize()).w9().ky();

		ITable table = slide.getShapes().addTable(slideWidth - notesCommentsOptions.getCommentsAreaWidth() + 5.0F, 5.0F, new double[] { commentsLabelWidth, notesCommentsOptions.getCommentsAreaWidth() - 10 - commentsLabelWidth }, new double[] { 1.0 });

		table.setStylePreset(3);

		if (latinFont != null)
		{
			table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setLatinFont(latinFont);
		}

		table.get_Item(0, 0).setMarginLeft(0.0);
		table.get_Item(0, 0).setMarginRight(0.0);
		table.get_Item(1, 0).setMarginLeft(0.0);
		table.get_Item(1, 0).setMarginRight(0.0);

		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
		table.get_Item(0, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10.0F);

		table.get_Item(1, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) table.get_Item(1, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.zy().ds());
		table.get_Item(1, 0).getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(10.0F);
		return table;
	}

	/**
	 * Adds a 50 by 20 marker at each shown comment's position. The marker shows the author
	 * initials, blanked when they are "n/a", followed by the yj.ky text of the comment's dz()
	 * value. It has no wrapping, autofit type 2 and a per-author fill color.
	 */
	private void addCommentShapes(ISlide slide)
	{
		for (IComment comment : slide.getSlideComments(null))
		{
			if (notesCommentsOptions.getShowCommentsByNoAuthor() || !"n/a".equals(comment.getAuthor().getInitials()))
			{
				String initials = comment.getAuthor().getInitials();
				if ("n/a".equals(initials))
				{
					initials = "";
				}
				IAutoShape shape = slide.getShapes().addAutoShape(5, ((Comment) comment).ky().ky(), ((Comment) comment).ky().ut(), 50.0F, 20.0F);
				ITextFrame tf = shape.addTextFrame(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[] { initials, com.belvovio.editor.internal.c.a.s.ms.System.yj.ky(((Comment) comment).dz().w9()) }));
				((TextFrameFormat) tf.getTextFrameFormat()).w9(gpl.w9.ky());
				tf.getTextFrameFormat().setAutofitType((byte) 2);
				tf.getTextFrameFormat().setWrapText((byte) 0);
				tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
				((ColorFormat) tf.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getSolidFillColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.zy().ds());
				shape.getFillFormat().setFillType((byte) 1);
				((ColorFormat) shape.getFillFormat().getSolidFillColor()).w9(getCommentColor(comment).ds());
			}
		}
	}
	/**
	 * Picks a color from the author's dz() value taken as unsigned and reduced modulo 9. The mask
	 * keeps negative values from giving negative remainders. For example, -1 becomes 4294967295,
	 * which leaves remainder 3 and selects ff().
	 */
	final com.belvovio.editor.internal.c.a.s.internal.c2.xb getCommentColor(IComment comment)
	{
		switch ((int) ((((CommentAuthor) comment.getAuthor()).dz() & 0xffffffffL) % 9L & 0xffffffffL))
		{
			case 1:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.im();
			}
			case 2:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.er();
			}
			case 3:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.ff();
			}
			case 4:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.yx();
			}
			case 5:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.ge();
			}
			case 6:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.lf();
			}
			case 7:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.er();
			}
			case 8:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.qn();
			}
			default:
			{
				return com.belvovio.editor.internal.c.a.s.internal.c2.xb.az();
			}
		}
	}

	/**
	 * Inserts the page that receives a comment table at ++slideIndex[0], right after the current
	 * page, and clears its shapes. With notes on, it is a clone of the slide with a notes slide
	 * that is ensured to exist. Otherwise it is an empty slide on a new layout of type 11 over the
	 * masters' w9() master. The page size is exchanged with size[0] through ky.
	 */
	private IBaseSlide insertNotesSlide(ISlide slide, com.belvovio.editor.internal.c.a.s.internal.c2.zd[] size, int[] slideIndex)
	{
		IBaseSlide notesSlide;
		if (hasNotesPosition())
		{
			ISlide inserted = layoutOptions.getSlides().insertClone(++slideIndex[0], slide);
			if (inserted.getNotesSlideManager().getNotesSlide() == null)
			{
				notesSlide = inserted.getNotesSlideManager().addNotesSlide();
			}
			else
			{
				notesSlide = inserted.getNotesSlideManager().getNotesSlide();
			}
			((NotesSize) layoutOptions.getNotesSize()).w9().ky(size[0]);
			notesSlide.getShapes().clear();
		}
		else
		{
			IMasterSlide master = ((MasterSlideCollection) layoutOptions.getMasters()).w9();
			LayoutSlide layoutSlide = new LayoutSlide(master, (byte) 11);
			notesSlide = layoutOptions.getSlides().insertEmptySlide(++slideIndex[0], layoutSlide);
			((SlideSize) layoutOptions.getSlideSize()).w9().ky(size[0]);
			notesSlide.getShapes().clear();
		}
		return notesSlide;
	}

	/**
	 * Adds a 30 by 15 "..." marker of shape type 26 at (x, y). Its text is 12 points with a
	 * 10-point bottom margin. It is filled with the comments area color when filled is true, and
	 * otherwise uses the background fill.
	 */
	private void addEllipsisShape(IBaseSlide notesSlide, float x, float y, boolean filled)
	{
		float width = 30.0F;
		float height = 15.0F;
		float ellipsisMargin = 10.0F;

		IAutoShape ellipsisShape = notesSlide.getShapes().addAutoShape(26, x, y, width, height);

		ellipsisShape.addTextFrame("...");
		ellipsisShape.getTextFrame().getTextFrameFormat().setMarginBottom(ellipsisMargin);
		if (filled)
		{
			ellipsisShape.getFillFormat().setFillType((byte) 1);
			((ColorFormat) ellipsisShape.getFillFormat().getSolidFillColor()).w9(((NotesCommentsLayoutingOptions) notesCommentsOptions).w9().ds());
		}
		else
		{
			ellipsisShape.setUseBackgroundFill(true);
		}
		ellipsisShape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().setFillType((byte) 1);
		((ColorFormat) ellipsisShape.getShapeStyle().getLineColor()).w9(com.belvovio.editor.internal.c.a.s.internal.c2.xb.p5().ds());
		ellipsisShape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().setFontHeight(12.0F);
	}
}
