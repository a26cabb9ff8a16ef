/*
 * Holds the four index blocks and the top dictionary of one CFF font, all created together with
 * the set, so the parser fills these same objects in place through the getters.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class CffIndexSet {
    private EncodedBlock stringIndex;

    private EncodedBlock charStringIndex;
    private EncodedBlock globalSubrIndex;
    private EncodedBlock localSubrIndex;
    /**
     * Created once per set at field initialization; getTopDict always returns this instance.
     */
    private TopDict topDict = new TopDict();

    public CffIndexSet() {
        stringIndex = new EncodedBlock();
        charStringIndex = new EncodedBlock();
        globalSubrIndex = new EncodedBlock();
        localSubrIndex = new EncodedBlock();
    }

    public TopDict getTopDict() {
        return topDict;
    }

    public EncodedBlock getStringIndex() {
        return stringIndex;
    }

    public EncodedBlock getCharStringIndex() {
        return charStringIndex;
    }

    public EncodedBlock getGlobalSubrIndex() {
        return globalSubrIndex;
    }

    public EncodedBlock getLocalSubrIndex() {
        return localSubrIndex;
    }
}
