/*
 * Recognises an OpenDocument drawing, either a flat XML document or a zipped package whose
 * mimetype names graphics or graphics-template, and exposes its pages, styles, named objects and
 * metadata to shape converters. load first runs tryLoadPackage, which tries the flat form before
 * the archive and records the source kind, the parsed document or archive, and the page size
 * scaled from centimetres. loadPages then selects draw:page elements from content.xml and fills
 * styleNodes from styles.xml followed by content.xml. Later lookups (findStyleNode,
 * collectStyleObjects, getObject) scan styleNodes in that order, so the first match wins. Shape
 * converters receive this loader along with each XML node when they build TreeNode shapes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.ShapeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttributeCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.text3.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.model.GroupRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.LabelAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping.ElementConverterRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeStyleParser;
import com.belvovio.editor.internal.core.bundled.pd.internal.imaging.internal.odf.MetaPropertiesProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.archive.PackageArchive;

import java.util.Iterator;

/**
 * Instances are filled by tryLoadPackage or load; the methods that read pages, styleNodes,
 * zipPackage or flatDocument expect that step to have run first.
 */
public class OdfDrawingLoader {
    private static final String stylesFileName = "styles.xml";
    private static final String contentFileName = "content.xml";
    private static final String styleNamespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
    private static final String styleElementName = "style";
    private static final String officeNamespace = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
    private static final String officeElementName = "office";
    private PackageArchive zipPackage;
    /**
     * Holds GroupRecords built by getObject, keyed by the name as passed in; names that are not
     * found are never stored, so each miss rescans styleNodes.
     */
    private final Dictionary2<String, GroupRecord> objectCache = new Dictionary2<String, GroupRecord>();
    /**
     * draw:page elements from content.xml, set by loadPages; null before that, which getPageCount
     * reports as 0.
     */
    private XmlNodeList pages;
    /**
     * Children of office:styles from styles.xml followed by children of office:automatic-styles
     * from content.xml, in document order, including non-element children.
     */
    private ObjectList<XmlNode> styleNodes;
    // 0: zipped package, 1: flat XML document
    private int sourceKind;
    /**
     * Parsed flat document, used for every part name when sourceKind is 1.
     */
    private XmlDocument flatDocument;

    public TextStyle getDrawingRoot() {
        return drawingRoot;
    }

    public void setDrawingRoot(TextStyle drawingRoot) {
        this.drawingRoot = drawingRoot;
    }

    /**
     * Result of applying the textbody style chain, built by loadStyles; the setter can replace it
     * afterwards.
     */
    private TextStyle drawingRoot;

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    /**
     * Centimetres times 39.4 rounded half to even, set during detection; A4 (21 x 29.7 cm) gives
     * 827 x 1170.
     */
    private int pageWidth;
    private int pageHeight;

    public int getPageCount() {
        return pages != null ? pages.getCount() : 0;
    }


    /**
     * Returns null when no pages are loaded or pageIndex is past the last page; otherwise an array
     * holding the page's single shape, or an empty array when the factory or converter yields
     * nothing.
     */
    public TreeNode[] getPageShapes(int pageIndex) {
        if (pages == null) {
            return null;
        }

        if (pages.getCount() - 1 < pageIndex) {
            return null;
        }

        ObjectList shapes = new ObjectList();
        XmlNode pageElement = pages.get_Item(pageIndex);
        // The page shape is created with no parent because it is the top of its tree.
        TreeNode shape = ElementFactory.createElement(pageElement.getName(), null);
        if (shape != null) {
            ShapeProcessor processor = ElementConverterRegistry.resolveConverter(shape);
            if (processor != null) {
                processor.process(this, shape, pageElement);
                shapes.addItem(shape);
            }
        }

        return (TreeNode[]) shapes.toArray((new TreeNode[0]));
    }

