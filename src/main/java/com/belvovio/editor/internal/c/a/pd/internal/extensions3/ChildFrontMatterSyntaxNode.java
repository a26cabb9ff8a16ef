package com.belvovio.editor.internal.c.a.pd.internal.extensions3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents abstract class of a single child node of front matter syntax model.
 *
 */
@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(matched = true, matchKinds = "origin", exactMatch = "", orderedMatch = "", withoutParamsMatch = "", truncatedMatch = "", docId = "T:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode")
public abstract class ChildFrontMatterSyntaxNode implements Enumerable<ChildFrontMatterSyntaxNode>
{
	/**
	 * The owner of this node.
	 */
	@FieldMarker
	@ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.owner")
	private final HugoFrontMatterSyntaxNode owner;
	
	/**
	 * Initializes a new instance of the {@link ChildFrontMatterSyntaxNode}.
	 * 
	 * @param owner The owner of this node.
	 */
	@PreservedMember
	@ConstructorMarker
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.#ctor(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.#ctor",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.#ctor(HugoFrontMatterSyntaxNode)",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.#ctor(HugoFrontMatterSyntaxNode)")
	protected ChildFrontMatterSyntaxNode(HugoFrontMatterSyntaxNode owner)
	{
		// The owner is fixed for the life of the node because the field is final. No null check is
		// made.
		this.owner = owner;
	}
	
	/**
	 * Returns an enumerator that iterates through a collection.
	 * 
	 * @return An enumerator that can be used to iterate through the collection.
	 */
	@Override
	@PreservedMember
	@AbstractMarker
	@ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetEnumerator",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetEnumerator",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetEnumerator()")
	public abstract Enumerator<ChildFrontMatterSyntaxNode> iterator();

	
	/**
	 * Gets the instance of {@link HugoFrontMatterSyntaxNode} that owns this instance of
	 * {@link ChildFrontMatterSyntaxNode}.
	 * 
	 * @return The {@link HugoFrontMatterSyntaxNode} that owns this instance of {@link ChildFrontMatterSyntaxNode}.
	 */
	@PreservedMember
	@ConstructorMarker
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetFrontMatter",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetFrontMatter",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ChildFrontMatterSyntaxNode.GetFrontMatter()")
	protected final HugoFrontMatterSyntaxNode getFrontMatter()
	{
		// This is final, so subclasses always see the owner given to the constructor and cannot
		// redirect it.
		return owner;
	}
}
