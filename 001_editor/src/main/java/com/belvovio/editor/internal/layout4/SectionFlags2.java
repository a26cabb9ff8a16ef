/*
 * Walks the layout's story list once and records, for each section, which header and footer story
 * types appear on its boxes. hasFlag answers those queries afterwards.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.HashMap;

final class SectionFlags2
{
	SectionFlags2(DocumentLayout layout)
	{
		HashMap<ContainerNode, Section> containerNodeSectionHashMap = new HashMap<com.belvovio.editor.internal.layout4.ContainerNode, Section>();
		for (LayoutBox2 box = (LayoutBox2)layout.getStoryList().getFirst(); box != null; box = (LayoutBox2)box.getNext())
		{
			ContainerNode whole = (ContainerNode)box.getParentNode();
			// Caches the section per parent container, so the lookup through the last paragraph
			// runs only once per container.
			Section section = (Section)MapUtil.get(containerNodeSectionHashMap, whole);
			if (section == null)
			{
				// The section is taken from the paragraph of the last layout span in the container
				// tail's last child.
				ControlItemList run = MapUtil.get(whole.getTail().getLastChild(), ControlItemList.class);
				ParagraphSpan span = MapUtil.get((LayoutSpan)run.getLastChild(), ParagraphSpan.class);
				Paragraph paragraph = span.getParagraph();
				if (paragraph != null)
				{
					paragraph.isEndOfSection();
				}
				section = paragraph.getParentSection();
				MapUtil.put(containerNodeSectionHashMap, whole, section);
			}

			FlagSet flags = (FlagSet)MapUtil.get(this.sectionFlags, section);
			if (flags == null)
			{
				flags = new FlagSet();
				MapUtil.put(this.sectionFlags, section, flags);
			}

			// Each header or footer story type found on a box sets the matching flag. Flags are
			// only ever set, never cleared.
			if (box.getHeaderRecord() != null)
			{
				flags.setFlag(((HeaderFooterStory) box.getHeaderRecord().getContainer()).getStoryType(), true);
			}

			if (box.getFooterRecord() != null)
			{
				flags.setFlag(((HeaderFooterStory) box.getFooterRecord().getContainer()).getStoryType(), true);
			}
		}
	}

	final boolean hasFlag(Section section, int storyType)
	{
		FlagSet flags = (FlagSet)MapUtil.get(sectionFlags, section);
		if (flags == null)
		{
			return false;
		}

		// The story type is converted with CellLayoutHelper.toFlagIndex before the lookup. A
		// section with no boxes yields false.
		return flags.isSet(CellLayoutHelper.toFlagIndex(storyType));
	}

	// One flag per story type from 6 to 11.
	static final class FlagSet
	{
		FlagSet()
		{
			super();
			int i = 11;
			// There are six slots, indexed by storyType - 6: type 6 maps to 0 and type 11 to 5.
			// Any other value throws ArrayIndexOutOfBoundsException.
			this.flags = new boolean[11 - 6 + 1];
		}

		final boolean isSet(int storyType)
		{
			return this.flags[storyType - 6];
		}

		final void setFlag(int storyType, boolean value)
		{
			this.flags[storyType - 6] = true;
		}

		private boolean[] flags;
	}

	/**
	 * Per-section flags, filled only by the constructor.
	 */
	private HashMap<Section, FlagSet> sectionFlags = new HashMap<com.belvovio.editor.internal.layout4.Section, FlagSet>();
}
