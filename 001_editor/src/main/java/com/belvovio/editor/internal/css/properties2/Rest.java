/*
 * Expands the rest shorthand into rest-before and rest-after. It decides between one and several
 * terms by checking whether the first term has an operand.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;

public class Rest extends PropertyParser {
    @Override
    public String getName() {
        return "rest";
    }

    @Override
    public int getIndex() {
        return 218;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void expandShorthand(StyleResolver resolver, PropertySetter setter, CssTerm inputTerm, boolean isImportantDeclaration) {
        // A following operand means at least two terms. Only items 0 and 1 of the detached list
        // are read, so any further terms are not used and raise no error here.
        if (inputTerm.getOperand() != null) {
            IGenericList<CssTerm> values = LexicalUnit.detachChain(inputTerm);
            setProperty(setter, "rest-before", (CssTerm)values.get_Item(0), isImportantDeclaration);
            setProperty(setter, "rest-after", (CssTerm)values.get_Item(1), isImportantDeclaration);
        } else {
            // With a single term the same term object is set on both longhands. Example: "rest:
            // 5ms" gives 5ms before and after.
            setProperty(setter, "rest-before", inputTerm, isImportantDeclaration);
            setProperty(setter, "rest-after", inputTerm, isImportantDeclaration);
        }
    }
}
