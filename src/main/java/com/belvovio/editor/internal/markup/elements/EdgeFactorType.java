/*
 * Converts the names edge and factor to int codes and back. Any name outside the table parses as 0
 * instead of being passed to indexOf.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * 
 * Defines the types of edge factor values.
 * 
 *
 */
public class EdgeFactorType {
    private static final NameIndexTable edgeFactorTypeNames = new NameIndexTable(1, new String[]{"edge", "factor"});

    public static int parseEdgeFactorType(String value) {
        return edgeFactorTypeNames.contains(value) ? edgeFactorTypeNames.indexOf(value) : 0;
    }

    public static String formatEdgeFactorType(int value) {
        return edgeFactorTypeNames.nameAt(value);
    }
}
