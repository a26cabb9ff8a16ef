package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.OrderedStringMap;
import com.belvovio.editor.internal.support.internal.PclRenderer;

/**
 Save options for PCL document format.
 **/
public class PclSaveOptions extends FixedPageSaveOptions
{
	private boolean rasterizeTransformedElements;
	private OrderedStringMap printerFonts;
	private String fallbackFontName;
	
	/**
	* Initializes a new instance of the {@link PclSaveOptions} class.
	**/
	public PclSaveOptions()
	{
		// Defaults: transformed elements are rasterized, no printer fonts are mapped, and Arial is
		// the fallback font.
		rasterizeTransformedElements = true;
		printerFonts = new OrderedStringMap();
		fallbackFontName = "Arial";
	}
	
	/**
	* Gets the format of the saved document.
	**/
	@Override
	public int getSaveFormat()
	{
		// PCL save format
		return 48;
	}
	
	/**
	* Sets the format of the saved document.
	* <param name="value">The save format.</param>
	**/
	@Override
	public void setSaveFormat(int value)
	{
		// Only 48 is accepted. Since getSaveFormat always returns 48, a valid call changes
		// nothing, and any other value throws.
		if (value != 48)
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
	}
	
	/**
	* Gets the value determining whether to rasterize elements for which transform operation is applied or not.
	* Default value is true.
	**/
	public boolean getRasterizeTransformedElements()
	{
		return this.rasterizeTransformedElements;
	}
	
	/**
	* Sets the value determining whether to rasterize elements for which transform operation is applied or not.
	* Default value is true.
	* <param name="value">The value determining whether to rasterize elements for which transform
	* operation is applied or not.</param>
	**/
	public void setRasterizeTransformedElements(boolean value)
	{
		this.rasterizeTransformedElements = value;
	}
	
	/**
	* Adds printer font for specific font.
	* <param name="fontName">The name of the font which can be found in Fonts folder.</param>
	* <param name="printerFontName">The printer's name of the font.</param>
	**/
	public void addPrinterFont(String fontName, String printerFontName)
	{
		// Maps a font name to the printer's name for it; the map is passed to each renderer that
		// createRenderer builds.
		printerFonts.set(fontName, printerFontName);
	}
	
	/**
	* Gets the name of fallback generic font which should be used when no necessary font is available.
	**/
	public String getFallbackFontName()
	{
		return this.fallbackFontName;
	}
	
	/**
	* Sets the name of fallback generic font which should be used when no necessary font is available.
	* <param name="value">The value.</param>
	**/
	public void setFallbackFontName(String value)
	{
		this.fallbackFontName = value;
	}
	
	/**
	* Creates and configures instance of renderer.
	* <param name="document">The document to render.</param>
	* <returns>Instance of renderer.</returns>
	**/
	final PclRenderer createRenderer(Document document)
	{
		// Each call builds a new renderer with its own layout engine from the document, configured
		// from the option values current at this moment.
		PclRenderer renderer = new PclRenderer(document.createLayoutEngine());
		renderer.setRenderingOptions(getMetafileRenderingOptions().buildRenderingOptions(document, getOptimizeOutput()));
		renderer.setRasterizeTransformedElements(getRasterizeTransformedElements());
		renderer.setPrinterFonts(printerFonts);
		renderer.setFallbackFontName(fallbackFontName);
		
		return renderer;
	}
}
