/*
 * Tests the CSS border declarations: the four per-side types (bottom, top, left, right) and the
 * BorderDeclaration shorthand that holds all four. Each per-side test builds a default
 * declaration, checks its flags, and compares it with one built explicitly from none, medium and
 * currentColor. It then replaces the three parts and checks that both serialize overloads produce
 * the same "border-side: ...; " text. The shorthand test also checks that shorthand parts reach
 * every side, that per-side setters override single sides, and how select on side indices changes
 * what getValue and serialize write. The tests share no state; each builds its own objects.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.borders;

import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.keywords.BorderKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopStyle2;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.ported.runtime.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderDeclarationTests
{
    /**
     * Per-side test for the bottom border. The top, left and right tests repeat this sequence with
     * their own types and the same expected values, apart from the property name.
     */
    @Test
    @Public
    public final void borderBottomTest()
    {
        // Arrange
        BorderBottomDeclaration b = new BorderBottomDeclaration();

        // Assert
        msAssert.isFalse(b.isGlobal());
        // A default-constructed declaration reports not inherited, animation type 17 and isDefault
        // true. The same checks appear in all five tests, so a change to these shared defaults
        // fails each of them.
        msAssert.isFalse(b.getInherited());
        msAssert.areEqual(17, b.getAnimationType());
        msAssert.isTrue(b.isDefault());

        // Act
        BorderBottomDeclaration equal = new BorderBottomDeclaration(BorderBottomStyle.fromKeyword(BorderKeywords.NONE), BorderBottomStyle2.MEDIUM, BorderBottomColor.CURRENT_COLOR);

        // The no-argument constructor must match one built from none, medium and currentColor
        // under both isSameAs and equals, which pins down what the default state contains.
        msAssert.isTrue(b.isSameAs(equal));
        msAssert.isTrue(b.equals(equal));
        // equals must return false for null rather than throw. The Object cast selects the
        // equals(Object) overload.
        msAssert.isFalse(b.equals((Object) null));
        // isSameAs must hold for the declaration compared with itself.
        msAssert.isTrue(b.isSameAs(b));
        msAssert.isTrue(b.equals(equal));

        // getValue writes the Style2 part first, then the Style keyword, then the color, which
        // differs from the constructor argument order (Style, Style2, Color).
        msAssert.areEqual("medium none currentColor", equal.getValue());
        // getWidth returns the BorderBottomStyle part, getStyle the BorderBottomStyle2 part and
        // getColor the color part. Any change to these accessors must keep these pairings or these
        // checks fail.
        msAssert.areEqual(b.getWidth(), BorderBottomStyle.fromKeyword(BorderKeywords.NONE));
        msAssert.areEqual(b.getStyle(), BorderBottomStyle2.MEDIUM);
        msAssert.areEqual(b.getColor(), BorderBottomColor.CURRENT_COLOR);

        // set is overloaded by part type, so each call replaces only the matching part and keeps
        // the other two.
        b.set(BorderBottomStyle.fromKeyword(BorderKeywords.DASHED));
        // The expected text below shows this length written as 1pt.
        b.set(BorderBottomStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        // The blue color passes through its native object into a Color2 and is written as rgb(0,
        // 0, 255).
        b.set(BorderBottomColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        // With default options serialize wraps the value as "name: value; ", and the order is
        // again Style2 (1pt), Style (dashed), color.
        msAssert.areEqual("border-bottom: 1pt dashed rgb(0, 0, 255); ", b.serialize(new SerializationOptions()));

        // The writer overload appends into this builder, and its text must be identical to what
        // the string-returning overload gave.
        msStringBuilder strb = new msStringBuilder();
        StringWriter writer = new StringWriter(strb);
        try {
            b.serialize(new SerializationOptions(), writer);
            // Flushing before the builder is read keeps the comparison independent of any
            // buffering inside the writer.
            writer.flush();
        } finally {
            // dispose sits in finally so the writer is released even when serialize throws.
            if(writer != null) { writer.dispose(); }
        }
        msAssert.areEqual("border-bottom: 1pt dashed rgb(0, 0, 255); ", strb.toString());
    }

    /**
     * Same sequence as the bottom test for the top side; the expected strings differ only in the
     * border-top name.
     */
    @Test
    @Public
    public final void borderTopTest()
    {
        // Arrange
        BorderTopDeclaration b = new BorderTopDeclaration();

        // Assert
        msAssert.isFalse(b.isGlobal());
        msAssert.isFalse(b.getInherited());
        msAssert.areEqual(17, b.getAnimationType());
        msAssert.isTrue(b.isDefault());

        // Act
        BorderTopDeclaration equal = new BorderTopDeclaration(BorderTopStyle.fromKeyword(BorderKeywords.NONE), BorderTopStyle2.MEDIUM, BorderTopColor.CURRENT_COLOR);

        msAssert.isTrue(b.isSameAs(equal));
        msAssert.isTrue(b.equals(equal));
        msAssert.isFalse(b.equals((Object) null));
        msAssert.isTrue(b.isSameAs(b));

        msAssert.areEqual("medium none currentColor", equal.getValue());
        msAssert.areEqual(b.getWidth(), BorderTopStyle.fromKeyword(BorderKeywords.NONE));
        msAssert.areEqual(b.getStyle(), BorderTopStyle2.MEDIUM);
        msAssert.areEqual(b.getColor(), BorderTopColor.CURRENT_COLOR);

        b.set(BorderTopStyle.fromKeyword(BorderKeywords.DASHED));
        b.set(BorderTopStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        b.set(BorderTopColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        // Expected output mirrors the bottom test: 1pt, dashed, then rgb(0, 0, 255), followed by
        // "; ".
        msAssert.areEqual("border-top: 1pt dashed rgb(0, 0, 255); ", b.serialize(new SerializationOptions()));

        msStringBuilder strb = new msStringBuilder();
        StringWriter writer = new StringWriter(strb);
        try {
            b.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if(writer != null) { writer.dispose(); }
        }
        msAssert.areEqual("border-top: 1pt dashed rgb(0, 0, 255); ", strb.toString());
    }

    /**
     * Left-side test. Unlike the bottom and top tests, it does not check getValue on the explicit
     * declaration, only the accessors and serialization.
     */
    @Test
    @Public
    public final void borderLeftTest()
    {
        // Arrange
        BorderLeftDeclaration b = new BorderLeftDeclaration();

        // Assert
        msAssert.isFalse(b.isGlobal());
        msAssert.isFalse(b.getInherited());
        msAssert.areEqual(17, b.getAnimationType());
        msAssert.isTrue(b.isDefault());

        // Act
        BorderLeftDeclaration equal = new BorderLeftDeclaration(BorderLeftStyle.fromKeyword(BorderKeywords.NONE), BorderLeftStyle2.MEDIUM, BorderLeftColor.CURRENT_COLOR);

        msAssert.isTrue(b.isSameAs(equal));
        msAssert.isTrue(b.equals(equal));
        msAssert.isFalse(b.equals((Object) null));
        msAssert.isTrue(b.isSameAs(b));
        msAssert.isTrue(b.equals(equal));

        msAssert.areEqual(b.getWidth(), BorderLeftStyle.fromKeyword(BorderKeywords.NONE));
        msAssert.areEqual(b.getStyle(), BorderLeftStyle2.MEDIUM);
        msAssert.areEqual(b.getColor(), BorderLeftColor.CURRENT_COLOR);

        b.set(BorderLeftStyle.fromKeyword(BorderKeywords.DASHED));
        b.set(BorderLeftStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        b.set(BorderLeftColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        msAssert.areEqual("border-left: 1pt dashed rgb(0, 0, 255); ", b.serialize(new SerializationOptions()));

        msStringBuilder strb = new msStringBuilder();
        StringWriter writer = new StringWriter(strb);
        try {
            b.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if(writer != null) { writer.dispose(); }
        }
        msAssert.areEqual("border-left: 1pt dashed rgb(0, 0, 255); ", strb.toString());
    }

    /**
     * Right-side test with the same sequence and expected values as the left test, apart from the
     * border-right name.
     */
    @Test
    @Public
    public final void borderRightTest()
    {
        // Arrange
        BorderRightDeclaration b = new BorderRightDeclaration();

        // Assert
        msAssert.isFalse(b.isGlobal());
        msAssert.isFalse(b.getInherited());
        msAssert.areEqual(17, b.getAnimationType());
        msAssert.isTrue(b.isDefault());

        // Act
        BorderRightDeclaration equal = new BorderRightDeclaration(BorderRightStyle.fromKeyword(BorderKeywords.NONE), BorderRightStyle2.MEDIUM, BorderRightColor.CURRENT_COLOR);

        msAssert.isTrue(b.isSameAs(equal));
        msAssert.isTrue(b.equals(equal));
        msAssert.isFalse(b.equals((Object) null));
        msAssert.isTrue(b.isSameAs(b));
        msAssert.isTrue(b.equals(equal));

        msAssert.areEqual(b.getWidth(), BorderRightStyle.fromKeyword(BorderKeywords.NONE));
        msAssert.areEqual(b.getStyle(), BorderRightStyle2.MEDIUM);
        msAssert.areEqual(b.getColor(), BorderRightColor.CURRENT_COLOR);

        b.set(BorderRightStyle.fromKeyword(BorderKeywords.DASHED));
        b.set(BorderRightStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        b.set(BorderRightColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        msAssert.areEqual("border-right: 1pt dashed rgb(0, 0, 255); ", b.serialize(new SerializationOptions()));

        msStringBuilder strb = new msStringBuilder();
        StringWriter writer = new StringWriter(strb);
        try {
            b.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if(writer != null) { writer.dispose(); }
        }
        msAssert.areEqual("border-right: 1pt dashed rgb(0, 0, 255); ", strb.toString());
    }
    /**
     * Shorthand test. Beyond the per-side checks it covers the defined flags, propagation of
     * shorthand parts to all sides, per-side overrides, select, the global constants and
     * single-side output.
     */
    @Test
    @Public
    public final void borderTest()
    {
        // Arrange
        BorderDeclaration b = new BorderDeclaration();

        // Assert
        msAssert.isFalse(b.isGlobal());
        msAssert.isFalse(b.getInherited());
        // All four defined flags are false on a new shorthand while isDefault is still true.
        msAssert.isFalse(b.isWidthDefined());
        msAssert.isFalse(b.isColorDefined());
        msAssert.isFalse(b.isAllDefined());
        msAssert.isFalse(b.isStyleDefined());
        msAssert.areEqual(17, b.getAnimationType());
        msAssert.isTrue(b.isDefault());

        // Act
        BorderDeclaration equal = new BorderDeclaration(BorderStyle.fromKeyword(BorderKeywords.NONE), BorderStyle2.MEDIUM, BorderColor.CURRENT_COLOR);

        msAssert.isTrue(b.isSameAs(equal));
        msAssert.isTrue(b.equals(equal));
        msAssert.isFalse(b.equals((Object) null));
        msAssert.isTrue(b.isSameAs(b));
        msAssert.isTrue(b.equals(equal));

        msAssert.areEqual("medium none currentColor", equal.getValue());
        // The three-argument shorthand constructor gives each side a declaration equal to one
        // built from the same defaults with that side's own types.
        msAssert.areEqual(equal.getRight(), new BorderRightDeclaration(BorderRightStyle.fromKeyword(BorderKeywords.NONE), BorderRightStyle2.MEDIUM, BorderRightColor.CURRENT_COLOR));
        msAssert.areEqual(equal.getLeft(), new BorderLeftDeclaration(BorderLeftStyle.fromKeyword(BorderKeywords.NONE), BorderLeftStyle2.MEDIUM, BorderLeftColor.CURRENT_COLOR));
        msAssert.areEqual(equal.getBottom(), new BorderBottomDeclaration(BorderBottomStyle.fromKeyword(BorderKeywords.NONE), BorderBottomStyle2.MEDIUM, BorderBottomColor.CURRENT_COLOR));

        // A shorthand part set here reaches every side: after the three calls all four side
        // getters return dotted, the 1pt width and blue.
        b.set(BorderStyle.fromKeyword(BorderKeywords.DOTTED));
        // getBorderWidth returns the BorderStyle part, and getBorderWidth2 the BorderStyle2 part.
        msAssert.areEqual(b.getBorderWidth(), BorderStyle.fromKeyword(BorderKeywords.DOTTED));

        b.set(BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.areEqual(b.getBorderWidth2(), BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));

        b.set(BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        msAssert.areEqual(b.getBorderColor(), BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        // Each side color now equals the shorthand blue, rebuilt with the side's own color type.
        msAssert.areEqual(b.getTopColor(), BorderTopColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        msAssert.areEqual(b.getBottomColor(), BorderBottomColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        msAssert.areEqual(b.getLeftColor(), BorderLeftColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        msAssert.areEqual(b.getRightColor(), BorderRightColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));

        msAssert.areEqual(b.getTopStyle2(), BorderTopStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.areEqual(b.getBottomStyle2(), BorderBottomStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.areEqual(b.getLeftStyle2(), BorderLeftStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.areEqual(b.getRightStyle2(), BorderRightStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)));

        msAssert.areEqual(b.getTopStyle(), BorderTopStyle.fromKeyword(BorderKeywords.DOTTED));
        msAssert.areEqual(b.getBottomStyle(), BorderBottomStyle.fromKeyword(BorderKeywords.DOTTED));
        msAssert.areEqual(b.getLeftStyle(), BorderLeftStyle.fromKeyword(BorderKeywords.DOTTED));
        msAssert.areEqual(b.getRightStyle(), BorderRightStyle.fromKeyword(BorderKeywords.DOTTED));

        // Each per-side setter changes only that side. The red shows in the serialized color list
        // below only from the second position on, because select(0) later restores the first side.
        b.set(BorderTopColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));
        msAssert.areEqual(b.getTopColor(), BorderTopColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));

        b.set(BorderBottomColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));
        msAssert.areEqual(b.getBottomColor(), BorderBottomColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));

        b.set(BorderLeftColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));
        msAssert.areEqual(b.getLeftColor(), BorderLeftColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));

        b.set(BorderRightColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));
        msAssert.areEqual(b.getRightColor(), BorderRightColor.fromColor(Color2.fromColor(Color.getRed().getNativeObject())));

        // Every side gets a width written as 10pt, overriding the 1pt shorthand width.
        b.set(BorderTopStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));
        msAssert.areEqual(b.getTopStyle2(), BorderTopStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));

        b.set(BorderBottomStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));
        msAssert.areEqual(b.getBottomStyle2(), BorderBottomStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));

        b.set(BorderLeftStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));
        msAssert.areEqual(b.getLeftStyle2(), BorderLeftStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));

        b.set(BorderRightStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));
        msAssert.areEqual(b.getRightStyle2(), BorderRightStyle2.fromLength(Length.fromValueWithUnit(10, (byte) 7)));

        // groove replaces the shorthand's dotted on each side in turn.
        b.set(BorderTopStyle.fromKeyword(BorderKeywords.GROOVE));
        msAssert.areEqual(b.getTopStyle(), BorderTopStyle.fromKeyword(BorderKeywords.GROOVE));

        b.set(BorderBottomStyle.fromKeyword(BorderKeywords.GROOVE));
        msAssert.areEqual(b.getBottomStyle(), BorderBottomStyle.fromKeyword(BorderKeywords.GROOVE));

        b.set(BorderLeftStyle.fromKeyword(BorderKeywords.GROOVE));
        msAssert.areEqual(b.getLeftStyle(), BorderLeftStyle.fromKeyword(BorderKeywords.GROOVE));

        b.set(BorderRightStyle.fromKeyword(BorderKeywords.GROOVE));
        msAssert.areEqual(b.getRightStyle(), BorderRightStyle.fromKeyword(BorderKeywords.GROOVE));

        // set with a byte index and a keyword stores a value that getBorderStyleAt reads back at
        // that index. The serialization below still lists groove for indices 1 to 3, so these
        // calls do not replace the side styles that serialize writes.
        b.set((byte) 0, BorderKeywords.SIDE_STYLE);
        msAssert.areEqual(b.getBorderStyleAt((byte) 0), BorderKeywords.SIDE_STYLE);

        b.set((byte) 2, BorderKeywords.SIDE_STYLE);
        msAssert.areEqual(b.getBorderStyleAt((byte) 2), BorderKeywords.SIDE_STYLE);

        b.set((byte)1, BorderKeywords.SIDE_STYLE);
        msAssert.areEqual(b.getBorderStyleAt((byte) 1), BorderKeywords.SIDE_STYLE);

        b.set((byte) 3, BorderKeywords.SIDE_STYLE);
        msAssert.areEqual(b.getBorderStyleAt((byte) 3), BorderKeywords.SIDE_STYLE);

        // select(0) returns the first side to medium, none and currentColor, while the other three
        // keep 10pt, groove and red. Because the sides differ, serialize writes three longhand
        // properties, each listing the four sides in index order 0 to 3.
        b.select((byte) 0);
        msAssert.areEqual("border-width: medium 10pt 10pt 10pt; border-style: none groove groove groove; border-color: currentColor rgb(255, 0, 0) rgb(255, 0, 0) rgb(255, 0, 0); ", b.serialize(new SerializationOptions()));

        // Once every index has been selected, each side equals the default per-side declaration.
        b.select((byte) 2);
        b.select((byte) 1);
        b.select((byte) 3);
        msAssert.areEqual(b.getRight(), new BorderRightDeclaration(BorderRightStyle.fromKeyword(BorderKeywords.NONE), BorderRightStyle2.MEDIUM, BorderRightColor.CURRENT_COLOR));
        msAssert.areEqual(b.getLeft(), new BorderLeftDeclaration(BorderLeftStyle.fromKeyword(BorderKeywords.NONE), BorderLeftStyle2.MEDIUM, BorderLeftColor.CURRENT_COLOR));
        msAssert.areEqual(b.getTop(), new BorderTopDeclaration(BorderTopStyle.fromKeyword(BorderKeywords.NONE), BorderTopStyle2.MEDIUM, BorderTopColor.CURRENT_COLOR));
        msAssert.areEqual(b.getBottom(), new BorderBottomDeclaration(BorderBottomStyle.fromKeyword(BorderKeywords.NONE), BorderBottomStyle2.MEDIUM, BorderBottomColor.CURRENT_COLOR));

        // The global constants return their keyword from getValue and serialize as "border:
        // keyword; ".
        msAssert.areEqual(BorderDeclaration.INHERIT.getValue(), "inherit");
        msAssert.areEqual(BorderDeclaration.INITIAL.getValue(), "initial");
        msAssert.areEqual(BorderDeclaration.UNSET.getValue(), "unset");

        msAssert.areEqual(equal.getValue(), "medium none currentColor");

        msAssert.areEqual("border: inherit; ", BorderDeclaration.INHERIT.serialize(new SerializationOptions()));
        msAssert.areEqual("border: initial; ", BorderDeclaration.INITIAL.serialize(new SerializationOptions()));
        msAssert.areEqual("border: unset; ", BorderDeclaration.UNSET.serialize(new SerializationOptions()));
        // The all-default explicit shorthand serializes under the border name, unlike the
        // single-side cases below.
        msAssert.areEqual("border: medium none currentColor; ", equal.serialize(new SerializationOptions()));

        // Each block starts from a 1pt dotted blue shorthand and selects three of the four
        // indices, leaving one side non-default. getValue and serialize then use that side's
        // longhand name, which shows the index mapping 0 top, 1 right, 2 bottom, 3 left.
        BorderDeclaration borderCombined = new BorderDeclaration(BorderStyle.fromKeyword(BorderKeywords.DOTTED), BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        borderCombined.select((byte)2);
        borderCombined.select((byte) 1);
        borderCombined.select((byte) 3);
        // Here getValue includes the property name, while for the all-default shorthand it returns
        // only the values; serialize adds just the trailing "; ".
        msAssert.areEqual(borderCombined.getValue(), "border-top: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-top: 1pt dotted rgb(0, 0, 255); ", borderCombined.serialize(new SerializationOptions()));

        borderCombined = new BorderDeclaration(BorderStyle.fromKeyword(BorderKeywords.DOTTED), BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        borderCombined.select((byte)2);
        borderCombined.select((byte)0);
        borderCombined.select((byte)3);
        // Index 1 is the one left unselected, and the output uses border-right.
        msAssert.areEqual(borderCombined.getValue(), "border-right: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-right: 1pt dotted rgb(0, 0, 255); ", borderCombined.serialize(new SerializationOptions()));

        borderCombined = new BorderDeclaration(BorderStyle.fromKeyword(BorderKeywords.DOTTED), BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        borderCombined.select((byte)1);
        borderCombined.select((byte)0);
        borderCombined.select((byte)3);
        // Leaving index 2 unselected gives border-bottom.
        msAssert.areEqual(borderCombined.getValue(), "border-bottom: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-bottom: 1pt dotted rgb(0, 0, 255); ", borderCombined.serialize(new SerializationOptions()));

        borderCombined = new BorderDeclaration(BorderStyle.fromKeyword(BorderKeywords.DOTTED), BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderColor.fromColor(Color2.fromColor(Color.getBlue().getNativeObject())));
        borderCombined.select((byte)1);
        borderCombined.select((byte)0);
        borderCombined.select((byte)2);
        // Leaving index 3 unselected gives border-left, completing the index-to-side mapping.
        msAssert.areEqual(borderCombined.getValue(), "border-left: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-left: 1pt dotted rgb(0, 0, 255); ", borderCombined.serialize(new SerializationOptions()));
    }
}
