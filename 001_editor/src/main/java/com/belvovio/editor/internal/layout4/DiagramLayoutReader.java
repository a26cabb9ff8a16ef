/*
 * Reads parts of a diagram layout definition from an OoxmlReader into model objects. Each static
 * entry point expects the reader to sit on the element it handles and walks that element's
 * children. Child names are matched by their position in the knownAttributes table, and any name
 * that matches no case goes to handleUnexpectedTag. Category reading builds a private instance so
 * that readCategory can use the reader through a field.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;

import java.util.ArrayList;

/// <summary>
/// Reads diagram layout definition elements.
/// </summary>
final class DiagramLayoutReader extends ShapeTags
{
	static ColorDef readLanguageValue(OoxmlReader mediaRead)
	{
		ColorDef result = new ColorDef();

		// Missing attributes become empty strings rather than null, so callers never see a null
		// language or value.
		result.setLang(mediaRead.getAttribute("lang", ""));
		result.setValue(mediaRead.getAttribute("val", ""));
		return result;
	}

	static PriorityEntry[] readCategories(OoxmlReader mediaRead)
	{
		// The instance only wraps mediaRead, so readCategory reads the same current element that
		// the loop has just moved to.
		final DiagramLayoutReader me = new DiagramLayoutReader(mediaRead);

		final ArrayList<PriorityEntry> list = new ArrayList<PriorityEntry>();

		// The end name here is fixed to catLst, while readLayoutVariables takes it from the
		// current element.
		while (mediaRead.moveToNextChild("catLst"))
		{
			switch (knownAttributes.indexOf(mediaRead.getLocalName()))
			{
				case 0:
					ListUtil.add(list, me.readCategory());
					break;

				default:
					handleUnexpectedTag(mediaRead);
					break;
			}
		}

		// When no cat child is found, the result is an empty array rather than null.
		return list.toArray(new PriorityEntry[0]);
	}

	/// <summary>
	/// Reads a single category (its type and priority) from the current element.
	/// </summary>
	private PriorityEntry readCategory()
	{
		final PriorityEntry result = new PriorityEntry();

		result.setLabel(reader.getAttribute("type", ""));
		// A missing pri attribute parses as "0", so the priority defaults to 0.
		result.setPriority(NumberFormatter.parseInt(reader.getAttribute("pri", "0")));

		return result;
	}

	static ParagraphFormat4 readLayoutVariables(OoxmlReader mediaRead)
	{
		final ParagraphFormat4 result = new ParagraphFormat4();

		// The end tag is captured before the loop because getLocalName changes as the reader moves
		// onto the children.
		final String endTag = mediaRead.getLocalName();

		while (mediaRead.moveToNextChild(endTag))
		{
			// The case numbers are indexes into knownAttributes, so reordering that table changes
			// which setter runs. For example, "chMax" sits at index 2 and sets property 1.
			switch (knownAttributes.indexOf(mediaRead.getLocalName()))
			{
				case 1:
					result.setKeepWithNext(mediaRead.getBooleanAttribute("val", false));
					break;

				case 2:
					// A chMax without val stores -1.
					result.setProperty(1, new SignedIndex(mediaRead.getIntAttribute("val", -1)));
					break;

				case 3:
					result.setProperty(2, new SignedIndex(mediaRead.getIntAttribute("val", -1)));
					break;

				case 4:
					result.setContextualSpacing(mediaRead.getBooleanAttribute("val", false));
					break;

				case 5:
					result.setDirection(AlignmentParser.parseReverseDir(mediaRead.getAttribute("val", "norm")));
					break;

				case 6:
					result.setLineSpacing(AlignmentParser.parseAlignAlt(mediaRead.getAttribute("val", "norm")));
					break;

				case 7:
					result.setAlignment(AlignmentParser.parseBranchMode(mediaRead.getAttribute("val", "one")));
					break;

				case 8:
					result.setOutlineLevel(AlignmentParser.parseLevelMode(mediaRead.getAttribute("val", "none")));
					break;

				case 9:
					result.setListLevel(AlignmentParser.parseMatchMode(mediaRead.getAttribute("val", "rel")));
					break;

				default:
					handleUnexpectedTag(mediaRead);
					break;
			}
		}

		return result;
	}

	/**
	 * Shared by the instance methods. It is set only in the constructor.
	 */
	private OoxmlReader reader;

	/// <summary>
	/// Initializes a new instance over the given reader.
	/// </summary>
	private DiagramLayoutReader(OoxmlReader mediaRead)
	{
		this.reader = mediaRead;
	}

	/// <summary>
	/// List of tag or attribute names known to this class.
	/// </summary>
	private static final KeywordTable knownAttributes = new KeywordTable(
		"cat", "orgChart", "chMax", "chPref", "bulletEnabled", "dir",
		"hierBranch", "animOne", "animLvl", "resizeHandles");
}
