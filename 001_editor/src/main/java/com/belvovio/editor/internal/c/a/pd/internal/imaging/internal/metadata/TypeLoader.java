/*
 * Caches one array of type descriptors together with the load mode that produced it. The static
 * block fills the cache for mode 0 with an empty array, so a first call with mode 0 does no work.
 * Repeat calls with the same mode return the very same array instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metadata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblyxml.XmlTypeScanner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors2.TypeDescriptor;

public class TypeLoader {

    static {
        load(0);
    }

    private static TypeDescriptor[] types;
    private static int mode;

    // Reloads the types only when a different load mode is requested.
    public static TypeDescriptor[] getTypes(int mode) {
        // mode is updated only after load returns, so if load throws, for RUNTIME or an unknown
        // value, the previous mode and array stay in place.
        if (TypeLoader.mode != mode) {
            load(mode);
            TypeLoader.mode = mode;
        }
        return types;
    }

    private static void load(int mode) {
        switch (mode) {
            case LoadMode.EMPTY: {
                loadEmpty();
                break;
            }
            case LoadMode.XML: {
                loadXml();
                break;
            }
            case LoadMode.RUNTIME: {
                loadRuntime();
                break;
            }
            default: {
                throw new NotImplementedException();
            }
        }
    }

    private static void loadEmpty() {
        types = new TypeDescriptor[0];
    }

    private static void loadRuntime() {
        throw new NotImplementedException();
    }

    private static void loadXml() {
        types = new XmlTypeScanner().scan();
    }
}
