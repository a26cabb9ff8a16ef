package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies the type of CSS box in order to before render content according to it.
///

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.CSSBoxType")
@ApiType
final class CssBoxType extends EnumBase {
    /// null as there is no such CSS box in current setting.
    public static final byte BOX_MISSING = 0;
    /// Area used to lay out the contents of document, including the margins.
    public static final byte MARGIN_BOX = 1;
    /// Area that ends at edge of the border.
    public static final byte BORDER_BOX = 2;
    /// Area that ends at edge of the padding.
    public static final byte PADDING_BOX = 3;
    /// Area inside the padding.
    public static final byte CONTENT_BOX = 4;
    /// Area that is used for SVG.
    public static final byte FILL_BOX = 5;
    /// Area that is used to stroke SVG.
    public static final byte STROKE_BOX = 6;
    /// Area that is used for viewport.
    public static final byte VIEW_BOX = 7;

    /**
     * The constructor is private; the type only carries the byte constants.
     */
    private CssBoxType() {
    }

    static {
        // Registers codes 0 to 7. BOX_MISSING is 0, so a zeroed byte means no box rather than a
        // real box type. The remaining codes run margin, border, padding, content, then fill,
        // stroke and view.
        register(new EnumRegistration(CssBoxType.class, Byte.class)
        {
            {
                addValue("BoxMissing", BOX_MISSING); //$NON-NLS-1$
                addValue("MarginBox", MARGIN_BOX); //$NON-NLS-1$
                addValue("BorderBox", BORDER_BOX); //$NON-NLS-1$
                addValue("PaddingBox", PADDING_BOX); //$NON-NLS-1$
                addValue("ContentBox", CONTENT_BOX); //$NON-NLS-1$
                addValue("FillBox", FILL_BOX); //$NON-NLS-1$
                addValue("StrokeBox", STROKE_BOX); //$NON-NLS-1$
                addValue("ViewBox", VIEW_BOX); //$NON-NLS-1$
            }
        });
    }
}
