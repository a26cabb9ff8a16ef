/*
 * Converts a list of pages into XML with one page element per page, nested font elements and,
 * inside them, positioned text, img and link elements. Each distinct image and font program is
 * also written to a numbered side file next to the XML. write lays each page out again through
 * DocumentSaver.convertPage and walks the result with a new XmlPageVisitor, which emits elements
 * through the shared writer. Adjacent glyph runs merge into one text element while they stay on
 * one line with the same font and colour and no link. The images and fonts lists belong to the
 * writer object, so numbering and reuse of side files span all pages and later calls on the same
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Writes configuration XML for interpretation of PDF document:
 * image and text fragments (positions, fonts, URI information).
 *
 */
public class Pdf2XmlWriter
{
	private static final String ROOT_TAG = "pdf2xml";
	private static final String PAGES_ATTR = "pages";

	private static final String FONT_TAG = "font";
	private static final String SIZE_ATTR = "size";
	private static final String FACE_ATTR = "face";
	private static final String COLOR_ATTR = "color";

	private static final String TEXT_TAG = "text";
	private static final String X_ATTR = "x";
	private static final String Y_ATTR = "y";
	private static final String WIDTH_ATTR = "width";
	private static final String HEIGHT_ATTR = "height";

	private static final String PAGE_TAG = "page";

	private static final String IMG_TAG = "img";
	private static final String SRC_ATTR = "src";
	private static final String TITLE_ATTR = "title";

	private static final String LINK_TAG = "link";
	private static final String HREF_ATTR = "href";

	/**
	 * Created anew by each write call and reached by every visitor through its owner reference, so
	 * visitors may only run inside write.
	 */
	private ElementWriter writer;
	/**
	 * Keeps the first metrics seen for each font name; later runs with the same name don't replace
	 * it.
	 */
	private Map<String, FontMetrics2> fontsByName;
	/**
	 * Directory plus "/" plus file stem of the XML path, the prefix for side files; out/doc.xml
	 * gives out/doc, so images become out/doc_pic1.png.
	 */
	private String baseName;
	/**
	 * Images already written; the position in this list plus one is the number in the file name,
	 * so a repeated image reuses its file.
	 */
	List<ImageResource> images = new LinkedList<ImageResource>();
	/**
	 * Font programs already written, numbered the same way into _font{n}.ttf names.
	 */
	List<FontKey> fonts = new LinkedList<FontKey>();

	public Pdf2XmlWriter()
	{
		this.fontsByName = new HashMap<String, FontMetrics2>();
	}

	/// <summary>
	/// Writes the file.
	/// </summary>
	/// <param name="pages">The pages.</param>
	/// <param name="xmlPath">The path to XML parameter file.</param>
	/// <param name="title">The document title.</param>
	public void write(List<Page2> pages, String xmlPath, String title)
	{
		LayoutOptions opt = new LayoutOptions();
		opt.setWrap(true);
		opt.setStrikethrough(true);
		// The stream is disposed in finally even when writing fails; writer.close runs only when
		// the whole try succeeds.
		FileStream2 str = new FileStream2(xmlPath, 2);
		try
		{
			writer = new ElementWriter(str, TextEncoding.getUtf8());

			writer.setFormatting(1);
			writer.writeStartDocument();

			writer.writeStartElement(ROOT_TAG);
			writer.writeAttribute(PAGES_ATTR, Int32Helper.toText(pages.size()));
			writer.writeAttributeString(TITLE_ATTR, title);
			baseName = StringUtil.concat(new String[] { PathUtil.getDirectoryName(xmlPath), "/", PathUtil.getFileNameWithoutExtension(xmlPath) });
			// 1-based page counter passed to convertPage.
			int i = 0;
			for (Page2 page : pages)
			{
				// A new visitor per page, so current font, buffered text and the open font element
				// start empty on every page, while images and fonts stay shared through owner.
				XmlPageVisitor visitor = new XmlPageVisitor(this);
				if (opt.isWrap())
				{
					// The converted root goes onto a new page of the same size, so visitPageStart
					// still reports the original width and height.
					Page2 newPage = new Page2(page.getWidth(), page.getHeight());
					i++;
					newPage.setRoot((ApsNode)(DocumentSaver.convertPage(page, i, opt, 2, true).getElement()));
					newPage.accept(visitor);
				}
				else
				{
					page.accept(visitor);
				}
			}

			writer.writeEndElement();
			writer.writeEndDocument();
			writer.close();
		}
		finally
		{
			if (str != null)
			{
				str.dispose();
			}
		}
	}

