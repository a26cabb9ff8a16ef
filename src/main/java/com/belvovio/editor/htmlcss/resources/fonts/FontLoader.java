/*
 * Detects which font format some binary data holds and wraps the data in the matching font
 * resource. loadFromBase64 decodes text into a memory stream and passes it to loadFromStream.
 * loadFromStream copies the shared static list into a probe order, moving the assumed format to
 * the front, and runs each format's validity check on the same stream. The first check that passes
 * decides the resource class. When no check passes, the result is null.
 */
package com.belvovio.editor.htmlcss.resources.fonts;

import com.belvovio.editor.htmlcss.symbols.Base64Streams;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.StreamChecker;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader of font resources from binary data.
 */
public class FontLoader {
    /**
     * Registration order Otf, Ttf, Eot, Woff, Woff2 is the default probe order. loadFromStream
     * reorders only a copy, so this shared list stays unchanged between calls.
     */
    private static List<FontType> fontTypes;

    static {
        fontTypes = new ArrayList<>();
        {
            fontTypes.add(FontType.getOtf());
            fontTypes.add(FontType.getTtf());
            fontTypes.add(FontType.getEot());
            fontTypes.add(FontType.getWoff());
            fontTypes.add(FontType.getWoff2());
        }
    }

    /**
     * Load font resource from base64-encoded string.
     *
     * @param content Base64-encoded font data (without new line characters).
     * @param name Name of the font in CSS document.
     * @param assumptiveType Assumptive type of the font.
     * @return Returns font resource.
     */
    public static FontResourceBase loadFromBase64(String content, String name, FontType assumptiveType) {
        if (TextUtils.isBlank(content)) {
            throw new ArgumentException("String with base64-encoded content cannot be null, empty or whitespaces", "base64Content");
        }

        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException("Name cannot be empty", "name");
        }

        MemoryStream stream = new MemoryStream();
        boolean hasError = false;

        try {
            // decode base64 string into memory stream
            FontResourceBase result;
            {
                Base64Streams.writeBase64(content, stream, true);
                result = loadFromStream(stream, name, assumptiveType);
                hasError = result == null;
            }
            return result;
        } finally {
            // The stream is closed only on a null result. On success it stays open because the
            // returned resource keeps it as its content, as the TtfFont constructor stores it.
            if (hasError) {
                stream.close();
            }
        }
    }

    /**
     * Loads font resource from memory stream.
     *
     * @param contentStream Binary font data.
     * @param name Name of font in CSS.
     * @param assumptiveType Assumptive type of the font.
     * @return Returns font resource.
     */
    public static FontResourceBase loadFromStream(Stream contentStream, String name, FontType assumptiveType) {
        StreamChecker.check(contentStream, false);

        if (name == null) {
            throw new NullPointerException("name");
        }
        if (TextUtils.isBlank(name)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
        }

        // normalize font type in order to define the order of formats determination
        {
            FontType completeAssumptiveType = assumptiveType;

            // For an undefined type, the type parsed from the name's extension is copied into
            // completeAssumptiveType, which here refers to the same object as assumptiveType.
            if (FontType.op_Equality(assumptiveType, FontType.getUndefined())) {
                FontType parsedFontType = FontType.parseFromFilenameWithExtension(name);
                parsedFontType.CloneTo(completeAssumptiveType);
            }

            List<FontType> orderedFontTypes = CollectionUtils.copyList(fontTypes);

            // Example: with WOFF assumed, [Otf, Ttf, Eot, Woff, Woff2] becomes [Woff, Otf, Ttf,
            // Eot, Woff2], then [Woff, Otf, Eot, Woff2, Ttf]. Even when TTF itself is assumed, it
            // ends up last. With an undefined type, this block is skipped and TTF stays second.
            if (FontType.op_Inequality(completeAssumptiveType, FontType.getUndefined())) {
                if (!orderedFontTypes.contains(completeAssumptiveType)) {
                    // A known type that is missing from the registered list is reported as an
                    // internal error, not treated as a failed probe.
                    throw new InvalidOperationException(StringExtensions.format(
                            "Internal error - Unregistered font format '{0}' occured while parsing font resource '{1}' with assumptive format '{2}'",
                            completeAssumptiveType.getFormalName(), name, assumptiveType.getFormalName()));
                }
                int index = orderedFontTypes.indexOf(completeAssumptiveType);
                FontType removed = orderedFontTypes.get(index);
                orderedFontTypes.remove(index);
                orderedFontTypes.add(0, removed);

                // TrueType is always checked last
                orderedFontTypes.remove(orderedFontTypes.indexOf(FontType.getTtf()));
                orderedFontTypes.add(FontType.getTtf());
            }

            FontResourceBase ret = null;
            {
                // All probes read the same stream. TtfFont's check peeks 16 bytes and restores the
                // position, so a failed TTF probe leaves the stream where the next probe expects
                // it.
                for (FontType fontType : orderedFontTypes) {
                    if (FontType.op_Equality(fontType, FontType.getWoff()) && WoffFont.isValidInternal(contentStream)) {
                        ret = new WoffFont(name, contentStream);
                        break;
                    }
                    if (FontType.op_Equality(fontType, FontType.getWoff2()) && Woff2Font.isValidInternal(contentStream)) {
                        ret = new Woff2Font(name, contentStream);
                        break;
                    }
                    if (FontType.op_Equality(fontType, FontType.getEot()) && EotFont.isValidInternal(contentStream)) {
                        ret = new EotFont(name, contentStream);
                        break;
                    }
                    if (FontType.op_Equality(fontType, FontType.getOtf()) && OtfFont.isValidInternal(contentStream)) {
                        ret = new OtfFont(name, contentStream);
                        break;
                    }
                    if (FontType.op_Equality(fontType, FontType.getTtf()) && TtfFont.isValidInternal(contentStream)) {
                        ret = new TtfFont(name, contentStream);
                        break;
                    }
                }
            }
            // Null means no format's check passed. loadFromBase64 closes its own stream in that
            // case.
            return ret;
        }
    }
}
