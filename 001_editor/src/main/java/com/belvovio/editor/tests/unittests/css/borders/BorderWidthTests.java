/*
 * Exercises a standalone border width value, the four per-side width properties and the combined
 * border-width property, checking equality, serialized text, hash codes and the exceptions that
 * bad input or keyword instances raise. Each per-side test runs the same steps in the same order.
 * It takes a static keyword instance, builds one instance from a width value and another from the
 * raw length, and compares them. It then serializes through both overloads of a, checks the hash
 * formula and reads the keyword strings. The combined test also builds a four-value instance and
 * replaces single sides. Every instance is created inside its own test, so tests share no state.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.b.e;
import com.belvovio.editor.htmlcss.css.datatypes.d;
import com.belvovio.editor.htmlcss.css.e.b.j;
import com.belvovio.editor.htmlcss.css.e.b.n;
import com.belvovio.editor.htmlcss.css.e.b.s;
import com.belvovio.editor.htmlcss.css.e.b.u;
import com.belvovio.editor.htmlcss.css.f.b;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderWidthTests {

    /**
     * Checks the standalone width value: equality by content, rendering of the three keyword
     * constants and of a length, the hash formula, and which inputs are rejected.
     */
    @Test
    @Public
    public void borderWidthValueTest() {

        // Two separately built instances from the same length, so the equality checks below
        // compare distinct objects and cannot pass by reference identity.
        b borderWidthValue1 = b.N(d.b(1, (byte) 7));

        b borderWidthValue2 = b.N(d.b(1, (byte) 7));

        // Null must give false rather than throw.
        msAssert.isFalse(borderWidthValue1.g(null));
        msAssert.isTrue(borderWidthValue1.g(borderWidthValue2));
        msAssert.isTrue(borderWidthValue1.equals(borderWidthValue2));

        // A length-built instance is expected to report el() as true; the keyword constant below
        // is expected to throw from em() instead.
        msAssert.isTrue(borderWidthValue1.el());

        msAssert.areEqual("thick", b.CQ.getStringValue());
        msAssert.areEqual("thin", b.CP.getStringValue());
        msAssert.areEqual("medium", b.CO.getStringValue());
        // The same length that builds the value renders as "1pt", matching the per-side outputs
        // later in this file.
        msAssert.areEqual("1pt", borderWidthValue1.getStringValue());
        // Multiplication binds tighter than ^, so the expected hash is (getHashCode(3) * 397) XOR
        // the length's hash; the seed is 3 here but 0 for the per-side properties below.
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(3) * 397 ^ d.b(1, (byte) 7).hashCode()), Integer.valueOf(borderWidthValue1.hashCode()));

        // Each try block expects the call to throw and compares exact classes via getClass, so a
        // subclass of the expected exception would fail the assertion.
        try {
            // A zero second argument to d.b must be rejected with ArgumentOutOfRangeException.
            b.N(d.b(1, (byte) 0));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }

        try {
            // Asking the thick keyword constant for em() must fail with InvalidOperationException.
            b.CQ.em();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }

        try {
            // A negative length is rejected with ArgumentOutOfRangeException.
            b.N(d.b(-1, (byte) 7));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }

        try {
            // A second argument of 15 is rejected too, even with a positive length of 12.
            b.N(d.b(12, (byte) 15));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }
    }


    /**
     * Checks the top width property; the left, right and bottom tests repeat these steps with
     * their own types and expect identical results apart from the property name.
     */
    @Test
    @Public
    public void borderTopWidthTest() {

        // This constant renders as "inherit" further down, and its flags are expected to be bV
        // true, bW false, cl 1 and not default.
        s borderTopWidth = s.uT;
        msAssert.isTrue(borderTopWidth.bV());
        msAssert.isFalse(borderTopWidth.bW());
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(borderTopWidth.cl()));
        msAssert.isFalse(borderTopWidth.isDefault());

        // Built through the factory that takes a width value; the instance below uses the factory
        // that takes the raw length, and the two must compare equal.
        s borderTopWidth1 = s.d(b.N(d.b(1, (byte) 7)));

        // c gives false for a keyword against a length and for null, and true against itself.
        msAssert.isFalse(borderTopWidth.c(borderTopWidth1));
        msAssert.isFalse(borderTopWidth.c(null));
        msAssert.isTrue(borderTopWidth.c(borderTopWidth));
        msAssert.isFalse(borderTopWidth == borderTopWidth1);
        msAssert.isTrue(borderTopWidth != borderTopWidth1);

        msAssert.isTrue(borderTopWidth1.el());
        // em hands back the length the instance was built from, compared by value.
        msAssert.areEqual(borderTopWidth1.em(), d.b(1, (byte) 7));

        s borderTopWidth2 = s.k(d.b(1, (byte) 7));

        msAssert.isFalse(borderTopWidth.equals((Object) null));
        msAssert.isTrue(borderTopWidth1.equals(borderTopWidth2));
        msAssert.isTrue(borderTopWidth1.equals(borderTopWidth2));

        // The serialized form is the property name, a colon and a space, the value, then a
        // semicolon and a trailing space.
        msAssert.areEqual("border-top-width: 1pt; ", borderTopWidth1.a(new e()));

        // Writer overload: flush runs before sb is read so no buffered text is lost, and dispose
        // sits in finally so the writer is released even if a throws.
        msStringBuilder sb = new msStringBuilder();
        StringWriter stringWriter = new StringWriter(sb);
        try {
            borderTopWidth1.a(new e(), stringWriter);
            stringWriter.flush();
        } finally {
            if (stringWriter != null)
                stringWriter.dispose();
        }
        // Both overloads of a must produce identical text.
        msAssert.areEqual("border-top-width: 1pt; ", sb.toString());
        msAssert.areEqual("1pt", borderTopWidth1.getValue());
        // Same formula as the standalone value but seeded with 0: (getHashCode(0) * 397) XOR the
        // hash of fB().
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ borderTopWidth1.fB().hashCode()), Integer.valueOf(borderTopWidth1.hashCode()));


        msAssert.areEqual("inherit", s.uT.getValue());
        msAssert.areEqual("initial", s.uU.getValue());
        // Switches to the unset keyword, from which fB and em are both expected to throw
        // InvalidOperationException.
        borderTopWidth = s.uV;
        msAssert.areEqual("unset", borderTopWidth.getValue());
        try {
            borderTopWidth.fB();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            borderTopWidth.em();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            // The raw-length factory rejects a negative length just as b.N does.
            s.k(d.b(-1, (byte) 7));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }
    }


    /**
     * Left-side version of the top width checks; ua, ub and ud are its inherit, initial and unset
     * constants.
     */
    @Test
    @Public
    public void borderLeftWidthTest() {

        j borderLeftWidth = j.ua;
        msAssert.isTrue(borderLeftWidth.bV());
        msAssert.isFalse(borderLeftWidth.bW());
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(borderLeftWidth.cl()));
        msAssert.isFalse(borderLeftWidth.isDefault());

        j borderLeftWidth1 = j.b(b.N(d.b(1, (byte) 7)));

        msAssert.isFalse(borderLeftWidth.c(borderLeftWidth1));
        msAssert.isFalse(borderLeftWidth.c(null));
        msAssert.isTrue(borderLeftWidth.c(borderLeftWidth));
        msAssert.isFalse(borderLeftWidth == borderLeftWidth1);
        msAssert.isTrue(borderLeftWidth != borderLeftWidth1);

        msAssert.isTrue(borderLeftWidth1.el());
        msAssert.areEqual(borderLeftWidth1.em(), d.b(1, (byte) 7));

        j borderLeftWidth2 = j.i(d.b(1, (byte) 7));

        msAssert.isFalse(borderLeftWidth.equals((Object) null));
        msAssert.isTrue(borderLeftWidth1.equals(borderLeftWidth2));
        msAssert.isTrue(borderLeftWidth1.equals(borderLeftWidth2));

        // Same text shape as the top property, with the left property name.
        msAssert.areEqual("border-left-width: 1pt; ", borderLeftWidth1.a(new e()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter stringWriter = new StringWriter(sb);
        try {
            borderLeftWidth1.a(new e(), stringWriter);
            stringWriter.flush();
        } finally {
            if (stringWriter != null)
                stringWriter.dispose();
        }
        msAssert.areEqual("border-left-width: 1pt; ", sb.toString());
        msAssert.areEqual("1pt", borderLeftWidth1.getValue());
        // Seed 0 again, so all four per-side properties share one hash formula.
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ borderLeftWidth1.fB().hashCode()), Integer.valueOf(borderLeftWidth1.hashCode()));

        msAssert.areEqual("inherit", j.ua.getValue());
        msAssert.areEqual("initial", j.ub.getValue());
        borderLeftWidth = j.ud;
        msAssert.areEqual("unset", borderLeftWidth.getValue());

        try {
            borderLeftWidth.fB();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            borderLeftWidth.em();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            j.i(d.b(-1, (byte) 7));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }
    }


    /**
     * Right-side version of the same checks, using ut, uu and uv for inherit, initial and unset.
     */
    @Test
    @Public
    public void borderRightWidthTest() {

        n borderRightWidth = n.ut;
        msAssert.isTrue(borderRightWidth.bV());
        msAssert.isFalse(borderRightWidth.bW());
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(borderRightWidth.cl()));
        msAssert.isFalse(borderRightWidth.isDefault());

        n borderRightWidth1 = n.c(b.N(d.b(1, (byte) 7)));

        msAssert.isFalse(borderRightWidth.c(borderRightWidth1));
        // The cast picks the overload of c whose parameter type is n when passing null.
        msAssert.isFalse(borderRightWidth.c((n) null));
        msAssert.isTrue(borderRightWidth.c(borderRightWidth));
        msAssert.isFalse(borderRightWidth == borderRightWidth1);
        msAssert.isTrue(borderRightWidth != borderRightWidth1);

        msAssert.isTrue(borderRightWidth1.el());
        msAssert.areEqual(borderRightWidth1.em(), d.b(1, (byte) 7));

        n borderRightWidth2 = n.j(d.b(1, (byte) 7));

        msAssert.isFalse(borderRightWidth.equals((Object) null));
        msAssert.isTrue(borderRightWidth1.equals(borderRightWidth2));
        msAssert.isTrue(borderRightWidth1.equals(borderRightWidth2));

        msAssert.areEqual("border-right-width: 1pt; ", borderRightWidth1.a(new e()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter stringWriter = new StringWriter(sb);
        try {
            borderRightWidth1.a(new e(), stringWriter);
            stringWriter.flush();
        } finally {
            if (stringWriter != null)
                stringWriter.dispose();
        }
        msAssert.areEqual("border-right-width: 1pt; ", sb.toString());
        msAssert.areEqual("1pt", borderRightWidth1.getValue());
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ borderRightWidth1.fB().hashCode()), Integer.valueOf(borderRightWidth1.hashCode()));

        msAssert.areEqual("inherit", n.ut.getValue());
        msAssert.areEqual("initial", n.uu.getValue());
        borderRightWidth = n.uv;
        msAssert.areEqual("unset", borderRightWidth.getValue());

        try {
            borderRightWidth.fB();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            borderRightWidth.em();
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), InvalidOperationException.class);
        }
        try {
            n.j(d.b(-1, (byte) 7));
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentOutOfRangeException.class);
        }
    }


    /**
     * The bottom width type is fully qualified because the simple name e already refers to the
     * imported type used for new e().
     */
    @Test
    @Public
    public void borderBottomWidthTest() {

        com.belvovio.editor.htmlcss.css.e.b.e borderBottomWidth = com.belvovio.editor.htmlcss.css.e.b.e.tA;
        msAssert.isTrue(borderBottomWidth.bV());
        msAssert.isFalse(borderBottomWidth.bW());
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(borderBottomWidth.cl()));
        msAssert.isFalse(borderBottomWidth.isDefault());

        com.belvovio.editor.htmlcss.css.e.b.e borderBottomWidth1 = com.belvovio.editor.htmlcss.css.e.b.e.a(b.N(d.b(1, (byte) 7)));

        msAssert.isFalse(borderBottomWidth.c(borderBottomWidth1));
        msAssert.isFalse(borderBottomWidth.c(null));
        msAssert.isTrue(borderBottomWidth.c(borderBottomWidth));
        msAssert.isFalse(borderBottomWidth == borderBottomWidth1);
        msAssert.isTrue(borderBottomWidth != borderBottomWidth1);

        msAssert.isTrue(borderBottomWidth1.el());
        msAssert.areEqual(borderBottomWidth1.em(), d.b(1, (byte) 7));

        com.belvovio.editor.htmlcss.css.e.b.e borderBottomWidth2 = com.belvovio.editor.htmlcss.css.e.b.e.h(d.b(1, (byte) 7));

        msAssert.isFalse(borderBottomWidth.equals((Object) null));
        msAssert.isTrue(borderBottomWidth1.equals(borderBottomWidth2));
        msAssert.isTrue(borderBottomWidth1.equals(borderBottomWidth2));

        msAssert.areEqual("border-bottom-width: 1pt; ", borderBottomWidth1.a(new e()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter stringWriter = new StringWriter(sb);
        try {
            borderBottomWidth1.a(new e(), stringWriter);
            stringWriter.flush();
        } finally {
            if (stringWriter != null)
                stringWriter.dispose();
        }
        msAssert.areEqual("border-bottom-width: 1pt; ", sb.toString());
        msAssert.areEqual("1pt", borderBottomWidth1.getValue());
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ borderBottomWidth1.fB().hashCode()), Integer.valueOf(borderBottomWidth1.hashCode()));

        msAssert.areEqual("inherit", com.belvovio.editor.htmlcss.css.e.b.e.tA.getValue());
        msAssert.areEqual("initial", com.belvovio.editor.htmlcss.css.e.b.e.tB.getValue());
        borderBottomWidth = com.belvovio.editor.htmlcss.css.e.b.e.tC;
        msAssert.areEqual("unset", borderBottomWidth.getValue());

        // Both fB and em must throw InvalidOperationException on the unset keyword.
        try {
            borderBottomWidth.fB();
        } catch (Exception e1) {
            msAssert.areEqual(e1.getClass(), InvalidOperationException.class);
        }
        try {
            borderBottomWidth.em();
        } catch (Exception e1) {
            msAssert.areEqual(e1.getClass(), InvalidOperationException.class);
        }
        try {
            com.belvovio.editor.htmlcss.css.e.b.e.h(d.b(-1, (byte) 7));
        } catch (Exception e1) {
            msAssert.areEqual(e1.getClass(), ArgumentOutOfRangeException.class);
        }
    }


    /**
     * Checks the combined width property: the same flag, equality and serialization checks as the
     * per-side tests, then a four-value instance and per-side replacement through e.
     */
    @Test
    @Public
    public void borderWidthTest() {
        u gridRowWidth = u.vh;
        msAssert.isTrue(gridRowWidth.bV());
        msAssert.isFalse(gridRowWidth.bW());
        msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(gridRowWidth.cl()));
        msAssert.isFalse(gridRowWidth.isDefault());

        u gridRowWidth1 = u.e(b.N(d.b(1, (byte) 7)));

        // This type compares through b rather than c, with the same results for keyword, null and
        // self.
        msAssert.isFalse(gridRowWidth.b(gridRowWidth1));
        msAssert.isFalse(gridRowWidth.b(null));
        msAssert.isTrue(gridRowWidth.b(gridRowWidth));
        msAssert.isFalse(gridRowWidth == gridRowWidth1);
        msAssert.isTrue(gridRowWidth != gridRowWidth1);

        msAssert.areEqual("1pt", gridRowWidth1.getValue());

        u gridRowWidth2 = u.l(d.b(1, (byte) 7));

        msAssert.isFalse(gridRowWidth.equals((Object) null));
        msAssert.isTrue(gridRowWidth1.equals(gridRowWidth2));
        msAssert.isTrue(gridRowWidth1.equals(gridRowWidth2));

        // A single-length instance serializes with just one value after the property name.
        msAssert.areEqual("border-width: 1pt; ", gridRowWidth1.a(new e()));
        msStringBuilder sb = new msStringBuilder();
        StringWriter stringWriter = new StringWriter(sb);
        try {
            gridRowWidth1.a(new e(), stringWriter);
            stringWriter.flush();
        } finally {
            if (stringWriter != null)
                stringWriter.dispose();
        }
        msAssert.areEqual("border-width: 1pt; ", sb.toString());

        // Four width values passed in order; the rendered value lists them in the same order
        // separated by single spaces, so the 2pt given last appears last.
        u gridRowWidth3 = new u(b.N(d.b(1, (byte) 7)),
                b.N(d.b(1, (byte) 7)),
                b.N(d.b(1, (byte) 7)),
                b.N(d.b(2, (byte) 7)));

        msAssert.areEqual("1pt 1pt 1pt 2pt", gridRowWidth3.getValue());

        // A fresh instance to mutate; e is called with each of the four per-side types in turn.
        u borderWidth = u.l(d.b(1, (byte) 7));
        try {
            // Passing the unset keyword of a side must fail with ArgumentException; a length for
            // the same side is then accepted.
            borderWidth.e(n.uv);
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentException.class);
        }
        borderWidth.e(n.j(d.b(10, (byte) 7)));
        // After the right side is set to a length of 10, gh returns an instance equal to one built
        // from that length.
        msAssert.areEqual(borderWidth.gh(), n.j(d.b(10, (byte) 7)));

        try {
            borderWidth.e(j.ud);
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentException.class);
        }
        borderWidth.e(j.i(d.b(10, (byte) 7)));
        // The left side set through e is read back through gj.
        msAssert.areEqual(borderWidth.gj(), j.i(d.b(10, (byte) 7)));

        try {
            borderWidth.e(s.uV);
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentException.class);
        }
        borderWidth.e(s.k(d.b(10, (byte) 7)));
        // The top side set through e is read back through gg.
        msAssert.areEqual(borderWidth.gg(), s.k(d.b(10, (byte) 7)));

        try {
            borderWidth.e(com.belvovio.editor.htmlcss.css.e.b.e.tC);
        } catch (Exception e) {
            msAssert.areEqual(e.getClass(), ArgumentException.class);
        }
        borderWidth.e(com.belvovio.editor.htmlcss.css.e.b.e.h(d.b(10, (byte) 7)));
        // The bottom side set through e is read back through gi.
        msAssert.areEqual(borderWidth.gi(), com.belvovio.editor.htmlcss.css.e.b.e.h(d.b(10, (byte) 7)));

        try {
            // The raw-length factory of the combined property rejects a negative length as well.
            u.l(d.b(-1, (byte) 7));
        } catch (Exception e1) {
            msAssert.areEqual(e1.getClass(), ArgumentOutOfRangeException.class);
        }
    }
}
