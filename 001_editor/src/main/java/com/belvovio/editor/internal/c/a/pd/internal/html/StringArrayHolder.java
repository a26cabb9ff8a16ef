/*
 * Reads and replaces the font folder list of the shared FontCache instance. Each setter overload
 * ends in the array-and-flag form, wrapping a single string in a one-element array and defaulting
 * recursive to false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.font.truetype.FontCache;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StringArrayHolder {
    public final String[] getItems() {
        return FontCache.getInstance().getFontsFolders();
    }

    public final void setItems(String value) {
        this.setItems(new String[]{value});
    }

    public final void setItems(String value, boolean recursive) {
        this.setItems(new String[]{value}, recursive);
    }

    public final void setItems(String[] value) {
        this.setItems(value, false);
    }

    public final void setItems(String[] value, boolean recursive) {
        // The array goes through Array2's deepClone and is cast back to String[] before the cache
        // receives it together with the recursive flag.
        FontCache.getInstance().setFontsFolders(TypeHelper.cast(Array2.wrap((Object) value).deepClone(), String[].class), recursive);
    }
}
