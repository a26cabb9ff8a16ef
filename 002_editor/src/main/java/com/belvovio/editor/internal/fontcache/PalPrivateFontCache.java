/*
 * Turns a TTFont into a NativePrivateFontFamily by loading the font's data into a private font
 * collection and then finding the family there by name. toNativePrivateFontFamily first picks or
 * creates the collection for the font's folded style through getCollection. It then loads the
 * font's data source into that collection through loadFontData, at most once per data source.
 * Last, it searches the collection's families for a name that matches without regard to case.
 * dispose releases every collection and sets both fields to null, so the cache must not be used
 * after it.
 */
package com.belvovio.editor.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.instances.NativePrivateFontFamily;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.FontCache;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.FontData;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontcollection.CommaWspReturn;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.threading.Thread;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.truetype2.FileFontData;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.truetype2.MemoryFontData;
import com.belvovio.editor.internal.c.a.pd.internal.truetype2.TTFont;

import java.util.Iterator;

@ApiType
@DocReference(value = "T:Aspose.Html.Font.PalPrivateFontCache")
class PalPrivateFontCache implements FontCache {
    /**
     * Upper bound on addMemoryFont attempts in loadMemoryFontData; a font whose family never
     * appears costs five adds and five 10 ms sleeps, about 50 ms.
     */
    @ApiField
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Font.PalPrivateFontCache.TriesNumber")
    private static final int triesNumber = 5;

    /**
     * One collection per value returned by innerStyle, created lazily by getCollection.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.PalPrivateFontCache.fontCollections")
    private Dictionary2<Integer, CommaWspReturn> fontCollections;
    /**
     * Data sources already handed to a collection; this one list is shared by all style
     * collections.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.PalPrivateFontCache.loadedFontDatas")
    private List2<FontData> loadedFontDatas;

    /**
     * Per-thread slot for the byte array being added; loadMemoryFontData sets it before its retry
     * loop and clears it in finally, so it never outlives one call.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.LoadMemoryFontData(MemoryFontData,PrivateFontCollection,TTFont)")
    private static ThreadLocal<byte[]> fontDataBuffer = new ThreadLocal<>();

    /**
     * Both fields start empty and disposed starts false, so the first lookup may create
     * collections.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.#ctor()")
    public PalPrivateFontCache() {
        this.fontCollections = new Dictionary2<Integer, CommaWspReturn>();
        this.loadedFontDatas = new List2<FontData>();
    }

    /**
     * Guards releaseResources, so a second dispose returns at once and does not touch the fields
     * it set to null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.PalPrivateFontCache.disposed")
    private boolean disposed;

    /**
     * Releases the collections, then tells the runtime that no finalizer work remains for this
     * object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.Dispose()")
    public final void dispose() {
        releaseResources(true);
        GC.suppressFinalize(this);
    }

    /**
     * Disposes the value of every collection entry, then drops both fields and marks the cache
     * disposed.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
        if (disposed) {
            return;
        }

        if (this.fontCollections != null) {
            Iterator<KeyValuePair2<Integer, CommaWspReturn>> iterator = this.fontCollections.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair2<Integer, CommaWspReturn> item = iterator.next();
                    item.getValue().dispose();
                }
            } finally {
                // Runs in finally, so the iterator is released even if a collection's dispose
                // throws partway.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            this.fontCollections = null;
        }

        this.loadedFontDatas = null;
        this.disposed = true;
    }

    /**
     * Returns the collection stored under the font's folded style, adding an empty one on first
     * use; for example fonts with styles 8 and 0 both get the collection under key 0.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.GetCollection(TTFont)")
    private CommaWspReturn getCollection(TTFont font) {
        int style = this.innerStyle(font.getStyle());
        if (this.fontCollections.containsKey(style)) {
            return this.fontCollections.get_Item(style);
        } else {
            CommaWspReturn collection = new CommaWspReturn();
            this.fontCollections.addItem(style, collection);
            return collection;
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.InnerStyle(FontStyle)")
    private int innerStyle(int style) {
        switch (style) {
        case 4:
        case 8:
            return 0;
        default:
            return style;
        }
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.LoadFontData(TTFont,PrivateFontCollection)")
    private void loadFontData(TTFont font, CommaWspReturn pfc) {
        if (this.loadedFontDatas.containsItem(font.getDataSource())) {
            return;
        }
        this.loadedFontDatas.addItem(font.getDataSource());
        FileFontData fileFontData = TypeHelper.asType(font.getDataSource(), FileFontData.class);
        if (fileFontData != null) {
            pfc.addFontFile(fileFontData.getFileName());
        } else {
            MemoryFontData memoryFontData = TypeHelper.asType(font.getDataSource(), MemoryFontData.class);
            if (memoryFontData != null) {
                this.loadMemoryFontData(memoryFontData, pfc, font);
            }
        }
    }

    /**
     * Adds the bytes, then scans the families for the font's name, ignoring case; on a match it
     * returns, otherwise it sleeps 10 ms and adds again, up to triesNumber times. When every
     * attempt fails it returns without error, and toNativePrivateFontFamily then gives null.
     */
    private void loadMemoryFontData(MemoryFontData memoryFontData, CommaWspReturn pfc, TTFont font) {
        byte[] fontDataBuffer = memoryFontData.getData();
        PalPrivateFontCache.fontDataBuffer.set(fontDataBuffer);
        try {
            // Retries until the loaded family shows up in the collection.
            for (int attempt = 0; attempt < triesNumber; attempt++) {
                pfc.addMemoryFont(PalPrivateFontCache.fontDataBuffer.get(), fontDataBuffer.length);
                for (NativePrivateFontFamily family : pfc.getFamilies()) {
                    if (MiscUtil.equalsIgnoreCase(family.getFamilyName(), font.getFamilyName())) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
        } finally {
            // Runs on the early return as well, so the thread's slot is always cleared.
            PalPrivateFontCache.fontDataBuffer.remove();
        }
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Font.PalPrivateFontCache.ToNativePrivateFontFamily(TTFont)")
    public final NativePrivateFontFamily toNativePrivateFontFamily(TTFont font) {
        CommaWspReturn collection = this.getCollection(font);
        this.loadFontData(font, collection);
        for (NativePrivateFontFamily family : collection.getFamilies()) {
            if (MiscUtil.equalsIgnoreCase(family.getFamilyName(), font.getFamilyName())) {
                return family;
            }
        }
        return null;
    }
}
