package com.belvovio.editor.internal.c.a.pd.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.StyleDecorator;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementIndexer;
import com.belvovio.editor.internal.c.a.pd.internal.indexing.IndexedContext;
import com.belvovio.editor.internal.c.a.pd.internal.indexing.PropertyWarnings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.property.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.values.CodeMap;
import com.belvovio.editor.internal.c.a.pd.internal.values.Differences;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.values.ValueFactory;

/**
 * LengthValueConverter converts integer layout values; values below one are
 * replaced and reported.
 */
public class LengthValueConverter extends CssProperty
{
    /**
     * Initializes a new instance of the LengthValueConverter class.
     * @param propertyId The CSS property ID.
     */
    public LengthValueConverter(int propertyId)
    {
        super(propertyId);
    }

    /**
     * Returns the current value of the indexer of the context.
     * @param resolver The resolver of the property.
     * @return Returns the current indexer value.
     */
    @Override
    public LengthValue resolveCached(PropertyResolver resolver)
    {
        // This ignores any declared value and reports the indexer position of the current scope.
        // The scope must be an IndexedContext or the cast fails.
        return CodeMap.ofInteger(((IndexedContext)resolver.getContext().getScope()).getIndexer().getCurrent());
    }

    /**
     * Not supported.
     * @param value CSS value.
     * @param resolver The resolver of the property.
     * @return Never returns.
     */
    @Override
    protected LengthValue convertValue(CSSValue value, PropertyResolver resolver)
    {
        throw new NotSupportedException3();
    }

    /**
     * Not supported.
     * @param input The input value.
     * @param resolver The resolver of the property.
     * @return Never returns.
     */
    @Override
    protected LengthValue postProcess(LengthValue input, PropertyResolver resolver)
    {
        throw new NotSupportedException3();
    }

    /**
     * Converts a CSS value to a layout value that can be used by the engine and
     * reports the indexes of the resulting range that are already set.
     * @param resolver The resolver of the property.
     * @param value The CSS value to convert.
     * @param decorator The style decorator instance.
     * @return Returns the corresponding layout value.
     */
    @Override
    public LengthValue computeValue(PropertyResolver resolver, CSSValue value, StyleDecorator decorator)
    {
        // The resolved value is only checked, never changed. Here id is the first index and the
        // value of property 131 is the count.
        LengthValue resolved = super.computeValue(resolver, value, decorator);
        int id = resolved.asNumber().intValue();
        int cnt = resolver.resolve(131).asNumber().intValue();

        int prop = resolver.getContext().getCurrentPropertyId();
        // For properties 75 and 76, every index from id to id + cnt - 1 that is already set in the
        // parent's indexer is reported. With id 3 and cnt 2, indexes 3 and 4 are checked, and a
        // count of zero or less checks none.
        if (prop == 76 || prop == 75)
        {
            ElementIndexer indexer =
                ((IndexedContext)resolver.getParentContext()).getIndexer();

            for (int i = id; i <= id - 1 + cnt; i++)
            {
                if (indexer.isSet(i))
                {
                    PropertyWarnings.of(decorator.getOwner().getWarnings())
                               .reportIndex(this,
                                   resolver.getContext().getElement(),
                                   i,
                                   resolver.getContext().getUsed());
                }
            }
        }

        return resolved;
    }

    /**
     * Converts the resolved value to a positive integer value.
     * @param value The input value.
     * @param resolver The resolver of the property.
     * @param target The style decorator of the property.
     * @return The processed value, or null when the value has no raw value.
     */
    public LengthValue convertResolved(LengthValue value, PropertyResolver resolver, StyleDecorator target)
    {
        // Differences values skip the integer rules and go straight to the factory.
        if (TypeHelper.isInstance(value, Differences.class))
        {
            return ValueFactory.create(value);
        }

        Object v = value.getRawValue();
        if (v != null)
        {
            // The raw value must be a Float or an Integer, since any other type fails the cast.
            double used = TypeHelper.isInstance(v, Float.class)
                     ? (double)TypeHelper.unbox(v, float.class).floatValue()
                     : ((Integer) v).intValue();

            int result = TypeHelper.convertToInt(MathUtil.roundToWhole(used), 14);

            int prop = resolver.getContext().getCurrentPropertyId();

            // A result of zero or less is replaced, and the warning carries both the raw value and
            // the replacement. For example, -2 becomes 1, or for properties 75 and 76 the parent
            // indexer's current position.
            if (result <= 0)
            {
                if (prop != 75 && prop != 76)
                {
                    result = 1;
                }
                else
                {
                    result = ((IndexedContext)resolver.getParentContext()).
                                 getIndexer().
                                 getCurrent();
                }

                PropertyWarnings.of(target.getOwner().getWarnings()).reportInvalidValue(this,
                    resolver.getContext().getElement(),
                    v, result,
                    resolver.getContext().getUsed());
            }

            return CodeMap.ofInteger(result);
        }

        // Without a raw value there is nothing to convert.
        return null;
    }
}
