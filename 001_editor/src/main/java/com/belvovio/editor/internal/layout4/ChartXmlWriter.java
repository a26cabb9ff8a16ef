/*
 * Serialises a chart shape into chart-space XML, plus a few unrelated export helpers: group-shape
 * elements for drawing markup and the info and user-properties groups of an RTF document. The
 * exporter's current writer holds the output target. Style, color style, user shapes, theme and
 * embedded workbook content each go into a new package part: a writer is created for the part,
 * pushed so nested calls write into it, then popped so later elements land back in the chart part.
 * The topLevel flag on the chart picks the qualified-name scheme and which elements appear, so
 * most writers take it and pass it on. Elements are written in a fixed order, and moving a call
 * changes where its element falls in the output.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.PatternTypeConverter;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents chart Xml writer.
 */
class ChartXmlWriter {
    /**
     * Plain storage behind the accessors below; none of the static writers in this class read
     * either field.
     */
    private ArrayList<ArrayList<ActionContext>> seriesGroups;
    private ArrayList<ChartItem> items;

    ArrayList<ArrayList<ActionContext>> getSeriesGroups() {
        return seriesGroups;
    }

    void setSeriesGroups(ArrayList<ArrayList<ActionContext>> value) {
        seriesGroups = value;
    }

    ArrayList<ChartItem> getItems() {
        return items;
    }

    void setItems(ArrayList<ChartItem> value) {
        items = value;
    }

