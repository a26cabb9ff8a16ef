/*
 * Defines the PDF annotation flag bits as int constants, each a distinct power of two so they can
 * be combined with bitwise OR. Their names are registered with the flagged-enum machinery when the
 * class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
@ApiClass
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Pdf.PdfAnnotationFlags")
public final class PdfAnnotationFlags extends Enum {
    public static final int INVISIBLE = 1;
    public static final int HIDDEN = 2;
    public static final int PRINT = 4;
    public static final int NO_ZOOM = 8;
    public static final int NO_ROTATE = 16;
    public static final int NO_VIEW = 32;
    public static final int READ_ONLY = 64;
    public static final int LOCKED = 128;
    public static final int TOGGLE_NO_VIEW = 256;
    public static final int LOCKED_CONTENT = 512;

    static {
        // The registered values repeat the constants above as literals, so a changed constant must
        // be changed here too. For example, Print, NoZoom and NoRotate together give 4 + 8 + 16 =
        // 28.
        register(new Enum.FlaggedEnum(PdfAnnotationFlags.class, Integer.class) {
            {
                addConstant("Invisible", 1L);
                addConstant("Hidden", 2L);
                addConstant("Print", 4L);
                addConstant("NoZoom", 8L);
                addConstant("NoRotate", 16L);
                addConstant("NoView", 32L);
                addConstant("ReadOnly", 64L);
                addConstant("Locked", 128L);
                addConstant("ToggleNoView", 256L);
                addConstant("LockedContent", 512L);
            }
        });
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private PdfAnnotationFlags() {
    }
}