    /**
     * Converts each node in order and appends only those that get both a shape and a converter, so
     * skipped nodes leave no gap in shapes.
     */
    public void appendShapes(XmlNodeList nodes, ObjectList<TreeNode> shapes, TreeNode parent) {
        Iterator iterator = nodes.iterator();

        try {
            while (iterator.hasNext()) {
                XmlNode node = (XmlNode) iterator.next();
                // Nodes of type 3 become LabelAnnotation without consulting the factory and so get
                // no parent; every other node is created from its name under parent.
                TreeNode shape = node.getNodeType() == 3 ? new LabelAnnotation() : ElementFactory.createElement(node.getName(), parent);
                if (shape != null) {
                    ShapeProcessor processor = ElementConverterRegistry.resolveConverter(shape);
                    if (processor != null) {
                        processor.process(this, shape, node);
                        shapes.addItem(shape);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally even when a converter throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Returns true when stream holds a drawing of the given kind with a usable page size; loader
     * may be null to only test the format. The flat attempt runs first and repositions the stream
     * before the archive is opened.
     */
    public static boolean tryLoadPackage(Stream2 stream, long kind, OdfDrawingLoader loader) {
        if (tryLoadFlat(stream, kind, loader)) {
            return true;
        } else {
            PackageArchive archive = new PackageArchive(stream);

            try {
                if (!archive.isInitialized()) {
                    return false;
                } else {
                    String mimeEntry = "mimetype";
                    boolean hasStyles = archive.containsEntry("styles.xml");
                    // Either styles.xml or content.xml counts as document content; a mimetype
                    // entry is required as well.
                    int hasDocumentParts = !hasStyles && !archive.containsEntry("content.xml") ? 0 : 1;
                    boolean hasMime = archive.containsEntry(mimeEntry);
                    if (hasDocumentParts != 0 && hasMime) {
                        MemoryStream2 mimeStream = archive.openEntry(mimeEntry);

                        String mimeType;
                        try {
                            // The mimetype entry is decoded with the default encoding and compared
                            // exactly, so any extra character such as a trailing newline fails the
                            // match.
                            mimeType = TextEncoding.getDefault().decode(mimeStream.toArray());
                        } finally {
                            mimeStream.dispose();
                        }

                        boolean sized;
                        // kind 131072 accepts only the graphics mimetype and 2097152 only
                        // graphics-template; any other kind rejects the stream.
                        switch((int)kind) {
                            case 131072:
                                if (!"application/vnd.oasis.opendocument.graphics".equals(mimeType)) {
                                    return false;
                                }
                                break;
                            case 2097152:
                                if (!"application/vnd.oasis.opendocument.graphics-template".equals(mimeType)) {
                                    return false;
                                }
                                break;
                            default:
                                return false;
                        }

                        float[] widths = new float[]{0.0F};
                        float[] heights = new float[]{0.0F};
                        // Without styles.xml the size is not read: the result is true and width
                        // and height stay 0.
                        sized = !hasStyles || readPackagePageSize(archive, widths, heights);
                        if (loader != null) {
                            // page size is read in centimetres
                            loader.pageWidth = TypeHelper.toInt(ExtendedMath.roundToEven(widths[0] * 39.4F));
                            loader.pageHeight = TypeHelper.toInt(ExtendedMath.roundToEven(heights[0] * 39.4F));
                            // The loader is updated even when sized is false, so load still goes
                            // on to read pages from this source.
                            loader.sourceKind = 0;
                            loader.zipPackage = archive;
                        }

                        return sized;
                    } else {
                        return false;
                    }
                }
            } finally {
                archive.close();
            }
        }
    }

    /**
     * Detects a flat document by its opening text, then parses the whole stream and checks the
     * root's office namespace and mimetype; any exception, such as a missing attribute, yields
     * false.
     */
    private static boolean tryLoadFlat(Stream2 stream, long kind, OdfDrawingLoader loader) {
        // Stays 0 if a prefix check fails, so finally rewinds the stream to its start; after both
        // checks it holds the current position, which matchText leaves unchanged.
        long lastPosition = 0L;

        try {

            long position = stream.getPosition();
            long[] offsetHolder = new long[]{position};
            if (!matchText(stream, "<?xml version=", true, offsetHolder)) {
                return false;
            }

            // Continues from the offset where the declaration match ended; non-strict, so other
            // characters may come before the element text.
            if (!matchText(stream, "<office:document", false, offsetHolder)) {
                return false;
            }

            lastPosition = stream.getPosition();

            XmlDocument doc = new XmlDocument();
            doc.setXmlResolver((XmlLoadOptions) null);
            doc.load(com.belvovio.editor.internal.c.a.ms.System.IO.Stream.fromJava(stream.toInputStream()));
            // Child 1 of the document is taken as the root element, which relies on the XML
            // declaration being child 0.
            XmlNode root = doc.getChildNodes().get_Item(1);
            if (root == null) {
                return false;
            }

            if (!"urn:oasis:names:tc:opendocument:xmlns:office:1.0".equals(root.getAttributes().getNamedItem("xmlns:office").getValue())) {
                return false;
            }

            String mimeType = root.getAttributes().getNamedItem("office:mimetype").getValue();
            boolean sized;
            switch((int)kind) {
                case 131072:
                    if (!"application/vnd.oasis.opendocument.graphics".equals(mimeType)) {
                        return false;
                    }
                    break;
                case 2097152:
                    if (!"application/vnd.oasis.opendocument.graphics-template".equals(mimeType)) {
                        return false;
                    }
                    break;
                default:
                    return false;
            }

            float widthUnused = 0.0F;
            float heightUnused = 0.0F;
            float[] widths = new float[]{0.0F};
            float[] heights = new float[]{0.0F};
            // Without a layout, readFlatPageSize leaves the A4 values but returns false, so the
            // loader still receives 827 x 1170 while this method reports failure.
            sized = readFlatPageSize(doc, widths, heights);
            float width = widths[0];
            float height = heights[0];
            if (loader != null) {
                loader.pageWidth = TypeHelper.toInt(ExtendedMath.roundToEven(width * 39.4F));
                loader.pageHeight = TypeHelper.toInt(ExtendedMath.roundToEven(height * 39.4F));
                loader.sourceKind = 1;
                loader.flatDocument = doc;
            }

            return sized;
        } catch (Throwable e) {
            return false;
        } finally {
            stream.setPosition(lastPosition);
        }
    }

    /**
     * Ignores whether detection succeeded and reports only whether content.xml had at least one
     * draw:page; detection must run first because it sets sourceKind and the archive or document.
     */
    public final boolean load(Stream2 stream, long kind) {
        tryLoadPackage(stream, kind, this);
        return this.loadPages();
    }

    /**
     * Collects attributes of styleName and its parent chain into styleObjects, and does nothing
     * when no style nodes were loaded. The namespace context uses the name table of the first
     * style node's document. kind 2 keeps text:list-style children; any other value skips them.
     */
    public void collectStyleObjects(String styleName, ObjectList<XmlAttribute> styleObjects, int kind) {
        if (styleNodes.size() > 0) {
            NamespaceContext2 ns = new NamespaceContext2(styleNodes.get_Item(0).getOwnerDocument().getNameTable());
            ns.addNamespace("style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
            collectStyleChain(styleName, styleObjects, ns, kind);
        }
    }

    /**
     * Linear scan returning the first node whose attributeName equals expected, or null;
     * styles.xml nodes come before automatic styles, so they win on duplicates.
     */
    public XmlNode findStyleNode(String attributeName, String expected) {
        Iterator iterator = styleNodes.iterator();

        XmlNode node;
        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                node = (XmlNode) iterator.next();
            } while (!StringUtils.equals(SvgParser.getAttributeValue(node.getAttributes(), attributeName), expected));
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        return node;
    }

    /**
     * Builds a GroupRecord from the style node whose draw:name matches the normalized name and
     * caches it. Returns null, uncached, when none matches, and throws when no converter is
     * registered for GroupRecord.
     */
    public GroupRecord getObject(String name) {
        if (!objectCache.containsKey(name)) {
            XmlNode element = findPageByName(name);
            if (element != null) {
                GroupRecord record = new GroupRecord(null);
                ShapeProcessor processor = ElementConverterRegistry.resolveConverter(record);
                if (processor == null) {
                    throw new ArgumentNullException("OdObjectReader");
                }

                processor.process(this, record, element);
                // The cache key is the name as given, not its normalized form, so names that
                // normalize alike are built and cached separately.
                objectCache.addItem(name, record);
                return record;
            } else {
                return null;
            }
        } else {
            return objectCache.get_Item(name);
        }
    }

    /**
     * Reads a named entry through zipPackage, which only the archive path of tryLoadPackage sets.
     */
    public MemoryStream2 openEntry(String entryName) {
        return zipPackage.openEntry(entryName);
    }

    /**
     * For a package, //office:* over meta.xml must match at least twice and the second match goes
     * to MetaPropertiesProcessor; for a flat document //office:meta is queried and its second
     * match is used. The empty FontNames is returned when the package query finds fewer than two
     * nodes or the flat query returns null.
     */
    public FontNames readMetadata() {
        FontNames metadata = new FontNames(null);
        XmlNodeList nodes;
        if (sourceKind == 0) {
            nodes = queryPackageXml(zipPackage, "meta.xml", "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0", "//office:*");
            if (nodes.getCount() < 2) {
                return metadata;
            }
        } else {
            nodes = queryXmlDocument(flatDocument, "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0", "//office:meta");
        }

        if (nodes != null) {
            (new MetaPropertiesProcessor()).process(this, metadata, nodes.get_Item(1));
        }

        return metadata;
    }

    /**
     * In flat mode every part name maps to the one document; in package mode the entry is parsed
     * afresh on each call, so content.xml is parsed again by loadStyles and its nodes are separate
     * objects from those in pages. Returns null when the entry is absent.
     */
    private XmlDocument loadXmlPart(String entryName) {
        if (sourceKind == 1) {
            return flatDocument;
        } else if (zipPackage.containsEntry(entryName)) {
            MemoryStream2 entry = zipPackage.openEntry(entryName);

            XmlDocument doc;
            try {
                doc = new XmlDocument();
                doc.setXmlResolver((XmlLoadOptions) null);
                doc.load(com.belvovio.editor.internal.c.a.ms.System.IO.Stream.fromJava(entry.toInputStream()));
                return doc;
            } finally {
                entry.dispose();
            }

        } else {
            return null;
        }
    }

    private boolean loadPages() {
        // Pages are selected before styles are loaded; success means at least one draw:page was
        // found.
        pages = queryXmlDocument(loadXmlPart("content.xml"), "draw", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "//draw:page");
        loadStyles();
        return pages.getCount() > 0;
    }

    /**
     * Scans styleNodes for the first node whose draw:name equals the normalized name; null when
     * none matches.
     */
    private XmlNode findPageByName(String name) {
        String normalized = StringUtils.normalize(name);
        Iterator iterator = styleNodes.iterator();

        XmlNode node;
        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                node = (XmlNode)iterator.next();
            } while(!StringUtils.equals(SvgParser.getAttributeValue(node.getAttributes(), "draw:name"), normalized));
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        return node;
    }

    /**
     * Rebuilds styleNodes with common styles from styles.xml first and automatic styles from
     * content.xml second; in flat mode both queries run on the same document. The textbody chain,
     * collected with kind 1 so list styles are skipped, becomes drawingRoot.
     */
    private void loadStyles() {
        styleNodes = new ObjectList();
        XmlDocument stylesDoc = loadXmlPart("styles.xml");
        if (stylesDoc != null) {
            collectStyleNodes(queryXmlDocument(stylesDoc, "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0", "//office:styles"));
        }

        collectStyleNodes(queryXmlDocument(loadXmlPart("content.xml"), "office", "urn:oasis:names:tc:opendocument:xmlns:office:1.0", "//office:automatic-styles"));
        ObjectList styleObjects = new ObjectList();
        collectStyleObjects("textbody", styleObjects, 1);
        drawingRoot = ShapeStyleParser.applyShapeStyle(styleObjects, null, this);
    }

    /**
     * Appends every child of each matched container; null or empty lists add nothing.
     */
    private void collectStyleNodes(XmlNodeList nodes) {
        if (nodes != null && nodes.getCount() > 0) {
            Iterator iterator = nodes.iterator();

            try {
                while(iterator.hasNext()) {
                    XmlNode node = (XmlNode)iterator.next();

                    for(int i = 0; i < node.getChildNodes().getCount(); ++i) {
                        XmlNode child = node.getChildNodes().get_Item(i);
                        styleNodes.addItem(child);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }
    }

    /**
     * Reads fo:page-width and fo:page-height in centimetres from the first page-layout-properties
     * in styles.xml; without styles.xml it reports A4. Returns true only when both values are
     * positive, as 21 and 29.7 are.
     */
    private static boolean readPackagePageSize(PackageArchive archive, float[] widthOut, float[] heightOut) {
        widthOut[0] = 0.0F;
        heightOut[0] = 0.0F;
        if (archive.containsEntry("styles.xml")) {
            XmlNodeList layouts = queryPackageXml(archive, "styles.xml", "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0", "//style:page-layout-properties");
            if (layouts == null || layouts.getCount() <= 0) {
                return false;
            }

            widthOut[0] = SvgParser.getFloatAttribute(layouts.get_Item(0).getAttributes(), "fo:page-width", "cm");
            heightOut[0] = SvgParser.getFloatAttribute(layouts.get_Item(0).getAttributes(), "fo:page-height", "cm");
        } else {
            // A4 in centimetres
            widthOut[0] = 21.0F;
            heightOut[0] = 29.7F;
        }

        return widthOut[0] > 0.0F && heightOut[0] > 0.0F;
    }

    /**
     * Starts from A4 and overwrites it with the first layout's values; without a layout it returns
     * false even though the A4 defaults remain in the outputs.
     */
    private static boolean readFlatPageSize(XmlDocument doc, float[] widthOut, float[] heightOut) {
        widthOut[0] = 21.0F;
        heightOut[0] = 29.7F;
        XmlNodeList layouts = queryXmlDocument(doc, "style", "urn:oasis:names:tc:opendocument:xmlns:style:1.0", "//style:page-layout-properties");
        if (layouts != null && layouts.getCount() > 0) {
            widthOut[0] = SvgParser.getFloatAttribute(layouts.get_Item(0).getAttributes(), "fo:page-width", "cm");
            heightOut[0] = SvgParser.getFloatAttribute(layouts.get_Item(0).getAttributes(), "fo:page-height", "cm");
            return widthOut[0] > 0.0F && heightOut[0] > 0.0F;
        } else {
            return false;
        }
    }

    /**
     * Parses one entry and runs the query on it; the entry stream is disposed after the query, and
     * the returned nodes belong to the parsed document.
     */
    private static XmlNodeList queryPackageXml(PackageArchive archive, String entryName, String prefix, String namespaceUri, String expression) {
        MemoryStream2 entry = archive.openEntry(entryName);

        XmlNodeList result;
        try {
            result = queryStreamXml(entry, prefix, namespaceUri, expression);
        } finally {
            entry.dispose();
        }

        return result;
    }

    private static XmlNodeList queryStreamXml(Stream2 stream, String prefix, String namespaceUri, String expression) {
        XmlDocument doc = new XmlDocument();
        doc.setXmlResolver((XmlLoadOptions) null);
        doc.load(com.belvovio.editor.internal.c.a.ms.System.IO.Stream.fromJava(stream.toInputStream()));
        return queryXmlDocument(doc, prefix, namespaceUri, expression);
    }

    /**
     * Binds prefix to namespaceUri for this query only and evaluates expression from the document
     * element; null when doc is null or has no document element.
     */
    private static XmlNodeList queryXmlDocument(XmlDocument doc, String prefix, String namespaceUri, String expression) {
        if (doc != null && doc.getDocumentElement() != null) {
            NamespaceContext2 ns = new NamespaceContext2(doc.getNameTable());
            ns.addNamespace(prefix, namespaceUri);
            return doc.getDocumentElement().selectNodes(expression, ns);
        } else {
            return null;
        }
    }

    /**
     * Finds the first node named styleName that has a style:* child, copies that child's
     * attributes not yet in styleObjects, then recurses into style:parent-style-name. Earlier
     * entries win, so a child style overrides its parents: textbody with fo:font-size and parent
     * standard with fo:font-size and fo:color yields textbody's font-size plus standard's color.
     */
    private void collectStyleChain(String styleName, ObjectList<XmlAttribute> styleObjects, NamespaceContext2 ns, int kind) {
        String nameAttribute = "style:name";
        String stylePattern = "style:*";
        Iterator iterator = styleNodes.iterator();

        try {
            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                XmlNode node = (XmlNode)iterator.next();
                if (!StringUtils.equals(SvgParser.getAttributeValue(node.getAttributes(), nameAttribute), styleName)) {
                    continue;
                }

                XmlNodeList matches = node.selectNodes(stylePattern, ns);
                XmlAttributeCollection attrs = null;
                if (matches != null && matches.getCount() > 0) {
                    attrs = matches.get_Item(0).getAttributes();
                }

                // A node with the right name but no style:* child is passed over and the search
                // goes on to the next node of that name.
                if (attrs == null) {
                    continue;
                }

                int count = attrs.size();

                // Each attribute name is checked against everything already collected, so a value
                // added earlier, from this style or a descendant, is kept.
                for(int attrIndex = 0; attrIndex < count; ++attrIndex) {
                    String attrName = attrs.get_ItemOf(attrIndex).getName();
                    boolean found = false;
                    Iterator existingIterator = styleObjects.iterator();

                    try {
                        while(existingIterator.hasNext()) {
                            XmlAttribute item = (XmlAttribute)existingIterator.next();
                            if (StringUtils.equals(attrName, item.getName())) {
                                found = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(existingIterator, Disposable.class)) {
                            ((Disposable)existingIterator).dispose();
                        }

                    }

                    if (!found) {
                        styleObjects.addItem(attrs.get_ItemOf(attrIndex));
                        // Runs once for every newly added attribute and adds the child attributes
                        // without a duplicate check.
                        collectChildStyles(node, styleObjects, kind);
                    }
                }

                String parentStyleName = SvgParser.getAttributeValue(node.getAttributes(), "style:parent-style-name");
                if (!StringUtils.isNullOrEmpty(parentStyleName)) {
                    collectStyleChain(parentStyleName, styleObjects, ns, kind);
                }

                // Only the first matching node with attributes is used; later nodes with the same
                // name are ignored.
                return;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }

    /**
     * Depth-first walk over the element's descendants adding every attribute; children without
     * attributes are skipped, and unless kind is 2 each text:list-style element is skipped
     * together with its subtree.
     */
    private void collectChildStyles(XmlNode element, ObjectList<XmlAttribute> styleObjects, int kind) {
        Iterator iterator = element.getChildNodes().iterator();

        try {
            while(true) {
                XmlNode child;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        child = (XmlNode)iterator.next();
                    } while(child.getAttributes() == null);
                } while(kind != 2 && "text:list-style".equals(child.getName()));

                Iterator attrIterator = child.getAttributes().iterator();

                while(attrIterator.hasNext()) {
                    XmlAttribute styleObject = (XmlAttribute)attrIterator.next();
                    styleObjects.addItem(styleObject);
                }

                this.collectChildStyles(child, styleObjects, kind);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }
    }

    // Reads from the stored offset, skipping ignorable characters, and compares the following
    // characters with text; when strict, any other character before text fails the match.
    private static boolean matchText(Stream2 stream, String text, boolean strict, long[] offsetHolder) {
        long startPosition = stream.getPosition();
        long offset = offsetHolder[0];

        try {
            // Reading starts at the stored offset, not the current position; finally restores the
            // position while offsetHolder advances by the bytes consumed, so the next call resumes
            // where this one stopped.
            stream.setPosition(offsetHolder[0]);
            TextEncoding encoding = TextEncoding.getDefault();
            LineReader reader = new LineReader(stream, encoding);
            // count is 1 while searching for the first character; after a match it becomes the
            // remaining length, e.g. 13 for "<?xml version=", read into the buffer from index 1.
            int count = 1;
            int index = 0;
            char firstChar = text.charAt(0);
            char[] chars = new char[text.length()];

            while(true) {
                // A short read, such as at the end of the stream, fails the match.
                if (reader.read(chars, index, count) != count) {
                    return false;
                }

                offset += (long)encoding.getByteCount(chars, index, count);
                // Once the remainder has been read, the whole buffer, first character included, is
                // compared with text.
                if (index != 0) {
                    boolean matched = StringUtils.equals(StringUtils.fromChars(chars), text);
                    return matched;
                }

                // Characters for which isXmlSpace is false are skipped in both modes; in
                // non-strict mode other non-matching characters are skipped too.
                if (isXmlSpace(chars[0])) {
                    if (chars[0] != firstChar) {
                        if (strict) {
                            break;
                        }
                    } else {
                        index = 1;
                        count = text.length() - 1;
                    }
                }
            }
        } catch (Throwable e) {
            return false;
        } finally {
            offsetHolder[0] = offset;
            stream.setPosition(startPosition);
        }

        return false;
    }

    /**
     * True for letters, digits, punctuation, separators and whitespace, which matchText requires
     * to equal the first character of text when strict.
     */
    private static boolean isXmlSpace(char c) {
        return Char2.isLetterOrDigit(c) || Char2.isPunctuation(c) || Char2.isSeparator(c) || Char2.isWhiteSpace(c);
    }
}
