/*
 * Unit tests pin down how the justify-content declaration behaves: the shared DEFAULT and
 * global-keyword constants, equality with a freshly constructed instance, serialization to a
 * string and through a writer, and the two byte-coded factories that turn content-distribution and
 * overflow/position codes into value text. Each test method builds its own objects and checks them
 * with assertion helpers, so the methods share no mutable state. The expected strings work as a
 * table of the byte-to-keyword mappings, so changing either factory's mapping means updating these
 * literals.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.specificdeclarations.JustifyContent;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.compat.dotnet.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class JustifyContentTest {
    @Test
    @Public
    public final void testPrimitive() {
        // DEFAULT carries the value normal. It is neither a global keyword nor inherited, and its
        // animation type is 0.
        JustifyContent jc = JustifyContent.DEFAULT;
        msAssert.isTrue(jc.isDefault());
        msAssert.isFalse(jc.isGlobal());
        msAssert.areEqual("justify-content", jc.getProperty());
        msAssert.areEqual("normal", jc.getValue());
        // The default's hash is required to be exactly 0, so any change to how JustifyContent
        // hashes breaks this assertion.
        msAssert.areEqual(0, jc.hashCode());
        msAssert.isFalse(jc.getInherited());
        msAssert.areEqual(0, jc.getAnimationType());

        // The no-argument constructor must produce a default value; further down it is compared
        // with DEFAULT for equality.
        JustifyContent jc1 = new JustifyContent();
        msAssert.isTrue(jc1.isDefault());

        // The serialized form is property, colon, value, semicolon and a trailing space, and the
        // writer overload below must write identical text.
        msAssert.areEqual("justify-content: normal; ", jc1.serialize(new SerializationOptions()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);

        // The writer is flushed before it is disposed in finally, so the builder holds the whole
        // output when the next assertion reads it.
        try {
            jc1.serialize(new SerializationOptions(), writer);
            writer.flush();
        } finally {
            if (writer != null)
                writer.dispose();
        }

        msAssert.areEqual("justify-content: normal; ", sb.toString());

        JustifyContent inherit = JustifyContent.INHERIT;
        msAssert.isFalse(inherit.isDefault());
        msAssert.isTrue(inherit.isGlobal());
        msAssert.areEqual("inherit", inherit.getValue());

        JustifyContent initial = JustifyContent.INITIAL;
        msAssert.isFalse(initial.isDefault());
        msAssert.isTrue(initial.isGlobal());
        msAssert.areEqual("initial", initial.getValue());

        JustifyContent unset = JustifyContent.UNSET;
        msAssert.isFalse(unset.isDefault());
        msAssert.isTrue(unset.isGlobal());
        msAssert.areEqual("unset", unset.getValue());

        // This is a reference comparison: each global keyword is its own constant instance.
        msAssert.isTrue(initial != inherit);
        msAssert.isTrue(jc.equalsValue(jc1));
        // Both the typed and the Object overloads of equals are exercised. DEFAULT and a fresh
        // instance must be equal by value, while null and a plain string must not be.
        msAssert.isTrue(jc.equals(jc1));
        msAssert.isTrue(jc.equals((Object)jc1));
        msAssert.isTrue(jc.equals((Object)jc1));
        msAssert.isFalse(jc.equals((Object)null));
        msAssert.isFalse(jc.equals("x"));
    }

    @Test
    @Public
    public final void fromContentDistributionTest() {
        // Codes 0 to 3 map in order to space-between, space-around, space-evenly and stretch. Code
        // 5 is outside that mapping and must throw InvalidEnumArgumentException.
        msAssert.areEqual("space-between", JustifyContent.fromContentDistribution((byte)0).getValue());
        msAssert.areEqual("space-around", JustifyContent.fromContentDistribution((byte)1).getValue());
        msAssert.areEqual("space-evenly", JustifyContent.fromContentDistribution((byte)2).getValue());
        msAssert.areEqual("stretch", JustifyContent.fromContentDistribution((byte)3).getValue());

        msAssert.throws_(InvalidEnumArgumentException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        JustifyContent.fromContentDistribution((byte)5);
                    }
                });
    }

    @Test
    @Public
    public final void fromOverflowContentPositionTest() {
        // The first byte picks the overflow prefix and the second the position. As asserted below,
        // 0 adds no prefix, 1 gives safe and 2 gives unsafe, and positions 0 to 6 are center,
        // start, end, flex-start, flex-end, left and right. For example, (1, 2) yields "safe end".
        JustifyContent jc = JustifyContent.fromOverflowContentPosition((byte)0,
                (byte)0);
        msAssert.isFalse(jc.isDefault());
        msAssert.isFalse(jc.isGlobal());
        msAssert.areEqual("center", jc.getValue());

        // Overflow code 5 must throw. The next call pairs a valid overflow code 1 with position
        // 15, so only the position is out of range.
        msAssert.throws_(InvalidEnumArgumentException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        JustifyContent.fromOverflowContentPosition((byte)5, (byte)0);
                    }
                });

        msAssert.throws_(InvalidEnumArgumentException.class,
                new TestDelegate() {
                    @Override
                    public void invoke() {
                        JustifyContent.fromOverflowContentPosition((byte)1, (byte)15);
                    }
                });

        msAssert.areEqual("start", JustifyContent.fromOverflowContentPosition((byte)0,
                (byte)1).getValue());

        msAssert.areEqual("safe end", JustifyContent.fromOverflowContentPosition((byte)1,
                (byte)2).getValue());

        msAssert.areEqual("unsafe flex-start", JustifyContent.fromOverflowContentPosition((byte)2,
                (byte)3).getValue());

        msAssert.areEqual("unsafe flex-end", JustifyContent.fromOverflowContentPosition((byte)2,
                (byte)4).getValue());

        msAssert.areEqual("safe left", JustifyContent.fromOverflowContentPosition((byte)1,
                (byte)5).getValue());

        msAssert.areEqual("safe right", JustifyContent.fromOverflowContentPosition((byte)1,
                (byte)6).getValue());
    }
}
