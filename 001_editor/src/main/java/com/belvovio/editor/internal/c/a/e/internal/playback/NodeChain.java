/*
 * Collects the records of an EMF playback sequence, starting with its header record. A signed GDI
 * comment that follows a signed block is merged into that block: its payload, minus the first four
 * bytes, is appended to the block's payload. After all records are added, finishAll has each
 * signed block load its embedded records, which NodeIterator returns in place of the block.
 * getHeaderNode reads the first embedded record of the block in second position.
 */
package com.belvovio.editor.internal.c.a.e.internal.playback;

import com.belvovio.editor.internal.core.lib.imaging.internal.control.EmfHeaderRecord;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ColorRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.comment.GdiCommentRecord;
import com.belvovio.editor.internal.metafile.PlayableRecord;

import java.util.List;

public class NodeChain extends NodeList2 {
    private EmfHeaderRecord source;

    public NodeChain(EmfHeaderRecord header) {
        source = header;
        // The list is still empty here, so the overriding add appends the header without trying to
        // merge.
        add(header);
    }

    public void finishAll() {
        for (PlayableRecord item : items) {
            if (this.isMergeable(item)) {
                ((GdiCommentRecord) item).loadRecords();
            }
        }
    }

    public EmfHeaderRecord getSource() {
        return source;
    }

    /**
     * Returns null unless the second item is a comment block whose records list is non-null,
     * non-empty and starts with a ColorRecord.
     */
    public ColorRecord getHeaderNode() {
        // GdiCommentRecord is a second element in the sequence.
        if (items.size() > 1 && (items.get(1) instanceof GdiCommentRecord)) {
            List<BaseRecord> records = ((GdiCommentRecord)items.get(1)).getRecords();
            if (records != null && records.size() > 0 && records.get(0) instanceof ColorRecord) {
                return (ColorRecord)records.get(0);
            }
        }

        return null;
    }

    public ExceptionAwareIterator createIterator() {
        return new NodeIterator(this);
    }

    @Override
    public void add(PlayableRecord item) {
        GdiCommentRecord lastBlock = getLastBlock();

        // A signed comment that follows a signed block is folded into that block and never stored
        // itself, so a run of signed blocks ends up as one item. Every other record is appended.
        if (lastBlock != null && isMergeable(item)) {
            mergeInto((GdiCommentRecord) item, lastBlock);
        } else {
            super.add(item);
        }
    }

    private GdiCommentRecord getLastBlock() {
        GdiCommentRecord lastBlock = null;

        if (items.size() > 0) {
            PlayableRecord potentialBlock = items.get(items.size() - 1);
            if (isMergeable(potentialBlock)) {
                lastBlock = (GdiCommentRecord) potentialBlock;
            }
        }

        return lastBlock;
    }

    /**
     * Mergeable means a GdiCommentRecord whose hasValidSignature returns true; every other record
     * type is not mergeable.
     */
    private boolean isMergeable(PlayableRecord item) {
        if (!(item instanceof GdiCommentRecord)) {
            return false;
        }

        if (((GdiCommentRecord) item).hasValidSignature()) {
            return true;
        }

        return false;
    }

    // mainBlock value is changed here
    private void mergeInto(GdiCommentRecord firstBlock, GdiCommentRecord mainBlock) {
        byte[] firstData = firstBlock.getData();
        byte[] mainData = mainBlock.getData();

        // The incoming payload's first four bytes are skipped. They hold the int that
        // ListDeserializer checks as a signature, so only the main block's copy stays at the
        // front. For example, a 10-byte main payload and a 6-byte incoming one give 12 bytes: all
        // 10 main bytes, then incoming bytes 4 and 5.
        byte[] newData = new byte[mainData.length + firstData.length - 4];
        System.arraycopy(mainData, 0, newData, 0, mainData.length);
        System.arraycopy(firstData, 4, newData, mainData.length, firstData.length - 4);

        // The size is updated along with the data, so later reads use the merged length.
        mainBlock.setData(newData);
        mainBlock.setDataSize(newData.length);
    }
}
