/*
 * Builds ListLevelRecord objects that locate each list level in source text and link the levels
 * into a parent-child structure. The constructor's order matters: records are built, gaps in level
 * numbering are filled with placeholders, items is derived with the maxLevels limit, and only then
 * are positions and links computed, since that step stores each record's index within items.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

//         Builds an unambiguous information about document list levels.

final class ListLevelBuilder
	{
		private ArrayList<ListLevelRecord> allItems;

		private ArrayList<ListLevelRecord> items;

		final ArrayList<ListLevelRecord> getItems()
        {
            return items;
        }

		ListLevelBuilder(ArrayList<PropertyInfo> archiveEntry, ArrayList<SkeletonEntry> sourceList, ArrayList<ExtensionRecord> listStyles, CodePage destinationList, int maxLevels, int varAlign)
        {
            allItems = ListLevelBuilder.buildItems(archiveEntry, sourceList, listStyles, destinationList);
            normalizeLevels(destinationList);
            items = filterByLevel(maxLevels);
            computeLayout(varAlign);
        }

		private static ArrayList<ListLevelRecord> buildItems(ArrayList<PropertyInfo> archiveEntry, ArrayList<SkeletonEntry> sourceList, ArrayList<ExtensionRecord> listStyles, CodePage destinationList)
        {
            ArrayList<ListLevelRecord> levels = new ArrayList<ListLevelRecord>();
            for (int i = 0; i < archiveEntry.size(); i++)
            {
                PropertyInfo numId;
                // A named entry is located by searching style texts for id="name" with the quotes;
                // only the first style containing it is used, and a record is made only if a '<'
                // follows the match.
                if (StringUtils.hasText(((numId = archiveEntry.get(i)).name)))
                {
                    String id = "id=\"" + numId.name + "\"";
                    for (ExtensionRecord style : listStyles)
                    {
                        int idIndex;
                        if ((idIndex = StringFormatter.indexOf(style.getText(), id, StringComparison2.ORDINAL)) >= 0)
                        {
                            int startIndex = StringFormatter.indexOf(style.getText(), "<", idIndex, StringComparison2.ORDINAL);
                            if (startIndex >= 0)
                            {
                                // The text before the '<' is measured in bytes of the destination
                                // code page; e.g. a prefix encoding to 12 bytes with type id 100
                                // gives start 112 and length offset 12.
                                int lengthOffset = destinationList.getByteCount(style.getText().substring(0, startIndex + 0));
                                ListUtil.add(levels, new ListLevelRecord(lengthOffset + style.getTypeId(), style.getLength(), lengthOffset, numId.index, numId.style, destinationList));
                            }
                            break;
                        }
                    }
                }
                else if (StringUtils.hasText(numId.color))
                {
                    sourceList.size();
                    SkeletonEntry entry;
                    // An entry without a name but with color text uses the sourceList entry at the
                    // same index i and its first child, which must be an ExtensionRecord; entries
                    // with neither text add nothing.
                    if ((entry = sourceList.get(i)).getChildren().size() != 0)
                    {
                        ExtensionRecord style = (ExtensionRecord)entry.getChildren().get(0);
                        ListUtil.add(levels, new ListLevelRecord(style.getTypeId(), style.getLength(), 0, numId.index, numId.style, destinationList));
                    }
                }
            }
            return levels;
        }

		private void normalizeLevels(CodePage codePage)
        {
            int level = 0;
            for (int i = 0; i < allItems.size(); i++)
            {
                ListLevelRecord record = allItems.get(i);
                // If the previous record was level 1 and this one is level 4, records at levels 2
                // and 3 with texts ** and *** are inserted before it, copying its offsets, and i
                // advances past them.
                for (int l = level + 1; l < record.getLevel(); l++)
                {
                    allItems.add(i, new ListLevelRecord(record.getStartOffset(), record.getEndOffset(), record.getLengthOffset(), l,
                        StringFormatter.repeat('*', l), codePage));
                    i++;
                }
                level = record.getLevel();
            }
        }

		private ArrayList<ListLevelRecord> filterByLevel(int level)
        {
            if (level <= 0)
            {
                return allItems;
            }

            ArrayList<ListLevelRecord> filteredList = new ArrayList<ListLevelRecord>();
            // Groups by level rather than document order: levels [1,2,1,3] with a limit of 2 give
            // both level-1 records, then the level-2 record; the level-3 record is dropped.
            for (int l = 1; l <= level; l++)
            {
                for (ListLevelRecord item : allItems)
                {
                    ListLevelRecord current;
                    if ((current = item).getLevel() == l)
                    {
                        ListUtil.add(filteredList, current);
                    }
                }
            }
            return filteredList;
        }

		private void computeLayout(int s)
        {
            for (ListLevelRecord r : allItems)
            {
                ListLevelRecord item;
                (item = r).setUnitWidth(computeOffset(item, s));
            }
            // maxValue becomes the position in allItems and flagValue the position in items, -1
            // when filtered out; with no level limit the two are equal.
            for (ListLevelRecord r2 : allItems)
            {
                ListLevelRecord item;
                (item = r2).setMaxValue(allItems.indexOf(item));
                item.setFlagValue(items.indexOf(item));
            }
            // Runs after every flagValue is set, since a parent is recorded by its flagValue.
            for (ListLevelRecord r3 : allItems)
            {
                ListLevelRecord item;
                (item = r3).setOptionalIndex(findParentIndex(item));
            }
            // Both searches match on optionalIndex, so all parents must be set first; they give
            // the flagValue of the first and of the last later record whose parent is this one, or
            // -1.
            for (ListLevelRecord r4 : allItems)
            {
                ListLevelRecord item;
                (item = r4).setSecondaryIndex(findNextSibling(item));
                item.setSecondaryOffset(findPreviousSibling(item));
            }
            int width = 0;
            for (ListLevelRecord item : allItems)
            {
                width = Math.max(width, item.getMaxValue());
            }
            // Every record gets the same text offset: the length of the formatted largest
            // position, but at least 2.
            width = Math.max(2, NumberFormatter.format(width).length());
            for (ListLevelRecord r5 : allItems)
            {
                ListLevelRecord item;
                (item = r5).setTextOffset(width);
            }
        }

		/**
		 * For each level from this record's down to 1, takes the start of the first record after
		 * index maxValue at that level starting beyond this record, defaulting to s; the minimum
		 * less this record's start is returned, e.g. s 500, start 100, next such start 180 gives
		 * 80, none gives 400.
		 */
		private int computeOffset(ListLevelRecord r, int s)
        {
            int offset = s;
            for (int l = r.getLevel(); l > 0; l--)
            {
                offset = Math.min(offset, findNextIndex(r.getMaxValue() + 1, l, r.getStartOffset(), s));
            }
            return offset - r.getStartOffset();
        }

		private int findNextIndex(int start, int level, int x, int defaultValue)
        {
            for (int i = start; i < allItems.size(); i++)
            {
                ListLevelRecord record;
                if ((record = allItems.get(i)).getLevel() == level && record.getStartOffset() > x)
                {
                    return record.getStartOffset();
                }
            }
            return defaultValue;
        }

		/**
		 * Walks back to the nearest earlier record one level shallower and returns its flagValue;
		 * with none, the result is -1.
		 */
		private int findParentIndex(ListLevelRecord r)
        {
            for (int i = r.getMaxValue() - 1; i >= 0; i--)
            {
                ListLevelRecord record;
                if ((record = allItems.get(i)).getLevel() == r.getLevel() - 1)
                {
                    return record.getFlagValue();
                }
            }
            return -1;
        }

		private int findNextSibling(ListLevelRecord r)
        {
            for (int i = r.getMaxValue() + 1; i < allItems.size(); i++)
            {
                ListLevelRecord record;
                if ((record = allItems.get(i)).getOptionalIndex() == r.getFlagValue())
                {
                    return record.getFlagValue();
                }
            }
            return -1;
        }

		private int findPreviousSibling(ListLevelRecord r)
        {
            for (int i = allItems.size() - 1; i > r.getMaxValue(); i--)
            {
                ListLevelRecord record;
                if ((record = allItems.get(i)).getOptionalIndex() == r.getFlagValue())
                {
                    return record.getFlagValue();
                }
            }
            return -1;
        }
	}
