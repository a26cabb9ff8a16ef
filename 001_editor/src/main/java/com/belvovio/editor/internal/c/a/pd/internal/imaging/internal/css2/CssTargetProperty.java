/*
 * Expands the target shorthand into its three longhands: target-name, target-new and
 * target-position. apply borrows the keyword tables of the three longhand descriptors from the
 * resolver and sorts each term of the value into per-longhand lists. It then writes each list to
 * the declaration block under its longhand name, using the same important flag.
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
 * The target descriptor.
 */
public class CssTargetProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "target";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.TARGET;
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public void apply(StyleResolver context, DeclarationBlock dec, CssTerm2 value, boolean important) {
        // The casts assume the resolver returns a CssValueParser descriptor for each of the three
        // longhand property ids; otherwise a ClassCastException is thrown before any term is read.
        KeywordMap nameKeys = ((CssValueParser) context.getDescriptorByProperty(PropertyId.TARGET_NAME))
                .getValueRegistry();
        KeywordMap newKeys = ((CssValueParser) context.getDescriptorByProperty(PropertyId.TARGET_NEW))
                .getValueRegistry();
        KeywordMap positionKeys = ((CssValueParser) context.getDescriptorByProperty(PropertyId.TARGET_POSITION))
                .getValueRegistry();
        ObjectList<CssTerm2> nameList = new ObjectList();
        ObjectList<CssTerm2> newList = new ObjectList();
        ObjectList<CssTerm2> positionList = new ObjectList();

        for (CssTerm2 term : CssTerm.detachChain(value)) {
            switch (term.getUnitType()) {
                // Terms of unit type 35 carry text that is normalized and then tested against
                // every table. A word found in more than one table is added to each matching list,
                // not only to the first.
                case 35:
                    String text = StringUtils.normalize(term.getStringValue());
                    if (nameKeys.get(text) != null) {
                        nameList.addItem(term);
                    }

                    if (newKeys.get(text) != null) {
                        newList.addItem(term);
                    }

                    if (positionKeys.get(text) != null) {
                        positionList.addItem(term);
                    }
                    break;
                // Type 36 terms go to target-name without any keyword check. Terms of any other
                // unit type match no case and are dropped silently.
                case 36:
                    nameList.addItem(term);
            }
        }

        // setNamedList is called for all three longhands on every apply, even when a list is
        // empty.
        this.setNamedList(dec, "target-name", nameList, important);
        this.setNamedList(dec, "target-new", newList, important);
        this.setNamedList(dec, "target-position", positionList, important);
    }
}
