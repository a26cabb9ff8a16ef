package com.belvovio.editor.internal.layout4;

/**
 * The glossary document of a document: it holds the building blocks (AutoText, placeholders and
 * the like). It has no layout or revision tracking of its own; those belong to the main document
 * it is attached to.
 */
public class GlossaryDocument extends DocumentBase<BuildingBlock>
{
	private Document mainDocument;
	private BuildingBlockCollection buildingBlocks;

	public GlossaryDocument()
	{
	}

	@Override
	public int getNodeType()
	{
		return 31;
	}

	/**
	 * Gets the building blocks of the glossary document.
	 */
	public BuildingBlockCollection getBuildingBlocks()
	{
		if (buildingBlocks == null)
			buildingBlocks = new BuildingBlockCollection(this);
		return buildingBlocks;
	}

	/**
	 * The document this glossary document belongs to; null while it stands alone.
	 */
	final Document getMainDocument()
	{
		return mainDocument;
	}

	final void setMainDocument(Document value)
	{
		mainDocument = value;
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitGlossaryDocumentStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitGlossaryDocumentEnd(this);
	}

	/**
	 * A glossary document holds building blocks only.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		return node.getNodeType() == 32;
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		GlossaryDocument clone = (GlossaryDocument)super.cloneInternal(recursive, pairComparer);
		clone.buildingBlocks = null;
		return clone;
	}

	@Override
	final void incrementDepth(int level)
	{
		if (mainDocument != null)
			mainDocument.incrementDepth(level);
	}

	@Override
	final void decrementDepth(int level)
	{
		if (mainDocument != null)
			mainDocument.decrementDepth(level);
	}

	/**
	 * Changes are tracked as revisions only when the main document tracks them.
	 */
	@Override
	final boolean isTrackingEnabled()
	{
		return mainDocument != null && mainDocument.isTrackingEnabled();
	}

	@Override
	final boolean isTrackingActive()
	{
		return mainDocument != null && mainDocument.isTrackingActive();
	}

	/**
	 * Text is measured with the main document's fonts; a glossary document standing alone has
	 * none.
	 */
	@Override
	final FontProperty getTextMeasurer()
	{
		return mainDocument != null ? mainDocument.getTextMeasurer() : null;
	}

	@Override
	final ConversionContext2 createLayoutEngine()
	{
		if (mainDocument == null)
			throw new IllegalStateException("The glossary document is not attached to a document.");
		return mainDocument.createLayoutEngine();
	}

	@Override
	final Theme getThemeOrNull()
	{
		return mainDocument != null ? mainDocument.getThemeOrNull() : null;
	}

	@Override
	public Theme getTheme()
	{
		if (mainDocument == null)
			throw new IllegalStateException("The glossary document is not attached to a document.");
		return mainDocument.getTheme();
	}
}
