/*
 * Holds a terminal-server graphics-state snapshot. Two flag bits from the inherited header tell
 * whether a palette is present and whether basic VGA colors are used. The rasterization settings,
 * render origin, text contrast, filter type, pixel offset, world-to-device matrix and palette are
 * plain fields filled through setters. Apart from the two flag getters, no member of this class
 * reads or writes Flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPalette;

/**
 * Sets various graphics attributes.
 */
public final class EmfPlusSetTsGraphics extends EmfPlusTerminalServerRecordType {

    public EmfPlusSetTsGraphics(EmfPlusRecord baseRecord) {
        super(baseRecord);
    }

    /**
     * Reads bit 0 of Flags (mask 0x0001); setPalette does not change this bit and this getter
     * ignores the palette field, so only the caller keeps the two in step.
     */
    public boolean getHavePalette()
    {
        return getFlag(0); 
    }
    /**
     * Reads bit 1 of Flags (mask 0x0002); Flags 0x0003 makes both this and getHavePalette true.
     */
    public boolean getBasicVgaColors()
    {
        return getFlag(1); 
    }

 	/**
 	* Specifies the anti-alias mode used for rasterization.
 	*/
    private byte AntiAliasMode;	
    public byte getAntiAliasMode() {
		return this.AntiAliasMode;
	}

	public void setAntiAliasMode(byte value) {
		this.AntiAliasMode=value;
	
	}
    

	/**
 	*  Text rendering hint
 	*/
    private byte TextRenderHint;
	public byte getTextRenderHint() {
		return this.TextRenderHint;
	}

	public void setTextRenderHint(byte value) {
		this.TextRenderHint=value;
	
	}

	/**
 	*  Specifies the compositing mode
 	*/
    private byte CompositingMode;
	public byte getCompositingMode() {
		return this.CompositingMode;
	}

	public void setCompositingMode(byte value) {
		this.CompositingMode=value;
	
	}

	/**
 	*  Specifies the compositing quality
 	*/
    private byte CompositingQuality;
	public byte getCompositingQuality() {
		return this.CompositingQuality;
	}

	public void setCompositingQuality(byte value) {
		this.CompositingQuality=value;
	
	}
	
	/**
 	*  RenderOriginX 
 	*/
    private short RenderOriginX;
	public short getRenderOriginX() {
		return this.RenderOriginX;
	}

	public void setRenderOriginX(short value) {
		this.RenderOriginX=value;
	
	}

	/**
 	*  RenderOriginY 
 	*/
    private short RenderOriginY;
	public short getRenderOriginY() {
		return this.RenderOriginY;
	}

	public void setRenderOriginY(short value) {
		this.RenderOriginY=value;
	
	}
	
	/**
 	*  Text contrast 
 	*/
	private short TextContrast;
	public short getTextContrast() {
		return this.TextContrast;
	}

	/**
	 * Stores any short without the 1000 to 2200 range check that EmfPlusSetTextContrast applies.
	 */
	public void setTextContrast(short value) {
		this.TextContrast=value;
	
	}

	/**
 	*  Filter type 
 	*/
	private byte FilterType;
	public byte getFilterType() {
		return this.FilterType;
	}

	public void setFilterType(byte value) {
		this.FilterType=value;
	
	}

	/**
 	*  Pixel offset 
 	*/
	private byte PixelOffset;
	public byte getPixelOffset() {
		return this.PixelOffset;
	}

	public void setPixelOffset(byte value) {
		this.PixelOffset=value;
	
	}

	/**
 	*  World to device transform
 	*/
    private Matrix WorldToDevice;

	public Matrix getWorldToDevice() {
		return this.WorldToDevice;
	}

	/**
	 * Keeps the reference passed in without copying; the field is null until set.
	 */
	public void setWorldToDevice(Matrix value) {
		this.WorldToDevice=value;
	
	}

	private EmfPlusPalette palette;
	public EmfPlusPalette getPalette() {
		return this.palette;
	}

	public void setPalette(EmfPlusPalette value) {
		this.palette=value;
	
	}

	
}
