package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One XML map of the workbook: its schema, root element, namespace and the data binding used to
 * refresh it. The prefix and namespace URI are resolved lazily from the workbook's schema and then
 * cached.
 */
public class XmlMap {

    private WorksheetCollection worksheets;

    // Map Id
    private int id;
    private String name;
    private String rootElementName; // root node name
    private String schemaId;

    // Namespace prefix
    private String prefix = null;

    private String namespaceUri = null;

    private boolean repeating;

    private boolean singleRow;

    private boolean selected;
    private boolean loaded;
    private XmlDataBinding dataBinding;
    private boolean hidden;

    private HashMap nodeMap = null;

    XmlMap(WorksheetCollection worksheets) {
        this.worksheets = worksheets;
    }

    /**
     * Gets the worksheets.
     */
    WorksheetCollection getWorksheets() {
        return worksheets;
    }

    /**
     * Whether this map is selected.
     */
    boolean isSelected() {
        return selected;
    }

    void setSelected(boolean value) {
        selected = value;
    }

    /**
     * Whether this xml map was hidden.
     */
    boolean isHidden() {
        return hidden;
    }

    void setHidden(boolean value) {
        hidden = value;
    }

    /**
     * Returns the xml map identifier.
     */
    int getId() {
        return id;
    }

    /**
     * The collection's max map id only ever grows. Setting a lower id leaves it unchanged, so it
     * stays at the highest id assigned through here.
     */
    void setId(int value) {
        id = value;

        // Set the xmlmapID in XmlMaps
        if (worksheets.getXmlMaps().getMaxMapId() < id) {
            worksheets.getXmlMaps().setMaxMapId(id);
        }
    }

    /// <summary>
    /// Returns the xml map name.
    /// </summary>
    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    /**
     * If true, the root of the xmlmap xml file is a repeating element.
     */
    boolean isRepeating() {
        return repeating;
    }

    void setRepeating(boolean value) {
        repeating = value;
    }

    /// <summary>
    /// If true, the xmlmap xml file has a single row.
    /// </summary>
    boolean isSingleRow() {
        return singleRow;
    }

    void setSingleRow(boolean value) {
        singleRow = value;
    }

    /**
     * Gets the name of the xmlmap XML root element.
     */
    public String getRootElementName() { return rootElementName; }
    String getRootName() { return rootElementName; }
    void setRootName(String value) { rootElementName = value; }

    /**
     * Returns the qualified name of this XML map.
     * @throws Exception
     */
    String getQualifiedRootName() throws Exception {
        // For example, prefix "ns:" and root "Root" give "ns:Root"; with no namespace the bare
        // root name is returned.
        return getPrefix() + rootElementName;
    }

    /**
     * Returns the prefix of this XML map which consists of namespace and ':' if namespace is not empty
     * @throws Exception
     */
    String getPrefix() throws Exception {
        // Computed once and cached, including the empty result, so later changes to the namespace
        // prefixes are not picked up.
        if (prefix == null) {
            if (!StringHelper.isNullOrEmpty(getNamespaceUri()) )
            {
                String nsPrefix = (String) getWorksheets().getXmlMaps().getNamespacePrefixes().get(getNamespaceUri());
                // If no prefix is registered for the URI, the URI itself followed by ':' becomes
                // the prefix.
                if (nsPrefix == null)
                    prefix = getNamespaceUri() + ":";
                else
                {
                    prefix = nsPrefix + ":";
                }
            }
            else
                prefix = "";
        }
        return prefix;
    }

	/**
	 * Returns the namespace URI of this XML map.
	 * @throws Exception
	 */
	String getNamespaceUri() throws Exception {
		// Cached after the first lookup. A missing or empty Namespace attribute is stored as "",
		// so the schema is not read again.
		if (namespaceUri == null) {
			SharedNode node = getWorksheets().getXmlMaps().getSchema(schemaId);
			String ns = node.getAttribute("Namespace");
			if (!StringHelper.isNullOrEmpty(ns)) {
				namespaceUri = ns;
			} else {
				namespaceUri = "";
			}
		}
		return namespaceUri;
	}

