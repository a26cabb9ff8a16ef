/*
 * Turns document content into package parts and RTF headers. It runs XPath queries against custom
 * XML parts, using a per-storage-reference document cache, and flattens the resulting nodes to
 * text. It writes chart series, drawing shape wrappers, the styles part, and the VBA project
 * parts, signature and supplementary data. It also writes the RTF header. Most writers take the
 * element writer from exporter.getCurrentWriter(), so every element they open must be closed on
 * that same writer. Elements are written in the sequence the target schema expects.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlFactory;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Besides the static writers, the class implements TernaryDoubleFunction through a single
 * arithmetic apply method, and it has a static toString helper for two integer codes.
 */
class OoxmlDocumentWriter implements TernaryDoubleFunction {

    /**
     * Loads the XML through loadDocument, turns prefixMappings into a namespace map and evaluates
     * xpath against the document element. It then either retries with a rooted path or rewrites
     * the query for the PartnerControls namespace. Any exception thrown on the way is swallowed,
     * and the method returns whatever nodes holds at that moment. That is the empty list if
     * loading or the first query failed.
     */
    static ArrayList<org.w3c.dom.Node> selectNodes(byte[] propertyValue, String xpath, String prefixMappings, String customXmlStorageReference, CustomXmlPartCache cache)
            throws Exception {
        ArrayList<org.w3c.dom.Node> nodes = new ArrayList<>();

        try {
            org.w3c.dom.Document xmlDocument = loadDocument(propertyValue, customXmlStorageReference, cache);
            Map<String, String> namespaces = parseNamespaceMap(prefixMappings);
            nodes = XmlFactory.selectNodes(xmlDocument.getDocumentElement(), xpath, namespaces);

            // Retry with a leading slash when nothing was found and the XPath is not rooted.
            if (nodes.size() == 0 && !StringFormatter.startsWith(xpath, "/", StringComparison2.ORDINAL)) {
                // Example: an xpath of "ns0:root/ns0:item" that matched nothing is retried as
                // "/ns0:root/ns0:item"; an xpath already starting with "/" is not retried.
                nodes = XmlFactory.selectNodes(xmlDocument.getDocumentElement(), StringFormatter.format("/{0}", xpath), namespaces);
            }

            // When the first matched node is in the PartnerControls namespace, the query is
            // replaced rather than refined, so the earlier nodes are discarded.
            if (isPartnerControlNodes(nodes)) {
                // Select the "TermName" tag to retrieve only the name of the taxonomy term.
                String partnerControl = "";
                // Finds the prefix the caller mapped to the PartnerControls namespace URI; the
                // loop stops at the first matching entry, so if two prefixes share that URI the
                // one iterated first by the HashMap wins.
                for (Map.Entry<String, String> pair : namespaces.entrySet()) {
                    if ("http://schemas.microsoft.com/office/infopath/2007/PartnerControls".equals(pair.getValue())) {
                        partnerControl = pair.getKey();
                        break;
                    }
                }

                // Example: xpath "ns0:Props/pc:Terms" with prefix "pc" becomes
                // "ns0:Props/pc:Terms/pc:TermInfo/pc:TermName", with {1} filled twice by the same
                // prefix.
                String xpathWithTermName = StringFormatter.format("{0}/{1}:TermInfo/{1}:TermName", xpath, partnerControl);
                nodes = XmlFactory.selectNodes(xmlDocument.getDocumentElement(), xpathWithTermName, namespaces);
            }
        } catch (Exception ignored) {
        }

        return nodes;
    }



    /**
     * Flattens the result of selectNodes to one string: an empty list gives "", ordinary nodes
     * give only the first node's text, and PartnerControls nodes (checked on the first node) give
     * every node's text.
     */
    static String joinNodeText(ArrayList<org.w3c.dom.Node> nodes) {
        if (nodes.size() == 0) return "";

        if (!isPartnerControlNodes(nodes)) {
            return nodes.get(0).getTextContent();
        }

        // Join the content of each node with ';' separators
        StringBuilder result = new StringBuilder();
        // Example: three nodes with texts "Alpha", "Beta" and "Gamma" yield "Alpha; Beta; Gamma";
        // the separator is skipped after the last node, so a single node yields just its text.
        int nodesCount = nodes.size();
        for (int i = 0; i < nodesCount; i++) {
            MapUtil.appendText(result, nodes.get(i).getTextContent());
            if (i != nodesCount - 1) MapUtil.appendText(result, "; ");
        }
        return result.toString();
    }

    /**
     * Decides only from the first node's namespace URI; the remaining nodes are not inspected, and
     * an empty list gives false.
     */
    static boolean isPartnerControlNodes(ArrayList<org.w3c.dom.Node> nodes) {
        if (nodes.size() > 0) {
            String nodeNameSpaceUri = nodes.get(0).getNamespaceURI();
            if ("http://schemas.microsoft.com/office/infopath/2007/PartnerControls".equals(nodeNameSpaceUri)) {
                return true;
            }
        }
        return false;
    }



    // Parses the prefix mappings (attributes such as xmlns:p='uri') into a prefix-to-namespace map.
    private static Map<String, String> parseNamespaceMap(String str) {
        // A missing or empty mapping string yields null instead of an empty map, so callers
        // receive no namespace map at all in that case.
        if (!StringUtils.hasValue(str)) {
            return null;
        }

        // Wraps the mapping text as the attribute list of a dummy map element so the XML reader
        // parses it. For example, "xmlns:ns0='urn:a' xmlns:ns1='urn:b'" becomes the attributes of
        // that element. The loop below then reads local names ns0 and ns1 with their URI values.
        XmlReader2 reader = new XmlReader2("<?xml version='1.0' encoding='utf-8' standalone='yes'?><map " + str + "/>", null);
        HashMap<String, String> namespaces = new HashMap<String, String>();

        // moveToContent positions the reader on the map element before its attributes are walked.
        reader.moveToContent();
        while (reader.moveToNextAttribute(false)) {
            MapUtil.putValue(namespaces, reader.getLocalName(), reader.getValue());
        }

        return namespaces;
    }

