/*
 * Base of a print ticket: an insertion-ordered map from element name to top-level ticket element,
 * loaded from and saved as a print ticket XML document. The stream constructor parses the children
 * of the document root into features, parameter initializers and properties. Save builds the root
 * element with its namespace declarations and the XML of each child. Adding or removing children
 * marks a cached key list as stale, and index access rebuilds that list on demand so positions
 * follow map order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.xps.XmlFormatUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PropertyContainer implements Iterable<String> {
    /**
     * Index 0 is Feature, 1 is ParameterInit and 2 is Property, matching the cases in
     * loadChildren.
     */
    private static final KeywordTable kinds =
        new KeywordTable("Feature", "ParameterInit", "Property");
    /**
     * Keyed by element name, so adding an element whose name is already present replaces the old
     * one but keeps its original position, as LinkedHashMap does when a key is put again.
     */
    final Map<String, TicketElement> children;
    private String name;
    private String label;
    /**
     * True when keyList may not match the map; it starts true so the first index access builds the
     * list.
     */
    private boolean dirty;
    private List<String> keyList;
    private XmlDocument document;

    public PropertyContainer(TicketElement... children) {
        dirty = true;
        this.children = new LinkedHashMap<>();
        // A null varargs array leaves the container empty instead of failing in addChildren.
        if (children == null) {
            return;
        }

        addChildren(children);
    }

    private PropertyContainer(String label) {
        this();
        setLabel(label);
    }

    PropertyContainer(String label, Stream stream) {
        this(label);
        XmlDocument doc = new XmlDocument();
        doc.load(stream);
        loadChildren(doc.getDocumentElement());
    }

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String value) {
        label = value;
    }

    TicketElement[] getChildren() {
        // Returns a fresh array in map order, so callers can change it without touching the map.
        LinkedList<TicketElement> list = new LinkedList<>(children.values());
        return list.toArray(new TicketElement[0]);
    }

    private void loadChildren(XmlElement xmlElement2) {
        for (XmlNode xmlNode : (Iterable<XmlNode>) xmlElement2) {
            var kind = xmlNode.getLocalName();

            TicketElement child = null;
            switch (kinds.indexOf(kind)) {
                case 0:
                    child = new Feature(xmlNode);
                    break;
                case 1:
                    child = new ParameterInit(xmlNode);
                    break;
                case 2:
                    child = new PropertyElement(xmlNode);
                    break;
            }
            // Unknown element kinds leave child null and are dropped; a known element with an
            // existing name replaces the earlier one.
            if (child != null) {
                this.children.put(child.getName(), child);
            }
        }
    }

    void save(Stream stream, boolean saveIfEmpty) {
        // Writing is skipped only when all three conditions hold: no children, saveIfEmpty false,
        // and a null or empty label. For example, an empty container labelled Job is still
        // written.
        if (children.size() == 0 && !saveIfEmpty && StringUtil.isNullOrEmpty(getLabel())) {
            return;
        }

        // The document is built once and reused by later saves.
        if (document == null) {
            document = new XmlDocument();
            XmlFormatUtils.setIndentAndNewLine(document);

            XmlElement rootElement = document.createElement("psf:PrintTicket", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
            rootElement.setAttribute("xmlns:psf", PrintSchemaNamespaces.NAMESPACE_FRAMEWORK);
            rootElement.setAttribute("xmlns:psk", PrintSchemaNamespaces.NAMESPACE_KEYWORDS);
            rootElement.setAttribute("xmlns:xsi", PrintSchemaNamespaces.NAMESPACE_XSI);
            rootElement.setAttribute("xmlns:xsd", PrintSchemaNamespaces.NAMESPACE_XSD);
            rootElement.setAttribute("xmlns:ns0000", PrintSchemaNamespaces.NAMESPACE_XPS_WRITER);
            rootElement.setAttribute("version", "1");

            document.appendChild((XmlNode) rootElement);

            for (SchemaNode node : children.values()) {
                rootElement.appendChild(((PrintSchemaElement) node).toXml(document));
            }
        }

        document.save(stream);
    }

    TicketElement getChild(String name) {
        return children.get(name);
    }

    void addChildren(TicketElement... values) {
        for (TicketElement value : values) {
            children.put(value.getName(), value);
        }
        // Marks the cached key list stale so the next getChildAt rebuilds it.
        dirty = true;
    }

    /**
     * Names that are absent are ignored, and a null array does nothing and leaves the flag
     * unchanged.
     */
    public void removeChildren(String... names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (children.containsKey(name)) {
                children.remove(name);
            }
        }
        dirty = true;
    }

    /**
     * Positions follow map order after a refresh; for example, with children A then B, index 1
     * returns B. An index outside 0 to count()-1 makes the list get throw.
     */
    TicketElement getChildAt(int index) {
        refreshKeys();
        String key = keyList.get(index);
        return children.get(key);
    }

    @Override
    public Iterator<String> iterator() {
        return children.keySet().iterator();
    }

    private void refreshKeys() {
        if (!dirty) {
            return;
        }

        keyList = new LinkedList<>(children.keySet());
        dirty = false;
    }

    int count() {
        return children.size();
    }

    void clear() {
        children.clear();
    }
}
