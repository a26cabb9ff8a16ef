/*
 * Exit rules for a list element that track blank lines through a state value kept in ParseContext
 * and shared with ParentMarkerRule. The constructor sets the state to INITIAL, and a fence or an
 * indented continuation moves INITIAL to NOT_FIRST_LINE. ParentMarkerRule moves NOT_FIRST_LINE to
 * MET_EMPTY_LINE on a blank line. A non-indented line after a line end closes the block, marks the
 * list loose if a blank line was met, and resets the state to INITIAL; end of input closes every
 * open node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.inline.Token;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.ListElement;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class EmptyLineTracker extends RuleBase {
    /**
     * lineCount is the width limit the indented-continuation rule applies to whitespace; seenEmpty
     * and lastChar are reached only through their accessors.
     */
    private int lineCount;
    private boolean seenEmpty;
    private char lastChar;
    private boolean lineEnded;

    /**
     * Byte codes for the shared ParseContext state. The static block registers each code with
     * EnumBase under a display name, and the private constructor keeps instances from being
     * created.
     */
    public static final class EmptyLineState extends EnumBase {
        public static final byte INITIAL = 0x0;
        public static final byte MET_EMPTY_LINE = 0x1;
        public static final byte NOT_FIRST_LINE = 0x2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(EmptyLineState.class, Byte.class) {{
                addValue("Initial", (long)EmptyLineState.INITIAL);
                addValue("MetEmptyLine", (long)EmptyLineState.MET_EMPTY_LINE);
                addValue("NotFirstLine", (long)EmptyLineState.NOT_FIRST_LINE);
            }});
        }

        private EmptyLineState() { }
    }

    /**
     * Building a tracker overwrites whatever state an earlier rule left on the same context.
     */
    public EmptyLineTracker(Element node, ParseContext context) {
        super(node);
        context.setState(EmptyLineState.INITIAL);
    }

    public final int getLineCount() {
        return this.lineCount;
    }

    public final void setLineCount(int value) {
        this.lineCount = value;
    }

    public final boolean getSeenEmpty() {
        return this.seenEmpty;
    }

    public final void setSeenEmpty(boolean value) {
        this.seenEmpty = value;
    }

    public final char getLastChar() {
        return this.lastChar;
    }

    public final void setLastChar(char value) {
        this.lastChar = value;
    }

    public final boolean getLineEnded() {
        return this.lineEnded;
    }

    public final void setLineEnded(boolean value) {
        this.lineEnded = value;
    }

    @Override
    public TagHandler[] getExitRules() {
        return new TagHandler[]
        {
            new CompositeProcessor(MarkupRule.tildeFence.or(MarkupRule.backtickFence), new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // If the element's last child has no child nodes when a fence is met,
                    // lineEnded becomes true; the non-indented-line rule sets it back to false.
                    if (EmptyLineTracker.this.getElement().getLastChild().getChildNodes().getLength() == 0) {
                        EmptyLineTracker.this.setLineEnded(true);
                    }
                    if (context.getState() == EmptyLineState.INITIAL) {
                        context.setState(EmptyLineState.NOT_FIRST_LINE);
                    }
                }
            }),

            new CompositeProcessor(MarkupRule.newLine.sequence().then(MarkupRule.whitespace), new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // The tracker is taken from the writer's current rule rather than from this,
                    // and both casts throw ClassCastException if the token or the rule is of
                    // another type.
                    Token.Whitespace token = (Token.Whitespace)context.getTokenizer().current();
                    // With a tracked count of 4, whitespace of width 6 is set to 4 and stays the
                    // current token, while width 3 is advanced past.
                    EmptyLineTracker tracker = (EmptyLineTracker)context.getWriter().getCurrentRule();
                    // Cut whitespace wider than the tracked count down to it; otherwise skip the token.
                    if (token.getWidth() > tracker.getLineCount()) {
                        token.setLine(tracker.getLineCount());
                    }
                    else {
                        context.getTokenizer().advance();
                    }
                    if (context.getState() == EmptyLineState.INITIAL) {
                        context.setState(EmptyLineState.NOT_FIRST_LINE);
                    }
                }
            }),

            new CompositeProcessor(MarkupRule.lineEnd.sequence().then(MarkupRule.nonIndentedText), new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    EmptyLineTracker.this.setLineEnded(false);
                    // Example: if an indented line set NOT_FIRST_LINE and a blank line then set
                    // MET_EMPTY_LINE, this line marks the list loose. The element must be a
                    // ListElement for that cast, and the state returns to INITIAL in every case.
                    context.getWriter().closeBlock();
                    if (context.getState() == EmptyLineTracker.EmptyLineState.MET_EMPTY_LINE) {
                        ((ListElement)EmptyLineTracker.this.getElement()).setLoose(true);
                    }
                    context.setState(EmptyLineState.INITIAL);
                }
            }, new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // The second action passes the same context on to the paragraph handler.
                    TagHandler.paragraph.apply(context);
                }
            }),

            new CompositeProcessor(MarkupRule.endOfInput, new IAction<ParseContext>() {
                @Override
                public void invoke(ParseContext context) {
                    // Closes one node at a time until the writer reports the root; if no node is
                    // open, the loop does not run.
                    while (!context.getWriter().isAtRoot()) {
                        context.getWriter().closeCurrent();
                    }
                }
            })
        };
    }
}
