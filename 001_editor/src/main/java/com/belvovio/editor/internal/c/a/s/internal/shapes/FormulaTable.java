/*
 * Indexes the FontInfo2 children of a ChildProvider by family name and, on request, loads the
 * matching entry through FontProgram.loadFont. The map is filled once in the constructor and only
 * read afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.opentype.ChildProvider;
import com.belvovio.editor.internal.opentype.FontInfo2;
import com.belvovio.editor.internal.opentype.FontProgram;
import com.belvovio.editor.internal.opentype.FontResolver;

class FormulaTable {
    private final Dictionary<String, FontInfo2> formulas;

    public FormulaTable(ChildProvider source) {
        // A null source throws ArgumentNullException before any map is created.
        if (null == source) {
            throw new ArgumentNullException("source");
        } else {
            this.formulas = new Dictionary<>();

            // the first entry with a given name wins
            for (FontInfo2 info : source.getChildren()) {
                if (!this.formulas.containsKey(info.getFamilyName())) {
                    this.formulas.addItem(info.getFamilyName(), info);
                }
            }

        }
    }

    /**
     * Each lookup calls loadFont again; a name absent from the map yields null.
     */
    FontResolver getFormula(String name) {
        return this.formulas.containsKey(name) ? FontProgram.loadFont(this.formulas.get_Item(name)) : null;
    }
}
