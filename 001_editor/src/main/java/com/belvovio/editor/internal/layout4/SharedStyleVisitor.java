/*
 * A single shared StyleVisitor that accepts contexts reporting isExportable and writes each
 * element's style attributes through StyleResolver2.
 */
package com.belvovio.editor.internal.layout4;

final class SharedStyleVisitor extends StyleVisitor {
    private static SharedStyleVisitor instance;

    private SharedStyleVisitor() {
    }

    @Override
    protected final boolean test(ExportContext2 ctx) {
        return ctx.isExportable();
    }

    @Override
    protected final void apply(MathAlignmentInfo elem, OpenXmlElementWriter xmlWriter) {
        StyleResolver2.writeStyleAttributes(elem, xmlWriter);
    }

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    static SharedStyleVisitor getInstance() {
        if (instance == null) {
            instance = new SharedStyleVisitor();
        }

        return instance;
    }
}
