/*
 * Recognizes one resource block by its first eight bytes and leaves parsing to the inherited
 * createResource of EmbeddedResourceFactory. isMatch reads two 32-bit integers and accepts the
 * block only when both equal fixed constants, and load passes the stream and length on unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class ImageHeaderLoader extends EmbeddedResourceFactory implements ImageResourceHandler
{
	public ImageHeaderLoader()
	{
		super(32);
	}
	
	@Override
	public boolean isMatch(StreamContainer2 streamContainer, int imageLength)
	{
		boolean result = false;
		byte[] longBytes = new byte[8];
		// A stream with fewer than eight bytes left makes isMatch return false instead of
		// throwing.
		if (streamContainer.read(longBytes) == longBytes.length)
		{
			int sign = ByteConverter2.readInt32(longBytes, 0);
			int descId = ByteConverter2.readInt32(longBytes, 4);
			result = sign == 943868237 && 1282552626 == descId;
		}
		return result;
	}
	
	@Override
	public ResourceBlock load(StreamContainer2 streamContainer, int imageLength)
	{
		// All parsing, including where the stream is left afterwards, is done by the base class.
		return super.createResource(streamContainer, imageLength);
	}
	
}
