/*
 * Turns the token stream of one inline block into markdown DOM nodes: a state machine in process
 * reads tokens from the context's tokenizer and recognises code spans, inline HTML, inline and
 * reference links and images, task checkboxes, autolinks and emphasis runs. Each construct being
 * parsed is a ParseState pushed on a StateStack, and the loop switches on the top state's number,
 * so pushing a state hands control to it and popping it returns control to the state beneath,
 * which receives the finished node through addNode. Every state opens a tokenizer lookahead mark
 * when it is created, and the link, image, code and HTML failure states dispose that mark and emit
 * the opening character as plain text. Paragraph text is buffered and written to the writer one
 * line at a time. processDelimiters then pairs the *, _ and ~ runs left behind as delimiter
 * elements into em, strong and del elements, inside each finished link or image and finally over
 * the writer's current element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.OutputType;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.OutputTypeBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.traversal.filters.NodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.lexer.LexerToken;
import com.belvovio.editor.internal.c.a.pd.internal.lexer.SpecialTokens;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.HtmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineCode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InputElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.LineBreak;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.Link;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.LinkReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.DoublyLinkedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.DoublyLinkedNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsEnum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ParseStep;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.NodeStream;
import com.belvovio.editor.internal.c.a.pd.internal.parsing3.TextEscape;

import java.util.Iterator;

/**
 * Inline stage handler whose whole parse runs inside process; the numbered constants are the
 * states of its machine and the nested classes carry per-construct data and the emphasis
 * bookkeeping.
 */
class InlineProcessor extends TagHandler {
    /**
     * State numbers for the stack machine in process. Each group (paragraph, link, code span,
     * HTML, image, reference label, HTML special forms, task) has a start state, body states that
     * consume tokens, and end or failed states that pop the construct. The values only need to be
     * distinct, since they are compared in the switch and, in the commitBrackets methods, against
     * STATE_LINK_TEXT and the reference-label start states.
     */
    private static final int STATE_PARAGRAPH_START = 1;
    private static final int STATE_PARAGRAPH_TEXT = 2;
    private static final int STATE_LINK_START = 3;
    private static final int STATE_LINK_TEXT = 4;
    private static final int STATE_LINK_TEXT_CONTINUED = 5;
    private static final int STATE_LINK_AFTER_LABEL = 6;
    private static final int STATE_LINK_DESTINATION_START = 7;
    private static final int STATE_LINK_DESTINATION = 8;
    private static final int STATE_LINK_ANGLE_DESTINATION = 9;
    private static final int STATE_LINK_TITLE_START = 10;
    private static final int STATE_LINK_TITLE = 11;
    private static final int STATE_LINK_TITLE_END = 12;
    private static final int STATE_LINK_END = 13;
    private static final int STATE_LINK_FAILED = 14;
    private static final int STATE_CODE_START = 15;
    private static final int STATE_CODE_TEXT = 16;
    private static final int STATE_CODE_END = 17;
    private static final int STATE_CODE_FAILED = 18;
    private static final int STATE_HTML_START = 19;
    private static final int STATE_HTML_FAILED = 20;
    private static final int STATE_HTML_END = 21;
    private static final int STATE_HTML_SELF_CLOSING = 22;
    private static final int STATE_HTML_TAG_START = 23;
    private static final int STATE_HTML_OPEN_TAG_NAME = 24;
    private static final int STATE_HTML_CLOSE_TAG_NAME = 25;
    private static final int STATE_HTML_BEFORE_ATTRIBUTE = 26;
    private static final int STATE_HTML_ATTRIBUTE_NAME = 27;
    private static final int STATE_HTML_AFTER_ATTRIBUTE_NAME = 28;
    private static final int STATE_HTML_BEFORE_ATTRIBUTE_VALUE = 29;
    private static final int STATE_HTML_UNQUOTED_VALUE = 30;
    private static final int STATE_HTML_SINGLE_QUOTED_VALUE = 31;
    private static final int STATE_HTML_DOUBLE_QUOTED_VALUE = 32;
    private static final int STATE_HTML_AFTER_QUOTED_VALUE = 33;
    private static final int STATE_IMAGE_START = 34;
    private static final int STATE_IMAGE_END = 35;
    private static final int STATE_IMAGE_FAILED = 36;
    private static final int STATE_IMAGE_TEXT = 37;
    private static final int STATE_IMAGE_TEXT_CONTINUED = 38;
    private static final int STATE_IMAGE_AFTER_LABEL = 39;
    private static final int STATE_IMAGE_DESTINATION_START = 40;
    private static final int STATE_IMAGE_DESTINATION = 41;
    private static final int STATE_IMAGE_ANGLE_DESTINATION = 42;
    private static final int STATE_IMAGE_TITLE_START = 43;
    private static final int STATE_IMAGE_TITLE = 44;
    private static final int STATE_IMAGE_TITLE_END = 45;
    private static final int STATE_LINK_REFERENCE_START = 46;
    private static final int STATE_LINK_REFERENCE_LABEL_START = 47;
    private static final int STATE_LINK_REFERENCE_LABEL = 48;
    private static final int STATE_LINK_REFERENCE_RESOLVE = 49;
    private static final int STATE_IMAGE_REFERENCE_START = 50;
    private static final int STATE_IMAGE_REFERENCE_LABEL_START = 51;
    private static final int STATE_IMAGE_REFERENCE_LABEL = 52;
    private static final int STATE_IMAGE_REFERENCE_RESOLVE = 53;
    private static final int STATE_HTML_COMMENT_START = 54;
    private static final int STATE_HTML_COMMENT = 55;
    private static final int STATE_HTML_PROCESSING_INSTRUCTION = 56;
    private static final int STATE_HTML_CDATA = 57;
    private static final int STATE_HTML_DECLARATION = 58;
    private static final int STATE_TASK_START = 59;
    private static final int STATE_TASK_MARK = 60;
    private static final int STATE_TASK_END = 61;
    private static final int STATE_TASK_FAILED = 62;
    private static final int STATE_TASK_CHECKBOX = 63;

    /**
     * Marks this handler as the inline markup rule; getProcessor returns the same value.
     */
    public OutputType<ParseContext> getOutputType() {
        return MarkupRule.INLINE;
    }

