/*
 * Exposes a FontCacheStore through the ExternalFontCache interface by passing every call on to the
 * store that AdapterBase holds and getTarget() returns. Each method hands its arguments to the
 * store unchanged and returns the store's result as is. The one reshaping is in
 * getAvailableFontEntries, which widens the store's FontEntry sequence to IFontEntry. Apart from
 * that target no state lives here, so what happens on null names, unknown fonts or unset folders
 * is decided by the store.
 */
package com.belvovio.editor.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.common.AdapterBase;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.DrFont;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.ExternalFontCache;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.FontFace;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.IFontEntry;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.fontapi.TrueTypeFont;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.linq.Enumerable;
import com.belvovio.editor.internal.thirdparty.html.engine.internal.truetype2.FontCacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.truetype2.FontEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Adapter with no logic of its own: every public method is a one-line call to the same-named store
 * method.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Font.ExternalFontCacheAdapter")
class ExternalFontCacheAdapter extends AdapterBase<FontCacheStore> implements ExternalFontCache {
    /**
     * Hands the store to AdapterBase; getTarget() returns that same store on every later call, and
     * the constructor makes no check of its own.
     */
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.#ctor(ExternalFontCache)")
    public ExternalFontCacheAdapter(FontCacheStore target) {
        super(target);
    }

    /**
     * The four fetchDrFont overloads match the store's overloads one for one, so a new optional
     * argument here needs the matching store overload; style and capitals are plain ints passed on
     * without any range check.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchDrFont(string,float,FontStyle)")
    public final DrFont fetchDrFont(String fontName, float fontSize, int style) {
        return getTarget().fetchDrFont(fontName, fontSize, style);
    }

    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchDrFont(string,float,FontStyle,FontCapitals)")
    public final DrFont fetchDrFont(String fontName, float fontSize, int style, int capitals) {
        return getTarget().fetchDrFont(fontName, fontSize, style, capitals);
    }

    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchDrFont(string,float,FontStyle,string)")
    public final DrFont fetchDrFont(String fontName, float fontSize, int style, String fontFeatures) {
        return getTarget().fetchDrFont(fontName, fontSize, style, fontFeatures);
    }

    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchDrFont(string,float,FontStyle,string,FontCapitals)")
    public final DrFont fetchDrFont(String fontName, float fontSize, int style, String fontFeatures, int capitals) {
        return getTarget().fetchDrFont(fontName, fontSize, style, fontFeatures, capitals);
    }

    /**
     * Looks up a single font entry by name; what comes back for an unknown name is whatever the
     * store returns.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchFontEntry(string)")
    public final IFontEntry fetchFontEntry(String fontName) {
        return getTarget().fetchFontEntry(fontName);
    }

    /**
     * Differs from getTTFont only by the fontFeatures string, which goes to the store untouched.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.FetchTTFont(string,FontStyle,string)")
    public final TrueTypeFont fetchTTFont(String fontName, int style, String fontFeatures) {
        return getTarget().fetchTTFont(fontName, style, fontFeatures);
    }

    /**
     * Returns whichever face the store picks, without any choice made here.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.GetAnyFontFace()")
    public final FontFace getAnyFontFace() {
        return getTarget().getAnyFontFace();
    }

    /**
     * Java generics do not treat a sequence of FontEntry as a sequence of IFontEntry, so
     * convertAll maps each entry through an identity function that only upcasts it; entries are
     * neither filtered nor replaced.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.GetAvailableFontEntries()")
    public final IGenericEnumerable<IFontEntry> getAvailableFontEntries() {
        return Enumerable.convertAll(FontEntry.class, IFontEntry.class, getTarget().getAvailableFontEntries(), new AsyncFunc1<FontEntry, IFontEntry>() {
        	@Override
        	public IFontEntry invoke(FontEntry entry) {
                // Returns the same object it receives, typed as the interface.
                return entry;
            }
        });
    }

    /**
     * The list comes straight from the store with no wrapping or filtering here.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.GetFontFaces(string)")
    public final List2<FontFace> getFontFaces(String familyName) {
        return getTarget().getFontFaces(familyName);
    }

    /**
     * setFontsFolders and resetFontsFolders change the store's folder setup, and this getter
     * reports whatever the store then holds.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.GetFontsFolders()")
    public final String[] getFontsFolders() {
        return getTarget().getFontsFolders();
    }

    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.GetTTFont(string,FontStyle)")
    public final TrueTypeFont getTTFont(String fontName, int style) {
        return getTarget().getTTFont(fontName, style);
    }

    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.ResetFontsFolders()")
    public final void resetFontsFolders() {
        getTarget().resetFontsFolders();
    }

    /**
     * The folder array and isMacFontsNeeded go to the store as given; nothing is merged or
     * validated here.
     */
    @Override
    @ApiMember
	@DocReference(value = "M:Aspose.Html.Font.ExternalFontCacheAdapter.SetFontsFolders(string[],bool)")
    public final void setFontsFolders(String[] fontsFolders, boolean isMacFontsNeeded) {
        getTarget().setFontsFolders(fontsFolders, isMacFontsNeeded);
    }
}
