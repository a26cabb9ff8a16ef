/*
 * Runs five CSS border declaration types through one sequence of checks. Each test builds a
 * default instance and compares it with one built from explicit parts. It then reads values back
 * through getters, checks that setters raise the expected exception classes for rejected
 * constants, and compares serialized text from both a returning and a writer-based overload. The
 * last test covers the whole-border type built from o, u and f parts. It checks that those parts
 * reach every side's getters, that per-side setters change single sides, and that aX calls change
 * how the declaration is written.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.css.e.b.b;
import com.belvovio.editor.htmlcss.css.e.b.c;
import com.belvovio.editor.htmlcss.css.e.b.d;
import com.belvovio.editor.htmlcss.css.e.b.e;
import com.belvovio.editor.htmlcss.css.e.b.f;
import com.belvovio.editor.htmlcss.css.e.b.g;
import com.belvovio.editor.htmlcss.css.e.b.h;
import com.belvovio.editor.htmlcss.css.e.b.i;
import com.belvovio.editor.htmlcss.css.e.b.j;
import com.belvovio.editor.htmlcss.css.e.b.k;
import com.belvovio.editor.htmlcss.css.e.b.l;
import com.belvovio.editor.htmlcss.css.e.b.m;
import com.belvovio.editor.htmlcss.css.e.b.n;
import com.belvovio.editor.htmlcss.css.e.b.o;
import com.belvovio.editor.htmlcss.css.e.b.p;
import com.belvovio.editor.htmlcss.css.e.b.q;
import com.belvovio.editor.htmlcss.css.e.b.r;
import com.belvovio.editor.htmlcss.css.e.b.s;
import com.belvovio.editor.htmlcss.css.e.b.u;
import com.belvovio.editor.htmlcss.css.f.a_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

/**
 * Tests for borders declarations.
 */
