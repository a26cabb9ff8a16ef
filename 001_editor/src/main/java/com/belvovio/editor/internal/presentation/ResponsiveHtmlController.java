package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Enable simplified formating of HTML output. This is a wrapper class that customize HtmlFormatter object with a set of responsive styles.
/// </summary>
public class ResponsiveHtmlController implements IResponsiveHtmlController
{
	/**
	 * Every method delegates to this formatter; writeDocumentStart also appends a style block
	 * after it.
	 */
	private final IHtmlFormattingController formatter;

	// Initializes a new instance of the ResponsiveHtmlController class with default HtmlFormatter object.
	public ResponsiveHtmlController()
	{
		this.formatter = HtmlFormatter.createDocumentController(null, true);
	}

	// Initializes a new instance of the ResponsiveHtmlController class with specified HtmlFormatter object.
	public ResponsiveHtmlController(IHtmlFormattingController formatter)
	{
		// Stored without a null check, so a null formatter fails with a NullPointerException at
		// the first write call.
		this.formatter = formatter;
	}

	// Writes the document start and then the responsive style block
	@Override
	public final void writeDocumentStart(IHtmlGenerator generator, IPresentation presentation)
	{
		// The wrapped formatter writes first, so the style block follows its document start.
		this.formatter.writeDocumentStart(generator, presentation);
		StringBuilder builder = new StringBuilder();
		builder.append("<style>");
		// Example for a 720 x 540 pt slide: sizeRatio = 1.3333, topShift = 720 / 0.75 / 2 - 2 =
		// 478, and maxWidth = 540 / 0.75 + 16 = 736. Dividing by 0.75 converts points to CSS
		// pixels. A zero height gives Infinity or NaN from float division rather than an
		// exception.
		float sizeRatio = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth()
				/ ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight();
		float topShift = (((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth() / 0.75f / 2.0f) -
				2.0f;
		float maxWidth = (((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight() / 0.75f) +
				(2.0f + 14.0f);

		// Get Css if Landscape Orientation (0)
		String css = "";
		// Orientation values other than 0 and 1 leave css empty, so only an empty style element is
		// written.
		if (presentation.getSlideSize().getOrientation() == 0)
		{
			css = ".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100% - 100vw*[SIZERATIO])/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ";
			// For the example slide this writes 1 - 1.3333 = -0.3333.
			css = StringExtensions.replace(css, "[SIZERATIO]", SingleExtensions
					.toInvariantString(1.0f - sizeRatio));
			css = StringExtensions.replace(css, "[TOPSHIFT]", SingleExtensions
					.toInvariantString(topShift));
		}
		// Get Css if Portrait Orientation (1)
		else if (presentation.getSlideSize().getOrientation() == 1)
		{
			css = ".slide {\r\n              position: relative;\r\n              box-sizing: border-box; }\r\n\r\n              @media only screen and (max-width:[MAXWIDTH]px) {\n\t\t\t\t.slides-canvas { width: 100%; margin-top: calc(((100vw*[SIZERATIO] - 100%)/2) - [TOPSHIFT]px); }\n\t\t\t  }\r\n            ";
			// Portrait uses 1 + sizeRatio and shifts the top by a further 48 px.
			css = StringExtensions.replace(css, "[SIZERATIO]", SingleExtensions
					.toInvariantString(1.0f + sizeRatio));
			css = StringExtensions.replace(css, "[TOPSHIFT]", SingleExtensions
					.toInvariantString(topShift + 48.0f));
		}

		// Done after the branch because both templates contain [MAXWIDTH]. On the empty string it
		// changes nothing.
		css = StringExtensions.replace(css, "[MAXWIDTH]", SingleExtensions.toInvariantString(maxWidth));
		builder.append(css).append("</style>");
		generator.addHtml(builder.toString());
	}

	// Delegates the document end to the wrapped formatter
	@Override
	public final void writeDocumentEnd(IHtmlGenerator generator, IPresentation presentation)
	{
		this.formatter.writeDocumentEnd(generator, presentation);
	}

	// Delegates the slide start to the wrapped formatter
	@Override
	public final void writeSlideStart(IHtmlGenerator generator, ISlide slide)
	{
		this.formatter.writeSlideStart(generator, slide);
	}

	// Delegates the slide end to the wrapped formatter
	@Override
	public final void writeSlideEnd(IHtmlGenerator generator, ISlide slide)
	{
		this.formatter.writeSlideEnd(generator, slide);
	}

	// Delegates the shape start to the wrapped formatter
	@Override
	public final void writeShapeStart(IHtmlGenerator generator, IShape shape)
	{
		this.formatter.writeShapeStart(generator, shape);
	}

	// Delegates the shape end to the wrapped formatter
	@Override
	public final void writeShapeEnd(IHtmlGenerator generator, IShape shape)
	{
		this.formatter.writeShapeEnd(generator, shape);
	}
}
