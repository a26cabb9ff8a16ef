/*
 * Looks up an extension entry by its uri attribute in an extension list. When no entry matches, it
 * obtains a node from the list's getTarget and fills it with a new empty p:ext element that
 * carries the requested uri and the presentation namespaces.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;

public class ExtensionFinder {

    public static ChartElementNode findOrCreateExtension(ItemGroup extensionList, String extensionUri) {

        ChartElementNode extension = findExtension(extensionList, extensionUri);

        if (extension == null) {

            // Extension tag doesn't exist. Create tag.
            extension = (ChartElementNode) extensionList.getTarget();

            extension.setOwnNamespace(StringHelper.format(
                    "<p:ext uri=\"{0}\" xmlns:p=\"{1}\" xmlns:p15=\"{2}\"></p:ext>",
                    new Object[]{extensionUri,
                    "http://schemas.openxmlformats.org/presentationml/2006/main",
                    "http://schemas.microsoft.com/office/powerpoint/2012/main"}
            ));
        }

        return extension;
    }

    private static ChartElementNode findExtension(ItemGroup extensionList, String extensionUri) {
        if (extensionList == null) {
            // A null list counts as having no matching extension.
            return null;
        }

        for (XmlDocumentWrapper extension : extensionList.getItems()) {
            XmlAttribute uri = extension.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
            // Entries without a uri attribute are skipped, and the first entry whose uri equals
            // the requested one is returned, so later duplicates are never reached.
            if (uri != null && StringHelper.equals(uri.getValue(), extensionUri)) {
                return (ChartElementNode) extension;
            }
        }

        return null;
    }
}
