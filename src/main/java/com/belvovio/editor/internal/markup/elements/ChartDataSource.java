package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * 
 * The numeric data source for series, error bars, data labels, and trendlines.
 * 
 * <p><b>Example:</b>
 * <pre>{@code
 * <c:yVal>
 *   <c:numRef>
 * <c:f>Sheet1!$B$2:$B$3</c:f>
 * <c:numCache>
 * <c:formatCode>General</c:formatCode>
 * <c:ptCount val="2"/>
 * <c:pt idx="0">
 *         <c:v>1</c:v>
 * </c:pt>
 * <c:pt idx="1">
 *         <c:v>16</c:v>
 * </c:pt>
 * </c:numCache>
 * </c:numRef>
 * </c:yVal>
 * }</pre>
 * 
 *
 */
public final class ChartDataSource extends AbstractValueElement {
    /**
     * 
     * An object that is either a {@link ChartSeriesReference} or a
     * {@link NumericDataCache}, which represents the data of this
     * element in external or literal form.
     * 
     */
    private NamedObject dataSource;

    /**
     * Every switch in this class relies on this order: 0 is numRef (a reference), 1 is numLit (a
     * literal cache).
     */
    private static final NameIndex dataSourceNames = new NameIndex("numRef", "numLit");

    @Override
    public int getLevel() {
        // There is no null check here, so a data source must exist. A name outside the two known
        // ones throws.
        switch (dataSourceNames.indexOf(getDataSource().getName())) {
            case 0:
                return 0;
            case 1:
                return 2;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""}));
        }
    }


    @Override
    public String getLabel() {
        // With no data source the label is an empty string rather than an exception.
        String label = "";
        if (getDataSource() == null) {
            return label;
        }

        switch (dataSourceNames.indexOf(getDataSource().getName())) {
            case 0:
                return ((ChartSeriesReference)getDataSource().getValue()).getFormula();
            case 1:
                // A literal has no formula to use as a label, so numLit always throws.
                throw new Exception();
            default:
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""}));
        }
    }


    public String getReference() {
        // Returns a format code. For numRef it comes from the number cache, or "" when there is no
        // cache; for numLit it comes from the literal itself.
        switch (dataSourceNames.indexOf(getDataSource().getName())) {
            case 0:
                ChartSeriesReference reference = (ChartSeriesReference)getDataSource().getValue();
                return (reference.getNumberCache() != null) ? reference.getNumberCache().getFormatCode() : "";
            case 1:
                return ((NumericDataCache)getDataSource().getValue()).getFormatCode();
            default:
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""}));
        }
    }


    @Override
    public ItemGroup getChild() {
        // The extension list lives inside whichever object holds the data, so it is fetched from
        // there.
        switch (dataSourceNames.indexOf(getDataSource().getName())) {
            case 0:
                return ((ChartSeriesReference)getDataSource().getValue()).getExtensionList();
            case 1:
                return ((NumericDataCache)getDataSource().getValue()).getExtensionList();
            default:
                throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", getDataSource().getName(), "\""}));
        }
    }

    ChartDataSource(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // If both numRef and numLit appear, the later one wins. Other children are
                // rejected.
                switch (dataSourceNames.indexOf(reader.getLocalName())) {
                    case 0:
                        dataSource = new NamedObject("numRef", new ChartSeriesReference(reader));
                        break;
                    case 1:
                        dataSource = new NamedObject("numLit", new NumericDataCache(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * 
     * Initializes a new instance of the {@link ChartDataSource} class.
     * 
     */
    ChartDataSource() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // With no data source an empty element is written. dataSource is only ever set with one of
        // the two names, so the switch needs no default.
        if (dataSource != null) {
            switch (dataSourceNames.indexOf(dataSource.getName())) {
                case 0:
                    ((ChartSeriesReference)dataSource.getValue()).writeElement("c", writer, dataSource.getName());
                    break;
                case 1:
                    ((NumericDataCache)dataSource.getValue()).writeElement("c", writer, dataSource.getName());
                    break;
            }
        }

        writer.writeEndElement();
    }

    /**
     * 
     * Creates an object that is either a {@link ChartSeriesReference} or a
     * {@link NumericDataCache}, which represents the data for this
     * series, error bars, data labels, or trendline in external or literal
     * form. Only one data source can be created.
     * 
     *
     * @param name The XML element name whose contents represent this abstract complex type.
     * 
     * @return Returns an object that is either a {@link ChartSeriesReference} or a
     *         {@link NumericDataCache}, which represents the data for this series,
     *         error bars, data labels, or trendline in external or literal form.
     */
    public final NamedObject createDataSource(String name) {
        // Only one data source is allowed; one read from XML also blocks creation.
        if (dataSource != null) {
            throw new Exception("DataSource already is initialized.");
        }

        // Only "numRef" and "numLit" are accepted; any other name throws and leaves dataSource
        // null.
        switch (dataSourceNames.indexOf(name)) {
            case 0:
                dataSource = new NamedObject("numRef", new ChartSeriesReference());
                break;
            case 1:
                dataSource = new NamedObject("numLit", new NumericDataCache());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return dataSource;
    }


    public final NamedObject getDataSource() {
        return dataSource;
    }
}
