/*
 * Splits the overflow shorthand into overflow-x and overflow-y. The list from wm.w9.w9 is read as
 * terms, at most two are accepted, and each is handed to the setter under its longhand name with
 * the same important flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.b4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.counter.eb;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ix;
import com.belvovio.editor.internal.css.lexicalunits.mp;
import com.belvovio.editor.internal.css.lexicalunits.x6;

public class ub extends ix {
    @Override
    public String w9() {
        return "overflow";
    }

    @Override
    public int ky() {
        return 193;
    }

    @Override
    public boolean ut() {
        return false;
    }
    
    @Override
    public void w9(eb resolver, x6 setter, mp value, boolean important) {
        IGenericList terms = com.belvovio.editor.internal.c.a.s.internal.wm.w9.w9(value);
        
        // A third term fails the whole declaration, and the error names that third term.
        if (terms.size() > 2)
            throw w9((mp) terms.get_Item(2));

        // A single value applies to both axes
        if (terms.size() == 1)
            terms.addItem(terms.get_Item(0));
            
        // With two terms, "auto scroll" sets x to auto and y to scroll.
        setter.w9("overflow-x", (mp) terms.get_Item(0), important);
        setter.w9("overflow-y", (mp) terms.get_Item(1), important);
    }
}
