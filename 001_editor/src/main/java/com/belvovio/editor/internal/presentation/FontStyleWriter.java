/*
 * Copies font settings in both directions between a TextStyleProperties object and markup
 * character properties. The style's transparency byte selects the theme-font form: 0 for none, 1
 * for a font collection named "font", and 2 for a font reference named "fontRef" that carries a
 * color and an index. writeFontStyle fills the style from markup, and readFontStyle creates markup
 * through a factory and fills it from the style. After the selector case, both directions copy
 * back color, bold, italic and the extension list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ColorChoice6;
import com.belvovio.editor.internal.markup.elements.FontCollection2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TextCharacterProperties;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Copies font settings between a text style and its markup element.
 */
class FontStyleWriter {
    /**
     * The switch cases rely on this order, with "font" at index 0 and "fontRef" at index 1.
     */
    private static final NameIndex elementKeys = new NameIndex("font", "fontRef");

    /**
     * Assigns values from the markup font settings to a text style.
     *
     * @param style A font style.
     * @param fonts The markup font settings.
     */
    public static void writeFontStyle(TextStyleProperties style, TextCharacterProperties fonts) {
        // Null markup leaves the style untouched.
        if (fonts == null) {
            return;
        }

        NamedObject themeFont = fonts.getThemeFont();

        // With no theme font, selector 0 is recorded and no fonts or fore color are written.
        if (themeFont == null) {
            style.setTransparency((byte) 0);
        } else {
            switch (elementKeys.indexOf(themeFont.getName())) {
                case 0: // font
                    FontCollection2 collection = (FontCollection2) themeFont.getElement();
                    style.setTransparency((byte) 1);
                    FillWriter.writeFonts(style.getFonts(), collection);
                    break;
                case 1: // fontRef
                    ColorChoice6 reference = (ColorChoice6) themeFont.getElement();
                    style.setTransparency((byte) 2);
                    ColorTransforms.writeColor(style.getForeColor(), reference.getColor());
                    style.setFlags(reference.getIndex());
                    break;
                // Any other element name throws, and the message quotes that name.
                default:
                    throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(
                            StringHelper.concat(new String[]{"Unknown element \"", themeFont.getName(), "\""}));
            }
        }

        ColorTransforms.writeColor(style.getBackColor(), fonts.getColor());
        // Bold and italic are cast to byte and kept in the fill-type and line-type fields, which
        // readFontStyle copies back.
        style.setFillType((byte) fonts.getBold());
        style.setLineType((byte) fonts.getItalic());
        style.getInterruptToken().setExtLst(fonts.getExtLst());
    }

    /**
     * Assigns values from a text style to the markup font settings.
     *
     * @param style       A style for a table element cell.
     * @param assignments A factory for the markup font settings.
     */
    public static void readFontStyle(TextStyleProperties style, NoArgDelegate<TextCharacterProperties> assignments) {
        // An unset style never invokes the factory, so no markup object is created.
        if (!style.isSet()) {
            return;
        }

        TextCharacterProperties fonts = assignments.invoke();

        // Selector 0 or any unknown value creates no theme font, so only back color, bold, italic
        // and the extension list follow.
        switch (style.getTransparency()) {
            case 1: {
                FontCollection2 collection = (FontCollection2) fonts.createThemeFont("font").getElement();
                FillWriter.readFonts(style.getFonts(), collection);
                break;
            }
            case 2: {
                ColorChoice6 reference = (ColorChoice6) fonts.createThemeFont("fontRef").getElement();
                // The delegate id joins the reference's identity hash with a fixed text, tying the
                // id to this reference object.
                ColorTransforms.readColor(style.getForeColor(), new NamedObject.Factory() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(reference)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontReferenceElementData.AddColor(System.String)";
                    }

                    @Override
                    public NamedObject create(String name) {
                        return reference.addColor(name);
                    }
                });
                // Restores the index from the flags field, mirroring the write direction.
                reference.setIndex(style.getFlags());
                break;
            }
        }

        // The back color is added to the character properties themselves, with the id tied to that
        // fonts object.
        ColorTransforms.readColor(style.getBackColor(), new NamedObject.Factory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(fonts)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddColor(System.String)";
            }

            @Override
            public NamedObject create(String name) {
                return fonts.addColor(name);
            }
        });
        fonts.setBold(style.getFillType());
        fonts.setItalic(style.getLineType());
        fonts.setExtLst(style.getInterruptToken().getExtLst());
    }

}
