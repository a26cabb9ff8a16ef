/*
 * Splits a border-right shorthand value into its color, style and width longhands and writes all
 * three into a declaration block. apply reads the keyword registries of the three longhand
 * descriptors from the style resolver. It sorts each term of the value by its unit type, or, for
 * string terms, by which registries hold it. It then fills any list left empty with an "initial"
 * identifier before storing each list under its longhand name. The longhand descriptors must
 * already be registered with the resolver under the matching property ids, since their registries
 * drive the sorting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderRightProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-right";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_RIGHT;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver sr, DeclarationBlock decls, CssTerm2 term, boolean important) {
        // The casts require the resolver to hold a CssValueParser for the color and style ids and
        // a LookupNumericResolver for the width id; any other descriptor type fails with a
        // ClassCastException.
        KeywordMap colorMap = ((CssValueParser) sr.getDescriptorByProperty(PropertyId.BORDER_RIGHT_COLOR)).getValueRegistry();
        KeywordMap styleMap = ((CssValueParser) sr.getDescriptorByProperty(PropertyId.BORDER_RIGHT_STYLE)).getValueRegistry();
        KeywordMap widthMap = ((LookupNumericResolver) sr.getDescriptorByProperty(PropertyId.BORDER_RIGHT_WIDTH)).getValueRegistry();

        ObjectList<CssTerm2> color = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> style = new ObjectList<CssTerm2>();
        ObjectList<CssTerm2> width = new ObjectList<CssTerm2>();

        for (CssTerm2 p : CssTerm.detachChain(term)) {
            switch (p.getUnitType()) {
                // A unit-12 term is copied into all three lists, so it reaches every longhand.
                case 12:
                    color.addItem(p);
                    style.addItem(p);
                    width.addItem(p);
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    width.addItem(p);
                    break;
                // The normalized string is checked against each registry on its own, so a keyword
                // present in two registries lands in both lists. A keyword in none is dropped, as
                // is any term whose unit type has no case.
                case 35:
                    String v = StringUtils.normalize(p.getStringValue());
                    if (colorMap.get(v) != null)
                        color.addItem(p);
                    if (styleMap.get(v) != null)
                        style.addItem(p);
                    if (widthMap.get(v) != null)
                        width.addItem(p);
                    break;
                case 27:
                    color.addItem(p);
                    break;
            }
        }

        // Example: a unit-14 term followed by a string found only in styleMap gives width [first]
        // and style [second], and leaves color empty, so color becomes a single "initial"
        // identifier.
        if (color.isEmpty()) {
            color.addItem(CssTerm.createIdent(null, "initial"));
        }
        if (style.isEmpty()) {
            style.addItem(CssTerm.createIdent(null, "initial"));
        }
        if (width.isEmpty()) {
            width.addItem(CssTerm.createIdent(null, "initial"));
        }
        // setNamedList receives the same important flag for all three longhands.
        setNamedList(decls, "border-right-color", color, important);
        setNamedList(decls, "border-right-style", style, important);
        setNamedList(decls, "border-right-width", width, important);
    }
}
