/*
 * Exercises the background-size, background-repeat, background-position and background-image value
 * recognizers, which are the static methods h, i, j and k on a_2. Each case wraps one declaration
 * in a ruleset through parseDeclaration, which requires that exactly one declaration comes back.
 * The case then builds a fresh n over that declaration's di() result. The first dp() call's db()
 * must carry the property name, and a second dp() call always comes before the n is handed to the
 * recognizer. Results are checked against shared constants on the value classes, against values
 * built by their factories, or against null when the input is rejected.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.c.a.a_2;
import com.belvovio.editor.htmlcss.css.c.g;
import com.belvovio.editor.htmlcss.css.c.h;
import com.belvovio.editor.htmlcss.css.c.j;
import com.belvovio.editor.htmlcss.css.c.n;
import com.belvovio.editor.htmlcss.css.c.r;
import com.belvovio.editor.htmlcss.css.datatypes.d;
import com.belvovio.editor.htmlcss.css.e.a.c;
import com.belvovio.editor.htmlcss.css.e.a.e;
import com.belvovio.editor.htmlcss.css.e.a.f;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BackgroundRecognizerTest {

    @Test
    @Public
    public void backgroundSizeRecognizerTest()
    {
        // The value starts with a stray opening brace. parseDeclaration must still find exactly
        // one declaration here, so only the recognizer is expected to reject it.
        j declarationTest1 = parseDeclaration("{background-size:{contain;}");
        msAssert.isNotNull(declarationTest1);

        // Each case builds a new n from its own declaration's di() result. No n is shared between
        // cases, so one case's dp() calls cannot affect the next.
        n parser = new n(declarationTest1.di());
        // The first dp() result's db() must be a com.belvovio.editor.htmlcss.css.c.b.j, otherwise
        // the cast throws ClassCastException. The name is lowercased before comparison, so input
        // case does not affect this check.
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        // This second dp() call comes before every recognizer call in the file. The recognizer
        // receives the same n instance, so the number and order of dp() calls is part of what each
        // case exercises.
        parser.dp();
        f backgroundSizeValue = a_2.h(parser);
        // "{contain" after the colon must give null, not an exception.
        msAssert.isNull(backgroundSizeValue);

        j declarationTest2 = parseDeclaration("{background-size:inherit;}");
        msAssert.isNotNull(declarationTest2);

        parser = new n(declarationTest2.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // The three global keywords each map to their own shared constant: inherit to f.sR,
        // initial to f.sS and unset to f.sT. The next two cases check the other two.
        msAssert.areEqual(f.sR, backgroundSizeValue);

        j declarationTest3 = parseDeclaration("{background-size:initial;}");
        msAssert.isNotNull(declarationTest3);

        parser = new n(declarationTest3.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        msAssert.areEqual(f.sS, backgroundSizeValue);

        j declarationTest4 = parseDeclaration("{background-size:unset;}");
        msAssert.isNotNull(declarationTest4);

        parser = new n(declarationTest4.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        msAssert.areEqual(f.sT, backgroundSizeValue);

        // The value "50% [" holds an unclosed bracket after a valid percentage.
        j declarationTest5 = parseDeclaration("{background-size:50% [;}");
        msAssert.isNotNull(declarationTest5);

        parser = new n(declarationTest5.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        // Either outcome passes this case. If h returns, its result is not asserted. If it throws,
        // the exception must satisfy the check in the catch block. Only Exception subclasses are
        // caught, so an Error still fails the test.
        try
        {
            backgroundSizeValue = a_2.h(parser);
        }
        catch (Exception ex)
        {
            // The comparison uses getClass() equality, so only NullPointerException itself passes,
            // not a subclass of it.
            msAssert.areEqual(ex.getClass(), NullPointerException.class);
        }

        j declarationTest6 = parseDeclaration("{background-size:cover unset;}");
        msAssert.isNotNull(declarationTest6);

        parser = new n(declarationTest6.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // "cover" followed by "unset" is accepted and gives the same constant f.sP. In the next
        // case, "auto" followed by "unset" gives null, so a trailing word after cover is treated
        // differently from one after auto.
        msAssert.areEqual(f.sP, backgroundSizeValue);

        j declarationTest7 = parseDeclaration("{background-size:auto unset;}");
        msAssert.isNotNull(declarationTest7);

        parser = new n(declarationTest7.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        msAssert.isNull(backgroundSizeValue);

        j declarationTest8 = parseDeclaration("{background-size:test;}");
        msAssert.isNotNull(declarationTest8);

        parser = new n(declarationTest8.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // An unknown keyword alone is rejected with null.
        msAssert.isNull(backgroundSizeValue);

        j declarationTest9 = parseDeclaration("{background-size:auto;}");
        msAssert.isNotNull(declarationTest9);

        parser = new n(declarationTest9.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // A single "auto" gives the shared constant f.sO.
        msAssert.areEqual(f.sO, backgroundSizeValue);

        j declarationTest10 = parseDeclaration("{background-size:auto auto;}");
        msAssert.isNotNull(declarationTest10);

        parser = new n(declarationTest10.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // "auto auto" gives the same f.sO constant as a single "auto", so the two-auto form is
        // expected to fold into the one-word result.
        msAssert.areEqual(f.sO, backgroundSizeValue);

        j declarationTest11 = parseDeclaration("{background-size:50% auto;}");
        msAssert.isNotNull(declarationTest11);

        parser = new n(declarationTest11.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // "50% auto" is compared with a value built by the f.f factory from d.b(50, 15), not with
        // a shared constant. The match therefore depends on how areEqual compares two separately
        // built f values.
        msAssert.areEqual(f.f(d.b((int) 50, (byte)15)), backgroundSizeValue);

        j declarationTest12 = parseDeclaration("{background-size:50% cover;}");
        msAssert.isNotNull(declarationTest12);

        parser = new n(declarationTest12.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // A percentage followed by "cover" is rejected. The next case shows that "contain" in that
        // position is rejected as well.
        msAssert.isNull(backgroundSizeValue);

        j declarationTest13 = parseDeclaration("{background-size:50% contain;}");
        msAssert.isNotNull(declarationTest13);

        parser = new n(declarationTest13.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        msAssert.isNull(backgroundSizeValue);

        j declarationTest14 = parseDeclaration("{background-size:50% test;}");
        msAssert.isNotNull(declarationTest14);

        parser = new n(declarationTest14.di());
        msAssert.areEqual("background-size", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundSizeValue = a_2.h(parser);
        // A percentage followed by an unknown word is also rejected.
        msAssert.isNull(backgroundSizeValue);
    }

    @Test
    @Public
    public void backgroundRepeatRecognizerTest() {
        // As in the size test, a stray brace before the keyword must give null.
        j declarationTest1 = parseDeclaration("{background-repeat:{contain;}");
        msAssert.isNotNull(declarationTest1);

        n parser = new n(declarationTest1.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        e backgroundRepeatValue = a_2.i(parser);
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest2 = parseDeclaration("{background-repeat:inherit;}");
        msAssert.isNotNull(declarationTest2);

        parser = new n(declarationTest2.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // The global keywords map to e.sJ (inherit), e.sK (initial) and e.sL (unset).
        msAssert.areEqual(e.sJ, backgroundRepeatValue);

        j declarationTest3 = parseDeclaration("{background-repeat:initial;}");
        msAssert.isNotNull(declarationTest3);

        parser = new n(declarationTest3.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        msAssert.areEqual(e.sK, backgroundRepeatValue);

        j declarationTest4 = parseDeclaration("{background-repeat:unset;}");
        msAssert.isNotNull(declarationTest4);

        parser = new n(declarationTest4.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        msAssert.areEqual(e.sL, backgroundRepeatValue);

        j declarationTest5 = parseDeclaration("{background-repeat:repeat-x;}");
        msAssert.isNotNull(declarationTest5);

        parser = new n(declarationTest5.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // "repeat-x" gives the shared constant e.sG, and the next case expects e.sH for
        // "repeat-y".
        msAssert.areEqual(e.sG, backgroundRepeatValue);

        j declarationTest6 = parseDeclaration("{background-repeat:repeat-y;}");
        msAssert.isNotNull(declarationTest6);

        parser = new n(declarationTest6.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        msAssert.areEqual(e.sH, backgroundRepeatValue);

        j declarationTest7 = parseDeclaration("{background-repeat:space;}");
        msAssert.isNotNull(declarationTest7);

        parser = new n(declarationTest7.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // A single "space" is compared with e.b(1, 1). One keyword fills both components with the
        // same code. Compare "space round" below, which gives (1, 2).
        msAssert.areEqual(e.b((byte)1, (byte)1), backgroundRepeatValue);

        j declarationTest8 = parseDeclaration("{background-repeat:repeat;}");
        msAssert.isNotNull(declarationTest8);

        parser = new n(declarationTest8.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // A single "repeat" gives e.b(0, 0), again with both components equal.
        msAssert.areEqual(e.b((byte)0, (byte)0), backgroundRepeatValue);

        j declarationTest9 = parseDeclaration("{background-repeat:50;}");
        msAssert.isNotNull(declarationTest9);

        parser = new n(declarationTest9.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // A bare number is rejected.
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest10 = parseDeclaration("{background-repeat:test;}");
        msAssert.isNotNull(declarationTest10);

        parser = new n(declarationTest10.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest11 = parseDeclaration("{background-repeat:space unset;}");
        msAssert.isNotNull(declarationTest11);

        parser = new n(declarationTest11.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // "space unset" is rejected. Unlike "cover unset" in the size test, a global keyword after
        // a repeat keyword does not fall back to the first word's value.
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest12 = parseDeclaration("{background-repeat:space 50;}");
        msAssert.isNotNull(declarationTest12);

        parser = new n(declarationTest12.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // A number after a valid repeat keyword is also rejected, as the unknown word in the next
        // case is.
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest13 = parseDeclaration("{background-repeat:space test;}");
        msAssert.isNotNull(declarationTest13);

        parser = new n(declarationTest13.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        msAssert.isNull(backgroundRepeatValue);

        j declarationTest14 = parseDeclaration("{background-repeat:space round;}");
        msAssert.isNotNull(declarationTest14);

        parser = new n(declarationTest14.di());
        msAssert.areEqual("background-repeat", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundRepeatValue = a_2.i(parser);
        // "space round" gives e.b(1, 2). Taken with the single-"space" case, where space gives 1,
        // the first keyword sets the first component and the second keyword sets the second, so
        // round gives 2 here.
        msAssert.areEqual(e.b((byte)1, (byte)2), backgroundRepeatValue);
    }

    @Test
    @Public
    public void backgroundPositionRecognizerTest()
    {
        j declarationTest1 = parseDeclaration("{background-position:{contain;}");
        msAssert.isNotNull(declarationTest1);

        n parser = new n(declarationTest1.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        com.belvovio.editor.htmlcss.css.e.a.d backgroundPositionValue = a_2.j(parser);
        // A stray brace before the value gives null here as well.
        msAssert.isNull(backgroundPositionValue);

        j declarationTest2 = parseDeclaration("{background-position:50;}");
        msAssert.isNotNull(declarationTest2);

        parser = new n(declarationTest2.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        // Neither a bare number nor, in the next case, an unknown word is accepted as a position.
        msAssert.isNull(backgroundPositionValue);

        j declarationTest3 = parseDeclaration("{background-position:test;}");
        msAssert.isNotNull(declarationTest3);

        parser = new n(declarationTest3.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        msAssert.isNull(backgroundPositionValue);

        j declarationTest4 = parseDeclaration("{background-position:center test;}");
        msAssert.isNotNull(declarationTest4);

        parser = new n(declarationTest4.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        // "center" followed by an unknown word is rejected as a whole rather than returning a
        // partial result.
        msAssert.isNull(backgroundPositionValue);

        j declarationTest5 = parseDeclaration("{background-position:center inherit;}");
        msAssert.isNotNull(declarationTest5);

        parser = new n(declarationTest5.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        // A global keyword is only accepted alone. After "center" it makes the whole value null.
        msAssert.isNull(backgroundPositionValue);

        j declarationTest6 = parseDeclaration("{background-position:inherit;}");
        msAssert.isNotNull(declarationTest6);

        parser = new n(declarationTest6.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        // The global keywords map to the d class's sC (inherit), sD (initial) and sE (unset). The
        // d class is named in full here because the datatypes package imports a different d.
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.a.d.sC, backgroundPositionValue);

        j declarationTest7 = parseDeclaration("{background-position:initial;}");
        msAssert.isNotNull(declarationTest7);

        parser = new n(declarationTest7.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.a.d.sD, backgroundPositionValue);

        j declarationTest8 = parseDeclaration("{background-position:unset;}");
        msAssert.isNotNull(declarationTest8);

        parser = new n(declarationTest8.di());
        msAssert.areEqual("background-position", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundPositionValue = a_2.j(parser);
        msAssert.areEqual(com.belvovio.editor.htmlcss.css.e.a.d.sE, backgroundPositionValue);
    }

    @Test
    @Public
    public void backgroundImageRecognizerTest() throws Exception
    {
        j declarationTest1 = parseDeclaration("{background-image:{contain;}");
        msAssert.isNotNull(declarationTest1);

        n parser = new n(declarationTest1.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        c backgroundImageValue = a_2.k(parser);
        // A stray brace gives null here too.
        msAssert.isNull(backgroundImageValue);

        j declarationTest2 = parseDeclaration("{background-image:;}");
        msAssert.isNotNull(declarationTest2);

        parser = new n(declarationTest2.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // An empty value between the colon and the semicolon gives null.
        msAssert.isNull(backgroundImageValue);

        j declarationTest3 = parseDeclaration("{background-image:test;}");
        msAssert.isNotNull(declarationTest3);

        parser = new n(declarationTest3.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // A bare identifier is not an image, so it gives null.
        msAssert.isNull(backgroundImageValue);

        j declarationTest4 = parseDeclaration("{background-image:@;}");
        msAssert.isNotNull(declarationTest4);

        parser = new n(declarationTest4.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // A lone "@" is rejected.
        msAssert.isNull(backgroundImageValue);

        j declarationTest5 = parseDeclaration("{background-image:url();}");
        msAssert.isNotNull(declarationTest5);

        parser = new n(declarationTest5.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // An empty url() is not rejected. It gives the shared constant c.rX, which the
        // unterminated data url case below also expects.
        msAssert.areEqual(c.rX, backgroundImageValue);

        j declarationTest6 = parseDeclaration("{background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAABlBMVEUAAAD///+l2Z/dAAAAM0lEQVR4nGP4/5/h/1+G/58ZDrAz3D/McH8yw83NDDeNGe4Ug9C9zwz3gVLMDA/A6P9/AFGGFyjOXZtQAAAAAElFTkSuQmCC);}");
        msAssert.isNotNull(declarationTest6);

        parser = new n(declarationTest6.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // For a data url, the first item of ev() is cast to IImageResource. Its text content must
        // equal the characters after "base64," in the input, so the media-type prefix is expected
        // to be stripped.
        msAssert.isNotNull(backgroundImageValue);
        msAssert.areEqual("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAABlBMVEUAAAD///+l2Z/dAAAAM0lEQVR4nGP4/5/h/1+G/58ZDrAz3D/McH8yw83NDDeNGe4Ug9C9zwz3gVLMDA/A6P9/AFGGFyjOXZtQAAAAAElFTkSuQmCC", ((IImageResource) backgroundImageValue.ev().get_Item(0)).getTextContent());

        j declarationTest7 = parseDeclaration("{background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAABlBMVEUAAAD///+l2Z/dAAAAM0lEQVR4nGP4/5/h/1+G/58ZDrAz3D/McH8yw83NDDeNGe4Ug9C9zwz3gVLMDA/A6P9/AFGGFyjOXZtQAAAAAElFTkSuQmCC),@;}");
        msAssert.isNotNull(declarationTest7);

        parser = new n(declarationTest7.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // A comma and "@" after a valid data url still give a non-null result, and its first ev()
        // item keeps the same text content. Only the first item is checked, so what happens to the
        // trailing "@" is left open.
        msAssert.isNotNull(backgroundImageValue);
        msAssert.areEqual("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAABlBMVEUAAAD///+l2Z/dAAAAM0lEQVR4nGP4/5/h/1+G/58ZDrAz3D/McH8yw83NDDeNGe4Ug9C9zwz3gVLMDA/A6P9/AFGGFyjOXZtQAAAAAElFTkSuQmCC", ((IImageResource) backgroundImageValue.ev().get_Item(0)).getTextContent());

        j declarationTest8 = parseDeclaration("{background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAABlBMVEUAAAD///+l2Z/dAAAAM0lEQVR4nGP4/5/h/1+G/58ZDrAz3D/McH8yw83NDDeNGe4Ug9C9zwz3gVLMDA/A6P9/AFGGFyjOXZtQAAAAAElFTkSuQmCC)}");
        msAssert.isNotNull(declarationTest8);

        parser = new n(declarationTest8.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // The same data url without a semicolon before the closing brace gives c.rX instead of a
        // parsed resource. The declaration terminator therefore changes the outcome of this case.
        msAssert.areEqual(c.rX, backgroundImageValue);

        j declarationTest9 = parseDeclaration("{background-image:url(http://mysite.example.com/mycursor.png1);}");
        msAssert.isNotNull(declarationTest9);

        parser = new n(declarationTest9.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        msAssert.isNotNull(backgroundImageValue);
        // A plain address url goes into ew() rather than ev(). It is stored as the bare address,
        // without the url( ) wrapper.
        msAssert.areEqual("http://mysite.example.com/mycursor.png1", backgroundImageValue.ew().get_Item(0));

        j declarationTest10 = parseDeclaration("{background-image:url(http://mysite.example.com/mycursor.png1), url(\'http://mysite.example.com/mycursor.png2\');}");
        msAssert.isNotNull(declarationTest10);

        parser = new n(declarationTest10.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        msAssert.isNotNull(backgroundImageValue);
        msAssert.areEqual("http://mysite.example.com/mycursor.png1", backgroundImageValue.ew().get_Item(0));
        // The second url is single-quoted in the input but is expected without its quotes. The
        // items keep the input order, at index 0 and 1.
        msAssert.areEqual("http://mysite.example.com/mycursor.png2", backgroundImageValue.ew().get_Item(1));

        j declarationTest11 = parseDeclaration("{background-image:d();}");
        msAssert.isNotNull(declarationTest11);

        parser = new n(declarationTest11.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // A function other than url() gives null.
        msAssert.isNull(backgroundImageValue);

        j declarationTest12 = parseDeclaration("{background-image:}");
        msAssert.isNotNull(declarationTest12);

        parser = new n(declarationTest12.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // With no value and no semicolon, parseDeclaration still finds exactly one declaration,
        // and the recognizer returns null.
        msAssert.isNull(backgroundImageValue);

        j declarationTest13 = parseDeclaration("{background-image:inherit;}");
        msAssert.isNotNull(declarationTest13);

        parser = new n(declarationTest13.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        // The global keywords map to c.rZ (inherit), c.so (initial) and c.sp (unset).
        msAssert.areEqual(c.rZ, backgroundImageValue);

        j declarationTest14 = parseDeclaration("{background-image:initial;}");
        msAssert.isNotNull(declarationTest14);

        parser = new n(declarationTest14.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        msAssert.areEqual(c.so, backgroundImageValue);

        j declarationTest15 = parseDeclaration("{background-image:unset;}");
        msAssert.isNotNull(declarationTest15);

        parser = new n(declarationTest15.di());
        msAssert.areEqual("background-image", ((com.belvovio.editor.htmlcss.css.c.b.j) parser.dp().db()).getValue().toLowerCase());

        parser.dp();
        backgroundImageValue = a_2.k(parser);
        msAssert.areEqual(c.sp, backgroundImageValue);
    }

    /**
     * Builds the single declaration that each case works on. The text must include its own braces
     * because this helper only adds the selector in front of it.
     */
    private j parseDeclaration(String text)
    {
        // Prefixes the selector to the caller's text. For example, "{background-repeat:space;}"
        // becomes "#myID1{background-repeat:space;}", which is passed through h.bi and then r.e to
        // form a ruleset.
        String input = StringExtensions.concat(new String[]{"#myID1", text});
        r ruleset = r.e(h.bi(input));
        List declarations = g.a(ruleset);

        // Both sides are boxed to Integer so that areEqual compares two objects. Any input that
        // yields zero or several declarations fails here, before a recognizer is reached.
        msAssert.areEqual((Integer) 1, (Integer)declarations.size());

        // The first item is cast to the com.belvovio.editor.htmlcss.css.c.f type and then passed
        // to Operators.as with j.class. Every caller checks the result with isNotNull before
        // building an n from it.
        return (j)Operators.as((com.belvovio.editor.htmlcss.css.c.f) declarations.get_Item(0), j.class);
    }
}
