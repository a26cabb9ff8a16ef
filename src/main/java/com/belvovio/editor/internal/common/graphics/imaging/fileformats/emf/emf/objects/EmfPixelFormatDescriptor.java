package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/// <summary>
/// Pixel Format Descriptor
/// </summary>
public final class EmfPixelFormatDescriptor extends EmfObject
{
    /**
     * Stored as given. Unlike nVersion, the size is never checked here against the structure size.
     */
    private short nSize;

    /// <summary>
    /// Gets the size of the structure. Set to sizeof(PIXELFORMATDESCRIPTOR).
    /// </summary>
    public short getNSize() {
        return nSize;
    }

    /// <summary>
    /// Sets the size of the structure. Set to sizeof(PIXELFORMATDESCRIPTOR).
    /// </summary>
    public void setNSize(short value) {
        nSize = value;
    }

    private short nVersion;

    /// <summary>
    /// Gets the structure version number.
    /// </summary>
    public short getNVersion(){
        return nVersion;
    }

    /// <summary>
    /// Sets the structure version number.
    /// </summary>
    public void setNVersion(short value) {
        // Only version 1 is accepted. Any other value throws ArgumentOutOfRangeException and
        // leaves the old value in place, so a fresh object reports 0 until this setter succeeds.
        if (value != 1)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        nVersion = value;
    }

    /**
     * A bit mask stored unchecked. Zero is allowed and means no flags are set.
     */
    private int dwFlags;

    /// <summary>
    /// Gets the properties of the pixel buffer. Must be zero or a combination of one or more flags.
    /// </summary>
    public int getDwFlags()  {
        return dwFlags;
    }

    /// <summary>
    /// Sets the properties of the pixel buffer. Must be zero or a combination of one or more flags.
    /// </summary>
    public void setDwFlags(int value) {
        dwFlags = value;
    }

    /**
     * Holds the pixel type code as given. It decides whether the RGBA or the color-index rule
     * applies to cColorBits.
     */
    private byte iPixelType;

    /// <summary>
    /// Gets the type of pixel data.
    /// </summary>
    public byte getIPixelType() {
        return iPixelType;
    }

    /// <summary>
    /// Sets the type of pixel data.
    /// </summary>
    public void setIPixelType(byte value) {
        iPixelType = value;
    }

    /**
     * Not derived from the per-channel counts, so callers must keep it in step themselves. For
     * RGBA with 8 red, 8 green and 8 blue bits, the total is 24.
     */
    private byte cColorBits;

    /// <summary>
    /// Gets the number of color bitplanes in each color buffer. For PFD_TYPE_RGBA, the number is the sum cRedBits + cGreenBits + cBlueBits. For PFD_TYPE_COLORINDEX, the number is the cColorBits field of the LOGPALETTEstructure describing the logical color palette of the device context associated with the pixel format. (LOGPALETTEis described in the Windows SDK documentation. For PFD_TYPE_COLORINDEX, it is assumed that the red, green, and blue palette entries of the palette are identical. For example, if cColorBits.peRed = cColorBits.peGreen = cColorBits.peBlue = 6, then cColorBits SHOULD be 6 (even though other combinations may produce the same total color depth).
    /// </summary>
    public byte getCColorBits() {
        return cColorBits;
    }

    /// <summary>
    /// Sets the number of color bitplanes in each color buffer. For PFD_TYPE_RGBA, the number is the sum cRedBits + cGreenBits + cBlueBits. For PFD_TYPE_COLORINDEX, the number is the cColorBits field of the LOGPALETTEstructure describing the logical color palette of the device context associated with the pixel format. (LOGPALETTEis described in the Windows SDK documentation. For PFD_TYPE_COLORINDEX, it is assumed that the red, green, and blue palette entries of the palette are identical. For example, if cColorBits.peRed = cColorBits.peGreen = cColorBits.peBlue = 6, then cColorBits SHOULD be 6 (even though other combinations may produce the same total color depth).
    /// </summary>
    public void setCColorBits(byte value) {
        cColorBits = value;
    }

    /// <summary>
    /// Specifies the number of red bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cRedBits;

    /**
     * All bit counts and shifts in this class are signed Java bytes. Mask with 0xFF before doing
     * arithmetic if a raw value could exceed 127.
     */
    public byte getCRedBits() {
        return cRedBits;
    }

