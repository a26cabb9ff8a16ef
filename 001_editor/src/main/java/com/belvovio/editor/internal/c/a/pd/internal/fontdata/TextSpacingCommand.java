/*
 * Draws a run of text with optional spacing for each character. applyAttribute routes the
 * TextData, XSpacingData and YSpacingData attributes into their fields. execute converts them to
 * arrays and hands them to the composer's drawText. write serialises the three attributes in that
 * fixed order, followed by the 0xA9 opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class TextSpacingCommand extends PclCommand {
	private PclAttribute textData;
    private PclAttribute xSpacingData;
    private PclAttribute ySpacingData;
	
	public static final int opcode = 0xA9;
	
	@Override
	public void execute(PclComposer2 composer) {
		// Text is required. The spacing arrays are optional, and without text nothing is drawn.
		if (textData != null)
		{
			int[] values = this.toIntArray(this.textData);
			char[] chars = new char[values.length];
			// Each code is narrowed to a char, which keeps only its low 16 bits; for example
			// 0x10041 becomes 0x41, 'A'.
			for (int i = 0; i < values.length; i++)
			{
				chars[i] = (char)values[i];
			}
			
			// x and y stay null when their attribute was never applied, and drawText receives them
			// as they are, along with a true flag.
			int[] x = null;
			if (xSpacingData != null)
			{
				x = this.toIntArray(this.xSpacingData);
			}
			
			int[] y = null;
			if (ySpacingData != null)
			{
				y = this.toIntArray(this.ySpacingData);
			}
			
			((GraphicsComposer)composer).drawText(chars, x, y, true);
		}
	}

	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		this.writeAttribute(this.textData,output);
		this.writeAttribute(this.xSpacingData,output);
		this.writeAttribute(this.ySpacingData,output);
		output.writeByte(0xA9);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Attributes with any other name are ignored, and a repeated name replaces the earlier
		// attribute.
		if (attribute.getName().equals(AttributeName.TextData)) {
			this.textData = attribute;
        }
        else if (attribute.getName().equals(AttributeName.XSpacingData))
        {
        	this.xSpacingData = attribute;
        }
        else if (attribute.getName().equals(AttributeName.YSpacingData))
        {
        	this.ySpacingData = attribute;
        }
	}
	
	public PclAttribute getTextData()
    {
        return this.textData;
    }

    public void setTextData(PclAttribute value)
    {
        this.textData = value;
    }

    public PclAttribute getXSpacingData()
    {
        return this.xSpacingData;
    }

    public void setXSpacingData(PclAttribute value)
    {
        this.xSpacingData = value;
    }

    public PclAttribute getYSpacingData()
    {
        return this.ySpacingData;
    }

    public void setYSpacingData(PclAttribute value)
    {
        this.ySpacingData = value;
    }
	
	
}
