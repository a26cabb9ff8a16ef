package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// Piece Table that provides efficient insertions and deletions over a large character buffer.
/// Note, it is not supposed to use as String
/// </summary>
public class PieceTable{
    private List<NodeEntry> pieces;

    /**
     * Starts with one piece at position 0 reaching to Integer.MAX_VALUE with no buffer, so every
     * non-negative position falls in some piece.
     */
    public PieceTable(){
        this.pieces = new List<>(16);
        this.pieces.addItem(new NodeEntry(0, new CharSpan(0, Integer.MAX_VALUE, null)));
    }

    // binary search for the last piece starting at or before startPos
    private int findPieceIndex(int startPos){
        int i0 = 0;
        int i1 = this.pieces.size();
        int i = (i0 + i1) >> 1;

        // Keeps pieces[i0].value <= startPos, or i0 == 0 for a position before the first piece;
        // equal starts resolve to the last such piece.
        while ((i1 - i0) > 1){
            if (startPos < this.pieces.get_Item(i).value)
                i1 = i;
            else
                i0 = i;

            i = (i0 + i1) >> 1;
        }

        return i0;
    };

    /**
     * Removes [startPos, startPos + length). Later pieces keep their positions and are not shifted
     * down by length.
     */
    public final void deleteRange(int startPos, int length) {
        int numDeleted = length;
        int i0 = findPieceIndex(startPos);
        int i1 = findPieceIndex(startPos + length);
        NodeEntry entry = this.pieces.get_Item(i0);
        int v0 = startPos;

        // range starts before the piece: only delete from the piece start
        if (startPos < entry.value) {
            v0 = entry.value;
            numDeleted -= (entry.value - startPos);

            // in case the text range falls outside of range to delete
            if (numDeleted < 0) {
                return;
            }
        }

        // range starts inside the piece: truncate it at startPos
        if (startPos > entry.value) {

            if (entry.node.end > startPos)
                entry.node.end = startPos;
            i0++;
        }

        // remove the pieces covered by the deleted range
        if (i1 > i0) {
            this.pieces.removeRange(i0, i1 - i0);
        }

        // ensure we have a node to insert at
        if (i0 == this.pieces.size()) {
            this.pieces.addItem(new NodeEntry(startPos + length, new CharSpan(startPos + length, Integer.MAX_VALUE, null)));
        } else {

            // shift the start of first node after deleted region up to startPos + length
            NodeEntry nextEntry = this.pieces.get_Item(i0);
            // Example: next piece at 12, range ends at 15: deltaStart is 3, so the piece moves to
            // 15 and its span skips 3 chars.
            int deltaStart = (startPos + length) - nextEntry.value;
            if (deltaStart > 0) {
                nextEntry.value = startPos + length;
                nextEntry.node.start += deltaStart;
            }
        }
    }

    public final void insertChars(char[] text, int startPos){
        this.insertSlice(text, 0, text.length, startPos);
    }

    /**
     * At exactly a piece start no split happens and the new piece goes before it with the same
     * start. Later pieces are not shifted by count.
     */
    public final void insertSlice(char[] chars, int startIndex, int count, int startPos){
        int i0 = findPieceIndex(startPos);
        NodeEntry entry = this.pieces.get_Item(i0);

        // edit internal to an existing piece
        if (entry.value < startPos) {

            // split piece
            if (startPos < entry.value + entry.node.length()) {
                CharSpan oldNode = entry.node;

                // insert partial right piece node
                NodeEntry partialEntryRight = new NodeEntry(startPos, new CharSpan(oldNode.start + (startPos - entry.value),
                        oldNode.end, oldNode.buffer));
                // Example: piece at 10 with span start 100, insert at 14: the right part starts at
                // 14 over 104, the left part ends at 104.
                oldNode.end = oldNode.start + (startPos - entry.value);
                this.pieces.insertItem(i0 + 1, partialEntryRight);

            }

            i0++;
        }

        // insert the new slice between the existing pieces on border or mid-slice
        this.pieces.insertItem(i0, new NodeEntry(startPos, new CharSpan(startIndex, count, chars)));
    }

    final CharSpan[] getPieces(){
        CharSpan[] result = new CharSpan[this.pieces.size()];

        for (int i = 0; i<result.length; i++){
            result[i] = this.pieces.get_Item(i).node;
        }

        return result;
    }
}
