/*
 * Collects document text in seven fixed buffers, indexed 0 to 6. One buffer at a time is current:
 * it is the one on top of the position stack. Text, formatting, marks, ranges, smart tags,
 * sub-documents and fields are recorded into that buffer, each at the buffer's current length.
 * rebuildOffsets then lays the buffers end to end. It gives each buffer a base byte offset and
 * merges the per-buffer tables into the list-wide tables, shifting each one by the characters that
 * come before it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

import java.util.ArrayList;

final class TextRunList extends ArrayList<TextRunBuffer> {
    /**
     * The top of this stack is the current buffer that every add method writes into; pushPosition
     * must have been called before any of them.
     */
    private ObjectStack<TextRunBuffer> positionStack = new ObjectStack<TextRunBuffer>();
    private BookmarkTable stringMarks = new BookmarkTable();
    private EditableRangeManager editableRanges = new EditableRangeManager();
    private SmartTagTable smartTags = new SmartTagTable();
    private DocumentPartList subDocuments = new DocumentPartList();

    /**
     * Creates exactly seven buffers, each constructed with its own index, so getItem accepts
     * indexes 0 to 6.
     */
    TextRunList() {
        for (int i = 0; i <= 6; ++i) {
            ListUtil.add(this, new TextRunBuffer(i));
        }
    }

    final void pushPosition(final int position) {
        this.positionStack.push(this.getItem(position));
    }

    final void popPosition() {
        this.positionStack.pop();
    }

    /**
     * Lengths are recorded first, then byte offsets are assigned, then each shared table is
     * merged. Every merge works out its shift from the buffers' text lengths in list order.
     */
    final void rebuildOffsets(final int currentPosition) {
        this.updateLengths();
        this.shiftOffsets(2048);
        this.rebuildStringMarks();
        this.rebuildBookmarks();
        this.rebuildSmartTags();
        this.rebuildSubDocuments();
    }

    private void updateLengths() {
        final int length = this.computeLength();
        for (final TextRunBuffer item : this) {
            item.recordElement(length);
        }
    }

    /**
     * Byte offsets start at the given base and grow by twice each buffer's character count. For
     * example, with a base of 2048 and a first buffer of 10 characters, the second buffer's base
     * is 2068.
     */
    private void shiftOffsets(final int charOffset) {
        int lengthAdjustment = charOffset;
        for (final TextRunBuffer item : this) {
            final TextRunBuffer textRunBuffer = item;
            textRunBuffer.getCharOffsets().setBaseOffset(lengthAdjustment);
            textRunBuffer.getFontProperties().setBaseOffset(lengthAdjustment);
            // two bytes per character
            lengthAdjustment += item.getText().length() << 1;
        }
    }

    /**
     * Each buffer's marks are shifted by the characters of the buffers before it. With buffer
     * lengths 10 and 5, the third buffer's marks move by 15.
     */
    private void rebuildStringMarks() {
        int length = 0;
        for (final TextRunBuffer item : this) {
            this.stringMarks.appendFrom(item.getStringMarks(), length);
            length += item.getText().length();
        }
    }

    private void rebuildBookmarks() {
        int offset = 0;
        int amount = 0;
        for (final TextRunBuffer item : this) {
            // The count that mergeFrom returns is passed into the next buffer's merge, so it
            // carries across the whole list.
            amount = this.editableRanges.mergeFrom(item.getEditableRanges(), offset, amount);
            offset += item.getText().length();
        }
    }

    private void rebuildSmartTags() {
        int position = 0;
        for (final TextRunBuffer item : this) {
            this.smartTags.merge(item.getSmartTags(), position);
            position += item.getText().length();
        }
        // After the merges, the total length of all buffers is added as a final position.
        this.smartTags.addPosition(this.computeLength());
    }

    private void rebuildSubDocuments() {
        int position = 0;
        for (final TextRunBuffer item : this) {
            this.subDocuments.copyPartsFrom(item.getSectionInfo(), position);
            position += item.getText().length();
        }
        // As with smart tags, the total character count is appended after all buffers are merged.
        this.subDocuments.addOffset(this.computeLength());
    }

    final void appendText(final String text) {
        MapUtil.append(this.currentPosition().getText(), text);
    }

    final void addFormatting(final int formatId, final int length, final ByteArrayRecord property) {
        this.currentPosition().getFontProperties().add(formatId, length, property);
    }

    final void addAnnotation(final ItemFlags note) {
        // Anchors the annotation at the current buffer's length, which is where the next appended
        // text will start.
        this.currentPosition().getElementIds().add(this.currentPosition().getLength(), note);
    }

    final void addStringMark(final String name, final int id) {
        this.currentPosition().getStringMarks().addStart(this.currentPosition().getLength(), name, id);
    }

    final void addStringValue(final String value) {
        this.currentPosition().getStringMarks().addEnd(this.currentPosition().getLength(), value);
    }

    final void addEditableStart(final EditableRangeStart property) {
        this.currentPosition().getEditableRanges().addRangeStart(this.currentPosition().getLength(), property);
    }

    final void addEditableEnd(final EditableRangeEnd property) {
        this.currentPosition().getEditableRanges().addRangeEnd(this.currentPosition().getLength(), property);
    }

    final void addSmartTag(final SmartTag smartTag) {
        this.currentPosition().getSmartTags().addSmartTag(this.currentPosition().getLength(), smartTag);
    }

    /**
     * Updates the smart tag at the current length of the buffer rather than adding a new entry.
     */
    final void removeSmartTag(final SmartTag smartTag) {
        this.currentPosition().getSmartTags().updateSmartTag(this.currentPosition().getLength(), smartTag);
    }

    final void addSubDocument(final SubDocument subDocument) {
        this.currentPosition().getSectionInfo().addSubDocument(this.currentPosition().getLength(), subDocument);
    }

    final void addField(final ChartRecord field) {
        this.currentPosition().getCharOffsets().add(this.currentPosition().getLength(), field);
    }

    final void enterLevel() {
        this.currentPosition().enterLevel();
    }

    final void exitLevel() {
        this.currentPosition().exitLevel();
    }

    final int currentLength() {
        return this.currentPosition().getLength();
    }

    /**
     * Sums the character counts of all seven buffers; it is recomputed on every call, not cached.
     */
    final int computeLength() {
        int totalLength = 0;
        for (final TextRunBuffer item : this) {
            totalLength += item.getText().length();
        }
        return totalLength;
    }

    final TextRunBuffer getItem(final int index) {
        return super.get(index);
    }

    final int getCapacity() {
        return this.currentPosition().getCapacity();
    }

    final int getNestingDepth() {
        return this.currentPosition().getNestingDepth();
    }

    final BookmarkTable getStringMarks() {
        return this.stringMarks;
    }

    final EditableRangeManager getEditableRanges() {
        return this.editableRanges;
    }

    final SmartTagTable getSmartTags() {
        return this.smartTags;
    }

    final DocumentPartList getSubDocuments() {
        return this.subDocuments;
    }

    /**
     * Peeks at the stack without popping, so the same buffer stays current until popPosition is
     * called.
     */
    private TextRunBuffer currentPosition() {
        return this.positionStack.peek();
    }
}
