/*
 * Turns byte arrays into strings, either through a Charset or, when built with a char table, by
 * looking up each unsigned byte value in the table. scaleFactor is only stored and returned here.
 */
package com.belvovio.editor.internal.c.a.e.internal.io;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ByteCharDecoder
{
   
	
	Charset charset = null;
	
	char [] charTable = null;

	int scaleFactor = 1;
	
	public ByteCharDecoder(Charset charset) throws EmfException2
	{
		this.charset = charset;		
	}
	
	
	public ByteCharDecoder(char [] charTable) throws EmfException2
	{
		this.charTable = charTable;		
	}

	
	
	// without a charset, each byte is looked up in the character table
	public String decode(byte [] bytes)
	{
		if (charset != null)
			return charset.decode(ByteBuffer.wrap(bytes, 0,  bytes.length)).toString(); 
		else
		{
			char [] result = new char[bytes.length];
			for(int i=0;i<bytes.length;i++)
				result[i] = charTable[bytes[i] & 0xFF];
			return new String(result);	
		}
	}
	
	public int getScaleFactor() {
		return scaleFactor;
	}


	public void setScaleFactor(int scaleFactor) {
		this.scaleFactor = scaleFactor;
	}
}
