package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.utils.common.Public;

/**
 * Defines the top border colors of an element.
 */
public class BorderTopColor extends BorderSideColorBase implements CssDeclaration {

    /**
     * The name of the `border-top-color` declaration in the CSS.
     */
    @Public
    public static final String Name = "border-top-color";

    /**
     * Represents the default border top color which is the same as the text color, i.e. `currentColor`.
     */
    public static final BorderTopColor defaultColor = new BorderTopColor(BorderColor.CURRENT_COLOR.copy());

    /**
     * Represents the `transparent` border top color.
     */
    public static final BorderTopColor alternateColor = new BorderTopColor(BorderColor.TRANSPARENT.copy());

    /**
     * Specifies that the border top color should be inherited from the parent element.
     */
    public static final BorderTopColor inherit = new BorderTopColor((byte)1);

    /**
     * Specifies that the border top color should be initialized (to default value).
     */
    public static final BorderTopColor initial = new BorderTopColor((byte)2);

    /**
     * Represents the `unset` global value of the declaration.
     */
    public static final BorderTopColor unset = new BorderTopColor((byte)3);

    /**
     * Initializes new instance of the <seealso cref="BorderTopColor"/> class as a color-defined.
     * Defines the default border top color which is the same as the text color, i.e. `currentColor`.
     */
    public BorderTopColor()
    {
        // The default is currentColor, so isColorDefined() is false and getColor() throws until a
        // real color is set.
        super();
    }

    private BorderTopColor(byte state)
    {
        // Only 1, 2 and 3 are passed in, for inherit, initial and unset.
        super(state);
    }

    private BorderTopColor(BorderColor colorDefinition)
    {
        // Copied so that the BorderColor constants are never aliased by an instance.
        super(colorDefinition.copy());
    }

    /**
     * Gets the name of the declaration in the CSS.
     *
     * @return The name of the declaration.
     */
    @Override
    public String getName()
    {
        return BorderTopColor.Name;
    }

    /**
     * Whether current instance represents same values as another <seealso cref="BorderTopColor"/> instance.
     *
     * @param object Instance of <seealso cref="BorderTopColor"/> to compare with.
     * @return `true` if values are equal; otherwise - `false`.
     */
    @Override
    public boolean equals(Object object) // override
    {
        // The base check requires the same runtime type, so another side's color with the same
        // value is unequal.
        return BorderSideColorBase.areEqualAsObject(this, object);
    }

    @Override
    public int hashCode() // override
    {
        // Equal instances have equal base hashes, so scaling by 111 keeps hashCode consistent with
        // equals.
        return 111 * super.hashCode();
    }

    public static boolean areEqual(BorderTopColor a, BorderTopColor b)
    {
        // Two nulls compare equal, and one null compares unequal.
        return BorderSideColorBase.areEqual(a, b);
    }

    /**
     * Creates an instance of the class using the specified color of the border top.
     *
     * @param colorDefinition The specified border top color definition.
     */
    public static BorderTopColor fromColorDefinition(BorderColor colorDefinition)
    {
        return new BorderTopColor(colorDefinition.copy());
    }

    /**
     * Creates an instance of the class using the specified color of the border top.
     *
     * @param color The specified color.
     */
    public static BorderTopColor fromColor(ArgbColor color)
    {
        // The result of Clone() is wrapped, not the caller's ArgbColor instance itself.
        return new BorderTopColor(BorderColor.ofColor(color.Clone()).copy());
    }
}
