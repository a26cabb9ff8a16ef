/*
 * Turns a CssSource into StyleProperties4 by wrapping it in an ItemSet, which a NamedPart labels
 * with the base-class name and the inherited flag.
 */
package com.belvovio.editor.internal.layout4;

final class EmbeddedSourceFactory extends ElementVisitor3 {
    EmbeddedSourceFactory(String id) {
        super(id, false);
    }

    @Override
     final StyleProperties4 build(CssSource source, boolean inherited, boolean standardUnits) {
        ItemSet styleSet = new ItemSet(source);
        NamedPart styleList = new NamedPart(super.getName(), styleSet, inherited);

        return new StyleProperties4(styleList);
    }
}
