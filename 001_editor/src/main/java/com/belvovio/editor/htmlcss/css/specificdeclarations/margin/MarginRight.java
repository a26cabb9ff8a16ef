package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * Longhand "margin-right". Storage, serialization and equality live in CssMarginProperty.
 */
public final class MarginRight extends CssMarginProperty implements IEquatable<MarginRight>
{
    //region Static Fields
    @Public
    public static final String Name = "margin-right";

    /**
     * Plain kind with a zero value. Kinds 1..3 below are the global keywords.
     */
    public static final MarginRight DefaultValue = new MarginRight((byte) 0);

    public static final MarginRight Auto = new MarginRight(LengthOrAuto2.AUTO.copy());

    public static final MarginRight Inherit = new MarginRight((byte) 1);
    public static final MarginRight Initial = new MarginRight((byte) 2);
    public static final MarginRight Unset = new MarginRight((byte) 3);
    //endregion

    //region Construction
    public MarginRight() {

        super();
    }

    private MarginRight(byte kind) {

        super(kind);
    }

    private MarginRight(LengthOrAuto2 value) {
        // Copies the argument, and the base copies again into its own value.
        super(value.copy());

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
        // The factor differs per side class. Equality does not depend on it.
        return  666 * super.hashCode();

    }
    //endregion

    //region Generate Methods

    /**
     * Constructs new MarginRight declaration from specified length value
     */
    public static MarginRight fromLength(Length length)
    {
        // Both the Length and the wrapper are copied before storing.
        return new MarginRight(LengthOrAuto2.ofLength(length.Clone()).copy());
    }

    /**
     * Constructs new MarginRight declaration from specified length or auto value
     */
    public static MarginRight fromValue(LengthOrAuto2 value)
    {
        return new MarginRight(value.copy());
    }
    //endregion
}
