/*
 * Extends text run iteration to record which run properties apply when iteration starts. At
 * onStart, the properties of the last emitted character or of the paragraph mark become
 * currentRun, and if none were saved, the first character seen sets them. While suspended,
 * moveNext returns true without advancing, and matches reports true.
 */
package com.belvovio.editor.internal.layout4;

final class ParagraphRunIterator extends TextRunIterator2 {
    private RunProperties currentRun;
    private boolean suspended;

    private RunProperties savedRun;

    ParagraphRunIterator(Iterable<Node> document, Paragraph paragraph) {
        super(document, paragraph);
    }

    @Override
    final boolean moveNext() throws Exception {
        if (suspended) {
            currentRun = null;

            return true;
        }

        return super.moveNext();
    }

    @Override
    protected final void onChar(char ch) {
        // Only the first character after a reset fills currentRun, so later characters do not
        // overwrite it.
        if (currentRun == null) {
            this.currentRun = getCurrentRun().getRunProperties();
        }
    }

    @Override
    protected final void onCharEmitted(char ch) {
        savedRun = getCurrentRun().getRunProperties();
    }

    @Override
    protected final void onNodeStart() {
        if (isParagraph() || isTable()) {
            savedRun =
                    (getCurrentParagraph() != null) ?
                            getCurrentParagraph().getParagraphRunProperties() :
                            null;
        }
    }

    @Override
    protected final void onStart() {
        currentRun = savedRun;
        savedRun = null;
    }

    @Override
    final boolean matches() {
        return suspended;
    }

    final void suspend() {
        suspended = true;
    }

    final void resume() {
        suspended = false;
    }

    final RunProperties getCurrentRun2() {
        return this.currentRun;
    }
}
