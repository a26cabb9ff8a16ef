/*
 * Assembles a font from header chunks passed to loadFont between beginFont and finishFont, then
 * decodes the joined bytes into a bitmap or TrueType font table and stores it by name. finishFont
 * reads a fixed prefix (family, typeface, scaling technology, x-height), then hands two-byte
 * tagged segments to the chosen parser until the Null tag. After a font is finished or chosen with
 * selectFont, each character is read by loadCharacter into the inherited glyph field and then
 * added to the current fontSource by endCharacter. Fonts here are keyed by name in a map separate
 * from the inherited ID map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontDescriptorTag;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontEnumRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontHeaderSink;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontType2;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.ScalingTechnology;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.Typeface;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FontDownloader extends FontLoader
{
	/**
	 * Set by beginFont and reset to null by finishFont, so it names the font under construction
	 * only between those calls.
	 */
	private String fontName;
	private int fontId2;
	private Map<String, Font2> fontsByName = new HashMap<String, Font2>();
	/**
	 * Created by beginFont; loadFont and finishFont dereference it, so beginFont must come first.
	 */
	private List<byte[]> fontData;
	/**
	 * Last TrueType character read; loadCharacter passes it to the parser and marks it empty when
	 * a code-65535 record follows it.
	 */
	private FontTableEntry previousFont;

	public FontDownloader(PclComposer2 composer)
	{
		super(composer);
	}

	public void beginFont(String fontName, int fontId)
	{
		this.fontName = fontName;
		fontId2 = fontId;
		fontData = new LinkedList<byte[]>();
	}

	@Override
	public void loadFont(byte[] data)
	{
		// Overrides the parent's immediate parsing: the chunk is only buffered, and nothing is
		// decoded until finishFont.
		fontData.add(data);
	}

	public void finishFont()
	{
		// With no buffered chunks no font is registered, but the per-font state below is still
		// reset.
		if (fontData.size() != 0)
		{
			byte[] header = joinFontData();
			BinaryReader2 br = new BinaryReader2(new MemoryStream2(header));

			// The first byte is skipped unread, as is the byte after the scaling technology.
			br.readByte();

			// The signed byte is used directly as an index into the family values, so it must fall
			// within that array's range.
			FontFamily fontFamily = FontFamily.getValues()[br.readByte()];
			Typeface typeface = FontEnumRegistry.getTypeface(br.readUInt32());
			// Masked to 0..255 so codes above 127 are not read as negative.
			ScalingTechnology technology = ScalingTechnology.fromCode(br.readByte() & 0xff);

			br.readByte();

			// Passed as the third constructor argument of the font created in either branch below.
			int xHeight = br.readUInt32();

			FontHeaderSink header_sink;
			if (technology == ScalingTechnology.BITMAP)
			{
				BitmapFontHeader bfh = new BitmapFontHeader(FontType2.PCL_XL);
				bfh.setFamily(fontFamily);
				bfh.setTypeface(typeface);
				BitmapFont bf = new BitmapFont(bfh, fontName, xHeight);
				// The parser, the font table and the header sink are replaced together so later
				// segment and character reads match the font type.
				parser = new BitmapFontParser();
				fontSource = bf;
				header_sink = bfh;
			}
			else if (technology == ScalingTechnology.TRUE_TYPE)
			{
				TrueTypeFontHeader ttfh = new TrueTypeFontHeader(FontType2.TRUE_TYPE);
				ttfh.setTypeface(typeface);
				TrueTypeFont ttf = new TrueTypeFont(ttfh, fontName, xHeight);
				parser = new TrueTypeFontParser();
				fontSource = ttf;
				header_sink = ttfh;
			}
			else
			{
				throw new UnsupportedOperationException("Only Bitmap (254) and TrueType (1) font scaling technologieas are supported.");
			}

			// Named segments follow until the Null tag
			while (true)
			{
				// Each segment starts with a two-character tag; the parser is expected to consume
				// that segment's body so the next read lands on the next tag.
				String id = new String(br.readBytes(2));
				if (FontDescriptorTag.Null.getTag().equals(id))
				{
					break;
				}
				parser.readNamedSegment(br, header_sink, id);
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
			// A font finished under a name already in the map replaces the earlier entry.
			fontsByName.put(fontName, toAdd);
		}
		fontSource = null;
		fontId2 = -1;
		fontName = null;
	}

	public void selectFont(String fontName)
	{
		// An unknown name leaves fontSource unchanged rather than clearing it.
		if (fontsByName.get(fontName) != null)
		{
			fontSource = fontsByName.get(fontName).getFontSource();
		}
	}

	@Override
	public void loadCharacter(byte[] data)
	{
		BinaryReader2 br = new BinaryReader2(new MemoryStream2(data));

		byte format = br.readByte();
		// The record's format byte must match both the type's bound flag and the class of the
		// current font, otherwise the method throws.
		if (format == FontType2.BITMAP.getBoundFlag() && fontSource instanceof BitmapFont)
		{
			BitmapCharacter bc = new BitmapCharacter(FontType2.BITMAP);
			bc.setValue(characterCode);
			// A character code of 100 is stored with the value 255.
			if (bc.getValue() == 100)
			{
				bc.setValue(255);
			}
			parser.readCharacterData(br, bc, null);
			glyph = bc;
		}
		else if (format == FontType2.TRUE_TYPE.getBoundFlag() && fontSource instanceof TrueTypeFont)
		{
			TrueTypeCharacter character = new TrueTypeCharacter(FontType2.TRUE_TYPE);
			// A code-65535 record following a TrueType character marks that earlier character
			// empty and leaves glyph unchanged, so endCharacter adds no new entry for it.
			if (characterCode == 65535 && previousFont != null)
			{
				((TrueTypeCharacter)previousFont).setEmpty(true);
			}
			else
			{
				glyph = character;
			}
			character.setValue(characterCode);
			parser.readCharacterData(br, character, previousFont);
			// previousFont advances on every record except a code-65535 record that had a
			// predecessor.
			if (characterCode != 65535 || previousFont == null)
			{
				previousFont = character;
			}
		}
		else
		{
			throw new UnsupportedOperationException(
				"Only Bitmap (0) and TrueType (1) character formats are supported, but it is " + format);
		}
	}

	public void endCharacter()
	{
		if (glyph instanceof BitmapCharacter)
		{
			((BitmapFont)fontSource).addCharacter((BitmapCharacter)glyph, characterCode);
		}
		else if (glyph != null)
		{
			// The stored code is taken back from the glyph's value before adding, so a value
			// changed during reading decides the table key.
			characterCode = ((TrueTypeCharacter)glyph).getValue();
			if (!fontSource.isDirty())
			{
				fontSource.setDirty(true);
			}
			((TrueTypeFont)fontSource).addCharacter((TrueTypeCharacter)glyph, characterCode);
		}
		// Cleared so a second endCharacter without a new loadCharacter adds nothing.
		glyph = null;
	}

	public Font2 getFont(String name)
	{
		return fontsByName.get(name);
	}

	public void putFont(String name, Font2 font)
	{
		fontsByName.put(name, font);
	}

	public void removeFont(String fontName)
	{
		fontsByName.remove(fontName);
	}

	public String getFontName()
	{
		return fontName;
	}

	void setFontName(String value)
	{
		this.fontName = value;
	}

	public int getFontId2()
	{
		return fontId2;
	}

	void setFontId2(int value)
	{
		this.fontId2 = value;
	}

	public List<byte[]> getFontData()
	{
		return fontData;
	}

	void setFontData(List<byte[]> value)
	{
		this.fontData = value;
	}

	/**
	 * Concatenates the buffered chunks in arrival order; for chunks of 3 and 5 bytes the result is
	 * 8 bytes with the second chunk copied at offset 3.
	 */
	protected byte[] joinFontData()
	{
		int size = 0;
		for (byte[] chunk : fontData)
		{
			size += chunk.length;
		}

		byte[] result = new byte[size];

		int idx = 0;
		for (byte[] chunk : fontData)
		{
			System.arraycopy(chunk, 0, result, idx, chunk.length);
			idx += chunk.length;
		}
		return result;
	}
}
