/*
 * Lists five gradient direction kinds as enum-like EnumBase constants: four corners indexed 0 to 3
 * and Angle at 4. A static block registers each name and index with EnumBase after the instances
 * are built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssenum;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Dom.Css.Model.Type.GradientDirection")
@ApiType
public final class GradientDirection extends EnumBase {

    public static final int TopLeftIndex = 0;
    public static final GradientDirection TopLeft = new GradientDirection(TopLeftIndex);
    public static final int TopRightIndex = 1;
    public static final GradientDirection TopRight = new GradientDirection(TopRightIndex);
    public static final int BottomLeftIndex = 2;
    public static final GradientDirection BottomLeft = new GradientDirection(BottomLeftIndex);
    public static final int BottomRightIndex = 3;
    public static final GradientDirection BottomRight = new GradientDirection(BottomRightIndex);
    public static final int AngleIndex = 4;
    public static final GradientDirection Angle = new GradientDirection(AngleIndex);

    static {
        // The registered names match the field names, and the numbers are the index constants
        // widened to Long; a new direction needs an index, an instance and an entry here.
        EnumBase.register(new EnumBase.EnumRegistration(GradientDirection.class, Integer.class) {
            {
                addValue("TopLeft", Long.valueOf(TopLeftIndex));
                addValue("TopRight", Long.valueOf(TopRightIndex));
                addValue("BottomLeft", Long.valueOf(BottomLeftIndex));
                addValue("BottomRight", Long.valueOf(BottomRightIndex));
                addValue("Angle", Long.valueOf(AngleIndex));
            }
        });
    }

    /**
     * Private, so only the five declared directions exist.
     */
    private GradientDirection(int value) {
        super(value);
    }
}
