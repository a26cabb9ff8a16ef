/*
 * Wraps a FormulaFunction, looked up once by name from KeywordRegistry, together with a visibility
 * flag, and turns its declaration results into StyleProperties4 objects. findNext and findFirst
 * return null when the function yields no declaration. createAll wraps whatever createEmptyResult
 * returns without checking it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class LookupResult {
    private boolean visible;
    private FormulaFunction source;

    LookupResult(String name, boolean visible) {
        // The lookup runs only here, so every later call and getName use this same function.
        source = KeywordRegistry.lookupTyped(name);
        this.visible = visible;
    }

    final StyleProperties4 findNext(CssSource cursor, int startIndex, boolean useDefaults, boolean inherit, RefInt index) {
        StyleDeclaration prop;
        // The cursor, start index, flags and RefInt go straight to evaluate; any position written
        // to the RefInt comes from there.
        if ((prop = source.evaluate(cursor, startIndex, useDefaults, inherit, index)) != null) {
            return new StyleProperties4(prop);
        }
        return null;
    }

    final StyleProperties4 createAll(boolean inherits) {
        return new StyleProperties4(source.createEmptyResult(inherits));
    }

    final StyleProperties4 findFirst(boolean findInherits) {
        StyleDeclaration prop;
        if ((prop = source.createResult(findInherits)) != null) {
            return new StyleProperties4(prop);
        }
        return null;
    }

    final boolean getVisible() {
        return visible;
    }

    final String getName() {
        FormulaFunction tempVar = source;
        return tempVar.getName();
    }
}
