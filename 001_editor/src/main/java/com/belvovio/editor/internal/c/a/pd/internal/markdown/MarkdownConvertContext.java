/*
 * Carries the state of one Markdown conversion pass. The public constructor builds a root whose
 * parent is itself, and createChild makes per-node contexts whose parent is that root. Accessors
 * written as this.parent.x read and write one shared copy (writer, options, flags, indent, stacks,
 * children). Fields read directly (node, rule, block index, depth, line start, offset) belong to
 * each context. The index and numbered stacks start with one entry each and are driven by
 * pushIndex/finishRendering and setNumbered/clearLineFlags, which callers must keep balanced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.markdown.visitors.MarkdownVisitor;

public class MarkdownConvertContext {

    private int lineNumber;
    private SerializationContext blockContext;
    private Node node;
    private MarkdownVisitor rule;
    private MarkdownConvertContext previous;
    private int blockIndex;
    private int listDepth;
    private MarkdownConvertContext nextChild;
    private boolean wrapped;
    private int maxDepth;
    private boolean lineStart;
    private int offset;
    private MarkdownConvertContext parentState;
    /**
     * The root points to itself, and children receive the root rather than their creator, so
     * reaching shared state is always one step.
     */
    private final MarkdownConvertContext parent;
    private BaseTextWriter writer;
    private MarkdownWriter listState;
    private ParserState lineBuilder;
    private boolean loose;
    private boolean tight;
    private boolean inline;
    private boolean preformatted;
    private int indent;
    private int startIndex;
    private boolean savedFlag;
    private int[] savedIndexes;
    private MarkdownSaveOptions options;
    private int level;

    /**
     * Only the root's copies of these and the other shared fields are set; child contexts leave
     * them null and reach the root's through parent.
     */
    private GenericList<MarkdownConvertContext> children;
    private ObjectStack<Boolean> numberedStack;
    private ObjectStack<Integer> indexStack;

    public MarkdownConvertContext(MarkdownSaveOptions options, BaseTextWriter textWriter) {
        this.writer = textWriter;
        this.children = new GenericList<>();
        this.lineBuilder = new ParserState();
        this.loose = true;
        this.options = options;
        this.listState = new MarkdownWriter();
        this.indexStack = new ObjectStack<>();
        // Seeded with 0 so getLastIndex can peek before any pushIndex at top level.
        this.indexStack.push(0);
        this.numberedStack = new ObjectStack<>();
        // Seeded with false so isNumbered reports not-numbered until some caller runs setNumbered.
        this.numberedStack.push(false);
        this.parent = this;
        this.indent = 0;
        this.lineStart = true;
    }

    /**
     * blockIndex records the shared list state's getLength() at the moment the child is created.
     */
    private MarkdownConvertContext(MarkdownConvertContext parent, Node node, SerializationContext blockContext) {
        this.parent = parent;
        setNode(node);
        setBlockContext(blockContext);
        this.setBlockIndex(getListState().getLength());
    }

    /**
     * Stores on the root this context's maxDepth and lineStart plus a snapshot of the root's index
     * stack; a later saveState overwrites the earlier one.
     */
    public void saveState() {
        this.parent.startIndex = this.maxDepth;
        this.parent.savedFlag = this.lineStart;
        this.parent.savedIndexes = new int[this.parent.indexStack.size()];
        this.parent.indexStack.copyTo(Array2.wrap(this.parent.savedIndexes), 0);
    }

    /**
     * Reads the field of the context it is called on, while saveState writes to the root, so a
     * call on the root returns the saved value.
     */
    public int getStartIndex() {
        return this.startIndex;
    }

    public boolean isSavedAtLineStart() {
        return this.savedFlag;
    }

    public int[] getSavedIndexes() {
        return this.parent.savedIndexes;
    }

    /**
     * Returns a new array on each call, so callers may change it without touching the stack;
     * element order is whatever ObjectStack.copyTo produces.
     */
    public int[] copyIndexes() {
        int[] indexes = new int[this.parent.indexStack.size()];
        this.parent.indexStack.copyTo(Array2.wrap(indexes), 0);
        return indexes;
    }

    public MarkdownSaveOptions getOptions() {
        return this.parent.options;
    }

    public int getLineNumber() {
        return this.parent.lineNumber;
    }

    public void setLineNumber(int value) {
        this.parent.lineNumber = value;
    }

    public int getLastIndex() {
        return this.parent.indexStack.peek();
    }

    public BaseTextWriter getWriter() {
        return this.parent.writer;
    }

    public MarkdownWriter getListState() {
        return this.parent.listState;
    }

    public ParserState getLineBuilder() {
        return this.parent.lineBuilder;
    }

    public SerializationContext getBlockContext() {
        return this.blockContext;
    }

    private void setBlockContext(SerializationContext value) {
        this.blockContext = value;
    }

    public Node getNode() {
        return this.node;
    }

    private void setNode(Node value) {
        this.node = value;
    }

    public MarkdownVisitor getRule() {
        return this.rule;
    }

    public void setRule(MarkdownVisitor value) {
        this.rule = value;
    }

    public MarkdownConvertContext getPrevious() {
        return this.previous;
    }

    public void setPrevious(MarkdownConvertContext value) {
        this.previous = value;
    }

    public int getBlockIndex() {
        return this.blockIndex;
    }

    public void setBlockIndex(int value) {
        this.blockIndex = value;
    }

    public int getListDepth() {
        return listDepth;
    }

    public void setListDepth(int value) {
        listDepth = value;
    }

    public MarkdownConvertContext getNextChild() {
        return nextChild;
    }

    public void setNextChild(MarkdownConvertContext value) {
        nextChild = value;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public void setWrapped(boolean value) {
        wrapped = value;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    /**
     * Only raises the value: with maxDepth 3, updateMaxDepth(2) keeps 3 and updateMaxDepth(5) sets
     * 5.
     */
    public void updateMaxDepth(int value) {
        if (value > maxDepth) {
            maxDepth = value;
        }
    }

    public void setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public boolean isLineStart() {
        return lineStart;
    }

    public void setLineStart(boolean lineStart) {
        this.lineStart = lineStart;
    }

    public MarkdownConvertContext getParentState() {
        return this.parent.parentState;
    }

    public void setParentState(MarkdownConvertContext value) {
        this.parent.parentState = value;
    }

    public boolean isLoose() {
        return this.parent.loose;
    }

    public void setLoose(boolean value) {
        this.parent.loose = value;
    }

    public boolean isTight() {
        return this.parent.tight;
    }

    public void setTight(boolean value) {
        this.parent.tight = value;
    }

    public boolean isInline() {
        return this.parent.inline;
    }

    public void setInline(boolean value) {
        this.parent.inline = value;
    }

    public boolean isPreformatted() {
        return this.parent.preformatted;
    }

    public void setPreformatted(boolean value) {
        this.parent.preformatted = value;
    }

    public int getIndent() {
        return this.parent.indent;
    }

    /**
     * Same raise-only rule on the shared indent; resetIndent is the only way to lower it.
     */
    public void updateIndent(int value) {
        if (value > this.parent.indent) {
            this.parent.indent = value;
        }
    }

    public void resetIndent() {
        this.parent.indent = 0;
    }

    /**
     * Pops the entry pushed by the latest setNumbered; popping the seeded entry leaves isNumbered
     * nothing to peek.
     */
    public void clearLineFlags() {
        this.parent.numberedStack.pop();
    }

    public boolean isNumbered() {
        return this.parent.numberedStack.peek();
    }

    /**
     * Pushes rather than replaces, so each call needs a matching clearLineFlags to restore the
     * enclosing setting.
     */
    public void setNumbered(boolean value) {
        this.parent.numberedStack.push(value);
    }

    public GenericList<MarkdownConvertContext> getChildren() {
        return this.parent.children;
    }

    public void setChildren(GenericList<MarkdownConvertContext> value) {
        this.parent.children = value;
    }

    public int getLevel() {
        return this.parent.level;
    }

    public void setLevel(int value) {
        this.parent.level = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    /**
     * Pops the index pushed by the matching pushIndex, then hands this context to the shared list
     * state's commitText.
     */
    public void finishRendering() {
        this.parent.indexStack.pop();
        this.getListState().commitText(this);
    }

    public void pushIndex(int value) {
        this.parent.indexStack.push(value);
    }

    /**
     * The child starts with the creator's maxDepth, lineStart and offset and is linked back to the
     * creator through nextChild; it is not added to children here.
     */
    public MarkdownConvertContext createChild(Node node, SerializationContext context) {
        MarkdownConvertContext child = new MarkdownConvertContext(this.parent, node, context);
        child.setNextChild(this);
        child.maxDepth = maxDepth;
        child.setLineStart(this.isLineStart());
        child.setOffset(this.getOffset());

        return child;
    }
}
