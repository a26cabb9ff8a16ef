/*
 * Loads the document's footnote and endnote parts once, at construction, and indexes the notes by
 * numeric ID so that later references can look them up. The constructor parses footnotes (type 0)
 * and then endnotes (type 1) through the shared parseNotes routine. Each note element's "type" and
 * "id" attributes decide its fate: an element with an ID but no type becomes a Footnote added to
 * the matching map, and one with a type becomes a DocumentChild registered in the document's paths
 * under that type. findNote then returns an indexed note that is not yet attached to a parent.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class FootnoteParser
{
	private DocumentConverter context;
	/**
	 * Both maps key on the parsed note ID and keep a list, so repeated IDs are stored side by side
	 * rather than replaced.
	 */
	private HashMap<Integer, ArrayList<Footnote>> endnotes = new HashMap<Integer, ArrayList<Footnote>>();
	private HashMap<Integer, ArrayList<Footnote>> footnotes = new HashMap<Integer, ArrayList<Footnote>>();

	private static final KeywordTable attributeNames = new KeywordTable("type", "id");

	FootnoteParser(DocumentConverter context) throws Exception
	{
		this.context = context;
		parseNotes(0);
		parseNotes(1);
	}

	final Footnote findNote(int noteType, int id)
	{
		ArrayList<Footnote> candidates;
		switch (noteType)
		{
			case 0:
			{
				// Note type 0 reads the footnote map and type 1 reads the endnote map, matching
				// the types parseNotes uses.
				candidates = MapUtil.getOrNull(footnotes, Integer.valueOf(id));
				break;
			}
			case 1:
			{
				candidates = MapUtil.getOrNull(endnotes, Integer.valueOf(id));
				break;
			}
			default:
				throw new IllegalStateException("Unknown footnote type.");
		}

		// A null result means no note with this ID was parsed, for example because the part was
		// absent.
		if (candidates == null)
			return null;

		// Returns the first candidate whose parent is still null; if every note with this ID
		// already has a parent, the exception below is thrown.
		for (Footnote footnote : candidates)
		{
			if (footnote.getParentNode() == null)
				return footnote;
		}

		throw new IllegalStateException(StringFormatter.format("There are several references to the footnote with ID {0}.",
			Integer.valueOf(id)));
	}

	private void parseNotes(int noteType) throws Exception
	{
		String fileName;
		String tagName;
		HashMap<Integer, ArrayList<Footnote>> target;
		boolean isEndnote;

		switch (noteType)
		{
			case 0:
			{
				fileName = context.getMetrics().getFootnotePartName();
				tagName = "footnote";
				target = footnotes;
				isEndnote = false;
				break;
			}
			case 1:
			{
				fileName = context.getMetrics().getEndnotePartName();
				tagName = "endnote";
				target = endnotes;
				isEndnote = true;
				break;
			}
			default:
				throw new IllegalStateException("Unknown footnote type.");
		}

		OoxmlReader reader = context.openPart(fileName);
		// When the part cannot be opened, nothing is parsed and the map for this type stays empty.
		if (reader == null)
			return;

		int separatorType;
		String noteId;
		Footnote fn;

		reader.beginDocument();
		String root = reader.getLocalName();

		// Walks each child element under the part's root; elements with other names are skipped
		// whole.
		while (reader.isAtElement(root))
		{
			if (StringFormatter.isSameName(reader.getLocalName(), tagName))
			{
				// Values are reset for each note element, and -1 marks that no type attribute was
				// seen.
				separatorType = -1;
				noteId = null;

				while (reader.nextAttribute())
				{
					switch (attributeNames.indexOf(reader.getLocalName()))
					{
						case 0:
						{
							separatorType = EnumNameMaps.parseDocxNoteSeparatorType(reader.getValue(), isEndnote);
							break;
						}
						case 1:
						{
							noteId = reader.getValue();
							break;
						}
						default:
							reader.warn(16777216, 9,
								StringFormatter.format("Tag or attribute with name '{0}' is unexpected.",
									reader.getLocalName()));
					}
				}

				// Note elements whose ID is missing or has no text are ignored.
				if (StringUtils.hasText(noteId))
				{
					if (separatorType == -1)
					{
						fn = new Footnote(context.getDocument(), noteType);
						ReaderStateFactory.create();
						context.enterNode(fn);
						// The ID text is parsed as a number so it can match the integer IDs that
						// findNote receives.
						int candidateId = NumberFormatter.parseInt(noteId);
						if (target.containsKey(candidateId))
						{
							ListUtil.add(target.get(Integer.valueOf(candidateId)),
								fn);
						}
						else
						{
							ArrayList<Footnote> list;
							list = new ArrayList<Footnote>();
							ListUtil.add(list, fn);
							target.put(candidateId,
								list);
						}
					}
					else
					{
						// A note with a type attribute is registered by that type.
						DocumentChild note = new DocumentChild(context.getDocument(),
							separatorType);
						ReaderStateFactory.create();
						context.enterNode(note);
						context.getDocument().getPaths()
							.put(separatorType, note);
					}
				}
			}
			else
				reader.skipElement();
		}

		// Pops the reader that openPart supplied, once the whole part has been consumed.
		context.popReader();
	}
}
