/*
 * Enumerates ten style-difference levels as int constants numbered 0 to 9 in declaration order, in
 * a class that cannot be instantiated and is registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@ApiType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.StyleDifference")
final class StyleDifference extends EnumBase {

    /**
     * Values are consecutive, so any numeric comparison sees them ordered from EQUAL at 0 up to
     * NEW_STYLE at 9; inserting a new constant in the middle would shift that order.
     */
    public static final int EQUAL = 0;
    public static final int RECOMPOSITE_LAYER = 1;
    public static final int REPAINT = 2;
    public static final int REPAINT_IF_TEXT_OR_BORDER_OR_OUTLINE = 3;
    public static final int REPAINT_LAYER = 4;
    public static final int LAYOUT_POSITIONED_MOVEMENT_ONLY = 5;
    public static final int SIMPLIFIED_LAYOUT = 6;
    public static final int SIMPLIFIED_LAYOUT_AND_POSITIONED_MOVEMENT = 7;
    public static final int LAYOUT = 8;
    public static final int NEW_STYLE = 9;

    static {
        // Ties each constant to its display name and marks the enum as int-backed, unlike the
        // byte-backed Resize; this runs once when the class is initialised.
        EnumBase.register(new EnumBase.EnumRegistration(StyleDifference.class, Integer.class) {
            {
                addValue("Equal", EQUAL);
                addValue("RecompositeLayer", RECOMPOSITE_LAYER);
                addValue("Repaint", REPAINT);
                addValue("RepaintIfTextOrBorderOrOutline", REPAINT_IF_TEXT_OR_BORDER_OR_OUTLINE);
                addValue("RepaintLayer", REPAINT_LAYER);
                addValue("LayoutPositionedMovementOnly", LAYOUT_POSITIONED_MOVEMENT_ONLY);
                addValue("SimplifiedLayout", SIMPLIFIED_LAYOUT);
                addValue("SimplifiedLayoutAndPositionedMovement", SIMPLIFIED_LAYOUT_AND_POSITIONED_MOVEMENT);
                addValue("Layout", LAYOUT);
                addValue("NewStyle", NEW_STYLE);
            }
        });
    }

    /**
     * Kept private so the type only serves its constants.
     */
    private StyleDifference() {
    }

}
