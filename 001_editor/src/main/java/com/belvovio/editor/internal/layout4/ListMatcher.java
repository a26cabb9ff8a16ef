/*
 * Maps lists from the new document of a comparison onto lists in the old document, and gives
 * paragraphs the old numbering where list levels differ. resolveListId first checks the context's
 * delete mapping, then an equal reference list, then matchOrImportList, which reuses an equal old
 * list or imports a copy. Each new pairing is recorded, so later calls for the same id return at
 * the mapping check. Lists are equal when their definitions and overrides match; levels match on
 * style, format, alignment, start value and filtered run and paragraph attributes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ListMatcher
{
	/**
	 * Property ids left out when levelsEqual compares run and paragraph attributes.
	 */
	private static int[] ignoredPropertyIds;

	static
	{
		ignoredPropertyIds = new int[] { 30, 40, 480, 490, 1580, 2250, 10010 };
	}

	/**
	 * Returns 0 when matchId is 0 or names no list in the new document. Example: if matchId 5 is
	 * already mapped to 2, the result is 2 and no lists are looked up.
	 */
	static int resolveListId(int refId, int matchId, CompareContext xom) throws Exception
	{
		if (matchId == 0)
		{
			return 0;
		}
		if (xom.hasDeleteMapping(matchId))
		{
			return xom.getMappedDeleteId(matchId);
		}
		List matchList = xom.getNewDocument().getLists().getListByListId(matchId);
		if (matchList == null)
		{
			return 0;
		}
		if (refId != 0)
		{
			List refList = xom.getOldDocument().getLists().getListByListId(refId);
			if (listsEqual(refList, matchList))
			{
				TextEscapeUtil.enter();
				TextEscapeUtil.trace(StringFormatter.format("Equal list: {0}->{1}.", matchList.getListId(), refList.getListId()));
				TextEscapeUtil.exit();
				// Recording the pair lets a later call with the same matchId return at the mapping
				// check.
				xom.addDeleteMapping(matchList.getListId(), refList.getListId());
				return refList.getListId();
			}
		}
		return matchOrImportList(matchList, xom);
	}

	/**
	 * Leaves paragraphs alone when they have no list or no old template. Otherwise it replaces the
	 * paragraph's numbering with the old template's numbering for its level, unless the old and
	 * new levels agree, and flags revisions.
	 */
	static void applyNumbering(Paragraph paragraph, CompareContext xom)
	{
		List list = paragraph.getList(false);
		if (list == null)
		{
			return;
		}
		ListTemplate deleteList = xom.getOldList(list.getDefinitionId());
		if (deleteList == null)
		{
			return;
		}
		ListTemplate insertList = xom.getNewList(list.getDefinitionId());
		// Level depth falls back to 0 when the attribute is absent.
		int depth = (Integer)paragraph.getParaAttrOr(1110, 0);
		if (levelStylesMatch(deleteList, insertList, depth))
		{
			return;
		}
		ListFormat2 numbering = deleteList.createNumberingInfo(depth, xom.getOldDocument().getTrackRevisionInfo());
		if (numbering != null)
		{
			paragraph.getParagraphAttrs().setNumbering(numbering);
			xom.markHasRevisions(true);
		}
	}

	/**
	 * A depth past either template's level count gives false, which forces a rewrite. Example:
	 * depth 3 against a two-level template returns false.
	 */
	private static boolean levelStylesMatch(ListTemplate deleteList, ListTemplate insertList, int depth)
	{
		if (depth >= deleteList.getLevels().getCount() || depth >= insertList.getLevels().getCount())
		{
			return false;
		}
		ListLevel deleteLevel = deleteList.getLevels().get(depth);
		ListLevel insertLevel = insertList.getLevels().get(depth);
		// This number style on either side counts as a match, so the numbering is kept.
		if (deleteLevel.getNumberStyle() == 23 || insertLevel.getNumberStyle() == 23)
		{
			return true;
		}
		return deleteLevel.getNumberStyle() == insertLevel.getNumberStyle()
				&& deleteLevel.getStartAt() == insertLevel.getStartAt();
	}

	/**
	 * Takes an equal old-document list if there is one. Otherwise it copies the list into the old
	 * document and, for a style reference, sets the copy's template to the imported style id.
	 * Either way the pairing is recorded.
	 */
	private static int matchOrImportList(List sourceList, CompareContext xom) throws Exception
	{
		List deletedList = findMatchingList(xom.getOldDocument(), sourceList, xom);
		if (deletedList != null)
		{
			TextEscapeUtil.enter();
			TextEscapeUtil.trace(StringFormatter.format("Match list: {0}->{1}.", sourceList.getListId(), deletedList.getListId()));
			TextEscapeUtil.exit();
			xom.addDeleteMapping(sourceList.getListId(), deletedList.getListId());
			return deletedList.getListId();
		}
		TextEscapeUtil.enter();
		TextEscapeUtil.trace(StringFormatter.format("Import list: {0}.", sourceList.getListId()));
		TextEscapeUtil.exit();
		deletedList = xom.getOldDocument().getLists().addCopy(sourceList);
		if (sourceList.isListStyleReference())
		{
			StyleSheetImporter importer = new StyleSheetImporter(xom);
			deletedList.getTemplate().setStyleId(importer.importStyle(sourceList.getStyle()));
		}
		xom.addDeleteMapping(sourceList.getListId(), deletedList.getListId());
		return deletedList.getListId();
	}

	private static List findMatchingList(Document doc, List sourceList, CompareContext xom)
	{
		// The body either returns or the condition fails, so this acts as one check of the same-id
		// list.
		for (List deletedList = doc.getLists().getListByListId(sourceList.getListId());
			deletedList != null && listsEqual(deletedList, sourceList);
			deletedList = null)
		{
			return deletedList;
		}
		// The fallback scan returns the first equal list whose id the context has not marked as
		// deleted.
		for (List deletedList : doc.getLists())
		{
			if (listsEqual(deletedList, sourceList) && !xom.isDeletedId(deletedList.getListId()))
			{
				return deletedList;
			}
		}
		return null;
	}

	private static boolean listsEqual(List l1, List l2)
	{
		if (MapUtil.isSameObject(l1, l2))
		{
			return false;
		}
		// Templates are compared only when the definition ids differ.
		if (l1.getDefinitionId() != l2.getDefinitionId() && !listDefinitionsEqual(l1.getTemplate(), l2.getTemplate()))
		{
			return false;
		}
		if (l1.getOverrides().getCount() != l2.getOverrides().getCount())
		{
			return false;
		}
		// Overrides are paired by position, so the same levels in a different order count as
		// unequal.
		for (int i = 0; i < l1.getOverrides().getCount(); i++)
		{
			if (!levelsEqual(l1.getOverrides().getItem(i).getListLevel(), l2.getOverrides().getItem(i).getListLevel()))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean listDefinitionsEqual(ListTemplate t1, ListTemplate t2)
	{
		if (t1.getLevelNumber() != t2.getLevelNumber())
		{
			return false;
		}
		if (t1.getLevels().getCount() != t2.getLevels().getCount())
		{
			return false;
		}
		for (int i = 0; i < t2.getLevels().getCount(); i++)
		{
			if (!levelsEqual(t1.getLevels().get(i), t2.getLevels().get(i)))
			{
				return false;
			}
		}
		return true;
	}

	private static boolean levelsEqual(ListLevel l1, ListLevel l2)
	{
		if (l1.getNumberStyle() != l2.getNumberStyle())
		{
			return false;
		}
		if (!StringFormatter.stringsEqual(l1.getNumberFormat(), l2.getNumberFormat()))
		{
			return false;
		}
		if (l1.getAlignment() != l2.getAlignment())
		{
			return false;
		}
		if (l1.getStartAt() != l2.getStartAt())
		{
			return false;
		}
		// Attributes are copied into new property objects and compared without the ignored ids.
		RunProperties runProps1 = new RunProperties();
		l1.getRunAttributes().copyTo(runProps1);
		RunProperties runProps2 = new RunProperties();
		l2.getRunAttributes().copyTo(runProps2);
		if (!AttributeSet2.areEqual(runProps1, runProps2, ignoredPropertyIds))
		{
			return false;
		}
		ParagraphFormat3 paraProps1 = new ParagraphFormat3();
		l1.getParagraphProperties().copyTo(paraProps1);
		ParagraphFormat3 paraProps2 = new ParagraphFormat3();
		l2.getParagraphProperties().copyTo(paraProps2);
		return AttributeSet2.areEqual(paraProps1, paraProps2, ignoredPropertyIds);
	}

}
