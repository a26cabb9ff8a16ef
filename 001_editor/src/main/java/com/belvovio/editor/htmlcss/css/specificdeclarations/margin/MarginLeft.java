package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * Longhand "margin-left". Storage, serialization and equality live in CssMarginProperty.
 */
public final class MarginLeft extends CssMarginProperty implements IEquatable<MarginLeft>
{
    //region Static Fields
    @Public
    public static final String Name = "margin-left";

    public static final MarginLeft DefaultValue = new MarginLeft((byte) 0);

    /**
     * The constant is passed without a copy. The base constructor copies it into its own value, so
     * AUTO itself is not stored.
     */
    public static final MarginLeft Auto = new MarginLeft(LengthOrAuto2.AUTO);

    public static final MarginLeft Inherit = new MarginLeft((byte) 1);
    public static final MarginLeft Initial = new MarginLeft((byte) 2);
    public static final MarginLeft Unset = new MarginLeft((byte) 3);
    //endregion

    //region Construction
    public MarginLeft() {

        super();
    }

    private MarginLeft(byte kind) {

        super(kind);
    }

    private MarginLeft(LengthOrAuto2 lengthOrAuto) {
        // No copy here. The base writes the argument into its own value with copyTo.
        super(lengthOrAuto);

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
    //endregion

    @Override
    public int hashCode() {

        // The factor differs per side class. Equality does not depend on it.
        return 777  * super.hashCode();

    }

    //region Generate Methods

    /**
     * Constructs new MarginLeft declaration from specified length value
     */
    public static MarginLeft fromLength(Length length) {
        return new MarginLeft(LengthOrAuto2.ofLength(length));
    }

    /**
     * Constructs new MarginLeft declaration from specified length or auto value
     */
    public static MarginLeft fromValue(LengthOrAuto2 value)
    {
        return new MarginLeft(value);
    }
    //endregion
}
