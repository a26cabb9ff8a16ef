/*
 * Image data node for a VML shape that refers to its picture either by relationship id or by
 * source name. It always carries a title attribute and has no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class VimageData implements XmlNode
{
    /**
     * Gets or sets the identifier.
     *
     * @return The identifier.
     */
    public String getId()
    {
        return id;
    }

    public void setId(String value)
    {
        id = value;
    }

    /**
     * When non-empty, takes priority over src in getAttributes, so src is ignored once an id is
     * set.
     */
    private String id = null;

    /**
     * Gets or sets the source.
     *
     * @return The source.
     */
    public String getSrc()
    {
        return src;
    }

    public void setSrc(String value)
    {
        src = value;
    }

    private String src;

    /**
     * Gets or sets the title.
     *
     * @return The title.
     */
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        title = value;
    }

    private String title;

    public XmlWordAttribute[] getAttributes()
    {
        GenericList<XmlWordAttribute> attributes = new GenericList<XmlWordAttribute>();
        // An id set from the writer's result gives r:id in the relationships namespace. A null or
        // empty id falls back to src, which the base 64 path sets to the embedded image name.
        if (id != null && id.length() > 0)
        {
            XmlWordAttribute xmlWordAttribute = new XmlWordAttribute("id", id);
            xmlWordAttribute.setNs(OpenXmlNamespaces.R);
            xmlWordAttribute.setPrefix("r");
            attributes.addItem(xmlWordAttribute);
        }
        else
        {
            XmlWordAttribute xmlWordAttribute = new XmlWordAttribute("src", src);
            xmlWordAttribute.setPrefix("");
            attributes.addItem(xmlWordAttribute);
        }

        // The title attribute is added in every case, whether or not a title was set.
        attributes.addItem(new XmlWordAttribute("o", "title", title, ""));

        XmlWordAttribute[] xmlWordAttributes = new XmlWordAttribute[attributes.size()];
        for (int idx = 0; idx < attributes.size(); idx++)
        {
            xmlWordAttributes[idx] = attributes.get_Item(idx);
        }

        return xmlWordAttributes;
    }

    public XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }
}
