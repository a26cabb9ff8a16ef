/*
 * Turns an @font-face at-rule into a FontFaceRule by walking its block with a
 * ComponentValueReader. parseFontFace checks the prelude and the block, then hands each
 * descriptor, starting at its ident, to parseDescriptor. parseDescriptor reads the name and the
 * colon, then dispatches on the name. Each descriptor parser moves the same reader on to the
 * semicolon closing its descriptor, by seekToType(23, true) or by reading it, before control
 * returns to the outer loop. The src descriptor builds one source set from url() sources, with
 * base64 data URIs loaded through FontLoader, and from local() sources; unicode-range collects
 * start and end pairs.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.atrules.FontFaceBase;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.component.FunctionNode;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.StringValueToken;
import com.belvovio.editor.htmlcss.css.tokens.UnicodeRange;
import com.belvovio.editor.htmlcss.css.tokens.UrlToken;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStretch;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontVariant;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.resources.fonts.FontLoader;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.fonts.FontType;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

public class FontFaceParser {
    /**
     * Returns null when the prelude holds anything but a single whitespace token, or when the
     * block is empty; an absent or empty prelude is accepted. Otherwise a FontFaceRule is
     * returned, possibly with no descriptor set. A nested block, or any value between descriptors
     * other than whitespace or an ident, a stray semicolon included, throws instead.
     */
    public static FontFaceRule parseFontFace(AtRule rule) {
        // Content type 0 is a preserved token, token type 19 is whitespace
        if (!CollectionUtils.isEmpty(rule.getPrelude()) && (rule.getPrelude().size() != 1
                || rule.getPrelude().get_Item(0).getContentType() != 0
                || rule.getPrelude().get_Item(0).getPreservedToken().getType() != 19)) {
            // @font-face must not have a prelude except one whitespace
            return null;
        }
        if (rule.getBlock().getValues().size() == 0) {
            // Font-face ought to describe the font face at least...
            return null;
        }
        FontFaceRule fontFace = new FontFaceRule();

        // This one reader is passed to every helper below, so the position each helper leaves it
        // at is where this loop resumes.
        ComponentValueReader reader = new ComponentValueReader(rule.getBlock());
        while (!reader.isEof()) {
            ComponentValue consumed = reader.next();
            if (consumed.getContentType() == 1) {
                // A block inside the descriptors list is an error at this point
                throw new InvalidOperationException(
                        "Parser error - SimpleBlock should not be inside of a descriptors list in @font-face");
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 19) {
                continue;
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 0) {
                // An ident starts a descriptor
                reader.rewind(1);
                // parseDescriptor reads the ident again as the descriptor name, which is why the
                // reader was stepped back one value.
                parseDescriptor(reader, fontFace);
            } else {
                throw new NotSupportedException("Unexpected ComponentValue during @font-face recognition");
            }
        }

        return fontFace;
    }

    /**
     * Reads the name, optional whitespace, the colon and optional whitespace, then dispatches by
     * name; a missing colon skips the descriptor up to its semicolon. The four keyword descriptors
     * parse a value, skip whatever is left before the semicolon, and store only a non-null result
     * that reports neither isDefault nor isGlobalValue, so such a value leaves the rule unchanged.
     * Unknown names are skipped to the semicolon. The cast on the first line relies on
     * parseFontFace having seen an ident there.
     */
    private static void parseDescriptor(ComponentValueReader reader, FontFaceRule rule) {
        // Font Face descriptor
        String descriptorName = ((IdentToken) reader.next().getPreservedToken()).getValue();
        reader.consumeWhitespace();

        ComponentValue consumed = reader.next();
        // Token type 22 is the colon, 23 is the semicolon
        if (consumed.getContentType() != 0
                || consumed.getPreservedToken().getType() != 22) {
            // Invalid descriptor, consume other declarations till semicolon
            reader.seekToType(23, true);
            return;
        }

        reader.consumeWhitespace();

        // font-family, src and unicode-range position the reader at the semicolon themselves, so
        // no seekToType follows them here.
        if (StringExtensions.equals(descriptorName, "font-family", (short)5)) {
            parseFontFamily(reader, rule);
        } else if (StringExtensions.equals(descriptorName, "src", (short)5)) {
            parseSource(reader, rule);
        } else if (StringExtensions.equals(descriptorName, "font-variant", (short)5)) {
            FontVariant variant = PropertyDeclarationParser.tryParseStructKeyword(FontVariant.class, reader);
            reader.seekToType(23, true);

            // The null test comes first, so isDefault and isGlobalValue are only called on a value
            // that was parsed; the same guard repeats for stretch, weight and style.
            if ((variant != null ? 1 : 0) != 0 && !variant.isDefault() && !variant.isGlobalValue()) {
                rule.setVariant(variant);
            }
        } else if (StringExtensions.equals(descriptorName, "font-stretch", (short)5)) {
            FontStretch stretch = PropertyDeclarationParser.tryParseStructKeyword(FontStretch.class, reader);
            reader.seekToType(23, true);
            if ((stretch != null ? 1 : 0) != 0 && !stretch.isDefault() && !stretch.isGlobalValue()) {
                rule.setStretch(stretch);
            }
        } else if (StringExtensions.equals(descriptorName, "font-weight", (short)5)) {
            FontWeightDecl weight = PropertyDeclarationParser.tryParseFontWeight(reader);
            reader.seekToType(23, true);

            if ((weight != null ? 1 : 0) != 0 && !weight.isDefault() && !weight.isGlobalValue()) {
                rule.setWeight(weight);
            }
        } else if (StringExtensions.equals(descriptorName, "font-style", (short)5)) {
            FontStyleDecl style = PropertyDeclarationParser.tryParseStructKeyword(FontStyleDecl.class, reader);
            reader.seekToType(23, true);

            if ((style != null ? 1 : 0) != 0 && !style.isDefault() && !style.isGlobalValue()) {
                rule.setStyle(style);
            }
        } else if (StringExtensions.equals(descriptorName, "unicode-range", (short)5)) {
            // parseUnicodeRange returns null on a token other than a range, whitespace, comma or
            // semicolon, and that null is what gets passed to setUnicodeRange.
            rule.setUnicodeRange(parseUnicodeRange(reader));
        } else {
            reader.seekToType(23, true);
        }
    }

    /**
     * Keeps only the first value after the colon, if it is a quoted string or an ident, and skips
     * everything after it up to the semicolon. For "font-family: Open Sans;" the family set is
     * therefore "Open".
     */
    private static void parseFontFamily(ComponentValueReader reader, FontFaceRule rule) {
        ComponentValue consumed = reader.next();
        // Token type 4 is a string, 0 is an ident
        boolean isString = consumed.getContentType() == 0
                && (consumed.getPreservedToken().getType() == 4
                || consumed.getPreservedToken().getType() == 0);

        if (isString) {
            rule.setFontFamily(((StringValueToken) consumed.getPreservedToken()).getValue());
            reader.seekToType(23, true);
        } else {
            reader.seekToType(23, true);
        }
    }

    /**
     * Collects the sources of one src descriptor, in order, into a single FontSourceSet that is
     * appended to the rule even when empty or cut short. Commas and whitespace are skipped; url
     * tokens go to parseFontSource and functions to parseLocalFont. A null from either skips to
     * the semicolon and ends the list but keeps sources already added, so "src: local(A), foo(B),
     * url(c)" keeps only the local source. The loop ends at the semicolon, which it consumes, or
     * at the end of the block; any other token throws.
     */
    private static void parseSource(ComponentValueReader reader, FontFaceRule rule) {
        FontFaceRule.FontSourceSet sourceSet = new FontFaceRule.FontSourceSet();
        while (!reader.isEof()) {
            ComponentValue consumed = reader.next();
            // Skip whitespace (19) and comma (24) tokens
            if (consumed.getContentType() == 0
                    && (consumed.getPreservedToken().getType() == 19
                    || consumed.getPreservedToken().getType() == 24)) {
                continue;
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 6) {
                // Token type 6 is an url token
                reader.rewind(1);
                FontFaceRule.FontSourceSet.UrlFontSource urlSource = parseFontSource(reader);
                if (urlSource != null) {
                    sourceSet.getSourceList().addItem(urlSource);
                } else {
                    reader.seekToType(23, true);
                    break;
                }
            } else if (consumed.getContentType() == 2) {
                // Content type 2 is a function
                FontFaceRule.FontSourceSet.LocalFontSource localSource = parseLocalFont(consumed.getFunctionBlock());
                if (localSource != null) {
                    sourceSet.getSourceList().addItem(localSource);
                } else {
                    reader.seekToType(23, true);
                    break;
                }
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 23) {
                break;
            } else {
                throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - unexpected component value '{0}' in 'src' descriptor", consumed.toString()));
            }
        }

        rule.getSources().addItem(sourceSet);
    }

    /**
     * Reads an url token followed by an optional format() function.
     */
    private static FontFaceRule.FontSourceSet.UrlFontSource parseFontSource(ComponentValueReader reader) {
        // parseSource stepped back onto the url token before calling, so this cast only fails if
        // that contract is broken.
        UrlToken url = Operators.as((reader.next()).getPreservedToken(), UrlToken.class);

        if (url == null) {
            throw new InvalidOperationException("Internal error - First consumed Component Value in the 'ConsumeOneUrl' method should be the UrlToken");
        }

        // Stays undefined unless a format() hint follows the url; it feeds both the loader and the
        // returned source below.
        FontType lastFormat = FontType.getUndefined();

        reader.consumeWhitespace();
        ComponentValue consumed = reader.next();
        // Only a format() function with exactly one component counts as a hint. Anything else,
        // such as the next url or a comma, is stepped back so parseSource reads it again, though
        // whitespace before it stays consumed.
        if (consumed.getContentType() == 2
                && StringExtensions.equals(consumed.getFunctionBlock().getFunctionToken().getValue(), "format", (short)5)
                && consumed.getFunctionBlock().getComponents().size() == 1) {
            FontType.parseFromCssName(consumed.getFunctionBlock().getComponents().get_Item(0).toString()).CloneTo(lastFormat);
        } else {
            reader.rewind(1);
        }

        String link = StringExtensions.trim(url.getValue());
        // A link whose trimmed text starts with "data" is handled as an inline font; every other
        // link becomes a plain link source carrying the format hint.
        if (StringExtensions.startsWith(link, "data", (short)5)) {
            // It is a data URI with the encoded content of a font
            TextSpan srcSpan = TextUtils.findSpanFromIndex(link, ";base64,", false, false, 0, (short)5);
            // The format is read from the MIME type located through the ";base64," marker; without
            // that marker it stays undefined.
            FontType decodedFormat = srcSpan == null ? FontType.getUndefined() : FontType.parseFromMime(srcSpan.getValue());

            // The encoded payload is the text after "base64,"; a link without that marker throws
            // here instead of giving a null source.
            String fontEncoded = TextUtils.trimToken(link, "base64,", false, (byte)1, (short)5);
            if (fontEncoded == null) {
                throw new InvalidOperationException("Internal error - Cannot find base64-encoded content of a font");
            }

            // A fresh GUID gives each embedded font a distinct name, even when the same data URI
            // is parsed twice.
            String fontName = StringExtensions.concat("embedded_font_", Guid2.newGuid());

            // Strip suffix after question mark
            int qmark = StringExtensions.indexOf(fontEncoded, '?');
            // Only a '?' after the first character cuts the payload; one at index 0 is left in
            // place, and with none indexOf gives -1 and the text is kept whole.
            if (qmark > 0) {
                fontEncoded = StringExtensions.substring(fontEncoded, 0, qmark);
            }

            // The loader gets the MIME-derived format ahead of the format() hint, while the
            // returned source lists the hint first, then the MIME format, then the loaded
            // resource's own type when loading returned a resource.
            FontResourceBase context = FontLoader.loadFromBase64(fontEncoded, fontName,
                    FontType.getFirstDefined(decodedFormat, lastFormat));
            return FontFaceRule.FontSourceSet.UrlFontSource.ofResource(context,
                    FontType.getFirstDefined(lastFormat, decodedFormat,
                            context != null ? context.getType() : FontType.getUndefined()));
        }
        // Stored as the trimmed link text together with the format hint.
        return FontFaceRule.FontSourceSet.UrlFontSource.ofLink(link, lastFormat);
    }

    /**
     * Joins the text of every component of a local() function, whitespace included, and passes the
     * result through HtmlCssSerializer.stripQuotes. Any other function name gives null, which
     * makes parseSource end the list.
     */
    private static FontFaceRule.FontSourceSet.LocalFontSource parseLocalFont(FunctionNode value) {
        if (!StringExtensions.equals(value.getFunctionToken().getValue(), "local", (short)5)) {
            return null;
        }
        List<ComponentValue> components = value.getComponents();
        msStringBuilder localName = StringBuilderPool.borrow();
        Iterator<ComponentValue> iterator = components.iterator();
        try {
            while (iterator.hasNext()) {
                localName.append(iterator.next().toString());
            }
        } finally {
            // Disposes the iterator when it implements IDisposable, even if appending threw.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        String name = HtmlCssSerializer.stripQuotes(StringBuilderPool.returnAndGetString(localName));
        return new FontFaceRule.FontSourceSet.LocalFontSource(name);
    }

    /**
     * Gathers the start and end of each unicode-range token, ignoring whitespace and commas, so
     * "U+0-7F, U+100-17F;" yields two pairs. The semicolon, which is consumed, or the end of the
     * block ends the list. Any other token skips to the semicolon and returns null, dropping the
     * pairs already gathered.
     */
    private static FontFaceBase.UnicodeRange parseUnicodeRange(ComponentValueReader reader) {
        FontFaceBase.UnicodeRange range = new FontFaceBase.UnicodeRange();
        while (!reader.isEof()) {
            ComponentValue consumed = reader.next();
            if (consumed.getContentType() == 0
                    && (consumed.getPreservedToken().getType() == 19
                    || consumed.getPreservedToken().getType() == 24)) {
                continue;
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 12) {
                // Token type 12 is a unicode range
                UnicodeRange token = (UnicodeRange) consumed.getPreservedToken();
                range.getRanges().addItem(new KeyValuePair<Integer, Integer>(token.getStart(), token.getEnd()));
            } else if (consumed.getContentType() == 0
                    && consumed.getPreservedToken().getType() == 23) {
                return range;
            } else {
                reader.seekToType(23, true);
                return null;
            }
        }
        return range;
    }
}
