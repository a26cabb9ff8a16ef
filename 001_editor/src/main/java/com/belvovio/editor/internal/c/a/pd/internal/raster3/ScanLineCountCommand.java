/*
 * Holds the NumberOfScanLines attribute of the 0xB9 command for serialisation. getCommands returns
 * null, so the stored count is not acted on here. write emits the attribute and then the opcode
 * byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class ScanLineCountCommand extends PclCommand {
	private PclAttribute numberOfScanLines;

	public static final int opcode = 0xB9;
	
	@Override
	public List<PclCommand2> getCommands() {
		return null;
	}
	
	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}
	
	@Override
	public void write(DataOutput output) throws IOException {
		this.writeAttribute(this.numberOfScanLines, output);
		output.writeByte(0xB9);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) {
		// Only NumberOfScanLines is kept; any other attribute is ignored, and a repeated one
		// replaces the earlier one.
		if (attribute.getName().equals(AttributeName.NumberOfScanLines)) {
			this.numberOfScanLines = attribute;
		}
	}
	
	public PclAttribute getNumberOfScanLines() {
		return this.numberOfScanLines;
	}

	public void setNumberOfScanLines(PclAttribute value) {
		this.numberOfScanLines = value;
	}
}
