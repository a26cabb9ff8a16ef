package com.belvovio.editor.internal.layout4;

/**
 * A section of a document: its body and its headers and footers, with the section's own page
 * setup. Attributes the section does not set itself are taken from the document (or, for a
 * document that holds none, from the culture defaults).
 */
public final class Section extends CompositeNode<Node> implements SectionAttributes
{
	private SectionProperties sectionProperties;
	private PageSetup pageSetup;
	private HeaderFooterCollection headersFooters;

	/**
	 * Creates a new section with no attributes of its own.
	 */
	public Section(DocumentBase doc)
	{
		this(doc, new SectionProperties());
	}

	Section(DocumentBase doc, SectionProperties sectionProperties)
	{
		super(doc);
		this.sectionProperties = sectionProperties;
	}

	@Override
	public int getNodeType()
	{
		return NodeType.SECTION;
	}

	/**
	 * Gets the body of the section, or null.
	 */
	public Body getBody()
	{
		return (Body)getChild(NodeType.BODY, 0, false);
	}

	/**
	 * Gets the headers and footers of the section (live collection, built once).
	 */
	public HeaderFooterCollection getHeadersFooters()
	{
		if (headersFooters == null)
			headersFooters = new HeaderFooterCollection(this);
		return headersFooters;
	}

	/**
	 * Gets the page setup of the section. It reads and writes this section's attributes, and
	 * falls back on the owner document's.
	 */
	public PageSetup getPageSetup()
	{
		if (pageSetup == null)
		{
			DocumentBase doc = getDocument();
			pageSetup = new PageSetup(this, doc.getSettings(), doc.getStyles(), getParentAttrs());
		}
		return pageSetup;
	}

	final boolean hasDifferentFirstPage()
	{
		return getPageSetup().getDifferentFirstPageHeaderFooter();
	}

	final boolean hasOddEvenPages()
	{
		return getPageSetup().getOddAndEvenPagesHeaderFooter();
	}

	final boolean hasPrimaryHeader()
	{
		return getHeadersFooters().getByHeaderFooterType(HeaderFooterType.HEADER_PRIMARY) != null;
	}

	final boolean hasPrimaryFooter()
	{
		return getHeadersFooters().getByHeaderFooterType(HeaderFooterType.FOOTER_PRIMARY) != null;
	}

	final SectionProperties getSectionProperties()
	{
		return sectionProperties;
	}

	/**
	 * Replaces the section's attributes; the cached page setup reads through this section, so it
	 * stays valid.
	 */
	final void setSectionProperties(SectionProperties value)
	{
		sectionProperties = value;
	}

	/**
	 * Makes sure the section has a body, and that the body has its minimal content.
	 */
	public void ensureMinimum()
	{
		Body body = getBody();
		if (body == null)
		{
			body = new Body(getDocument());
			appendChild(body);
		}
		body.ensureMinimum();
	}

	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception
	{
		return acceptCore(visitor);
	}

	@Override
	final int acceptStart(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitSectionStart(this);
	}

	@Override
	final int acceptEnd(DocumentVisitor visitor) throws Exception
	{
		return visitor.visitSectionEnd(this);
	}

	/**
	 * A section holds its body and its headers and footers.
	 */
	@Override
	boolean isValidChild(Node node)
	{
		return node.getNodeType() == NodeType.BODY || node.getNodeType() == NodeType.HEADER_FOOTER;
	}

	@Override
	Node cloneInternal(boolean recursive, NodePairComparer pairComparer)
	{
		Section clone = (Section)super.cloneInternal(recursive, pairComparer);
		// The clone gets its own attributes; the cached views are bound to this section.
		clone.sectionProperties = (SectionProperties)sectionProperties.cloneAttributes();
		clone.pageSetup = null;
		clone.headersFooters = null;
		return clone;
	}

	@Override
	public Object getDirectSectionAttr(int key)
	{
		return sectionProperties.getDirectSectionAttr(key);
	}

	/**
	 * The value the section inherits: the document's, or the culture default.
	 */
	@Override
	public Object fetchInheritedSectionAttr(int key)
	{
		SectionAttributes parent = getParentAttrs();
		return parent != null ? parent.fetchSectionAttr(key) : SectionProperties.getSectionAttrForId(key);
	}

	@Override
	public Object fetchSectionAttr(int key)
	{
		Object value = getDirectSectionAttr(key);
		return value != null ? value : fetchInheritedSectionAttr(key);
	}

	@Override
	public void setSectionAttr(int key, Object value)
	{
		sectionProperties.setSectionAttr(key, value);
	}

	@Override
	public void clearSectionAttrs()
	{
		sectionProperties.clearSectionAttrs();
	}

	private SectionAttributes getParentAttrs()
	{
		return getDocument() instanceof SectionAttributes ? (SectionAttributes)getDocument() : null;
	}
}
