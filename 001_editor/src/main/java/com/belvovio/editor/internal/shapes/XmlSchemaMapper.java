/*
 * Walks an XML Schema tree recursively and builds a map from slash-separated, prefix-qualified
 * paths to FillFormat2 nodes, with attributes and simple content stored as DrawingRecord entries.
 * References are deferred: element refs and unprefixed element types are queued in pendingRefs,
 * keyed by qualified name, with the list of element paths that use them. These are then resolved
 * by copying the children of the top-level entry "/" + key under each using path. Last, ranges
 * from single-cell maps and table columns with the same map id are attached to nodes by path.
 * buildPathMap runs the three steps in that order, and binding needs the copied paths to exist.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 将 XML Schema 解析为按路径索引的节点映射表，并绑定 XML 映射对应的单元格范围
 */
class XmlSchemaMapper  {

    private Reference schemaNode;
    private XmlMap xmlMap;
    private String namespace;

    /**
     * 构造函数：初始化 XML Schema 映射器
     * @param schemaNode Schema 根节点
     * @param xmlMap XML 映射对象
     */
    XmlSchemaMapper(Reference schemaNode, XmlMap xmlMap) throws Exception {
        this.schemaNode = schemaNode;
        this.xmlMap = xmlMap;
        // The prefix is joined directly onto every name and type, with no separator added.
        this.namespace = xmlMap.getPrefix();
    }

    /**
     * 构建路径映射表
     * 解析 Schema 并构建完整的元素路径映射
     * @return 路径映射 HashMap
     */
    HashMap buildPathMap() {
        HashMap result = new HashMap();
        HashMap pendingRefs = new HashMap();
        // Parsing starts with an empty path, which marks top-level elements and complex types.
        this.parseSchemaNode(this.schemaNode, "", result, pendingRefs);
        this.resolveReferences(result, pendingRefs);
        if (this.xmlMap != null) {
            this.applyColumnMappings(result);
        }
        return result;
    }

    /**
     * 解析待处理的引用（ref 或 type 指向的定义）
     * @param pathMap 路径映射
     * @param pendingRefs 待解析的引用
     */
    private void resolveReferences(HashMap pathMap, HashMap pendingRefs) {
        // Each round resolves only keys that are not the first segment of any pending path. A
        // definition therefore waits until every reference inside it has been copied in. For
        // example, {A: [/B/x], B: [/Root/y]} resolves A first, and B copies A's content in the
        // next round.
        while (pendingRefs.size() > 0) {
            HashMap refCounts = this.countPathSegments(pendingRefs);
            ArrayList resolvedRefs = new ArrayList();
            for (String refKey : (Set<String>) pendingRefs.keySet()) {
                if (refCounts.get(refKey) == null) {
                    FillFormat2 sourceEntry = (FillFormat2) pathMap.get("/" + refKey);
                    // If no top-level definition exists for the key, the key is still removed and
                    // its referencing paths get no children.
                    if (sourceEntry != null) {
                        for (String targetPath : (ArrayList<String>) pendingRefs.get(refKey)) {
                            FillFormat2 targetEntry = (FillFormat2) pathMap.get(targetPath);
                            for (FillFormat2 child : (ArrayList<FillFormat2>) sourceEntry.children) {
                                // A separate tree is built for each referencing path, so nodes are
                                // not shared between places, and each copy is registered in the
                                // map under its new path.
                                FillFormat2 copied = this.copyNodeTree(pathMap, child, targetEntry, targetPath);
                                ListUtil.add(targetEntry.children, copied);
                            }
                        }
                    }
                    ListUtil.add(resolvedRefs, refKey);
                }
            }
            for (Object refKey : resolvedRefs) {
                pendingRefs.remove((String) refKey);
            }
        }
    }

    /**
     * 统计路径段出现次数
     * @param pendingRefs 待解析的引用
     * @return 路径计数 HashMap
     */
    private HashMap countPathSegments(HashMap pendingRefs) {
        HashMap result = new HashMap();
        for (String ref : (Set<String>) pendingRefs.keySet()) {
            for (String path : (ArrayList<String>) pendingRefs.get(ref)) {
                // Drops the leading slash and keeps the text up to the next slash. For example,
                // "/ns:Root/ns:y" gives "ns:Root", and "/ns:Root" gives "ns:Root".
                String pathCopy = path.substring(1);
                int slashIndex = pathCopy.indexOf("/");
                String key;
                if (slashIndex > -1) {
                    key = pathCopy.substring(0, 0 + slashIndex);
                } else {
                    key = pathCopy;
                }
                Object existingCount = result.get(key);
                if (existingCount == null) {
                    result.put(key, Integer.valueOf(1));
                } else {
                    result.put(key, (int) existingCount + 1);
                }
            }
        }
        return result;
    }

