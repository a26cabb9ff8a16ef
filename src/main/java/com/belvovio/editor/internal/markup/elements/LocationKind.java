package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies the LocationKind enum.
 */
public class LocationKind {

    private static final NameIndexTable locationKinds;

    /**
     * Parse LocationKind type.
     *
     * @return LocationKind type
     */
    public static int parseLocationKind(String value) {
        // Names not in the table give 0 instead of failing.
        return locationKinds.contains(value) ? locationKinds.indexOf(value) : 0;
    }

    /**
     * Convert LocationKind type to string.
     *
     * @param value LocationKind type
     * @return Convert string
     */
    public static String formatLocationKind(int value) {
        return locationKinds.nameAt(value);
    }

    static {
        // Each name's position fixes its number, so new kinds must be appended at the end.
        // Inserting one would renumber every kind after it.
        locationKinds = new NameIndexTable(1, new String[]{"Address", "AdminDistrict", "AdminDistrict2", "AdminDistrict3", "Continent", "CountryRegion", "Locality", "Ocean", "Planet", "PostalCode", "Region", "Unsupported"});
    }
}
