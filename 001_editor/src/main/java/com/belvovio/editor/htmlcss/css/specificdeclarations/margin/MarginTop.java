package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * Longhand "margin-top". Storage, serialization and equality live in CssMarginProperty.
 */
public final class MarginTop extends CssMarginProperty implements IEquatable<MarginTop>
{
    //region Static Fields
    @Public
    public static final String Name = "margin-top";

    /**
     * Plain kind with a zero value. Kinds 1..3 below are the global keywords.
     */
    public static final MarginTop DefaultValue = new MarginTop((byte) 0);

    public static final MarginTop Auto = new MarginTop(LengthOrAuto2.AUTO.copy());

    public static final MarginTop Inherit = new MarginTop((byte) 1);
    public static final MarginTop Initial = new MarginTop((byte) 2);
    public static final MarginTop Unset = new MarginTop((byte) 3);
    //endregion

    //region Construction
    public MarginTop() {

        super();
    }

    private MarginTop(byte kind) {

        super(kind);
    }

    private MarginTop(LengthOrAuto2 marginTopValue) {
        // Copies the argument, and the base copies again into its own value.
        super(marginTopValue.copy());

    }
    //endregion

    //region Overridden Properties
    /**
     * Gets property name
     */
    @Override
    public String getName() {
        return Name;
    }
    //endregion

    //region Overriden Object Methods
    @Override
    public boolean equals(Object obj) {
        // Equality requires the same runtime class as well as equal kind and value.
        return CssMarginProperty.equalsObject(this, obj);
    }

    @Override
    public int hashCode() {
        // Shares the 555 factor with MarginBottom. Equal hashes there are allowed because equals
        // compares classes.
        return  555 * super.hashCode();
    }
    //endregion

    //region Generate Methods

    /**
     * Constructs new MarginTop declaration from specified length value
     */
    public static MarginTop fromLength(Length length)
    {
        // Both the Length and the wrapper are copied before storing.
        return new MarginTop(LengthOrAuto2.ofLength(length.Clone()).copy());
    }

    /**
     * Constructs new MarginTop declaration from specified length or auto value
     */
    public static MarginTop fromValue(LengthOrAuto2 value)
    {
        return new MarginTop(value.copy());
    }
    //endregion
}
