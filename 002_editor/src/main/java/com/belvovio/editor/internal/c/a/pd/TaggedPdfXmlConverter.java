/*
 * Exports the logical structure tree of a tagged PDF as an XML document, and throws PdfException
 * when the document has no structure tree root. The work has two passes. First, buildContentMap
 * maps each marked-content leaf to its text. It groups the leaves by their owning stream or page
 * object and MCID, resolves each group to a form XObject or page, and collects text from that
 * container. Second, writeStructureElement walks the tree depth-first, turning structure elements
 * into nested XML elements and leaves into text looked up in the finished map.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.pdf.text.ContentElement;
import com.belvovio.editor.internal.c.a.pd.internal.content.ContentSource;
import com.belvovio.editor.internal.c.a.pd.internal.data.PdfDataArray;
import com.belvovio.editor.internal.c.a.pd.internal.data.PdfDataDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.data.PdfDataObject;
import com.belvovio.editor.internal.c.a.pd.internal.data.PdfDataPrimitive;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.MarkedContentLeaf;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.StructElement;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.StructNode;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.StructObject;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.StructTreeRoot;
import com.belvovio.editor.internal.c.a.pd.internal.tagged.TaggedPdfReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;

import java.util.Iterator;

class TaggedPdfXmlConverter {

    static void writeTaggedXml(IDocument d, Stream s, XmlSaveOptions options) {
        d.processParagraphs();
        TaggedPdfReader tagger = new TaggedPdfReader(d);
        StructTreeRoot taggedPdf = tagger.getStructTreeRoot();

        if (taggedPdf == null) {
            throw new PdfException("Tagged pdf expected. Please use tagged pdf file for converting to xml format "
                    + "or use MobiXml for untagged pdf.");
        }

        // The whole content map is built before any XML is written, so the recursive writer only
        // does lookups and never reads page content.
        Dictionary<MarkedContentLeaf, TextBuffer> dict1 = buildContentMap(tagger);
        XmlTextWriter writer = new XmlTextWriter(s, Encoding.getUTF8());
        writer.writeStartElement("StructTreeRoot");
        // The finally block closes the writer even when writing a node throws.
        try {
            writer.writeStartDocument();
            writer.writeStartElement("StructTreeRoot");
            // Only the root's direct children are iterated here; deeper nodes are reached through
            // the recursion in writeStructureElement.
            Iterator elems = taggedPdf.getChildren().iterator();
            while (elems.hasNext()) {
                writeStructureElement((StructNode) elems.next(), writer, dict1);
            }
            writer.writeEndElement();
            writer.writeEndDocument();
        } finally {
            writer.close();
        }
    }

    /**
     * Uses the first leaf of each group to locate the content container, since every leaf in a
     * group shares the same stream or page object. Order matters: linkStructureItems runs first
     * and fills leaves with text. linkMarkedItems then only adds empty buffers for leaves still
     * missing. Swapped, those empty placeholders would be found as existing buffers, and real text
     * would get a leading space.
     */
    private static Dictionary<MarkedContentLeaf, TextBuffer> buildContentMap(TaggedPdfReader tagger) {
        IDocument doc = tagger.getDocument();
        Dictionary<PdfDataObject, Dictionary<Integer, List<MarkedContentLeaf>>> dictionary = groupElementsByPage(tagger.getStructTreeRoot());
        Dictionary<MarkedContentLeaf, TextBuffer> dict1
                = new Dictionary<MarkedContentLeaf, TextBuffer>();

        Iterator keys = dictionary.getKeys().iterator();
        while (keys.hasNext()) {

            Dictionary<Integer, List<MarkedContentLeaf>> sameResourceLeaves = dictionary.get_Item((PdfDataObject) keys.next());
            MarkedContentLeaf firstLeaf = null;
            Iterator leafLists = sameResourceLeaves.getValues().iterator();
            // Lists are created in groupElementsByPage only together with their first leaf, so
            // get_Item(0) always finds an element.
            if (leafLists.hasNext()) {
                firstLeaf = ((List<MarkedContentLeaf>) leafLists.next()).get_Item(0);
            }
            if (firstLeaf == null) {
                continue;
            }
            ContentSource src = resolveContentContainer(doc, firstLeaf);
            // When no container is resolved, the group's leaves get no map entries and are later
            // written as "Unknown content".
            if (src != null) {
                linkStructureItems(dict1, sameResourceLeaves, src);
                linkMarkedItems(dict1, sameResourceLeaves, src);
            }
        }

        return dict1;
    }

    /**
     * For each leaf still without text, scans the container's operators (the form's if present,
     * otherwise the page's). If a BDC operator carries the leaf's MCID, the leaf gets an empty
     * buffer, so it is written as empty text rather than "Unknown content".
     */
    private static void linkMarkedItems(Dictionary<MarkedContentLeaf, TextBuffer> dict1, Dictionary<Integer, List<MarkedContentLeaf>> sameResourceLeaves, ContentSource src) {
        Iterator leafLists = sameResourceLeaves.getValues().iterator();
        while (leafLists.hasNext()) {
            Iterator leaves = ((List) leafLists.next()).iterator();
            while (leaves.hasNext()) {
                MarkedContentLeaf leaf = (MarkedContentLeaf) leaves.next();
                if (dict1.containsKey(leaf)) {
                    continue;
                }
                Iterable<Operator> enumerator = null;

                if (src.getForm() != null) {
                    enumerator = src.getForm().getContents();
                } else if (src.getPage() != null) {
                    enumerator = src.getPage().getContents();
                }

                for (Operator op : enumerator) {
                    BDC bdc = TypeHelper.asType(op, BDC.class);
                    // The first MCID entry is null-checked before comparing, because comparing a
                    // null Integer with the leaf's MCID would fail on unboxing.
                    boolean b = bdc != null && bdc.getProperties().getMCID()[0] != null && bdc.getProperties().getMCID()[0] == leaf.getMcid();
                    if (bdc != null && b) {
                        dict1.set_Item(leaf, new TextBuffer());
                    }
                }
            }
        }
    }

    /**
     * Appends the text of every content element carrying an MCID to all leaves of this group with
     * that MCID, separating successive pieces with one space. Example: two elements with MCID 3
     * and texts "Hello" and "world" give each MCID-3 leaf the buffer "Hello world".
     */
    private static void linkStructureItems(Dictionary<MarkedContentLeaf, TextBuffer> dict1, Dictionary<Integer, List<MarkedContentLeaf>> sameResourceLeaves, ContentSource src) {
        Iterator elements = src.getContentElements().iterator();
        while (elements.hasNext()) {
            ContentElement t = (ContentElement) elements.next();
            // Elements without marked content, or whose MCID reference is null, carry no link to a
            // leaf and are skipped.
            boolean b = t.getMarkedContent() == null || t.getMarkedContent().getMcidRef()[0] == null;
            if (t.getMarkedContent() != null && !b) {
                List[] lists = {null};
                boolean listFound = sameResourceLeaves.tryGetValue(t.getMarkedContent().getMcidRef()[0], lists);
                List<MarkedContentLeaf> e = lists[0];
                // MCIDs used by no leaf in this group are ignored.
                if (!listFound) {
                    continue;
                }
                Iterator leaves = e.iterator();
                while (leaves.hasNext()) {
                    MarkedContentLeaf leaf = (MarkedContentLeaf) leaves.next();
                    TextBuffer[] builders = {null};
                    boolean builderFound = dict1.tryGetValue(leaf, builders);
                    TextBuffer e1 = builders[0];
                    if (builderFound) {
                        e1.append(' ');
                    } else {
                        e1 = new TextBuffer();
                        dict1.set_Item(leaf, e1);
                    }
                    e1.append(t.getTextSegment().getText());
                }
            }
        }
    }

    /**
     * A stream object takes precedence. It yields a source only when its dictionary has Type
     * XObject and Subtype Form, and otherwise null is returned with no fallback to the page.
     * Without a stream object, the page is found by its PDF object, and null is returned if no
     * page matches.
     */
    private static ContentSource resolveContentContainer(IDocument doc, MarkedContentLeaf firstLeaf) {
        ContentSource src = null;
        if (firstLeaf.getStreamObject() != null) {
            PdfDataDictionary dictionary = firstLeaf.getStreamObject().asDictionary();
            if (dictionary != null && dictionary.containsKey("Type") && dictionary.containsKey("Subtype")) {
                String type = dictionary.get("Type").toString();
                String subtype = dictionary.get("Subtype").toString();
                if ("XObject".equals(type) && "Form".equals(subtype)) {
                    XForm form = new XForm(firstLeaf.getStreamObject());
                    src = new ContentSource(form);
                }
            }
        } else {
            Page page = doc.getPages().findByPdfObject(firstLeaf.getPageObject());
            if (page != null) {
                src = new ContentSource(page);
            }
        }
        return src;
    }

    /**
     * Builds a two-level map from container object (stream object preferred over page object) to
     * MCID to the leaves with that MCID, in getAllNodes order. Non-leaf nodes and leaves with
     * neither object are skipped, and leaves sharing a container and MCID accumulate in one list.
     */
    private static Dictionary<PdfDataObject, Dictionary<Integer, List<MarkedContentLeaf>>> groupElementsByPage(StructTreeRoot taggedPdf) {
        Dictionary<PdfDataObject, Dictionary<Integer, List<MarkedContentLeaf>>> dictionary;
        dictionary = new Dictionary<PdfDataObject, Dictionary<Integer, List<MarkedContentLeaf>>>();
        Iterator nodes = taggedPdf.getAllNodes().iterator();
        while (nodes.hasNext()) {
            StructObject o = (StructObject) nodes.next();
            MarkedContentLeaf t = TypeHelper.asType(o, MarkedContentLeaf.class);
            if (t == null) {
                continue;
            }
            PdfDataObject obj = t.getStreamObject();
            if (obj == null) {
                obj = t.getPageObject();
            }
            if (obj == null) {
                continue;
            }
            Dictionary[] dicts = {null};
            boolean dictFound = dictionary.tryGetValue(obj, dicts);
            Dictionary<Integer, List<MarkedContentLeaf>> dict1 = dicts[0];
            if (!dictFound) {
                dict1 = new Dictionary<Integer, List<MarkedContentLeaf>>();
                dictionary.set_Item(obj, dict1);
            }
            List[] lists = {null};
            boolean listFound = dict1.tryGetValue(Integer.valueOf(t.getMcid()), lists);
            List<MarkedContentLeaf> list = lists[0];
            if (!listFound) {
                list = new List<MarkedContentLeaf>();
                dict1.set_Item(t.getMcid(), list);
            }
            list.addItem(t);
        }
        return dictionary;
    }

    /**
     * Writes a structure element as an XML element named by its structure type. When the role map
     * has an entry for that type, the mapped type is added as an attribute. Children are written
     * recursively inside it, so the XML nesting mirrors the tree. Leaves are delegated to
     * writeContentLeaf, and any other node kind produces no output.
     */
    private static void writeStructureElement(StructNode node, XmlWriter writer, Dictionary<MarkedContentLeaf, TextBuffer> contentMap) {
        StructElement elementCasted = TypeHelper.asType(node, StructElement.class);
        MarkedContentLeaf leafCasted = TypeHelper.asType(node, MarkedContentLeaf.class);
        if (elementCasted != null) {
            writer.writeStartElement(elementCasted.getStructType());
            StructTreeRoot taggedPdf = elementCasted.getRoot();
            String[] standardTypes = {null};
            // A null role map means no standard-type attribute is written.
            boolean b = taggedPdf.getRoleMap() != null && taggedPdf.getRoleMap().tryGetValue(elementCasted.getStructType(), standardTypes);
            String s = standardTypes[0];
            if (b) {
                writer.writeAttributeString("StandartStructType", s);
            }
            if (elementCasted.getAttributes() != null) {
                writeAttributes(writer, elementCasted);
            }

            Iterator children = node.getChildren().iterator();
            while (children.hasNext()) {
                writeStructureElement((StructNode) children.next(), writer, contentMap);
            }

            writer.writeEndElement();
        } else if (leafCasted != null) {
            writeContentLeaf(writer, contentMap, leafCasted);
        }
    }

    /**
     * Leaves missing from the map are written as "Unknown content". A leaf that is its parent's
     * only child is written as bare text inside the parent element; otherwise each leaf is wrapped
     * in its own Text element. Example: one leaf gives <P>abc</P>, while two give
     * <P><Text>a</Text><Text>b</Text></P>.
     */
    private static void writeContentLeaf(XmlWriter writer, Dictionary<MarkedContentLeaf, TextBuffer> contentMap, MarkedContentLeaf leafCasted) {
        String content = "Unknown content";

        TextBuffer[] builders = {null};
        boolean b1 = contentMap.tryGetValue(leafCasted, builders);
        TextBuffer b = builders[0];
        if (b1) {
            content = b.toString();
        }

        if (leafCasted.getParent().getChildren().size() == 1) {
            writer.writeString(content);
        } else {
            writer.writeStartElement("Text");
            writer.writeString(content);
            writer.writeEndElement();
        }
    }

    private static void writeAttributes(XmlWriter writer, StructElement elementCasted) {
        Iterator keys = elementCasted.getAttributes().getKeys().iterator();
        // Only the entries of the first attribute key are written.
        if (keys.hasNext()) {
            for (KeyValuePair v : elementCasted.getAttributeEntries((String) keys.next())) {
                // An array value is flattened into one attribute string: each item is followed by
                // a space, and the result is trimmed. For example, items 0, 0, 612 and 792 become
                // "0 0 612 792". Non-array values use their own string form.
                PdfDataArray values = ((PdfDataPrimitive) v.getValue()).asArray();
                if (values != null) {
                    TextBuffer stringBuilder = new TextBuffer();
                    Iterator w2 = values.iterator();
                    while (w2.hasNext()) {
                        PdfDataPrimitive data = (PdfDataPrimitive) w2.next();
                        stringBuilder.append(data.toString());
                        stringBuilder.append(' ');
                    }
                    writer.writeAttributeString((String) v.getKey(), Strings.trim(stringBuilder.toString()));
                } else {
                    writer.writeAttributeString((String) v.getKey(), ((PdfDataPrimitive) v.getValue()).toString());
                }
            }
        }
    }
}
