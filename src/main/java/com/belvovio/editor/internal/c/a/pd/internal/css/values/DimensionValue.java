/*
 * Holds a resolution as a float plus an integer unit code. It renders the value as the number
 * followed by a unit suffix and converts between dpi and dppx on request. The suffix comes from
 * offsetting the code into a three-entry table, so masked codes 28 to 30 are the ones getCSSText
 * can render. The text cannot be set.
 */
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ResolutionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiMember
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.DimensionValue")
public class DimensionValue extends AbstractCSSPrimitiveValue {
    /**
     * Indexed by unit code minus 28: 28 is "dpi", 29 is "dpcm" and 30 is "dppx", matching the
     * codes handled in getFloatValue.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.UNITS")
    @ConstructorMarker
    @FieldMarker
    @ApiStatic
    protected static final String[] UNITS = new String[]{"dpi", "dpcm", "dppx"};

    /**
     * Stored as passed to the constructor; getCSSText uses only its low 16 bits to pick the
     * suffix.
     */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.unit")
    @ApiField
    private int unit;

    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.value")
    @ApiField
    private float value;

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        // The number is formatted with the invariant culture so the decimal separator does not
        // depend on the locale. For example, value 2 with unit 30 looks up UNITS[30 - 28], which
        // is "dppx". The masked code must lie in 28..30 for the lookup to reach an entry.
        return Strings.concat(new String[]{Single.toText(this.value, CultureInfo2.getInvariantCulture()), UNITS[(this.unit & 65535) - 28]});
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(String value) {
        // Every call goes to the invalid-access error helper.
        ExceptionHelper.throwInvalidAccessError();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.#ctor(float,ushort)")
    @ApiType
    public DimensionValue(float value, int unit) {
        super(18);
        this.value = value;
        this.unit = unit;
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.Equals(CSSValue)")
    @ApiMethod
    @ConstructorMarker
    @Override
    protected boolean equals(final CSSValue other) {
        // A null cast result gives false, and the same instance gives true. Otherwise both the CSS
        // value type and the float must match, and the unit code is not part of the comparison.
        DimensionValue val = TypeHelper.cast(other, DimensionValue.class);
        if (Equality.referenceEquals(null, val)) {
            return false;
        }
        if (Equality.referenceEquals(this, val)) {
            return true;
        }
        return (Int32Helper.equal(this.getCSSValueType(),
                val.getCSSValueType())
                && Single.equal(this.value, val.value));
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.DimensionValue.GetFloatValue(ushort)")
    @ApiMethod
    @ApiMember
    @Override
    public float getFloatValue(final int valueName) {
        // Asking for the stored unit returns the number unchanged, which is the only path that
        // reads a dpcm value.
        if (valueName == this.unit) {
            return this.value;
        }
        // Only dpi-to-dppx and dppx-to-dpi are converted, through the resolution converter. Every
        // other pair, including any involving dpcm, goes to the invalid-access error helper, whose
        // result is cast to Float to fit the float return.
        switch (this.unit) {
            case 28: // dpi
                switch (valueName) {
                    case 30: // dppx
                        return ResolutionConverter.toDppx(value);
                    default:
                        return (Float) ExceptionHelper.throwInvalidAccessErrorValue();
                }
            case 30: //dppx
                switch (valueName) {
                    case 28: //dpi
                        return ResolutionConverter.toDpi(value);
                    default:
                        return (Float) ExceptionHelper.throwInvalidAccessErrorValue();
                }
            default:
                return (Float) ExceptionHelper.throwInvalidAccessErrorValue();
        }
    }
}
