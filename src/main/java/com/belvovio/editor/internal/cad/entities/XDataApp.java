/*
 * One named group of extended-data entries, plus a package-private range whose offset
 * ExtendedDataTable uses to find an app by hex name.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.format.core.internal.range.IndexRange;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class XDataApp {
    private List<TypedValue> entries = new List<TypedValue>();
    private String name;
    IndexRange range;

    /// 
    /// <summary> A collection of XData entries.
    /// </summary>
    public final List<TypedValue> getEntries() {
        return entries;
    }

    public final void setEntries(List<TypedValue> value) {
        entries = value;
    }

    /// 
    /// <summary> The application name.
    /// </summary>
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /**
     * A linear scan that returns the first entry whose getFlagBits() equals flags. It returns null
     * when the app is null, has no entries or has no match, so callers that dereference the result
     * must handle null.
     */
    public static TypedValue findEntry(XDataApp xdApp, int flags) {
        if ((xdApp != null) && (xdApp.entries.size() > 0)) {
            int size = xdApp.entries.size();
            for (int index = 0; index < size; index++) {
                if (xdApp.entries.get_Item(index).getFlagBits() == flags) {
                    return xdApp.entries.get_Item(index);
                }
            }
        }

        return null;
    }
}
