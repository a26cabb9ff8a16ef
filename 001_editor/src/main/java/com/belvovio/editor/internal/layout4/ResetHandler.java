/*
 * A fragment child whose reset only ends a conditional block through the given HTML writer.
 */
package com.belvovio.editor.internal.layout4;

final class ResetHandler extends FragmentChild {
    @Override
    final void reset(HtmlDocumentWriter resolver) {
        resolver.writeConditionalEnd();
    }
}
