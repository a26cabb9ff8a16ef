/*
 * Writes and reads the manifest of an OpenDocument presentation package. saveManifest writes,
 * between beginWrite and endWrite, a root entry for "/" with the presentation or
 * presentation-template media type, followed by each entry in the shared list. readManifest walks
 * the reader and adds one ManifestEntry per file-entry element to that same list, so a list filled
 * by reading can later be written out again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ManifestEntry;
import com.belvovio.editor.internal.markup.elements.ManifestFileEntries;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class OdpPresentationWriter extends AbstractOdpElement {
    /**
     * Kept by reference, so readManifest fills the caller's own list. saveManifest accepts null
     * and writes only the root entry, but readManifest adds to the list without a null check.
     */
    private IGenericList<ManifestEntry> entries;

    public final void saveManifest(Presentation presentation, boolean odt) {
        beginWrite();

        ManifestFileEntries collection = new ManifestFileEntries();

        ManifestEntry entry = collection.createEntry();
        entry.setMediaType(odt ? "application/vnd.oasis.opendocument.presentation-template"
                : "application/vnd.oasis.opendocument.presentation");
        entry.setFullPath("/");

        if (entries != null) {
            Iterator iterator = entries.iterator();
            try {
                while (iterator.hasNext()) {
                    collection.addEntry((ManifestEntry) iterator.next());
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        collection.writeElement("manifest", this.getWriter(), "manifest");

        endWrite();
    }

    public final void readManifest(Presentation presentation) {
        parse(new String[0]);

        while (getReader().read()) {
            // Each node of type 1 whose local name is file-entry becomes one ManifestEntry built
            // from the reader.
            if (getReader().getNodeType() == 1) {
                if ("file-entry".equals(getReader().getLocalName())) {
                    ManifestEntry entry = new ManifestEntry(getReader());
                    entries.addItem(entry);
                }
            }
        }

        endRead();
    }

    // =============================================================================================
    // Constructor
    // =============================================================================================
    public OdpPresentationWriter(PartEntry partEntry, MediaResourceLoader mediaResources, IGenericList<ManifestEntry> entries) {
        super(partEntry, mediaResources);

        this.entries = entries;
    }

    public OdpPresentationWriter(PartEntry partEntry, OdpSerializationContext serializationContext, IGenericList<ManifestEntry> entries) {
        super(partEntry, serializationContext);

        this.entries = entries;
    }
}
