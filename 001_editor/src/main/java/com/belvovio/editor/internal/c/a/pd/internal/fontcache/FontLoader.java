/*
 * Decodes downloaded font headers and character records into bitmap or TrueType font tables, and
 * keeps the results in a map keyed by font ID. Calls depend on state set earlier: setFontId picks
 * the ID that loadFont registers under and the table that loadCharacter fills, setCharacterCode
 * gives the code for the next character, and setDescriptorId picks the slot for the descriptor
 * methods. The glyph field carries a partly read character between calls so continuation records
 * can extend it. findFont scores cached fonts against requested attributes and returns the best
 * one only if it matches at least on name and size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontMappings;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontHeaderSink;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontType2;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontWeight2;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 Loads downloaded fonts and their characters and keeps them by font ID.
 
*/
public class FontLoader
{
	private int fontId;
	private int descriptorId;
	/**
	 * Set by the caller before loadCharacter; it is the key the new character is added under.
	 */
	protected int characterCode;
	private Map<Integer, Font2> fontsById = new HashMap<Integer, Font2>();
	private Map<Integer, FontDescriptor> descriptors = new HashMap<Integer, FontDescriptor>();
	/**
	 * The font table that character records are added to; null when the selected ID has no loaded
	 * font.
	 */
	protected FontTable<? extends FontHeaderSink, ? extends FontTableEntry> fontSource;
	protected FontDescriptor descriptor;
	/**
	 * Character still being read; kept between calls so a continuation record can append to it.
	 */
	protected FontTableEntry glyph;
	protected FontHeaderParser parser;
	protected PclComposer2 composer;

	public FontLoader(PclComposer2 composer)
	{
		this.composer = composer;
	}

	public void loadFont(byte[] data)
	{
		BinaryReader2 br = new BinaryReader2(new MemoryStream2(data));
		// The leading 32-bit size is passed on to the header parser.
		int dataSize = br.readUInt32();
		int format = br.readByte() & 0xff;

		FontType2 type = null;
		if (format == FontType2.BITMAP.getCode() || format == FontType2.BITMAP_WITH_RESOLUTION.getCode())
		{
			if (format == FontType2.BITMAP.getCode())
			{
				type = FontType2.BITMAP;
			}
			else
			{
				type = FontType2.BITMAP_WITH_RESOLUTION;
			}

			BitmapFontHeader bfh = new BitmapFontHeader(type);
			BitmapFont bf = new BitmapFont(bfh, fontId);
			// The whole record, including the size prefix, is given to the font before its header
			// is parsed.
			bf.loadFont(data);
			parser = new BitmapFontParser();

			this.parser.readHeader(br, bfh, dataSize);
			fontSource = bf;
		}
		else if (format == FontType2.TRUE_TYPE.getCode())
		{
			type = FontType2.TRUE_TYPE;
			TrueTypeFontHeader ttfh = new TrueTypeFontHeader(type);
			TrueTypeFont ttf = new TrueTypeFont(ttfh, fontId);
			ttf.loadFont(data);
			parser = new TrueTypeFontParser();

			this.parser.readHeader(br, ttfh, dataSize);
			fontSource = ttf;
		}
		else if (format == FontType2.INTELLIFONT_BOUND.getCode() || format == FontType2.INTELLIFONT_UNBOUND.getCode())
		{
			if (format == FontType2.INTELLIFONT_BOUND.getCode())
			{
				type = FontType2.INTELLIFONT_BOUND;
			}
			else
			{
				type = FontType2.INTELLIFONT_UNBOUND;
			}
			throw new IllegalArgumentException(type.getLabel() + " fonts are not supported.");
		}
		else
		{
			throw new IllegalArgumentException("Font format " + format + " is not supported.");
		}

		Font2 toAdd;
		if (fontSource == null)
		{
            toAdd = new Font2(composer.defaultFactory().createFont("Courier New", 12, 0));
		}
		else
		{
			toAdd = new Font2(fontSource);
		}

		// Registered under the current fontId, replacing any font already stored under that ID.
		fontsById.put(fontId, toAdd);

		// A numeric font name is registered as a charset name
		int[] i = new int[1];

		// For example, a font named "10" is registered as the charset name for 10; other names are
		// skipped.
		if (Int32Helper.tryParse(fontSource.getParent().getFontName(), i))
		{
			FontMappings.registerCharsetName(i[0], fontSource.getParent().getFontName());
		}
	}

