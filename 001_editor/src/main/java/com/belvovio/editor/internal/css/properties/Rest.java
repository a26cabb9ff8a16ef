/*
 * Handles the rest shorthand, which stores no value of its own and instead writes the rest-before
 * and rest-after properties through the declaration sink. writeProperty() picks its path by
 * whether the term has a successor: a chain is detached into a list whose first two items go to
 * rest-before and rest-after, while a lone term is written to both. The overwriteExistingValue
 * flag is forwarded unchanged to each write.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.color.PropertyNode;

public class Rest extends PropertyNode {

    @Override
    public String getName() {
        return "rest";
    }

    @Override
    public PropertyId getType() {
        return PropertyId.REST;
    }

    @Override
    public boolean isComplex() {
        return false;
    }

    // Shorthand: one value sets both rest-before and rest-after, two values set them in order.
    @Override
    public void writeProperty(StyleResolver resolver,
            CssDeclarationSink declarationSink, CssTerm term,
            boolean overwriteExistingValue) {
        // A non-null next term means at least two values, so items 0 and 1 both exist.
        if (term.getNext() != null) {
            IGenericList list = CssValue.detachList(term);
            // Items past index 1 are not read, so only the first two values take effect.
            setProperty(declarationSink, "rest-before", (CssTerm) list.get_Item(0),
                    overwriteExistingValue);
            setProperty(declarationSink, "rest-after", (CssTerm) list.get_Item(1),
                    overwriteExistingValue);
        } else {
            // The same term object is handed to both properties, so each longhand resolves the
            // identical value.
            setProperty(declarationSink, "rest-before", term,
                    overwriteExistingValue);
            setProperty(declarationSink, "rest-after", term,
                    overwriteExistingValue);
        }
    }
}
