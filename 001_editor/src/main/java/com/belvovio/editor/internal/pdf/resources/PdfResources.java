/*
 * Wraps a PDF resource dictionary and turns its sub-dictionaries into name-keyed maps of decoded
 * objects: colour spaces from COLOR_SPACE, fonts from FONT, handlers from XOBJECT, plus patterns
 * and shadings. Once built, each map is kept in its field and returned on later calls. The handler
 * and font getters add an empty sub-dictionary when their entry is absent, so a read can change
 * the dictionary that self() exposes. resolveFont builds a single XOBJECT handler, consulting and
 * feeding an optional ResourceCache, and isCacheable keeps images whose colour space depends on
 * this dictionary out of that cache.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpaceFactory;
import com.belvovio.editor.internal.font.cid.BaseFont;
import com.belvovio.editor.internal.font.cid.FontFactory;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfSelf;
import com.belvovio.editor.internal.c.a.s.internal.brush.Brush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.formats.FileFormatHandler;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class PdfResources implements PdfSelf
{
    /**
     * Shared, mutable state: getters add sub-dictionaries to it, the setters write or remove
     * entries, and self() returns it.
     */
    private final PdfDictionary dictionary;

    /**
     * Handlers built from the XOBJECT sub-dictionary, keyed by entry name; setFonts rebuilds
     * fontNames as its inverse.
     */
    private Dictionary<String, FileFormatHandler> fonts;

    private Dictionary<FileFormatHandler, String> fontNames;

    private Dictionary<String, ResourceContext> patterns;

    private Dictionary<String, Brush2> shadings;

    /**
     * Fonts built from the FONT sub-dictionary, keyed by entry name; colorSpaceNames holds the
     * inverse once setColorSpaces builds it.
     */
    private Dictionary<String, BaseFont> colorSpaces;

    private Dictionary<BaseFont, String> colorSpaceNames;

    /**
     * Colour spaces built from the COLOR_SPACE sub-dictionary; stays null while that entry is
     * missing.
     */
    private Dictionary<String, ColorSpace2> xObjects;

    /**
     * Both constructors set this to null, and while it is null resolveFont builds a new handler on
     * every call.
     */
    private final ResourceCache resourceCache;

    public PdfResources()
    {
        dictionary = new PdfDictionary();
        resourceCache = null;
    }

    public PdfResources(PdfDictionary resources)
    {
        // Rejecting null here lets every getter call dictionary.resolve without its own null
        // check.
        if (resources == null)
            throw new ArgumentNullException("'CosDictionary resources' parameter is null");

        dictionary = resources;
        resourceCache = null;
    }

    public final Dictionary<String, ColorSpace2> getXObjects()
    {
        if (xObjects == null)
        {
            // Unlike the other getters, a missing COLOR_SPACE entry leaves xObjects null, so null
            // is returned and the lookup runs again on the next call.
            PdfDictionary xObjectsDict = (PdfDictionary) dictionary.resolve(CosName.COLOR_SPACE);
            if (xObjectsDict != null)
            {
                xObjects = new Dictionary<>();
                Iterator iterator = xObjectsDict.getKeys().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CosName key = (CosName) iterator.next();
                        PdfNull value = xObjectsDict.resolve(key);
                        ColorSpace2 xObject = null;
                        // An entry whose parsing throws IOException is skipped, as is a null
                        // result, so one bad colour space does not stop the rest.
                        try
                        {
                            xObject = ColorSpaceFactory.createColorSpace(value);
                        }
                        catch (IOException ignored)
                        {

                        }

                        if (xObject != null)
                        {
                            String name = key.getName();
                            // A repeated name replaces the earlier value here, whereas getFonts
                            // keeps the first one.
                            if (!xObjects.containsKey(name))
                                xObjects.addItem(name, xObject);
                            else
                                xObjects.set_Item(name, xObject);
                        }
                    }
                }
                finally
                {
                    // The iterator is disposed only when TypeHelper reports it as disposable;
                    // being in finally, this also runs when a factory throws an unchecked
                    // exception.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }

            }
        }

        return xObjects;
    }

    public final Dictionary<String, BaseFont> getColorSpaces()
    {
        if (colorSpaces != null)
            return colorSpaces;

        colorSpaces = new Dictionary<>();
        PdfDictionary colorSpacesDict = (PdfDictionary) dictionary.resolve(CosName.FONT);
        if (colorSpacesDict == null)
        {
            // A missing FONT entry is filled with an empty dictionary, so the resource dictionary
            // gains an entry even on a read.
            PdfDictionary newDict = new PdfDictionary();
            dictionary.putIfAbsent(CosName.FONT, newDict);
        }
        else
        {
            Iterator iterator = colorSpacesDict.getKeys().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CosName key = (CosName) iterator.next();
                    PdfNull value = colorSpacesDict.resolve(key);
                    // Entries that do not resolve to a dictionary, and those for which FontFactory
                    // returns null, are left out of the map.
                    if (TypeHelper.isInstance2(value, PdfDictionary.class))
                    {
                        BaseFont baseFont = FontFactory.createFont((PdfDictionary) value);
                        if (baseFont != null)
                            colorSpaces.addItem(key.getName(), baseFont);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }

        }

        // setColorSpaces writes FONT and the reverse map only when containsKey3 reports no FONT
        // key, so after the branch above it may leave both unchanged.
        setColorSpaces(colorSpaces);
        return colorSpaces;
    }

    public final Dictionary<String, ResourceContext> getPatterns()
    {
        if (patterns != null)
            return patterns;

        patterns = new Dictionary<>();

        PdfDictionary patternsDict = (PdfDictionary) dictionary.resolve(CosName.PATTERN);
        if (patternsDict != null)
        {
            Iterator iterator = patternsDict.getKeys().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CosName key = (CosName) iterator.next();
                    // The cast requires each PATTERN entry to resolve to a dictionary; anything
                    // else throws ClassCastException, which nothing here catches.
                    PdfDictionary pattern = (PdfDictionary) patternsDict.resolve(key);
                    String name = key.getName();
                    ResourceContext resourceContext = new ResourceContext(pattern);
                    patterns.addItem(name, resourceContext);
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        return patterns;
    }

    public final Dictionary<String, Brush2> getShadings()
    {
        if (shadings != null)
            return shadings;

        shadings = new Dictionary<>();

        PdfDictionary shadingsDict = (PdfDictionary) dictionary.resolve(CosName.SHADING);
        if (shadingsDict != null)
        {
            Iterator iterator = (shadingsDict.getKeys()).iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CosName key = (CosName) iterator.next();
                    PdfDictionary shading = (PdfDictionary) shadingsDict.resolve(key);
                    String name = key.getName();
                    // Brush2.create runs for each entry with no exception handling, unlike the
                    // colour-space and handler getters.
                    Brush2 brush = Brush2.create(shading);
                    shadings.addItem(name, brush);
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }

        }

        return shadings;
    }

    public final ResourceCache getResourceCache()
    {
        return resourceCache;
    }

    @Override
    public final PdfNull self()
    {
        // Returns the wrapped dictionary itself, including any entries the getters and setters
        // have added or removed.
        return dictionary;
    }

    // Looks up key2 in the sub-dictionary stored under key1, resolving the entry.
    private PdfNull getNestedObject2(CosName key1, CosName key2)
    {
        PdfDictionary dict = (PdfDictionary) dictionary.resolve(key1);
        if (dict == null)
            return null;

        return dict.resolve(key2);
    }

    public final FileFormatHandler resolveFont(CosName key)
    {
        // The unresolved entry is the key for both the cache lookup and the later store.
        PdfNull fontRef = getNestedObject(CosName.XOBJECT, key);

        if (resourceCache != null && fontRef != null)
        {
            FileFormatHandler font = resourceCache.getFont(fontRef);
            if (font != null)
                return font;
        }

        PdfNull fontObject = getNestedObject2(CosName.XOBJECT, key);

        FileFormatHandler font;
        // A missing entry gives a null handler; a value that isInstance2 reports as a PdfNull is
        // passed to create as its self().
        if (fontObject == null)
            font = null;
        else if (TypeHelper.isInstance2(fontObject, PdfNull.class))
            font = FileFormatHandler.create(fontObject.self(), false, this);
        else
            font = FileFormatHandler.create(fontObject, false, this);

        // Reached only on a cache miss or when there is no cache; the handler is stored only when
        // a cache exists and isCacheable allows it.
        boolean cacheable = isCacheable(font);
        if (resourceCache != null && cacheable)
            resourceCache.putFont(fontRef, font);

        return font;
    }

    // An image whose colour space depends on entries of this resource dictionary is not cached.
    private boolean isCacheable(FileFormatHandler font)
    {
        // Example: an image whose settings give DeviceRGB is kept out of the cache when this
        // dictionary's COLOR_SPACE sub-dictionary has a DEFAULT_RGB entry, and one naming CS1 is
        // kept out when that sub-dictionary has CS1. Non-images and images whose colour space is
        // not a name are always cacheable.
        if (TypeHelper.isInstance2(font, ImageElement.class))
        {
            PdfNull subtype = font.getSettings().resolve(CosName.COLOR_SPACE);
            if (TypeHelper.isInstance2(subtype, CosName.class))
            {
                CosName name = (CosName) subtype;
                boolean hasYr = hasEntry(CosName.DEFAULT_GRAY);
                if (name.equals(CosName.DEVICE_GRAY) && hasYr)
                    return false;

                boolean hasAv = hasEntry(CosName.DEFAULT_RGB);
                if (name.equals(CosName.DEVICE_RGB) && hasAv)
                    return false;

                boolean hasEr = hasEntry(CosName.DEFAULT_CMYK);
                if (name.equals(CosName.DEVICE_CMYK) && hasEr)
                    return false;

                if (hasEntry(name))
                    return false;
            }
        }

        return true;
    }

    public final boolean hasEntry(CosName key)
    {
        // Returns false when the COLOR_SPACE sub-dictionary itself is missing, as well as when it
        // lacks the key.
        return getNestedObject2(CosName.COLOR_SPACE, key) != null;
    }

    // Looks up key2 in the sub-dictionary stored under key1, returning the raw entry.
    private PdfNull getNestedObject(CosName key1, CosName key2)
    {
        PdfDictionary dict = (PdfDictionary) dictionary.resolve(key1);
        if (dict == null)
            return null;

        return dict.getRaw(key2);
    }

    public final Dictionary<String, FileFormatHandler> getFonts()
    {
        if (fonts == null)
        {
            fonts = new Dictionary<String,FileFormatHandler>();
            PdfDictionary fontsDict = (PdfDictionary) dictionary.resolve(CosName.XOBJECT);
            if (fontsDict == null)
            {
                PdfDictionary newDict = new PdfDictionary();
                // As in getColorSpaces, a missing XOBJECT entry is filled with an empty dictionary
                // during the read.
                dictionary.putIfAbsent(CosName.XOBJECT, newDict);
            }
            else
            {
                Iterator iterator = fontsDict.getKeys().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CosName key = (CosName) iterator.next();
                        FileFormatHandler font = null;
                        try
                        {
                            // An entry whose handler creation throws IOException is skipped and
                            // does not stop the loop.
                            font = FileFormatHandler.create(fontsDict.resolve(key), this);
                        }
                        catch (IOException ignored)
                        {

                        }

                        String name = key.getName();
                        // The first handler for a name is kept; later duplicates and null results
                        // are dropped.
                        if (font != null && !fonts.containsKey(name))
                            fonts.addItem(name, font);
                    }
                }
                finally
                {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }

            // Routing through setFonts rebuilds fontNames from the new map.
            this.setFonts(fonts);
        }

        return fonts;
    }

    public final void setFonts(Dictionary<String, FileFormatHandler> fonts)
    {
        this.fonts = fonts;
        if (fonts != null)
        {
            PdfDictionary fontsDict = PdfDictionary.fromDictionary(fonts);
            // putIfAbsent keeps an existing XOBJECT entry, so the map passed here reaches the PDF
            // dictionary only when that entry is absent.
            this.dictionary.putIfAbsent(CosName.XOBJECT, fontsDict);
            fontNames = invertMap(this.fonts);
        }
        else
        {
            // After null is passed here, the next getFonts finds no XOBJECT entry and starts from
            // a fresh empty sub-dictionary.
            dictionary.remove(CosName.XOBJECT);
            fontNames = null;
        }
    }

    public final void setColorSpaces(Dictionary<String, BaseFont> colorSpaces)
    {
        this.colorSpaces = colorSpaces;
        if (colorSpaces != null)
        {
            if (!dictionary.containsKey3(CosName.FONT))
            {
                PdfDictionary colorSpacesDict = PdfDictionary.fromDictionary(colorSpaces);
                this.dictionary.putIfAbsent(CosName.FONT, colorSpacesDict);
                // colorSpaceNames is rebuilt only on this branch; when FONT is already present,
                // the reverse map keeps its previous value, which stays null until this branch
                // first runs.
                colorSpaceNames = invertMap(colorSpaces);
            }
        }
        else
        {
            dictionary.remove(CosName.FONT);
            colorSpaceNames = null;
        }
    }

    /**
     * Swaps keys and values, iterating the map as KeyValuePair items: {"F1": a, "F2": b} becomes
     * {a: "F1", b: "F2"}.
     */
    private <T> Dictionary<T, String> invertMap(Dictionary<String, T> dictionary)
    {
        Dictionary<T, String> result = new Dictionary<>();
        Iterator iterator = dictionary.iterator();

        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, T> pair = (KeyValuePair<String, T>) iterator.next();
                result.addItem(pair.getValue(), pair.getKey());
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return result;
    }
}
