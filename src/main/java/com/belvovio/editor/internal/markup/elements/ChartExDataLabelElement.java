package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents a cx OOXML element with optional tx, spPr, txPr and extLst children.
 */
public class ChartExDataLabelElement extends TextElementBase
{
    private ContentChoice tx;
    private ShapeProperties6 spPr;
    private TextBody txPr;
    private ExtensionList5 extLst;

    /**
     * Index order matches the cases of the switch in the read constructor.
     */
    private static final NameIndex childNames = new NameIndex("tx", "spPr", "txPr", "extLst");

    /**
     * Initializes a new instance of the ChartExDataLabelElement class.
     *
     * @param reader The reader.
     */
    public ChartExDataLabelElement(XmlReader2 reader)
    {
        // Children are matched by name only, so a repeated child overwrites the earlier one.
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            public boolean accept(XmlReader2 child)
            {
                switch (childNames.indexOf(reader.getName()))
                {
                    case 0:
                        tx = new ContentChoice(reader);
                        break;
                    case 1:
                        spPr = new ShapeProperties6(reader);
                        break;
                    case 2:
                        txPr = new TextBody(reader);
                        break;
                    case 3:
                        extLst = new ExtensionList5(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the ChartExDataLabelElement class from scratch. It can be written using the
     * {@link #writeElement(String , OoxmlUriWriter , String)} method.
     */
    public ChartExDataLabelElement()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Children are written with the cx prefix in the fixed order tx, spPr, txPr, extLst,
        // whatever order they were read in.
        writer.writeAttributeValue(prefix, localName, null);
        if (tx != null)
            tx.writeElement("cx", writer, "tx");
        if (spPr != null)
            spPr.writeElement("cx", writer, "spPr");
        if (txPr != null)
            txPr.writeElement("cx", writer, "txPr");
        if (extLst != null)
            extLst.writeElement("cx", writer, "extLst");
        
        writer.writeEndElement();
    }

    /**
     * Creates the tx property.
     *
     * @return {@link ContentChoice} instance.
     */
    public final ContentChoice createTx()
    {
        // Each create method allows one instance. Calling it after that child was read or created
        // throws.
        if (tx != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <tx> element can be added.");

        tx = new ContentChoice();
        return tx;
    }

    /**
     * Creates the spPr property.
     *
     * @return {@link ShapeProperties6} instance.
     */
    public final ShapeProperties6 createSpPr()
    {
        if (spPr != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <spPr> element can be added.");

        spPr = new ShapeProperties6();
        return spPr;
    }

    /**
     * Creates the txPr property.
     *
     * @return {@link TextBody} instance.
     */
    public final TextBody createTxPr()
    {
        if (txPr != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <txPr> element can be added.");

        txPr = new TextBody();
        return txPr;
    }

    /**
     * Sets the extension list.
     *
     * @param value
     * The extLst value.
     */
    public final void setExtLst(ExtensionList5 value)
    {
        // Unlike the create methods, this replaces any existing list. It also accepts null, which
        // leaves extLst out of the output.
        extLst = value;
    }

    /*
     * Gets the {@link ContentChoice} instance.
     */
    public final ContentChoice getTx()
    {
        return tx;
    }

    /*
     * Gets the spPr value.
     */
    public final ShapeProperties6 getSpPr()
    {
        return spPr;
    }

    /*
     * Gets the {@link TextBody} instance.
     */
    public final TextBody getTxPr()
    {
        return txPr;
    }

    /*
     * Gets the Extension list.
     */
    public final ExtensionList5 getExtLst()
    {
        return extLst;
    }
}