    /**
     * Parses every remaining token of the block into nodes under the writer's current element and
     * then resolves emphasis over those nodes; the writer, reference table and tokenizer all come
     * from ctx.
     */
    @Override
    public void process(ParseContext ctx) {
        // All states share this one token source; a state that reads a token consumes it for every
        // state below it as well.
        TokenSource tokens = ctx.getTokenizer();
        // A fresh stack per call, so no parse state outlives one process call.
        StateStack stack = new StateStack();

        // The paragraph state sits at the bottom of the stack; every other state is pushed above
        // it and popped back to it, and its addNode buffers what finished constructs hand down.
        stack.push(new ParagraphState(ctx, STATE_PARAGRAPH_START));

        // Token types: -1 end of input, 1 whitespace, 2 line break, 3 text, 4 punctuation run, 6 autolink
        boolean done = false;
        // Each pass handles one step of the top state: most steps read one token, while end,
        // failed and resolve states read none (or only peek) and just move state or pop. The loop
        // stops only when STATE_PARAGRAPH_TEXT sees end of input, so a construct still open at the
        // end must fail back to the paragraph first.
        while (!done) {
            switch (stack.getState()) {
                // Runs at the start of each line: writes the break that the previous flush
                // prepared and removes a trailing backslash node, so a line break is only written
                // once a following line begins.
                case STATE_PARAGRAPH_START: {
                    stack.top().asParagraph().closeBreak();
                    stack.setState(STATE_PARAGRAPH_TEXT);

                    break;
                }
                case STATE_PARAGRAPH_TEXT: {
                    // The token handling below is repeated with small differences in the link text
                    // and image text states, so a change to one branch usually belongs in all
                    // three.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        // End of input: the last line is flushed; the break flush creates for it
                        // is never written because closeBreak does not run again.
                        case -1: {
                            stack.top().asParagraph().flush();
                            stack.setState(STATE_PARAGRAPH_START);
                            done = true;
                            break;
                        }
                        // Whitespace is buffered unescaped as its own text node so that flush can
                        // recognise and trim it at either end of the line.
                        case 1: {
                            stack.top().asParagraph().addNode(ctx.getWriter().createText(token.getText()));
                            break;
                        }
                        // A line break ends the current line: its buffered nodes are written out
                        // and the next pass prepares the new line.
                        case 2: {
                            stack.top().asParagraph().flush();
                            stack.setState(STATE_PARAGRAPH_START);
                            break;
                        }
                        case 3: {
                            // Plain text is HTML-escaped before it becomes a text node.
                            stack.top().asParagraph().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        case 4: {
                            // The first character of a punctuation run picks the construct. The
                            // run stays the tokenizer's current token, which the pushed state
                            // relies on: the code span start reads its length through
                            // tokens.current().
                            switch (token.getText().charAt(0)) {
                                case '!': {
                                    // '!' starts an image attempt; STATE_IMAGE_START then requires
                                    // the next token to be '['.
                                    stack.push(new ImageState(ctx, STATE_IMAGE_START));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    // Emphasis runs become delimiter placeholder elements whose
                                    // node value is the whole run, for example '**';
                                    // processDelimiters later pairs them into tags or writes them
                                    // back as text.
                                    InputElement input = (InputElement) ctx.getWriter().createElement(MarkdownElement.delimiterTag.getName());
                                    input.setNodeValue(token.getText());
                                    stack.top().asParagraph().addNode(input);
                                    break;
                                }
                                case '<': {
                                    // '<' starts an inline HTML attempt; the HTML states build the
                                    // raw tag text and either emit an html element or fall back to
                                    // an escaped '<'.
                                    stack.push(new HtmlTagState(ctx, STATE_HTML_START));
                                    break;
                                }
                                case '[': {
                                    // A '[' is treated as a task-list checkbox only when the
                                    // writer's current element is still empty, is the first child
                                    // of its parent, and that parent is a list element; in every
                                    // other position it opens a link attempt.
                                    Element parentElement = ctx.getWriter().getCurrentElement().getParentElement();
                                    if (ctx.getWriter().getCurrentElement().getChildren().getLength() == 0
                                            && parentElement.getFirstChild() == ctx.getWriter().getCurrentElement()
                                            && parentElement.getTag() == MarkdownElement.listTag) {
                                        stack.push(new TaskState(ctx, STATE_TASK_START));
                                    } else {
                                        stack.push(new LinkState(ctx, STATE_LINK_START));
                                    }

                                    break;
                                }
                                case '`': {
                                    // A backtick run opens a code span whose closing run must have
                                    // the same length.
                                    stack.push(new CodeSpanState(ctx, STATE_CODE_START));
                                    break;
                                }
                                default: {
                                    // Punctuation with no inline meaning is kept as escaped text.
                                    stack.top().asParagraph().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    break;
                                }
                            }

                            break;
                        }
                        case 6: {
                            // Autolink token: the visible text is the escaped token text, and the
                            // href is the token's href prefix joined with that same escaped text
                            // and then passed through normalizeUrl.
                            Link link = (Link) ctx.getWriter().createElement(MarkdownElement.linkTag.getName());
                            String label = TextEscape.escapeHtml(token.getText());
                            link.setHref(StringUtil.concat(new String[]{((Token.LinkToken) token).getHref(), label}));
                            link.setHref(normalizeUrl(link.getHref()));
                            link.appendChild(ctx.getWriter().createText(label));
                            stack.top().addNode(link);

                            // Reads and discards tokens until one reports the same index as the
                            // autolink token.
                            while (tokens.next().getIndex() != token.getIndex()) {
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_START: {
                    // Creates the Link that the label nodes will be committed into and counts the
                    // opening bracket. The count is the number of label brackets still open: it is
                    // 1 here, and the label ends when a ']' run brings it back to 0.
                    stack.top().asLink().createLink();
                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() + 1);
                    stack.setState(STATE_LINK_TEXT);

                    break;
                }
                // LINK_TEXT covers the label's first line and LINK_TEXT_CONTINUED every later
                // line. commitBrackets keeps a leading whitespace node only while the state is
                // LINK_TEXT, so indentation on continuation lines is dropped.
                case STATE_LINK_TEXT:
                case STATE_LINK_TEXT_CONTINUED: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        // End of input inside the label: the attempt fails and the '[' comes back
                        // as text.
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1: {
                            // Label nodes are buffered in the link state and only moved into the
                            // Link by commitBrackets.
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            break;
                        }
                        case 2: {
                            // At each line break the nodes buffered so far are committed into the
                            // link before the state switches to the continuation variant.
                            stack.top().asLink().commitBrackets();
                            stack.setState(STATE_LINK_TEXT_CONTINUED);
                            break;
                        }
                        case 3: {
                            // A quoted text token is preceded by an escape marker element;
                            // getLabel turns that marker into a backslash when the label is looked
                            // up as a reference name.
                            if (((Token.StringToken) token).isQuoted()) {
                                stack.top().addNode(ctx.getWriter().createElement(MarkdownElement.escapeTag.getName()));
                            }

                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '!': {
                                    stack.push(new ImageState(ctx, STATE_IMAGE_START));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    InputElement input = (InputElement) ctx.getWriter().createElement(MarkdownElement.delimiterTag.getName());
                                    input.setNodeValue(token.getText());
                                    stack.top().addNode(input);
                                    break;
                                }
                                case '<': {
                                    stack.push(new HtmlTagState(ctx, STATE_HTML_START));
                                    break;
                                }
                                case '[': {
                                    // A nested '[' pushes a new link attempt on top of this one.
                                    // If that inner attempt completes, STATE_LINK_END finds this
                                    // link beneath it and sends this outer attempt to its failed
                                    // state, so links do not nest.
                                    stack.push(new LinkState(ctx, STATE_LINK_START));
                                    break;
                                }
                                case ']': {
                                    // ']' subtracts the whole run length from the bracket count.
                                    // At 0 the buffered label is committed and the parser looks at
                                    // what follows; otherwise the run stays in the label as text.
                                    // Example: count 1 and ']' gives 0 and ends the label, while
                                    // count 1 and ']]' gives -1 and the run stays literal.
                                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() - token.getText().length());
                                    if (stack.top().asLink().getCounter().getCount() == 0) {
                                        stack.top().asLink().commitBrackets();
                                        stack.setState(STATE_LINK_AFTER_LABEL);
                                    } else {
                                        stack.top().addNode(ctx.getWriter().createText(token.getText()));
                                    }

                                    break;
                                }
                                case '`': {
                                    stack.push(new CodeSpanState(ctx, STATE_CODE_START));
                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    break;
                                }
                            }

                            break;
                        }
                        case 6: {
                            // Same autolink handling as in paragraph text, but the finished link
                            // goes into this label's buffer.
                            Link link = (Link) ctx.getWriter().createElement(MarkdownElement.linkTag.getName());
                            String label = TextEscape.escapeHtml(token.getText());
                            link.setHref(StringUtil.concat(new String[]{((Token.LinkToken) token).getHref(), label}));
                            link.setHref(normalizeUrl(link.getHref()));
                            link.appendChild(ctx.getWriter().createText(label));
                            stack.top().addNode(link);

                            while (tokens.next().getIndex() != token.getIndex()) {
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_AFTER_LABEL: {
                    // Only peeks, so the token after ']' is consumed just when it is '(' for an
                    // inline destination; anything else is left for the reference checks.
                    LexerToken token = tokens.peek();
                    if (token.getType() == 4 && token.getText().charAt(0) == '(') {
                        tokens.next();
                        // The parenthesis depth starts at 1 for the '(' just consumed; the
                        // destination ends when a ')' brings it back to 0.
                        stack.top().asLink().getCounter().setLevel(stack.top().asLink().getCounter().getLevel() + 1);
                        stack.setState(STATE_LINK_DESTINATION_START);
                    } else {
                        // No '(' after the label: the link may still be a reference link such as
                        // '[text][ref]' or '[ref]'.
                        stack.setState(STATE_LINK_REFERENCE_START);
                    }

                    break;
                }
                // First destination token: whitespace is skipped (default branch), ')' ends the
                // link at once with an empty href, '<' switches to the angle-bracket form, and
                // text or other punctuation starts a bare destination.
                case STATE_LINK_DESTINATION_START: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 3: {
                            // Only the first text token of a bare destination is HTML-escaped
                            // here; later ones in STATE_LINK_DESTINATION are appended unchanged.
                            stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), TextEscape.escapeHtml(token.getText())}));
                            stack.setState(STATE_LINK_DESTINATION);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case ')': {
                                    stack.setState(STATE_LINK_END);
                                    break;
                                }
                                case '<': {
                                    stack.setState(STATE_LINK_ANGLE_DESTINATION);
                                    break;
                                }
                                default: {
                                    stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                                    stack.setState(STATE_LINK_DESTINATION);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Bare destination: whitespace or a line break ends it and moves on to the
                // optional title, and parentheses must balance. Example '(a(b)c)': depth 1 after
                // the first '(', 2 at the inner '(', back to 1 at the first ')' which stays in the
                // href, and 0 at the last ')' which ends the link with href 'a(b)c'.
                case STATE_LINK_DESTINATION: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            // A bare destination cannot contain spaces; what follows must be a
                            // title or the closing ')'.
                            stack.setState(STATE_LINK_TITLE_START);
                            break;
                        }
                        case 3: {
                            stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '(': {
                                    // A nested '(' raises the depth and is kept as part of the
                                    // href.
                                    stack.top().asLink().getCounter().setLevel(stack.top().asLink().getCounter().getLevel() + 1);
                                    stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                                    break;
                                }
                                case ')': {
                                    // A ')' lowers the depth; it is part of the href unless it
                                    // closes the depth opened after the label.
                                    stack.top().asLink().getCounter().setLevel(stack.top().asLink().getCounter().getLevel() - 1);
                                    if (stack.top().asLink().getCounter().getLevel() != 0) {
                                        stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                                    } else {
                                        stack.setState(STATE_LINK_END);
                                    }

                                    break;
                                }
                                default: {
                                    stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Angle-bracket destination: everything up to '>' goes into the href, spaces
                // included, while a line break or end of input fails the link. After '>' the
                // optional title follows.
                case STATE_LINK_ANGLE_DESTINATION: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        // A line break inside '<...>' is not allowed, so the attempt fails.
                        case 2: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1:
                        case 3: {
                            stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                            break;
                        }
                        case 4: {
                            // '>' closes the angle form; parentheses inside it are not counted.
                            if (token.getText().charAt(0) == '>') {
                                stack.setState(STATE_LINK_TITLE_START);
                            } else {
                                stack.top().asLink().setHref(StringUtil.concat(new String[]{stack.top().asLink().getHref(), token.getText()}));
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // After the destination, with whitespace and line breaks skipped: a double or
                // single quote opens a title closed by the same character, '(' opens one closed by
                // ')', ')' ends the link with no title, and text or any other punctuation fails
                // the link.
                case STATE_LINK_TITLE_START: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        case 3: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '\"':
                                case '\'': {
                                    stack.top().asLink().setDelimiter(token.getText().charAt(0));
                                    stack.setState(STATE_LINK_TITLE);
                                    break;
                                }
                                case '(': {
                                    // A parenthesised title is closed by ')', so the stored
                                    // delimiter is the closing character, not the '(' seen here.
                                    stack.top().asLink().setDelimiter(')');
                                    stack.setState(STATE_LINK_TITLE);
                                    break;
                                }
                                case ')': {
                                    stack.setState(STATE_LINK_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_LINK_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // Title text, escaped and including line breaks, runs up to a punctuation run
                // whose first character equals the stored closing delimiter.
                case STATE_LINK_TITLE: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1:
                        case 3: {
                            stack.top().asLink().setTitle(StringUtil.concat(new String[]{stack.top().asLink().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            break;
                        }
                        case 2: {
                            stack.top().asLink().setTitle(StringUtil.concat(new String[]{stack.top().asLink().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            break;
                        }
                        case 4: {
                            // Only the first character of the run is compared, so a run that
                            // begins with the delimiter ends the title as a whole.
                            if (token.getText().charAt(0) == stack.top().asLink().getDelimiter()) {
                                stack.setState(STATE_LINK_TITLE_END);
                            } else {
                                stack.top().asLink().setTitle(StringUtil.concat(new String[]{stack.top().asLink().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                // After the title only whitespace may come before ')'; text or any other
                // punctuation fails the link.
                case STATE_LINK_TITLE_END: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 3: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 4: {
                            if (token.getText().charAt(0) == ')') {
                                stack.setState(STATE_LINK_END);
                            } else {
                                stack.setState(STATE_LINK_FAILED);
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_END: {
                    // Pops the finished link attempt; it is disposed in the finally block
                    // whichever branch runs.
                    LinkState linkState = stack.pop().asLink();

                    try {
                        // If the state beneath is not another link attempt, the href is
                        // normalized, emphasis inside the link's own children is resolved, and the
                        // link is handed down. If it is a link attempt, this link sat inside that
                        // one's label and the outer attempt is failed instead of receiving it.
                        if (!TypeHelper.isInstance(stack.top(), LinkState.class)) {
                            Link link = linkState.getLink();
                            link.setHref(normalizeUrl(link.getHref()));
                            processDelimiters(link);
                            stack.top().addNode(link);
                        } else {
                            stack.setState(STATE_LINK_FAILED);
                        }
                    } finally {
                        if (linkState != null) {
                            linkState.dispose();
                        }
                    }

                    break;
                }
                case STATE_LINK_FAILED: {
                    // Pops the failed attempt and disposes its lookahead mark through commitMark
                    // before the literal '[' is emitted to the state beneath.
                    ParseState state = stack.pop();
                    try {
                        state.commitMark();
                        // The '[' is emitted as plain text to whichever state now receives nodes:
                        // the paragraph, an enclosing link or an image.
                        stack.top().addNode(ctx.getWriter().createText("["));

                        if (TypeHelper.isInstance(stack.top(), LinkState.class)) {
                            // When the receiver is itself a link attempt, its counter is raised by
                            // one, matching the '[' that now sits in its label as text.
                            stack.top().asLink().getCounter().setLevel(stack.top().asLink().getCounter().getLevel() + 1);
                        }

                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }

                    break;
                }
                case STATE_CODE_START: {
                    // No token has been read since the backtick run pushed this state, so
                    // current() is still that run and its length is the fence length that the
                    // closing run must match, e.g. 2 for '``'.
                    stack.top().asCodeSpan().setRunLength(tokens.current().getText().length());
                    stack.setState(STATE_CODE_TEXT);

                    break;
                }
                // Code span content: tokens are collected unparsed, so '*', '[' and '<' inside a
                // span never start other constructs.
                case STATE_CODE_TEXT: {
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_CODE_FAILED);
                            break;
                        }
                        case 1: {
                            // addToken drops a whitespace token that directly follows another, so
                            // runs of whitespace tokens collapse to one.
                            stack.top().asCodeSpan().addToken(token);
                            break;
                        }
                        case 2: {
                            // A line break inside a span becomes a single space token.
                            stack.top().asCodeSpan().addSpace();
                            break;
                        }
                        case 3: {
                            if (token.getText().charAt(0) == '`' && stack.top().asCodeSpan().getRunLength() == 1) {
                                stack.top().asCodeSpan().addToken(Token.newString("\\", 0, 0, 0, 0));
                                stack.setState(STATE_CODE_END);
                            } else if (((Token.StringToken) token).getValue() != null) {
                                // A text token with a value is re-created with that value in place
                                // of its text, keeping its position fields.
                                stack.top().asCodeSpan().addToken(Token.newString(((Token.StringToken) token).getValue(), token.getLine(), token.getCharPositionInLine(), token.getChannel(), token.getIndex()));
                            } else {
                                stack.top().asCodeSpan().addToken(token);
                            }

                            break;
                        }
                        case 4: {
                            // Only a backtick run of exactly the opening length closes the span:
                            // with '``' open, a single '`' stays content and '``' closes it.
                            if (token.getText().charAt(0) == '`' && token.getText().length() == stack.top().asCodeSpan().getRunLength()) {
                                stack.setState(STATE_CODE_END);
                            } else {
                                stack.top().asCodeSpan().addToken(token);
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_CODE_END: {
                    // Pops the span, hands its code element to the state beneath and disposes the
                    // state.
                    CodeSpanState codeState = stack.pop().asCodeSpan();
                    try {
                        stack.top().addNode(codeState.build());
                    } finally {
                        if (codeState != null) {
                            codeState.dispose();
                        }
                    }

                    break;
                }
                case STATE_CODE_FAILED: {
                    // Emits the opening backticks as literal text rebuilt from the stored run
                    // length, e.g. 3 gives '```'; the tokens collected into the span are not
                    // emitted here.
                    CodeSpanState codeState = stack.pop().asCodeSpan();

                    try {
                        codeState.commitMark();
                        // The disposal sits in finally so the state is released even if adding the
                        // text throws.
                        stack.top().addNode(ctx.getWriter().createText(StringUtil.repeat('`', codeState.getRunLength())));
                    } finally {
                        if (codeState != null) {
                            codeState.dispose();
                        }
                    }

                    break;
                }
                case STATE_HTML_START: {
                    // The '<' is recorded first, then lookahead picks the special forms: '<!--'
                    // comment, '<?' processing instruction, '<![CDATA[' section and '<!ELEMENT'
                    // declaration. Anything else is parsed as an open or closing tag.
                    stack.top().asHtmlTag().append("<");

                    // Each special prefix is tested as a whole string, and the matched prefix is
                    // appended to the raw text by hand below.
                    if (tokens.lookahead("!--")) {
                        stack.top().asHtmlTag().append("!--");
                        stack.setState(STATE_HTML_COMMENT_START);
                    } else if (tokens.lookahead("?")) {
                        stack.top().asHtmlTag().append("?");
                        stack.setState(STATE_HTML_PROCESSING_INSTRUCTION);
                    } else if (tokens.lookahead("![CDATA[")) {
                        stack.top().asHtmlTag().append("![CDATA[");
                        stack.setState(STATE_HTML_CDATA);
                    } else if (tokens.lookahead("!ELEMENT")) {
                        stack.top().asHtmlTag().append("!ELEMENT");
                        stack.setState(STATE_HTML_DECLARATION);
                    } else {
                        stack.setState(STATE_HTML_TAG_START);
                    }

                    break;
                }
                case STATE_HTML_FAILED: {
                    // Failure keeps none of the raw text collected so far; only an escaped '<' is
                    // emitted, and the state's lookahead mark is disposed first through
                    // commitMark.
                    ParseState state = stack.pop();
                    try {
                        state.commitMark();

                        // The '<' is escaped because it now stands as text rather than markup.
                        stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml("<")));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }

                    break;
                }
                case STATE_HTML_END: {
                    // Wraps the accumulated raw text, e.g. '<span class="x">', as the single text
                    // child of one html element and hands it down.
                    HtmlTagState htmlState = stack.pop().asHtmlTag();
                    try {
                        stack.top().addNode(htmlState.createHtmlElement());
                    } finally {
                        if (htmlState != null) {
                            htmlState.dispose();
                        }
                    }

                    break;
                }
                case STATE_HTML_SELF_CLOSING: {
                    // After a '/' in a tag only '>' may follow; anything else fails the tag.
                    LexerToken token = tokens.next();
                    if (token.getType() == 4 && token.getText().charAt(0) == '>') {
                        stack.top().asHtmlTag().append(token.getText());
                        stack.setState(STATE_HTML_END);
                    } else {
                        stack.setState(STATE_HTML_FAILED);
                    }

                    break;
                }
                case STATE_HTML_TAG_START: {
                    // First token after '<': a tag name must start with an ASCII letter, '/'
                    // begins a closing tag, and whitespace, a line break or end of input right
                    // after '<' fails.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        case 1:
                        case 2: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 3: {
                            // Only the first character of the text token is checked; the rest of
                            // the token becomes part of the name.
                            if (AsciiCharClass.isAsciiLetter(token.getText().charAt(0))) {
                                stack.top().asHtmlTag().append(token.getText());
                                stack.setState(STATE_HTML_OPEN_TAG_NAME);
                            } else {
                                stack.setState(STATE_HTML_FAILED);
                            }

                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                // '/' right after '<' means a closing tag such as '</em>'.
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_CLOSE_TAG_NAME);
                                    break;
                                }
                                case ':':
                                case '_': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_OPEN_TAG_NAME: {
                    // Tag name body: text and '-' continue the name, whitespace or a line break
                    // moves to attributes, '/' to the self-closing check, '>' ends the tag, and
                    // any other punctuation fails it.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        // The whitespace is kept in the raw text so the html element reproduces
                        // the tag as written.
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_BEFORE_ATTRIBUTE);
                            break;
                        }
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '-': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                case '>': {
                                    // At this point the buffer holds '<' plus the name, so
                                    // substring(1) is the bare name. A bare open tag whose name is
                                    // in rawTextTags, such as '<script>' or '<textarea>', fails
                                    // and its '<' becomes text.
                                    String name = StringUtil.substring(stack.top().asHtmlTag().getText(), 1);
                                    stack.top().asHtmlTag().append(token.getText());
                                    // The '>' has already been appended, but on failure the whole
                                    // raw text is discarded anyway.
                                    if (rawTextTags.containsItem(name)) {
                                        stack.setState(STATE_HTML_FAILED);
                                    } else {
                                        stack.setState(STATE_HTML_END);
                                    }

                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_CLOSE_TAG_NAME: {
                    // Closing tag name: text, '-' and whitespace are appended, '>' ends the tag,
                    // while a line break, end of input or other punctuation fails it.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        case 2: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        // Whitespace is accepted after '</', so '</em >' is kept as written.
                        case 1: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '-': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_BEFORE_ATTRIBUTE: {
                    // Between attributes: whitespace and line breaks are appended; text, ':' or
                    // '_' starts an attribute name; '/' goes to the self-closing check; '>' ends
                    // the tag.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_ATTRIBUTE_NAME);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                // An attribute name may start with ':' or '_' as well as with
                                // text.
                                case ':':
                                case '_': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_ATTRIBUTE_NAME);
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_ATTRIBUTE_NAME: {
                    // Attribute name body: text and the characters '-', '.', ':' and '_' continue
                    // it; whitespace moves past the name, '=' starts the value, '/' or '>' finish
                    // the tag, and other punctuation fails.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_AFTER_ATTRIBUTE_NAME);
                            break;
                        }
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                // These punctuation characters stay inside the attribute name,
                                // e.g. 'data-x' or 'xml:lang'.
                                case '-':
                                case '.':
                                case ':':
                                case '_': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                case '=': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_BEFORE_ATTRIBUTE_VALUE);
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_AFTER_ATTRIBUTE_NAME: {
                    // After a name and whitespace: more whitespace is kept, text, ':' or '_'
                    // starts the next attribute (the previous one had no value), '=' starts a
                    // value, and '/' or '>' finish the tag.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        // A new name after whitespace means the previous attribute was a bare one
                        // such as 'disabled'.
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_ATTRIBUTE_NAME);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                case ':':
                                case '_': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_ATTRIBUTE_NAME);
                                    break;
                                }
                                case '=': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_BEFORE_ATTRIBUTE_VALUE);
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_BEFORE_ATTRIBUTE_VALUE: {
                    // After '=': whitespace is allowed, a quote selects the quoted form, '/' goes
                    // to the self-closing check, '=' or '>' fails, and text or other punctuation
                    // starts an unquoted value.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 3: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_UNQUOTED_VALUE);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '\"': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_DOUBLE_QUOTED_VALUE);
                                    break;
                                }
                                case '\'': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SINGLE_QUOTED_VALUE);
                                    break;
                                }
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                // An empty value such as 'a=>' or a doubled '=' is rejected.
                                case '=':
                                case '>': {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                                default: {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_UNQUOTED_VALUE);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_UNQUOTED_VALUE: {
                    // Unquoted value: it ends at whitespace, '/' or '>', and a quote, '<', '=' or
                    // backtick inside it fails the tag.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_BEFORE_ATTRIBUTE);
                            break;
                        }
                        case 3: {
                            // A quoted text token is written to the raw text with a backslash in
                            // front.
                            if (((Token.StringToken) token).isQuoted()) {
                                stack.top().asHtmlTag().append("\\");
                            }

                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                // Characters that may not appear in an unquoted attribute value
                                // fail the whole tag.
                                case '\"':
                                case '\'':
                                case '<':
                                case '=':
                                case '`': {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_SINGLE_QUOTED_VALUE: {
                    // Single-quoted value: everything up to a '\'' punctuation run is appended,
                    // line breaks included.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 3: {
                            // A quoted text token gets a backslash prefix, and one whose text
                            // starts with '\'' also ends the value.
                            if (((Token.StringToken) token).isQuoted()) {
                                stack.top().asHtmlTag().append("\\");
                                if (token.getText().charAt(0) == '\'') {
                                    stack.setState(STATE_HTML_AFTER_QUOTED_VALUE);
                                }

                            }

                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '\'': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_AFTER_QUOTED_VALUE);
                                    break;
                                }
                                default: {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_DOUBLE_QUOTED_VALUE: {
                    // Double-quoted value: same scheme as the single-quoted one with '"' as the
                    // terminator.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            break;
                        }
                        case 3: {
                            // A text token that carries a value writes that value instead of its
                            // text and never ends the quoted value.
                            if (((Token.StringToken) token).getValue() != null) {
                                stack.top().asHtmlTag().append(((Token.StringToken) token).getValue());
                            } else {
                                if (((Token.StringToken) token).isQuoted()) {
                                    stack.top().asHtmlTag().append("\\");
                                    if (token.getText().charAt(0) == '\"') {
                                        stack.setState(STATE_HTML_AFTER_QUOTED_VALUE);
                                    }

                                }

                                stack.top().asHtmlTag().append(token.getText());
                            }

                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '\"': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_AFTER_QUOTED_VALUE);
                                    break;
                                }
                                default: {
                                    stack.top().asHtmlTag().append(token.getText());
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_HTML_AFTER_QUOTED_VALUE: {
                    // After a quoted value the next token must be whitespace, '/' or '>'; text
                    // directly after the closing quote fails the tag.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.top().asHtmlTag().append(token.getText());
                            stack.setState(STATE_HTML_BEFORE_ATTRIBUTE);
                            break;
                        }
                        case 3: {
                            stack.setState(STATE_HTML_FAILED);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '/': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_SELF_CLOSING);
                                    break;
                                }
                                case '>': {
                                    stack.top().asHtmlTag().append(token.getText());
                                    stack.setState(STATE_HTML_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_HTML_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_START: {
                    // The token after '!' must start with '['; otherwise the '!' is emitted as
                    // text by the failed state.
                    LexerToken token = tokens.next();
                    if (token.getType() == 4 && token.getText().charAt(0) == '[') {
                        stack.top().asImage().createImage();
                        stack.top().asImage().getCounter().setCount(stack.top().asImage().getCounter().getCount() + 1);
                        stack.setState(STATE_IMAGE_TEXT);
                    } else {
                        stack.setState(STATE_IMAGE_FAILED);
                    }

                    break;
                }
                case STATE_IMAGE_END: {
                    // Pops the finished image, normalizes its href, resolves emphasis inside its
                    // alt content and hands it down. Unlike links, no check is made for an
                    // enclosing attempt, so an image may end inside a link label.
                    ImageState imageState = stack.pop().asImage();
                    try {
                        ImageElement image = imageState.getImage();
                        image.setHref(normalizeUrl(image.getHref()));
                        processDelimiters(image);

                        stack.top().addNode(image);
                    } finally {
                        if (imageState != null) {
                            imageState.dispose();
                        }
                    }

                    break;
                }
                case STATE_IMAGE_FAILED: {
                    // Pops the failed image attempt and disposes its lookahead mark before
                    // emitting the literal '!'.
                    ParseState state = stack.pop();

                    try {
                        state.commitMark();
                        // Only '!' is emitted here; the bracket that followed it is not added back
                        // by this state.
                        stack.top().addNode(ctx.getWriter().createText("!"));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }

                    break;
                }
                case STATE_IMAGE_TEXT:
                case STATE_IMAGE_TEXT_CONTINUED: {
                    // Image text: the same scheme as link text, except that a '<' run is plain
                    // text, quoted text gets no escape marker, and there is no autolink branch.
                    // Nested '!' and '[' push nested image and link attempts.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1: {
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            break;
                        }
                        case 2: {
                            stack.top().asImage().commitBrackets();
                            stack.setState(STATE_IMAGE_TEXT_CONTINUED);
                            break;
                        }
                        case 3: {
                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        case 4: {
                            // Punctuation handling mirrors the link label, with ']' closing the
                            // image description.
                            switch (token.getText().charAt(0)) {
                                case '!': {
                                    stack.push(new ImageState(ctx, STATE_IMAGE_START));
                                    break;
                                }
                                case '*':
                                case '_':
                                case '~': {
                                    InputElement input = (InputElement) ctx.getWriter().createElement(MarkdownElement.delimiterTag.getName());
                                    input.setNodeValue(token.getText());
                                    stack.top().addNode(input);
                                    break;
                                }
                                case '[': {
                                    stack.push(new LinkState(ctx, STATE_LINK_START));
                                    break;
                                }
                                case ']': {
                                    // ']' lowers the bracket count by the run length; at 0 the
                                    // description is committed into the image and the parser looks
                                    // at what follows the label.
                                    stack.top().asImage().getCounter().setCount(stack.top().asImage().getCounter().getCount() - token.getText().length());
                                    if (stack.top().asImage().getCounter().getCount() == 0) {
                                        stack.top().asImage().commitBrackets();
                                        stack.setState(STATE_IMAGE_AFTER_LABEL);
                                    } else {
                                        stack.top().addNode(ctx.getWriter().createText(token.getText()));
                                    }

                                    break;
                                }
                                case '`': {
                                    stack.push(new CodeSpanState(ctx, STATE_CODE_START));
                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_AFTER_LABEL: {
                    // Peeks so that only a '(' is consumed; anything else goes to the image
                    // reference checks.
                    LexerToken token = tokens.peek();
                    if (token.getType() == 4 && token.getText().charAt(0) == '(') {
                        tokens.next();
                        stack.top().asImage().getCounter().setLevel(stack.top().asImage().getCounter().getLevel() + 1);
                        stack.setState(STATE_IMAGE_DESTINATION_START);
                    } else {
                        stack.setState(STATE_IMAGE_REFERENCE_START);
                    }

                    break;
                }
                case STATE_IMAGE_DESTINATION_START: {
                    // Mirrors STATE_LINK_DESTINATION_START for images: ')' gives an empty href,
                    // '<' the angle form, and text or other punctuation starts a bare destination.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 3: {
                            stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), TextEscape.escapeHtml(token.getText())}));
                            stack.setState(STATE_IMAGE_DESTINATION);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case ')': {
                                    stack.setState(STATE_IMAGE_END);
                                    break;
                                }
                                case '<': {
                                    stack.setState(STATE_IMAGE_ANGLE_DESTINATION);
                                    break;
                                }
                                default: {
                                    stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                                    stack.setState(STATE_IMAGE_DESTINATION);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_DESTINATION: {
                    // Bare image destination with the same parenthesis balancing as links: '('
                    // raises the depth, ')' lowers it, and the ')' that reaches 0 ends the image.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1:
                        case 2: {
                            stack.setState(STATE_IMAGE_TITLE_START);
                            break;
                        }
                        case 3: {
                            stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '(': {
                                    stack.top().asImage().getCounter().setLevel(stack.top().asImage().getCounter().getLevel() + 1);
                                    stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                                    break;
                                }
                                case ')': {
                                    stack.top().asImage().getCounter().setLevel(stack.top().asImage().getCounter().getLevel() - 1);
                                    if (stack.top().asImage().getCounter().getLevel() != 0) {
                                        stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                                    } else {
                                        stack.setState(STATE_IMAGE_END);
                                    }

                                    break;
                                }
                                default: {
                                    stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_ANGLE_DESTINATION: {
                    // Angle-bracket image destination: anything up to '>' is kept, and a line
                    // break or end of input fails the image.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        case 2: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1:
                        case 3: {
                            stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                            break;
                        }
                        case 4: {
                            if (token.getText().charAt(0) == '>') {
                                stack.setState(STATE_IMAGE_TITLE_START);
                            } else {
                                stack.top().asImage().setHref(StringUtil.concat(new String[]{stack.top().asImage().getHref(), token.getText()}));
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_TITLE_START: {
                    // Image title start: quotes or '(' open a title, ')' ends the image, and text
                    // or other punctuation fails it; whitespace and line breaks are skipped.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1:
                        case 3: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '\"':
                                case '\'': {
                                    stack.top().asImage().setDelimiter(token.getText().charAt(0));
                                    stack.setState(STATE_IMAGE_TITLE);
                                    break;
                                }
                                case '(': {
                                    stack.top().asImage().setDelimiter(')');
                                    stack.setState(STATE_IMAGE_TITLE);
                                    break;
                                }
                                case ')': {
                                    stack.setState(STATE_IMAGE_END);
                                    break;
                                }
                                default: {
                                    stack.setState(STATE_IMAGE_FAILED);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_TITLE: {
                    // Image title text, escaped, up to a run starting with the stored closing
                    // delimiter.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1:
                        case 3: {
                            stack.top().asImage().setTitle(StringUtil.concat(new String[]{stack.top().asImage().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            break;
                        }
                        case 2: {
                            stack.top().asImage().setTitle(StringUtil.concat(new String[]{stack.top().asImage().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            break;
                        }
                        case 4: {
                            if (token.getText().charAt(0) == stack.top().asImage().getDelimiter()) {
                                stack.setState(STATE_IMAGE_TITLE_END);
                            } else {
                                stack.top().asImage().setTitle(StringUtil.concat(new String[]{stack.top().asImage().getTitle(), TextEscape.escapeHtml(token.getText())}));
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_TITLE_END: {
                    // After an image title only whitespace may precede ')'.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 3: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 4: {
                            if (token.getText().charAt(0) == ')') {
                                stack.setState(STATE_IMAGE_END);
                            } else {
                                stack.setState(STATE_IMAGE_FAILED);
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_REFERENCE_START: {
                    // A '[' right after the label begins a second label as in '[text][ref]' and is
                    // counted; without it the link text itself is looked up, as in '[ref]'.
                    LexerToken token = tokens.peek();
                    if (token.getType() == 4 && token.getText().charAt(0) == '[') {
                        tokens.next();
                        stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() + 1);
                        stack.setState(STATE_LINK_REFERENCE_LABEL_START);
                    } else {
                        stack.setState(STATE_LINK_REFERENCE_RESOLVE);
                    }

                    break;
                }
                case STATE_LINK_REFERENCE_LABEL_START: {
                    // Creating labelLink makes commitBrackets move buffered nodes into it instead
                    // of the link. This state handles only the first token of the second label,
                    // and each branch moves on to STATE_LINK_REFERENCE_LABEL or to resolution.
                    stack.top().asLink().createLabelLink();

                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1: {
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            stack.setState(STATE_LINK_REFERENCE_LABEL);
                            break;
                        }
                        case 2: {
                            stack.top().asLink().commitBrackets();
                            stack.setState(STATE_LINK_REFERENCE_LABEL);
                            break;
                        }
                        case 3: {
                            if (((Token.StringToken) token).isQuoted()) {
                                stack.top().addNode(ctx.getWriter().createElement(MarkdownElement.escapeTag.getName()));
                            }

                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            stack.setState(STATE_LINK_REFERENCE_LABEL);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '[': {
                                    // A '[' run inside the label raises the count by the run
                                    // length and is kept as escaped text.
                                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() + token.getText().length());
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    stack.setState(STATE_LINK_REFERENCE_LABEL);
                                    break;
                                }
                                case ']': {
                                    // An immediate ']', as in '[foo][]', resolves with an empty
                                    // labelLink, and getLabel then falls back to the link's own
                                    // text.
                                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() - token.getText().length());
                                    stack.top().asLink().commitBrackets();
                                    stack.setState(STATE_LINK_REFERENCE_RESOLVE);
                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    stack.setState(STATE_LINK_REFERENCE_LABEL);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_REFERENCE_LABEL: {
                    // Reference label body: '[' runs raise and ']' runs lower the bracket count,
                    // the label ends when it reaches 0, and line breaks commit the buffered nodes
                    // into labelLink.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_LINK_FAILED);
                            break;
                        }
                        case 1: {
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            break;
                        }
                        case 2: {
                            stack.top().asLink().commitBrackets();
                            break;
                        }
                        case 3: {
                            if (((Token.StringToken) token).isQuoted()) {
                                stack.top().addNode(ctx.getWriter().createElement(MarkdownElement.escapeTag.getName()));
                            }

                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case '[': {
                                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() + token.getText().length());
                                    stack.top().addNode(ctx.getWriter().createText(token.getText()));
                                    break;
                                }
                                case ']': {
                                    stack.top().asLink().getCounter().setCount(stack.top().asLink().getCounter().getCount() - token.getText().length());
                                    if (stack.top().asLink().getCounter().getCount() == 0) {
                                        stack.top().asLink().commitBrackets();
                                        stack.setState(STATE_LINK_REFERENCE_RESOLVE);
                                    } else {
                                        stack.top().addNode(ctx.getWriter().createText(token.getText()));
                                    }

                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_LINK_REFERENCE_RESOLVE: {
                    // Looks the label up in the writer's reference table. On a hit the link is
                    // typed 'reference', carries the definition and ends like an inline link; on a
                    // miss the attempt fails, so '[foo]' with no definition becomes literal text.
                    LinkReference reference = ctx.getWriter().getReferences().getReference(stack.top().asLink().getLabel());
                    if (reference != null) {
                        stack.top().asLink().setType("reference");
                        stack.top().asLink().setReference(reference);
                        stack.setState(STATE_LINK_END);
                    } else {
                        stack.setState(STATE_LINK_FAILED);
                    }

                    break;
                }
                case STATE_IMAGE_REFERENCE_START: {
                    // Image counterpart of the link reference check: a '[' after the description
                    // starts an explicit label.
                    LexerToken token = tokens.peek();
                    if (token.getType() == 4 && token.getText().charAt(0) == '[') {
                        tokens.next();
                        stack.top().asImage().getCounter().setCount(stack.top().asImage().getCounter().getCount() + 1);
                        stack.setState(STATE_IMAGE_REFERENCE_LABEL_START);
                    } else {
                        stack.setState(STATE_IMAGE_REFERENCE_RESOLVE);
                    }

                    break;
                }
                case STATE_IMAGE_REFERENCE_LABEL_START: {
                    // Image reference label start; unlike links no bracket counting happens here
                    // or in the body, so the first ']' ends the label.
                    stack.top().asImage().createLabelLink();

                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1: {
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            stack.setState(STATE_IMAGE_REFERENCE_LABEL);
                            break;
                        }
                        case 2: {
                            stack.top().asImage().commitBrackets();
                            stack.setState(STATE_IMAGE_REFERENCE_LABEL);
                            break;
                        }
                        case 3: {
                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            stack.setState(STATE_IMAGE_REFERENCE_LABEL);
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case ']': {
                                    stack.top().asImage().commitBrackets();
                                    stack.setState(STATE_IMAGE_REFERENCE_RESOLVE);
                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    stack.setState(STATE_IMAGE_REFERENCE_LABEL);
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_REFERENCE_LABEL: {
                    // Image reference label body: text and whitespace go into labelLink and the
                    // first ']' run resolves.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case -1: {
                            stack.setState(STATE_IMAGE_FAILED);
                            break;
                        }
                        case 1: {
                            stack.top().addNode(ctx.getWriter().createText(token.getText()));
                            break;
                        }
                        case 2: {
                            stack.top().asImage().commitBrackets();
                            break;
                        }
                        case 3: {
                            stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        case 4: {
                            switch (token.getText().charAt(0)) {
                                case ']': {
                                    stack.top().asImage().commitBrackets();
                                    stack.setState(STATE_IMAGE_REFERENCE_RESOLVE);
                                    break;
                                }
                                default: {
                                    stack.top().addNode(ctx.getWriter().createText(TextEscape.escapeHtml(token.getText())));
                                    break;
                                }
                            }

                            break;
                        }
                        default: {
                            break;
                        }
                    }

                    break;
                }
                case STATE_IMAGE_REFERENCE_RESOLVE: {
                    // Same lookup as for links, using the image's label text; a miss fails the
                    // image and emits '!'.
                    LinkReference reference = ctx.getWriter().getReferences().getReference(stack.top().asImage().getLabel());
                    if (reference != null) {
                        stack.top().asImage().setType("reference");
                        stack.top().asImage().setReference(reference);
                        stack.setState(STATE_IMAGE_END);
                    } else {
                        stack.setState(STATE_IMAGE_FAILED);
                    }

                    break;
                }
                case STATE_HTML_COMMENT_START: {
                    // Right after '<!--', a '>' or '->' would form '<!-->' or '<!--->', which are
                    // rejected; otherwise the next token is appended and the comment body begins.
                    if (!tokens.lookahead(">") && !tokens.lookahead("->")) {
                        stack.top().asHtmlTag().append(tokens.next().getText());
                        stack.setState(STATE_HTML_COMMENT);
                    } else {
                        stack.setState(STATE_HTML_FAILED);
                    }

                    break;
                }
                case STATE_HTML_COMMENT: {
                    // The comment body runs until '-->'. The '-->' test must come first because
                    // '--' is its prefix; any other '--' fails the comment.
                    if (tokens.lookahead("-->")) {
                        stack.top().asHtmlTag().append("-->");
                        stack.setState(STATE_HTML_END);
                    } else if (tokens.lookahead("--")) {
                        stack.setState(STATE_HTML_FAILED);
                    } else {
                        LexerToken token = tokens.next();
                        // End of input is detected by identity with the shared SpecialTokens.EOF
                        // token.
                        if (token == SpecialTokens.EOF) {
                            stack.setState(STATE_HTML_FAILED);
                        } else {
                            stack.top().asHtmlTag().append(token.getText());
                        }

                    }

                    break;
                }
                case STATE_HTML_PROCESSING_INSTRUCTION: {
                    // Processing instruction: every token is kept until '?>' closes it; end of
                    // input fails it.
                    if (tokens.lookahead("?>")) {
                        stack.top().asHtmlTag().append("?>");
                        stack.setState(STATE_HTML_END);
                    } else {
                        LexerToken token = tokens.next();

                        if (token == SpecialTokens.EOF) {
                            stack.setState(STATE_HTML_FAILED);
                        } else {
                            stack.top().asHtmlTag().append(token.getText());
                        }

                    }

                    break;
                }
                case STATE_HTML_CDATA: {
                    // CDATA section: every token is kept until ']]>'.
                    if (tokens.lookahead("]]>")) {
                        stack.top().asHtmlTag().append("]]>");
                        stack.setState(STATE_HTML_END);
                    } else {
                        LexerToken token = tokens.next();

                        if (token == SpecialTokens.EOF) {
                            stack.setState(STATE_HTML_FAILED);
                        } else {
                            stack.top().asHtmlTag().append(token.getText());
                        }

                    }

                    break;
                }
                case STATE_HTML_DECLARATION: {
                    // Declaration: every token is kept until the first '>'.
                    if (tokens.lookahead(">")) {
                        stack.top().asHtmlTag().append(">");
                        stack.setState(STATE_HTML_END);
                    } else {
                        LexerToken token = tokens.next();

                        if (token == SpecialTokens.EOF) {
                            stack.setState(STATE_HTML_FAILED);
                        } else {
                            stack.top().asHtmlTag().append(token.getText());
                        }

                    }

                    break;
                }
                case STATE_TASK_START: {
                    // Inside the task '[': a single space gives an unchecked box, 'x' or 'X' a
                    // checked one, and anything else fails.
                    LexerToken token = tokens.next();
                    switch (token.getType()) {
                        case 1: {
                            // Whitespace longer than one character, per NodeStream.exceedsLength,
                            // fails the task.
                            stack.setState(NodeStream.exceedsLength(token, 1) ? STATE_TASK_FAILED : STATE_TASK_MARK);
                            break;
                        }
                        case 3: {
                            // The mark must be exactly 'x' or 'X'; a longer word such as 'xy'
                            // fails.
                            if (!"x".equals(token.getText()) && !"X".equals(token.getText())) {
                                stack.setState(STATE_TASK_FAILED);
                            } else {
                                stack.top().asTask().setChecked(true);
                                stack.setState(STATE_TASK_MARK);
                            }

                            break;
                        }
                        default: {
                            stack.setState(STATE_TASK_FAILED);
                            break;
                        }
                    }

                    break;
                }
                case STATE_TASK_MARK: {
                    // The token after the mark must start with ']', as in '[ ]' or '[x]'.
                    stack.setState(NodeStream.startsWithChar(tokens.next(), ']') ? STATE_TASK_END : STATE_TASK_FAILED);
                    break;
                }
                case STATE_TASK_END: {
                    // The checkbox is accepted only if the two tokens after ']' pass
                    // NodeStream.isText and then fail NodeStream.isEmptyToken; both reads happen
                    // inside a lookahead scope that is disposed in finally.
                    Disposable mark = tokens.beginLookahead();
                    try {
                        if (NodeStream.isText(tokens.next()) && !NodeStream.isEmptyToken(tokens.next())) {
                            stack.setState(STATE_TASK_CHECKBOX);
                        } else {
                            stack.setState(STATE_TASK_FAILED);
                        }

                    } finally {
                        if (mark != null) {
                            mark.dispose();
                        }
                    }

                    break;
                }
                case STATE_TASK_FAILED: {
                    // Not a checkbox: the task state is popped and its mark disposed, then a link
                    // attempt is pushed in its place so the same '[' is handled as a link start.
                    ParseState state = stack.pop();

                    try {
                        state.commitMark();
                        // The link state takes its own lookahead mark in its constructor, after
                        // the task's mark has been disposed.
                        stack.push(new LinkState(ctx, STATE_LINK_START));
                    } finally {
                        if (state != null) {
                            state.dispose();
                        }
                    }

                    break;
                }
                case STATE_TASK_CHECKBOX: {
                    // Pops the task and hands a disabled checkbox input, checked when 'x' was
                    // seen, to the paragraph.
                    TaskState taskState = stack.pop().asTask();

                    try {
                        stack.top().addNode(taskState.createCheckbox());
                    } finally {
                        if (taskState != null) {
                            taskState.dispose();
                        }
                    }

                    break;
                }
                default: {
                    break;
                }
            }
        }

        // After the whole input, emphasis is resolved across the nodes the paragraph flushes wrote
        // into the writer's current element; links and images were resolved separately in their
        // end states.
        processDelimiters((MarkdownElement) ctx.getWriter().getCurrentElement());
    }

    /**
     * Tag names whose bare open form '<name>' is rejected in STATE_HTML_OPEN_TAG_NAME; filled once
     * by the static block below.
     */
    private static GenericList<String> rawTextTags = new GenericList<String>();

    static {
        // The list is built at class load and never changes afterwards in the code shown.
        rawTextTags.addItem("title");
        rawTextTags.addItem("textarea");
        rawTextTags.addItem("style");
        rawTextTags.addItem("xmp");
        rawTextTags.addItem("iframe");
        rawTextTags.addItem("noembed");
        rawTextTags.addItem("noframes");
        rawTextTags.addItem("script");
        rawTextTags.addItem("plaintext");
    }

    /**
     * Resolves emphasis among the direct children of element in three phases. Each delimiter
     * placeholder is classified by its neighbours into a Delimiter with OPEN, CLOSE or IGNORE
     * flags; openers and closers are then paired repeatedly, with matched lengths recorded as
     * entries; finally the children are rebuilt from a snapshot, with each placeholder replaced by
     * em, strong or del boundaries plus any unmatched characters as text.
     */
    private static void processDelimiters(MarkdownElement element) {
        // Snapshot of the children taken before they are removed; the rebuild re-appends these
        // same nodes in this order.
        Node[] nodes = element.getChildNodes().toArray();

        DoublyLinkedList<Delimiter> delimiters = new DoublyLinkedList<Delimiter>();
        // Only direct child placeholders are collected; placeholders inside links and images were
        // already replaced when those ended.
        Iterator<InputElement> inputs = collectInputs(element.getChildren()).iterator();
        while (inputs.hasNext()) {
            InputElement input = inputs.next();
            Delimiter delimiter = new Delimiter();
            delimiter.setNode(input);

            // 1: neighbouring character is punctuation, 2: letter, digit, code span or link
            int preceding = 0;
            // A zero on either side covers no sibling, whitespace, other characters and elements
            // other than code spans and links.
            int trailing = 0;
            // InlineCode and Link neighbours count as word-like (2); Text and other placeholder
            // neighbours are classified by the last character of their value, so for 'a**' the
            // preceding side is 2 and for '(**' it is 1.
            if (input.getPreviousSibling() != null) {
                if (!TypeHelper.isInstance(input.getPreviousSibling(), Text.class) && !TypeHelper.isInstance(input.getPreviousSibling(), InputElement.class)) {
                    if (TypeHelper.isInstance(input.getPreviousSibling(), InlineCode.class) || TypeHelper.isInstance(input.getPreviousSibling(), Link.class)) {
                        preceding = 2;
                    }

                } else {
                    Node node = input.getPreviousSibling();
                    if (node != null && node.getNodeValue().length() != 0) {
                        char value = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                        if (isAsciiPunctuation(value)) {
                            preceding = 1;
                        } else if (Character.isLetterOrDigit(value)) {
                            preceding = 2;
                        }
                    }

                }

            }

            // The following sibling is classified the same way, by the same tests on its value.
            if (input.getNextSibling() != null) {
                if (!TypeHelper.isInstance(input.getNextSibling(), Text.class) && !TypeHelper.isInstance(input.getNextSibling(), InputElement.class)) {
                    if (TypeHelper.isInstance(input.getNextSibling(), InlineCode.class) || TypeHelper.isInstance(input.getNextSibling(), Link.class)) {
                        trailing = 2;
                    }

                } else {
                    Node node = input.getNextSibling();
                    if (node != null && node.getNodeValue().length() != 0) {
                        char value = node.getNodeValue().charAt(node.getNodeValue().length() - 1);
                        if (isAsciiPunctuation(value)) {
                            trailing = 1;
                        } else if (Character.isLetterOrDigit(value)) {
                            trailing = 2;
                        }
                    }

                }

            }

            // An '_' run between two word-like neighbours, as in 'snake_case', is marked IGNORE so
            // it never pairs and is written back as text.
            if (delimiter.getNode().getNodeValue().charAt(0) == '_' && preceding == 2 && trailing == 2) {
                delimiter.setFlags(delimiter.getFlags() | Flags.IGNORE);
            }

            // Opening needs a non-zero right side at least as strong as the left, and closing is
            // the mirror image. Examples: '*a' at the start gives 0 and 2, so OPEN only; 'a*.'
            // gives 2 and 1, so CLOSE only; 'a*b' gives 2 and 2, so both; ' * ' gives 0 and 0, so
            // neither.
            if (trailing != 0 && trailing >= preceding) {
                delimiter.setFlags(delimiter.getFlags() | Flags.OPEN);
            }

            if (preceding != 0 && preceding >= trailing) {
                delimiter.setFlags(delimiter.getFlags() | Flags.CLOSE);
            }

            // Char and length describe the whole run, e.g. '***' gives '*' and 3.
            delimiter.setChar(input.getNodeValue().charAt(0));
            delimiter.setLength(input.getNodeValue().length());

            delimiters.addItem(delimiter);
        }

        // All children are detached; the rebuild below re-appends the snapshot nodes under new em,
        // strong and del elements.
        while (element.getFirstChild() != null) {
            element.removeChild(element.getFirstChild());
        }

        // Pairing loop: each pass either marks a candidate IGNORE or adds entries that lower the
        // remaining count of one opener and one closer by at least 1, so it ends once no active
        // opener with characters left exists.
        while (true) {
            DoublyLinkedNode<Delimiter> candidate = findCandidate(delimiters);
            if (candidate == null) {
                // Rebuild: target is the element receiving nodes; it descends into each new
                // emphasis element and climbs back at each close entry.
                Element target = element;

                for (Node node : nodes) {
                    // Node type 1 is an element; only placeholders are rewritten, every other node
                    // is re-appended as it is.
                    if (node.getNodeType() == 1 && ((Element) node).getTag() == MarkdownElement.delimiterTag) {
                        Delimiter delimiter = findDelimiter(delimiters, (InputElement) node);
                        // A placeholder with no entries never matched and is written back as its
                        // characters, e.g. '**' for length 2.
                        if (delimiter != null && delimiter.getEntries() != null && delimiter.getEntries().size() == 0) {
                            target.appendChild(target.getOwnerDocument().createTextNode(StringUtil.repeat(delimiter.getChar(), delimiter.getLength())));
                        } else {
                            // The first entry tells whether this run acted as an opener; an
                            // opener's unmatched characters go before its tags and a closer's
                            // after them. Example '***a*': one character pairs, so the opener
                            // writes '**' as text and then opens em, giving '**<em>a</em>'.
                            boolean open = delimiter != null && delimiter.getEntries().get(0).isOpen();
                            if (open && delimiter.getRemaining() > 0) {
                                target.appendChild(target.getOwnerDocument().createTextNode(StringUtil.repeat(delimiter.getChar(), delimiter.getRemaining())));
                            }

                            if (delimiter != null) {
                                // Entries are applied in reverse, so the first pairing found
                                // becomes the innermost element. Example '***a***': pairs of 2
                                // then 1 give opener entries [2, 1], applied as em then strong,
                                // producing <em><strong>a</strong></em>.
                                for (int index = delimiter.getEntries().size() - 1; index >= 0; index--) {
                                    Delimiter.Entry entry = delimiter.getEntries().get(index);
                                    if (entry.isOpen()) {
                                        TagName tagName = null;
                                        // '~' runs always give del whatever the length; '*' and
                                        // '_' give em for one character and strong for two, the
                                        // largest pair length used.
                                        if (entry.getOwner().getChar() == '~') {
                                            tagName = com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames.DEL;
                                        } else if (entry.getLength() == 1) {
                                            tagName = com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames.EM;
                                        } else if (entry.getLength() == 2) {
                                            tagName = com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames.STRONG;
                                        }

                                        if (tagName != null) {
                                            target = (Element) target.appendChild(target.getOwnerDocument().createElement(tagName.getName()));
                                        }
                                    } else {
                                        // A close entry moves the target up one level, leaving the
                                        // element opened by the matching entry.
                                        target = target.getParentElement();
                                    }
                                }
                            }

                            // A closer's leftover characters follow the tags it closed, e.g.
                            // '*a***' yields '<em>a</em>**'.
                            if (!open && delimiter != null && delimiter.getRemaining() > 0) {
                                target.appendChild(target.getOwnerDocument().createTextNode(StringUtil.repeat(delimiter.getChar(), delimiter.getRemaining())));
                            }

                        }

                    } else {
                        // Non-placeholder nodes, including text and finished links, are appended
                        // under whatever emphasis element is open at that point.
                        target.appendChild(node);
                    }

                }

                // Rebuilding is the only exit from the pairing loop.
                return;
            }

            // The closer is the first later delimiter of the same character that can still close;
            // see findCloser for the length rule.
            DoublyLinkedNode<Delimiter> closer = findCloser(candidate);
            if (closer == null) {
                // With no closer anywhere after it, the candidate can never open, so it is ignored
                // and the loop moves on to the next candidate.
                candidate.getValue().setFlags(candidate.getValue().getFlags() | Flags.IGNORE);
                continue;
            }

            // The opener is searched backward from the closer, so it can be a later opener than
            // the candidate; the nearest wins, as in '*a *b*' where the second '*' pairs with the
            // last.
            DoublyLinkedNode<Delimiter> opener = findOpener(closer);

            // Pair length is the smaller remaining count capped at 2: '***' against '**' uses 2,
            // and '***' against '***' uses 2 on one pass and 1 on the next.
            int length = opener.getValue().getRemaining() < closer.getValue().getRemaining() ? opener.getValue().getRemaining() : closer.getValue().getRemaining();
            if (length > 2) {
                length = 2;
            }

            // Recording an entry on each side lowers both remaining counts; nothing else changes
            // the counts.
            opener.getValue().getEntries().addItem(new Delimiter.Entry(opener.getValue(), length, Flags.OPEN));
            closer.getValue().getEntries().addItem(new Delimiter.Entry(closer.getValue(), length, Flags.CLOSE));
        }
    }

    /**
     * True for the ASCII punctuation ranges: '!' to '/', ':' to '@', '[' to '`', and '{' to '~'.
     */
    private static boolean isAsciiPunctuation(char c) {
        return AsciiCharClass.isInRange(c, 33, 47) || AsciiCharClass.isInRange(c, 58, 64) || AsciiCharClass.isInRange(c, 91, 96) || AsciiCharClass.isInRange(c, 123, 126);
    }

    /**
     * Linear identity search mapping a snapshot placeholder back to its Delimiter; null if it was
     * not collected.
     */
    private static Delimiter findDelimiter(DoublyLinkedList<Delimiter> delimiters, InputElement input) {
        Iterator<Delimiter> iterator = delimiters.iterator();
        while (iterator.hasNext()) {
            Delimiter delimiter = iterator.next();
            if (delimiter.getNode() == input) {
                return delimiter;
            }

        }
        return null;
    }

    /**
     * Keeps the element children that have the delimiter tag and are InputElement instances, in
     * collection order, which is the order pairing works in.
     */
    private static GenericList<InputElement> collectInputs(HTMLCollection collection) {
        GenericList<InputElement> result = new GenericList<InputElement>();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            Element node = (Element) iterator.next();
            // Node type 1 means element; the tag match and the instanceof test both have to hold.
            if (node.getNodeType() == 1 && node.getTag().matches(MarkdownElement.delimiterTag) && node instanceof InputElement) {
                result.add((InputElement) node);
            }

        }

        return result;
    }

    /**
     * First delimiter in document order that is not ignored, can open and still has characters
     * left; null ends the pairing loop.
     */
    private static DoublyLinkedNode<Delimiter> findCandidate(DoublyLinkedList<Delimiter> delimiters) {
        DoublyLinkedNode<Delimiter> head = delimiters.getFirstNode();
        while (head != null && ((head.getValue().getFlags() & Flags.IGNORE) != 0 || (head.getValue().getFlags() & Flags.OPEN) != Flags.OPEN || !head.getValue().canOpen() || head.getValue().getRemaining() <= 0)) {
            head = head.getNext();
        }

        return head;
    }

    /**
     * Searches forward for a closer with the same character that is not ignored, can close and has
     * characters left, and that passes the length rule: equal total lengths, or a sum not
     * divisible by 3, or a closer that cannot also open. Example: opener '*' and a both-sided
     * closer '**' sum to 3, so that closer is skipped.
     */
    private static DoublyLinkedNode<Delimiter> findCloser(DoublyLinkedNode<Delimiter> opener) {
        char delimiter = opener.getValue().getChar();
        int length = opener.getValue().getLength();

        DoublyLinkedNode<Delimiter> closer;
        for (closer = opener.getNext(); closer != null; closer = closer.getNext()) {
            Delimiter value = closer.getValue();
            // Total lengths are compared here, not remaining counts.
            if ((value.getFlags() & Flags.IGNORE) == 0 && (value.getFlags() & Flags.CLOSE) == Flags.CLOSE && value.getRemaining() > 0 && value.getChar() == delimiter
                    && (value.getLength() == length || (value.getLength() + length) % 3 != 0 || (value.getFlags() & Flags.OPEN) == 0)) {
                break;
            }
        }

        return closer;
    }

    /**
     * Mirror of findCloser searching backward from the closer; the divisibility exception applies
     * when the opener cannot also close. Returns null if no opener qualifies.
     */
    private static DoublyLinkedNode<Delimiter> findOpener(DoublyLinkedNode<Delimiter> closer) {
        char delimiter = closer.getValue().getChar();
        int length = closer.getValue().getLength();

        DoublyLinkedNode<Delimiter> opener;
        for (opener = closer.getPrevious(); opener != null; opener = opener.getPrevious()) {
            Delimiter value = opener.getValue();
            // Same rule as findCloser with the roles of OPEN and CLOSE swapped.
            if ((value.getFlags() & Flags.IGNORE) == 0 && (value.getFlags() & Flags.OPEN) == Flags.OPEN && value.getRemaining() > 0 && value.getChar() == delimiter
                    && (value.getLength() == length || (value.getLength() + length) % 3 != 0 || (value.getFlags() & Flags.CLOSE) == 0)) {
                break;
            }
        }

        return opener;
    }

    @Override
    public OutputTypeBase getProcessor() {
        return getOutputType();
    }

    /**
     * Bit flags stored in Delimiter.flags and combined with '|'; NONE is the empty set.
     */
    @FlagsEnum
    private static final class Flags extends EnumBase {
        /**
         * IGNORE, OPEN and CLOSE are separate bits so a run can be both an opener and a closer.
         */
        public static final int NONE = 0;
        public static final int IGNORE = 2;
        public static final int OPEN = 4;
        public static final int CLOSE = 8;

        static {
            // Registers the same four names and values with EnumBase.
            EnumBase.register(new EnumBase.EnumRegistration(InlineProcessor.Flags.class, Integer.class) {
                {
                    addValue("NONE", 0L);
                    addValue("IGNORE", 2L);
                    addValue("OPEN", 4L);
                    addValue("CLOSE", 8L);
                }
            });
        }
    }

    /**
     * One emphasis run found by processDelimiters; entries record each pairing that used some of
     * its characters.
     */
    private static class Delimiter {
        private InputElement node;
        private char delimiterChar;
        private int length;
        private int flags;
        /**
         * Entries in the order they were paired; the rebuild reads them in reverse.
         */
        private GenericList<Entry> entries;

        public Delimiter() {
            setEntries(new GenericList<Entry>());
        }

        public final InputElement getNode() {
            return node;
        }

        public final void setNode(InputElement value) {
            node = value;
        }

        public final char getChar() {
            return delimiterChar;
        }

        public final void setChar(char value) {
            delimiterChar = value;
        }

        public final int getLength() {
            return length;
        }

        public final void setLength(int value) {
            length = value;
        }

        /**
         * Characters not yet paired: for example length 3 with one entry of 2 leaves 1.
         */
        public final int getRemaining() {
            return getLength() - sumEntries(getEntries());
        }

        private int sumEntries(GenericList<Entry> list) {
            int result = 0;
            Iterator<Entry> iterator = list.iterator();
            while (iterator.hasNext()) {
                result += iterator.next().getLength();
            }

            return result;
        }

        public final int getFlags() {
            return flags;
        }

        public final void setFlags(int value) {
            flags = value;
        }

        public final GenericList<Entry> getEntries() {
            return entries;
        }

        public final void setEntries(GenericList<Entry> value) {
            entries = value;
        }

        /**
         * OPEN test used by findCandidate.
         */
        public final boolean canOpen() {
            return (getFlags() & Flags.OPEN) == Flags.OPEN;
        }

        public final boolean canClose() {
            return (getFlags() & Flags.CLOSE) == Flags.CLOSE;
        }

        /**
         * Inverse of the IGNORE test that the search helpers spell out inline.
         */
        public final boolean isActive() {
            return (getFlags() & Flags.IGNORE) == 0;
        }

        /**
         * One matched portion of a run: an open entry creates an emphasis element during the
         * rebuild and a close entry climbs out of one; owner supplies the character that selects
         * del.
         */
        public static class Entry {
            private boolean open;
            private boolean close;
            private int length;
            private Delimiter owner;

            /**
             * The OPEN and CLOSE flags are stored as two booleans; IGNORE is not kept.
             */
            public Entry(Delimiter owner, int length, int flags) {
                setOwner(owner);
                setLength(length);
                setOpen((flags & Flags.OPEN) == Flags.OPEN);
                setClose((flags & Flags.CLOSE) == Flags.CLOSE);
            }

            public final boolean isOpen() {
                return open;
            }

            private void setOpen(boolean value) {
                open = value;
            }

            public final boolean isClose() {
                return close;
            }

            private void setClose(boolean value) {
                close = value;
            }

            public final int getLength() {
                return length;
            }

            private void setLength(int value) {
                length = value;
            }

            public final Delimiter getOwner() {
                return owner;
            }

            private void setOwner(Delimiter value) {
                owner = value;
            }

        }
    }

    /**
     * Per-attempt bracket bookkeeping for links and images: getCount and setCount track the label
     * brackets, and the destination states go through getLevel and setLevel for parentheses.
     */
    private static class Counter {
        private int count = 0;
        private int level = 0;

        public final int getCount() {
            return count;
        }

        public final void setCount(int value) {
            count = value;
        }

        public final int getLevel() {
            return count;
        }

        public final void setLevel(int value) {
            count = value;
        }

        /**
         * True when both stored numbers are zero.
         */
        public final boolean isEmpty() {
            return count == 0 && level == 0;
        }

    }

    /**
     * Bottom state for one block: buffers the current line's nodes in pending, writes them through
     * flush at each line end, and holds the prepared break until closeBreak writes it at the start
     * of the next line.
     */
    private static class ParagraphState extends ParseState {
        private final GenericList<Node> pending = new GenericList<Node>();
        private LineBreak breakElement = null;
        /**
         * A lone backslash text node written by flush that closeBreak removes again once the hard
         * break is written.
         */
        private Node trailing;

        public ParagraphState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        /**
         * Finished constructs and text go into the line buffer, not straight to the writer, so
         * flush can trim the line ends.
         */
        @Override
        public void addNode(Node node) {
            pending.addItem(node);
        }

        /**
         * Called at each line start; the break goes after the previous line's nodes, which flush
         * has already written.
         */
        public final void closeBreak() {
            // Null before the first line, so the first call writes nothing.
            if (breakElement != null) {
                getContext().getWriter().addNode((Node) breakElement);
            }

            // The backslash only marked the hard break and is removed from the output.
            if (trailing != null) {
                getContext().getWriter().getCurrentElement().removeChild(trailing);
            }

            breakElement = null;
            trailing = null;
        }

        /**
         * Ends a line: trims it and writes its nodes. Example: pending ['  ', 'foo', '   '] loses
         * the first node, and the last one, three characters long, is removed and marks the break
         * hard, so only 'foo' is written.
         */
        public final void flush() {
            // A new break is prepared for every line; it stays soft unless a rule below marks it
            // hard.
            breakElement = (LineBreak) getContext().getWriter().createElement(MarkdownElement.breakTag.getName());

            if (pending.size() != 0) {
                Node node = pending.get_Item(0);
                // Node type 3 is a text node; only one leading whitespace node is dropped.
                if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                    pending.removeItem(node);
                }

                if (pending.size() != 0) {
                    Node last = pending.get_Item(pending.size() - 1);
                    if (last.getNodeType() == 3 && ((Text) last).isElementContentWhitespace()) {
                        // Two or more trailing whitespace characters make the break hard; a single
                        // one only disappears.
                        if (last.getNodeValue().length() >= 2) {
                            breakElement.setType("hard");
                        }

                        pending.removeItem(last);

                    } else if (last.getNodeType() == 3 && "\\".equals(((Text) last).getData())) {
                        // A line ending in a text node that is exactly one backslash also gives a
                        // hard break; the backslash is written now and removed by closeBreak,
                        // which only runs if another line follows, so at the end of input it stays
                        // as text.
                        breakElement.setType("hard");
                        trailing = last;
                    }

                }

            }

            // Writes the remaining nodes to the writer in order; the iterator is disposed only if
            // it implements Disposable.
            Iterator<Node> iterator = pending.iterator();
            try {
                while (iterator.hasNext()) {
                    Node node = iterator.next();
                    getContext().getWriter().addNode(node);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // Cleared so the next line starts with an empty buffer.
            pending.clear();
        }

        @Override
        public ParagraphState asParagraph() {
            return this;
        }
    }

    /**
     * Pending task checkbox; the only data it keeps is whether 'x' was seen.
     */
    private static class TaskState extends ParseState {
        private boolean checked;

        public TaskState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        @Override
        public TaskState asTask() {
            return this;
        }

        /**
         * Builds the checkbox as an input element; the checked attribute is added only for '[x]'
         * or '[X]'.
         */
        public final MarkdownElement createCheckbox() {
            MarkdownElement element = getContext().getWriter().createElement(MarkdownElement.inputTag.getName());
            if (isChecked()) {
                element.setAttribute("checked", StringUtil.EMPTY);
            }

            // The checkbox is always disabled and typed as a checkbox, with boolean attributes
            // given empty values.
            element.setAttribute("disabled", StringUtil.EMPTY);
            element.setAttribute("type", "checkbox");

            return element;
        }

        public final boolean isChecked() {
            return checked;
        }

        public final void setChecked(boolean value) {
            checked = value;
        }

    }

    /**
     * Collects the raw text of an inline HTML construct in a pooled builder rented when the state
     * is created; dispose returns it, which every END and FAILED path does in a finally block.
     */
    private static class HtmlTagState extends ParseState {
        /**
         * Rented at field initialisation, so every HtmlTagState holds a pooled builder from
         * construction on.
         */
        private ManagedStringBuilder tagText = (ManagedStringBuilder) ObjectPool.getInstance().rent();

        public HtmlTagState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        @Override
        public HtmlTagState asHtmlTag() {
            return this;
        }

        public final void append(String text) {
            tagText.append(text);
        }

        /**
         * The html element gets the raw text as one text child, without escaping here.
         */
        public final MarkdownElement createHtmlElement() {
            HtmlElement element = (HtmlElement) getContext().getWriter().createElement(MarkdownElement.htmlTag.getName());
            element.appendChild(getContext().getWriter().createText(tagText.toString()));

            return element;
        }

        /**
         * Read by the open-tag check to extract the tag name.
         */
        public final String getText() {
            return tagText.toString();
        }

        /**
         * The base disposal runs first, then the builder goes back to the pool; the builder must
         * not be used afterwards.
         */
        @Override
        protected void dispose(boolean disposing) {
            super.dispose(disposing);
            ObjectPool.getInstance().release(tagText);
        }
    }

    /**
     * Collects a code span's tokens until a matching closing run; build turns them into a code
     * element.
     */
    private static class CodeSpanState extends ParseState {
        private GenericList<LexerToken> tokens = new GenericList<LexerToken>();
        private int runLength;

        public CodeSpanState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        /**
         * Drops a whitespace token that directly follows another, so two whitespace tokens in a
         * row keep only the first.
         */
        public final void addToken(LexerToken token) {
            if (token.getType() == 1 && tokens.size() != 0 && tokens.get_Item(tokens.size() - 1).getType() == 1) {
                return;
            }

            tokens.addItem(token);
        }

        public final int getRunLength() {
            return runLength;
        }

        public final void setRunLength(int value) {
            runLength = value;
        }

        /**
         * A line break becomes one space token with zero positions; it is added without the
         * collapsing check, but a whitespace token right after it is dropped.
         */
        public final void addSpace() {
            tokens.addItem(Token.newWhitespace(StringUtil.repeat(' ', 1), 0, 0, 0, 0));
        }

        /**
         * Trims the span and renders it: a span that is a single whitespace token becomes empty,
         * and a span that starts and ends with whitespace loses one character at each end, so ' a
         * ' becomes 'a' and '  a  ' becomes ' a '.
         */
        public final MarkdownElement build() {
            // The one-token case is handled separately because the two-ended trim below needs at
            // least two tokens.
            if (tokens.size() == 1) {
                if (tokens.get_Item(0).getType() == 1) {
                    tokens.removeAt(0);
                }

            } else if (tokens.size() >= 2 && tokens.get_Item(0).getType() == 1 && tokens.get_Item(tokens.size() - 1).getType() == 1) {
                // Each end token is replaced by a whitespace token one character shorter at the
                // same position.
                LexerToken first = tokens.get_Item(0);
                tokens.set_Item(0, Token.newWhitespace(StringUtil.repeat(' ', first.getText().length() - 1), first.getLine(), first.getCharPositionInLine(), first.getChannel(), first.getIndex()));

                LexerToken last = tokens.get_Item(tokens.size() - 1);
                tokens.set_Item(tokens.size() - 1, Token.newWhitespace(StringUtil.repeat(' ', last.getText().length() - 1), last.getLine(), last.getCharPositionInLine(), last.getChannel(), last.getIndex()));
            }

            // Every token becomes an HTML-escaped text child of the code element.
            MarkdownElement element = getContext().getWriter().createElement(MarkdownElement.codeTag.getName());
            Iterator<LexerToken> iterator = tokens.iterator();
            try {
                while (iterator.hasNext()) {
                    LexerToken token = iterator.next();
                    switch (token.getType()) {
                        case 3: {
                            // A quoted text token is rendered with a backslash text node in front
                            // of it.
                            if (((Token.StringToken) token).isQuoted()) {
                                element.appendChild(getContext().getWriter().createText("\\"));
                            }

                            element.appendChild(getContext().getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                        default: {
                            element.appendChild(getContext().getWriter().createText(TextEscape.escapeHtml(token.getText())));
                            break;
                        }
                    }

                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return element;
        }

        @Override
        public CodeSpanState asCodeSpan() {
            return this;
        }
    }

    /**
     * Image attempt: the same structure as LinkState but it builds an ImageElement; labelLink is
     * only created for an explicit reference label.
     */
    private static class ImageState extends ParseState {
        private final Counter counter = new Counter();
        private ImageElement image;
        private Link labelLink;
        private final GenericList<Node> nodes = new GenericList<Node>();
        private LineBreak breakElement = null;
        private char delimiter;

        public ImageState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        public final Counter getCounter() {
            return counter;
        }

        @Override
        public ImageState asImage() {
            return this;
        }

        public final void createImage() {
            image = (ImageElement) getContext().getWriter().createElement(MarkdownElement.imageTag.getName());
        }

        public final void createLabelLink() {
            labelLink = (Link) getContext().getWriter().createElement(MarkdownElement.linkTag.getName());
        }

        public final ImageElement getImage() {
            return image;
        }

        /**
         * The reference label is labelLink's text when that is non-empty, otherwise the image's
         * text content, so '![alt][]' looks up 'alt'.
         */
        public final String getLabel() {
            if (labelLink != null && !StringUtil.isNullOrEmpty(labelLink.getTextContent())) {
                return labelLink.getTextContent();
            }

            return image.getTextContent();
        }

        public final String getType() {
            return image.getType();
        }

        public final void setType(String value) {
            image.setType(value);
        }

        public final String getHref() {
            return image.getHref();
        }

        public final void setHref(String value) {
            image.setHref(value);
        }

        public final LinkReference getReference() {
            return image.getReference();
        }

        public final void setReference(LinkReference value) {
            image.setReference(value);
        }

        public final String getTitle() {
            return image.getTitle();
        }

        public final void setTitle(String value) {
            image.setTitle(value);
        }

        public final char getDelimiter() {
            return delimiter;
        }

        public final void setDelimiter(char value) {
            delimiter = value;
        }

        @Override
        public void addNode(Node node) {
            nodes.addItem(node);
        }

        /**
         * Moves buffered description nodes into the image, or into labelLink once one exists,
         * after trimming whitespace nodes at either end; a trailing whitespace node of two or more
         * characters marks the prepared break hard.
         */
        public final void commitBrackets() {
            breakElement = (LineBreak) getContext().getWriter().createElement(MarkdownElement.breakTag.getName());

            if (nodes.size() != 0) {
                if (STATE_LINK_TEXT != getState() && STATE_IMAGE_REFERENCE_LABEL_START != getState()) {
                    Node node = nodes.get_Item(0);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        nodes.removeItem(node);
                    }

                }

                // The last-node check runs again after the first node may have been removed, so a
                // single whitespace node is only removed once.
                if (nodes.size() != 0) {
                    Node node = nodes.get_Item(nodes.size() - 1);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        if (node.getNodeValue().length() >= 2) {
                            breakElement.setType("hard");
                        }

                        nodes.removeItem(node);
                    }

                }

            }

            // Nodes are appended in buffer order, then the buffer is cleared for the next line.
            Iterator<Node> iterator = nodes.iterator();
            try {
                while (iterator.hasNext()) {
                    Node node = iterator.next();
                    if (labelLink == null) {
                        image.appendChild(node);
                    } else {
                        labelLink.appendChild(node);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            nodes.clear();
        }

    }

    /**
     * Link attempt: holds the Link being built, an optional labelLink for '[text][label]', the
     * buffered label nodes, the bracket counter and the title delimiter.
     */
    private static class LinkState extends ParseState {
        private final Counter counter = new Counter();
        private Link link;
        private Link labelLink;
        private final GenericList<Node> nodes = new GenericList<Node>();
        private LineBreak breakElement = null;
        private char delimiter;

        public LinkState(ParseContext ctx, int state) {
            super(ctx, state);
        }

        public final Counter getCounter() {
            return counter;
        }

        @Override
        public LinkState asLink() {
            return this;
        }

        public final void createLink() {
            link = (Link) getContext().getWriter().createElement(MarkdownElement.linkTag.getName());
        }

        public final void createLabelLink() {
            labelLink = (Link) getContext().getWriter().createElement(MarkdownElement.linkTag.getName());
        }

        public final Link getLink() {
            return link;
        }

        /**
         * Builds the reference label text from a pooled builder that is returned in finally.
         */
        public final String getLabel() {
            ObjectPool.Lease lease = ObjectPool.getInstance().lease();

            try {
                ManagedStringBuilder buffer = (ManagedStringBuilder) lease.getValue();
                // An explicit label with content wins; an empty or missing labelLink means the
                // link's own text is the label, as in '[foo]' or '[foo][]'.
                Link root = labelLink != null && labelLink.getFirstChild() != null ? labelLink : link;

                // 5: show elements and text nodes
                ITreeWalker walker = root.getOwnerDocument().createTreeWalker(root, 5L, new TextFilter());

                Node node;
                // Text nodes contribute their value and escape markers a backslash; other elements
                // are skipped but their text descendants are still visited. Example: text 'a', an
                // escape marker, then '*' gives the label 'a\*'.
                while ((node = walker.nextNode()) != null) {
                    buffer.append(node.getNodeType() == 1 ? "\\" : node.getNodeValue());
                }

                return buffer.toString();
            } finally {
                if (lease != null) {
                    lease.dispose();
                }

            }
        }

        public final String getType() {
            return link.getType();
        }

        public final void setType(String value) {
            link.setType(value);
        }

        public final LinkReference getReference() {
            return link.getReference();
        }

        public final void setReference(LinkReference value) {
            link.setReference(value);
        }

        public final String getHref() {
            return link.getHref();
        }

        public final void setHref(String value) {
            link.setHref(value);
        }

        public final String getTitle() {
            return link.getTitle();
        }

        public final void setTitle(String value) {
            link.setTitle(value);
        }

        public final char getDelimiter() {
            return delimiter;
        }

        public final void setDelimiter(char value) {
            delimiter = value;
        }

        @Override
        public void addNode(Node node) {
            nodes.addItem(node);
        }

        /**
         * Moves buffered label nodes into the link, or into labelLink once one exists, after
         * trimming whitespace nodes at the ends; called at every line break in a label and when
         * the closing ']' is reached.
         */
        public final void commitBrackets() {
            breakElement = (LineBreak) getContext().getWriter().createElement(MarkdownElement.breakTag.getName());

            // A leading whitespace node is kept on the label's first line and at the start of an
            // explicit label, and dropped otherwise, so continuation lines lose their indentation.
            if (nodes.size() != 0) {
                if (STATE_LINK_TEXT != getState() && STATE_LINK_REFERENCE_LABEL_START != getState()) {
                    Node node = nodes.get_Item(0);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        nodes.removeItem(node);
                    }

                }

                if (nodes.size() != 0) {
                    Node node = nodes.get_Item(nodes.size() - 1);
                    if (node.getNodeType() == 3 && ((Text) node).isElementContentWhitespace()) {
                        if (node.getNodeValue().length() >= 2) {
                            breakElement.setType("hard");
                        }

                        nodes.removeItem(node);
                    }

                }

            }

            // Nodes are appended in order, so the label keeps the token order.
            Iterator<Node> iterator = nodes.iterator();
            try {
                while (iterator.hasNext()) {
                    Node node = iterator.next();
                    if (labelLink == null) {
                        link.appendChild(node);
                    } else {
                        labelLink.appendChild(node);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            nodes.clear();
        }

        /**
         * Tree walker filter for getLabel: 1 accepts text nodes and escape markers and 3 skips
         * every other element while its children are still visited, following the DOM NodeFilter
         * constants.
         */
        private static class TextFilter extends NodeFilter {
            @Override
            public short acceptNode(Node node) {
                if (node.getNodeType() == 3) {
                    return 1;
                }

                if (((Element) node).getTag() == MarkdownElement.escapeTag) {
                    return 1;
                }

                return 3;
            }

        }
    }

    /**
     * Thin wrapper over ObjectStack whose getState and setState act on the top state; the switch
     * in process always reads the top.
     */
    private static class StateStack {
        private final ObjectStack<ParseState> states = new ObjectStack<ParseState>();

        public final ParseState top() {
            return states.peek();
        }

        public final void push(ParseState state) {
            states.push(state);
        }

        public final ParseState pop() {
            return states.pop();
        }

        /**
         * Changing state only ever affects the top entry; a state beneath keeps its number until
         * it is on top again.
         */
        public final void setState(int state) {
            top().setState(state);
        }

        public final int getState() {
            return top().getState();
        }

    }

    /**
     * Base of all parse states: a state number, the shared context, and a tokenizer lookahead mark
     * taken at construction.
     */
    private static class ParseState extends ParseStep {
        private int state;
        private ParseContext context;
        /**
         * Disposed through commitMark by the failure states before they emit their fallback text.
         */
        public Disposable mark;

        protected ParseState(ParseContext ctx, int state) {
            this.state = state;
            context = ctx;
            // The mark is opened as soon as the state is created, while the triggering token is
            // still current.
            mark = ctx.getTokenizer().beginLookahead();
        }

        public final void setState(int value) {
            state = value;
        }

        public final int getState() {
            return state;
        }

        public final ParseContext getContext() {
            return context;
        }

        /**
         * Only the paragraph, link and image states accept nodes; the others throw, so finished
         * nodes must be handed down only after those states are popped.
         */
        public void addNode(Node node) {
            throw new NotSupportedException();
        }

        /**
         * Disposes the lookahead mark taken at construction.
         */
        public final void commitMark() {
            mark.dispose();
        }

        /**
         * Each as* accessor returns null unless the subclass overrides it to return itself, so a
         * state handler may only call the accessor for the state kind it belongs to.
         */
        public ParagraphState asParagraph() {
            return null;
        }

        public LinkState asLink() {
            return null;
        }

        public CodeSpanState asCodeSpan() {
            return null;
        }

        public HtmlTagState asHtmlTag() {
            return null;
        }

        public ImageState asImage() {
            return null;
        }

        public TaskState asTask() {
            return null;
        }
    }
}
