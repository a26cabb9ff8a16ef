/*
 * Decodes one block of raster rows into the composer's raster state. applyAttribute collects the
 * start line, block height, compression mode, pad multiple and byte length. execute records the
 * compression method's ordinal as the encoding, shifts the line offset when needed, and adds a
 * RasterRow built from the inherited row bytes. write emits the five attributes in declaration
 * order and then the 0xB4 opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.RasterRowState;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.CompressionMethod2;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.RasterRow;

import java.io.DataOutput;
import java.io.IOException;

public class RasterBlockCommand extends PclCommand {

	private PclAttribute startLine;
	private PclAttribute blockHeight;
	private PclAttribute compressMode;
	private PclAttribute padBytesMultiple;
	/**
	 * write reads this field, but execute never does.
	 */
	private PclAttribute blockByteLength;
	
	public static final int opcode = 0xB4;	
	
	@Override
	public void execute(PclComposer2 composer) {
		// Compression mode, start line and block height are required; if any one is missing, the
		// block is dropped and the raster state is left unchanged.
		if (this.compressMode == null || this.startLine == null || this.blockHeight == null)
		{
			return;
		}
		
		CompressionMethod2 cm = CompressionMethod2.fromCode(this.toInt(this.compressMode));
		composer.getRasterState().setEncoding(cm.ordinal());
		
		int sl = this.toInt(this.startLine);
		int bh = this.toInt(this.blockHeight);
		
		// The encoding has already been set at this point, so a block without row bytes still
		// changes it but adds no row.
		if (this.getRowBytes() != null)
		{
			// The raster state is cast to RasterRowState, and any other state type throws
			// ClassCastException.
			RasterRowState rs = (RasterRowState)composer.getRasterState();
			// Non-JPEG blocks that start at a line other than the current one shift the line offset
			if (cm != CompressionMethod2.JPEG && sl != rs.getCurrentLine())
			{
				composer.getRasterState().setLineOffset(sl - rs.getCurrentLine());
			}
			
			RasterRow block = new RasterRow(this.getRowBytes(), bh, cm, sl);
			
			// The pad multiple is stored as the row's depth, and any value other than 4 is also
			// reported on the console.
			if (this.padBytesMultiple != null)
            {
				int m = this.toInt(this.padBytesMultiple);
                block.setDepth(m);
                if (m != 4)
                {
                    System.out.println("PCL6 ratser: PadBytesMultiple = " + m);
                }
            }
			
			rs.addRow(block);
		}
	}	

	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		this.writeAttribute(this.startLine, output);
		this.writeAttribute(this.blockHeight, output);
		this.writeAttribute(this.compressMode, output);
		this.writeAttribute(this.padBytesMultiple, output);
		this.writeAttribute(this.blockByteLength, output);
		output.writeByte(0xB4);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		if (attribute.getName().equals(AttributeName.StartLine))
        {
            this.startLine = attribute;
        }
         else  if (attribute.getName().equals(AttributeName.BlockHeight))
        {
            this.blockHeight = attribute;
        } 
         else if (attribute.getName().equals(AttributeName.CompressMode))
   	 	{
        	this.compressMode = attribute;
   	 	}
         else if (attribute.getName().equals(AttributeName.PadBytesMultiple))
		{
			this.padBytesMultiple = attribute;
		}
         else if  (attribute.getName().equals(AttributeName.BlockByteLength))
		{
			this.blockByteLength = attribute;
		}		
		
	}
	
	public PclAttribute getStartLine()
    {
        return this.startLine;
    }

    public void setStartLine(PclAttribute value)
    {
        this.startLine = value;
    }

    public PclAttribute getBlockHeight()
    {
        return this.blockHeight;
    }

    public void setBlockHeight(PclAttribute value)
    {
        this.blockHeight = value;
    }

    public PclAttribute getCompressMode()
    {
        return this.compressMode;
    }

    public void setCompressMode(PclAttribute value)
    {
        this.compressMode = value;
    }

    public PclAttribute getPadBytesMultiple()
    {
        return this.padBytesMultiple;
    }

    public void setPadBytesMultiple(PclAttribute value)
    {
        this.padBytesMultiple = value;
    }

    public PclAttribute getBlockByteLength()
    {
        return this.blockByteLength;
    }

    public void setBlockByteLength(PclAttribute value)
    {
        this.blockByteLength = value;
    }
	
}
