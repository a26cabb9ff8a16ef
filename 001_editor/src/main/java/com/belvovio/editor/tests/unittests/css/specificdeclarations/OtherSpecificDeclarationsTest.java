/*
 * Runs TestNG checks over a group of CSS declaration value classes, with one test method per class
 * and nearly the same script in each. Each method starts from the shared Inherit instance and
 * checks its flags, inheritance and animation code. It compares predefined constants by reference
 * and by equals, then serializes the declaration twice: once to a returned string and once into a
 * StringWriter backed by a string builder. It then parses keywords back and compares hashCode with
 * a value built from the ByteExtensions or Int32Extensions helpers. The methods share no state;
 * each builds its own instances and writers.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BorderCollapse;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WritingMode;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ContentProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.PointerEventsProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.LengthProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransformProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WhiteSpaceProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.WordWrapProperty;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

// Tests for other specific declarations

@Test()
public class OtherSpecificDeclarationsTest {
    // BorderCollapse class
    @Test
    @Public
    public final void borderCollapseTest() {
        // The Inherit constant is the subject of every check below. The test expects a global
        // keyword to report isGlobal true and isDefault false, so Inherit does not count as the
        // default value.
        BorderCollapse borderCollapse = BorderCollapse.Inherit;
        msAssert.isTrue(borderCollapse.isGlobal());
        msAssert.isTrue(borderCollapse.getInherited());
        // getAnimationType is compared with a plain int. Border-collapse expects 0 here, while
        // vertical-align and text-indent below expect other codes, so changing one class's code
        // needs only that method's expectation updated.
        msAssert.areEqual(0, borderCollapse.getAnimationType());
        msAssert.isFalse(borderCollapse.isDefault());

        // reference equality
        msAssert.isTrue(borderCollapse == BorderCollapse.Inherit);
        // Inherit and Initial are separate predefined constants, so comparing them by reference
        // must give different objects; if both were ever backed by one shared instance, this line
        // would fail.
        msAssert.isTrue(borderCollapse != BorderCollapse.Initial);

        // predefined values
        msAssert.areEqual(BorderCollapse.Inherit.getValue(), "inherit");
        // Each predefined constant's getValue must return only its bare CSS keyword; the property
        // name, colon and semicolon appear only when the declaration is serialized.
        msAssert.areEqual(BorderCollapse.Initial.getValue(), "initial");
        msAssert.areEqual(BorderCollapse.Unset.getValue(), "unset");
        msAssert.areEqual(BorderCollapse.Collapse.getValue(), "collapse");
        msAssert.areEqual(BorderCollapse.Separate.getValue(), "separate");

        // equality comparison
        msAssert.isFalse(borderCollapse.equals((Object) null));
        // The casts to Object force the equals(Object) overload. Null and a different predefined
        // keyword must both compare unequal, while the instance must equal itself.
        msAssert.isFalse(borderCollapse.equals((Object) BorderCollapse.Separate));
        msAssert.isTrue(borderCollapse.equals((Object) borderCollapse));

        // serialize
        msAssert.areEqual("border-collapse: inherit; ", borderCollapse.serialize(new SerializationOptions()));
        // The second serialize overload writes into a writer instead of returning text. The writer
        // wraps sb so its output can be read back and compared with the returned string, trailing
        // space after the semicolon included.
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            borderCollapse.serialize(new SerializationOptions(), writer);
            // flush runs inside the try so any buffered text reaches sb before the writer is
            // disposed and before sb is read by the assertion below.
            writer.flush();
        } finally {
            // The finally block disposes the writer even if serialize throws, so a failing
            // serialization still releases it before the exception reaches TestNG.
            if (writer != null) {
                writer.dispose();
            }
        }
        // The text is read from sb after the writer is disposed. It must match the returned string
        // exactly, from the "border-collapse: " prefix through the trailing "; ".
        msAssert.areEqual("border-collapse: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(BorderCollapse.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(BorderCollapse.tryFromKeyword("inherit"));

        // isNotNull is checked before areEqual so that a keyword that fails to parse is reported
        // as a null result rather than as a mismatch with the constant.
        BorderCollapse testCase = BorderCollapse.tryFromKeyword("collapse");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, BorderCollapse.Collapse);

        testCase = BorderCollapse.tryFromKeyword("separate");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, BorderCollapse.Separate);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 2), borderCollapse.hashCode());
    }

    // WritingMode class
    @Test
    @Public
    public final void writingModeTest() {
        // Writing-mode follows the same script as border-collapse. Only the keyword set, the
        // property name in the serialized text and the expected hash constant differ.
        WritingMode testCase = WritingMode.Inherit;
        msAssert.isTrue(testCase.isGlobal());
        msAssert.isTrue(testCase.getInherited());
        msAssert.areEqual(0, testCase.getAnimationType());
        msAssert.isFalse(testCase.isDefault());

        // reference equality
        msAssert.isTrue(testCase == WritingMode.Inherit);
        msAssert.isTrue(testCase != WritingMode.Initial);

        // predefined values
        msAssert.areEqual(WritingMode.Inherit.getValue(), "inherit");
        msAssert.areEqual(WritingMode.Initial.getValue(), "initial");
        msAssert.areEqual(WritingMode.Unset.getValue(), "unset");
        // Multi-word keywords keep their CSS hyphens in getValue, so the constant HorizontalTb
        // yields "horizontal-tb"; the Java constant name is not the serialized form.
        msAssert.areEqual(WritingMode.HorizontalTb.getValue(), "horizontal-tb");
        msAssert.areEqual(WritingMode.VerticalRl.getValue(), "vertical-rl");
        msAssert.areEqual(WritingMode.VerticalLr.getValue(), "vertical-lr");
        msAssert.areEqual(WritingMode.SidewaysRl.getValue(), "sideways-rl");
        msAssert.areEqual(WritingMode.SidewaysLr.getValue(), "sideways-lr");

        // equality comparison
        msAssert.isFalse(testCase.equals((Object) null));
        msAssert.isFalse(testCase.equals((Object) WritingMode.HorizontalTb));
        msAssert.isTrue(testCase.equals((Object) testCase));

        // serialize
        msAssert.areEqual("writing-mode: inherit; ", testCase.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            testCase.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("writing-mode: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(WritingMode.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(WritingMode.tryFromKeyword("inherit"));

        // A second variable holds the parse results because testCase already names the Inherit
        // instance in this method. Each of the five non-global keywords is parsed and compared
        // with its constant.
        WritingMode testCase2 = WritingMode.tryFromKeyword("horizontal-tb");
        msAssert.isNotNull(testCase2);
        msAssert.areEqual(testCase2, WritingMode.HorizontalTb);

        testCase2 = WritingMode.tryFromKeyword("vertical-rl");
        msAssert.isNotNull(testCase2);
        msAssert.areEqual(testCase2, WritingMode.VerticalRl);

        testCase2 = WritingMode.tryFromKeyword("vertical-lr");
        msAssert.isNotNull(testCase2);
        msAssert.areEqual(testCase2, WritingMode.VerticalLr);

        testCase2 = WritingMode.tryFromKeyword("sideways-rl");
        msAssert.isNotNull(testCase2);
        msAssert.areEqual(testCase2, WritingMode.SidewaysRl);

        testCase2 = WritingMode.tryFromKeyword("sideways-lr");
        msAssert.isNotNull(testCase2);
        msAssert.areEqual(testCase2, WritingMode.SidewaysLr);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 5), testCase.hashCode());
    }


    // WhiteSpaceProperty class
    @Test
    @Public
    public final void whiteSpaceTest() {
        // White-space is expected to be inherited and to use animation code 0, the same profile as
        // border-collapse and writing-mode above.
        WhiteSpaceProperty whiteSpace = WhiteSpaceProperty.Inherit;
        msAssert.isTrue(whiteSpace.isGlobal());
        msAssert.isTrue(whiteSpace.getInherited());
        msAssert.areEqual(0, whiteSpace.getAnimationType());
        msAssert.isFalse(whiteSpace.isDefault());

        // reference equality
        msAssert.isTrue(whiteSpace == WhiteSpaceProperty.Inherit);
        msAssert.isTrue(whiteSpace != WhiteSpaceProperty.Initial);

        // predefined values
        msAssert.areEqual(WhiteSpaceProperty.Inherit.getValue(), "inherit");
        msAssert.areEqual(WhiteSpaceProperty.Initial.getValue(), "initial");
        msAssert.areEqual(WhiteSpaceProperty.Unset.getValue(), "unset");
        msAssert.areEqual(WhiteSpaceProperty.Normal.getValue(), "normal");
        msAssert.areEqual(WhiteSpaceProperty.Nowrap.getValue(), "nowrap");
        msAssert.areEqual(WhiteSpaceProperty.Pre.getValue(), "pre");
        msAssert.areEqual(WhiteSpaceProperty.PreWrap.getValue(), "pre-wrap");
        msAssert.areEqual(WhiteSpaceProperty.PreLine.getValue(), "pre-line");

        // equality comparison
        msAssert.isFalse(whiteSpace.equals((Object) null));
        // Without a cast to Object, Java picks the most specific equals overload the class
        // declares, so this form may reach a typed equals rather than equals(Object). The test
        // expects the same answers either way.
        msAssert.isFalse(whiteSpace.equals(WhiteSpaceProperty.Nowrap));
        msAssert.isTrue(whiteSpace.equals(whiteSpace));

        // serialize
        msAssert.areEqual("white-space: inherit; ", whiteSpace.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            whiteSpace.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("white-space: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(WhiteSpaceProperty.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(WhiteSpaceProperty.tryFromKeyword("inherit"));

        // All five non-global keywords are round-tripped, including the hyphenated pre-wrap and
        // pre-line.
        WhiteSpaceProperty testCase = WhiteSpaceProperty.tryFromKeyword("normal");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, WhiteSpaceProperty.Normal);

        testCase = WhiteSpaceProperty.tryFromKeyword("nowrap");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, WhiteSpaceProperty.Nowrap);

        testCase = WhiteSpaceProperty.tryFromKeyword("pre");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, WhiteSpaceProperty.Pre);

        testCase = WhiteSpaceProperty.tryFromKeyword("pre-wrap");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, WhiteSpaceProperty.PreWrap);

        testCase = WhiteSpaceProperty.tryFromKeyword("pre-line");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, WhiteSpaceProperty.PreLine);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 5), whiteSpace.hashCode());
    }


    // PointerEventsProperty class
    @Test
    @Public
    public final void pointerEventsTest() {
        // Besides the common flags, pointer-events also has isSpecial, which the test expects to
        // be false for the Inherit keyword.
        PointerEventsProperty pointerEvents = PointerEventsProperty.Inherit;
        msAssert.isTrue(pointerEvents.isGlobal());
        msAssert.isTrue(pointerEvents.getInherited());
        msAssert.areEqual(0, pointerEvents.getAnimationType());
        msAssert.isFalse(pointerEvents.isDefault());
        msAssert.isFalse(pointerEvents.isSpecial());

        // reference equality
        msAssert.isTrue(pointerEvents == PointerEventsProperty.Inherit);
        msAssert.isTrue(pointerEvents != PointerEventsProperty.Initial);

        // predefined values
        msAssert.areEqual(PointerEventsProperty.Inherit.getValue(), "inherit");
        msAssert.areEqual(PointerEventsProperty.Initial.getValue(), "initial");
        msAssert.areEqual(PointerEventsProperty.Unset.getValue(), "unset");
        msAssert.areEqual(PointerEventsProperty.Auto.getValue(), "auto");
        msAssert.areEqual(PointerEventsProperty.None.getValue(), "none");
        // Several pointer-events keywords are camel-cased, such as visiblePainted, and getValue
        // must return that exact casing rather than a hyphenated form.
        msAssert.areEqual(PointerEventsProperty.VisiblePainted.getValue(), "visiblePainted");
        msAssert.areEqual(PointerEventsProperty.VisibleFill.getValue(), "visibleFill");
        msAssert.areEqual(PointerEventsProperty.VisibleStroke.getValue(), "visibleStroke");
        msAssert.areEqual(PointerEventsProperty.Visible.getValue(), "visible");
        msAssert.areEqual(PointerEventsProperty.Painted.getValue(), "painted");
        msAssert.areEqual(PointerEventsProperty.Fill.getValue(), "fill");
        msAssert.areEqual(PointerEventsProperty.Stroke.getValue(), "stroke");
        msAssert.areEqual(PointerEventsProperty.All.getValue(), "all");

        // equality comparison
        msAssert.isFalse(pointerEvents.equals((Object) null));
        msAssert.isFalse(pointerEvents.equals(PointerEventsProperty.All));
        msAssert.isTrue(pointerEvents.equals(pointerEvents));

        // serialize
        msAssert.areEqual("pointer-events: inherit; ", pointerEvents.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter s = new StringWriter(sb);
        try {
            pointerEvents.serialize(new SerializationOptions(), s);
            s.flush();
        } finally {
            if (s != null) {
                s.dispose();
            }
        }
        msAssert.areEqual("pointer-events: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(PointerEventsProperty.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(PointerEventsProperty.tryFromKeyword("inherit"));

        // Each of the ten non-global keywords is parsed, using the same spelling getValue returns.
        // The camel-cased ones are given exactly as cased above, and other casings are not
        // exercised.
        PointerEventsProperty testCase = PointerEventsProperty.tryFromKeyword("auto");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.Auto);

        testCase = PointerEventsProperty.tryFromKeyword("none");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.None);

        testCase = PointerEventsProperty.tryFromKeyword("visiblePainted");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.VisiblePainted);

        testCase = PointerEventsProperty.tryFromKeyword("visibleFill");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.VisibleFill);

        testCase = PointerEventsProperty.tryFromKeyword("visibleStroke");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.VisibleStroke);

        testCase = PointerEventsProperty.tryFromKeyword("visible");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.Visible);

        testCase = PointerEventsProperty.tryFromKeyword("painted");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.Painted);

        testCase = PointerEventsProperty.tryFromKeyword("fill");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.Fill);

        testCase = PointerEventsProperty.tryFromKeyword("stroke");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.Stroke);

        testCase = PointerEventsProperty.tryFromKeyword("all");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, PointerEventsProperty.All);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 10), pointerEvents.hashCode());
    }


    // VerticalAlign class
    @Test
    @Public
    public final void verticalAlignTest() {
        // Vertical-align differs from the keyword-only classes: getInherited is expected to be
        // false and the animation code 1. It can also carry a length, which is built at the end of
        // this method.
        VerticalAlign verticalAlign = VerticalAlign.Inherit;
        msAssert.isTrue(verticalAlign.isGlobal());
        msAssert.isFalse(verticalAlign.getInherited());
        msAssert.areEqual(1, verticalAlign.getAnimationType());
        msAssert.isFalse(verticalAlign.isDefault());

        // reference equality
        msAssert.isTrue(verticalAlign == VerticalAlign.Inherit);
        msAssert.isTrue(verticalAlign != VerticalAlign.Initial);

        // predefined values
        msAssert.areEqual(VerticalAlign.Inherit.getValue(), "inherit");
        msAssert.areEqual(VerticalAlign.Initial.getValue(), "initial");
        msAssert.areEqual(VerticalAlign.Unset.getValue(), "unset");
        msAssert.areEqual(VerticalAlign.Baseline.getValue(), "baseline");
        msAssert.areEqual(VerticalAlign.Sub.getValue(), "sub");
        msAssert.areEqual(VerticalAlign.Super.getValue(), "super");
        msAssert.areEqual(VerticalAlign.TextTop.getValue(), "text-top");
        msAssert.areEqual(VerticalAlign.TextBottom.getValue(), "text-bottom");
        msAssert.areEqual(VerticalAlign.Middle.getValue(), "middle");
        msAssert.areEqual(VerticalAlign.Top.getValue(), "top");
        msAssert.areEqual(VerticalAlign.Bottom.getValue(), "bottom");

        // equality comparison
        msAssert.isFalse(verticalAlign.equals((Object) null));
        msAssert.isFalse(verticalAlign.equals((Object) VerticalAlign.Baseline));
        msAssert.isTrue(verticalAlign.equals((Object) verticalAlign));

        // serialize
        msAssert.areEqual("vertical-align: inherit; ", verticalAlign.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            verticalAlign.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("vertical-align: inherit; ", sb.toString());

        // tryFromKeyword

        msAssert.isNull(VerticalAlign.tryFromKeyword("test"));
        // A null keyword is expected to return null rather than throw; this is checked only for
        // VerticalAlign.
        msAssert.isNull(VerticalAlign.tryFromKeyword(null));
        // global keywords are not parsed
        msAssert.isNull(VerticalAlign.tryFromKeyword("inherit"));

        // The eight non-global keywords are each parsed back to their constants. Length values are
        // not parsed by tryFromKeyword here; they come only through fromLength below.
        VerticalAlign testCase = VerticalAlign.tryFromKeyword("baseline");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Baseline);

        testCase = VerticalAlign.tryFromKeyword("sub");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Sub);

        testCase = VerticalAlign.tryFromKeyword("super");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Super);

        testCase = VerticalAlign.tryFromKeyword("text-top");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.TextTop);

        testCase = VerticalAlign.tryFromKeyword("text-bottom");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.TextBottom);

        testCase = VerticalAlign.tryFromKeyword("middle");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Middle);

        testCase = VerticalAlign.tryFromKeyword("top");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Top);

        testCase = VerticalAlign.tryFromKeyword("bottom");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, VerticalAlign.Bottom);

        // hash code
        Length length = Length.fromValueWithUnit(1, (byte) 7);
        // The hash check uses a length-based instance rather than Inherit, so verticalAlign is
        // reassigned. fromLength wraps a Length made from the number 1 and unit code 7. The next
        // assertion expects its value to read "1pt", with no space between number and unit.
        verticalAlign = VerticalAlign.fromLength(length);
        msAssert.areEqual("1pt", verticalAlign.getValue());
        // The expected hash groups as (h * 397) ^ lengthHash, because multiplication binds tighter
        // than XOR in Java. Here h is the Int32Extensions hash of 8 and lengthHash comes from
        // getLengthValue. Any int overflow in the product wraps the same way on both sides, so the
        // comparison stays exact.
        msAssert.areEqual(Int32Extensions.getHashCode(8) * 397 ^ verticalAlign.getLengthValue().hashCode(), verticalAlign.hashCode());
    }


    // TextTransformProperty class
    @Test
    @Public
    public final void textTransformTest() {
        // Text-transform repeats the inherited, animation-code-0 profile of white-space; only its
        // keywords and hash constant differ.
        TextTransformProperty textTransform = TextTransformProperty.Inherit;
        msAssert.isTrue(textTransform.isGlobal());
        msAssert.isTrue(textTransform.getInherited());
        msAssert.areEqual(0, textTransform.getAnimationType());
        msAssert.isFalse(textTransform.isDefault());

        // reference equality
        msAssert.isTrue(textTransform == TextTransformProperty.Inherit);
        msAssert.isTrue(textTransform != TextTransformProperty.Initial);

        // predefined values
        msAssert.areEqual(TextTransformProperty.Inherit.getValue(), "inherit");
        msAssert.areEqual(TextTransformProperty.Initial.getValue(), "initial");
        msAssert.areEqual(TextTransformProperty.Unset.getValue(), "unset");
        msAssert.areEqual(TextTransformProperty.None.getValue(), "none");
        msAssert.areEqual(TextTransformProperty.Capitalize.getValue(), "capitalize");
        msAssert.areEqual(TextTransformProperty.Uppercase.getValue(), "uppercase");
        msAssert.areEqual(TextTransformProperty.Lowercase.getValue(), "lowercase");
        // The keyword full-width is hyphenated, while its constant is named FullWidth.
        msAssert.areEqual(TextTransformProperty.FullWidth.getValue(), "full-width");

        // equality comparison
        msAssert.isFalse(textTransform.equals((Object) null));
        msAssert.isFalse(textTransform.equals(TextTransformProperty.Capitalize));
        msAssert.isTrue(textTransform.equals(textTransform));

        // serialize
        msAssert.areEqual("text-transform: inherit; ", textTransform.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            textTransform.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("text-transform: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(TextTransformProperty.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(TextTransformProperty.tryFromKeyword("inherit"));

        TextTransformProperty testCase = TextTransformProperty.tryFromKeyword("none");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextTransformProperty.None);

        testCase = TextTransformProperty.tryFromKeyword("capitalize");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextTransformProperty.Capitalize);

        testCase = TextTransformProperty.tryFromKeyword("uppercase");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextTransformProperty.Uppercase);

        testCase = TextTransformProperty.tryFromKeyword("lowercase");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextTransformProperty.Lowercase);

        testCase = TextTransformProperty.tryFromKeyword("full-width");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextTransformProperty.FullWidth);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 5), textTransform.hashCode());
    }


    // TextAlign class
    @Test
    @Public
    public final void textAlignTest() {
        // Text-align keeps the same inherited, code-0 profile. Its keyword set pairs the logical
        // start and end with left, right and center, plus justify, justify-all and match-parent.
        TextAlign textAlign = TextAlign.Inherit;
        msAssert.isTrue(textAlign.isGlobal());
        msAssert.isTrue(textAlign.getInherited());
        msAssert.areEqual(0, textAlign.getAnimationType());
        msAssert.isFalse(textAlign.isDefault());

        // reference equality
        msAssert.isTrue(textAlign == TextAlign.Inherit);
        msAssert.isTrue(textAlign != TextAlign.Initial);

        // predefined values
        msAssert.areEqual(TextAlign.Inherit.getValue(), "inherit");
        msAssert.areEqual(TextAlign.Initial.getValue(), "initial");
        msAssert.areEqual(TextAlign.Unset.getValue(), "unset");
        msAssert.areEqual(TextAlign.Start.getValue(), "start");
        msAssert.areEqual(TextAlign.End.getValue(), "end");
        msAssert.areEqual(TextAlign.Left.getValue(), "left");
        msAssert.areEqual(TextAlign.Right.getValue(), "right");
        msAssert.areEqual(TextAlign.Center.getValue(), "center");
        msAssert.areEqual(TextAlign.Justify.getValue(), "justify");
        msAssert.areEqual(TextAlign.JustifyAll.getValue(), "justify-all");
        msAssert.areEqual(TextAlign.MatchParent.getValue(), "match-parent");

        // equality comparison
        msAssert.isFalse(textAlign.equals((Object) null));
        msAssert.isFalse(textAlign.equals((Object) TextAlign.MatchParent));
        msAssert.isTrue(textAlign.equals((Object) textAlign));

        // serialize
        msAssert.areEqual("text-align: inherit; ", textAlign.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            textAlign.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("text-align: inherit; ", sb.toString());

        // tryFromKeyword
        msAssert.isNull(TextAlign.tryFromKeyword("test"));
        // global keywords are not parsed
        msAssert.isNull(TextAlign.tryFromKeyword("inherit"));

        // All eight non-global text-align keywords are parsed, and each must equal its predefined
        // constant.
        TextAlign testCase = TextAlign.tryFromKeyword("start");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.Start);

        testCase = TextAlign.tryFromKeyword("end");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.End);

        testCase = TextAlign.tryFromKeyword("left");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.Left);

        testCase = TextAlign.tryFromKeyword("right");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.Right);

        testCase = TextAlign.tryFromKeyword("center");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.Center);

        testCase = TextAlign.tryFromKeyword("justify");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.Justify);

        testCase = TextAlign.tryFromKeyword("justify-all");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.JustifyAll);

        testCase = TextAlign.tryFromKeyword("match-parent");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, TextAlign.MatchParent);

        // hash code
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 8), textAlign.hashCode());
    }


    // Text indent declaration
    @Test
    @Public
    public final void textIndentTest() {
        // LengthProperty is tested as text-indent: the serialized text below uses the name
        // "text-indent" even though the class name is generic. Its expected animation code is 35.
        LengthProperty textIndent = LengthProperty.Inherit;
        msAssert.isTrue(textIndent.isGlobal());
        msAssert.isTrue(textIndent.getInherited());
        msAssert.areEqual(35, textIndent.getAnimationType());
        msAssert.isFalse(textIndent.isDefault());

        // reference equality
        msAssert.isTrue(textIndent == LengthProperty.Inherit);
        msAssert.isTrue(textIndent != LengthProperty.Initial);

        // predefined values
        msAssert.areEqual(LengthProperty.Inherit.getValue(), "inherit");
        msAssert.areEqual(LengthProperty.Initial.getValue(), "initial");
        // Only the three global keywords are predefined for this class, so this method has no
        // tryFromKeyword section; concrete values come only from fromLength at the end.
        msAssert.areEqual(LengthProperty.Unset.getValue(), "unset");

        // equality comparison
        msAssert.isFalse(textIndent.equals((Object) null));
        msAssert.isFalse(textIndent.equals(LengthProperty.Unset));
        msAssert.isTrue(textIndent.equals(textIndent));

        // serialize
        msAssert.areEqual("text-indent: inherit; ", textIndent.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            textIndent.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("text-indent: inherit; ", sb.toString());

        // fromLength and hash code
        Length length = Length.fromValueWithUnit(1, (byte) 7);
        // This uses the same Length as the vertical-align test, so both classes are expected to
        // render "1pt". Their hashes differ only in the leading constant: 0 here, 8 there.
        textIndent = LengthProperty.fromLength(length);
        msAssert.areEqual("1pt", textIndent.getValue());
        // With constant 0 the expected value is (h0 * 397) ^ lengthHash, where h0 is the
        // Int32Extensions hash of 0. The grouping is the same as in the vertical-align hash.
        msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ textIndent.getLengthValue().hashCode(), textIndent.hashCode());
    }


    // ContentProperty class
    @Test
    @Public
    public final void contentTest() {
        // Content is expected not to be inherited and to use animation code 0. Unlike the keyword
        // classes, it is parsed with tryFromValue, which also accepts free text.
        ContentProperty content = ContentProperty.Inherit;
        msAssert.isTrue(content.isGlobal());
        msAssert.isFalse(content.getInherited());
        msAssert.areEqual(0, content.getAnimationType());
        msAssert.isFalse(content.isDefault());

        // reference equality
        msAssert.isTrue(content == ContentProperty.Inherit);
        msAssert.isTrue(content != ContentProperty.Initial);

        // predefined values
        msAssert.areEqual(ContentProperty.Inherit.getValue(), "inherit");
        msAssert.areEqual(ContentProperty.Initial.getValue(), "initial");
        msAssert.areEqual(ContentProperty.Unset.getValue(), "unset");
        msAssert.areEqual(ContentProperty.Normal.getValue(), "normal");
        msAssert.areEqual(ContentProperty.None.getValue(), "none");

        // equality comparison
        msAssert.isFalse(content.equals((Object) null));
        msAssert.isFalse(content.equals(ContentProperty.None));
        msAssert.isTrue(content.equals(content));

        // serialize
        msAssert.areEqual("content: inherit; ", content.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            content.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("content: inherit; ", sb.toString());

        // tryFromValue
        ContentProperty textContent = ContentProperty.tryFromValue("\"test \"");
        // tryFromValue keeps a quoted string exactly as given, quotes and inner trailing space
        // included. For such a value, getStringValue returns the same text as getValue.
        msAssert.areEqual("\"test \"", textContent.getValue());
        msAssert.areEqual("\"test \"", textContent.getStringValue());
        // matches must tell the string value apart from the Initial keyword.
        msAssert.isFalse(textContent.matches(ContentProperty.Initial));

        msAssert.isNull(TextAlign.tryFromKeyword("test"));

        ContentProperty testCase = ContentProperty.tryFromValue("normal");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, ContentProperty.Normal);

        testCase = ContentProperty.tryFromValue("none");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, ContentProperty.None);

        // Unlike tryFromKeyword in the other classes, tryFromValue does parse the global keywords
        // here, giving values equal to Inherit, Initial and Unset.
        testCase = ContentProperty.tryFromValue("inherit");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, ContentProperty.Inherit);

        testCase = ContentProperty.tryFromValue("initial");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, ContentProperty.Initial);

        testCase = ContentProperty.tryFromValue("unset");
        msAssert.isNotNull(testCase);
        msAssert.areEqual(testCase, ContentProperty.Unset);

        // hash code
        msAssert.areEqual(Int32Extensions.getHashCode(2) * 397 ^ (textContent.getValue() != null ? textContent.getValue().hashCode() : 0),
                textContent.hashCode());
    }


    // WordWrapProperty class
    @Test
    @Public
    public final void wordWrapTest() {
        // WordWrapProperty can also be built with its constructor. A default-constructed instance
        // is the default value "normal", not a global keyword.
        WordWrapProperty wordWrap1 = new WordWrapProperty();

        msAssert.isTrue(wordWrap1.isDefault());
        msAssert.isFalse(wordWrap1.isGlobal());
        msAssert.areEqual("normal", wordWrap1.getValue());
        // The serialized text uses the "word-wrap" name that getProperty reports below, followed
        // by the value and the trailing "; ".
        msAssert.areEqual("word-wrap: normal; ", wordWrap1.serialize(new SerializationOptions()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try {
            wordWrap1.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        msAssert.areEqual("word-wrap: normal; ", sb.toString());
        msAssert.areEqual("word-wrap", wordWrap1.getProperty());
        msAssert.isTrue(wordWrap1.getInherited());
        msAssert.areEqual(0, wordWrap1.getAnimationType());
        // The default-constructed instance must hash to exactly 0, while break-word below must
        // hash to something non-zero. So hashCode depends on the value held.
        msAssert.isTrue(wordWrap1.hashCode() == 0);

        // The predefined Normal constant must report the same isDefault, isGlobal and value as the
        // constructed instance.
        WordWrapProperty wordWrap2 = WordWrapProperty.Normal;

        msAssert.isTrue(wordWrap2.isDefault());
        msAssert.isFalse(wordWrap2.isGlobal());

        msAssert.areEqual("normal", wordWrap2.getValue());

        // predefined values

        msAssert.areEqual("inherit", WordWrapProperty.Inherit.getValue());
        msAssert.areEqual("initial", WordWrapProperty.Initial.getValue());
        msAssert.areEqual("unset", WordWrapProperty.Unset.getValue());
        WordWrapProperty wordWrap3 = WordWrapProperty.BreakWord;
        msAssert.areEqual("break-word", wordWrap3.getValue());

        msAssert.isTrue(wordWrap3.hashCode() != 0);
        // matches must return false between break-word and normal, so matching depends on the
        // value and not only on the class.
        msAssert.isFalse(wordWrap3.matches(wordWrap2));

        // tryFromKeyword
        msAssert.areEqual(WordWrapProperty.Normal, WordWrapProperty.tryFromKeyword("normal"));
        // Each non-global keyword parses to an instance equal to its constant. An unknown keyword
        // gives null rather than falling back to normal.
        msAssert.areEqual(WordWrapProperty.BreakWord, WordWrapProperty.tryFromKeyword("break-word"));
        // unknown keywords give null
        msAssert.isNull(WordWrapProperty.tryFromKeyword("something"));
        Operators.typeOf(WordWrapProperty.class);
        Object[] values = {(byte) -1};
    }
}
