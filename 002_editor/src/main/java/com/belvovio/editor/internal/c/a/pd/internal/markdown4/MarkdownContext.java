package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.MarkdownStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationContext;
import com.belvovio.editor.internal.html.dom.Node;

import java.util.ArrayList;

/**
 * The state of the Markdown serializer for one node of the HTML tree being saved. MarkdownWriter creates a child
 * context for each node it writes (createChild) and drops it again (popContext); the strategies read and change the
 * context while they write the node's Markdown.
 * <p>
 * What spans the whole document (the output, the state stack, quote and list levels, the table being collected,
 * the options) is kept by the root context and shared by all its descendants; what belongs to one node (its
 * strategy, its place in the output, its indent, escaping and wrapping) is kept by each context.
 * <p>
 * The state stack holds the Integer codes that the strategies push under several names (pushMode, pushState,
 * pushBlockType, setState, addTag, setMarker) and pop again (popMode, popState, popBlockType, resetState,
 * endElement); the strategy factory selects strategies from it (getStates, innermost first).
 */
public class MarkdownContext {
    /** The code of the document's own state, at the bottom of the state stack. */
    private static final int DOCUMENT_STATE = 0;

    // shared by the whole tree (used only on the root context)
    private MarkdownSaveOptions options;
    private MarkdownOutput output;
    private ArrayList<Integer> states;
    private int blockTypes;
    private TableInfo table;
    private LinkContext linkContext;
    private int quoteLevel;
    private int quoteDepth;
    private int indentLevel;
    private int listLevel;
    private boolean inList;
    private boolean listContinuation;
    private boolean keepEmpty;
    private boolean skipEmpty = true;

    // per context
    private final MarkdownContext root;
    private final MarkdownContext owner;
    private final Node node;
    private final SerializationContext context;
    private final List2<MarkdownContext> children = new List2<MarkdownContext>();
    private final int stateDepth;
    private final int lineIndent;
    private MarkdownContext parent;
    private MarkdownContext previous;
    private MarkdownContext firstChild;
    private MarkdownStrategy strategy;
    private int wrapOption;
    private boolean flags = true;
    private boolean escaping = true;
    private boolean wrapEnabled = true;
    private int indent;
    private int spacing;
    private int startPosition;
    private int offset;
    private boolean started;
    private boolean firstInLine;
    private int block;

    /**
     * Creates the root context of a Markdown save.
     *
     * @param options the Markdown save options
     * @param writer  the writer that receives the Markdown text
     */
    public MarkdownContext(MarkdownSaveOptions options, BaseTextWriter writer) {
        this.root = this;
        this.owner = null;
        this.node = null;
        this.context = null;
        this.options = options;
        this.states = new ArrayList<Integer>();
        this.states.add(Integer.valueOf(DOCUMENT_STATE));
        this.output = new MarkdownOutput(writer);
        this.table = new TableInfo();
        this.linkContext = new LinkContext(null);
        this.stateDepth = this.states.size();
        this.lineIndent = 0;
        this.firstInLine = true;
    }

    private MarkdownContext(MarkdownContext owner, Node node, SerializationContext context) {
        this.root = owner.root;
        this.owner = owner;
        // the root stands for the whole output and has no strategy: the top-level contexts have no parent
        this.parent = owner == owner.root ? null : owner;
        this.node = node;
        this.context = context;
        this.flags = owner.flags;
        this.escaping = owner.escaping;
        this.wrapEnabled = owner.wrapEnabled;
        this.wrapOption = owner.wrapOption;
        this.indent = owner.indent;
        this.lineIndent = owner.indent;
        this.stateDepth = this.root.states.size();
        MarkdownOutput out = this.root.output;
        this.startPosition = out.getBuilder().getLength();
        this.firstInLine = out.isAtLineStart();
        this.block = out.getCurrentBlock();
        if (owner.firstChild == null) {
            owner.firstChild = this;
        }
    }

    // ---- the tree of contexts

    /** Creates the context of a node written under this one. */
    public MarkdownContext createChild(Node node, SerializationContext context) {
        return new MarkdownContext(this, node, context);
    }

