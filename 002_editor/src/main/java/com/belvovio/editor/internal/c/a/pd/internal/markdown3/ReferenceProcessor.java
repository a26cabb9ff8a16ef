/*
 * Reads link reference definitions of the form [label]: uri "title" with a state machine kept in a
 * local int. It fills a reference element found through the builder and pushes each completed one
 * onto the builder. After a definition is built the machine goes back to INITIAL to try another,
 * and the loop ends only through ERROR. A cursor scope is saved at the start, after each built
 * reference and where a title may begin; the error paths dispose the latest one. The condition
 * always holds, so the processor is tried on every unit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownReferenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.util.TextEscaper;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor")
@ApiType
class ReferenceProcessor extends Processor {
    /**
     * These are state codes for the switch in process; the values only need to differ from one
     * another.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.ERROR")
    private static final int ERROR = 3;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.INITIAL")
    private static final int INITIAL = 1;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_CONSTRUCTED")
    private static final int REF_CONSTRUCTED = 2;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_LABEL")
    private static final int REF_LABEL = 5;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_LABEL_END")
    private static final int REF_LABEL_END = 6;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_START")
    private static final int REF_START = 4;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_TITLE")
    private static final int REF_TITLE = 12;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_TITLE_END")
    private static final int REF_TITLE_END = 13;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_TITLE_ERROR")
    private static final int REF_TITLE_ERROR = 14;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_TITLE_START")
    private static final int REF_TITLE_START = 11;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_URI")
    private static final int REF_URI = 8;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_URI_END")
    private static final int REF_URI_END = 10;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_URI_LONG_FORM")
    private static final int REF_URI_LONG_FORM = 9;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.REF_URI_START")
    private static final int REF_URI_START = 7;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        return ConditionFactory.ALWAYS_TRUE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.ReferenceProcessor.Process(UnitCompilationContext)")
    public void process(UnitCompilationContext context) {
        // State machine reading reference definitions of the form [label]: uri "title"
        TokenCursor cursor = context.getSource();
        boolean exit = false;

        int state = INITIAL;
        // The first scope is saved before any token is read, so it is the one disposed if the very
        // first token fails.
        Disposable scope = cursor.save();

        // Set to 1 once a type 2 token is read before a title. It decides whether a bad title only
        // loses the title or fails the whole definition.
        int titleQuote = 0;
        MarkdownReferenceElement reference = null;
        // A plain "[a]:" runs INITIAL, REF_START, REF_LABEL (reading 'a' then ']'), REF_LABEL_END,
        // then REF_URI_START after the colon.
        while (!exit) {
            switch (state) {
                case INITIAL:
                    IToken token = cursor.next();
                    // Types without a case, such as 1 or 2, leave the state at INITIAL, so those
                    // tokens are skipped. A type 4 token other than '[' is an error.
                    switch (token.getType()) {
                        case -1:
                        case 3:
                            state = ERROR;
                            break;
                        case 4:
                            state = token.getValue().charAt(0) == '[' ? REF_START : ERROR;
                            break;
                    }
                    break;

                case REF_START:
                    // No token is read in this state; the label text that follows is appended to
                    // this element's name.
                    reference = (MarkdownReferenceElement)context.getBuilder().findAncestor(HtmlTag.fromName(MarkdownElement.REF));
                    state = REF_LABEL;
                    break;

                case REF_LABEL:
                    token = cursor.next();
                    switch (token.getType()) {
                        case -1:
                            state = ERROR;
                            break;

                        // Types 1 and 2 add their escaped text to the name.
                        case 1:
                        case 2:
                            reference.setName(Strings.concat(new String[]{reference.getName(),
                                    TextEscaper.escape(token.getValue())}));
                            break;

                        case 3:
                            // A backslashed string token gets its backslash written back before
                            // its escaped text.
                            if (((MarkdownToken.StringToken)token).getBackslashed()) {
                                reference.setName(Strings.concat(new String[]{reference.getName(), "\\"}));
                            }

                            reference.setName(Strings.concat(new String[]{reference.getName(), TextEscaper.escape(token.getValue())}));
                            break;

                        case 4:
                            switch (token.getValue().charAt(0)) {
                                case ']':
                                    state = REF_LABEL_END;
                                    break;
                                // A nested '[' fails the definition; any other type 4 character
                                // becomes part of the label.
                                case '[':
                                    state = ERROR;
                                    break;
                                default:
                                    reference.setName(Strings.concat(new String[]{reference.getName(),
                                            TextEscaper.escape(token.getValue())}));
                                    break;
                            }
                            break;
                    }
                    break;

                case REF_LABEL_END:
                    // A label whose normalized name is empty, such as "[]", fails before the colon
                    // is checked.
                    if (TextEscaper.normalize(reference.getName()).length() == 0) {
                        state = ERROR;
                        break;
                    }

                    // The colon must be the very next token after ']'.
                    if ((token = cursor.next()).getType() == 4 && token.getValue().charAt(0) == ':') {
                        state = REF_URI_START;
                    }
                    else {
                        state = ERROR;
                    }
                    break;

                case REF_URI_START:
                    token = cursor.next();
                    // Types 1 and 2 have no case here, so they are skipped while waiting for the
                    // href to begin.
                    switch (token.getType()) {
                        case 3:
                            reference.setHref(Strings.concat(new String[]{reference.getHref(), token.getValue()}));
                            state = REF_URI;
                            break;

                        case -1:
                            state = ERROR;
                            break;

                        case 4:
                            // '<' selects the angle-bracket form, and the bracket itself is not
                            // added to the href.
                            if (token.getValue().charAt(0) == '<') {
                                state = REF_URI_LONG_FORM;
                            }
                            else {
                                reference.setHref(Strings.concat(new String[]{reference.getHref(), token.getValue()}));
                                state = REF_URI;
                            }

                            break;
                    }
                    break;

                case REF_URI:
                    token = cursor.next();
                    // Types 3 and 4 extend the href. Type 1 ends it through REF_URI_END, type 2
                    // starts a title with titleQuote set and a new scope, and -1 builds the
                    // reference without a title.
                    switch (token.getType()) {
                        case 3:
                        case 4:
                            reference.setHref(Strings.concat(new String[]{reference.getHref(), token.getValue()}));
                            break;

                        case 1:
                            state = REF_URI_END;
                            break;

                        case 2:
                            titleQuote = 1;
                            state = REF_TITLE_START;
                            scope = cursor.save();
                            break;

                        case -1:
                            state = REF_CONSTRUCTED;
                            break;
                    }
                    break;

                case REF_URI_LONG_FORM:
                    token = cursor.next();
                    // Inside the brackets, types 1 and 3 are kept. '>' closes the href, while a
                    // second '<', type 2 or -1 fails the definition.
                    switch (token.getType()) {
                        case 1:
                        case 3:
                            reference.setHref(Strings.concat(new String[]{reference.getHref(), token.getValue()}));
                            break;

                        case 4:
                            if (token.getValue().charAt(0) == '>') {
                                state = REF_URI_END;
                            }
                            else if (token.getValue().charAt(0) == '<') {
                                state = ERROR;
                            }
                            else {
                                reference.setHref(Strings.concat(new String[]{reference.getHref(), token.getValue()}));
                            }
                            break;

                        case -1:
                        case 2:
                            state = ERROR;
                            break;
                    }
                    break;

                case REF_URI_END:
                    // titleQuote is cleared here, so a later title failure drops the whole
                    // definition unless a type 2 token is read first in REF_TITLE_START.
                    state = REF_TITLE_START;
                    titleQuote = 0;
                    break;

                case REF_TITLE_START:
                    token = cursor.next();
                    // Type 4 ' or " opens the title, and any other type 3 or 4 token is a title
                    // error. Type 2 sets titleQuote and saves the scope but keeps this state, and
                    // -1 builds the reference without a title.
                    switch (token.getType()) {
                        case 3:
                            state = REF_TITLE_ERROR;
                            break;
                        case 4:
                            if (token.getValue().charAt(0) == '\'' || token.getValue().charAt(0) == '"') {
                                state = REF_TITLE;
                                break;
                            }
                            else {
                                state = REF_TITLE_ERROR;
                                break;
                            }

                        case 2:
                            titleQuote = 1;
                            scope = cursor.save();
                            break;

                        case -1:
                            state = REF_CONSTRUCTED;
                            break;
                    }
                    break;

                case REF_TITLE:
                    token = cursor.next();
                    // A type 4 ' or " closes the title. Other type 4 and type 3 text is escaped
                    // before it is added, types 1 and 2 are added unchanged, and -1 before a
                    // closing quote is a title error.
                    switch (token.getType()) {
                        case 4:
                            if (token.getValue().charAt(0) == '\'' || token.getValue().charAt(0) == '"') {
                                state = REF_TITLE_END;
                                break;
                            }

                            reference.setTitle(Strings.concat(new String[]{reference.getTitle(),
                                    TextEscaper.escape(token.getValue())}));
                            break;

                        case 3:
                            reference.setTitle(Strings.concat(new String[]{reference.getTitle(),
                                    TextEscaper.escape(token.getValue())}));
                            break;

                        case 1:
                        case 2:
                            reference.setTitle(Strings.concat(new String[]{reference.getTitle(), token.getValue()}));
                            break;

                        case -1:
                            state = REF_TITLE_ERROR;
                            break;
                    }
                    break;

                case REF_TITLE_END:
                    token = cursor.next();
                    // After the closing quote, only type 2 or -1 completes the definition; type 3
                    // or 4 is a title error.
                    switch (token.getType()) {
                        case 4:
                            state = REF_TITLE_ERROR;
                            break;

                        case 2:
                            state = REF_CONSTRUCTED;
                            break;

                        case 3:
                            state = REF_TITLE_ERROR;
                            break;

                        case -1:
                            state = REF_CONSTRUCTED;
                            break;
                    }
                    break;

                case REF_CONSTRUCTED:
                    // The href is passed through EndOfParagraphProcessor.encode once the
                    // definition is complete. The element is then pushed and a new scope saved
                    // before INITIAL looks for the next definition.
                    reference.setHref(EndOfParagraphProcessor.encode(reference.getHref()));
                    context.getBuilder().push((Node) reference);
                    scope = cursor.save();
                    state = INITIAL;
                    break;

                case REF_TITLE_ERROR:
                    // With titleQuote set, the title attribute is removed and the reference is
                    // still built from its label and href.
                    if (titleQuote != 0) {
                        reference.removeAttribute("title");
                        scope.dispose();
                        state = REF_CONSTRUCTED;
                        break;
                    }
                    // falls through to ERROR

                case ERROR:
                    // The latest saved scope is disposed and the loop stops; this is the only path
                    // that sets exit.
                    scope.dispose();
                    exit = true;
                    break;
            }
        }
    }
}
