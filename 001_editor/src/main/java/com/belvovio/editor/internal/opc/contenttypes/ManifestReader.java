/*
 * Reads the package manifest entry, keyed as /META-INF/manifest.xml in the sorted entry list, and
 * copies the media type of each listed file onto the matching part entry. The XML is scanned for a
 * manifest element in the OASIS OpenDocument manifest namespace, and each file-entry inside it is
 * matched by its full path against the entries' part names. A missing manifest entry or stream
 * throws PptxException before parsing starts, and any RuntimeException during parsing is rethrown
 * as PptxException with the cause attached. The manifest entry is flagged loaded only after a pass
 * that completes without an exception.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;
import com.belvovio.editor.internal.imaging.util.XmlUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

class ManifestReader {
    private static final PartName schemaSet = null;
    /**
     * Attribute names map to positions 0, 1 and 2 for the switch below; any other attribute
     * matches none of the cases and is ignored.
     */
    private static final NameIndex fileEntryAttributes = new NameIndex("media-type", "full-path", "size");

    public static void readManifest(SortedList<String, PartEntry> entries) {
        PartEntry[] res = new PartEntry[]{null};
        entries.tryGetValue("/META-INF/manifest.xml", res);

        PartEntry manifestPart = res[0];
        if (manifestPart == null)
            throw new PptxException(StringHelper.concat(new String[]{"Can't find part \"", "/META-INF/manifest.xml", "\"."}));
        // The manifest entry itself is given the text/xml type name before its stream is read.
        manifestPart.setName("text/xml");
        MemoryStream2 s = manifestPart.getStream();
        if (s == null)
            throw new PptxException(StringHelper.concat(new String[]{"manifestStream is null when reading \"", "/META-INF/manifest.xml", "\" relationships part"}));
        try {
            XmlReader2 r = XmlUtil.createXmlReader(new LineReader(s, true), schemaSet, null, null, false);
            // node type 1 is an element start, 15 an element end
            while (r.read()) {
                if (r.getNodeType() == 1 && "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0".equals(r.getNamespaceUri())
                        && "manifest".equals(r.getLocalName())) {
                    // Stops at the closing manifest element or at the end of input, so file-entry
                    // elements outside the manifest element are never examined.
                    while (r.read() && (r.getNodeType() != 15 || !"manifest".equals(r.getLocalName()))) {
                        if (r.getNodeType() == 1) {
                            if ("file-entry".equals(r.getLocalName())) {
                                String mediaType = null;
                                String targetPath = null;
                                boolean hasSize = false;
                                while (r.moveToNextAttribute()) {
                                    switch (fileEntryAttributes.indexOf(r.getLocalName())) {
                                        case 0:
                                            mediaType = r.getValue();
                                            break;
                                        case 1:
                                            // Paths get a leading slash so they match part names;
                                            // for example, full-path Pictures/a.png becomes
                                            // /Pictures/a.png.
                                            targetPath = StringHelper.concat(new Object[]{Character.valueOf('/'), r.getValue()});
                                            break;
                                        case 2:
                                            hasSize = true;
                                            break;
                                    }
                                }
                                // Returns from the attributes to the file-entry element before the
                                // check for encryption-data.
                                r.moveToElement();
                                boolean encrypted = r.isStartElement("encryption-data", r.getNamespaceUri());
                                PartEntry targetEntry = null;
                                // A linear scan compares every entry's part name with the path; a
                                // path with no matching entry is skipped.
                                Iterator iterator = entries.getValues().iterator();
                                try {
                                    while (iterator.hasNext()) {
                                        PartEntry entry = (PartEntry) iterator.next();
                                        if (StringHelper.equalsString(entry.getPartName(), targetPath)) {
                                            targetEntry = entry;
                                            break;
                                        }
                                    }
                                } finally {
                                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                                        ((IDisposable) iterator).dispose();
                                    }
                                }
                                if (targetEntry != null) {
                                    // A missing media-type attribute leaves mediaType null, which
                                    // also takes this first branch; only an empty string falls
                                    // back to the extension check, where for example /a.WMF
                                    // lowercases to .wmf and gets image/x-wmf.
                                    if (!"".equals(mediaType))
                                        targetEntry.setName(mediaType);
                                    else if (StringHelper.equalsString(StringHelper.toLowerCase(NameDecoder.getExtension(targetPath)), ".wmf"))
                                        targetEntry.setName("image/x-wmf");
                                    // True only when a size attribute was seen and the reader
                                    // stands on an encryption-data start element.
                                    targetEntry.setEmbedded(hasSize & encrypted);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException exception) {
            throw new PptxException(StringHelper.concat(new String[]{"Error reading \"", "/META-INF/manifest.xml", "\" relationships part"}), exception);
        }
        manifestPart.setLoaded(true);
    }
}
