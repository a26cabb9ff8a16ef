/*
 * Holds chart options keyed by integer id in a PropertyCollection4. Ids that are not set fall
 * through a parent chain to one of two shared static default sets. The constructor picks
 * defaultSet when ChartRenderHelper reports the document as legacy and fallbackSet otherwise, then
 * seeds per-instance values for the object-valued options. copy() produces an independent set: a
 * shallow clone, then a copied property map, then a fresh copy of each mutable value the instance
 * holds. ChartPropertyHolder adapts a set to StyleNode so that it can act as a parent in the
 * chain.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ChartPropertySet implements Cloneable
{
    /**
     * Per-instance option store; copy() gives each clone its own map instead of sharing this one.
     */
    private PropertyCollection4 properties = new ChainedPropertyMap();

    /**
     * Shared parent sets, built once in the static block below and only read afterwards.
     */
    private static ChartPropertySet defaultSet;
    private static ChartPropertySet fallbackSet;

    /**
     * defaultSet is assigned first. The private constructor reads both fields, so while defaultSet
     * is being built both are still null, and createFallbackDefaults then builds on a second
     * createDefaults call.
     */
    static
    {
        defaultSet = createDefaults();
        fallbackSet = createFallbackDefaults();
    }

    private ChartPropertySet()
    {
        // The cast of null selects the DocumentBase overload rather than the ChartModel2 one.
        this(MapUtil.cast((Object)null, DocumentBase.class));
    }

    ChartPropertySet(ChartModel2 model)
    {
        // A null model is passed on as a null document.
        this(model == null ? null : model.getDocument());
    }

    private ChartPropertySet(DocumentBase document)
    {
        ChartPropertySet defaultStyle = ChartRenderHelper.isLegacyDocument(document) ? defaultSet : fallbackSet;
        // Unset ids resolve through this holder to the chosen default set, so options written only
        // in createDefaults are inherited rather than stored per instance.
        properties.setParent(new ChartPropertyHolder(defaultStyle));
        properties.setValue(23, new ShapeAppearanceImpl());
        properties.setValue(31, new StyleContainer());
        properties.setValue(12, LengthValue3.ofValue(1.0));
        properties.setValue(14, LengthValue3.ofValue(0.5));
        properties.setValue(22, new AxisScaling());
        // These options start null; copy() reads them with getRawOption and duplicates only those
        // that have since been given a value.
        properties.setValue(18, null);
        properties.setValue(19, null);
        properties.setValue(27, null);
        properties.setValue(29, null);
        properties.setValue(30, null);
        properties.setValue(9, null);
        properties.setValue(21, null);
    }

    final ChartPropertySet copy()
    {
        // The clone shares this instance's properties until the next line replaces them with a
        // copied map. The values below are then replaced with their own copies so the two sets
        // hold separate mutable objects.
        ChartPropertySet copy = (ChartPropertySet)memberwiseClone();
        copy.properties = properties.copy();
        // These five options are seeded in every constructor call, so their casts and copy calls
        // need no null check.
        copy.setOption(23, ((ShapeAppearanceImpl)getOption(23)).copy());
        copy.setOption(31, ((StyleContainer)getOption(31)).copy());
        copy.setOption(12, ((LengthValue3)getOption(12)).copy());
        copy.setOption(14, ((LengthValue3)getOption(14)).copy());
        copy.setOption(22, ((AxisScaling)getOption(22)).deepClone());
        CloneableStyleSet xLabelProps = (CloneableStyleSet)getRawOption(18);
        if (xLabelProps != null)
        {
            copy.setOption(18, xLabelProps.copy());
        }

        CloneableStyleSet yLabelProps = (CloneableStyleSet)getRawOption(19);
        if (yLabelProps != null)
        {
            copy.setOption(19, yLabelProps.copy());
        }

        copyOption(27, copy);
        copyOption(29, copy);
        copyOption(30, copy);
        AxisDisplayUnit unit = (AxisDisplayUnit)getRawOption(9);
        if (unit != null)
        {
            copy.setOption(9, unit.copy());
        }

        FormatSpec shadow = (FormatSpec)getRawOption(21);
        if (shadow != null)
        {
            copy.setOption(21, shadow.copy());
        }

        return copy;
    }

    /**
     * Copies an ExtensionList option through ExtensionHolder.cloneExtensions; a null entry leaves
     * target as it was cloned.
     */
    private void copyOption(int id, ChartPropertySet target)
    {
        ExtensionList list = (ExtensionList)getRawOption(id);
        if (list != null)
        {
            target.setOption(id, ExtensionHolder.cloneExtensions(list));
        }

    }

    final Object getOption(int id)
    {
        return properties.getValue(id);
    }

    final void setOption(int id, Object value)
    {
        properties.setValue(id, value);
    }

    /**
     * Reads through getLocalValue rather than getValue, unlike getOption.
     */
    final Object getRawOption(int id)
    {
        return properties.getLocalValue(id);
    }

    private static ChartPropertySet createDefaults()
    {
        ChartPropertySet props = new ChartPropertySet();
        props.setOption(0, 0);
        props.setOption(1, Boolean.FALSE);
        props.setOption(2, Boolean.FALSE);
        props.setOption(3, 0);
        props.setOption(4, 0);
        props.setOption(5, 0);
        props.setOption(6, 0.0);
        props.setOption(7, 0);
        props.setOption(8, 0);
        props.setOption(10, 0);
        props.setOption(11, 100);
        props.setOption(13, 0);
        props.setOption(15, 0);
        props.setOption(16, 2);
        props.setOption(17, 3);
        props.setOption(20, Boolean.FALSE);
        props.setOption(24, 2);
        props.setOption(25, 1);
        props.setOption(26, Boolean.TRUE);
        props.setOption(28, 1);
        props.setOption(32, Boolean.FALSE);
        return props;
    }

    /**
     * Same as createDefaults except options 16 and 17, which become 0 instead of 2 and 3.
     */
    private static ChartPropertySet createFallbackDefaults()
    {
        ChartPropertySet props = createDefaults();
        props.setOption(16, 0);
        props.setOption(17, 0);
        return props;
    }

    /**
     * Shallow field copy through Object.clone; callers replace the shared fields afterwards.
     */
    private Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            // actually will never happen because we support cloning in this class
            throw new IllegalStateException(e);
        }
    }

    /**
     * Exposes a ChartPropertySet as a StyleNode so it can serve as a parent in a property chain.
     */
    final static class ChartPropertyHolder implements StyleNode, Cloneable
    {
        private ChartPropertySet style;

        ChartPropertyHolder(ChartPropertySet style)
        {
            this.style = style;
        }

        @Override
        public final PropertyCollection4 getStyle()
        {
            // Returns the wrapped set's live collection, not a copy, and null when no set is
            // wrapped.
            return style != null ? style.properties : null;
        }

        @Override
        public final StyleNode getParent()
        {
            // Returns a clone of this holder whose set is deep-copied through copy(); a null set
            // stays null.
            ChartPropertyHolder copy = (ChartPropertyHolder)memberwiseClone();
            if (style != null)
            {
                copy.style = style.copy();
            }

            return copy;
        }

        private Object memberwiseClone()
        {
            try
            {
                return clone();
            }
            catch (CloneNotSupportedException e)
            {
                // actually will never happen because we support cloning in this class
                throw new IllegalStateException(e);
            }
        }
    }
}
