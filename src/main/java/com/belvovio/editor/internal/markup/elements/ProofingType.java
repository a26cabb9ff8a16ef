/*
 * Converts between the proofing names correct and attractive and integer codes using one name
 * table; unknown names parse to 0, and formatProofingType reverses the lookup with nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

public class ProofingType {
    private final static com.belvovio.editor.internal.imaging.util.NameIndexTable proofingTypes = new com.belvovio.editor.internal.imaging.util.NameIndexTable(1, new String[] { "correct", "attractive" });

    public static int parseProofingType(final String s) {
        return ProofingType.proofingTypes.contains(s) ? ProofingType.proofingTypes.indexOf(s) : 0;
    }
    
    public static String formatProofingType(final int value) {
        return ProofingType.proofingTypes.nameAt(value);
    }

}