    /**
     * Ends this context: drops what it left on the state stack and returns the context it was created in. When that
     * is the root, the finished text goes on to the writer.
     */
    public MarkdownContext popContext() {
        ArrayList<Integer> st = this.root.states;
        while (st.size() > this.stateDepth) {
            st.remove(st.size() - 1);
        }
        if (this.owner == this.root) {
            this.root.output.commit();
        }
        return this.owner;
    }

    public boolean isRoot() {
        return this.owner != null && this.owner == this.root;
    }

    public MarkdownContext getParent() {
        return this.parent;
    }

    public void setParent(MarkdownContext value) {
        this.parent = value;
    }

    public MarkdownContext getPrevious() {
        return this.previous;
    }

    public void setPrevious(MarkdownContext value) {
        this.previous = value;
    }

    /** The finished contexts collected under this one. */
    public List2<MarkdownContext> getChildren() {
        return this.children;
    }

    /** The first context created under this one. */
    public MarkdownContext getFirstChild() {
        return this.firstChild;
    }

    public boolean isFirstChild() {
        return this.owner != null && this.owner.firstChild == this;
    }

    /** Whether the output stood at the start of a line when this context began. */
    public boolean isFirstInLine() {
        return this.firstInLine;
    }

    /** The nearest context (this one or an ancestor) whose strategy writes a block. */
    public MarkdownContext getContainer() {
        MarkdownContext c = this;
        while (c.owner != null && (c.strategy == null || c.strategy.isInline())) {
            c = c.owner;
        }
        return c;
    }

    public Node getNode() {
        return this.node;
    }

    public SerializationContext getContext() {
        return this.context;
    }

    /** The number of output block types (tables, cells, emphasis...) open around this context. */
    public int getDepth() {
        return this.root.blockTypes;
    }

    // ---- strategy

    public MarkdownStrategy getStrategy() {
        return this.strategy;
    }

    public void setStrategy(MarkdownStrategy value) {
        this.strategy = value;
    }

    public void setWrapOption(int value) {
        this.wrapOption = value;
    }

    /** Whether the text of this context may be escaped; a child can only keep or drop its parent's flag. */
    public boolean getFlags() {
        return this.flags;
    }

    public void setFlags(boolean value) {
        this.flags = value;
    }

    /** What the strategy of this context writes (its features and whether it is inline). */
    public ElementInfo getElementInfo() {
        return new ElementInfo(this.strategy);
    }

    public ElementInfo getCurrentStyle() {
        return getElementInfo();
    }

    // ---- options

    public MarkdownSaveOptions getOptions() {
        return this.root.options;
    }

    public MarkdownSaveOptions getSettings() {
        return this.root.options;
    }

    public MarkdownSaveOptions getSaveOptions() {
        return this.root.options;
    }

    public LinkContext getLinkContext() {
        return this.root.linkContext;
    }

    public LinkContext getLinkOptions() {
        return this.root.linkContext;
    }

    public LinkContext getResourceHandler() {
        return this.root.linkContext;
    }

    /** The settings of the lines of the enclosing block (the indent this context started with). */
    public LineOptions getLineOptions() {
        return new LineOptions(this.lineIndent);
    }

    public TableInfo getTable() {
        return this.root.table;
    }

    public void setHeaderMode(boolean value) {
        this.root.table.setInHeader(value);
    }

    // ---- output

    public MarkdownOutput getOutput() {
        return this.root.output;
    }

    public MarkdownOutput getWriter() {
        return this.root.output;
    }

    /** Asks for at least this separation (1 space, 2 line break, 3 blank line) before the next text written. */
    public void addSpace(int spacing) {
        this.root.output.addSpace(spacing);
    }

    public void setSpacing(int value) {
        this.spacing = value;
    }

    /** Anchors this context at the current end of the output: what was written before belongs to finished units. */
    public void prepareOutput() {
        this.startPosition = this.root.output.getBuilder().getLength();
        this.offset = 0;
        this.started = false;
        this.firstInLine = this.root.output.isAtLineStart();
    }

    /** Ends the writing of this context: text held back before a closing mark goes out again. */
    public void finishWrite() {
        this.root.output.flush();
    }

