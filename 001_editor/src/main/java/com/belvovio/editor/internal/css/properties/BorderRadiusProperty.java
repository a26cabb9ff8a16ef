/*
 * Expands border-radius into the four corner longhands. writeProperty splits the detached terms at
 * a type-4 term into horizontal and vertical radii and passes them through toFixedArray. It then
 * writes one list per corner: two items when vertical radii were given, otherwise one. Corners
 * take indices 0 to 3 in the order top-left, top-right, bottom-right, bottom-left.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;

public class BorderRadiusProperty extends PropertyNode {

    @Override
    public String getName() {
        return "border-radius";
    }


    @Override
    public PropertyId getType() {
        return PropertyId.BORDER_RADIUS;
    }


    @Override
    public boolean isComplex() {
        return false;
    }


    @Override
    public void writeProperty(StyleResolver unused, CssDeclarationSink sink, CssTerm term, boolean important) {
        IGenericList<CssTerm> horizontals = new List<CssTerm>();
        IGenericList<CssTerm> verticals = new List<CssTerm>();
        IGenericList<CssTerm> values = CssValue.detachList(term);
        // cur starts on the horizontal list and switches on the first separator. Separators
        // themselves are never stored.
        IGenericList<CssTerm> cur = horizontals;
        for (CssTerm term2 : values) {
            if (term2.getType() == 4) {// separator between horizontal and vertical radii
                // A second separator throws the exception built from the term type, so at most one
                // split is allowed. Example: "a b / c d" gives horizontals [a, b] and verticals
                // [c, d], while "a / b / c" throws at the second slash.
                if (cur == verticals) {
                    throw fromShort(term2.getType());
                }

                cur = verticals;
            } else {
                cur.addItem(term2);
            }
        }

        IGenericList<CssTerm> h = toFixedArray(horizontals, CssTerm.class);
        // Only a non-empty vertical list goes through toFixedArray. Input with no separator, or
        // with nothing after the separator, keeps verticals empty and takes the one-value branch.
        if (verticals.size() != 0) {
            verticals = toFixedArray(verticals, CssTerm.class);
        }

        if (verticals.size() != 0) {
            // Indices 0 to 3 are read from both lists, so each must hold at least four items after
            // toFixedArray. Each pair keeps the horizontal radius first and the vertical second.
            setListProperty(sink, "border-top-left-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(0), verticals.get_Item(0)}), important);
            setListProperty(sink, "border-top-right-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(1), verticals.get_Item(1)}), important);
            setListProperty(sink, "border-bottom-right-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(2), verticals.get_Item(2)}), important);
            setListProperty(sink, "border-bottom-left-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(3), verticals.get_Item(3)}), important);
        } else {
            // Same corner order, with each corner given only its horizontal radius.
            setListProperty(sink, "border-top-left-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(0)}), important);
            setListProperty(sink, "border-top-right-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(1)}), important);
            setListProperty(sink, "border-bottom-right-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(2)}), important);
            setListProperty(sink, "border-bottom-left-radius", ArrayHelper.toList(new CssTerm[]{h.get_Item(3)}), important);
        }
    }

}
