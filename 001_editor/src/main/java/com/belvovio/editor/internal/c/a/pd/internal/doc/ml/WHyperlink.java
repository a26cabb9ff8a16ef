/*
 * Models a hyperlink as an XML node whose attributes are the anchor and the history state. Each
 * run in the runs list becomes a child element named r, in list order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

import java.util.ArrayList;
import java.util.List;

class WHyperlink implements XmlNode
{
    public List<Wr> getRuns()
    {
        return runs;
    }

    public void setRuns(List<Wr> value)
    {
        runs = value;
    }

    /**
     * Starts as an empty list, so getElements works before setRuns is called. setRuns stores the
     * given list object itself in place of this one.
     */
    List<Wr> runs = new ArrayList<Wr>();

    public String getAnchor()
    {
        return anchor;
    }

    public void setAnchor(String value)
    {
        anchor = value;
    }

    private String anchor;

    public WWHyperlinkHistoryType getHistory()
    {
        return history;
    }

    public void setHistory(WWHyperlinkHistoryType value)
    {
        history = value;
    }


    private WWHyperlinkHistoryType history;


    public WHyperlink()
    {
        // A default anchor is set so the anchor attribute has a value before setAnchor is called;
        // history is left null.
        anchor = "testAnchor";
    }

    public XmlWordAttribute[] getAttributes()
    {
        List<XmlWordAttribute> attrs = new ArrayList<XmlWordAttribute>();

        attrs.add(new XmlWordAttribute("anchor", this.anchor));
        // The history value is turned into text through enumToString before it becomes the
        // attribute value.
        attrs.add(new XmlWordAttribute("history", XmlWordAttribute.enumToString(this.history)));

        return attrs.toArray(new XmlWordAttribute[0]);
    }

    public XmlWordElement[] getElements()
    {
        List<XmlWordElement> elements = new ArrayList<XmlWordElement>();

        for (Wr run : this.runs)
            elements.add(new XmlWordElement("r", run));

        return elements.toArray(new XmlWordElement[0]);
    }

    public static final class WWHyperlinkHistoryType extends EnumValue<WWHyperlinkHistoryType>
    {
        public static final int _NonViewedlink = 0;
        public static final WWHyperlinkHistoryType NonViewedlink = new WWHyperlinkHistoryType(_NonViewedlink);
        public static final int _Viewedlink = 1;
        public static final WWHyperlinkHistoryType Viewedlink = new WWHyperlinkHistoryType(_Viewedlink);

        /**
         * Static initialisers run in textual order, so registration happens after both constants
         * above exist.
         */
        static
        {
            register(WWHyperlinkHistoryType.class);
        }

        public WWHyperlinkHistoryType()
        {
        }

        public WWHyperlinkHistoryType(int value)
        {
            super(value);
        }
    }
}
