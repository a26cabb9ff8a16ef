package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// Converts CSS unit keywords to and from their keyword values.
public class LengthUnit extends KeywordConverterBase
{
    /// Specifies that the value is a length, in <font face="Courier New">em</font> units.
    public static final int EM = 2;
    
    /// Specifies that the value is a length, in <font face="Courier New">ex</font> units.
    public static final int EX = 3;
    
    /// Specifies that the value is a length, in <font face="Courier New">px</font> units.
    public static final int PX = 4;
    
    /// Specifies that the value is a length, in <font face="Courier New">cm</font> units.
    public static final int CM = 5;
    
    /// Specifies that the value is a length, in <font face="Courier New">mm</font> units.
    public static final int MM = 6;
    
    /// Specifies that the value is a length, in <font face="Courier New">in</font> units.
    public static final int IN = 7;
    
    /// Specifies that the value is a length, in <font face="Courier New">pt</font> units.
    public static final int PT = 8;
    
    /// Specifies that the value is a length, in <font face="Courier New">pc</font> units.
    public static final int PC = 9;
    
    /// Specifies that the value is a number, in <font face="Courier New">deg</font>
    /// units.
    public static final int DEG = 10;
    
    /// Specifies that the value is a number, in <font face="Courier New">rad</font>
    /// units.
    public static final int RAD = 11;
    
    /// Specifies that the value is a number, in <font face="Courier New">grad</font>
    /// units.
    public static final int GRAD = 12;
    
    /// Specifies that the value is a number, in <font face="Courier New">ms</font>
    /// units.
    public static final int MS = 13;
    
    /// Specifies that the value is a number, in <font face="Courier New">s</font>
    /// units.
    public static final int S = 14;
    
    /// Specifies that the value is a number, in <font face="Courier New">Hz</font> units.
    public static final int HZ = 15;
    
    /// Specifies that the value is a number, in <font face="Courier New">kHz</font>
    /// units.
    public static final int KHZ = 16;
    
    /// Specifies that the value is a resolution, in <font face="Courier New">dpi</font>
    /// units.
    public static final int DPI = 17;
    
    /// Specifies that the value is a resolution, in <font face="Courier New">dpcm</font>
    /// units.
    public static final int DPCM = 18;
    
    /// Specifies that the value is a resolution, in <font face="Courier New">dppx</font>
    /// units.
    public static final int DPPX = 19;
    
    /// Specifies that the value is a percentage, in <font face="Courier New">%</font> units.
    public static final int Percent = 1;
    
    /// Specifies that no unit is used.
    public static final int NotDefined = 0;

    /**
     * Lookup order for unit names, which is not the constant order. Entries 0 to 17 map to EM
     * through DPPX, so value = position + 2. "%" at 18 maps to Percent, and the final entry at 19
     * maps to NotDefined. Reordering or inserting entries here means moving the case labels in
     * tryIndexOf to match.
     */
    private static final NameIndex keywords = new NameIndex(
        "em",
        "ex", 
        "px", 
        "cm", 
        "mm",
        "in", 
        "pt", 
        "pc", 
        "deg", 
        "rad", 
        "grad",
        "ms", 
        "s", 
        "Hz", 
        "khz",
        "dpi", 
        "dpcm", 
        "dppx", 
        "%",
        "");

    public LengthUnit()
    {
    }

    /**
     * Parses a unit name into one of the constants above and stores it in keyword[0], so keyword
     * needs at least one element. Despite the boolean result, this never returns false: a name not
     * in the list throws ArgumentException.
     */
    @Override
    public boolean tryIndexOf(String value, int[] keyword)
    {
        // The token is normalized before lookup. Every case below relies on indexOf giving the
        // entry's position in the list.
        switch (keywords.indexOf(StringHelper.normalize(value)))
        {
            // Positions 0 through 17 follow the constant order offset by two. For example,
            // position 2 ("px") gives PX = 4.
            case 0:
                keyword[0] = EM;
                return true;
            case 1:
                keyword[0] = EX;
                return true;
            case 2:
                keyword[0] = PX;
                return true;
            case 3:
                keyword[0] = CM;
                return true;
            case 4:
                keyword[0] = MM;
                return true;
            case 5:
                keyword[0] = IN;
                return true;
            case 6:
                keyword[0] = PT;
                return true;
            case 7:
                keyword[0] = PC;
                return true;
            case 8:
                keyword[0] = DEG;
                return true;
            case 9:
                keyword[0] = RAD;
                return true;
            case 10:
                keyword[0] = GRAD;
                return true;
            case 11:
                keyword[0] = MS;
                return true;
            case 12:
                keyword[0] = S;
                return true;
            case 13:
                keyword[0] = HZ;
                return true;
            case 14:
                keyword[0] = KHZ;
                return true;
            case 15:
                keyword[0] = DPI;
                return true;
            case 16:
                keyword[0] = DPCM;
                return true;
            case 17:
                keyword[0] = DPPX;
                return true;
            // The two lowest constants sit at the end of the list, so the offset stops here:
            // position 18 gives Percent = 1.
            case 18:
                keyword[0] = Percent;
                return true;
            case 19:
                keyword[0] = NotDefined;
                return true;
            // Any other result, including no match, is rejected by an exception rather than
            // through the return value.
            default:
                throw new ArgumentException("token");
        }
    }

    /**
     * Inverse of tryIndexOf: maps a constant back to its unit name. Only 0 to 19 are accepted; any
     * other int throws ArgumentException.
     */
    @Override
    public String nameAt(int keyword)
    {
        switch (keyword)
        {
            // NotDefined has no unit suffix, so it yields the StringHelper default instead of a
            // literal.
            case NotDefined:
                return StringHelper.Empty;
            case Percent:
                return "%";
            case EM:
                return "em";
            case EX:
                return "ex";
            case PX:
                return "px";
            case CM:
                return "cm";
            case MM:
                return "mm";
            case IN:
                return "in";
            case PT:
                return "pt";
            case PC:
                return "pc";
            case DEG:
                return "deg";
            case RAD:
                return "rad";
            case GRAD:
                return "grad";
            case MS:
                return "ms";
            case S:
                return "s";
            case HZ:
                return "Hz";
            case KHZ:
                return "kHz";
            case DPI:
                return "dpi";
            case DPCM:
                return "dpcm";
            case DPPX:
                return "dppx";
            default:
                throw new ArgumentException("value");
        }
    }
}
