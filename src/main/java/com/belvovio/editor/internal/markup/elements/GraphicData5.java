/*
 * Models a graphic data element: a uri attribute naming the payload kind, plus either typed
 * children or, for an unlisted uri, the raw inner XML kept as a document fragment. The typed
 * children are table, chart, chartex, diagram ids, OLE object, legacy drawing, and slide, summary
 * or section zoom. The reading constructor first checks the attributes, then looks the uri up in
 * KNOWN_NAMES to choose between typed parsing and fragment capture. The add methods and
 * setFragment call clearChildren before installing a new payload, so content built through them
 * holds a single payload. writeElement emits every non-null field in a fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentFragment;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class GraphicData5 extends TextElementBase
{

    /**
     * Starts as an empty string rather than null, so writeElement emits a uri attribute even when
     * none was read or set.
     */
    private String uri = "";
    /**
     * Raw inner XML kept for an unlisted uri. setFragment and every add method leave either this
     * or one typed child, never both.
     */
    private XmlDocumentFragment fragment;
    private Table3 table;
    private ChartReference chart;
    private ChartExRelation chartEx;
    private DiagramRelIds smartArtRelIds;
    private OleObjectContainer oleObject;
    private ShapeIdReference2 legacyDrawing;
    private SlideZoom slideZoom;
    private SummaryZoom summaryZoom;
    private SectionZoomList sectionZoom;
    /**
     * One table serves three roles. Index 0 is the only accepted attribute, indices 1 to 9 are the
     * uri values parsed into typed children, and indices 10 to 17 are the accepted child names.
     * Reordering entries shifts every case label below.
     */
    private static final NameIndex KNOWN_NAMES = new NameIndex("uri",
            "http://schemas.openxmlformats.org/drawingml/2006/table",
            "http://schemas.openxmlformats.org/drawingml/2006/chart",
            "http://schemas.microsoft.com/office/drawing/2014/chartex",
            "http://schemas.openxmlformats.org/drawingml/2006/diagram",
            "http://schemas.openxmlformats.org/presentationml/2006/ole",
            "http://schemas.openxmlformats.org/drawingml/2006/compatibility",
            "http://schemas.microsoft.com/office/powerpoint/2016/slidezoom",
            "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom",
            "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom",
            "tbl", "chart", "relIds", "oleObj", "legacyDrawing", "sldZm", "summaryZm", "sectionZm");

    GraphicData5(XmlReader2 reader)
    {
        this();
        // The element's namespace is captured before moving onto the attributes. It is later used
        // to decide whether an attribute's prefix belongs to the element itself.
        final String namespace = reader.getNamespaceUri();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are skipped so they never reach the unknown-attribute check.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // An attribute whose prefix resolves to the element's namespace is matched by its
            // local name; any other is matched by its full name. For example, a uri attribute with
            // prefix x in a foreign namespace arrives as "x:uri", matches no entry and throws.
            String attr = StringHelper.areEqual(reader.lookupNamespace(reader.getPrefix()), namespace) ? reader.getLocalName() : reader.getName();
            switch (KNOWN_NAMES.indexOf(attr))
            {
                case 0:
                    this.uri = reader.getValue();
                    break;
                default:
                    // Any attribute other than uri stops parsing with an exception naming it.
                    throw new Exception(StringHelper.concat(new String[] { "Unknown attribute \"", reader.getName(), "\"" }));
            }
        }

        // Moves back from the attributes to the element before testing for emptiness. An empty
        // element leaves every child null and keeps uri as read.
        reader.moveToContent();
        if (reader.isEmptyElement())
            return;

        // Known graphic data namespaces are read into typed children; anything else is kept as raw XML.
        switch (KNOWN_NAMES.indexOf(this.uri))
        {
            // Cases 1 to 9 are the listed namespace uris. Index 0 ("uri") and any unlisted value
            // go to the default branch and are captured as a fragment.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:

                {
                    this.readChildren(reader, new NodeFilter2()
                    {
                        @Override
                        public boolean accept(XmlReader2 node)
                        {
                            // Children are matched against indices 10 to 17 whatever uri was
                            // declared. For example, a tbl child under the chart uri is still
                            // stored as a table.
                            String elementName = reader.getLocalName();
                            switch (KNOWN_NAMES.indexOf(elementName))
                            {
                                case 10:
                                    table = new Table3(reader);
                                    break;
                                case 11:
                                    {
                                        // A chart child goes to chart under the chart uri (index
                                        // 2) and to chartEx under the chartex uri (index 3). Under
                                        // any other uri it is accepted but not stored.
                                        switch (KNOWN_NAMES.indexOf(uri))
                                        {
                                            case 2:
                                                chart = new ChartReference(reader);
                                                return true;
                                            case 3:
                                                chartEx = new ChartExRelation(reader);
                                                return true;
                                            default:
                                                return true;
                                        }
                                    }
                                case 12:
                                    smartArtRelIds = new DiagramRelIds(reader);
                                    break;
                                case 13:
                                    oleObject = new OleObjectContainer(reader);
                                    break;
                                case 14:
                                    legacyDrawing = new ShapeIdReference2(reader);
                                    break;
                                case 15:
                                    slideZoom = new SlideZoom(reader);
                                    break;
                                case 16:
                                    summaryZoom = new SummaryZoom(reader);
                                    break;
                                case 17:
                                    sectionZoom = new SectionZoomList(reader);
                                    break;
                                default:
                                    // Any other child name throws instead of being skipped,
                                    // including names that match indices 0 to 9.
                                    throw new Exception(StringHelper.concat(new String[] { "Unknown element \"", reader.getLocalName(), "\"" }));
                            }
                            return true;
                        }
                    });
                    break;
                }
            default:
                // For an unlisted uri, the whole inner XML is stored verbatim in a fragment of a
                // fresh XmlDocument. writeElement later writes it back unchanged.
                this.fragment = (new XmlDocument()).createDocumentFragment();
                this.fragment.setInnerXml(reader.readInnerXml());
                break;
        }
    }

    GraphicData5()
    {
    }

    @Override
    public void writeElement(String localPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(localPrefix, name, null);
        // uri is written whenever it is non-null, including its initial empty value.
        if (this.uri != null)
            writer.writeAttributeUri("uri", this.uri);
        // Children are written in this fixed order, not in read order. chartEx uses the cx prefix
        // with the same local name, chart, as the plain chart.
        if (this.chart != null)
            this.chart.writeElement("c", writer, "chart");
        if (this.chartEx != null)
            this.chartEx.writeElement("cx", writer, "chart");
        if (this.table != null)
            this.table.writeElement("a", writer, "tbl");
        if (this.smartArtRelIds != null)
            this.smartArtRelIds.writeElement("dgm", writer, "relIds");
        if (this.oleObject != null)
            this.oleObject.writeElement("p", writer, "oleObj");
        if (this.legacyDrawing != null)
            this.legacyDrawing.writeElement("com", writer, "legacyDrawing");
        if (this.slideZoom != null)
            this.slideZoom.writeElement("pslz", writer, "sldZm");
        if (this.sectionZoom != null)
            this.sectionZoom.writeElement("psez", writer, "sectionZm");
        if (this.summaryZoom != null)
            this.summaryZoom.writeElement("psuz", writer, "summaryZm");
        // Fragment content is written last, after any typed children.
        if (this.fragment != null)
            writer.writeInnerXml(this.fragment.getInnerXml());
        writer.writeEndElement();
    }

    /**
     * Every add method follows the same pattern. It throws if its own field is already set, clears
     * every other payload including the fragment, and returns a fresh empty child for the caller
     * to fill. uri is left unchanged and is set separately through setUri.
     */
    public final Table3 addTable()
    {
        if (this.table != null)
            throw new Exception("Only one <table> element can be added.");

        this.clearChildren();
        this.table = new Table3();
        return this.table;
    }

    public final ChartReference addChart()
    {
        // A second addChart call throws. Calling a different add method instead replaces this
        // chart without error.
        if (this.chart != null)
            throw new Exception("Only one <chart> element can be added.");

        this.clearChildren();
        this.chart = new ChartReference();
        return this.chart;
    }

    public final ChartExRelation addChartEx()
    {
        // chartEx is written under the local name chart, which is why the message names a chart
        // element.
        if (this.chartEx != null)
            throw new Exception("Only one <chart> element can be added.");

        this.clearChildren();
        this.chartEx = new ChartExRelation();
        return this.chartEx;
    }

    public final DiagramRelIds addSmartArtRelIds()
    {
        if (this.smartArtRelIds != null)
            throw new Exception("Only one <smartArtRelId> element can be added.");

        this.clearChildren();
        this.smartArtRelIds = new DiagramRelIds();
        return this.smartArtRelIds;
    }

    public final OleObjectContainer addOleObject()
    {
        if (this.oleObject != null)
            throw new Exception("Only one <oleObj> element can be added.");

        this.clearChildren();
        this.oleObject = new OleObjectContainer();
        return this.oleObject;
    }

    public final SlideZoom addSlideZoom()
    {
        if (this.slideZoom != null)
            throw new Exception("Only one <slideZoom> element can be added.");
        this.clearChildren();
        this.slideZoom = new SlideZoom();
        return this.slideZoom;

    }

    public final SectionZoomList addSectionZoom()
    {
        if (this.sectionZoom != null)
            throw new Exception("Only one <sectionZoom> element can be added.");
        this.clearChildren();
        this.sectionZoom = new SectionZoomList();
        return this.sectionZoom;

    }

    public final SummaryZoom addSummaryZoom()
    {
        if (this.summaryZoom != null)
            throw new Exception("Only one <sectionZoom> element can be added.");

        this.clearChildren();
        this.summaryZoom = new SummaryZoom();
        return this.summaryZoom;

    }

    public final ShapeIdReference2 addLegacyDrawing()
    {
        if (this.legacyDrawing != null)
            throw new Exception("Only one <legacyDrawing> element can be added.");

        this.clearChildren();
        this.legacyDrawing = new ShapeIdReference2();
        return this.legacyDrawing;
    }

    /**
     * Resets every payload field except uri, so the uri attribute survives a change of payload.
     */
    private void clearChildren()
    {
        this.fragment = null;
        this.table = null;
        this.chart = null;
        this.chartEx = null;
        this.smartArtRelIds = null;
        this.oleObject = null;
        this.legacyDrawing = null;
        this.slideZoom = null;
        this.sectionZoom = null;
        this.summaryZoom = null;
    }

    public final XmlDocumentFragment getFragment()
    {
        return this.fragment;
    }

    /**
     * Setting a fragment discards every typed child first. Passing null leaves the element with no
     * payload at all.
     */
    public final void setFragment(XmlDocumentFragment value)
    {
        this.clearChildren();
        this.fragment = value;
    }

    public final String getUri()
    {
        return this.uri;
    }

    /**
     * Only the attribute changes and existing children are kept, so the caller must keep uri and
     * payload matching.
     */
    public final void setUri(String value)
    {
        this.uri = value;
    }

    public final Table3 getTable()
    {
        return this.table;
    }

    public final ChartReference getChart()
    {
        return this.chart;
    }

    public final ChartExRelation getChartEx()
    {
        return this.chartEx;
    }

    public final DiagramRelIds getSmartArtRelIds()
    {
        return this.smartArtRelIds;
    }

    public final OleObjectContainer getOleObject()
    {
        return this.oleObject;
    }

    public final SlideZoom getSlideZoom()
    {
        return this.slideZoom;
    }

    public final SummaryZoom getSummaryZoom()
    {
        return this.summaryZoom;
    }

    public final SectionZoomList getSectionZoom()
    {
        return this.sectionZoom;
    }

    public final ShapeIdReference2 getLegacyDrawing()
    {
        return this.legacyDrawing;
    }
}
