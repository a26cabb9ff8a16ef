package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.compiler.ContextBase;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownBreakElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.Iterator;

/**
 * Inline compilation state for a line: line content is buffered and its break is emitted only when
 * the next line starts, so the last line of a block gets no trailing break.
 */
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor")
@ApiType
class FormattedTextProcessor extends Processor {
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.AFTER_TASK_LIST_ITEM_MARKER")
    private static final int AFTER_TASK_LIST_ITEM_MARKER = 61;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.BEFORE_IMAGE_REFERENCE")
    private static final int BEFORE_IMAGE_REFERENCE = 50;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LINK_DESTINATION_START")
    private static final int LINK_DESTINATION_START = 7;

    /**
     * Collects the nodes of one line so leading and trailing whitespace can be trimmed and the
     * break type chosen before anything reaches the builder.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext")
    @ApiField
    private static class ContextState extends BaseContext {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.content")
        private final List2<Node> content;

        // Break created when a line is flushed and added when the next line is initialized
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.lastbreak")
        @ApiField
        private MarkdownBreakElement lastBreak;

        // Node to remove from the target document when the next line is initialized
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.toDelete")
        private Node toDelete;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.#ctor(UnitCompilationContext,int)")
        public ContextState(UnitCompilationContext compilationContext, int state) {
            // The base constructor marks the current source position, so a line context must be
            // created at the point its line starts.
            super(compilationContext, state);
            this.content = new List2<Node>();
            // With no pending break, the first initLine adds nothing before the first line.
            this.lastBreak = null;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.Add(Node)")
        public void add(Node node) {
            this.content.addItem(node);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.AsLine()")
        public ContextState asLine() {
            return this;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.FlushLine()")
        public final void flushLine() {
            // A break is created on every flush, even for an empty line; it stays soft unless one
            // of the checks below sets it to hard.
            this.lastBreak = (MarkdownBreakElement) this.getCompilationContext().getBuilder().createElement(HtmlTag.fromName(MarkdownElement.BREAK));
            if (this.content.size() != 0) {
                Node first = this.content.get_Item(0);
                // Node type 3 is a DOM text node, so the cast to Text is guarded. A leading
                // whitespace text node is dropped.
                if (first.getNodeType() == 3 && ((Text) first).isElementContentWhitespace()) {
                    this.content.removeItem(first);
                }

                // Checked again because dropping the leading node may have emptied a one-node
                // line.
                if (this.content.size() != 0) {
                    Node last = this.content.get_Item(this.content.size() - 1);
                    // Two or more trailing spaces, or a trailing backslash, make the break a hard one
                    if (last.getNodeType() == 3 && ((Text) last).isElementContentWhitespace()) {
                        // Two or more trailing spaces make a hard break; for example "  " (length
                        // 2) gives hard and " " (length 1) stays soft. The whitespace node is
                        // removed either way.
                        if (last.getNodeValue().length() >= 2) {
                            this.lastBreak.setBreakType("hard");
                        }

                        this.content.removeItem(last);
                    } else if (last.getNodeType() == 3 && "\\".equals(((Text) last).getData())) {
                        // A trailing backslash also makes a hard break. It still goes to the
                        // builder with the rest of the line and is removed from the container in
                        // the next initLine.
                        this.lastBreak.setBreakType("hard");
                        this.toDelete = last;
                    }
                }
            }

            Iterator iterator = this.content.iterator();

            try {
                while (iterator.hasNext()) {
                    Node node = (Node) iterator.next();
                    this.getCompilationContext().getBuilder().add(node);
                }
            } finally {
                // The iterator is disposed only if it implements Disposable, and even when adding
                // a node throws.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            // Cleared after the nodes are handed over, so the next line starts with an empty
            // buffer.
            this.content.clear();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.LineContext.InitLine()")
        public final void initLine() {
            // The break from the previous flush is added only now, so it appears only between two
            // lines.
            if (this.lastBreak != null) {
                this.getCompilationContext().getBuilder().add((Node) this.lastBreak);
            }

            if (this.toDelete != null) {
                // Removal is done against the builder's current container, so the backslash node
                // must still be a child of it at this point.
                this.getCompilationContext().getBuilder().getContainer().removeChild(this.toDelete);
            }

            // Both are reset so one flush produces at most one break and one removal.
            this.lastBreak = null;
            this.toDelete = null;
        }
    }

    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack")
    @ApiField
    private static class InlineContextStack {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.contexts")
        private final Stack<BaseContext> contexts = new Stack<BaseContext>();

        @ApiMember
        @ApiExposed
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Current")
        public final BaseContext getCurrent() {
            return this.contexts.peek();
        }

        @ApiMember
        @ApiExposed
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.State")
        public final int getState() {
            return this.getCurrent().getState();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Pop()")
        public final BaseContext pop() {
            return this.contexts.pop();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Push(InlineContext)")
        public final void push(BaseContext context) {
            this.contexts.push(context);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContextStack.Transition(int)")
        public final void transition(int state) {
            this.getCurrent().transition(state);
        }
    }

    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext")
    @ApiField
    private static class BaseContext extends ContextBase {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.compilationContext")
        private UnitCompilationContext compilationContext;
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.state")
        @ApiField
        private int state;
        @ApiMember
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.StartIndex")
        public Disposable startIndex;

        @ConstructorMarker
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.#ctor(UnitCompilationContext,int)")
        protected BaseContext(UnitCompilationContext compilationContext, int state) {
            this.state = state;
            this.compilationContext = compilationContext;
            // The source position is marked when the context is created; restoreSource disposes
            // this mark.
            this.startIndex = compilationContext.getSource().markPosition();
        }

        @ApiExposed
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.CompilationContext")
        public final UnitCompilationContext getCompilationContext() {
            return this.compilationContext;
        }

        @ApiExposed
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.State")
        public final int getState() {
            return this.state;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.Add(Node)")
        public void add(Node node) {
            // Only contexts that override this, such as the line context, accept nodes; adding to
            // any other kind throws.
            throw new InvalidOperationException();
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsCodeSpan()")
        public CodeSpan asCodeSpan() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsHtml()")
        public Html asHtml() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsImage()")
        public Image2 asImage() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsLine()")
        public ContextState asLine() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsLink()")
        public Link asLink() {
            return null;
        }

        @ApiMember
        @ApiOverride
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.AsTaskListItem()")
        public EmptyScope asTaskListItem() {
            return null;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.RestoreSource()")
        public final void restoreSource() {
            this.startIndex.dispose();
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.FormattedTextProcessor.InlineContext.Transition(int)")
        public final void transition(int newState) {
            // The new state is stored without any check on its value or on the current state.
            this.state = newState;
        }
    }
}
