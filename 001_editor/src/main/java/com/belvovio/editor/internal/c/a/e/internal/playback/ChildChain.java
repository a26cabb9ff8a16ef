/*
 * Holds the records of a WMF playback chain with its WMF and placeable headers, plus the first EMF
 * metafile assembled from its embedded escape records. Call initFirstChild after the records are
 * added, because ChainIterator uses getFirstChild to choose which records to read.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.metafile.escape.EscapeRecordAssembler;
import com.belvovio.editor.internal.metafile.EmfMetafile;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.wmfheader.ClipboardHeader;
import com.belvovio.editor.internal.wmfheader.PlaceableHeader;
import com.belvovio.editor.internal.wmfheader.WmfHeader;

import java.util.List;

public class ChildChain extends NodeList2 {
    private WmfHeader leftSource = null;
    private PlaceableHeader rightSource = null;
    private ClipboardHeader extraSource = null;
    private EmfMetafile firstChild;

    public ChildChain(WmfHeader left, PlaceableHeader right) {
        super();
        leftSource = left;
        rightSource = right;
    }

    /**
     * If no sequence is assembled, firstChild keeps its current value, which is null unless set
     * earlier.
     */
    public void initFirstChild() {
        List<EmfMetafile> metafiles = EscapeRecordAssembler.assembleSequences(this.getItems());
        if (!metafiles.isEmpty()) {
            firstChild = metafiles.get(0);
        }
    }

    public PlaceableHeader getRightSource() {
        return rightSource;
    }

    public ClipboardHeader getExtraSource() {
        return extraSource;
    }

    public EmfMetafile getFirstChild() {
        return firstChild;
    }

    // Inserts the record before the last one.
    public void insertBeforeLast(PlayableRecord item) {
        // Needs at least one item: on an empty list the index is -1 and ArrayList.add throws
        // IndexOutOfBoundsException. For example, items [A, B] with X inserted become [A, X, B].
        items.add(items.size() - 1, item);
    }

    public ExceptionAwareIterator createIterator() {
        return new ChainIterator(this);
    }
}
