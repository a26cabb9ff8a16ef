/*
 * Reads and writes the chart extension that ties data labels to a cell range. readRange finds the
 * group's part registered under the extension URI and parses its first element into a
 * ChartDataRef. writeRange first removes that part; then, only when the default label format shows
 * values from cells, it rebuilds the part's XML as a c:ext element holding the range formula and a
 * cache of label texts. Both methods swallow runtime exceptions, so a failure shows up only as a
 * null result or a missing extension.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IDataLabelCollection;
import com.belvovio.editor.internal.presentation.IDataLabelFormat;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io.StringTextReader;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextWriter2;

public class DataLabelRangeExtension extends PartLookup {


    /**
     * Returns null in three cases: findPart yields no part for the URI, the content holds no
     * element, or parsing throws.
     */
    public static ChartDataRef readRange(ItemGroup group) {
        ChartPart part = findPart(group, "{02D57815-91ED-43cb-92C2-25804820EDAC}");
        if (part == null) {
            return null;
        }


        try {
            // Only the inner XML of the document element is read, so the reader starts at the ext
            // element's children. The first element node found (type 1) is handed to ChartDataRef
            // with the reader positioned on it.
            StringTextReader textReader = new StringTextReader(part.getXmlDocument().getDocumentElement().getInnerXml());
            try {
                XmlTextReader2 xmlReader = new XmlTextReader2(textReader);
                try {
                    xmlReader.setNormalization(true);
                    while (!xmlReader.isEof()) {
                        switch (xmlReader.getNodeType()) {
                            case 1:
                                // Returning here still runs both finally blocks, so both readers
                                // are disposed.
                                return new ChartDataRef(xmlReader);
                        }
                        xmlReader.read();
                    }
                } finally {
                    if (xmlReader != null) {
                        xmlReader.dispose();
                    }
                }
            } finally {
                if (textReader != null) {
                    textReader.dispose();
                }
            }

            return null;
        } catch (RuntimeException e) {
            MiscUtils.ignoreException(e);
        }

        return null;
    }


    public static void writeRange(ItemGroup group, IDataLabelCollection dataLabels, String rangeExp, List<String> labels) {
        // The old extension is cleared before the format check, so turning off label values from
        // cells also removes any range written earlier.
        clearUri(group, "{02D57815-91ED-43cb-92C2-25804820EDAC}");

        IDataLabelFormat labelFormat = dataLabels.getDefaultDataLabelFormat();
        if (!labelFormat.getShowLabelValueFromCell()) {
            return;
        }


        try {
            MemoryStream2 stream = new MemoryStream2();
            try {
                XmlTextWriter2 xmlWriter = new XmlTextWriter2(stream, TextEncodings.getEncoding());
                try {
                    // A ClassCastException from this cast is a RuntimeException, so the catch
                    // below swallows it and the extension stays cleared.
                    ChartPart part = (ChartPart) group.getPart();
                    // Produces c:ext with a uri attribute, holding c15:datalabelsRange, which
                    // holds c15:f with rangeExp and then the c15:dlblRangeCache from
                    // writeRangeCache. The three writeEndElement calls close f, datalabelsRange
                    // and ext in that order.
                    xmlWriter.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    xmlWriter.writeAttributeString("xmlns:c15", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    xmlWriter.writeAttributeString("uri", "{02D57815-91ED-43cb-92C2-25804820EDAC}");
                    xmlWriter.writeStartElement("c15", "datalabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    xmlWriter.writeStartElement("c15", "f", "http://schemas.microsoft.com/office/drawing/2012/chart");
                    xmlWriter.writeString(rangeExp);
                    xmlWriter.writeEndElement();
                    writeRangeCache(xmlWriter, labels);
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    // Flushing before rewinding puts every buffered byte into the stream that load
                    // reads.
                    xmlWriter.flush();
                    // The part's XML is replaced by the extension just written.
                    stream.setPosition(0L);
                    part.setXmlDocument(new XmlDocument());
                    part.getXmlDocument().setXmlResolver(null);
                    part.getXmlDocument().load(stream);
                } finally {
                    if (xmlWriter != null) {
                        xmlWriter.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (RuntimeException e) {
            MiscUtils.ignoreException(e);
        }

    }


    /**
     * ptCount always records items.size(), but only non-empty items get a c:pt, and each keeps its
     * list index as idx. For items A, empty, C the cache holds ptCount 3, then pt idx 0 with A and
     * pt idx 2 with C.
     */
    private static void writeRangeCache(XmlTextWriter2 xmlWriter, List<String> items) {
        xmlWriter.writeStartElement("c15", "dlblRangeCache", "http://schemas.microsoft.com/office/drawing/2012/chart");
        xmlWriter.writeStartElement("c", "ptCount", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        xmlWriter.writeAttributeWithNamespace("val", null, XmlConvert.formatInt32(items.size()));
        xmlWriter.writeEndElement();
        for (int index = 0; index < items.size(); ++index) {
            if (StringHelper.isNullOrEmpty(items.get_Item(index))) {
                continue;
            }

            xmlWriter.writeStartElement("c", "pt", "http://schemas.openxmlformats.org/drawingml/2006/chart");
            xmlWriter.writeAttributeWithNamespace("idx", null, XmlConvert.formatInt32(index));
            xmlWriter.writeStartElement("c", "v", "http://schemas.openxmlformats.org/drawingml/2006/chart");
            xmlWriter.writeString(items.get_Item(index));
            xmlWriter.writeEndElement();
            xmlWriter.writeEndElement();
        }

        xmlWriter.writeEndElement();
    }

}
