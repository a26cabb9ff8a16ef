/*
 * Static helpers for the PDF document layer. They cover stream copying and reading, typed lookups
 * in PDF dictionaries, and conversion between PDF number arrays and color objects. They also cover
 * insertion into name trees, hex and byte splitting, license text retrieval, font folder
 * discovery, PDF date formatting, approximate number comparison, XML node copying and declaration
 * stripping, and reordering of quad points by angle. The class holds no instance state. Its shared
 * mutable state is the two static font directory arrays, which the setters replace whole, and a
 * lazily built cache of local font file names. The dictionary getters share one pattern: fetch the
 * entry, take its typed view, and fall back to null or a caller-supplied default when either step
 * yields nothing. The stream helpers differ in whether they rewind the source first, so callers
 * must pick the one that matches where their stream is positioned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.NameTreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SubtractiveRandom;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.LicenseData;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.LicenseReader;
import com.belvovio.editor.internal.c.a.pd.internal.dispatch.LicenseSource;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DoubleUtil {
    private static final Logger logger = DebugUtil.createLogger(DoubleUtil.class.getName());

    /**
     * Base64 text that decodeLicense turns into the built-in license string. getLicense returns
     * it, and getDocumentLicense falls back to it.
     */
    private static String encodedDefaultLicense = "RXZhbJKepPmqqpQDrqr3NfCJtcNzmQEiMByqqGyhVERyn8NuWkHSKd8fT97vpJMjB8t4CGGrZICmCqNzFzTQm8Sso2ImXWE5SGg2PK0=";
    private static String evaluationMessage = "Evaluation Only. Created with Aspose.Pdf. Copyright 2002-2017 Sample Vendor Inc.";
    
    /**
     * Unix-style font folders, read through getFontDirectories and replaced as a whole by
     * setFontDirectories. The tilde entry is stored as literal text and nothing in this class
     * expands it.
     */
    private static String[] fontDirectories = { "/usr/share/fonts", "/usr/share/fonts/truetype/msttcorefonts", "/usr/share/fonts/msttcore", "/usr/local/share/fonts",
            "~/.fonts" };
    /**
     * Font folders for macOS hosts, exposed through the same getter and setter pattern as
     * fontDirectories.
     */
    private static String[] macFontDirectories =
            { "/System/Library/Fonts", "/System/Library/Fonts/Supplemental", "/Library/Fonts", "/System Folder/Fonts" };
    private static String emptyText = "";
    /**
     * Filled on the first getLocalFontNames call. Nothing in this class resets it, so later
     * changes to the repository's font paths are not reflected in the cached names.
     */
    private static GenericList<String> localFontNames = null;
    private static String[] xmlSpecialChars = new String[] { "&", "<", ">", "\\", "'" };
    private static String[] xmlEscapes = new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" };

    /**
     * Reads from the stream's current position, in 16 KiB chunks, until read returns zero or less.
     * The bytes are gathered in a memory stream, which the finally block disposes once its array
     * has been taken.
     */
    public static byte[] readAllBytes(Stream stream) {
        byte[] buffer = new byte[16384];
        MemoryStream2 memoryStream = new MemoryStream2();

        int read = 0;
        try {
            while ((read = stream.read(buffer, 0, buffer.length)) > 0)
                memoryStream.write(buffer, 0, read);
            return memoryStream.toArray();
        } finally {
            if (memoryStream != null)
                memoryStream.dispose();
        }
    }

    /**
     * Rewinds the source only when it can seek, so a non-seekable source is copied from wherever
     * it currently stands. The destination is not flushed here, unlike in copyAllFromStart.
     */
    public static void copyStream(Stream from, Stream to) {
        if (from.canSeek())
            from.setPosition(0);
        byte[] buffer = new byte[16384];
        int current = 0;

        while ((current = from.read(buffer, 0, buffer.length)) > 0) {
            to.write(buffer, 0, current);
        }
    }

    /**
     * Copies from the source's current position without rewinding it. The returned memory stream
     * is not repositioned here, so a caller that wants to read it back must set its position
     * first.
     */
    public static Stream copyToMemory(Stream stream) {
        Stream memoryStream = new MemoryStream2();
        byte[] buffer = new byte[32768];
        int bytesRead = 0;

        while ((bytesRead = stream.read(buffer, 0, buffer.length)) > 0) {
            memoryStream.write(buffer, 0, bytesRead);
        }
        return memoryStream;
    }

    /**
     * Returns the text of the entry's string view. The result is null when the key is absent or
     * the entry gives no string view.
     */
    public static String getNameValue(PdfDictionary dictionary, String key) {
        PageObject result = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            result = item.toPdfString();

        if (result != null)
            return result.getValue();

        return null;
    }

    /**
     * Returns the entry's name through its name view. The result is null when the key is absent or
     * the entry is not a name.
     */
    public static String getStringValue(PdfDictionary dictionary, String key) {
        PdfName result = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            result = item.asName();

        if (result != null)
            return result.getName();

        return null;
    }

    /**
     * Resets the decoded data to position 0 before returning it, so the caller reads the stream
     * content from its start.
     */
    public static Stream getStreamEntry(PdfDictionary dictionary, String key) {
        ContentStream result = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            result = item.asStream();

        if (result != null) {
            result.getData().getDecodedStream().setPosition(0);
            return result.getData().getDecodedStream();
        }

        return null;
    }

    /**
     * Builds a new list holding the array's items in order. The list is separate from the array,
     * so adding to it or removing from it leaves the PDF array unchanged. Returns null when the
     * key is missing or the entry has no array view.
     */
    public static GenericList<PdfObject> getArrayEntries(PdfDictionary dictionary, String key) {
        if (dictionary.get(key) != null) {
            PdfArray2 array = dictionary.get(key).asArray();
            if (array != null) {
                GenericList<PdfObject> retArray = new GenericList<PdfObject>(array.size());
                for (PdfObject o : array) {
                    retArray.addItem(o);
                }
                return retArray;
            }

            return null;
        }

        return null;
    }

    /**
     * Checks containsKey rather than testing get for null. A present key therefore always goes
     * through asDictionary.
     */
    public static PdfDictionary getDictionaryEntry(PdfDictionary dictionary, String key) {
        if (dictionary.containsKey(key))
            return dictionary.get(key).asDictionary();

        return null;
    }

    /**
     * An existing reference is returned as is. A bare dictionary is wrapped in a new reference
     * whose object number is the xref table's current count and whose generation is 0; for
     * example, with 12 entries it becomes object 12 0. Any other object type yields null.
     */
    public static EngineImageRef resolveIndirect(PdfObject data, DocumentContext context) {
        if (data instanceof EngineImageRef)
            return TypeHelper.<EngineImageRef>cast(data, EngineImageRef.class);

        if (data instanceof PdfDictionary)
            return PdfObjectFactory.createReference(context, context.getXref().getCount(), 0, data);

        return null;
    }

    /**
     * The number view is narrowed with intValue. The default is returned when the key is missing
     * or the entry is not numeric.
     */
    public static int getIntValue(PdfDictionary dictionary, String key, int defaultValue) {
        GlyphProperty v = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            v = item.asNumber();

        if (v != null)
            return v.intValue();

        return defaultValue;
    }

    /**
     * Same lookup as getIntValue, but the number is read as a double.
     */
    public static double getDoubleValue(PdfDictionary dictionary, String key, double defaultValue) {
        GlyphProperty v = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            v = item.asNumber();

        if (v != null)
            return v.toDouble();

        return defaultValue;
    }

    /**
     * Returns the default when the key is missing or the entry has no boolean view.
     */
    public static boolean getBooleanValue(PdfDictionary dictionary, String key, boolean defaultValue) {
        PdfBoolean v = null;
        PdfObject item = dictionary.get(key);
        if (item != null)
            v = item.asBoolean();

        if (v != null)
            return v.getValue().isTrue();

        return defaultValue;
    }

    /**
     * Maps each 0–255 channel to a fraction in 0..1. For example, red 128 becomes 128/255, about
     * 0.502. Alpha is dropped, so the array always holds exactly three numbers.
     */
    public static PdfArray2 colorToArray(DocumentContext context, Color color) {
        OperatorList ls = new OperatorList(context);
        ls.add(new GlyphProperty(((color.getRed() & 0xFF) / 255d)));
        ls.add(new GlyphProperty(((color.getGreen() & 0xFF) / 255d)));
        ls.add(new GlyphProperty(((color.getBlue() & 0xFF) / 255d)));

        return ls;
    }

    /**
     * A one-element array is read as gray and a three-element array as RGB. Each fraction is
     * scaled by 255 and rounded by adding 0.5; for example, 0.5 gives 127.5 + 0.5 = 128. Other
     * sizes, such as four-component arrays, and items that are not numbers give Color2.DEFAULT.
     */
    public static Color2 toColorData(PdfArray2 array) {
        if (array == null)
            return Color2.DEFAULT;

        switch (array.size()) {
            case 1:

                if (array.getItem(0) instanceof GlyphProperty) {
                    int c = (int) ((TypeHelper.<GlyphProperty>cast(array.getItem(0), GlyphProperty.class).toDouble() * 255) + 0.5);
                    return Color2.fromRgb(c, c, c);
                }

                break;
            case 3:
                if (array.getItem(0) instanceof GlyphProperty && array.getItem(1) instanceof GlyphProperty && array.getItem(2) instanceof GlyphProperty)
                    return Color2.fromRgb(
                            TypeHelper.convertToInt((TypeHelper.<GlyphProperty>cast(array.getItem(0), GlyphProperty.class).toDouble() * 255) + 0.5, 14),
                            TypeHelper.convertToInt((TypeHelper.<GlyphProperty>cast(array.getItem(1), GlyphProperty.class).toDouble() * 255) + 0.5, 14),
                            TypeHelper.convertToInt((TypeHelper.<GlyphProperty>cast(array.getItem(2), GlyphProperty.class).toDouble() * 255) + 0.5, 14));

                break;
        }

        return Color2.DEFAULT;
    }

    /**
     * Uses the same one- and three-element rules as toColorData, but returns null where that
     * method returns the default. A component above 1 rounds past 255, and AWT's Color constructor
     * rejects that value with IllegalArgumentException.
     */
    public static Color toAwtColor(PdfArray2 array) {
        if (array == null)
            return null;

        switch (array.size()) {
            case 1:
                if (array.getItem(0) instanceof GlyphProperty) {
                    int c = (int) ((TypeHelper.<GlyphProperty>cast(array.getItem(0), GlyphProperty.class).toDouble() * 255) + 0.5);
                    return new Color(c, c, c);
                }

                break;
            case 3:
                if (array.getItem(0) instanceof GlyphProperty && array.getItem(1) instanceof GlyphProperty && array.getItem(2) instanceof GlyphProperty)
                    return new Color((int) ((TypeHelper.<GlyphProperty>cast(array.getItem(0), GlyphProperty.class).toDouble() * 255) + 0.5),
                            (int) ((TypeHelper.<GlyphProperty>cast(array.getItem(1), GlyphProperty.class).toDouble() * 255) + 0.5),
                            (int) ((TypeHelper.<GlyphProperty>cast(array.getItem(2), GlyphProperty.class).toDouble() * 255) + 0.5));

                break;
        }

        return null;
    }

    /**
     * Inserts a key/value pair into a name tree while keeping keys ordered. On a non-leaf,
     * non-empty node it descends into the first kid whose upper limit is greater than the name,
     * and widens this node's Limits when the name falls outside them. A leaf, or an empty node,
     * gets the pair inserted into its Names array at the sorted position. An equal key is placed
     * after the existing one, so duplicates are kept.
     */
    public static void addNameTreeEntry(NameTreeNode entry, String name, PdfObject data) {
        PdfDictionary dct = entry.getDictionary();
        int idx = 0;
        if (!entry.isLeaf() && !entry.isEmpty()) {
            for (NameTreeNode kid : entry.getKids()) {
                // A kid whose upper limit is not greater than the name cannot take it, so the
                // counter moves past that kid.
                if (StringUtil.compareTo(kid.getLimits().getItem(1).toPdfString().getValue(), name) <= 0) {
                    idx++;
                    continue;
                }

                if (entry.getLimits() != null) {
                    // The name sorts before this node's lower limit, so the lower limit is
                    // replaced by the name.
                    if (StringUtil.compareTo(entry.getLimits().getItem(0).toPdfString().getValue(), name) > 0) {
                        dct.get("Limits").asArray().removeAt(0);
                        dct.get("Limits").asArray().insert(new PdfString(TypeHelper.<DocumentContext>cast(entry, DocumentContext.class), name), 0);
                    }
                }

                addNameTreeEntry(kid, name, data);
                break;
            }

            // This is reached only when no kid was chosen, because an early break leaves idx below
            // the kid count. The name sorts after every kid, so it goes into the last kid and the
            // upper limit is raised.
            if (idx == entry.getKids().length) {
                addNameTreeEntry(entry.getKids()[idx - 1], name, data);
                if (entry.getLimits() != null) {
                    if (StringUtil.compareTo(entry.getLimits().getItem(1).toPdfString().getValue(), name) < 0) {
                        dct.get("Limits").asArray().removeAt(1);
                        dct.get("Limits").asArray().insert(new PdfString(TypeHelper.<DocumentContext>cast(entry, DocumentContext.class), name), 1);
                    }
                }
            }

        } else {
            // A leaf without a Names array gets a new one holding just this key and value.
            if (entry.getNames() == null) {
                dct.put("Names", new OperatorList(entry));
                dct.get("Names").asArray().add(new PdfString(entry, name));
                dct.get("Names").asArray().add(data);
            } else {
                PdfArray2 names = dct.get("Names").asArray();
                idx = 0;
                // Entries that are not strings (the values) are skipped over
                while (idx < names.size() && idx < names.size()
                        && (names.getItem(idx).toPdfString() == null || StringUtil.compareTo(names.getItem(idx).toPdfString().getValue(), name) <= 0))
                    idx += 1;

                // For example, with Names [(a) v1 (c) v2] and name "b", the scan passes (a) and v1
                // and stops at (c), so idx is 2. The result is [(a) v1 (b) data (c) v2]. The key
                // goes in first and the value after it, keeping the pairs aligned.
                names.insert(new PdfString(entry, name), idx);
                names.insert(data, idx + 1);
            }
        }
    }

    public static void appendFormatted(StringBuilder builder, String line) {

        // A line ending in "ID" is appended with no line break after it. The length test keeps the
        // two-character substring from starting before index 0.
        if (line.length() > 1 && "ID".equals(StringUtil.substring(line, line.length() - 2, 2)))
            builder.append(line);
        else {
            // Every other line is followed by CR LF and a single space.
            builder.append(StringUtil.format("{0}\r\n ", new Object[] {line}));
        }
    }

    /**
     * Each char is written as uppercase hex with at least two digits; for example, "A" gives "41".
     * A char above 0xFF produces more than two digits, so the output is not always two characters
     * per input char.
     */
    public static String toHexString(String s) {
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<s.length(); i++) {
            char ch = s.charAt(i);
            builder.append(StringUtil.format("{0:X2}", new Object[] {(int)ch}));
        }
        return builder.toString();
    }

    /**
     * Reads the text as consecutive pairs of hex digits, one byte per pair; for example, "4142"
     * gives "AB". With an odd length, the last digit is ignored because len rounds down.
     */
    public static String fromHexString(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = ByteHelper.parseByte(StringUtil.substring(hex, i * 2, 2), 515);
        }

        StringBuilder res = new StringBuilder();
        for (byte b : result) {
            // Masking keeps each byte's value in 0–255 when it is widened to a char, instead of
            // sign-extending it.
            res.append((char) (b & 0xFF));
        }

        return res.toString();
    }

    /**
     * Splits a byte array around every occurrence of a delimiter byte sequence. Null arguments and
     * an empty delimiter throw. A body shorter than the delimiter gives an empty list.
     */
    public static GenericList<byte[]> splitBytes(byte[] body, byte[] delimiter, boolean removeEmptyEntries) {

        if (body == null) {
            throw new ArgumentNullException2("body");
        }

        if (delimiter == null) {
            throw new ArgumentNullException2("delimiter");
        }

        if (delimiter.length == 0)
            throw new PdfException("Delimiter length may not be 0!");

        if (body.length < delimiter.length)
            return new GenericList<byte[]>();

        // Code page 1252 is used so that a byte maps to a char and back. That lets a string split
        // stand in for a byte search.
        TextEncoding encoding = TextEncoding.forCodePage(1252);
        String strBody = encoding.getString(body, 0, body.length);
        String strDelimiter = encoding.getString(delimiter, 0, delimiter.length);

        String[] splitResult = StringUtil.split(strBody, new String[] { strDelimiter }, 0);
        GenericList<byte[]> result = new GenericList<byte[]>();

        int totalStrLen = 0;
        int totalBytesLen = 0;
        for (String s : splitResult) {
            byte[] item = encoding.getBytes(s);
            result.addItem(item);
            totalStrLen += s.length();
            totalBytesLen += item.length;
        }

        // The parts plus one delimiter between each pair must add back up to the body length. For
        // example, "a,,b" split on "," gives three parts of total length 2, plus two delimiters,
        // which makes 4. Any input where decoding and re-encoding changed a length is rejected
        // with PdfException.
        int removamesCount = splitResult.length - 1;
        int len1 = totalStrLen + (strDelimiter.length() * removamesCount);
        int len2 = totalBytesLen + (delimiter.length * removamesCount);
        if (len1 != body.length) {
            throw new PdfException("Unexpected total parts strings length found!");
        }

        if (len2 != body.length) {
            throw new PdfException("Unexpected total parts bytes length found!");
        }

        if (removeEmptyEntries) {
            // Empty parts are removed from the end backwards, so removing one does not shift
            // indexes that are still to be checked. In the example above, this leaves "a" and "b".
            for (int i = result.size() - 1; i >= 0; i--) {
                if (result.get_Item(i).length == 0) {
                    result.removeAt(i);
                }
            }
        }

        return result;
    }

    /**
     * Replaces the data of an embedded file listed in the root node's own Names entries. Only the
     * first matching entry is updated.
     */
    public static void embedFile(NameTreeNode root, String fileName, Stream file, DocumentContext context) {
        int index = -1;
        NameTreeEntry[] names = root.getNames();
        for (int i = 0; i < names.length; i++) {
            // Keys are compared after removing every "<0>" from them.
            if (StringUtil.equals(StringUtil.replace(names[i].getKey().toPdfString().getValue(), "<0>", ""), fileName)) {
                index = i;
                break;
            }
        }

        // An unknown file name is ignored without error.
        if (index == -1)
            return;

        PdfDictionary f = TypeHelper.<PdfDictionary>cast(names[index].getValue().asDictionary().get("EF"), PdfDictionary.class);
        // The old embedded stream object is removed from its xref table before the F entry is
        // pointed at the new stream.
        f.getXref().removeObject(f.get("F").asReference());
        ContentStream stream = new ObjectListener(context);
        stream.set("Type", new PdfName("EmbeddedFile"));

        // The new stream's data is initialised from the given file, with the filter the factory
        // returns for 0 and a new, empty parameter dictionary.
        StreamFilter filter = FilterFactory.createFilter(0);
        PageDictionary pdict = new PageDictionary(context);
        stream.getData().init(filter, pdict, file);
        // Like resolveIndirect, the new reference takes the xref table's current count as its
        // object number, with generation 0.
        EngineImageRef reference = PdfObjectFactory.createReference(context, context.getXref().getCount(), 0, stream);
        f.remove("F");
        f.put("F", reference);
    }

    public static String getLicense() {
        return decodeLicense(encodedDefaultLicense);
    }
    
    /**
     * Returns license text stored with the document, or the built-in license when there is none. A
     * null document throws ArgumentException2.
     */
    public static String getDocumentLicense(IDocument document) {

        if (document == null) {
            throw new ArgumentException2("Document context is null for license");
        }

        LicenseSource source = InternalHelper.getContext((Object) document);
        if (source != null) {

            LicenseData licenseData = LicenseReader.read(source);

            if (licenseData != null && licenseData.getData() != null && licenseData.getData().length > 0) {

                // Each stored byte is XORed with this key and narrowed back to a byte, which keeps
                // only the low eight bits. The result is then read with the platform's default
                // text encoding.
                int key = 417;
                byte[] decodeData = new byte[licenseData.getData().length];
                for (int i = 0; i < licenseData.getData().length; i++) {
                    decodeData[i] = (byte) (TypeHelper.<Integer>convert(licenseData.getData()[i], 6) ^ key);
                }

                String result = TextEncoding.getDefault().getString(decodeData, 0, decodeData.length);

                // Stored data that decodes to an empty string is treated like missing data, so the
                // built-in license is used.
                if (result.length() > 0) {
                    return result;
                }
            }
        }

        return DoubleUtil.getLicense();

    }

    /**
     * Base64-decodes the text and reads the bytes with the default text encoding.
     */
    private static String decodeLicense(String base64) {
        byte[] data = Convert2.fromBase64String(base64);
        return TextEncoding.getDefault().getString(data);
    }

    /**
     * Builds, one char at a time, the fixed sentence stating that evaluation mode shows at most
     * four elements of any collection.
     */
    public static String getEvaluationLimitMessage() {
        return new String(new char[] { 'A', 't', ' ', 'm', 'o', 's', 't', ' ',
            '4', ' ', 'e', 'l', 'e', 'm', 'e', 'n', 't', 's', ' ',
            '(', 'f', 'o', 'r', ' ', 'a', 'n', 'y', ' ', 'c',
            'o', 'l', 'l', 'e', 'c', 't', 'i', 'o', 'n', ')',
            ' ', 'c', 'a', 'n', ' ', 'b', 'e', ' ',
            'v', 'i', 'e', 'w', 'e', 'd', ' ', 'i',
            'n', ' ', 'e', 'v', 'a', 'l', 'u', 'a',
            't', 'i', 'o', 'n', ' ', 'm', 'o', 'd',
            'e', '.' });
    }

    /**
     * Resolves a resource name to a bitmap. A direct image entry wins. For a form, the name given
     * to the first "Do" operator in the form's contents is looked up in the form's own resources,
     * so nested forms are followed one level per call. Returns null when the name is neither an
     * image nor a form.
     */
    public static BitmapImage findImage(String imageName, Resources resources) {

        if (resources.getImages().hasImage(imageName)) {
            return resources.getImages().get_Item(imageName).getImage();
        }

        if (resources.getForms().hasForm(imageName)) {

            XForm xform = resources.getForms().get_Item(imageName);

            for (Operator o : xform.getContents()) {
                if ("Do".equals(o.getCommandName())) {
                    // When the form has no "Do" operator, the original name is kept and looked up
                    // again in the form's resources.
                    imageName = ((NamedProperty) o.getParameters().get(0)).toString();
                    break;
                }
            }

            return findImage(imageName, xform.getResources());
        }

        return null;
    }

    public static boolean isUnixLike() {
        String os = System.getProperty("os.name").toLowerCase();
        // Any system whose os.name contains neither "windows" nor "mac os" counts as Unix-like,
        // including unrecognised ones.
        return !(os.contains("windows") || os.contains("mac os"));
    }

    public static boolean isPlatformTwo() {
        return EmbeddedResourceLoader.getMode() == 2;
    }

    public static boolean isKnownPlatform() {
        return EmbeddedResourceLoader.getMode() != 0;
    }

    /**
     * Lists the repository font paths that exist as directories, each with a separator appended.
     * Paths that are missing or are plain files are left out.
     */
    public static IGenericList<String> getLocalFontFolders() {
        GenericList<String> list = new GenericList<String>();
        try {
            int count = FontRepository.getLocalFontPaths().size();
            if (count == 0) {
                // This exception is also caught by the handler below and replaced, so callers see
                // the same PdfException whether no paths exist or the lookup itself failed.
                throw new PdfException("Folders with fonts have not been found.");
            }

            for (int i = 0; i < count; i++) {
                File dir = new File(FontRepository.getLocalFontPaths().get(i));
                if (dir.exists() && dir.isDirectory())
                    list.addItem(FontRepository.getLocalFontPaths().get(i) + File.separator);
            }

            return list;

        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new PdfException("Unable to run method in the partial trust environment");
        }
    }

    public static String getUserHomePath() {
        try {

            // On Unix-like systems the filesystem root is returned. Otherwise the result is
            // derived from the system directory: its parent, uppercased, followed by the path
            // separator.
            if (DoubleUtil.isUnixLike())
                return "/";

            String sysPath = Environment2.getSystemDirectory();

            return StringUtil.concat(new Object[] {
                StringUtil.toUpper(Directory.getDirectoryName(sysPath).getParent()), Character.valueOf(PathUtil.separatorChar)});

        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            throw new PdfException("Unable to run method in the partial trust environment", e);
        }
    }

    /**
     * Returns the file-name part of each existing repository font path. It is computed once and
     * then served from localFontNames.
     */
    public static IGenericList<String> getLocalFontNames() {
        if (localFontNames == null) {
            GenericList<String> result = new GenericList<String>();

            for (String path : FontRepository.getLocalFontPaths()) {
                if (new File(path).exists())
                    result.add(PathUtil.getFileName(path));
            }

            localFontNames = result;
        }
        return localFontNames;
    }

    /**
     * Returns the first existing combination of a repository font folder and the file name, in
     * folder order, or null when none exists.
     */
    public static String findFontFile(String fontFileName) {
        for (String fontDir : FontRepository.getLocalFontPaths()) {
            String filePath = PathUtil.combine(fontDir, fontFileName);
            if (FileAccess.exists(filePath)) {
                return filePath;
            }
        }
        return null;
    }

    /**
     * Builds a PDF date string: "D:", then a zero-padded year, month, day, hour, minute and
     * second, then the zone offset. Colons in the offset become apostrophes and a final apostrophe
     * is added, so "+02:00" ends up as "+02'00'".
     */
    public static String formatPdfDate(DateTime2 date) {
        StringBuilder res = new StringBuilder("D:");
        res.append(padNumber(date.getYear(), 4));
        res.append(padNumber(date.getMonth(), 2));
        res.append(padNumber(date.getDay(), 2));
        res.append(padNumber(date.getHour(), 2));
        res.append(padNumber(date.getMinute(), 2));
        res.append(padNumber(date.getSecond(), 2));
        res.append(date.format("zzz").replace(":", "'")).append("'");
        return res.toString();
    }

    public static void emptyHook() {

    }

    /**
     * Requests an oversized array and swallows only OutOfMemoryError. Any other throwable still
     * propagates. If the allocation succeeds, the array is simply dropped when the block ends.
     */
    public static void cleanMemory() {
        Object buff = null;
        try {
            emptyHook();
            DebugUtil.logMessage("Cleaning memory...");
            // Deliberately oversized allocation; the resulting OutOfMemoryError is ignored
            int[] block = new int[Integer.MAX_VALUE - 4];
        } catch (OutOfMemoryError e) {

        } finally {
            buff = null;
            emptyHook();
        }

    }

    /**
     * Rewinds the source to its start first, copies in 4 KiB chunks until read returns zero or
     * less, then flushes the destination.
     */
    public static void copyAllFromStart(Stream source, Stream dest) {
        source.seek(0L, 0);
        byte[] buf = new byte[4096];
        int read = 0;
        while (true) {
            read = source.read(buf, 0, buf.length);
            if (read <= 0)
                break;

            dest.write(buf, 0, read);
        }

        dest.flush();
    }

    /**
     * Rewinds the stream and sizes the array from the stream's full length. It fills the array
     * with a single read call.
     */
    public static byte[] readStreamBytes(Stream stream) {
        stream.seek(0L, 0);
        byte[] result = new byte[(int) stream.getLength()];
        stream.read(result, 0, result.length);
        return result;
    }

    /**
     * Decodes the whole stream from its start, whatever its current position, using the given
     * encoding.
     */
    public static String decodeStream(Stream stream, TextEncoding encoding) {
        byte[] buffer = readStreamBytes(stream);
        return encoding.getString(buffer);
    }

    /**
     * Reads all bytes of a font source through readStreamBytes. The input stream is closed only on
     * the compressed path. A runtime exception while opening or reading is logged, and null is
     * returned.
     */
    public static byte[] readSourceBytes(FontSource source) {
        try {

            InputStream iStr = source.getSource().openStream();

            if (source.getSource().isCompressed()) {
                try {
                    Stream str = Stream.fromJava(iStr);
                    str.seek(0L, 0);
                    return DoubleUtil.readStreamBytes(str);
                } finally {
                    if (iStr != null) {
                        try {
                            iStr.close();
                        } catch (IOException e) {
                            logger.log(Level.INFO, "Exception occur", e);
                        }
                    }
                }
            } else {
                Stream str = Stream.fromJava(iStr);
                str.seek(0L, 0);
                return DoubleUtil.readStreamBytes(str);
            }

        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }

        return null;
    }

    /**
     * Left-pads with zeros up to len, then truncates to len, keeping the leading characters. For
     * example, 7 with len 2 gives "07", and 123 with len 2 gives "12".
     */
    private static String padNumber(int number, int len) {
        StringBuilder res = new StringBuilder();
        res.append(number);
        while (res.length() < len) {
            res.insert(0, "0");
        }
        res.setLength(len);
        return res.toString();
    }

    /**
     * Drops every char in the Unicode control category, such as tab, CR and LF. All other chars
     * are kept in order.
     */
    public static String removeControlChars(String s) {
        StringBuilder result = new StringBuilder();
        for (Character ch : s.toCharArray()) {
            if (Character.getType(ch) != Character.CONTROL) {
                result.append(ch);
            }
        }

        return result.toString();
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so this holds only when the difference is
     * exactly zero. A NaN operand gives false.
     */
    public static boolean approxEqualFloat(float left, float right) {
        return MathUtil.abs(left - right) < Double.MIN_VALUE;
    }

    /**
     * Same rule as approxEqualFloat: true only for a zero difference.
     */
    public static boolean approxEqualDouble(double left, double right) {
        return MathUtil.abs(left - right) < Double.MIN_VALUE;
    }

    /**
     * Strict absolute test: a difference exactly equal to limit gives false.
     */
    public static boolean approxEqualWithTolerance(double left, double right, double limit) {
        return MathUtil.abs(left - right) < limit;
    }

    /**
     * Compares two values by relative difference when both are non-zero, and by absolute
     * difference otherwise.
     */
    public static boolean approxEqualRelative(double left, double right, double limit) {
        double l1 = MathUtil.abs(left);
        double l2 = MathUtil.abs(right);
        double diff = MathUtil.abs((left - right));

        // Double.compare treats NaN as equal to NaN, but 0.0 and -0.0 as different, so those two
        // fall through to the next test.
        if (Double.compare(left, right) == 0) {
            return true;
        }
        else if ((Double.doubleToRawLongBits(left) == 0) || (Double.doubleToRawLongBits(right) == 0) || (diff < Double.MIN_VALUE)) {
            return diff < limit;
        }
        else {
            // The difference is relative to the sum of the magnitudes. For example, 100 and 101
            // give 1/201, about 0.004975, which passes a limit of 0.01.
            return (diff / (l1 + l2)) < limit;
        }
    }

    /**
     * Walks a slash-separated key path from dict. At each step it creates or replaces any entry
     * that is missing or gives no dictionary, then descends into it. For "A/B" it ensures dict/A
     * first and then A/B, and returns the innermost dictionary.
     */
    public static PdfDictionary getOrCreateDictionary(PdfDictionary dict, String key) {
        String[] parts = StringUtil.split(key, new char[] { '/' });
        PdfDictionary current = dict;
        
        final XrefTable xref = dict.getXref();
        
        for (String part : parts) {
                      
            if ((!current.containsKey(part)) || current.get(part).asDictionary() == null) {
                
                // A non-dictionary value under this key is overwritten. The new entry wraps a
                // fresh empty dictionary, numbered with the xref table's current count and
                // generation 0.
                current.put(part, new PdfXrefEntry(TypeHelper.<DocumentContext>cast(dict, DocumentContext.class), xref.getCount(), 0,
                        new PageDictionary(TypeHelper.<DocumentContext>cast(dict, DocumentContext.class))));
            }

            current = current.get(part).asDictionary();
        }

        return current;
    }    
    
    /**
     * Copies only the reader's current node to the writer, choosing the writer call by node type
     * code. Null arguments throw ArgumentNullException2. Node types not listed here are skipped.
     */
    public static void copyReaderToWriter(ElementReader reader, XmlWriter writer) {
        if (reader == null) {
            throw new ArgumentNullException2("reader");
        }

        if (writer == null) {
            throw new ArgumentNullException2("writer");
        }
        
        switch (reader.getNodeType()) {
            case 1:

                writer.writeStartElement(reader.getLocalName(), reader.getPrefix(), reader.getNamespaceUri());                

                writer.writeAttributes(reader, true);

                // An empty element is closed at once. A non-empty element is closed later, when
                // the caller passes its end node, which the code 15 case writes as a full end
                // element.
                if (reader.isEmptyElement()) {
                    writer.writeEndElement();
                }
                break;

            case 3:
                writer.writeText(reader.getText());
                break;

            case 13:
            // Both whitespace node types are written through writeWhitespace.
            case 14:
                writer.writeWhitespace(reader.getText());
                break;

            case 15:
                writer.writeFullEndElement();
                break;

            case 8:
                writer.writeComment(reader.getText());
                break;

            case 4:
                writer.writeCData(reader.getText());
                break;

            case 5:
                writer.writeEntityRef(reader.getName());
                break;
            case 7:
            // Both of these node types are written as processing instructions, from the reader's
            // name and text.
            case 17:
                writer.writeProcessingInstruction(reader.getName(), reader.getText());
                break;
            default:
                break;
        }
    }

    /**
     * True only when both arrays have the same length and every byte matches. Two empty arrays are
     * equal. Null arrays cause a NullPointerException.
     */
    public static boolean equalBytes(byte[] a1, byte[] a2) {
        if (a1.length == a2.length) {
            int i = 0;
            while (i < a1.length && TypeHelper.convertToInt(a1[i], 6) == TypeHelper.convertToInt(a2[i], 6)) {
                i++;
            }
            if (i == a1.length)
                return true;
        }
        return false;
    }

    public static InputStream getResourceStream(String path, String resourceName) {

        InputStream retval = null;
        // First tries a classpath lookup relative to the Document class. path and resourceName are
        // joined by plain concatenation, so path must end with its own separator.
        if ((retval = Document.class.getResourceAsStream(path + resourceName)) == null) {

            // When that lookup fails, the archive holding the Document class is read as a zip and
            // searched for an entry whose name matches, ignoring case.
            CodeSource src = Document.class.getProtectionDomain().getCodeSource();

            if (src != null) {
                // Scan the code source archive for an entry whose name matches ignoring case
                try {

                    URL jar = src.getLocation();
                    ZipInputStream zip = new ZipInputStream(jar.openStream());

                    try {
                        ZipEntry entry = null;

                        while ((entry = zip.getNextEntry()) != null) {
                            String entryName = entry.getName();

                            // The prefix test is case-sensitive, so only case differences after
                            // path can be matched.
                            if (entryName.startsWith(path)) {

                                if (StringUtil.toUpperInvariant(entryName).equals((path + resourceName).toUpperCase())) {
                                    // The scan continues after a hit, so when several entries
                                    // match, the last one found is returned.
                                    retval = DoubleUtil.class.getClassLoader().getResourceAsStream(entryName);
                                    if (retval == null) {
                                        retval = DoubleUtil.class.getClassLoader().getResourceAsStream("/" + entryName);
                                    }
                                }
                            }
                        }
                    } finally {
                        zip.close();
                    }
                } catch (Exception e) {
                    // Any failure while reading the archive is logged, and the method returns
                    // whatever was found so far, possibly null.
                    logger.log(Level.INFO, "Exception occurs on resource loading", e);
                }
            }
        }

        return retval;
    }

    /**
     * Same lookup as getResourceStream, but a missing resource throws IllegalStateException naming
     * the resource. A found resource is wrapped as a Stream at position 0, and the Java input
     * stream is closed afterwards.
     */
    public static Stream getResourceStreamOrFail(String path, String resourceName) {
        InputStream iStr = getResourceStream(path, resourceName);
        if (iStr == null) {
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", resourceName));
        } else {
            Stream retval = Stream.fromJava(iStr);
            retval.setPosition(0);

            try {
                iStr.close();
            } catch (IOException e) {
                logger.log(Level.INFO, "Exception occurs on inputStream closing", e);
            }

            return retval;
        }
    }

    public static void logException(Exception ex) {
        DebugUtil.logException(ex);
    }

    /**
     * Does no bounds checking, so callers must ensure that pos plus the length of value fits
     * within buf.
     */
    private static boolean regionMatches(String buf, int pos, String value) {
        boolean result = true;

        for (int i = 0; i < value.length(); i++) {
            if (buf.charAt(pos + i) != value.charAt(i)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Removes the first "<?xml ... ?>" declaration, scanning for "?>" only outside double-quoted
     * text. For example, `<?xml version="1.0"?><a/>` becomes `<a/>`. A declaration with no closing
     * "?>" leaves the text unchanged.
     */
    public static String removeXmlDeclaration(String xml) {

        int state = 0;

        int declEnd = -1;
        int declStart = -1;
        int declPos = StringUtil.indexOf(xml, "<?xml");
        if (declPos >= 0) {
            declStart = declPos;

            // The loop stops one char before the end, so regionMatches can always read the two
            // characters of "?>".
            for (int i = declPos; i < xml.length() - 1; i++) {
                if (state == 0) {
                    if (regionMatches(xml, i, "?>")) {
                        declEnd = i + 2;
                        break;
                    } else if (xml.charAt(i) == '\"') {
                        state = 1;
                    }
                } else {
                    // Inside quotes, a backslash skips the next char, so an escaped quote does not
                    // end the quoted section. Single quotes do not change state.
                    if (xml.charAt(i) == '\\') {
                        i++;
                        continue;
                    } else if (xml.charAt(i) == '\"') {
                        state = 0;
                    }
                }
            }
        }

        if (declStart >= 0 && declEnd >= 0 && declStart < declEnd)
            xml = StringUtil.remove(xml, declStart, declEnd - declStart);

        return xml;
    }
    
    /**
     * Removes only this exact header text. Any other spacing or attribute set is left in place.
     */
    static String removeStandardXmlHeader(String xml) {
        return StringUtil.replace(xml, "<?xml version=\"1.0\" ?>", "");
    }

    public static String passThrough(String input) {
        return input;
    }

    /**
     * Creates a new generator on each call, seeded with the environment's exit code, and scales
     * its double in [0, 1) by the shifted value.
     */
    public static long nextRandomLong() {
        long maxValue = TypeHelper.shiftRight(-1L, 12);
        SubtractiveRandom rand = new SubtractiveRandom(Environment2.getExitCode());
        double fraction = rand.nextDouble();

        return TypeHelper.toLong(maxValue * fraction, 14);
    }

    static String randomLetterString(byte length) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SubtractiveRandom rand = new SubtractiveRandom();

        ManagedStringBuilder result = new ManagedStringBuilder(length & 0xFF);

        // The byte length is read as unsigned 0–255, so (byte) -56 yields 200 letters. Each letter
        // is drawn from uppercase A–Z.
        for (int i = 0; i < (length & 0xFF); i++) {
            result.append(letters.charAt(rand.nextInt(0, letters.length())));
        }

        return result.toString();
    }

    public static DocumentBuilder createSecureDocumentBuilder() throws ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Turns on JAXP secure processing and turns off both external general and external
        // parameter entities. setFeature throws ParserConfigurationException if the underlying
        // parser does not support one of these features.
        dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return dbf.newDocumentBuilder();
    }

    /**
     * Despite its name, this returns true only when two equal-length, non-empty strings differ at
     * exactly one position. For example, "cat" against "cut" is true, while "cat" against "cat" is
     * false.
     */
    public static boolean equalsExact(String leftValue, String rightValue) {
        return matchesWithWildcard(leftValue, rightValue, false, false);
    }

    /**
     * Null or empty input gives false. Without ignoreFirst, the strings must have equal length and
     * differ at exactly one position. With ignoreFirst, leftValue must be one char longer and
     * equal rightValue with one extra char inserted. ignoreCase uppercases both strings first.
     */
    public static boolean matchesWithWildcard(String leftValue, String rightValue, boolean ignoreFirst, boolean ignoreCase) {
        if (StringUtil.isNullOrEmpty(leftValue) || StringUtil.isNullOrEmpty(rightValue)) {
            return false;
        }
        if (!ignoreFirst) {
            if (leftValue.length() != rightValue.length()) {
                return false;
            }
        }
        else {
            if (leftValue.length() != rightValue.length() + 1) {
                return false;
            }
        }
        if (ignoreCase) {
            leftValue = StringUtil.toUpper(leftValue);
            rightValue = StringUtil.toUpper(rightValue);
        }
        // Scan from the front and from the back; the first mismatch positions must coincide
        int len = !ignoreFirst ? leftValue.length() : leftValue.length() - 1;
        int firstIndexDiff;
        for (firstIndexDiff = 0; firstIndexDiff < len && leftValue.charAt(firstIndexDiff) == rightValue.charAt(firstIndexDiff); firstIndexDiff++) {
        }
        // Identical strings leave firstIndexDiff at the full length and are rejected here.
        if (!ignoreFirst && firstIndexDiff == leftValue.length()) {
            return false;
        }
        int offset = !ignoreFirst ? 0 : 1;
        int lowerBound = !ignoreFirst ? 0 : 1;
        int lastIndexDiff;
        // The backward scan shifts rightValue by one when ignoreFirst is set. For "cxat" against
        // "cat", the forward scan stops at 1 and the backward scan also stops at 1, so the pair
        // matches. An extra char at either end also matches: "catx" stops at 3 from both sides.
        for (lastIndexDiff = leftValue.length() - 1; lastIndexDiff >= lowerBound
                && leftValue.charAt(lastIndexDiff) == rightValue.charAt(lastIndexDiff - offset); lastIndexDiff--) {
        }
        // Equal forward and backward stop points mean every mismatch lies at that one position.
        if (firstIndexDiff == lastIndexDiff) {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Returns the live array, so changes made to its elements by a caller alter the shared state.
     */
    public static String[] getFontDirectories() {
        return fontDirectories;
    }

    /**
     * Replaces the shared array reference for all later callers.
     */
    public static void setFontDirectories(String[] fontDirectories) {
        DoubleUtil.fontDirectories = fontDirectories;
    }

    public static String[] getMacFontDirectories() {
        return macFontDirectories;
    }

    public static void setMacFontDirectories(String[] macFontDirectories) {
        DoubleUtil.macFontDirectories = macFontDirectories;
    }
    
    /**
     * True for two non-empty strings of equal length that differ at no more than two positions.
     * For example, "abcd" against "abxy" is true, and identical strings are also true.
     */
    public static boolean isSimilarString(String string1, String string2){
        
        if (StringUtil.isNullOrEmpty(string1) || StringUtil.isNullOrEmpty(string2)) {
            return false;
        }

        if (string1.length() != string2.length()) {
            return false;
        }

        int ii = 0;
        for (int i = 0; i < string1.length(); i++) {
            if (string1.charAt(i) != string2.charAt(i))
                ii++;
        }
        
        return ii <= 2;
    }

    /**
     * True when the default encoding produces exactly one byte per char. Empty input gives 0 == 0,
     * which is true.
     */
    public static boolean isEncodable(String string){
        return TextEncoding.getDefault().getByteCount(string) == string.length();
    }

    /**
     * Returns the direction from start to end in radians, between -π and π. acos of dx over the
     * distance gives 0..π, and the sign of dy makes angles below the start negative. For example,
     * (0,0) to (0,-1) gives -π/2.
     */
    static double calculateAngle(Point start, Point end) {

        final double diffX = end.getX() - start.getX();
        final double diffY = end.getY() - start.getY();

        final double val0 = diffX * diffX + diffY * diffY;
        final double val1 = MathUtil.sqrt(val0);

        // Coincident points give -2π, which is below any real direction. Compare-and-swap steps
        // therefore place such a point before the others.
        if (val1 == 0) {
            return -0.5d * Math.PI * 4;
        }

        double result = MathUtil.acos(diffX / val1);
        if (MathUtil.abs(diffY) > 0) {
            result *= MathUtil.sign(diffY);
        }

        return result;
    }

    private static void compareAndSwap(Point[] arr, int src, int dst, Point core) {
        double src_val = calculateAngle(core, arr[src]);
        double dst_val = calculateAngle(core, arr[dst]);
        // A larger angle at the lower slot is swapped, so after the step the smaller angle sits at
        // src.
        if (src_val > dst_val) {
            Point tmp = arr[src];
            arr[src] = arr[dst];
            arr[dst] = tmp;
        }
    }

    /**
     * Uses the first point of the group as the pivot. It applies three compare-and-swap steps to
     * the other three points, at offsets 1–2, 2–3 and 1–3. Groups with fewer than four points from
     * startIndex are left alone.
     */
    private static void sortFourPoints(Point[] points, int startIndex) {
        if (points.length - startIndex < 4) {
            return;
        }

        Point core = points[startIndex];
        compareAndSwap(points, startIndex + 1, startIndex + 2, core);
        compareAndSwap(points, startIndex + 2, startIndex + 3, core);
        compareAndSwap(points, startIndex + 1, startIndex + 3, core);
    }

    public static void sortQuadPoints(Point[] points) {
        // Works on consecutive groups of four. For example, a 10-point array has groups at 0 and
        // 4, and points 8 and 9 stay untouched.
        for (int i = 0; i <= points.length - 4; i += 4) {
            sortFourPoints(points, i);
        }
    }

    /**
     * Returns the bounding box of the four points starting at startIndex. The caller must ensure
     * that startIndex + 3 is within the array.
     */
    public static Rectangle getBoundingRectangle(Point[] array, int startIndex) {

        double maxX = 0;
        double minX = 0;

        double maxY = 0;
        double minY = 0;
        
        // The extremes are seeded from the first point, so the zero initial values above never
        // reach the result.
        maxX = array[startIndex].getX();
        minX = array[startIndex].getX();

        maxY = array[startIndex].getY();
        minY = array[startIndex].getY();

        for (int i = startIndex + 1; i < startIndex + 4; i++) {
            maxX = MathUtil.max(maxX, array[i].getX());
            maxY = MathUtil.max(maxY, array[i].getY());

            minX = MathUtil.min(minX, array[i].getX());
            minY = MathUtil.min(minY, array[i].getY());
        }

        // The Rectangle is built in the order max X, max Y, min X, min Y.
        return new Rectangle(maxX, maxY, minX, minY);
    }
    
    /**
     * Reads bytes until one is not whitespace or the stream ends. When a byte is found, it steps
     * back one byte, so that byte is the next one read. At end of stream no step back is made.
     */
    public static void skipWhitespace(Stream input) {
        int c = 0;
        do {
            c = input.readByte();
            if (c == -1)
                break;
        } while (CharHelper.isWhiteSpace((char)c));

        if (c != -1)
            input.seek(-1L, 1);
    }
}
