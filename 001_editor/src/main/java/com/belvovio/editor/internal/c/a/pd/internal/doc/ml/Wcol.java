/*
 * Models a column as an XML node whose w and space attributes, written in that order, carry
 * WtwipsMeasureType values; it has no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class Wcol implements XmlNode
{
    /**
     * Gets or sets the w.
     *
     * @return The w.
     */
    public WtwipsMeasureType getW()
    {
        return w;
    }

    public void setW(WtwipsMeasureType value)
    {
        w = value;
    }

    /**
     * Emitted as the w attribute, and left null until setW is called.
     */
    private WtwipsMeasureType w;

    /**
     * Gets or sets the space.
     *
     * @return The space.
     */
    public WtwipsMeasureType getSpace()
    {
        return space;
    }

    public void setSpace(WtwipsMeasureType value)
    {
        space = value;
    }

    /**
     * Emitted as the space attribute after w, and left null until setSpace is called.
     */
    private WtwipsMeasureType space;


    public XmlWordAttribute[] getAttributes()
    {
        GenericList<XmlWordAttribute> attributes = new GenericList<XmlWordAttribute>();
        XmlWordAttribute[] xmlWordAttributes;

        attributes.addItem(new XmlWordAttribute("w", this.w));
        attributes.addItem(new XmlWordAttribute("space", this.space));

        // Copying by index keeps w before space in the returned array.
        xmlWordAttributes = new XmlWordAttribute[attributes.size()];
        for (int idx = 0; idx < attributes.size(); idx++) {
            xmlWordAttributes[idx] = attributes.get_Item(idx);
        }

        return xmlWordAttributes;
    }

    public XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }
}
