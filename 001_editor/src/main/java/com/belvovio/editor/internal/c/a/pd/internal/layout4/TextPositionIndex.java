/*
 * Keeps a list of laid-out lines, each a list of box, glue and penalty elements, along with each
 * line's cumulative end width, and moves one shared cursor through that width space. addLines
 * appends lines and their running totals. advanceByLength and advanceWithinLine move the cursor as
 * far as a width budget allows, stopping at whole-line ends or at break points inside a line.
 * splitByLength and splitByOffset drive the cursor across all the text and replace a node in a
 * LineBreakOptimizer each time the budget runs out. A dirty flag and a base line count record
 * where the lines appended since the last clearDirty begin, and reset discards all of it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.shaded.thirdparty.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The Class TextPositionIndex.
 */
public class TextPositionIndex {

    /**
     * The lines.
     */
    private GenericList<GenericList<LayoutElement>> lines = null;

    /**
     * The line offsets.
     */
    private GenericList<Integer> lineOffsets = null;

    /**
     * The dirty.
     */
    private boolean dirty = false;

    /**
     * The base line count.
     */
    private int baseLineCount = 0;

    /**
     * The cursor.
     */
    private Position2 cursor;

    /**
     * The owner.
     */
    private EdgeMetrics owner = null;

    /**
     * TextPositionIndex constructor.
     *
     * @param owner the owner
     */
    public TextPositionIndex(EdgeMetrics owner) {
        // The owner is only stored and handed back by getOwner; nothing shown here reads it.
        this.owner = owner;
        // One cursor lives for the whole index and is changed in place by the advance and split
        // methods, so callers of getCursor see every move.
        cursor = new Position2(this);
    }

    /**
     * Reset.
     */
    public void reset() {
        // Drops both lists rather than clearing them, so methods that index lines without a null
        // check, such as remainingLines or moveToEnd, need addLines to run again first.
        lines = null;
        lineOffsets = null;
        dirty = false;
        baseLineCount = 0;
        // Puts the cursor back before the first line: offset 0, line and element -1.
        cursor.reset();
    }

    /**
     * Gets the cursor.
     *
     * @return the cursor
     */
    public Position2 getCursor() {
        return cursor;
    }

    /**
     * Gets the owner.
     *
     * @return the owner
     */
    public EdgeMetrics getOwner() {
        return owner;
    }

    /**
     * Gets the total length.
     *
     * @return the total length
     */
    public int getTotalLength() {
        // Offsets are cumulative, so the last entry is the width of all lines; with no lines the
        // total is 0.
        if (lineOffsets == null || lineOffsets.size() == 0) {
            return 0;
        }
        return lineOffsets.get_Item(lineOffsets.size() - 1);
    }

    /**
     * Checks for lines.
     *
     * @return true, if successful
     */
    public boolean hasLines() {
        return lines != null && lines.size() > 0;
    }

    /**
     * Clear dirty.
     */
    public void clearDirty() {
        // Ends the current batch, so the next addLines records a fresh baseLineCount.
        dirty = false;
    }

    /**
     * Checks if is dirty.
     *
     * @return true, if is dirty
     */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Adds the lines.
     *
     * @param newLines the new lines
     */
    public void addLines(GenericList<GenericList<LayoutElement>> newLines) {
        if (lines == null) {
            lines = new GenericList<GenericList<LayoutElement>>();
            lineOffsets = new GenericList<Integer>();
        }

        // Only the first call after a clear records baseLineCount, so it marks where the whole
        // pending batch starts; advanceByLength uses it to jump over the older lines.
        if (!dirty) {
            dirty = true;
            baseLineCount = lines.size();
        }

        for (Enumerator elements = new ListCursor<GenericList<LayoutElement>>(newLines); elements
                .hasNext();) {
            GenericList<LayoutElement> line = (GenericList<LayoutElement>) elements.next();
            // Each line goes through LinePreparer before its width is summed and before it is
            // stored.
            LinePreparer.prepare(line);
            int lineLength = 0;

            lines.addItem(line);
            for (Enumerator inner = new ListCursor<LayoutElement>(line); inner.hasNext();) {
                LayoutElement3 element = (LayoutElement3) inner.next();
                // Only boxes and glue carry width here; penalties add nothing.
                if (element.isBox() || element.isGlue()) {
                    lineLength += element.getWidth();
                }
            }
            // getTotalLength still returns the previous last offset, because lineOffsets grows
            // only here; lines of width 30 then 20 give offsets 30 and 50.
            lineOffsets.addItem(getTotalLength() + lineLength);
        }
    }

