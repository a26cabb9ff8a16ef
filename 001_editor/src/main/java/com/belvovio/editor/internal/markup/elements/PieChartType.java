/*
 * Reads and writes a pie-chart element. The reader constructor maps each child's local name
 * through attributeNames to a field, and it appends each "ser" to the series list. Every child is
 * optional, and writeElement emits the non-null ones in a fixed order under prefix "c". The
 * creator methods make each single child once and throw on a repeat; getPrimaryChild can add any
 * number of series. The remaining methods return the stored objects or, through setNode, replace
 * the extension list.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.shared.office.markup.internal.util.TypeCheck;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PieChartType extends ElementNode implements ContentProvider, StyleHolder, ValueHolder {

    public PieChartType(final XmlReader2 reader) {
        // The series list must exist before readChildren, because the filter adds to it.
        initLists();
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Cases follow attributeNames order; for example "firstSliceAng" is 3 and
                // "holeSize" is 4. Names outside the table return false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        varyColors = new VaryColors(reader);
                        break;
                    case 1:
                        // Series are appended in document order, and a repeated "ser" adds another
                        // entry rather than replacing one.
                        PieSeries pieSeries = new PieSeries(reader);
                        series.addItem(pieSeries);
                        break;
                    case 2:
                        dLbls = new DataLabels2(reader);
                        break;
                    case 3:
                        firstSliceAng = new ValueElement(reader);
                        break;
                    case 4:
                        holeSize = new ByteValueElement2(reader);
                        break;
                    case 5:
                        extLst = new ExtensionList2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Only the list is created here. With no children added, writeElement emits just the opening
     * and closing of the element.
     */
    public PieChartType() {
        this.initLists();
    }

    private void initLists() {
        this.series = new List<PieSeries>();
    }

    /**
     * The position of each name is the case number used by the reader switch.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "varyColors", "ser",
            "dLbls",
            "firstSliceAng",
            "holeSize",
            "extLst");

    private VaryColors varyColors;
    private List<PieSeries> series;
    private DataLabels2 dLbls;
    private ValueElement firstSliceAng;
    private ByteValueElement2 holeSize;
    private ExtensionList2 extLst;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Paired with writeEndElement below. Every child is optional, so each is null-checked
        // before it is written.
        writer.writeAttributeValue(prefix, name, null);

        if (varyColors != null) {
            varyColors.writeElement("c", writer, "varyColors");
        }
        // The iterator is disposed in finally when it is IDisposable, even if writing a series
        // fails.
        Iterator iterator = this.series.iterator();
        try {
            while (iterator.hasNext()) {
                ((PieSeries) iterator.next()).writeElement("c", writer, "ser");
            }
        } finally {
            // the iterator may hold resources that need releasing
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (dLbls != null) {
            dLbls.writeElement("c", writer, "dLbls");
        }

        if (firstSliceAng != null) {
            firstSliceAng.writeElement("c", writer, "firstSliceAng");
        }

        if (holeSize != null) {
            holeSize.writeElement("c", writer, "holeSize");
        }

        if (extLst != null) {
            extLst.writeElement("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    @Override
    public final VaryColors getValueElement() {
        if (varyColors != null) {
            throw new Exception("Only one <varyColors> element can be added.");
        }
        varyColors = new VaryColors();
        return varyColors;
    }

    @Override
    public ChartElementBase getPrimaryChild() {
        PieSeries pieSeries = new PieSeries();
        series.addItem(pieSeries);
        return pieSeries;
    }

    @Override
    public final DataLabels2 getContent5() {
        if (dLbls != null) {
            throw new Exception("Only one <dLbls> element can be added.");
        }
        dLbls = new DataLabels2();
        return dLbls;
    }

    /**
     * Creates firstSliceAng once; a second call throws, because a single value is held.
     */
    @Override
    public final ValueElement getStyle() {
        if (firstSliceAng != null) {
            throw new Exception("Only one <firstSliceAng> element can be added.");
        }
        firstSliceAng = new ValueElement();
        return firstSliceAng;
    }

    /**
     * holeSize has the same once-only rule, but this creator is a plain public method, not an
     * interface override.
     */
    public final ByteValueElement2 newHoleSize() {
        if (holeSize != null) {
            throw new Exception("Only one <holeSize> element can be added.");
        }
        holeSize = new ByteValueElement2();
        return holeSize;
    }

    /**
     * The cast requires an ExtensionList2. Null removes the extension list from the output.
     */
    @Override
    public void setNode(ItemGroup value) {
        this.extLst = (ExtensionList2) value;
    }

    @Override
    public VaryColors getMarkerNode() {
        return varyColors;
    }

    @Override
    public ChartElementBase[] getChildren() {
        // Returns the series in insertion order as an array typed PieSeries.
        return series.toArray(new PieSeries[0]);
    }

    @Override
    public DataLabels2 getExtension() {
        return this.dLbls;
    }

    @Override
    public ValueElement getMeasureNode() {
        return this.firstSliceAng;
    }

    @Override
    public ByteValueElement2 getCellNode() {
        return this.holeSize;
    }

    @Override
    public ItemGroup getNode() {
        return this.extLst;
    }
}
