package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Represents a smart tag that is a container for inline nodes.
 */
public class SmartTag extends CompositeNode<Node> implements MarkupLevel
{
    /**
     * Initializes a new instance of the {@link SmartTag} class, belonging to the specified document.
     *
     * @param doc The document that will contain the smart tag.
     */
    public SmartTag(DocumentBase doc)
    {
        // Element and Uri start as empty strings, and their setters reject null, so getElement and
        // getUri never return null.
        super(doc);

        mElement = "";
        mUri = "";
        mProperties = new CustomXmlPropertyCollection();
    }

    /**
     * Returns the type of this node.
     */
    @Override
    public int getNodeType()
    {
        // Fixed node type code for smart tags.
        return 27;
    }

    /**
     * Replaces all of the properties of the smart tag (Element, Uri, and Properties) with the properties from another smart tag.
     *
     * @param smartTag Smart tag.
     */
    final void swapContents(SmartTag smartTag)
    {
        // Swaps field references only. The property collections change owners, and child nodes
        // stay where they are.
        String tmpElement = this.mElement;
        this.mElement = smartTag.mElement;
        smartTag.mElement = tmpElement;

        String tmpUri = this.mUri;
        this.mUri = smartTag.mUri;
        smartTag.mUri = tmpUri;

        CustomXmlPropertyCollection tmpProperties = this.mProperties;
        this.mProperties = smartTag.mProperties;
        smartTag.mProperties = tmpProperties;
    }

    /**
     * Creates a duplicate of the node.
     */
    @Override
    final Node cloneInternal(boolean isCloneChildren, NodePairComparer context)
    {
        SmartTag smartTag = (SmartTag) super.cloneInternal(isCloneChildren, context);
        // Gives the clone its own deep copy of the properties, so edits to one tag's properties do
        // not reach the other.
        smartTag.mProperties = mProperties.deepClone();
        return smartTag;
    }

    /// <summary>
    /// Accepts a visitor.
    ///
    /// Calls <c>DocumentVisitor.VisitSmartTagStart</c>, accepts all child objects, and calls
    /// <c>DocumentVisitor.VisitSmartTagEnd</c>.
    ///
    /// For more info see the Visitor design pattern.
    /// </summary>
    /// <param name="visitor">The visitor that will visit the nodes.</param>
    /// <returns>True if all nodes were visited; false if <see cref="DocumentVisitor.Stop"/> was called.</returns>
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitSmartTagStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitSmartTagEnd(this);
    }

    @Override
    final boolean isValidChild(Node node)
    {
        // A smart tag holds inline-level nodes only, as a paragraph does: no block or structural
        // node.
        switch (node.getNodeType())
        {
            case NodeType.DOCUMENT:
            case NodeType.SECTION:
            case NodeType.BODY:
            case NodeType.HEADER_FOOTER:
            case NodeType.TABLE:
            case NodeType.ROW:
            case NodeType.CELL:
            case NodeType.PARAGRAPH:
                return false;
            default:
                return true;
        }
    }

    /**
     * Gets the smart tag name.
     */
    public String getElement()
    {
        return mElement;
    }

    /**
     * Sets the smart tag name.
     */
    public void setElement(String value)
    {
        MapUtil.requireNonNull(value, "Element");
        mElement = value;
    }

    private String mElement;

    /**
     * Gets the Uniform Resource Identifier (URI).
     */
    public String getUri()
    {
        return mUri;
    }

    /**
     * Sets the Uniform Resource Identifier (URI).
     */
    public void setUri(String value)
    {
        MapUtil.requireNonNull(value, "Uri");
        mUri = value;
    }

    private String mUri;

    /**
     * Provides access to smart tag properties.
     */
    public CustomXmlPropertyCollection getProperties()
    {
        // Returns the live collection, so changes made through it modify this smart tag directly.
        return mProperties;
    }

    private CustomXmlPropertyCollection mProperties;

    /** IMarkupNode interface. */

    /**
     * Returns the markup level of the smart tag.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getLevel_IMarkupNode()
    {
        // Smart tags always report markup level 1.
        return 1;
    }
}
