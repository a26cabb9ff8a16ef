/*
 * Reads and writes a table source element with eight attributes: the copy mode, the table name,
 * the link type, link actuate, link href, the filter name, the filter options and the refresh
 * delay. Enumerated attributes are stored as int codes through CopyModeMap, PropertyTypeLookup and
 * ActionEventType. The delay is parsed into a single TimeSpan2 that each instance owns. Defaults
 * are set before attributes are read, and writeElement omits defaulted or null attributes, except
 * href and refresh-delay, which are always written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class TableSource4 extends TextElementBase {

    private int tableMode;
    private String tableName;
    private int linkType;
    private int linkActuate;
    private String linkHref;
    private String filterName;
    private String filterOptions;
    /**
     * Created once per instance; setDefaults and the attribute parser copy values into this object
     * rather than replacing it.
     */
    private TimeSpan2 refreshDelay;

    /**
     * Both defaults are computed at class load by parsing the literal names, and writeElement uses
     * them to decide what to omit.
     */
    public static final int DEFAULT_TABLE_MODE = CopyModeMap.parse("copy-all");
    public static final int DEFAULT_LINK_TYPE = PropertyTypeLookup.parse("simple");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:mode",
            "table:table-name",
            "xlink:type",
            "xlink:actuate",
            "xlink:href",
            "table:filter-name",
            "table:filter-options",
            "table:refresh-delay");

    public TableSource4(XmlReader2 reader) {
        // Created before setDefaults, which copies TimeSpan2.Zero into this existing instance.
        refreshDelay = new TimeSpan2();

        setDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        tableMode = CopyModeMap.parse(value);
                        return true;
                    case 1:
                        tableName = value;
                        return true;
                    case 2:
                        linkType = PropertyTypeLookup.parse(value);
                        return true;
                    case 3:
                        linkActuate = ActionEventType.parseValue(value);
                        return true;
                    case 4:
                        linkHref = value;
                        return true;
                    case 5:
                        filterName = value;
                        return true;
                    case 6:
                        filterOptions = value;
                        return true;
                    case 7:
                        // The parsed duration is copied into the existing refreshDelay object
                        // instead of being assigned.
                        parseDuration(value).copyTo(refreshDelay);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public TableSource4() {
        refreshDelay = new TimeSpan2();
        setDefaults();
    }

    private void setDefaults() {
        tableMode = DEFAULT_TABLE_MODE;
        linkType = DEFAULT_LINK_TYPE;
        // An actuate code of 0 stands for "not given"; writeElement skips the attribute when the
        // code is 0.
        linkActuate = 0;
        TimeSpan2.Zero.copyTo(refreshDelay);
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (tableMode != DEFAULT_TABLE_MODE)
            writer.writeAttributeUri("table:mode", CopyModeMap.format(tableMode));
        if (tableName != null)
            writer.writeAttributeUri("table:table-name", tableName);
        if (linkType != DEFAULT_LINK_TYPE)
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(linkType));
        if (linkActuate != 0)
            writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(linkActuate));
        // href is written even when it is null, unlike the optional string attributes around it.
        writer.writeAttributeUri("xlink:href", linkHref);
        if (filterName != null)
            writer.writeAttributeUri("table:filter-name", filterName);
        if (filterOptions != null)
            writer.writeAttributeUri("table:filter-options", filterOptions);
        // Always written; if the attribute was never read, the delay is the zero span set by
        // setDefaults, and formatDuration receives refreshDelay.copy() rather than the field
        // itself.
        writer.writeAttributeUri("table:refresh-delay", formatDuration(refreshDelay.copy()));
        writer.writeEndElement();
    }
}