	/**
	 * Emits one page; text is collected in textBuffer and written only by flushText, so the state
	 * kept between callbacks decides when each element closes.
	 */
	private static class XmlPageVisitor extends ApsVisitor
	{
		/**
		 * Font and colour of the open font element; a run differing in name, size, style or colour
		 * opens a new one.
		 */
		private FontMetrics2 currentFont = null;
		private Color2 fontStyle = Color2.Transparent;
		/**
		 * Box of the previous glyph run, used to decide whether the next run continues it.
		 */
		private Rectangle2 lastMatrix = Rectangle2.EMPTY.copy();
		/**
		 * Escaped text of the pending text element; textOpen tells whether it holds anything.
		 */
		private ManagedStringBuilder textBuffer = new ManagedStringBuilder();
		private Rectangle2 textMatrix = Rectangle2.EMPTY.copy();
		private boolean inFontTag = false;
		private boolean textOpen = false;
		/**
		 * Link of the last run, written after its text by flushText; while set, no further run
		 * joins that text.
		 */
		private DestinationValue pendingLink = null;

		private Pdf2XmlWriter owner;
		public XmlPageVisitor(Pdf2XmlWriter owner)
		{
			this.owner = owner;
		}

		@Override
		public void visitImage(ImageNode image)
		{
			// Writes the buffered text first, so text drawn before the image stays ahead of it in
			// the output.
			flushText();

			owner.writer.writeStartElement(IMG_TAG);
			owner.writer.writeAttribute(X_ATTR, formatNumber(image.getRect().getLeft()));
			owner.writer.writeAttribute(Y_ATTR, formatNumber(image.getRect().getTop()));
			owner.writer.writeAttribute(WIDTH_ATTR, formatNumber(image.getBounds().getWidth()));
			owner.writer.writeAttribute(HEIGHT_ATTR, formatNumber(image.getBounds().getHeight()));
			ImageResource resource = new ImageResource(image.getBounds().getSize(), new MemoryStream2(image.getData()));
			String srcValue = "";
			boolean isFound = false;
	        	int i = 0;
	        	// Linear search; on a hit the loop breaks with i at the match, otherwise i ends at
	        	// images.size().
	        	for (i = 0; i < owner.images.size(); i++)
			{
				if (owner.images.get(i).matches(resource))
				{
					isFound = true;
					break;
				}
			}
	        	String ext = "png";
	        	if (image.getFormat() == 4) ext = "jpg";
	        	// With two stored images a new one becomes _pic3 and a repeat of the first gives
	        	// _pic1; the new resource is appended at index 2, keeping its number 3.
	        	srcValue = StringUtil.format("{0}_pic{1}.{2}", owner.baseName, ++i, ext);
	        	if (!isFound)
			{
				FileStream2 fs = null;
				try
				{
					fs = new FileStream2(srcValue, 2);
					fs.write(image.getData(), 0, image.getData().length);
				}
				finally
				{
					if (fs != null) fs.dispose();
				}
				owner.images.add(resource);
			}
			// Only the file name goes into src; the file itself lies in the XML's directory
			// because baseName carries it.
			owner.writer.writeAttribute(SRC_ATTR, PathUtil.getFileName(srcValue));
			owner.writer.writeEndElement();
		}

		@Override
		public void visitPageStart(Page2 page1)
		{
			owner.writer.writeStartElement(PAGE_TAG);
			owner.writer.writeAttribute(WIDTH_ATTR, formatNumber(page1.getWidth()));
			owner.writer.writeAttribute(HEIGHT_ATTR, formatNumber(page1.getHeight()));
		}

		@Override
		public void visitPageEnd(Page2 page)
		{
			// Closes in nesting order: pending text, then the open font element, then the page.
			if (textOpen)
			{
				flushText();
			}

			if (inFontTag)
			{
				owner.writer.writeEndElement();
			}

			owner.writer.writeEndElement();
		}

		private static String formatNumber(float x)
		{
			// Rounds to three decimals with the invariant culture, so 12.34567 becomes 12.346 with
			// a dot separator in any locale.
			return Single.toText((float)MathUtil.round((double)x, 3), CultureInfo2.getInvariantCulture());
		}

		// Width of the horizontal overlap of "next" with the row occupied by "glyph".
		private float fontScale(Rectangle2 glyph, Rectangle2 next)
		{
			return Rectangle2.intersect(glyph, new Rectangle2(next.getX(), glyph.getY(), next.getWidth(), glyph.getHeight())).getWidth();
		}

