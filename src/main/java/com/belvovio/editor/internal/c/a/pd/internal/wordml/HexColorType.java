/*
 * Stores one colour as red, green and blue bytes and writes it for WordprocessingML as a single
 * "val" attribute of six hex digits, with no child elements. The channels can be set through three
 * constructors (a palette index, explicit channel values or none) or later through the individual
 * setters. The two constructors that take arguments go through init. getAttributes and
 * getValueAsString read the same three fields, so the attribute always matches the string form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WhexColorType")
public class HexColorType implements ValueHolder, XmlNode {
    /// <summary>
    /// Value for blue in Color
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WhexColorType._blue")
    private byte blue;
    /// <summary>
    /// Value for green in Color
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WhexColorType._green")
    private byte green;
    /// <summary>
    /// Value for red in Color
    /// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WhexColorType._red")
    private byte red;

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Blue")
    public final byte getBlue() {
        return this.blue;
    }

    /**
     * Setters take any byte without checking, and the new value shows up on the next call to
     * getAttributes or getValueAsString.
     */
    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Blue")
    public final void setBlue(byte value) {
        this.blue = value;
    }

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Green")
    public final byte getGreen() {
        return this.green;
    }

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Green")
    public final void setGreen(byte value) {
        this.green = value;
    }

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Red")
    public final byte getRed() {
        return this.red;
    }

    @ApiOverride @ApiMember 
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WhexColorType.Red")
    public final void setRed(byte value) {
        this.red = value;
    }

    /**
     * All three channels keep Java's default of 0, giving the string 000000.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.#ctor()")
    public HexColorType() {
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.#ctor(byte)")
    public HexColorType(byte color) {
        // Each case sets a fixed triple through init and returns. An index outside 1 to 16,
        // including 0 or any negative byte, matches no case and leaves all three channels at 0.
        switch(color)
        {
            case 1:
                init((byte) 0,(byte) 0,(byte) 0);
                return;
            case 2:
                // Channel order is red, green, blue, so index 2 sets only blue to full.
                init((byte) 0,(byte) 0,(byte) 255);
                return;
            case 3:
                init((byte) 0,(byte) 255,(byte) 255);
                return;
            case 4:
                init((byte) 0,(byte) 255,(byte) 0);
                return;
            case 5:
                // A cast such as (byte) 255 keeps the bit pattern 0xFF, but because Java bytes are
                // signed, getRed then returns -1. Likewise 128 is stored as -128 and 192 as -64.
                init((byte) 255,(byte) 0,(byte) 255);
                return;
            case 6:
                init((byte) 255,(byte) 0,(byte) 0);
                return;
            case 7:
                init((byte) 255,(byte) 255,(byte) 0);
                return;
            case 8:
                init((byte) 255,(byte) 255,(byte) 255);
                return;
            case 9:
                init((byte) 0,(byte) 0,(byte) 128);
                return;
            case 10:
                init((byte) 0,(byte) 128,(byte) 128);
                return;
            case 11:
                init((byte) 0,(byte) 128,(byte) 0);
                return;
            case 12:
                init((byte) 128,(byte) 0,(byte) 128);
                return;
            case 13:
                init((byte) 128,(byte) 0,(byte) 0);
                return;
            case 14:
                init((byte) 128,(byte) 128,(byte) 0);
                return;
            case 15:
                init((byte) 128,(byte) 128,(byte) 128);
                return;
            // Index 16 is the last case, so it ends the switch without a return.
            case 16:
                init((byte) 192,(byte) 192,(byte) 192);
        }
    }

    /**
     * Channels are stored exactly as given, with no scaling or checks.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.#ctor(byte,byte,byte)")
    public HexColorType(byte red, byte green, byte blue) {
        init(red, green, blue);
    }

    /// <summary>
    /// Gets all attributes and values for the HexColorType
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Reuses getValueAsString, so the attribute text and the string form cannot disagree.
        return new XmlWordAttribute[]{new XmlWordAttribute("val", getValueAsString())};
    }

    /// <summary>
    /// No elements in HexColorType
    /// </summary>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.GetElements()")
    public final XmlWordElement[] getElements() {
        return new XmlWordElement[0];
    }

    /// <summary>
    /// Gets value of the HexColorType as string
    /// </summary>
    /// <returns>(string)Val</returns>
    @Override
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.GetValueAsString()")
    public final String getValueAsString() {
        // Composite format with three .NET-style placeholders: arguments 0, 1 and 2 are red, green
        // and blue. Each is written by the x2 specifier as two lowercase hex digits, so channels
        // 18, 52 and 86 give 123456.
        return Strings.format("{0:x2}{1:x2}{2:x2}", new Object[]{Byte.valueOf(getRed()), Byte.valueOf(getGreen()), Byte.valueOf(getBlue())});
    }

    /**
     * Sets all three channels together for the constructors; the public setters write the fields
     * directly instead.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WhexColorType.Init(byte,byte,byte)")
    private void init(byte red, byte green, byte blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
