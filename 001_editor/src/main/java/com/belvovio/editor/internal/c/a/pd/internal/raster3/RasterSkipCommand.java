/*
 * Represents the 0xB8 command, which has no attributes. getCommands returns null rather than a
 * list of commands, applyAttribute ignores every attribute, and write emits only the opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

public class RasterSkipCommand extends PclCommand {

	public static final int opcode = 0xB8;    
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
		output.writeByte(0xB8);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) {
		
	}
}
