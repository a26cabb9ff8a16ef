/*
 * Expands a border-radius shorthand into four per-corner longhand declarations. apply reads the
 * term chain as a list and splits it at the separator term into horizontal and vertical value
 * lists. It normalizes each list with packArray, then writes the corners in top-left, top-right,
 * bottom-right, bottom-left order. When vertical values exist, each corner pairs the horizontal
 * and vertical value found at the same index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class BorderRadiusProperty
        extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-radius";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_RADIUS;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver resolver, DeclarationBlock declarations, CssTerm2 term, boolean isImportant) {
        ItemList horizontal = new ObjectList<CssTerm2>();
        ItemList vertical = new ObjectList<CssTerm2>();
        // The linked term chain is turned into a list so that each term is visited once, in order,
        // by the loop below.
        final ItemList list = CssTerm.detachChain(term);

        // Values after the "/" separator go to the vertical radii.
        ItemList half = horizontal;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            CssTerm2 part = (CssTerm2) iterator.next();
            // A second separator throws, so at most one split is accepted: "1px / 2px / 3px" fails
            // on the second separator. The separator term itself is never added to either list.
            if (part.getUnitType() == 4) {
                if (half == vertical) {
                    throw createShortError(part.getUnitType());
                }

                half = vertical;
            } else {
                half.addItem(part);
            }
        }

        // The reads below use indexes 0 to 3, so the list packArray returns must hold at least
        // four items. vertical is packed only when it is non-empty, so without a separator it
        // stays empty and the single-value branch is taken.
        horizontal = packArray(horizontal, CssTerm2.class);
        if (vertical.size() != 0) {
            vertical = packArray(vertical, CssTerm2.class);
        }

        // Each corner gets a two-item list of the horizontal value followed by the vertical value
        // at the same index. For example, index 2 of both lists feeds border-bottom-right-radius.
        // isImportant is passed unchanged to every corner.
        if (vertical.size() != 0) {
            setNamedList(declarations, "border-top-left-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(0), (CssTerm2) vertical.get_Item(0)}), isImportant);
            setNamedList(declarations, "border-top-right-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(1), (CssTerm2) vertical.get_Item(1)}), isImportant);
            setNamedList(declarations, "border-bottom-right-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(2), (CssTerm2) vertical.get_Item(2)}), isImportant);
            setNamedList(declarations, "border-bottom-left-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(3), (CssTerm2) vertical.get_Item(3)}), isImportant);
        } else {
            // Without a separator, each corner's list holds only its horizontal value.
            setNamedList(declarations, "border-top-left-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(0)}), isImportant);
            setNamedList(declarations, "border-top-right-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(1)}), isImportant);
            setNamedList(declarations, "border-bottom-right-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(2)}), isImportant);
            setNamedList(declarations, "border-bottom-left-radius", new ObjectList<CssTerm2>(new CssTerm2[]{(CssTerm2) horizontal.get_Item(3)}), isImportant);
        }
    }
}
