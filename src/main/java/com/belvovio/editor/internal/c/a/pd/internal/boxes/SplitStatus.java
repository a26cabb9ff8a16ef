package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Represents the status of box splitting.
 */
@ApiClass
@ApiType

@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.SplitStatus") public final class SplitStatus extends EnumBase {
    private SplitStatus() {
    }

    static {
        // Each name registered here must carry the same number as its constant, or the two views
        // of a status will disagree.
        EnumBase.register(new EnumBase.EnumRegistration(SplitStatus.class, Integer.class) {
            {
                addValue("None", 0L);
                addValue("Top", 1L);
                addValue("Bottom", 2L);
                addValue("Both", 3L);
            }
        });
    }

    /**
     The box wasn't split.
     */
    public static final int NONE = 0;
    /**
     The box is split and this fragment is made for the top part.
     */
    public static final int TOP = 1;
    /**
     The box is split and this fragment is made for the bottom part.
     */
    public static final int BOTTOM = 2;
    /**
     The box is split and this fragment is made both for the top and bottom parts.
     */
    public static final int BOTH = 3;

}
