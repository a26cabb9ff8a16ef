/*
 * Holds twelve namespace strings in a static array that is filled once when the class loads,
 * before any getter can run. Each getter returns one fixed slot. Slots 0, 10 and 11 come from a
 * NamespaceRegistry, and the rest are literal URIs. Adding or moving a namespace means keeping the
 * slot index in initialize and in its getter the same.
 */
package com.belvovio.editor.internal.layout4;

final class Namespaces
{
    /**
     * The array size must cover the highest slot index used below.
     */
    private static String[] namespaceUris = new String[12];

    static
    {
        initialize();
    }

    static String getMainNamespace()
    {
        return namespaceUris[0];
    }

    static String getSpreadsheetNamespace()
    {
        return namespaceUris[1];
    }

    static String getSpreadsheet2010Namespace()
    {
        return namespaceUris[2];
    }

    static String getSpreadsheet2015Namespace()
    {
        return namespaceUris[3];
    }

    static String getSpreadsheet2014Namespace()
    {
        return namespaceUris[4];
    }

    static String getRevision2015Namespace()
    {
        return namespaceUris[5];
    }

    static String getRevision2016Namespace()
    {
        return namespaceUris[6];
    }

    static String getRevision10Namespace()
    {
        return namespaceUris[7];
    }

    static String getAcNamespace()
    {
        return namespaceUris[8];
    }

    static String getSpreadsheetDrawingNamespace()
    {
        return namespaceUris[9];
    }

    static String getExtraNamespaceA()
    {
        return namespaceUris[10];
    }

    static String getExtraNamespaceB()
    {
        return namespaceUris[11];
    }

    private static void initialize()
    {
        // The registry is built only to read three namespace values from it and is not kept.
        NamespaceRegistry localRegistry = new NamespaceRegistry(false);

        // Slots can be filled in any order; each getter reads one index and does not depend on
        // when that slot was set.
        namespaceUris[0] = localRegistry.getOfficeDocumentRelationships();
        namespaceUris[1] = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
        namespaceUris[2] = "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main";
        namespaceUris[3] = "http://schemas.microsoft.com/office/spreadsheetml/2015/02/main";
        namespaceUris[4] = "http://schemas.microsoft.com/office/spreadsheetml/2014/revision";
        namespaceUris[5] = "http://schemas.microsoft.com/office/spreadsheetml/2015/revision2";
        namespaceUris[6] = "http://schemas.microsoft.com/office/spreadsheetml/2016/revision6";
        namespaceUris[7] = "http://schemas.microsoft.com/office/spreadsheetml/2016/revision10";
        namespaceUris[8] = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac";
        namespaceUris[11] = localRegistry.getMarkupCompatibility();
        namespaceUris[9] = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";
        namespaceUris[10] = localRegistry.getDrawingMain();
    }
}
