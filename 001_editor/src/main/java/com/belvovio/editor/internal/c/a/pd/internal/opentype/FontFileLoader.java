/*
 * Turns the entries returned by Directory.readLines for a stored path into parsed font contexts,
 * and picks a parser from each entry's file extension. TrueType and OpenType extensions go through
 * FontParser. Collection files are expanded by TtcFontCollection into several fonts. Otf and Otc
 * extensions go through OpenTypeParser, and entries with any other extension are skipped. A
 * failure on one file is skipped only when the default ParseOptions mode is Tolerant, and whatever
 * escapes is surfaced as a FontParseException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Simple font file loader.
/// </summary>
class FontFileLoader implements FontCollectionLoader
{
    private String path;
    
    public FontFileLoader(String path)
    {
        this.path = path;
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
            // Each returned string is used as a full file path below, and the lookup runs again on
            // every loadFonts call.
            String[] files = Directory.readLines(this.path);
            if (files.length < 1)
            {
                return new FontContext[0];
            }

            FontFileStream stream;
            FontParser parser;
            TtcFontCollection collectionParser;       
            int nextindex = 0;
            
            // The capacity is only a starting size: a collection file can add several fonts for
            // one entry, and skipped entries add none.
            GenericList<FontContext> fonts = new GenericList<FontContext>(files.length);
            for (int i = 0; i < files.length; i++)
            {
                try
                {
                    String extension = "";
                    // For "Arial.ttf" the dot is at index 5 of 9 characters, so the extension is
                    // the 3 characters starting at 6, giving "ttf"; the guard below stops the
                    // substring from starting past the end when the name ends with a dot.
                    int extensionIndex = StringUtil.lastIndexOf(files[i], '.');
                    if (extensionIndex < (files[i].length() - 1))
                    {
                        extension = StringUtil.substring(files[i], extensionIndex + 1, files[i].length() - extensionIndex - 1);
                    }

                    // Comparisons ignore case, so "ARIAL.TTF" takes the same branch as
                    // "arial.ttf".
                    if (StringUtil.compare(extension, FontExtensions.getTrueType(), true) == 0 
                            || StringUtil.compare(extension, FontExtensions.getOpenType(), true) == 0)
                    {
                        stream = new FontFileStream(files[i]);
                        parser = new FontParser();
                        FontContext fnt = parser.parse(stream);
                        // A null result from the parser drops the file without raising an error.
                        if (fnt != null)
                        {
                            fonts.addItem(fnt);
                        }
                    }
                    else if (StringUtil.compare(extension, FontExtensions.getCollection(), true) == 0)
                    {
                        collectionParser = new TtcFontCollection(files[i]);
                        FontContext[] f = collectionParser.loadFonts();
                        for (FontContext font : f)
                        {
                            fonts.addItem(font);
                        }
                    }
                    else if (StringUtil.compare(extension, OpenTypeExtensions.getOtf(), true) == 0 || StringUtil.compare(extension, OpenTypeExtensions.getOtc(), true) == 0)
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
                    // The mode is read from the shared default options when the failure happens,
                    // so the same loader either skips or aborts depending on that global setting.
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
        catch (FontParseException ex2)
        {
            // A FontParseException is caught before the general case so it passes through as is
            // instead of being wrapped a second time.
            throw ex2;
        }
        catch (RuntimeException ex3)
        {
            // Any other runtime failure, including a strict-mode rethrow from a single file, is
            // wrapped with this message and kept as the cause.
            throw new FontParseException("Unexpected font parsing exception", ex3);
        }
    }
}
