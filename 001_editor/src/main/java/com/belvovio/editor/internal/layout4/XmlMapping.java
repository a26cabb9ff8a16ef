/*
 * Keeps the binding between a structured document tag and a piece of XML data, identified by a
 * store item id, an XPath and prefix mappings, and moves values across that binding in both
 * directions. Reads go through fetchNodes, which picks the XML source. When the store item id
 * equals one of two fixed ids, the source is XML built on the fly from the built-in document
 * properties. Otherwise it is the custom XML part with that id, or else the first part whose data
 * the XPath matches. syncTag pushes the mapped text into the tag according to its type, and
 * writeNodeValues writes values back into a built-in property or into the part's data. The part is
 * held either as a resolved object or as a pending id string, which getCustomXmlPart resolves
 * lazily.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maps a structured document tag to XML data.
 */
public class XmlMapping implements Cloneable {
    
    /**
     * Shared by every instance and filled once in the static block. getPropertyName uses it to
     * turn a core-properties element name from the XPath into a built-in property name.
     */
    private static com.belvovio.editor.internal.support.internal.StringDictionary builtInPropertyNames;
    /**
     * Resolved part. When non-null it takes precedence over pendingStoreItemId in getStoreItemId.
     */
    private CustomXmlPart customXmlPart;
    /**
     * Holds the store item id while no part with that id has been found. It is reset to "" when
     * setMappingParts or setStoreItemId resolve the part, and to null when getCustomXmlPart does.
     */
    private String pendingStoreItemId;
    /**
     * Value last recorded for this mapping. isOutOfDate treats a missing value as out of date and
     * otherwise compares it with the cache's current value.
     */
    private String storedValue;
    
    // Maps core property element names to built-in document property names.
    static {
        // Only these seven element names resolve for core properties. Any other name makes
        // getPropertyName return null, and writeNodeValues then throws.
        builtInPropertyNames = new com.belvovio.editor.internal.support.internal.StringDictionary(false);
        builtInPropertyNames.add("title", "Title");
        builtInPropertyNames.add("subject", "Subject");
        builtInPropertyNames.add("creator", "Author");
        builtInPropertyNames.add("keywords", "Keywords");
        builtInPropertyNames.add("description", "Comments");
        builtInPropertyNames.add("category", "Category");
        builtInPropertyNames.add("contentStatus", "ContentStatus");
    }

    /**
     * The XPath and prefix mappings start as empty strings and no part is set, so a new mapping
     * reports isEmpty until one is assigned.
     */
    XmlMapping(StructuredDocumentTag tag) {
        this.xPath = "";
        this.prefixMappings = "";
        this.tag = tag;
    }
    
    /**
     * Maps a structured document tag to XML data.
     */
    public boolean setMapping(CustomXmlPart customXmlPart, String xPath, String prefixMappings) throws Exception {
        // Argument checks run before the tag-type check, so a bad argument is reported first even
        // for a tag type that cannot be mapped.
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNullOrEmpty(xPath, "xPath");
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(customXmlPart, "customXmlPart");
        // These three tag types are refused outright. isComplexMapping lists the same three types.
        if (tag.getSdtType() == 7 || tag.getSdtType() == 8 || tag.getSdtType() == 2) {
            throw new IllegalStateException("Cannot map a structured document tag of this type to XML data.");
        }
        // An empty store item id makes setMappingParts clear both customXmlPart and the pending
        // id. The part given by the caller is then assigned directly and becomes the source of the
        // store item id.
        this.setMappingParts("", xPath, prefixMappings);
        this.customXmlPart = customXmlPart;
        // The mapping is kept even when this returns false. True means only that the XPath
        // currently selects at least one node.
        return this.isMapped();
    }
    
    /**
     * Deletes the mapping information.
     */
    public void delete() {
        // Clearing all four fields makes isEmpty true. storedValue is left as it was.
        prefixMappings = "";
        xPath = "";
        pendingStoreItemId = "";
        customXmlPart = null;
    }
    
    /**
     * The XML path to the data.
     */
    private String xPath;
    
    /**
     * The prefixes used in the XML data and the URIs that they map to.
     */
    private String prefixMappings;
    
    /**
     * The owning structured document tag.
     */
    private StructuredDocumentTag tag;
    
