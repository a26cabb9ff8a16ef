/*
 * Tests how a font-family declaration holds a list of font names plus an optional generic family.
 * The value string lists the names and then the generic family, joined with ", ". Names containing
 * characters such as commas, plus signs or spaces come back in double quotes. The generic family
 * is stored apart from the name list and rendered last without quotes. Parsing is checked to split
 * a value back into names and a generic family.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class FontFamilyTest {
    @Test
    @Public
    public final void testSingleFontName() {
        FontFamilyDeclaration fontFamilyDeclaration = new FontFamilyDeclaration();
        // The comma inside this name must not split it; the expected output keeps it as one quoted
        // entry.
        fontFamilyDeclaration.addFontName("ONMAFB+Ebrima,Bold");
        // The generic family is set separately: getValue appends it after the names, while
        // getFontNames leaves it out.
        fontFamilyDeclaration.setGenericFamily(FontFamilyDeclaration.DefaultFontFamilies.getCursive());
        msAssert.areEqual(
                "\"ONMAFB+Ebrima,Bold\", cursive",
                fontFamilyDeclaration.getValue());
        msAssert.areEqual(
                "\"ONMAFB+Ebrima,Bold\"",
                fontFamilyDeclaration.getFontNames());
        msAssert.areEqual(
                "cursive",
                fontFamilyDeclaration.getGenericFamily().getValue());
        SerializationOptions serializationOptions = new SerializationOptions();
        // 34 is the character code of the double quote, which matches the quotes expected in the
        // serialized text.
        serializationOptions.setQuoteCharacter(34);
        msAssert.areEqual(
                "font-family: \"ONMAFB+Ebrima,Bold\", cursive; ",
                fontFamilyDeclaration.serialize(serializationOptions));
    }

    @Test
    @Public
    public final void testMultiFontName() {
        FontFamilyDeclaration fontFamilyDeclaration = new FontFamilyDeclaration();
        fontFamilyDeclaration.addFontName("ONMAFB+Ebrima,Bold");
        // With no generic family set, the value ends after the last name, and only the plain last
        // name is expected unquoted.
        fontFamilyDeclaration.addFontName("___WRD_EMBED_SUB_45");
        fontFamilyDeclaration.addFontName("QQUMPQ+Arial-BoldMT");
        fontFamilyDeclaration.addFontName("Arial");
        SerializationOptions serializationOptions = new SerializationOptions();
        serializationOptions.setQuoteCharacter(34);
        msAssert.areEqual(
                "font-family: \"ONMAFB+Ebrima,Bold\", \"___WRD_EMBED_SUB_45\", \"QQUMPQ+Arial-BoldMT\", Arial; ",
                fontFamilyDeclaration.serialize(serializationOptions));
    }

    @Test
    @Public
    public final void parse() {

        // Parsing keeps the quoted first name intact despite its inner comma, and the trailing
        // bare keyword becomes the generic family rather than a name.
        FontFamilyDeclaration fontFamilyDeclaration = FontFamilyDeclaration.parse("\"ONMAFB+Ebrima,Bold\", sans-serif");
        msAssert.areEqual(
                "sans-serif",
                fontFamilyDeclaration.getGenericFamily().getValue());
        msAssert.areEqual(
                "\"ONMAFB+Ebrima,Bold\"",
                fontFamilyDeclaration.getFontNames());
        fontFamilyDeclaration.addFontName("Arial");
        fontFamilyDeclaration.addFontName("Times New Roman");
        // A "sans-serif" added through addFontName is treated as a font name: the generic family
        // stays unchanged, and the name appears quoted before the unquoted generic entry.
        fontFamilyDeclaration.addFontName("sans-serif");

        msAssert.areEqual(
                "sans-serif",
                fontFamilyDeclaration.getGenericFamily().getValue());

        msAssert.areEqual(
                "\"ONMAFB+Ebrima,Bold\", Arial, \"Times New Roman\", \"sans-serif\", sans-serif",
                fontFamilyDeclaration.getValue());
        // Reparsing shows that single quotes become double quotes and that a quoted "sans-serif"
        // remains a name, while only the bare final keyword becomes the generic family.
        fontFamilyDeclaration = FontFamilyDeclaration.parse("\"ONMAFB+Ebrima,Bold\", Arial, 'Times New Roman', \"sans-serif\", sans-serif");
        msAssert.areEqual(
                "sans-serif",
                fontFamilyDeclaration.getGenericFamily().getValue());
        msAssert.areEqual(
                "\"ONMAFB+Ebrima,Bold\", Arial, \"Times New Roman\", \"sans-serif\"",
                fontFamilyDeclaration.getFontNames());
    }
}
