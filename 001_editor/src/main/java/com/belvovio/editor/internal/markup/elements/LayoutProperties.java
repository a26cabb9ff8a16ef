/*
 * Holds the optional child parts of a chart layout-properties element, reading them from an
 * XmlReader2 and writing them back through an OoxmlUriWriter under the "cx" prefix. The reading
 * constructor finds each child's local name in ELEMENT_NAMES and builds the object for that
 * position. writeElement walks the fields in a fixed order and writes only the non-null ones.
 * Aggregation and binning share one NamedObject slot whose name picks the concrete type on write,
 * and initAggregationOrBinning fills that slot once when the element is built in code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class LayoutProperties extends TextElementBase {
    private IntValueElement9 parentLabelLayout;
    private RegionLabelLayout regionLabelLayout;
    private BoxWhiskerOptions visibility;
    /**
     * Holds either a Graphics2 tagged "aggregation" or a BinningProperties tagged "binning"; the
     * tag must match ELEMENT_NAMES so writeElement can find the type again.
     */
    private NamedObject aggregationOrBinning;
    private ImageGeoInfo geography;
    private QuartileOptions statistics;
    private ShapeIndexList subtotals;
    private ExtensionList5 extLst;

    /**
     * Leaves every field null, so writeElement makes only the opening and end-element calls until
     * setters or initAggregationOrBinning fill something in.
     */
    public LayoutProperties() {
    }

    public LayoutProperties(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            public boolean accept(final XmlReader2 node) {
                // Case numbers are positions in ELEMENT_NAMES, so reordering that list without
                // renumbering these cases would send children to the wrong fields.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        parentLabelLayout = new IntValueElement9(reader);
                        break;
                    case 1:
                        regionLabelLayout = new RegionLabelLayout(reader);
                        break;
                    case 2:
                        visibility = new BoxWhiskerOptions(reader);
                        break;
                    case 3:
                        aggregationOrBinning = new NamedObject("aggregation", new Graphics2(reader));
                        break;
                    case 4:
                        // Aggregation and binning write the same field, so if both appear, the one
                        // read last wins.
                        aggregationOrBinning = new NamedObject("binning", new BinningProperties(reader));
                        break;
                    case 5:
                        geography = new ImageGeoInfo(reader);
                        break;
                    case 6:
                        statistics = new QuartileOptions(reader);
                        break;
                    case 7:
                        subtotals = new ShapeIndexList(reader);
                        break;
                    case 8:
                        extLst = new ExtensionList5(reader);
                        break;
                    default:
                        // Any name outside the nine listed ones returns false instead of building
                        // an object.
                        return false;
                }
                return true;
            }
        });
    }

    private static final NameIndex ELEMENT_NAMES = new NameIndex("parentLabelLayout", "regionLabelLayout", "visibility",
            "aggregation", "binning", "geography", "statistics", "subtotals", "extLst");

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        // Children are written in this fixed order whatever order they were read in, each one only
        // when its field is non-null.
        if (this.parentLabelLayout != null) {
            this.parentLabelLayout.writeElement("cx", writer, "parentLabelLayout");
        }
        if (this.regionLabelLayout != null) {
            this.regionLabelLayout.writeElement("cx", writer, "regionLabelLayout");
        }
        if (this.visibility != null) {
            this.visibility.writeElement("cx", writer, "visibility");
        }
        if (this.aggregationOrBinning != null) {
            // Looks up the stored tag again: "aggregation" gives 3 and is cast to Graphics2, and
            // "binning" gives 4 and is cast to BinningProperties; any other tag writes nothing.
            switch (ELEMENT_NAMES.indexOf(this.aggregationOrBinning.getName())) {
                case 3:
                    ((Graphics2) this.aggregationOrBinning.getValue()).writeElement("cx", writer, this.aggregationOrBinning.getName());
                    break;
                case 4:
                    ((BinningProperties) this.aggregationOrBinning.getValue()).writeElement("cx", writer, this.aggregationOrBinning.getName());
                    break;
                default:
                    break;
            }
        }
        if (this.geography != null) {
            this.geography.writeElement("cx", writer, "geography");
        }
        if (this.statistics != null) {
            this.statistics.writeElement("cx", writer, "statistics");
        }
        if (this.subtotals != null) {
            this.subtotals.writeElement("cx", writer, "subtotals");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Passing null clears the field so writeElement skips that child.
     */
    public final void setParentLabelLayout(IntValueElement9 value) {
        this.parentLabelLayout = value;
    }

    public final void setVisibility(BoxWhiskerOptions value) {
        this.visibility = value;
    }

    public final void setGeography(ImageGeoInfo value) {
        this.geography = value;
    }

    public final void setStatistics(QuartileOptions value) {
        this.statistics = value;
    }

    public final void setSubtotals(ShapeIndexList value) {
        this.subtotals = value;
    }

    /**
     * Fills the shared slot with a new Graphics2 or BinningProperties and returns the slot so the
     * caller can set it up. It throws if the slot is already set, and for any name other than
     * "aggregation" or "binning". For example, "statistics" finds position 6 and fails with "Wrong
     * element: statistics".
     */
    public final NamedObject initAggregationOrBinning(String name) {
        if (this.aggregationOrBinning != null) {
            throw new Exception("AggregationOrBinning already is initialized.");
        }
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 3:
                this.aggregationOrBinning = new NamedObject("aggregation", new Graphics2());
                break;
            case 4:
                this.aggregationOrBinning = new NamedObject("binning", new BinningProperties());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return this.aggregationOrBinning;
    }

    public final IntValueElement9 getParentLabelLayout() {
        return this.parentLabelLayout;
    }

    public final BoxWhiskerOptions getVisibility() {
        return this.visibility;
    }

    public final NamedObject getAggregationOrBinning() {
        return this.aggregationOrBinning;
    }

    public final ImageGeoInfo getGeography() {
        return this.geography;
    }

    public final QuartileOptions getStatistics() {
        return this.statistics;
    }

    public final ShapeIndexList getSubtotals() {
        return this.subtotals;
    }
}
