/*
 * Names a wrapped selector resource: the name is the resource's CSS text after one leading space,
 * and the label is its own name after an underscore.
 */
package com.belvovio.editor.internal.layout4;

final class SpacedMarkupWrapper extends NamedResource 
{
    SpacedMarkupWrapper(AbstractNodeMatcher selector) {
        super(selector);
    }

    @Override
    final String getName() {
        return " " + getResource().toCssString() ;
    }

    @Override
    final String getLabel() {
        return "_" + getResource().getName();
    }
}
