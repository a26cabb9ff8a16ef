/*
 * Splits the border-bottom shorthand into its three longhands. Each term of the value is sorted
 * into up to three lists, by its unit type and, for one unit type, by lookup in the color, style
 * and width keyword registries; a term may land in several lists or in none. Every list left empty
 * is filled with an initial identifier, so all three longhands are always written, each with the
 * shorthand's important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.CssTerm2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DeclarationBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.CssValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.LookupNumericResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.css.imaging.internal.style.PropertyId;

public class BorderBottomProperty extends ColorOperandResolver {
    @Override
    public String getName() {
        return "border-bottom";
    }

    @Override
    public PropertyId getDescriptor() {
        return PropertyId.BORDER_BOTTOM;
    }


    @Override
    public boolean isReference() {
        return false;
    }

    /**
     * Applies property value to given declaration block.
     *
     * @param resolver    the resolver to apply for composite
     * @param block       Declaration block instance
     * @param unresolved  Unresolved property's value
     * @param isImportant Important flag
     */
    @Override
    public void apply(StyleResolver resolver, DeclarationBlock block, CssTerm2 unresolved, boolean isImportant) {
        // The registries are read from the top-side descriptors registered with the resolver and
        // serve only to classify terms here; each cast requires that descriptor to be of the named
        // parser type.
        KeywordMap<CssValue> colorDescriptor = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_COLOR)).getValueRegistry();
        KeywordMap<CssValue> styleDescriptor  = ((CssValueParser)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_STYLE)).getValueRegistry();
        KeywordMap<CssValue> widthDescriptor  = ((LookupNumericResolver)resolver.getDescriptorByProperty(PropertyId.BORDER_TOP_WIDTH)).getValueRegistry();

        ObjectList<CssTerm2> color = new ObjectList(), style = new ObjectList(), width = new ObjectList();
        // Unit types not listed in the switch fall through without being added, so such terms are
        // dropped from all three longhands.
        for(CssTerm2 term : CssTerm.detachChain(unresolved)){
            switch (term.getUnitType()) {
                // A term of this unit type is copied unchanged to all three lists.
                case 12:
                    color.addItem(term);
                    style.addItem(term);
                    width.addItem(term);
                    break;
                case 35:
                    // The normalized string is checked against each registry independently, so a
                    // word found in two registries goes to both lists, and a word found in none is
                    // discarded.
                    String v = StringUtils.normalize(term.getStringValue());
                    if(colorDescriptor.get(v) != null)
                        color.addItem(term);
                    if(styleDescriptor.get(v) != null)
                        style.addItem(term);
                    if(widthDescriptor.get(v) != null)
                        width.addItem(term);
                    break;
                // Terms of this unit type go to the color list only.
                case 27:
                    color.addItem(term);
                    break;
                // This range of unit types goes to the width list only.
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
                    width.addItem(term);
                    break;
            }
        }

        // Filling the empty lists means a shorthand holding, say, only a width still sets color
        // and style, to initial, instead of leaving them as they were.
        if(color.isEmpty()) color.addItem(CssTerm.createIdent(null, "initial"));
        if(style.isEmpty()) style.addItem(CssTerm.createIdent(null, "initial"));
        if(width.isEmpty()) width.addItem(CssTerm.createIdent(null, "initial"));

        // Each list is passed whole, so a longhand can receive more than one term, for example two
        // terms that both went to the color list.
        setNamedList(block, "border-bottom-color", color, isImportant);
        setNamedList(block, "border-bottom-style", style, isImportant);
        setNamedList(block, "border-bottom-width", width, isImportant);
    }

}
