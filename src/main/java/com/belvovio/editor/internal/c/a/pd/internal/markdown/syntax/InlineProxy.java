/*
 * Wraps another syntax node so it can occupy a position typed as an inline node. At construction
 * the wrapped node becomes the proxy's only child, and the same reference is also kept in a field.
 * Visiting and writing both forward straight to it, so visitors and writers deal with the target
 * itself rather than the proxy. preInsertionValidity rejects any insertion once a child is
 * present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents an inline proxy.
 */
@PreservedMember
@ApiMember
@DocReference(isSource = true, category = "origin", comment = "", template = "", bareName = "", typedName = "", fullSignature = "T:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy")
public class InlineProxy extends InlineSyntaxNode
{
    /**
     * Held alongside the child list so getTarget, accept and writeTo reach the target directly
     * without looking through children.
     */
    @ApiField
    @FieldMarker
    @DocReference(fullSignature = "F:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.node")
	private final MarkdownSyntaxNode node;

	@ApiField
	@DocReference(fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.#ctor(MarkdownSyntaxTree,MarkdownSyntaxNode)")
	private InlineProxy( MarkdownSyntaxTree tree, MarkdownSyntaxNode node )
	        
	{
		super( tree );
		// Appended while the child list is still empty, the only state in which
		// preInsertionValidity lets an insertion through.
		appendChild( node );
		// Assigned after the append, so the field and the single child refer to the same node.
		this.node = node;
	}

	/**
	 * Creates a new instance of the <see cref="InlineProxy" /> class.
	 *
	 * @param tree The syntax tree that contains the element to create.
	 * @param node The markdown syntax node.
	 */
	@ApiType
	@ApiStatic
	@DocReference(fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.CreateInstance(MarkdownSyntaxTree,MarkdownSyntaxNode)")
	public static InlineProxy create( MarkdownSyntaxTree tree, MarkdownSyntaxNode node )
	        
	{
		// Wraps the private constructor; each call builds a new proxy that adopts the given node
		// as its child.
		return new InlineProxy( tree, node );
	}

	/**
	 * Checks that the specified child node may be inserted; a proxy holds at most one child.
	 *
	 * @param newChild The child node to validate.
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ConstructorMarker
	@DocReference( isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.PreInsertionValidity(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.PreInsertionValidity", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.PreInsertionValidity(MarkdownSyntaxNode)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.PreInsertionValidity(MarkdownSyntaxNode)")
	protected void preInsertionValidity( MarkdownSyntaxNode newChild )
	        
	{
		// Only the current child count matters, and newChild itself is not examined; the
		// constructor's append sees a count of 0 and passes, while a later insertion sees 1 and is
		// rejected.
		if( getChildren().getCount() != 0 )
		{
			// The extra child is refused with an invalid-operation MarkdownException rather than
			// being silently ignored.
			throw MarkdownException.invalidOperation();
		}
	}

	/**
	 * Gets the markdown syntax node associated with this proxy.
	 */
	@PreservedMember
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", comment = "", template = "", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.GetTarget", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.GetTarget", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.GetTarget()")
	public final MarkdownSyntaxNode getTarget()
	{
		// Returns the node given at creation, which is also the one appended as the child.
		return node;
	}

	/**
	 * Accepts the specified visitor on behalf of the target node.
	 *
	 * @param visitor The visitor.
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.Accept(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.Accept", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.Accept(MarkdownSyntaxVisitor)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.Accept(MarkdownSyntaxVisitor)")
	public void accept( MarkdownSyntaxVisitor visitor )
	        
	{
		// Forwards dispatch to the target, so the visitor overload for the target's own type runs
		// and no visit is made for the proxy itself.
		node.accept( visitor );
	}

	/**
	 * Writes the current instance to the specified writer.
	 *
	 * @param writer The writer.
	 */
	@Override
	@PreservedMember
	@ApiMethod
	@ApiMember
	@DocReference(isSource = true, category = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", comment = "", template = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.WriteTo(#1)", bareName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.WriteTo", typedName = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.WriteTo(MarkdownTextWriter)", fullSignature = "M:Aspose.Html.Toolkit.Markdown.Syntax.InlineProxy.WriteTo(MarkdownTextWriter)")
	public void writeTo( MarkdownWriter writer )
	        
	{
		// Writes only the target's output and adds nothing for the proxy, so the serialized text
		// matches what the target would produce in the proxy's place.
		node.writeTo( writer );
	}
}
