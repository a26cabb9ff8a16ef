/*
 * Defines two device attribute constants, docsCount 0 and pagesCount 1, and registers the same
 * names and values with EnumBase when the class loads.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines static attributes of a rendering device.
 */
@ApiClass
@ApiMember
@DocReference("T:Aspose.Html.Rendering.DeviceAttributes")
public final class DeviceAttributes extends EnumBase {

    public static final int docsCount = 0;
    public static final int pagesCount = 1;

    /**
     * Private, so the type is used only through its constants.
     */
    private DeviceAttributes() {
    }

    static {
        register(new EnumBase.EnumRegistration(DeviceAttributes.class, Integer.class) {
            {
                // Each registered value must be kept equal to its int constant above.
                add("DocsCount", 0l);
                add("PagesCount", 1l);
            }
        });
    }
}
