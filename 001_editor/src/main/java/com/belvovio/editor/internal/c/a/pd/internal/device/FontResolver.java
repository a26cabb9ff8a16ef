/*
 * Resolves the font behind a FontHolder into FontMetrics2 and stores the result back on the
 * holder. Metrics already on the holder are reused; otherwise it searches the system fonts by name
 * and style, with several fallback names. A type 1 font whose Private dictionary has an
 * EncodingHasChanged entry is then rebuilt. Its font program is loaded and converted to TTF, and
 * the glyphs named by the encoding are copied and mapped to their character codes. The rebuilt
 * face is kept in a static cache keyed by the holder's name, so later calls for that name skip the
 * rebuild.
 */
package com.belvovio.editor.internal.c.a.pd.internal.device;

import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.FontNameUtil;
import com.belvovio.editor.internal.c.a.pd.internal.eps.postscript.PostScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.font.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.font.FileFontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontProgramBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.MemoryByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.NameId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class FontResolver {
    /**
     * Holds faces rebuilt for changed encodings, keyed by the holder's font name, and is shared by
     * every call in the process.
     */
    private static HashMap<String, FontFace> fontCache =
            new HashMap<String, FontFace>();

    /**
     * Returns null when nothing has been cached under the name.
     */
    public static FontFace getCachedFont(String name) {
        if (fontCache.containsKey(name)) {
            return fontCache.get(name);
        }
        return null;
    }

    /**
     * Only the first face stored for a name is kept; a later call with the same name leaves the
     * map unchanged.
     */
    public static void cacheFont (String name, FontFace face){
        if (!fontCache.containsKey(name)) {
            fontCache.put(name, face);
        }
    }

	/**
	 * Throws a RuntimeException when the holder has no font. When the holder has no metrics yet,
	 * the system font search runs first and its result is stored on the holder.
	 */
	public static FontMetrics2 resolveFont(FontHolder holder, FontProgram program){
        FontMetrics2 fontMetrics = holder.getMetrics();
        if(holder.getFont() == null)
        {
            throw new RuntimeException("Cannot find font " + holder.getName());
	    }

        if(fontMetrics == null)
        {
            // The first attempt looks up the full font name with the requested style.
            FontFace face = SystemFontManager.getInstance().findFontByName(holder.getFont().getName(), holder.getFont().getStyle());
            FontFace face1 = null;

        	// For a styled font, the name is split so that the base family can be looked up on its
        	// own.
        	if (holder.getFont().getStyle() != 0)
            {
            	String[] namestyle = FontNameUtil.splitName(holder.getFont().getName());
            	// When the split gives a suffix containing Bold, Italic or Oblique, the base part
            	// is looked up with the same style, and a hit replaces the first match.
            	if (namestyle.length > 1 && (namestyle[1].contains("Bold") || namestyle[1].contains("Italic") || namestyle[1].contains("Oblique"))) {
            		face1 = SystemFontManager.getInstance().findFontByName(namestyle[0], holder.getFont().getStyle());

                	if (face1 != null)
                    {
                        face = face1;
                    }

                    if (face == null)
                    {
                    	face = SystemFontManager.getInstance().findFontByName(namestyle[0], holder.getFont().getStyle());
                    }
            	}else {
            		// When the suffix holds no style word, the base part of the PostScript name is
            		// tried, but only if nothing matched yet.
            		if (face == null) {
	            		namestyle = FontNameUtil.splitName(holder.getFont().getPSName());
	                    face = SystemFontManager.getInstance().findFontByName(namestyle[0], holder.getFont().getStyle());
                    }
            	}
            }


            // This retries the full name and then the first part of the split name, both with the
            // requested style.
            if (face == null){
                face = SystemFontManager.getInstance().findFontByName(holder.getFont().getName(), holder.getFont().getStyle());
                if (face == null)
                {
                	String[] str = FontNameUtil.splitName(holder.getFont().getName());
                	if(str != null && str.length > 0)
                		face = SystemFontManager.getInstance().findFontByName(str[0], holder.getFont().getStyle());
                }
            }
            if(face == null)
            {
                // fall back to the regular style
                face = SystemFontManager.getInstance().findFontByName(holder.getFont().getName(), 0);

            }
            // Builds metrics from whichever face was found and stores them on the holder.
            fontMetrics = createFontFromCached(holder, face);


        }
        int type = holder.getType();
        String name = holder.getName();
        // Only type 1 fonts that carry EncodingHasChanged in their Private dictionary are rebuilt;
        // other fonts return the metrics found above.
        if (type == 1 && holder.getFontInfo().getDict("Private").getEntry("EncodingHasChanged") != null){

        	// A face rebuilt earlier for this name is reused, which skips loading and conversion.
        	FontFace fontFace = getCachedFont(name);
        	if (fontFace != null){
        		return createFontFromCached(holder, fontFace);
        	}

        	// Reads the whole program of the face behind the metrics into memory as an editable
        	// font.
        	EditableFont font = loadFontProgram(fontMetrics, name);

            float version = font.getTables().getHead().getVersion();

            // Only a head table version of 2 or 4 triggers the rebuild; any other version falls
            // through and returns the unmodified metrics.
            if(version == 2f || version == 4f)
            {// rebuild as TTF and remap the glyphs of the encoding

                EditableFont original = font;

                // Conversion gives a new font object, so family, style, weight, full name and
                // PostScript name are copied back from the loaded font.
                font = (EditableFont)FontConverter.convert(FontFormat.TTF, font, new LoadOptions2(true));
                font.getInfo().setFamily(original.getInfo().getFamily());
                font.getInfo().setStyle(original.getInfo().getStyle());
                font.getInfo().setWeight(original.getInfo().getWeight());
                font.getInfo().setFullName(original.getInfo().getFullName());
                font.getInfo().setPostScriptName(original.getInfo().getPostScriptName());

                // The font name and the family, unique-id and description name records are set
                // from the holder's name.
                FontConverter.setFontName(font, name);
                FontConverter.setNameRecord(font.getTables().getNames(), NameId.FontFamily, font.getName());
                FontConverter.setNameRecord(font.getTables().getNames(), NameId.UniqueFontId, font.getName());
                FontConverter.setNameRecord(font.getTables().getNames(), NameId.Description, name);

                // Walks all 256 single-byte codes of the encoding and skips codes with no glyph
                // name or .notdef. Each named glyph is found in the loaded font by name, copied
                // into the converted font and mapped to the character code the program gives for
                // that name.
                for (int code = 0; code < 256; code++) {
                    String gname = program.getGlyphName(code);
                    if (gname == null || gname.equals(".notdef"))
                        continue;

                    char c = program.getCharCode(gname);
                    int sourceGlyph = original.getGlyphIndex(new GlyphName(gname));
                    int targetGlyph = FontConverter.copyGlyph(font, sourceGlyph);
                    font.getCmap().mapChar(targetGlyph, c); // map the character code to the copied glyph
                }
                // Serialises the rebuilt font, builds a face from the bytes and caches it under
                // the name, so the next call returns at the cache check above.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                font.write(stream);
                FontFace fontFace = new FontProgramBuilder()
                        .build(new ByteStream(stream.toByteArray()), font.getName());
            	cacheFont(name, fontFace);
                return createFontFromCached(holder, fontFace);
            }
        }
        else
        {
            if(fontMetrics != null)
            {
                // When metrics came from the search above, this re-reads the same object that
                // createFontFromCached stored on the holder.
                fontMetrics = holder.getMetrics();
            }

        }
        return fontMetrics;
    }

    /**
     * Unlike the style check in resolveFont, this requires the suffix to equal Bold, Italic or
     * Oblique exactly.
     */
    private static boolean isBoldOrItalic(String fontName){
    	System.out.println(fontName);
    	String[] namestyle = FontNameUtil.splitName(fontName);
    	if (namestyle.length > 1 && (namestyle[1].equals("Bold") || namestyle[1].equals("Italic") || namestyle[1].equals("Oblique")))
    			return true;
    	return false;
    }

    /**
     * Size and style come from the holder's AWT font. The new metrics also replace the holder's
     * stored metrics, which is how later calls reuse them.
     */
    private static FontMetrics2 createFontFromCached(FontHolder holder, FontFace fontFace){
        FontMetrics2 result = new FontMetrics2(holder.getFont().getSize2D(), holder.getFont().getStyle(),
    			fontFace);
        holder.setMetrics(result);
        return result;
    }

    private static FontMetrics2 unusedFont(PostScriptObject dictFont){

        return null;
    }

    /**
     * A ByteStream source is read from its MemoryStream2; a FileFontSource2 source is read from
     * position 0 for its full length. The bytes are then loaded as a TTF under the given name.
     */
    private static EditableFont loadFontProgram(FontMetrics2 font, String name){
        byte[] data = null;
        if (font.getFont().getSource() instanceof ByteStream)
        {
            data = ((MemoryStream2)font.getFont().getSource().openStream()).toArray();
        }
        else if (font.getFont().getSource() instanceof FileFontSource2)
        {
            FileStream2 stream = (FileStream2)font.getFont().getSource().openStream();
            data = new byte[(int)stream.getLength()];
            stream.seek(0L, 0);
            stream.read(data, 0, data.length);
        }
        return (EditableFont)FontProgram.load(new FontContext(name, FontFormat.TTF, "ttf",
                new MemoryByteStream(data)));
    }

    /**
     * Case-sensitive; only these seven exact names return true.
     */
    public static boolean isStandardFontName(String name)
    {
        return name.equals("STDLatin") || name.equals("Symbol") || name.equals("ZapfDingbats") ||
                name.equals("ISOLatin") || name.equals("MACLatin") || name.equals("WINLatin") || name.equals("Expert");
    }
}
