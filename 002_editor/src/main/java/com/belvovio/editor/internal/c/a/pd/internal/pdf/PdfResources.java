/*
 * Collects the fonts, patterns, extended graphics states and image XObjects that a PDF context's
 * content uses, and reuses entries where a lookup key matches. Callers first register resources
 * through the create and fetch methods, which store them in one collection per type. Later,
 * writeDictionary emits a subdictionary per non-empty type that maps each resource name to its
 * indirect reference, and writeObjects writes the object bodies themselves. Both writers use the
 * same type order and the same integer type codes, 1 to 4. FontKey identifies a font by the hash
 * of its font data, its style and a derived font type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOperator;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.collections.SortedStringList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.FontData;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pattern;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PatternCache;
import com.belvovio.editor.internal.c.a.pd.internal.hashing.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.pdf.images.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.lookup.ResourceTypeTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfResources")
public class PdfResources {
    /**
     * Maps each integer type code to a pair of names; the full name becomes the dictionary key
     * written by writeDictionaryEntry, and the brief name is returned by getBriefTypeName.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.gResourceTypeInfo")
    private static final ResourceTypeTable typeInfo = new ResourceTypeTable();
    // Resource type codes: 1 = Font, 2 = Pattern, 3 = ExtGState, 4 = XObject
    static {
        typeInfo.add(Integer.valueOf(1), new ResourceTypeInfo("Font", "F"));
        typeInfo.add(Integer.valueOf(2), new ResourceTypeInfo("Pattern", "P"));
        typeInfo.add(Integer.valueOf(3), new ResourceTypeInfo("ExtGState", "GS"));
        typeInfo.add(Integer.valueOf(4), new ResourceTypeInfo("XObject", "X"));
    }

    /**
     * Passed to every resource created here. fetchImage also reaches the context's own resources
     * through it, so images are looked up across everything that shares this context.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.mContext")
    private final PdfContext context;
    /**
     * Keyed by each ExtGState's resource name, so storing an entry under an existing name replaces
     * the earlier value.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.mExtGStates")
    private final SortedStringList<Object> extGStates = new SortedStringList<>();
    /**
     * Fonts are keyed by FontKey rather than by resource name, so they are handled apart from the
     * three SortedStringList collections in getCount, writeDictionary and writeObjects.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.mFonts")
    private final Dictionary<FontKey, PdfFont> fonts = new Dictionary<>();
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.mPatterns")
    private final SortedStringList<Object> patterns = new SortedStringList<>();
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.mXObjects")
    private final SortedStringList<Object> xObjects = new SortedStringList<>();
    /**
     * Maps a brush to the Pattern built for it, but only for brushes that
     * PatternCache.isPatternable accepts, so a repeated brush of that kind yields one shared
     * Pattern.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.patternCache")
    private final PatternCache patternCache = new PatternCache();

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.#ctor(PdfContext)")
    public PdfResources(PdfContext context) {
        this.context = context;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.CreateExtGState()")
    public final ExtGState createExtGState() {
        // Each call builds a new ExtGState; nothing is reused, and the returned object is the same
        // one now registered under its resource name.
        ExtGState extGState = new ExtGState(context);
        extGStates.set_Item(extGState.getResourceName(), extGState);
        return extGState;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.CreatePattern(IBrush)")
    public final Pattern createPattern(IBrush brush) {
        // For a cacheable brush, the first call creates the Pattern, registers it and caches it;
        // later calls with the same brush return the cached Pattern without registering anything
        // new.
        if (PatternCache.isPatternable(brush)) {
            if (!patternCache.containsKey(brush)) {
                Pattern pattern = Pattern.create(brush, context);
                patterns.set_Item(pattern.getResourceName(), pattern);
                patternCache.add(brush, pattern);
                return pattern;
            } else {
                return patternCache.get(brush);
            }
        } else {
            // A brush that is not patternable gets a fresh Pattern on every call, and each one is
            // added to the collection under its own resource name.
            Pattern pattern = Pattern.create(brush, context);
            patterns.set_Item(pattern.getResourceName(), pattern);
            return pattern;
        }
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FetchFont(ITTFont,FontStyle,bool,FontEmbeddingRule)")
    public final PdfFont fetchFont(final TrueTypeFont font, int style, boolean isBold, int embeddingRule) {
        // The font type is derived from the font and the flag as follows: symbolic and italic
        // gives 0, symbolic and not italic gives 1, non-symbolic with isBold gives 2, and anything
        // else gives 3. For symbolic fonts isBold is ignored. For example, a non-symbolic font
        // with isBold true gets type 2.
        int fontType;
        if (font.isSymbolic()) {
            if (font.isItalic()) {
                fontType = 0;
            } else {
                fontType = 1;
            }
        } else {
            if (isBold) {
                fontType = 2;
            } else {
                fontType = 3;
            }
        }
        FontKey key = new FontKey(font, style, fontType);
        // A missing key yields null, which leads to creating and storing a new font. A second call
        // with the same font data, style and type returns the stored PdfFont, even if
        // embeddingRule differs, because the rule is not part of the key.
        PdfFont pdfFont = fonts.containsKey(key) ? fonts.get_Item(key) : null;

        if (pdfFont == null) {
            pdfFont = PdfFont.create(context, style, font, fontType, embeddingRule);
            fonts.addItem(key, pdfFont);
        }
        return pdfFont;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FetchImage(byte[])")
    public final PdfImage fetchImage(byte[] bytes) {
        // The key is the decimal text of the hash of the bytes; a hash of -42 gives "-42". Byte
        // arrays that hash alike map to the same key and therefore to the same image.
        String key = Strings.format("{0}", new Object[]{Integer.valueOf(ByteHelper.computeHash(bytes))});
        // The lookup goes through the context's resources rather than this instance, so an image
        // made once is reused by every PdfResources that shares the context.
        PdfImage image = context.getResources().xObjects.containsKey(key) ? (PdfImage) context.getResources().xObjects.get_Item(key) : null;
        if (image == null) {
            image = new PdfImage(context, bytes);
            context.getResources().xObjects.addItem(key, image);
        }
        // The image is then also recorded in this instance's own XObject list, so it shows up in
        // this dictionary. When this instance is the context's resources, the add above has
        // already stored it, and the set_Item branch runs.
        if (xObjects.containsKey(key)) {
            xObjects.set_Item(key, image);
        } else {
            xObjects.addItem(key, image);
        }
        return image;
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetBriefTypeName(PdfResourceType)")
    public static String getBriefTypeName(int type) {
        // Returns the short name for the code, for example "GS" for type 3.
        return ((ResourceTypeInfo) typeInfo.get(Integer.valueOf(type))).briefName;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetCount(PdfResourceType)")
    public final int getCount(int type) {
        // Fonts are kept in their own map rather than in getResourcesByType, so type 1 must be
        // answered here. Codes 2 to 4 are counted through the lookup, and any other code throws
        // ArgumentException.
        if (type == 1) {
            return fonts.size();
        }

        return getResourcesByType(type).size();
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetFont(FontKey)")
    public final PdfFont getFont(FontKey key) {
        return fonts.containsKey(key) ? fonts.get_Item(key) : null;
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetFontHash(string,FontStyle,PdfFontType)")
    private static String getFontHash(String name, int style, int fontType) {
        // Joins name, style and font type with hyphens; for example, "Serif", 1 and 3 give
        // "Serif-1-3".
        return Strings.format("{0}-{1}-{2}", new Object[]{name, Integer.valueOf(style), Integer.valueOf(fontType)});
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetResourcesByType(PdfResourceType)")
    private SortedStringList<Object> getResourcesByType(int type) {
        // Type 1 falls to the default and throws, because fonts do not live in any of these lists;
        // callers have to handle fonts separately.
        switch (type) {
            case 2:
                return patterns;
            case 3:
                return extGStates;
            case 4:
                return xObjects;

            default:
                throw new ArgumentException("Unknown resource type.");
        }
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.GetTypeName(PdfResourceType)")
    public static String getTypeName(int type) {
        return ((ResourceTypeInfo) typeInfo.get(Integer.valueOf(type))).typeName;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteDictionary(PdfIndirectObjectWriter)")
    public final void writeDictionary(PdfIndirectObjectWriter writer) {
        // Entries are written in the order fonts, patterns, ExtGState, XObject, and any type with
        // no resources is left out entirely.
        writeFontDictionaryEntry(1, writer);
        writeDictionaryEntry(2, writer);
        writeDictionaryEntry(3, writer);
        writeDictionaryEntry(4, writer);
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteDictionaryEntry(PdfResourceType,PdfIndirectObjectWriter)")
    private void writeDictionaryEntry(int type, PdfIndirectObjectWriter writer) {
        // An empty collection writes nothing at all, so the output never contains an empty
        // subdictionary for that type.
        SortedStringList collection = getResourcesByType(type);
        if (collection.size() == 0) {
            return;
        }
        // Writes the full type name as the key, then a nested dictionary that maps "/" plus each
        // resource's name to its indirect reference.
        writer.writeDictionaryEntryLiteral("/{0}", getTypeName(type));
        writer.writeDictionaryStart();
        // The finally block disposes the iterator if it is Disposable, whether the loop ends
        // normally or throws.
        Iterator iterator = collection.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                // The cast requires every value stored in these collections to be a
                // PdfIndirectObject.
                PdfIndirectObject resourceObject = (PdfIndirectObject) iterator.next();
                writer.writeDictionaryEntry(Strings.format("/{0}", new Object[]{resourceObject.getResourceName()}), resourceObject.getIndirectReference());
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeDictionaryEnd();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteFontDictionaryEntry(PdfResourceType,PdfIndirectObjectWriter)")
    private void writeFontDictionaryEntry(int type, PdfIndirectObjectWriter writer) {
        // This mirrors writeDictionaryEntry but iterates the font map's values, since fonts are
        // not in a SortedStringList.
        if (fonts.size() == 0) {
            return;
        }
        writer.writeDictionaryEntryLiteral("/{0}", getTypeName(type));
        writer.writeDictionaryStart();
        Iterator iterator = fonts.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                PdfIndirectObject fontObject = (PdfIndirectObject) iterator.next();
                writer.writeDictionaryEntry(Strings.format("/{0}", new Object[]{fontObject.getResourceName()}), fontObject.getIndirectReference());
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeDictionaryEnd();
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteObjects(PdfIndirectObjectWriter)")
    public final void writeObjects(PdfIndirectObjectWriter writer) {
        // Writes the object bodies in the same type order as writeDictionary, so every indirect
        // reference written there has a matching object here.
        writeFontObjects(fonts, writer);
        writeObjectsByType(patterns, writer);
        writeObjectsByType(extGStates, writer);
        writeObjectsByType(xObjects, writer);
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteObjectsByType(Dictionary<FontKey, PdfFont>,PdfIndirectObjectWriter)")
    private static void writeFontObjects(Dictionary<FontKey, PdfFont> fonts, PdfIndirectObjectWriter writer) {
        // With no fonts, nothing is written. Otherwise each font writes itself through writeToPdf.
        if (fonts.size() == 0) {
            return;
        }
        Iterator iterator = fonts.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((PdfIndirectObject) iterator.next()).writeToPdf(writer);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.WriteObjectsByType(SortedStringList<object>,PdfIndirectObjectWriter)")
    private static void writeObjectsByType(SortedStringList<Object> collection, PdfIndirectObjectWriter writer) {
        // With an empty collection, nothing is written. Otherwise each stored value is cast to
        // PdfIndirectObject and writes itself.
        if (collection.size() == 0) {
            return;
        }
        Iterator iterator = collection.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((PdfIndirectObject) iterator.next()).writeToPdf(writer);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Key for the font map. Two keys match when their font data hash codes, styles and font types
     * are equal, and hashCode combines those same three inputs.
     */
    @ApiType
    @DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfResources.FontKey")
    public static class FontKey implements IEquatable<FontKey> {
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.fontData")
        private final FontData fontData;
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.fontStyle")
        private final int fontStyle;
        @ApiField
        @FieldMarker
        @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.fontType")
        private final int fontType;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.#ctor(ITTFont,FontStyle,PdfFontType)")
        public FontKey(TrueTypeFont font, int style, int fontType) {
            // Only the font's data is kept, not the font object, so two fonts that share data
            // produce keys with the same data component.
            this.fontData = font.getData();
            this.fontStyle = style;
            this.fontType = fontType;
        }

        @ApiOperator(value = "EqualsEqualsToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.EqualsEqualsToken(FontKey,FontKey)")
        public static boolean equalsOperator(FontKey a, FontKey b) {
            return Equality.areEqual(a, b);
        }

        @ApiOperator(value = "ExclamationEqualsToken")
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.ExclamationEqualsToken(FontKey,FontKey)")
        public static boolean notEqualsOperator(FontKey a, FontKey b) {
            return !Equality.areEqual(a, b);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.Equals(FontKey)")
        public final boolean equalsKey(FontKey other) {
            if (other == null) {
                return false;
            }
            // The font data is compared by hash code, not by equals, so two different data objects
            // with equal hash codes count as the same font.
            return this.fontData.hashCode() == other.fontData.hashCode() && this.fontStyle == other.fontStyle && this.fontType == other.fontType;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.Equals(object)")
        public boolean equals(Object o) {
            // The checks run in order: null gives false, the same reference gives true, and a
            // different runtime type gives false, so an instance of a subclass never equals a
            // plain FontKey. Only then are the fields compared.
            if (Equality.referenceEquals(null, o)) {
                return false;
            }
            if (Equality.referenceEquals(this, o)) {
                return true;
            }
            if (Equality.getType(o) != Equality.getType(this)) {
                return false;
            }
            return equalsKey((FontKey) o);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfResources.FontKey.GetHashCode()")
        public int hashCode() {
            // This uses the same three inputs that equalsKey compares, so keys that compare equal
            // also hash equally, as the font map requires.
            return HashCodeCombiner.combineHashCodes(this.fontData.hashCode(), (EnumHelper.hash(this.fontStyle)), (EnumHelper.hash(this.fontType)));
        }
    }
}
