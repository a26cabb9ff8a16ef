/*
 * Unit tests for the four per-side border color value types (c, h, l, q from the css.e.b package),
 * the shorthand border color type f, and the color wrapper c from css.f. Each side test runs the
 * same sequence: it checks the flags and type byte on a keyword constant, builds a value from
 * Color.BLUE, and round-trips it through the wrapper. It then checks equality, rendering and
 * hashing, and confirms that the three keyword constants render as inherit, initial and unset. The
 * shorthand test then pushes side values into an f through setters and the four-argument
 * constructor, expecting ArgumentException whenever a keyword side is supplied.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.b.e;
import com.belvovio.editor.htmlcss.css.datatypes.a_2;
import com.belvovio.editor.htmlcss.css.e.b.f;
import com.belvovio.editor.htmlcss.css.e.b.h;
import com.belvovio.editor.htmlcss.css.e.b.l;
import com.belvovio.editor.htmlcss.css.e.b.q;
import com.belvovio.editor.htmlcss.css.f.c;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

/**
 * Tests for BORDER COLORS
 */
@Test
  public class BorderColorsTests {

    // Color Wrapper

    @Test
    @Public
      public void colorWrapperTest() {
        // The expected hash is rebuilt by hand: the boolean hash of true, multiplied by 397, XORed
        // with the hash of a freshly constructed a_2, so CW must hash exactly like a wrapper
        // around a default a_2.
        c w1 = c.CW;
        msAssert.areEqual(Integer.valueOf(BooleanExtensions.getHashCode(true) * 397 ^ new a_2().hashCode()),
                Integer.valueOf(w1.hashCode()));

        c w2 = c.CU;
        // f(null) must return false rather than throw, and two distinct constants must differ
        // under f, equals and reference comparison alike.
        msAssert.isFalse(w1.f(null));
        msAssert.isFalse(w1.f(w2));
        msAssert.isFalse(w1.equals(w2));
        msAssert.isFalse(w1 == w2);
        msAssert.isTrue(w1 != w2);

        // CU is expected to refuse fw() with InvalidOperationException, the same exception the
        // keyword property values raise further down.
        try {
           w2.fw();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
      }

    // border-bottom-color

    @Test
    @Public
      public void borderBottomColorTest() {

        // tq is the constant that getValue() later reports as "inherit", so the flag checks below
        // describe a keyword value, not a color.
        com.belvovio.editor.htmlcss.css.e.b.c pv = com.belvovio.editor.htmlcss.css.e.b.c.tq;

        // For a keyword value bV() is expected true and bW() false; the shorthand test expects
        // bV() false for a color-built f.
        boolean containsFw = pv.bV();
        msAssert.isTrue(containsFw);

        boolean containsFx = pv.bW();
        msAssert.isFalse(containsFx);

        boolean isTr = pv.isTransparent();
        msAssert.isFalse(isTr);

        boolean hasValue = pv.fv();
        msAssert.isFalse(hasValue);

        // The same type byte, 16, is expected from all four side types and from the shorthand f.
        byte type = pv.cl();
        msAssert.areEqual(Byte.valueOf((byte)16), Byte.valueOf(type));

        boolean isDef = pv.isDefault();
        msAssert.isFalse(isDef);

        // java.awt.Color.BLUE has red 0, green 0, blue 255, which is why every rendered string
        // below reads rgb(0, 0, 255).
        a_2 cDomain = a_2.d(Color.BLUE);
        com.belvovio.editor.htmlcss.css.e.b.c pv2 = com.belvovio.editor.htmlcss.css.e.b.c.c(cDomain);

        // fw() hands back an a_2 equal to the one passed to the factory c(cDomain).
        a_2 r1 = pv2.fw();
        msAssert.areEqual(cDomain, r1);

        // Round trip through the wrapper: wrap cDomain with c.i, build a property value with the
        // static a(w2), and read it back with fx(); the result must equal the original wrapper.
        c w2 = c.i(cDomain);
        c w1 = com.belvovio.editor.htmlcss.css.e.b.c.a(w2).fx();
        msAssert.areEqual(w2, w1);

        // The typed comparison c(...) is false against a color value and against null, and true
        // only for the same keyword instance.
        boolean eq2 = pv.c(pv2);
        msAssert.isFalse(eq2);

        boolean eq3 = pv.c((com.belvovio.editor.htmlcss.css.e.b.c) null);
        msAssert.isFalse(eq3);

        boolean eq1 = pv.c(pv);
        msAssert.isTrue(eq1);

        boolean eq = pv.equals(pv2);
        msAssert.isFalse(eq);

        eq = pv == pv2;
        msAssert.isFalse(eq);

        eq = pv != pv2;
        msAssert.isTrue(eq);

        eq = pv.equals(pv);
        msAssert.isTrue(eq);

        eq = pv.equals((Object) null);
        msAssert.isFalse(eq);

        // a(e) returns the full declaration text: property name, colon, space, value, semicolon
        // and a trailing space.
        String str = pv2.a(new e());
        msAssert.areEqual("border-bottom-color: rgb(0, 0, 255); ", str);

        // The writer overload must produce the same text as the string overload. flush() runs
        // before sb is read so buffered output reaches the builder. dispose() sits in finally so
        // the writer is released even if a(...) throws.
        msStringBuilder sb = new msStringBuilder();
        StringWriter osr = new StringWriter(sb);
        try {
          pv2.a(new e(), osr);
          osr.flush();
        } finally {
          if (osr != null) osr.dispose();
        }
        msAssert.areEqual("border-bottom-color: rgb(0, 0, 255); ", sb.toString());

        String value = pv2.getValue();
        msAssert.areEqual("rgb(0, 0, 255)", value);

        // Hash formula for a color-built value: the Int32 hash of 0, multiplied by 397, XORed with
        // the hash of the wrapper returned by fx().
        int hash = pv2.hashCode();
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ pv2.fx().hashCode()),
                Integer.valueOf(hash));

        // The three keyword constants tq, tr and ts map in order to "inherit", "initial" and
        // "unset".
        pv = com.belvovio.editor.htmlcss.css.e.b.c.tq;
        value = pv.getValue();
        msAssert.areEqual("inherit", value);

        pv = com.belvovio.editor.htmlcss.css.e.b.c.tr;
        value = pv.getValue();
        msAssert.areEqual("initial", value);

        pv = com.belvovio.editor.htmlcss.css.e.b.c.ts;
        value = pv.getValue();
        msAssert.areEqual("unset", value);

        // pv now holds the "unset" constant, which carries no color, so both fw() and fx() are
        // expected to throw InvalidOperationException.
        try {
           pv.fw();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
        try {
          pv.fx();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
      }

    // border-left-color

    @Test
    @Public
      public void borderLeftColorTest() {

        // The left side repeats the bottom-side sequence on type h. Its constants are tQ, tR and
        // tS, its color factory is e(a_2), its wrapper factory is c(c) and its typed comparison is
        // d.
        h pv = h.tQ;

        boolean containsFw = pv.bV();
        msAssert.isTrue(containsFw);

        boolean containsFx = pv.bW();
        msAssert.isFalse(containsFx);

        boolean isTr = pv.isTransparent();
        msAssert.isFalse(isTr);

        boolean hasValue = pv.fv();
        msAssert.isFalse(hasValue);

        byte type = pv.cl();
        msAssert.areEqual(Byte.valueOf((byte)16), Byte.valueOf(type));

        boolean isDef = pv.isDefault();
        msAssert.isFalse(isDef);

        a_2 cDomain = a_2.d(Color.BLUE);
        h pv2 = h.e(cDomain);

        a_2 r1 = pv2.fw();
        msAssert.areEqual(cDomain, r1);

        c w2 = c.i(cDomain);
        c w1 = h.c(w2).fx();
        msAssert.areEqual(w2, w1);

        // d(null) below is passed without a cast, unlike the bottom and right tests, which cast
        // null to pick the typed overload.
        boolean eq2 = pv.d(pv2);
        msAssert.isFalse(eq2);

        boolean eq3 = pv.d(null);
        msAssert.isFalse(eq3);

        boolean eq1 = pv.d(pv);
        msAssert.isTrue(eq1);

        boolean eq = pv.equals(pv2);
        msAssert.isFalse(eq);

        eq = pv == pv2;
        msAssert.isFalse(eq);

        eq = pv != pv2;
        msAssert.isTrue(eq);

        eq = pv.equals(pv);
        msAssert.isTrue(eq);

        eq = pv.equals((Object) null);
        msAssert.isFalse(eq);

        // The rendered name is "border-left-color"; the value part matches the other sides
        // exactly.
        String str = pv2.a(new e());
        msAssert.areEqual("border-left-color: rgb(0, 0, 255); ", str);

        msStringBuilder sb = new msStringBuilder();
        StringWriter osr = new StringWriter(sb);
        try {
          pv2.a(new e(), osr);
          osr.flush();
        } finally {
          if (osr != null) osr.dispose();
        }
        msAssert.areEqual("border-left-color: rgb(0, 0, 255); ", sb.toString());

        String value = pv2.getValue();
        msAssert.areEqual("rgb(0, 0, 255)", value);

        int hash = pv2.hashCode();
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ pv2.fx().hashCode()),
                Integer.valueOf(hash));

        pv = h.tQ;
        value = pv.getValue();
        msAssert.areEqual("inherit", value);

        pv = h.tR;
        value = pv.getValue();
        msAssert.areEqual("initial", value);

        pv = h.tS;
        value = pv.getValue();
        msAssert.areEqual("unset", value);

        try {
          pv.fw();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
        try {
          pv.fx();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
      }

    // border-right-color

    @Test
    @Public
      public void borderRightColorTest() {

        // The right side runs the same sequence on type l, with constants uj, uk and ul, color
        // factory f(a_2), wrapper factory d(c) and typed comparison d.
        l pv = l.uj;

        boolean containsFw = pv.bV();
        msAssert.isTrue(containsFw);

        boolean containsFx = pv.bW();
        msAssert.isFalse(containsFx);

        boolean isTr = pv.isTransparent();
        msAssert.isFalse(isTr);

        boolean hasValue = pv.fv();
        msAssert.isFalse(hasValue);

        byte type = pv.cl();
        msAssert.areEqual(Byte.valueOf((byte)16), Byte.valueOf(type));

        boolean isDef = pv.isDefault();
        msAssert.isFalse(isDef);

        a_2 cDomain = a_2.d(Color.BLUE);
        l pv2 = l.f(cDomain);

        a_2 r1 = pv2.fw();
        msAssert.areEqual(cDomain, r1);

        c w2 = c.i(cDomain);
        c w1 = l.d(w2).fx();
        msAssert.areEqual(w2, w1);

        boolean eq2 = pv.d(pv2);
        msAssert.isFalse(eq2);

        // The cast to l selects the typed d overload for the null argument.
        boolean eq3 = pv.d((l) null);
        msAssert.isFalse(eq3);

        boolean eq1 = pv.d(pv);
        msAssert.isTrue(eq1);

        boolean eq = pv.equals(pv2);
        msAssert.isFalse(eq);

        eq = pv == pv2;
        msAssert.isFalse(eq);

        eq = pv != pv2;
        msAssert.isTrue(eq);

        eq = pv.equals(pv);
        msAssert.isTrue(eq);

        eq = pv.equals((Object) null);
        msAssert.isFalse(eq);

        String str = pv2.a(new e());
        msAssert.areEqual("border-right-color: rgb(0, 0, 255); ", str);

        msStringBuilder sb = new msStringBuilder();
        StringWriter osr = new StringWriter(sb);
        try {
          pv2.a(new e(), osr);
          osr.flush();
        } finally {
          if (osr != null) osr.dispose();
        }
        msAssert.areEqual("border-right-color: rgb(0, 0, 255); ", sb.toString());

        String value = pv2.getValue();
        msAssert.areEqual("rgb(0, 0, 255)", value);

        int hash = pv2.hashCode();
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ pv2.fx().hashCode()),
                Integer.valueOf(hash));

        pv = l.uj;
        value = pv.getValue();
        msAssert.areEqual("inherit", value);

        pv = l.uk;
        value = pv.getValue();
        msAssert.areEqual("initial", value);

        pv = l.ul;
        value = pv.getValue();
        msAssert.areEqual("unset", value);

        try {
          pv.fw();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
        try {
          pv.fx();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
      }

    // border-top-color

    @Test
    @Public
      public void borderTopColorTest() {

        // The top side runs the same sequence on type q, with constants uJ, uK and uL, color
        // factory g(a_2), wrapper factory e(c) and typed comparison d.
        q pv = q.uJ;

        boolean containsFw = pv.bV();
        msAssert.isTrue(containsFw);

        boolean containsFx = pv.bW();
        msAssert.isFalse(containsFx);

        boolean isTr = pv.isTransparent();
        msAssert.isFalse(isTr);

        boolean hasValue = pv.fv();
        msAssert.isFalse(hasValue);

        byte type = pv.cl();
        msAssert.areEqual(Byte.valueOf((byte)16), Byte.valueOf(type));

        boolean isDef = pv.isDefault();
        msAssert.isFalse(isDef);

        a_2 cDomain = a_2.d(Color.BLUE);
        q pv2 = q.g(cDomain);

        a_2 r1 = pv2.fw();
        msAssert.areEqual(cDomain, r1);

        c w2 = c.i(cDomain);
        c w1 = q.e(w2).fx();
        msAssert.areEqual(w2, w1);

        boolean eq2 = pv.d(pv2);
        msAssert.isFalse(eq2);

        boolean eq3 = pv.d(null);
        msAssert.isFalse(eq3);

        boolean eq1 = pv.d(pv);
        msAssert.isTrue(eq1);

        boolean eq = pv.equals(pv2);
        msAssert.isFalse(eq);

        eq = pv == pv2;
        msAssert.isFalse(eq);

        eq = pv != pv2;
        msAssert.isTrue(eq);

        eq = pv.equals(pv);
        msAssert.isTrue(eq);

        eq = pv.equals((Object) null);
        msAssert.isFalse(eq);

        String str = pv2.a(new e());
        msAssert.areEqual("border-top-color: rgb(0, 0, 255); ", str);

        msStringBuilder sb = new msStringBuilder();
        StringWriter osr = new StringWriter(sb);
        try {
          pv2.a(new e(), osr);
          osr.flush();
        } finally {
          if (osr != null) osr.dispose();
        }
        msAssert.areEqual("border-top-color: rgb(0, 0, 255); ", sb.toString());

        String value = pv2.getValue();
        msAssert.areEqual("rgb(0, 0, 255)", value);

        int hash = pv2.hashCode();
        msAssert.areEqual(Integer.valueOf(Int32Extensions.getHashCode(0) * 397 ^ pv2.fx().hashCode()),
                Integer.valueOf(hash));

        pv = q.uJ;
        value = pv.getValue();
        msAssert.areEqual("inherit", value);

        pv = q.uK;
        value = pv.getValue();
        msAssert.areEqual("initial", value);

        pv = q.uL;
        value = pv.getValue();
        msAssert.areEqual("unset", value);

        try {
          pv.fw();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
        try {
          pv.fx();
        } catch (Exception e) {
          msAssert.areEqual(InvalidOperationException.class, e.getClass());
        }
      }

    // BORDER COLORS

    @Test
    @Public
      public void borderColorTest() {
        // The shorthand f is built from the same blue a_2 and is expected to render it just as
        // each single side does.
        a_2 cDomain = a_2.d(Color.BLUE);

        f pv = f.d(cDomain);

        // Unlike the side keyword constants, an f built from a color reports false for both bV()
        // and bW().
        boolean containsFw = pv.bV();
        msAssert.isFalse(containsFw);

        boolean containsFx = pv.bW();
        msAssert.isFalse(containsFx);

        byte type = pv.cl();
        msAssert.areEqual(Byte.valueOf((byte)16), Byte.valueOf(type));

        boolean isDef = pv.isDefault();
        msAssert.isFalse(isDef);

        // An f made by the no-argument constructor reports "currentColor" as its value.
        f pv2 = new f();
        String str = pv2.getValue();
        msAssert.areEqual("currentColor", str);

        // b(f) is f's typed comparison, and it returns false for a different value and for null.
        boolean eq2 = pv.b(pv2);
        msAssert.isFalse(eq2);

        boolean eq3 = pv.b((f) null);
        msAssert.isFalse(eq3);

        boolean eq1 = pv.b(pv2);
        msAssert.isFalse(eq1);

        boolean eq = pv.equals(pv2);
        msAssert.isFalse(eq);

        eq = pv == pv2;
        msAssert.isFalse(eq);

        eq = pv != pv2;
        msAssert.isTrue(eq);

        eq = pv.equals(pv);
        msAssert.isTrue(eq);

        eq = pv.equals((Object) null);
        msAssert.isFalse(eq);

        // The shorthand renders under the name "border-color" with the same rgb(0, 0, 255) value
        // and trailing "; ".
        str = pv.a(new e());
        msAssert.areEqual("border-color: rgb(0, 0, 255); ", str);

        msStringBuilder sb = new msStringBuilder();
        StringWriter osr = new StringWriter(sb);
        try {
          pv.a(new e(), osr);
          osr.flush();
        } finally {
          if (osr != null) osr.dispose();
        }
        msAssert.areEqual("border-color: rgb(0, 0, 255); ", sb.toString());

        str = pv.getValue();
        msAssert.areEqual("rgb(0, 0, 255)", str);

        // The shorthand keyword constants tI, tJ and tK follow the same inherit, initial, unset
        // order as the side types.
        pv = f.tI;
        str = pv.getValue();
        msAssert.areEqual("inherit", str);

        pv = f.tJ;
        str = pv.getValue();
        msAssert.areEqual("initial", str);

        pv = f.tK;
        str = pv.getValue();
        msAssert.areEqual("unset", str);

        // Setter checks on pv, which now refers to tK. e(c) stores the bottom value and fG()
        // returns it. Passing the keyword v1 instead is expected to raise ArgumentException, so
        // only color-built side values are accepted.
        com.belvovio.editor.htmlcss.css.e.b.c v1 = com.belvovio.editor.htmlcss.css.e.b.c.tq;
        com.belvovio.editor.htmlcss.css.e.b.c v2 = com.belvovio.editor.htmlcss.css.e.b.c.c(cDomain);
        pv.e(v2);
        msAssert.areEqual(pv.fG(), v2);
        try {
          pv.e(v1);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }

        // b is overloaded by parameter type. b(h) sets the left value, read back by fH(), and
        // rejects the keyword h1.
        h h1 = h.tQ;
        h h2 = h.e(cDomain);
        pv.b(h2);
        msAssert.areEqual(pv.fH(), h2);
        try {
          pv.b(h1);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }

        // b(q) sets the top value, read back by fE(), and rejects the keyword q1 with
        // ArgumentException.
        q q1 = q.uJ;
        q q2 = q.g(cDomain);
        pv.b(q2);
        msAssert.areEqual(pv.fE(), q2);
        try {
          pv.b(q1);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }

        // The right value is built from Color.RED, so it differs from the other three sides; fF()
        // must still return exactly l2.
        l l1 = l.uj;
        l l2 = l.f(a_2.d(Color.RED));
        pv.b(l2);
        msAssert.areEqual(pv.fF(), l2);
        try {
          pv.b(l1);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }

        // The four-argument constructor takes sides in the order q, l, c, h. It accepts all
        // color-built values. The four attempts below each swap exactly one position for its
        // keyword constant and expect ArgumentException.
        new f(q2, l2, v2, h2);

        try {
          new f(q1, l2, v2, h2);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }
        try {
          new f(q2, l1, v2, h2);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }
        try {
          new f(q2, l2, v1, h2);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }
        try {
          new f(q2, l2, v2, h1);
        } catch (Exception e1) {
          msAssert.areEqual(ArgumentException.class, e1.getClass());
        }
      }

  }
