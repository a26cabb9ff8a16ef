/*
 * Represents the 0xB6 command, which carries no attributes. getCommands prints a console message
 * and returns null instead of a list of commands, and write emits only the opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

/// Begin raster scan
public class BeginScanCommand extends PclCommand {
	public static final int opcode = 0xB6;
	
	@Override
	public List<PclCommand2> getCommands() {
		System.out.println("BeginScanCommand is executed");
		return null;
	}
	
	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}
	
	@Override
	public void write(DataOutput output) throws IOException {
		output.writeByte(0xB6);
	}
	
	@Override
	protected void applyAttribute(PclAttribute attribute) {
		
	}
}
