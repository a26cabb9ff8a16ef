/*
 * Builds XML schema sets from schema files bundled in a zip resource. When the class loads,
 * buildSchemaStore reads every file in the archive into a sorted map of byte arrays and wraps that
 * map in a DictionaryResourceResolver. createSchemaSet then takes schema files from the map by
 * name, parses each one, adds it to a PartName set and compiles the set. The store is built once
 * and shared by all callers, and a failure while building a set yields null instead of an
 * exception.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.CipherApi;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.SchemaEventHandler;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.ValidationEventArgs;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.XmlUtil;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.s.internal.zip.ZipTargetEntry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlInputSource;

import java.util.Iterator;

public class SchemaLoader {


    /**
     * Pairs the bundled bytes with a resolver over the same bytes, so name lookups and the
     * resolver attached to every built set use the same keys.
     */
    private static class SchemaStore {
        public SortedDictionary<String, byte[]> entries;
        public DictionaryResourceResolver resolver;
    }

    /**
     * Initialized once when the class loads; an exception while reading the archive escapes the
     * static initializer and leaves the class unusable.
     */
    private static final SchemaStore schemaStore = buildSchemaStore();

    private static SchemaStore buildSchemaStore() {
        SchemaStore ret = new SchemaStore();

        ret.entries = new SortedDictionary<String, byte[]>();

        SeekableStream stream = DOMResourcesUtils.getResourceStream("resources", "schemas.zip");
        try {
            ZipTarget zf = ZipTarget.open(stream);
            try {
                Iterator iterator = zf.iterator();
                try {
                    while (iterator.hasNext()) {
                        ZipTargetEntry item = (ZipTargetEntry) iterator.next();
                        if (item.isFolder())
                            continue;

                        PartStream itemStream = item.openStream();
                        try {
                            byte[] data = new byte[(int) item.getLength()];
                            int total = 0;
                            int read = 0;

                            // Reads until the buffer is full; a read that returns 0 ends the loop
                            // early and leaves the unread tail as zero bytes.
                            while (total < data.length) {
                                read = itemStream.read(data, total, data.length - total);
                                if (read == 0)
                                    break;

                                total += read;
                            }

                            // entries under the "http" folder are keyed by their original schema address
                            if (StringHelper.startsWith(item.getUri(), "http")) {
                                ret.entries.addItem(StringHelper.concat(new String[]{"http://", StringHelper.substring(item.getUri(), 5)}), data);
                            } else {
                                ret.entries.addItem(StringHelper.concat(new String[]{"http://zip/", item.getUri()}), data);
                            }
                        } finally {
                            if (itemStream != null) {
                                itemStream.dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            } finally {
                if (zf != null) {
                    zf.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        ret.resolver = new DictionaryResourceResolver(ret.entries);
        return ret;
    }

    /**
     * A null or empty array returns null, and so does a single null or empty name; a single
     * non-empty name, or any array of two or more names, is built.
     */
    public static PartName createSchemaSet(String[] schemaNames) {
        PartName schemaSet = null;
        if (schemaNames != null) {
            if (schemaNames.length == 1 && schemaNames[0] != null && schemaNames[0].length() > 0) {
                schemaSet = buildSchema(schemaNames);
            } else if (schemaNames.length > 1) {
                schemaSet = buildSchema(schemaNames);
            }
        }
        return schemaSet;
    }

    private static PartName buildSchema(String[] schemaNames) {
        PartName schemaSet = new PartName();
        // The set gets the resolver over the same bundled entries that the names are looked up in.
        schemaSet.setResolver(schemaStore.resolver);

        try {
            for (String uri : schemaNames) {
                // names without a scheme refer to schemas bundled in the archive
                if (StringHelper.indexOf(uri, ':') < 0)
                    uri = StringHelper.concat(new String[]{"http://zip/", uri});

                // For a bare name such as pml-presentation.xsd, the key is the zip prefix followed
                // by that name.
                byte[] data = schemaStore.entries.get_Item(uri);

                MemoryStream2 schemaStream = new MemoryStream2(data, false);
                CipherApi schema;
                try {
                    XmlInputSource source = new XmlInputSource(uri, schemaStream);
                    try {
                        // Validation events raised while the schema is read are passed to
                        // XmlUtil.onValidationEvent.
                        schema = CipherApi.readSchema(source, new SchemaEventHandler() {
                            @Override
                            public String getDelegateId() {
                                return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
                            }

                            @Override
                            public void onValidationEvent(Object sender, ValidationEventArgs args) {
                                XmlUtil.onValidationEvent(sender, args);
                            }
                        });
                    } finally {
                        if (source != null) {
                            source.dispose();
                        }
                    }
                } finally {
                    if (schemaStream != null) {
                        schemaStream.dispose();
                    }
                }
                // Each schema is added after its source and stream are disposed; nothing is
                // compiled until every name has been added.
                schemaSet.addSchema(schema);
            }

            schemaSet.compile();

        } catch (RuntimeException ex) {
            MiscUtils.ignoreException(ex);
            schemaSet = null;
        }

        return schemaSet;
    }
}
