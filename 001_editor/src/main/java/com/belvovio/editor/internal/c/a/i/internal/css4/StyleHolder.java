/*
 * Gives style readers access to one PropertySource, forwarding each lookup with its PropertyId
 * unchanged and keeping no state or cache besides the source; subclasses such as StyleAccessor
 * build typed getters on getValue and reach the source through getSource.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.i.internal.values.LengthValue;

/**
 * Represents a general holder of a style.
 */
public class StyleHolder {
    //region Fields

    private final PropertySource source;
    //endregion

    //region Constructors

    public StyleHolder(PropertySource source) {
        // The source is fixed for the holder's lifetime and every getter reads through it, so a
        // null source fails only when a getter is first called.
        this.source = source;
    }
    //endregion

    //region Properties

    protected PropertySource getSource() {
        return source;
    }
    //endregion

    //region Public Methods

    public CssValue getValue(PropertyId propertyId) {
        return source.resolveNode(propertyId);
    }

    public <T extends EnumBase<T>> T getTypedValue(PropertyId propertyId, Class<T> clazz) {
        return source.getCombinedValue(propertyId, clazz);
    }

    public Color2 getDefinition(PropertyId propertyId) {
        return source.getStyleObject(propertyId);
    }

    public LengthValue getFormattedValue(PropertyId propertyId) {
        return source.getTypedValue(propertyId);
    }
    //endregion
}