    /** Ends the current output block. */
    public void endBlock() {
        this.root.output.endBlock();
    }

    /** Clears the finished contexts collected under this one. */
    public void reset() {
        this.children.clear();
        this.firstChild = null;
    }

    /** The output block that was current when this context began. */
    public int getBlock() {
        return this.block;
    }

    public int getStart() {
        return this.startPosition;
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    /** The length of the separator written at the start of this context, before its own text. */
    public int getOffset() {
        return this.offset;
    }

    public int getLength() {
        return this.offset;
    }

    /** Called by the output at the first write of this context, after the pending separator. */
    void markStarted(int separatorLength) {
        if (!this.started) {
            this.started = true;
            this.offset = separatorLength;
        }
    }

    boolean isStarted() {
        return this.started;
    }

    public boolean isLineStart() {
        return this.root.output.isAtLineStart();
    }

    public boolean isAtLineStart() {
        return this.root.output.isAtLineStart();
    }

    public int getIndent() {
        return this.indent;
    }

    public void setIndent(int value) {
        this.indent = value;
    }

    public boolean isEscaping() {
        return this.escaping;
    }

    public void setEscaping(boolean value) {
        this.escaping = value;
    }

    public boolean isWrapEnabled() {
        return this.wrapEnabled;
    }

    public void setWrapEnabled(boolean value) {
        this.wrapEnabled = value;
    }

    // ---- the state stack

    /** The states, innermost first. */
    public Integer[] getStates() {
        ArrayList<Integer> st = this.root.states;
        Integer[] result = new Integer[st.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = st.get(st.size() - 1 - i);
        }
        return result;
    }

    private void push(Integer state) {
        this.root.states.add(state);
    }

    private void pop() {
        ArrayList<Integer> st = this.root.states;
        if (st.size() > 1) {
            st.remove(st.size() - 1);
        }
    }

    public void pushMode(Integer mode) {
        push(mode);
    }

    public void popMode() {
        pop();
    }

    public void pushState(Integer state) {
        push(state);
    }

    public void popState() {
        pop();
    }

    public void pushBlockType(Integer blockType) {
        push(blockType);
        this.root.blockTypes++;
    }

    public void popBlockType() {
        pop();
        if (this.root.blockTypes > 0) {
            this.root.blockTypes--;
        }
    }

    /** Sets the state of this context; it lasts until resetState or the end of the context. */
    public void setState(Integer state) {
        push(state);
    }

    public void resetState() {
        if (this.root.states.size() > this.stateDepth) {
            pop();
        }
    }

    /** Marks this context with a state code (23: text written by the base writer). */
    public void setMarker(Integer value) {
        push(value);
    }

    public void addTag(int tag) {
        push(Integer.valueOf(tag));
    }

    public void endElement() {
        pop();
    }

    /** The innermost state code, 0 for the document. */
    public int peekTag() {
        ArrayList<Integer> st = this.root.states;
        return st.get(st.size() - 1).intValue();
    }

    public Integer[] getTagStack() {
        return this.root.states.toArray(new Integer[0]);
    }

    // ---- quotes and lists

    public int getQuoteLevel() {
        return this.root.quoteLevel;
    }

    public void setQuoteLevel(int value) {
        this.root.quoteLevel = value;
    }

    public int getQuoteDepth() {
        return this.root.quoteDepth;
    }

    public void setQuoteDepth(int value) {
        this.root.quoteDepth = value;
    }

    public int getIndentLevel() {
        return this.root.indentLevel;
    }

    public void setIndentLevel(int value) {
        this.root.indentLevel = value;
    }

    public int getListLevel() {
        return this.root.listLevel;
    }

    public void setListLevel(int value) {
        this.root.listLevel = value;
    }

    public void setInList(boolean value) {
        this.root.inList = value;
    }

    public void setListContinuation(boolean value) {
        this.root.listContinuation = value;
    }

    public void setKeepEmpty(boolean value) {
        this.root.keepEmpty = value;
    }

    public void setSkipEmpty(boolean value) {
        this.root.skipEmpty = value;
    }
}
