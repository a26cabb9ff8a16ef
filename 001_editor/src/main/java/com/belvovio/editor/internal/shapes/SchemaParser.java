/*
 * Reads a content-type properties XML schema into a ContentTypePropertyCollection. parseSchema
 * walks the top-level schema elements and hands the one whose target namespace is the metadata
 * properties namespace to parseImports, which gathers the imported namespaces. Later schemas in
 * one of those namespaces go to parseElements, which adds one property per element and fills it
 * through parseProperty, parseRestriction and parseEnumeration. PartnerControls schemas are kept
 * as raw XML. When the walk ends, the highest index seen is stored in the collection's counter.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;

class SchemaParser {
    /**
     * Holds the largest index attribute seen across all properties; it starts at 0, so a schema
     * without positive indices leaves counter at 0.
     */
    private int maxIndex = 0;
    private ContentTypePropertyCollection propertyCollection = null;
    /**
     * Attribute names are looked up by position (0 name, 1 index, 2 displayName, 3 internalName, 4
     * format, 5 default, 6 nillable), matching the switch cases in parseProperty.
     */
    private static final StringIndexMap propertyNames = new StringIndexMap(new String[]{"name", "index", "displayName", "internalName", "format", "default", "nillable"});

    SchemaParser(ContentTypePropertyCollection contentTypePropertyCollection) {
        this.propertyCollection = contentTypePropertyCollection;
    }

    void parseSchema(XmlReader2 xmlReader2) throws Exception {
        HashMap hashMap = null;
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("schema".equals(xmlReader2.getLocalName())) {
                String namespace = xmlReader2.getAttribute("targetNamespace", null);
                if ("http://schemas.microsoft.com/office/2006/metadata/properties".equals(namespace)) {
                    // the nested parser consumes the element, so no skip
                    hashMap = parseImports(xmlReader2);
                    continue;
                }
                // Only namespaces already collected by parseImports are parsed, so a property
                // schema that appears before the imports schema in the document is skipped.
                if (hashMap != null && hashMap.get(namespace) != null) {
                    parseElements(xmlReader2, namespace);
                    continue;
                }
                if ("http://schemas.microsoft.com/office/infopath/2007/PartnerControls".equals(namespace)) {
                    // The list is created on first use, so it stays null when no such schema
                    // exists.
                    if (this.propertyCollection.unusedList == null) {
                        this.propertyCollection.unusedList = new ArrayList<>();
                    }
                    this.propertyCollection.unusedList.add(xmlReader2.getOuterXml());
                }
            }
            xmlReader2.skip();
        }
        this.propertyCollection.counter = this.maxIndex;
    }

    private HashMap parseImports(XmlReader2 xmlReader2) throws Exception {
        HashMap hashMap = new HashMap();
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("import".equals(xmlReader2.getLocalName())) {
                String namespace = xmlReader2.getAttribute("namespace", null);
                // The namespace serves as both key and value, so duplicates collapse; guid is
                // overwritten on each import, leaving the last import's namespace.
                hashMap.put(namespace, namespace);
                this.propertyCollection.guid = namespace;
            }
            xmlReader2.skip();
        }
        return hashMap;
    }

    void parseRestriction(XmlReader2 xmlReader2, ContentTypeProperty contentTypeProperty) throws Exception {
        // A self-closing element has no children or end tag, so it is skipped whole instead of
        // entering readStartElement.
        if (xmlReader2.isEmptyElement()) {
            xmlReader2.skip();
            return;
        }
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("restriction".equals(xmlReader2.getLocalName())) {
                // The restriction's base attribute becomes the data type, and its enumeration
                // children are read in the same pass.
                contentTypeProperty.dataType = xmlReader2.getAttribute("base", null);
                parseEnumeration(xmlReader2, contentTypeProperty);
            } else {
                xmlReader2.skip();
            }
        }
    }

    void parseEnumeration(XmlReader2 xmlReader2, ContentTypeProperty contentTypeProperty) throws Exception {
        if (xmlReader2.isEmptyElement()) {
            xmlReader2.skip();
            return;
        }
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("enumeration".equals(xmlReader2.getLocalName())) {
                // Each enumeration's value attribute is added to the property's children.
                ListUtil.add(contentTypeProperty.children, xmlReader2.getAttribute("value", null));
                xmlReader2.skip();
            } else {
                xmlReader2.skip();
            }
        }
    }

    void parseProperty(XmlReader2 xmlReader2, ContentTypeProperty contentTypeProperty) throws Exception {
        if (xmlReader2.hasAttributes()) {
            while (xmlReader2.moveToNextAttribute()) {
                // Any name whose index is not 0 to 6 falls to the default case, which stores it
                // under its full name in the property's attribute map.
                switch (propertyNames.indexOf(xmlReader2.getLocalName())) {
                    case 0:
                        contentTypeProperty.setName(xmlReader2.getValue());
                        break;
                    case 1:
                        // Each index read raises maxIndex when it is larger, so indices 3, 9 and 5
                        // leave maxIndex at 9.
                        contentTypeProperty.id = xmlReader2.getIntValue(1);
                        if (contentTypeProperty.id > this.maxIndex) {
                            this.maxIndex = contentTypeProperty.id;
                            break;
                        } else {
                            break;
                        }
                    case 2:
                        contentTypeProperty.prefix = xmlReader2.getValue();
                        break;
                    case 3:
                        contentTypeProperty.alias = xmlReader2.getValue();
                        break;
                    case 4:
                        contentTypeProperty.uri = xmlReader2.getValue();
                        break;
                    case 5:
                        contentTypeProperty.description = xmlReader2.getValue();
                        break;
                    case 6:
                        contentTypeProperty.nillableFlag = xmlReader2.getBooleanValue(false);
                        break;
                    default:
                        contentTypeProperty.getAttributes().put(xmlReader2.getName(), xmlReader2.getValue());
                        break;
                }
            }
        }
        // This check runs after the attribute walk: a self-closing element carries only attributes
        // and is skipped here.
        if (xmlReader2.isEmptyElement()) {
            xmlReader2.skip();
            return;
        }
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("simpleType".equals(xmlReader2.getLocalName())) {
                parseRestriction(xmlReader2, contentTypeProperty);
            } else if ("complexType".equals(xmlReader2.getLocalName())) {
                // A complexType is not parsed; its outer XML is kept as text in label.
                contentTypeProperty.label = xmlReader2.readOuterXml();
            } else {
                xmlReader2.skip();
            }
        }
    }

    void parseElements(XmlReader2 xmlReader2, String namespace) throws Exception {
        if (xmlReader2.isEmptyElement()) {
            xmlReader2.skip();
            return;
        }
        xmlReader2.readStartElement();
        while (XmlReaderHelper.moveToNextElement(xmlReader2)) {
            if ("element".equals(xmlReader2.getLocalName())) {
                // The element's name adds an entry to the collection, and the returned index
                // fetches that entry back; when the lookup gives null, the element is skipped
                // unread.
                int index = this.propertyCollection.add(xmlReader2.getAttribute("name", null), null);
                ContentTypeProperty contentTypeProperty = this.propertyCollection.get(index);
                if (contentTypeProperty != null) {
                    contentTypeProperty.guid = namespace;
                    parseProperty(xmlReader2, contentTypeProperty);
                } else {
                    xmlReader2.skip();
                }
            } else {
                xmlReader2.skip();
            }
        }
    }
}