    /**
     * Looks up the parsed document by customXmlStorageReference when a cache is given. On a hit,
     * propertyValue is not parsed at all. On a miss, the bytes are parsed and the document is
     * stored under that key, so later calls with the same key get the same Document instance.
     */
    private static org.w3c.dom.Document loadDocument(byte[] propertyValue, String customXmlStorageReference, CustomXmlPartCache cache) throws Exception {
        org.w3c.dom.Document document;
        if (cache != null && cache.containsDocument(customXmlStorageReference)) {
            document = cache.getDocument(customXmlStorageReference);
        } else {
            ByteStream2 stream = new ByteStream2(propertyValue);
            document = XmlFactory.parseDocument(stream, true);

            if (cache != null) cache.putDocument(customXmlStorageReference, document);
        }
        return document;
    }

    /**
     * Adds the first two arguments and subtracts the third. For example, 10, 4 and 3 give 10 + 4 -
     * 3 = 11.
     */
    @Override
    public double apply(double noMatchReturnDate, double boundReturnDate, double xmlReturnDate) {
        return noMatchReturnDate + boundReturnDate - xmlReturnDate;
    }

    /**
     * Reads the series list from chart property 13 and writes nothing when it is absent or empty.
     * Otherwise it chooses one series writer from the chart type. Every type from 0 to 16 maps to
     * exactly one writer, and any other type throws IllegalArgumentException before anything is
     * written.
     */
    static void writeChartSeries(ChartModel2 model, OoxmlExportBase exporter) throws Exception {
        ArrayList<ChartSeries> series = (ArrayList<ChartSeries>) model.getChartProperties().peekProperty(13);
        if (series == null || series.size() == 0) {
            return;
        }

        switch (model.getChartType()) {
            case 0:
            case 1:
                writeAreaSeries(series, exporter);
                break;
            case 2:
            case 3:
            case 4:
                writeLineSeries(series, exporter);
                break;
            case 5:
                writeRadarSeries(series, exporter);
                break;
            case 6:
                writeScatterSeries(series, exporter);
                break;
            case 7:
            case 8:
            case 9:
            case 12:
                writePieSeries(series, exporter);
                break;
            case 10:
            case 11:
                writeBarSeries(series, exporter);
                break;
            case 13:
            case 14:
                writeSurfaceSeries(series, exporter);
                break;
            case 15:
                writeBubbleSeries(series, exporter);
                break;
            case 16:
                writeChartexSeries(series, exporter);
                break;
            default:
                throw new IllegalArgumentException("Unexpected Dml chart type");
        }
    }

    /**
     * Each iteration opens a ser element here and relies on writeSeriesExtensions, called last, to
     * close it. The calls in between follow the child order of the series element: common part,
     * invertIfNegative, data points, labels, trendlines, both error bars, xVal, yVal, bubbleSize,
     * bubble3D, extensions.
     */
    private static void writeBubbleSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            // The check runs against the type of the chart that owns the series, before
            // invertIfNegative is written.
            ChartDataPointCollection.validateChartType(s.getChartModel().getChartType());

