/*
 * Abstract step of content-model building, applied either to a ContentAutomaton with its names and
 * symbols or to current and new bit sets; canRepeat defaults to false.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public abstract class Transition {
    public abstract void apply(ContentAutomaton automaton, NameMatcher name,
                               SymbolTable symbols);

    public boolean canRepeat() {
        return false;
    }

    public abstract boolean isComplete();

    public abstract void apply(ImageData2 curState,
                               ImageData2 newState,
                               ImageData2[] transitions);
}