    /**
     * Restore cursor.
     *
     * @param position the source position
     */
    public void restoreCursor(Position2 position) {
        // Copies the fields into the existing cursor instead of replacing it, so references from
        // getCursor stay valid; a snapshot from Position2.copy can be written back this way.
        cursor.offset = position.offset;
        cursor.lineIndex = position.lineIndex;
        cursor.elementIndex = position.elementIndex;
    }

    /**
     * Checks for next element.
     *
     * @return true, if successful
     */
    public boolean hasNextElement() {
        return cursor.offset < getTotalLength();
    }

    /**
     * Gets the number of lines after the cursor's line.
     *
     * @return the remaining line count
     */
    public int remainingLines() {
        // With the cursor before the first line (index -1) this equals the line count.
        return lines.size() - 1 - cursor.lineIndex;
    }

    /**
     * Checks whether the cursor's line has an element after the cursor.
     *
     * @return true, if successful
     */
    public boolean hasNextLine() {
        // True while the cursor's element is not the last in its line; the cursor must be on a
        // line.
        return cursor.elementIndex < lines.get_Item(cursor.lineIndex).size() - 1;
    }

    /**
     * Gets the line.
     *
     * @param index the index
     * @return the line
     */
    public GenericList<LayoutElement> getLine(int index) {
        if (lines == null) {
            return null;
        }
        return lines.get_Item(index);
    }

    /**
     * Advance by length.
     *
     * @param start the start
     * @param maxLength the max length
     * @param removeExcessInfo the remove excess info
     * @return the int
     */
    public int advanceByLength(Position2 start, int maxLength, boolean removeExcessInfo) {
        // A non-positive budget only moves the offset back to start; the cursor's line and element
        // indices stay as they were.
        if (maxLength <= 0) {
            cursor.offset = start.getOffset();
            return 0;
        }

        int delta = 0;
        boolean lastOk = false;

        int lineIndex = start.lineIndex;
        int index = start.elementIndex;

        // Steps to the element after start: a cursor before any line, or on its line's last
        // element, moves to element 0 of the next line.
        if (lineIndex == -1 || index == lines.get_Item(lineIndex).size() - 1) {
            lineIndex++;
            index = 0;
        } else {
            index++;
        }

        // Whole lines are skipped only when the target line is not the last; the last line is
        // always scanned element by element.
        if (lines.size() - 1 > lineIndex) {
            // While appended lines are pending and removeExcessInfo is off, the lines before
            // baseLineCount are jumped over as one block, and delta becomes the width from start
            // to the end of line baseLineCount-1.
            if (!removeExcessInfo && isDirty()) {
                if (baseLineCount > 0) {
                    delta = lineOffsets.get_Item(baseLineCount - 1) - start.offset;
                    lineIndex = baseLineCount;
                    index = 0;
                }
            }

            while (lineOffsets.get_Item(lineIndex) - start.offset <= maxLength) {
                delta = lineOffsets.get_Item(lineIndex) - start.offset;
                lastOk = true;
                lineIndex++;
                index = 0;
            }
        }

        Enumerator elements = new ListCursor<LayoutElement>(lines.get_Item(lineIndex), index);
        int acceptedDelta = 0;
        int lastIndex = -1;
        int breakIndex = -1;

        // Scan element runs up to the next break point until the width exceeds maxLength
        while (lastOk == false || delta <= maxLength) {
            // The first pass only enters the loop; each later pass accepts the width and break
            // index reached by the previous run, since that run ended within maxLength.
            if (lastOk == false) {
                lastOk = true;
            } else {
                acceptedDelta = delta;
                lastIndex = breakIndex;
            }

            // A run is leading glue and then boxes, ended by the first glue after a box or by a
            // penalty below INFINITY; the element that ends it is consumed without adding width,
            // and breakIndex records its position.
            boolean seenBox = false;
            while (elements.hasNext()) {
                LayoutElement3 element = (LayoutElement3) elements.next();
                if (element.isBox()) {
                    delta += element.getWidth();
                    seenBox = true;
                    continue;
                }
                if (element.isGlue()) {
                    if (seenBox) {
                        breakIndex = elements.previousIndex();
                        break;
                    }
                    delta += element.getWidth();
                    continue;
                }
                // Other elements, such as penalties at or above INFINITY, add nothing and do not
                // end the run.
                if (element.getPenalty() < LayoutElement3.INFINITY) {
                    breakIndex = elements.previousIndex();
                    break;
                }
            }
        }

        if (lastOk == false) {
            acceptedDelta = 0;
        } else if (acceptedDelta > 0) {
            if (lastIndex != -1) {
                cursor.lineIndex = lineIndex;
            } else {
                cursor.lineIndex = lineIndex - 1;
            }
            cursor.elementIndex = (lastIndex != -1)
                    ? lastIndex
                    : lines.get_Item(cursor.lineIndex).size() - 1;
        }
        // Nothing earlier writes cursor.offset, so passing the cursor itself as start, as
        // splitByLength does, still measures from its old offset.
        cursor.offset = start.getOffset() + acceptedDelta;
        return acceptedDelta;
    }