    /**
     * Entry point for one shape: writes the whole chart-space part into the exporter's current
     * writer, opening the root element and closing it through endDocument at the end.
     */
    static void writeChartSpace(ShapeBase shape, OoxmlExportBase exporter) throws Exception {

        // Exit if the shape is not a chart.
        ChartImpl chart = MapUtil.tryCast(shape.getShapeBinding(), ChartImpl.class);
        // Shapes whose binding is not a ChartImpl produce no output at all, not even the root
        // element.
        if (chart == null)
            return;

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        // Compliance value 2 is treated as strict and selects the namespace URIs passed to each
        // namespace lookup below.
        boolean strict = (exporter.getCompliance() == 2);

        // Open top-level element.
        boolean topLevel = chart.getTopLevel();
        // Everything written until endDocument becomes a child of this root, in call order.
        writer.writeRootElement(ChartXmlHelper.getQualifiedName("chartSpace", topLevel));

        // xmlns:ns
        writer.writeAttribute("xmlns:" + ChartXmlHelper.getPrefix(topLevel), NamespaceRegistry.lookupNamespace(chart.getTopLevel() ? 28 : 9, strict));
        // xmlns:a
        writer.writeAttribute("xmlns:a", NamespaceRegistry.lookupNamespace(6, strict));
        // xmlns:r
        writer.writeAttribute("xmlns:r", NamespaceRegistry.lookupNamespace(0, strict));

        // A top-level chart puts its data block first; otherwise the chart options, style, color
        // map, pivot source and protection come before the chart element.
        if (topLevel) {

            writeChartData(chart, exporter);

        } else {

            // Write chart options.
            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("date1904", topLevel), "val", chart.getWrap());
            // The lang value comes from getDescription2 and date1904 from getWrap; these getters
            // feed those elements as they stand.
            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("lang", topLevel), "val", chart.getDescription2());
            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("roundedCorners", topLevel), "val", chart.getHasFrame());

            // Write chart style properties.
            writeStyle(chart, writer);
            // In the non-top-level branch the color map precedes the chart element; a top-level
            // chart writes it later, after the text properties.
            writeColorMap(chart.getFormatting(), exporter, topLevel);

            ChartXmlHelper.writePivotSource(chart.getGeometry(), exporter, topLevel);
            ChartXmlHelper.writeProtection(chart.getTextBody(), writer, topLevel);
        }

        // Write chart element.
        writeChart(chart.getParent(), exporter, topLevel);

        // Write shape properties.
        ShapeAppearanceImpl props = chart.getFillOutline();
        ChartXmlHelper.writeShapeProperties(props, exporter, topLevel, null);

        ChartXmlHelper.writeTextProperties(chart.getShadow2(), exporter, topLevel);


        // Top-level charts finish with the color map and format overrides, others with the
        // external-data reference, so each branch writes only one of the two groups.
        if (topLevel) {
            writeColorMap(chart.getFormatting(), exporter, topLevel);
            writeFormatOverrides(chart, exporter);
        } else {
            // Write external data.
            writeExternalData(chart, exporter);
        }

        // Write user shapes part.
        writeUserShapes(shape, exporter, topLevel);

        // Write theme part.
        writeTheme(chart.getTheme(), exporter);

        // Each of these writers returns at once when its source is null; otherwise it adds a new
        // part related to the chart part.
        writeChartColorStyle(chart.getBorders(), exporter);
        writeChartStyle(chart.getLineStyle(), exporter);


        // Write extensions.
        DrawingExtensionWriter.writeExtensionsWithPrefix(ChartXmlHelper.getPrefix(topLevel), chart.getExtensions(), exporter);

        // Close top level element.
        writer.endDocument();

    }

    /**
     * Creates a numbered chart-style part and writes it through a pushed writer. nextPartIndex is
     * keyed by the relationship type, so with an index of 3 the target becomes "chart/style3.xml".
     */
    private static void writeChartStyle(PropertyBag2 lineStyle, OoxmlExportBase exporter) throws Exception {
        if (lineStyle == null)
            return;

        // This string is a content type; it goes in the same argument slot where writeUserShapes
        // passes its content type.
        String relationshipType = "application/vnd.ms-office.chartstyle+xml";
        // Get the relationship type for the chart style part.
        String relationshipTypeNumber = CorePropertiesWriter.getRelationshipType(52, exporter.getCompliance() == 2);

        int index = exporter.nextPartIndex(relationshipTypeNumber);

        // Get the next chart style part url.
        String relationshipTarget = StringFormatter.format("chart/style{0}.xml", index);
        Ref<String> relationshipId = new Ref<String>(null);
        DocumentXmlWriter writer = exporter.createPartWriter(exporter.getCurrentWriter().getPart(), relationshipTarget, relationshipType, relationshipTypeNumber, relationshipId);

        relationshipId.get();

        // Between push and pop, StyleResolver2 writes into the new part; popWriter restores the
        // chart-part writer for the elements that follow.
        exporter.pushWriter(writer);

        // Write chart style part.
        StyleResolver2.writeChartStylePart(lineStyle, exporter);

        exporter.popWriter();
    }

    /**
     * Same pattern as writeChartStyle with a different relationship type and content type; an
     * index of 2 gives "chart/colors2.xml".
     */
    private static void writeChartColorStyle(ChartColorStyle borders, OoxmlExportBase exporter) throws Exception {
        if (borders == null)
            return;

        String relationshipType = "application/vnd.ms-office.chartcolorstyle+xml";
        // Get the relationship type for the chart color style part.
        String relationshipTypeNumber = CorePropertiesWriter.getRelationshipType(53, exporter.getCompliance() == 2);

        int index = exporter.nextPartIndex(relationshipTypeNumber);

        // Get the next chart colors part url.
        String relationshipTarget = StringFormatter.format("chart/colors{0}.xml", index);
        Ref<String> relationshipId = new Ref<String>(null);
        DocumentXmlWriter writer = exporter.createPartWriter(exporter.getCurrentWriter().getPart(), relationshipTarget, relationshipType, relationshipTypeNumber, relationshipId);

        relationshipId.get();

        exporter.pushWriter(writer);

        // Write color style part.
        StyleResolver2.writeChartColorStylePart(borders, exporter);

        exporter.popWriter();
    }

    /**
     * Writes the style value either as a plain element or, when a rank is set, inside an
     * mc:AlternateContent block with a c14 choice and a fallback.
     */
    private static void writeStyle(ChartImpl chart, DocumentXmlWriter writer) {

        boolean topLevel = chart.getTopLevel();

        // A negative rank means no c14 style. The plain element is then left out when the span
        // count is 2, so only values other than 2 are written.
        if (chart.getRank() < 0) {
            if (chart.getSpanCount() != 2)
                writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("style", topLevel), "val", chart.getSpanCount());
        } else {
            // Only the writer is at hand here, so strictness comes from its format type rather
            // than the exporter's compliance.
            boolean strict = (writer.getFormatType() == 2);

            writer.writeStartElement("mc:AlternateContent");

            // Write the mc namespace.
            writer.writeAttribute("xmlns:mc", NamespaceRegistry.lookupNamespace(14, strict));

            writer.writeStartElement("mc:Choice");
            writer.writeAttribute("Requires", "c14");

            // Write the c14 namespace.
            writer.writeAttribute("xmlns:c14", NamespaceRegistry.lookupNamespace(25, strict));

            // With rank 102 and span count 2, the choice carries c14:style val 102 and the
            // fallback carries style val 2; in this branch the fallback is written even when the
            // value is 2.
            writer.writeElementWithAttributes("c14:style", "val", chart.getRank());

            writer.writeEndElement("mc:Choice");
            writer.writeStartElement("mc:Fallback");

            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("style", topLevel), "val", chart.getSpanCount());

            writer.writeEndElement("mc:Fallback");
            writer.writeEndElement("mc:AlternateContent");
        }
    }

    /**
     * Writes one clrMapOvr element whose twelve attributes map value01 through value12 in fixed
     * order to bg1 through folHlink; a null snapshot writes nothing.
     */
    private static void writeColorMap(StyleSnapshot theme, OoxmlExportBase exporter, boolean topLevel) {
        if (theme == null)
            return;

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("clrMapOvr", topLevel),
                "bg1", theme.value01,
                "tx1", theme.value02,
                "bg2", theme.value03,
                "tx2", theme.value04,
                "accent1", theme.value05,
                "accent2", theme.value06,
                "accent3", theme.value07,
                "accent4", theme.value08,
                "accent5", theme.value09,
                "accent6", theme.value10,
                "hlink", theme.value11,
                "folHlink", theme.value12);
    }

    /**
     * Writes theme part.
     */
    private static void writeTheme(Theme theme, OoxmlExportBase exporter) throws Exception {
        if (theme == null)
            return;

        // The theme goes through the main-document theme writer; the true flag is passed on
        // unchanged.
        MainDocumentPart.writeThemePart(theme, exporter, true);
    }

    /**
     * Writes the chart element: the title always, walls and view settings only for non-top-level
     * charts, then the plot area and legend, then the trailing display options.
     */
    private static void writeChart(ChartModel chart, OoxmlExportBase exporter, boolean topLevel) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeStartElement(ChartXmlHelper.getQualifiedName("chart", topLevel));

        // Write chart title.
        ChartXmlHelper.writeTitle(chart.getTitle(), exporter, chart.isAutoTitleDeleted(), topLevel, false);

        if (!topLevel) {

            writer.writeElement(ChartXmlHelper.getQualifiedName("autoTitleDeleted", topLevel), "val", chart.isAutoTitleDeleted());

            ChartXmlHelper.writePivotFormats(chart.getPivotFormats(), exporter, topLevel);
            ChartXmlHelper.writeView3D(chart, exporter, topLevel);

            // Write chart walls.
            ChartXmlHelper.writeSurface(ChartXmlHelper.getQualifiedName("floor", topLevel), chart.getFloor(), exporter, topLevel);
            ChartXmlHelper.writeSurface(ChartXmlHelper.getQualifiedName("sideWall", topLevel), chart.getSideWall(), exporter, topLevel);
            ChartXmlHelper.writeSurface(ChartXmlHelper.getQualifiedName("backWall", topLevel), chart.getBackWall(), exporter, topLevel);
        }

        // Write chart plot area.
        writePlotArea(chart.getPlotArea(), exporter, topLevel);

        ChartXmlHelper.writeLegend(chart.getLegend(), exporter, topLevel);

        if (!topLevel) {

            // Write chart properties.
            ChartXmlHelper.writeBooleanValue(ChartXmlHelper.getQualifiedName("plotVisOnly", topLevel), chart.isPlotVisibleOnly(), writer);
            writer.writeElement(ChartXmlHelper.getQualifiedName("dispBlanksAs", topLevel), "val", ChartEnumMappings.displayBlanksAsToString(chart.getDisplayBlanksAs()));
            writer.writeElement(ChartXmlHelper.getQualifiedName("showDLblsOverMax", topLevel), "val", chart.getShowDataLabelsOverMax());
        }


        // Write extensions.
        DrawingExtensionWriter.writeExtensionsWithPrefix(ChartXmlHelper.getPrefix(topLevel), chart.getExtensions(), exporter);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("chart", topLevel));
    }

    /**
     * Top-level charts put a plotAreaRegion inside the plot area, while others write the layout
     * and every chart group. Axes are written in both cases, each by a different axis writer.
     */
    private static void writePlotArea(ChartGroupCollection collection, OoxmlExportBase exporter, boolean topLevel) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeStartElement(ChartXmlHelper.getQualifiedName("plotArea", topLevel));

        if (topLevel) {

            // Write plot area region.
            writePlotAreaRegion(collection, exporter);

        } else {

            // Write plot area layout.
            ChartXmlHelper.writeLayout(ChartXmlHelper.getPrefix(topLevel), collection.getLayout(), exporter, topLevel);

            // Write chart groups.
            for (ChartModel2 group : collection.getChartGroups())
                ChartGroupWriter.writeChartGroup(group, exporter, topLevel);
        }

        // Write axes.
        for (ChartAxis axis : collection.getAxes()) {
            if (topLevel)
                StyleResolver2.writeChartExAxis(axis, exporter);
            else
                StyleResolver2.writeAxis(axis, exporter);
        }

        // The data table exists only in the non-top-level form; writeDataTable also skips a null
        // table.
        if (!topLevel) {
            // Write data table.
            writeDataTable(collection.getDataTable(), exporter, topLevel);
        }

        // Write shape properties.
        ShapeAppearanceImpl props = collection.getShapeProperties();
        ChartXmlHelper.writeShapeProperties(props, exporter, topLevel, null);

        // Write extensions.
        DrawingExtensionWriter.writeExtensionsWithPrefix(ChartXmlHelper.getPrefix(topLevel), collection.getExtensions(), exporter);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("plotArea", topLevel));
    }

    /**
     * Called only from the top-level branch of writePlotArea, so every qualified name here uses
     * true. It writes the plot surface, then the series, then the region's extensions.
     */
    private static void writePlotAreaRegion(ChartGroupCollection collection, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeStartElement(ChartXmlHelper.getQualifiedName("plotAreaRegion", true));

        // Write plot surface.
        ChartXmlHelper.writeSurface(ChartXmlHelper.getQualifiedName("plotSurface", true), collection.getPlotSurface(), exporter, true);

        OoxmlDocumentWriter.writeSeries(collection.getSeries(), exporter);

        // Write extensions.
        DrawingExtensionWriter.writeExtensionsWithPrefix(ChartXmlHelper.getPrefix(true), collection.getRegionExtensions(), exporter);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("plotAreaRegion", true));
    }

    /**
     * Writes data table.
     */
    private static void writeDataTable(FormatProperties table, OoxmlExportBase exporter, boolean topLevel) throws Exception {
        // A null table produces no dTable element at all.
        if (table == null)
            return;

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeStartElement(ChartXmlHelper.getQualifiedName("dTable", topLevel));

        // Write data table properties.
        writer.writeElement(ChartXmlHelper.getQualifiedName("showHorzBorder", topLevel), "val", table.getShowHorizontalBorder());
        writer.writeElement(ChartXmlHelper.getQualifiedName("showVertBorder", topLevel), "val", table.getShowVerticalBorder());
        writer.writeElement(ChartXmlHelper.getQualifiedName("showOutline", topLevel), "val", table.getShowOutline());
        writer.writeElement(ChartXmlHelper.getQualifiedName("showKeys", topLevel), "val", table.getShowKeys());

        // Write shape properties.
        ShapeAppearanceImpl props = table.getShapeProperties();
        ChartXmlHelper.writeShapeProperties(props, exporter, topLevel, null);

        ChartXmlHelper.writeTextProperties(table.getTextProperties(), exporter, topLevel);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("dTable", topLevel));
    }

    /**
     * Works out a relationship id and, if one is found, writes an externalData element that refers
     * to it. A link object causes a new embedded part to be created; failing that, a non-empty
     * page name is resolved to a relative target. With neither, nothing is written.
     */
    private static void writeExternalData(ChartImpl chart, OoxmlExportBase exporter) throws Exception {

        String relationshipId = null;
        boolean topLevel = chart.getTopLevel();

        // Get the writer.
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        if (chart.getLink() != null) {

            String contentType;
            String extension;
            String firstRelationshipType;
            boolean isEmbedded = false;

            // An OleEmbeddedFile link is copied as-is with its own content type. Any other link
            // gets the fixed OLE-object content type and is later cast to OleEmbedding, which
            // throws ClassCastException for other link types.
            OleEmbeddedFile embeddedFile = MapUtil.tryCast(chart.getLink(), OleEmbeddedFile.class);
            if (embeddedFile != null) {
                contentType = embeddedFile.getContentType();
                isEmbedded = true;
            } else {
                contentType = "application/vnd.openxmlformats-officedocument.oleObject";
            }

            // Check if it is embedded excel chart file.

            if (isEmbedded) {
                // Despite its name, this variable holds a relationship type from the name
                // provider; it keys the part index and is passed to addPart.
                extension = exporter.getNameProvider().getPackageRelationshipType();
            } else {
                extension = exporter.getNameProvider().getOleObjectRelationshipType();
            }

            String template = null;
            if (isEmbedded) {
                template = "/word/embeddings/Microsoft_Excel_Worksheet{0}{1}";
            } else {
                template = "/word/embeddings/OleObject{0}{1}";
            }

            // This variable holds the file extension derived from the content type. An
            // octet-stream content type takes the spreadsheet extension, but the part itself keeps
            // octet-stream as its content type.
            firstRelationshipType = MathValueParser.getExtensionFromContentType(contentType);
            if ("application/octet-stream".equals(contentType)) {
                firstRelationshipType = MathValueParser.getExtensionFromContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            }

            // Create the new Document part and relationship to the package.
            int index = exporter.nextPartIndex(extension);

            // Get the next url for document part.
            String relationshipTarget = StringFormatter.format(template, index, firstRelationshipType);
            Ref<String> relationshipId2 = new Ref<String>(null);
            EmbeddedFontPart part = exporter.getPackage().addPart(writer.getPart(), relationshipTarget,
                    contentType, extension, relationshipId2);

            // addPart fills the Ref with the new relationship's id, which then becomes the id
            // written below.
            relationshipId = relationshipId2.get();

            // Copy content to the new document part.
            if (isEmbedded) {
                // The source stream is rewound first, so the copy starts at the beginning even if
                // the stream was read earlier.
                embeddedFile.getStream().setPosition(0L);
                MapUtil.copyStream(embeddedFile.getStream(), part.getStream());
            } else {
                OleEmbedding embedding = (OleEmbedding) chart.getLink();
                // A non-embedded link is rebuilt as a compound file from its root storage and
                // saved directly into the new part's stream.
                CompoundFile compoundFile = new CompoundFile(embedding.getRoot());
                compoundFile.save(part.getStream());
            }

        } else if (StringUtils.hasText(chart.getPageName())) {
            relationshipId = exporter.getRelativeTarget(chart.getPageName());
        }

        // A null or empty id means there is no external data, so no element is emitted.
        if (StringUtils.hasText(relationshipId)) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("externalData", topLevel));

            // For strict, top-level output the id is written under a locally declared p5 prefix,
            // whose namespace is looked up with strict set to false. Otherwise it uses r:id, which
            // relies on the xmlns:r declared on the root.
            if (exporter.getCompliance() == 2 && topLevel)
            {
                writer.writeAttribute("xmlns:p5", NamespaceRegistry.lookupNamespace(0, false));
                writer.writeAttribute("p5:id", relationshipId);
            } else {
                writer.writeAttribute("r:id", relationshipId);
            }

            // <c:autoUpdate val="0"/>
            if (!chart.getAutoUpdate()) {
                if (topLevel)
                    writer.writeBooleanElement(ChartXmlHelper.getQualifiedName("autoUpdate", true), chart.getAutoUpdate());
                else
                    writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("autoUpdate", false), "val", chart.getAutoUpdate());
            }
            writer.writeEndElement(ChartXmlHelper.getQualifiedName("externalData", topLevel));
        }
    }

    /**
     * Does nothing for a chart shape without child nodes. Otherwise it creates a drawing part
     * (index 1 gives "/word/drawings/drawing1.xml") and writes the userShapes reference into the
     * chart part before switching writers.
     */
    private static void writeUserShapes(ShapeBase shape, OoxmlExportBase exporter, boolean topLevel) throws Exception {
        if (shape.getChildNodes(0, false).getCount() == 0)
            return;

        // Export the UserShapes.
        String relationshipType = CorePropertiesWriter.getRelationshipType(39, exporter.getCompliance() == 2);
        int index = exporter.nextPartIndex(relationshipType);
        String relationshipTarget = StringFormatter.format("/word/drawings/drawing{0}.xml", index);
        Ref<String> relationshipId = new Ref<String>(null);
        DocumentXmlWriter userShapesWriter = exporter.createPartWriter(
                exporter.getCurrentWriter().getPart(), relationshipTarget, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml",
                relationshipType, relationshipId);

        String r = relationshipId.get();

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        // This reference is written while the chart-part writer is still current; after the push
        // below, output would go into the new part instead.
        writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("userShapes", topLevel), "r:id", r);

        exporter.pushWriter(userShapesWriter);

        writeUserShapesElement(shape, exporter);

        exporter.popWriter();
    }

    /**
     * Fills the pushed user-shapes part: its own root with the c and a namespaces, then one anchor
     * per child node, closed by endDocument.
     */
    private static void writeUserShapesElement(ShapeBase shape, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        boolean strict = exporter.getCompliance() == 2;

        // <c:userShapes>
        writer.writeRootElement("c:userShapes");

        // Write c namespace.
        writer.writeAttribute("xmlns:c", NamespaceRegistry.lookupNamespace(9, strict));
        // Write a namespace.
        writer.writeAttribute("xmlns:a", NamespaceRegistry.lookupNamespace(6, strict));

        // Iterate over all shapes.
        Iterator iterator = shape.getChildNodes(0, false).iterator();
        while (iterator.hasNext())
            writeAnchor((ShapeBase) iterator.next(), exporter);

        // Close </c:userShapes>
        writer.endDocument();
    }

    private static void writeAnchor(ShapeBase anchor, OoxmlExportBase exporter) throws Exception {

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        boolean strict = (exporter.getCompliance() == 2);

        // Group index 0 selects an absolute-size anchor and any other value a relative-size
        // anchor. Both get the same from, to and shape content.
        String anchorElementName = (anchor.getGroupIndex() == 0) ? "cdr:absSizeAnchor" : "cdr:relSizeAnchor";
        writer.writeStartElement(anchorElementName);

        // Write cdr namespace.
        writer.writeAttribute("xmlns:cdr", NamespaceRegistry.lookupNamespace(26, strict));

        // <cdr:from> ... </cdr:from>
        writeOffset("cdr:from", anchor.getLayoutMarks(), writer);

        // <cdr:to> ... </cdr:to>
        writeOffset("cdr:to", anchor.getLayoutFlags(), writer);

        // <cdr:...> ... </cdr:...>
        writeShape(anchor, exporter);

        // Close the anchor element.
        writer.writeEndElement(anchorElementName);
    }

    private static void writeShape(ShapeBase obj, OoxmlExportBase exporter) throws Exception {
        AbstractShape shape = obj.getShapeBinding();

        // Dispatches on the shape kind; kinds outside 0 to 3 write nothing, which leaves the
        // anchor with only its from and to offsets.
        switch (shape.getShapeKind()) {
            case 0:
                writeSp((DmlShape) shape, exporter);
                break;
            case 1:
                writeConnector((DmlShape) shape, exporter);
                break;
            case 2:
                writePicture((PictureShape) shape, exporter);
                break;
            case 3:
                writeGroup(obj, exporter);
                break;
            default:
                break;
        }
    }

    private static void writeConnector(DmlShape shape, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        // <cdr:cxnSp>
        writer.writeStartElement("cdr:cxnSp");
        StyleResolver2.writeNonVisualProperties("cdr", shape, exporter);
        StyleResolver2.writeShapeProperties("cdr", shape, exporter);
        ChartXmlHelper.writeShapeStyle("cdr", shape.getStyle(), exporter);
        // </cdr:cxnSp>
        writer.writeEndElement("cdr:cxnSp");
    }

    private static void writeSp(DmlShape shape, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        // <cdr:sp>
        writer.writeStartElement("cdr:sp");
        StyleResolver2.writeNonVisualProperties("cdr", shape, exporter);
        StyleResolver2.writeShapeProperties("cdr", shape, exporter);
        ChartXmlHelper.writeShapeStyle("cdr", shape.getStyle(), exporter);

        // The text body is written only when the shape has geometry, because it is read from that
        // geometry.
        if (shape.getGeometry() != null)
            StyleResolver2.writeTextBody("cdr:txBody", shape.getGeometry().getTextBody(), exporter);
        // </cdr:sp>
        writer.writeEndElement("cdr:sp");

    }

    private static void writePicture(PictureShape shape, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        // <cdr:pic>
        writer.writeStartElement("cdr:pic");

        StyleResolver2.writeNonVisualProperties("cdr", shape, exporter);
        // In a picture, the blip fill sits between the non-visual properties and the shape
        // properties, and the style comes from getShadow rather than getStyle.
        StyleResolver2.writeBlipFill("cdr", shape.getBlipFill(), exporter);
        StyleResolver2.writeShapeProperties("cdr", shape, exporter);

        ChartXmlHelper.writeShapeStyle("cdr", shape.getShadow(), exporter);
        // </cdr:pic>
        writer.writeEndElement("cdr:pic");
    }

    /**
     * Writes a group and recurses through writeShape for each child, so nested groups nest their
     * grpSp elements; children are not wrapped in anchors.
     */
    private static void writeGroup(ShapeBase obj, OoxmlExportBase exporter) throws Exception {
        AbstractShape shape = obj.getShapeBinding();
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        // <cdr:grpSp>
        writer.writeStartElement("cdr:grpSp");
        StyleResolver2.writeNonVisualProperties("cdr", shape, exporter);

        // Write group shape properties.
        writeGroupShapeProperties("cdr", (ContainerShapeData) shape, exporter);

        Iterator iterator = obj.getChildNodes(0, false).iterator();
        while (iterator.hasNext())
            writeShape((ShapeBase) iterator.next(), exporter);

        // </cdr:grpSp>
        writer.writeEndElement("cdr:grpSp");
    }

    /**
     * The long packs both coordinates. x is the low 32 bits reinterpreted as float bits, and y is
     * unpacked by PointFactory; each is formatted through formatFloat with 5 as the precision
     * argument.
     */
    private static void writeOffset(String elementName, long offset, DocumentXmlWriter writer) {
        writer.writeStartElement(elementName);

        float xOffset = Float.intBitsToFloat((int) offset);
        writer.writeElementString("cdr:x", NumberFormatter.formatFloat(xOffset, 5));
        float yOffset = PointFactory.unpackY(offset);
        writer.writeElementString("cdr:y", NumberFormatter.formatFloat(yOffset, 5));

        writer.writeEndElement(elementName);
    }

    /**
     * The data block holds the external-data reference first, then one data entry for each item in
     * the chart's effects collection, then that collection's extensions.
     */
    private static void writeChartData(ChartImpl chart, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();
        boolean topLevel = chart.getTopLevel();

        writer.writeStartElement(ChartXmlHelper.getQualifiedName("chartData", topLevel));

        // Write external data.
        writeExternalData(chart, exporter);

        for (ItemList3 child : chart.getEffects())
            ChartXmlHelper.writeData(child, exporter, topLevel);

        // Write extensions.
        DrawingExtensionWriter.writeExtensionsWithPrefix(ChartXmlHelper.getPrefix(topLevel), chart.getEffects().getExtensions(), exporter);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("chartData", topLevel));
    }

    private static void writeFormatOverrides(ChartImpl chart, OoxmlExportBase exporter) throws Exception {
        // With no children, the fmtOvrs element is left out entirely rather than written empty.
        if (chart.getChildren().size() == 0)
            return;

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        boolean topLevel = chart.getTopLevel();

        writer.writeStartElement(ChartXmlHelper.getQualifiedName("fmtOvrs", topLevel));

        // Each child is cast to CloneableNode, so any other element type throws
        // ClassCastException.
        for (Object child : chart.getChildren())
            ChartXmlHelper.writeFormatOverride((CloneableNode) child, exporter, topLevel);

        writer.writeEndElement(ChartXmlHelper.getQualifiedName("fmtOvrs", topLevel));
    }

    /**
     * Opens a group element for shape kinds 3 and 9 and writes its non-visual and group
     * properties; any other kind throws IllegalArgumentException. The group element is left open
     * on return.
     */
    static void writeGroupShape(ShapeBase objNode, OoxmlExportBase exporter) throws Exception {
        // Get the group shape.
        AbstractShape shape = objNode.getShapeBinding();
        int shapeType = shape.getShapeKind();

        if (shapeType != 3 && shapeType != 9)
            throw new IllegalArgumentException("Unexpected group shape type.");

        String prefix = "a";
        String elementName = "grpSp";
        boolean strict = (exporter.getCompliance() == 2);

        // Get the root of the group hierarchy.
        ShapeBase groupRoot = findGroupRoot(objNode);
        // When findGroupRoot returns null, the shape's own kind stands in for the root's kind.
        int parentShapeType = (groupRoot != null) ? groupRoot.getShapeBinding().getShapeKind() : shapeType;

        // A word processing group uses its own element and prefix.
        if (shapeType != 3) {
            prefix = strict ? "wp" : "wpg";
            elementName = "wgp";
        }

        // Use the word processing prefix when the root shape requires it.
        if (parentShapeType == 10 || parentShapeType == 9)
            prefix = strict ? "wp" : "wpg";

        String name = StringFormatter.format("{0}:{1}", prefix, elementName);
        GroupShapeNode groupShape = (GroupShapeNode) shape;
        OpenXmlElementWriter writer = exporter.getCurrentWriter();

        writer.writeStartElement(name);

        // Write the wpg namespace.
        if (shapeType == 9)
            writer.writeAttribute("xmlns:wpg", DrawingNamespaces.getNamespaceUri(9, strict));

        // Write non-visual properties.
        StyleResolver2.writeNonVisualProperties(prefix, groupShape, exporter);

        // Write group shape properties.
        writeGroupShapeProperties(prefix, groupShape, exporter);
    }

    /**
     * Walks up the parent chain until it reaches a top-level node and returns it, or returns the
     * node itself if it is already top-level. Any parent whose node type is not 17 or 18 stops the
     * walk with null.
     */
    private static ShapeBase findGroupRoot(ShapeBase child) {
        while (!child.isTopLevel()) {
            int nodeType = child.getParentNode().getNodeType();

            if (nodeType != 18 && nodeType != 17)
                return null;

            child = (ShapeBase) child.getParentNode();
        }

        return child;
    }

    /**
     * Writes group shape properties.
     */
    static void writeGroupShapeProperties(String prefix, ContainerShapeData shape, OoxmlExportBase exporter) throws Exception {
        // The element name follows the caller's prefix, so "cdr" gives "cdr:grpSpPr". Transform,
        // fill, effects, scene 3D and extensions are written in that order.
        OpenXmlElementWriter writer = exporter.getCurrentWriter();
        String name = StringFormatter.format("{0}:grpSpPr", prefix);
        writer.writeStartElement(name);

        // Write the black and white mode.
        if (shape.getShapeKind() == 9 || shape.getShapeKind() == 3) {
            GroupShapeNode shapeGroup = (GroupShapeNode) shape;
            // bwMode comes from the group's alpha value cast to a byte and formatted as a pattern
            // type; it is written only when it differs from the formatted value of 1.
            writer.writeAttributeIfNotDefault("bwMode", PatternTypeConverter.formatPatternType((byte) shapeGroup.getAlpha()), PatternTypeConverter.formatPatternType((byte) 1));
        }

        StyleResolver2.writeTransform(shape.getTransform(), exporter);
        // Write properties.
        StyleResolver2.writeFill(shape.getFill(), exporter, false);
        StyleResolver2.writeEffects(shape.getEffects(), exporter, false);
        StyleResolver2.writeScene3D(shape.getScene3D(), exporter, false);

        DrawingExtensionWriter.writeExtensions(shape.getExtensions(), exporter);
        writer.writeEndElement(name);
    }

    /**
     * Writes the RTF info group and then the custom user-properties group, both from the export
     * context's document.
     */
    static void writeRtfInfo(RtfWriterContext context) throws Exception {
        RtfWriter writer = context.getWriter();
        writeInfoGroup(writer, context.getExportContext().document);
        writeCustomProperties(writer, context.getExportContext().document);
    }

    /**
     * Writes the \info group from the built-in document properties. Text properties go through
     * writeUnicodeText or writeGroupedText, counts through writeControlValue, and timestamps as
     * nested date groups; closeGroup ends the group.
     */
    private static void writeInfoGroup(RtfWriter writer, Document document) throws Exception {
        writer.newLineIfWrap();
        writer.writeControlStart("\\info");

        // Write the title.
        String title = document.getBuiltInDocumentProperties().getTitle();
        writer.writeUnicodeText("\\title", title);

        // Write the subject.
        String subject = document.getBuiltInDocumentProperties().getSubject();
        writer.writeUnicodeText("\\subject", subject);

        // Write the author.
        String author = document.getBuiltInDocumentProperties().getAuthor();
        writer.writeUnicodeText("\\author", author);

        String manager = document.getBuiltInDocumentProperties().getManager();
        writer.writeUnicodeText("\\manager", manager);

        // Write the company.
        String company = document.getBuiltInDocumentProperties().getCompany();
        writer.writeUnicodeText("\\company", company);

        String hyperlinkBase = document.getBuiltInDocumentProperties().getHyperlinkBase();
        writer.writeGroupedText("\\hlinkbase", hyperlinkBase, 0);

        // Write the user that last saved the document.
        String lastSavedBy = document.getBuiltInDocumentProperties().getLastSavedBy();
        writer.writeUnicodeText("\\operator", lastSavedBy);

        String category = document.getBuiltInDocumentProperties().getCategory();
        writer.writeGroupedText("\\category", category, 0);

        // Write the keywords.
        String keywords = document.getBuiltInDocumentProperties().getKeywords();
        writer.writeGroupedText("\\keywords", keywords, 0);

        // Write the comment.
        String comments = document.getBuiltInDocumentProperties().getComments();
        writer.writeGroupedText("\\doccomm", comments, 0);

        // Write the version of the document.
        int revisionNumber = document.getBuiltInDocumentProperties().getRevisionNumber();
        writer.writeControlValue("\\version", revisionNumber);

        int totalEditingTime = document.getBuiltInDocumentProperties().getTotalEditingTime();
        writer.writeControlValue("\\edmins", totalEditingTime);

        int pages = document.getBuiltInDocumentProperties().getPages();
        writer.writeControlValue("\\nofpages", pages);

        int words = document.getBuiltInDocumentProperties().getWords();
        writer.writeControlValue("\\nofwords", words);

        int characters = document.getBuiltInDocumentProperties().getCharacters();
        writer.writeControlValue("\\nofchars", characters);

        int charactersWithSpaces = document.getBuiltInDocumentProperties().getCharactersWithSpaces();
        writer.writeControlValue("\\nofcharsws", charactersWithSpaces);

        DateValue dateTime = document.getBuiltInDocumentProperties().getCreatedTimeValue();
        writeDateTime(writer, "\\creatim", dateTime);

        dateTime = document.getBuiltInDocumentProperties().getLastPrintedValue();
        writeDateTime(writer, "\\printim", dateTime);

        dateTime = document.getBuiltInDocumentProperties().getLastSavedTimeValue();
        writeDateTime(writer, "\\revtim", dateTime);

        // The password group is written before the hash is read so that it sits first among the
        // protection values inside \info.
        writePasswordGroup(writer, document);

        ProtectionOptions settings = document.getSettings().docVariables;
        // The hash is recomputed just before it is read, so the value written matches the current
        // protection settings.
        settings.updatePasswordHash();

        StyleResolver2.writeValue(writer, "\\*\\passwordhash", settings.getPasswordHash());

        writer.closeGroup();
        writer.newLineIfWrap();
    }

    private static void writePasswordGroup(RtfWriter writer, Document document) throws Exception {
        // A key of 0 means no password, and then no \password group is written.
        int protectionFlag = document.getSettings().docVariables.getPasswordKey();
        if (protectionFlag != 0) {
            writer.writeControlStart("\\*\\password");
            writer.writeInt(protectionFlag);
            writer.closeGroup();
        }
    }

    private static void writeCustomProperties(RtfWriter writer, Document document) throws Exception {
        if (!StyleResolver2.hasExportableProperties(document.getCustomDocumentProperties()))
            return;

        writer.writeControlStart("\\*\\userprops");

        for (DocumentProperty prop : document.getCustomDocumentProperties()) {
            if (StyleResolver2.isExportable(prop)) {
                String name = prop.getName();
                writer.writeGroupedText("\\propname", name, 0);

                writer.writeStringProperty("\\proptype", BorderStyles.getCodeFromLineStyle(prop.getType()));

                // The link value is written only when it has text, so unlinked properties carry
                // just the static value.
                if (StringUtils.hasText(prop.getLinkValue())) {
                    String link = prop.getLinkValue();
                    writer.writeGroupedText("\\linkval", link, 0);
                }

                String value = getPropertyValueText(prop);
                writer.writeGroupedText("\\staticval", value, 0);
            }
        }

        writer.closeGroup();
    }

    private static void writeDateTime(RtfWriter writer, String controlWord, DateValue date) throws Exception {
        // A date equal to DateValue.MIN_VALUE is treated as unset and produces no group. Any other
        // date, such as a creation time, is written as year, month, day, hour, minute and second
        // control values.
        if (DateValue.areEqual(date, DateValue.MIN_VALUE))
            return;

        writer.writeControlStart(controlWord);
        writer.writeControlValue("\\yr", date.getYear());
        writer.writeControlValue("\\mo", date.getMonth());
        writer.writeControlValue("\\dy", date.getDay());
        writer.writeControlValue("\\hr", date.getHour());
        writer.writeControlValue("\\min", date.getMinute());
        writer.writeControlValue("\\sec", date.getSecond());
        writer.closeGroup();
    }

    /**
     * Type 0 is rendered as a boolean, so true gives "1" and false gives "0"; every other type
     * uses the property's toString text.
     */
    private static String getPropertyValueText(DocumentProperty prop) {
        if (prop.getType() == 0)
        {
            boolean value = prop.toBool();
            return value ? "1" : "0";
        }
        else
        {
            return prop.toString();
        }
    }
}
