/*
 * Loads a package from a file or stream by reading every archive entry as a piece, grouping the
 * pieces into parts, then reading "/[Content_Types].xml" to give each part a content type before
 * the inherited relationship loading runs. That order matters because the content-types lookup
 * needs the parts to be present already. Entries are read through EntryReader and written through
 * EntryWriter, and each part keeps its data in its own stream, so every reader rewinds that stream
 * to position 0 before use. resolvePartStream serves both whole parts and parts split into
 * numbered pieces, which it joins into one new memory stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.format.EntryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.format.EntryReader;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.SortedMap2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of Open Packaging Convention (OPC) implementation.
 */
public class OpenXmlPackage extends PackageRelationships {
    /**
     * Case numbers in the switches below are positions in this table: Default 0, Override 1,
     * Extension 2, ContentType 3, PartName 4. Reordering the names changes which branch runs.
     */
    private static final KeywordTable elementNames = new KeywordTable("Default", "Override", "Extension", "ContentType", "PartName");

    public OpenXmlPackage() {
    }

    public OpenXmlPackage(String path) {
        // The stream is disposed in finally whether or not load throws.
        FileStream2 fs =new FileStream2(path, 3, 1);
        try {
            load(fs);
        } finally {
            if (fs != null)
                fs.dispose();
        }
    }

    /**
     * Unlike the path constructor, this one never calls dispose on the stream.
     */
    public OpenXmlPackage(Stream stream) {
        load(stream);
    }

    @Override
    public void writeTo(Stream stream) {
        // Each part is rewound before it is written, so a part that was read earlier still writes
        // from its first byte. Entry names come from part names through trimChars, and finish is
        // called once after all parts are written.
        EntryWriter ew = new EntryWriter(stream);
        for (Part part : getParts()) {
            part.getStream().setPosition(0L);
            ew.writeStream(trimChars(part.getPartName()), part.getStream());
        }
        ew.finish();
    }

    /**
     * Writes the raw bytes of every part back to back, with no names or boundaries between them.
     * Each part stream is closed after its bytes are copied, and the buffer is sized from the
     * stream length cast to int.
     */
    public void writeParts(Stream str) {
        for (Part part : getParts()) {
            part.getStream().setPosition(0L);
            byte[] buffer = new byte[(int) part.getStream().getLength()];
            part.getStream().read(buffer, 0, buffer.length);
            part.getStream().close();
            str.write(buffer, 0, buffer.length);
        }
        str.flush();
    }

    private void load(Stream stream) {
        // The order is required: the parts must exist before the content-types part can be found,
        // and content types are set before the inherited loadRelationships runs.
        readParts(stream);
        applyContentTypes(readContentTypes());
        loadRelationships();
    }

    private void readParts(Stream stream) {
        EntryReader er = new EntryReader(stream);
        while (er.hasNext()) {
            // Entry names become package URIs, so "word\document.xml" becomes
            // "/word/document.xml". addPiece merges entries that share a base name into one part.
            Piece piece = new Piece(toPackageUri(er.nextValue()));
            er.readNextInto(piece.getStream());
            // Rewinding after the copy lets the first reader start at byte 0.
            piece.getStream().setPosition(0L);
            getParts().addPiece(piece);
        }
    }

    /**
     * Looks up a part with no base directory, so leading "/.." segments are left as they are.
     */
    public Stream getParentDirectory(String contentTypePath) {
        return resolvePartStream(contentTypePath, null);
    }

