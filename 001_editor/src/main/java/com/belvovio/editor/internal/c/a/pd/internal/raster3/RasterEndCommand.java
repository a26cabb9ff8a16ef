package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Takes no attributes. Executing it tells the graphics composer to end the current raster image.
 */
public class RasterEndCommand extends PclCommand
{
	public static final int opcode = 0xB5;
	    
	@Override
	public void execute(PclComposer2 composer)
	{
		((GraphicsComposer)composer).endRaster();
	}
	
	@Override
	public String getCommand() 
	{
		return this.toHex(opcode);
	}
	
	@Override
	public void write(DataOutput output) throws IOException 
	{
		// The opcode byte is the whole encoding.
		output.writeByte(0xB5);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) 
	{}
}
