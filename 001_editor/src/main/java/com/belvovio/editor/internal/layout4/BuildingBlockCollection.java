package com.belvovio.editor.internal.layout4;

/**
 * The building blocks of a glossary document, read live from it.
 */
public class BuildingBlockCollection extends NodeCollection<BuildingBlock>
{
	BuildingBlockCollection(GlossaryDocument glossaryDocument)
	{
		super(glossaryDocument, 32, false);
	}

	@Override
	public BuildingBlock get(int index)
	{
		return (BuildingBlock)super.get(index);
	}
}
