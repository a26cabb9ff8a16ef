package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.escaping.TextEscaper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDelimiterRunElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
@ApiType
class FormattedTextProcessor extends Processor {

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.HTML_END_TAG_NAME")
    private static final int HTML_END_TAG_NAME = 25;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.IMAGE_TITLE_END")
    private static final int IMAGE_TITLE_END = 45;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
    private static final int LINK_DESTINATION_START = 7;

    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun")
    @ApiField
    private static class DelimiterRun {
        private List2<ConcreteDelimiter> delimiters;
        private char delimiter;
        private MarkdownDelimiterRunElement element;
        private int state;
        private int size;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.#ctor()")
        public DelimiterRun() {
            // Starting with an empty list makes the available size equal the full size until
            // delimiters are added.
            setDelimiters(new List2<ConcreteDelimiter>());
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.AvailableSize")
        public final int getAvailableSize() {
            int sum = Enumerable.sum(ConcreteDelimiter.class, getDelimiters(), new AsyncFunc1<ConcreteDelimiter, Integer>() {
                @Override
                public Integer invoke(ConcreteDelimiter x) {
                    return x.getSize();
                }
            }).intValue();
            // Available size is the run length minus what its concrete delimiters have already
            // taken. For example, a run of 3 with one delimiter of size 2 leaves 1; with no
            // delimiters it equals the full size.
            return getSize() - sum;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiter")
        public final char getDelimiter() {
            return delimiter;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiter")
        public final void setDelimiter(char value) {
            delimiter = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiters")
        public final List2<ConcreteDelimiter> getDelimiters() {
            return delimiters;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Delimiters")
        public final void setDelimiters(List2<ConcreteDelimiter> value) {
            delimiters = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Element")
        public final MarkdownDelimiterRunElement getElement() {
            return element;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Element")
        public final void setElement(MarkdownDelimiterRunElement value) {
            element = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsActive")
        public final boolean isActive() {
            // A run is active whenever the IGNORE bit is clear, whatever the OPEN and CLOSE bits
            // say.
            return (getState() & DelimiterState.IGNORE) == 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsClosing")
        public final boolean isClosing() {
            // OPEN and CLOSE are independent bits, so one run can be both opening and closing at
            // once, or neither when its state is NONE.
            return (getState() & DelimiterState.CLOSE) == DelimiterState.CLOSE;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.IsOpening")
        public final boolean isOpening() {
            return (getState() & DelimiterState.OPEN) == DelimiterState.OPEN;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Size")
        public final int getSize() {
            return size;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.Size")
        public final void setSize(int value) {
            size = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.State")
        public final int getState() {
            return state;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.State")
        public final void setState(int value) {
            state = value;
        }

        @ApiMember
        @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter")
        public static class ConcreteDelimiter {
            private DelimiterRun run;
            private int size;
            private boolean closing;
            private boolean opening;

            @ApiMember
            @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.#ctor(DelimiterRun,int,DelimiterState)")
            public ConcreteDelimiter(DelimiterRun parent, int size, int state) {
                setRun(parent);
                setSize(size);
                // Only the OPEN and CLOSE bits are copied, once, at construction. Later changes to
                // the run's state do not reach this delimiter, and the IGNORE bit is never
                // recorded here.
                setOpening((state & DelimiterState.OPEN) == DelimiterState.OPEN);
                setClosing((state & DelimiterState.CLOSE) == DelimiterState.CLOSE);
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsClosing")
            public final boolean isClosing() {
                return closing;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsClosing")
            private void setClosing(boolean isClosing) {
                closing = isClosing;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsOpening")
            public final boolean isOpening() {
                return opening;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.IsOpening")
            private void setOpening(boolean isOpening) {
                opening = isOpening;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Run")
            public final DelimiterRun getRun() {
                return run;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Run")
            private void setRun(DelimiterRun value) {
                run = value;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Size")
            public final int getSize() {
                return size;
            }

            @ApiOverride
            @ApiMember
            @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterRun.ConcreteDelimiter.Size")
            private void setSize(int value) {
                size = value;
            }
        }
    }

    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext")
    @ApiField
    private static class CodeSpan extends BaseContext {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.content")
        private List2<IToken> content = new List2<IToken>();

        private int length;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.#ctor(UnitCompilationContext,int)")
        public CodeSpan(UnitCompilationContext compilationContext, int state) {
            super(compilationContext, state);
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Length")
        public final int getLength2() {
            return length;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Length")
        public final void setLength(int value) {
            length = value;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Add(IToken)")
        public final void add(IToken token) {
            // A whitespace token (type 1) right after another one is dropped.
            if (token.getType() == 1 && (content.size() != 0 && content.get_Item(content.size() - 1).getType() == 1)) {
                return;
            }

            content.addItem(token);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.AsCodeSpan()")
        public CodeSpan asCodeSpan() {
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.Build()")
        public final MarkdownElement build() {
            // A span whose only token is whitespace loses it and builds an empty code element.
            if (content.size() == 1) {
                if (content.get_Item(0).getType() == 1) {
                    content.removeAt(0);
                }
            } else if (content.size() >= 2
                    && content.get_Item(0).getType() == 1
                    && content.get_Item(content.size() - 1).getType() == 1) {
                // Trim one space in each end.
                IToken token = content.get_Item(0);
                // The replacement is one space shorter and keeps the original token's line, column
                // and indices. For example, a two-space token becomes one space, and a one-space
                // token becomes an empty string rather than being removed.
                content.set_Item(0, MarkdownToken.createWhitespaceToken(
                        Strings.repeat(' ', (token.getValue().length() - 1)),
                        token.getLine(),
                        token.getColumn(),
                        token.getStartIndex(),
                        token.getStopIndex()));
                token = content.get_Item(content.size() - 1);

                content.set_Item(content.size() - 1, MarkdownToken.createWhitespaceToken(
                        Strings.repeat(' ', (token.getValue().length() - 1)),
                        token.getLine(),
                        token.getColumn(),
                        token.getStartIndex(),
                        token.getStopIndex()));
            }

            // Every build creates a new CODE element through the context's builder. Children are
            // appended in token order.
            MarkdownElement element = getCompilationContext().getBuilder().createElement(HtmlTag.fromElement(MarkdownElement.CODE));
            Iterator iterator = content.iterator();
            try {
                while (iterator.hasNext()) {
                    IToken token = (IToken) iterator.next();
                    switch (token.getType()) {
                        case 3:
                        {
                            // A backslashed string token gets a literal backslash text node before
                            // its value, so the backslash stays visible in the code output.
                            if (((MarkdownToken.StringToken) token).getBackslashed()) {
                                element.appendChild(getCompilationContext().getBuilder().createText("\\"));
                            }

                            element.appendChild(getCompilationContext()
                                .getBuilder()
                                .createText(TextEscaper.escape(token.getValue())));
                            continue;
                        }
                        default:
                        {
                            // Every other token type is written as its escaped value, with no
                            // special handling.
                            element.appendChild(getCompilationContext()
                                .getBuilder()
                                .createText(TextEscaper.escape(token.getValue())));
                            continue;
                        }
                    }
                }
            } finally {
                // The iterator is disposed even if building a child throws, but only when it
                // implements Disposable.
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            return element;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.CodeSpanContext.FlushLine()")
        public final void flushLine() {
            // This appends directly instead of going through add, so it is not merged with a
            // whitespace token already at the end. It carries zero line, column and index values.
            content.addItem(MarkdownToken.createWhitespaceToken(Strings.repeat(' ', 1), 0, 0, 0, 0));
        }
    }

    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets")
    @ApiField
    private static class Brackets {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.round")
        private int round = 0;

        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.square")
        @ApiField
        private int square = 0;

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.IsClosed")
        public final boolean isClosed() {
            // This is true only when both counters are exactly zero. The counters have no bounds
            // here, so a negative count also reports not closed.
            return square == 0 && round == 0;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Round")
        public final int getRound() {
            return round;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Round")
        public final void setRound(int value) {
            round = value;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Square")
        public final int getSquare() {
            return square;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.Brackets.Square")
        public final void setSquare(int value) {
            square = value;
        }
    }

    @Flags
    @ApiClass
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.DelimiterState")
    @ApiField
    private static final class DelimiterState extends EnumBase {
        public static final int NONE = 0;
        /**
         * The flags start at bit 1, so the value 1 is not a state. Combine flags with bitwise OR
         * and test them with AND.
         */
        public static final int IGNORE = (int) (1 << 1);  // 0x0002
        public static final int OPEN = (int) (1 << 2);    // 0x0004
        public static final int CLOSE = (int) (1 << 3);   // 0x0008

        static {
            // The registered names and values must stay equal to the int constants above.
            EnumBase.register(new EnumBase.EnumRegistration(FormattedTextProcessor.DelimiterState.class, Integer.class) {
                {
                    addConstant("NONE", 0L);
                    addConstant("IGNORE", 2L);
                    addConstant("OPEN", 4L);
                    addConstant("CLOSE", 8L);
                }
            });
        }
    }
}
