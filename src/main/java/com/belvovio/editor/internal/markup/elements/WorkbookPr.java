/*
 * Models a workbook properties element made of eighteen attributes. resetDefaults sets the
 * defaults (codeName has none and stays null), the reading constructor overwrites those present in
 * the input, and writeElement emits only values that differ from their default. A value equal to
 * its default therefore round-trips as an absent attribute. Attributes are always written in
 * ATTRIBUTE_NAMES order, not input order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class WorkbookPr extends TextElementBase {
    private boolean date1904;
    private int showObjects;
    private boolean showBorderUnselectedTables;
    private boolean filterPrivacy;
    private boolean promptedSolutions;
    private boolean showInkAnnotation;
    private boolean backupFile;
    private boolean saveExternalLinkValues;
    private int updateLinks;
    private String codeName;
    private boolean hidePivotFieldList;
    private boolean showPivotChartFilter;
    private boolean allowRefreshQuery;
    private boolean publishItems;
    private boolean checkCompatibility;
    private boolean autoCompressPictures;
    private boolean refreshAllConnections;
    /**
     * Holds an unsigned 32-bit value in a long; all 32 bits set is the default and means the
     * attribute is not written.
     */
    private long defaultThemeVersion;

    /**
     * Defaults for the two enumerated attributes are computed once through the same parsers used
     * on input, so the comparisons in writeElement use the parsers' own codes.
     */
    public static final int OBJECTS_ALL = ShowTypes.parseShowType("all");
    public static final int UPDATE_LINKS_USER_SET = UpdateModeMap.parseUpdateMode("userSet");
    /**
     * Names map by position to the switch cases in the constructor, so adding or reordering a name
     * requires the matching case number to change with it.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex("date1904",
            "showObjects",
            "showBorderUnselectedTables",
            "filterPrivacy",
            "promptedSolutions",
            "showInkAnnotation",
            "backupFile",
            "saveExternalLinkValues",
            "updateLinks",
            "codeName",
            "hidePivotFieldList",
            "showPivotChartFilter",
            "allowRefreshQuery",
            "publishItems",
            "checkCompatibility",
            "autoCompressPictures",
            "refreshAllConnections",
            "defaultThemeVersion");

    public WorkbookPr(final XmlReader2 reader) {
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attributeName, String value) {
                // Unknown attribute names return false and leave every field untouched.
                switch (ATTRIBUTE_NAMES.indexOf(attributeName)) {
                    case 0:
                        date1904 = XmlConvert.toBoolean(value);
                        break;

                    case 1:
                        showObjects = ShowTypes.parseShowType(value);
                        break;

                    case 2:
                        showBorderUnselectedTables = XmlConvert.toBoolean(value);
                        break;

                    case 3:
                        filterPrivacy = XmlConvert.toBoolean(value);
                        break;

                    case 4:
                        promptedSolutions = XmlConvert.toBoolean(value);
                        break;

                    case 5:
                        showInkAnnotation = XmlConvert.toBoolean(value);
                        break;

                    case 6:
                        backupFile = XmlConvert.toBoolean(value);
                        break;

                    case 7:
                        saveExternalLinkValues = XmlConvert.toBoolean(value);
                        break;

                    case 8:
                        updateLinks = UpdateModeMap.parseUpdateMode(value);
                        break;

                    case 9:
                        codeName = value;
                        break;

                    case 10:
                        hidePivotFieldList = XmlConvert.toBoolean(value);
                        break;

                    case 11:
                        showPivotChartFilter = XmlConvert.toBoolean(value);
                        break;

                    case 12:
                        allowRefreshQuery = XmlConvert.toBoolean(value);
                        break;

                    case 13:
                        publishItems = XmlConvert.toBoolean(value);
                        break;

                    case 14:
                        checkCompatibility = XmlConvert.toBoolean(value);
                        break;

                    case 15:
                        autoCompressPictures = XmlConvert.toBoolean(value);
                        break;

                    case 16:
                        refreshAllConnections = XmlConvert.toBoolean(value);
                        break;

                    case 17:
                        // Keeps the value unsigned in a long; toUnsignedString converts it back on
                        // writing.
                        defaultThemeVersion = parseUnsignedLong(value);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });

        // Everything inside the element is skipped, because only the attributes carry data.
        skipElement(reader);
    }

    public WorkbookPr() {
        resetDefaults();
    }

    /**
     * Booleans default to false except showBorderUnselectedTables, showInkAnnotation,
     * saveExternalLinkValues and autoCompressPictures, which default to true. writeElement tests
     * each flag against exactly this default, so changing a default here requires changing its
     * condition there.
     */
    private void resetDefaults() {
        date1904 = false;
        showObjects = OBJECTS_ALL;
        showBorderUnselectedTables = true;
        filterPrivacy = false;
        promptedSolutions = false;
        showInkAnnotation = true;
        backupFile = false;
        saveExternalLinkValues = true;
        updateLinks = UPDATE_LINKS_USER_SET;
        hidePivotFieldList = false;
        showPivotChartFilter = false;
        allowRefreshQuery = false;
        publishItems = false;
        checkCompatibility = false;
        autoCompressPictures = true;
        refreshAllConnections = false;
        defaultThemeVersion = 0xffffffffL;
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        // For flags that default to false, the guard means the written value is always "1". For
        // the four that default to true, the guard is negated and the written value is always "0".
        // For example, date1904="1" on input is written back as "1", while showInkAnnotation="1"
        // equals its default and is omitted.
        if (date1904) {
            writer.writeAttributeUri("date1904", (date1904) ? "1" : "0");
        }

        // Enumerated attributes are formatted back through their maps only when they differ from
        // the value parsed from "all" or "userSet".
        if (showObjects != OBJECTS_ALL) {
            writer.writeAttributeUri("showObjects", ShowTypes.formatShowType(showObjects));
        }

        if (!showBorderUnselectedTables) {
            writer.writeAttributeUri("showBorderUnselectedTables", (showBorderUnselectedTables) ? "1" : "0");
        }

        if (filterPrivacy) {
            writer.writeAttributeUri("filterPrivacy", (filterPrivacy) ? "1" : "0");
        }

        if (promptedSolutions) {
            writer.writeAttributeUri("promptedSolutions", (promptedSolutions) ? "1" : "0");
        }

        if (!showInkAnnotation) {
            writer.writeAttributeUri("showInkAnnotation", (showInkAnnotation) ? "1" : "0");
        }

        if (backupFile) {
            writer.writeAttributeUri("backupFile", (backupFile) ? "1" : "0");
        }

        if (!saveExternalLinkValues) {
            writer.writeAttributeUri("saveExternalLinkValues", (saveExternalLinkValues) ? "1" : "0");
        }

        if (updateLinks != UPDATE_LINKS_USER_SET) {
            writer.writeAttributeUri("updateLinks", UpdateModeMap.formatUpdateMode(updateLinks));
        }

        // codeName has no default, so it is written whenever the input or a caller set it.
        if (codeName != null) {
            writer.writeAttributeUri("codeName", codeName);
        }

        if (hidePivotFieldList) {
            writer.writeAttributeUri("hidePivotFieldList", (hidePivotFieldList) ? "1" : "0");
        }

        if (showPivotChartFilter) {
            writer.writeAttributeUri("showPivotChartFilter", (showPivotChartFilter) ? "1" : "0");
        }

        if (allowRefreshQuery) {
            writer.writeAttributeUri("allowRefreshQuery", (allowRefreshQuery) ? "1" : "0");
        }

        if (publishItems) {
            writer.writeAttributeUri("publishItems", (publishItems) ? "1" : "0");
        }

        if (checkCompatibility) {
            writer.writeAttributeUri("checkCompatibility", (checkCompatibility) ? "1" : "0");
        }

        if (!autoCompressPictures) {
            writer.writeAttributeUri("autoCompressPictures", (autoCompressPictures) ? "1" : "0");
        }

        if (refreshAllConnections) {
            writer.writeAttributeUri("refreshAllConnections", (refreshAllConnections) ? "1" : "0");
        }

        // Only the low 32 bits are compared with the default, so 4294967295 on input cannot be
        // told apart from no attribute and is dropped. Any other value is written through
        // toUnsignedString.
        if ((defaultThemeVersion & 0xffffffffL) != 0xffffffffL) {
            writer.writeAttributeUri("defaultThemeVersion", XmlConvert.toUnsignedString(defaultThemeVersion));
        }

        writer.writeEndElement();
    }
}
