/*
 * encode writes a stream as quoted-printable text and encodeMime writes it as Base64 lines, both
 * reading at most 4096 bytes per block. encode builds each line in outBuffer and writes it at line
 * feeds, soft breaks and the end.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

final class Base64Encoder
{
	private TextFileWriter output;
	private byte[] inBuffer;
	private char[] outBuffer;
	private int outLength;
	
	Base64Encoder(TextFileWriter output)
	{
		this.output = output;
		// 4152 is 4096 plus room for the up to 56 bytes encodeMime carries over.
		inBuffer = new byte[4152];
		outBuffer = new char[78];
	}
	
	final void encode(DataStream stream) throws Exception 
	{
		int count;
		if ((count = stream.read(inBuffer, 0, 4096)) != 0)
		{
			outLength = 0;
			boolean hasMoreData = true;
			int start = 1;
			byte value1 = inBuffer[0];
			byte value2;
			
			// value1 is the byte being encoded and value2 the next one, so each choice can see
			// whether a CR follows. The first byte of a later block pairs with the last byte of
			// the block before it.
			while (true)
			{
				int index = start;
				while (index < count)
				{
					value2 = inBuffer[index];
					int remain = 76 - outLength;
					// Printable bytes other than '=' go out as they are, with a soft break first
					// when at most one column is left and no CR follows.
					if ((value1 & 0xff) > 32 && value1 != 61 && (value1 & 0xff) < 127)
					{
						if (remain <= 1 && (value2 & 0xff) != 13)
						{
							breakLine();
						}
						appendRaw(value1);
					}
					else if ((value1 & 0xff) == 13)
					{
						appendRaw(value1);
					}
					else if ((value1 & 0xff) == 10)
					{
						appendRaw(value1);
						flush();
					}
					else if ((value1 & 0xff) == 32 || (value1 & 0xff) == 9)
					{
						// A space or tab just before a CR is escaped, so no line ends in raw
						// whitespace.
						if ((value2 & 0xff) == 13)
						{
							if (remain < 3)
							{
								breakLine();
							}
							appendEscaped(value1);
						}
						else
						{
							switch (remain)
							{
								case 1:
								{
									breakLine();
									appendRaw(value1);
									break;
								}
								case 2:
								{
									appendRaw(value1);
									breakLine();
									break;
								}
								default:
								{
									appendRaw(value1);
									break;
								}
							}
						}
					}
					else
					{
						// An escape needs three columns; with exactly three left it still fits
						// before a CR, since no soft break follows.
						if (remain < 3 || (remain == 3 && (value2 & 0xff) != 13))
						{
							breakLine();
						}
						appendEscaped(value1);
					}
					
					value1 = value2;
					++index;
				}			
				
				if (!hasMoreData)
				{
					break;
				}
				start = 0;
				if ((count = stream.read(inBuffer, 0, 4096)) == 0)
				{
					// At the end of the stream a CR is fed in so the last byte is processed too.
					hasMoreData = false;
					count = 1;
					inBuffer[0] = 13;
				}		
			}
			
			if (outLength != 0)
			{
				drainBuffer();
			}
		}
	}
	
	private void appendRaw(byte value)
	{
		outBuffer[outLength++] = (char)(value & 0xff);
	}
	
	private void appendEscaped(byte value)
	{
		outBuffer[outLength++] = '=';
		char[] hexDigits = StringUtils.toHexDigits(value);
		outBuffer[outLength++] = hexDigits[0];
		outBuffer[outLength++] = hexDigits[1];
	}
	
	private void flush() throws Exception 
	{
		output.write(outBuffer, 0, outLength);
		outLength = 0;
	}
	
	private void drainBuffer() throws Exception 
	{
		output.writeChars(outBuffer, 0, outLength);
		outLength = 0;
	}
	
	private void breakLine() throws Exception 
	{
		outBuffer[outLength++] = '=';
		drainBuffer();
	}
	
	final void encodeMime(DataStream stream) throws Exception 
	{
		int bufferedBytes = 0;
		int count;
		while ((count = stream.read(inBuffer, bufferedBytes, 4096)) != 0)
		{
			count += bufferedBytes;
			// Each 57 input bytes make one 76-character line, and a shorter leftover moves to the
			// buffer's start. Example: 100 bytes give one line and carry 43.
			int fullLines = count / 57;
			if (fullLines != 0)
			{
				int copyOffset = 0;
				int remaining = fullLines;
				while (--remaining >= 0)
				{
					String line = MapUtil.toBase64(inBuffer, copyOffset, 57);
					output.writeLine(line);
					copyOffset += 57;
				}
				bufferedBytes = count - copyOffset;
				ArrayUtil2.copy(inBuffer, copyOffset, inBuffer, 0, bufferedBytes);
			}
			else
			{
				bufferedBytes = count;
			}
		}
		
		if (bufferedBytes > 0)
		{
			String line = MapUtil.toBase64(inBuffer, 0, bufferedBytes);
			output.writeLine(line);
		}
	}
}
