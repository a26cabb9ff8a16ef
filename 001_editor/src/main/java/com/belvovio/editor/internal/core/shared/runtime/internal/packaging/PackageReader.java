/*
 * Loads a zip-based package into memory as PackagePart objects and writes them back as a zip.
 * Loading runs three steps in order: each zip entry is copied into a part whose name gets a
 * leading '/', the content type table is read from the "/[Content_Types].xml" part, and each part
 * takes its type from that table before finishLoading runs. getPart serves reads, joining the
 * numbered pieces of a split part or falling back to a name match without leading separators.
 * write strips '/' from both ends of each name.
 */
package com.belvovio.editor.internal.core.shared.runtime.internal.packaging;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.XmlReader2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.ZipReader;
import com.belvovio.editor.internal.c.a.i.internal.compression3.ZipWriter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.PartMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;

import java.util.Iterator;

public class PackageReader extends PackageBase {
    /**
     * The case numbers in the switches below are positions in this list: Default 0, Override 1,
     * Extension 2, ContentType 3, PartName 4.
     */
    private static final KeywordTable elementNames = new KeywordTable("Default", "Override", "Extension", "ContentType", "PartName");

    public PackageReader() {
    }

    /**
     * The file stream is disposed in finally, so it is closed even when loading throws; the Stream
     * constructor leaves disposal to its caller.
     */
    public PackageReader(String filename) {
        Stream s = new FileStream(filename, 3, 1);
        try {
            load(s);
        } finally {
            s.dispose();
        }
    }

    public PackageReader(Stream s) {
        load(s);
    }

    @Override
    public void write(Stream stream) {
        ZipWriter archive = new ZipWriter(stream);
        for (PackagePart part : (Iterable<PackagePart>) getParts()) {
            // Each stream is rewound first, so the entry is fed from the start of the part's
            // content.
            part.getStream().setPosition(0L);
            archive.addEntry(trimSlash(part.getName()), part.getStream());
        }
        archive.save();
    }

    private void load(Stream s) {
        // Parts must be read before the content types, because the type table is itself read from
        // a part.
        readParts(s);
        applyContentTypes(readContentTypes());
        finishLoading();
    }

    private void readParts(Stream stream) {
        ZipReader archive = new ZipReader(stream);
        while (archive.moveNext()) {
            // The content type starts empty and is set later by applyContentTypes; backslashes in
            // entry names become '/', so "a\b.xml" is stored as "/a/b.xml".
            PackagePart part = new PackagePart(toAbsolutePartName(archive.getEntryName()), "");
            getParts().add(part);
            archive.readEntryInto(part.getStream());
            part.getStream().setPosition(0L);
        }
    }

    public Stream getPart(String partName) {
        // An exact match returns that part's stream directly, while the paths below return a new
        // MemoryStream.
        if (getParts().contains(partName))
            return findPart(partName).getStream();
        // a part may be stored in numbered pieces named like "name/[n]"
        String regex = StringHelper.format(".*{0}/\\[(\\d+)\\]", new Object[]{
                StringHelper.replace(
                        StringHelper.replace(
                                StringHelper.replace(partName, ".", "\\."),
                                "[", "\\["),
                        "]", "\\]")});
        // For "/doc.xml" the pattern matches names such as "/doc.xml/[0]" and "/doc.xml/[1]"; the
        // bracketed digits become the key and the piece's stream the value.
        PartMap list = new PartMap();
        for (PackagePart part : (Iterable<PackagePart>) getParts()) {
            Match match = Regex.match(part.getName(), regex, 66);
            if (match.isSuccess())
                list.put(Integer.valueOf(GroupCodes.parseIndex(match.getGroups().get(1).getValue())), part.getStream());
        }
        MemoryStream dst = new MemoryStream();
        if (list.getValues().size() == 0) {
            // no pieces: look the part up by its name without leading '.', '/' or '\\'
            int cutoff = 0;
            while (cutoff < partName.length()) {
                char ch = partName.charAt(cutoff);
                if (ch == '/' || ch == '\\' || ch == '.')
                    cutoff++;
                else
                    break;
            }
            // Leading separators are dropped only if at least two characters would remain, so
            // "/doc.xml" becomes "doc.xml" while "/a" stays as it is.
            String key = cutoff > 0 && cutoff < partName.length() - 1 ? StringHelper.substring(partName, cutoff) : partName;
            key = StringHelper.replace(key, '\\', '/');
            if (!StringHelper.isNullOrEmpty(key)) {
                for (PackagePart part : (Iterable<PackagePart>) getParts()) {
                    if (StringHelper.compare(part.getName(), key, (short) 3)) {
                        StreamUtil2.copy(part.getStream(), dst);
                        break;
                    }
                }
            }
        } else {
            Iterator iterator = list.getValues().iterator();
            while (iterator.hasNext())
                StreamUtil2.copy((Stream) iterator.next(), dst);
        }
        // Even when nothing matched, the caller gets an empty stream positioned at its start
        // rather than null.
        dst.seek(0L, 0);
        return dst;
    }

    private Hashtable2 readContentTypes() {
        Hashtable2 types = new Hashtable2();
        Stream buffer = getPart("/[Content_Types].xml");
        XmlReader2 reader = new XmlReader2(buffer);
        // Only Default and Override children of Types are read; any other element is skipped
        // whole.
        while (reader.moveToElement("Types"))
            switch (elementNames.indexOf(reader.getCurrentValue())) {
                case 0:
                    readDefaultType(reader, types);
                    break;
                case 1:
                    readOverrideType(reader, types);
                    break;
                default:
                    reader.skipElement();
                    break;
            }
        return types;
    }

    private static void readDefaultType(XmlReader2 reader, Hashtable2 types) {
        String extension = null;
        String content = null;
        while (reader.moveToNonNamespaceAttribute())
            switch (elementNames.indexOf(reader.getCurrentValue())) {
                case 2:
                    extension = reader.readValue();
                    break;
                case 3:
                    content = reader.readValue();
                    break;
            }
        // Both attributes must be non-empty, so an entry missing either one is ignored; Default
        // entries map an extension to a type.
        if (StreamUtil2.isNotEmpty(content) && StreamUtil2.isNotEmpty(extension))
            types.set(extension, content);
    }

    private static void readOverrideType(XmlReader2 reader, Hashtable2 types) {
        String content = null;
        String partName = null;
        while (reader.moveToNonNamespaceAttribute())
            switch (elementNames.indexOf(reader.getCurrentValue())) {
                case 3:
                    content = reader.readValue();
                    break;
                case 4:
                    partName = reader.readValue();
                    break;
            }
        // Override entries key the same table by part name, so one table holds both extension keys
        // and part-name keys.
        if (StreamUtil2.isNotEmpty(content) && StreamUtil2.isNotEmpty(partName))
            types.set(partName, content);
    }

    private void applyContentTypes(Hashtable2 types) {
        for (PackagePart part : (Iterable<PackagePart>) getParts()) {
            // A part-name override wins over the extension default; when neither is found, the
            // part gets whatever the extension lookup returned.
            String contentType = (String) types.lookup(part.getName());
            if (StreamUtil2.isNotEmpty(contentType) == false)
                contentType = (String) types.lookup(part.getExtension());
            part.setContentType(contentType);
        }
    }

    private static String trimSlash(String name) {
        return StringHelper.trim(name, new char[]{'/'});
    }

    private static String toAbsolutePartName(String name) {
        return StringHelper.concat(new String[]{"/", StringHelper.replace(name, "\\", "/")});
    }
}
