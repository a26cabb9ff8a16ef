/*
 * Manages the placeholder building blocks of a glossary document: four default blocks with fixed
 * names and texts, plus numbered custom ones. Blocks are cached by tag type in a 17-slot array and
 * by name in a map. The constructor fills these caches from blocks already in the glossary, and
 * getDefaultBlock creates a missing default when it is first asked for. Callers call
 * clearUsedNames, then mark names through markPlaceholderUsed or markUsed, so that
 * removeUnusedBlocks deletes only the placeholder blocks nobody marked.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.RandomBytes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.HashMap;
import java.util.Iterator;

final class GlossaryPlaceholders
{
	/**
	 * Indexed by the tag type, so types must lie between 0 and 16.
	 */
	private BuildingBlock[] blocksByType = new BuildingBlock[blockTypeCount];
	private HashMap<String, BuildingBlock> blocksByName = new HashMap<String, BuildingBlock>();

	/**
	 * Counts names marked since the last clearUsedNames; removeUnusedBlocks keeps any block whose
	 * name appears here.
	 */
	private ObjectCounter usedNames = new ObjectCounter();

	private static int blockTypeCount = 17;

	private GlossaryDocument glossary;
	private Document document;
	private Style placeholderStyle;

	/**
	 * A Document without a glossary leaves the instance detached, and initDefaults is skipped.
	 * getGlossary creates the glossary later, when it is first needed.
	 */
	GlossaryPlaceholders(DocumentBase doc)
	{
		if ((doc instanceof Document)) {
			document = ((Document)doc);
			glossary = document.getGlossaryDocument();
		}
		else {
			glossary = ((GlossaryDocument)doc);
			document = null;
		}
		if (!isDetached())
			initDefaults();
	}

	final BuildingBlock getDefaultBlock(int type)
	{
		BuildingBlock block;
		// Types with no default, meaning anything except 4, 5, 6, 7, 9, 11 and 12, get null here
		// and stay uncached, so each call for them tries again.
		return (block = blocksByType[type]) != null ? block : createDefaultBlock(type);
	}

	final BuildingBlock findBlock(StructuredDocumentTag node, boolean flag)
	{
		BuildingBlock item = null;
		// Only a named tag goes through the cache. flag decides whether a tag with no matching
		// block falls back to the default block for its type.
		if (!"".equals(node.getPlaceholderName())) {
			item = findCachedBlock(node);
		}
		if (item == null)
		{
			for (Iterator iterator = getGlossary().getBuildingBlocks().iterator(); iterator.hasNext(); ) {
				BuildingBlock candidate = (BuildingBlock)iterator.next();
				if (StringFormatter.equalsWith(candidate.getName(), node.getPlaceholderName(), StringComparison2.ORDINAL)) {
					item = candidate;
					break;
				}
			}
		}
		if ((flag) && (item == null)) {
			item = getDefaultBlock(node.getSdtType());
		}
		return item;
	}

	final void clearUsedNames() {
		usedNames.reset();
	}

	final void markPlaceholderUsed(StructuredDocumentTag placeholder)
	{
		if (placeholder.getPlaceholder() != null)
			usedNames.increment(placeholder.getPlaceholder().getName());
	}

	final void markUsed(Iterable<Object> usedNames)
	{
		// The parameter shadows the field, hence this.usedNames. A duplicate name only raises its
		// count.
		for (Object name : usedNames)
			this.usedNames.increment(name);
	}

	final boolean removeUnusedBlocks() {
		boolean removed = false;

		for (Iterator iterator = getGlossary().getBuildingBlocks().iterator(); iterator.hasNext(); ) {
			BuildingBlock block = (BuildingBlock)iterator.next();
			// A block is kept if it is already detached, lies outside the placeholder gallery and
			// type, or has a marked name; any other block is removed.
			if ((block.getParentNode() == null) || (!isPlaceholderBlock(block)) || 
					(usedNames.contains(block.getName())))
				continue;
			block.remove();
			removed = true;
		}

		return removed;
	}

	static boolean isDefaultPlaceholder(String name)
	{
		// Positions 0 to 3 are the four names in defaultNames; any other result means the name is
		// not a default.
		switch (defaultNames.indexOf(name))
		{
			case 0:
			case 1:
			case 2:
			case 3:
				return true;
		}
		return false;
	}

	final String createPlaceholder(String text) {
		StringUtils.checkNotNull(text);

		BuildingBlock item = createBlock(nextCustomName(), text);

		return item.getName();
	}

	private BuildingBlock findCachedBlock(StructuredDocumentTag node)
	{
		String key = node.getPlaceholderName();
		BuildingBlock item;
		// On a miss, the glossary is searched for a block in gallery 33 with this name. A block
		// found that way is cached by name, and it becomes the default for this tag's type if that
		// slot is still empty.
		if ((item = blocksByName.containsKey(key) ? blocksByName.get(key) : null) == null) {
			item = getGlossary().getBuildingBlock(33, null, key);
			if (item != null) {
				cacheByName(key, item);
				cacheByType(node.getSdtType(), item);
			}
		}
		return item;
	}

	private void initDefaults() {
		BuildingBlock block = null;
		for (Iterator iterator = getGlossary().iterator(); iterator.hasNext(); ) {
			block = (BuildingBlock)iterator.next();
			if (block.getGallery() == 33)
				switch (defaultNames.indexOf(block.getName()))
				{
					case 0:
						registerTextPlaceholder(block);
						break;
					case 1:
						registerChoicePlaceholder(block);
						break;
					case 2:
						registerDatePlaceholder(block);
						break;
					case 3:
						registerBlockPlaceholder(block);
				}
		}
	}

	private void registerTextPlaceholder(BuildingBlock block)
	{
		// cacheByName and cacheByType keep the first block they receive, so among duplicates the
		// earliest in iteration order wins.
		cacheByType(11, block);
		cacheByType(12, block);
		cacheByType(9, block);
		cacheByName("DefaultPlaceholder_22675703", block);
	}

	private void registerChoicePlaceholder(BuildingBlock block) {
		cacheByType(5, block);
		cacheByType(4, block);
		cacheByName("DefaultPlaceholder_22675704", block);
	}

	private void registerDatePlaceholder(BuildingBlock block) {
		// Assigns directly, so a later registration replaces an earlier one.
		blocksByType[6] = block;

		blocksByName.put("DefaultPlaceholder_22675705", block);
	}

	private void registerBlockPlaceholder(BuildingBlock block)
	{
		blocksByType[7] = block;
		blocksByName.put("DefaultPlaceholder_22675706", block);
	}

	private BuildingBlock createDefaultBlock(int path) {
		BuildingBlock node = null;
		switch (path)
		{
			case 11:
			case 12:
			case 9:
				node = createBlock("DefaultPlaceholder_22675703", "Click here to enter text.");
				registerTextPlaceholder(node);
				break;
			case 4:
			case 5:
				node = createBlock("DefaultPlaceholder_22675704", "Choose an item.");
				registerChoicePlaceholder(node);
				break;
			case 6:
				node = createBlock("DefaultPlaceholder_22675705", "Click here to enter a date.");
				registerDatePlaceholder(node);
				break;
			case 7:
				node = createBlock("DefaultPlaceholder_22675706", "Choose a building block.");
				registerBlockPlaceholder(node);
				break;
			}
		return node;
	}

	private BuildingBlock createBlock(String id, String text) {
		// newBlock calls ensureStyle first, and the setSize call below depends on that because it
		// reads placeholderStyle's font name.
		BuildingBlock block = newBlock(id);

		getGlossary().appendChild(block);

		Section section = new Section(getGlossary());

		block.appendChild(section);

		Body body = new Body(getGlossary());

		section.appendChild(body);

		Paragraph paragraph = new Paragraph(getGlossary());

		body.appendChild(paragraph);

		Run run = new Run(getGlossary(), text);

		run.getRunAttributes().setSize(50, placeholderStyle.getFontName());

		paragraph.appendChild(run);

		return block;
	}

	private BuildingBlock newBlock(String name)
	{
		ensureStyle();

		BuildingBlock buildingBlock = new BuildingBlock(getGlossary());

		buildingBlock.setCategory("General");
		buildingBlock.setGallery(33);
		buildingBlock.setType(2);
		buildingBlock.setBehavior(0);
		buildingBlock.setGuidValue(RandomBytes.generate(name));
		buildingBlock.setName(name);
		return buildingBlock;
	}

	private void ensureStyle()
	{
		// Runs once per instance. A style that already has this name is used as it is; the size,
		// priority, quick-style flag and grey colour are set only on a newly added style.
		if (placeholderStyle == null) {
			getGlossary().getStyles().ensureMinimum();

			placeholderStyle = getGlossary().getStyles().getByName("Placeholder Text", false);
			if (placeholderStyle == null) {
				placeholderStyle = getGlossary().getStyles().add(2, "Placeholder Text");

				placeholderStyle.setSize(10);
				placeholderStyle.setPriority(99);
				placeholderStyle.setQuickStyle(true);
				placeholderStyle.getRunProperties().setColor(ColorValue2.fromArgb(0, 128, 128, 128));
			}
		}
	}

	private void cacheByName(String key, BuildingBlock value)
	{
		if (!blocksByName.containsKey(key))
			MapUtil.put(blocksByName, key, value);
	}

	private void cacheByType(int type, BuildingBlock value)
	{
		if (blocksByType[type] == null)
			blocksByType[type] = value;
	}

	private static boolean isPlaceholderBlock(BuildingBlock obj)
	{
		// Matches the gallery and type values that newBlock assigns.
		if ((obj.getGallery() == 33) && (obj.getType() == 2))
			return true;
		return false;
	}

	private String nextCustomName()
	{
		long num = 0L;
		for (Iterator iterator = getGlossary().iterator(); iterator.hasNext(); ) {
			BuildingBlock block = (BuildingBlock)iterator.next();
			if (StringFormatter.startsWith(block.getName(), "CustomPlaceholder_", StringComparison2.ORDINAL)) {
				// Returns one more than the largest numeric suffix: with CustomPlaceholder_3 and
				// CustomPlaceholder_7 present the result is CustomPlaceholder_8, and with none it
				// is CustomPlaceholder_1. A suffix that is not a long makes parseLong throw
				// NumberFormatException.
				long value = Long.parseLong(block.getName().substring("CustomPlaceholder_".length()));
				if (num < value)
					num = value;
			}
		}

		return StringFormatter.format("{0}{1}", new Object[] { "CustomPlaceholder_", Long.valueOf(num + 1L) });
	}

	final Iterable<Object> getUsedNames() {
		return usedNames.getKeys();
	}

	final boolean isDetached() {
		return glossary == null;
	}

	private GlossaryDocument getGlossary() {
		if (glossary == null) {
			// Both fields are null only when the constructor received null.
			if (document == null) {
				throw new IllegalStateException("Please report exception.");
			}

			if (document.getGlossaryDocument() == null) {
				document.setGlossaryDocument(new GlossaryDocument());
			}

			glossary = document.getGlossaryDocument();
		}

		return glossary;
	}

	private static final KeywordTable defaultNames = new KeywordTable(new String[] { "DefaultPlaceholder_22675703", "DefaultPlaceholder_22675704", "DefaultPlaceholder_22675705", "DefaultPlaceholder_22675706" });
}
