/*
 * Holds the working state of one compilation pass: a token cursor, a processor collection, list
 * and table-alignment state, and a DocumentBuilder that writes into a MarkdownDocument. The
 * builder keeps a stack of element contexts whose top decides where new nodes go. It also keeps a
 * restoration stack that copies the open contexts so they can be re-entered one at a time on the
 * next line. A context either creates a fresh document with MARKDOWN, HEAD and BODY elements or
 * writes into a document it is given, so several contexts can share one result. Disposal drops the
 * cursor and builder references.
 */
package com.belvovio.editor.internal.markdown.compiler;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.contexts.ElementContext;
import com.belvovio.editor.internal.c.a.pd.internal.contexts.RootElementContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IJavaScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownRootElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.TokenCursor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.RestorationStack;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

@DocReference(value = "T:Aspose.Html.Markdown.Compiler.UnitCompilationContext")
@ApiType
public class UnitCompilationContext extends CompilationContextBase {

    /**
     * Builds the document through a stack of element contexts that starts with a
     * RootElementContext for the document body. Nodes are added under the element of the top
     * context.
     */
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder")
    @ApiMember
    public static class DocumentBuilder {

        /**
         * Target document, fixed for the builder's lifetime; builders of several contexts may
         * point at the same one.
         */
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.document")
        private final MarkdownDocument document;
        /**
         * The top entry is the insertion point. insertElementContext pushes after attaching its
         * element, scope pushes without attaching, and moveToParent and moveToRoot pop.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.elementContexts")
        private Stack2<ElementContext> elementContexts;
        /**
         * Holds a copy of the element stack made by saveRestorationStack. restoreElementContext
         * consumes it one entry at a time, and clearRestorationStack drops it.
         */
        private RestorationStack<ElementContext> restorationStack;

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Current")
        @ApiMember
        @ApiOverride
        public final Element getCurrent() {
            // Reads the element of the top context without popping it, so the result changes as
            // soon as contexts are pushed or popped.
            return elementContexts.peek().getElement();
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.CurrentElementContext")
        @ApiMember
        @ApiOverride
        public final ElementContext getCurrentElementContext() {
            return elementContexts.peek();
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Document")
        @ApiMember
        @ApiOverride
        public final MarkdownDocument getDocument() {
            return document;
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.IsRestorationStackEmpty")
        @ApiMember
        @ApiOverride
        public final boolean isRestorationStackEmpty() {
            return getRestorationStack().size() == 0;
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Markdown")
        @ApiMember
        @ApiOverride
        public final MarkdownRootElement getMarkdown() {
            // The cast throws ClassCastException if the document element isn't a
            // MarkdownRootElement.
            return ((MarkdownRootElement) document.getDocumentElement());
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.RestorationStack")
        @ApiMember
        @ApiOverride
        public final RestorationStack<ElementContext> getRestorationStack() {
            return restorationStack;
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.RestorationStack")
        @ApiMember
        @ApiOverride
        private void setRestorationStack(RestorationStack<ElementContext> value) {
            restorationStack = value;
        }

        @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.RestoredElementContext")
        @ApiMember
        @ApiOverride
        public final ElementContext getRestoredElementContext() {
            // Reads the top saved entry's value without removing it, so processors can test their
            // conditions before the context is actually restored.
            return getRestorationStack().peek().getValue();
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.#ctor(MarkdownDocument)")
        @ApiMember
        public DocumentBuilder(MarkdownDocument document) {
            this.elementContexts = new Stack2<ElementContext>();
            this.document = document;
            // The root context wraps the body, not the MARKDOWN element, so content appended at
            // root level goes into the body and the head is reached only through the document.
            elementContexts.push(new RootElementContext(document.getBody()));
            setRestorationStack(new RestorationStack<ElementContext>());
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Append(Node)")
        @ApiMember
        public final void append(Node node) {
            // Appends as a child of the current element without pushing a context, so the new node
            // doesn't become the insertion point.
            getCurrent().appendChild(node);
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Append(Tag)")
        @ApiMember
        public final Element appendTag(HtmlTag tag) {
            MarkdownElement element = createElement(HtmlTag.nameOf(tag));
            append((Node) element);
            return element;
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Append(string)")
        @ApiMember
        public final void appendText(String text) {
            // The text node comes from the builder's document, so it can be appended into that
            // document's tree.
            append(createText(text));
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.ClearRestorationStack()")
        @ApiMember
        public final void clearRestorationStack() {
            getRestorationStack().clear();
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.CreateDocument()")
        @ApiMember
        @ApiStatic
        public static MarkdownDocument createDocument() {
            // The skeleton is a MARKDOWN element holding HEAD and then BODY, and MARKDOWN becomes
            // the document element; the DocumentBuilder constructor relies on getBody finding this
            // BODY.
            MarkdownDocument document = new MarkdownDocument();
            Element markdown = document.createElement(HtmlTag.nameOf(MarkdownElement.MARKDOWN));
            markdown.appendChild(document.createElement(HtmlTag.nameOf(MarkdownElement.HEAD)));
            markdown.appendChild(document.createElement(HtmlTag.nameOf(MarkdownElement.BODY)));
            document.appendChild(markdown);
            return document;
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.CreateElement(string)")
        @ApiMember
        public final MarkdownElement createElement(String tagName) {
            // The factory result is cast, so a tag name the document doesn't create as a
            // MarkdownElement throws ClassCastException.
            return (MarkdownElement) document.createElement(tagName);
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.CreateText(string)")
        @ApiMember
        public final Text createText(String data) {
            return document.createTextNode(data);
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Insert(Element)")
        @ApiMember
        public final void insertElement(Element element) {
            // Wraps the element in a plain ElementContext, so the new element's context carries
            // whatever processor that class provides.
            insertElementContext(new ElementContext(element));
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Insert(ElementContext)")
        @ApiMember
        public final void insertElementContext(ElementContext elementContext) {
            // The element is attached under the current element before its context is pushed, so
            // it first becomes a child of the old insertion point and then the insertion point
            // itself.
            getCurrent().appendChild(elementContext.getElement());
            elementContexts.push(elementContext);
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Insert(Tag)")
        @ApiMember
        public final void insertTag(HtmlTag tag) {
            insertElement(createElement(HtmlTag.nameOf(tag)));
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.MoveToParent()")
        @ApiMember
        public final void moveToParent() {
            // Pops one level without touching the DOM; the element stays in the document.
            elementContexts.pop();
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.MoveToRoot()")
        @ApiMember
        public final void moveToRoot() {
            // Pops until a RootElementContext is on top, so a scoped ParentElementContext above
            // the root is popped as well.
            while (!TypeHelper.isInstance(getCurrentElementContext(), RootElementContext.class)) {
                elementContexts.pop();
            }
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.RestoreElementContext()")
        @ApiMember
        public final void restoreElementContext() {
            // Moves the top saved context back onto the element stack. Its element is not appended
            // again because it is still in the document from an earlier line.
            elementContexts.push(getRestorationStack().peek().getValue());
            getRestorationStack().pop();
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.SaveRestorationStack()")
        @ApiMember
        public final void saveRestorationStack() {
            // The earlier copy is cleared first so entries left from a previous line don't mix
            // with the new ones.
            getRestorationStack().clear();
            // Entries are pushed in the order the iterator yields them, so the last one yielded
            // ends up on top of the restoration stack.
            Iterator<ElementContext> iterator = elementContexts.iterator();
            try {
                while (iterator.hasNext()) {
                    ElementContext context = iterator.next();
                    getRestorationStack().push(context);
                }
            }
            finally {
                // The iterator is disposed only when it implements Disposable.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Drops the entry pushed last so that entry is not offered for restoration. Example:
            // with only the root context on the element stack, one entry is pushed and popped, the
            // restoration stack is empty, and compile's restore loop does nothing.
            getRestorationStack().pop();
        }

        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.DocumentBuilder.Scope(ElementContext)")
        @ApiMember
        public final void scope(ElementContext elementContext) {
            // Pushes without appending, so the builder can target an element that already sits in
            // the DOM, as compile does with a token's parent.
            elementContexts.push(elementContext);
        }
    }

    /**
     * Created in the constructor and set to null by dispose; getResult and getJSEngine dereference
     * it and throw NullPointerException after disposal.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.UnitCompilationContext.builder")
    private DocumentBuilder builder;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.UnitCompilationContext.processors")
    private final Processor.ProcessorCollection processors = new Processor.ProcessorCollection();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.UnitCompilationContext.source")
    private TokenCursor source;
    /**
     * A byte that is only stored and returned here; processors read and write it through the
     * accessors.
     */
    private byte listState;
    /**
     * Only the constructor assigns it, with an empty list, so before disposal the getter returns a
     * list and not null.
     */
    private List2<String> tableCellsAlign;

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.Builder")
    @ApiMember
    @ApiOverride
    public final DocumentBuilder getBuilder() {
        return builder;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.JSEngine")
    @ApiMember
    @ApiOverride
    public final IJavaScriptEngine getJSEngine() {
        // The document's context is cast to BrowsingContext, so a document whose context is
        // another type throws ClassCastException.
        return ((BrowsingContext) builder.getDocument().getContext()).getJsEngine();
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.ListState")
    @ApiMember
    @ApiOverride
    public final byte getListState() {
        return listState;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.ListState")
    @ApiMember
    @ApiOverride
    public final void setListState(byte value) {
        listState = value;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.Processors")
    @ApiMember
    @ApiOverride
    public final Processor.ProcessorCollection getProcessors() {
        return processors;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.Result")
    @ApiMember
    @ApiOverride
    public final MarkdownDocument getResult() {
        // The result is the builder's document, which is the document passed to the constructor or
        // the one made by createDocument.
        return builder.getDocument();
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.Source")
    @ApiMember
    @ApiOverride
    public final TokenCursor getSource() {
        return source;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.TableCellsAlign")
    @ApiMember
    @ApiOverride
    public final List2<String> getTableCellsAlign() {
        return tableCellsAlign;
    }

    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.UnitCompilationContext.TableCellsAlign")
    @ApiMember
    @ApiOverride
    private void setTableCellsAlign(List2<String> value) {
        tableCellsAlign = value;
    }

    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.#ctor(IMarkdownTokenSource)")
    @ApiMember
    public UnitCompilationContext(TokenCursor source) {
        // Each context built this way gets its own new skeleton document from createDocument.
        this(source, DocumentBuilder.createDocument());
    }

    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.#ctor(IMarkdownTokenSource,MarkdownDocument)")
    @ApiMember
    public UnitCompilationContext(TokenCursor source, MarkdownDocument document) {
        this.source = source;
        // The builder immediately pushes a root context on the document's body, so a shared
        // document must already have a body, as the first pass's result does.
        builder = new DocumentBuilder(document);
        setTableCellsAlign(new List2<String>());
    }

    // Releases the references to the token source and the document builder.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.UnitCompilationContext.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Only the disposing path clears the references; super.dispose runs in both cases.
        if (disposing) {
            source = null;
            builder = null;
        }
        super.dispose(disposing);
    }
}
