/*
 * Handles RTF import of editable range markers by token type: 52 adds a user name to the shared
 * list in Diagnostics, 53 builds an EditableRangeStart and 54 an EditableRangeEnd, while all other
 * types go to MarkupElementHandler. getChildHandler returns this handler for types 52 to 54, so
 * one instance gets visitElement, onElementOpen and onElementClose for them. visitElement creates
 * and appends the node, and the later open and close calls fill the node it stored.
 */
package com.belvovio.editor.internal.layout4;

final class RangeFieldHandler extends MarkupElementHandler {
    private EditableRangeStart rangeStart;
    private EditableRangeEnd rangeEnd;
    /**
     * Index 0 sets the first column and index 1 the last column in applyRangeStart.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable COLUMN_KEYWORDS =
            new com.belvovio.editor.internal.support.internal.KeywordTable("\\bkmkcolf", "\\bkmkcoll");

    RangeFieldHandler(RtfImportContext context) {
        super(context);
    }

    @Override
    final void visitElement(TextToken element) throws Exception {
        switch (this.getOptions().getType()) {
            case 53:
                this.rangeStart = new EditableRangeStart(this.getDocument());
                this.getStyleContext().appendNode(this.rangeStart);
                break;
            case 54:
                this.rangeEnd = new EditableRangeEnd(this.getDocument());
                this.getStyleContext().appendNode(this.rangeEnd);
                break;
            default:
                super.visitElement(element);
        }

    }

    @Override
    final void onElementClose(TextToken element) throws Exception {
        switch (this.getOptions().getType()) {
            case 53:
                // Only range starts take column keywords; a range end ignores close events.
                this.applyRangeStart(element);
                break;
            case 54:
                break;
            default:
                super.onElementClose(element);
        }

    }

    private void applyRangeStart(TextToken element) throws Exception {
        switch (COLUMN_KEYWORDS.indexOf(element.getName())) {
            case 0:
                this.rangeStart.setFirstColumn(element.parseInt());
                break;
            case 1:
                // The last column is stored one lower than read, so a value of 5 becomes 4; any
                // other table index changes nothing.
                this.rangeStart.setLastColumn(element.parseInt() - 1);
        }

    }

    private void parseRangeStart(String element) {
        if (element.length() != 16) {
            throw new IllegalArgumentException("incorrect EditableRangeStartValue format");
        } else {
            // A code mark in the first four characters selects an editor group;
            // otherwise the first byte is a one-based index into the user list.
            int parsed = RtfKeywordTables.parseCodeMark(element.substring(0, 4));
            HexStringReader reader;
            // The first byte is masked to 0 to 255 so it counts as unsigned; three bytes are then
            // skipped and the next short is the range id.
            int creatorIndex = (reader = new HexStringReader(element)).readByte() & 255;
            reader.skip(3);
            short rangeId = reader.readShort();
            // Integer.MIN_VALUE means no code mark was found, so the user list is used instead of
            // a group.
            if (parsed != Integer.MIN_VALUE) {
                this.rangeStart.setEditorGroup(parsed);
                this.rangeStart.setSingleUser("");
            } else {
                this.rangeStart.setEditorGroup(0);
                // The index is one-based, so creatorIndex 1 picks the first name added for a type
                // 52 token.
                this.rangeStart.setSingleUser(Diagnostics.getUsers().get(creatorIndex - 1));
            }

            this.rangeStart.setId(rangeId);
        }
    }

    private void parseRangeEnd(String element) {
        if (element.length() != 16) {
            throw new IllegalArgumentException("incorrect EditableRangeEndValue format");
        } else {
            HexStringReader reader;
            reader = new HexStringReader(element);
            // The first int is read only to move past it; the short after it is the id that pairs
            // this end with its start.
            reader.readInt();
            short rangeId = reader.readShort();
            this.rangeEnd.setId(rangeId);
        }
    }

    @Override
    final void onElementOpen(TextToken element) throws Exception {
        switch (this.getOptions().getType()) {
            case 52:
                // Names are appended in the order they arrive, which is the order the creator
                // index in parseRangeStart counts.
                Diagnostics.getUsers().add(element.getText());
                break;
            case 53:
                this.parseRangeStart(element.getText());
                break;
            case 54:
                this.parseRangeEnd(element.getText());
                break;
            default:
                super.onElementOpen(element);
        }

    }

    @Override
    final ElementHandler getChildHandler(TypedName name) throws Exception {
        switch (name.getType()) {
            case 52:
            case 53:
            case 54:
                return this;
            default:
                return super.getChildHandler(name);
        }
    }
}
