/*
 * Tracks table nesting while paragraphs and characters are read. Each open table has one integer
 * state on stateStack, and level changes, cell ends and row ends become handler calls.
 * closeOpenRowAndCell moves a state from 1 to 2 to 3, endCell moves it from 3 back to 2, and
 * endRow sets it to 1. Out-of-order input is reported through warn. Where no recovery is coded, it
 * raises IllegalStateException instead.
 */
package com.belvovio.editor.internal.layout4;

final class TableStateTracker {
    private com.belvovio.editor.internal.support.internal.EdgeList stateStack;
    private int tableLevel;

    private DocumentVisitor3 handler;

    //region Constructor
    TableStateTracker(DocumentVisitor3 handler) {
        stateStack = new com.belvovio.editor.internal.support.internal.EdgeList();
        this.handler = handler;
    }
    //endregion

    final int currentState() {
        // An empty stack reads as state 0, which endCell treats as outside any table.
        // setCurrentState needs at least one entry on the stack.
        if (stateStack.getCount() > 0)
            return stateStack.get(stateStack.getCount() - 1);
        return 0;
    }

    private void setCurrentState(int value) {
        stateStack.set(stateStack.getCount() - 1, value);
    }

    final void handleTableLevel(ParagraphProperties3 paragraphProperties) throws Exception {
        if (paragraphProperties.nestingLevel > tableLevel) {
            openTables(paragraphProperties);
        }
        else if (paragraphProperties.nestingLevel < tableLevel) {
            // Only one table is closed per call, even when the level drops by more, because
            // closeTable lowers tableLevel by exactly one.
            closeTable(paragraphProperties);
        }
        else if (paragraphProperties.nestingLevel > 0 && !paragraphProperties.isRowEnd()) {
            closeOpenRowAndCell();
        }
    }

    final void handleCharacter(ParagraphProperties3 paragraphProperties, TableProperties tableProperties, char ch) throws Exception {
        if (paragraphProperties.isRowEnd()) {
            endRow(tableProperties);
        }
        else if (ch == 0x07 || paragraphProperties.cellEnd) {
            endCell();
        }
    }

    //region Private methods
    private void openTables(ParagraphProperties3 paragraphProperties) {
        if (tableLevel > 0)
            closeOpenRowAndCell();
        // Each new level pushes a state and advances it at once to 3, so going from level 0 to 2
        // leaves two entries of 3.
        while (tableLevel < paragraphProperties.nestingLevel) {
            handler.endHyperlink();

            pushState(1);
            closeOpenRowAndCell();
            tableLevel += 1;
        }
    }

    private void closeTable(ParagraphProperties3 paragraphProperties) throws Exception {
        if (currentState() == 3) {
            warn("Unexpected end of table, ignored.");
            // The paragraph's level is raised back to tableLevel, so an end met in state 3 or 2
            // leaves the table open.
            paragraphProperties.nestingLevel = tableLevel;
        }

        else if (currentState() == 2) {
            warn("Unexpected end of table, ignored.");
            closeOpenRowAndCell();
            paragraphProperties.nestingLevel = tableLevel;
        }
        else {
            if (paragraphProperties.nestingLevel + 1 != tableLevel) {
                warn("Table end is at an incorrect nesting level.");
            }

            // The table can be closed only in state 1, which endRow leaves behind; any other state
            // is treated as malformed.
            if (currentState() != 1)
                throw new IllegalStateException("Table seem to be badly formed.");

            handler.endSection();

            popState();
            tableLevel -= 1;
        }
    }

    private void endRow(TableProperties tableProperties) throws Exception {
        if (currentState() == 3)
            endCell();

        if (currentState() == 1) {
            warn("Unexpected end of row, ignored.");
        }
        else {
            handler.writeRow(tableProperties);
            setCurrentState(1);
        }
    }

    private void endCell() {
        if (currentState() == 0)
            return;

        if (currentState() == 3) {
            handler.beginMath();
            setCurrentState(2);
        }
        else {
            throw new IllegalStateException("Unexpected table state at the end of the cell.");
        }
    }

    private void closeOpenRowAndCell() {
        if (currentState() == 1) {
            handler.beginFootnote();
            setCurrentState(2);
        }

        if (currentState() == 2) {
            handler.endMath();
            setCurrentState(3);
        }
    }

    private void pushState(int value) {
        stateStack.add(1);
    }

    private void popState() {
        stateStack.removeAt(stateStack.getCount() - 1);
    }
    //endregion

    private void warn(String warning) throws Exception {
        handler.writeRevision(0x01000000, warning);
    }
}
