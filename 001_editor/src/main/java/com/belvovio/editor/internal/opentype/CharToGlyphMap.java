/*
 * Maps 16-bit character codes to glyph names and back for a font. getNodeAt reads the symbol table
 * entry at the low 16 bits of a code, and readChar turns a GlyphName back into a char through the
 * glyph-name codec. getNode asks the codec for each candidate name of a code and returns the first
 * that the reverse map knows at a nonzero index, else GlyphName.NOTDEF. The codec and reverse map
 * are each built on first use under their own lock, and setChar always throws.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CharToGlyphMap implements CharMap
{
	private FontProgram2 tableReader;
	private Encoding2 codeMap = new Encoding2();
	
	private CharCodec glyphNames;

	private Object codecLock = new Object();
	private StringIntMap reverseMap;
	private Object reverseLock = new Object();
	
	public CharToGlyphMap(FontProgram2 tableReader)
	{
		this.tableReader = tableReader;		
	}

	public final Encoding2 getSymbolTable()
	{
		return codeMap;
	}

	public final CharCodec getGlyphNames()
	{
		if (glyphNames == null)
		{
			synchronized (codecLock)
			{
				if (glyphNames == null)
				{
					// Falls back to UnicodeTable.DEFAULT only while no codec has been set;
					// setGlyphNames replaces it afterwards.
					glyphNames = UnicodeTable.DEFAULT;
				}
			}
		}
		return glyphNames;
	}

	public final void setGlyphNames(CharCodec value)
	{
		glyphNames = value;
	}

	/**
	 Takes unicode.
	*/
	@Override
	public final ValueObject getNodeAt(int position)
	{
		// Only the low 16 bits are used, so 0x10041 looks up entry 0x0041.
		String name = getSymbolTable().getEntry((char)(position & 0xFFFF));
		return new GlyphName(name);		
	}

	@Override
	public final void setChar(int index, char value)
	{
		throw new NotSupportedException();		
	}

	@Override
	public final char readChar(ValueObject node)
	{
		GlyphName o = TypeHelper.asType(node, GlyphName.class);
		if (o != null)
		{
			return getGlyphNames().fromText(o.getName());
		}
		else
		{
			return 0;
		}
	}

	/**
	 Unicode to font's glyph name.
	*/
	@Override
	public final ValueObject getNode(int position)
	{
		int count = getGlyphNames().toCode((char)(position & 0xFFFF));
		for (int i = 0; i < count; i++)
		{
			String name = getGlyphNames().toText((char)(position & 0xFFFF), i);
			if (getReverseMap().containsName(name))
			{
				// A name whose reverse-map index is 0 is passed over, so code 0 never yields a
				// match.
				if (getReverseMap().getIndex(name) != 0)
				{
					return new GlyphName(name);
				}
			}
		}
		return GlyphName.NOTDEF;
	}

	public final StringIntMap getReverseMap()
	{
		if (reverseMap == null)
		{
			synchronized (reverseLock)
			{
				if (reverseMap == null)
				{
					reverseMap = new StringIntMap();
					for (int i = 0; i < 256; i++)
					{
						// Only codes 0 to 255 are indexed, and the first code for a name wins: if
						// 65 and 200 both hold "A", "A" maps to 65.
						if (getSymbolTable().getEntry(i) != null && !reverseMap.containsName(getSymbolTable().getEntry(i)))
						{
							reverseMap.addIndex(getSymbolTable().getEntry(i), i);
						}
					}
				}
			}
		}
		return reverseMap;
	}
}
