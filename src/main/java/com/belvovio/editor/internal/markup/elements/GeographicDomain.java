/*
 * Converts between geographic domain names and the integer codes of a NameIndexTable. parseDomain
 * returns 0 for any name that is not listed, and formatDomain passes the code straight to nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class GeographicDomain {
    private static final NameIndexTable values;
    
    public static int parseDomain(final String value) {
        return GeographicDomain.values.contains(value) ? GeographicDomain.values.indexOf(value) : 0;
    }
    
    public static String formatDomain(final int domain) {
        return GeographicDomain.values.nameAt(domain);
    }
    
    static {
        values = new NameIndexTable(1, new String[] { "dataOnly", "postalCode", "county", "state", "countryRegion", "countryRegionList", "world" });
    }
}
