/*
 * Expands the text-decoration shorthand into text-decoration-color, text-decoration-style and
 * text-decoration-line. apply takes the keyword tables of the three longhand descriptors from the
 * resolver and routes each term of the value by unit type and keyword membership. It then writes
 * each list under its longhand name with the shared important flag. An identifier that none of the
 * tables knows raises the error built by createNameError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

/**
 * The text-decoration descriptor.
 */
public class CssTextDecorationProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "text-decoration";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TEXT_DECORATION;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public void apply(StyleResolver context, DeclarationBlock dec, CssTerm2 value, boolean important) {
        // The three casts assume the resolver returns a CssValueParser descriptor for each
        // longhand id. Their keyword tables decide where identifiers go.
        CssValueParser colorIdentifer = (CssValueParser) context.getDescriptorByProperty(PropertyId.TEXT_DECORATION_COLOR);
        CssValueParser styleIdentifer = (CssValueParser) context.getDescriptorByProperty(PropertyId.TEXT_DECORATION_STYLE);
        CssValueParser lineIdentifer = (CssValueParser) context.getDescriptorByProperty(PropertyId.TEXT_DECORATION_LINE);
        KeywordMap colorKeys = colorIdentifer.getValueRegistry();
        KeywordMap styleKeys = styleIdentifer.getValueRegistry();
        KeywordMap lineKeys = lineIdentifer.getValueRegistry();
        ObjectList<CssTerm2> colorList = new ObjectList();
        ObjectList<CssTerm2> styleList = new ObjectList();
        ObjectList<CssTerm2> lineList = new ObjectList();

        for (CssTerm2 term : CssTerm.detachChain(value)) {
            String name;
            // Terms whose unit type matches none of the cases below are skipped without error.
            switch (term.getUnitType()) {
                // Type 12 terms are copied into all three lists, so one such term sets every
                // longhand.
                case 12:
                    colorList.addItem(term);
                    styleList.addItem(term);
                    lineList.addItem(term);
                    break;
                // Type 27 terms go only to the color list, with no keyword check.
                case 27:
                    colorList.addItem(term);
                    break;
                case 35:
                    name = StringUtils.normalize(term.getStringValue());
                    // Identifiers are checked against color first, then style, then line. A word
                    // known to several tables lands only in the first match; for example, a word
                    // in both the color and line tables goes to color only.
                    if (colorKeys.get(name) != null) {
                        colorList.addItem(term);
                    } else if (styleKeys.get(name) != null) {
                        styleList.addItem(term);
                    } else {
                        // An unknown word aborts the whole expansion by throwing. None of the
                        // three longhands is then written for this declaration, because the writes
                        // happen after the loop.
                        if (lineKeys.get(name) == null) {
                            throw this.createNameError(name);
                        }

                        lineList.addItem(term);
                    }
            }
        }

        // The three lists are written in color, style, line order. Empty lists are written too.
        this.setNamedList(dec, "text-decoration-color", colorList, important);
        this.setNamedList(dec, "text-decoration-style", styleList, important);
        this.setNamedList(dec, "text-decoration-line", lineList, important);
    }
}
