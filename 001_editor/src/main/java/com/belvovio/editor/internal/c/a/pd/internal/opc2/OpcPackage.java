/*
 * Loads a package from a container stream or file into named parts, gives each part a content type
 * from the stored content-types part, and reads every relationships part. It can also write the
 * parts back out. Loading runs in a fixed order: parts are read first, then the content-types part
 * is found among them and parsed into one map with both extension and part-name keys. That map is
 * applied to every part, and relationships are attached last. getDirectory supplies the
 * content-types stream, and it also joins parts that are stored as numbered pieces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.XmlReaderHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.StreamWriter2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.OrderedDictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * OPC Package contains all package parts and their content-types.
 */
public class OpcPackage extends OpcPackageBase {

    /*
     * Content_Types.xml constants
     */
    private static final KeywordTable CONTENT_TYPE_TAGS = new KeywordTable(
            "Default",      // 0
            "Override",     // 1
            "Extension",    // 2
            "ContentType",  // 3
            "PartName"      // 4
    );

    /**
     * Constructor. Creates new <c>OpcPackage</c>.
     */
    public OpcPackage() {
        // Starts with no parts and no root relationships; parts are added through getParts or
        // addRelationship.
        super();
    }

    public OpcPackage(String filePath) {
        // open an existing file with read access
        FileStream2 fileReader = new FileStream2(filePath, 3, 1);
        try {
            // The file stream is disposed even if loading throws; load has already copied every
            // entry into part streams by the time it returns.
            load(fileReader);
        } finally {
            fileReader.dispose();
        }
    }

    public OpcPackage(Stream stream) {
        // The caller keeps ownership of the stream; it is read here but not closed.
        load(stream);
    }

    /**
     * Reads the Extension and ContentType attributes of one Default element and ignores namespace
     * declarations and other attributes. The pair is stored only if both values are non-empty, and
     * a repeated extension overwrites the earlier value.
     */
    private static void readDefault(XmlReaderHelper xml, IGenericDictionary<String, String> contentTypesMap) {
        String contentType = null;
        String partExtension = null;

        while (xml.moveToNextNonXmlnsAttribute()) {
            switch (CONTENT_TYPE_TAGS.indexOf(xml.getLocalName())) {
                case 2:
                    partExtension = xml.getContent();
                    break;

                case 3:
                    contentType = xml.getContent();
                    break;
            }
        }

        if (HexUtil.isNotEmpty(contentType) && HexUtil.isNotEmpty(partExtension)) {
            if (contentTypesMap.containsKey(partExtension)) {
                contentTypesMap.set_Item(partExtension, contentType);
            } else {
                contentTypesMap.addItem(partExtension, contentType);
            }
        }
    }

    /**
     * Works like readDefault but keys by PartName. Both methods write into one map, so part-name
     * keys such as /word/document.xml sit beside bare extension keys such as png.
     */
    private static void readOverride(XmlReaderHelper xml, IGenericDictionary<String, String> contentTypesMap) {
        String contentType = null;
        String partName = null;

        while (xml.moveToNextNonXmlnsAttribute()) {
            switch (CONTENT_TYPE_TAGS.indexOf(xml.getLocalName())) {
                case 3:
                    contentType = xml.getContent();
                    break;

                case 4:
                    partName = xml.getContent();
                    break;
            }
        }

        if (HexUtil.isNotEmpty(contentType) && HexUtil.isNotEmpty(partName)) {
            if (contentTypesMap.containsKey(partName)) {
                contentTypesMap.set_Item(partName, contentType);
            } else {
                contentTypesMap.addItem(partName, contentType);
            }
        }
    }

    /**
     * Turns a part name into a container entry name, so /word/document.xml becomes
     * word/document.xml; every leading slash is removed.
     */
    private static String stripLeadingSlash(String path) {
        return StringUtil.trimStart(path, new char[]{'/'});
    }

    /**
     * Turns a container entry name into a part name: word\media\a.png becomes /word/media/a.png.
     * Every backslash is replaced and one slash is prefixed.
     */
    private static String toPartName(String path) {
        return StringUtil.concat(new String[]{"/", StringUtil.replace(path, "\\", "/")});
    }

    @Override
    public void save(Stream stream) {
        StreamWriter2 container = new StreamWriter2(stream);

        Iterator iterator = getParts().iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();
                // Each part stream is rewound so the whole part is written, whatever position
                // earlier reads left it at.
                part.getStream().setPosition(0L);
                container.addStream(stripLeadingSlash(part.getName()), part.getStream());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        container.finish();
    }

    /**
     * Writes the raw bytes of every part into stream one after another, in collection order, with
     * no names or separators. Each part stream is closed once its bytes are copied.
     */
    public void writeParts(Stream stream) {
        Iterator iterator = getParts().iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();
                part.getStream().setPosition(0L);

                // The buffer size is the part length cast to int, and a single read call fills it.
                byte[] partData = new byte[(int) part.getStream().getLength()];
                part.getStream().read(partData, 0, partData.length);
                part.getStream().close();

                stream.write(partData, 0, partData.length);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        stream.flush();
    }

    private void load(Stream stream) {
        // The order matters: content types and relationships both look up parts by name, and
        // getRequiredPart throws for a relationships part whose described part has not been read
        // yet.
        readParts(stream);
        IGenericDictionary<String, String> contentTypesMap = readContentTypes();
        applyContentTypes(contentTypesMap);
        loadRelationships();
    }