    /**
     * Advances the cursor over the whole lines that fit within the given distance.
     *
     * @param start the start
     * @param maxDistance the max distance
     * @return the int
     */
    public int advanceWithinLine(Position2 start, int maxDistance) {
        int delta = 0;

        // Only whole lines after start's line are considered, each judged by its cumulative end
        // offset minus start's offset.
        int lineIndex = start.lineIndex + 1;
        while (lineIndex < lines.size()) {
            if (lineOffsets.get_Item(lineIndex) - start.offset <= maxDistance) {
                delta = lineOffsets.get_Item(lineIndex) - start.offset;
                lineIndex++;
            } else {
                break;
            }
        }

        cursor.lineIndex = lineIndex - 1;
        cursor.offset = start.offset + delta;

        return delta;
    }

    /**
     * Move to end.
     */
    public void moveToEnd() {
        // Needs at least one line; the cursor lands on the final element of the final line at the
        // full width.
        cursor.offset = getTotalLength();
        cursor.lineIndex = lines.size() - 1;
        cursor.elementIndex = lines.get_Item(cursor.lineIndex).size() - 1;
    }

    /**
     * Removes the lines.
     *
     * @param linesToRemove the lines
     */
    public void removeLines(GenericList<GenericList<LayoutElement>> linesToRemove) {
        // Drops one trailing line per entry in the argument; the entries are never compared, and
        // dirty, baseLineCount and the cursor stay as they are.
        for (int line = 0; line < linesToRemove.size(); line++) {
            lines.removeAt(lines.size() - 1);
            lineOffsets.removeAt(lineOffsets.size() - 1);
        }
    }

    /**
     * Split by length.
     *
     * @param start the start
     * @param format the format
     * @param lineLength the line length
     */
    public void splitByLength(LineBreakOptimizer.CachedNode start, LineBreakOptimizer format, int lineLength) {
        // Starts from the node's left state, element index included.
        cursor.offset = start.leftState.getOffset();
        cursor.lineIndex = start.leftState.getLineIndex();
        cursor.elementIndex = start.leftState.getElementIndex();
        int availWidth = lineLength;

        int delta;
        LineBreakOptimizer.CachedNode oldNode = start;
        LineBreakOptimizer.CachedNode newNode;

        while (cursor.offset < getTotalLength()) {
            // When the rest of the cursor's line fits, the cursor jumps to that line's end offset
            // and last element, and that width is taken from availWidth.
            if (lineOffsets.get_Item(cursor.lineIndex) - cursor.offset
                    <= availWidth) {
                availWidth -= (lineOffsets.get_Item(cursor.lineIndex)
                        - cursor.offset);
                cursor.offset = lineOffsets.get_Item(cursor.lineIndex);
                cursor.elementIndex = lines.get_Item(cursor.lineIndex).size() - 1;
            } else {
                // Otherwise it fits as much of the line as break points allow; removeExcessInfo is
                // set, so no baseLineCount jump happens.
                delta = advanceByLength(cursor, availWidth, true);
                if (delta > 0) {
                    availWidth -= delta;
                } else {
                    // Nothing more fits in this span, so a node covering the width from oldNode's
                    // left offset to the cursor is created at the next position and registered,
                    // the old node is removed, and the budget starts again.
                    newNode = (LineBreakOptimizer.CachedNode) format.createNode(start.source,
                            oldNode.position + 1, 1, cursor.offset - oldNode.leftState.getOffset(),
                            0, 0, 0.0, 0, 0, 0, 0.0, oldNode);
                    format.setNode(newNode.position, newNode);
                    format.removeNode(oldNode.position, oldNode);
                    oldNode = newNode;
                    availWidth = lineLength;
                }
            }
        }
        // The final node covers everything from the last node's left offset to the total width.
        newNode = (LineBreakOptimizer.CachedNode) format.createNode(start.source, oldNode.position + 1, 1,
                getTotalLength() - oldNode.leftState.getOffset(), 0, 0, 0.0, 0, 0, 0, 0.0,
                oldNode);
        format.setNode(newNode.position, newNode);
        format.removeNode(oldNode.position, oldNode);
    }

