package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.IntValue")
public class IntValue extends AbstractCSSPrimitiveValue {
    /**
     * Indexed by (type & 65535) - 1: type 1 gives no suffix, 2 gives "%", 5 gives "px" and 28
     * gives "dpi". Empty entries mark types printed without a suffix.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.UNITS")
    @ConstructorMarker
    @FieldMarker
    @ApiStatic
    protected static final String[] UNITS = new String[]{Strings.EMPTY, "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "Hz", "kHz", Strings.EMPTY, "rem", "ch", Strings.EMPTY, Strings.EMPTY, Strings.EMPTY, Strings.EMPTY, Strings.EMPTY, Strings.EMPTY, Strings.EMPTY, "dpi", "dpcm", "dppx", "vw", "vh", "vmin", "vmax"};

    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.type")
    @ApiField
    private int type;

    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.IntValue.value")
    @ApiField
    private int value;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.IntValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        // Value 12 with type 5 yields the formatted 12 followed by "px". Type 0, or any masked
        // type above 34, puts the index outside UNITS, and the access throws.
        return Strings.concat(new String[]{Int32Helper.toText(this.value, CultureInfo2.getInvariantCulture()), UNITS[(this.type & 65535) - 1]});
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.IntValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        ExceptionHelper.throwInvalidAccessError();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.#ctor(int,ushort)")
    @ApiType
    public IntValue(final int value, final int type) {
        // The same type is passed to the base constructor and also kept in the type field for
        // getCSSText.
        super(type);
        this.value = value;
        this.type = type;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.CreateValue(int,ushort)")
    @ApiMember
    @ApiStatic
    public static IntValue createValue(final int value, final int type) {
        // Builds a fresh instance on every call; no instances are shared.
        return new IntValue(value, type);
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.Equals(CSSValue)")
    @ApiMethod
    @ConstructorMarker
    @Override
    protected boolean equals(final CSSValue other) {
        IntValue val = TypeHelper.cast(other, IntValue.class);
        if (Equality.referenceEquals(null, val)) {
            return false;
        }
        if (Equality.referenceEquals(this, val)) {
            return true;
        }
        // Equality uses the CSS value type and the integer value; the type field is not compared
        // directly.
        return (Int32Helper.equal(this.getCSSValueType(), val.getCSSValueType()) && Int32Helper.equal(this.value, val.value));
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.GetFloatValue(ushort)")
    @ApiMethod
    @ApiMember
    @Override
    public float getFloatValue(final int valueName) {
        // valueName is ignored and no unit conversion happens. The int widens to float, which
        // loses precision above 2^24; for example, 16777217 becomes 16777216.
        return this.value;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.IntValue.GetIntValue(ushort)")
    @ApiMethod
    @ApiMember
    @Override
    public int getIntValue(final int valueName) {
        // valueName is ignored; the raw value is returned whatever unit is requested.
        return this.value;
    }
}
