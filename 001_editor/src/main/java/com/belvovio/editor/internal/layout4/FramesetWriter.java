/*
 * Writes a document's frameset tree as nested frameset and frame elements through a
 * StyleTreeBuilder. writeDocument starts at the root frameset. writeFrameset opens an element and
 * walks the children, recursing into any child that has child framesets of its own and writing the
 * others as frames. Once all children are written, it adds a rows or cols attribute built from the
 * sizes of those children. For frames with a default URL, the FramesetFileWriter saves the frame,
 * and the path it returns is normalized and written as src.
 */
package com.belvovio.editor.internal.layout4;

final class FramesetWriter
{
	private StyleTreeBuilder writer;
	private FramesetFileWriter urlResolver;

	FramesetWriter(StyleTreeBuilder writer, FramesetFileWriter urlResolver)
	{
		this.writer = writer;
		this.urlResolver = urlResolver;
	}

	final void writeDocument(Document doc) throws Exception
	{
		doc.getFrameset();

		writeFrameset(doc.getFrameset());
	}

	/**
	 * 
	 * Writes the specified frameset to output.
	 * 
	 */
	private void writeFrameset(Frameset data) throws Exception
	{
		data.hasChildFramesets();
		// Comma-separated sizes of the child frames
		String sizes = "";

		writer.openElement("frameset", 0);
		// The element is kept so the rows or cols attribute can be added after the loop, when the
		// sizes string holds every child.
		MarkupElement element = writer.getCurrent();
		for (Frameset frameData : data.getChildFramesets())
		{
			Frameset child = frameData;

			String size = getFrameSize(child);
			// A comma goes only between entries. For example, three children with units 1, 2 and 3
			// and values 100 and 25 give "100px,25%,*".
			if (sizes.length() != 0)
				sizes = com.belvovio.editor.internal.support.internal.StringFormatter.append(sizes, ",");
			sizes = com.belvovio.editor.internal.support.internal.StringFormatter.append(sizes, size);

			// Recursion follows the nesting depth, and each nested frameset gets its own element
			// and its own size attribute.
			if (child.hasChildFramesets())
			{
				writeFrameset(child);
			}
			else
			{
				writeFrame(child);
			}
		}

		// Orientation 0 puts the sizes in rows and 1 puts them in cols. Any other value writes no
		// size attribute, although the children are still written.
		switch (data.getOrientation())
		{
			case 0:
				element.getAttributes().add(new StringValue("rows", sizes));
				break;
			case 1:
				element.getAttributes().add(new StringValue("cols", sizes));
				break;
			default:
				break;
		}

		writer.closeNamedElement("frameset");
	}

	/**
	 * 
	 * Writes a frame.
	 * 
	 */
	private void writeFrame(Frameset frame) throws Exception
	{

		// Title and name are written only when they have text.
		writer.openElement("frame", 1);
		if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(frame.getTitle()))
			writer.addStyleAttribute("title", frame.getTitle());
		if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(frame.getName()))
			writer.addStyleAttribute("name", frame.getName());

		// src holds the path returned by urlResolver.saveFrameset, not the default URL itself, and
		// is written only when the frame has a default URL.
		if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(frame.getFrameDefaultUrl()))
		{

			String templateFile;
			templateFile = urlResolver.saveFrameset(frame);
			writer.addStyleAttribute("src", com.belvovio.editor.internal.support.internal.PathHelper.normalize(templateFile));

		}

		// Margins of zero or less are left out.
		if (frame.getMarginWidth() > 0)
			writer.addNumericStyleAttribute("marginwidth", frame.getMarginWidth());
		if (frame.getMarginHeight() > 0)
			writer.addNumericStyleAttribute("marginheight", frame.getMarginHeight());

		// The border is written only when both border and border spacing are set.
		if (frame.getBorder() != 0)
		{
			if (frame.getBorderSpacing() > 0)
			{
				writer.addNumericStyleAttribute("frameborder", 1);
			}
		}

		// noresize is written as an attribute whose value repeats its name.
		if (frame.isNoResize())
			writer.addStyleAttribute("noresize", "noresize");

		// Scrolling 1 writes yes and 2 writes no. Every other value leaves the attribute out.
		switch (frame.getScrolling())
		{
			case 1:
				writer.addStyleAttribute("scrolling", "yes");
				break;
			case 2:
				writer.addStyleAttribute("scrolling", "no");
				break;
			default:
				break;
		}

		writer.closeNamedElement("frame");
	}

	/**
	 * Unit 0 gives the bare formatted number, 1 appends px and 2 appends %. Unit 3 and any unknown
	 * unit give "*", whatever the size value is. For example, value 30 with unit 2 gives the
	 * formatted 30 followed by %.
	 */
	private static String getFrameSize(Frameset frame)
	{
		String size;
		switch (frame.getSizeUnit())
		{
			case 0:
				size = com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(frame.getSizeValue());
				break;
			case 1:
				size = com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(frame.getSizeValue()) + "px";
				break;
			case 2:
				size = com.belvovio.editor.internal.support.internal.NumberFormatter.formatNumber(frame.getSizeValue()) + "%";
				break;
			case 3:
				size = "*";
				break;
			default:
				size = "*";
				break;
		}

		return size;
	}
}
