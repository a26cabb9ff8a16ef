/*
 * Assembles the package-level entries of an Office Open XML archive. processImage asks the app,
 * core and relationships parts for their XML, and getEntry turns each string into an entry record
 * holding its bytes, CRC-32, name and time; that record is then passed to DeflateFilter.decompress
 * with 9. The five parts are public fields, are also reachable by short names through setProperty
 * and getProperty, and three helpers are open to dynamic callers through invoke.
 */
package com.belvovio.editor.internal.c.a.pd.internal.docprops;

import com.belvovio.editor.internal.c.a.pd.internal.checksum.Crc32;
import com.belvovio.editor.internal.c.a.pd.internal.flate.DeflateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html3.ContentProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.collections.EntryList;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.stream.StreamOptions;

public class OpenPackage extends ContentProcessor {
    public AppProperties appProperties;
    public ContentTypes contentTypes;
    public CoreProperties coreProperties;
    public Relationships relationships;
    public Theme theme;


    protected static void initialize(OpenPackage target) {
        // Resets the inherited ContentProcessor state, then gives each of the five parts a fresh
        // instance. Only the no-argument constructor calls this.
        ContentProcessor.reset(target);
        target.appProperties = new AppProperties();
        target.contentTypes = new ContentTypes();
        target.coreProperties = new CoreProperties();
        target.relationships = new Relationships();
        target.theme = new Theme();
    }

    public OpenPackage(Context context) {
        // Passes Context.EMPTY to the parent rather than the given context, and skips initialize.
        // All five parts stay null until they are assigned, for example through setProperty, so
        // app, core and rels must be set before processImage runs.
        super(Context.EMPTY);
    }

    public OpenPackage() {
        super(Context.EMPTY);
        initialize(this);
    }


    public Object getEntry(String name, String content) {
        // The byte form, and with it fileSize and the CRC, depend on what ByteBlock.fromString
        // does with null options.
        ByteBlock data = ByteBlock.fromString(content, (StreamOptions) null);
        Object extraFields = null;
        DateTime now = DateTime.now();
        Integer crc32 = Crc32.computeCrc(data);
        EntryList extraFieldList = new EntryList<>();
        // Object and numeric fields are given as parallel name and value arrays. The entry starts
        // with compressed false and dataSize 0, and fileSize is the byte length, so a 300-byte
        // part gives fileSize 300 and dataSize 0 at this point.
        PropertyBag entry = new PropertyBag(new String[]{"compressed", "crc32", "data", "extraFields", "fileName", "fileTime"}, new Object[]{false, crc32, data, extraFieldList, name, now}, new String[]{"dataSize", "fileSize"}, new double[]{0.0, data.length});
        DeflateFilter.decompress(entry, 9);
        return entry;
    }


    /**
     * Builds the same record as getEntry from bytes the caller supplies, with no string
     * conversion. The CRC covers exactly those bytes.
     */
    public Object getBytesEntry(String name, ByteBlock data) {
        Object extraFields = null;
        DateTime now = DateTime.now();
        Integer crc32 = Crc32.computeCrc(data);
        EntryList extraFieldList = new EntryList<>();
        PropertyBag entry = new PropertyBag(new String[]{"compressed", "crc32", "data", "extraFields", "fileName", "fileTime"}, new Object[]{false, crc32, data, extraFieldList, name, now}, new String[]{"dataSize", "fileSize"}, new double[]{0.0, data.length});
        DeflateFilter.decompress(entry, 9);
        return entry;
    }


    public EntryList<Object> processImage(FileFormat2 format) {
        EntryList entries = new EntryList<>();
        // Always yields three entries, in this order: docProps/app.xml, docProps/core.xml and
        // _rels/.rels. contentTypes and theme are held but not written here, and app properties
        // throw for any format other than XLSX, XLSM or DOCX.
        entries.add(getEntry("docProps/app.xml", appProperties.getXML(format)));
        entries.add(getEntry("docProps/core.xml", coreProperties.getXML()));
        entries.add(getEntry("_rels/.rels", relationships.getXML(format)));
        return entries;
    }

    @Override
    public Object setProperty(String name, Object value, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "content_Types":
                    // Each short name maps to one part. The value is cast to that part's class
                    // before assignment, so a wrong type throws ClassCastException and the field
                    // keeps its old value.
                    return contentTypes = (ContentTypes) value;
                case "app":
                    return appProperties = (AppProperties) value;
                case "core":
                    return coreProperties = (CoreProperties) value;
                case "rels":
                    return relationships = (Relationships) value;
                case "theme":
                    return theme = (Theme) value;
                default:
                    break;
            }
        }
        return super.setProperty(name, value, fallback);
    }

    @Override
    public Object getProperty(String name, boolean staticContext, boolean getter, boolean fallback) {
        if (name != null) {
            switch (name) {
                case "getDefaultEntities":
                    return new DynamicInvoker(this, "getDefaultEntities");
                case "content_Types":
                    return contentTypes;
                case "app":
                    return appProperties;
                case "core":
                    return coreProperties;
                case "rels":
                    return relationships;
                case "theme":
                    return theme;
                case "getBytesEntry":
                    return new DynamicInvoker(this, "getBytesEntry");
                case "getEntry":
                    return new DynamicInvoker(this, "getEntry");
                default:
                    break;
            }
        }
        return super.getProperty(name, staticContext, getter, fallback);
    }

    @Override
    public Object invoke(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "getDefaultEntities":
                    // getDefaultEntities is the dynamic name for processImage. Its first argument
                    // must be a FileFormat2.
                    return processImage((FileFormat2) args[0]);
                case "getBytesEntry":
                    return getBytesEntry(ValueConverter.toText(args[0]), (ByteBlock) args[1]);
                case "getEntry":
                    return getEntry(ValueConverter.toText(args[0]), ValueConverter.toText(args[1]));
                default:
                    break;
            }
        }
        return super.invoke(name, args);
    }

    @Override
    public void collectNames(ObjectList<String> names) {
        names.add("theme");
        names.add("rels");
        names.add("core");
        names.add("content_Types");
        names.add("app");
        super.collectNames(names);
    }

}