    final XmlMapping cloneWithTag(StructuredDocumentTag tag) {
        // Shallow copy through Cloneable: the copy shares the string fields and takes the given
        // tag as its owner.
        XmlMapping obj = (XmlMapping)this.memberwiseClone();
        obj.tag = tag;
        if (customXmlPart != null) {
            pendingStoreItemId = customXmlPart.getId();
            customXmlPart = null;
        }
        return obj;
    }
    
    final void loadCustomXmlPart() {
        // If no part has the current id, customXmlPart becomes null. pendingStoreItemId is not
        // touched here, so getStoreItemId then falls back to it.
        customXmlPart = this.findCustomXmlPart(this.getStoreItemId());
    }
    
    final void setMappingParts(String storeItemId, String xPath, String prefixMappings) {
        this.prefixMappings = prefixMappings;
        this.xPath = xPath;
        // A non-empty id is looked up in the owning document. The pending id is kept only when
        // that lookup fails, so at most one of the two fields carries the id.
        customXmlPart = com.belvovio.editor.internal.support.internal.StringFormatter.hasText(storeItemId) ? this.findCustomXmlPart(storeItemId) : null;
        pendingStoreItemId = customXmlPart == null ? storeItemId : "";
    }
    
    final void setXPath(String value) {
        this.xPath = value;
    }
    
    final String getValue() throws Exception {
        // An empty mapping yields null without building or parsing any XML.
        if (this.isEmpty()) {
            return null;
        }
        ArrayList<org.w3c.dom.Node> arrayList = this.fetchNodes(null);
        // Only the first node's text is returned. syncTag uses the joined text of all matched
        // nodes instead.
        return (arrayList.size() > 0) ? (arrayList.get(0)).getTextContent() : null;
    }
    
    final void setValue(String value) throws Exception {
        ArrayList<String> arrayList = new ArrayList<String>();
        // One-element list. writeNodeValues requires the selected node count to equal the list
        // size, so setValue succeeds on a custom part only when the XPath selects exactly one
        // node.
        com.belvovio.editor.internal.support.internal.ListUtil.add(arrayList, value);
        this.writeNodeValues(arrayList);
    }
    
