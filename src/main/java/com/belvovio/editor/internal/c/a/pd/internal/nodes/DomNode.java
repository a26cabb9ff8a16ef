/*
 * Abstract base for document nodes. Each node gets an empty id and its own attribute set at
 * construction, holds a link to a parent element, and must implement accept so a visitor can
 * dispatch on the concrete node type. The parent link is only set through setParent, so a new node
 * has no parent until one is assigned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsNodeAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.NodeAttributes;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.ImplementedBy;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@AbstractMarker
@DocReference("T:Aspose.Html.APS.DOM.Nodes.ApsNode")
@ImplementedBy(com.belvovio.editor.internal.c.a.pd.internal.implementations.NodeImplementation.class)
public abstract class DomNode implements ApsElement
{

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsNode.Attributes")
	@ApiOverride
	public final ApsNodeAttributes getAttributes()
	{
		// The attribute set is created once in the constructor and the field has no setter, so
		// this always returns that same object.
		return this.attributes;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsNode.attributes")
	private NodeAttributes attributes;
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsNode.Id")
	@ApiOverride
	public final String getId()
	{
		return this.nodeId;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsNode.Id")
	@ApiOverride
	public final void setId(String value)
	{
		this.nodeId = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsNode._id")
	private String nodeId;

	/**
	 * Parent node.
	 */
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsNode.Parent")
	@ApiOverride
	public final ApsElement getParent()
	{
		return this.parent;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsNode.Parent")
	@ApiOverride
	public final void setParent(ApsElement value)
	{
		this.parent = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsNode.mParent")
	private ApsElement parent;

	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsNode.Accept(IApsDocumentVisitor)")
	@AbstractMarker
	public abstract void accept(ApsDocumentVisitor visitor);

	@ConstructorMarker
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsNode.#ctor()")
	protected DomNode()
	{
		// The id starts as the empty string rather than null; setId can replace it with any value
		// afterwards.
		this.nodeId = Strings.Empty;
		// The new attribute set receives this node before any subclass field initializers have
		// run, so at this point it sees a partly built object.
		this.attributes = new NodeAttributes(this);
	}
}
