/*
 * Describes one property of a content type: name, value, data type, nillable flag, children and a
 * lazily created attribute map, tied to its owning collection. The constructor takes the owner's
 * guid and the next value of the owner's counter as id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
* Represents a content type property.
*/
public class ContentTypeProperty
{
    ContentTypePropertyCollection owner;

    String prefix = null, alias = null, description = null;

    int id;
    String guid, dataType, uri;

    ArrayList children;

    HashMap attributes;
    private String name;

    HashMap getAttributes()
    {
        // The map is created on first use, so attributes stays null for properties that never set
        // one.
        if (attributes == null)
            attributes = new HashMap();
        return attributes;
    }

    String label;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    Object value;
    public String getValue()
    {
        if (value != null)
            return StringHelper.toText(value);
        else
            return "";
    }

    public void setValue(String val)
    {
        value = val;
    }

    /**
     * A "dms:" prefix is hidden from callers: a stored "dms:Text" reads back as "Text".
     */
    public String getType()
    {
        if (dataType != null && dataType.startsWith("dms:"))
            return dataType.substring(4);
        else
            return dataType;
    }

    public void setType(String value)
    {
        String key = value;
        // A name with no colon gains the "dms:" prefix, so "Text" becomes "dms:Text" while
        // "xsd:string" is kept as given.
        if (key != null && key.indexOf(":") == -1)
            key = "dms:" + key;
        dataType = key;
    }

    /**
     * Initializes a new instance of the ContentTypeProperty class.
     * 
     * @param owner
     *            The collection that owns the property.
     */
    ContentTypeProperty(ContentTypePropertyCollection owner)
    {
        this.children = new ArrayList();
        this.owner = owner;
        this.guid = owner.guid;
        // The counter is incremented before it is read, so each new property in a collection gets
        // the next id.
        owner.counter++;
        this.id = owner.counter;
    }

    void copyFrom(ContentTypeProperty source)
    {
        this.description = source.description;
        this.prefix = source.prefix;
        // The id and guid taken at construction are overwritten with the source's values.
        this.id = source.id;
        this.alias = source.alias;
        this.dataType = source.dataType;
        // Source children are appended to any children already held.
        ListUtil.addAll(children, source.children);
        this.uri = source.uri;
        this.label = source.label;
        this.name = source.name;
        this.guid = source.guid;
        this.value = source.value;
        this.nillableFlag = source.nillableFlag;

        if (source.attributes != null)
        {
            // Attributes are merged key by key, so keys absent from the source keep their current
            // values.
            for (String sKey : (Set<String>)source.attributes.keySet())
                this.getAttributes().put(sKey, source.getAttributes().get(sKey));
        }
    }
    
    boolean nillableFlag = false;

    public boolean isNillable()
    {
        return nillableFlag;
    }
    
    public void setNillable(boolean value)
    {
        this.nillableFlag = value;
    }
}
