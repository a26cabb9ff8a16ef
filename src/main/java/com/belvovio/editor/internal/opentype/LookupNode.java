/*
 * A node in a tree that scans a shared byte array for patterns. scan walks forward from a start
 * position. At each step, the first enabled child whose input pattern matches is scanned
 * recursively from the end of that pattern, and the walk resumes where the child stopped. This
 * repeats until one of this node's end patterns matches or the data runs out. Assigning children
 * sets each child's next link to this node, so a finishing child reports to its parent through
 * accept. Subclasses that also implement Cursor get a step counter that can delay when end
 * patterns may match.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class LookupNode implements ObjectListener
{
    private LookupNode parent;
    private LookupNode[] children;
    private Visitor state;
    private boolean enabled;
    private boolean suppressed;
    private boolean matched;
    private boolean hidden;
    protected int position;
    /**
     * Subclasses must set inputPatterns and patterns before scan runs, because both arrays are
     * iterated there. Input patterns start a child's scan and patterns end this node's scan; both
     * are tested against data.
     */
    protected byte[][] inputPatterns;
    protected byte[][] patterns;
    protected byte[] data;
    private ObjectListener next;
    
    public LookupNode(final LookupNode parent, final byte[] data) {
        this.data = data;
        this.children = new LookupNode[0];
        this.enabled = true;
        this.suppressed = false;
        this.matched = false;
        this.hidden = false;
        this.parent = parent;
    }
    
    public final LookupNode getParent() {
        return this.parent;
    }
    
    public final byte[][] getInputPatterns() {
        return this.inputPatterns;
    }
    
    public final byte[][] getPatterns() {
        return this.patterns;
    }
    
    public final LookupNode[] getChildren() {
        return this.children;
    }
    
    /**
     * The old children lose their next link before the new array is stored and linked. value must
     * not be null, because attaching iterates over it.
     */
    public final void setChildren(final LookupNode[] value) {
        this.detachChildren();
        this.children = value;
        this.attachChildren();
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void setEnabled(final boolean value) {
        this.enabled = value;
    }
    
    protected final boolean isSuppressed() {
        return this.suppressed;
    }
    
    protected final void setSuppressed(final boolean value) {
        this.suppressed = value;
    }
    
    public final boolean isHidden() {
        return this.hidden;
    }
    
    public final void setHidden(final boolean value) {
        this.hidden = value;
    }
    
    protected final boolean isMatched() {
        return this.matched;
    }
    
    protected final void setMatched(final boolean value) {
        this.matched = value;
    }
    
    public final ObjectListener getNext() {
        return this.next;
    }
    
    public final void setNext(final ObjectListener value) {
        this.next = value;
    }
    
    public final Visitor getState() {
        return this.state;
    }
    
    @Override
    public void accept(final Object state) {
    }
    
    private void attachChildren() {
        for (final LookupNode child : this.children) {
            child.setNext(this);
        }
    }
    
    private void detachChildren() {
        if (this.children != null && this.children.length > 0) {
            for (final LookupNode child : this.children) {
                child.setNext((ObjectListener)null);
            }
        }
    }
    
    /**
     * resultPos[0] receives the point where scanning stopped. That is the position matchAt reports
     * for an end pattern, or the last position reached when no end pattern matched and the data is
     * exhausted. A hidden node whose end pattern already matches at the start skips the loop. The
     * node is reset both before and after the scan, so suppression and cursor state never carry
     * over between scans.
     */
    public void scan(final int scanPosition, final int[] resultPos) {
        this.reset();
        this.notifyListeners();
        this.position = scanPosition;
        int pos = scanPosition;
        int curMatchedInputLength = 0;
        int maxChildScannerPos = 0;
        byte[] curMatchedPattern = null;
        if (!this.isHidden() || this.matchAt(pos, resultPos) == null) {
            do {
                this.advance(pos);
                LookupNode c = null;
                final LookupNode[] children = this.getChildren();
                for (int count = children.length, j = 0; j < count; ++j) {
                    final LookupNode child = children[j];
                    final byte[][] matchedPattern = { curMatchedPattern };
                    final int[] matchedInputLength = { curMatchedInputLength };
                    // Only the first enabled child that matches at pos is scanned. That child
                    // starts at the end offset of its matched pattern, and pos jumps to where the
                    // child stopped.
                    if (child.isEnabled() && child.matchPattern(pos, matchedPattern, matchedInputLength)) {
                        c = child;
                        curMatchedPattern = matchedPattern[0];
                        curMatchedInputLength = matchedInputLength[0];
                        final int[] childScannerPos = { maxChildScannerPos };
                        c.scan(curMatchedInputLength, childScannerPos);
                        maxChildScannerPos = childScannerPos[0];
                        pos = maxChildScannerPos;
                        break;
                    }
                }
                // If no child matched, or the child did not set its matched flag, pos moves
                // forward one byte so the loop still makes progress.
                if (c == null || !c.isMatched()) {
                    ++pos;
                }
            } while (this.matchAt(pos, resultPos) == null && pos < this.data.length - 1);
        }
        // Without an end match, the loop runs until pos reaches data.length - 1; with 10 bytes,
        // resultPos then becomes 9 or more.
        if (resultPos[0] == -1 && pos >= this.data.length - 1) {
            resultPos[0] = pos;
        }
        this.finish();
        this.reset();
    }
    
    /**
     * Clears suppression. For a Cursor, it also sets mark to 0 and cursor to Integer.MIN_VALUE, so
     * mark >= cursor holds and end patterns are accepted at once, unless notifyListeners later
     * sets a cursor.
     */
    public void reset() {
        this.setSuppressed(false);
        final Cursor cur = TypeHelper.asType(this, Cursor.class);
        if (cur != null) {
            cur.setMark(0);
            cur.setCursor(-2147483648);
        }
    }
    
    /**
     * On a hit, matchedInputLength[0] holds pos plus the pattern length, which is the end offset
     * of the match rather than a length: pos 4 with a 3-byte pattern gives 7. On a miss the
     * outputs are null and -1.
     */
    protected boolean matchPattern(final int pos, final byte[][] matchedPattern, final int[] matchedInputLength) {
        matchedPattern[0] = null;
        matchedInputLength[0] = -1;
        for (final byte[] p : this.getInputPatterns()) {
            if (ByteArrayHelper.matchesAt(this.data, pos, p)) {
                matchedInputLength[0] = pos + p.length;
                matchedPattern[0] = p;
                return true;
            }
        }
        return false;
    }
    
    /**
     * A suppressed node ends at once with an empty but non-null result at pos. This only happens
     * when patterns is non-empty, since the check sits inside the loop. A matching pattern counts
     * only once mark has reached cursor. For an unmatched node, scannerPos points at the pattern's
     * last byte (pos 5 and length 3 give 7); otherwise it points at pos. No match gives -1 and
     * null.
     */
    protected byte[] matchAt(final int pos, final int[] scannerPos) {
        final byte[][] patterns = this.getPatterns();
        for (int count = patterns.length, i = 0; i < count; ++i) {
            final byte[] p = patterns[i];
            if (this.isSuppressed()) {
                scannerPos[0] = pos;
                return new byte[0];
            }
            if (ByteArrayHelper.matchesAt(this.data, pos, p)) {
                final Cursor cur = TypeHelper.asType(this, Cursor.class);
                if (cur == null || cur.getMark() >= cur.getCursor()) {
                    if (!this.isMatched()) {
                        scannerPos[0] = pos + p.length - 1;
                        return p;
                    }
                    scannerPos[0] = pos;
                    return p;
                }
            }
        }
        scannerPos[0] = -1;
        return null;
    }
    
    protected void notifyListeners() {
        // For a Cursor whose parent holds operands, pops the top operand and, if it is a Double,
        // uses it as the cursor. End patterns are then refused until advance has raised mark that
        // far; a cursor of 3 blocks the first two steps.
        final Cursor cur = TypeHelper.asType(this, Cursor.class);
        if (cur != null) {
            final IOperandStackHolder stackHolder = TypeHelper.asType(this.getParent(), IOperandStackHolder.class);
            if (stackHolder != null && stackHolder.getOperandStack().size() > 0) {
                final Object value = stackHolder.getOperandStack().pop();
                if (TypeHelper.isInstanceOf(value, Double.class)) {
                    cur.setCursor(TypeHelper.toInt(TypeHelper.checkNotNull(value, double.class), 14));
                }
            }
        }
        if (this.getState() != null) {
            this.getState().visit(this);
        }
    }
    
    /**
     * Reports completion to next, which attachChildren sets to the parent node.
     */
    protected void finish() {
        if (this.getNext() != null) {
            this.getNext().accept(this);
        }
    }
    
    /**
     * Counts loop steps for a Cursor; scan calls this once per step, before any child is tried.
     */
    protected void advance(final int pos) {
        final Cursor cur = TypeHelper.asType(this, Cursor.class);
        if (cur != null) {
            cur.setMark(cur.getMark() + 1);
        }
    }
}
