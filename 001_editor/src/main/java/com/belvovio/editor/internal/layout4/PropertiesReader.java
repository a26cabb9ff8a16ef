/*
 * Reads the package's properties part and copies recognised elements into the document's built-in
 * properties. The root element's children are matched by their position in a keyword table, and
 * each match selects a setter that parses the value as text, integer or version. Heading pairs and
 * titles of parts are read through nested vector elements, whose variant and lpstr children are
 * collected into arrays. When the part is absent, nothing is changed.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class PropertiesReader {
    /**
     * The switch cases below use the positions in this table, so inserting or reordering names
     * changes which setter each element reaches.
     */
    private static final KeywordTable propertyNames = new KeywordTable("Template", "TotalTime", "Pages", "Words", "Characters",
            "Application", "DocSecurity", "Lines", "Paragraphs", "ScaleCrop", "HeadingPairs",
            "TitlesOfParts", "Manager", "Company", "LinksUpToDate", "CharactersWithSpaces",
            "SharedDoc", "HLinks", "HyperlinksChanged", "HyperlinkBase", "AppVersion",
            "DigSig", "vector", "size", "baseType", "variant", "lpstr", "i4");

    static void readProperties(DocumentPackageLoader packageLoader) throws Exception {
        CssDocumentLoader reader = packageLoader.openPart(packageLoader.getContentTypeMap().getPropertiesPartName());
        if (reader == null) {
            return;
        }

        BuiltInDocumentProperties pr = packageLoader.getDocument().getBuiltInDocumentProperties();

        // Names found only inside vectors, positions 22 to 27, fall to the default branch at this
        // level and are skipped.
        while (reader.nextChild("Properties")) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 0: // Template
                    pr.setTemplate(reader.readText());
                    break;
                case 1: // TotalTime
                    pr.sanitizeTotalEditingTime(reader.readInt());
                    break;
                case 2: // Pages
                    pr.setPages(reader.readInt());
                    break;
                case 3: // Words
                    pr.setWords(reader.readInt());
                    break;
                case 4: // Characters
                    pr.setCharacters(reader.readInt());
                    break;
                case 5: // Application
                    pr.setNameOfApplication(reader.readText());
                    break;
                case 6: // DocSecurity
                    pr.setSecurity(reader.readInt());
                    break;
                case 7: // Lines
                    pr.setLines(reader.readInt());
                    break;
                case 8: // Paragraphs
                    pr.setParagraphs(reader.readInt());
                    break;
                case 10: // HeadingPairs
                    pr.setHeadingPairs(PropertiesReader.readHeadingPairs(reader));
                    break;
                case 11: // TitlesOfParts
                    pr.setTitlesOfParts(PropertiesReader.readTitlesOfParts(reader));
                    break;
                case 12: // Manager
                    pr.setManager(reader.readText());
                    break;
                case 13: // Company
                    pr.setCompany(reader.readText());
                    break;
                case 15: // CharactersWithSpaces
                    pr.setCharactersWithSpaces(reader.readInt());
                    break;
                case 19: // HyperlinkBase
                    pr.setHyperlinkBase(reader.readText());
                    break;
                case 20: // AppVersion
                    pr.setVersion(RtfValueHelper.parseVersion(reader.readText()));
                    break;
                // These names are matched but left unread, with no call to skip as the default
                // branch makes.
                case 9: // ScaleCrop
                case 14: // LinksUpToDate
                case 16: // SharedDoc
                case 17: // HLinks
                case 18: // HyperlinksChanged
                case 21: // DigSig
                    break;
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Returns the values of the first vector child; an empty array when there is none.
     */
    private static Object[] readHeadingPairs(CssDocumentLoader reader) {
        while (reader.nextChild("HeadingPairs")) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 22: // vector
                    return PropertiesReader.readVectorValues(reader);
            }
        }

        return new Object[0];
    }

    private static String[] readTitlesOfParts(CssDocumentLoader reader) {
        while (reader.nextChild("TitlesOfParts")) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 22: // vector
                    final Object[] objects = PropertiesReader.readVectorValues(reader);
                    final String[] strs = new String[objects.length];
                    // Every collected value must be a String, since System.arraycopy throws
                    // ArrayStoreException when copying any other object into a String array.
                    System.arraycopy(objects, 0, strs, 0, objects.length);
                    return strs;
            }
        }

        return new String[0];
    }

    private static Object[] readVectorValues(CssDocumentLoader reader) {
        int size = 0;
        // First pass only looks for the size value; children with other names are ignored.
        while (reader.nextAnyChild()) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 23: // size
                    size = reader.readVectorSize();
                    break;
            }
        }

        final ArrayList<Object> values = new ArrayList<Object>();

        // Second pass collects variant and lpstr children in document order; other children are
        // left out of the result.
        while (reader.nextChild("vector", 3)) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 25: // variant
                    values.add(PropertiesReader.readVariant(reader));
                    break;
                case 26: // lpstr
                    values.add(reader.readText());
                    break;
            }
        }

        // Pad with empty entries up to the declared size, but never beyond what was read
        // plus the declared count of entries that are actually present.
        if (size > values.size()) {
            final Object[] padded = new Object[Math.min(size, values.size())];
            return values.toArray(padded);
        }

        return values.toArray();
    }

    /**
     * Returns the text of the first lpstr child or the Integer of the first i4 child, whichever
     * comes first; null when the variant has neither.
     */
    private static Object readVariant(CssDocumentLoader reader) {
        while (reader.nextChild("variant")) {
            switch (propertyNames.indexOf(reader.getLocalName())) {
                case 26: // lpstr
                    return reader.readText();
                case 27: // i4
                    return reader.readInt();
            }
        }

        return null;
    }
}
