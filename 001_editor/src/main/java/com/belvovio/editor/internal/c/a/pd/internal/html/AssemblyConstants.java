/*
 * Holds fixed name and version strings as compile-time constants, plus one mutable static helper
 * reference. The only derived value is the user-agent string, which joins literal text with
 * version. Because both parts are constants, the compiler folds that join.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ApiSurface;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.DocId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents Assembly constants for the library.
 */

@ApiSurface()
@DocId(value = "T:Aspose.Html.AssemblyConstants")
public class AssemblyConstants {


    // ------------------------------------------------------------
    // Names
    // ------------------------------------------------------------
    public static final String[] productNames = new String[]{
            "Aspose.Html", "Aspose.HTML"
    };

    public static final String versionDate = "2022.09.20";
    /**
     * userAgent is built from this value, so changing it also changes the user-agent text.
     */
    public static final String version = "22.9";

    // ------------------------------------------------------------
    // Built in
    // ------------------------------------------------------------

    public static final String userAgent = " Aspose.HTML for Java/" + version;
    public static final String platform = "todo PLATFORM";
    @ApiField()
    @ApiSurface()
    @DocId(value = "F:Aspose.Html.AssemblyConstants.Product")
    public static final String product = "Aspose.HTML";
    public static final String family = "todo FAMILY";
    @ApiField()
    @ApiSurface()
    @DocId(value = "F:Aspose.Html.AssemblyConstants.ReleaseDate")
    public static final String releaseDate = "todo RELEASE_DATE";
    /**
     * The only non-final member: it is null until other code assigns it, so readers must handle
     * null.
     */
    public static StringUtil platformHelper;
}