    /// <summary>
    /// Specifies the number of red bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCRedBits(byte value) {
        cRedBits = value;
    }

    /// <summary>
    /// Specifies the shift count for red bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cRedShift;

    /**
     * The shift is the position of the channel's lowest bit within a pixel. With 8 red bits and a
     * red shift of 16, red occupies bits 16 to 23.
     */
    public byte getCRedShift() {
        return cRedShift;
    }

    /// <summary>
    /// Specifies the shift count for red bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCRedShift(byte value) {
        cRedShift = value;
    }

    /// <summary>
    /// Specifies the number of green bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cGreenBits;

    public byte getCGreenBits() {
        return cGreenBits;
    }

    /// <summary>
    /// Specifies the number of green bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCGreenBits(byte value) {
        cGreenBits = value;
    }

    /// <summary>
    /// Specifies the shift count for green bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cGreenShift;

    public byte getCGreenShift() {
        return cGreenShift;
    }

    /// <summary>
    /// Specifies the shift count for green bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCGreenShift(byte value) {
        cGreenShift = value;
    }

    /// <summary>
    /// Specifies the number of blue bitplanes in each RGBA the color buffer.
    /// </summary>
    private byte cBlueBits;

    public byte getCBlueBits() {
        return cBlueBits;
    }

    /// <summary>
    /// Specifies the number of blue bitplanes in each RGBA the color buffer.
    /// </summary>
    public void setCBlueBits(byte value) {
        cBlueBits = value;
    }

    /// <summary>
    /// Specifies the shift count for blue bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cBlueShift;

    public byte getCBlueShift() {
        return cBlueShift;
    }

    /// <summary>
    /// Specifies the shift count for blue bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCBlueShift(byte value) {
        cBlueShift = value;
    }

    /// <summary>
    /// Specifies the number of alpha bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cAlphaBits;

    public byte getCAlphaBits() {
        return cAlphaBits;
    }

    /// <summary>
    /// Specifies the number of alpha bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCAlphaBits(byte value) {
        cAlphaBits = value;
    }

    /// <summary>
    /// Specifies the shift count for alpha bitplanes in each RGBA color buffer.
    /// </summary>
    private byte cAlphaShift;

    public byte getCAlphaShift() {
        return cAlphaShift;
    }

    /// <summary>
    /// Specifies the shift count for alpha bitplanes in each RGBA color buffer.
    /// </summary>
    public void setCAlphaShift(byte value) {
        cAlphaShift = value;
    }

    /// <summary>
    /// Specifies the total number of bitplanes in the accumulation buffer.
    /// </summary>
    private byte cAccumBits;

    /**
     * This total is stored on its own, not summed from the four accumulation channel counts. Four
     * channels of 16 bits each would give 64.
     */
    public byte getCAccumBits() {
        return cAccumBits;
    }

    /// <summary>
    /// Specifies the total number of bitplanes in the accumulation buffer.
    /// </summary>
    public void setCAccumBits(byte value) {
        cAccumBits = value;
    }

    /// <summary>
    /// Specifies the number of red bitplanes in the accumulation buffer.
    /// </summary>
    private byte cAccumRedBits;

    public byte getCAccumRedBits() {
        return cAccumRedBits;
    }

    /// <summary>
    /// Specifies the number of red bitplanes in the accumulation buffer.
    /// </summary>
    public void setCAccumRedBits(byte value) {
        cAccumRedBits = value;
    }

    /// <summary>
    /// Specifies the number of green bitplanes in the accumulation buffer.
    /// </summary>
    private byte cAccumGreenBits;

    public byte getCAccumGreenBits() {
        return cAccumGreenBits;
    }

    /// <summary>
    /// Specifies the number of green bitplanes in the accumulation buffer.
    /// </summary>
    public void setCAccumGreenBits(byte value) {
        cAccumGreenBits = value;
    }

    /// <summary>
    /// Specifies the number of blue bitplanes in the accumulation buffer.
    /// </summary>
    private byte cAccumBlueBits;

    public byte getCAccumBlueBits() {
        return cAccumBlueBits;
    }

    /// <summary>
    /// Specifies the number of blue bitplanes in the accumulation buffer.
    /// </summary>
    public void setCAccumBlueBits(byte value) {
        cAccumBlueBits = value;
    }

    /// <summary>
    /// Specifies the number of alpha bitplanes in the accumulation buffer.
    /// </summary>
    private byte cAccumAlphaBits;

    public byte getCAccumAlphaBits() {
        return cAccumAlphaBits;
    }

    /// <summary>
    /// Specifies the number of alpha bitplanes in the accumulation buffer.
    /// </summary>
    public void setCAccumAlphaBits(byte value) {
        cAccumAlphaBits = value;
    }

    /// <summary>
    /// Specifies the size (in bitplanes) of the depth (z-) buffer.
    /// </summary>
    private byte cDepthBits;

    /**
     * Depth and stencil sizes are stored as read, and nothing in this class checks them.
     */
    public byte getCDepthBits() {
        return cDepthBits;
    }

    /// <summary>
    /// Specifies the size (in bitplanes) of the depth (z-) buffer.
    /// </summary>
    public void setCDepthBits(byte value) {
        cDepthBits = value;
    }

    /// <summary>
    /// Specifies the size (in bitplanes) of the stencil buffer.
    /// </summary>
    private byte cStencilBits;

    public byte getCStencilBits() {
        return cStencilBits;
    }

    /// <summary>
    /// Specifies the size (in bitplanes) of the stencil buffer.
    /// </summary>
    public void setCStencilBits(byte value) {
        cStencilBits = value;
    }

    /// <summary>
    /// Specifies the number of auxiliary buffers. Auxiliary buffers MUST NOT be supported by the metafile player. This field MUST be set to zero.
    /// </summary>
    private byte cAuxBuffers;

    /**
     * The doc comment requires zero, but unlike nVersion this setter accepts any value. A nonzero
     * value read from a record is kept.
     */
    public byte getCAuxBuffers() {
        return cAuxBuffers;
    }

    /// <summary>
    /// Specifies the number of auxiliary buffers. Auxiliary buffers MUST NOT be supported by the metafile player. This field MUST be set to zero.
    /// </summary>
    public void setCAuxBuffers(byte value) {
        cAuxBuffers = value;
    }

    /// <summary>
    /// Specifies the type of layer. Value can be one of the following values. Overlay and underlay planes MUST NOT be supported by the metafile player. All values MUST be ignored except the PFD_MAIN_PLANE value.
    /// </summary>
    private byte iLayerType;

    /**
     * Only the PFD_MAIN_PLANE value has meaning per the doc comment. Other values are still stored
     * unchanged.
     */
    public byte getILayerType() {
        return iLayerType;
    }

    /// <summary>
    /// Specifies the type of layer. Value can be one of the following values. Overlay and underlay planes MUST NOT be supported by the metafile player. All values MUST be ignored except the PFD_MAIN_PLANE value.
    /// </summary>
    public void setILayerType(byte value) {
        iLayerType = value;
    }

    /// <summary>
    /// This value is obsolete and no longer used. It MUST be set to zero.
    /// </summary>
    private byte bReserved;

    /**
     * Required to be zero by the doc comment, yet stored without a check.
     */
    public byte getBReserved() {
        return bReserved;
    }

    /// <summary>
    /// This value is obsolete and no longer used. It MUST be set to zero.
    /// </summary>
    public void setBReserved(byte value) {
        bReserved = value;
    }

    /// <summary>
    /// Overlay and underlay planes MUST NOT be supported by the metafile player. This field MUST be ignored.
    /// </summary>
    private int dwLayerMask;

    /**
     * The three mask fields are documented as ignored, but they are stored as given.
     */
    public int getDwLayerMask() {
        return dwLayerMask;
    }

    /// <summary>
    /// Overlay and underlay planes MUST NOT be supported by the metafile player. This field MUST be ignored.
    /// </summary>
    public void setDwLayerMask(int value) {
        dwLayerMask = value;
    }

    /// <summary>
    /// Overlay and underlay planes MUST NOT be supported by the metafile player. This field MUST be ignored.
    /// </summary>
    private int dwVisibleMask;

    public int getDwVisibleMask()  {
        return dwVisibleMask;
    }

    /**
     * Stores the visible mask unchecked. It is documented as ignored, like the layer mask.
     */
    public void setDwVisibleMask(int value)  {
        dwVisibleMask = value;
    }

    /// <summary>
    /// Overlay and underlay planes MUST NOT be supported by the metafile player. This field MUST be ignored.
    /// </summary>
    private int dwDamageMask;

    public int getDwDamageMask() {
        return dwDamageMask;
    }

    /**
     * Stores the damage mask unchecked. It is documented as ignored, like the layer mask.
     */
    public void setDwDamageMask(int value) {
        dwDamageMask = value;
    }
}
