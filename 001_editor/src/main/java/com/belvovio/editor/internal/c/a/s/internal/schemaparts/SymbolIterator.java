/*
 * Validates element sequences with a nondeterministic automaton kept as bit sets, where each
 * ImageData2 marks the symbol positions currently active. initialize seeds the ValidationState
 * with the start set plus an empty second set. nextSymbol alternates between these two buffers,
 * or-ing in the transitions of the first active position whose symbol matches the incoming name.
 * canAccept tests whether the current set contains the final position, and getAllowedNames and
 * collectTypes read the active positions to list expected names or their types.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.QualifiedName;

public final class SymbolIterator
        extends ContentValidator {
    private SymbolTable symbols;
    private NameMatcher nameMatcher;
    private ImageData2[] transitions;
    private int finalState;
    private ImageData2 state;

    public SymbolIterator(ImageData2 state, ImageData2[] transitions,
                          NameMatcher nameMatcher, SymbolTable symbols, int finalState,
                          int startState, boolean checkCharData, boolean processContents) {
        super(startState, checkCharData, processContents);
        this.state = state;
        this.transitions = transitions;
        this.nameMatcher = nameMatcher;
        this.symbols = symbols;
        this.finalState = finalState;
    }

    @Override
    public void initialize(ValidationState vstate) {
        // Buffer 0 holds the start positions, buffer 1 is an empty set of the same size, and
        // position 0 marks buffer 0 as current.
        vstate.stateSets[0] = state.copy();
        vstate.stateSets[1] = new ImageData2(state.size());
        vstate.position.value = 0;
    }

    @Override
    public Object nextSymbol(QualifiedName name, ValidationState vstate,
                             int[] pos) {
        ImageData2 stateMap1 = vstate.stateSets[vstate.position.value];
        // Toggles between buffers 0 and 1, e.g. from 1 it gives (1+1)%2 = 0, so the previous set
        // is cleared and reused as the next target.
        int nextIndex = (vstate.position.value + 1) % 2;
        ImageData2 stateMap2 = vstate.stateSets[nextIndex];
        stateMap2.clear();
        Object res = null;
        int index = nameMatcher.indexOf(name);
        // pos[0] stays 0 on a match or when an open model is already at its final position, and
        // becomes -1 only on failure.
        pos[0] = 0;
        for (int j = stateMap1.nextSet(-1);
             j != -1;
             j = stateMap1.nextSet(j)) {
            if (index == symbols.getSymbol(j).nameIndex) {
                stateMap2.or(transitions[j]);
                res = symbols.getSymbol(j).particle;
                // Only the first matching active position contributes its transitions and
                // particle; later matches are not or-ed in.
                break;
            }
        }
        // A non-empty next set means the name was consumed, so the buffers swap and the matched
        // particle is returned.
        if (!stateMap2.isEmpty()) {
            vstate.position.value = nextIndex;
            return res;
        } else if (isOpen() && stateMap1.get(finalState)) {
            return null;
        } else {
            // Any other unmatched name marks the whole validation state invalid.
            vstate.valid = false;
            pos[0] = -1;
            return null;
        }
    }

    @Override
    public boolean canAccept(ValidationState vstate) {
        if (!vstate.stateSets[vstate.position.value].get(finalState)) {
            return false;
        }
        return true;
    }


    @Override
    public ArrayList getAllowedNames(ValidationState vstate, boolean isParticleNode) {
        ArrayList result = null;
        ImageData2 stateMap = vstate.stateSets[vstate.position.value];
        for (int j = stateMap.nextSet(-1);
             j != -1;
             j = stateMap.nextSet(j)) {
            // The list is created lazily, so a state with no active positions returns null rather
            // than an empty list.
            if (result == null) {
                result = new ArrayList();
            }
            QualifiedElement qname = (QualifiedElement) symbols.getSymbol(j).particle;
            // Positions without a QualifiedElement particle contribute their raw name from
            // nameMatcher, skipping empty ones; only qualified names are de-duplicated.
            if (qname == null) {
                String name = nameMatcher.nameAt(symbols.getSymbol(j).nameIndex);
                if (name.length() != 0) {
                    result.addItem(name);
                }
            } else {
                String qnameString = qname.getQualifiedName();
                if (!result.contains(qnameString)) {
                    result.addItem(qnameString);
                }
            }
        }
        return result;
    }


    @Override
    public ArrayList collectTypes(ValidationState vstate, boolean isParticleNode, PartName pname) {
        // Unlike getAllowedNames, this always returns a list, empty when no active position has a
        // particle.
        ArrayList result = new ArrayList();
        ImageData2 stateMap = vstate.stateSets[vstate.position.value];
        for (int j = stateMap.nextSet(-1);
             j != -1;
             j = stateMap.nextSet(j)) {
            QualifiedElement qname = (QualifiedElement) symbols.getSymbol(j).particle;
            if (qname != null) {
                addTypes(qname, pname, result);
            }
        }
        return result;
    }
}
