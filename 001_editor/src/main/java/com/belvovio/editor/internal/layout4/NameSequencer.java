/*
 * Produces sequential names for the export visitor, using counters that persist across calls until
 * reset. Paragraph, table and run names each come in two series, chosen by whether the visitor
 * reports the last paragraph. Table and run names embed the current paragraph counter of their
 * series, so they always pair with the most recent paragraph name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class NameSequencer {

    private OdtExportVisitor context;

    private int paragraphCount;
    private int rowParagraphCount;
    private int tableRowSeq;
    private int tableCellSeq;

    private int rowRunSeq;
    private int runSeq;
    private int frameSeq;
    private int docTableSeq;
    private int cellSeq;

    NameSequencer(OdtExportVisitor context) {
        this.context = context;
    }

    /**
     * The counter is incremented before formatting, so the first name in each series is P1 or PR1.
     */
    final String getNextParagraphStyleName() {
        if (context.isLastParagraph()) {
            rowParagraphCount++;
            return StringFormatter.format("PR{0}", rowParagraphCount);
        } else {
            paragraphCount++;
            return StringFormatter.format("P{0}", paragraphCount);
        }
    }

    /**
     * The paragraph counter is read without being changed. For example, after two ordinary
     * paragraphs and a fresh sequence the name is T2_1. The suffix keeps growing until
     * resetCellSeq or resetRowSeq clears it.
     */
    final String nextTableName() {
        if (context.isLastParagraph()) {
            tableRowSeq++;
            return StringFormatter.format("TR{0}_{1}", rowParagraphCount, tableRowSeq);
        } else {
            tableCellSeq++;
            return StringFormatter.format("T{0}_{1}", paragraphCount, tableCellSeq);
        }
    }

    final String nextRunName() {
        if (context.isLastParagraph()) {
            rowRunSeq++;
            return StringFormatter.format("RuR{0}_{1}", rowParagraphCount, rowRunSeq);
        } else {
            runSeq++;
            return StringFormatter.format("Ru{0}_{1}", paragraphCount, runSeq);
        }
    }

    final String nextFrameName() {
        frameSeq++;

        return StringFormatter.format("FR{0}", frameSeq);
    }

    /**
     * This name is not counted: it is the one-based position of the current section in the
     * document, so every call within the same section returns the same name, such as S1.
     */
    final String nextSectionName() {
        return StringFormatter.format("S{0}", context.getDocument().getSections().indexOf(context.getCurrentSection()) + 1);
    }

    final String nextDocTableName() {
        docTableSeq++;

        return StringFormatter.format("DT{0}", docTableSeq);
    }

    final String nextCellName() {
        cellSeq++;

        return StringFormatter.format("Cell{0}", cellSeq);
    }

    final void reset() {
        paragraphCount = 0;
        rowParagraphCount = 0;
        tableRowSeq = 0;
        tableCellSeq = 0;
        runSeq = 0;
        frameSeq = 0;
        docTableSeq = 0;
        cellSeq = 0;
    }

    final void resetRowSeq() {
        tableRowSeq = 0;
    }

    final void resetCellSeq() {
        tableCellSeq = 0;
    }

    final int getParagraphCount() {
        return paragraphCount;
    }
}
