/*
 * Collects per-document resources while content is laid out for XPS output: bookmark ids, font
 * hrefs and glyph subsets, and converted images with duplicates removed. Fonts and images are
 * looked up in dictionaries first, so a repeated font or image gets back its earlier href or
 * XpsImage instead of a new resource. Image bytes pass through conversion with the drawing
 * factory, then hashing, then naming with an increasing object id under the resources folder
 * alias. Font subsets are keyed by the font's href, so addFont and addCharsToFontSubset agree on
 * one name per font key. No code here removes cache entries, so they accumulate for the life of
 * the context.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.DocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.common.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.common.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageDetector;
import com.belvovio.editor.internal.c.a.pd.internal.hashing.ImageHashUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFontSubset;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Abstract base that owns the caches. Subclasses pass a factory and an alias through the protected
 * constructor, and they may override addFont, addImage and writeResources, which are not final.
 */
@AbstractMarker
@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.Xps.XpsContextBase")
public abstract class XpsContext {
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mResourcesFolderAlias")
    @ApiField
    @FieldMarker
    private final String resourcesFolderAlias;
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mBookmarkNumber")
    @ApiField
    private int bookmarkNumber;
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mBookmarksMap")
    @ApiField
    @FieldMarker
    private final Dictionary bookmarks = new Dictionary();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mCharsFilter")
    @ApiField
    @FieldMarker
    private final TextBuilder2 charsFilter = new TextBuilder2();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mFontResources")
    @ApiField
    @FieldMarker
    private final Dictionary fontResources = new Dictionary();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mFontSubsets")
    @ApiField
    @FieldMarker
    private final GenericDictionary<TrueTypeFontSubset> fontSubsets = new GenericDictionary<TrueTypeFontSubset>();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mImageBytesConvertedToWpf")
    @ApiField
    @FieldMarker
    private final Dictionary wpfImageBytes = new Dictionary();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mImageResources")
    @ApiField
    @FieldMarker
    private final Dictionary imageResources = new Dictionary();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mInfo")
    @ApiField
    private DocumentInfo info = new DocumentInfo();
    @DocReference(reference = "F:Aspose.Html.Rendering.Xps.XpsContextBase.mLastObjectId")
    @ApiField
    private int lastObjectId;
    private DrawingFactory drawingFactory;

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.DrFactory")
    @ApiOverride
    @ApiMember
    public final DrawingFactory getDrawingFactory() {
        return drawingFactory;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.DrFactory")
    @ApiOverride
    @ApiMember
    private void setDrawingFactory(DrawingFactory value) {
        drawingFactory = value;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.FontSubsets")
    @ApiOverride
    @ApiType
    public final GenericDictionary<TrueTypeFontSubset> getFontSubsets() {
        return fontSubsets;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.ImageResources")
    @ApiOverride
    @ApiProperty
    protected final Dictionary getImageResources() {
        return imageResources;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.Info")
    @ApiOverride
    @ApiType
    public final DocumentInfo getInfo() {
        return info;
    }

    @DocReference(reference = "P:Aspose.Html.Rendering.Xps.XpsContextBase.Info")
    @ApiOverride
    @ApiType
    public final void setInfo(DocumentInfo value) {
        info = value;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.#ctor(IDrawingFactory,string)")
    @ApiProperty
    protected XpsContext(DrawingFactory factory, String resourcesFolderAlias) {
        this.resourcesFolderAlias = resourcesFolderAlias;

        setDrawingFactory(factory);
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.AddBookmark(string)")
    @ApiType
    public final String addBookmark(String name) {
        String result;
        if ((result = (String) bookmarks.get(name)) != null) {
            return result;
        }

        bookmarks.put(name, result = Strings.format("bookmark_{0}", new Object[]{bookmarkNumber++}));
        return result;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.AddCharsToFontSubset(ITTFont,string,IList<CharacterInfo>)")
    @ApiType
    public final String addCharsToFontSubset(TrueTypeFont font, String text, IGenericList<CharacterInfo> positions) {
        TrueTypeFontSubset fontSubset = getFontSubset(font);

        charsFilter.setLength(0);

        // Walking backwards keeps removeAt(i) from shifting indices not yet visited, and insert(0,
        // ...) restores the original order. Example: for text "a", U+202B, "b" with glyphs for all
        // three, the result is "ab" and positions loses index 1.
        for (int i = text.length() - 1; i >= 0; i--) {
            if ((fontSubset.getGlyphIndex(text.charAt(i)) >= 0) && ((text.charAt(i) < '\u202A') || (text.charAt(i) > '\u202E'))) {
                charsFilter.insert(0, text.charAt(i));
            } else {
                positions.removeAt(i);
            }
        }

        return charsFilter.toString();
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.AddFont(ITTFont)")
    @ApiType
    @ApiExposed
    public String addFont(TrueTypeFont font) {
        return getFontResourceName(font);
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.AddImage(byte[])")
    @ApiType
    @ApiExposed
    public XpsImage addImage(byte[] imageBytes) {
        imageBytes = getWpfImageBytes(imageBytes);

        int key = ImageHashUtil.compute(imageBytes);
        XpsImage result = (XpsImage) imageResources.get(key);

        if (result == null) {
            result = new XpsImage(getImageResourceName(imageBytes), ImageDetector.detectSize(imageBytes), imageBytes);
            imageResources.put(key, result);
        }

        return result;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.WriteResources()")
    @ApiType
    @ApiExposed
    public void writeResources() {
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.GetFontResourceName(ITTFont)")
    @ApiField
    private String getFontResourceName(TrueTypeFont font) {
        String uri = TypeHelper.cast(fontResources.get(font.getKey()), String.class);
        if (uri == null) {
            byte[] nameBytes = new byte[16];
            MiscUtil.WriteUInt32ToByteArray(netGetHashCode(font.getName()), nameBytes, 0);
            MiscUtil.WriteUInt32ToByteArray(font.getIndex(), nameBytes, 4);
            String fileName = new Guid(nameBytes).format("D");
            uri = prependResourcesFolderAlias(Strings.format("{0}.{1}", new Object[]{fileName, "odttf"}));
            fontResources.set(font.getKey(), uri);
        }
        return uri;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.GetFontSubset(ITTFont)")
    @ApiField
    private TrueTypeFontSubset getFontSubset(TrueTypeFont font) {
        TrueTypeFontSubset result;

        String fontHref = getFontResourceName(font);
        result = fontSubsets.containsKey(fontHref) ? fontSubsets.get_Item(fontHref) : null;
        if (result == null) {
            result = font.createSubset(false);
            fontSubsets.addItem(fontHref, result);
        }

        return result;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.GetImageResourceName(byte[])")
    @ApiField
    private String getImageResourceName(byte[] imageBytes) {
        int imageFormat = ImageDetector.detectFormat(imageBytes);
        return prependResourcesFolderAlias(Strings.format("image{0}.{1}", new Object[]{getNextObjectId(), ImageDetector.getExtension(imageFormat)}));
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.GetNextObjectId()")
    @ApiField
    private int getNextObjectId() {
        return ++lastObjectId;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.GetWpfImageBytes(byte[])")
    @ApiField
    private byte[] getWpfImageBytes(byte[] originalBytes) {
        byte[] result;

        int originalBytesHash = Arrays2.wrap(originalBytes).hashCode();
        result = TypeHelper.cast(wpfImageBytes.get(originalBytesHash), byte[].class);
        if (result == null) {
            result = WpfImageConverter.convert(getDrawingFactory(), originalBytes);
            wpfImageBytes.put(originalBytesHash, result);
        }

        return result;
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.NetGetHashCode(string)")
    @ApiField
    @ApiStatic
    private static int netGetHashCode(String strText) {
        // Two interleaved hashes over pairs of chars, in the manner of .NET string hash codes.
        int hash1 = (5381 << 16) + 5381;
        int hash2 = hash1;

        int i = 0;
        // Each pass reads four chars and treats any past the end as 0. The first pair feeds hash1
        // and the second pair feeds hash2. Example: for "ab", len is 2 and dwd1 = 'a' + ('b' <<
        // 16), so hash1 is updated and the loop breaks with hash2 still at its start value. An
        // empty string skips the loop entirely.
        for (int len = strText.length(); len > 0; len -= 4) {
            char ch1 = strText.charAt(i);
            char ch2 = 0;
            if (len > 1) {
                ch2 = strText.charAt(i + 1);
            }
            char ch3 = 0;
            if (len > 2) {
                ch3 = strText.charAt(i + 2);
            }
            char ch4 = 0;
            if (len > 3) {
                ch4 = strText.charAt(i + 3);
            }

            int dwd1 = ch1 + (ch2 << 16);
            int dwd2 = ch3 + (ch4 << 16);

            // The >> is a signed shift, so the high bits of a negative hash spread back in. Int
            // overflow wraps silently.
            hash1 = ((hash1 << 5) + hash1 + (hash1 >> 27)) ^ dwd1;
            // Stops when the pass had at most two chars, so hash2 mixes in only on passes with
            // three or four chars.
            if (len <= 2) {
                break;
            }

            hash2 = ((hash2 << 5) + hash2 + (hash2 >> 27)) ^ dwd2;
            i += 4;
        }

        // Combines the two halves. The multiplication wraps in int arithmetic.
        return (hash1 + (hash2 * 1566083941));
    }

    @DocReference(reference = "M:Aspose.Html.Rendering.Xps.XpsContextBase.PrependResourcesFolderAlias(string)")
    @ApiField
    private String prependResourcesFolderAlias(String uri) {
        // Every font and image href passes through here, so the alias decides where all resources
        // are placed.
        return UriUtil.combineHref(resourcesFolderAlias, uri);
    }
}
