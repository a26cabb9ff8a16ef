/*
 * An inline syntax node for one short-code parameter, made of up to five parts in source order:
 * name, equal sign, opening quote, value and closing quote. Instances are built only through
 * createInstance, which stores the parts exactly as given. writeComponentsTo writes back whichever
 * parts are present. getValue reads the value and falls back to the name. setValue swaps in a new
 * value node made by the owning tree's factory. accept routes visitors to their
 * short-code-parameter method.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownWriter;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents a single markdown short-code parameter.
 *
 */
@PreservedMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@Constructed
@DocReference(matched = true, matchKinds = "origin", exactMatch = "", orderedMatch = "", withoutParamsMatch = "", truncatedMatch = "", docId = "T:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode")
public final class ShortCodeParameterSyntaxNode extends InlineSyntaxNode
{
	/**
	 * Equal sign of parameter value. May be <see langword="null" />.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.equalSign")
	private final MarkdownSyntaxToken equalSign;
	
	/**
	 * Parameter name. May be <see langword="null" />.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.name")
	private final TextSyntaxNode name;
	
	/**
	 * Quotation mark for parameter value end.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.quotationClose")
	private final MarkdownSyntaxToken quotationClose;
	
	/**
	 * Quotation mark for parameter value start.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@ApiField
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.quotationOpen")
	private final MarkdownSyntaxToken quotationOpen;
	
	/**
	 * Parameter value. May be <see langword="null" />.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@DocReference(docId = "F:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.value")
	private TextSyntaxNode value;
	
	/**
	 * Stores the parts without checking them. Only value is left non-final, because setValue
	 * replaces it later.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.#ctor(MarkdownSyntaxTree,TextSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)")
	private ShortCodeParameterSyntaxNode(MarkdownSyntaxTree tree, TextSyntaxNode name, MarkdownSyntaxToken equalSign, MarkdownSyntaxToken quotationOpen, TextSyntaxNode value, MarkdownSyntaxToken quotationClose)
		{
			// The tree goes to the InlineSyntaxNode base, and setValue later reaches the node
			// factory through getTree().
			super(tree);
			this.name = name;
			this.equalSign = equalSign;
			this.quotationOpen = quotationOpen;
			this.value = value;
			this.quotationClose = quotationClose;
		}
	
	/**
	 * Creates an instance of {@link ShortCodeParameterSyntaxNode}.
	 * 
	 * @param tree The {@link MarkdownSyntaxTree} instance that this node belongs to.
	 * @param name Parameter name. May be <see langword="null" />.
	 * @param equalSign Equal sign of parameter value. May be <see langword="null" />.
	 * @param quotationOpen Quotation mark for parameter value start.
	 * @param value Parameter value.
	 * @param quotationClose Quotation mark for parameter value end.
	 * 
	 * @return The {@link ShortCodeParameterSyntaxNode} instance.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.CreateInstance(MarkdownSyntaxTree,TextSyntaxNode,MarkdownSyntaxToken,MarkdownSyntaxToken,TextSyntaxNode,MarkdownSyntaxToken)")
	public static ShortCodeParameterSyntaxNode createInstance(MarkdownSyntaxTree tree, TextSyntaxNode name, MarkdownSyntaxToken equalSign, MarkdownSyntaxToken quotationOpen, TextSyntaxNode value, MarkdownSyntaxToken quotationClose)
	{
		// Any part may be null here. writeComponentsTo skips null parts, and getValue handles a
		// null name or value.
		return new ShortCodeParameterSyntaxNode(tree, name, equalSign, quotationOpen, value, quotationClose);
	}
	
	/**
	 * This method is used to accept this instance of {@link ShortCodeParameterSyntaxNode} by a visitor.
	 * 
	 * @param visitor The visitor to accept.
	 */
	@Override
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.Accept(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.Accept",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.Accept(MarkdownSyntaxVisitor)",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.Accept(MarkdownSyntaxVisitor)")
	public void accept(MarkdownSyntaxVisitor visitor)
	{
		// Double dispatch: the visitor's type-specific method gets this node, not a generic visit
		// overload.
		visitor.visitShortCodeParameter(this);
	}
	
	/**
	 * Writes the parts in the same order they appear in the source. For example, name "title",
	 * "=", '"', value "Hello" and '"' produce title="Hello". A node holding only the quotes and a
	 * value produces "Hello". Nothing is added between parts, so the output is just the parts' own
	 * text joined together.
	 */
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@ConstructorMarker
	@DocReference(docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.WriteComponentsTo(MarkdownTextWriter)")
	protected void writeComponentsTo(MarkdownWriter writer)
	{
		if (name != null)
		{
			name.writeTo(writer);
		}
		if (equalSign != null)
		{
			equalSign.writeTo(writer);
		}
		// The two quotes are checked separately, so an opening quote is written even when the
		// closing one is null.
		if (quotationOpen != null) 
		{
			quotationOpen.writeTo(writer); 
		}
		if (value != null)
		{
			// After setValue this is the factory-made node, written between whatever quotes were
			// parsed originally.
			value.writeTo(writer);
		}
		if (quotationClose != null)
		{
			quotationClose.writeTo(writer);
		}
	}
	
	/**
	 * Gets the name of the parameter.
	 */
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetName",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetName",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetName()")
	public final String getName()
	{
		// Returns only the name node's own text and never falls back to the value.
		return name.getValue();
	}
	
	/**
	 * Gets the value of the parameter, or the name when there is no value. May be <see langword="null" />.
	 */
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetValue",
		truncatedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetValue",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.GetValue()")
	public final String getValue()
	{
		// A value node whose text is null counts the same as a missing value node.
		String valueText = (value != null) ? value.getValue() : null;
		// Falls back to the name's text. For a bare parameter parsed with only a name, such as
		// draft, this returns "draft". When both name and value are absent, it returns null.
		return valueText != null ? valueText : ((name != null) ? name.getValue() : null);
	}
	
	/**
	 * Sets the value of the parameter.
	 * 
	 * @param value The value to set.
	 */
	@PreservedMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference(
		matched = true,
		matchKinds = "none|  matchedAsWithOrder| matchedAsWithoutParams",
		exactMatch = "",
		orderedMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.SetValue(#1)",
		withoutParamsMatch = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.SetValue",
		truncatedMatch = "",
		docId = "M:Aspose.Html.Toolkit.Markdown.Syntax.Extensions.ShortCodeParameterSyntaxNode.SetValue(string)")
	public final void setValue(String value)
	{
		// Only the value node is replaced, and the name, equal sign and quotes are kept. Take a
		// parameter built with a name but no equal sign or quotes: setting "x" makes
		// writeComponentsTo emit the name text directly followed by x.
		this.value = getTree().getFactory().text(value);
	}
}
