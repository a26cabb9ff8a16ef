/*
 * Represents the 0x51 command, which has no attributes. On execute it tells the composer's font
 * downloader to finish the current font; write emits only the opcode byte, and applyAttribute
 * ignores every attribute.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class TextCloseCommand extends PclCommand {
public static final int opcode = 0x51;
	
	@Override
	public void execute(PclComposer2 composer) {
		// If the composer supplies another downloader type, this cast throws ClassCastException.
		FontDownloader fsi = (FontDownloader)composer.getFontDownloader();
        fsi.finishFont();	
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
