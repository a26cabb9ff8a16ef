package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(name = "T:Aspose.Html.Dom.DocumentPosition")
@ApiType
final class DocumentPosition extends EnumBase {

    /**
     * Each value is a distinct power of two, so positions can be OR-ed together and tested with
     * masks. For example, CONTAINS | PRECEDING = 10.
     */
    public static final short CONTAINED_BY = 16;

    public static final short CONTAINS = 8;

    public static final short DISCONNECTED = 1;

    public static final short FOLLOWING = 4;

    public static final short IMPLEMENTATION_SPECIFIC = 32;

    public static final short PRECEDING = 2;

    private DocumentPosition() {
    }

    static {
        // The registered names and values must stay in step with the constants above.
        register(new EnumBase.EnumRegistration(DocumentPosition.class, Short.class) {
            {
                addMember("Disconnected", 1L);
                addMember("Preceding", 2L);
                addMember("Following", 4L);
                addMember("Contains", 8L);
                addMember("ContainedBy", 16L);
                addMember("ImplementationSpecific", 32L);
            }
        });
    }
}
