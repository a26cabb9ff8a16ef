/*
 * Handles the font-name command. applyAttribute keeps the FontName attribute, and execute turns it
 * into a string and asks the composer's font downloader to remove the font of that name. write
 * emits the attribute and then the 0x55 opcode byte, so the attribute must be applied or set
 * before writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

public class FontNameCommand extends PclCommand{

	private PclAttribute fontName;	
	public final static int opcode = 0x55;
	
	@Override
	public void execute(PclComposer2 composer) 
	{
		// Without a FontName attribute the command does nothing and no font is removed.
		if (this.fontName != null)
		{
			String name = this.toStringValue(this.fontName);
			// The downloader is cast to FontDownloader, so a composer that returns another type
			// throws ClassCastException here.
			FontDownloader fsi = (FontDownloader)composer.getFontDownloader();
            fsi.removeFont(name);
		}
		
	}

	@Override
	public String getCommand() {
		return this.toHex(opcode);
	}

	@Override
	public void write(DataOutput output) throws IOException {
		// Attribute data comes before the opcode byte in the stream.
		this.writeAttribute(this.fontName, output);
		output.writeByte(opcode);
	}

	@Override
	protected void applyAttribute(PclAttribute attribute) {
		if (attribute.getName().equals(AttributeName.FontName))
		{
			this.fontName = attribute;
		}
		
	}
	
	public PclAttribute getFontName()
    {
        return this.fontName;
    }

    public void setFontName(PclAttribute value)
    {
        this.fontName = value;
    }
}
