/*
 * Writes a drawing object's extension list as an OOXML extLst element. Each extension is sent by
 * its URI to a writer that builds typed child XML, and any other extension is written from its
 * stored markup. writeExtensionList is the entry point, and writeExtensions and
 * writeExtensionsWithPrefix only supply its defaults. Every writer writes to the exporter's
 * current DocumentXmlWriter, so each must close the elements it opens, innermost first, before it
 * returns. Three writers fall back to writeRawExtension when their typed data is missing, and
 * writeRawExtension re-registers embedded images so that relationship ids stay valid in the
 * output.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.Map;

import static com.belvovio.editor.internal.layout4.NamespaceRegistry.lookupNamespace;
import static com.belvovio.editor.internal.support.internal.StringFormatter.concat;
import static com.belvovio.editor.internal.support.internal.StringFormatter.format;

final class DrawingExtensionWriter {
    // Extension URIs with a dedicated writer; the index selects the writer, anything else is written raw.
    private static final KeywordTable knownUris = new KeywordTable(
        "{E40237B7-FDA0-4F09-8148-C483321AD2D9}",
        "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}",
        "{28A0092B-C50C-407E-A947-70E740481C1C}",
        "{91240B29-F687-4F45-9708-019B960494DF}",
        "{CE6537A1-D6FC-4f65-9D91-7224C49458BB}",
        "{02D57815-91ED-43cb-92C2-25804820EDAC}",
        "{C3380CC4-5D6E-409C-BE32-E72D297353CC}",
        "{C809E66F-F1BF-436E-b5F7-EEA9579F0CBA}",
        "http://schemas.microsoft.com/office/drawing/2008/diagram",
        "{96DAC541-7B7A-43D3-8B79-37D633B846F1}",
        "{C183D7F6-B498-43B3-948B-1728B52AA6E4}",
        "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");

    /**
     * Uses the "a" prefix and declares no namespace on extLst, so the caller's enclosing XML must
     * already bind "a".
     */
    static void writeExtensions(ExtensionList<ShapeProperties5> objectExtensions, OoxmlExportBase exporter)
        throws Exception {
        writeExtensionList("a", null, objectExtensions, exporter);
    }

    /**
     * Same as writeExtensions, but the caller picks the prefix, and the prefix still has to be
     * bound by the enclosing XML.
     */
    static void writeExtensionsWithPrefix(String prefix,
        ExtensionList<ShapeProperties5> objectExtensions, OoxmlExportBase exporter) throws Exception {
        writeExtensionList(prefix, null, objectExtensions, exporter);
    }

    /**
     * The prefix names the extLst element and also the ext element of the chart, label range,
     * unique id, SVG and invert-fill writers. The other writers always write "a:ext". When
     * extensionListNs is non-empty, it binds the prefix on extLst itself.
     */
    static void writeExtensionList(String prefix, String extensionListNs,
        ExtensionList<ShapeProperties5> objectExtensions, OoxmlExportBase exporter) throws Exception {
        // A null or empty list writes nothing at all, not even an empty extLst element.
        if (objectExtensions == null || objectExtensions.getCount() == 0) {
            return;
        }

        String extensionListName = concat(prefix, ":", "extLst");
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();

        xmlWriter.writeStartElement(extensionListName);

        // The declaration must follow the start element straight away so that it lands on extLst
        // and not on a child.
        if (StringUtils.isNotEmpty(extensionListNs)) {
            xmlWriter.writeAttribute(concat("xmlns", ":", prefix), extensionListNs);
        }

        for (ShapeProperties5 extension : objectExtensions.getItems()) {
            // Null entries are skipped without output.
            if (extension != null) {
                // The position in knownUris picks the writer. For example, the diagram schema URI
                // is at position 8 and goes to writeDspDataModelExt. A URI not in the table falls
                // to the default case and is copied raw.
                switch (knownUris.indexOf(extension.getUri())) {
                    case 0:
                        writeDiagramShapeExt(exporter, extension);
                        break;
                    case 1:
                        writeHiddenFillExt(exporter, extension);
                        break;
                    case 2:
                        writeUseLocalDpiExt(exporter, extension);
                        break;
                    case 3:
                        writeHiddenLineExt(exporter, extension);
                        break;
                    case 4:
                        writeChartExt(extension, exporter, prefix);
                        break;
                    case 5:
                        writeChartLabelRangeExt(extension, exporter, prefix);
                        break;
                    case 6:
                        writeUniqueIdExt(extension, exporter, prefix);
                        break;
                    case 7:
                        writeWebVideoExt(extension, exporter);
                        break;
                    case 8:
                        writeDspDataModelExt(extension, exporter);
                        break;
                    case 9:
                        writeSvgBlipExt(extension, exporter, prefix);
                        break;
                    case 10:
                        writeDecorativeExt(exporter, extension);
                        break;
                    case 11:
                        writeInvertSolidFillExt(exporter, extension, prefix);
                        break;
                    default:
                        writeRawExtension(extension, exporter);
                        break;
                }
            }
        }

        // Closes extLst only after every entry is written, so each writer must leave the writer
        // balanced.
        xmlWriter.writeEndElement(extensionListName);
    }

    /**
     * Always writes "a:ext", whatever prefix the list uses. It opens ext with its uri attribute,
     * declares xmlns:a on it, and then nests dsp:dataModelExt.
     */
    private static void writeDspDataModelExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter) {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        String dspPrefix = "dsp";
        String dataModelName = concat(dspPrefix, ":", "dataModelExt");
        String namespaceName = concat("xmlns", ":", "a");
        String extensionName = concat("a", ":", "ext");
        String dspNamespaceName = concat("xmlns", ":", dspPrefix);

        xmlWriter.writeAttributeList(extensionName, "uri", objectExtension.getUri());

        xmlWriter.writeAttribute(namespaceName,
            lookupNamespace(6, false));

        xmlWriter.writeStartElement(dataModelName);

        xmlWriter.writeStringAttribute("minVer",
            lookupNamespace(8, false));
        // The relId value is taken from the extension's alt-text field.
        xmlWriter.writeStringAttribute("relId", objectExtension.getAltText());

        // Written after minVer and relId while dataModelExt is still open, so xmlns:dsp goes on
        // dataModelExt and not on ext.
        xmlWriter.writeAttribute(dspNamespaceName,
            lookupNamespace(24, false));

        // Closes the child first and then ext, the reverse of the opening order.
        xmlWriter.writeEndElement(dataModelName);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * Writes a wp15:webVideoPr element carrying the frame's label, height and width inside
     * "a:ext".
     */
    private static void writeWebVideoExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter)
        throws Exception {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();

        // The fallback happens before any element is opened, so the raw markup is not nested
        // inside a half-written ext.
        if (objectExtension.getParagraphFormat() == null) {
            writeRawExtension(objectExtension, exporter);
            return;
        }

        String wp15Prefix = "wp15";
        String webVideoName = concat(wp15Prefix, ":", "webVideoPr");
        String namespaceName = concat("xmlns", ":", wp15Prefix);
        String extensionName = concat("a", ":", "ext");

        xmlWriter.writeAttributeList(extensionName, "uri",
            objectExtension.getUri());

        // Opens webVideoPr with its own xmlns:wp15 declaration as the first attribute.
        xmlWriter.writeAttributeList(webVideoName, namespaceName,
            "http://schemas.microsoft.com/office/word/2012/wordprocessingDrawing");

        FrameSize frame = objectExtension.getParagraphFormat();

        xmlWriter.writeStringAttribute("embeddedHtml", frame.getLabel());

        // Height and width are written as strings through NumberFormatter.
        xmlWriter.writeStringAttribute("h", NumberFormatter.formatNumber(frame.getHeight()));

        xmlWriter.writeStringAttribute("w", NumberFormatter.formatNumber(frame.getWidth()));

        xmlWriter.writeEndElement(webVideoName);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * When no data-labels range is set, the extension is copied raw only if it has a qualified
     * name. Otherwise nothing is written and the extension is dropped from the output.
     */
    private static void writeChartLabelRangeExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter,
        String extensionListPrefix) throws Exception {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();

        if (objectExtension.getEffects().getDataLabelsRange() == null) {
            if (!StringFormatter.isEmpty(objectExtension.getQualifiedName())) {
                writeRawExtension(objectExtension, exporter);
            }

            return;
        }

        String c15Prefix = "c15";
        String dataLabelsRangeName = concat(c15Prefix, ":", "datalabelsRange");
        String namespaceName = concat("xmlns", ":", c15Prefix);
        String extensionName = concat(extensionListPrefix, ":",
            "ext");

        String formulaName = concat(c15Prefix, ":", "f");
        String cachedValuesName = concat(c15Prefix, ":", "dlblRangeCache");

        xmlWriter.writeAttributeList(extensionName, "uri",
            objectExtension.getUri());

        // The namespace is declared on ext before the child opens, so c15 is bound for the whole
        // child tree.
        xmlWriter.writeAttribute(namespaceName,
            "http://schemas.microsoft.com/office/drawing/2012/chart");
        xmlWriter.writeStartElement(dataLabelsRangeName);
        // The c15:f content comes from the range kind's value.
        xmlWriter.writeValueAttribute(formulaName,
            objectExtension.getEffects().getDataLabelsRange().getKind().getValue());

        // The range's cached values are written under the c15:dlblRangeCache element name.
        AltFontReader.writeFont(cachedValuesName,
            objectExtension.getEffects().getDataLabelsRange().getCacheValues(), exporter, false);

        xmlWriter.writeEndElement(dataLabelsRangeName);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * An empty Guid2 in the blend-mode field counts as having no unique id. It then takes the same
     * fallback as the label-range writer: a raw copy if the extension is named, and nothing
     * otherwise.
     */
    private static void writeUniqueIdExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter,
        String extensionListPrefix) throws Exception {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();

        if (Guid2.matches(objectExtension.getBlendMode(), Guid2.EMPTY)) {
            if (!StringFormatter.isEmpty(objectExtension.getQualifiedName())) {
                writeRawExtension(objectExtension, exporter);
            }

            return;
        }

        String c16Prefix = "c16";
        String uniqueIdName = concat(c16Prefix, ":", "uniqueId");
        String namespaceName = concat("xmlns", ":", c16Prefix);
        String extensionName = concat(extensionListPrefix, ":",
            "ext");

        xmlWriter.writeAttributeList(extensionName, "uri",
            objectExtension.getUri());

        xmlWriter.writeAttribute(namespaceName, "http://schemas.microsoft.com/office/drawing/2014/chart");

        // The GUID is formatted with the "B" specifier and then upper-cased, so the hex letters in
        // val are capitals.
        String uniqueIdOuterValue =
            StringFormatter.toUpper(objectExtension.getBlendMode().toString("B"));

        // The c16:uniqueId element is written and closed in one call, so only ext is left to
        // close.
        xmlWriter.writeElementWithAttributes(uniqueIdName, "val", uniqueIdOuterValue);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * Serializes the stored extension markup for the exporter's compliance level, then rewrites
     * each embedded-image reference. For example, if the key "rId3" maps to bytes and
     * registerImage returns "rId7", every ' r:embed="rId3"' becomes ' r:embed="rId7"'.
     */
    private static void writeRawExtension(ShapeProperties5 objectExtension, OoxmlExportBase exporter)
        throws Exception {
        String extensionXml = objectExtension.toPrefixedName(exporter.getCompliance());

        for (Map.Entry<String, byte[]> item : objectExtension.getBinaryData()) {
            String oldRId = format(" r:embed=\"{0}\"", item.getKey());
            // Null bytes map to an empty string, so the whole attribute is removed. The leading
            // space in the pattern takes out the separator with it.
            String newRid = item.getValue() == null
                ? ""
                : format(" r:embed=\"{0}\"", exporter.registerImage(item.getValue()));

            extensionXml = extensionXml.replace(oldRId, newRid);
        }

        // The markup goes out as raw text, so the writer does not check that its elements are
        // balanced.
        exporter.getCurrentWriter().writeRaw(extensionXml);
    }

    /**
     * Unlike the chart writers, this one declares the namespace after svgBlip opens, so xmlns:asvg
     * sits on svgBlip and not on ext. The fill is written from the extension's text body.
     */
    private static void writeSvgBlipExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter,
        String extensionPrefix) throws Exception {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        String asvgPrefix = "asvg";
        String svgBlipName = concat(asvgPrefix, ":", "svgBlip");
        String namespaceName = concat("xmlns", ":", asvgPrefix);
        String extensionName = concat(extensionPrefix, ":",
            "ext");

        xmlWriter.writeAttributeList(extensionName, "uri",
            objectExtension.getUri());

        xmlWriter.writeStartElement(svgBlipName);
        xmlWriter.writeAttribute(namespaceName, "http://schemas.microsoft.com/office/drawing/2016/SVG/main");

        StyleResolver2.applyFill(objectExtension.getTextBody(), exporter);
        xmlWriter.writeEndElement(svgBlipName);

        xmlWriter.writeEndElement(extensionName);
    }

    private static void writeChartExt(ShapeProperties5 objectExtension, OoxmlExportBase exporter,
        String extensionListPrefix) throws Exception {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        String extensionName = concat(extensionListPrefix, ":",
            "ext");
        String c15Prefix = "c15";
        String namespaceName = concat("xmlns", ":", c15Prefix);

        xmlWriter.writeAttributeList(extensionName, "uri",
            objectExtension.getUri());

        xmlWriter.writeAttribute(namespaceName,
            "http://schemas.microsoft.com/office/drawing/2012/chart");

        // AltFontReader writes the geometry data using the c15 prefix that the ext element has
        // just declared.
        AltFontReader.writeFont(c15Prefix, objectExtension.getGeometry(), exporter);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * writeExtHeader and writeExtFooter wrap an a14:hiddenLine element built from the extension's
     * shadow format.
     */
    private static void writeHiddenLineExt(OoxmlExportBase exporter, ShapeProperties5 extension)
        throws Exception {
        String hiddenLineName = concat("a14", ":", "hiddenLine");
        writeExtHeader(exporter, extension);
        StyleResolver2.applyFill(hiddenLineName, extension.getShadowFormat(), exporter);
        writeExtFooter(exporter);
    }

    private static void writeInvertSolidFillExt(OoxmlExportBase exporter, ShapeProperties5 extObj,
        String extensionPrefix) throws Exception {
        String nsPrefix = "c14";
        // The namespace URI comes from registry entry 25 and is bound to c14 on the ext element.
        String nsFull = lookupNamespace(25, false);
        String namespaceName = concat("xmlns", ":", nsPrefix);
        String invertSolidName = concat(nsPrefix, ":", "invertSolidFillFmt");
        String extensionName = concat(extensionPrefix, ":",
            "ext");

        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        xmlWriter.writeAttributeList(extensionName, "uri", extObj.getUri());

        xmlWriter.writeAttribute(namespaceName, nsFull);

        xmlWriter.writeStartElement(invertSolidName);
        // The line format is written as the content of invertSolidFillFmt, with the c14 prefix
        // passed through.
        AltFontReader.writeFont(extObj.getLineFormat(), exporter, false, nsPrefix);
        xmlWriter.writeEndElement(invertSolidName);
        xmlWriter.writeEndElement(extensionName);
    }

    /**
     * The val attribute comes from isLocked().
     */
    private static void writeUseLocalDpiExt(OoxmlExportBase exporter, ShapeProperties5 extension) {
        writeBooleanExt(
            exporter,
            extension,
            "a14", "useLocalDpi", extension.isLocked(),
            "http://schemas.microsoft.com/office/drawing/2010/main");
    }

    /**
     * The val attribute comes from isVisible().
     */
    private static void writeDecorativeExt(OoxmlExportBase exporter, ShapeProperties5 extension) {
        writeBooleanExt(
            exporter,
            extension,
            "adec",
            "decorative",
            extension.isVisible(),
            "http://schemas.microsoft.com/office/drawing/2017/decorative");
    }

    /**
     * For example, writeUseLocalDpiExt with isLocked() true gives an a:ext that holds
     * a14:useLocalDpi, which binds xmlns:a14 and has val true. The inner element is closed before
     * writeExtFooter closes ext.
     */
    private static void writeBooleanExt(OoxmlExportBase exporter, ShapeProperties5 extension,
        String nsPrefix, String elemName, boolean val, String nsFull) {
        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        writeExtHeader(exporter, extension);

        String elementName = concat(nsPrefix, ":", elemName);
        String namespaceName = concat("xmlns", ":", nsPrefix);

        // Opens the element with its namespace declaration as the first attribute, so the prefix
        // is bound on that same element.
        xmlWriter.writeAttributeList(elementName, namespaceName, nsFull);

        xmlWriter.writeBooleanAttribute("val", val);

        xmlWriter.writeEndElement(elementName);

        writeExtFooter(exporter);
    }

    /**
     * Opens "a:ext" with its uri and xmlns:a attributes and leaves it open. Each call needs a
     * matching writeExtFooter. The namespace URI comes from registry entry 6, and the variant
     * depends on whether the exporter's compliance level is 2.
     */
    private static void writeExtHeader(OoxmlExportBase exporter, ShapeProperties5 extension) {
        String extensionName = concat("a", ":", "ext");
        String namespaceName = concat("xmlns", ":", "a");
        String namespaceLink =
            lookupNamespace(6, exporter.getCompliance() == 2);

        exporter.getCurrentWriter().writeAttributeList(extensionName, "uri",
            extension.getUri(), namespaceName, namespaceLink);
    }

    /**
     * Closes the ext element by name, so it must follow a writeExtHeader on the same writer.
     */
    private static void writeExtFooter(OoxmlExportBase exporter) {
        String extName = concat("a", ":", "ext");
        exporter.getCurrentWriter().writeEndElement(extName);
    }

    /**
     * A null fill format writes nothing, not even a raw copy, so the extension is dropped.
     */
    private static void writeHiddenFillExt(OoxmlExportBase exporter, ShapeProperties5 extension)
        throws Exception {
        if (extension.getFillFormat() == null) {
            return;
        }

        String hiddenFill = concat("a14", ":", "hiddenFill");
        String nsHiddenFill = concat("xmlns", ":", "a14");
        String namespaceName = "http://schemas.microsoft.com/office/drawing/2010/main";
        ShapeElement2 hiddenFillElement = extension.getFillFormat();

        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        writeExtHeader(exporter, extension);
        // Opens a14:hiddenFill with its own xmlns:a14 declaration. The fill content from applyFill
        // is nested inside it.
        xmlWriter.writeAttributeList(hiddenFill, nsHiddenFill, namespaceName);
        StyleResolver2.applyFill(hiddenFillElement, exporter, false);
        xmlWriter.writeEndElement(hiddenFill);
        writeExtFooter(exporter);
    }

    /**
     * A null text frame writes nothing. Otherwise it writes dgm14:cNvPr with the object's id and
     * name, then a:hlinkClick from the primary link and a:hlinkHover from the secondary link, in
     * that order.
     */
    private static void writeDiagramShapeExt(OoxmlExportBase exporter, ShapeProperties5 extension)
        throws Exception {
        if (extension.getTextFrame() == null) {
            return;
        }

        String nonVisualProperties = concat("dgm14", ":", "cNvPr");
        String namespaceName = concat("xmlns", ":", "dgm14");
        String namespaceUri = "http://schemas.microsoft.com/office/drawing/2010/diagram";
        NamedObjectInfo namedObjectInfo = extension.getTextFrame();

        writeExtHeader(exporter, extension);

        DocumentXmlWriter xmlWriter = exporter.getCurrentWriter();
        xmlWriter.writeAttributeList(nonVisualProperties, namespaceName, namespaceUri);
        // The integer id is converted with Integer.toString before it is written as an attribute.
        xmlWriter.writeStringAttribute("id", Integer.toString(namedObjectInfo.getId()));
        xmlWriter.writeStringAttribute("name", namedObjectInfo.getName());
        DataBindingInfo primaryLink = namedObjectInfo.getPrimaryLink();

        // Each hyperlink is optional, and a missing link leaves out only its own element.
        if (primaryLink != null) {
            StyleResolver2.applyFill(
                "a:hlinkClick",
                primaryLink.getId(),
                primaryLink.getXpath(),
                primaryLink.getStoreId(),
                primaryLink.getExtensions(),
                exporter);

        }

        DataBindingInfo secondaryLink = namedObjectInfo.getSecondaryLink();

        if (secondaryLink != null) {
            StyleResolver2.applyFill(
                "a:hlinkHover",
                secondaryLink.getId(),
                secondaryLink.getXpath(),
                secondaryLink.getStoreId(),
                secondaryLink.getExtensions(),
                exporter);

        }

        xmlWriter.writeEndElement(nonVisualProperties);
        writeExtFooter(exporter);
    }
}
