/*
 * Exercises the ten border-style values of a_2 and five types built from them, asserting keyword
 * text, parsing, byte lookup, equality, hashing and rendered CSS declarations. The four side tests
 * share one pattern: a keyword constant later read as "inherit", a dashed instance made from
 * a_2.CE, equality checks, then rendering once to a string and once through a StringWriter into an
 * msStringBuilder, which must give identical text. The last test builds o from one value, then
 * sets side values into it and calls its four-argument constructor, expecting keyword side values
 * to be rejected.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.b.e;
import com.belvovio.editor.htmlcss.css.e.b.d;
import com.belvovio.editor.htmlcss.css.e.b.i;
import com.belvovio.editor.htmlcss.css.e.b.m;
import com.belvovio.editor.htmlcss.css.e.b.o;
import com.belvovio.editor.htmlcss.css.e.b.r;
import com.belvovio.editor.htmlcss.css.f.a_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderStylesTests
{
    // Test get values from a_2 enumeration
    @Test
    @Public
    public void borderStyleValueTest()
    {
        a_2 valueA = a_2.CB;
        // CB's hash code must equal the hash of byte 0, the same index that n maps back to CB
        // further down.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 0x00), valueA.hashCode());

        a_2 valueB = a_2.CE;

        // g is the equality check used across this test; a null argument yields false rather than
        // an exception.
        msAssert.isFalse(valueA.g(null));
        msAssert.isFalse(valueA.g(valueB));
        msAssert.isFalse(valueA.equals(valueB));
        msAssert.isFalse(valueA == valueB);
        msAssert.isTrue(valueA != valueB);

        msAssert.areEqual(a_2.CB.toString(), "none");
        msAssert.areEqual(a_2.CC.toString(), "hidden");
        msAssert.areEqual(a_2.CD.toString(), "dotted");
        msAssert.areEqual(a_2.CE.toString(), "dashed");
        msAssert.areEqual(a_2.CF.toString(), "solid");
        msAssert.areEqual(a_2.CG.toString(), "double");
        msAssert.areEqual(a_2.CI.toString(), "groove");
        msAssert.areEqual(a_2.CJ.toString(), "ridge");
        msAssert.areEqual(a_2.CK.toString(), "inset");
        msAssert.areEqual(a_2.CL.toString(), "outset");

        // The catch compares the exact class, so a subclass of FormatException or
        // ArgumentException would fail the assertion; an unknown keyword and a null keyword are
        // expected to fail differently.
        try { a_2.bO("test"); } catch (Exception ex) { msAssert.areEqual(ex.getClass(), FormatException.class); }

        try { a_2.bO(null); } catch (Exception ex) { msAssert.areEqual(ex.getClass(), ArgumentException.class); }

        // Each keyword parsed by bO must come back as the constant whose toString gave it, so the
        // two mappings stay inverse; the constants run CB to CG, then CI to CL, in every list.
        msAssert.isTrue(a_2.CB.g(a_2.bO("none")));
        msAssert.isTrue(a_2.CC.g(a_2.bO("hidden")));
        msAssert.isTrue(a_2.CD.g(a_2.bO("dotted")));
        msAssert.isTrue(a_2.CE.g(a_2.bO("dashed")));
        msAssert.isTrue(a_2.CF.g(a_2.bO("solid")));
        msAssert.isTrue(a_2.CG.g(a_2.bO("double")));
        msAssert.isTrue(a_2.CI.g(a_2.bO("groove")));
        msAssert.isTrue(a_2.CJ.g(a_2.bO("ridge")));
        msAssert.isTrue(a_2.CK.g(a_2.bO("inset")));
        msAssert.isTrue(a_2.CL.g(a_2.bO("outset")));

        // Byte 123 lies outside the indices 0 to 9 mapped below, so n is expected to throw
        // InvalidOperationException.
        try { a_2.n((byte) 123); } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }

        // Indices 0 to 9 map in order onto the same ten constants, which puts CE (dashed) at 3;
        // the side tests rely on that when they expect a hash of byte 3.
        msAssert.isTrue(a_2.CB.g(a_2.n((byte) 0)));
        msAssert.isTrue(a_2.CC.g(a_2.n((byte) 1)));
        msAssert.isTrue(a_2.CD.g(a_2.n((byte) 2)));
        msAssert.isTrue(a_2.CE.g(a_2.n((byte) 3)));
        msAssert.isTrue(a_2.CF.g(a_2.n((byte) 4)));
        msAssert.isTrue(a_2.CG.g(a_2.n((byte) 5)));
        msAssert.isTrue(a_2.CI.g(a_2.n((byte) 6)));
        msAssert.isTrue(a_2.CJ.g(a_2.n((byte) 7)));
        msAssert.isTrue(a_2.CK.g(a_2.n((byte) 8)));
        msAssert.isTrue(a_2.CL.g(a_2.n((byte) 9)));
    }


    // Test border-bottom-style
    @Test
    @Public
    public void borderBottomStyleTest()
    {
        // tu is the constant later asserted to read "inherit"; for it bV is expected true, bW
        // false, cl zero and isDefault false.
        d g1 = d.tu;
        msAssert.isTrue(g1.bV());
        msAssert.isFalse(g1.bW());
        msAssert.areEqual((byte) 0, g1.cl());
        msAssert.isFalse(g1.isDefault());

        d g2 = d.a(a_2.CE);

        msAssert.isFalse(g1.c(g2));
        // c is the typed equality check and must return false for null; the equals calls below
        // cover the Object overload.
        msAssert.isFalse(g1.c(null));
        msAssert.isTrue(g1.c((d) g1));

        msAssert.isFalse(g1.equals(g2));
        msAssert.isFalse(g1 == g2);
        msAssert.isTrue(g1 != g2);

        msAssert.isTrue(g1.equals(g1));
        msAssert.isFalse(g1.equals((Object) null));

        // The expected text carries the property name, the value, a semicolon and a trailing
        // space, exactly.
        msAssert.areEqual("border-bottom-style: dashed; ", g2.a(new e()));

        // The writer overload must append the same text into sb as the string overload returns.
        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            g2.a(new e(), sw);
            // flush runs before sb is read, so any output still held by the writer reaches the
            // builder.
            sw.flush();
        }
        finally
        {
            // dispose sits in finally so the writer is released even when a throws.
            if(sw != null)
                sw.dispose();
        }

        msAssert.areEqual("border-bottom-style: dashed; ", sb.toString());
        msAssert.areEqual("dashed", g2.getValue());
        // The dashed instance hashes like byte 3, CE's index in a_2.n.
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 0x03), g2.hashCode());
        msAssert.areEqual("inherit", d.tu.getValue());
        msAssert.areEqual("initial", d.tv.getValue());

        d g3 = d.tw;
        msAssert.areEqual("unset", g3.getValue());

        // The constant reading "unset" is expected to refuse fz with InvalidOperationException.
        try { g3.fz();  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }
    }


    // Test border-left-style
    @Test
    @Public
    public void borderLeftStyleTest()
    {
        i g1 = i.tU;
        msAssert.isTrue(g1.bV());
        msAssert.isFalse(g1.bW());
        msAssert.areEqual((byte) 0, g1.cl());
        msAssert.isFalse(g1.isDefault());

        // Same checks as the bottom test, through factory b and constants tU, tV and tW.
        i g2 = i.b(a_2.CE);

        msAssert.isFalse(g1.c(g2));
        msAssert.isFalse(g1.c(null));
        msAssert.isTrue(g1.c((i) g1));

        msAssert.isFalse(g1.equals(g2));
        msAssert.isFalse(g1 == g2);
        msAssert.isTrue(g1 != g2);

        msAssert.isTrue(g1.equals(g1));
        msAssert.isFalse(g1.equals((Object) null));

        msAssert.areEqual("border-left-style: dashed; ", g2.a(new e()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            g2.a(new e(), sw);
            sw.flush();
        }
        finally
        {
            if(sw != null)
                sw.dispose();
        }

        msAssert.areEqual("border-left-style: dashed; ", sb.toString());
        msAssert.areEqual("dashed", g2.getValue());
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 0x03), g2.hashCode());
        msAssert.areEqual("inherit", i.tU.getValue());
        msAssert.areEqual("initial", i.tV.getValue());

        i g3 = i.tW;
        msAssert.areEqual("unset", g3.getValue());

        try { g3.fz();  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }
    }


    // Test border-right-style
    @Test
    @Public
    public void borderRightStyleTest()
    {
        m g1 = m.un;
        msAssert.isTrue(g1.bV());
        msAssert.isFalse(g1.bW());
        msAssert.areEqual((byte) 0, g1.cl());
        msAssert.isFalse(g1.isDefault());

        m g2 = m.c(a_2.CE);

        msAssert.isFalse(g1.c(g2));
        // The cast gives null the static type m, which decides the c overload it binds to.
        msAssert.isFalse(g1.c((m) null));
        msAssert.isTrue(g1.c((m) g1));

        msAssert.isFalse(g1.equals(g2));
        msAssert.isFalse(g1 == g2);
        msAssert.isTrue(g1 != g2);

        msAssert.isTrue(g1.equals(g1));
        msAssert.isFalse(g1.equals((Object) null));

        msAssert.areEqual("border-right-style: dashed; ", g2.a(new e()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            g2.a(new e(), sw);
            sw.flush();
        }
        finally
        {
            if(sw != null)
                sw.dispose();
        }

        msAssert.areEqual("border-right-style: dashed; ", sb.toString());
        msAssert.areEqual("dashed", g2.getValue());
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 0x03), g2.hashCode());
        msAssert.areEqual("inherit", m.un.getValue());
        msAssert.areEqual("initial", m.uo.getValue());

        m g3 = m.up;
        msAssert.areEqual("unset", g3.getValue());

        try { g3.fz();  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }
    }


    // Test border-top-style
    @Test
    @Public
    public void borderTopStyleTest()
    {
        r g1 = r.uN;
        msAssert.isTrue(g1.bV());
        msAssert.isFalse(g1.bW());
        msAssert.areEqual((byte) 0, g1.cl());
        msAssert.isFalse(g1.isDefault());

        // This type uses d for typed equality and e as its factory, unlike the other three.
        r g2 = r.e(a_2.CE);

        msAssert.isFalse(g1.d(g2));
        msAssert.isFalse(g1.d(null));
        msAssert.isTrue(g1.d((r) g1));

        msAssert.isFalse(g1.equals(g2));
        msAssert.isFalse(g1 == g2);
        msAssert.isTrue(g1 != g2);

        msAssert.isTrue(g1.equals(g1));
        msAssert.isFalse(g1.equals((Object) null));

        msAssert.areEqual("border-top-style: dashed; ", g2.a(new e()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            g2.a(new e(), sw);
            sw.flush();
        }
        finally
        {
            if(sw != null)
                sw.dispose();
        }

        msAssert.areEqual("border-top-style: dashed; ", sb.toString());
        msAssert.areEqual("dashed", g2.getValue());
        msAssert.areEqual(ByteExtensions.getHashCode((byte) 0x03), g2.hashCode());
        msAssert.areEqual("inherit", r.uN.getValue());
        msAssert.areEqual("initial", r.uO.getValue());

        r g3 = r.uP;
        msAssert.areEqual("unset", g3.getValue());

        try { g3.fz();  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }
    }


    // Test border-style
    @Test
    @Public
    public void borderStyleTest()
    {
        // Built from a single value, o reports bV false, unlike the side keyword constants.
        o g1 = o.d(a_2.CE);

        msAssert.isFalse(g1.bV());
        msAssert.isFalse(g1.bW());
        msAssert.areEqual((byte) 0, g1.cl());
        msAssert.isFalse(g1.isDefault());

        // A no-argument o differs from the dashed one under b, the typed equality check.
        o g2 = new o();

        msAssert.isFalse(g1.b(g2));
        msAssert.isFalse(g1.b((o) null));
        msAssert.isFalse(g1.b((o) g2));

        msAssert.isFalse(g1.equals(g2));
        msAssert.isFalse(g1 == g2);
        msAssert.isTrue(g1 != g2);

        msAssert.isTrue(g1.equals(g1));
        msAssert.isFalse(g1.equals((Object) null));

        msAssert.areEqual("border-style: dashed; ", g1.a(new e()));

        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);
        try
        {
            g1.a(new e(), sw);
            sw.flush();
        }
        finally
        {
            if(sw != null)
                sw.dispose();
        }

        msAssert.areEqual("border-style: dashed; ", sb.toString());
        // With a single value, getValue returns just that keyword.
        msAssert.areEqual("dashed", g1.getValue());

        msAssert.areEqual("inherit", o.uB.getValue());
        msAssert.areEqual("initial", o.uC.getValue());

        o g4 = o.uD;
        msAssert.areEqual("unset", g4.getValue());

        d g3_1 = d.tu;
        d g3_2 = d.a(a_2.CE);
        // e is overloaded by argument type; after setting a dashed side value, fW must return that
        // same object, while the keyword constant tu is expected to be refused.
        g4.e(g3_2);
        msAssert.areEqual(g4.fW(), g3_2);

        try { g4.e(g3_1);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }

        i g2_1 = i.tU;
        i g2_2 = i.b(a_2.CE);
        g4.e(g2_2);
        // The i overload of e feeds fX, checked the same way.
        msAssert.areEqual(g4.fX(), g2_2);

        try { g4.e(g2_1);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }

        r g1_1 = r.uN;
        r g1_2 = r.e(a_2.CE);
        // The r value goes through b instead of e, and fU reads it back.
        g4.b(g1_2);
        msAssert.areEqual(g4.fU(), g1_2);

        try { g4.b(g1_1);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }

        m g3_3 = m.un;
        m g3_4 = m.c(a_2.CE);
        g4.e(g3_4);
        // The m overload of e feeds fV.
        msAssert.areEqual(g4.fV(), g3_4);

        try { g4.e(g3_3);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), InvalidOperationException.class); }


        // Arguments run r, m, d, i; each of these four calls swaps exactly one keyword constant
        // into that order and expects ArgumentException.
        try { new o(g1_1, g3_4, g3_2, g2_2);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), ArgumentException.class); }

        try { new o(g1_2, g3_3, g3_2, g2_2);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), ArgumentException.class); }

        try { new o(g1_2, g3_4, g3_1, g2_2);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), ArgumentException.class); }

        try { new o(g1_2, g3_4, g3_2, g2_1);  } catch (Exception ex) { msAssert.areEqual(ex.getClass(), ArgumentException.class); }
    }
}