    /**
     * Split by offset.
     *
     * @param start the start
     * @param format the format
     * @param lineLength the line length
     */
    public void splitByOffset(LineBreakOptimizer.CachedNode start, LineBreakOptimizer format, int lineLength) {
        // Works from the node's right state and only at whole-line ends; the element index is not
        // set.
        cursor.offset = start.rightState.getOffset();
        cursor.lineIndex = start.rightState.getLineIndex();

        int availWidth = lineLength;

        LineBreakOptimizer.CachedNode oldNode = start;
        LineBreakOptimizer.CachedNode newNode;

        while (cursor.offset < getTotalLength()) {
            // The next line is taken when its end offset, measured from the cursor, fits the
            // remaining width.
            if (lineOffsets.get_Item(cursor.lineIndex + 1)
                    - cursor.offset <= availWidth) {
                cursor.lineIndex++;

                availWidth -= (lineOffsets.get_Item(cursor.lineIndex)
                        - cursor.offset);
                cursor.offset = lineOffsets.get_Item(cursor.lineIndex);
            } else {
                // Each new node's demerits add 10000 per line crossed since oldNode's right state;
                // three lines on top of demerits 500 give 30500.
                newNode = (LineBreakOptimizer.CachedNode) format.createNode(start.source, oldNode.position + 1, 1,
                        cursor.offset - oldNode.rightState.getOffset(), 0, 0, 0.0, 0, 0, 0,
                        oldNode.demerits
                                + ((cursor.lineIndex
                                        - oldNode.rightState.lineIndex) * 10000),
                        oldNode);
                format.setNode(newNode.position, newNode);

                format.removeNode(oldNode.position, oldNode);
                oldNode = newNode;
                availWidth = lineLength;
            }
        }
        // The closing node spans from the last node's right offset to the total width, with the
        // same demerit rule.
        newNode = (LineBreakOptimizer.CachedNode) format.createNode(start.source, oldNode.position + 1, 1,
                getTotalLength() - oldNode.rightState.getOffset(), 0, 0, 0.0, 0, 0, 0,
                oldNode.demerits
                        + ((cursor.lineIndex - oldNode.rightState.lineIndex) * 10000),
                oldNode);
        format.setNode(newNode.position, newNode);
        format.removeNode(oldNode.position, oldNode);
    }

    /**
     * The Class Position2.
     */
    static class Position2 {

        /**
         * The offset.
         */
        int offset;

        /**
         * The line index.
         */
        int lineIndex;

        /**
         * The element index.
         */
        int elementIndex;

        /**
         * The owner.
         */
        private TextPositionIndex owner;

        /**
         * The Position2 constructor.
         *
         * @param owner the owner
         */
        Position2(TextPositionIndex owner) {
            // offset is a cumulative width in the owner's lineOffsets space; lineIndex and
            // elementIndex of -1 mean before the first line.
            this.owner = owner;

            this.offset = 0;
            this.lineIndex = -1;
            this.elementIndex = -1;
        }

        /**
         * Reset.
         */
        void reset() {
            this.offset = 0;
            this.lineIndex = -1;
            this.elementIndex = -1;
        }

        /**
         * Copy.
         *
         * @return the position
         */
        public Position2 copy() {
            // The copy shares the owner but no position state, so later cursor moves leave it
            // unchanged.
            Position2 position = new Position2(owner);
            position.offset = offset;
            position.lineIndex = lineIndex;
            position.elementIndex = elementIndex;
            return position;
        }

        /**
         * Gets the offset.
         *
         * @return the offset
         */
        public int getOffset() {
            return offset;
        }

        /**
         * Gets the element index.
         *
         * @return the element index
         */
        public int getElementIndex() {
            return elementIndex;
        }

        /**
         * Gets the line index.
         *
         * @return the line index
         */
        public int getLineIndex() {
            return lineIndex;
        }

        /**
         * To string.
         *
         * @return the string
         */
        @Override
        public String toString() {
            // Prints offset, line and element as length=, index= and elt=.
            return StringUtil.concat(new String[]{"length=", Int32Helper.toText(offset), ", index=",
                    Int32Helper.toText(lineIndex), ", elt=", Int32Helper.toText(elementIndex)});
        }
    }
}
