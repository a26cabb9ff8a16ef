/*
 * Exercises the padding declaration types with TestNG: the shorthand, its four side declarations,
 * and the value wrapper they hold. Each test builds declarations from the same one-unit length,
 * which the assertions expect to print as "1pt". The tests check global keywords, value equality
 * across factory methods, hashing, serialization to a string and to a writer, and storing a side
 * into a shorthand. The tests share no state, and every object is created inside the method that
 * checks it. The four side tests follow one identical sequence, so a change to shared declaration
 * behaviour should show up in all of them at once.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.values.PaddingValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.Padding;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PaddingTests {
    @Test
    @Public
    public final void paddingValueTest() {
        // Two PaddingValue instances built separately from equal lengths must match. The wrapper's
        // hash must equal the hash of the length it wraps, so hashing passes straight through to
        // the Length.
        PaddingValue value = PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7));

        msAssert.isTrue(value.matches(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7))));
        msAssert.areEqual(Integer.valueOf(Length.fromValueWithUnit(1, (byte) 7).hashCode()),
                Integer.valueOf(value.hashCode()));
    }

    @Test
    @Public
    public final void paddingTest() {
        // GLOBAL is a shared constant that reports itself as a global keyword while being not
        // inherited, not the default, and of animation type 1.
        Padding padding = Padding.GLOBAL;
        msAssert.isTrue(padding.isGlobal());
        msAssert.isFalse(padding.getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(padding.getAnimationType()));
        msAssert.isFalse(padding.isDefault());

        Padding notGlobal = Padding.of(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7)));
        // sameAs must tell the keyword constant apart from a declaration holding a concrete
        // length, yet hold for an object compared with itself.
        msAssert.isFalse(padding.sameAs(notGlobal));

        msAssert.isTrue(padding.sameAs(padding));

        // In Java, == and != compare references, so these lines only confirm that the constant and
        // the newly built declaration are distinct objects, not that their contents differ.
        msAssert.isFalse(padding == notGlobal);
        msAssert.isTrue(padding != notGlobal);

        // getValue returns only the value text, without the property name and trailing semicolon
        // that serialize adds.
        msAssert.areEqual("1pt", notGlobal.getValue());

        Padding empty = Padding.EMPTY;
        msAssert.isTrue(empty.isEmpty());

        // ofLength takes a Length directly, while of takes a PaddingValue; the equals checks below
        // expect both routes to yield equal declarations.
        Padding computed = Padding.ofLength(Length.fromValueWithUnit(1, (byte) 7));

        // The cast forces the equals(Object) overload to be chosen at compile time, and comparing
        // with null must return false rather than throw.
        msAssert.isFalse(empty.equals((Object) null));
        msAssert.isTrue(notGlobal.equals(computed));
        msAssert.isTrue(notGlobal.equals(computed));

        // Serialization with default options writes the property name, a colon and space, the
        // value, a semicolon and a trailing space.
        msAssert.areEqual("padding: 1pt; ", notGlobal.serialize(new SerializationOptions()));

        PaddingRight.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        PaddingBottom.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        PaddingLeft.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        PaddingTop unset = PaddingTop.UNSET;
    }

    @Test
    @Public
    public final void paddingTopTest() {
        // For side properties the test starts from INHERIT, which the assertions expect to report
        // the same flags as the shorthand's GLOBAL: global, not inherited, not default, animation
        // type 1.
        PaddingTop top = PaddingTop.INHERIT;
        msAssert.isTrue(top.isGlobal());
        msAssert.isFalse(top.getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(top.getAnimationType()));
        msAssert.isFalse(top.isDefault());

        PaddingTop notGlobal = PaddingTop.of(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.isFalse(top.sameAs(notGlobal));

        msAssert.isTrue(top.sameAs(top));

        msAssert.isFalse(top == notGlobal);
        msAssert.isTrue(top != notGlobal);

        PaddingTop computed = PaddingTop.ofLength(Length.fromValueWithUnit(1, (byte) 7));

        msAssert.isFalse(top.equals((Object) null));
        msAssert.isTrue(notGlobal.equals(computed));
        msAssert.isTrue(notGlobal.equals(computed));

        msAssert.areEqual("padding-top: 1pt; ", notGlobal.serialize(new SerializationOptions()));

        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        // The finally block disposes the writer even if serialize throws. flush runs before the
        // builder is read so any buffered text reaches it, and the expected string matches what
        // the string-returning overload gives.
        try {
            notGlobal.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("padding-top: 1pt; ", builder.toString());

        msAssert.areEqual("1pt", notGlobal.getValue());

        // Multiplication binds tighter than XOR, so the expected hash is (getHashCode(0) * 397)
        // XOR the hash of the held PaddingValue. Any change to the side declarations' hash formula
        // must keep this exact combination, or all four side tests fail.
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ notGlobal.getPaddingValue().hashCode()),
                Integer.valueOf(notGlobal.hashCode()));

        // Each global keyword constant serializes as its own CSS keyword text.
        msAssert.areEqual("inherit", PaddingTop.INHERIT.getValue());
        msAssert.areEqual("initial", PaddingTop.INITIAL.getValue());
        msAssert.areEqual("unset", PaddingTop.UNSET.getValue());

        Padding computedPadding = Padding.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        // After the side declaration is passed to the shorthand's set, getTop must return a
        // declaration equal to the one passed in.
        computedPadding.set(computed);
        msAssert.areEqual(computedPadding.getTop(), computed);
    }

    @Test
    @Public
    public final void paddingRightTest() {
        // Although the variable is named top, it holds a PaddingRight; this test repeats the
        // paddingTopTest sequence for the right side.
        PaddingRight top = PaddingRight.INHERIT;
        msAssert.isTrue(top.isGlobal());
        msAssert.isFalse(top.getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(top.getAnimationType()));
        msAssert.isFalse(top.isDefault());

        PaddingRight notGlobal = PaddingRight.of(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.isFalse(top.sameAs(notGlobal));

        msAssert.isTrue(top.sameAs(top));

        msAssert.isFalse(top == notGlobal);
        msAssert.isTrue(top != notGlobal);

        PaddingRight computed = PaddingRight.ofLength(Length.fromValueWithUnit(1, (byte) 7));

        msAssert.isFalse(top.equals((Object) null));
        msAssert.isTrue(notGlobal.equals(computed));
        msAssert.isTrue(notGlobal.equals(computed));

        // The serialized text must carry padding-right as its property name, so each side class
        // supplies its own name while sharing the value format.
        msAssert.areEqual("padding-right: 1pt; ", notGlobal.serialize(new SerializationOptions()));

        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try {
            notGlobal.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("padding-right: 1pt; ", builder.toString());

        msAssert.areEqual("1pt", notGlobal.getValue());

        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ notGlobal.getPaddingValue().hashCode()),
                Integer.valueOf(notGlobal.hashCode()));

        msAssert.areEqual("inherit", PaddingRight.INHERIT.getValue());
        msAssert.areEqual("initial", PaddingRight.INITIAL.getValue());
        msAssert.areEqual("unset", PaddingRight.UNSET.getValue());

        Padding computedPadding = Padding.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        computedPadding.set(computed);
        // getRight must return the declaration given to set, confirming that set places a
        // PaddingRight on the right side rather than on another side.
        msAssert.areEqual(computedPadding.getRight(), computed);
    }

    @Test
    @Public
    public final void paddingBottomTest() {
        // Same sequence for the bottom side, starting from its own INHERIT constant.
        PaddingBottom top = PaddingBottom.INHERIT;
        msAssert.isTrue(top.isGlobal());
        msAssert.isFalse(top.getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(top.getAnimationType()));
        msAssert.isFalse(top.isDefault());

        PaddingBottom notGlobal = PaddingBottom.of(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.isFalse(top.sameAs(notGlobal));

        msAssert.isTrue(top.sameAs(top));

        msAssert.isFalse(top == notGlobal);
        msAssert.isTrue(top != notGlobal);

        PaddingBottom computed = PaddingBottom.ofLength(Length.fromValueWithUnit(1, (byte) 7));

        msAssert.isFalse(top.equals((Object) null));
        msAssert.isTrue(notGlobal.equals(computed));
        msAssert.isTrue(notGlobal.equals(computed));

        // Only the property name differs from the other sides; the value part stays "1pt; ".
        msAssert.areEqual("padding-bottom: 1pt; ", notGlobal.serialize(new SerializationOptions()));

        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try {
            notGlobal.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("padding-bottom: 1pt; ", builder.toString());

        msAssert.areEqual("1pt", notGlobal.getValue());

        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ notGlobal.getPaddingValue().hashCode()),
                Integer.valueOf(notGlobal.hashCode()));

        msAssert.areEqual("inherit", PaddingBottom.INHERIT.getValue());
        msAssert.areEqual("initial", PaddingBottom.INITIAL.getValue());
        msAssert.areEqual("unset", PaddingBottom.UNSET.getValue());

        Padding computedPadding = Padding.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        computedPadding.set(computed);
        // getBottom must yield the declaration just stored, so set must route a PaddingBottom to
        // the bottom side.
        msAssert.areEqual(computedPadding.getBottom(), computed);
    }

    @Test
    @Public
    public final void paddingLeftTest() {
        // Same sequence for the left side, the last of the four.
        PaddingLeft top = PaddingLeft.INHERIT;
        msAssert.isTrue(top.isGlobal());
        msAssert.isFalse(top.getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(top.getAnimationType()));
        msAssert.isFalse(top.isDefault());

        PaddingLeft notGlobal = PaddingLeft.of(PaddingValue.of(Length.fromValueWithUnit(1, (byte) 7)));
        msAssert.isFalse(top.sameAs(notGlobal));

        msAssert.isTrue(top.sameAs(top));

        msAssert.isFalse(top == notGlobal);
        msAssert.isTrue(top != notGlobal);

        PaddingLeft computed = PaddingLeft.ofLength(Length.fromValueWithUnit(1, (byte) 7));

        msAssert.isFalse(top.equals((Object) null));
        msAssert.isTrue(notGlobal.equals(computed));
        msAssert.isTrue(notGlobal.equals(computed));

        // Expected output uses padding-left as the property name, with the same value and
        // terminator as the other sides.
        msAssert.areEqual("padding-left: 1pt; ", notGlobal.serialize(new SerializationOptions()));

        msStringBuilder builder = new msStringBuilder();
        StringWriter writer = new StringWriter(builder);
        try {
            notGlobal.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("padding-left: 1pt; ", builder.toString());

        msAssert.areEqual("1pt", notGlobal.getValue());

        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ notGlobal.getPaddingValue().hashCode()),
                Integer.valueOf(notGlobal.hashCode()));

        msAssert.areEqual("inherit", PaddingLeft.INHERIT.getValue());
        msAssert.areEqual("initial", PaddingLeft.INITIAL.getValue());
        msAssert.areEqual("unset", PaddingLeft.UNSET.getValue());

        Padding computedPadding = Padding.ofLength(Length.fromValueWithUnit(1, (byte) 7));
        computedPadding.set(computed);
        // getLeft must return the stored PaddingLeft; together with the three tests above, this
        // covers each side getter after set.
        msAssert.areEqual(computedPadding.getLeft(), computed);
    }
}
