/*
 * Stores one parsed declaration in a backing store picked at construction. applyProperty
 * normalizes the name and maps it to an id through the shared StyleResolver. It then either
 * resolves the term chain to one value and sets it by id, or hands the chain to the property's
 * resolver, cast to ColorOperandResolver, along with this assigner. An unknown name is logged on
 * the resolver's logger rather than thrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.ColorOperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorparser.OperandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CssDeclarations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.DefaultPropertyStore;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.ExtendedRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/*
* Assigner of CSS property value to a list of property declarations 
*/
class PropertyAssigner implements DeclarationBlock {
    private final CssDeclarations store;
    private final StyleResolver context;

    /**
     * A non-null element gives an ExtendedRule bound to that element, with a ValueContext over the
     * same resolver; a null element gives a DefaultPropertyStore.
     */
    public PropertyAssigner(StyleResolver context, Node2 contextElement) {
        this.context = context;
        if (contextElement != null)
            this.store = new ExtendedRule(new ValueContext(context), contextElement, context);
        else
            this.store = new DefaultPropertyStore(context);
    }

    public CssDeclarations getName() {
        return this.store;
    }

    /*
    * Sets new value for CSS property
    */
    @Override
    public void applyProperty(String name, CssTerm2 term, boolean important) {
        final int propertyId = this.context.getIdByName(StringUtils.normalize(name));
        // A result of -1 marks a name the resolver does not know, which leads to the logging
        // branch.
        if (propertyId != -1) {
            OperandResolver target = this.context.getDescriptorById(propertyId);
            // When isInheritable is false the chain is resolved here; otherwise the cast resolver
            // applies the terms itself, with this assigner as the target block.
            if (!this.context.isInheritable(propertyId)) {
                final CssValue value = target.resolve(term, this.context);
                // A value whose type is not 2 must come from exactly one term; any chained term
                // after it throws invalidPropertyValues.
                if (value.getType() != 2 && (term).getNext() != null)
                    throw ErrorFactory.invalidPropertyValues(name);
                this.store.setPropertyById(propertyId, value, important);
            } else
                TypeHelper.cast(target, ColorOperandResolver.class)
                        .apply(this.context, this, term, important);
        } else
            this.context.getLogger().addError(new ParserException(
                    StringUtils.format("Invalid property name '{0}'.",
                            new Object[]{name})));
    }
}
