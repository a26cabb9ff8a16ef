/*
 * Models one simple XMP property whose value is held either as element text or as a "resource"
 * attribute. toXml builds the property element with a value child and writes the value as that
 * attribute when it matches the URI pattern, otherwise as text with NUL characters removed.
 * fromXml goes the other way: canParse accepts the node, then the value comes from the text, from
 * the resource attribute, or is empty. setResource(true) turns off URI detection so the value is
 * always written as text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmp;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

/// Resource field.
/// Resource filed is a filed that stored as ns[Resource]=value
class XmpResourceProperty extends XmpNode implements Disposable
{
    /**
     * Accepts only values that start with http, https or ftp, have a host with a dot and a final
     * label of two or three letters, an optional port and path, and do not end in a dot, comma,
     * parenthesis or whitespace.
     */
    private static RegexUtil URI_PATTERN = new RegexUtil("^(http|https|ftp)\\://[a-zA-Z0-9\\-\\.]+\\" +
            "." + "[a-zA-Z]{2,3}(:[a-zA-Z0-9]*)?/?([a-zA-Z0-9\\-\\._\\?\\,\\'/\\\\\\+&amp;%\\$#\\=~])*" +
            "[^\\.\\,\\)\\(\\s]$");

    /**
     * When true, isUri returns false so the value is written as text.
     */
    private boolean isResourceFlag = false;


    /// Initializes an instance of the <see cref="XmpResourceProperty"/> class with a qualified name.
    public XmpResourceProperty(XmpQualifiedName name, XmpNamespaces namespaces, XmpOptions document)
    {
        super(name, namespaces, document);

        // The superclass constructor runs first; a name that is not a property is then rejected
        // with ArgumentException.
        if (name.getNodeType() != XmpNodeType.PROPERTY)
            throw new ArgumentException("field should be a property");
    }


    public XmpResourceProperty(XmpNamespaces namespaces, XmpOptions document)
    {
        super(namespaces, document);
    }


    public XmpResourceProperty(XmlNode node, XmpNamespaces namespaces, XmpOptions document)
    {
        super(node, namespaces, document);
    }

    /// Transforms field to xml element.
    @Override
    public XmlNode toXml()
    {
        if (getQualifiedName().equals(XmpQualifiedName.empty()))
            throw new InvalidOperationException("Element is not initialized.");
        XmlElement element = getDocument().createElement(getQualifiedName().getPrefix(), getQualifiedName().getNamespace(), getQualifiedName().getLocalName());

        // The value goes on the child built by createValueElement while the outer element is
        // returned.
        XmlElement child = createValueElement(element);

        if (isUri())
        {
            // The attribute's prefix and namespace come from the namespaces registry, and its
            // value is the raw value string.
            XmlAttribute attr = getDocument().createAttribute(getNamespaces().getPrefix(), "resource", getNamespaces().getNamespaceUri());
            attr.setValue(getQualifiedName().getValue().toString());
            child.getAttributes().append(attr);
        }
        else
        {
            String value = valueToString(getQualifiedName().getValue());
            if (StringUtil.contains(value, "\0"))
            {
                // For example "a\0b" is written as "ab".
                value = StringUtil.replace(value, "\0", StringUtil.EMPTY);
            }
            child.setText(value);
        }
        return element;
    }

    @Override
    public void fromXml(XmlNode node)
    {
        if (!canParse(node))
            throw new ArgumentException("Wrong format of property");

        // The node holding the value is located through findNode, and the three branches mirror
        // the forms accepted by canParse.
        XmlNode defnode = findNode(node);
        if (defnode.hasChildNodes())
        {
            setQualifiedName(new XmpQualifiedName(node.getPrefix(), node.getLocalName(), node.getNamespaceURI(), XmpValue.fromString(defnode.getValue())));
        }
        else if (defnode.getAttributes() != null && defnode.getAttributes().getItem(StringUtil.concat(new String[]{(String) getNamespaces().getPrefix(), ":", "resource"})) != null)
        {
            XmlAttribute attr = defnode.getAttributes().getItem(StringUtil.concat(new String[]{(String) getNamespaces().getPrefix(), ":", "resource"}));
            if (attr == null)
                throw new ArgumentException("Wrong format of XmlNode");
            setQualifiedName(new XmpQualifiedName(node.getPrefix(), node.getLocalName(), node.getNamespaceURI(), XmpValue.fromString(attr.getValue())));
        }
        else
        {
            setQualifiedName(new XmpQualifiedName(node.getPrefix(), node.getLocalName(), node.getNamespaceURI(), XmpValue.fromString(StringUtil.EMPTY)));
        }
    }

    @Override
    public boolean canParse(XmlNode node)
    {
        if (node == null)
            return false;

        // A value wrapper is judged by its inner child named prefix:value rather than by itself.
        if (isValueWrapper(node))
            return canParse(findChild(node.getFirstChild(), StringUtil.concat(new String[]{(String) getNamespaces().getPrefix(), ":value"})));

        // node type 1 is an element, 3 is text
        if (node.getNodeType() == 1 && node.hasChildNodes() && node.getFirstChild().getNodeType() == 3)
            return true;
        else if (node.getNodeType() == 1 && !node.hasChildNodes() && node.getAttributes() != null && node.getAttributes().getItem(StringUtil.concat(new String[]{(String) getNamespaces().getPrefix(), ":", "resource"})) != null)
            return true;
        else if (node.getNodeType() == 1 && StringUtil.isEqual(node.getText(), StringUtil.EMPTY) && (node.getAttributes() == null || node.getAttributes().size() == 0))
            return true;
        return false;
    }

    /// Gets field type.
    @Override
    public int getType()
    {
        return XmpNodeType.PROPERTY;
    }

    ///  Gets is field's value is uri.
    @Override
    public boolean isUri()
    {
        if (isResourceFlag)
            return false;
        return URI_PATTERN.isMatch(getQualifiedName().getValue().toString());
    }

    @Override
    protected boolean isValidName(XmpQualifiedName qualifiedName)
    {
        // Tests this property's current full name, not the argument: the type name is rejected,
        // any name other than the default name is accepted, and the default name is accepted only
        // when the argument equals none.
        if (StringUtil.isEqual(getQualifiedName().getFullName(), getNamespaces().getTypeName()))
            return false;
        else if (!StringUtil.isEqual(getQualifiedName().getFullName(), getNamespaces().getDefaultName()) || qualifiedName.equals(XmpQualifiedName.none()))
            return true;
        return false;
    }

    public boolean isResource()
    {
        return isResourceFlag;
    }

    public void setResource(boolean value)
    {
        isResourceFlag = value;
    }
}
