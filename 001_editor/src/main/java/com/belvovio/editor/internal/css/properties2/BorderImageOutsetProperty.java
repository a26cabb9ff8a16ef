/*
 * Defines the non-inherited border-image-outset property. Its default is a list built from the
 * length0 constant, and its parsed value is a list built term by term with the inherited number
 * parser.
 */
package com.belvovio.editor.internal.css.properties2;

public class BorderImageOutsetProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.NumberParser {

    @Override
    public String getName() {
        return "border-image-outset";
    }

    @Override
    public int getIndex() {
        return 42;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue() {
        return new com.belvovio.editor.internal.c.a.s.internal.cssom.ValueList(com.belvovio.editor.internal.css.internal.values.CssValues.Constants.length0);
    }

    @Override
    public com.belvovio.editor.internal.css.internal.values.Token parse(com.belvovio.editor.internal.css.lexicalunits.CssTerm term, com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver styles) {
        com.belvovio.editor.internal.c.a.s.internal.cssom.ValueList outsets = new com.belvovio.editor.internal.c.a.s.internal.cssom.ValueList();

        // Walks the chained terms in order and parses each one on its own; a null first term
        // yields an empty list.
        while (term != null) {
            outsets.addItem(super.parse(term, styles));
            term = term.getNext();
        }

        return outsets;
    }
}
