/*
 * Carries no attributes and, instead of drawing, expands through getCommands into a single
 * PolygonMode command set to mode 0; write emits just its opcode byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.PolygonMode;
import com.belvovio.editor.internal.pcl.commands.PclCommand;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClosePath2 extends PclCommand {

	public static final int OPCODE = 133;

	@Override public List<PclCommand2> getCommands() {
		// A new list and command are built on each call, so a caller changing them does not affect
		// later calls.
		List<PclCommand2> list = new ArrayList<PclCommand2>();
		PolygonMode polygonMode = new PolygonMode();
		polygonMode.setMode(0);
		list.add(polygonMode);
		return list;
	}

	@Override
	public String getOperatorName() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeByte(133 & 0xFF);
	}

	@Override protected void applyAttribute(PclAttribute attribute) { }
}
