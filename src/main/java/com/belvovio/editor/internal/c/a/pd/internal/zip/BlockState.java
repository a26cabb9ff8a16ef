package com.belvovio.editor.internal.c.a.pd.internal.zip;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the block states
 * 
 * 
 */
@ApiClass
@ApiType
@DocReference(reference = "T:Aspose.Html.Common.Zip.BlockState")
final class BlockState extends EnumBase {
    /**
     * The need more state
     */
    public static final int NEED_MORE = 0;

    /**
     * The block done state
     */
    public static final int BLOCK_DONE = 1;

    /**
     * The finish started state
     */
    public static final int FINISH_STARTED = 2;

    /**
     * The finish done state
     */
    public static final int FINISH_DONE = 3;

    static {
        // Registers the four states with their names so they can be converted between name and
        // number. A new state needs a line here too.
        register(new EnumRegistration(BlockState.class, Integer.class) {
            {
                addValue("NeedMore", NEED_MORE); //$NON-NLS-1$
                addValue("BlockDone", BLOCK_DONE); //$NON-NLS-1$
                addValue("FinishStarted", FINISH_STARTED); //$NON-NLS-1$
                addValue("FinishDone", FINISH_DONE); //$NON-NLS-1$
            }
        });
    }

    /**
     * Private, so the class serves only as a holder of int constants.
     */
    private BlockState() {
    }
}
