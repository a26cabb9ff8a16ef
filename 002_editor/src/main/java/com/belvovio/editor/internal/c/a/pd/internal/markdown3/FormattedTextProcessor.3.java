package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TextEscaper;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDelimiterRunElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownLinkElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken.AutolinkToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken.StringToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.EofToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Turns the inline tokens of one compilation unit into elements using a state machine. Each open
 * construct (line, link, image, code span, raw HTML, task-list marker) is a context on a stack
 * that keeps its own state number. A construct that cannot be completed is popped, its source is
 * re-read, and its opening marker is emitted as plain text.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
@ApiType
class FormattedTextProcessor extends Processor {

    /**
     * State number of the first token of an inline link destination, entered after a '(' directly
     * follows the link text's closing ']'. It must stay distinct from every other case label in
     * the state machine.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
    private static final int LINK_DESTINATION_START = 7;

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        TokenCursor cursor = context.getSource();
        InlineContextStack stack = new InlineContextStack();
        // This line context stays at the bottom of the stack. Every construct pushed above it is
        // popped by its own success or failure state, so getCurrent() falls back to it once those
        // finish.
        stack.push(new ContextState(context, 1));
        // Only state 2 sets this flag. Inside an open construct, end of input instead leads to
        // that construct's failure state, which pops it and re-reads its source. Every unclosed
        // construct therefore unwinds back to the line context before the loop can stop.
        boolean eof = false;
        // States: 1-2 plain line, 3-14 and 46-49 links, 15-18 code spans, 19-33 and 54-58 raw HTML,
        // 34-45 and 50-53 images, 59-63 task list markers.
        // Token types: -1 end of input, 1 whitespace, 2 line break, 3 text, 4 punctuation, 6 autolink.
        while (!eof) {
            switch (stack.getState()) {
                case 1:
                    stack.getCurrent().asLine().initLine();
                    stack.transition(2);
                    break;
                // A line break flushes the current line and re-initialises it through state 1. End
                // of input flushes the line and stops the loop.
                case 2: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.getCurrent().asLine().flushLine();
                            stack.transition(1);
                            eof = true;
                            break;
                        case 1:
                            stack.getCurrent().asLine().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asLine().flushLine();
                            stack.transition(1);
                            break;
                        case 3:
                            stack.getCurrent().asLine().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    // A '*', '_' or '~' run is kept as a delimiter-run element
                                    // holding the raw characters, for example "**", rather than
                                    // being resolved here.
                                    MarkdownDelimiterRunElement delimiterRun = (MarkdownDelimiterRunElement) context.getBuilder()
                                            .element(HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiterRun.setNodeValue(token.getValue());
                                    stack.getCurrent().asLine().add(delimiterRun);
                                    break;
                                }
                                case '<':
                                    stack.push(new Html(context, 19));
                                    break;
                                case '[': {
                                    Element parentElement = context.getBuilder().current().getParentElement();
                                    // A '[' qualifies as a task-list marker only when it is the
                                    // very start of a list item. The current element must still be
                                    // empty and must be the first child of a list-item parent, as
                                    // in "- [x] done". Any other '[' starts an ordinary link.
                                    if (context.getBuilder().current().getChildren().getLength() == 0
                                            && parentElement.getFirstChild() == context.getBuilder().current()
                                            && HtmlTag.opEquality(Element.Accessor.getTagName(parentElement),
                                            MarkdownElement.LIST_ITEM)) {
                                        stack.push(new EmptyScope(context, 59));
                                    } else {
                                        stack.push(new Link(context, 3));
                                    }
                                    break;
                                }
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                // Punctuation that starts no construct is added as unescaped text.
                                default:
                                    stack.getCurrent().asLine()
                                            .add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                        case 6: {
                            MarkdownLinkElement linkElement = (MarkdownLinkElement) context.getBuilder()
                                    .element(HtmlTag.fromName(MarkdownElement.ANCHOR));
                            String text = TextEscaper.unescape(token.getValue());
                            // The tokenizer's prefix goes only into the href. The visible link
                            // text is the unescaped token value without it.
                            linkElement.setHref(Strings.concat(new String[]{((AutolinkToken) token).getPrefix(), text}));
                            linkElement.setHref(InlineContextStack.normalizeUrl(linkElement.getHref()));

                            linkElement.appendChild(context.getBuilder().text(text));
                            stack.getCurrent().add(linkElement);

                            // The autolink token covers characters that the tokenizer also
                            // produced as ordinary tokens. Reading continues up to the token whose
                            // stop index equals the autolink's, so that text is not emitted a
                            // second time. This relies on some later token ending at exactly that
                            // index.
                            while (cursor.next().getStopIndex() != token.getStopIndex()) {
                                // consume the tokens the autolink spans
                            }
                            break;
                        }
                    }
                    break;
                }
                // The square-bracket count starts at 1 to account for the '[' that caused this
                // Link to be pushed.
                case 3:
                    stack.getCurrent().asLink().init();
                    stack.getCurrent().asLink().getBrackets().setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + 1);
                    stack.transition(4);
                    break;
                case 4:
                case 5: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            stack.transition(5);
                            break;
                        case 3:
                            // Inside link text, a backslashed text token is preceded by an ESCAPE
                            // marker element before the unescaped text.
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(
                                        HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(
                                    context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    MarkdownDelimiterRunElement delimiter = (MarkdownDelimiterRunElement) context.getBuilder().element(
                                            HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiter.setNodeValue(token.getValue());
                                    stack.getCurrent().add(delimiter);
                                    break;
                                }
                                case '<':
                                    stack.push(new Html(context, 19));
                                    break;
                                case '[':
                                    stack.push(new Link(context, 3));
                                    break;
                                // A run such as "]]" is one token, so the count drops by the run's
                                // length. Only when the count reaches zero does the link text end.
                                // Otherwise the bracket stays as text.
                                case ']':
                                    stack.getCurrent().asLink().getBrackets().setSquare(stack.getCurrent().asLink().getBrackets()
                                            .getSquare() - token.getValue().length());
                                    // Once the text is closed, state 6 decides between an inline
                                    // destination and a reference label.
                                    if (stack.getCurrent().asLink().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asLink().flushLine();
                                        stack.transition(6);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                default:
                                    stack.getCurrent().add(
                                            context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                        case 6: {
                            MarkdownLinkElement linkElement = (MarkdownLinkElement) context.getBuilder()
                                    .element(HtmlTag.fromName(MarkdownElement.ANCHOR));
                            String text = TextEscaper.unescape(token.getValue());
                            linkElement.setHref(Strings.concat(new String[]{((AutolinkToken) token).getPrefix(), text}));
                            linkElement.setHref(InlineContextStack.normalizeUrl(linkElement.getHref()));

                            linkElement.appendChild(context.getBuilder().text(text));
                            stack.getCurrent().add(linkElement);

                            while (cursor.next().getStopIndex() != token.getStopIndex()) {
                                // consume the tokens the autolink spans
                            }
                            break;
                        }
                    }
                    break;
                }
                // The token is only peeked. If it is not '(', the reference path in state 46 still
                // has it available to read.
                case 6: {
                    final IToken token = cursor.peek();

                    // The '(' is consumed and counted. A ')' bringing the count back to zero ends
                    // the destination.
                    if (token.getType() == 4 && token.getValue().charAt(0) == '(') {
                        cursor.next();
                        stack.getCurrent().asLink().getBrackets()
                                .setRound(stack.getCurrent().asLink().getBrackets().getRound() + 1);
                        stack.transition(LINK_DESTINATION_START);
                    } else {
                        stack.transition(46);
                    }
                    break;
                }
                // First token of an inline destination. Plain text or punctuation starts a bare
                // destination, '<' starts an angle-bracket one, and ')' ends the link with an
                // empty destination. Tokens matching no case, such as leading whitespace, are
                // consumed while the state stays here, so they are skipped.
                case LINK_DESTINATION_START: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 3:
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(),
                                    TextEscaper.unescape(token.getValue())}));
                            stack.transition(8);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ')':
                                    stack.transition(13);
                                    break;
                                case '<':
                                    stack.transition(9);
                                    break;
                                default:
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink()
                                            .getHref(), token.getValue()}));
                                    stack.transition(8);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 8: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        // Whitespace or a line break ends a bare destination. An optional title
                        // may follow in state 10.
                        case 1:
                        case 2:
                            stack.transition(10);
                            break;
                        case 3:
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // Parentheses may nest in a bare destination. For "(a(b)c)" the
                                // round count goes 1, 2, 1, 0, and the href becomes "a(b)c".
                                case '(':
                                    stack.getCurrent().asLink().getBrackets().setRound(stack.getCurrent().asLink().getBrackets()
                                            .getRound() + 1);
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(),
                                            token.getValue()}));
                                    break;
                                case ')':
                                    stack.getCurrent().asLink().getBrackets().setRound(stack.getCurrent().asLink().getBrackets()
                                            .getRound() - 1);
                                    if (stack.getCurrent().asLink().getBrackets().getRound() != 0) {
                                        stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                                    } else {
                                        stack.transition(13);
                                    }
                                    break;
                                default:
                                    stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Angle-bracket destination. Spaces are kept in the href, but a line break or end
                // of input abandons the link; '>' ends the destination.
                case 9: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(14);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == '>') {
                                stack.transition(10);
                            } else {
                                stack.getCurrent().asLink().setHref(Strings.concat(new String[]{stack.getCurrent().asLink().getHref(), token.getValue()}));
                            }
                            break;
                    }
                    break;
                }
                // After the destination, '"', '\'' or '(' opens a title, and ')' closes the link.
                // Text here abandons the link, while whitespace and line breaks match no case and
                // are skipped.
                case 10: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 3:
                            stack.transition(14);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                    stack.getCurrent().asLink().setTitleDelimiter(token.getValue().charAt(0));
                                    stack.transition(11);
                                    break;
                                case '(':
                                    // A title opened with '(' is closed by ')'.
                                    stack.getCurrent().asLink().setTitleDelimiter(')');
                                    stack.transition(11);
                                    break;
                                case ')':
                                    stack.transition(13);
                                    break;
                                default:
                                    stack.transition(14);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 11: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink().getTitle(),
                                    TextEscaper.unescape(token.getValue())}));
                            break;
                        case 2:
                            stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink().getTitle(),
                                    TextEscaper.unescape(token.getValue())}));
                            break;
                        case 4:
                            // The title ends at the first punctuation token whose first character
                            // equals the stored delimiter. Line breaks and other punctuation
                            // become part of the title.
                            if (token.getValue().charAt(0) == stack.getCurrent().asLink().getTitleDelimiter()) {
                                stack.transition(12);
                            } else {
                                stack.getCurrent().asLink().setTitle(Strings.concat(new String[]{stack.getCurrent().asLink()
                                        .getTitle(), TextEscaper.unescape(token.getValue())}));
                            }
                            break;
                    }
                    break;
                }
                // After the title only ')' may close the link. Whitespace is skipped, and text or
                // any other punctuation abandons the link.
                case 12: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 3:
                            stack.transition(14);
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == ')') {
                                stack.transition(13);
                            } else {
                                stack.transition(14);
                            }
                            break;
                    }
                    break;
                }
                // The link is popped before its parent is inspected, so getCurrent() here is the
                // enclosing context. A finished link inside another link's text does not survive
                // as a nested link: the enclosing link is sent to its failure state and re-read as
                // text.
                case 13: {
                    Link link = stack.pop().asLink();

                    try {
                        if (!TypeHelper.isInstance(stack.getCurrent(), Link.class)) {
                            MarkdownLinkElement linkToken = link.build();
                            linkToken.setHref(InlineContextStack.normalizeUrl(linkToken.getHref()));

                            rebuild(linkToken);

                            stack.getCurrent().add(linkToken);
                        } else {
                            // The transition applies to the enclosing Link, which the next loop
                            // iteration pops in the failure state.
                            stack.transition(14);
                        }
                    } finally {
                        if (link != null) {
                            link.dispose();
                        }
                    }
                }
                break;
                case 14: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        // The opening '[' token was already consumed before the Link was pushed.
                        // It is written back here as text, and the remaining input of the popped
                        // context is read again from its saved source position.
                        stack.getCurrent().add(context.getBuilder().text("["));

                        if (TypeHelper.isInstance(stack.getCurrent(), Link.class)) {
                            stack.getCurrent().asLink().getBrackets()
                                    .setRound(stack.getCurrent().asLink().getBrackets().getRound() + 1);
                        }
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                // cursor.current() is still the backtick run that pushed this code span. Its
                // length fixes which run may close the span.
                case 15:
                    stack.getCurrent().asCodeSpan().setLength(cursor.current().getValue().length());
                    stack.transition(16);
                    break;
                case 16: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(18);
                            break;
                        case 1:
                            stack.getCurrent().asCodeSpan().add(token);
                            break;
                        case 2:
                            stack.getCurrent().asCodeSpan().flushLine();
                            break;
                        case 3:
                            // In a span opened by a single backtick, a text token beginning with a
                            // backtick ends the span. A literal backslash is added to the code
                            // first, because backslash escapes do not apply inside code spans:
                            // "`a\`" yields the code "a\".
                            if (token.getValue().charAt(0) == '`' && stack.getCurrent().asCodeSpan().getLength() == 1) {
                                stack.getCurrent().asCodeSpan().add(MarkdownToken.createStringToken("\\", 0, 0, 0, 0));
                                stack.transition(17);
                            } else if (((StringToken) token).getEntity() != null) {
                                // The entity's text replaces the token value, while the original
                                // line, column and index positions are kept.
                                stack.getCurrent().asCodeSpan().add(MarkdownToken.createStringToken(((StringToken) token).getEntity(), token.getLine(), token.getColumn(), token.getStartIndex(), token.getStopIndex()));
                            } else {
                                stack.getCurrent().asCodeSpan().add(token);
                            }
                            break;
                        case 4:
                            // Only a backtick run of exactly the opening length closes the span.
                            // With "``a`b``" the opening length is 2, so the single '`' stays part
                            // of the code.
                            if (token.getValue().charAt(0) == '`' && token.getValue().length() == stack.getCurrent().asCodeSpan().getLength()) {
                                stack.transition(17);
                            } else {
                                stack.getCurrent().asCodeSpan().add(token);
                            }
                            break;
                    }
                    break;
                }
                case 17: {
                    CodeSpan codeSpan = stack.pop().asCodeSpan();

                    try {
                        stack.getCurrent().add(codeSpan.build());
                    } finally {
                        if (codeSpan != null) {
                            codeSpan.dispose();
                        }
                    }

                    break;
                }
                // An unclosed code span emits its opening run literally, for example "``" for
                // length 2. Everything after that run is then read again as ordinary inline text.
                case 18: {
                    CodeSpan codeSpan = stack.pop().asCodeSpan();

                    try {
                        codeSpan.restoreSource();
                        stack.getCurrent()
                                .add(context.getBuilder().text(Strings.repeat('`', codeSpan.getLength())));
                    } finally {
                        if (codeSpan != null) {
                            codeSpan.dispose();
                        }
                    }
                }
                break;
                // The '<' token was consumed before Html was pushed, so it is appended first. The
                // special forms are tried before an ordinary tag: comment "<!--", processing
                // instruction "<?", CDATA, and "<!ELEMENT" declaration.
                case 19: {
                    stack.getCurrent().asHtml().append("<");

                    // No token is read after a successful lookingAt, so the cursor must already be
                    // past the matched text.
                    if (cursor.lookingAt("!--")) {
                        stack.getCurrent().asHtml().append("!--");
                        stack.transition(54);
                        break;
                    }
                    if (cursor.lookingAt("?")) {
                        stack.getCurrent().asHtml().append("?");
                        stack.transition(56);
                        break;
                    }
                    if (cursor.lookingAt("![CDATA[")) {
                        stack.getCurrent().asHtml().append("![CDATA[");
                        stack.transition(57);
                        break;
                    }
                    if (cursor.lookingAt("!ELEMENT")) {
                        stack.getCurrent().asHtml().append("!ELEMENT");
                        stack.transition(58);
                        break;
                    }
                    stack.transition(23);
                    break;
                }
                // Failure path for raw HTML: the popped context's input is re-read and only the
                // "<" is emitted as text.
                case 20: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape("<")));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                case 21: {
                    Html html = stack.pop().asHtml();

                    try {
                        stack.getCurrent().add(html.build());
                    } finally {
                        if (html != null) {
                            html.dispose();
                        }
                    }
                }
                break;
                // After '/' in a tag, only an immediate '>' completes it. "<br/>" is HTML; "<br/
                // >" is not.
                case 22: {
                    final IToken token = cursor.next();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '>') {
                        stack.getCurrent().asHtml().append(token.getValue());
                        stack.transition(21);
                    } else {
                        stack.transition(20);
                    }
                }
                break;
                // An open tag name must begin with a letter ("<1a>" is not a tag). '/' starts a
                // closing tag. Whitespace, a line break or end of input right after '<' makes it
                // plain text.
                case 23: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 1:
                        case 2:
                            stack.transition(20);
                            break;
                        case 3:
                            if (CharUtils.isLetter(token.getValue().charAt(0))) {
                                stack.getCurrent().asHtml().append(token.getValue());
                                stack.transition(24);
                                break;
                            }
                            stack.transition(20);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(25);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                default:
                                    stack.transition(20);
                            }
                            break;
                    }
                    break;
                }
                // Tag name. Text tokens and '-' extend it. Whitespace starts the attribute list,
                // '/' requires an immediate '>', and '>' ends the tag.
                case 24: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>': {
                                    // The name is taken before '>' is appended and without the
                                    // leading '<'. For content "<script" this gives "script".
                                    String tagName = Strings.substring(
                                            stack.getCurrent().asHtml().getContent(), 1);
                                    stack.getCurrent().asHtml().append(token.getValue());

                                    // A tag whose name is in disallowedHtmlTags is emitted as
                                    // plain text instead of HTML.
                                    if (disallowedHtmlTags.containsItem(tagName)) {
                                        stack.transition(20);
                                    } else {
                                        stack.transition(21);
                                    }
                                    break;
                                }
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Closing tag body. Spaces are kept, but a line break or end of input makes it
                // plain text; '>' completes it.
                case 25: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(20);
                            break;
                        case 1:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Between attributes: whitespace and line breaks are kept, and text, ':' or '_'
                // begins an attribute name.
                case 26: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(27);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(27);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Attribute name. '-', '.', ':' and '_' continue it. Whitespace moves to state 28,
                // where a value may still follow, and '=' starts the value.
                case 27: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(28);
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '-':
                                case '.':
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '=':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(29);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 28: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(27);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case ':':
                                case '_':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(27);
                                    break;
                                case '=':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(29);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // Attribute value start. '"' and '\'' open quoted values. Text or other
                // punctuation begins an unquoted value. '=' or '>' right after '=' makes the tag
                // plain text, as in "<a b=>".
                case 29: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(30);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(32);
                                    break;
                                case '\'':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(31);
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '=':
                                case '>':
                                    stack.transition(20);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(30);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 30: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            // The backslash is put back in front of a backslashed token, so the
                            // value is copied exactly as written.
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().asHtml().append("\\");
                            }
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // These characters may not appear in an unquoted value. Any of
                                // them makes the whole tag plain text.
                                case '"':
                                case '\'':
                                case '<':
                                case '=':
                                case '`':
                                    stack.transition(20);
                                    break;
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 31: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().asHtml().append("\\");
                                // A backslash does not escape the quote in raw HTML. "\'" is
                                // copied as written and still closes the value.
                                if (token.getValue().charAt(0) == '\'') {
                                    stack.transition(33);
                                }
                            }
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '\'':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(33);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 32: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            break;
                        case 3:
                            // Inside a double-quoted value, an entity token contributes its entity
                            // text instead of its value.
                            if (((StringToken) token).getEntity() != null) {
                                stack.getCurrent().asHtml().append(((StringToken) token).getEntity());
                            } else {
                                if (((StringToken) token).getBackslashed()) {
                                    stack.getCurrent().asHtml().append("\\");
                                    // As in single-quoted values, a backslashed '"' is copied with
                                    // its backslash and still closes the value.
                                    if (token.getValue().charAt(0) == '"') {
                                        stack.transition(33);
                                    }
                                }
                                stack.getCurrent().asHtml().append(token.getValue());
                            }
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(33);
                                    break;
                                default:
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // After a closing quote, whitespace is required before another attribute. Text
                // directly after the quote, as in "<a b='c'd>", makes the tag plain text.
                case 33: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(20);
                            break;
                        case 1:
                        case 2:
                            stack.getCurrent().asHtml().append(token.getValue());
                            stack.transition(26);
                            break;
                        case 3:
                            stack.transition(20);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '/':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(22);
                                    break;
                                case '>':
                                    stack.getCurrent().asHtml().append(token.getValue());
                                    stack.transition(21);
                                    break;
                                default:
                                    stack.transition(20);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // '!' forms an image only when '[' follows directly. Otherwise the token is given
                // back in state 36 and "!" is emitted as text.
                case 34: {
                    final IToken token = cursor.next();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        stack.getCurrent().asImage().init();
                        stack.getCurrent().asImage().getBrackets()
                                .setSquare(stack.getCurrent().asImage().getBrackets().getSquare() + 1);
                        stack.transition(37);
                    } else {
                        stack.transition(36);
                    }
                    break;
                }
                // There is no nested-context check here, so an image built inside link text or alt
                // text is kept.
                case 35: {
                    Image2 image = stack.pop().asImage();

                    try {
                        MarkdownImageElement image2 = image.build();
                        image2.setHref(InlineContextStack.normalizeUrl(image2.getHref()));

                        rebuild(image2);

                        stack.getCurrent().add(image2);
                    } finally {
                        if (image != null) {
                            image.dispose();
                        }
                    }
                }
                break;
                // The '!' token was consumed before Image2 was pushed, so it is written back here
                // and the rest is read again.
                case 36: {
                    BaseContext state2 = stack.pop();
                    try {
                        state2.restoreSource();
                        stack.getCurrent().add(context.getBuilder().text("!"));
                    } finally {
                        if (state2 != null) {
                            state2.dispose();
                        }
                    }
                }
                break;
                // Alt text. Unlike link text, '<' and other unlisted punctuation are added as text
                // instead of starting raw HTML.
                case 37:
                case 38: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            stack.transition(38);
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '!':
                                    stack.push(new Image2(context, 34));
                                    break;
                                case '*':
                                case '_':
                                case '~': {
                                    MarkdownDelimiterRunElement delimiterRun = (MarkdownDelimiterRunElement) context.getBuilder().element(
                                            HtmlTag.fromName(MarkdownElement.DELIMITER));
                                    delimiterRun.setNodeValue(token.getValue());
                                    stack.getCurrent().add(delimiterRun);
                                    break;
                                }
                                case '[':
                                    stack.push(new Link(context, 3));
                                    break;
                                // As with links, the run length is subtracted, and the alt text
                                // closes only at zero.
                                case ']':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setSquare(stack.getCurrent().asImage().getBrackets()
                                                    .getSquare() - token.getValue().length());
                                    if (stack.getCurrent().asImage().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asImage().flushLine();
                                        stack.transition(39);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                case '`':
                                    stack.push(new CodeSpan(context, 15));
                                    break;
                                default:
                                    stack.getCurrent().add(
                                            context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // The token is only peeked, so the reference path in state 50 can still read it.
                case 39: {
                    IToken token = cursor.peek();

                    // Consumes the '(' and counts it, so the destination closes when the round
                    // count returns to zero.
                    if (token.getType() == 4 && token.getValue().charAt(0) == '(') {
                        cursor.next();
                        stack.getCurrent().asImage().getBrackets()
                                .setRound(stack.getCurrent().asImage().getBrackets().getRound() + 1);
                        stack.transition(40);
                    } else {
                        stack.transition(50);
                    }
                    break;
                }
                // Mirrors the link destination states. Unmatched token types are consumed and
                // skipped.
                case 40: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                            TextEscaper.unescape(token.getValue())}));
                            stack.transition(41);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ')':
                                    stack.transition(35);
                                    break;
                                case '<':
                                    stack.transition(42);
                                    break;
                                default:
                                    stack.getCurrent().asImage().setHref(Strings.concat(new String[]{stack
                                            .getCurrent().asImage().getHref(), token.getValue()}));
                                    stack.transition(41);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 41: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                        case 2:
                            stack.transition(43);
                            break;
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(), token.getValue()}));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // Nested parentheses are counted as in link destinations:
                                // "(a(b)c)" gives href "a(b)c".
                                case '(':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setRound(stack.getCurrent().asImage().getBrackets()
                                                    .getRound() + 1);
                                    stack.getCurrent().asImage().setHref(Strings
                                            .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                    token.getValue()}));
                                    break;
                                case ')':
                                    stack.getCurrent().asImage().getBrackets()
                                            .setRound(stack.getCurrent().asImage().getBrackets()
                                                    .getRound() - 1);
                                    if (stack.getCurrent().asImage().getBrackets().getRound() != 0) {
                                        stack.getCurrent().asImage().setHref(Strings
                                                .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                        token.getValue()}));
                                    } else {
                                        stack.transition(35);
                                    }
                                    break;
                                default:
                                    stack.getCurrent().asImage().setHref(Strings
                                            .concat(new String[]{stack.getCurrent().asImage().getHref(),
                                                    token.getValue()}));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 42: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 2:
                            stack.transition(36);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asImage().setHref(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getHref(), token.getValue()}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == '>') {
                                stack.transition(43);
                            } else {
                                stack.getCurrent().asImage().setHref(Strings.concat(new String[]{stack.getCurrent()
                                        .asImage().getHref(), token.getValue()}));
                            }
                            break;
                    }
                    break;
                }
                case 43: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                        case 3:
                            stack.transition(36);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '"':
                                case '\'':
                                    stack.getCurrent().asImage().setTitleDelimiter(token.getValue().charAt(0));
                                    stack.transition(44);
                                    break;
                                case '(':
                                    stack.getCurrent().asImage().setTitleDelimiter(')');
                                    stack.transition(44);
                                    break;
                                case ')':
                                    stack.transition(35);
                                    break;
                                default:
                                    stack.transition(36);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 44: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                        case 3:
                            stack.getCurrent().asImage().setTitle(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getTitle(),
                                            TextEscaper.unescape(token.getValue())}));
                            break;
                        case 2:
                            stack.getCurrent().asImage().setTitle(Strings
                                    .concat(new String[]{stack.getCurrent().asImage().getTitle(),
                                            TextEscaper.unescape(token.getValue())}));
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == stack.getCurrent().asImage().getTitleDelimiter()) {
                                stack.transition(45);
                            } else {
                                stack.getCurrent().asImage().setTitle(Strings.concat(new String[]{stack
                                        .getCurrent().asImage().getTitle(), TextEscaper.unescape(token.getValue())}));
                            }
                            break;
                    }
                    break;
                }
                case 45: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 3:
                            stack.transition(36);
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == ')') {
                                stack.transition(35);
                            } else {
                                stack.transition(36);
                            }
                            break;
                    }
                    break;
                }
                // A '[' right after the link text starts an explicit label. Anything else goes
                // straight to the lookup with the reference name the link already holds.
                case 46: {
                    IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        cursor.next();
                        stack.getCurrent().asLink().getBrackets()
                                .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + 1);
                        stack.transition(47);
                    } else {
                        stack.transition(49);
                    }
                }
                break;
                // Handles only the first label token. Every handled token type moves on to state
                // 48 or 49.
                case 47: {
                    stack.getCurrent().asLink().initReference();
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            stack.transition(48);
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            stack.transition(48);
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            stack.transition(48);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // A nested '[' run raises the count by its length, so the label
                                // closes only at the matching ']'.
                                case '[':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + token.getValue().length());
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(48);
                                    break;
                                // A ']' immediately after '[' gives an empty label, as in
                                // "[text][]", and goes directly to the lookup.
                                case ']':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() - token.getValue().length());
                                    stack.getCurrent().asLink().flushLine();
                                    stack.transition(49);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(48);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 48: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(14);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asLink().flushLine();
                            break;
                        case 3:
                            if (((StringToken) token).getBackslashed()) {
                                stack.getCurrent().add(context.getBuilder().element(HtmlTag.fromName(MarkdownElement.ESCAPE)));
                            }
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case '[':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() + token.getValue().length());
                                    stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    break;
                                case ']':
                                    stack.getCurrent().asLink().getBrackets()
                                            .setSquare(stack.getCurrent().asLink().getBrackets().getSquare() - token.getValue().length());
                                    // The label closes only when the count returns to zero. Until
                                    // then, ']' is kept as label text.
                                    if (stack.getCurrent().asLink().getBrackets().getSquare() == 0) {
                                        stack.getCurrent().asLink().flushLine();
                                        stack.transition(49);
                                    } else {
                                        stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                                    }
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // A link whose reference name is not found is abandoned and re-read as text. One
                // that is found becomes a "reference" link and is finished in state 13.
                case 49: {
                    MarkdownReferenceElement refElement = context.getBuilder().getReferences()
                            .find(stack.getCurrent().asLink().getReferenceName());
                    if (refElement != null) {
                        stack.getCurrent().asLink().setType("reference");
                        stack.getCurrent().asLink().setReference(refElement);
                        stack.transition(13);
                    } else {
                        stack.transition(14);
                    }
                }
                break;
                case 50: {
                    final IToken token = cursor.peek();

                    if (token.getType() == 4 && token.getValue().charAt(0) == '[') {
                        cursor.next();
                        stack.getCurrent().asImage().getBrackets()
                                .setSquare(stack.getCurrent().asImage().getBrackets().getSquare() + 1);
                        stack.transition(51);
                    } else {
                        stack.transition(53);
                    }
                }
                break;
                // Entered only from state 50. A ']' right away gives an empty label, as in
                // "![alt][]".
                case 51: {
                    stack.getCurrent().asImage().initReference();
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            stack.transition(52);
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            stack.transition(52);
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            stack.transition(52);
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ']':
                                    stack.getCurrent().asImage().flushLine();
                                    stack.transition(53);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    stack.transition(52);
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case 52: {
                    final IToken token = cursor.next();

                    switch (token.getType()) {
                        case -1:
                            stack.transition(36);
                            break;
                        case 1:
                            stack.getCurrent().add(context.getBuilder().text(token.getValue()));
                            break;
                        case 2:
                            stack.getCurrent().asImage().flushLine();
                            break;
                        case 3:
                            stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                            break;
                        case 4:
                            switch (token.getValue().charAt(0)) {
                                // The first ']' ends an image label. Nested brackets are not
                                // counted here.
                                case ']':
                                    stack.getCurrent().asImage().flushLine();
                                    stack.transition(53);
                                    break;
                                default:
                                    stack.getCurrent().add(context.getBuilder().text(TextEscaper.unescape(token.getValue())));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                // An image whose reference name is not found is abandoned and re-read as text.
                case 53: {
                    MarkdownReferenceElement refElement = context.getBuilder().getReferences()
                            .find(stack.getCurrent().asImage().getReferenceName());
                    if (refElement != null) {
                        stack.getCurrent().asImage().setType("reference");
                        stack.getCurrent().asImage().setReference(refElement);
                        stack.transition(35);
                    } else {
                        stack.transition(36);
                    }
                }
                break;
                // A comment may not open as "<!-->" or "<!--->"; either one makes the whole
                // construct plain text.
                case 54: {
                    if (cursor.lookingAt(">") || cursor.lookingAt("->")) {
                        stack.transition(20);
                    } else {
                        stack.getCurrent().asHtml().append(cursor.next().getValue());
                        stack.transition(55);
                    }
                }
                break;
                // The comment ends at the first "-->". A "--" anywhere else in its body, or end of
                // input, makes it plain text.
                case 55: {

                    if (cursor.lookingAt("-->")) {
                        stack.getCurrent().asHtml().append("-->");
                        stack.transition(21);
                    } else if (cursor.lookingAt("--")) {
                        stack.transition(20);
                    } else {
                        IToken token = cursor.next();
                        // End of input is detected by identity with the single EofToken instance
                        // rather than by token type.
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // Processing instruction: everything is copied up to "?>". End of input abandons
                // it.
                case 56: {

                    if (cursor.lookingAt("?>")) {
                        stack.getCurrent().asHtml().append("?>");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // CDATA section: everything is copied up to "]]>".
                case 57: {
                    if (cursor.lookingAt("]]>")) {
                        stack.getCurrent().asHtml().append("]]>");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                        } else {
                            stack.getCurrent().asHtml().append(token.getValue());
                        }
                    }
                }
                break;
                // Declaration: everything is copied up to the first ">".
                case 58:
                    if (cursor.lookingAt(">")) {
                        stack.getCurrent().asHtml().append(">");
                        stack.transition(21);
                    } else {
                        IToken token = cursor.next();
                        if (token == EofToken.INSTANCE) {
                            stack.transition(20);
                            break;
                        }
                        stack.getCurrent().asHtml().append(token.getValue());
                    }
                    break;
                // Task-list marker. After '[' there must be a single space or an "x"/"X". A longer
                // run of whitespace ("[  ]") or any other token abandons the marker.
                case 59: {
                    IToken token = cursor.next();

                    switch (token.getType()) {
                        case 1:
                            stack.transition(TokenHelper.isLongerThan(token, 1) ? 62 : 60);
                            break;
                        case 3:
                            if ("x".equals(token.getValue()) || "X".equals(token.getValue())) {
                                // Only the exact values "x" and "X" mark the item as checked. A
                                // single space leaves it unchecked.
                                stack.getCurrent().asEmptyScope().setChecked(true);
                                stack.transition(60);
                            } else {
                                stack.transition(62);
                            }
                            break;
                        default:
                            stack.transition(62);
                            break;
                    }
                    break;
                }
                case 60: {
                    // The closing bracket must follow immediately. "[x]" is accepted, while "[xy]"
                    // and "[ x]" are not.
                    stack.transition(TokenHelper.isOperator(cursor.next(), ']') ? 61 : 62);
                }
                break;
                case 61: {
                    // look ahead only; disposing the mark releases the lookahead
                    Disposable mark = cursor.mark();
                    boolean valid = false;
                    try {
                        // After ']' the item needs a space followed by something other than a line
                        // end. "- [ ] task" is accepted; "- [ ]" at the end of a line is not. The
                        // second token is read only when the first is a space.
                        if (TokenHelper.isSpace(cursor.next()) && !TokenHelper.isLineEnd(cursor.next())) {
                            valid = true;
                        } else {
                            stack.transition(62);
                        }
                    } finally {
                        if (mark != null) {
                            mark.dispose();
                        }
                    }
                    // The transition is made after the mark is released, so the cursor no longer
                    // reflects the two lookahead tokens when state 63 runs.
                    if (valid) {
                        stack.transition(63);
                    }
                }
                break;
                // The abandoned marker's source is restored, and the same text is parsed again as
                // an ordinary link starting from state 3.
                case 62: {
                    BaseContext state = stack.pop();

                    try {
                        state.restoreSource();
                        stack.push(new Link(context, 3));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }
                }
                break;
                // Builds the marker element, with the checked flag set in state 59, and adds it to
                // the enclosing context.
                case 63: {
                    EmptyScope scope = stack.pop().asEmptyScope();
                    try {
                        stack.getCurrent().add(scope.build());
                    } finally {
                        if (scope != null) {
                            scope.dispose();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        // Links and images get their own rebuild when they are built. This final call covers
        // everything added directly to the builder's current element, and it runs only after the
        // loop has consumed all input.
        rebuild((MarkdownElement) context.getBuilder().current());
    }

}
