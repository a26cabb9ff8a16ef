/*
 * Collects fonts from a base directory and a list of entries. Each entry is joined with the
 * directory by Directory.combine, which yields an array of file paths, and loadFontFiles parses
 * those paths by extension. Results from all entries are concatenated in entry order. TrueType and
 * OpenType files use FontParser, collections use TtcFontCollection, Otf and Otc files use
 * OpenTypeParser, and other extensions are ignored. Per-file failures are skipped only in the
 * Tolerant default mode; loadFonts surfaces everything else as a FontParseException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Simple font list loader.
/// </summary>
class FontListLoader implements FontCollectionLoader
{
    private String directory;
    /**
     * The entries are read at the length check inside the try, so a null array is reported as a
     * FontParseException rather than escaping unwrapped.
     */
    private String[] paths;
    
    public FontListLoader(String dir, String[] paths)
    {
        this.directory = dir;
        this.paths = paths;
    }
    
    /// <summary>
    /// Loads the fonts.
    /// </summary>
    /// <returns>The fonts.</returns>
    @Override
    public FontContext[] loadFonts()
    {
        try
        {
            // One slot per entry is only a starting size, because an entry can expand to many
            // files and each collection to many fonts.
            GenericList<FontContext> list = new GenericList<FontContext>(this.paths.length);
            for (String p : this.paths)
            {
                // Combine returns an array, so one entry can stand for several files, all of which
                // are parsed in the order returned.
                String[] expanded = Directory.combine(this.directory, p);
                FontContext[] found = this.loadFontFiles(expanded);
                list.addRange(Array2.asGenericList(found));
            }

            return list.toArray(new FontContext[0]);
        }
        catch (FontParseException pex)
        {
            // A FontParseException is matched before the general catch so it is rethrown unchanged
            // rather than wrapped again.
            throw pex;
        }
        catch (RuntimeException ex)
        {
            // Other runtime failures, such as a strict-mode rethrow from loadFontFiles, get this
            // message with the original exception as cause.
            throw new FontParseException("Unexpected font parsing exception", ex);
        }
    }
    
    /**
     * Parses one expanded group of paths and has no wrapping of its own. In strict mode the first
     * failing file aborts the whole loadFonts call, while fonts gathered from earlier entries are
     * discarded with it.
     */
    private FontContext[] loadFontFiles(String[] files)
    {
        if (files.length < 1)
        {
            return new FontContext[0];
        }

        FontFileStream stream;
        FontParser parser;
        TtcFontCollection collectionParser;
        
        GenericList<FontContext> fonts = new GenericList<FontContext>(files.length);
        for (int i = 0; i < files.length; i++)
        {
            try
            {
                String extension = StringUtil.EMPTY;
                // For "Fonts.ttc" the dot is at 5 of 9 characters, so the 3 characters from 6 give
                // "ttc"; a name ending in a dot fails the guard and keeps the initial value.
                int extensionIndex = StringUtil.lastIndexOf(files[i], '.');
                if (extensionIndex < (files[i].length() - 1))
                {
                    extension = StringUtil.substring(files[i], extensionIndex + 1, files[i].length() - extensionIndex - 1);
                }

                if (StringUtil.compare(extension, FontExtensions.getTrueType(), true) == 0
                    || StringUtil.compare(extension, FontExtensions.getOpenType(), true) == 0)
                {
                    stream = new FontFileStream(files[i]);
                    parser = new FontParser();
                    FontContext fnt = parser.parse(stream);
                    if (fnt != null)
                    {
                        fonts.addItem(fnt);
                    }
                }
                else if (StringUtil.compare(extension, FontExtensions.getCollection(), true) == 0)
                {
                    // A collection yields an array and each font is added on its own, so one path
                    // can contribute several results.
                    collectionParser = new TtcFontCollection(files[i]);
                    FontContext[] ttcFonts = collectionParser.loadFonts();
                    for (FontContext font : ttcFonts)
                    {
                        fonts.addItem(font);
                    }
                }
                else if (StringUtil.compare(extension, OpenTypeExtensions.getOtf(), true) == 0
                    || StringUtil.compare(extension, OpenTypeExtensions.getOtc(), true) == 0)
                {
                    stream = new FontFileStream(files[i]);
                    OpenTypeParser parser2 = new OpenTypeParser();
                    FontContext fnt = parser2.parse(stream);
                    if (fnt != null)
                    {
                        fonts.addItem(fnt);
                    }
                }
            }
            catch (RuntimeException ex1)
            {
                // Tolerant mode drops the failing file and continues with the next path; any other
                // mode stops here.
                if (ParseOptions.getDefault().getMode() == ParseOptions.ParseMode.Tolerant)
                {
                    /* Skip incorrect fonts */
                }
                else
                {
                    throw ex1;
                }
            }
        }

        return fonts.toArray(new FontContext[0]);
    }
}
