package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Defines pagination properties that apply only to multi-column layouts, background layouts or to tiled (replaced) content. 
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.BreakBetween")
@ApiType
public final class BreakBetween extends EnumBase {
    /// Default.
    public static final byte AUTO = 0;
    /// Avoid a break at the dividing (canvas separating) line.
    public static final byte AVOID = 1;
    /// Avoid a column break at the dividing line.
    public static final byte AVOID_COLUMN = 2;
    /// Avoid a page break at the dividing line.
    public static final byte AVOID_PAGE = 3;
    /// Always break between columns for columnar layout or between adjoining canvases when the content to render in tiled.
    public static final byte COLUMN = 4;
    /// Always break between pages.
    public static final byte PAGE = 5;
    /// Always break between pages (used for left-side pages).
    public static final byte LEFT_PAGE = 6;
    /// Always break between pages (used for right-side pages).
    public static final byte RIGHT_PAGE = 7;
    /// Always break between pages (used for pages where reading flow is right to left).
    public static final byte RECTO_PAGE = 8;
    /// Always break between pages (used for pages where reading flow is left to right).
    public static final byte VERSO_PAGE = 9;

    /**
     * The constructor is private, so only the byte constants represent values.
     */
    private BreakBetween() {
    }

    static {
        // Codes 0 to 3 have the same names and numbers as BreakInside. Codes 4 to 9 have no
        // BreakInside counterpart, so a BreakBetween code above 3 is never a valid BreakInside
        // code. Reordering these lines does not change the codes; the constants fix them.
        register(new EnumRegistration(BreakBetween.class, Byte.class)
        {
            {
                addValue("Auto", AUTO); //$NON-NLS-1$
                addValue("Avoid", AVOID); //$NON-NLS-1$
                addValue("AvoidColumn", AVOID_COLUMN); //$NON-NLS-1$
                addValue("AvoidPage", AVOID_PAGE); //$NON-NLS-1$
                addValue("Column", COLUMN); //$NON-NLS-1$
                addValue("Page", PAGE); //$NON-NLS-1$
                addValue("LeftPage", LEFT_PAGE); //$NON-NLS-1$
                addValue("RightPage", RIGHT_PAGE); //$NON-NLS-1$
                addValue("RectoPage", RECTO_PAGE); //$NON-NLS-1$
                addValue("VersoPage", VERSO_PAGE); //$NON-NLS-1$
            }
        });
    }
}
