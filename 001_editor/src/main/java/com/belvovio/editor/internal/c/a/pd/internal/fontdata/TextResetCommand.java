/*
 * Represents the 0x54 command, which has no attributes. On execute it ends the current character
 * in the composer's font downloader. write emits just the opcode byte, and applyAttribute discards
 * whatever it is given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class TextResetCommand extends PclCommand {
	public static final int opcode = 0x54;
	
	@Override
	public void execute(PclComposer2 composer) {
		((FontDownloader) composer.getFontDownloader()).endCharacter();
	}

	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeByte(opcode);		
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		
	}
}
