/*
 * Visitor contract: process takes a presentation with an index array, and finish takes no
 * arguments.
 */
package com.belvovio.editor.internal.presentation;

interface PresentationVisitor {
    void finish();

    void process(IPresentation presentation, int[] indexes);
}
