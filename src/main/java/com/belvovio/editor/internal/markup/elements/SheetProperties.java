package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents sheet properties.
/// </summary>
public class SheetProperties extends TextElementBase {
    /// <summary>
    /// Maps to "syncHorizontal" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean syncHorizontal;

    /// <summary>
    /// Maps to "syncVertical" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean syncVertical;

    /// <summary>
    /// Maps to "syncRef" XML attribute.
    /// Has value of type string.
    /// </summary>
    private String syncRef;

    /// <summary>
    /// Maps to "transitionEvaluation" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean transitionEvaluation;

    /// <summary>
    /// Maps to "transitionEntry" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean transitionEntry;

    /// <summary>
    /// Maps to "published" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean published;

    /// <summary>
    /// Maps to "codeName" XML attribute.
    /// Has value of type string.
    /// </summary>
    private String codeName;

    /// <summary>
    /// Maps to "filterMode" XML attribute.
    /// Has default value of "false".
    /// </summary>
    private boolean filterMode;

    /// <summary>
    /// Maps to "enableFormatConditionsCalculation" XML attribute.
    /// Has default value of "true".
    /// </summary>
    private boolean enableFormatConditionsCalculation;

    /// <summary>
    /// Color used for the sheet tab.
    /// Maps to "tabColor" XML child element.
    /// Has value of type <see cref="ColorSpec" />.
    /// Has use of optional.
    /// </summary>
    private ColorSpec tabColor;

    /// <summary>
    /// Outline properties.
    /// Maps to "outlinePr" XML child element.
    /// Has value of type <see cref="OutlineProperties" />.
    /// Has use of optional.
    /// </summary>
    private OutlineProperties outlinePr;

    /// <summary>
    /// Page setup properties.
    /// Maps to "pageSetUpPr" XML child element.
    /// Has value of type <see cref="PageSetupProperties" />.
    /// Has use of optional.
    /// </summary>
    private PageSetupProperties pageSetUpPr;

    /**
     * Indices 0–8 are attributes and 9–11 are child elements. Both switches below depend on this
     * order.
     */
    private static final NameIndex attributeNames = new NameIndex("syncHorizontal", "syncVertical", "syncRef", "transitionEvaluation",
            "transitionEntry", "published", "codeName", "filterMode", "enableFormatConditionsCalculation", "tabColor",
            "outlinePr", "pageSetUpPr");

    /**
     * Initializes a new instance of this class and sets its properties.
     *
     * @param reader The XML reader positioned on the element
     */
    public SheetProperties(final XmlReader2 reader) {
        // Defaults must be set before reading, so absent attributes keep published and
        // enableFormatConditionsCalculation true and the rest false.
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        syncHorizontal = XmlConvert.parseBool(value);
                        return true;
                    case 1:
                        syncVertical = XmlConvert.parseBool(value);
                        return true;
                    case 2:
                        syncRef = value;
                        return true;
                    case 3:
                        transitionEvaluation = XmlConvert.parseBool(value);
                        return true;
                    case 4:
                        transitionEntry = XmlConvert.parseBool(value);
                        return true;
                    case 5:
                        published = XmlConvert.parseBool(value);
                        return true;
                    case 6:
                        codeName = value;
                        return true;
                    case 7:
                        filterMode = XmlConvert.parseBool(value);
                        return true;
                    case 8:
                        enableFormatConditionsCalculation = XmlConvert.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Only "tabColor", "outlinePr" and "pageSetUpPr" are accepted. A repeated child replaces
        // the earlier one.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 9:
                        tabColor = new ColorSpec(reader);
                        break;
                    case 10:
                        outlinePr = new OutlineProperties(reader);
                        break;
                    case 11:
                        pageSetUpPr = new PageSetupProperties(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link SheetProperties} class.
     */
    public SheetProperties() {
        initialize();
    }

    /**
     * These defaults must match the tests in writeElement, which leaves out any attribute equal to
     * its default. Changing one without the other drops or adds attributes on write.
     */
    private void initialize() {
        syncHorizontal = false;
        syncVertical = false;
        transitionEvaluation = false;
        transitionEntry = false;
        published = true;
        filterMode = false;
        enableFormatConditionsCalculation = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // False flags are written only when true, so the written value is always "1".
        if (syncHorizontal)
            writer.writeAttributeUri("syncHorizontal", syncHorizontal ? "1" : "0");

        if (syncVertical)
            writer.writeAttributeUri("syncVertical", syncVertical ? "1" : "0");

        if (syncRef != null)
            writer.writeAttributeUri("syncRef", syncRef);

        if (transitionEvaluation)
            writer.writeAttributeUri("transitionEvaluation", transitionEvaluation ? "1" : "0");

        if (transitionEntry)
            writer.writeAttributeUri("transitionEntry", transitionEntry ? "1" : "0");

        // published defaults to true and is written only when false, so the value is always "0".
        if (!published)
            writer.writeAttributeUri("published", published ? "1" : "0");

        if (codeName != null)
            writer.writeAttributeUri("codeName", codeName);

        if (filterMode)
            writer.writeAttributeUri("filterMode", filterMode ? "1" : "0");

        // Same rule as published: written only as "0".
        if (!enableFormatConditionsCalculation)
            writer.writeAttributeUri("enableFormatConditionsCalculation", enableFormatConditionsCalculation ? "1" : "0");

        // Children are written in the fixed order tabColor, outlinePr, pageSetUpPr, whatever order
        // they were read in.
        if (tabColor != null)
            tabColor.writeElement("ssml", writer, "tabColor");

        if (outlinePr != null)
            outlinePr.writeElement("ssml", writer, "outlinePr");

        if (pageSetUpPr != null)
            pageSetUpPr.writeElement("ssml", writer, "pageSetUpPr");

        writer.writeEndElement();
    }
}