@Test
public class BorderDeclarationTests {
    /**
     * Tests border-bottom declaration
     */
    @Test
    @Public
    public void borderBottomTest() {
        // check constructor
        b bottom = new b();
        // A freshly constructed side object must report false from bV and bW, 17 from cl, and true
        // from isDefault. Any change to the no-argument constructor's defaults shows up in these
        // four checks first.
        msAssert.isFalse(bottom.bV());
        msAssert.isFalse(bottom.bW());
        msAssert.areEqual(Integer.valueOf(17), Byte.valueOf(bottom.cl()));
        msAssert.isTrue(bottom.isDefault());

        // Check Equals
        b other = new b(d.a(a_2.CB), e.tx, c.tn);

        // The default instance must equal one built from a_2.CB, e.tx and c.tn, so those parts
        // match what the no-argument constructor produces; that built instance prints "medium none
        // currentColor". Both the typed a overload and equals(Object) are checked: false for null,
        // true for the same instance.
        msAssert.isTrue(bottom.a(other));
        msAssert.isFalse(bottom.a((b) null));
        msAssert.isTrue(bottom.equals(other));
        msAssert.isFalse(bottom.equals((Object) null));
        msAssert.isTrue(bottom.a(bottom));
        msAssert.isTrue(bottom.equals(other));

        // Test getValue
        msAssert.areEqual("medium none currentColor", other.getValue());

        // Check getters
        msAssert.areEqual(bottom.fr(), d.a(a_2.CB));
        // With fr on the line above, the getters return the three constructor parts in constructor
        // order, while getValue lists them as width word, style word, then color word.
        msAssert.areEqual(bottom.fs(), e.tx);
        msAssert.areEqual(bottom.ft(), c.tn);

        // check other setters
        try {
            // Each of these three setter calls is expected to raise ArgumentException for the
            // given constant. The catch compares exact classes with getClass, so a subclass of
            // ArgumentException would not match.
            bottom.b(d.tu);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            // All three setters here share the name b, and the overload is chosen by the
            // argument's static type, so the d, e and c constants reach different setters.
            bottom.b(e.tA);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            bottom.b(c.tq);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // The values are set in the order d, then e, then c. Yet the expected text lists width
        // first (1pt), then style (dashed), then color, so the written order does not follow the
        // order of the setter calls.
        bottom.b(d.a(a_2.CE));
        // The value from d.b(1, (byte) 7) appears as 1pt in the expected text, and Color.BLUE
        // passed through datatypes.a_2.d appears as rgb(0, 0, 255).
        bottom.b(e.h(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        bottom.b(c.c(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // a with a new com.belvovio.editor.htmlcss.b.e returns the whole declaration: property
        // name, colon, values and a trailing "; ". getValue gives only the values.
        msAssert.areEqual("border-bottom: 1pt dashed rgb(0, 0, 255); ", bottom.a(new com.belvovio.editor.htmlcss.b.e()));

        // The builder holds the buffer that the writer appends to, so reading the builder
        // afterwards shows exactly what the writer overload of a wrote.
        msStringBuilder strBuilder = new msStringBuilder();
        StringWriter writer = new StringWriter(strBuilder);
        try {
            bottom.a(new com.belvovio.editor.htmlcss.b.e(), writer);
            // flush runs before the builder is read, and dispose sits in finally so the writer is
            // released even when a throws.
            writer.flush();
        } finally {
            if (writer != null)
                writer.dispose();
        }

        // The expected text is the same as for the returning overload, so both overloads must
        // share one format.
        msAssert.areEqual("border-bottom: 1pt dashed rgb(0, 0, 255); ", strBuilder.toString());
    }

    /**
     * Tests border-top declaration
     */
    @Test
    @Public
    public void borderTopTest() {
        // check constructor
        p top = new p();
        // These are the same constructor checks as in the bottom test, applied to p, so all four
        // side types are expected to share these defaults.
        msAssert.isFalse(top.bV());
        msAssert.isFalse(top.bW());
        msAssert.areEqual(Integer.valueOf(17), Byte.valueOf(top.cl()));
        msAssert.isTrue(top.isDefault());

        // Check Equals
        p other = new p(r.e(a_2.CB), s.uQ, q.uH);

        // p's default must equal one built from r.e(a_2.CB), s.uQ and q.uH; these three parts play
        // the roles that d, e and c play for the bottom type.
        msAssert.isTrue(top.a(other));
        msAssert.isFalse(top.a((p) null));
        msAssert.isTrue(top.equals(other));
        msAssert.isFalse(top.equals((Object) null));
        msAssert.isTrue(top.a(top));
        msAssert.isTrue(top.equals(other));

        // Test getValue
        msAssert.areEqual("medium none currentColor", other.getValue());

        // Check getters
        msAssert.areEqual(top.fY(), r.e(a_2.CB));
        // With fY above, fZ and ga read back the r, s and q parts in constructor order.
        msAssert.areEqual(top.fZ(), s.uQ);
        msAssert.areEqual(top.ga(), q.uH);

        // check other setters
        try {
            // Unlike the bottom type, p names its r and q setters c and its s setter b. Each side
            // type's overload names must therefore be matched at the call site.
            top.c(r.uN);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            top.b(s.uT);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            top.c(q.uJ);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // The expected output differs from the bottom test only in the property name, border-top.
        top.c(r.e(a_2.CE));
        top.b(s.k(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        top.c(q.g(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        msAssert.areEqual("border-top: 1pt dashed rgb(0, 0, 255); ", top.a(new com.belvovio.editor.htmlcss.b.e()));

        msStringBuilder strBuilder = new msStringBuilder();
        StringWriter writer = new StringWriter(strBuilder);
        try {
            top.a(new com.belvovio.editor.htmlcss.b.e(), writer);
            // As before, flush comes before the builder is read, and disposal stays in finally.
            writer.flush();
        } finally {
            if (writer != null)
                writer.dispose();
        }

        msAssert.areEqual("border-top: 1pt dashed rgb(0, 0, 255); ", strBuilder.toString());
    }

    /**
     * Tests border-left declaration
     */
    @Test
    @Public
    public void borderLeftTest() {
        // check constructor
        g left = new g();
        // g must start with the same defaults as the other side types.
        msAssert.isFalse(left.bV());
        msAssert.isFalse(left.bW());
        msAssert.areEqual(Integer.valueOf(17), Byte.valueOf(left.cl()));
        msAssert.isTrue(left.isDefault());

        // Check Equals
        g other = new g(i.b(a_2.CB), j.tX, h.tO);

        // g's default equals one built from i.b(a_2.CB), j.tX and h.tO.
        msAssert.isTrue(left.a(other));
        msAssert.isFalse(left.a((g) null));
        msAssert.isTrue(left.equals(other));
        msAssert.isFalse(left.equals((Object) null));
        msAssert.isTrue(left.a(left));
        msAssert.isTrue(left.equals(other));

        // Test getValue
        msAssert.areEqual("medium none currentColor", other.getValue());

        // Check getters
        msAssert.areEqual(left.fI(), i.b(a_2.CB));
        // With fI above, fJ and fK return the j and h parts.
        msAssert.areEqual(left.fJ(), j.tX);
        msAssert.areEqual(left.fK(), h.tO);

        // check other setters
        try {
            // g uses b for its i and j setters and c for its h setter, the same split as p.
            left.b(i.tU);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            left.b(j.ua);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            left.c(h.tQ);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // The expected text prints border-left with 1pt, dashed and blue, in width, style, color
        // order.
        left.b(i.b(a_2.CE));
        left.b(j.i(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        left.c(h.e(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        msAssert.areEqual("border-left: 1pt dashed rgb(0, 0, 255); ", left.a(new com.belvovio.editor.htmlcss.b.e()));

        msStringBuilder strBuilder = new msStringBuilder();
        StringWriter writer = new StringWriter(strBuilder);
        try {
            left.a(new com.belvovio.editor.htmlcss.b.e(), writer);
            // The writer path must match the returning path character for character.
            writer.flush();
        } finally {
            if (writer != null)
                writer.dispose();
        }

        msAssert.areEqual("border-left: 1pt dashed rgb(0, 0, 255); ", strBuilder.toString());
    }

    /**
     * Tests border-right declaration
     */
    @Test
    @Public
    public void borderRightTest() {
        // check constructor
        k right = new k();
        // k must start with the same defaults as the other side types.
        msAssert.isFalse(right.bV());
        msAssert.isFalse(right.bW());
        msAssert.areEqual(Integer.valueOf(17), Byte.valueOf(right.cl()));
        msAssert.isTrue(right.isDefault());

        // Check Equals
        k other = new k(m.c(a_2.CB), n.uq, l.uh);

        // k's default equals one built from m.c(a_2.CB), n.uq and l.uh.
        msAssert.isTrue(right.a(other));
        msAssert.isFalse(right.a((k) null));
        msAssert.isTrue(right.equals(other));
        msAssert.isFalse(right.equals((Object) null));
        msAssert.isTrue(right.a(right));
        msAssert.isTrue(right.equals(other));

        // Test getValue
        msAssert.areEqual("medium none currentColor", other.getValue());

        // Check getters
        msAssert.areEqual(right.fO(), m.c(a_2.CB));
        // With fO above, fP and fQ return the n and l parts.
        msAssert.areEqual(right.fP(), n.uq);
        msAssert.areEqual(right.fQ(), l.uh);

        // check other setters
        try {
            // k follows the same setter naming as g: b for m and n values, c for l values.
            right.b(m.un);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            right.b(n.ut);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            right.c(l.uj);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // The expected text prints border-right with 1pt, dashed and blue.
        right.b(m.c(a_2.CE));
        right.b(n.j(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        right.c(l.f(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        msAssert.areEqual("border-right: 1pt dashed rgb(0, 0, 255); ", right.a(new com.belvovio.editor.htmlcss.b.e()));

        msStringBuilder strBuilder = new msStringBuilder();
        StringWriter writer = new StringWriter(strBuilder);
        try {
            right.a(new com.belvovio.editor.htmlcss.b.e(), writer);
            // As before, flush comes before the builder is read, and disposal stays in finally.
            writer.flush();
        } finally {
            if (writer != null)
                writer.dispose();
        }

        msAssert.areEqual("border-right: 1pt dashed rgb(0, 0, 255); ", strBuilder.toString());
    }

    /**
     * Tests border declaration
     */
    @Test
    @Public
    public void borderTest() {
        // check constructor
        com.belvovio.editor.htmlcss.css.e.b.a_2 border = new com.belvovio.editor.htmlcss.css.e.b.a_2();
        // The whole-border type shares the bV, bW, cl and isDefault defaults, and fi, fk, fl and
        // fj must also all be false on a fresh instance.
        msAssert.isFalse(border.bV());
        msAssert.isFalse(border.bW());

        msAssert.isFalse(border.fi());
        msAssert.isFalse(border.fk());
        msAssert.isFalse(border.fl());
        msAssert.isFalse(border.fj());

        msAssert.areEqual(Integer.valueOf(17), Byte.valueOf(border.cl()));
        msAssert.isTrue(border.isDefault());

        // test exceptions in constructor
        try {
            // The constructor takes o, u and f parts. A null in any of the three positions must
            // raise ArgumentNullException, checked by exact class.
            new com.belvovio.editor.htmlcss.css.e.b.a_2(null, u.vg, f.tH);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CB), u.vg, null);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CB), null, f.tH);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            // Non-null but rejected constants (o.uB, f.tK, u.vj) must raise ArgumentException
            // instead, so null and value checks report different exception classes.
            new com.belvovio.editor.htmlcss.css.e.b.a_2(o.uB, u.vg, f.tH);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CB), u.vg, f.tK);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CB), u.vj, f.tH);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // This instance, built from o.d(a_2.CB), u.vg and f.tH, must equal the default one under
        // both equality methods.
        com.belvovio.editor.htmlcss.css.e.b.a_2 other = new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CB), u.vg, f.tH);
        msAssert.isTrue(border.a(other));
        msAssert.isFalse(border.a((com.belvovio.editor.htmlcss.css.e.b.a_2) null));
        msAssert.isTrue(border.equals(other));
        msAssert.isFalse(border.equals((Object) null));
        msAssert.isTrue(border.a(border));
        msAssert.isTrue(border.equals(other));

        // Test getValue
        msAssert.areEqual("medium none currentColor", other.getValue());

        // Check getters
        msAssert.areEqual(other.fo(), new k(m.c(a_2.CB), n.uq, l.uh));
        // With fo above, fo, fq, fn and fp return objects equal to the defaults of k, g, p and b.
        // The side tests show these print as border-right, border-left, border-top and
        // border-bottom.
        msAssert.areEqual(other.fq(), new g(i.b(a_2.CB), j.tX, h.tO));

        msAssert.areEqual(other.fn(), new p(r.e(a_2.CB), s.uQ, q.uH));
        msAssert.areEqual(other.fp(), new b(d.a(a_2.CB), e.tx, c.tn));

        // BorderStyle
        try {
            // Casting null to o selects the o overload of a. Null must give ArgumentNullException,
            // whereas o.uB gives ArgumentException.
            border.a((o) null);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            border.a(o.uB);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // A valid style value set through a is read back unchanged by fa, and the side getters
        // checked further down show that it also reaches every side.
        border.a(o.d(a_2.CD));
        msAssert.areEqual(border.fa(), o.d(a_2.CD));

        // BorderWidth
        try {
            // The u overload keeps the same split: null gives ArgumentNullException, and a
            // rejected constant gives ArgumentException.
            border.a((u) null);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            border.a(u.vj);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // fb must return a value equal to a freshly built 1pt width, not necessarily the same
        // instance.
        border.a(u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        msAssert.areEqual(border.fb(), u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));

        // Border Color
        try {
            // The f overload follows the same null and rejected-value rules as the other two.
            border.a((f) null);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentNullException.class);
        }

        try {
            border.a(f.tK);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        border.a(f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));
        msAssert.areEqual(border.fc(), f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // Borders (top/right/bottom/left)

        msAssert.areEqual(border.eW(), q.g(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));
        // With eW on the line above, the four per-side color getters equal blue wrapped by q, c, h
        // and l. The color set on the whole border is therefore copied into the top, bottom, left
        // and right sides.
        msAssert.areEqual(border.eY(), c.c(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));
        msAssert.areEqual(border.eZ(), h.e(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));
        msAssert.areEqual(border.eX(), l.f(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // The width set through u reaches every side as the s, e, j and n wrappers: eS is top, eU
        // bottom, eV left and eT right.
        msAssert.areEqual(border.eS(), s.k(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        msAssert.areEqual(border.eU(), e.h(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        msAssert.areEqual(border.eV(), j.i(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));
        msAssert.areEqual(border.eT(), n.j(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)));

        // The dotted style (a_2.CD) set through o reaches every side through the r, d, i and m
        // wrappers.
        msAssert.areEqual(border.eO(), r.e(a_2.CD));
        msAssert.areEqual(border.eQ(), d.a(a_2.CD));
        msAssert.areEqual(border.eR(), i.b(a_2.CD));
        msAssert.areEqual(border.eP(), m.c(a_2.CD));

        // The per-side overloads of a on the whole border must reject these twelve constants,
        // three per side, with ArgumentException.
        try {
            border.a(q.uL);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(c.ts);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(h.tS);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(l.ul);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(s.uV);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(e.tC);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(j.ud);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(n.uv);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(r.uN);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(d.tu);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(i.tU);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        try {
            border.a(m.un);
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), ArgumentException.class);
        }

        // Each per-side setter is checked only through its own getter. Red is written later as
        // rgb(255, 0, 0).
        border.a(q.g(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));
        msAssert.areEqual(border.eW(), q.g(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));

        border.a(c.c(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));
        msAssert.areEqual(border.eY(), c.c(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));

        border.a(h.e(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));
        msAssert.areEqual(border.eZ(), h.e(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));

        border.a(l.f(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));
        msAssert.areEqual(border.eX(), l.f(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.RED)));

        // A width built with 10 and the same second argument prints as 10pt in the longhand
        // output.
        border.a(s.k(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));
        msAssert.areEqual(border.eS(), s.k(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));

        border.a(e.h(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));
        msAssert.areEqual(border.eU(), e.h(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));

        border.a(j.i(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));
        msAssert.areEqual(border.eV(), j.i(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));

        border.a(n.j(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));
        msAssert.areEqual(border.eT(), n.j(com.belvovio.editor.htmlcss.css.datatypes.d.b(10, (byte) 7)));

        // a_2.CG prints as groove in the longhand output below.
        border.a(r.e(a_2.CG));
        msAssert.areEqual(border.eO(), r.e(a_2.CG));

        border.a(d.a(a_2.CG));
        msAssert.areEqual(border.eQ(), d.a(a_2.CG));

        border.a(i.b(a_2.CG));
        msAssert.areEqual(border.eR(), i.b(a_2.CG));

        border.a(m.c(a_2.CG));
        msAssert.areEqual(border.eP(), m.c(a_2.CG));

        // test other setters
        border.a(0, a_2.CI);
        // a(int, a_2) writes one value per index and aW reads it back. The indices 0 to 3 are each
        // set, in the order 0, 2, 1, 3.
        msAssert.areEqual(border.aW(0), a_2.CI);

        border.a(2, a_2.CI);
        msAssert.areEqual(border.aW(2), a_2.CI);

        border.a(1, a_2.CI);
        msAssert.areEqual(border.aW(1), a_2.CI);

        border.a(3, a_2.CI);
        msAssert.areEqual(border.aW(3), a_2.CI);

        border.aX(0);

        // After aX(0), the expected text shows index 0 back at medium, none and currentColor,
        // while the other sides keep 10pt, groove and red. With the sides differing, getValue is
        // expected to throw InvalidOperationException.
        try {
            border.getValue();
        } catch (Exception exception) {
            msAssert.areEqual(exception.getClass(), InvalidOperationException.class);
        }

        // a writes three longhand declarations (width, style, color), each with four values, and
        // index 0 comes first. This is the only case shown where a writes longhand.
        msAssert.areEqual("border-width: medium 10pt 10pt 10pt; border-style: none groove groove groove; "
                + "border-color: currentColor rgb(255, 0, 0) rgb(255, 0, 0) rgb(255, 0, 0); ",
                border.a(new com.belvovio.editor.htmlcss.b.e()));

        // Passing the remaining indices to aX makes every side getter equal its side type's
        // default, as the four checks below confirm.
        border.aX(2);
        border.aX(1);
        border.aX(3);

        msAssert.areEqual(border.fo(), new k(m.c(a_2.CB), n.uq, l.uh));
        msAssert.areEqual(border.fq(), new g(i.b(a_2.CB), j.tX, h.tO));

        msAssert.areEqual(border.fn(), new p(r.e(a_2.CB), s.uQ, q.uH));
        msAssert.areEqual(border.fp(), new b(d.a(a_2.CB), e.tx, c.tn));

        // check constants
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.b.a_2.th.getValue(), "inherit");
        // With th above, the constants th, ti and tj hold the CSS-wide keywords inherit, initial
        // and unset as their values.
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.b.a_2.ti.getValue(), "initial");
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.b.a_2.tj.getValue(), "unset");

        // other still prints its three initial words, because all the setters were called on
        // border.
        msAssert.areEqual(other.getValue(), "medium none currentColor");

        // The keyword constants and the default-valued instance are written as a single "border: "
        // declaration followed by "; ".
        msAssert.areEqual("border: inherit; ", com.belvovio.editor.htmlcss.css.e.b.a_2.th.a(new com.belvovio.editor.htmlcss.b.e()));
        msAssert.areEqual("border: initial; ", com.belvovio.editor.htmlcss.css.e.b.a_2.ti.a(new com.belvovio.editor.htmlcss.b.e()));
        msAssert.areEqual("border: unset; ", com.belvovio.editor.htmlcss.css.e.b.a_2.tj.a(new com.belvovio.editor.htmlcss.b.e()));
        msAssert.areEqual("border: medium none currentColor; ", other.a(new com.belvovio.editor.htmlcss.b.e()));

        // Test output when only one side remains
        com.belvovio.editor.htmlcss.css.e.b.a_2 borderTop = new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CD),
                u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)),
                f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // After aX is called with indices 2, 1 and 3, only index 0 keeps the dotted, 1pt, blue
        // values, and both outputs name it border-top. The next three blocks give 1 right, 2
        // bottom and 3 left.
        borderTop.aX(2);
        borderTop.aX(1);
        borderTop.aX(3);

        // In this case getValue includes the property name but no trailing "; ", which only a
        // adds.
        msAssert.areEqual(borderTop.getValue(), "border-top: 1pt dotted rgb(0, 0, 255)");

        msAssert.areEqual("border-top: 1pt dotted rgb(0, 0, 255); ", borderTop.a(new com.belvovio.editor.htmlcss.b.e()));

        com.belvovio.editor.htmlcss.css.e.b.a_2 borderRight = new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CD),
                u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)),
                f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // Leaving only index 1 is expected to produce border-right.
        borderRight.aX(2);
        borderRight.aX(0);
        borderRight.aX(3);

        msAssert.areEqual(borderRight.getValue(), "border-right: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-right: 1pt dotted rgb(0, 0, 255); ", borderRight.a(new com.belvovio.editor.htmlcss.b.e()));

        com.belvovio.editor.htmlcss.css.e.b.a_2 borderBottom = new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CD),
                u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)),
                f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // Leaving only index 2 is expected to produce border-bottom.
        borderBottom.aX(1);
        borderBottom.aX(0);
        borderBottom.aX(3);

        msAssert.areEqual(borderBottom.getValue(), "border-bottom: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-bottom: 1pt dotted rgb(0, 0, 255); ", borderBottom.a(new com.belvovio.editor.htmlcss.b.e()));

        com.belvovio.editor.htmlcss.css.e.b.a_2 borderLeft = new com.belvovio.editor.htmlcss.css.e.b.a_2(o.d(a_2.CD),
                u.l(com.belvovio.editor.htmlcss.css.datatypes.d.b(1, (byte) 7)),
                f.d(com.belvovio.editor.htmlcss.css.datatypes.a_2.d(Color.BLUE)));

        // Leaving only index 3 is expected to produce border-left. The aX calls run in a different
        // order in each block.
        borderLeft.aX(1);
        borderLeft.aX(0);
        borderLeft.aX(2);

        msAssert.areEqual(borderLeft.getValue(), "border-left: 1pt dotted rgb(0, 0, 255)");
        msAssert.areEqual("border-left: 1pt dotted rgb(0, 0, 255); ", borderLeft.a(new com.belvovio.editor.htmlcss.b.e()));
    }
}
