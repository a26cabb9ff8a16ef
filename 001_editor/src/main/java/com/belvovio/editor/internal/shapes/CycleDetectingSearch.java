/*
 * Walks cell references depth first, keeping one key list per open cell in stacks and a state per
 * key in the inherited states map. visitCell returns a stored result for a key that was settled
 * before, and flags a cycle when it meets a key still marked in progress. Otherwise it opens a
 * frame, runs processCell and records whether that succeeded. Keys caught in a cycle collect in
 * pendingKeys and are settled together when a flagged frame closes. markPosition, getKeysSince and
 * the append methods let a caller snapshot the keys added to the current frame and copy them into
 * a later one.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class CycleDetectingSearch extends CellTracker
{
    /**
     * The marks are separate empty arrays told apart only by reference. A stored BLOCKED_MARK
     * makes later visits return false, and CONTAINED_MARK makes them add the key and return true.
     */
    static final long[] BLOCKED_MARK = new long[0];
    static final long[] CONTAINED_MARK = new long[0];
    static final long[] EMPTY_MARK = new long[0];
    /**
     * Each frame list holds its flags at index 0, its own key at index 1 and then the keys its
     * visit collected. Index 0 holds a root list with no such header, and depth indexes the open
     * top frame.
     */
    private LongList[] stacks = new LongList[8];
    private int depth = 0;
    /**
     * Keys of cells caught in an unsettled cycle; the entry from the shallowest frame is kept at
     * index 0 so that frame can settle the whole group.
     */
    private LongList pendingKeys = new LongList(8);
    /**
     * Set by setPendingNodes; flushPending gives these keys the state of the next cell whose visit
     * ends, then clears the field.
     */
    private long[] pendingNodes;


    CycleDetectingSearch(int firstRow, int lastRow, int firstCol, Area2 addressR2, HashMap dictionary)
    {
        super(firstRow, lastRow, firstCol, addressR2, dictionary);
        this.stacks[0] = new LongList(8);
    }

    void clearTopFrame()
    {
        LongList stack = this.stacks[0];
        stack.removeRange(0, stack.size());
        this.depth = 0;
    }

    /**
     * Returns null when the root list is empty; otherwise calls removeAt(0, false) on it and
     * returns what remains as an array.
     */
    long[] takeTopFrame()
    {
        LongList stack = this.stacks[0];
        if (stack.size() <= 0)
        {
            return null;
        }
        stack.removeAt(0, false);
        return stack.toArray();
    }

    @Override
    boolean visitCell(int sheetID, CellLocation cell)
    {
        long cellKey1 = CellLocation.makeKey(sheetID, cell.index);
        Object ck = this.states.get(cellKey1);
        // A key seen before is settled from its state without opening a new frame.
        if (ck != null)
        {
            if (ck == BLOCKED_MARK) return false;

            if (ck == CONTAINED_MARK)
            {
                this.stacks[this.depth].add(cellKey1);
                return true;
            }

            // A long[] state is [flags, frame]: flag 1 means the cell's visit is still open, 2
            // that it lies on a found cycle, and 4 that it succeeded.
            long[] link = (long[]) ck;
            if ((link[0] & 4L) != 0L)
            {
                this.stacks[this.depth].add(cellKey1);
                return true;
            }

            if ((link[0] & 1L) != 0L)
            {
                LongList topNode = this.stacks[this.depth];
                // A cell that refers straight back to the top frame's own cell returns false
                // without flagging a cycle.
                if (topNode.get(1) == cellKey1) return false;
                link = (long[]) this.states.get(cellKey1);
                int linkFrame = (int) link[1];
                LongList linkStack = this.stacks[linkFrame];
                long linkFlags = linkStack.get(0);
                // Reaching an open key means every frame from that key's frame up to depth lies on
                // a cycle. Each such frame gets flag 2 in its list and in its state, and its key
                // joins pendingKeys once.
                if ((linkFlags & 2L) == 0L)
                {
                    long marked = linkFlags | 2L;
                    linkStack.set(0, marked);
                    link[0] = marked;
                    // The new key goes to the front unless the current front is still open at a
                    // frame no deeper than linkFrame, which keeps the shallowest cycle entry
                    // first.
                    if (this.pendingKeys.size() > 0)
                    {
                        long[] pending = (long[]) this.states.get(this.pendingKeys.get(0));
                        if ((pending[0] & 1L) != 0L && pending[1] <= (long) linkFrame)
                        {
                            this.pendingKeys.add(cellKey1);
                        }
                        else
                        {
                            this.pendingKeys.insert(cellKey1, 0);
                        }
                    }
                    else
                    {
                        this.pendingKeys.add(cellKey1);
                    }
                }
                for (int linkFrame1 = linkFrame + 1; linkFrame1 <= this.depth; ++linkFrame1)
                {
                    LongList frameStack = this.stacks[linkFrame1];
                    long frameFlags = frameStack.get(0);
                    if ((frameFlags & 2L) != 0L) continue;
                    long marked = frameFlags | 2L;
                    frameStack.set(0, marked);
                    ((long[]) this.states.get(frameStack.get(1)))[0] = marked;
                    this.pendingKeys.add(frameStack.get(1));
                }
                return false;
            }
            return false;
        }
        else if (this.isExcluded(sheetID, cell.row, cell.column))
        {
            return false;
        }
        else
        {
            // A new cell pushes a frame, and the stacks array doubles when depth reaches its
            // length, for example from 8 to 16 when depth becomes 8.
            this.depth++;
            if (this.depth == this.stacks.length)
            {
                LongList[] grown = new LongList[this.depth << 1];
                System.arraycopy(this.stacks, 0, grown, 0, this.depth);
                this.stacks = grown;
            }
            LongList stack = new LongList(8);
            stack.add(1L);
            stack.add(cellKey1);
            this.stacks[this.depth] = stack;
            long[] link;
            // Storing flag 1 before processCell makes any reference back to this cell during
            // processing show up as a cycle.
            this.states.put(cellKey1, new long[]{1L, this.depth});
            if (this.processCell(sheetID, cell))
            {
                // the "" entry counts the processed cells
                int j = (Integer) this.states.get("");
                this.states.put("", j + 1);

                // A frame on a cycle that succeeds settles every pending key: its flags lose 2 and
                // gain 4. A key that still heads an open lower frame also updates that frame's
                // flags; any other key becomes CONTAINED_MARK.
                if ((stack.get(0) & 2L) != 0L)
                {
                    int k = this.pendingKeys.size();
                    long[] keys = this.pendingKeys.getBuffer();
                    long key;
                    for (j = 0; j < k; ++j)
                    {
                        key = keys[j];
                        link = (long[]) this.states.get(key);
                        link[0] = link[0] & 0xfdL | 4L;
                        int frame = (int) link[1];
                        if (frame < this.depth && (this.stacks[frame]).get(1) == key)
                        {
                            LongList bNode = this.stacks[frame];
                            long frameFlags = bNode.get(0);
                            bNode.set(0, frameFlags & 0xfdL | 4L);
                        }
                        else
                        {
                            this.states.put(key, CONTAINED_MARK);
                        }
                    }
                    this.pendingKeys.removeRange(0, k);
                }
                else if (stack.size() > 2)
                {
                    // A frame that collected keys stores them, via removeAt and subArray on its
                    // list, as a long[] whose first slot is overwritten with 4, so later visits
                    // see flag 4 and succeed.
                    stack.removeAt(2, false);
                    link = stack.subArray(1, stack.size() - 1);
                    link[0] = 4L;
                    this.states.put(cellKey1, link);
                }
                else
                {
                    // A success with nothing collected is recorded as CONTAINED_MARK.
                    this.states.put(cellKey1, CONTAINED_MARK);
                }
                // After the pop, the key is added to the parent frame's list so the caller's frame
                // records what this visit produced.
                --this.depth;
                this.stacks[this.depth].add(cellKey1);
                if (this.pendingNodes != null)
                {
                    this.flushPending(cellKey1);
                }
                return true;
            }
            // On the failure path, udValue holds this frame's flags, which may have gained 2 or 4
            // while processCell ran.
            long udValue = stack.get(0);
            if ((udValue & 2L) != 0L)
            {
                // Only the frame of the first pending key settles the group, giving every pending
                // key BLOCKED_MARK or CONTAINED_MARK according to flag 4. A deeper frame just
                // clears its flag 1 and leaves its key pending.
                if (cellKey1 == this.pendingKeys.get(0))
                {
                    long[] enc = (udValue & 4L) == 0L ? BLOCKED_MARK : CONTAINED_MARK;
                    int pendingCount = this.pendingKeys.size();
                    long[] keys = this.pendingKeys.getBuffer();
                    int index = 0;
                    while (index < pendingCount)
                    {
                        this.states.put(keys[index], enc);
                        ++index;
                    }
                    this.pendingKeys.removeRange(0, pendingCount);
                }
                else
                {
                    link = (long[]) this.states.get(cellKey1);
                    link[0] &= 0xfeL;
                }
            }
            else
            {
                // Outside any cycle, the failed cell's state is final at once.
                this.states.put(cellKey1, (udValue & 4L) == 0L ? BLOCKED_MARK : CONTAINED_MARK);
            }
            --this.depth;
            if (this.pendingNodes != null)
            {
                this.flushPending(cellKey1);
            }
            return false;
        }
    }

    /**
     * Parents get a [1, depth] state, so a later visit to one of them takes the open-key branch in
     * visitCell.
     */
    @Override
    protected void addParents(long[] parents)
    {
        // for each parent in the list
        for (long parent : parents)
        {
            // get the existing parent
            Object parentObj = this.states.get(parent);
            // if NULL: create a new parent directive containing [1, depth]
            if (parentObj == null)
            {
                this.states.put(parent, new long[] {1L, this.depth});
            }
            // otherwise simply update it to have a 1 in the LSB of the directive
            else
            {
                ((long[]) parentObj)[0] |= 1L;
            }
        }
    }

    @Override
    protected void setPendingNodes(long[] nodes, boolean flag)
    {
        this.pendingNodes = nodes;
    }

    private void flushPending(long cellKey1)
    {
        // Each pending node receives the very object stored for cellKey1, whether a mark or a
        // shared long[].
        Object enc = this.states.get(cellKey1);
        for (long nl : this.pendingNodes)
        {
            this.states.put(nl, enc);
        }
        this.pendingNodes = null;
    }

    @Override
    protected Object markPosition()
    {
        // Returns the current frame's size as an Integer mark; getKeysSince copies the keys added
        // after it, or returns null if none were added.
        return this.stacks[this.depth].size();
    }

    @Override
    protected Object getKeysSince(Object obj)
    {
        int i = (Integer) obj;
        LongList stackWrapper = this.stacks[this.depth];
        if (stackWrapper.size() <= i)
        {
            return null;
        }
        else
        {
            long[] l = new long[stackWrapper.size() - i];
            System.arraycopy(stackWrapper.getBuffer(), i, l, 0, l.length);
            return l;
        }
    }

    @Override
    protected void appendKeys(Object obj)
    {
        long[] snap = (long[]) obj;
        this.stacks[this.depth].addAll(snap, 0, snap.length);
    }

    @Override
    protected void appendKeysInArea(Object sd, CellArea cellindexR2)
    {
        // A key is kept only when its cell passes both cellindexR2.a on its row and cellindexR2.b
        // on its column.
        long[] keys = (long[]) sd;
        WorksheetCollection coll = this.context.workbook.worksheets;
        LongList st = this.stacks[this.depth];
        for (long key : keys)
        {
            CellLocation iInfo = coll.get(CellLocation.getSheetIndex(key)).getCells().b.getCell(CellLocation.getCellIndex(key));
            if (cellindexR2.a(iInfo.row) && cellindexR2.b(iInfo.column))
            {
                st.add(key);
            }
        }
    }

}
