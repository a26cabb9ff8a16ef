/*
 * Writes one web extension as its own part and returns the string the part writer reports back
 * through a Ref. The part writer is pushed onto the shared context for the duration of the write,
 * so helpers that write through the context, such as the snapshot fill, land in this part; it is
 * popped afterwards. Children follow a fixed order: reference, alternate references, properties,
 * bindings, then snapshot.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Iterator;

final class WebExtensionWriter {
    private MainDocumentPart context;

    /**
     * Instances only come from write, each bound to one main document part.
     */
    private WebExtensionWriter(final MainDocumentPart context) {
        this.context = context;
    }

    static String write(final MainDocumentPart context, final EmbeddedFontPart part, final WebExtension extension) throws Exception {
        return new WebExtensionWriter(context).writePart(part, extension);
    }

    private String writePart(final EmbeddedFontPart part, final WebExtension extension) throws Exception {
        // The part name embeds an index from the context, such as webextension1.xml when that
        // index is 1.
        final String format = StringFormatter.format("webextension{0}.xml", context.nextPartIndex(context.getNameProvider().nextId()));
        // createPartWriter fills this Ref; its value is read only after that call returns.
        final Ref<String> ref = new Ref<>(null);
        final DocumentXmlWriter w = context.createPartWriter(part, format, "application/vnd.ms-office.webextension+xml", context.getNameProvider().nextId(), ref);
        final String s = ref.get();
        context.pushWriter(w);
        writeExtension(w, extension);
        context.popWriter();
        return s;
    }

    private void writeExtension(final DocumentXmlWriter documentXmlWriter, final WebExtension webExtension) throws Exception {
        documentXmlWriter.writeRootElement("we:webextension");
        documentXmlWriter.writeAttribute("xmlns:we", "http://schemas.microsoft.com/office/webextensions/webextension/2010/11");
        documentXmlWriter.writeAttribute("id", webExtension.getId());
        documentXmlWriter.writeTrueBooleanAttribute("frozen", webExtension.isFrozen());
        writeReference(documentXmlWriter, webExtension.getReference());
        writeAlternateReferences(documentXmlWriter, webExtension.getAlternateReferences());
        writeProperties(documentXmlWriter, webExtension.getProperties());
        writeBindings(documentXmlWriter, webExtension.getBindings());
        // A missing snapshot is replaced by an empty effect list, so applyFill always runs for
        // we:snapshot.
        final EffectList effects = (webExtension.getSnapshot() == null) ? new EffectList() : webExtension.getSnapshot();
        StyleResolver2.applyFill(effects, context, "we:snapshot");
        // Ends the root element that writeRootElement opened.
        documentXmlWriter.closeAll();
    }

    /**
     * storeType is written as its keyword (WebExtensionStoreType.toXmlName), not as the raw value.
     */
    private static void writeReference(final DocumentXmlWriter documentXmlWriter, final WebExtensionReference webExtensionReference) {
        // Used both for the main reference and for each alternate one, so every reference is
        // written as a we:reference element with the same four attributes.
        documentXmlWriter.startElement("we:reference");
        documentXmlWriter.writeAttribute("id", webExtensionReference.getId());
        documentXmlWriter.writeAttribute("version", webExtensionReference.getVersion());
        documentXmlWriter.writeAttribute("store", webExtensionReference.getStore());
        documentXmlWriter.writeAttribute("storeType", WebExtensionStoreType.toXmlName(webExtensionReference.getStoreType()));
        documentXmlWriter.closeElement("we:reference");
    }

    private static void writeAlternateReferences(final DocumentXmlWriter documentXmlWriter, final WebExtensionReferenceCollection webExtensionReferenceCollection) {
        // An empty collection still produces an empty we:alternateReferences element before
        // returning.
        if (writeEmptyIfNone(webExtensionReferenceCollection, documentXmlWriter, "we:alternateReferences")) {
            return;
        }
        documentXmlWriter.startElement("we:alternateReferences");
        final Iterator<WebExtensionReference> iterator = webExtensionReferenceCollection.iterator();
        while (iterator.hasNext()) {
            writeReference(documentXmlWriter, iterator.next());
        }
        documentXmlWriter.closeElement("we:alternateReferences");
    }

    private static void writeProperties(final DocumentXmlWriter documentXmlWriter, final WebExtensionPropertyCollection webExtensionPropertyCollection) {
        if (writeEmptyIfNone(webExtensionPropertyCollection, documentXmlWriter, "we:properties")) {
            return;
        }
        documentXmlWriter.startElement("we:properties");
        final Iterator<WebExtensionProperty> iterator = webExtensionPropertyCollection.iterator();
        while (iterator.hasNext()) {
            final WebExtensionProperty webExtensionProperty = iterator.next();
            // Each property becomes a single element carrying its name and value as attributes.
            documentXmlWriter.writeElementWithAttributes("we:property", "name", webExtensionProperty.getName(), "value", webExtensionProperty.getValue());
        }
        documentXmlWriter.closeElement("we:properties");
    }

    private static void writeBindings(final DocumentXmlWriter documentXmlWriter, final WebExtensionBindingCollection webExtensionBindingCollection) {
        if (writeEmptyIfNone(webExtensionBindingCollection, documentXmlWriter, "we:bindings")) {
            return;
        }
        documentXmlWriter.startElement("we:bindings");
        final Iterator<WebExtensionBinding> iterator = webExtensionBindingCollection.iterator();
        while (iterator.hasNext()) {
            final WebExtensionBinding webExtensionBinding = iterator.next();
            // The binding type is written through WebExtensionBindingType.toXmlName, as storeType
            // is for references.
            documentXmlWriter.writeElementWithAttributes("we:binding", "id", webExtensionBinding.getId(), "type", WebExtensionBindingType.toXmlName(webExtensionBinding.getBindingType()), "appref", webExtensionBinding.getAppRef());
        }
        documentXmlWriter.closeElement("we:bindings");
    }

    // Writes an empty element for an empty collection and reports whether it did so.
    private static <T> boolean writeEmptyIfNone(final BaseWebExtensionCollection<T> baseWebExtensionCollection, final DocumentXmlWriter documentXmlWriter, final String s) {
        final boolean b;
        if (b = (baseWebExtensionCollection.getCount() == 0)) {
            documentXmlWriter.writeEmptyElement(s);
        }
        return b;
    }
}
