/*
 * Unit tests for the CSS border color declarations, run under TestNG and checked through msAssert.
 * There is one test for the color wrapper, one test for each side property (bottom, left, right,
 * top) and one for the border-color shorthand. Each side test builds the INHERIT keyword and a
 * declaration made from blue. It then checks the flags, equality, serialization to a string and to
 * a writer, the value text, the hash and the three global keywords. The shorthand test also sets
 * each side on a BorderColor and reads it back through the matching getter.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.borders;

import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.values.NamedColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopColor;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.common.runtime.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.common.runtime.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

@Test
public class BorderColorsTests
{
    @Test
    @Public
    public final void colorWrapperTest()
    {
        // The assertions below rely only on VALUE_A and VALUE_B being different constants.
        NamedColor namedColor = NamedColor.VALUE_A;
        // Expected hash combines the wrapper's flag with the hash of a default color
        int wrapperHash = BooleanExtensions.getHashCode(true) * 397 ^ new Color2().hashCode();
        // In Java, * binds tighter than ^, so the expected value is (flag hash times 397) XOR the
        // color hash, not the flag hash times (397 XOR the color hash).
        msAssert.areEqual(wrapperHash, namedColor.hashCode());
        NamedColor namedColor2=NamedColor.VALUE_B;
        // sameAs and equals are separate methods, so both are checked, and both must report the
        // two constants as different.
        msAssert.isFalse(namedColor.sameAs(namedColor2));
        msAssert.isFalse(namedColor.equals(namedColor2));
        // Here == and != compare references, so these pass only if the two constants are distinct
        // objects.
        msAssert.isFalse(namedColor==namedColor2);
        msAssert.isTrue(namedColor!=namedColor2);

    }

    @Test
    @Public
    public final void borderBottomColorTest()
    {
        // INHERIT counts as global, yet getInherited, isTransparent, isCurrentColor and isDefault
        // all stay false, so getInherited is not a test for the inherit keyword.
        BorderBottomColor border2 = BorderBottomColor.INHERIT;
        msAssert.isTrue(border2.isGlobal());
        msAssert.isFalse(border2.getInherited());
        msAssert.isFalse(border2.isTransparent());
        msAssert.isFalse(border2.isCurrentColor());
        // The animation type is compared as a raw int, and every test in this class expects the
        // same 16.
        msAssert.areEqual(16, border2.getAnimationType());
        msAssert.isFalse(border2.isDefault());
        // Color.BLUE has red 0, green 0 and blue 255, which is why the serialized value below
        // reads rgb(0, 0, 255).
        Color2 color2 = Color2.of(Color.BLUE);
        BorderBottomColor border3 = BorderBottomColor.of(color2);
        msAssert.areEqual(color2, border3.getColor());
        // The named form comes from the same Color2, and ofNamed must hand it back through
        // getNamedColor as an equal value.
        NamedColor namedColor = NamedColor.fromColor(color2);
        msAssert.areEqual(namedColor, BorderBottomColor.ofNamed(namedColor).getNamedColor());
        // A keyword declaration and a color declaration must differ under sameAs, equals and
        // identity, while each one equals itself and not null.
        msAssert.isFalse(border2.sameAs(border3));
        msAssert.isTrue(border2.sameAs(border2));
        msAssert.isFalse(border2.equals(border3));
        msAssert.isFalse(border2 == border3);
        msAssert.isTrue(border2 != border3);
        msAssert.isTrue(border2.equals(border2));
        // The cast to Object makes the call resolve to equals(Object) rather than to any typed
        // overload.
        msAssert.isFalse(border2.equals((Object) null));
        // The serialized text is the property name, a colon, the value and a trailing semicolon
        // plus space, so several declarations can be joined end to end.
        msAssert.areEqual("border-bottom-color: rgb(0, 0, 255); ",
                border3.serialize(new SerializationOptions()));
        // The writer overload must produce the same text as the string overload, and the builder
        // collects what the writer emits.
        msStringBuilder builder = new msStringBuilder();
        StringWriter textWriter = new StringWriter(builder);
        // The writer is disposed in finally, so it is released even if serialize throws.
        try
        {
            border3.serialize(new SerializationOptions(), textWriter);
            // Flushing before the builder is read puts all the written text in it before the
            // comparison.
            textWriter.flush();
        }
        finally
        {
            if (textWriter != null)
            {
                textWriter.dispose();
            }
        }
        msAssert.areEqual("border-bottom-color: rgb(0, 0, 255); ", builder.toString());
        // getValue returns only the value part, without the property name or the separator.
        msAssert.areEqual("rgb(0, 0, 255)", border3.getValue());
        // The expected hash uses the same multiply-by-397-then-XOR pattern as the wrapper test,
        // which ties the declaration's hash to its named color.
        msAssert.areEqual(
               Int32Extensions.getHashCode(0) * 397 ^ border3.getNamedColor().hashCode(), border3.hashCode());
        // Each global keyword reports its lowercase CSS name through getValue.
        msAssert.areEqual("inherit", BorderBottomColor.INHERIT.getValue());
        msAssert.areEqual("initial", BorderBottomColor.INITIAL.getValue());
        msAssert.areEqual("unset", BorderBottomColor.UNSET.getValue());
    }

    
        @Test
    @Public
    public final void borderLeftColorTest() {
        // This runs the same sequence as the bottom side test on the left side, and only the
        // property name in the serialized text changes.
        BorderLeftColor border2 = BorderLeftColor.INHERIT;
        msAssert.isTrue(border2.isGlobal());
        msAssert.isFalse(border2.getInherited());
        msAssert.isFalse(border2.isTransparent());
        msAssert.isFalse(border2.isCurrentColor());
        msAssert.areEqual(16, border2.getAnimationType());
        msAssert.isFalse(border2.isDefault());

        Color2 color2 = Color2.of(Color.BLUE);
        BorderLeftColor border3 = BorderLeftColor.of(color2);
        msAssert.areEqual(color2, border3.getColor());

        NamedColor namedColor = NamedColor.fromColor(color2);
        msAssert.areEqual(namedColor, BorderLeftColor.ofNamed(namedColor).getNamedColor());

        msAssert.isFalse(border2.sameAs(border3));
        msAssert.isTrue(border2.sameAs(border2));
        msAssert.isFalse(border2.equals(border3));
        msAssert.isFalse(border2 == border3);
        msAssert.isTrue(border2 != border3);
        msAssert.isTrue(border2.equals(border2));
        msAssert.isFalse(border2.equals((Object) null));

        // The expected text starts with border-left-color, so a declaration that writes the wrong
        // property name fails here.
        msAssert.areEqual("border-left-color: rgb(0, 0, 255); ", border3.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter textWriter = new StringWriter(builder);
        // The finally block releases the writer whether or not serialize succeeds.
        try {
            border3.serialize(new SerializationOptions(), textWriter);
            textWriter.flush();
        } finally {
            if (textWriter != null) {
                textWriter.dispose();
            }
        }
        msAssert.areEqual("border-left-color: rgb(0, 0, 255); ", builder.toString());

        msAssert.areEqual("rgb(0, 0, 255)", border3.getValue());
        // The hash formula matches the other side declarations: the int hash of 0 times 397, XOR
        // the named color's hash.
        msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ border3.getNamedColor().hashCode(), border3.hashCode());

        msAssert.areEqual("inherit", BorderLeftColor.INHERIT.getValue());
        msAssert.areEqual("initial", BorderLeftColor.INITIAL.getValue());
        msAssert.areEqual("unset", BorderLeftColor.UNSET.getValue());
    }
       @Test
    @Public
    public final void borderRightColorTest() {
        // This is the right-side run of the same checks, with flags, equality, serialization,
        // value, hash and keywords in the same order.
        BorderRightColor border2 = BorderRightColor.INHERIT;
        msAssert.isTrue(border2.isGlobal());
        msAssert.isFalse(border2.getInherited());
        msAssert.isFalse(border2.isTransparent());
        msAssert.isFalse(border2.isCurrentColor());
        msAssert.areEqual(16, border2.getAnimationType());
        msAssert.isFalse(border2.isDefault());

        Color2 color2 = Color2.of(Color.BLUE);
        BorderRightColor border3 = BorderRightColor.of(color2);
        msAssert.areEqual(color2, border3.getColor());

        NamedColor namedColor = NamedColor.fromColor(color2);
        msAssert.areEqual(namedColor, BorderRightColor.ofNamed(namedColor).getNamedColor());

        msAssert.isFalse(border2.sameAs(border3));
        msAssert.isTrue(border2.sameAs(border2));
        msAssert.isFalse(border2.equals(border3));
        msAssert.isFalse(border2 == border3);
        msAssert.isTrue(border2 != border3);
        msAssert.isTrue(border2.equals(border2));
        msAssert.isFalse(border2.equals((Object) null));

        // The string overload and the writer overload must both yield border-right-color followed
        // by the blue rgb value.
        msAssert.areEqual("border-right-color: rgb(0, 0, 255); ", border3.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter textWriter = new StringWriter(builder);
        try {
            border3.serialize(new SerializationOptions(), textWriter);
            textWriter.flush();
        } finally {
            if (textWriter != null) {
                textWriter.dispose();
            }
        }
        msAssert.areEqual("border-right-color: rgb(0, 0, 255); ", builder.toString());

        // The value and hash checks mirror the other sides, so a change to shared behavior shows
        // up in all four tests.
        msAssert.areEqual("rgb(0, 0, 255)", border3.getValue());
        msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ border3.getNamedColor().hashCode(), border3.hashCode());

        msAssert.areEqual("inherit", BorderRightColor.INHERIT.getValue());
        msAssert.areEqual("initial", BorderRightColor.INITIAL.getValue());
        msAssert.areEqual("unset", BorderRightColor.UNSET.getValue());
    }

     @Test
    @Public
    public final void borderTopColorTest() {
        // This is the top-side run of the same checks, starting from the INHERIT keyword.
        BorderTopColor border2 = BorderTopColor.INHERIT;
        msAssert.isTrue(border2.isGlobal());
        msAssert.isFalse(border2.getInherited());
        msAssert.isFalse(border2.isTransparent());
        msAssert.isFalse(border2.isCurrentColor());
        msAssert.areEqual(16, border2.getAnimationType());
        msAssert.isFalse(border2.isDefault());

        Color2 color2 = Color2.of(Color.BLUE);
        BorderTopColor border3 = BorderTopColor.of(color2);
        msAssert.areEqual(color2, border3.getColor());

        NamedColor namedColor = NamedColor.fromColor(color2);
        msAssert.areEqual(namedColor, BorderTopColor.ofNamed(namedColor).getNamedColor());

        msAssert.isFalse(border2.sameAs(border3));
        msAssert.isTrue(border2.sameAs(border2));
        msAssert.isFalse(border2.equals(border3));
        msAssert.isFalse(border2 == border3);
        msAssert.isTrue(border2 != border3);
        msAssert.isTrue(border2.equals(border2));
        msAssert.isFalse(border2.equals((Object) null));

        // The property name written for this side must be border-top-color.
        msAssert.areEqual("border-top-color: rgb(0, 0, 255); ", border3.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter textWriter = new StringWriter(builder);
        try {
            border3.serialize(new SerializationOptions(), textWriter);
            textWriter.flush();
        } finally {
            if (textWriter != null) {
                textWriter.dispose();
            }
        }
        msAssert.areEqual("border-top-color: rgb(0, 0, 255); ", builder.toString());

        msAssert.areEqual("rgb(0, 0, 255)", border3.getValue());
        // The hash of a top declaration follows the same pattern as the other sides, built from
        // its named color.
        msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ border3.getNamedColor().hashCode(), border3.hashCode());

        msAssert.areEqual("inherit", BorderTopColor.INHERIT.getValue());
        msAssert.areEqual("initial", BorderTopColor.INITIAL.getValue());
        msAssert.areEqual("unset", BorderTopColor.UNSET.getValue());
    }

     @Test
    @Public
    public final void borderColorTest() {
        // The shorthand built with ofColor from blue is not global, and its inherited flag,
        // default flag and animation type match those of the side declarations.
        Color2 color2 = Color2.of(Color.BLUE);
        BorderColor border3 = BorderColor.ofColor(color2);
        msAssert.isFalse(border3.isGlobal());
        msAssert.isFalse(border3.getInherited());
        msAssert.areEqual(16, border3.getAnimationType());
        msAssert.isFalse(border3.isDefault());

        // A BorderColor made with no arguments reports currentColor as its value.
        BorderColor border4 = new BorderColor();
        msAssert.areEqual("currentColor", border4.getValue());

        // The color-valued shorthand and the default one must compare unequal under sameAs, equals
        // and identity.
        msAssert.isFalse(border3.sameAs(border4));
        msAssert.isFalse(border3.sameAs(border4));
        msAssert.isFalse(border3.equals(border4));
        msAssert.isFalse(border3 == border4);
        msAssert.isTrue(border3 != border4);
        msAssert.isTrue(border3.equals(border3));
        msAssert.isFalse(border3.equals((Object) null));

        // The shorthand serializes under border-color with one rgb value when it is built from a
        // single color.
        msAssert.areEqual("border-color: rgb(0, 0, 255); ", border3.serialize(new SerializationOptions()));
        msStringBuilder builder = new msStringBuilder();
        StringWriter textWriter = new StringWriter(builder);
        try {
            border3.serialize(new SerializationOptions(), textWriter);
            textWriter.flush();
        } finally {
            if (textWriter != null) {
                textWriter.dispose();
            }
        }
        msAssert.areEqual("border-color: rgb(0, 0, 255); ", builder.toString());

        msAssert.areEqual("rgb(0, 0, 255)", border3.getValue());
        msAssert.areEqual("inherit", BorderColor.INHERIT.getValue());
        msAssert.areEqual("initial", BorderColor.INITIAL.getValue());
        // UNSET is held in a local so that its side setters can be exercised below.
        BorderColor unsetBorder = BorderColor.UNSET;
        msAssert.areEqual("unset", unsetBorder.getValue());

        BorderBottomColor border5 = BorderBottomColor.INHERIT;
        BorderBottomColor border6 = BorderBottomColor.of(color2);
        // Each setter is followed by its getter, which must return a declaration equal to the one
        // just passed in.
        unsetBorder.setBottom(border6);
        msAssert.areEqual(unsetBorder.getBottom(), border6);

        BorderLeftColor border7 = BorderLeftColor.INHERIT;
        BorderLeftColor border8 = BorderLeftColor.of(color2);
        unsetBorder.setLeft(border8);
        msAssert.areEqual(unsetBorder.getLeft(), border8);

        BorderTopColor border9 = BorderTopColor.INHERIT;
        BorderTopColor border10 = BorderTopColor.of(color2);
        unsetBorder.setTop(border10);
        msAssert.areEqual(unsetBorder.getTop(), border10);

        BorderRightColor border11 = BorderRightColor.INHERIT;
        // The right side uses red rather than blue, so one side carries a different color from the
        // other three.
        BorderRightColor border12 = BorderRightColor.of(Color2.of(Color.RED));
        unsetBorder.setRight(border12);
        msAssert.areEqual(unsetBorder.getRight(), border12);

        // The four-side constructor is given the top, right, bottom and left declarations in that
        // order, the clockwise order that CSS uses for border-color.
        BorderColor border13 = new BorderColor(border10, border12, border6, border8);
    }
}