	public void loadCharacter(byte[] data)
	{
		BinaryReader2 br = new BinaryReader2(new MemoryStream2(data));
		byte format = br.readByte();

		// Records in either Intellifont format are ignored without error.
		if (format == FontType2.INTELLIFONT_BOUND.getCode() || format == FontType2.INTELLIFONT_UNBOUND.getCode())
		{
			return;
		}

		boolean continuationFlag = br.readBoolean();

		// A record is processed only when its format byte equals the current font type's header
		// size; any other value is silently ignored, and a null fontSource fails here.
		if (format == fontSource.getParent().getFontType().getHeaderSize())
		{
			if (fontSource.getParent().getFontType().equals(FontType2.BITMAP) || fontSource.getParent().getFontType().equals(FontType2.BITMAP_WITH_RESOLUTION))
			{
				BitmapCharacter bc = null;
				// A continuation needs the unfinished glyph from an earlier call; without one the
				// method throws.
				if (continuationFlag)
				{
					if (glyph == null)
					{
						throw new RuntimeException("Character continuation for unknown character has met.");
					}
					else
					{
						bc = (BitmapCharacter)glyph;
					}
				}
				else
				{
					// A new character is added to the font before its data is read, so an
					// incomplete character is already in the table.
					bc = new BitmapCharacter(this.fontSource.getParent().getFontType());
					bc.setValue(characterCode);
					// Code 32 is stored with the value 255, while the table key stays the original
					// code.
					if (bc.getValue() == 32)
					{
						bc.setValue(255);
					}
					((BitmapFont)fontSource).addCharacter(bc, characterCode);
				}
				parser.readCharacter(br, bc);
				// glyph is kept only while the character is incomplete, so a later continuation
				// record can find it.
				if (bc.isComplete())
				{
					glyph = null;
				}
				else
				{
					glyph = bc;
				}
			}
			else if (format == FontType2.TRUE_TYPE.getCode())
			{
				TrueTypeCharacter character = null;
				if (continuationFlag)
				{
					character = (TrueTypeCharacter)glyph;
				}
				else
				{
					// A code-65535 record reads its data into the previous glyph and marks it
					// empty instead of creating a character.
					if (characterCode == 65535)
					{
						character = (TrueTypeCharacter)glyph;
						character.setEmpty(true);
					}
					else
					{
						character = new TrueTypeCharacter(fontSource.getParent().getFontType());
						((TrueTypeFont)fontSource).addCharacter(character, characterCode);
						character.setValue(characterCode);
						if (character.getValue() == 32)
						{
							character.setValue(255);
						}
					}
				}
				parser.readCharacter(br, character);
				// glyph is not replaced after a code-65535 record, so a following one refers to
				// the same earlier character.
				if (characterCode != 65535)
				{
					glyph = character;
				}
			}
		}
	}

	public int getFontId()
	{
		return fontId;
	}

	public void setFontId(int id)
	{
		// The lookup runs only when the ID changes, so setting the same ID again keeps a
		// fontSource set through setFontSource; an unknown ID clears fontSource.
		if (this.fontId != id)
		{
			if (fontsById.containsKey(id))
			{
				fontSource = fontsById.get(id).getFontSource();
			}
			else
			{
				fontSource = null;
			}
		}

		this.fontId = id;
	}

	public int getDescriptorId()
	{
		return descriptorId;
	}

	public void setDescriptorId(int value)
	{
		// Same change-only lookup as setFontId: an unknown ID clears the descriptor.
		if (this.descriptorId != value)
		{
			if (descriptors.containsKey(value))
			{
				descriptor = descriptors.get(value);
			}
			else
			{
				descriptor = null;
			}
		}
		this.descriptorId = value;
	}

	public FontTableEntry getGlyph()
	{
		return glyph;
	}

	public void setGlyph(FontTableEntry value)
	{
		glyph = value;
	}

	public int getCharacterCode()
	{
		return characterCode;
	}

	public void setCharacterCode(int value)
	{
		characterCode = value;
	}

	public FontTable<? extends FontHeaderSink, ? extends FontTableEntry> getFontSource()
	{
		return fontSource;
	}

	public void setFontSource(FontTable<? extends FontHeaderSink, ? extends FontTableEntry> value)
	{
		fontSource = value;
	}

	/** 
	 Gets a Font object by font ID, if its loaded
	 
	 @param id the font ID
	 @return the found font, or null, if no such
	*/
	public Font2 getFontById(int id)
	{
		return fontsById.get(id);
	}

	/** 
	 Explicitly put a font into the cache
	 
	 @param id font ID
	 @param font font object
	*/
	public void putFontById(int id, Font2 font)
	{
		fontsById.put(id, font);
	}

