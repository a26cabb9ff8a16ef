/*
 * Represents the two page orientations as shared instances with ids 0 and 1. parse maps text to
 * one of them and throws on anything else. assign and copy always throw, so the shared instances
 * are not changed or duplicated through them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.util.Locale;

@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Devices.Orientation")
public final class Orientation extends EnumValue<Orientation> {
    /**
     * Portrait orientation captures upright format content of any type such as documents, forms and articles.
     */
    public static final int PORTRAIT_ID = 0;
    /**
     * Built during class initialization before the static block below runs, so registration sees
     * both instances.
     */
    public static final Orientation PORTRAIT = new Orientation(PORTRAIT_ID);
    /**
     * Landscape orientation captures horizontal format content.
     */
    public static final int LANDSCAPE_ID = 1;
    public static final Orientation LANDSCAPE = new Orientation(LANDSCAPE_ID);

    static {
        // Runs after both constants are initialized, because static initializers execute in source
        // order.
        register(Orientation.class);
    }

    public Orientation() {
    }

    public Orientation(int value) {
        super(value);
    }

    /**
     * Case-insensitive: "Landscape" returns LANDSCAPE; a null argument throws a
     * NullPointerException from toLowerCase.
     */
    public static Orientation parse(String value) {
        switch (value.toLowerCase(Locale.ROOT)) {
            case "portrait":
                return PORTRAIT;
            case "landscape":
                return LANDSCAPE;
            default:
                // Unlike the media type parser, unknown text is an error here, not a default
                // value.
                throw new InvalidOperationException2("orientation don't exist");
        }
    }

    /**
     * Always throws, whatever is passed, so the shared constants cannot be overwritten through
     * assign.
     */
    public void assign(Orientation result) {
        throw new NotSupportedException2();
    }

    public Orientation copy() {
        throw new NotSupportedException2();
    }
}
