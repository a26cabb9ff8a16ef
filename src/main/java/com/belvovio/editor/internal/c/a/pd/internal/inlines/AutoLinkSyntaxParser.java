/*
 * Recognises an autolink that starts with '<' by running a small state machine over the characters
 * that follow. When it reaches '>' in a state that may close, it pushes an autolink node built
 * from three spans: the '<' token, the inner text and the '>' token. On any character the current
 * state does not allow, or at end of input, it resets the reader to the '<' and returns NONE, so
 * other inline parsers can try the same position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 *  Parses automatic links.
 */
@ApiType
@DocReference("T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.AutoLinkSyntaxParser")
public class AutoLinkSyntaxParser extends MarkdownInlineSyntaxParser {

	/**
	 *  Determines if the parser can parse from the reader at the specified position.
	 *
	 * @param context
	 *  Parsing context.
	 * @return If the parser can parses; otherwise, <c><strong>false</strong></c>.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.AutoLinkSyntaxParser.CanParse(IInlineParsingContext)")
	public boolean canParse(IInlineParsingContext context) {
		// Only a '<' at the current position qualifies; parse does all further checking.
		return '<' == context.getReader().peek();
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
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.AutoLinkSyntaxParser.Parse(IInlineParsingContext)")
	public InlineParsingInstruction parse(IInlineParsingContext context) {
		SourceTextReader reader = context.getReader();
		SourceText source = reader.getSource();
		// Every failing path comes back to this offset, the position of the '<'.
		int start = reader.getPosition();
		// Consumes the '<'; from here on span.getEnd() is the offset of the first content
		// character, which the length checks and the content span use.
		TextSpan span = SourceTextReaderExtensions.consume(reader).copy();
		// These locals mirror the case labels below: 0 is the first character, 1 a letter-led
		// prefix, 2 after the colon, 3 a prefix with digits or punctuation, 4 after '@', and 5
		// after a '/' that follows the colon.
		int state0 = 0;
		int state1 = 1;
		int state2 = 2;
		int state3 = 3;
		int state4 = 4;
		int state5 = 5;
		int state = state0;
		char c;
		// The closing branches take the '>' at getPosition() - 1, so the position is one past the
		// character just read. A '\0' ends the loop and falls through to the final rewind.
		while ((c = reader.next()) != '\0')
			switch (state) {
				// The first content character must be a letter, a digit or ASCII punctuation;
				// anything else, including an immediate '>', fails.
				case 0:
					if (CharHelper.isLetter(c))
						state = state1;
					else if (CharHelper.isDigit(c)
							|| CharUtils.isAsciiPunctuation(c))
						state = state3;
					else
						return rewind(reader, start);
					break;
				case 1:
					if (CharUtils.isAsciiPunctuation(c))
						state = state3;
					else if (c == '@')
						state = state4;
					else if (c == ':') {
						// Counts the characters between '<' and ':'. Example: for "<ab:", span
						// ends at start+1 and the position after ':' is start+4, so idLength = 4 -
						// 1 - 1 = 2, the smallest value accepted; a count of 1, or of 33 or more,
						// fails.
						int idLength = (reader.getPosition() - span.getEnd()) - 1;
						if (idLength < 2
								|| idLength > 32)
							return rewind(reader, start);
						state = state2;
					} else if (!CharHelper.isLetterOrDigit(c)
							&& c != '+'
							&& c != '.'
							&& c != '-')
						return rewind(reader, start);
					break;
				// After the colon, '>' closes the link, '/' moves to the permissive state 5, and
				// letters, digits, '+', '.' and '-' leave the state unchanged.
				case 2:
					if (c == '/')
						state = state5;
					else if (c == '@')
						state = state4;
					else if (CharHelper.isLetterOrDigit(c)
							|| c == '+'
							|| c == '.'
							|| c == '-')
					{}
					 else if (CharUtils.isAsciiPunctuation(c))
						state = state3;
					else if (c == '>') {
						// The content span runs from just after '<' up to the '>', so neither
						// bracket is part of the text node.
						TextSpan closing = new TextSpan(reader.getPosition() - 1, 1);
						TextSpan content = new TextSpan(span.getEnd(), closing.getStart() - span.getEnd());
						context.push(context.getSyntaxFactory().autoLink(context.getSyntaxFactory().token(source, span.copy()), context.getSyntaxFactory().text(source, content.copy()), context.getSyntaxFactory().token(source, closing.copy())));
						return InlineParsingInstruction.HANDLED;
					} else
						return rewind(reader, start);
					break;
				// Punctuation keeps this state. Its colon check has no -1, so the count includes
				// the colon: for "<1a:" it is 4 - 1 = 3.
				case 3:
					if (CharUtils.isAsciiPunctuation(c)
							|| CharHelper.isLetterOrDigit(c)
							|| c == '+'
							|| c == '.'
							|| c == '-')
					{}
					 else if (c == '@')
						state = state4;
					else if (c == ':') {
						int idLength = reader.getPosition() - span.getEnd();
						if (idLength < 2
								|| idLength > 32)
							return rewind(reader, start);
						state = state2;
					} else
						return rewind(reader, start);
					break;
				// Reached from '@'. Until '>', only letters, digits, '.' and '-' may follow.
				case 4:
					if (c == '>') {
						TextSpan closing = new TextSpan(reader.getPosition() - 1, 1);
						TextSpan content = new TextSpan(span.getEnd(), closing.getStart() - span.getEnd());
						// Unlike the other two closing branches, this call passes true as a fourth
						// argument to autoLink.
						context.push(context.getSyntaxFactory().autoLink(context.getSyntaxFactory().token(source, span.copy()), context.getSyntaxFactory().text(source, content.copy()), context.getSyntaxFactory().token(source, closing.copy()), true));
						return InlineParsingInstruction.HANDLED;
					}
					if (CharHelper.isLetterOrDigit(c)
							|| c == '.'
							|| c == '-') {
					} else
						return rewind(reader, start);
					break;
				// After '/', any character other than whitespace is accepted until '>'.
				case 5:
					if (c == '>') {
						TextSpan closing = new TextSpan(reader.getPosition() - 1, 1);
						TextSpan content = new TextSpan(span.getEnd(), closing.getStart() - span.getEnd());
						context.push(context.getSyntaxFactory().autoLink(context.getSyntaxFactory().token(source, span.copy()), context.getSyntaxFactory().text(source, content.copy()), context.getSyntaxFactory().token(source, closing.copy())));
						return InlineParsingInstruction.HANDLED;
					}
					if (CharUtils.isWhiteSpace(c))
						return rewind(reader, start);
					break;
			}
		// Reaching end of input without a closing '>' fails.
		return rewind(reader, start);
	}

	@ApiField
	@DocReference("M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.AutoLinkSyntaxParser.None(SourceTextReader,int)")
	private InlineParsingInstruction rewind(SourceTextReader reader, int rewindTo) {
		// Resetting to the saved offset undoes every next() call made by parse, so a NONE result
		// leaves the reader where canParse saw it.
		reader.reset(rewindTo);
		return InlineParsingInstruction.NONE;
	}
}
