/*
 * Defines the CSS unit kinds as a closed set of enum-like constants on top of EnumBase. Each unit
 * has a public int index, from 0 for Number to 19 for Dppx, and one shared instance built from
 * that index. A static block then registers each constant's name and index with EnumBase. The
 * private constructor keeps the set to the twenty instances declared here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssenum;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Dom.Css.Model.Type.CssUnitType")
@ApiType
public final class CssUnitType extends EnumBase {

    /**
     * The index fields are compile-time int constants, so they can serve as switch case labels,
     * while the paired instances give the object form. Indices rise by one with no gaps: Number is
     * 0, Px is 4, Dppx is 19.
     */
    public static final int NumberIndex = 0;
    public static final CssUnitType Number = new CssUnitType(NumberIndex);
    public static final int PercentIndex = 1;
    public static final CssUnitType Percent = new CssUnitType(PercentIndex);
    public static final int EmsIndex = 2;
    public static final CssUnitType Ems = new CssUnitType(EmsIndex);
    public static final int ExsIndex = 3;
    public static final CssUnitType Exs = new CssUnitType(ExsIndex);
    public static final int PxIndex = 4;
    public static final CssUnitType Px = new CssUnitType(PxIndex);
    public static final int CmIndex = 5;
    public static final CssUnitType Cm = new CssUnitType(CmIndex);
    public static final int MmIndex = 6;
    public static final CssUnitType Mm = new CssUnitType(MmIndex);
    public static final int InIndex = 7;
    public static final CssUnitType In = new CssUnitType(InIndex);
    public static final int PtIndex = 8;
    public static final CssUnitType Pt = new CssUnitType(PtIndex);
    public static final int PcIndex = 9;
    public static final CssUnitType Pc = new CssUnitType(PcIndex);
    public static final int DegIndex = 10;
    public static final CssUnitType Deg = new CssUnitType(DegIndex);
    public static final int RadIndex = 11;
    public static final CssUnitType Rad = new CssUnitType(RadIndex);
    public static final int GradIndex = 12;
    public static final CssUnitType Grad = new CssUnitType(GradIndex);
    public static final int MsIndex = 13;
    public static final CssUnitType Ms = new CssUnitType(MsIndex);
    public static final int SIndex = 14;
    public static final CssUnitType S = new CssUnitType(SIndex);
    public static final int HzIndex = 15;
    public static final CssUnitType Hz = new CssUnitType(HzIndex);
    public static final int KhzIndex = 16;
    public static final CssUnitType Khz = new CssUnitType(KhzIndex);
    public static final int DpiIndex = 17;
    public static final CssUnitType Dpi = new CssUnitType(DpiIndex);
    public static final int DpcmIndex = 18;
    public static final CssUnitType Dpcm = new CssUnitType(DpcmIndex);
    public static final int DppxIndex = 19;
    public static final CssUnitType Dppx = new CssUnitType(DppxIndex);

    static {
        // Static initializers run in textual order, so this registration runs after every instance
        // above exists. It records the same names and numbers, widened to Long, against Integer as
        // the underlying type.
        EnumBase.register(new EnumBase.EnumRegistration(CssUnitType.class, Integer.class) {
            {
                // Each name is spelled exactly like its field. A new unit needs a new index
                // constant, a new instance and a new entry here with the same name and number.
                addValue("Number", Long.valueOf(NumberIndex));
                addValue("Percent", Long.valueOf(PercentIndex));
                addValue("Ems", Long.valueOf(EmsIndex));
                addValue("Exs", Long.valueOf(ExsIndex));
                addValue("Px", Long.valueOf(PxIndex));
                addValue("Cm", Long.valueOf(CmIndex));
                addValue("Mm", Long.valueOf(MmIndex));
                addValue("In", Long.valueOf(InIndex));
                addValue("Pt", Long.valueOf(PtIndex));
                addValue("Pc", Long.valueOf(PcIndex));
                addValue("Deg", Long.valueOf(DegIndex));
                addValue("Rad", Long.valueOf(RadIndex));
                addValue("Grad", Long.valueOf(GradIndex));
                addValue("Ms", Long.valueOf(MsIndex));
                addValue("S", Long.valueOf(SIndex));
                addValue("Hz", Long.valueOf(HzIndex));
                addValue("Khz", Long.valueOf(KhzIndex));
                addValue("Dpi", Long.valueOf(DpiIndex));
                addValue("Dpcm", Long.valueOf(DpcmIndex));
                addValue("Dppx", Long.valueOf(DppxIndex));
            }
        });
    }

    /**
     * Being private, the constructor allows no instances beyond the declared constants; the index
     * is passed unchanged to EnumBase.
     */
    private CssUnitType(int value) {
        super(value);
    }
}