    private void writeNodeValues(ArrayList<String> values) throws Exception {
        if (this.isEmpty()) {
            throw new IllegalStateException("XML mapping is not defined.");
        }
        Document document = this.tag.getOwnerDocument();
        // Built-in property route: only values.get(0) is written, whatever the list size.
        if (this.isCorePropertiesId() || this.isExtendedPropertiesId()) {
            String propertyName;
            // getPropertyName returns null for an XPath that does not end in a known property
            // element, which leads to this exception.
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText(propertyName = this.getPropertyName())) {
                throw new IllegalStateException("Cannot find document property.");
            }
            (document.getBuiltInDocumentProperties().get(propertyName)).setValue(values.get(0));
        }
        else {
            CustomXmlPart customXmlPart;
            // Here the part is looked up by id only. Unlike fetchNodes, there is no fallback to
            // the first part the XPath matches.
            if ((customXmlPart = document.getCustomXmlParts().getById(this.getStoreItemId())) == null) {
                throw new IllegalStateException("Custom XML part is not found.");
            }
            ArrayList<org.w3c.dom.Node> selectNodes;
            // A null cache is passed so the nodes are selected fresh from the part's current data.
            if ((selectNodes = XPathUtil.selectNodes(customXmlPart.getData(), this.getXPath(), this.getPrefixMappings(), this.getStoreItemId(), null)).size() != values.size()) {
                throw new IllegalStateException("Incorrect XML nodes count.");
            }
            // For partner control nodes, each node gets the value at the same index. Otherwise
            // only the first node is written. Because the counts were already checked as equal, a
            // single value means a single node.
            if (XPathUtil.isPartnerControlNodes(selectNodes)) {
                for (int i = 0; i < selectNodes.size(); ++i) {
                    selectNodes.get(i).setTextContent(values.get(i));
                }
            }
            else {
                selectNodes.get(0).setTextContent(values.get(0));
            }
            // The whole owning DOM of the selected nodes is serialized and stored back with
            // setData. Editing the nodes alone does not reach the part until this runs.
            com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream();
            com.belvovio.editor.internal.support.internal.XmlUtil.saveDocument(selectNodes.get(0).getOwnerDocument(), stream);
            customXmlPart.setData(stream.toArray());
        }
    }
    
    final boolean isConsistent() throws Exception {
        // Each call uses a fresh cache. isConsistentWith lets several tags share one cache, so
        // tags registered by syncTextTag are seen by later fetchNodes calls.
        return this.isConsistentWith(new CustomXmlPartCache());
    }
    
    final boolean isConsistentWith(CustomXmlPartCache xmlPartCache) throws Exception {
        // The document scope is disposed in the finally block, so it is released even when syncTag
        // throws.
        DocumentScope2 documentScope = new DocumentScope2(this.tag.getDocument());
        try {
            return syncTag(this.tag, xmlPartCache);
        }
        finally {
            documentScope.dispose();
        }
    }
    
    final int countNodes() throws Exception {
        return this.fetchNodes(null).size();
    }
    
    private static boolean syncTag(StructuredDocumentTag tag, CustomXmlPartCache xmlPartCache) throws Exception {
        // A tag with no mapping, or with an empty one, has nothing to sync and counts as done.
        if (!tag.hasXmlMapping()) {
            return true;
        }
        if (tag.getXmlMapping().isEmpty()) {
            return true;
        }
        XmlMapping xmlMapping;
        // A store item id without an XPath cannot be evaluated and returns false.
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText((xmlMapping = tag.getXmlMapping()).getXPath())) {
            return false;
        }
        // The parent node is cast to a tag here. When it carries the same XPath and prefix
        // mappings, this child is skipped with true.
        if (tag.getParentNode().getNodeType() == 28 && com.belvovio.editor.internal.support.internal.StringUtils.equals(tag.getXmlMapping().getXPath(), (((StructuredDocumentTag)tag.getParentNode()).getXmlMapping().getXPath())) && com.belvovio.editor.internal.support.internal.StringUtils.equals(tag.getXmlMapping().getPrefixMappings(), (((StructuredDocumentTag)tag.getParentNode()).getXmlMapping().getPrefixMappings()))) {
            return true;
        }
        // Tags that cannot be bound return false before any XML is read.
        if (!tag.isBindable()) {
            return false;
        }
        if (tag.isRepeatingSection()) {
            // Repeating sections are handed to RepeatingSection.normalize, and its result is
            // returned as is.
            return RepeatingSection.normalize(tag);
        }
        ArrayList<org.w3c.dom.Node> arrayList;
        if ((arrayList = tag.getXmlMapping().fetchNodes(xmlPartCache)).size() > 0) {
            // The text of all matched nodes is joined, so a multi-node match feeds one string to
            // the type-specific code below.
            String joinNodeText = XPathUtil.joinNodeText(arrayList);
            // A text tag that already shows exactly this text returns false and is not rewritten.
            if (isUnchangedText(tag, joinNodeText)) {
                return false;
            }
            // Empty mapped text puts the placeholder fill in place unless it is already showing,
            // and counts as synced.
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText(joinNodeText)) {
                if (!tag.isShowingPlaceholderText()) {
                    NodeTypeChecker.applyFill(tag, true);
                }
                return true;
            }
            switch (tag.getSdtType()) {
                case 10: {
                    return syncPictureTag(tag, joinNodeText);
                }
                case 11:
                case 12: {
                    // For type 12, a first node with an element child holds markup rather than
                    // text, so the tag is left alone and false is returned.
                    if (tag.getSdtType() == 12 && hasElementChild(arrayList.get(0))) {
                        return false;
                    }
                    return syncTextTag(tag, joinNodeText, xmlPartCache);
                }
                case 13: {
                    return syncCheckboxTag(tag, joinNodeText);
                }
                case 4:
                case 5: {
                    SdtListBase sdtListBase;
                    SdtListItemCollection listItemCollection;
                    int indexOfValue;
                    // List types look the joined text up among the item values. On a match, the
                    // item's display text is shown and that item becomes the selection.
                    if ((indexOfValue = (listItemCollection = (sdtListBase = (SdtListBase)tag.getTypeProperties()).getListItems()).indexOfValue(joinNodeText)) >= 0) {
                        NodeTypeChecker.setTagText(tag, listItemCollection.get(indexOfValue).getDisplayText());
                        listItemCollection.setSelectedValue(listItemCollection.get(indexOfValue));
                        listItemCollection.clearSelection(null);
                        return true;
                    }
                    // No match: the content is kept when the text equals getItemValues and the tag
                    // already has children. Otherwise the raw mapped text is shown.
                    boolean b = com.belvovio.editor.internal.support.internal.StringUtils.equals(listItemCollection.getItemValues(), joinNodeText) && tag.getChildNodes(0, false).getCount() > 0;
                    if (!b) {
                        NodeTypeChecker.setTagText(tag, joinNodeText);
                    }
                    return true;
                }
                case 6: {
                    // Dates are reformatted for the tag, and the tag is written only when its
                    // content differs from the formatted text.
                    String dateText = NodeTypeChecker.formatDateText(tag, joinNodeText);
                    if (!com.belvovio.editor.internal.support.internal.StringUtils.equals(tag.getContentText(), dateText)) {
                        NodeTypeChecker.setTagText(tag, dateText);
                    }
                    return true;
                }
                default:
                    break;
            }
        }
        else if (tag.getXmlMapping().isCorePropertiesId()) {
            NodeTypeChecker.clearTag(tag);
            return true;
        }
        return false;
    }
    
    private static boolean isUnchangedText(StructuredDocumentTag tag, String replacementText) {
        // Only tag types 11 and 12 can be unchanged. Every other type returns false.
        if (tag.getSdtType() != 12 && tag.getSdtType() != 11) {
            return false;
        }
        // A tag with no text never counts as unchanged, so an empty tag is always filled.
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText(tag.getText())) {
            return false;
        }
        return com.belvovio.editor.internal.support.internal.StringUtils.equals(tag.getContentText(), replacementText);
    }
    
    private static boolean syncTextTag(StructuredDocumentTag tag, String replacementText, CustomXmlPartCache xmlPartCache) throws Exception {
        if (tag.getSdtType() != 12) {
            tag.getSdtType();
        }
        // The stream wraps the text's bytes in the default encoding. It is read only by format
        // detection and by loading the package as a Document.
        com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(com.belvovio.editor.internal.support.internal.Encoding.getDefaultEncoding().getBytes(replacementText));
        // 62 marks a value that is inserted as plain text; 255 is a format that was not recognized.
        int n;
        if (com.belvovio.editor.internal.support.internal.StringFormatter.isPlainText(replacementText)) {
            n = 62;
        }
        else {
            // Non-plain text without the package marker is still inserted as plain text. Only
            // package markup goes through format detection.
            if (!replacementText.contains("<pkg:package")) {
                n = 62;
            }
            else {
                n = FileFormatUtil.detectFormatFromStream(stream).getLoadFormat();
            }
        }
        boolean b = true;
        // Plain insertion happens for code 62, or for code 255 when the tag is type 12. For
        // example, type 11 with 255 returns false, while type 12 with 255 is set as text.
        if (n != 62 && (n != 255 || tag.getSdtType() != 12)) {
            if (n == 255) {
                return false;
            }
            // When the parent tag has its own non-empty mapping, the content is left to that
            // parent and true is returned.
            if (tag.getParentNode().getNodeType() == 28 && !((StructuredDocumentTag)tag.getParentNode()).getXmlMapping().isEmpty()) {
                return true;
            }
            // The package is loaded as a Document and inserted. Nested tags are then added to the
            // cache's tag list, so fetchNodes skips the fallback part search for them.
            b = syncParagraphTag(tag, new Document(stream, null, false));
            for (StructuredDocumentTag structuredDocumentTag : (NodeCollection<StructuredDocumentTag>)tag.getChildNodes(28, true)) {
                com.belvovio.editor.internal.support.internal.ListUtil.add(xmlPartCache.getTags(), structuredDocumentTag);
            }
        }
        else {
            // Type 11 and multiline tags keep their newlines. Other tags get newlines replaced
            // with CR_LF. In both cases the escaped _x000d_ markers are stripped in either case.
            NodeTypeChecker.setTagText(tag, ((tag.getSdtType() == 11 || tag.getMultiline()) ? replacementText : com.belvovio.editor.internal.support.internal.StringFormatter.replaceNewlines(replacementText, ControlChar.CR_LF)).replace("_x000d_", "").replace("_x000D_", ""));
        }
        // A tag left with no children shows its placeholder. Otherwise the placeholder flag is
        // cleared.
        if (tag.getPlaceholder() != null && !tag.hasChildNodes()) {
            NodeTypeChecker.applyFill(tag, true);
        }
        else {
            tag.isShowingPlaceholderText(false);
        }
        return b;
    }
    
    private static boolean syncParagraphTag(StructuredDocumentTag tag, Document document) {
        // Splitting applies only to a level-1 tag whose parent is a paragraph (node type 8, cast
        // to Paragraph), and only when the inserted document holds more than one simple paragraph.
        if (tag.getLevel() == 1 && tag.getParentNode().getNodeType() == 8 && needsParagraphSplit(document)) {
            Paragraph lastParagraph;
            // A trailing empty paragraph in the source is dropped so that it does not add a blank
            // paragraph.
            if (isEmptyParagraph(lastParagraph = document.getLastSection().getBody().getLastParagraph())) {
                lastParagraph.remove();
            }
            Paragraph parentParagraph = (Paragraph)tag.getParentNode();
            boolean isFirst = tag == parentParagraph.getFirstChild();
            boolean isLast = tag == parentParagraph.getLastChild();
            // For a tag in the middle of its paragraph, a shallow clone of the paragraph is
            // inserted before it and filled through copyRange, from the first child up to the tag.
            if (!isFirst && !isLast) {
                Paragraph paragraph = (Paragraph)parentParagraph.deepClone(false);
                parentParagraph.getParentNode().insertBefore(paragraph, parentParagraph);
                paragraph.copyRange(parentParagraph.getFirstChild(), tag, null);
            }
            else {
                if (isFirst) {
                    // Move the nodes in front of the tag out before the paragraph.
                    Node nextSibling;
                    for (Node child = parentParagraph.getFirstChild(); child != tag; child = nextSibling) {
                        nextSibling = child.getNextSibling();
                        parentParagraph.getParentNode().isValidChild(child);
                        parentParagraph.getParentNode().insertBefore(child, parentParagraph);
                    }
                }
                if (isLast) {
                    // Move the nodes after the tag out behind the paragraph.
                    CompositeNode container = parentParagraph.getParentNode();
                    Node previous = parentParagraph;
                    Node nextSibling;
                    for (Node sibling = tag.getNextSibling(); sibling != null; sibling = nextSibling) {
                        nextSibling = sibling.getNextSibling();
                        if (!container.isValidChild(sibling)) {
                            if (NodeTypeChecker.findParagraph(previous) == null) {
                                CompositeNode newParagraph = new Paragraph(tag.getOwnerDocument());
                                container.appendChild(newParagraph);
                                container = newParagraph;
                            }
                            previous = null;
                        }
                        container.insertAfter(sibling, previous);
                        previous = sibling;
                    }
                }
            }
            // The tag is emptied, detached, and reinserted next to the original paragraph at the
            // parent level. isLast is passed to insertAtPosition. The loaded document is then
            // inserted into it.
            tag.removeAllChildren();
            tag.remove();
            tag.setOrder(2);
            parentParagraph.getParentNode().insertAtPosition(tag, parentParagraph, isLast);
            NodeTypeChecker.insertDocument(tag, document, true);
            // When the tag was the paragraph's only child, the paragraph is now empty and is
            // removed.
            if (isFirst && isLast) {
                parentParagraph.remove();
            }
            return true;
        }
        // Without a split, the content is inserted in place. The result is true only when
        // insertDocument returns a node.
        return NodeTypeChecker.insertDocument(tag, document, true) != null;
    }
    
    private static boolean needsParagraphSplit(Document document) {
        // More than one section always needs a split.
        if (document.getSections().getCount() > 1) {
            return true;
        }
        Body body;
        Node node = (body = document.getFirstSection().getBody()).getFirstChild();
        Node node2 = body.getLastChild();
        // A trailing empty paragraph is ignored. castTo feeds isEmptyParagraph, which treats null
        // as not empty, so a trailing non-paragraph is kept.
        if (isEmptyParagraph(com.belvovio.editor.internal.support.internal.MapUtil.castTo(node2, Paragraph.class))) {
            node2 = node2.getPreviousSibling();
        }
        // Examples: a body holding one paragraph gives node == node2, so false. A paragraph
        // followed by a table gives true because the last node is not type 8. Two paragraphs give
        // true only if the second has children, since an empty second one was already stepped
        // past.
        return node2 != null && node != node2 && (node.getNextSibling() != node2 || node2.getNodeType() != 8 || ((Paragraph)node2).hasChildNodes());
    }
    
    private static boolean syncPictureTag(StructuredDocumentTag tag, String replacementBase64) throws Exception {
        byte[] decodeBase64;
        // The mapped text is decoded as base64. An empty result returns false without touching the
        // tag.
        if (com.belvovio.editor.internal.support.internal.ArrayUtil.isEmpty(decodeBase64 = com.belvovio.editor.internal.support.internal.MapUtil.decodeBase64(replacementBase64))) {
            return false;
        }
        com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(decodeBase64);
        Shape shape;
        // The first descendant of node type 18 is taken as the Shape. If there is none, false is
        // returned.
        if ((shape = (Shape)tag.getChild(18, 0, true)) == null) {
            return false;
        }
        shape.getImageData().loadImage(stream);
        fitShapeToImage(shape);
        return true;
    }
    
    private static void fitShapeToImage(Shape shape) throws Exception {
        // The original frame size is saved before the shape is resized to the image's natural size
        // in points.
        double width = shape.getWidth();
        double height = shape.getHeight();
        com.belvovio.editor.internal.support.internal.ImageSize imageInfo;
        shape.setWidthOnly((imageInfo = com.belvovio.editor.internal.support.internal.ImageUtil.getImageInfo(shape.getImageData().getImageBytes())).getWidthPoints());
        shape.setHeightOnly(imageInfo.getHeightPoints());
        boolean aspectRatioLocked = shape.getAspectRatioLocked();
        // The caller's aspect-ratio lock is saved and restored. It stays forced on only while one
        // side is set back.
        shape.setAspectRatioLocked(true);
        // A frame wider than tall gets its old height back, and any other non-square frame gets
        // its width back. For example, 200x100 restores height 100. A square frame chooses by the
        // image: a 300x600 pixel image restores the height.
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.isEqual(width, height)) {
            if (width > height) {
                shape.setHeight(height);
            }
            else {
                shape.setWidth(width);
            }
        }
        else if (imageInfo.getPixelWidth() < imageInfo.getPixelHeight()) {
            shape.setHeight(height);
        }
        else {
            shape.setWidth(width);
        }
        shape.setAspectRatioLocked(aspectRatioLocked);
    }
    
    private static boolean syncCheckboxTag(StructuredDocumentTag tag, String mappedValue) throws Exception {
        // Only the exact strings "1" and "true" check the box. "True", "yes" or empty text uncheck
        // it. The result is always true.
        boolean b = "1".equals(mappedValue) || "true".equals(mappedValue);
        if (tag.getChecked() != b) {
            tag.setChecked(b);
        }
        return true;
    }
    
    final ArrayList<org.w3c.dom.Node> fetchNodes(CustomXmlPartCache xmlPartCache) throws Exception {
        Document document = this.tag.getOwnerDocument();
        ArrayList<org.w3c.dom.Node> nodes = new ArrayList<org.w3c.dom.Node>();
        if (this.isCorePropertiesId()) {
            byte[] bytes = buildCorePropsXml(document.getBuiltInDocumentProperties());
            // When the mapping has no prefixes, a default pair binding ns0 and ns1 is used so that
            // XPaths written with those prefixes still resolve.
            String prefixes = com.belvovio.editor.internal.support.internal.StringFormatter.hasText(this.getPrefixMappings()) ? this.getPrefixMappings() : "xmlns:ns0='http://purl.org/dc/elements/1.1/' xmlns:ns1='http://schemas.openxmlformats.org/package/2006/metadata/core-properties'";
            nodes = XPathUtil.selectNodes(bytes, this.getXPath(), prefixes, this.getStoreItemId(), xmlPartCache);
        }
        else if (this.isExtendedPropertiesId()) {
            nodes = XPathUtil.selectNodes(buildExtendedPropsXml(document.getBuiltInDocumentProperties()), this.getXPath(), this.getPrefixMappings(), this.getStoreItemId(), xmlPartCache);
        }
        else {
            CustomXmlPart customXmlPart;
            if ((customXmlPart = document.getCustomXmlParts().getById(this.getStoreItemId())) == null) {
                // The fallback search runs only when no part has the id and the tag is not
                // registered in the cache. Registered tags get an empty list.
                if (xmlPartCache == null || !xmlPartCache.getTags().contains(this.tag)) {
                    // Take the nodes from the first custom XML part the XPath matches.
                    final Iterator<CustomXmlPart> iterator = document.getCustomXmlParts().iterator();
                    // The loop has an empty body. It stops at the first part that yields nodes or
                    // when the parts run out, and it always passes a null cache.
                    while (iterator.hasNext() && (nodes = XPathUtil.selectNodes(iterator.next().getData(), this.getXPath(), this.getPrefixMappings(), this.getStoreItemId(), null)).size() <= 0) {}
                }
            }
            else {
                nodes = XPathUtil.selectNodes(customXmlPart.getData(), this.getXPath(), this.getPrefixMappings(), this.getStoreItemId(), xmlPartCache);
            }
        }
        return nodes;
    }
    
    private String getPropertyName() {
        if (this.isCorePropertiesId() || this.isExtendedPropertiesId()) {
            // Returns null unless the XPath contains "COREPROPERTIES" (for core) or "PROPERTIES"
            // (for extended), ignoring case.
            if (this.xPath == null || (this.isCorePropertiesId() && com.belvovio.editor.internal.support.internal.StringUtils.indexOf(this.xPath, "COREPROPERTIES", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) == -1) || (this.isExtendedPropertiesId() && com.belvovio.editor.internal.support.internal.StringUtils.indexOf(this.xPath, "PROPERTIES", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE) == -1)) {
                return null;
            }
            int lastIndex;
            // The last '/' is used, or the last backslash if the XPath has no '/'.
            if ((lastIndex = this.xPath.lastIndexOf('/')) < 0) {
                lastIndex = this.xPath.lastIndexOf('\\');
            }
            if (lastIndex < 0) {
                return null;
            }
            int lastIndex2;
            // A '[' counts only when it comes after the separator, so a trailing predicate is cut
            // off. Otherwise the name runs to the end of the XPath.
            if ((lastIndex2 = this.xPath.lastIndexOf('[')) < 0 || lastIndex2 < lastIndex) {
                lastIndex2 = this.xPath.length();
            }
            // Example: "/ns1:coreProperties[1]/ns0:title[1]" takes the text between the last '/'
            // and the last '[', which is "ns0:title". Dropping the prefix gives "title", which
            // maps to "Title".
            String xPath = this.xPath.substring(lastIndex + 1, lastIndex + 1 + (lastIndex2 - lastIndex - 1));
            int index;
            if ((index = xPath.indexOf(':')) >= 0) {
                xPath = xPath.substring(index + 1);
            }
            // Core names must be in the dictionary. Extended names such as "Manager" are returned
            // unchanged.
            if (this.isCorePropertiesId()) {
                if (builtInPropertyNames.containsKey(xPath)) {
                    return builtInPropertyNames.get(xPath);
                }
                return null;
            }
            return xPath;
        }
        else {
            return null;
        }
    }
    
    private CustomXmlPart findCustomXmlPart(String itemId) {
        Document document;
        // The lookup runs only when the tag's document is a Document. Otherwise null is returned.
        if ((document = com.belvovio.editor.internal.support.internal.MapUtil.castTo(this.tag.getDocument(), Document.class)) != null) {
            return document.getCustomXmlParts().getById(itemId);
        }
        return null;
    }
    
    private static boolean hasElementChild(org.w3c.dom.Node parentNode) {
        org.w3c.dom.NodeList childNodes;
        for (int i = 0, length = (childNodes = parentNode.getChildNodes()).getLength(); i < length; ++i) {
            // Type 1 is the DOM element node type, so text and comment children do not count.
            if (com.belvovio.editor.internal.support.internal.XmlUtil.isNodeOfType(childNodes.item(i), 1)) {
                return true;
            }
        }
        return false;
    }
    
    private static byte[] buildExtendedPropsXml(BuiltInDocumentProperties documentProperties) throws Exception {
        com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream;
        com.belvovio.editor.internal.support.internal.XmlWriter writer;
        (writer = new com.belvovio.editor.internal.support.internal.XmlWriter(stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(), true)).writeStartElement("Properties");
        writer.writeAttribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        writer.writeAttribute("xmlns:vt", "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        writer.writeElementString("Manager", documentProperties.getManager());
        writer.writeOptionalElement("Company", documentProperties.getCompany());
        writer.endDocument();
        return stream.toArray();
    }
    
    private static byte[] buildCorePropsXml(BuiltInDocumentProperties documentProperties) throws Exception {
        com.belvovio.editor.internal.c.a.i.system.io.MemoryStream stream;
        com.belvovio.editor.internal.support.internal.XmlWriter writer;
        com.belvovio.editor.internal.support.internal.CommonUtil.writeCoreProperties((writer = new com.belvovio.editor.internal.support.internal.XmlWriter(stream = new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(), true)), documentProperties.getTitle(), documentProperties.getSubject(), documentProperties.getAuthor(), documentProperties.getKeywords(), documentProperties.getComments(), documentProperties.getLastSavedBy(), Integer.toString(documentProperties.getRevisionNumber()), documentProperties.getLastPrintedRaw(), documentProperties.getCreatedTimeRaw(), documentProperties.getLastSavedTimeRaw(), documentProperties.getCategory(), documentProperties.getContentStatus(), "", "");
        return stream.toArray();
    }
    
    public String getPrefixMappings() {
        return prefixMappings;
    }
    
    public String getXPath() {
        return xPath;
    }
    
    public CustomXmlPart getCustomXmlPart() {
        // The part is resolved lazily from the pending id. On success the pending id is cleared to
        // null, so later calls return the cached part.
        if (customXmlPart == null && com.belvovio.editor.internal.support.internal.StringFormatter.hasText(pendingStoreItemId)) {
            customXmlPart = this.findCustomXmlPart(pendingStoreItemId);
            if (customXmlPart != null) {
                pendingStoreItemId = null;
            }
        }
        return customXmlPart;
    }
    
    public boolean isMapped() throws Exception {
        // Without an XPath this returns false without evaluating. Otherwise it runs a full node
        // fetch.
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText(this.getXPath())) {
            return false;
        }
        return this.countNodes() > 0;
    }
    
    public String getStoreItemId() {
        // A resolved part wins over the pending id. If neither is set, the result is "".
        if (customXmlPart != null) {
            return customXmlPart.getId();
        }
        if (com.belvovio.editor.internal.support.internal.StringFormatter.hasText(pendingStoreItemId)) {
            return pendingStoreItemId;
        }
        return "";
    }
    
    final void setStoreItemId(String storeItemId) {
        // Same resolution as in setMappingParts, but without the empty-id guard, and the XPath and
        // prefixes are left unchanged.
        customXmlPart = this.findCustomXmlPart(storeItemId);
        pendingStoreItemId = customXmlPart == null ? storeItemId : "";
    }
    
    final boolean isComplexMapping() {
        // A mapping counts as complex only when it is non-empty and its tag has one of the listed
        // types or is a repeating section or complex content.
        return !this.isEmpty() && (tag.getSdtType() == 11 || tag.getSdtType() == 7 || tag.getSdtType() == 8
                || tag.getSdtType() == 2 || tag.getSdtType() == 13 || tag.isRepeatingSection() || tag.isComplexContent());
    }
    
    final boolean isEmpty() {
        // A mapping is empty only when all four fields are unset. A store item id alone makes it
        // non-empty.
        return !com.belvovio.editor.internal.support.internal.StringFormatter.hasText(xPath)
                && !com.belvovio.editor.internal.support.internal.StringFormatter.hasText(prefixMappings)
                && !com.belvovio.editor.internal.support.internal.StringFormatter.hasText(pendingStoreItemId) && customXmlPart == null;
    }
    
    final String getStoredValue() {
        return storedValue;
    }
    
    final void setStoredValue(String value) {
        this.storedValue = value;
    }
    
    final boolean isOutOfDate(CustomXmlPartCache xmlPartCache) {
        if (this.isEmpty()) {
            return false;
        }
        // A missing stored value counts as out of date without consulting the cache.
        if (!com.belvovio.editor.internal.support.internal.StringFormatter.hasText(storedValue)) {
            return true;
        }
        String currentValue = xmlPartCache.getValueFor(this);
        return !com.belvovio.editor.internal.support.internal.StringUtils.equals(currentValue, storedValue);
    }
    
    private boolean isCorePropertiesId() {
        // Compared with a fixed id constant. A match sends reads to XML generated from the core
        // built-in properties instead of to a custom part.
        return "{6C3C8BC8-F283-45AE-878A-BAB7291924A1}".equals(this.getStoreItemId());
    }
    
    private boolean isExtendedPropertiesId() {
        return "{6668398D-A668-4E3E-A5EB-62B293D839F1}".equals(this.getStoreItemId());
    }
    
    protected Object memberwiseClone() {
        // Shallow clone. The exception cannot occur because the class implements Cloneable, but it
        // is wrapped as unchecked to satisfy the signature.
        try {
            return clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A paragraph with no child nodes; null is not one.
     */
    private static boolean isEmptyParagraph(Paragraph paragraph) {
        return paragraph != null && !paragraph.hasChildNodes();
    }
}
