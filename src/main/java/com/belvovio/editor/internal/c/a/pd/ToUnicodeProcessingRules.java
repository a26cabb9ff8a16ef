package com.belvovio.editor.internal.c.a.pd;

/**
 * Rules for using ToUnicode
 */

public class ToUnicodeProcessingRules {
    /**
     * Both flags default to false. Only removeSpacesFromCMapNames is set by every constructor.
     */
    private boolean removeSpacesFromCMapNames;
    private boolean mapNonLinkedSymbolsOnSpace;

    /**
     * mapNonLinkedSymbolsOnSpace keeps its Java default of false.
     */
    public ToUnicodeProcessingRules() {
        setRemoveSpacesFromCMapNames(false);
    }

    /**
     * @param removeSpacesFromCMapNames if set spaces in mapping name would be removed
     */
    public ToUnicodeProcessingRules(boolean removeSpacesFromCMapNames) {
        // mapNonLinkedSymbolsOnSpace stays false with this constructor.
        setRemoveSpacesFromCMapNames(removeSpacesFromCMapNames);
    }

    /**
     * @param removeSpacesFromCMapNames if set spaces in mapping name would be removed
     * @param mapNonLinkedSymbolsOnSpace If set symbols with incorrect UniCode reference would be mapped
     *                                   on space instead of replacement code if this value exist in a font
     */
    public ToUnicodeProcessingRules(boolean removeSpacesFromCMapNames, boolean mapNonLinkedSymbolsOnSpace) {
        setRemoveSpacesFromCMapNames(removeSpacesFromCMapNames);
        // With true, symbols that have an incorrect Unicode reference map to a space rather than
        // the replacement code, when the font has a space.
        setMapNonLinkedSymbolsOnSpace(mapNonLinkedSymbolsOnSpace);
    }

    public boolean getRemoveSpacesFromCMapNames() {
        return removeSpacesFromCMapNames;
    }

    public void setRemoveSpacesFromCMapNames(boolean removeSpacesFromCMapNames) {
        this.removeSpacesFromCMapNames = removeSpacesFromCMapNames;
    }

    public boolean getMapNonLinkedSymbolsOnSpace() {
        return mapNonLinkedSymbolsOnSpace;
    }

    /**
     * If set symbols with incorrect UniCode reference would be mapped on space
     * instead of replacement code if this value exist in a font
     */
    public void setMapNonLinkedSymbolsOnSpace(boolean mapNonLinkedSymbolsOnSpace) {
        this.mapNonLinkedSymbolsOnSpace = mapNonLinkedSymbolsOnSpace;
    }
}
