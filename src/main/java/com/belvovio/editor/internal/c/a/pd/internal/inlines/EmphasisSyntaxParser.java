package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.DelimiterRun;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlinePostProcessing;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.DelimiterRunSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.EmphasisSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.SyntaxNodeExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;

/**
 *  Parses emphasis/strong emphasis tokens.
 */
@ApiType
@DocReference("T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.EmphasisSyntaxParser")
public class EmphasisSyntaxParser extends MarkdownInlineSyntaxParser
		implements InlinePostProcessing {

	/**
	 *  Run post-processing.
	 *
	 * @param context
	 *  Post-processing context.
	 * @return Post-processing instruction.
	 */
	@Override
	@ApiMember
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.EmphasisSyntaxParser.Process(IInlinePostProcessingContext)")
	public final InlineParsingInstruction process(InlinePostProcessingContext context) {
		// *_
		final DelimiterRun[] opener = new DelimiterRun[]{context.getOpenedDelimiter()};
		// Both runs sit in one-element arrays so the anonymous predicates below can read them,
		// since Java lets those capture only effectively final locals.
		final DelimiterRun[] closer = new DelimiterRun[]{context.getClosedDelimiter()};
		// A run already used up by earlier matches has nothing left to pair.
		if (opener[0].getLength() == 0
				|| closer[0].getLength() == 0)
			return InlineParsingInstruction.NONE;
		// Only the opener's first character is checked.
		if (!CharUtils.isOneOf(opener[0].getText().charAt(0), '*', '_', '~'))
			return InlineParsingInstruction.NONE;
		LinkedListNode firstNode = context.getDelimiters().find(context.getOpenedDelimiter());
		LinkedListNode lastNode = context.getDelimiters().find(context.getClosedDelimiter());
		// At most two characters pair at once. "***a**" gives min(3, 2, 2) = 2, which is strong;
		// "*a**" gives 1.
		int openingLength = MathHelper.min(opener[0].getLength(), closer[0].getLength());
		openingLength = MathHelper.min(openingLength, 2);
		// <em>
		int openerPos = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
			@Override
			public boolean invoke(InlineSyntaxNode i) {
				DelimiterRunSyntaxNode delimiter = TypeHelper.tryCast(i, DelimiterRunSyntaxNode.class);
				return delimiter != null && delimiter.getDelimiter() == opener[0];
			}

		});
		DelimiterRunSyntaxNode startNode = (DelimiterRunSyntaxNode) context.getContent().get_Item(openerPos);
		// </em>
		int closerPos = context.getContent().findIndex(new Predicate<InlineSyntaxNode>() {
			@Override
			public boolean invoke(InlineSyntaxNode i) {
				DelimiterRunSyntaxNode delimiter = TypeHelper.tryCast(i, DelimiterRunSyntaxNode.class);
				return delimiter != null && delimiter.getDelimiter() == closer[0];
			}

		});
		DelimiterRunSyntaxNode endNode = (DelimiterRunSyntaxNode) context.getContent().get_Item(closerPos);
		// The opening takes the innermost characters of the opener and the closing takes the first
		// characters of the closer. With opener [0,3), closer [6,8) and length 2, this gives
		// opening [1,3) and closing [6,8).
		EmphasisSyntaxNode emphasis = context
				.getSyntaxFactory()
				.emphasis(
						context.getSyntaxFactory()
								.emphasisOpening(
										context.getSource(),
										new TextSpan(
												opener[0].getSpan().getEnd() - openingLength,
												openingLength)),
						context.getSyntaxFactory()
								.emphasisClosing(
										context.getSource(),
										new TextSpan(
												closer[0].getSpan().getStart(),
												openingLength)));
		// Everything strictly between the two delimiter nodes becomes a child of the emphasis and
		// is then replaced by that one node, so the opener node stays at openerPos and the closer
		// node follows the emphasis.
		for (int i = openerPos + 1; i < closerPos; i++)
			emphasis.appendChild(SyntaxNodeExtensions.normalize((InlineSyntaxNode) context
					.getContent().get_Item(i)));
		context.getContent().removeRange(openerPos + 1, closerPos - openerPos
				- 1);
		context.getContent().insertItem(openerPos + 1, emphasis);
		LinkedListNode delimiter;
		while ((delimiter = firstNode.getNext()) != lastNode)
			context.getDelimiters().remove(delimiter);
		// cut opener
		if (opener[0].getSpan().getLength() != openingLength)
			opener[0].setSpan(TextSpan.createFromStartEnd(opener[0].getSpan().getStart(),
					opener[0].getSpan().getStart() + opener[0].getSpan().getLength()
							- openingLength).copy());
		else {
			// A fully used opener loses both its run and its node. A longer one instead keeps its
			// outer characters: [0,3) with 2 used becomes [0,1).
			context.getDelimiters().remove(context.getDelimiters().find(opener[0]));
			context.getContent().removeItem(startNode);
		}
		// cut closer
		if (closer[0].getSpan().getLength() != openingLength) {
			// The closer keeps its trailing characters: [6,9) with 2 used becomes [8,9). It stays
			// the current closer, so its rest can still be matched.
			closer[0].setSpan(TextSpan.createFromStartEnd(closer[0].getSpan().getStart()
					+ openingLength, closer[0].getSpan().getEnd()).copy());
			return InlineParsingInstruction.HANDLED;
		}
		// The following node is read before the closer is removed, and becomes the current closer
		// when there is one.
		LinkedListNode newCloserNode = lastNode.getNext();
		context.getDelimiters().remove(context.getDelimiters().find(closer[0]));
		context.getContent().removeItem(endNode);
		if (newCloserNode != null)
			context.setClosedDelimiter((DelimiterRun) newCloserNode.getValue());
		return InlineParsingInstruction.HANDLED;
	}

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
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.EmphasisSyntaxParser.CanParse(IInlineParsingContext)")
	public boolean canParse(IInlineParsingContext context) {
		// *_
		char marker = context.getReader().peek();
		return marker == '*'
				|| marker == '_'
				|| marker == '~';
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
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.EmphasisSyntaxParser.Parse(IInlineParsingContext)")
	public InlineParsingInstruction parse(IInlineParsingContext context) {
		SourceTextReader reader = context.getReader();
		int start = reader.getPosition();
		boolean canOpen = false;
		boolean canClose = false;
		// A '\0' before or after the run marks the edge of the input and counts as whitespace.
		char before = reader.peek(-1);
		boolean beforeWhiteSpace = CharUtils.isWhiteSpace(before)
				|| '\0' == before;
		boolean beforePunctuation = CharUtils.isUnicodePunctuation(before);
		// *_
		char marker = reader.peek();
		// The whole run of the same marker is one delimiter run, so "**" yields a single run of
		// length 2.
		TextSpan span = SourceTextReaderExtensions.consumeIfAny(reader,
				new char[]{marker}).copy();
		char after = reader.peek();
		boolean afterWhiteSpace = CharUtils.isWhiteSpace(after)
				|| '\0' == after;
		boolean afterPunctuation = CharUtils.isUnicodePunctuation(after);
		// rules
		// A left-flanking delimiter run is a delimiter run that is
		// 1 not followed by Unicode whitespace, and
		// 2.1 not followed by a Unicode punctuation character,
		// 2.2 or followed by a Unicode punctuation character and preceded by
		// whitespace or a Unicode punctuation character.
		if (!afterWhiteSpace) {
			// If it is not followed by whitespace
			if (!afterPunctuation)
				// If it is not followed by a punctuation, it is a left-flanking
				// run
				canOpen = true;
			else if (beforeWhiteSpace // or it is preceded by whitespace.
					|| beforePunctuation) // or it is preceded by a punctuation
				// it is a left-flanking run
				canOpen = true;
		}
		// A right-flanking delimiter run is a delimiter run that is
		// 1 not preceded by Unicode whitespace, and
		// 2.1 not preceded by a Unicode punctuation character,
		// 2.2 or preceded by a Unicode punctuation character and followed by
		// either whitespace or a Unicode punctuation character.
		if (!beforeWhiteSpace) {
			// If it is not preceded by whitespace
			if (!beforePunctuation)
				// If it is not preceded by a punctuation, it is a right-flanking
				// run
				canClose = true;
			else if (afterWhiteSpace // or it is followed by whitespace or it
					// is followed by a punctuation
					|| afterPunctuation)
				// it is a right-flanking run
				canClose = true;
		}
		// '~' follows the same flanking rules as '*'. '_' is stricter: a run flanked on both sides
		// opens only after punctuation and closes only before it. In "snake_case" both sides are
		// letters, so it neither opens nor closes and is rewound.
		if (marker == '_') {
			// The original left-flanking value is kept because canOpen is overwritten before the
			// close rule needs it.
			boolean leftFlanking = canOpen;
			// If a run of emphasis delimiters can both open and close
			// emphasis, then its ability to open/close will
			// depend on the character before/after the sequence of delimiters
			if (canOpen
					&& (!canClose // a sequence of _ delimiters can either
							// open or close emphasis if it is not
							// flanked by alphanumeric characters on the outside
							|| beforePunctuation)) // It can open emphasis if
				// it is preceded by punctuation
				canOpen = true;
			else
				canOpen = false;
			if (canClose
					&& (!leftFlanking
							|| afterPunctuation))
				canClose = true;
			else
				canClose = false;
		}
		// A run that can neither open nor close is rewound and produces nothing.
		if (!canOpen
				&& !canClose)
			return rewind(reader, start);
		// 4 marks a run that can open, 2 a run that can close
		int flags = 1;
		// A run that can both open and close gets 1 | 4 | 2 = 7, since bit 1 is always set.
		if (canOpen)
			flags |= 4;
		if (canClose)
			flags |= 2;
		context.push(new DelimiterRun(context.getSource(), span.copy(), flags));
		return InlineParsingInstruction.HANDLED;
	}

	@ApiField
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.EmphasisSyntaxParser.None(SourceTextReader,int)")
	private InlineParsingInstruction rewind(SourceTextReader reader, int rewindTo) {
		reader.reset(rewindTo);
		return InlineParsingInstruction.NONE;
	}
}