	/**
     * Returns the schema ID of this XML map.
     */
    String getSchemaId() {
        return schemaId;
    }

    void setSchemaId(String value) {
        schemaId = value;
    }

    /**
     * Whether this xml map was loaded.
     */
    boolean isLoaded() {
        return loaded;
    }

    void setLoaded(boolean value) {
        loaded = value;
    }

    /**
     * Returns the data binding of this XML Map.
     */
    public XmlDataBinding getDataBinding() {
        return dataBinding;
    }

    void setDataBinding(XmlDataBinding value) {
        dataBinding = value;
    }

    /**
     * Builds map of XPATH of each node.
     * @return HashMap  Returns XPATH (as key) - Node"
     */
    HashMap buildNodeMap() throws Exception {

        SharedNode node = worksheets.getXmlMaps().getSchema(schemaId);
        // A schema id that resolves to no schema is reported as a CellsException rather than
        // returned as an empty map.
        if (node == null) {
            throw new CellsException(6, "Can't get schema: " + schemaId);
        }

        XmlSchemaMapper mapper = new XmlSchemaMapper(node, this);
        HashMap map = mapper.buildPathMap();

        return map;
    }

    /**
     * Finds cells of the specified worksheet linked to the specified XPATH.
     * @param xPath XPath of the node linked to the cells.
     * @param sheetIndex Worksheet index of the cells to find.
     * @return Found cells
     */
    ArrayList findCells(String xPath, int sheetIndex) throws Exception {

        ArrayList cells = new ArrayList();
        collectCells(xPath, sheetIndex, cells);

        return cells;
    }

    // Fill cells in the xpath matching the worksheet
    private void collectCells(String xPath, int sheetIndex, ArrayList cells) throws Exception {

        // Build nodes map
        HashMap map = buildNodeMap();

        // An XPath ending in an attribute step, e.g. "/Root/Item/@id", splits into node path
        // "/Root/Item" and attribute name "id".
        int i = xPath.lastIndexOf("/@");
        if (i >= 0) {
            // Get node path without attribute name
            String nodePath = xPath.substring(0, 0 + i);

            // Extract attribute name
            String attributeName = xPath.substring(0 + i + 2);

            FillFormat2 node = (FillFormat2)map.get(nodePath);
            if (node != null) {
                DrawingRecord attr = node.findAttribute(attributeName);
                // Only mapped attributes whose cells lie on the requested sheet contribute.
                if (attr != null && attr.isMapped()) {
                    ShapeFormat r = attr.formatRef;
                    if (r.getWorksheet().getIndex() == sheetIndex) {
                        ListUtil.addRange(cells, r.getCells());
                    }
                }
            }
            return;
        }

        // Otherwise, it refers to an element
        FillFormat2 node = (FillFormat2)map.get(xPath);
        if (node == null) {
            return;
        }

        // A leaf element contributes its own cells; an element with attributes or children
        // contributes only through them.
        if (node.attributes.size() == 0 && node.children.size() == 0) {
            if (node.isMapped()) {
                ShapeFormat r = node.formatRef;
                if (r.getWorksheet().getIndex() == sheetIndex) {
                    ListUtil.addRange(cells, r.getCells());
                }
            }
            return;
        }

        // First of all, look for attributes
        for (DrawingRecord attr : (ArrayList<DrawingRecord>) node.attributes) {
            // Attributes are visited before child elements, so their cells come first in the
            // result.
            String attrPath = xPath + "/@" + attr.label;
            collectCells(attrPath, sheetIndex, cells);
        }

        // Then recursively look for child elements
        for (FillFormat2 childNode : (ArrayList<FillFormat2>) node.children) {
            String path = xPath + "/" + childNode.name;
            collectCells(path, sheetIndex, cells);
        }
    }

}
