package com.belvovio.editor.htmlcss.css.specificdeclarations.margin;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.LengthOrAuto2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.utils.common.Public;

/**
 * Longhand "margin-bottom". Storage, serialization and equality live in CssMarginProperty.
 */
public final class MarginBottom extends  CssMarginProperty implements IEquatable<MarginBottom> {

    //region Static Fields
    @Public
    public static final String Name = "margin-bottom";

    /**
     * Plain kind with a zero value. Kinds 1..3 below are the global keywords.
     */
    public static final MarginBottom DefaultValue = new MarginBottom((byte)0);

    public static final MarginBottom Auto = new MarginBottom(LengthOrAuto2.AUTO.copy());


    public static final MarginBottom Inherit = new MarginBottom((byte)1);
    public static final MarginBottom Initial = new MarginBottom((byte)2);
    public static final MarginBottom Unset = new MarginBottom((byte)3);
    //endregion

    //region Construction
    public MarginBottom() {

   }

    private MarginBottom(byte kind) {

        super(kind);
    }

    private MarginBottom(LengthOrAuto2 lengthOrAuto) {
        // Passes a copy, and the base then copies again into its own value, so the argument is
        // never kept.
        super(lengthOrAuto.copy());

    }
    //endregion

    //region Overriden Properties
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
        // Equality also demands the same runtime class, so a MarginTop never equals a
        // MarginBottom.
        return CssMarginProperty.equalsObject(this, obj);
    }

    @Override
    public int hashCode() {

        // Shares the 555 factor with MarginTop. Equal hashes are allowed because equals still
        // tells the two classes apart.
        return  555 * super.hashCode();

    }
    //endregion

    //region Generate Methods

    /**
     * Constructs new MarginBottom declaration from specified length value
     */
    public static MarginBottom fromLength(Length length) {

        return new MarginBottom(LengthOrAuto2.ofLength(length.Clone()).copy());
    }

    /**
     * Constructs new MarginBottom declaration from specified length or auto value
     */

    public static MarginBottom fromValue(LengthOrAuto2 value)
    {
        return new MarginBottom(value.copy());
    }

    //endregion
}
