/*
 * Loads one web extension part into the worksheets' web extension collection. readExtension adds a
 * new extension, opens the part's XML and dispatches each child element, by its position in
 * knownNames, to helpers that fill the reference, alternate references, properties and bindings. A
 * snapshot's relationship id is resolved afterwards through the part's relationships to load image
 * bytes. The helpers write to the extension field that readExtension sets, so they are only valid
 * during that call, and one instance handles one extension at a time.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.layout4.WebExtensionReference;
import java.util.HashMap;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.spreadsheet.core.shapes.system.runtime.io.FileNameHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;

class WebExtensionReader2 {

    WebExtensionReader2(
            WorksheetCollection worksheets) {
        this.worksheets = worksheets;
    }

    void readExtension(
            DocumentStream stream,
            String relsPath,
            HashMap webExtRefs) throws Exception {
        // Add to collection
        int index = worksheets.getWebExtensions().add();
        extension = worksheets.getWebExtensions().get(index);
        webExtRefs.put(FileNameHelper.getFileName(relsPath), index);

        String rels = CellRangeFormatter.getTargetPath(relsPath);
        XmlReader2 reader = XmlReaderFactory.open(stream, rels, true);
        if (reader == null) {
            return;
        }

        prepareReader(reader);

        String id = reader.getAttribute("id", null);
        if (!StringHelper.isNullOrEmpty(id)) {
            // Drops the first and last character of the id, e.g. a 5-character id keeps its middle
            // 3.
            extension.id = id.substring(1, 1 + (id.length() - 2));
        }

        reader.readStartElement();

        String embed = null;
        while (XmlReaderHelper.readNextElement(reader)) {
            switch (knownNames.indexOf(reader.getLocalName())) {
                case 0: // "reference":
                    extension.reference = readReference(reader);
                    break;
                case 1: // "alternateReferences":
                    readReferences(reader);
                    break;
                case 2: // "properties":
                    readProperties(reader);
                    break;
                case 3: // "bindings":
                    readBindings(reader);
                    break;
                case 4: // "snapshot":
                    // Only the embed relationship id is kept here; the image is loaded after the
                    // main reader is closed.
                    embed = reader.getAttribute("embed", null);
                    reader.skip();
                    break;
                case 5: // "extLst":
                    // The raw outer XML of extLst is stored in the extension's name.
                    extension.name = reader.readOuterXml();
                    break;
            }
        }
        reader.close();

        if (!StringHelper.isNullOrEmpty(embed)) {
            // The snapshot id is looked up in the relationships part that belongs to this
            // extension's own part, and the matching target names the image part to read.
            String relsFileName = CellRangeFormatter.getRelsPath(rels);
            XmlReader2 relsReader = XmlReaderFactory.open(stream, relsFileName, true);
            HashMap embeds = RelationshipParser.parse(relsReader);
            relsReader.close();

            // Load image bytes
            StringEntry entry = (StringEntry) embeds.get(embed);
            if (entry != null) {
                extension.imageBytes = OpcPartReader.readPart(stream, entry.target, true);
            }
        }
    }

    private void readBindings(XmlReader2 reader) throws Exception {
        // An empty element is skipped whole, since it has no children to loop over.
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.readStartElement();

        while (XmlReaderHelper.readNextElement(reader)) {
            if ("binding".equals(reader.getLocalName())) {
                extension.getBindings().addBinding(readBinding(reader));
            } else {
                reader.skip();
            }
        }
    }

    private WebExtensionBinding readBinding(XmlReader2 reader) throws Exception {
        WebExtensionBinding binding = new WebExtensionBinding();
        if (reader.moveToFirstAttribute()) {
            while (reader.moveToNextAttribute()) {
                switch (knownNames.indexOf(reader.getLocalName())) {
                    case 6: // "id":
                        binding.setId(reader.getValue());
                        break;
                    case 7: // "type":
                        binding.type = reader.getValue();
                        break;
                    case 8: // "appref":
                        binding.appref = reader.getValue();
                        break;
                }
            }
            // Returns from the attributes to the element so that skip moves past the whole
            // element, including any children.
            reader.moveToElement();
        }
        reader.skip();

        return binding;
    }

    private void readProperties(XmlReader2 reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.readStartElement();

        while (XmlReaderHelper.readNextElement(reader)) {
            // The attributes are read while the reader is on the element, and skip then moves past
            // it whether or not it is a property.
            if ("property".equals(reader.getLocalName())) {
                // A missing name or value attribute arrives as null, the default passed to
                // getAttribute.
                extension.getProperties().addProperty(reader.getAttribute("name", null), reader.getAttribute("value", null));
            }
            reader.skip();
        }
    }

    private void readReferences(XmlReader2 reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }

        reader.readStartElement();

        while (XmlReaderHelper.readNextElement(reader)) {
            if ("reference".equals(reader.getLocalName())) {
                extension.getAlterReferences().addReference(readReference(reader));
            } else {
                reader.skip();
            }
        }
    }

    private WebExtensionReference readReference(XmlReader2 reader) throws Exception {
        WebExtensionReference reference = new WebExtensionReference();
        if (reader.moveToFirstAttribute()) {
            while (reader.moveToNextAttribute()) {
                switch (knownNames.indexOf(reader.getLocalName())) {
                    case 6: // "id":
                        reference.setId(reader.getValue());
                        break;
                    case 9: // "version":
                        reference.setVersion(reader.getValue());
                        break;
                    case 10: // "store":
                        reference.setStore(reader.getValue());
                        break;
                    case 11: // "storeType":
                        reference.setStoreType(parseStoreType(reader.readValue()));
                        break;
                }
            }
            reader.moveToElement();
        }
        reader.skip();

        return reference;
    }

    private static int parseStoreType(String str) {
        // Matching ignores case, e.g. "SPApp" lowers to "spapp" at index 14 and gives 2. An
        // unrecognized string falls through to 1, the same result as "spcatalog".
        int idx = knownNames.indexOf(str.toLowerCase());
        switch (idx) {
            case 12: // "omex":
                return 0;
            case 13: // "spcatalog":
                return 1;
            case 14: // "spapp":
                return 2;
            case 15: // "exchange":
                return 3;
            case 16: // "filesystem":
                return 4;
            case 17: // "registry":
                return 5;
            case 18: // "excatalog":
                return 6;
        }
        return 1;
    }

    private void prepareReader(XmlReader2 reader) throws Exception {
        reader.moveToContent();
    }

    /**
     * Positions matter: 0 to 5 are child element names, 6 to 11 are attribute names and 12 to 18
     * are store types, and the switch cases rely on these indexes.
     */
    private static final StringIndexMap knownNames = new StringIndexMap(
            "reference", "alternateReferences", "properties", "bindings",
            "snapshot", "extLst", "id", "type", "appref", "version",
            "store", "storeType", "omex", "spcatalog", "spapp",
            "exchange", "filesystem", "registry", "excatalog");

    private WorksheetCollection worksheets;
    private WebExtension extension;

}