    private void readParts(Stream stream) {
        StreamReader2 reader = new StreamReader2(stream);

        while (reader.moveNext()) {
            Part part = new Part(toPartName(reader.getName()), StringUtil.EMPTY);
            getParts().add(part);
            reader.readTo(part.getStream());
            // Rewinding after the copy lets later readers, such as readContentTypes, start at the
            // beginning of each part.
            part.getStream().setPosition(0L);
        }
    }

    /**
     * Returns a part's content by name. An exact name match returns that part's own stream.
     * Otherwise parts named as numbered pieces of the name are joined in the order the dictionary
     * yields them. If there are no pieces, the first case-insensitive match on a normalized name
     * is copied. Both fallbacks return a new memory stream, which is empty when nothing matches.
     */
    public Stream getDirectory(String name) {
        if (getParts().containsPart(name)) {
            return getRequiredPart(name).getStream();
        }

        // Search for numbered subdirectory
        String regex = StringUtil.format(".*{0}/\\[(?<num>\\d+)\\]",
                new Object[]{StringUtil.replace(StringUtil.replace(StringUtil.replace(name, ".", "\\."),
                        "[", "\\["), "]", "\\]")});

        IGenericDictionary<Integer, Stream> streams = new OrderedDictionary2<>();
        Iterator iterator = getParts().iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();
                Match m = RegexUtil.match(part.getName(), regex, 66);

                if (m.isSuccess()) {
                    // Group 1 is the num group, the only group in the pattern; its digits are
                    // parsed into the integer key.
                    streams.addItem(Integer.valueOf(Int32Helper.parse(m.getGroups().get(1).getCaptures().get(0).getValue())), part.getStream());
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        MemoryStream2 directoryStream = new MemoryStream2();

        if (streams.getValues().size() == 0) {
            int startPos = 0;

            // Skips leading slash, dot and backslash characters, so for ..\Doc\a.xml startPos ends
            // at 3.
            while (startPos < name.length()) {
                switch (name.charAt(startPos)) {
                    case '/':
                    case '.':
                    case '\\':
                        startPos++;
                        continue;
                }

                break;
            }

            // The prefix is dropped only if at least two characters would remain; a name made only
            // of those characters, or one that would leave a single character, is kept whole.
            if (startPos > 0 && startPos < name.length() - 1) {
                name = StringUtil.substring(name, startPos);
            }

            // With this step ..\Doc\a.xml has become Doc/a.xml before the comparison.
            name = StringUtil.replace(name, '\\', '/');

            if (!StringUtil.isNullOrEmpty(name)) {
                Iterator partIterator = getParts().iterator();
                try {
                    while (partIterator.hasNext()) {
                        Part part = (Part) partIterator.next();
                        // invariant culture, ignore case
                        if (StringUtil.equalsWithMode(part.getName(), name, (short) 3)) {
                            HexUtil.copyStream(part.getStream(), directoryStream);
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(partIterator, Disposable.class)) {
                        ((Disposable) partIterator).dispose();
                    }
                }
            }
        } else {
            Iterator streamIterator = streams.getValues().iterator();
            try {
                while (streamIterator.hasNext()) {
                    // Each piece is appended in full, so a part split into [0] and [1] comes back
                    // as one continuous stream.
                    HexUtil.copyStream((Stream) streamIterator.next(), directoryStream);
                }
            } finally {
                if (TypeHelper.isInstanceOf(streamIterator, Disposable.class)) {
                    ((Disposable) streamIterator).dispose();
                }
            }
        }

        directoryStream.seek(0L, 0);
        return directoryStream;
    }

    /**
     * The content-types part is read through getDirectory, so a content-types part split into
     * pieces is joined first. Elements other than Default and Override are skipped, and the result
     * maps extensions and part names to content types.
     */
    private IGenericDictionary<String, String> readContentTypes() {
        IGenericDictionary<String, String> contentTypesMap = new Dictionary2<>();

        Stream contentTypesStream = getDirectory("/[Content_Types].xml");
        XmlReaderHelper xml = new XmlReaderHelper(contentTypesStream);

        while (xml.moveToElement("Types")) {
            switch (CONTENT_TYPE_TAGS.indexOf(xml.getLocalName())) {
                case 0:
                    readDefault(xml, contentTypesMap);
                    break;

                case 1:
                    readOverride(xml, contentTypesMap);
                    break;

                default:
                    xml.skipElement();
                    break;
            }
        }

        return contentTypesMap;
    }

    /**
     * Gives each part a content type, preferring an Override for its exact name and falling back
     * to the Default for its extension. For example, /word/media/image1.png with no Override takes
     * the png Default, and a part matched by neither gets null.
     */
    private void applyContentTypes(IGenericDictionary<String, String> contentTypesMap) {
        Iterator iterator = getParts().iterator();
        try {
            while (iterator.hasNext()) {
                Part part = (Part) iterator.next();
                String contentType = contentTypesMap.containsKey(part.getName())
                        ? contentTypesMap.get_Item(part.getName())
                        : null;

                if (!HexUtil.isNotEmpty(contentType)) {
                    contentType = contentTypesMap.containsKey(part.getExtension())
                            ? contentTypesMap.get_Item(part.getExtension())
                            : null;
                }

                part.setContentType(contentType);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
