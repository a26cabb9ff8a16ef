/*
 * Defines the alignment codes as int constants rather than as instances, and registers each one
 * with a display name so EnumBase can map between the number and its name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies the alignment.
/// </summary>
@ApiClass
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WxAlignType")
public final class AlignType extends EnumBase {
    /// <summary>
    /// Left alignment.
    /// </summary>
    public static final int LEFT = 0;
    /// <summary>
    /// Centered.
    /// </summary>
    public static final int CENTER = 1;
    /// <summary>
    /// Right alignment.
    /// </summary>
    public static final int RIGHT = 2;
    /// <summary>
    /// Inside alignment.
    /// </summary>
    public static final int INSIDE = 3;
    /// <summary>
    /// Outside alignment.
    /// </summary>
    public static final int OUTSIDE = 4;
    /// <summary>
    /// NullValue
    /// </summary>
    public static final int NULL_VALUE = 5;

    static {
        // Each constant is registered under its display name, for example Center with 1;
        // NULL_VALUE, which is 5, is registered as NullValue.
        register(new EnumBase.EnumRegistration(AlignType.class, Integer.class) {
            {
                addValue("Left", LEFT);
                addValue("Center", CENTER);
                addValue("Right", RIGHT);
                addValue("Inside", INSIDE);
                addValue("Outside", OUTSIDE);
                addValue("NullValue", NULL_VALUE);
            }
        });
    }

    /**
     * The private constructor keeps the class from being instantiated, so only its static
     * constants are used.
     */
    private AlignType() {
        super();
    }
}