    /**
     * 复制属性记录并设置所属节点
     * @param source 源属性记录
     * @param owner 所属节点
     * @return 复制的属性记录
     */
    private DrawingRecord copyAttributeWithOwner(DrawingRecord source, FillFormat2 owner) {
        // Only the label, type text and visibility are copied; formatRef starts empty, and the
        // owner points to the new node rather than the source.
        DrawingRecord result = new DrawingRecord();
        result.label = source.label;
        result.text = source.text;
        result.visible = source.visible;
        result.chartRef = owner;
        return result;
    }

    /**
     * 递归复制节点树
     * @param pathMap 路径映射
     * @param source 源节点
     * @param parent 父节点
     * @param parentPath 父路径
     * @return 复制的节点
     */
    private FillFormat2 copyNodeTree(HashMap pathMap, FillFormat2 source, FillFormat2 parent, String parentPath) {
        // The path is registered before the children are copied, so each child's path extends an
        // entry that already exists. The range of the source node is not copied.
        String fullPath = parentPath + "/" + source.name;
        FillFormat2 result = new FillFormat2();
        result.name = source.name;
        result.unbounded = source.unbounded;
        result.optional = source.optional;
        result.hasSimpleContent = source.hasSimpleContent;
        result.parent = parent;
        for (DrawingRecord attr : (ArrayList<DrawingRecord>) source.attributes) {
            DrawingRecord copiedAttr = this.copyAttributeWithOwner(attr, result);
            ListUtil.add(result.attributes, copiedAttr);
        }
        pathMap.put(fullPath, result);
        for (FillFormat2 child : (ArrayList<FillFormat2>) source.children) {
            FillFormat2 copiedChild = this.copyNodeTree(pathMap, child, result, fullPath);
            ListUtil.add(result.children, copiedChild);
        }
        return result;
    }

    /**
     * 将单元格范围绑定到路径
     * @param pathMap 路径映射
     * @param path 路径
     * @param range 单元格范围
     */
    private void bindCellRange(HashMap pathMap, String path, ShapeFormat range) {
        // A "/@" segment marks an attribute path. For example, "/ns:Root/ns:Item/@id" gives the
        // element path "/ns:Root/ns:Item" and the attribute "id".
        int lastAtSign = path.lastIndexOf("/@");
        if (lastAtSign < 0) {
            FillFormat2 node = (FillFormat2) pathMap.get(path);
            boolean isChild = 0 == node.children.size();
            // The range goes on the node itself only for a leaf with no attributes. A content
            // attribute, if present, gets the range as well.
            if (0 == node.attributes.size() && isChild) {
                node.range = range;
            }
            DrawingRecord attr = node.getContentAttribute();
            if (attr != null) {
                attr.formatRef = range;
            }
        } else {
            String elementPath = path.substring(0, 0 + lastAtSign);
            String attrName = path.substring(lastAtSign + 2);
            ((FillFormat2) pathMap.get(elementPath)).getAttribute(attrName).formatRef = range;
        }
    }

    /**
     * 应用列映射到路径
     * @param pathMap 路径映射
     */
    private void applyColumnMappings(HashMap pathMap) {
        for (Worksheet worksheet : (Iterable<Worksheet>) this.xmlMap.getWorksheets()) {
            for (CellRangeReference cellMap : (Iterable<CellRangeReference>) worksheet.getCellRangeReferences()) {
                // Single-cell mappings: the area name is turned into a row and column through
                // one-element holder arrays, and a one-cell range is bound.
                if (cellMap.getShared() != null) {
                    XmlColumnProperty sharedFormat = cellMap.getShared().getXmlColumnProperty();
                    if (sharedFormat != null && sharedFormat.getMapId() == this.xmlMap.getId()) {
                        int targetRow = 0;
                        int targetCol = 0;
                        int[] rowHolder = new int[]{0};
                        int[] colHolder = new int[]{0};
                        CellsHelper.cellNameToIndex(cellMap.getAreaName(), rowHolder, colHolder);
                        targetRow = rowHolder[0];
                        targetCol = colHolder[0];
                        ShapeFormat range = new ShapeFormat(worksheet, targetRow, targetCol, targetRow, targetCol);
                        this.bindCellRange(pathMap, sharedFormat.getPath(), range);
                    }
                }
            }
            // Each mapped table column is bound as a one-column range from the table's start row
            // to its end row. For example, start column 2 and colIndex 3 give column 5.
            for (ListObject table : (Iterable<ListObject>) worksheet.getListObjects()) {
                for (int colIndex = 0; colIndex < table.getListColumns().getCount(); colIndex++) {
                    XmlColumnProperty xmlFormat = table.getListColumns().get(colIndex).getXmlColumnProperty();
                    if (xmlFormat != null && xmlFormat.getMapId() == this.xmlMap.getId()) {
                        int startRow = table.getStartRow();
                        int startCol = table.getStartColumn() + colIndex;
                        int endRow = table.getEndRow();
                        int endCol = table.getStartColumn() + colIndex;
                        ShapeFormat range = new ShapeFormat(worksheet, startRow, startCol, endRow, endCol);
                        this.bindCellRange(pathMap, xmlFormat.getPath(), range);
                    }
                }
            }
        }
    }

