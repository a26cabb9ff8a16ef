/*
 * Turns each non-whitespace character, or a whole run of '*', '_' or '~', into plain text. The
 * piece is merged into the preceding text accumulation node when that node ends exactly where this
 * input begins. Otherwise a new node is pushed, so adjacent pieces grow one node rather than
 * producing many.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextAccumulationSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 *  Parses raw text sequences into a text syntax nodes.
 */
@ApiType
@DocReference("T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.TextSyntaxParser")
public class TextSyntaxParser extends MarkdownInlineSyntaxParser {

	/**
	 *  Determines if the parser can parse from the reader at the specified position.
	 *
	 * @param context
	 *  Parsing context.
	 * @return If the parser can parse; otherwise, <c><strong>false</strong></c>.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.TextSyntaxParser.CanParse(IInlineParsingContext)")
	public boolean canParse(IInlineParsingContext context) {
		// Declines only whitespace; any other character, including '<' or a marker, is accepted.
		return !CharUtils.isWhiteSpace(context.getReader().peek());
	}

	/**
	 *  Parses from the reader at the specified position.
	 *
	 * @param context
	 *  Parsing context.
	 * @return Parsing result.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.TextSyntaxParser.Parse(IInlineParsingContext)")
	public InlineParsingInstruction parse(IInlineParsingContext context) {
		SourceTextReader reader = context.getReader();
		int start = reader.getPosition();
		TextSpan span = new TextSpan();
		// A marker consumes its whole run, so "***" becomes one span of length 3; any other
		// character consumes exactly one.
		char next = reader.peek();
		if (next == '*'
				|| next == '_'
				|| next == '~')
			SourceTextReaderExtensions.consumeIfAny(reader, new char[]{next}).copyTo(span);
		else
			SourceTextReaderExtensions.consume(reader).copyTo(span);
		// The cast requires the context to be an InlinePostProcessingContext; the last inline node
		// of its content is the only candidate for merging.
		TextAccumulationSyntaxNode text = TypeHelper.tryCast((InlineSyntaxNode) Enumerable.lastOfType(InlineSyntaxNode.class,
				((InlinePostProcessingContext) context).getContent()), TextAccumulationSyntaxNode.class);
		// Extends only when the spans touch. A node spanning [10,13) absorbs input that starts at
		// 13 and grows by the consumed length. If anything else consumed offset 13, start is later
		// and a new node is pushed.
		if (text != null
				&& text.getSpan().getEnd() == start)
			text.increase(span.getLength());
		else
			context.push(context.getSyntaxFactory().textAccumulation(context.getSource(), span.copy()));
		// This parser never rewinds; every path returns HANDLED.
		return InlineParsingInstruction.HANDLED;
	}
}
