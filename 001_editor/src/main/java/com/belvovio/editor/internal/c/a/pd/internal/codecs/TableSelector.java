/*
 * Caches one static catalog array chosen by an integer option. The static initializer loads the
 * empty array for option 0, and selectTables reloads only when the option differs from the last
 * one loaded. Option 1 builds catalogs through TableFactory, and any other option throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.xmlmeta.TableFactory;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Catalog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class TableSelector {
    private static Catalog[] tables = null;
    private static int currentKind;

    static {
        loadTables(0);
    }

    public static Catalog[] selectTables(int option) {
        if (currentKind != option) {
            loadTables(option);
            // Updated only after loadTables returns, so an option that throws leaves the cached
            // array and kind unchanged.
            currentKind = option;
        }

        return tables;
    }

    private static void loadTables(int mode) {
        switch (mode) {
            case 0:
                tables = new Catalog[0];
                break;
            case 1:
                createTables();
                break;
            case 2:
                throw new NotSupportedException3();
            default:
                throw new NotSupportedException3();
        }
    }

    private static void createTables() {
        tables = new TableFactory().create();
    }
}
