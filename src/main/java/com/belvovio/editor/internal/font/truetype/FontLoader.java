package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import org.apache.fontbox.ttf.NameRecord;
import org.apache.fontbox.ttf.NamingTable;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.OTFParser;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.io.RandomAccessReadBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads TrueType/OpenType font files (.ttf, .otf and .ttc collections); the table parsing is done
 * by Apache FontBox. loadSources lists the faces of a file with their names, loadFont loads one face.
 */
public class FontLoader {

    /**
     * One FontSource per face of the file: its family and full names by language id, its Unicode
     * ranges (OS/2) and the file it came from.
     */
    public FontSource[] loadSources(StreamSource2 source) {
        List<TrueTypeFont> faces = readFaces(readAll(source));
        FontSource[] result = new FontSource[faces.size()];
        try {
            for (int i = 0; i < faces.size(); i++) {
                NamingTable naming = faces.get(i).getNaming();
                FontSource fontSource = new FontSource(namesOf(naming, TrueTypeFace.NameRecordIds.FAMILY),
                        namesOf(naming, TrueTypeFace.NameRecordIds.FULL_NAME));
                OS2WindowsMetricsTable os2 = faces.get(i).getOS2Windows();
                if (os2 != null) {
                    fontSource.setUnicodeRanges(new long[]{os2.getUnicodeRange1(), os2.getUnicodeRange2(),
                            os2.getUnicodeRange3(), os2.getUnicodeRange4()});
                }
                fontSource.setFontFile(source);
                result[i] = fontSource;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return result;
    }

    /**
     * The face of the file whose full name (in any language) is the given name, ignoring case; the
     * file's first face when none is; null when the file holds no face.
     */
    public Font2 loadFont(StreamSource2 source, String fullName) {
        List<TrueTypeFont> faces = readFaces(readAll(source));
        if (faces.isEmpty()) {
            return null;
        }

        try {
            TrueTypeFont chosen = faces.get(0);
            for (TrueTypeFont face : faces) {
                if (fullName != null && hasFullName(face.getNaming(), fullName)) {
                    chosen = face;
                    break;
                }
            }

            return new TrueTypeFace(chosen);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean hasFullName(NamingTable naming, String fullName) {
        if (naming == null) {
            return false;
        }

        for (NameRecord record : naming.getNameRecords()) {
            if (record.getNameId() == TrueTypeFace.NameRecordIds.FULL_NAME && fullName.equalsIgnoreCase(record.getString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The names of the given id keyed by Windows language id; a name given only for another
     * platform goes under 0x409 (English, United States).
     */
    private static IGenericDictionary<Integer, String> namesOf(NamingTable naming, int nameId) {
        Dictionary<Integer, String> result = new Dictionary<Integer, String>();
        if (naming == null) {
            return result;
        }

        String other = null;
        for (NameRecord record : naming.getNameRecords()) {
            if (record.getNameId() != nameId || record.getString() == null) {
                continue;
            }

            if (record.getPlatformId() == 3) {
                if (!result.containsKey(record.getLanguageId())) {
                    result.addItem(record.getLanguageId(), record.getString());
                }
            } else if (other == null) {
                other = record.getString();
            }
        }

        if (other != null && !result.containsKey(0x409)) {
            result.addItem(0x409, other);
        }

        return result;
    }

    /**
     * The faces of a font file: all faces of a collection ("ttcf"), else the one face of a CFF
     * ("OTTO") or TrueType file.
     */
    private static List<TrueTypeFont> readFaces(byte[] data) {
        List<TrueTypeFont> faces = new ArrayList<TrueTypeFont>();
        if (data == null || data.length < 4) {
            return faces;
        }

        try {
            String tag = new String(data, 0, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if ("ttcf".equals(tag)) {
                // The collection keeps its buffer; its faces read their tables from it on demand.
                TrueTypeCollection collection = new TrueTypeCollection(new ByteArrayInputStream(data));
                collection.processAllFonts(faces::add);
            } else if ("OTTO".equals(tag)) {
                faces.add(new OTFParser(true).parse(new RandomAccessReadBuffer(data)));
            } else {
                faces.add(new TTFParser(true).parse(new RandomAccessReadBuffer(data)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return faces;
    }

    private static byte[] readAll(StreamSource2 source) {
        if (source == null || !source.canRead()) {
            return null;
        }

        Stream stream = source.getStream();
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer, 0, buffer.length)) > 0) {
                output.write(buffer, 0, count);
            }

            return output.toByteArray();
        } finally {
            stream.dispose();
        }
    }
}
