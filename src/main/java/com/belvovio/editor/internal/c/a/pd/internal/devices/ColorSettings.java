package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines a settings for color devices.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Devices.ColorSettings")
public class ColorSettings {
    /**
     * Returns bit per color.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.BitPerColor")
    public final int getBitPerColor() {
        // The getter returns whatever value was last stored; a new instance reads 8.
        return bitPerColor;
    }

    /**
     * Sets bit per color.
     * @param value BitPerColor value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.BitPerColor")
    public final void setBitPerColor(int value) {
        // Any int is stored as given, including zero or negative values; this class enforces no
        // range.
        this.bitPerColor = value;
    }

    private int bitPerColor;

    /**
     * Returns a number of entries in the color lookup table
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.ColorLookupTableIndexes")
    public final int getColorLookupTableIndexes() {
        return colorLookupTableIndexes;
    }

    /**
     * Sets a number of entries in the color lookup table
     * @param value Color lookup table indexes value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.ColorLookupTableIndexes")
    public final void setColorLookupTableIndexes(int value) {
        this.colorLookupTableIndexes = value;
    }

    private int colorLookupTableIndexes;

    /**
     * Returns number of bit per pixel
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.MonochromeBitPerPixel")
    public final int getMonochromeBitPerPixel() {
        return monochromeBitPerPixel;
    }

    /**
     * Sets number of bit per pixel
     * @param value Monochrome bit per pixel value.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Devices.ColorSettings.MonochromeBitPerPixel")
    public final void setMonochromeBitPerPixel(int value) {
        this.monochromeBitPerPixel = value;
    }

    private int monochromeBitPerPixel;

    /**
     * A new instance starts at 8 bits per colour, an empty colour lookup table and 0 monochrome
     * bits per pixel.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Devices.ColorSettings.#ctor()")
    public ColorSettings() {
        // The setters are final, so calling them from the constructor cannot reach an override in
        // a subclass.
        setBitPerColor(8);
        setColorLookupTableIndexes(0);
        setMonochromeBitPerPixel(0);
    }
}
