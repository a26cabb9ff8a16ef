/*
 * Holds an ordered list of LaTeX lines and a flag saying the block ends a page, then writes each
 * line on its own output line followed by a page break command when the flag is set. Blocks are
 * combined by copying another block's entries into this one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Environment2;

import java.util.LinkedList;
import java.util.List;

class LatexBlock {
    private final List<String> lines;
    private boolean newPage;

    LatexBlock() {
        this.newPage = false;
        this.lines = new LinkedList<String>();
    }

    /**
     * Returns the live list, not a copy, so LatexPreamble edits the block's content directly
     * through it.
     */
    List<String> getLines() {
        return lines;
    }

    boolean isNewPage() {
        return newPage;
    }

    void setNewPage(final boolean newPage) {
        this.newPage = newPage;
    }

    /**
     * Exact match against every entry, used to keep a line from being added twice.
     */
    boolean containsLine(final String line) {
        return lines.contains(line);
    }

    void addLine(final String line) {
        addLineAndBreak(line, false);
    }

    /**
     * The break is stored as a separate entry, so it counts like any other line for containsLine
     * and insert indexes.
     */
    void addLineAndBreak(final String line, final boolean withBreak) {
        lines.add(line);
        if (withBreak) {
            lines.add(Environment2.newLine);
        }
    }

    void insertLine(final int index, final String statement) {
        insertLineAndBreak(index, statement, false);
    }

    /**
     * The break goes at index + 1, right after the inserted line, so an insert at 0 with a break
     * shifts existing entries by two.
     */
    void insertLineAndBreak(final int index, final String statement, final boolean withBreak) {
        lines.add(index, statement);
        if (withBreak) {
            lines.add(index + 1, Environment2.newLine);
        }
    }

    /**
     * Only the entries present now are added; later changes to the other block do not reach this
     * one.
     */
    void appendBlock(final LatexBlock block) {
        lines.addAll(block.lines);
    }

    void appendLineAndBlock(final String line, final LatexBlock block) {
        addLine(line);
        appendBlock(block);
    }

    void clearLines() {
        lines.clear();
    }

    void writeTo(final ManagedStringBuilder tex) {
        for (final String line : lines) {
            tex.appendLine(line);
        }
        if (newPage) {
            tex.appendLine("\\newpage");
        }
    }
}
