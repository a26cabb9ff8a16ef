/*
 * Keeps per-document caches of font objects, split by font kind and keyed by the name each font
 * was requested under, and builds missing fonts through PdfObjectFactory using the document
 * context given at construction. A name that is not an existing file path is resolved to a file
 * through a family table. That table is built once per process by scanning the FontFolders paths,
 * parsing every font found, and grouping fonts under a name stripped of style words and
 * separators. Lookup methods check the caches first and register any font they create, so a second
 * request with the same name returns the cached object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type1Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.FontFolders;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontCodeReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CffUtils;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontFormat;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.TtcFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.text.StringSearch;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultFontRepository implements FontRepository2
{
    private static final Logger logger = DebugUtil.createLogger(DefaultFontRepository.class.getName());
    /**
     * Holds both Type1Font and Type3Font instances, because registerFont files those two kinds
     * together here.
     */
    private ObjectDictionary<String, DocumentHost> type1Fonts = new ObjectDictionary<String,DocumentHost>();
    private ObjectDictionary<String, DocumentHost> type3Fonts = new ObjectDictionary<String,DocumentHost>();
    private ObjectDictionary<String, DocumentHost> compositeFonts = new ObjectDictionary<String,DocumentHost>();
    private ObjectDictionary<String, DocumentHost> trueTypeFonts = new ObjectDictionary<String,DocumentHost>();
    /**
     * Document context passed to every PdfObjectFactory call that creates a font.
     */
    private DocumentContext trailer;

    public DefaultFontRepository(DocumentContext context)
    {
        if (context == null)
        {
            throw new ArgumentNullException2("trailerable");
        }

        this.trailer = context;
    }

    @Override
    public FontProgram createFontProgram(String fontName)
    {
        // A name that is an existing file is used as is. Otherwise it is mapped to a file through
        // the family table, which throws ArgumentException2 for an unknown family.
        String str = FileAccess.exists(fontName) ? fontName : this.resolveFontName(fontName);
        String ext = PathUtil.getExtension(str).toLowerCase();
        // A collection file is opened by face name only when the name was resolved, so fontName is
        // the face to pick out of it. A .ttc path passed directly falls through and returns null,
        // as does any extension other than .ttf.
        if (".ttc".equals(ext) && !StringUtil.areEqual(str, fontName))
        {
            return PdfObjectFactory.loadCollectionFont(str, fontName);
        }

        return ".ttf".equals(ext) ? PdfObjectFactory.loadFont(str) : null;
    }

    @Override
    public ObjectDictionary<String, GenericList<KeyValuePair2<String,String>>> getFontFamilies()
    {
        // The table is static, so it is built on the first call from any instance and then shared
        // by all of them.
        if (fontFamilies == null)
        {
            loadFontFamilies();
        }

        return fontFamilies;
    }

    private static ObjectDictionary<String,GenericList<KeyValuePair2<String,String>>> fontFamilies;

    private static void loadFontFamilies()
    {
    	if(fontFamilies != null)
    		return;
    	
        // Maps each font's internal name to the first file that declared it. Because names already
        // present are skipped, earlier folders in FontFolders.paths win, and within a folder the
        // *.*tf files win over faces in .ttc collections.
        ObjectDictionary<String, String> fileNames = new ObjectDictionary<String, String>();
        for (String path : FontFolders.paths)
        {
            if (Directory.exists(path))
            {
            	String[] ttcFiles = Directory.getFiles(path, "*.ttc");
            	// Every match is parsed as TTF; a file that throws a RuntimeException is skipped
            	// and the scan goes on.
            	String[] ttfFiles = Directory.getFiles(path, "*.*tf");
                for (int i = 0; i < ttfFiles.length; i++)
                {
                    try
                    {
                        FontContext context = new FontContext(FontFormat.TTF, new FontFileStream(ttfFiles[i]));
                        FontProgram loader = FontProgram.load(context);
                        if(!fileNames.containsKey(loader.getFontName()))
                        {
                        	fileNames.addItem(loader.getFontName(), ttfFiles[i]);
                        }
                    }
                    catch (RuntimeException exception)
                    {
                    }
                }

                for (int i = 0; i < ttcFiles.length; i++)
                {
                	// Each face of a collection is recorded against the .ttc path, so several font
                	// names can share one file. resolveFontName returns that path, and
                	// createFontProgram then selects the face by name.
                	FontContext[] font = new TtcFontCollection(new FontFileStream(ttcFiles[i])).loadFonts();
                    for (int j = 0; j < font.length; j++)
                    {
                        try
                        {
                        	FontProgram loader = FontProgram.load(font[j]);
	                        if(!fileNames.containsKey(loader.getFontName()))
	                        {
	                        	fileNames.addItem(loader.getFontName(), ttcFiles[i]);
	                        }
                        }
                        catch (RuntimeException exception)
                        {
                        }
                    }
                }
            }
        }
        
        if (fontFamilies == null)
        {
            fontFamilies = new ObjectDictionary<String, GenericList<KeyValuePair2<String, String>>>();
        }
        
        // The second pass groups names by normalized family, and each list holds copies of (font
        // name, file path) pairs; for example Arial, Arial Bold and Arial Bold Italic all land in
        // the Arial list.
        for(Iterator<KeyValuePair2<String,String>> it = fileNames.iterator(); it.hasNext(); )
        {
        	KeyValuePair2<String,String> keyValue = it.next();
        	GenericList<KeyValuePair2<String, String>> list;
            String fontName = normalizeFontName(keyValue.getKey());
            if (!fontFamilies.containsKey(fontName))
            {
                list = new GenericList<KeyValuePair2<String,String>>();
                fontFamilies.addItem(fontName, list);
            }
            else
            {
                list = (GenericList<KeyValuePair2<String, String>>) fontFamilies.getValue(fontName);
            }

            list.addItem(keyValue.copy());
        }
    }

    /**
     * Strips the words Bold and Italic, spaces and hyphens, so "Arial-BoldItalic" and "Arial Bold
     * Italic" both become "Arial". Other style words survive, so "Arial Black" becomes
     * "ArialBlack" and forms its own family.
     */
    private static String normalizeFontName(String fontName)
    {
        fontName = StringUtil.replace(fontName, "Bold", "");
        fontName = StringUtil.replace(fontName, "Italic", "");
        fontName = StringUtil.replace(fontName, " ", "");
        fontName = StringUtil.replace(fontName, "-", "");
        return StringUtil.trim(fontName, new char[] { ' ' });
    }

    @Override
    public void registerFont(String name, DocumentHost font)
    {
    	ObjectDictionary<String, DocumentHost> collection;
        // Type3 fonts share the Type1 map, TrueType fonts get their own map, Type0 fonts go to the
        // composite map, and any other DocumentHost is rejected with ArgumentException2.
        if ((font instanceof Type1Font) || (font instanceof Type3Font))
        {
            collection = this.type1Fonts;
        }
        else if (font instanceof TrueTypeFont)
        {
            collection = this.trueTypeFonts;
        }
        else
        {
            if (!(font instanceof Type0Font))
            {
                throw new ArgumentException2("Invalid font type");
            }

            collection = this.compositeFonts;
        }

        // The first font registered under a name is kept and a later one with the same name is
        // dropped without notice, which is why the lookup methods below return the cached font
        // before building a new one.
        if (!collection.containsKey(name))
        {
            collection.addItem(name, font);
        }
    }

    @Override
    public boolean containsFontOfType(String name, int fontType)
    {
        // Accepts only the four FontType2 constants; any other value throws
        // ArgumentOutOfRangeException2 instead of returning false.
        switch (fontType)
        {
            case FontType2.TYPE1:
                return this.type1Fonts.containsKey(name);
            case FontType2.TRUE_TYPE:
                return this.trueTypeFonts.containsKey(name);
            case FontType2.TYPE3:
                return this.type3Fonts.containsKey(name);
            case FontType2.COMPOSITE:
                return this.compositeFonts.containsKey(name);
        }

        throw new ArgumentOutOfRangeException2("type");
    }

    @Override
    public boolean containsFont(String name)
    {
        return (this.type1Fonts.containsKey(name) || this.trueTypeFonts.containsKey(name)) || ((this.type3Fonts.containsKey(name) || this.compositeFonts.containsKey(name)));
    }

    @Override
    public DocumentHost getFontOfType(String name, int fontType)
    {
        switch (fontType)
        {
            case FontType2.TYPE1:
                // Each branch reads one map and narrows the stored value to DocumentHost through
                // TypeHelper.asType.
                return TypeHelper.asType(this.type1Fonts.getValue(name), DocumentHost.class);
            case FontType2.TRUE_TYPE:
                return TypeHelper.asType(this.trueTypeFonts.getValue(name), DocumentHost.class);
            case FontType2.TYPE3:
                return TypeHelper.asType(this.type3Fonts.getValue(name), DocumentHost.class);
            case FontType2.COMPOSITE:
                return TypeHelper.asType(this.compositeFonts.getValue(name), DocumentHost.class);
        }


        throw new ArgumentOutOfRangeException2("type");
    }

    @Override
    public DocumentHost getFont(String name)
    {
        // Searches Type1, then TrueType, then composite, and returns the first hit or null; the
        // Type3 map is not consulted.
        if (this.containsFontOfType(name, FontType2.TYPE1))
        {
            return this.getFontOfType(name, FontType2.TYPE1);
        }

        if (this.containsFontOfType(name, FontType2.TRUE_TYPE))
        {
            return this.getFontOfType(name, FontType2.TRUE_TYPE);
        }

        if (this.containsFontOfType(name, FontType2.COMPOSITE))
        {
            return this.getFontOfType(name, FontType2.COMPOSITE);
        }

        return null;
    }

    @Override
    public DocumentHost findSystemFont(String name)
    {
        // Reuses a cached TrueType font. Otherwise the file is located, wrapped as a TrueType font
        // object and registered under the requested name rather than the file path, so the next
        // call with that name hits the cache.
        if (this.containsFontOfType(name, FontType2.TRUE_TYPE))
        {
            return this.getFontOfType(name, FontType2.TRUE_TYPE);
        }

        String path = FileAccess.exists(name) ? name : this.resolveFontName(name);
        DocumentHost font = PdfObjectFactory.createTrueTypeFont(this.trailer, path);
        this.registerFont(name, font);
        return font;
    }

    @Override
    public DocumentHost loadFontFile(String name)
    {
        // Follows the same cache-first pattern as findSystemFont, but parses the file into a
        // FontProgram and wraps it as a composite font host.
        if (this.containsFontOfType(name, FontType2.COMPOSITE))
        {
            return this.getFontOfType(name, FontType2.COMPOSITE);
        }

        String path = FileAccess.exists(name) ? name : this.resolveFontName(name);
        FontProgram loader;
        try
        {
            FontContext context = new FontContext(FontFormat.TTF, CffUtils.openFile(new FileInfo2(path)));
            loader = FontProgram.load(context);
        }
        catch (Exception e)
        {
			// Any failure while opening or parsing is logged at INFO and rethrown as a
			// RuntimeException whose message names the path; the original exception appears only
			// in the log.
			logger.log(Level.INFO, "Exception occur", e);
            throw new RuntimeException("The font can't be created from the font: " + path);
        }

        DocumentHost host = PdfObjectFactory.createFontHost(PdfObjectFactory.createCompositeFont(this.trailer, loader));
        this.registerFont(name, host);
        return host;
    }

    @Override
    public DocumentHost getStandardFont(int code)
    {
        // The numeric code is turned into a font name that serves as the Type1 cache key, so each
        // standard font is created at most once per repository.
        String name = FontCodeReader.getFontName(code);
        if (this.containsFontOfType(name, FontType2.TYPE1))
        {
            return this.getFontOfType(name, FontType2.TYPE1);
        }

        DocumentHost font = PdfObjectFactory.createStandardFont(this.trailer, code);
        this.registerFont(name, font);
        return font;
    }

    /**
     * Finds the family list for the normalized name and picks the first entry whose name contains
     * Bold and Italic exactly as the requested name does.
     */
    private String resolveFontName(String name)
    {
        String familyName = normalizeFontName(name);
        GenericList<KeyValuePair2<String, String>> list = getFontFamilies().getValue(familyName);
        if (list == null)
        {
            throw new ArgumentException2("Unknown font name" + familyName);
        }

        boolean italic = StringSearch.contains(name, "Italic");
        boolean bold = StringSearch.contains(name, "Bold");
        KeyValuePair2<String, String> pair1 = new KeyValuePair2<String,String>();
        // For "Arial Bold" against [(Arial, a.ttf), (Arial Bold, ab.ttf)], bold is true and italic
        // false. The first entry fails the bold test and is skipped, and the second matches, so
        // ab.ttf is returned.
        for (int i = 0; i < list.size(); i++)
        {
        	KeyValuePair2<String, String> pair2 = list.get_Item(i);
        	// Entries are copied before copyTo so the shared family list is not altered.
        	pair2 = pair2.copy();
        	String key = pair2.getKey();
            boolean isBold = StringSearch.contains(key, "Bold");
            boolean isItalic = StringSearch.contains(key, "Italic");
            // Skip files whose style does not match the requested one
            if (((!italic || !isItalic) && (italic || isItalic)) || ((!bold || !isBold) && (bold || isBold)))
            {
                continue;
            }

            pair2.copyTo(pair1);
            break;
        }

        // A null value means no entry matched, so the first file of the family is used; requesting
        // "Arial Italic" when only Arial exists still returns Arial's file.
        if (pair1.getValue() == null)
        {
            list.get_Item(0).copyTo(pair1);
        }

        return pair1.getValue();
    }
}
