/*
 * Keeps a stack of ParagraphBorderMerger scopes, each built from pushed style properties and
 * linked to the scope beneath it as its parent. Added paragraphs and tables go to the top scope
 * only, and they are dropped when no scope is open. Popping a scope applies its borders unless the
 * stack was created as a dry run, so push and pop calls pair up.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class ParagraphStack {
    private ObjectStack<ParagraphBorderMerger> stack = new ObjectStack<ParagraphBorderMerger>();
    private boolean dryRun;

    ParagraphStack(boolean dryRun) {
        this.dryRun = dryRun;
    }

    final void push(StyleProperties4 prop) {
        ParagraphBorderMerger parent = null;
        // The outermost scope gets a null parent.
        if (stack.size() > 0) {
            parent = stack.peek();
        }
        PaddingBorders box = new PaddingBorders(prop);
        stack.push(new ParagraphBorderMerger(parent, box));
    }

    final void pop()
            throws Exception {
        int size = stack.size();
        ParagraphBorderMerger style = stack.pop();
        // In a dry run the popped scope is discarded without applying anything.
        if (!dryRun) {
            style.applyBorders();
        }
    }

    final void addParagraph(Paragraph paragraph) {
        // A paragraph without its own style gets StyleProperties4.empty.
        addParagraphWith(paragraph, StyleProperties4.empty);
    }

    final void addParagraphWith(Paragraph paragraph, StyleProperties4 style) {
        // With no open scope the paragraph is ignored silently.
        if (stack.size() == 0) {
            return;
        }

        ParagraphBorderMerger top = stack.peek();
        PaddingBorders paddingBorders = new PaddingBorders(style);
        top.addParagraph(paragraph, paddingBorders);
    }

    final void addTableWith(Table table, StyleProperties4 style) {
        if (stack.size() == 0) {
            return;
        }

        ParagraphBorderMerger top = stack.peek();
        PaddingBorders paddingBorders = new PaddingBorders(style);
        top.addTable(table, paddingBorders);
    }
}
