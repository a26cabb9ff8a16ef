/*
 * Copies one source line into the builder as raw text under a new builder state, tracking HTML
 * attribute quoting as it goes. process first sets the builder's state to a QuoteContext wrapping
 * the current element. It then walks the tokens up to the line end through the three states in
 * TagState, writing back the backslash on flagged string tokens inside attribute values. The text
 * is gathered in a pooled TextBuilder2 and appended in one call, followed by a BREAK element when
 * a type 2 token ends the line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObjectPool;
import com.belvovio.editor.internal.c.a.pd.internal.common.PoolFactory;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.statecontexts.QuoteContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;

/**
 * Processor start a new HTML block.
 *
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessor7")
@ApiType
class HTMLBlockProcessor7 extends Processor {

    /**
     * Gets the condition that must be met.
     *
     * @return The condition that must be met.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessor7.Condition")
    public Specification<UnitCompilationContext> getCondition() {
        // process checks nothing about the line itself, so it depends on
        // ConditionFactory.htmlBlock7 having already matched.
        return ConditionFactory.htmlBlock7;
    }


    /**
     * Processes the unit.
     *
     * @param context The compiler context for the unit
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessor7.Process(UnitCompilationContext)")
    public void process(final UnitCompilationContext context) {

        // The state is set before any token is read, so it wraps the element that is current at
        // entry. Nothing in this class pops it.
        context.getBuilder().setState(new QuoteContext(context.getBuilder().getCurrent()));

        // The builder is borrowed through a lease, and the finally block disposes that lease even
        // when token handling throws.
        final ObjectPool.Lease lease = PoolFactory.getStringBuilderPool().lease();
        try {

            final TextBuilder2 sb = (TextBuilder2) lease.getValue();
            final TokenCursor tokens = context.getSource();

            // Each line starts outside any attribute value. valueQuote is overwritten at every '='
            // before it is ever compared.
            int state = TagState.BEFORE_ATTRIBUTE;
            char valueQuote = '\'';

            // Tokens are consumed up to, but not including, the line end, so the ending token
            // stays in the cursor for the break check below.
            while (!TokenHelper.isLineEnd(tokens.peek())) {
                IToken token = tokens.next();
                switch (state) {
                    case TagState.BEFORE_ATTRIBUTE:
                        sb.append(token.getValue());
                        // Start of an attribute value
                        if (TokenHelper.isChar(token, '=')) {
                            // The first character of the token after '=' picks the mode. For
                            // name="x" it is '"', so that opening quote token is appended and
                            // consumed here, and the quoted state begins at x. For name=x nothing
                            // is consumed, and x goes through the unquoted state on the next pass.
                            valueQuote = tokens.peek().getValue().charAt(0);
                            switch (valueQuote) {

                                case '"':
                                    sb.append(tokens.next().getValue());
                                    state = TagState.ATTRIBUTE_VALUE_QUOTED;
                                    break;
                                case '\'':
                                    sb.append(tokens.next().getValue());
                                    state = TagState.ATTRIBUTE_VALUE_QUOTED;
                                    break;
                                default:
                                    state = TagState.ATTRIBUTE_VALUE_UNQUOTED;
                                    break;
                            }
                        }
                        break;
                    case TagState.ATTRIBUTE_VALUE_UNQUOTED:
                        // A type 1 token ends an unquoted value and returns to attribute scanning.
                        // It is still appended below, like every other token.
                        switch (token.getType()) {
                            case 1:
                                state = TagState.BEFORE_ATTRIBUTE;
                                break;
                            case 3:
                                // A backslashed string token gets its backslash written back, so
                                // the copied text keeps the escape.
                                if (((MarkdownToken.StringToken) token).getBackslashed()) {
                                    sb.append('\\');
                                }
                                break;
                            default:
                                break;
                        }
                        sb.append(token.getValue());
                        break;
                    case TagState.ATTRIBUTE_VALUE_QUOTED:
                        switch (token.getType()) {
                            case 3:
                                if (((MarkdownToken.StringToken) token).getBackslashed()) {
                                    sb.append('\\');
                                }
                                break;
                            case 4:
                                // Only a type 4 token whose first character equals the opening
                                // quote closes the value. In title="it's", the apostrophe stays
                                // inside the value, and scanning resumes after the closing '"'.
                                if (token.getValue().charAt(0) == valueQuote) {
                                    state = TagState.BEFORE_ATTRIBUTE;
                                }
                                break;
                            default:
                                break;
                        }
                        sb.append(token.getValue());
                        break;
                    default:
                        break;
                }
            }
            // The line goes to the builder with no TextEscaper call, unlike the fenced-code
            // processor.
            context.getBuilder().append(sb.toString());

            // Add line-break
            if (tokens.peek().getType() == 2) {
                context.getBuilder().append(MarkdownElement.BREAK);
            }
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    /**
     * The integer constants are what process switches on. The static block registers them with
     * EnumBase under display names.
     */
    @ApiClass
    @ApiField
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.HTMLBlockProcessor7.TagState")
    private static final class TagState extends EnumBase {

        public final static int BEFORE_ATTRIBUTE = 0;
        public final static int ATTRIBUTE_VALUE_UNQUOTED = 1;
        public final static int ATTRIBUTE_VALUE_QUOTED = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(TagState.class, Integer.class) {
                {
                    add("BeforeAttribute", (long) BEFORE_ATTRIBUTE);
                    add("AttributeValueUnquoted", (long) ATTRIBUTE_VALUE_UNQUOTED);
                    add("AttributeValueQuoted", (long) ATTRIBUTE_VALUE_QUOTED);
                }
            });
        }
    }

}
