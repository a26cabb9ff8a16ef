/*
 * Wraps a font as a package resource in one of two ways. By name, a system font subset is copied
 * into the resource stream. From a part stream, the bytes are registered through loadResource and
 * then parsed into a FontFace. Parsing undoes the 32-byte XOR mask for ".odttf" and ".odttc"
 * parts, and for collections it picks a name from the first font's name table to select the font.
 * A copy shares the parsed FontFace, font name and source with its origin.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontProgramBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

import java.io.InputStream;

public final class FontResource extends XpsResource {
    private String fontName;
    private FontSource source;
    private FontFace fontFile;

    private FontResource(PackageContext context, String name, FontSource source) {
        // Owned resource; loadFile fills the stream from the system font before create hashes it.
        super(context, true);
        this.fontName = name;
        this.source = source;
        loadFile();
    }

    private FontResource(PackageContext context, Stream origin) {
        this(context, origin, false);
    }

    private FontResource(PackageContext context, Stream origin, boolean owned) {
        // No font is parsed here; the stream-based create calls loadFont afterwards.
        super(context, origin, owned);
    }

    private FontResource(PackageContext context, FontResource other) {
        super(context, other);
        this.fontName = other.fontName;
        this.source = other.source;
        this.fontFile = other.fontFile;
    }

    @Override
    void loadFile() {
        // Looks up the font by the stored name and source index; the subset stream is disposed
        // once its bytes are copied.
        fontFile = SystemFontManager.getInstance().findFont(fontName, source.getIndex(), StringUtil.EMPTY);
        Stream embeddedFontStream = fontFile.getSubset().getStream();
        try {
            // The resource path is set only when the subset comes from a file.
            if (embeddedFontStream instanceof FileStream2) {
                setPath(((FileStream2) embeddedFontStream).getPath());
            }
            XpsValueParser.copyStream(embeddedFontStream, getStream());
        } finally {
            if (embeddedFontStream != null) {
                embeddedFontStream.dispose();
            }
        }
    }

    FontFace getFont() {
        return fontFile;
    }

    static FontResource create(PackageContext context, String fontName, FontSource source) {
        // If a resource with the same content hash is already registered, that one is returned and
        // this new instance is dropped.
        return loadResource(FontResource.class, context, new FontResource(context, fontName, source));
    }

    static FontResource create(PackageContext context, InputStream stream, String path) {
        return create(context, stream, path, false);
    }

    static FontResource create(PackageContext context, InputStream stream, String path, boolean owned) {
        return create(context, Stream.fromJava(stream), path, owned);
    }

    static FontResource create(PackageContext context, Stream stream, String path, boolean owned) {
        // Starts with an empty stream because origin is null; loadResource may return an already
        // registered resource, and loadFont then leaves its parsed font untouched.
        FontResource resource = new FontResource(context, null, owned);
        resource = loadResource(FontResource.class, context, resource, stream);
        loadFont(resource, path);
        return resource;
    }

    @Override
    String getFolderName() {
        return "font";
    }

    @Override
    String getExtension() {
        return ".ttf";
    }

    private static void loadFont(FontResource resource, String partName) {
        if (resource.getFont() != null) {
            return;
        }
        try {
            // Rewound before parsing and again in the finally block, so the next reader starts at
            // offset zero even when parsing throws.
            resource.getStream().seek(0, 0);
            resource.fontFile = readFontFile(resource.getStream(), partName);
        } finally {
            resource.getStream().seek(0, 0);
        }
    }

    private static FontFace readFontFile(Stream stream, String path) {
        // Lower-cased here, so ".ODTTF" and ".odttf" are treated alike.
        String extension = StringUtil.toLowerInvariant(PathUtil.getExtension(path));
        if (".odttf".equals(extension) || ".odttc".equals(extension)) {
            MemoryStream2 buffer = new MemoryStream2();
            try {
                // Passes the file name with its extension; the helper below keeps only the text
                // before the first dot.
                writeObfuscated(stream, PathUtil.getFileName(path), buffer);
                ByteStream byteStream = new ByteStream(buffer.toArray());
                if (".odttf".equals(extension)) {
                    return new FontProgramBuilder().build(byteStream, StringUtil.EMPTY);
                }
                String[] subfont = new String[1];

                // A masked collection whose first font name can't be found throws, while a plain
                // ".ttc" in the same case returns null below.
                if (!findTtcName(new BinaryReader2(buffer), subfont)) {
                    throw new IllegalStateException("Can't read TTC entry.");
                }

                return new FontProgramBuilder().build(byteStream, subfont[0]);
            } finally {
                if (buffer != null) {
                    buffer.dispose();
                }
            }
        }
        MemoryStream2 buffer = ConversionUtils2.toMemoryStream(stream);

        try {
            ByteStream byteStream = new ByteStream(buffer.toArray());
            // Every unmasked extension except ".ttc", including ".ttf" and unknown ones, is built
            // as a single font.
            if (!".ttc".equals(extension)) {
                return new FontProgramBuilder().build(byteStream, StringUtil.EMPTY);
            } else {
                String[] subfont = new String[1];

                if (!findTtcName(new BinaryReader2(buffer), subfont)) {
                    return null;
                }

                return new FontProgramBuilder().build(byteStream, subfont[0]);
            }
        } finally {
            // The buffer is disposed only when toMemoryStream returned a different stream, so the
            // resource's own stream is not closed here.
            if (buffer != stream) {
                buffer.dispose();
            }
        }
    }

    // XORs the first 32 bytes with a key built from the GUID in the part's file name.
    private static void writeObfuscated(Stream input, String guidString, Stream output) {
        // The whole input is read in one call, its length narrowed to int.
        byte[] bytes = new byte[(int) input.getLength()];
        input.read(bytes, 0, bytes.length);
        // Keeps the text before the first dot, so "name.v2.odttf" becomes "name", which must parse
        // as a GUID.
        guidString = StringUtil.split(guidString, '.')[0];
        guidString = new Guid2(guidString).toString("N");
        byte[] key = new byte[16];
        // The GUID's "N" text is read as 16 two-digit hex pairs, pair k giving key[k].
        for (int i = 0; i < key.length; ++i) {
            key[i] = Convert2.toByte(StringUtil.substring(guidString, i * 2, 2), 16);
        }
        // Caps the range at the font length, so fonts shorter than 32 bytes are unmasked in full.
        int count = Math.min(32, bytes.length);
        for (int i = 0; i < count; ++i) {
            // Same backward walk as the writer: byte 0 uses key[15], byte 15 uses key[0], byte 16
            // key[15] again.
            int keyByte = key.length - i % key.length - 1;
            bytes[i] = (byte) (TypeHelper.lowBits(bytes[i], 6) ^ TypeHelper.lowBits(key[keyByte], 6));
        }
        output.write(bytes, 0, bytes.length);
    }

    // Reads the first font of a TrueType collection and returns one of its names from the "name" table.
    private static boolean findTtcName(BinaryReader2 reader, String[] name) {
        // Cleared first so a false result leaves an empty name.
        name[0] = StringUtil.EMPTY;
        reader.getStream().setPosition(0);
        String ttc = new String(reader.readCharsFiltered(4));
        // A stream without the "ttcf" tag is not a collection and yields false.
        if (!"ttcf".equals(ttc)) {
            return false;
        }
        int version = reader.readInt32();
        // Only the two listed header versions are accepted.
        if (version != 65536 && version != 131072) {
            return false;
        }
        int fontCount = reader.readInt32();
        // An empty or negative font count throws instead of returning false.
        if (fontCount <= 0) {
            throw new IllegalStateException("Can't read TTC entry.");
        }
        // Only the first font's table directory offset is read, and it must lie inside the stream.
        long offset = reader.readInt64();
        long streamLength = reader.getStream().getLength();
        if (offset < 0 || offset > streamLength) {
            return false;
        }
        reader.getStream().setPosition(offset);
        int tableVersion = reader.readInt32();
        if (tableVersion != 65536 && tableVersion != 1330926671) {
            return false;
        }
        int tableCount = reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        reader.readUInt32();
        // The long cast keeps the product from overflowing; each table record takes 16 bytes, so
        // 20 tables need 320 bytes after the directory header.
        if (tableCount < 0 || (long) tableCount * 16 > streamLength - reader.getStream().getPosition()) {
            return false;
        }
        for (int i = 0; i < tableCount; ++i) {
            // Each TableRecord reads one record, so the reader advances through the directory
            // until the first "name" tag.
            TableRecord record = new TableRecord(reader);
            if ("name".equals(record.tag)) {
                int tablePosition = record.offset;
                if (tablePosition < 0 || tablePosition > streamLength) {
                    return false;
                }
                reader.getStream().setPosition(tablePosition);
                NameTable nt = readNameTable(tablePosition, reader);
                // The first entry of getAllNames(4) becomes the subfont name passed to
                // FontProgramBuilder.
                String[] names = nt.getAllNames(4);
                if (names == null || names.length == 0) {
                    return false;
                }
                name[0] = names[0];
                return true;
            }
        }
        return false;
    }

    private static NameTable readNameTable(int tableposition, BinaryReader2 reader) {
        if (TypeHelper.remainderOf(reader.readUInt32(), 8) != 0) {
            throw new IllegalStateException("Unsupported Name table format.");
        }
        int count = reader.readUInt32();
        int offset = reader.readUInt32();
        NameTable nt = new NameTable();
        for (int i = 0; i < TypeHelper.remainderOf(count, 8); ++i) {
            int platf_id = reader.readUInt32();
            int enc_id = reader.readUInt32();
            int lang_id = reader.readUInt32();
            int name_id = reader.readUInt32();
            int length = reader.readUInt32();
            int str_offset = reader.readUInt32();
            TextEncoding enc = null;
            // Platform 0, and platform 3 with encodings 0, 1 or 10, decode as
            // TextEncoding.unicode; the listed platform 1 encodings use code page 1252; any other
            // record keeps enc null and is skipped.
            switch (platf_id) {
                case 3:
                    if (enc_id == 1 || enc_id == 10 || enc_id == 0) {
                        enc = TextEncoding.unicode();
                    }
                    break;
                case 0:
                    enc = TextEncoding.unicode();
                    break;
                case 1:
                    if (enc_id == 0 || enc_id == 1 || enc_id == 2 || enc_id == 3 || enc_id == 25) {
                        enc = TextEncoding.forCodePage(1252);
                    }
                    break;
            }
            // Computed in long; the string is decoded only when it lies wholly inside the stream.
            long start = (long) tableposition + TypeHelper.lowBits(offset, 8) + str_offset;
            if (enc != null && length >= 0 && start >= 0 && start + length <= reader.getStream().getLength()) {
                // The directory position is saved and restored so the next record is read where
                // this one ended.
                int currentpos = (int) reader.getStream().getPosition();
                reader.getStream().setPosition(start);
                nt.setName(name_id, lang_id, enc.decode(reader.readBytes(length)));
                reader.getStream().setPosition(currentpos);
            }
        }
        return nt;
    }

    @Override
    XpsResource copy(PackageContext context) {
        checkNotDisposed();
        return new FontResource(context, this);
    }
}
