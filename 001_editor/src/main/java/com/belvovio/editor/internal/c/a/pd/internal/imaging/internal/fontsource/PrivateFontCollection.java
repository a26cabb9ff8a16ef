/*
 * Loads fonts from files or in-memory byte arrays into a private collection kept by the inherited
 * FontCache handle. Both public add methods read one or more font sources and pass each one to
 * addFont. addFont turns the source into an AWT Font and hands it to registerFont3. registerFont3
 * registers the font with the local graphics environment, then, while locked on the handle, adds
 * it to the cache and the glyph provider and rebuilds the family list. Once releaseResources
 * clears the handle, every add method fails with ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.ByteArrayDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontFileEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.FontSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.GlyphProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts4.FontFamilyUtils;
import com.belvovio.editor.internal.fonts2.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;

public  final class PrivateFontCollection extends FontHolder
{
    /**
     * Holds the sources of every font added so far; the cache is re-initialized with this same
     * provider after each addition.
     */
    private final GlyphProvider fontList;

    public PrivateFontCollection()
    {
        // Starts with no sources; the cache is initialized once here so that getFonts works before
        // any font is added.
        this.fontList = new GlyphProvider(new FontSource2[0]);
        this.handle = new FontCache(FontFamilyUtils.createSortedFontMap());
        this.handle.initialize(FontFamilyUtils.createFontFamilies(this.handle.getFontMap(), this), this.fontList);
    }

    public void addFontFile(String filename) throws FileNotFoundException
    {
        if (filename == null)
            throw new ArgumentNullException("filename");
        if (this.handle == null)
            throw new ArgumentException("Parameter is not valid");
        // The full path is resolved once and used both for reading and in the error message.
        String fullPath = PathUtils.getFullPath(filename);
        FontFileEntry fontFileEntry = new FontFileEntry(fullPath);
        try
        {
            // A single file may yield several sources, and each one is registered in turn.
            FontSource2[] source = new FontSourceReader().read(fontFileEntry);
            for (FontSource2 fontSource : source)
                this.addFont(fontSource);
        }
        catch (Exception ex) {
            // Any failure is rethrown as FileNotFoundException naming the full path, including an
            // exception that addFont has already wrapped.
            throw new FileNotFoundException(StringUtils.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { fullPath }), ex);
        }
    }

    public void addFontData(Int64Holder memImage, int imageLength)
    {
        if (memImage == null)
            throw new ArgumentException("Pointer can\'t be null");
        if (this.handle == null)
            throw new ArgumentException("Parameter is not valid");
        try
        {
            // The holder's value must target a byte[]; anything else fails the cast and is wrapped
            // below.
            byte[] array = (byte[])memImage.getValue().getTarget();
            // Trims the buffer to the given length, so 1000 bytes with imageLength 800 keeps the
            // first 800. A larger imageLength pads with zero bytes, and a negative one throws and
            // is wrapped.
            if (array.length != imageLength)
                array = Arrays.copyOfRange(array, 0, imageLength);
            ByteArrayDataSource dataSource = new ByteArrayDataSource(array);
            FontSource2[] source = new FontSourceReader().read(dataSource);
            for (FontSource2 fontSource : source)
                this.addFont(fontSource);
        }
        catch (Exception ex)
        {
            throw new FileNotFoundException("File not found", ex);
        }
    }

    private void addFont(FontSource2 fontsource)
    {
        try
        {
            // File entries go straight to Font.createFont with type 0, which is
            // Font.TRUETYPE_FONT; other sources are read through their stream.
            if (fontsource instanceof FontFileEntry)
            {
                this.registerFont3(java.awt.Font.createFont(0, new File(((FontFileEntry) fontsource).getPath())), fontsource);
                return;
            }
            Stream2 stream = null;
            try
            {
                stream = fontsource.openStream();
                this.registerFont3(FontLoader.loadFont(stream.toInputStream()), fontsource);
            }
            finally
            {
                // The stream is disposed even when loading or registration fails.
                if (stream != null)
                    stream.dispose();
            }
        }
        catch (ArgumentException ex)
        {
            // ArgumentException passes through unchanged, so a released collection reports that
            // state rather than a missing file.
            throw ex;
        }
        catch (Exception ex)
        {
            String message = fontsource instanceof FontFileEntry ? StringUtils.format("The specified font '{0}' is not supported or the font file cannot be found", new Object[] { ((FontFileEntry) fontsource).getPath() }) : "File not found";
            throw new FileNotFoundException(message, ex);
        }
    }

    private void registerFont3(Font font, FontSource2 source)
    {
        if (this.handle == null)
            throw new ArgumentException("Parameter is not valid");
        // Registration with the graphics environment happens outside the lock.
        GraphicsEnvironment localGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        localGraphicsEnvironment.registerFont(font);
        synchronized (this.handle)
        {
            this.handle.registerFont(font);
            this.fontList.addSource(source);
            // The whole family list is rebuilt on every addition, so adding n fonts repeats this
            // work n times.
            this.handle.initialize(FontFamilyUtils.createFontFamilies(this.handle.getFontMap(), this), this.fontList);
        }
    }

    @Override
    protected void releaseResources(boolean disposing)
    {
        // Cleared before the base release so that later calls see a released collection.
        this.handle = null;
        super.releaseResources(disposing);
    }

}