            writer.writeElementWithAttributes(
                    ChartXmlHelper.getQualifiedName("invertIfNegative", false),
                    "val", s.getDataPointDefaults().getInvertIfNegative());

            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeTrendlines(s.getTrendlines(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getErrorBars(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getSecondErrorBars(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("xVal", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("yVal", false),
                    s.getYValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("bubbleSize", false),
                    s.getBubbleSizes().getSource(), exporter, false);

            writer.writeElementWithAttributes(
                    ChartXmlHelper.getQualifiedName("bubble3D", false),
                    "val", s.getDataPointDefaults().getBubble3D());

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * The series writers for other chart types share the same
     * open-ser/close-in-writeSeriesExtensions pairing. Here the marker comes right after the
     * common part, and only when the defaults have a marker set. Categories and values go into cat
     * and val, and smooth is written last before the extensions.
     */
    private static void writeLineSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));

            writeSeriesCommon(s, exporter, false);

            if (s.getDataPointDefaults().isMarkerSet()) {
                ChartXmlHelper.writeMarker(s.getDataPointDefaults().getMarker(), exporter, false);
            }

            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeTrendlines(s.getTrendlines(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getErrorBars(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getSecondErrorBars(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            writer.writeElementWithAttributes(
                    ChartXmlHelper.getQualifiedName("smooth", false),
                    "val", s.getSmooth());

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Writes explosion only when it is set: -1 is the value treated as unset. For example, an
     * explosion of 25 writes the explosion element with val 25, while -1 omits it entirely. Pie
     * series write no trendlines or error bars.
     */
    private static void writePieSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            int explosion = s.getDataPointDefaults().getExplosion();
            if (explosion != -1) {
                writer.writeElementWithAttributes(
                        ChartXmlHelper.getQualifiedName("explosion", false),
                        "val", explosion);
            }

            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Surface series carry only the common part plus cat and val; no data points, labels, markers,
     * trendlines or error bars are written for them.
     */
    private static void writeSurfaceSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Unlike writeLineSeries, the marker is written without checking isMarkerSet, and X and Y data
     * go into xVal and yVal instead of cat and val.
     */
    private static void writeScatterSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            ChartXmlHelper.writeMarker(s.getDataPointDefaults().getMarker(), exporter, false);
            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeTrendlines(s.getTrendlines(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getErrorBars(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getSecondErrorBars(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("xVal", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("yVal", false),
                    s.getYValues().getSource(), exporter, false);

            writer.writeElementWithAttributes(
                    ChartXmlHelper.getQualifiedName("smooth", false),
                    "val", s.getSmooth());

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Also writes the marker unconditionally, then data points, optional labels, and cat and val;
     * no trendlines, error bars or smooth element.
     */
    private static void writeRadarSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            ChartXmlHelper.writeMarker(s.getDataPointDefaults().getMarker(), exporter, false);
            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Picture options are written right after the common part and before the data points, matching
     * where they sit among the series children.
     */
    private static void writeAreaSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));
            writeSeriesCommon(s, exporter, false);

            ChartXmlHelper.writePictureOptions(s.getDataPointDefaults().getPictureOptions(), writer, false);

            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeTrendlines(s.getTrendlines(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getErrorBars(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getSecondErrorBars(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Writes the fullest element sequence: invertIfNegative, picture options, points, labels,
     * trendlines, error bars, cat and val, and an optional shape.
     */
    private static void writeBarSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("ser", false));

            writeSeriesCommon(s, exporter, false);

            ChartDataPointCollection.validateChartType(s.getChartModel().getChartType());

            writer.writeElementWithAttributes(
                    ChartXmlHelper.getQualifiedName("invertIfNegative", false),
                    "val", s.getDataPointDefaults().getInvertIfNegative());

            ChartXmlHelper.writePictureOptions(s.getDataPointDefaults().getPictureOptions(), writer, false);

            ChartXmlHelper.writeDataPoints(s, exporter, false);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, false);
            }

            ChartXmlHelper.writeTrendlines(s.getTrendlines(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getErrorBars(), exporter, false);
            ChartXmlHelper.writeErrorBars(s.getSecondErrorBars(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("cat", false),
                    s.getXValues().getSource(), exporter, false);

            ChartXmlHelper.writeDataSource(
                    ChartXmlHelper.getQualifiedName("val", false),
                    s.getYValues().getSource(), exporter, false);

            // There is no point to write a shape with a default value.
            if (s.getShape() != 6 &&
                    s.getShape() != ((Integer) s.getChartModel().getChartProperties().getProperty(16)).intValue()) {
                // A shape element is emitted only when the series shape is neither 6 nor equal to
                // the chart's own value in property 16. For example, with chart property 16
                // holding 2, a series shape of 2 is omitted and a series shape of 3 is written.
                // The cast to Integer fails if that property holds another type.
                writer.writeElementWithAttribute(
                        ChartXmlHelper.getQualifiedName("shape", false),
                        "val", ChartEnumMappings.barShapeToString(s.getShape()));
            }

            writeSeriesExtensions(s, exporter, false);
        }
    }

    /**
     * Writes series in the extended chart form (isChartEx true). The attributes layoutId, hidden,
     * ownerIdx, uniqueId and formatIdx must all be written right after the start element, before
     * writeSeriesCommon adds the first child.
     */
    private static void writeChartexSeries(ArrayList<ChartSeries> series, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        for (ChartSeries s : series) {
            writer.writeStartElement(ChartXmlHelper.getQualifiedName("series", true));

            writer.writeAttribute("layoutId", ChartEnumMappings.layoutIdToString(s.getLayoutId()));

            if (s.getHidden()) {
                writer.writeBooleanAttribute("hidden", s.getHidden());
            }

            if (s.getOwner() != null) {
                // ownerIdx is the owner's position in this same series list. For example, an owner
                // that is the first series gives ownerIdx 0. An owner that is not in the list
                // gives -1, and the attribute is then left out.
                int ownerIdx = series.indexOf(s.getOwner());
                if (ownerIdx >= 0) {
                    writer.writeIntAttribute("ownerIdx", ownerIdx);
                }
            }

            writer.writeAttribute("uniqueId", s.getUniqueId());

            if (s.getFormatIndex() >= 0) {
                writer.writeIntAttribute("formatIdx", s.getFormatIndex());
            }

            writeSeriesCommon(s, exporter, true);

            ChartXmlHelper.writeValueColors(s.getValueColors(), exporter);

            ChartXmlHelper.writeDataPoints(s, exporter, true);

            if (s.hasDataLabels()) {
                ChartXmlHelper.writeDataLabels(s.getDataLabels(), exporter, true);
            }

            // Save only if set.
            if (s.getDataId() >= 0) {
                writer.writeElementWithAttributes(
                        ChartXmlHelper.getQualifiedName("dataId", true),
                        "val", s.getDataId());
            }

            // Layout properties sit between dataId and axisId in the series children, so this call
            // must stay between the two optional elements.
            ChartXmlHelper.writeLayoutProperties(s.getLayoutProperties(), exporter);

            // Save only if set.
            if (s.getAxisId() >= 0) {
                writer.writeElementWithAttributes(
                        ChartXmlHelper.getQualifiedName("axisId", true),
                        "val", s.getAxisId());
            }

            writeSeriesExtensions(s, exporter, true);
        }
    }

    /**
     * Writes the children every series type shares. Plain charts first get idx and order, while
     * the extended form writes no idx or order here. Both forms then get the series text and the
     * shape format from the data point defaults.
     */
    private static void writeSeriesCommon(ChartSeries series, OoxmlExportBase exporter, boolean isChartEx)
            throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        if (!isChartEx) {
            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("idx", false), "val", series.getIndex());
            writer.writeElementWithAttributes(ChartXmlHelper.getQualifiedName("order", false), "val", series.getOrder());
        }

        ChartXmlHelper.writeSeriesText(series.getSeriesText(), exporter, isChartEx);
        ChartXmlHelper.writeShapeFormat(series.getDataPointDefaults().getShapeFormat(), exporter, isChartEx, null);
    }

    /**
     * Writes the extension list when one exists, then closes the series element opened by the
     * caller. The tag name must match the one used at the start, which is series for the extended
     * form and ser otherwise. That is why every series writer calls this last.
     */
    private static void writeSeriesExtensions(ChartSeries series, OoxmlExportBase exporter, boolean isChartEx)
            throws Exception {
        com.belvovio.editor.internal.support.internal.ExtensionList extensions = series.getExtensions();
        if (extensions != null) {
            DrawingExtensionWriter.writeExtensionList(
                    ChartXmlHelper.getExtListName(isChartEx),
                    extensions, exporter);
        }

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        String tagName = isChartEx ? "series" : "ser";
        writer.closeElement(ChartXmlHelper.getQualifiedName(tagName, isChartEx));
    }

    /**
     * Opens the a:graphic and a:graphicData wrapper for shapes that need it, then writes the
     * kind-specific start. The wrapper is opened only for top-level shapes or shapes whose parent
     * is of kind 12. Compliance 2 switches both namespace lookups to their strict variant.
     * writeShapeGraphicEnd must be called afterwards for the same shape so the wrapper is closed.
     */
    static void writeShapeGraphic(ShapeBase shape, OoxmlExportBase exporter) throws Exception {
        if (isGraphicDataShape(shape)) {
            OpenXmlElementWriter writer = exporter.getCurrentWriter();
            boolean isStrict = exporter.getCompliance() == 2;

            writer.writeStartElement("a:graphic");
            writer.writeAttribute("xmlns:a", NamespaceRegistry.getNamespaceUri(
                    6, isStrict));

            writer.writeStartElement("a:graphicData");
            writer.writeAttribute("uri", DrawingNamespaces.getNamespaceUri(shape.getShapeBinding().getShapeKind(), isStrict));
        }

        writeShapeByType(shape, exporter);
    }

    /**
     * Mirrors writeShapeGraphic in reverse: the kind-specific end is written first, then
     * graphicData and graphic are closed. Both methods evaluate isGraphicDataShape on the same
     * shape, so the wrapper decision matches.
     */
    static void writeShapeGraphicEnd(ShapeBase shape, OoxmlExportBase exporter) throws Exception {
        writeShapeEndByType(shape, exporter);

        if (isGraphicDataShape(shape)) {
            exporter.getCurrentWriter().closeElement("a:graphicData");
            exporter.getCurrentWriter().closeElement("a:graphic");
        }
    }

    private static boolean isGraphicDataShape(ShapeBase node) {
        if (node.isTopLevel()) {
            return true;
        }

        // A shape whose parent is a shape of kind 12 also gets the graphic element.
        CompositeNode parentNode = node.getParentNode();
        // The cast is safe only because node type 17 is checked first; the parent must also have a
        // non-null binding before its kind is read.
        if (parentNode.getNodeType() == 17
                && ((ShapeBase) parentNode).getShapeBinding() != null
                && ((ShapeBase) parentNode).getShapeBinding().getShapeKind() == 12) {
            return true;
        }

        return false;
    }

    /**
     * Dispatches on the shape kind to the writer that emits that kind's start. Kinds 0 to 13
     * except 4 are handled, and kind 4 or any unlisted kind throws IllegalArgumentException.
     */
    private static void writeShapeByType(ShapeBase shapeBase, OoxmlExportBase exporter) throws Exception {
        switch (shapeBase.getShapeBinding().getShapeKind()) {
            case 0:
            case 1:
            case 8:
                AcdEntry.writeShapeStart(shapeBase, exporter);
                break;
            case 3:
            case 9:
                ChartXmlWriter.writeChartShape(shapeBase, exporter);
                break;
            case 5:
            case 10:
                NodeTypeChecker.writeContainerShapeStart(shapeBase, exporter);
                break;
            case 2:
                writePictureShape(shapeBase, exporter);
                break;
            case 7:
                NodeTypeChecker.writeShapeBinding(shapeBase.getShapeBinding(), exporter);
                break;
            case 6:
            case 13:
                NodeTypeChecker.writeFrameShape(shapeBase, exporter);
                break;
            case 11:
                ChartXmlHelper.writeShapeContent(shapeBase, exporter);
                break;
            case 12:
                XmlDocumentWriter2.writeGroupShapeStart(shapeBase, exporter);
                break;
            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    /**
     * Must cover the same kinds as writeShapeByType. Kinds 3, 9, 5 and 10 close one element with a
     * bare writeEndElement, so their start writers must leave exactly one element open. Kind 2
     * needs nothing, since writePictureShape closes its own element. Kinds 6, 7, 11 and 13 also
     * write nothing at the end.
     */
    private static void writeShapeEndByType(ShapeBase shapeBase, OoxmlExportBase exporter) throws Exception {
        switch (shapeBase.getShapeBinding().getShapeKind()) {
            case 0:
            case 1:
            case 8:
                AcdEntry.writeShapeEnd(shapeBase, exporter);
                break;
            case 3:
            case 9:
                exporter.getCurrentWriter().writeEndElement();
                break;
            case 5:
            case 10:
                exporter.getCurrentWriter().writeEndElement();
                break;
            case 2:
                break;
            case 7:
                break;
            case 6:
            case 13:
                break;
            case 11:
                break;
            case 12:
                XmlDocumentWriter2.writeGroupShapeEnd(exporter, shapeBase);
                break;
            default:
                throw new IllegalArgumentException("Unexpected DrawingML type.");
        }
    }

    /**
     * Rejects any binding whose kind is not 2. The element prefix is "pic", or "a" when the
     * top-level shape's binding is of kind 5. For example, the tag is "pic:pic" normally and
     * "a:pic" inside such a shape. The xmlns:pic declaration is written in both cases.
     */
    static void writePictureShape(ShapeBase shapeBase, OoxmlExportBase exporter) throws Exception {
        AbstractShape shapeBinding = shapeBase.getShapeBinding();

        if (shapeBinding.getShapeKind() != 2) {
            throw new IllegalArgumentException("Unexpected Dml node type.");
        }

        String prefix = "pic";
        ShapeBase topLevelShape = shapeBase.getTopLevelShape();
        if (topLevelShape != null) {
            if (topLevelShape.getShapeBinding().getShapeKind() == 5) {
                prefix = "a";
            }
        }
        String pictureTag = StringFormatter.format("{0}:pic", prefix);
        PictureShape pictureShape = (PictureShape) shapeBinding;

        OpenXmlElementWriter writer = exporter.getCurrentWriter();
        boolean isStrict = exporter.getCompliance() == 2;

        writer.writeStartElement(pictureTag);
        writer.writeAttribute("xmlns:pic", DrawingNamespaces.getNamespaceUri(pictureShape.getShapeKind(), isStrict));

        // Children are written in order: non-visual properties, blip fill, shape properties, then
        // extensions; the picture data comes after, before the element is closed with the same tag
        // it was opened with.
        NodeTypeChecker.writeNonVisualPictureProperties(prefix, pictureShape, exporter);
        NodeTypeChecker.writeBlipFill(prefix, pictureShape.getBlipFill(), exporter);
        NodeTypeChecker.writeShapeProperties(prefix, pictureShape, exporter);
        DrawingExtensionWriter.writeExtensions(pictureShape.getExtensions(), exporter);

        ChartXmlHelper.writePictureData(pictureShape, exporter);

        writer.closeElement(pictureTag);
    }

    /**
     * Creates the styles part and pushes its writer, so every helper below that calls
     * getCurrentWriter writes into this part. The part body is written as docDefaults, then latent
     * styles when the save options ask for them, then one style element per style. After
     * endDocument the writer is popped, which restores the previous current writer.
     */
    static void writeStyles(OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.createPart("styles.xml", "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml",
                exporter.getNameProvider().getStylesRelType());
        exporter.pushWriter(writer);

        writer.writeStylesPart();

        writeDocDefaults(exporter);

        if (exporter.getSaveOptions().isLatentStylesExported()) {
            writeLatentStyles(exporter);
        }

        writeStyleList(exporter);

        writer.endDocument();

        exporter.popWriter();
    }

    /**
     * Writes rPrDefault, then pPrDefault, inside docDefaults.
     */
    private static void writeDocDefaults(OoxmlExportBase exporter) throws Exception {
        StyleCollection styles = exporter.getDocument().getStyles();
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        writer.writeStartElement("w:docDefaults");
        writer.writeStartElement("w:rPrDefault");

        RunProperties defaultProperties = styles.getDefaultRunProperties();

        // Before writing, properties 390 and 340 are removed from the collection's default run
        // properties when they hold 127. This changes that object itself, not a copy made here.
        removeEmptyDefault(defaultProperties,
                390);
        removeEmptyDefault(defaultProperties,
                340);

        SharedStyleVisitor.writeRunProperties(defaultProperties, defaultProperties, exporter);
        writer.writeEndElement(); // w:rPrDefault

        writer.writeStartElement("w:pPrDefault");
        NodeTypeChecker.writeParagraphProperties(styles.getDefaultParagraphProperties(), exporter);
        writer.writeEndElement(); // w:pPrDefault

        writer.writeEndElement(); // w:docDefaults
    }

    /**
     * Only an Integer value is expected: a property present with another type would throw
     * ClassCastException at the cast. For example, a value of 127 is removed, while 5 is kept.
     */
    private static void removeEmptyDefault(RunProperties defaultProperties, int runPropId) {
        if (defaultProperties.hasProperty(runPropId)) {
            int defaultInt = ((Integer) defaultProperties.get(runPropId)).intValue();

            // Drop the property when it holds the value 127.
            if (defaultInt == 127) {
                defaultProperties.remove(runPropId);
            }
        }
    }

    /**
     * The root attributes are written from the defaults first, including count, which comes from
     * getCountAttribute rather than getCount. The list of exceptions is populated only afterwards,
     * and only when it is empty. Each exception then writes only the attributes that differ from
     * the defaults. For example, a default UI priority of 99 and an exception priority of 9 write
     * w:uiPriority 9.
     */
    private static void writeLatentStyles(OoxmlExportBase exporter) {
        DocumentBase document = exporter.getDocument();
        StyleDefaults styleDefaults = document.getStyles().getStyleDefaults();
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        writer.writeStartElement("w:latentStyles");
        writer.writeBooleanAttribute("w:defLockedState", styleDefaults.getDefaultLockedState());
        writer.writeIntAttribute("w:defUIPriority", styleDefaults.getDefaultUiPriority());
        writer.writeBooleanAttribute("w:defSemiHidden", styleDefaults.getDefaultSemiHidden());
        writer.writeBooleanAttribute("w:defUnhideWhenUsed", styleDefaults.getDefaultUnhideWhenUsed());
        writer.writeBooleanAttribute("w:defQFormat", styleDefaults.getDefaultQuickFormat());
        writer.writeIntAttribute("w:count", styleDefaults.getCountAttribute());

        if (styleDefaults.getCount() <= 0) {
            styleDefaults.populate();
        }

        for (int i = 0; i < styleDefaults.getCount(); i++) {
            TextFormatFlags exceptionInfo = styleDefaults.getException(i);
            String name = ValueConverter.getStyleName(exceptionInfo.getStyleIdentifier(), "");

            // Writing a LSD exception with no name attribute is invalid.
            boolean isSavingReservedStyle = exporter.getSaveOptions().isReservedStylesWritten()
                    || exceptionInfo.getStyleIdentifier() != 372
                    && exceptionInfo.getStyleIdentifier() != 373
                    && exceptionInfo.getStyleIdentifier() != 374
                    && exceptionInfo.getStyleIdentifier() != 375;

            if (StringUtils.hasValue(name) && isSavingReservedStyle) {
                writer.writeStartElement("w:lsdException");
                writer.writeStringAttribute("w:name", name);

                if (exceptionInfo.isLocked() != styleDefaults.getDefaultLockedState()) {
                    writer.writeBooleanAttribute("w:locked", exceptionInfo.isLocked());
                }

                if (exceptionInfo.isSemiHidden() != styleDefaults.getDefaultSemiHidden()) {
                    writer.writeBooleanAttribute("w:semiHidden", exceptionInfo.isSemiHidden());
                }

                if (exceptionInfo.getUiPriority() != styleDefaults.getDefaultUiPriority()) {
                    writer.writeIntAttribute("w:uiPriority", exceptionInfo.getUiPriority());
                }

                if (exceptionInfo.isUnhideWhenUsed() != styleDefaults.getDefaultUnhideWhenUsed()) {
                    writer.writeBooleanAttribute("w:unhideWhenUsed", exceptionInfo.isUnhideWhenUsed());
                }

                if (exceptionInfo.isQuickFormat() != styleDefaults.getDefaultQuickFormat()) {
                    writer.writeBooleanAttribute("w:qFormat", exceptionInfo.isQuickFormat());
                }

                writer.writeEndElement();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Writes styles in collection order, from index 0 to getCount() - 1.
     */
    private static void writeStyleList(OoxmlExportBase exporter) throws Exception {
        StyleCollection styles = exporter.getDocument().getStyles();

        for (int i = 0; i < styles.getCount(); i++) {
            writeStyle(exporter, styles.get(i));
        }
    }

    /**
     * Child elements are written in the order the style element expects. The identity and metadata
     * come first, then paragraph properties (skipped for type 2), then run properties. Table
     * styles (type 3) follow with table, row and cell properties and then each conditional style.
     */
    private static void writeStyle(OoxmlExportBase exporter, Style style) throws Exception {
        // Skip styles that cannot be written.
        if (!BodyNormalizer.checkStyle(style, exporter.getDocument().getWarningCallback(), 9)) {
            return;
        }

        DocumentXmlWriter writer = exporter.getCurrentWriter();
        writer.writeStartElement("w:style");
        writer.writeStringAttribute("w:type", EnumNameMaps.docxStyleTypeName(style.getType()));

        // Identifiers 0, 65, 105 and 107 are marked default, and 4094 marks a custom style; any
        // other identifier gets neither attribute.
        switch (style.getStyleIdentifier()) {
            case 0:
            case 65:
            case 105:
            case 107:
                writer.writeStringAttribute("w:default", "1");
                break;

            case 4094:
                writer.writeStringAttribute("w:customStyle", "1");
                break;

            default:
                break;
        }

        writer.writeStringAttribute("w:styleId", exporter.formatValue(style.getStyleId()));
        writer.writeValueElement("w:name", ValueConverter.getStyleName(style.getStyleIdentifier(), style.getName()));

        writer.writeStringValue("w:aliases", style.getStyles().getAliases(style, false));

        if (BodyNormalizer.isStyleIndexSet(style.getBaseStyleIndex())) {
            writer.writeStringValue("w:basedOn", exporter.formatValue(style.getBaseStyleIndex()));
        }

        // w:next is skipped when a style points to itself. For example, a style with id 5 and next
        // index 5 writes no w:next, while a next index of 7 writes w:next 7, provided the index is
        // set.
        if (style.getNextStyleIndex() != style.getStyleId() && BodyNormalizer.isStyleIndexSet(style.getNextStyleIndex())) {
            writer.writeStringValue("w:next", exporter.formatValue(style.getNextStyleIndex()));
        }

        if (BodyNormalizer.isStyleIndexSet(style.getLinkedStyleIndex())) {
            writer.writeStringValue("w:link", exporter.formatValue(style.getLinkedStyleIndex()));
        }

        writer.writeBooleanValue("w:autoRedefine", style.getAutomaticallyUpdate());
        writer.writeBooleanValue("w:hidden", style.getHidden());
        writer.writeIntValue("w:uiPriority", style.getPriority());
        writer.writeBooleanValue("w:semiHidden", style.isSemiHidden());
        writer.writeBooleanValue("w:unhideWhenUsed", style.isUnhideWhenUsed());
        writer.writeBooleanValue("w:qFormat", style.isQuickStyle());
        writer.writeBooleanValue("w:locked", style.isLocked());
        writer.writeBooleanValue("w:personal", style.isPersonal());
        writer.writeBooleanValue("w:personalCompose", style.isPersonalCompose());
        writer.writeBooleanValue("w:personalReply", style.isPersonalReply());
        // An rsid of 0 is treated as absent; any other value is written as hex text.
        if (style.getRsid() != 0) {
            writer.writeValueElement("w:rsid", RtfValueHelper.toHexString(style.getRsid()));
        }

        // Drop an empty tab stop list.
        if (style.getParagraphProperties().getTabStops() != null && style.getParagraphProperties().getTabStops().getCount() <= 0) {
            // Removes property 1140 from the style's own paragraph properties, which changes the
            // style object before its properties are written.
            style.getParagraphProperties().remove(1140);
        }

        if (style.getType() != 2) {
            NodeTypeChecker.writeParagraphProperties(style.getParagraphProperties(), exporter);
        }

        SharedStyleVisitor.writeRunProperties(style.getRunProperties(), style, exporter);

        if (style.getType() == 3) {
            TableStyle tableStyle = (TableStyle) style;

            TableWriter3.writeTableLevelProperties(tableStyle.getTableProperties(), true, true, exporter);
            TableWriter3.writeTableLevelProperties(tableStyle.getRowProperties(), false, true, exporter);
            NodeTypeChecker.writeCellProperties(tableStyle.getCellProperties(), exporter);

            for (ConditionalStyle condStyle : tableStyle.getConditionalStyles().getDefinedStyles()) {
                writeConditionalStyle(condStyle, exporter);
            }
        }

        writer.writeEndElement();
    }

    /**
     * Writes one tblStylePr whose type comes from the condition. Each property group is written
     * only when present. Cell attributes are written when either cell or border attributes exist,
     * and border attributes then follow as cell properties.
     */
    private static void writeConditionalStyle(ConditionalStyle style, OoxmlExportBase exporter) throws Exception {
        DocumentXmlWriter writer = exporter.getCurrentWriter();

        writer.writeStartElement("w:tblStylePr");
        writer.writeAttribute("w:type", ValueConverter.conditionTypeToString(style.getConditionType()));

        if (style.hasParaAttrs()) {
            NodeTypeChecker.writeParagraphProperties(style.getParaAttrs(), exporter);
        }

        if (style.hasRunAttrs()) {
            SharedStyleVisitor.writeRunProperties(style.getRunAttrs(), style.getRunAttrs(), exporter);
        }

        if (style.hasCellAttrs() || style.hasBorderAttrs()) {
            TableWriter3.writeTableLevelProperties(style.getCellAttrs(), true, true, exporter);
        }

        if (style.hasShadingAttrs()) {
            TableWriter3.writeTableLevelProperties(style.getShadingAttrs(), false, true, exporter);
        }

        if (style.hasBorderAttrs()) {
            NodeTypeChecker.writeCellProperties(style.getBorderAttrs(), exporter);
        }

        writer.writeEndElement();
    }

    /**
     * Writes up to three parts: the project, its signature and its supplementary data. The project
     * part is created first because the other two are added relative to it rather than to the main
     * part.
     */
    static void writeVbaProject(MainDocumentPart part) throws Exception {
        // No VBA project exists, exit.
        if (!part.getDocument().hasMacros()) {
            return;
        }

        com.belvovio.editor.internal.support.internal.EmbeddedFontPart vbaPart = createVbaProjectPart(part);

        writeVbaSignature(part, vbaPart);
        writeVbaData(part, vbaPart);
    }

    private static com.belvovio.editor.internal.support.internal.EmbeddedFontPart createVbaProjectPart(MainDocumentPart part) throws Exception {
        com.belvovio.editor.internal.support.internal.EmbeddedFontPart vbaRel = part.getPackage().addPart(
                part.getMainPart(),
                "vbaProject.bin",
                "application/vnd.ms-office.vbaProject",
                part.getNameProvider().getVbaProjectRelType());

        // The project's storage data is written into the new part's stream as a compound file.
        com.belvovio.editor.internal.support.internal.CompoundFile compoundFile = new com.belvovio.editor.internal.support.internal.CompoundFile(part.getDocument().getVbaProject().getStorageData());
        compoundFile.save(vbaRel.getStream());
        return vbaRel;
    }

    /**
     * Returns without writing when there is no project or no signature bytes.
     */
    private static void writeVbaSignature(MainDocumentPart part, com.belvovio.editor.internal.support.internal.EmbeddedFontPart vbaPart) throws Exception {
        Document doc = part.getDocument();
        if (doc.getVbaProject() == null) {
            return;
        }

        byte[] signaturePart = doc.getVbaProject().getSignature();
        if (signaturePart == null) {
            return;
        }

        com.belvovio.editor.internal.support.internal.EmbeddedFontPart vbaRel = part.getPackage().addPart(
                vbaPart,
                "vbaProjectSignature.bin",
                "application/vnd.ms-office.vbaProjectSignature",
                part.getNameProvider().getVbaSignatureRelType());

        // Signature data starts at offset 8.
        vbaRel.getStream().write(signaturePart, 8, signaturePart.length -
                8);
    }

    /**
     * Runs only when there are document event flags or named macros. The writer gets a
     * wne:vbaSuppData root that holds docEvents first and then the macro list. Each of the two
     * child writers checks its own condition again, so an empty section is omitted.
     */
    private static void writeVbaData(MainDocumentPart part, com.belvovio.editor.internal.support.internal.EmbeddedFontPart vbaPart) throws Exception {
        Document doc = part.getDocument();
        if (!hasDocEvents(doc) && !hasVbaMacros(doc)) {
            return;
        }

        Ref<Object> relId = new Ref<>(null);

        DocumentXmlWriter writer = part.createPartWriter(
                vbaPart,
                "vbaData.xml",
                "application/vnd.ms-word.vbaData+xml",
                part.getNameProvider().getVbaDataRelType(),
                relId);

        relId.get();
        writer.writeDocumentStart("wne:vbaSuppData");
        writeDocEvents(part.getDocument(), writer);
        writeMacroList(part.getDocument(), writer);
        writer.endDocument();
    }

    /**
     * Requires a project and a non-empty list of macro names; a null list and an empty list both
     * give false.
     */
    private static boolean hasVbaMacros(Document document) {
        if (document.getVbaProject() == null) {
            return false;
        }

        ArrayList<String> macros = document.getVbaProject().getMacroNames();
        if (macros == null || macros.size() <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Any non-zero event bit field counts as having events.
     */
    private static boolean hasDocEvents(Document document) {
        if (document.getDocEvents() != 0) {
            return true;
        }

        return false;
    }

    /**
     * Writes one empty element per set bit in the event bit field. For example, flags 3 (1 | 2)
     * write eventDocNew and eventDocOpen, and 4352 (256 | 4096) writes
     * eventDocContentControlAfterInsert and eventDocStoreUpdate. Bits not listed below produce no
     * element.
     */
    private static void writeDocEvents(Document document, com.belvovio.editor.internal.support.internal.XmlWriter writer) {
        if (!hasDocEvents(document)) {
            return;
        }

        writer.writeStartElement("wne:docEvents");

        int eventFlags = document.getDocEvents();

        writeDocEventFlag(eventFlags, 1, "wne:eventDocNew", writer);
        writeDocEventFlag(eventFlags, 2, "wne:eventDocOpen", writer);
        writeDocEventFlag(eventFlags, 4, "wne:eventDocClose", writer);
        writeDocEventFlag(eventFlags, 8, "wne:eventDocSync", writer);
        writeDocEventFlag(eventFlags, 16, "wne:eventDocXmlAfterInsert",
                writer);
        writeDocEventFlag(eventFlags, 32, "wne:eventDocXmlBeforeDelete",
                writer);
        writeDocEventFlag(eventFlags, 256,
                "wne:eventDocContentControlAfterInsert", writer);
        writeDocEventFlag(eventFlags, 512,
                "wne:eventDocContentControlBeforeDelete", writer);
        writeDocEventFlag(eventFlags, 1024,
                "wne:eventDocContentControlOnExit", writer);
        writeDocEventFlag(eventFlags, 2048,
                "wne:eventDocContentControlOnEnter", writer);
        writeDocEventFlag(eventFlags, 4096, "wne:eventDocStoreUpdate", writer);
        writeDocEventFlag(eventFlags, 8192,
                "wne:eventDocContentControlContentUpdate", writer);
        writeDocEventFlag(eventFlags, 16384,
                "wne:eventDocBuildingBlockAfterInsert", writer);

        writer.writeEndElement();
    }

    private static void writeDocEventFlag(int flags, int flagValue, String flagEventName,
                                          com.belvovio.editor.internal.support.internal.XmlWriter writer) {
        // A flag is written when its bit is set in flags.
        if ((flags & flagValue) != 0) {
            writer.writeEmptyElement(flagEventName);
        }
    }

    /**
     * Writes one wne:mcd per macro name in list order. Each entry gets the upper-cased name, the
     * name as given, and the fixed bEncrypt and cmg values.
     */
    private static void writeMacroList(Document document, OpenXmlElementWriter writer) {
        if (!hasVbaMacros(document)) {
            return;
        }

        ArrayList<String> macros = document.getVbaProject().getMacroNames();

        writer.writeStartElement("wne:mcds");

        for (String macro : macros) {
            // The macro name is written in upper case.
            writer.writeStartElement("wne:mcd");
            writer.writeAttribute("wne:macroName", macro.toUpperCase());
            writer.writeAttribute("wne:name", macro);
            writer.writeAttribute("wne:bEncrypt", "00");
            writer.writeAttribute("wne:cmg", "56");
            writer.writeEndElement();
        }

        writer.writeEndElement();
    }

    /**
     * Writes the RTF header in a fixed order: the format, charset, code page and Unicode-skip
     * control words, then the default font controls. Next come the theme languages, written only
     * when isSymbolStyle is true, and then the font table, color table and defaults. The
     * stylesheet and list tables are rendered earlier into a buffer and appended after those
     * tables. The header ends with the revision table, info, document properties, optional page
     * borders and an optional generator field.
     */
    static void writeRtfDocument(RtfWriterContext context) throws Exception {
        RtfWriter writer = context.getWriter();

        writer.writeText("\\rtf1");

        writer.writeText("\\ansi");
        writer.writeText("\\ansicpg1252");
        writer.writeText("\\uc0");

        StyleCollection styles = context.getDocument().getStyles();
        RunProperties defaultInlineProperties = styles.getDefaultRunProperties();
        // The East Asian default font goes through resolveFontId with a fixed fallback name; the
        // other three scripts use getFontId directly.
        writer.writeControlValue("\\stshfdbch", context.resolveFontId(defaultInlineProperties.getEastAsiaFont(), "MS Mincho"));
        writer.writeControlValue("\\stshfloch", context.getFontId(defaultInlineProperties.getAsciiFont()));
        writer.writeControlValue("\\stshfhich", context.getFontId(defaultInlineProperties.getHAnsiFont()));
        writer.writeControlValue("\\stshfbi", context.getFontId(defaultInlineProperties.getComplexFont()));

        writer.writeControlValue("\\deff", context.getFontId((FontValue) styles.getDefaultRunProperties().fetchAttr(230)));

        writer.writeText("\\adeff0");

        if (context.isSymbolStyle()) {
            writeThemeLanguages(context);
        }

        // Theme fonts are added to the document's font list before any table is written.
        applyFontInfo(context.getDocument());

        // The stylesheet and list writers run here, before the font and color tables are written,
        // but their text is held back in this buffer.
        com.belvovio.editor.internal.support.internal.ByteStream2 headerText = captureOutput(context);

        XmlDocumentWriter2.writeRtfFontTable(context);
        NodeTypeChecker.writeRtfColorTable(context);
        AltFontReader.writeRtfDefaults(context);

        writer.flush();
        // Flushing first pushes the font table, color table and defaults to the output, so the
        // buffered stylesheet and list text lands after them.
        writer.getOutput().writeValue(headerText);

        NodeTypeChecker.writeRtfRevisionTable(context);
        ChartXmlWriter.writeRtfInfo(context);
        NodeTypeChecker.writeRtfDocumentProperties(context);

        if (context.getExportContext().hasPageBorders) {
            PageBorderData.write(context);
        }

        // When generator export is on, a fixed generator string is written as a field instruction,
        // with newLineIfWrap on both sides.
        if (context.getSaveOptions().getExportGeneratorName()) {
            writer.newLineIfWrap();
            writer.writeFieldInstruction("\\*\\generator", "Aspose.Words for Java 23.6.0");
            writer.newLineIfWrap();
        }
    }

    /**
     * Writes the theme's Latin, East Asian and complex-script language ids with their own control
     * words.
     */
    private static void writeThemeLanguages(RtfWriterContext context) throws Exception {
        ThemeLanguages languages = context.getDocument().getThemeData().languages;

        writeLanguageTag(context, languages.latin, "\\themelang");
        writeLanguageTag(context, languages.eastAsian, "\\themelangfe");
        writeLanguageTag(context, languages.complexScript, "\\themelangcs");
    }

    private static void writeLanguageTag(RtfWriterContext context, int languageId, String tag)
            throws Exception {
        // Language id - 1024 is the same as undefined.
        if (languageId != 1024) {
            context.getWriter().writeControlValue(tag, languageId);
        }
    }

    private static void applyFontInfo(DocumentBase document) {
        document.getFontInfos().addFonts(document.getTheme().fontScheme.getFonts());
    }

    // Writes the stylesheet and list tables into a separate buffer and returns it.
    private static com.belvovio.editor.internal.support.internal.ByteStream2 captureOutput(RtfWriterContext context)
            throws Exception {
        RtfWriter writer = context.getWriter();
        writer.flush();

        TextWriterBase originalOutput = writer.getOutput();
        com.belvovio.editor.internal.support.internal.ByteStream2 stream = new com.belvovio.editor.internal.support.internal.ByteStream2();
        TextWriterBase output = new BufferedTextOutput(stream);
        writer.setOutput(output);

        StylesheetWriter stylesheetWriter = new StylesheetWriter();
        stylesheetWriter.write(context);

        RtfListWriter listWriter = new RtfListWriter();
        listWriter.write(context);

        writer.flush();
        writer.setOutput(originalOutput);

        return stream;
    }

    /**
     * Maps 0 to "Simple" and 1 to "Intersection". Any other value returns a fixed message string
     * instead of throwing.
     */
    public static String toString(int value) {
        switch (value) {
            case 0:
                return "Simple";
            case 1:
                return "Intersection";
            default:
                return "Unknown VertexType value.";
        }
    }
}
