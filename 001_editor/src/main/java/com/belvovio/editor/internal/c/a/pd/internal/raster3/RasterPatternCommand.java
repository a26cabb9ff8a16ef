/*
 * Defines a raster pattern. It applies the same colour-space, bit-depth and size settings as the
 * raster colour-mapping command, then registers a pattern ID with a persistence scope on the
 * composer. applyAttribute fills seven attribute fields, and execute acts only when every one is
 * present. write emits them in declaration order, followed by the 0xB3 opcode byte. Unlike the
 * colour-mapping command, it does not reset the composer's line count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PatternScope;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclGraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.color2.BitDepth;
import com.belvovio.editor.internal.c.a.pd.internal.color2.RasterEncoding;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class RasterPatternCommand extends PclCommand {

	private PclAttribute colorMapping;
    private PclAttribute colorDepth;
    private PclAttribute sourceWidth;
    private PclAttribute sourceHeight;
    private PclAttribute destinationSize;
    /**
     * Identifier under which setPattern registers the pattern.
     */
    private PclAttribute patternDefineID;
    /**
     * Index into PatternScope.getAll() that chooses the pattern's scope.
     */
    private PclAttribute patternPersistence;
	
    public static final int opcode = 0xB3;
    
	@Override
	public void execute(PclComposer2 composer) {
		// All seven attributes are required; if any is missing, nothing in the graphics or raster
		// state changes.
		if (this.colorMapping == null || this.colorDepth == null || this.sourceWidth == null
		|| this.sourceHeight == null || this.destinationSize == null || this.patternDefineID == null
		|| this.patternPersistence == null)
		{
			return;
		}
		
		GraphicsComposer ag = (GraphicsComposer)composer;		
		PclGraphicsState state = ag.getGraphicsState();

		RasterEncoding colorMapping = RasterEncoding.fromCode(this.toInt(this.colorMapping));
		state.setColorSpace(colorMapping);
		
		int bd2 = this.toInt(this.colorDepth);
		// With n bit depths, only codes 0 to n-1 change the depth, and any other code keeps the
		// current one.
		if(bd2 >= 0 && bd2 < BitDepth.getValues().length)
		{
			state.setBitDepth(BitDepth.getValues()[bd2]);
		}
		
		int sw = this.toInt(this.sourceWidth);
		composer.getRasterState().setSourceWidth(sw);
		
		int sh = this.toInt(this.sourceHeight);
		composer.getRasterState().setSourceHeight(sh);
		
		// Element 0 of the XY pair is the destination width and element 1 the height.
		float[] wh = this.toFloatXY(this.destinationSize);
		composer.getRasterState().setDestinationWidth(wh[0]);
		composer.getRasterState().setDestinationHeight(wh[1]);
		
		// The pattern ID is passed on as it was read, with no range check.
		int id = this.toInt(this.patternDefineID);
		int pp = this.toInt(this.patternPersistence);
		
		// The persistence code indexes PatternScope.getAll(). With three scopes, for example,
		// codes 0 to 2 register the pattern, while code 3 or -1 skips setPattern and the colour
		// and size settings above remain applied.
		PatternScope[] scopes = PatternScope.getAll();
		if (pp >= 0 && pp < scopes.length)
		{
			PatternScope ps = scopes[pp];
			ag.setPattern(id, ps);
		}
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
		this.writeAttribute(this.patternDefineID,output);
		this.writeAttribute(this.patternPersistence, output);
		output.writeByte(0xB3);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Other attribute names are ignored, and a later attribute with the same name replaces the
		// earlier one.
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
		else if (attribute.getName().equals(AttributeName.PatternDefineID))
		{
			this.patternDefineID = attribute;
		}
		else if (attribute.getName().equals(AttributeName.PatternPersistence))
		{
			this.patternPersistence = attribute;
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

    public PclAttribute getPatternDefineID()
    {
        return this.patternDefineID;
    }

    public void setPatternDefineID(PclAttribute value)
    {
        this.patternDefineID = value;
    }

    public PclAttribute getPatternPersistence()
    {
        return this.patternPersistence;
    }

    public void setPatternPersistence(PclAttribute value)
    {
        this.patternPersistence = value;
    }

}
