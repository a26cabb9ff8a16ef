/*
 * Gathers the fonts, patterns, graphics states and image objects used by one ContentContext and
 * writes them out in two forms. Lookup methods create a resource on first request and return the
 * same one afterwards: fonts through a name-flags-type key, cacheable brushes through a brush
 * cache, and images and color spaces through an object cache held in the owner's resource cache
 * rather than in this collector. writeResources emits the dictionary that names each resource and
 * points to its reference, and writeAllResources writes the resource objects themselves. Both go
 * kind by kind in the order fonts, patterns, graphics states, image objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.DictionaryBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ColorRange;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

class ResourceCollector {
    private final ContentContext owner;
    private final DictionaryBase fonts = new OrderedDictionary();
    private final DictionaryBase patterns = new OrderedDictionary();
    private final DictionaryBase extGStates = new OrderedDictionary();
    /**
     * Image objects are keyed by content hash or caller index rather than by resource name.
     */
    private final DictionaryBase xObjects = new DictionaryBase();
    /**
     * Maps each cacheable brush to the pattern made for it, so a repeated brush reuses one
     * pattern.
     */
    private final ResultCache softMaskCache = new ResultCache();
    /**
     * Maps each resource kind to its dictionary key and short name prefix; the static block below
     * fills it for exactly four kinds.
     */
    private final static AttributeMap resourceTypeNames = new AttributeMap();

    static {
        resourceTypeNames.put(ResourceKind.FONT, new ResourceTypeName("Font", "F"));
        resourceTypeNames.put(ResourceKind.PATTERN, new ResourceTypeName("Pattern", "P"));
        resourceTypeNames.put(ResourceKind.EXT_G_STATE, new ResourceTypeName("ExtGState", "GS"));
        resourceTypeNames.put(ResourceKind.X_OBJECT, new ResourceTypeName("XObject", "X"));
    }

    ResourceCollector(ContentContext owner) {
        this.owner = owner;
    }

    /**
     * Throws InvalidOperationException for any kind other than the four registered ones.
     */
    int countResources(int kind) {
        return getResourceCollection(kind).size();
    }

    /**
     * Expects a key in the form built by buildResourceKey; only fonts are searched.
     */
    FontBase findResourceByKey(String resourceKey) {
        return (FontBase) fonts.get(resourceKey);
    }

    /**
     * The font type is part of the key: 0 for a built-in symbolic font, 1 for any other built-in
     * font, 2 for a non-built-in font used in a form and 3 otherwise. fontDepth is not in the key,
     * so a later call that differs only in depth gets the font made by the first call.
     */
    FontBase getOrCreateFormResource(FontMetrics2 fontMetrics, boolean form, int fontDepth) {
        int fontType;
        if (fontMetrics.getFont().isBuiltIn()) {
            if (fontMetrics.getFont().isSymbolic()) {
                fontType = 0;
            } else {
                fontType = 1;
            }
        } else if (form) {
            fontType = 2;
        } else {
            fontType = 3;
        }
        // For a non-built-in font named Body with flags 4 requested for a form, the key is
        // Body-4-2.
        String key = buildResourceKey(fontMetrics.getName(), fontMetrics.getFlags(), fontType);
        FontBase font = (FontBase) fonts.get(key);
        if (font == null) {
            font = FontBase.create(owner, fontMetrics.getFlags(), fontMetrics.getFont(), fontType, fontDepth);
            fonts.put(key, font);
        }
        return font;
    }

    private static String buildResourceKey(String fontName, int fontFlags, int fontType) {
        return StringUtils.format("{0}-{1}-{2}", new Object[]{fontName, fontFlags, fontType});
    }

    PatternResource getOrCreateImage(Brush2 brush, Matrix2 matrix) {
        PatternResource image;
        // A cacheable brush yields one pattern however often it is requested, and the matrix of
        // later calls is ignored; any other brush gets a new pattern on every call, each
        // registered under its own resource name.
        if (ResultCache.isCacheable(brush)) {
            if (!this.softMaskCache.contains(brush)) {
                image = PatternResource.create(brush, this.owner, matrix);
                this.patterns.put(image.getResourceName(), image);
                this.softMaskCache.put(brush, image);
            } else {
                image = this.softMaskCache.get(brush);
            }
        } else {
            image = PatternResource.create(brush, this.owner, matrix);
            this.patterns.put(image.getResourceName(), image);
        }
        return image;
    }

    /**
     * No reuse here: each call registers a fresh graphics state under its resource name.
     */
    GraphicsStateResource createPattern() {
        GraphicsStateResource stateResource = new GraphicsStateResource(this.owner);
        this.extGStates.put(stateResource.getResourceName(), stateResource);
        return stateResource;
    }

    ImageXObject getOrCreateXObject(byte[] data, MarginInsets range, ColorRange matte, BitmapShape shape) {
        // The hash covers the data, range and matte but not the shape, so equal image data with
        // another shape reuses the first image object.
        int imageHash = MarginInsets.computeHash(data, range, matte);
        ImageXObject image = (ImageXObject) this.owner.getResourceCache().objectCache.get(imageHash);
        if (image == null) {
            image = new ImageXObject(this.owner, data, range, matte, shape);
            this.owner.getResourceCache().objectCache.put(imageHash, image);
        }
        // Registered even when the cache already held the image, so every collector that uses it
        // lists it among its own resources.
        this.xObjects.put(imageHash, image);
        return image;
    }

    final ImageObject getOrCreateColorSpace(int index, Size2 colorInfo, TaskAction<Stream2> paletteBuffer, TaskAction<Stream2> stream) {
        // Looked up by the caller's index in the same object cache that holds image objects, then
        // listed among this collector's image objects.
        ImageObject resource = (ImageObject) this.owner.getResourceCache().objectCache.get(index);
        if (resource == null) {
            resource = new ImageObject(colorInfo, paletteBuffer, stream, this.owner);
            this.owner.getResourceCache().objectCache.put(index, resource);
        }
        this.xObjects.put(index, resource);
        return resource;
    }

    /**
     * Kinds with no resources write nothing, so the output holds only the kinds in use.
     */
    void writeResources(PdfObjectWriter writer) {
        writeResourceGroup(ResourceKind.FONT, writer);
        writeResourceGroup(ResourceKind.PATTERN, writer);
        writeResourceGroup(ResourceKind.EXT_G_STATE, writer);
        writeResourceGroup(ResourceKind.X_OBJECT, writer);
    }

    /**
     * Writes the body of every collected resource, in the same kind order as writeResources.
     */
    void writeAllResources(PdfObjectWriter writer) {
        writeEachResource(this.fonts, writer);
        writeEachResource(this.patterns, writer);
        writeEachResource(this.extGStates, writer);
        writeEachResource(this.xObjects, writer);
    }

    // Writes the resource dictionary entries of one kind, e.g. "/Font << /F1 ref >>"
    private void writeResourceGroup(int kind, PdfObjectWriter writer) {
        DictionaryBase collection = getResourceCollection(kind);
        if (collection.size() == 0) {
            return;
        }
        // The key comes from resourceTypeNames, giving /Font for fonts and /ExtGState for graphics
        // states.
        writer.writeFormatted("/{0}", resourceTypeKey(kind));
        writer.beginDictionary();
        Iterator iterator = collection.values().iterator();
        while (iterator.hasNext()) {
            PdfResource resource = (PdfResource) iterator.next();
            // Each entry pairs a resource's name with its reference, in the collection's own
            // order.
            writer.writeStringEntry(StringUtils.format("/{0}", new Object[]{resource.getResourceName()}), resource.getReference());
        }
        writer.endDictionary();
    }

    private static void writeEachResource(DictionaryBase collection, PdfObjectWriter writer) {
        if (collection.size() == 0) {
            return;
        }
        Iterator iterator = collection.values().iterator();
        while (iterator.hasNext()) {
            ((PdfResource) iterator.next()).write(writer);
        }
    }

    static String resourceTypeKey(int kind) {
        return ((ResourceTypeName) resourceTypeNames.get(kind)).key;
    }

    /**
     * Returns the short prefix registered for a kind, such as GS for graphics states.
     */
    static String resourceTypePrefix(int kind) {
        return ((ResourceTypeName) resourceTypeNames.get(kind)).prefix;
    }

    /**
     * Unknown kinds throw instead of yielding an empty collection.
     */
    private DictionaryBase getResourceCollection(int kind) {
        switch (kind) {
            case ResourceKind.FONT:
                return this.fonts;
            case ResourceKind.PATTERN:
                return this.patterns;
            case ResourceKind.EXT_G_STATE:
                return this.extGStates;
            case ResourceKind.X_OBJECT:
                return this.xObjects;
            default:
                throw new InvalidOperationException("Unknown resource type.");
        }
    }
}
