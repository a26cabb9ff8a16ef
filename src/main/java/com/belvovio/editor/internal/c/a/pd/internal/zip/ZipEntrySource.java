/*
 * Enum-like set of where a ZIP entry's data comes from: none, the file system, a stream or another
 * ZIP file. Names are registered with EnumBase under the same values as the int constants, so both
 * must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Common.Zip.ZipEntrySource")
@ApiType
final class ZipEntrySource extends EnumBase {
    static {
        // The int constants are compile-time constants, so reading them does not initialize this
        // class. This registration runs only when something else triggers initialization.
        EnumBase.register(new EnumBase.EnumRegistration(ZipEntrySource.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("FileSystem", 1L);
                addValue("Stream", 2L);
                addValue("ZipFile", 3L);
            }
        });
    }

    public static final int NONE = 0;

    public static final int FILE_SYSTEM = 1;

    public static final int STREAM = 2;

    public static final int ZIP_FILE = 3;

    private ZipEntrySource() {
    }
}
