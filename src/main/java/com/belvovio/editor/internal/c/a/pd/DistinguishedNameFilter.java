/*
 * Picks selected attributes out of a comma-separated distinguished name and rejoins them with a
 * comma and a space. Each numeric id from 0 to 6 selects a prefix from a static table, and the
 * output follows the order of the ids, not the order of the input.
 */
package com.belvovio.editor.internal.c.a.pd;

class DistinguishedNameFilter {
    private static final char SEPARATOR = ',';
    private static final String JOIN_SEPARATOR = ", ";
    private static final String COMMON_NAME = "CN=";
    private static final String ORGANIZATION = "O=";
    private static final String LOCALITY = "L=";
    private static final String ORGANIZATIONAL_UNIT = "OU=";
    private static final String STATE = "S=";
    private static final String COUNTRY = "C=";
    private static final String EMAIL = "E=";
    /**
     * The '=' in every prefix keeps short keys from matching longer ones: O= does not match
     * OU=Sales, and C= does not match CN=Test.
     */
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String> PREFIXES = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Integer, String>();

    static {
        PREFIXES.addItem(Integer.valueOf(0), COMMON_NAME);
        PREFIXES.addItem(Integer.valueOf(1), ORGANIZATION);
        PREFIXES.addItem(Integer.valueOf(2), LOCALITY);
        PREFIXES.addItem(Integer.valueOf(3), ORGANIZATIONAL_UNIT);
        PREFIXES.addItem(Integer.valueOf(4), STATE);
        PREFIXES.addItem(Integer.valueOf(5), COUNTRY);
        PREFIXES.addItem(Integer.valueOf(6), EMAIL);
    }

    // Keeps the comma-separated parts whose prefix matches the given attribute ids, in the order of the ids.
    static String filter(String name, int[] attributeIds) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<String> result = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<String>();
        String[] parts = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.split(name, SEPARATOR);
        for (int i = 0; i < parts.length; ++i) {
            // Parts are trimmed so that the space after each comma does not block a prefix match.
            parts[i] = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.trim(parts[i]);
        }
        // The ids drive the outer loop, so CN=Test, O=Org, C=US with ids {5, 0} gives C=US,
        // CN=Test, and a repeated id adds its matching parts again.
        for (int id : attributeIds) {
            for (String part : parts) {
                if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.startsWith(part, PREFIXES.get_Item(Integer.valueOf(id)))) {
                    result.addItem(part);
                }
            }
        }
        return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.join(JOIN_SEPARATOR, result.toArray(new String[0]));
    }
}
