/*
 * Holds the state of one parsing run: the token source, a handler registry, a state byte, pending
 * strings, and a TreeWriter over the target document. The writer keeps an element stack, whose top
 * receives new nodes, and a separate formatting list that the parser fills from the stack and
 * drains back onto it. A new writer's stack starts with a ScopeMarker for the document section,
 * which bounds popUntilNodeType. Disposing clears the token source and writer, so the document
 * must be read before dispose.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing4;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.RootElement;
import com.belvovio.editor.internal.markdown.parser.TagHandler;
import com.belvovio.editor.internal.c.a.pd.internal.inline.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.RuleBase;
import com.belvovio.editor.internal.c.a.pd.internal.nodeRules.ScopeMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 State used during parsing.
 */
public class ParseContext extends ContextBase {
    /**
     * Created once per context and never replaced; the parser adds the top entry's enter rules to
     * it before each dispatch.
     */
    private final TagHandler.HandlerRegistry insertionModes = new TagHandler.HandlerRegistry();

    private TokenSource tokenizer;
    private TreeWriter writer;
    private byte state;
    private GenericList<String> pendingStrings;
    /**
     * Uses a fresh document whose root holds a head and a body element.
     */
    public ParseContext(TokenSource token) {
        this(token, TreeWriter.createDocument());
    }
    /**
     * Contexts given an existing document share it, so their writers insert into the same tree.
     */
    public ParseContext(TokenSource token, MarkdownDocument document) {
        tokenizer = token;
        writer = new TreeWriter(document);
        setPendingStrings(new GenericList<String>());
    }

    /**
     Returns the context state.
     */
    public final byte getState() {
        return state;
    }
    public final void setState(byte value) {
        state = value;
    }

    /**
     Returns the list of pending strings.
     */
    public final GenericList<String> getPendingStrings() {
        return pendingStrings;
    }
    private void setPendingStrings(GenericList<String> value) {
        pendingStrings = value;
    }

    /**
     Returns the writer being used to construct the document tree.
     */
    public final TreeWriter getWriter() {
        return writer;
    }

    /**
     Returns the document that is being constructed.
     */
    public final MarkdownDocument getDocument() {
        return writer.getDocument();
    }

    /**
     Returns the token source being used by the parser.
     */
    public final TokenSource getTokenizer() {
        return tokenizer;
    }

    /**
     Returns a registry of handlers used to parse tokens.
     */
    public final TagHandler.HandlerRegistry getInsertionModes() {
        return insertionModes;
    }

    @Override
    protected void dispose(boolean disposing) {
        // After this, getWriter returns null and getDocument throws, because it reads through the
        // writer.
        if (disposing) {
            tokenizer = null;
            writer = null;
        }

        super.dispose(disposing);
    }

    /**
     * Builds the tree from an element stack, held in the formattingElements field, and a
     * formatting list, held in the openElements field and exposed by getFormattingElements.
     */
    public static class TreeWriter {
        private final MarkdownDocument document;
        private ObjectStack<RuleBase> formattingElements = new ObjectStack<RuleBase>();
        private LinkedList<RuleBase> openElements;


        public TreeWriter(MarkdownDocument document) {
            this.document = document;
            // The marker sits at the bottom so popUntilNodeType stops there and getCurrentElement
            // has a target before any push.
            this.formattingElements.push(new ScopeMarker(document.getSection()));
            setFormattingElements(new LinkedList<RuleBase>());
        }

        /**
         Creates a new document whose root element contains a head and a body element.
         */
        public static MarkdownDocument createDocument() {
            MarkdownDocument document = new MarkdownDocument();
            Element root = document.createElement(MarkdownElement.markdownTag.getName());
            root.appendChild(document.createElement(MarkdownElement.headTag.getName()));
            root.appendChild(document.createElement(MarkdownElement.bodyTag.getName()));
            document.appendChild(root);

            return document;
        }

        public final LinkedList<RuleBase> getFormattingElements() {
            return openElements;
        }
        private void setFormattingElements(LinkedList<RuleBase> value) {
            openElements = value;
        }

        /**
         Returns the root document being constructed.
         */
        public final MarkdownDocument getDocument() {
            return document;
        }

        /**
         Returns the document element.
         */
        public final RootElement getRoot() {
            return (RootElement)document.getDocumentElement();
        }

        /**
         Returns the document element the writer is currently inserting elements into.
         */
        public final Element getCurrentElement() {
            return formattingElements.peek().getElement();
        }

        /**
         Returns the last entry of the formatting list.
         */
        public final RuleBase getTopFormatting() {
            // Reads the tail of the formatting list, so the list must not be empty.
            return (RuleBase)getFormattingElements().last().getValue();
        }

        public final boolean isFormattingEmpty() {
            return getFormattingElements().size() == 0;
        }

        public final RuleBase peekElementStack() {
            return formattingElements.peek();
        }

        public final MarkdownElement createElement(String name) {
            return (MarkdownElement)document.createElement(name);
        }

        public final Text createText(String text) {
            return document.createTextNode(text);
        }

        public final void insertElement(TagName tag) {
            pushElement(createElement(tag.getName()));
        }

        public final void pushElement(Element element) {
            insertEntry(new RuleBase(element));
        }

        /**
         * The element is appended to the current element before the push; in the reverse order it
         * would be appended to itself.
         */
        public final void insertEntry(RuleBase entry) {
            getCurrentElement().appendChild(entry.getElement());
            formattingElements.push(entry);
        }

        /**
         * Pushes without attaching, for an element that is already in the tree.
         */
        public final void pushEntry(RuleBase entry) {
            formattingElements.push(entry);
        }

        /**
         * Moves the last formatting entry onto the stack top; parse checks isFormattingEmpty
         * before calling this.
         */
        public final void reopenFormatting() {
            formattingElements.push(getFormattingElements().last().getValue());
            getFormattingElements().removeLast();
        }

        /**
         Appends a node to the element currently being written.
         */
        public final void appendNode(Node node) {
            getCurrentElement().appendChild(node);
        }

        /**
         Inserts text into the document.
         */
        public final void insertText(String text) {
            appendNode(createText(text));
        }

        /**
         Inserts a regular element into the document.
         */
        public final Element insertTag(TagName tag) {
            // Unlike insertElement, the new element is not pushed, so later nodes still go to the
            // current element.
            MarkdownElement element = createElement(tag.getName());
            appendNode(element);
            return element;
        }

        /**
         Clears all elements from the formatting list.
         */
        public final void clearFormatting() {
            getFormattingElements().clear();
        }

        public final void popElement() {
            formattingElements.pop();
        }

        /**
         * Pops entries until a ScopeMarker is on top and leaves the marker itself; for example, a
         * stack of marker, A and B is reduced to just the marker.
         */
        public final void popUntilNodeType()
        {
            while (!TypeHelper.isInstance(peekElementStack(), ScopeMarker.class)) {
                formattingElements.pop();
            }
        }

        /**
         * Replaces the formatting list with a copy of the element stack in iterator order, minus
         * the last copied entry; a stack of three entries yields a list of two. The stack itself
         * is left unchanged.
         */
        public final void rebuildFormattingList() {
            getFormattingElements().clear();
            Iterator iterator = formattingElements.iterator();
            try {
                while (iterator.hasNext()) {
                    RuleBase entry = (RuleBase) iterator.next();
                    getFormattingElements().add(entry);
                }
            } finally {
                // The iterator is disposed whenever it supports it, even if copying fails.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            getFormattingElements().removeLast();
        }
    }

}
