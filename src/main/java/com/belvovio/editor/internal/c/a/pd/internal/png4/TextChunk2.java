package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Text chunk.
 */
public class TextChunk2 extends ChunkWriter
{
    /**
 	 * Gets or sets text data.
 	 */
	private String text;
	
	/**
 	 * Gets or sets keyword.
 	 */
	private String keyword;
	
	/**
	 * Gets text data.
	 * 
	 * @return The text data.
	 */
	public String getText()
    {
    	return this.text;
    }
	
    /**
	 * Sets text data.
	 * 
	 * @param value The text data.
	 */
    public void setText(String value)
    {
    	this.text = value;
    }
    
    /**
     * Gets keyword.
     * @return text keyword.
     */
    public String getKeyword()
    {
    	return this.keyword;
    }
    
    /**
     * Sets keyword.
     * @param value text keyword.
     */		
    public void setKeyword(String value)
    {
    	this.keyword = value;
    }

	/**
	 * Encodes chunk data.
	 * @return  encoded chunk data. 
	 */
    @Override
    protected byte[] encode()
	{
    	// Two bytes are reserved per char for both strings; a null keyword or text throws here.
    	int keywordByteLength = this.keyword.length() * 2;
    	int textByteLength = this.text.length() * 2;
		// Layout: type, keyword, one zero separator, text. For example, a 5-char keyword and a
		// 2-char text give 4 + 10 + 1 + 4 = 19 bytes.
		byte[] buffer = new byte[4 + keywordByteLength + 1 + textByteLength];
    	ByteWriter.writeInt(ChunkType.tEXt, buffer, 0);
    	int offset = 4;
    	ArrayHelper.copy(Array.wrap(StringUtil.toCharArray(this.keyword)), 0, Array.wrap(buffer), offset, keywordByteLength);
    	offset += keywordByteLength;
    	buffer[offset++] = 0;
    	ArrayHelper.copy(Array.wrap(StringUtil.toCharArray(this.text)), 0, Array.wrap(buffer), offset, textByteLength);
    	return buffer;
	}
}
