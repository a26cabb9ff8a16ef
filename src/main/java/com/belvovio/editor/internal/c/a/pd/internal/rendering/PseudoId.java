/*
 * Declares pseudo-element identifiers as byte constants registered by name with the enum base,
 * together with range markers and a mask that reuse or sit next to those values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.PseudoId")
@ApiType
final class PseudoId extends EnumBase
{
    static { register(new EnumRegistration(PseudoId.class, Byte.class) {{ add("None", (long)0); add("FirstLine", (long)1); add("FirstLetter", (long)2); add("Marker", (long)3); add("Before", (long)4); add("After", (long)5); add("Selection", (long)6); add("Scrollbar", (long)7); add("ScrollbarThumb", (long)8); add("ScrollbarButton", (long)9); add("ScrollbarTrack", (long)10); add("ScrollbarTrackPiece", (long)11); add("ScrollbarCorner", (long)12); add("Resizer", (long)13); add("AfterLastInternalPseudoId", (long)14); add("FirstPublicPseudoId", (long)1); add("FirstInternalPseudoId", (long)8); add("PublicPseudoIdMask", (long)-2); }}); }
    private PseudoId() { }

    public static final byte none = 0;
    public static final byte firstLine = 1;
    public static final byte firstLetter = 2;
    public static final byte marker = 3;
    public static final byte before = 4;
    public static final byte after = 5;
    public static final byte selection = 6;
    public static final byte scrollbar = 7;
    public static final byte scrollbarThumb = 8;
    public static final byte scrollbarButton = 9;
    public static final byte scrollbarTrack = 10;
    public static final byte scrollbarTrackPiece = 11;
    public static final byte scrollbarCorner = 12;
    public static final byte resizer = 13;
    /**
     * One past resizer (13), so every real identifier satisfies id < 14.
     */
    public static final byte afterLastInternalPseudoId = 14;
    /**
     * A registered alias that shares value 1 with firstLine, just as firstInternalPseudoId shares
     * 8 with scrollbarThumb, so a lookup from value to name can match more than one name.
     */
    public static final byte firstPublicPseudoId = 1;
    public static final byte firstInternalPseudoId = 8;
    /**
     * As a byte, -2 has every bit set except the lowest, so ANDing an id with it clears only bit
     * 0; for example, 5 & -2 gives 4.
     */
    public static final byte publicPseudoIdMask = -2;
}
