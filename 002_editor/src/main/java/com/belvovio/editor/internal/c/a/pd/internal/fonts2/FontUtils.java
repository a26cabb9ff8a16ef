/*
 * Turns PostScript font dictionaries into usable fonts. It builds encoding maps, joins Type 42
 * sfnts strings into TrueType bytes and adds any missing name, post, OS/2 and cmap tables to a
 * TrueTypeFont. The font is then loaded both as an internal Font2 and as a java.awt.Font, and each
 * charStrings entry is replaced by a PsGlyph whose width goes into a widths dictionary. When no
 * embedded font is given, or loading it fails, a cached system font for the family is subset to
 * the needed codes instead. Text output splits strings into runs by the encoding that maps each
 * character, using two static arrays that every call overwrites. Subset prefixes are six random
 * letters from a shared SecureRandom that is created lazily.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.BinaryBlob;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.CodeMapDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.CommaWspReturn;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.CompositeObject;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.FontOperator;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.NumberResult;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PathSegListReturn2;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsContext;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsNumber;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsObject;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.QuadraticBezierCurvetoReturn;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.RectReturn;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.StringParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncodingRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.util.BitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.util.IntMap;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.BaseFont;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontTables;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.NameId;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.ByteFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.FileFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontFamilies;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.FontProgramReader;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.GlyphInfo;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontfile.TrueTypeFontFile;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.cmap.MappedCmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.text.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextOutput;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontRegistry;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontUtils {

	/**
	 * Holds the control codes 1 to 8 and 14 to 31, leaving out 0 and 9 through 13.
	 */
	static int[] codeRanges = { 0x0001, 0x0002, 0x0003, 0x0004, 0x0005, 0x0006, 0x0007, 0x0008, 0x000E, 0x000F,
			0x0010, 0x0011, 0x0012, 0x0013, 0x0014, 0x0015, 0x0016, 0x0017, 0x0018, 0x0019, 0x001A, 0x001B, 0x001C,
			0x001D, 0x001E, 0x001F 
	};

	/**
	 * Created on first use in addSubsetPrefix with double-checked locking; volatile lets the
	 * unlocked null check see a fully built instance.
	 */
	private static volatile SecureRandom random = null;

	/**
	 * Guards the one-time creation of random, so racing first calls build a single SecureRandom.
	 */
	private static Object randomLock = new Object();

	/**
	 * Only static members exist, so the constructor is private and the class is never
	 * instantiated.
	 */
	private FontUtils() {		
	}

	/**
	 * A 257-entry encoding carries an encoding name in slot 256, which selects a registered
	 * encoding. The map is built first; if it is empty the result is null. Otherwise the encoding
	 * array is rebuilt and codes are reassigned before the map is returned.
	 */
	public static CodeMapDictionary buildEncoding(PsArray encoding, PsDictionary charStrings, boolean mapUnicode) {
		if (encoding.size() == 257) {
			String codeName = encoding.nameAt(256).getText();
			Colors unicodeEncoding = EncodingRegistry.getInstance().getEncoding(codeName);			
			CodeMapDictionary cmp = buildEncodingWithNames(encoding, charStrings, unicodeEncoding, mapUnicode);
			if (cmp.size() == 0)
				return null;			
			// Order matters: reindexEncoding first resets every code to .notdef except names
			// present in charStrings, so reserveNotdefSlot only hands out codes that are free. The
			// map itself is passed as the dictionary whose entries receive the new codes.
			reserveNotdefSlot(cmp, reindexEncoding(encoding, charStrings, mapUnicode));
			return cmp;
		}
		CodeMapDictionary cmp = buildEncodingWithNames(encoding, charStrings, null, mapUnicode);
		if (cmp.size() == 0) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Without a named encoding, each glyph's code comes from its position in the encoding array.
	 * The previous code found is passed as a hint, and a result of 65535 resets the hint to -1 and
	 * drops the glyph from the map.
	 */
	private static CodeMapDictionary buildEncodingWithNames(PsArray encoding, PsDictionary charStrings, Colors unicodeEncoding, boolean mapUnicode) {
		CodeMapDictionary map = new CodeMapDictionary(mapUnicode);
		if (unicodeEncoding != null) {
			for (PsObject glyphName : charStrings.keys()) {
				PsName name = (PsName)glyphName;
				if (name.getText().equals(".notdef")) {
					continue;
				}
				unicodeEncoding.resolveName(name.getText());
			}
		} else {
			int lastCode = -1;
			for (PsObject glyphName : charStrings.keys()) {
				PsName name = (PsName)glyphName;					 
				// The char cast turns a -1 from codeOf into 65535, so that case is caught by the
				// checks below as well.
				char code    = (char)encoding.codeOf(name, lastCode);
				if (code == 65535)
					lastCode = -1;
				else
					lastCode = code;
				if (code == 65535)
					continue;
				map.put(name, new CommaWspReturn(code, name));
			}
		}
		return map;				
	}

	/**
	 * Builds a same-sized array filled with .notdef and copies the slot-256 name. Each charStrings
	 * name is then placed at the first index where the old encoding holds it, so a name listed
	 * under several codes keeps only the lowest. The contents are copied back into the original
	 * array, which is returned.
	 */
	private static PsArray reindexEncoding(PsArray encoding, PsDictionary charStrings, boolean mapUnicode) {
		PsArray archive = new PsArray(encoding.size(), mapUnicode);

		archive.setName(encoding.getName());
		PsName notdefName = new PsName(".notdef");
		for (int i = 0; i < 256; i++)
			archive.put(i, notdefName);
		if (encoding.size() == 257)
			archive.put(256, encoding.nameAt(256));

		for (PsObject glyphName : charStrings.keys()) {		
			for(int i = 0; i < encoding.size(); i++) {
				if (encoding.nameAt(i).equals(glyphName)) {
					archive.put(i, glyphName);
					break;
				}
			}
		}	
		encoding.assign(archive);
		return encoding;
	}

	/**
	 * The .notdef entry, if present, takes code 255. Every other glyph then receives a fresh code
	 * scanned down from 254, even one it already had. For example, if 254 and 253 are already
	 * taken, the next glyph gets 252. A glyph keeps its old code when no .notdef slot is left.
	 */
	private static void reserveNotdefSlot(PsDictionary charStrings, PsArray encoding) {
		PsName notdefName = new PsName(".notdef");
		CommaWspReturn notdef = (CommaWspReturn)charStrings.get((PsObject)notdefName);
		if (notdef != null) {
			encoding.put(255, notdef.getGlyphName());
			notdef.assignCode(255);
		}
		for (PsObject glyphName : charStrings.keys()) {		
			if (glyphName.equals(notdefName))
				continue;
			CommaWspReturn glyph = (CommaWspReturn)charStrings.get((PsObject)glyphName);
			// fill the highest code that still maps to .notdef
			for (int i = 0xFE; i > -1; i--) {
				if (encoding.get(i).equals(notdefName)) {
					encoding.put(i, glyph.getGlyphName());
					glyph.assignCode(i);
					break;
				}
			}
		}			
	}

	/**
	 * Concatenates the sfnts strings in array order into one TrueType byte array. The first pass
	 * sums the string lengths to size the buffer and the second copies each string's stream byte
	 * by byte. The sfnts array is bound to the font, and GlyphDirectory is linked, before any
	 * string is read.
	 */
	public static byte[] buildSfntBytes(PsDictionary origFont) {		
		PsArray sfnts = origFont.getArray("sfnts");		
		sfnts.bindFont(origFont);

		PsDictionary glyphDirectory = origFont.getDictionary("GlyphDirectory");	

		if (glyphDirectory != null) {	
			glyphDirectory.link((CompositeObject)origFont);						
		}				
		int fontLength = 0;
		for (int i = 0; i < sfnts.size(); i++)
			fontLength += ((PsString)sfnts.get(i)).length();			
		byte[] fontBuf = new byte[fontLength];
		int idx = 0;
		for (int i = 0; i < sfnts.size(); i++) {									
			PsString font = (PsString)sfnts.get(i);	
			// Each string is given sfnts as its owner before its input stream is requested.
			font.setOwner(sfnts);				
			InputStream stream = font.getInputStream();	
			int data = -1;
			try {
				while ((data = stream.read()) != -1) {
					fontBuf[idx++] = (byte)data;			
				}
				stream.reset();
			} catch (IOException e) {
				// An IOException while reading a string stops the whole build with an unchecked
				// exception.
				throw new RuntimeException("In process of creation TTFFont exception has caught: ", e);										
			}						
		}		
		return fontBuf;
	}

	/**
	 * With a TrueTypeFont, the missing tables are filled in and the font is saved and loaded
	 * through createAwtFont. Any exception there, or a null font, falls back to loadFontFor by
	 * family. The result must be a Font2 and java.awt.Font pair, otherwise a RuntimeException is
	 * thrown. The pair is wrapped in a RectReturn stored as internalFont, and charStrings entries
	 * are replaced with PsGlyph objects.
	 */
	public static RectReturn substituteTrueTypeFont(StreamWriter2 content, PsContext map, PsArray encoding, PsDictionary charStrings,
			PsDictionary type42, PsDictionary glyphWidths, Colors unicodeEncoding, String codeName, PsObject glyphNameBuf,
			CodeMapDictionary cmap, TrueTypeFont font, String fontName, String fontFamily,
			String fontStyle, int flags) {		
		RectReturn mtic = null;
		Object[] fontTp = null;
		if (font == null) {
			fontTp = loadFontFor(fontFamily, fontStyle, flags, charStrings, null, unicodeEncoding, false);
		} else {						
			// The table steps read glyph codes from the original charStrings entries, so they must
			// run before createGlyphs replaces those entries. applyPostNameMap also creates the
			// post table that applyItalicAngle writes its angle into.
			applyNameTables(font, fontFamily, fontName, fontStyle, flags, false);
			applyPostNameMap(font, charStrings);
			applyItalicAngle(font, flags);
			applyCharCodeMap(font, encoding, charStrings, unicodeEncoding);
			try {
				fontTp = createAwtFont(font, 1f, flags, type42, map.isCacheEnabled());	
			} catch (Exception e) {
				fontTp = loadFontFor(fontFamily, fontStyle, flags, charStrings, null, unicodeEncoding, false);						
			}
		}

		if (fontTp == null || fontTp.length < 2 || fontTp[0] == null
				|| fontTp[1] == null
				|| !(fontTp[0] instanceof Font2)
				|| !(fontTp[1] instanceof Font))
		{
			throw new RuntimeException("Cannot substitute font for " + fontFamily + " " + fontStyle);
		} 		

		Font2 fontSt = (Font2)fontTp[0];
		Font loaded  = (Font)fontTp[1];
		mtic = new RectReturn(loaded, true);
		mtic.setDescriptor(fontSt);
		// Runs only after the awt font exists, because glyph vectors and widths are measured from
		// it.
		createGlyphs(loaded, fontSt, charStrings, glyphWidths);
		content.put(new PsName("internalFont"), mtic);
		content.put("encodingTable", codeName);
		return mtic;
	}

	/**
	 * The family comes from FontInfo's OrigFontName and defaults to Times New Roman. Subsetting
	 * uses weightVector codes when that dictionary is non-empty. When defaultGlyphInUse is given,
	 * that RectReturn is reused and the new font is derived with its current transform, so the
	 * existing scale carries over. Glyphs are built from the encoding, and an FID hash is stored
	 * last.
	 */
	public static RectReturn substituteFontFromInfo(StreamWriter2 content, PsContext map, PsArray encoding, PsDictionary charStrings,
			PsDictionary type42, PsDictionary glyphWidthsMap, PsDictionary weightVector,
			Colors unicodeEncoding, String codeName, PsObject defaultGlyphInUse, CodeMapDictionary cmap, TrueTypeFont font,
			String fontName, String fontFamily, String fontStyle, int flags) {		

		PsDictionary info = content.getDictionary("FontInfo");
		String family = info.getString("OrigFontName");
		String style  = info.getString("OrigFontStyle");
		if (family == null) {
			family = "Times New Roman";

		} else if (style != null && style.length() > 0) {
			StringParser.parseInt(style, 0);
		}

		Object[] fontTp = loadFontFor(family, fontStyle, flags, charStrings, weightVector, unicodeEncoding, true);
		if (fontTp == null || fontTp.length < 2 || fontTp[0] == null
				|| fontTp[1] == null
				|| !(fontTp[0] instanceof Font2)
				|| !(fontTp[1] instanceof Font))
		{
			throw new RuntimeException("Cannot substitute font for " + fontFamily + " " + fontStyle);
		} 

		Font2 fontSt = (Font2)fontTp[0];
		Font loaded  = (Font)fontTp[1];
		RectReturn glyphSol = null;

		if (defaultGlyphInUse == null) {
			glyphSol = new RectReturn(loaded);
			glyphSol.setDescriptor(fontSt);
		} else {
			glyphSol = (RectReturn)defaultGlyphInUse;
			AffineTransform at = glyphSol.getAwtFont().getTransform();
			loaded = loaded.deriveFont(at);

			glyphSol.setAwtFont(loaded);
			glyphSol.setDescriptor(fontSt);
		}

		createGlyphsFromEncoding(loaded, fontSt, encoding, charStrings, glyphWidthsMap, weightVector, unicodeEncoding);
		content.put(new PsName("internalFont"), glyphSol);
		content.put("encodingTable", codeName);
		// computeFontHash reads internalFont, so the hash must be taken after the put above.
		int hash = computeFontHash(content);
		content.put("FID", new NumberResult(hash));
		return glyphSol;
	}

	/**
	 * With internalFont present, the hash is the descriptor name's hash (or the awt font name's),
	 * plus the Float hash of the transform's y scale, plus the style. Otherwise it is the FontName
	 * hash plus the Float hash of FontMatrix[3]. Sums wrap on int overflow. For example, a
	 * FontMatrix[3] of 0.0 adds 0, so the hash equals the name hash.
	 */
	public static int computeFontHash(PsDictionary content) {
		int hashCode = 0;

		String fName = content.getString("FontName");
		if (fName == null)
			fName = "";

		float ms = 0;
		PsArray matrix  = content.getArray("FontMatrix");
		if (matrix != null) {	
			// In a PostScript matrix [a b c d tx ty], index 3 is d, the y scale, which mirrors
			// scaleY in the branch above.
			PsNumber fms = (PsNumber)matrix.get(3);
			ms = ((float)fms.floatValue());
		}

		PsObject weight = content.get("internalFont");

		if (weight != null) {
			RectReturn info = (RectReturn)weight;
			if (info.getDescriptor() != null) {
				int hc = info.getDescriptor().getName().hashCode();
				float a = new Float(info.getAwtFont().getTransform().getScaleY());
				int hc2 = new Float(a).hashCode();
				hashCode = hc + hc2 + info.getDescriptor().getStyle();
			} else {
				int hc = info.getAwtFont().getName().hashCode();
				float a = new Float(info.getAwtFont().getTransform().getScaleY());
				int hc2 = new Float(a).hashCode();				
				hashCode = hc + hc2 + info.getAwtFont().getStyle();			
			}
		} else {
			int hc = fName.hashCode();

			int hc2 = new Float(ms).hashCode();
			hashCode = hc + hc2;
		}
		return hashCode;
	}

	/**
	 * Returns the family, the size as an Integer and the second token as a String, or null when
	 * there is only one token. The size starts at 0 and is set from the second token; a third
	 * token replaces it only when its value is larger. For example, tokens Arial, 12 and 14 give
	 * Arial, 14 and "12".
	 */
	public static Object[] parseFontName(String fontNameString) {
		Object[] retval = new Object[3];
		String[] fontNameTokens = StringParser.tokenize(fontNameString);
		String fontFamily = fontNameTokens[0];
		int size = 0;
		if (fontNameTokens.length > 1) {
			size = StringParser.parseInt(fontNameTokens[1], size);			
			if (fontNameTokens.length > 2) {
				int c = StringParser.parseInt(fontNameTokens[2], 0);				
				if (c > size)
					size = c;
			}
		}
		retval[0] = fontFamily;
		retval[1] = size;
		retval[2] = null;
		if (fontNameTokens.length > 1)
			retval[2] = fontNameTokens[1];
		return retval;
	}

	/**
	 * A name whose '+' is not at index 6 gets a prefix, for example Foo becomes six letters, a
	 * plus and Foo, with the same prefix on the family. A name table is built only when none
	 * exists. It holds the full name, the family and the preferred family, plus the subfamily when
	 * flags is non-zero.
	 */
	public static void applyNameTables(TrueTypeFont font, String fontName, String fontFamily,
			String fontStyle, int flags, boolean addRandPref) 
			{			

		// names without a subset tag ("ABCDEF+") get a random one
		if (fontName.indexOf('+') != 6) {
			Object[] res = prefixNames(fontName, fontFamily);
			fontName     = (String)res[0];
			fontFamily   = (String)res[1];
		}

		FontTables.setFontName(font, fontName);
		FontTables.setFamilyName(font, fontFamily);

		if (font.getTables().getNameTable() == null) {
			FontTables.setTable(font.getTables(), FontTables.createNameTable(font.getTables(), font));
			FontTables.addName(font.getTables().getNameTable(), NameId.FULL_FONT_NAME, fontName);
			FontTables.addName(font.getTables().getNameTable(), NameId.FONT_FAMILY, fontFamily);
			FontTables.addName(font.getTables().getNameTable(), NameId.PREFERRED_FAMILY, fontFamily);
			if (flags != 0)	    	
				FontTables.addName(font.getTables().getNameTable(), NameId.FONT_SUBFAMILY, fontStyle);
		}				
	}

	/**
	 * Runs only when there is no post table. It maps each glyph name to glyphCodeOf's value (the
	 * glyph index or the char code), and the new post table is built from that map.
	 */
	public static void applyPostNameMap(TrueTypeFont font, PsDictionary charStrings) {
		if (font.getTables().getPostTable() == null) {

			Dictionary2<String, Long> glyphNameMap = new Dictionary2<String, Long>(charStrings.size());
			for (PsObject glyphName : charStrings.keys()) {
				PsName name = (PsName)glyphName;
				glyphNameMap.set_Item(name.getText(), (long)glyphCodeOf(charStrings, (PsName)glyphName, null));
			}				
			FontTables.setTable(
					font.getTables(), 
					FontTables.createPostTable(
							font.getTables(), font, glyphNameMap));				
		}
	}

	/**
	 * Runs only when the OS/2 table is missing and a horizontal header exists. Flags 2 or 3 set
	 * the first selection bit and store an italic angle; flags 1 or 3 set the bit after skipping
	 * to the fifth position. The angle is atan(run/rise) in degrees minus 90. For example, run 1
	 * and rise 5 give about 11.31 minus 90, which is -78.69. A rise of 0 leaves the angle unset,
	 * which avoids a division by zero.
	 */
	public static void applyItalicAngle(TrueTypeFont font, int flags) {
		if (font.getTables().getOs2Table() == null && font.getTables().getHorizontalHeader() != null) {
			FontTables.setTable(font.getTables(), FontTables.createOs2Table(font.getTables(), font));
			FontTables.prepare(font.getTables().getOs2Table());
			if (flags != 0)      
			{ 	    			
				// selection bits: italic first, bold after skipping up to bit 4
				byte[] data = new byte[2];
				int ca = 0;
				BitWriter stream = new BitWriter(data);
				if (flags == 2 || (flags == 3)) {	    				
					stream.writeBit();
					ca++;
					if (font.getTables().getHorizontalHeader() != null && font.getTables().getHorizontalHeader().getSlopeRise() != 0) {    		    		
						float ma = (float)font.getTables().getHorizontalHeader().getSlopeRun() / (float)font.getTables().getHorizontalHeader().getSlopeRise();							
						float oa =(float)Math.atan(ma) * 180 / 3.1415927f - 90;    		    		
						FontTables.setItalicAngle(font.getTables().getPostTable(), oa);    		    		
					}				
				}	    			    			
				if (flags == 1 || (flags == 3)) {
					for (int i = ca; i < 4; i++)
						stream.skipBit();
					stream.writeBit();
				}
				stream.flush();
				FontTables.setSelectionFlags(font.getTables().getOs2Table(), BitConverter.toInt16(new byte[] { data[1], data [0]}, 0));
			}
		}
	}

	/**
	 * Rebuilds the char map only when the cmap is missing or has no subtables. For each glyph
	 * except .notdef, the code comes from the glyph's own char code when it is a
	 * PathSegListReturn2. Otherwise it comes from the named encoding, and then from the glyph's
	 * position in the encoding array if that gives 65535. A code that stays 65535 is still mapped.
	 */
	public static void applyCharCodeMap(TrueTypeFont font, PsArray encoding, PsDictionary charStrings, Colors unicodeEncoding) {
		boolean buildMap = false;
		if (font.getTables().getCmapTable() == null || font.getTables().getCmapTable().getSubtables().length == 0) {    				
			FontTables.setTable(font.getTables(), FontTables.createCmapTable(font.getTables(), font));
			buildMap = true;
		}
		if (buildMap) {		
			int lastCode = -1;
			for (PsObject glyphName : charStrings.keys()) {
				PsName name = (PsName)glyphName;
				if (name.getText().equals(".notdef")) {
					continue;
				}
				int glyphCode = glyphCodeOf(charStrings, name, null);				
				char code = unicodeEncoding.charOf(name.getText());
				if (charStrings.get((PsObject)name) instanceof PathSegListReturn2)
					code = (char)((PathSegListReturn2)charStrings.get((PsObject)name)).getCharCode(); 
				else if (code == 65535) {

					code    = (char)encoding.codeOf(name, lastCode);
					if (code == 65535)
						lastCode = -1;
					else
						lastCode = code;    						    					
				}
				font.getCharMapBuilder().map(glyphCode, code);	    					
			}				
		}
	}

	/**
	 * Saves the font to bytes and stores them under ttfFile with the cache flag. The bytes are
	 * parsed into a FontProgram, wrapped in a Font2 of size 1 and registered under the program's
	 * font name. A java.awt.Font is created from the same bytes. Returns the pair that the
	 * substitute methods check, with Font2 first.
	 */
	public static Object[] createAwtFont(TrueTypeFont pdfTTFont, float size, int fontStyle, PsDictionary fileContent, boolean cache)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		pdfTTFont.save(output);    
		byte[] data = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
		}
		fileContent.put("ttfFile", new BinaryBlob(data, cache));
		FontProgram fp = parseFontProgram(data, pdfTTFont.getFontName());
		Font2 fontSt = new Font2(1f, fontStyle, fp);
		FontRegistry.register(fp.getFontName(), fp);
		fp.setStyle(fontStyle);		    	    
		Font awtFnt = null; 
		try {
			// Closing a ByteArrayOutputStream has no effect, so its bytes can still be read here.
			awtFnt = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(output.toByteArray()));				
		} catch (IOException e) {
			throw new RuntimeException("In process of creation java.awt.Font from TTFont exception has caught: ", e);		
		} catch (FontFormatException e) {
			throw new RuntimeException("In process of creation java.awt.Font from TTFont font format exception has caught: ", e);
		}
		return new Object[] {fontSt, awtFnt };
	}

	/**
	 * The render context has no transform, with antialiasing and fractional metrics on. Each entry
	 * that is not a PathSegListReturn2 is measured by its glyph index and replaced by a PsGlyph,
	 * and its width is recorded. Any exception skips that glyph and leaves its original entry in
	 * place.
	 */
	public static void createGlyphs(Font awtFnt, Font2 fnt, PsDictionary charStrings, PsDictionary glyphWidthsMap)
	{
		FontRenderContext rndc = new FontRenderContext(null, true, true);
		GlyphVector gv = null;

		out: for (PsObject e : charStrings.keys()) {
			PsName g = (PsName)e;
			if (charStrings.get((PsObject)g) instanceof PathSegListReturn2)
				continue out;

			int c = glyphCodeOf(charStrings, g, null);
			try {
				GlyphInfo d = fnt.getProgram().getGlyphs().glyphById(c);
				gv = awtFnt.createGlyphVector(rndc, new int[] { c });
				gv.getGlyphMetrics(0);

				PsGlyph mtd = new PsGlyph(gv, g.getText(), d.getGlyphId());
				mtd.setGlyphCode(c);
				charStrings.put(g, mtd);
				glyphWidthsMap.put(g.getText(), mtd.getWidth());
			} catch (Exception ex) {
			}
		}		
	}

	/**
	 * Encoding slot 0's name is bound to the font's glyph 0 before the loop, so the loop also
	 * visits it unless it is .notdef. Other glyphs are looked up by the char from resolveCharCode.
	 * There is no try block here, so a failed lookup propagates to the caller.
	 */
	public static void createGlyphsFromEncoding(Font awtFnt, Font2 fnt, PsArray encoding, PsDictionary charStrings, PsDictionary glyphWidthsMap, PsDictionary weightVector, Colors unicodeEncoding)
	{
		FontRenderContext rndc = new FontRenderContext(null, true, true);
		GlyphVector gv = null;

		PsName g = encoding.nameAt(0);
		GlyphInfo d = fnt.getProgram().getGlyphs().glyphById(0);
		gv = awtFnt.createGlyphVector(rndc, new int[] { 0 });
		PsGlyph mtd = new PsGlyph(gv, g.getText(), d.getGlyphId());
		charStrings.put(g, mtd);
		glyphWidthsMap.put(g.getText(), mtd.getWidth());

		out: for (PsObject e : charStrings.keys()) {
			g = (PsName)e;
			if (g.getText().equals(".notdef"))
				continue out;
			char c = resolveCharCode(g, weightVector, unicodeEncoding);

			d = fnt.getProgram().getGlyphs().glyphByChar(c);

			gv = awtFnt.createGlyphVector(rndc, new int[] { c });
			mtd = new PsGlyph(gv, g.getText(), d.getGlyphId());
			charStrings.put(g, mtd);
			glyphWidthsMap.put(g.getText(), mtd.getWidth());		
		}		
	}	

	/**
	 * One random prefix (six letters and a plus) is shared by both names, so the font name and
	 * family carry the same tag.
	 */
	public static Object[] prefixNames(String fontName, String fontFamily) 
	{										
		Object[] retval = new Object[2];	
		String prefix = addSubsetPrefix("");

		retval[0] = prefix + fontName;
		retval[1] = prefix + fontFamily;
		return retval;	
	}

	/**
	 * Returns 0 when the name is absent, and the glyph index for a QuadraticBezierCurvetoReturn.
	 * Any other entry is cast to PathSegListReturn2, and an object of another type throws
	 * ClassCastException.
	 */
	public static int glyphCodeOf(PsDictionary font, PsName glyphName, PsDictionary glyphDirectory) {

		PsObject glyph = font.get((PsObject)glyphName);
		if (glyph == null)
			return 0;
		if (glyph instanceof QuadraticBezierCurvetoReturn)
			return ((QuadraticBezierCurvetoReturn)glyph).getGlyphIndex();
		return ((PathSegListReturn2)glyph).getCharCode();

	}

	/**
	 * Includes every key, .notdef among them, using the named encoding's char for each name.
	 */
	private static List<Integer> collectGlyphCodes(PsDictionary charStrings, Colors unicodeEncoding) {
		List<Integer> codes = new ArrayList<Integer>(charStrings.size());
		for (PsObject glyphName : charStrings.keys()) {
			PsName name = (PsName)glyphName;
			codes.add((int)unicodeEncoding.charOf(name.getText()));
		}
		return codes;
	}

	/**
	 * Walks weightVector's keys instead of charStrings, so each weightVector string override is
	 * applied through resolveCharCode.
	 */
	private static List<Integer> collectMappedCodes(PsDictionary weightVector, Colors unicodeEncoding) {
		List<Integer> codes = new ArrayList<Integer>(weightVector.size());
		for (PsObject glyphName : weightVector.keys()) {
			PsName name = (PsName)glyphName;
			codes.add((int)resolveCharCode(name, weightVector, unicodeEncoding));
		}
		return codes;		
	}

	/**
	 * Takes the cached awt font for the family and resolves a Font2 from its family at size 1.
	 * With more than one charStrings entry, the font is subset to the collected codes and the awt
	 * font is rebuilt from the subset bytes. Otherwise the unsubset pair is returned.
	 */
	public static Object[] loadFontFor(String family, String style, int flags, PsDictionary charStrings, PsDictionary weightVector, 
			Colors unicodeEncoding, boolean checkGlyphs) {		

		Font awtFnt = FontOperator.fontCache.getFont(family);				
		Font2 fontSt = FontResolver.resolve(awtFnt.getFamily(), 1f, flags);
		if (charStrings.size() > 1) {
			List<Integer> chrs = null;				
			if (weightVector == null || weightVector.size() <= 0) {
				chrs = collectGlyphCodes(charStrings, unicodeEncoding);
			} else {
				chrs = collectMappedCodes(weightVector, unicodeEncoding);
			}
			fontSt = subsetFont(family, style, flags, fontSt, chrs, checkGlyphs);
			awtFnt = getOrCreateFont(fontSt);
		}
		return new Object[] { fontSt, awtFnt };
	}

	/**
	 * A weightVector string is reversed, encoded with the platform default charset, and its first
	 * two bytes are read as an Int16. Without such a string, the named encoding gives the char.
	 */
	public static char resolveCharCode(PsName name, PsDictionary weightVector, Colors unicodeEncoding) {        		        				
		String glyphName = weightVector.getString(name);
		if (glyphName != null) {						
			StringBuilder st = new StringBuilder(glyphName);
			glyphName = st.reverse().toString();								
			return (char)BitConverter.toInt16(glyphName.getBytes(), 0);							
		}
		return unicodeEncoding.charOf(name.getText());
	}

	/**
	 * The subset bytes are parsed under fontName, and the new Font2 keeps the input font's size
	 * and style.
	 */
	public static Font2 subsetFont(String fontName, String fontFamily, int flags, Font2 font, List<Integer> subset, boolean addRandPref) {
		byte[] fontStream = subsetFontBytes(font, subset, fontName, fontFamily, flags, addRandPref);
		FontProgram fp = parseFontProgram(fontStream, fontName);
		Font2 fontSt = new Font2(font.getSize(), font.getStyle(), fp);
		return fontSt;
	}

	/**
	 * Reads the whole source font, renames it and keeps only the outlines for the given codes. It
	 * returns the saved bytes, or whatever createSubset and save produce.
	 */
	public static byte[] subsetFontBytes(Font2 font, List<Integer> subset, String fontName, String fontFamily, int flags, boolean addRandPref){
		byte[] fontData = readFontData(font, null);
		TrueTypeFont pdfFont = (TrueTypeFont)BaseFont.create(FontType.TTF, fontData);	

		applyNameTables(pdfFont, fontName, fontName, fontFamily, flags, addRandPref);	

		pdfFont = (TrueTypeFont)pdfFont.createSubset(pdfFont.getOutlines(), subset);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		pdfFont.save(output);		    	
		byte[] data = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
		}		    	
		return data;
	}

	/**
	 * Opens the program source as bytes or as a file path; a source of any other type fails on the
	 * cast. Font.createFont yields a 1-point font, so it is derived to the Font2 size, and to its
	 * style when they differ.
	 */
	public static Font getOrCreateFont(Font2 fontSt) {      			
		OutputStreamContext fileOrStream = fontSt.getProgram().getSource();
		Font awtFnt = null;
		InputStream file = null;
		if (fileOrStream instanceof ByteFontSource) {
			file = new ByteArrayInputStream(((ByteFontSource)fileOrStream).getBytes());
		} else {
			try {
				file = new FileInputStream(((FileFontSource)fileOrStream).getPath());
			} catch (IOException e1) {
				throw new RuntimeException("Cannot access font file " + ((FileFontSource)fileOrStream).getPath(), e1);						
			}
		}
		try {
			awtFnt = Font.createFont(Font.TRUETYPE_FONT, file);
			Map<TextAttribute, Float> attr = new HashMap<TextAttribute, Float>();
			attr.put(TextAttribute.SIZE, new Float(fontSt.getSize()));
			awtFnt = awtFnt.deriveFont(attr);

			if (fontSt.getStyle() != awtFnt.getStyle()) {
				awtFnt = awtFnt.deriveFont(fontSt.getStyle());								
			}
		} catch (FontFormatException e) {
			throw new RuntimeException("Invalid font format for font " + fontSt.getName(), e);						
		} catch (IOException e) {
			throw new RuntimeException("Cannot read the font stream for font " + fontSt.getName(), e);						
		}
		return awtFnt;
	}

	public static FontProgram parseFontProgram(byte[] fontData, String name) {
		ByteFontSource fileOrStream = 
				new ByteFontSource(fontData);
		FontProgramReader factory = new FontProgramReader();
		return factory.read(fileOrStream, name);
	}

	/**
	 * A byte source is copied through its memory stream, and a file source is read in full from
	 * offset 0. Any other source type returns null.
	 */
	public static byte[] readFontData(Font2 fontSt, byte[] outFontStream) {    	
		byte[] fontBytes = null;
		if (fontSt.getProgram().getSource() instanceof ByteFontSource) {
			MemoryStream2 fileOrStream = (MemoryStream2)((ByteFontSource)fontSt.getProgram().getSource()).openDataStream();
			fontBytes = fileOrStream.toArray();
			fileOrStream.dispose();
		} else if (fontSt.getProgram().getSource() instanceof FileFontSource) {
			FileStream2 fileOrStream = (FileStream2)((FileFontSource)fontSt.getProgram().getSource()).openDataStream();
			fontBytes = new byte[(int) fileOrStream.getLength()];
			fileOrStream.seek(0, 0);
			fileOrStream.read(fontBytes, 0, fontBytes.length);
			fileOrStream.dispose();
		}    	
		return fontBytes;
	}

	/**
	 * The first call builds a Font2 from the awt font's name, size and style and stores it on the
	 * holder. Later calls return the stored font.
	 */
	public static Font2 resolveFont(FontHolder p) {
		Font2 fontSt = p.getResolvedFont();     		
		if (fontSt == null) {			
			Font awtFnt = p.getAwtFont();
			fontSt = FontFamilies.getInstance().createFont(awtFnt.getName(), awtFnt.getSize2D(), awtFnt.getStyle());
			p.setResolvedFont(fontSt);
		}
		return fontSt;
	}

	/**
	 * Keys each glyph code to its width in thousandths. Every value must be a PsGlyph, otherwise
	 * the cast throws.
	 */
	public static IntMap buildWidthMap(HashMap<String, TextGlyph> glyphs) {
		IntMap p = new IntMap();     				
		for (String k : glyphs.keySet()) {
			p.put(((PsGlyph)glyphs.get(k)).getGlyphCode(), Integer.valueOf(toGlyphUnits(glyphs.get(k).getWidth())));
		}
		return p;    		
	}

	/**
	 * Truncates toward zero, so 0.6119 becomes 611 and -0.25 becomes -250.
	 */
	public static int toGlyphUnits(float f) {
		return (int)(f*1000);
	}

	/**
	 * Maps each char code in the subtable to itself. For symbolic use, code 65535 is left out.
	 */
	public static IntMap buildCodeMap(
			MappedCmapSubtable cmap, 
			boolean symbolic
			) {

		IntMap r = new IntMap();
		int[] subTable = cmap.getCharCodes();	    		
		for(int j = 0; j < subTable.length ; j++) {
			int i = subTable[j];
			if (i == 65535 && symbolic) {
				continue;
			}									
			cmap.lookup((char)i);
			r.put(i, Integer.valueOf(i));
		}
		return r;		
	}

	/**
	 * The Unicode subtable is preferred. Only a symbolic program may fall back to the symbol
	 * subtable. A result that is not a MappedCmapSubtable, including null, throws.
	 */
	public static MappedCmapSubtable selectCmapTable(
			Font2 fnt, 
			TrueTypeFontFile ttf)
	{
		CmapSubtable c =	ttf.getUnicodeCmap();

		if (c == null) {
			if (!fnt.getProgram().isSymbolic()){
				throw new RuntimeException("No appropriate CMAP subtable in font " + fnt.getName());
			}

			c = ttf.getSymbolCmap();
		}
		if (!(c instanceof MappedCmapSubtable)) {

			throw new RuntimeException("No appropriate format CMAP subtable in font " + fnt.getName());
		} else {
			return (MappedCmapSubtable)c;
		}
	}

	public static String mapNameThroughFont(String fontName, String family) {		
		return mapStringChars(fontName, EncodingRegistry.getInstance().getEncoding(family));
	}

	/**
	 * Each char is mapped to its glyph name and then back to a char. Chars without a name are
	 * kept, and a null encoding returns the input string unchanged.
	 */
	public static String mapStringChars(String str, Colors enc) {				
		if (enc == null)
			return str;
		StringBuffer mapped = new StringBuffer();
		for (int ch = 0; ch < str.length(); ch++){				
			char c = str.charAt(ch);
			String name = enc.nameOf((int)c);

			char mapped_ch = (char)((name != null) ?enc.charOf(name):c);
			mapped.append(mapped_ch);
		}
		return mapped.toString();
	}

	/**
	 * The order sets the fallback try order. Slot 0 is overwritten with the caller's encoding on
	 * every write call, while slots 1 and 2 are looked up once when the class loads.
	 */
	private static final Colors[] fallbackEncodings = new Colors[] { null, EncodingRegistry.getInstance().getEncoding("Symbol"), EncodingRegistry.getInstance().getEncoding("Zapfdingbats") };
	/**
	 * One slot, overwritten by each write call; buffered runs are written to the entry chosen by
	 * the encoding index.
	 */
	private static final TextRun[] currentTarget = { null };

	public interface TextSink {
		void accept(Font font, String str) throws IOException;
	}

	/**
	 * Groups consecutive chars by the encoding slot that maps them, where a mapped value of 0
	 * means unmapped. The buffer is flushed whenever the slot changes, and once more at the end,
	 * even when it is empty. For example, a string fully mapped by slot 0 is written in a single
	 * call.
	 */
	public static void writeTextWithFallback(TextRun target, String mappedStr, Colors enc, TextOutput lav) throws IOException {
		currentTarget[0] = target;
		fallbackEncodings[0] = enc;
		char[] chars = mappedStr.toCharArray();
		int prevEnc = 0;
		String buf = "";
		for(int i = 0; i < chars.length; i++) {
			int curEnc = prevEnc;
			char mapped_ch = 0;
			try {
				mapped_ch = (char)fallbackEncodings[curEnc].mapChar(chars[i]);
			} catch (NullPointerException e) {
				System.out.println();
			}

			// try the other encodings, skipping the current one
			if (mapped_ch == 0) {
				// curEnc starts at -1 so the first pass tests slot 0. The loop stops at the first
				// non-zero mapping or after the last slot; from slot 0 it tries 1 and then 2.
				curEnc = -1;
				do {
					if (++curEnc != prevEnc)
						mapped_ch = (char)fallbackEncodings[curEnc].mapChar(chars[i]);
				} while (mapped_ch == 0 && curEnc < fallbackEncodings.length-1);
			}
			// When no slot maps the char, staying on the previous slot keeps an unmapped char from
			// starting a new run; the 0 char is still appended.
			if (mapped_ch == 0) {
				curEnc = prevEnc;
			}
			if (curEnc != prevEnc && !buf.equals("")) {					
				lav.write(currentTarget[prevEnc], buf);
				buf = "";
			}
			buf += mapped_ch;
			prevEnc = curEnc;
		}
		lav.write(currentTarget[prevEnc], buf);
	}

	/**
	 * Starts from the raw char and passes it through the current encoding only for fonts whose
	 * name matches isSymbolFont. For a non-symbol font the fallback loop runs only for a NUL input
	 * char, because the substitutions below yield a space rather than 0.
	 */
	public static void writeTextSubstituted(TextRun target, String str, Colors enc, TextOutput lav) {
		currentTarget[0] = target;
		fallbackEncodings[0] = enc;
		char[] chars = str.toCharArray();
		int prevEnc = 0;
		String buf = "";
		for(int i = 0; i < chars.length; i++) {
			int curEnc = prevEnc;
			char mapped_ch = chars[i];

			if (isSymbolFont(target))
				mapped_ch = (char)fallbackEncodings[curEnc].mapChar(chars[i]);

			// Code 0x25A1 is written as a space.
			if (mapped_ch == 0x25a1)
				mapped_ch = ' ';

			// Checked for every char, replacements included: a glyph id of 0xFFFF from the target
			// font's lookup also becomes a space.
			if (target.getFont().getProgram().getGlyphs().glyphByChar(mapped_ch).getGlyphId() == 0xFFFF)
				mapped_ch = ' ';			

			// try the other encodings, skipping the current one
			if (mapped_ch == 0) {
				curEnc = -1;
				do {
					if (++curEnc != prevEnc)
						mapped_ch = (char)fallbackEncodings[curEnc].mapChar(chars[i]);
				} while (mapped_ch == 0 && curEnc < fallbackEncodings.length-1);
			}
			if (mapped_ch == 0) {
				curEnc = prevEnc;
			}
			if (curEnc != prevEnc && !buf.equals("")) {					
				lav.write(currentTarget[prevEnc], buf);
				buf = "";
			}
			buf += mapped_ch;
			prevEnc = curEnc;
		}
		lav.write(currentTarget[prevEnc], buf);	
	}	

	/**
	 * Writes the string in one call with no mapping or run splitting.
	 */
	public static void writeTextPlain(TextRun target, String str, Colors enc, TextOutput lav) {
		lav.write(target, str);		
	}

	/**
	 * Case-insensitive substring test on the run's font name, so a name such as XSymbolBold
	 * matches. toLowerCase uses the default locale.
	 */
	public static boolean isSymbolFont(TextRun textRun) {
		if (textRun.getFont().getName().toLowerCase().contains("dingbats") ||
				textRun.getFont().getName().toLowerCase().contains("wingdings") ||					
				textRun.getFont().getName().toLowerCase().contains("symbol")) {
			return true;
		} else {
			return false;
		}  
	}

	/**
	 * The same name test as isSymbolFont, applied to a Font2 directly.
	 */
	public static boolean isSymbolFontName(Font2 fnt) {
		if (fnt.getName().toLowerCase().contains("dingbats") ||
				fnt.getName().toLowerCase().contains("wingdings") ||						
				fnt.getName().toLowerCase().contains("symbol")) {
			return true;
		} else {
			return false;
		}	
	}	

	/**
	 * applyNameTables looks for '+' at index 6, which matches this prefix length.
	 */
	private static final int LENGTH = 6;

	/**
	 * Appends six letters from randomInRange('A', 'X'), then a plus, then the family. Because the
	 * scale reaches 1 only when the drawn value equals Integer.MAX_VALUE, X appears only in that
	 * case.
	 */
	public static String addSubsetPrefix(String fontFamily) {        		
		if (random == null) {
			synchronized (randomLock) {

				if (random == null) {
					random = new SecureRandom();            		
				}
			}
		}

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < LENGTH; i++) {
			result.append((char)randomInRange(random, 'A', 'X'));
		}
		result.append("+");
		result.append(fontFamily);
		return result.toString();
	}

	/**
	 * Each draw fills 32 bytes, and readLongFromBytes combines bytes 0 to 3 into an int. Negative
	 * ints are redrawn, so the ratio lies from 0 to 1 and the result is min plus the truncated
	 * scaled span. For example, 1073741823 gives about 0.5; with A and X, 23 times 0.5 is 11.5,
	 * truncated to 11, which gives L. When min equals max, the result is min.
	 */
	public static int randomInRange(SecureRandom random, int min, int max) {
		if (min > max) {
			throw new IllegalArgumentException("Min value should be geater than max");
		}
		final int bytes = 32;
		byte[] tmpBuf = new byte[bytes];
		double rndd;
		// draw until the sampled value is non-negative
		do {
			random.nextBytes(tmpBuf);
			long rndl = readLongFromBytes(tmpBuf, 0);
			rndd = (double)rndl/(double)java.lang.Integer.MAX_VALUE;
		} while (rndd < 0d);
		return min + (int)((max - min)*rndd);
	}

	// int shift distances are taken modulo 32, so this assembles a little-endian int
	public static int readLongFromBytes( final byte[] b, final int offset ) {
		// Bytes 01 00 00 00 give 1, and a fourth byte of 0x80 or more gives a negative int, which
		// randomInRange redraws.
		return (0xff & b[offset]) << 32 | 
				(0xff & b[offset + 1]) << 40 |
				(0xff & b[offset + 2]) << 48 |
				(0xff & b[offset + 3]) << 56;
	}
}
