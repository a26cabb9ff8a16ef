package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.util.Iterator;

public class Type1FontSubsetter extends FontSaver
{
	@Override
	public void save()
	{
		if(TypeHelper.isInstance2(font, DocumentContext.class))
		{
			DocumentContext fcc = (DocumentContext)font;

			// .notdef is always kept in the subset.
			if(!fcc.getMetricsTable().containsEntry(GlyphName.NOTDEF))
			{
				fcc.getMetricsTable().addEntry(GlyphName.NOTDEF);
			}

			SeekableStream source = font.getSource().getFiles()[0].getResource().getSource();
			byte[] buff = null;

			//read all font data
			BinaryReader2 reader = new BinaryReader2(source);

			try
			{
				// The whole font is read into memory; its length must fit in an int.
				buff = reader.readBytes((int)source.getLength());
			}

			finally
			{
				if(reader != null)
				{
					reader.dispose();
				}
			}

			MemoryStream2 ms = new MemoryStream2();

			BinaryWriter writer = new BinaryWriter(options);

			try
			{
				//markers
				byte[] CURRENTFILE = TextEncodings.getAscii().getBytes("currentfile eexec");
				byte[] CHARSTRINGS = TextEncodings.getAscii().getBytes("/CharStrings");
				byte[] CRETCR = TextEncodings.getAscii().getBytes("\r");
				byte[] CRETCL = TextEncodings.getAscii().getBytes("\n");
				byte[] END = TextEncodings.getAscii().getBytes("end");
				byte[] END2 = TextEncodings.getAscii().getBytes("end");
				byte[] SOLIDUS = TextEncodings.getAscii().getBytes("/");
				byte[] MINUSBAR = TextEncodings.getAscii().getBytes("-|");
				byte[] RD = TextEncodings.getAscii().getBytes("RD");
				byte[] BARMCR = TextEncodings.getAscii().getBytes("|-\r");
				byte[] BARMCL = TextEncodings.getAscii().getBytes("|-\n");
				byte[] NDCR = TextEncodings.getAscii().getBytes("ND\r");
				byte[] NDCL = TextEncodings.getAscii().getBytes("ND\n");
				byte[] ZEROS = TextEncodings.getAscii().getBytes("0000000000000000000000000000000000000000000000000000000000000000");
				// This is a PFB ASCII segment header: 0x80 followed by type 1.
				byte[] trailer = new byte[] { (byte)0x80, 1 };

				// Each kept glyph record, from its slash through its trailing line breaks, must
				// fit in these 65535 bytes.
				byte[] temp = new byte[65535];
				int i = 0;

				//read charstrings data
				byte[] charstringsData = ((FontProgram2)fcc.getNameTable()).getGlyphs().getData();

				for(int pos = 0; pos < buff.length; pos++)
				{
					// Bytes are copied unchanged up to and including the first byte of the eexec
					// marker.
					writer.writeByte(buff[pos]);

					//если нашли слово "currentfile eexec"
					if(pos != buff.length - 1 && ByteArrayHelper.matchesAt(buff, pos, CURRENTFILE))
					{
						// The rest of the marker is written here, so the outer loop must stop
						// after this branch.
						writer.writeBytes(buff, pos + 1, CURRENTFILE.length - 1);
						int tail = pos + CURRENTFILE.length;

						//Если есть возврат каретки
						for(int n = 0; n < 2; n++)
						{
							if(ByteArrayHelper.matchesAt(buff, tail, CRETCR) || ByteArrayHelper.matchesAt(buff, tail, CRETCL))
							{
								writer.writeByte(buff[tail]);
								tail++;
							}
						}

						//decrypted chunk
						BinaryWriter outWriter = new BinaryWriter(ms);

						try
						{
							// Charstring data is copied unchanged except for the glyph records
							// after /CharStrings.
							for(int c = 0; c < charstringsData.length; c++)
							{
								//если нашли слово "/CharStrings" - это ок
								if(ByteArrayHelper.matchesAt(charstringsData, c, CHARSTRINGS))
								{
									//пишем до возврата каретки
									for(; !ByteArrayHelper.matchesAt(charstringsData, c, CRETCR) && !ByteArrayHelper.matchesAt(charstringsData, c, CRETCL); c++)
									{
										outWriter.writeByte(charstringsData[c]);
									}

									//Если была поймана каретка, то нужно ее вывести и увеличить значение
									for(int n = 0; n < 2; n++)
									{
										if(ByteArrayHelper.matchesAt(charstringsData, c, CRETCR) || ByteArrayHelper.matchesAt(charstringsData, c, CRETCL))
										{
											outWriter.writeByte(charstringsData[c]);
											c++;
										}
									}

									//и далее надо в цикле проверить /end* или {/glyphName -| }
									while(c < charstringsData.length)
									{
										//проверка имени глифа и энда
										TextBuilder2 glyphName = new TextBuilder2();

										//если нашли слово "end"
										if(ByteArrayHelper.matchesAt(charstringsData, c, END) || ByteArrayHelper.matchesAt(charstringsData, c, END2))
										{
											//пишем все до конца данных
											outWriter.writeBytes(charstringsData, c, charstringsData.length - c);
											c += charstringsData.length - c;
											break;
										}

										//если нашли слэш - начало глифа, то
										if(ByteArrayHelper.matchesAt(charstringsData, c, SOLIDUS))
										{
											//читаем его до -| или RD, и определяем - валиден ли
											int k = 0;

											//пока не встретим -| или RD, читаем имя глифа
											for(; !ByteArrayHelper.matchesAt(charstringsData, c, MINUSBAR) && !ByteArrayHelper.matchesAt(charstringsData, c, RD); c++)
											{
												temp[k++] = charstringsData[c];
												glyphName.append((char)(charstringsData[c] & 0xFF));
											}

											//проверить валидность имени
											boolean valid = containsName(glyphName.toString(), fcc.getScope());

											//читаем и помещаем все в буфер до |-\r или |-\n или ND\r или ND\n
											for(; !ByteArrayHelper.matchesAt(charstringsData, c, BARMCR) && !ByteArrayHelper.matchesAt(charstringsData, c, BARMCL) && !ByteArrayHelper.matchesAt(charstringsData, c, NDCR) && !ByteArrayHelper.matchesAt(charstringsData, c, NDCL); c++)
											{
												//если имя в списке валидных, то пишем его в буфер
												if(valid)
												{
													temp[k++] = charstringsData[c];
												}
											}

											//если допустимое имя, то перепишем код конца и сохраним все в файл
											if(valid)
											{
												//перепишем последние 3 символа
												temp[k++] = charstringsData[c];
												temp[k++] = charstringsData[c + 1];
												temp[k++] = charstringsData[c + 2];
											}

											//пропускаем 3 символа
											c += 3;

											//если после кода  конч. символов идет возврат каретки, то запишем и его
											for(int n = 0; n < 2; n++)
											{
												if(ByteArrayHelper.matchesAt(charstringsData, c, CRETCR) || ByteArrayHelper.matchesAt(charstringsData, c, CRETCL))
												{
													if(valid)
													{
														temp[k++] = charstringsData[c];
													}

													c++;
												}
											}

											if(valid)
											{
												outWriter.writeBytes(temp, 0, k);
											}

											// A dropped glyph leaves nothing in the output; only
											// valid records reach outWriter.
											continue;
										}

										//next char
										c++;
									}
								}
								else
								{
									outWriter.writeByte(charstringsData[c]);
								}
							}
						}

						finally
						{
							if(outWriter != null)
							{
								outWriter.dispose();
							}
						}

						//copy:
						((FontProgram2)fcc.getNameTable()).getGlyphs().setData(ms.toArray());

						// The rebuilt plain text goes through the cipher with key 0 before it is
						// written as the binary segment.
						EexecCipher decr = new EexecCipher(0);
						byte[] data = new byte[((FontProgram2)fcc.getNameTable()).getGlyphs().getData().length];

						for(int c = 0; c < ((FontProgram2)fcc.getNameTable()).getGlyphs().getData().length; c++)
						{
							data[c] = decr.decrypt(((FontProgram2)fcc.getNameTable()).getGlyphs().getData()[c]);
						}

						//segment marker
						writer.writeByte((byte)0x80);
						//write type of block byte
						writer.writeByte((byte)2);

						//write 4 bytes - the length
						writer.writeByte((byte)data.length);
						writer.writeByte((byte)(data.length >> 8));
						writer.writeByte((byte)(data.length >> 16));
						writer.writeByte((byte)(data.length >> 24));
						writer.writeBytes(data);

						//ending
						while(tail != buff.length - 1 && !ByteArrayHelper.matchesAt(buff, tail, ZEROS))
						{
							tail++;
						}

						// When the original was a PFB, the 6-byte ASCII segment header before the
						// zeros is kept.
						if(ByteArrayHelper.matchesAt(buff, tail - 6, trailer))
						{
							tail -= 6;
						}

						writer.writeBytes(buff, tail, buff.length - tail);
						break;
					}
				}
			}

			finally
			{
				if(writer != null)
				{
					writer.dispose();
				}
			}
		}
	}

	/**
	 * A name counts as valid when any entry of the set occurs anywhere inside it.
	 */
	private static boolean containsName(String name, StringSet validNames)
	{
		Iterator iterator = validNames.iterator();

		try
		{
			while(iterator.hasNext())
			{
				if(StringHelper.indexOf(name, (String)iterator.next()) != -1)
				{
					return true;
				}
			}

			return false;
		}

		finally
		{
			// The iterator is disposed only when it supports IDisposable, even on an early return.
			if(TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
