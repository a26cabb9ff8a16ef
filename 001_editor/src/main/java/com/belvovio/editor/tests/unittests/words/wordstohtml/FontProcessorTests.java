/*
 * Checks how FontConverter.convert turns a DocumentBuilder's current Font into a
 * CssDeclarationBlock. Each test builds a fresh Document and builder, changes one or more font or
 * shading settings, converts the font, and asks the block whether it contains a value the test
 * builds itself with the same CSS types (CssProperty, BackgroundSize, BackgroundColorProperty,
 * VerticalAlign, TextShadow and others). The two texture tests are driven by TestNG data
 * providers. Their switch statements call msAssert.fail for any value they do not list.
 * processFontTest works differently: it switches a single setting on, converts, checks, and
 * switches it back off before the next one.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.html.FontConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Shadow;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilies;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LetterSpacing;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextShadow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransformProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.layout4.Font;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class FontProcessorTests {
    /**
     * Runs once per value from the "_processTextureTest" data provider. The switch covers every
     * texture from 14 through 25, and any other value ends in msAssert.fail. A new provider value
     * therefore needs a matching case here.
     */
    @Test(dataProvider = "_processTextureTest")
    @Public
    public final void processTextureTest(int texture) throws Exception {
        // The document is built per run, so the font starts from the builder's settings and no
        // texture or color from an earlier run carries over.
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        Font font = builder.getFont();
        // Only the texture is set here; both pattern colors stay as the builder's font has them.
        // The expected gradient color is then taken from that untouched shading.
        font.getShading().setTexture(texture);

        // The block is computed once before the switch, and each case only reads it. A case may
        // check one property or two, but never mutates the block.
        CssDeclarationBlock declarations = FontConverter.convert(font);

        // Foreground pattern color - Automatic = Black.
        Color2 color = Color2.fromColor(font.getShading().getForegroundPatternColor() != null
                ? Color.getBlack().getNativeObject() : font.getShading().getForegroundPatternColor());

        // backgroundSize is assigned only in the cases that also expect a background-size entry:
        // 14, 15, 20, 21 and 24. The other cases check background-image alone.
        BackgroundSize backgroundSize;
        // Test the HTML/CSS for the texture.
        switch (texture) {
            // Every expected string goes through StringExtensions.format, which puts
            // color.serializeDefault() in place of each {0}. All color stops in a pattern
            // therefore share one color. Here the tile is full width by 15 in unit code 15.
            // Transparent fills the top half, and the color starts at the 50% stop.
            case 14:
                backgroundSize = BackgroundSize.fromWidthAndHeight(Length.OneHundredPercents, Length.fromValueWithUnit(15.0F, (byte) 15));
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("linear-gradient(to bottom, transparent 50%, {0} 50%)", color.serializeDefault()))));
                msAssert.isTrue(declarations.containsItem(backgroundSize));
                break;
            // The tile is 2 units wide (unit code 15) by full height. "{0} 0%, {0} 40%" both take
            // the same color, giving a solid band over the left 40% and transparent for the
            // remaining 60%.
            case 15:
                backgroundSize = BackgroundSize.fromWidthAndHeight(Length.fromValueWithUnit(2.0F, (byte) 15), Length.OneHundredPercents);
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("linear-gradient(to right, {0} 0%, {0} 40%, transparent 40%)", color.serializeDefault()))));
                msAssert.isTrue(declarations.containsItem(backgroundSize));
                break;
            // The stripes repeat every 4px: color from 0 to 2px, then transparent from 2px to 4px.
            // The only difference from case 17 is the angle, 45deg against -45deg.
            case 16:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(45deg, {0} 0px, {0} 2px, transparent 2px, transparent 4px)", color.serializeDefault()))));
                break;
            case 17:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(-45deg, {0} 0px, {0} 2px, transparent 2px, transparent 4px)", color.serializeDefault()))));
                break;
            // A single background-image value holds two repeating gradients at opposite angles,
            // separated by a comma, which layers them. The stops are in pt (2pt and 2.5pt).
            case 18:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 2pt, {0} 2.5pt, {0} 2pt), repeating-linear-gradient(-45deg,transparent, transparent 2pt, {0} 2.5pt, {0} 2pt)", color.serializeDefault()))));
                break;
            // Same two-layer layout as case 18, but with px stops of 3px and 4px.
            case 19:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 3px, {0} 4px, {0} 3px), repeating-linear-gradient(-45deg,transparent, transparent 3px, {0} 4px, {0} 3px)", color.serializeDefault()))));
                break;
            // Works like case 14, with a taller tile (20 units) and the color as a solid band over
            // the top 20% instead of the bottom half.
            case 20:
                backgroundSize = BackgroundSize.fromWidthAndHeight(Length.OneHundredPercents, Length.fromValueWithUnit(20.0F, (byte) 15));
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("linear-gradient(to bottom, {0} 0%, {0} 20%, transparent 20%)", color.serializeDefault()))));
                msAssert.isTrue(declarations.containsItem(backgroundSize));
                break;
            // Works like case 15, with a 3-unit-wide tile and a 20% color band instead of 40%.
            case 21:
                backgroundSize = BackgroundSize.fromWidthAndHeight(Length.fromValueWithUnit(3.0F, (byte) 15), Length.OneHundredPercents);
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("linear-gradient(to right, {0} 0%, {0} 20%, transparent 20%)", color.serializeDefault()))));
                msAssert.isTrue(declarations.containsItem(backgroundSize));
                break;
            // These are thinner stripes than cases 16 and 17: 1px of color in each 4px repeat, at
            // 45deg here and -45deg in case 23.
            case 22:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(45deg, {0} 0px, {0} 1px, transparent 1px, transparent 4px)", color.serializeDefault()))));
                break;
            case 23:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(-45deg, {0} 0px, {0} 1px, transparent 1px, transparent 4px)", color.serializeDefault()))));
                break;
            // Two 1px line gradients, one to the right and one to the bottom, are layered in one
            // property. BackgroundSize.fromSize takes a single length of 5 here, and its unit code
            // is 1, not the 15 used by the other sized cases.
            case 24:
                CssProperty gridImage = new CssProperty("background-image",
                        StringExtensions.format("linear-gradient(to right, {0} 1px, transparent 1px), linear-gradient(to bottom, {0} 1px, transparent 1px)", color.serializeDefault()));
                backgroundSize = BackgroundSize.fromSize(Length.fromValueWithUnit(5.0F, (byte) 1));
                msAssert.isTrue(declarations.containsItem(gridImage));
                msAssert.isTrue(declarations.containsItem(backgroundSize));
                break;
            // Same two-layer layout as cases 18 and 19, with pt stops of 3pt and 4pt.
            case 25:
                msAssert.isTrue(declarations.containsItem(new CssProperty("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 3pt, {0} 4pt, {0} 3pt), repeating-linear-gradient(-45deg,transparent, transparent 3pt, {0} 4pt, {0} 3pt)", color.serializeDefault()))));
                break;
            // Reached for any texture outside 14 to 25, so the data provider and the case list
            // must stay in step.
            default:
                msAssert.fail();
                break;
        }
    }

    /**
     * Runs once per value from the data provider named in the annotation. Each case expects a
     * single background-color declaration rather than a background-image. The switch fails on any
     * texture it does not list.
     */
    @Test(dataProvider = "_processSimpleBulletFormatListTest")
    @Public
    public final void processOtherTextureTest(int texture) throws Exception {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        Font font = builder.getFont();
        font.getShading().setTexture(texture);

        // Texture 7 keeps the builder's own background pattern color and expects gray rgb(203,
        // 203, 203). Every other texture gets java.awt.Color.blue, so its expected colors keep red
        // and green at 0 and vary only the blue part.
        if (texture != 7) {
            font.getShading().setBackgroundPatternColor(java.awt.Color.blue);
        }
        CssDeclarationBlock declarations = FontConverter.convert(font);

        // Test the HTML/CSS for the texture.
        switch (texture) {

            // Textures 0 and 0xFFFF share one case and expect the blue unchanged at 255.
            case 0:
            case 0xFFFF:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 255))));
                break;
            // From 2 to 13 (skipping 7), the expected blue falls as the texture number rises, from
            // 249 for texture 2 down to 89 for texture 13.
            case 2:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 249))));
                break;
            case 3:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 243))));
                break;
            case 4:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 231))));
                break;
            case 5:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 225))));
                break;
            case 6:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 218))));
                break;
            case 7:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(203, 203, 203))));
                break;
            case 8:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 188))));
                break;
            case 9:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 170))));
                break;
            case 10:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 149))));
                break;
            case 11:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 137))));
                break;
            case 12:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 124))));
                break;
            case 13:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 89))));
                break;
            // Textures 35 to 61 form a second falling series, from 252 down to 44. It interleaves
            // with the first one: 35 gives 252, which lies between texture 0's 255 and texture 2's
            // 249.
            case 35:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 252))));
                break;
            case 36:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 246))));
                break;
            case 37:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 240))));
                break;
            case 38:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 237))));
                break;
            case 39:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 234))));
                break;
            case 40:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 228))));
                break;
            case 41:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 221))));
                break;
            case 42:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 214))));
                break;
            case 43:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 211))));
                break;
            case 44:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 207))));
                break;
            case 45:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 200))));
                break;
            case 46:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 196))));
                break;
            case 47:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 192))));
                break;
            case 48:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 183))));
                break;
            case 49:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 179))));
                break;
            case 50:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 174))));
                break;
            case 51:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 165))));
                break;
            case 52:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 160))));
                break;
            case 53:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 154))));
                break;
            case 54:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 143))));
                break;
            case 55:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 130))));
                break;
            case 56:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 116))));
                break;
            case 57:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 108))));
                break;
            case 58:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 99))));
                break;
            case 59:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 77))));
                break;
            case 60:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 63))));
                break;
            case 61:
                msAssert.isTrue(declarations.containsItem(BackgroundColorProperty.fromColor(Color2.fromRgb(0, 0, 44))));
                break;
            // Any texture not listed above fails the run.
            default:
                msAssert.fail();
                break;
        }
    }

    /**
     * Uses one font for the whole test. Each setting is switched on, converted and checked, then
     * switched back off before the next, so each conversion should reflect only that setting.
     * Dropping a reset, for example leaving subscript on, would leave it active during every later
     * check.
     */
    @Test
    @Public
    public final void processFontTest() throws Exception {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        Font font = builder.getFont();

        font.setSubscript(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(VerticalAlign.Sub));
        font.setSubscript(false);
        font.setSuperscript(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(VerticalAlign.Super));
        font.setSuperscript(false);
        // The expected vertical-align length is built from font.getPosition() rather than the
        // literal 10, in unit code 7. The check therefore follows whatever value the getter
        // returns.
        font.setPosition(10);
        msAssert.isTrue(FontConverter.convert(font).containsItem(VerticalAlign.fromLength(Length.fromValueWithUnit(font.getPosition(), (byte) 7))));
        font.setPosition(0);
        font.setItalic(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(FontStyle.Italic));
        font.setItalic(false);
        font.setAllCaps(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(TextTransformProperty.Uppercase));
        font.setAllCaps(false);
        font.setSmallCaps(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(FontFamilies.SmallCaps));
        font.setSmallCaps(false);
        // Spacing follows the same pattern as position. The expected letter-spacing length is read
        // back through getSpacing() and uses unit code 7.
        font.setSpacing(10);
        msAssert.isTrue(FontConverter.convert(font).containsItem(LetterSpacing.fromLength(Length.fromValueWithUnit(font.getSpacing(), (byte) 7))));
        font.setSpacing(0);
        font.setOutline(true);
        // Outline is expected as a raw CssProperty named -webkit-text-stroke with the text "1px
        // black", not as a typed declaration.
        msAssert.isTrue(FontConverter.convert(font).containsItem(new CssProperty("-webkit-text-stroke", "1px black")));
        font.setOutline(false);
        // Shadow, engrave and emboss are each expected as a single text-shadow built with
        // Shadow.create. Shadow uses the lengths 1px, 1px, 2px and the DefaultShadow keyword
        // color.
        font.setShadow(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(
                TextShadow.fromShadow(
                        Shadow.create(
                                Length.parse("1px"),
                                Length.parse("1px"),
                                Length.parse("2px"),
                                Color2.ColorGroup.ColorKeywords.DefaultShadow)
                )));
        font.setShadow(false);
        // Engrave mirrors the shadow with the lengths -1px, -1px, 1px and the same DefaultShadow
        // color.
        font.setEngrave(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(
                TextShadow.fromShadow(
                        Shadow.create(
                                Length.parse("-1px"),
                                Length.parse("-1px"),
                                Length.parse("1px"),
                                Color2.ColorGroup.ColorKeywords.DefaultShadow)
                )));
        font.setEngrave(false);
        // Emboss uses the lengths 0px, 1px, 1px and an explicit rgb(0x4d, 0x4d, 0x4d) color
        // instead of the keyword. It is left on at the end, which affects only this test's own
        // document.
        font.setEmboss(true);
        msAssert.isTrue(FontConverter.convert(font).containsItem(
                TextShadow.fromShadow(
                        Shadow.create(
                                Length.parse("0px"),
                                Length.parse("1px"),
                                Length.parse("1px"),
                                Color2.fromRgb(0x4d, 0x4d, 0x4d))
                )));
    }
}