	public Font2 findFont(String fontFamily, boolean italic, boolean bold, float size, boolean fixedPitch)
	{
		int maxScore = 0;
		int bestMatchID = 0;
		int loopCounter = 0;
		int score = 0;
		Font2 ret = null;

		// Score every cached font; a match needs at least the name and size points (24)
		for (int itemID : fontsById.keySet())
		{
			Font2 item = fontsById.get(itemID);

			if (item.getFontSource().getParent().getFontName().equals(fontFamily))
			{
				score += 16;
				// Fonts whose type code is above 1 pass the size test without comparing sizes.
				if (item.getFontSource().getParent().getFontType().getCode() > 1 || distance(item.getSize(), size) == 0)
				{
					score += 8;
					if (isBoldWeight(item.getFontSource().getParent().getWeight()) == bold)
					{
						score += 4;
						if (isItalic(item.getFontSource().getParent().getStyle()) == italic)
						{
							score += 1;
							if (item.getFontSource().getParent().isFixedWidth() == fixedPitch)
							{
								score += 2;
							}
						}
						else
						{
							if (item.getFontSource().getParent().isFixedWidth() == fixedPitch)
							{
								score += 2;
							}
						}
					}
					else
					{
						if (isItalic(item.getFontSource().getParent().getStyle()) == italic)
						{
							score += 1;
							if (item.getFontSource().getParent().isFixedWidth() == fixedPitch)
							{
								score += 2;
							}
						}
						else
						{
							if (item.getFontSource().getParent().isFixedWidth() == fixedPitch)
							{
								score += 2;
							}
						}
					}
				}
			}

			// The first font sets the baseline; later ones replace it only with a strictly higher
			// score, so ties keep whichever came first in the map's iteration order.
			if (loopCounter == 0)
			{
				maxScore = score;
				bestMatchID = itemID;
			}
			else if (score > maxScore)
			{
				maxScore = score;
				bestMatchID = itemID;
			}
			loopCounter++;
			score = 0;
		}

		// With an empty map or no font scoring 24, null is returned.
		if (maxScore >= 24)
		{
			ret = fontsById.get(bestMatchID);
		}
		return ret;
	}

	/** 
	 Reads a descriptor from the data and stores it under the current descriptor ID.
	 
	 @param data The input data byte array.
	*/
	public void addDescriptor(byte[] data)
	{
		BinaryReader reader = new BinaryReader(new MemoryStream2(data));
		FontDescriptor descr = new FontDescriptor(reader);

		// Stored under the current descriptorId, replacing any descriptor already there.
		descriptors.put(descriptorId, descr);
	}

	public void clearDescriptors()
	{
		descriptors.clear();
	}

	/** 
	 Removes the descriptors whose flag equals the given value.
	 
	 @param type The flag value to remove.
	*/
	public void removeDescriptors(boolean type)
	{
		// Keys are collected first and removed in a second loop, because removing from the map
		// while iterating its key set would throw a concurrent modification exception.
		List<Integer> tmp = new ArrayList<Integer>();
		for (Integer key : descriptors.keySet())
		{
			if (descriptors.get(key).getFlag() == type)
			{
				tmp.add(key);
			}
		}

		for (Integer key : tmp)
		{
			descriptors.remove(key);
		}
	}

	public void removeDescriptor()
	{
		descriptors.remove(descriptorId);
	}

	/** 
	 Sets the flag of the current descriptor.
	 
	 @param type The flag value.
	*/
	public void setDescriptorFlag(boolean type)
	{
		// Throws if no descriptor is stored under the current ID.
		descriptors.get(descriptorId).setFlag(type);
	}

	private static int distance(float a, float b)
	{
		// Rounds the absolute difference: sizes 12 and 12.4 give 0 and count as equal, while 12
		// and 12.5 give 1.
		return (int)Math.round(Math.abs(a - b));
	}

	private static boolean isBoldWeight(FontWeight2 weight)
	{
		// Weights with a code above Medium count as bold; Medium itself does not.
		return weight.getCode() > FontWeight2.Medium.getCode();
	}

	private static boolean isItalic(FontStyle style)
	{
		return style.equals(FontStyle.ITALIC) || style.equals(FontStyle.ALTERNATE_ITALIC);
	}

	public void setParser(FontHeaderParser value)
	{
		this.parser = value;
	}

	/** 
	 Creates a shallow copy of the current object.
	 
	 @return Shallow copy object.
	*/
	public Object copy()
	{
		// The copy is a plain FontLoader even when called on a subclass, gets its own empty
		// descriptor map, and does not carry over the descriptor or descriptor ID.
		FontLoader glyphLoader = new FontLoader(composer);
		glyphLoader.glyph = glyph;
		glyphLoader.characterCode = characterCode;
		glyphLoader.fontSource = fontSource;
		glyphLoader.fontId = fontId;
		glyphLoader.parser = parser;
		// The font map is shared by reference, so fonts loaded through the copy are visible in
		// this object too.
		glyphLoader.fontsById = this.fontsById;

		return glyphLoader;
	}
}
