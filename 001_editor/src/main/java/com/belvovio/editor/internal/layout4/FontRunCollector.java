package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.HashMap;

/** Creates font runs from a document. */
final class FontRunCollector extends DocumentVisitor implements ChartHandler
{
	// Used to gather text runs for a font.
	private TextRunWriter builder;
	// Collection of fonts used in a document.
	private com.belvovio.editor.internal.support.internal.ItemList<com.belvovio.editor.internal.engine.model.layout.internal.FontFace> fontFaces;
	// Map full name and file name to the face name.
	private HashMap<String, String> nameMap;
	// Map face name to the number of times it has been used.
	private HashMap<String, Integer> nameCounts;
	// Map look up for facekey by font name.
	private HashMap<String, String> fontNames;

	/**
	 * Supplies the font names and substitutions used for text that comes through addText and the
	 * hyphen callbacks.
	 */
	private FontFamilyResolver fontResolver;

	/** Creates a collector that uses the specified font resolver. */
	FontRunCollector(FontFamilyResolver fontResolver)
	{
		this.fontResolver = fontResolver;
	}

	/** Gets the collection of font faces used in a document. */
	final com.belvovio.editor.internal.support.internal.ItemList<com.belvovio.editor.internal.engine.model.layout.internal.FontFace> getFontFaces()
	{
		// Stays null until visitDocumentStart has run.
		return fontFaces;
	}

	/** Gets the map look up for facekey by font name. */
	final HashMap<String, String> getFontNames()
	{
		return fontNames;
	}

	/** Called at the document initialization section. */
	@Override
	public final int visitDocumentStart(Document document)
	{
		// Initialize the text builder.
		builder = new TextRunWriter(this, document.getCompatibilityOptions(), 1);
		// Every document start replaces all collections, so nothing carries over from an earlier
		// document.
		fontFaces = new com.belvovio.editor.internal.support.internal.ItemList<com.belvovio.editor.internal.engine.model.layout.internal.FontFace>();
		nameMap = new HashMap<String, String>();
		nameCounts = new HashMap<String, Integer>();
		fontNames = new HashMap<String, String>();
		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final int visitParagraphStart(Paragraph paragraph) throws Exception
	{
		// Generate the possible numbering label as text.
		ListLabel label;
		// Label text is written only when the label has no label values.
		if (paragraph.hasListLabel() && ArrayUtil.isEmpty((label = paragraph.getListLabel()).getLabelValues()))
			builder.writeText(label.getLabelText(), label.getFont());

		// Generate the possible revision label as text.
		if (paragraph.hasRevisionLabel() && ArrayUtil.isEmpty((label = paragraph.getListLabel()).getRevisionLabelStrings()))
			builder.writeText(label.getRevisionLabelText(), label.getFont());

		return 0;
	}

	/** {@inheritDoc} */
	@Override
	public final int visitRun(Run spec) throws Exception
	{
		// Generate the text from the specified run, if any.
		if (spec.getText().length() != 0)
			builder.writeText(spec.getText(), spec.getFont());

		return 0;
	}

	/** Adds the text to the face of the specified font entry. */
	public final void addFontRun(com.belvovio.editor.internal.support.internal.FontEntry3 font, String text, boolean active)
	{
		com.belvovio.editor.internal.engine.model.layout.internal.FontFace face;
		(face = getOrCreateFace(font.getFaceKey(), font)).addRun(text, active);
	}

	/** {@inheritDoc} */
	@Override
	public final void writeTextRun(Font font, String text, int scope) throws Exception
	{
		addFontText(font, text, scope);
	}

	/** {@inheritDoc} */
	@Override
	public final void writeLineBreak(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writeParagraphBreak(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writePageBreak(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writeColumnBreak(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writeTab(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writeNonBreakingSpace(Font section) {				}

	/** {@inheritDoc} */
	@Override
	public final void writeNonBreakingHyphen(Font section) throws Exception
	{
		// Writes the non-breaking hyphen (U+2011) as text, so its face collects that glyph.
		addFontText(section, "\u2011", 3);
	}

	/** {@inheritDoc} */
	@Override
	public final void writeOptionalHyphen(Font section) throws Exception
	{
		// The soft hyphen (U+00AD) is recorded the same way.
		addFontText(section, "\u00AD", 3);
	}

	/** {@inheritDoc} */
	@Override
	public final void writeDirectionMark(Font source, boolean inline) {			}

	private void addFontText(Font font, String text, int scope) throws Exception
	{
		// Uppercase the text if necessary.
		if (font.getAllCaps() || font.getSmallCaps())
			text = StringFormatter.toUpper(text);

		com.belvovio.editor.internal.engine.model.layout.internal.FontFace face;
		(face = getOrCreateFace(this.fontResolver.getFontNames(font, scope)[0], this.fontResolver.getSubstitution(font, scope))).addRun(text, font.getBidi());
	}

	private com.belvovio.editor.internal.engine.model.layout.internal.FontFace getOrCreateFace(String name, com.belvovio.editor.internal.support.internal.FontEntry3 fontEntry)
	{
		// If we meet this face name for the first time, map it to facekey.
		if (!fontNames.containsKey(name))
			MapUtil.put(fontNames, name, fontEntry.getFaceKey());

		// Get or create a face for the font entry.
		String faceName = buildUniqueName(fontEntry);

		com.belvovio.editor.internal.engine.model.layout.internal.FontFace face;
		// One face exists per unique name, so entries that share a full name and file name share a
		// face.
		if ((face = MapUtil.lookup(fontFaces, faceName)) == null)
		{
			face = new com.belvovio.editor.internal.engine.model.layout.internal.FontFace(fontEntry);
			fontFaces.put(faceName, face);
		}

		return face;
	}

	/** Generate unique name for the font. */
	private String buildUniqueName(com.belvovio.editor.internal.support.internal.FontEntry3 fontEntry)
	{
		// The key joins the full font name and the file name, so the same file under different
		// full names gets different keys.
		String key = StringFormatter.format("{0}+{1}", fontEntry.getFullFontName(), fontEntry.getFileName());

		// Fetch the previously mapped face name.
		String faceName = MapUtil.lookup(nameMap, key);

		if (faceName == null)
		{
			// Obtain the name of the font file and normalize it.
			faceName = StringFormatter.normalizeName(PathHelper.getBaseName(fontEntry.getFileName()));

			// Get the desired number suffix of the current font name.
			int number = 0;

			// The first use of a base name gets no suffix; later ones get 1, 2 and so on.
			if (nameCounts.containsKey(faceName))
				number = nameCounts.get(faceName) + 1;

			nameCounts.put(faceName, number);

			// Put the number suffix onto the facename.
			if (number != 0)
				faceName = StringFormatter.format("{0}_{1}{2}", PathHelper.getStem(faceName), number, PathHelper.getExtension(faceName));

			// Create new mapping between font entry and its face name.
			MapUtil.put(nameMap, key, faceName);
		}

		return faceName;
	}
}
