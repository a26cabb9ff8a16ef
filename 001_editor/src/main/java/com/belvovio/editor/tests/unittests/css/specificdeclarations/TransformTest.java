/*
 * Checks the transform declaration, held in CssDeclaration, and the CssValueTerm terms it lists.
 * testDefault covers the shared DEFAULT and global keyword instances, their serialization, and the
 * exceptions raised for a missing function list and a null term. testComplex and testEquality
 * build declarations from angle terms, change their live function lists, and check that getValue
 * and equals follow each change. testRotateFunction compares a term built from an angle with one
 * made by the no-argument constructor.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Angle;
import com.belvovio.editor.htmlcss.css.datatypes.TransformTerm;
import com.belvovio.editor.htmlcss.css.datatypes.transforms.CssValueTerm;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests the transform CSS declaration.
 *
 * @see CssDeclaration
 */
@Test
public class TransformTest {
    /**
     * Tests the stuff on the default declaration.
     */
    @Test
    @Public
    public final void testDefault() {
        // The one-element final array lets the anonymous TestDelegate below read the default
        // declaration.
        final CssDeclaration declaration[] = {CssDeclaration.DEFAULT};

        // Make sure some properties are set.
        msAssert.isTrue(declaration[0].isDefault());
        // The default transform is not inherited, unlike the text-shadow and word-spacing defaults
        // checked in the sibling tests.
        msAssert.isFalse(declaration[0].getInherited());
        msAssert.areEqual(Integer.valueOf(256), Integer.valueOf(declaration[0].getAnimationType()));
        msAssert.areEqual("transform", declaration[0].getProperty());
        msAssert.isFalse(declaration[0].isGlobal());
        msAssert.areEqual("none", declaration[0].getValue());

        // Test the serialization, both to a string and to a writer
        msAssert.areEqual("transform: none; ", declaration[0].serialize(new SerializationOptions()));

        // The writer path must produce the same "transform: none; " as the string overload. The
        // flush comes before dispose so that sb holds the text when it is read.
        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);

        try {
            declaration[0].serialize(new SerializationOptions(), sw);
            sw.flush();
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }

        msAssert.areEqual("transform: none; ", sb.toString());

        // Check that we are using correct global values.
        msAssert.areEqual("inherit", CssDeclaration.INHERIT.getValue());
        msAssert.areEqual("initial", CssDeclaration.INITIAL.getValue());
        msAssert.areEqual("unset", CssDeclaration.UNSET.getValue());

        msAssert.isTrue(CssDeclaration.INHERIT.isGlobal());
        msAssert.isTrue(CssDeclaration.INITIAL.isGlobal());
        msAssert.isTrue(CssDeclaration.UNSET.isGlobal());

        // Tests that the functions are not available on the default instance.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // The default instance has no function list, so getFunctions throws
                // InvalidOperationException instead of returning an empty list. The next case
                // shows the global INHERIT instance behaves the same way.
                declaration[0].getFunctions();
            }
        });

        // Tests that the functions are not available on the global instance.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                CssDeclaration.INHERIT.getFunctions();
            }
        });

        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // The cast picks the TransformTerm constructor. A null term is rejected with
                // ArgumentNullException.
                new CssDeclaration((TransformTerm) null);
            }
        });
    }

    /**
     * Basic handling of functions, creation, basic properties.
     */
    @Test
    @Public
    public final void testComplex() {
        // Tests the creation and simple functions.
        CssDeclaration complex = new CssDeclaration(new CssValueTerm(Angle.of(90, (byte) 1)));

        // A declaration built from one term is neither default nor global. The assertions expect a
        // term with angle unit code 1 to print as rotate(90deg).
        msAssert.isFalse(complex.isDefault());
        msAssert.isFalse(complex.isGlobal());

        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(complex.getFunctions().getCount()));
        msAssert.areEqual("rotate(90deg)", complex.getValue());

        // Tests add of a function
        complex.getFunctions().add(new CssValueTerm(Angle.of(-200, (byte) 2)));
        // getFunctions is the live list, and terms print in order separated by one space. Adding a
        // term gives "rotate(90deg) rotate(-200grad)", and removeAt(0) then leaves only the second
        // term.
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(complex.getFunctions().getCount()));
        msAssert.areEqual("rotate(90deg) rotate(-200grad)", complex.getValue());

        // Tests remove of a function
        complex.getFunctions().removeAt(0);
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(complex.getFunctions().getCount()));
        msAssert.areEqual("rotate(-200grad)", complex.getValue());
    }

    /**
     * Tests the equality methods.
     */
    @Test
    @Public
    public final void testEquality() {
        // Preparing the environment
        CssDeclaration dA = new CssDeclaration(new CssValueTerm(Angle.of(180, (byte) 1)));
        CssDeclaration dB = new CssDeclaration(new CssValueTerm(Angle.of(200, (byte) 2)));

        // Equality tests
        msAssert.isTrue(dA.equals(dA));
        // dAA is the same reference as dA, so sameAs and equals must both hold.
        CssDeclaration dAA = dA;

        msAssert.isTrue(dAA.sameAs(dA));
        msAssert.isTrue(dAA.equals(dA));
        msAssert.isTrue(dAA.equals(dA));

        // sameAs with a null argument returns false rather than throwing.
        msAssert.isFalse(dB.sameAs((CssDeclaration) null));
        msAssert.isFalse(dA == CssDeclaration.UNSET);

        msAssert.isTrue(CssDeclaration.INITIAL == CssDeclaration.INITIAL);

        // Adds an item to dA
        dA.getFunctions().add(new CssValueTerm(Angle.of(0.5f, (byte) 4)));
        msAssert.isTrue(dA != dB);

        // Adds a different item to dB
        dB.getFunctions().add(new CssValueTerm(Angle.of(0.75f, (byte) 4)));
        msAssert.isTrue(dA != dB);

        // Removes the added item from dB
        dB.getFunctions().removeAt(1);
        msAssert.isTrue(dA != dB);

        // After removeAt(1), dB holds only its original 200-unit term. Adding a second copy gives
        // two terms, and equals is expected to hold against dA's two terms, so equality is checked
        // with equals rather than by reference.
        dB.getFunctions().add(new CssValueTerm(Angle.of(200, (byte) 2)));
        msAssert.isTrue(dA.equals(dB));
    }

    /**
     * The {@link CssValueTerm} struct.
     */
    @Test
    @Public
    public final void testRotateFunction() {
        CssValueTerm complex = new CssValueTerm(Angle.of(180, (byte) 1));

        // A term built from an angle reports its angle as set, is not default, and has a non-zero
        // hash.
        msAssert.isTrue(complex.getAngle().isSet());
        msAssert.isFalse(complex.isDefault());
        msAssert.isTrue(complex.hashCode() != 0);

        // The no-argument constructor gives the default term. It has hash 0 and a default angle,
        // and it is not equal to a set term.
        CssValueTerm complexDefault = new CssValueTerm();
        msAssert.isTrue(complexDefault.isDefault());
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(complexDefault.hashCode()));
        msAssert.isTrue(complexDefault.getAngle().isDefault());

        msAssert.isFalse(complexDefault.equals(complex));
    }
}