    public Stream resolvePartStream(String partName, String baseDir) {
        // With a base directory, each leading "/.." removes one trailing segment of baseDir:
        // baseDir "/a/b" with partName "/../c.xml" gives "/a/c.xml". A whole part returns its own
        // stream. Otherwise the matching piece streams are copied into a new MemoryStream, which
        // is empty when nothing matches.
        if (baseDir != null && partName.startsWith("/..")) {
            String parentDir = baseDir;
            if (parentDir.endsWith("/")) {
                parentDir = StringUtil.trimEnd(baseDir, new char[] {});
            }
            while (partName.startsWith("/..")) {
                partName = partName.substring(3);
                parentDir = parentDir.substring(0, parentDir.lastIndexOf("/"));
            }
            partName = parentDir + partName;
        }
        if (getParts().containsPart(partName)) {
            return getRequiredPart(partName).getStream();
        }
        // No whole part: join the matching pieces in the order of their numbers
        String regex = StringUtil.format("", new Object[] {StringUtil.replace(StringUtil.replace(StringUtil.replace(partName, ".", "\\."), "[", "\\["), "]",
                "\\]")});
        final SortedMap2<Integer, Stream> matchedParts = new SortedMap2<Integer, Stream>();
        for (Part part : getParts()) {
            // The pattern is built from partName with ".", "[" and "]" escaped so they match
            // literally. Group 1 is parsed as the piece number that orders the join.
            Match ms = RegexUtil.match(part.getPartName(), regex, 66);
            if (ms.isSuccess()) {
                matchedParts.addItem(Int32Helper.parse(ms.getGroups().getGroup(1).getValue()), part.getStream());
            }
        }
        MemoryStream memoryStream = new MemoryStream();
        for (Stream part : matchedParts.values()) {
            ConversionUtils2.copyTo(part, memoryStream);
        }
        // Rewinding lets callers read the joined data from the start.
        memoryStream.seek(0L, 0);
        return memoryStream;
    }

    private Map<String, String> readContentTypes() {
        // Default and Override entries both go into one map keyed by their raw name attribute, so
        // a later entry with the same key replaces an earlier one. Children of Types other than
        // these two are skipped.
        Map<String, String> contentTypes = new HashMap<String, String>();
        Stream contentTypesStream = getParentDirectory("/[Content_Types].xml");
        XmlTextReader reader = new XmlTextReader(contentTypesStream);
        while (reader.findElement("Types")) {
            switch(elementNames.indexOf(reader.getElementName())) {
                case 0: {
                    readDefaultTypes(reader, contentTypes);
                    break;
                }
                case 1: {
                    readOverrideTypes(reader, contentTypes);
                    break;
                }
                default: {
                    reader.skipElement();
                    break;
                }
            }
        }
        return contentTypes;
    }

    private static void readDefaultTypes(XmlTextReader reader, Map<String, String> contentTypes) {
        // Collects the Extension and ContentType values of one Default element. The pair is stored
        // only when both values are non-empty, so an element missing either one adds nothing.
        String contentType = null;
        String name = null;
        while (reader.hasNonNamespaceAttribute()) {
            switch(elementNames.indexOf(reader.getElementName())) {
                case 2: {
                    name = reader.getRawValue();
                    break;
                }
                case 3: {
                    contentType = reader.getRawValue();
                    break;
                }
            }
        }
        if (!StringUtil.isNullOrEmpty(contentType) && !StringUtil.isNullOrEmpty(name)) {
            contentTypes.put(name, contentType);
        }
    }

    private static void readOverrideTypes(XmlTextReader reader, Map<String, String> contentTypes) {
        // Works like readDefaultTypes, except the key comes from PartName, position 4, instead of
        // Extension.
        String contentType = null;
        String name = null;
        while (reader.hasNonNamespaceAttribute()) {
            switch(elementNames.indexOf(reader.getElementName())) {
                case 3: {
                    contentType = reader.getRawValue();
                    break;
                }
                case 4: {
                    name = reader.getRawValue();
                    break;
                }
            }
        }
        if (!StringUtil.isNullOrEmpty(contentType) && !StringUtil.isNullOrEmpty(name)) {
            contentTypes.put(name, contentType);
        }
    }

    private void applyContentTypes(Map<String, String> contentTypes) {
        // A part whose name is not a key gets a null content type, replacing any value it had.
        // When the name is a key, a key equal to the part's file name takes precedence over it.
        for (Part part : getParts()) {
            String name = null;
            if (contentTypes.containsKey(part.getPartName())) {
                if (contentTypes.containsKey(part.getFileName())) {
                    name = contentTypes.get(part.getFileName());
                } else {
                    name = contentTypes.get(part.getPartName());
                }
            }
            part.setContentType(name);
        }
    }

    private static String trimChars(String value) {
        return StringUtil.trim(value, new char[] {});
    }

    private static String toPackageUri(String partName) {
        return StringUtil.concat(new String[] {"/", StringUtil.replace(partName, "\\", "/")});
    }
}
