/*
 * Turns a WebFont into a CSS ruleset. buildFontStyles collects one declaration per font setting
 * that differs from its initial value, and fontDestinationName picks the class selector name from
 * the destination code. applyWebFont joins the two into a Ruleset and adds it to the given
 * stylesheet. A font with every setting initial, a fully transparent colour and a blank name still
 * adds a ruleset, with an empty declaration block.
 */
package com.belvovio.editor.markup;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationLine;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.options.WebFont;

/// Provides several helpers to apply a web font to a CSS stylesheet.
public class WebFontStyler
{
    /**
     * Declarations are added in a fixed order: weight, style, text-decoration line, size, colour,
     * then family. Only settings that are not initial are emitted, so a font with just a size set
     * yields a single font-size declaration.
     */
    private static CssDeclarationBlock buildFontStyles(WebFont font)
    {
        CssDeclarationBlock styles = new CssDeclarationBlock();
        if (!font.getWeight().isInitial()) {
            styles.addItem(FontWeightDecl.tryFromKeyword(font.getWeight().getValue()));
        }
        if (!font.getStyle().isInitial()) {
            styles.addItem(FontStyleDecl.fromStyle(font.getStyle()));
        }
        if (!font.getLine().isInitial()) {
            styles.addItem(TextDecorationLine.fromType(font.getLine()));
        }
        if (!font.getSize().isInitial()) {
            styles.addItem(FontSizeDecl.fromSize(font.getSize()));
        }
        // Colour uses a different test from the other settings: it is skipped only when fully
        // transparent.
        if (!font.getColor().isFullyTransparent()) {
            styles.addItem(new ColorProperty(font.getColor().Clone()));
        }
        if (!TextUtils.isBlank(font.getName())) {
            // (short) 5 is an ordinal case-insensitive comparison
            if (StringExtensions.equals(font.getName(), "Calibri", (short) 5) || StringExtensions.equals(font.getName(), "Times New Roman", (short) 5) || StringExtensions.equals(font.getName(), "Consolas", (short) 5)) {
                styles.addItem(new FontFamilyProperty(font.getName(), FontFamilyProperty.GenericFamily.getSansSerif().copy()));
            } else {
                styles.addItem(new FontFamilyProperty(font.getName()));
            }
        }
        return styles;
    }

    /**
     * Returns the CSS class selector name for the specified
     * font destination.
     *
     * @param destination Font destination.
     * @return Class selector name for specified font destination.
     */
    static String fontDestinationName(byte destination)
    {
        // Codes 0 to 5 map to fixed class names; for example, destination 4 gives the class name
        // attributeNames.
        switch (destination) {
            case 0:
                return "innerText";
            case 1:
                return "htmlComments";
            case 2:
                return "cData";
            case 3:
                return "xmlTags";
            case 4:
                return "attributeNames";
            case 5:
                return "attributeValues";
            default:
                // An unknown code throws, with the byte reported unsigned.
                throw new InvalidEnumArgumentException("fontDestination", destination & 0xff, ObjectExtensions.getType(FontDestination.class));
        }

    }

    /**
     * Adds a ruleset with the styles of the specified font
     * to the output stylesheet.
     *
     * @param font Font to apply.
     * @param destination Font destination, which defines the class selector name.
     * @param outputStylesheet Output stylesheet.
     */
    static void applyWebFont(WebFont font, byte destination, CssStylesheet outputStylesheet)
    {
        // Both arguments are checked before any work, so a null font or a null stylesheet leaves
        // the stylesheet untouched.
        if (font == null) {
            throw new NullPointerException("Internal error - Input font cannot be null on this point");
        }
        if (outputStylesheet == null) {
            throw new NullPointerException("Internal error - Output stylesheet cannot be null on this point");
        }
        CssDeclarationBlock stylesIndependant = buildFontStyles(font);
        // An unknown destination throws here, after the declarations are built but before anything
        // is added to the stylesheet.
        ClassSelector selector = new ClassSelector(fontDestinationName(destination));
        StringBuilderPool.borrow();
        Ruleset rules = new Ruleset(selector, stylesIndependant);
        outputStylesheet.getRuleSets().add(rules);
    }
}