		@Override
		public void visitGlyphs(GlyphRun glyphRun)
		{
			boolean currentFontChanged = false;
			if (!owner.fontsByName.containsKey(glyphRun.getFont().getName()))
			{
				owner.fontsByName.put(glyphRun.getFont().getName(), glyphRun.getFont());
			}
			ManagedStringBuilder tb = new ManagedStringBuilder();
			int len = 0;
			// Escapes &, < and > while copying and counts characters other than space, CR and LF;
			// a run with none returns below without changing any state.
			for (int i = 0; i < glyphRun.getText().length(); i++)
			{
				char ch = glyphRun.getText().charAt(i);
				if (ch != ' ' && ch != '\r' && ch != '\n')
				{
					len++;
				}
				if (ch == '&')
				{
					tb.append("&amp;");
				}
				else if (ch == '<')
				{
					tb.append("&lt;");
				}
				else if (ch == '>')
				{
					tb.append("&gt;");
				}
				else tb.append(ch);
			}
			if (len == 0) return;
			// Space width sets the joining thresholds; a font reporting zero width for a space
			// falls back to half the width of A.
			float space = glyphRun.getFont().getCharWidth(' ');
			if (space == 0.0f)
			{
				space = glyphRun.getFont().getCharWidth('A') * 0.5f;
			}

			if (currentFont == null || !StringUtil.equals(currentFont.getName(), glyphRun.getFont().getName())
				|| currentFont.getSize() != glyphRun.getFont().getSize()
				|| currentFont.getStyle() != glyphRun.getFont().getStyle()
				|| Color2.opInequality(fontStyle, glyphRun.getColor()))
			{
				// Write styles
				currentFontChanged = true;
				currentFont = glyphRun.getFont();
				fontStyle = glyphRun.getColor();
			}
			boolean glyphRepeated = false;
			Rectangle2 glyph = new Rectangle2(glyphRun.getMatrix().getOffsetX(), glyphRun.getPosition().getSize());
			Rectangle2 intersection = Rectangle2.intersect(glyph.copy(), lastMatrix.copy()).copy();
			// A run lying more than half inside the previous box may be the same text drawn again;
			// the loop compares both strings skipping spaces, so buffered "A B" and new "AB" count
			// as repeated.
			if (!intersection.isEmpty() && intersection.getWidth() * intersection.getHeight() > 0.5f * glyph.getWidth() * glyph.getHeight())
			{
				String newStr = tb.toString();
				String oldStr = textBuffer.toString();
				int p1 = 0;
				int p2 = 0;
				while (p1 < newStr.length() && p2 < textBuffer.getLength())
				{
					if (newStr.charAt(p1) == ' ')
					{
						p1++;
						continue;
					}
					if (oldStr.charAt(p2) == ' ')
					{
						p2++;
						continue;
					}
					if (newStr.charAt(p1) == oldStr.charAt(p2))
					{
						p1++;
						p2++;
					}
					else break;
				}
				glyphRepeated = p1 == newStr.length() && p2 == oldStr.length();
			}
			// Horizontal gap from the previous box's right edge to this box's left edge; negative
			// when they overlap.
			double heightDelta = glyph.getLeft() - lastMatrix.getRight();
			boolean sameLine = false;
			boolean addSpace = false;
			float scDown = fontScale(glyph, lastMatrix);
			// Either box's top must fall inside the other's vertical span, and the next line also
			// requires horizontal overlap.
			boolean inTheSameYBox = (lastMatrix.getTop() <= glyph.getTop() && lastMatrix.getBottom() >= glyph.getTop())
					|| (glyph.getTop() <= lastMatrix.getTop() && glyph.getBottom() >= lastMatrix.getTop());
			inTheSameYBox &= scDown > 0.0f;

			// Same y and a gap above minus one space and below three quarters of one join without
			// a space; with space 4, gaps -3 and 2 join here, gap 3 does not.
			if (glyphRun.getMatrix().getY() == lastMatrix.getY() && heightDelta > -space && heightDelta < 0.75 * space)
			{
				// A font change never joins, because the text must start inside the new font
				// element.
				if (!currentFontChanged)
				{
					sameLine = true;
				}
			}
			else if (inTheSameYBox && heightDelta > -space && heightDelta < 2.4 * space)
			{
				if (!currentFontChanged)
				{
					sameLine = true;
				}
				// In the overlapping-box case a gap of at least three quarters of a space, and
				// under 2.4 spaces, also inserts a space.
				if (heightDelta >= 0.75 * space)
				{
					addSpace = true;
				}

			}

			// Runs with a link, or right after one, start their own text element so each link
			// element follows its own text.
			sameLine &= glyphRun.getLink() == null;
			sameLine &= pendingLink == null;
			glyphRepeated &= glyphRun.getLink() == null;
			glyphRepeated &= pendingLink == null;

			if (sameLine)
			{
				// Grows the glyph box to the union with the previous box; the end of the method
				// stores it as both last and pending text box.
				Rectangle2.union(lastMatrix.copy(), glyph.copy()).set(glyph);
			}
			else if (!glyphRepeated)
			{
				if (textOpen)
				{
					flushText();
				}
			}
			else
			{
			// A repeated run drops the buffered copy: textOpen false makes the buffer reset below,
			// so overlapping duplicate text is written once.
			textOpen = false;
			}

			// Pending text was flushed above, so it ends inside the previous font element before
			// that element closes.
			if (currentFontChanged)
			{
				// Close font tag
				if (inFontTag)
				{
					owner.writer.writeEndElement();
				}

				// Open font tag
				owner.writer.writeStartElement(FONT_TAG);
				owner.writer.writeAttribute(SIZE_ATTR, formatNumber(currentFont.getSize()));
				owner.writer.writeAttribute(FACE_ATTR, currentFont.getFont().getName());
				if (Color2.opInequality(fontStyle, Color2.Black))
				{
					// Any colour other than black is written as # plus its hex ARGB value.
					owner.writer.writeAttribute(COLOR_ATTR, StringUtil.format("#{0}", new Object[] { StringUtil.padLeft(Int32Helper.format(fontStyle.toArgb(), "X4"), 2) }));
				}
				// Style bit 2 marks italic and bit 1 bold.
				if ((currentFont.getStyle() & 2) == 2)
				{
					owner.writer.writeAttribute("italic", "true");
				}
				if ((currentFont.getStyle() & 1) == 1)
				{
					owner.writer.writeAttribute("bold", "true");
				}
				FontKey curFont = new FontKey(currentFont.getFont().getProgram().getStream(), currentFont.getName());
				String srcValue = "";
				boolean isFound = false;
				int i = 0;
				// Same numbering as images: index of the match plus one, or list size plus one for
				// a new font program.
				for (i = 0; i < owner.fonts.size(); i++)
				{
					if (owner.fonts.get(i).sameKey(curFont))
					{
						isFound = true;
						break;
					}
				}
				srcValue = StringUtil.format("{0}_font{1}.ttf", owner.baseName, ++i);
				if (!isFound)
				{
					FileStream2 fs = null;
					try 
					{
						fs = new FileStream2(srcValue, 2);
						Stream curStream = currentFont.getFont().getProgram().getStream() ;
						try
						{
							// Rewinds the program stream so the whole program is copied, and
							// disposes it afterwards.
							curStream.seek(0L, 0);
							ConversionUtils2.writeToFile(curStream, fs);
						}
						finally
						{
							if (curStream != null) curStream.dispose();
						}
					}
					finally
					{
						if (fs != null) fs.dispose();
					}
					owner.fonts.add(curFont);
				}
				owner.writer.writeAttribute(SRC_ATTR, PathUtil.getFileName(srcValue));
				inFontTag = true;
			}

			// A new text element starts with an empty buffer and box.
			if (!textOpen)
			{
				textBuffer.remove(0, textBuffer.getLength());
				Rectangle2.EMPTY.set(textMatrix);
			}

			if (addSpace)
			{
				textBuffer.append(' ');
			}

			textBuffer.append((Object) tb);
			textOpen = true;
			// The box, merged or not, becomes both the comparison box for the next run and the
			// pending text's box.
			glyph.set(lastMatrix);
			glyph.set(textMatrix);
			// Remembered so the next run won't join this text and flushText writes the link after
			// it.
			pendingLink = glyphRun.getLink();
		}

