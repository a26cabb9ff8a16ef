package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.cells.model.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.office.cells.model.runtime.system.graphics.ImageSource;

/**
* Represents a conditional formatting icon.
*/
public class ConditionalFormattingIcon
{
	/**
	* Initializes a new instance of the ConditionalFormattingIcon class.
	* @param type 
	* @param index 
	*/
	ConditionalFormattingIcon(int type, int index)
	{
		this.type = type;
		this.index = index;
	}
	
	ConditionalFormattingIcon()
	{
	}
	
	/**
	* Copies from.
	* @param cfcon Conditional formatting icon.
	*/
	void copyFrom(ConditionalFormattingIcon cfcon)
	{
		this.type = cfcon.type;
		this.index = cfcon.index;
	}
	
	/**
	* Gets image data.
	* @param type Type.
	* @param index Index.
	* @return Byte array.
	*/
	public static byte[] getIconImageData(int type, int index) throws Exception
	{
		// Type 20 has no image, so null is returned and no rendering happens.
		if (type == 20)
			return null;
        // The rendered bytes are copied out before the stream is closed.
        ByteArrayOutput stream = IconSetRule.renderIcon(type, index);
        byte[] data = stream.toByteArray();
        stream.close();
		return data;

	}
	
	/**
	* Returns the image.
	* @param cell The specified cell.
	* @return The image for the cell style.
	*/
	public byte[] getImageData(Cell cell) throws Exception
	{
		if (type == 20)
			return null;
		// The display style's font size decides whether the icon is returned as rendered or
		// rescaled.
		Style style = cell.getDisplayStyle();
		double fontSize = style.getFont().getSize();
		ByteArrayOutput stream = IconSetRule.renderIcon(type, index);
		try
		{
			// Sizes from 10 to 12 inclusive return the rendered bytes unchanged. Any other size is
			// redrawn at a new scale.
			if (fontSize >= 10 && fontSize <= 12)
			{
    			return stream.toByteArray();
			}
			else
			{
				ImageOrPrintOptions options = new ImageOrPrintOptions();
    			options.setImageType(6);
    			
    			// Target width is the measured font width minus 4, plus 2 when that is below 16.
    			// For a measured width of 24 this gives 20, a scale of 1.25. For 18 it gives 14,
    			// then 16, a scale of 1.0.
    			int iconWidth = SheetRenderHelper.measureFontWidth(style.getFont())- 4;
    			if(iconWidth < 16) iconWidth += 2;
    			
    			ImageSource source = ImageSource.fromStream(stream);
				double scale = iconWidth / 16.0;
				ByteArrayOutput mem = new ByteArrayOutput();
				// The casts truncate, so a 16-pixel source at scale 0.875 becomes 14 pixels.
				DrawingCanvas g = GraphicsFactory.createGraphics(2, (int)(source.getWidth() * scale), (int)(source.getHeight() * scale), ImageFormat.getPng(), options, mem, null, new FontFallbackResolver());
				g.drawImage(source, 0, 0, (int)(source.getWidth() * scale), (int)(source.getHeight() * scale));
				g.flush();
				mem.flush();
				g.dispose();
				g = null;

				byte[] skdata = mem.toByteArray();

				mem.dispose();
				return skdata;
			}
			
		}
		finally
		{
			// Closes the rendered stream on both the unchanged and the rescaled path.
			if (stream != null)
				stream.close();
		}

	}
	
	/**
	* Returns the image.
	* @return The image for the cell style.
	*/
	public byte[] getImageData() throws Exception
	{
		// Cell font size is not considered here, so the icon comes back as rendered.
		return getIconImageData(type, index);
	}
	
	private int type;
	/**
	* Gets icon type.
	* @return Returns icon type.
	*/
	public int getType()
	{
		return type;
	}

	/**
	* Sets icon type.
	* @param value Icon type to be set.
	*/
	public void setType(int value)
	{
		this.type = value;
	}
	
	private int index;
	/**
	* Gets index.
	* @return Index of icon type.
	*/
	public int getIndex()
	{
		return index;
	}

	/**
	* Sets icon type index.
	* @param value Index to be set.
	*/
	public void setIndex(int value)
	{
		this.index = value;
	}
}
