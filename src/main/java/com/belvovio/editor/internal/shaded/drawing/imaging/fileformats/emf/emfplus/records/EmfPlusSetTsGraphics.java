package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPalette;

// This record is used on Terminal Server - EmfPlusSetTsGraphics.
public final class EmfPlusSetTsGraphics extends EmfPlusTerminalServerRecordType {
    /**
     * 1 BasicVgaColors, used to determine whether to restrict the color usage to the VGA palette.The default value for this flag is not set.
     */
    public boolean getBasicVgaColors() {
        // Bit 1, mask 0x0002. It is read from the record flags; this class has no setter for it.
        return isFlagSet(1);
    }

    /**
     * 0 HavePalette, used to determine whether a palette object is present in the Graphics Tree. The default value for this flag is not set.
     */
    public boolean getHavePalette() {
        // Bit 0, mask 0x0001. When set, palette is expected to hold the palette object; nothing
        // here enforces that.
        return isFlagSet(0);
    }

    /**
     * 2 ~ 7 AntiAliasMode bit field, specifies the anti-aliasing mode to be used in the graphics transmitted between the server and the client.
     */
    private byte antiAliasMode;
    /**
     * Held in its own field, not decoded from flag bits 2 to 7, so changing the record flags does
     * not change it.
     */
    public byte getAntiAliasMode() {
        return antiAliasMode;
    }
    public void setAntiAliasMode(byte value) {
        this.antiAliasMode = value;
    }

    /**
     * TextRenderingMode (8 bits): An 8-bit unsigned integer. It determines the text hinting mode a renderer can use for text.
     */
    private byte textRenderHint;
    /**
     * The 8-bit unsigned fields are held as Java bytes, so values 128 to 255 read back negative;
     * mask them with 0xFF.
     */
    public byte getTextRenderHint() {
        return textRenderHint;
    }
    public void setTextRenderHint(byte value) {
        textRenderHint = value;
    }

    /**
     * CompositingMode (8 bits): An 8-bit unsigned integer. Determines how images are drawn when a mix
     * of transparent colors and opaque colors exist, whether the new colors replace the previous colors, or mix with them.
     */
    private byte compositingMode;
    public byte getCompositingMode() {
        return compositingMode;
    }
    public void setCompositingMode(byte value) {
        compositingMode  = value;
    }

    /**
     * CompositingQuality (8 bits): A CompositingQuality enumeration that specifies the quality of image compositing.
     */
    private byte compositingQuality;
    public byte getCompositingQuality() {
        return compositingQuality;
    }
    public void setCompositingQuality(byte value) {
        compositingQuality = value;
    }

    /**
     * RenderOriginX (16 bits): A 16-bit integer, holds the x-coordinate, in device units, of the translation origin for dithering 8-bit
     * or 16-bit per channel (bpc) gradients and textures.
     */
    private short renderOriginX;
    /**
     * A signed 16-bit device-unit offset, stored as given.
     */
    public short getRenderOriginX() {
        return renderOriginX;
    }
    public void setRenderOriginX(short value) {
        renderOriginX = value;
    }

    /**
     * RenderOriginY (16 bits): A 16-bit integer, holds the y-coordinate, in device units, of the translation origin for dithering 8-bit
     * or 16-bit per channel gradients and textures
     */
    private short renderOriginY;
    public short getRenderOriginY() {
        return renderOriginY;
    }
    public void setRenderOriginY(short value) {
        renderOriginY = value;
    }

    /**
     * TextContrast (16 bits): A 16-bit integer that determines the text contrast value a renderer can use.
     */
    private short textContrast;
    /**
     * Stored as a signed short with no range check.
     */
    public short getTextContrast() {
         return textContrast;
    }
    public void setTextContrast(short value) {
        textContrast = value;
    }

    /**
     * FilterType (8 bits): An 8-bit unsigned integer. It determines the rendering filter that samples texels of an image to assign colors to pixels.
     */
    private byte filterType;
    public byte getFilterType() {
        return filterType;
    }
    public void setFilterType(byte value) {
        filterType = value;
    }

    /**
     * PixelOffset (8 bits): A PixelOffsetMode enumeration that specifies the pixel offset mode, indicating how pixels are offset during rendering.
     */
    private byte pixelOffset;
    public byte getPixelOffset() {
        return pixelOffset;
    }
    public void setPixelOffset(byte value) {
        pixelOffset = value;
    }

    /**
     * WorldToDevice (24 bytes): A 3x2 transform matrix, specified as an array of 6 32-bit real numbers in non-Extended form,
     * represents a transformation of Graphics object's world-to-device transform.
     */
    private Matrix worldToDevice;
    /**
     * Held by reference and null until set.
     */
    public Matrix getWorldToDevice() {
        return worldToDevice;
    }
    public void setWorldToDevice(Matrix value) {
        worldToDevice = value;
    }

    /**
     * Palette (variable): If HavePalette is set, a palette object MUST be present in the Graphics Tree.
     */
    private EmfPlusPalette palette;
    /**
     * Null until set, even when getHavePalette returns true.
     */
    public EmfPlusPalette getPalette() {
        return palette;
    }
    public void setPalette(EmfPlusPalette value) {
        palette = value;
    }

    /**
     * Only the two flag getters read the record flags. Every other member starts at 0 or null and
     * is independent of the flags.
     */
    public EmfPlusSetTsGraphics(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }
}