		private void flushText()
		{
			// Width is rounded to a whole number before formatting, so 47.6 gives 48, while x, y
			// and height keep three decimals.
			owner.writer.writeStartElement(TEXT_TAG);
			owner.writer.writeAttribute(X_ATTR, formatNumber(textMatrix.getX()));
			owner.writer.writeAttribute(Y_ATTR, formatNumber(textMatrix.getY()));
			owner.writer.writeAttribute(WIDTH_ATTR, formatNumber(MathUtil.round(textMatrix.getWidth())));
			owner.writer.writeAttribute(HEIGHT_ATTR, formatNumber(textMatrix.getHeight()));
			owner.writer.writeText(textBuffer.toString());
			owner.writer.writeEndElement();
			textOpen = false;

			// The link element carries the link's own rectangle and URI; clearing pendingLink lets
			// later runs join again.
			if (pendingLink != null)
			{
				owner.writer.writeStartElement(LINK_TAG);
				owner.writer.writeAttribute(X_ATTR, formatNumber(pendingLink.getRect().getX()));
				owner.writer.writeAttribute(Y_ATTR, formatNumber(pendingLink.getRect().getY()));
				owner.writer.writeAttribute(WIDTH_ATTR, formatNumber(MathUtil.round(pendingLink.getRect().getWidth())));
				owner.writer.writeAttribute(HEIGHT_ATTR, formatNumber(pendingLink.getRect().getHeight()));
				owner.writer.writeAttribute(HREF_ATTR, pendingLink.getUri());
				owner.writer.writeEndElement();
				pendingLink = null;
			}
		}
	}
}
