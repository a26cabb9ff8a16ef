/*
 * Looks up, creates and copies extension entries in an ItemGroup by comparing the uri attribute on
 * the root element of each item's XML document. Both finders walk the items in order, stop at the
 * first match, and return null for a null group or when nothing matches.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

public class ExtensionListHelper {

    /**
     * Returns the matching item's document rather than its wrapper; items whose root element has
     * no uri attribute are passed over.
     */
    public static XmlDocument findExtensionDocument(ItemGroup extGroup, String uri) {
        if (extGroup == null) return null;
        for (XmlDocumentWrapper extNode : extGroup.getItems()) {
            XmlAttribute uriAttr = extNode.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
            if (uriAttr != null && StringHelper.areEqual(uriAttr.getValue(), uri))
                return extNode.getDocument();
        }
        return null;
    }

    /**
     * This uses the same scan as findExtensionDocument, but casts the matching wrapper to
     * ChartElementNode, which throws ClassCastException if the item is another wrapper type.
     */
    public static ChartElementNode findExtension(ItemGroup extGroup, String uri) {
        if (extGroup == null) return null;
        for (XmlDocumentWrapper extNode : extGroup.getItems()) {
            XmlAttribute uriAttr = extNode.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
            if (uriAttr != null && StringHelper.areEqual(uriAttr.getValue(), uri))
                return (ChartElementNode) extNode;
        }
        return null;
    }

    /**
     * Unlike the finders, this needs a non-null group once no match is found, because getTarget is
     * then called on it. The node it returns gets a p:ext markup string that carries the uri and
     * the PresentationML namespace.
     */
    public static XmlDocumentWrapper getOrAddExtension(ItemGroup extGroup, String uri) {
        XmlDocumentWrapper node = findExtension(extGroup, uri);
        if (node == null) {
            node = extGroup.getTarget();
            node.setOwnNamespace(StringHelper.concatAll(new String[]{"<p:ext uri=\"", uri,
                    "\" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\"></p:ext>"}));
        }
        return node;
    }

    /**
     * Nothing is copied when dest already has the uri. Otherwise every matching source item, not
     * just the first, has its getOwnNamespace value passed to the node that dest.getTarget()
     * returns.
     */
    public static void copyExtension(ItemGroup source, ItemGroup dest, String uri) {
        if (findExtension(dest, uri) == null)
            for (XmlDocumentWrapper extNode : source.getItems()) {
                XmlAttribute uriAttr = extNode.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
                if (uriAttr != null && StringHelper.areEqual(uriAttr.getValue(), uri))
                    dest.getTarget().setOwnNamespace(extNode.getOwnNamespace());
            }
    }

}
