/*
 * Buffers text runs for the builder's current paragraph and, on flush, writes them through the
 * builder split into directional parts. addRun records each run with its run properties and
 * optional bookmark. TextSegmenter.split then cuts the buffered runs using the paragraph's bidi
 * flag and rtl. Each part is written with its entry's properties and the part's direction on the
 * font, with bookmark start and end nodes around it and a bidi locale id chosen per piece.
 * Buffered entries belong to one paragraph: a paragraph change drops them on the next addRun and
 * makes flush discard them unwritten.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextPart;
import com.belvovio.editor.internal.layout4.internal.TextRun;
import com.belvovio.editor.internal.layout4.internal.TextSegmenter;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.ArrayList;

final class BookmarkOptions
{
	private DocumentBuilder builder;
	private boolean rtl;
	/**
	 * Buffered runs in insertion order; flush relies on this order because part indexes from
	 * TextSegmenter.split point back into it.
	 */
	private ArrayList<RunEntry> entries = new ArrayList<BookmarkOptions.RunEntry>();
	/**
	 * Paragraph that was current when the entries were added; null after flush.
	 */
	private Paragraph paragraph;
	/**
	 * Taken from the most recent addRun call, including calls made by addDirectionMark, and read
	 * only by endsWithSpace.
	 */
	private boolean ignoreSpace;
	
	/**
	 * One buffered run with the properties to apply before writing it (null for direction marks)
	 * and an optional bookmark to wrap around it.
	 */
	static final class RunEntry
	{
		private TextRun run;
		private RunProperties properties;
		private Bookmark bookmark;

		RunEntry(TextRun run, RunProperties properties, Bookmark bookmark)
		{
			this.run = run;
			this.properties = properties;
			this.bookmark = bookmark;
		}

		final TextRun getRun()
		{
			return run;
		}

		final RunProperties getProperties()
		{
			return properties;
		}

		/**
		 * A direction mark is an entry whose whole text is U+200E or U+200F; flush passes it to
		 * the segmenter but never writes it, and endsWithSpace skips it.
		 */
		final boolean isDirectionMark()
		{
			return "\u200E".equals(run.getText()) || "\u200F".equals(run.getText());
		}

		final Bookmark getBookmark()
		{
			return bookmark;
		}
	}

	BookmarkOptions(DocumentBuilder builder, boolean rtl)
	{
		this.builder = builder;
		this.rtl = rtl;
	}

	final void addRun(String text, RunProperties properties, UnitConverter inheritedindent, boolean ignoreSpace, Bookmark bookmark)
	{
		StringUtils.isNotEmpty(text);
		// Entries left from an earlier paragraph were never flushed, so they are dropped rather
		// than written into the new one.
		if (paragraph != null && paragraph != builder.getCurrentParagraph())
		{
			entries.clear();
		}

		this.ignoreSpace = ignoreSpace;
		ListUtil.add(entries, new RunEntry(new TextRun(text, inheritedindent), properties, bookmark));
		paragraph = builder.getCurrentParagraph();
	}

	// Adds a left-to-right mark when the last level is 0, otherwise a right-to-left mark.
	final void addDirectionMark(UnitConverter inheritedindent)
	{
		inheritedindent.getLength();
		// With no levels nothing is added. Going through addRun also sets ignoreSpace to false.
		if (inheritedindent.getLength() <= 0)
		{
			return;
		}

		// For example, levels ending in 1 give U+200F. The mark carries no properties and no
		// bookmark.
		addRun(inheritedindent.get(inheritedindent.getLength() - 1) == 0 ? "\u200E" : "\u200F", null, inheritedindent, false, null);
	}

	final void flush() throws Exception
	{
		// With nothing buffered there are no builder calls at all, so run properties are neither
		// captured nor restored.
		if (isEmpty())
		{
			return;
		}

		RunProperties properties = null;
		// If the builder has moved to another paragraph, the entries are discarded below without
		// being written.
		if (paragraph == builder.getCurrentParagraph())
		{
			// Runs are copied in entry order so that part.getIndex() can be used directly as an
			// entry index.
			TextRun[] runs = new TextRun[entries.size()];
			for (int index = 0; index < entries.size(); index++)
			{
				runs[index] = entries.get(index).getRun();
			}

			TextPart[] parts = TextSegmenter.split(runs, builder.getParagraphFormat().getBidi(), rtl, true);
			// The properties captured here are restored after the loop, so the per-entry
			// properties applied below do not carry over to later writes.
			properties = builder.getRunProperties();
			for (TextPart part : parts)
			{
				RunEntry entry;
				if ((entry = entries.get(part.getIndex())).isDirectionMark())
				{
					continue;
				}

				builder.setRunProperties(entry.getProperties(), true);
				// The font's bidi flag is changed only when it differs from the part's direction.
				if (builder.getFont().getBidi() != part.isRtl())
				{
					builder.getFont().setBidi(part.isRtl());
				}

				// The bookmark start goes before the part's text and the bookmark end after it.
				if (entry.getBookmark() != null)
				{
					builder.insertNode(entry.getBookmark().getBookmarkStart());
				}

				// Bidi text is further cut where character class 1 meets another class; otherwise
				// the part is written as one piece.
				writeParts(builder.getFont().getBidi() ? splitByScript(part.getText()) : new String[] { part.getText() }, part);
				if (entry.getBookmark() != null)
				{
					builder.insertNode(entry.getBookmark().getBookmarkEnd());
				}
			}

			builder.setRunProperties(properties, false);
		}

		// Cleared on both paths, so a paragraph change still empties the buffer.
		entries.clear();
		paragraph = null;
	}

	private void writeParts(String[] parts, TextPart part)
	{
		// The locale id at entry is the fallback for pieces with no detected class, so it is
		// restored after changes made for earlier pieces.
		int defaultLocaleId = builder.getFont().getLocaleIdBi();
		for (String text : parts)
		{
			// Complex parts always get 1037 whatever their characters; otherwise detection runs
			// only when the font is bidi, so non-bidi text gets the fallback.
			if (part.isComplex())
			{
				setLocaleId(builder.getFont(), 1037);
			}
			else
			{
				int localeId;
				if ((localeId = builder.getFont().getBidi() ? detectLocaleId(text) : 0) != 0)
				{
					setLocaleId(builder.getFont(), localeId);
				}
				else
				{
					setLocaleId(builder.getFont(), defaultLocaleId);
				}
			}

			builder.write(text);
		}
	}

	private static void setLocaleId(Font font, int value)
	{
		// Skips the setter when the value already matches.
		if (font.getLocaleIdBi() != value)
		{
			font.setLocaleIdBi(value);
		}
	}

	final boolean isEmpty()
	{
		if (entries.size() == 0)
		{
			return true;
		}

		return false;
	}

	final boolean endsWithSpace()
	{
		// Walks back past trailing direction marks to the last real run; an empty buffer or one
		// holding only marks gives false. Example: runs "a " then U+200F check "a " and give true
		// unless ignoreSpace is set.
		for (int index = entries.size() - 1; index >= 0; index--)
		{
			RunEntry entry;
			if (!(entry = entries.get(index)).isDirectionMark())
			{
				String text = entry.getRun().getText();
				if (!ignoreSpace && text.length() > 0 && text.charAt(text.length() - 1) == ' ')
				{
					return true;
				}

				return false;
			}
		}

		return false;
	}

	// Returns 1037 (Hebrew) or 1025 (Arabic) depending on the character classes, or 0.
	private static int detectLocaleId(String text)
	{
		// Class 1 as the first character decides 1037 even if class 2 appears later; otherwise any
		// class 2 character gives 1025. Empty text gives 0.
		if (text.length() > 0)
		{
			char value = Character.valueOf(text.charAt(0));
			int type;
			if ((type = CharClassifier.classify(value)) == 1)
			{
				return 1037;
			}

			for (int index = 0; index < text.length(); index++)
			{
				value = Character.valueOf(text.charAt(index));
				if ((type = CharClassifier.classify(value)) == 2)
				{
					return 1025;
				}
			}
		}

		return 0;
	}

	private static String[] splitByScript(String text)
	{
		boolean complex;
		// Text that lacks either class 1 or class 2 stays whole.
		if (!(complex = hasMixedScripts(text)))
		{
			return new String[] { text };
		}

		ArrayList<String> parts = new ArrayList<String>();
		char value = Character.valueOf(text.charAt(0));
		int type = CharClassifier.classify(value);
		StringBuilder sb = new StringBuilder(text.length());
		// Cuts only where the class changes and one side is class 1; type is updated only at a
		// cut, so a change between other classes stays in the current piece. Example: classes
		// 1,1,2,0,1 give pieces of 2, 2 and 1 characters. The first character matches the initial
		// type, so no empty leading piece is made.
		for (int index = 0; index < text.length(); index++)
		{
			value = Character.valueOf(text.charAt(index));
			int charType = CharClassifier.classify(value);
			if (type != charType && (type == 1 || charType == 1))
			{
				ListUtil.add(parts, sb.toString());
				sb.setLength(0);
				type = charType;
			}

			sb.append(value);
		}

		if (sb.length() > 0)
		{
			ListUtil.add(parts, sb.toString());
		}

		String[] array = {};
		return parts.toArray(array);
	}

	private static boolean hasMixedScripts(String text)
	{
		boolean complex = false;
		boolean latin = false;
		// Returns as soon as both classes have been seen.
		for (int index = 0; index < text.length(); index++)
		{
			char value = Character.valueOf(text.charAt(index));
			int type;
			if ((type = CharClassifier.classify(value)) == 1)
			{
				complex = true;
			}
			else if (type == 2)
			{
				latin = true;
			}

			if (complex && latin)
			{
				return true;
			}
		}

		return false;
	}
}
