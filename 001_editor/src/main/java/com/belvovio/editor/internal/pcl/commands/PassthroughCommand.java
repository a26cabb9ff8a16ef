/*
 * Encodes and runs the passthrough command, which writes as the single byte 0xBF. When expanded by
 * getCommands, it comes after clear, close-path and begin-path operators, so path state is reset
 * before it runs. execute casts the composer to GraphicsComposer and switches it to passthrough.
 */
package com.belvovio.editor.internal.pcl.commands;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;
import com.belvovio.editor.internal.pcl.operators.BeginPath;
import com.belvovio.editor.internal.pcl.operators.ClearOperator;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.ClosePath2;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * PCL6 passthrough command (opcode 0xBF).
 */
public class PassthroughCommand extends PclCommand {
	/**
	 * 191 is 0xBF, the byte that write emits; getOpcode renders it as "bf" through toHex.
	 */
	public static final int OPCODE = 191;
	
	/**
	 * The command reads no attributes, but applyAttributes still drains the list it is given.
	 */
	@Override
	protected void applyAttribute(PclAttribute attribute) {
	
	}

	@Override
	public List<PclCommand2> getCommands(){
		List<PclCommand2> commands = new ArrayList<>();
        commands.add(new ClearOperator());
        commands.add(new ClosePath2());
        commands.add(new BeginPath());
		// The command goes last, so the composer meets the three reset operators first.
		commands.add(this);
		return commands;
	}
	
	@Override
	public void execute(PclComposer2 composer){
		// The cast below throws ClassCastException for any composer that is not a
		// GraphicsComposer.
		System.out.println("Passthrough command is executed!!!");
		((GraphicsComposer)composer).applyPassthrough();
	}

	@Override
	public String getOpcode() {
		return toHex(OPCODE);
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte((byte) 0xbf); // single-byte opcode
	}

}
