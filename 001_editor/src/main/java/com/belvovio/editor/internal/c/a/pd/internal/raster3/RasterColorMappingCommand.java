/*
 * Applies the raster source description to the composer. applyAttribute gathers five attributes.
 * Only when all five are present, execute sets the colour space and bit depth on the graphics
 * state, sets the source and destination sizes on the raster state, and resets the composer's line
 * count to zero. write emits the five attributes in that order, followed by the 0xB0 opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.color2.BitDepth;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RasterEncoding;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class RasterColorMappingCommand extends PclCommand {

	private PclAttribute colorMapping;
	private PclAttribute colorDepth;
	private PclAttribute sourceWidth;
	private PclAttribute sourceHeight;
	private PclAttribute destinationSize;
	
	public static final int opcode = 0xB0;
	@Override
	public void execute(PclComposer2 composer) {
		// A single missing attribute skips the whole update, and the earlier raster settings stay
		// in place.
		if (this.colorMapping == null || this.colorDepth == null
		|| 	this.sourceWidth == null || this.sourceHeight == null
		|| this.destinationSize == null)
		{
			return;
		}
		
		// The composer must be a GraphicsComposer, or this cast throws ClassCastException.
		GraphicsComposer gs = (GraphicsComposer)composer;		
		PclGraphicsState state = gs.getGraphicsState();

		RasterEncoding colorMapping = RasterEncoding.fromCode(this.toInt(this.colorMapping));
		state.setColorSpace(colorMapping);
		
		int bd2 = this.toInt(this.colorDepth);
		// The depth code indexes BitDepth.getValues(). A code outside that range, such as -1 or a
		// code equal to the array length, leaves the previous bit depth unchanged.
		if(bd2 >= 0 && bd2 < BitDepth.getValues().length)
		{
			state.setBitDepth(BitDepth.getValues()[bd2]);
		}
		
		int sw = this.toInt(this.sourceWidth);
		composer.getRasterState().setSourceWidth(sw);
		
		int sh = this.toInt(this.sourceHeight);
		composer.getRasterState().setSourceHeight(sh);
		
		// destinationSize holds an XY pair: element 0 becomes the destination width and element 1
		// the height.
		float[] wh = this.toFloatXY(this.destinationSize);
		composer.getRasterState().setDestinationWidth(wh[0]);
		composer.getRasterState().setDestinationHeight(wh[1]);
		
		// The line count is set to zero after every accepted mapping, so counting starts over for
		// each new mapping.
		composer.setLineCount(0);
		
	}
	
	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}
	
	@Override
	public void write(DataOutput output) throws IOException {
		this.writeAttribute(this.colorMapping, output);
		this.writeAttribute(this.colorDepth, output);
		this.writeAttribute(this.sourceWidth, output);
		this.writeAttribute(this.sourceHeight, output);
		this.writeAttribute(this.destinationSize, output);
		output.writeByte(0xB0);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) {

		// Unknown attribute names are ignored, and a repeated name overwrites the stored
		// attribute.
		if (attribute.getName().equals(AttributeName.ColorMapping))
		{
			this.colorMapping = attribute;
		}
		else if (attribute.getName().equals(AttributeName.ColorDepth))
		{
			this.colorDepth = attribute;
		}
		else if (attribute.getName().equals(AttributeName.SourceWidth))
		{
			this.sourceWidth = attribute;
		}
		else if (attribute.getName().equals(AttributeName.SourceHeight))
		{
			this.sourceHeight = attribute;
		}
		else if (attribute.getName().equals(AttributeName.DestinationSize))
		{
			this.destinationSize = attribute;
		}	
	}
	
	public PclAttribute getColorMapping()
    {
        return this.colorMapping;
    }

    public void setColorMapping(PclAttribute value)
    {
        this.colorMapping = value;
    }

    public PclAttribute getColorDepth()
    {
        return this.colorDepth;
    }

    public void setColorDepth(PclAttribute value)
    {
        this.colorDepth = value;
    }

    public PclAttribute getSourceWidth()
    {
        return this.sourceWidth;
    }

    public void setSourceWidth(PclAttribute value)
    {
        this.sourceWidth = value;
    }

    public PclAttribute getSourceHeight()
    {
        return this.sourceHeight;
    }

    public void setSourceHeight(PclAttribute value)
    {
        this.sourceHeight = value;
    }

    public PclAttribute getDestinationSize()
    {
        return this.destinationSize;
    }

    public void setDestinationSize(PclAttribute value)
    {
        this.destinationSize = value;
    }	
}
