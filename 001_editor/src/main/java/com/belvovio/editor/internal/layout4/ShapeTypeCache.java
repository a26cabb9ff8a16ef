/*
 * Maps shape type numbers to names read from a bundled text resource, and to ShapeProperties4
 * objects that StringDocumentLoader resolves from those names. The name table is loaded once, on
 * first use, through double-checked locking on a volatile field. Resolved properties are cached
 * per number under a separate lock, and a null entry is kept for numbers that yield no properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ShapeTypeCache {

    private static volatile IntKeyMap<String> shapeTypeNames;
    private static Object namesLock = new Object();

    private static IntKeyMap<ShapeProperties4> shapeTypeCacheMap = new IntKeyMap<ShapeProperties4>();
    private static Object cacheLock = new Object();

    /**
     * Gets the shape type name from the ShapeTypes.txt resource.
     */
    static String getShapeTypeName(int shapeType) throws Exception {
        return (String) getShapeTypeNames().get(shapeType);
    }

    /**
     * Gets the shape type name for the number at the end of the given name.
     */
    static String getShapeTypeFromName(String shapeTypeName) throws Exception {
        // find where the trailing digits start
        int i = shapeTypeName.length() - 1;
        // Scans backwards past trailing digits. For "shape202", i stops on 'e' at index 4, so
        // substring(5) is "202"; for a name made only of digits, i ends at -1 and the whole string
        // is parsed.
        while (i >= 0 && Character.isDigit(shapeTypeName.charAt(i)))
            i--;

        // A name with no trailing digits, such as "rect", gives null.
        if ((i + 1) < shapeTypeName.length())
            return getShapeTypeName(NumberFormatter.parseInt(
                    shapeTypeName.substring(i + 1)));

        return null;
    }

    /**
     * Retrieves the cached ShapeProperties4 object for a shape type, parsing it on first use.
     *
     * @param shapeType The shape type number.
     * @return The shape properties, or null when the shape type has no name.
     */
    static ShapeProperties4 getShapeType(int shapeType) {
        try {
            synchronized (cacheLock) {
                ShapeProperties4 sp = shapeTypeCacheMap.get(shapeType);
                if (sp != null)
                    return sp;

                // A key that is present with a null value marks a number already found to have no
                // properties, so null is returned without reading the name table again.
                if (shapeTypeCacheMap.containsKey(shapeType))
                    return shapeTypeCacheMap.get(shapeType);

                // The null placeholder is stored before resolving. If getShapeTypeName or resolve
                // throws, the placeholder stays, and later calls for that number return null
                // instead of retrying.
                shapeTypeCacheMap.set(shapeType, null);

                String name = getShapeTypeName(shapeType);
                if (StringUtils.isNotEmpty(name)) {
                    StringDocumentLoader loader = new StringDocumentLoader();

                    sp = loader.resolve(name);
                    shapeTypeCacheMap.set(shapeType, sp);
                }
                return sp;
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static IntKeyMap<String> loadShapeTypeNames() throws Exception {
        String resourceName = "Aspose.Words.Resources.ShapeTypes.txt";
        DataStream dataStream = ResourceLoader.openResource(resourceName, Document.class);

        try {
            ByteStringDecoder streamReader = new ByteStringDecoder(dataStream);
            try {
                IntKeyMap<String> shapeTypesList = new IntKeyMap<String>(220);

                // Keys start at -2: the first line is stored under -2, the second under -1, the
                // third under 0, and so on. Blank lines still take a key and store an empty name,
                // which getShapeType treats as having no name.
                int i = -2;
                String line = streamReader.readLine();
                while (line != null) {
                    shapeTypesList.add(i, line);
                    i++;
                    line = streamReader.readLine();
                }

                return shapeTypesList;
            } finally {
                streamReader.close();
            }
        } finally {
            if (dataStream != null)
                dataStream.close();
        }
    }

    private static IntKeyMap<String> getShapeTypeNames() throws Exception {
        if (shapeTypeNames == null) {
            synchronized (namesLock) {
                // Checked again inside the lock so that two threads that both pass the first check
                // load the table only once.
                if (shapeTypeNames == null)
                    shapeTypeNames = loadShapeTypeNames();

            }
        }
        return shapeTypeNames;
    }
}