    /**
     * 解析 Schema 节点，构建路径映射
     * @param node 当前节点
     * @param currentPath 当前路径
     * @param pathMap 路径映射
     * @param pendingRefs 待解析的引用
     */
    private void parseSchemaNode(Reference node, String currentPath, HashMap pathMap, HashMap pendingRefs) {
        // An attribute attaches to the entry at the current path and does not recurse, so that
        // entry must already exist.
        if ("attribute".equals(node.localName)) {
            DrawingRecord attr = new DrawingRecord();
            attr.label = node.getAttribute("name");
            attr.text = node.getAttribute("type");
            FillFormat2 parentEntry = (FillFormat2) pathMap.get(currentPath);
            attr.chartRef = parentEntry;
            ListUtil.add(parentEntry.attributes, attr);
        } else {
            // Simple content is stored as a visible attribute with a fixed name and the type
            // "xsd:string", and the entry is marked as having simple content.
            if ("simpleContent".equals(node.localName)) {
                DrawingRecord attr = new DrawingRecord();
                attr.visible = true;
                attr.label = XmlMapLookup.simpleContentName;
                attr.text = "xsd:string";
                FillFormat2 parentEntry = (FillFormat2) pathMap.get(currentPath);
                attr.chartRef = parentEntry;
                ListUtil.add(parentEntry.attributes, attr);
                parentEntry.hasSimpleContent = true;
            } else if ("element".equals(node.localName)) {
                String refName = node.getAttribute("name");
                String elementPath = null;
                String xmlName = null;
                // Without a name, the element is named by its prefixed ref and queued so the
                // referenced definition is copied under it.
                if (refName == null) {
                    xmlName = this.namespace + node.getAttribute("ref");
                    elementPath = currentPath + "/" + xmlName;
                    addPendingReference(pendingRefs, xmlName, elementPath);
                } else {
                    xmlName = this.namespace + refName;
                    elementPath = currentPath + "/" + xmlName;
                    String typeName = node.getAttribute("type");
                    // Only types without a colon are queued; a prefixed type is left unresolved.
                    if (typeName != null && typeName.indexOf(":") == -1) {
                        String refKey = this.namespace + typeName;
                        addPendingReference(pendingRefs, refKey, elementPath);
                    }
                }
                FillFormat2 element = new FillFormat2();
                element.name = xmlName;
                String maxAttr = node.getAttribute("maxOccurs");
                if (maxAttr != null && maxAttr.equals("unbounded")) {
                    element.unbounded = true;
                }
                String minAttr = node.getAttribute("minOccurs");
                if (minAttr != null && minAttr.equals("0")) {
                    element.optional = true;
                }
                // Top-level elements get no parent and stay at "/" + name, which is where
                // resolveReferences looks up definitions.
                if (pathMap.size() > 0 && !"".equals(currentPath)) {
                    FillFormat2 parent = (FillFormat2) pathMap.get(currentPath);
                    element.parent = parent;
                    ListUtil.add(parent.children, element);
                }
                currentPath = elementPath;
                pathMap.put(elementPath, element);
            } else if ("".equals(currentPath) && "complexType".equals(node.localName)) {
                String typeName = node.getAttribute("name");
                if (typeName != null) {
                    String rootPath = this.namespace + typeName;
                    FillFormat2 complexTypeEntry = new FillFormat2();
                    complexTypeEntry.name = rootPath;
                    currentPath = currentPath + "/" + rootPath;
                    pathMap.put(currentPath, complexTypeEntry);
                }
            }
            // Only children whose nodeType is 1 are visited, each with the path that may have been
            // extended above.
            for (SignedInfo child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.nodeType == 1) {
                    this.parseSchemaNode((Reference) child, currentPath, pathMap, pendingRefs);
                }
            }
        }
    }

    /**
     * 添加待解析的引用
     * @param pendingRefs 待解析的引用
     * @param refKey 引用键
     * @param elementPath 元素路径
     */
    private static void addPendingReference(HashMap pendingRefs, String refKey, String elementPath) {
        // Creates the list on the first use of a key; duplicate paths are appended again rather
        // than merged.
        ArrayList refList = (ArrayList) pendingRefs.get(refKey);
        if (refList == null) {
            refList = new ArrayList();
            pendingRefs.put(refKey, refList);
        }
        ListUtil.add(refList, elementPath);
    }
}
