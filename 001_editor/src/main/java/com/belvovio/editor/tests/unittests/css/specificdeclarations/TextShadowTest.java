/*
 * Exercises text shadow construction and the text-shadow declaration through TestNG methods that
 * call the library and check the results with msAssert. textShadowItemCreationTest wraps each
 * invalid TextShadow.create call in an anonymous TestDelegate, so msAssert.throws_ can run it and
 * require an ArgumentOutOfRangeException. textShadowDeclarationTest builds declarations from
 * shadows and checks their properties and serialized text. It then changes the item list and
 * checks that getValue follows each change. The Length fields are shared, read-only fixtures that
 * both methods reuse.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.TextShadow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextShadowDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests various aspects of TextShadow declaration and class.
 *
 * @see TextShadowDeclaration
 * @see TextShadow
 */
@Test
public class TextShadowTest {
    /**
     * Shared fixture lengths. The serialization assertions below expect tenPixels, ninePoints and
     * eightMillimetres to print as 10px, 9pt and 8mm, so changing a value or unit code here
     * changes every expected string in textShadowDeclarationTest.
     */
    private final Length tenPixels = Length.fromValueWithUnit(10, (byte) 1);
    private final Length ninePoints = Length.fromValueWithUnit(9, (byte) 7);
    private final Length eightMillimetres = Length.fromValueWithUnit(8, (byte) 5);
    private final Length halfUnitLength = Length.fromValueWithUnit(0.5d, (byte) 2);

    /**
     * Tests the various TextShadow creation cases that shall throw an exception.
     */
    @Test
    @Public
    public final void textShadowItemCreationTest() {
        // Test the different scenarios for exceptions, 2 lengths and no color
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Unit code 0 in the first length must be rejected. The next calls put it in the
                // second position and then repeat both positions with unit code 15, so each
                // argument position is checked on its own with a valid partner.
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 0), tenPixels);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 0));
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 15));
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 15), tenPixels);
            }
        });

        // Test the different scenarios for exceptions, 2 lengths and 1 color
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // The same rules hold when a colour is passed: adding COLOR_CURRENT_COLOR must not
                // skip the length checks on either of the two lengths.
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 0), ninePoints, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 0), Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 15), ninePoints, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 15), Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        // Test the different scenarios for exceptions, 3 lengths and no color
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // With three lengths the third one is validated too. The bad unit code is moved
                // through every position while the other two stay valid.
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 0), ninePoints, eightMillimetres);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 0), eightMillimetres);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 15), ninePoints, eightMillimetres);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 15), eightMillimetres);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(5, (byte) 0));
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(5, (byte) 15));
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A negative third length is rejected even though its unit code (7) is the one
                // ninePoints uses, so the check on the third length covers its sign as well as its
                // unit.
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(-5, (byte) 7));
            }
        });

        // Test the different scenarios for exceptions, 3 lengths and 1 color
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // The four-argument overload must apply the same per-position checks as the
                // three-length form, including the negative third length in the last case.
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 0), ninePoints, eightMillimetres, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 0), eightMillimetres, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(Length.fromValueWithUnit(5, (byte) 15), ninePoints, eightMillimetres, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, Length.fromValueWithUnit(5, (byte) 15), eightMillimetres, Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(5, (byte) 0), Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(5, (byte) 15), Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                TextShadow.create(tenPixels, ninePoints, Length.fromValueWithUnit(-5, (byte) 7), Color2.Palette.BasicColor.COLOR_CURRENT_COLOR);
            }
        });
    }

    /**
     * Tests the TextShadowDeclaration class implementation.
     */
    @Test
    @Public
    public final void textShadowDeclarationTest() {
        // A single two-length shadow. getValue joins the lengths with one space, which gives "10px
        // 9pt".
        TextShadowDeclaration complex = TextShadowDeclaration.of(TextShadow.create(tenPixels, ninePoints));

        // Check the basic properties
        msAssert.areEqual("text-shadow", complex.getProperty());
        msAssert.isFalse(complex.isDefault());
        msAssert.isFalse(complex.isGlobal());
        msAssert.isTrue(complex.getInherited());
        // Both sides are boxed as Integer so that areEqual compares values of one type. The test
        // expects 512 as this declaration's animation type code.
        msAssert.areEqual(Integer.valueOf(512), Integer.valueOf(complex.getAnimationType()));
        msAssert.isNotNull(complex.getItems());
        msAssert.areEqual("10px 9pt", complex.getValue());

        // Test the serialization, both to a string and to a writer
        msAssert.areEqual("text-shadow: 10px 9pt; ", complex.serialize(new SerializationOptions()));

        // The writer overload appends into sb and must produce the same text as the string
        // overload, including the trailing "; ".
        msStringBuilder sb = new msStringBuilder();
        StringWriter sw = new StringWriter(sb);

        try {
            complex.serialize(new SerializationOptions(), sw);
            // Flushing inside the try pushes the written text to sb before the writer is disposed
            // in finally. The assertion below then reads sb directly.
            sw.flush();
        } finally {
            if (sw != null) {
                sw.dispose();
            }
        }

        msAssert.areEqual("text-shadow: 10px 9pt; ", sb.toString());

        // DEFAULT instance checking:
        final TextShadowDeclaration cmpDefault[] = {TextShadowDeclaration.DEFAULT};

        // The one-element final array lets the anonymous TestDelegate below read DEFAULT. The ==,
        // sameAs and equals checks must all agree that it is the shared instance.
        msAssert.isTrue(cmpDefault[0] == TextShadowDeclaration.DEFAULT);
        msAssert.isTrue(cmpDefault[0].sameAs(TextShadowDeclaration.DEFAULT));
        msAssert.isTrue(cmpDefault[0].equals(TextShadowDeclaration.DEFAULT));

        // Make sure that comparison is working properly against null as well
        msAssert.isTrue(cmpDefault[0].equals(TextShadowDeclaration.DEFAULT));
        msAssert.isFalse(cmpDefault[0] == null);
        msAssert.isFalse(null == complex);

        // Default value access, items not available on the default
        msAssert.areEqual("none", cmpDefault[0].getValue());
        // DEFAULT reports "none" and has no item list, so getItems must throw
        // InvalidOperationException rather than return an empty list.
        msAssert.isTrue(cmpDefault[0].isDefault());

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                cmpDefault[0].getItems();
            }
        });

        // Check the GLOBAL instances
        msAssert.areEqual("inherit", TextShadowDeclaration.INHERIT.getValue());
        msAssert.areEqual("initial", TextShadowDeclaration.INITIAL.getValue());
        msAssert.areEqual("unset", TextShadowDeclaration.UNSET.getValue());

        // INHERIT, INITIAL and UNSET are the global keyword instances. They report isGlobal true,
        // while DEFAULT and the declarations built with of report false.
        msAssert.isTrue(TextShadowDeclaration.INHERIT.isGlobal());
        msAssert.isTrue(TextShadowDeclaration.INITIAL.isGlobal());
        msAssert.isTrue(TextShadowDeclaration.UNSET.isGlobal());

        // Multi-items
        TextShadowDeclaration complex2 = TextShadowDeclaration.of(
                TextShadow.create(tenPixels, ninePoints, eightMillimetres));

        // Two declarations built by separate of calls are distinct objects, even though their
        // shadows share the same fixture lengths.
        msAssert.isFalse(complex == complex2);
        msAssert.areEqual("10px 9pt 8mm", complex2.getValue());
        // of with one shadow gives a list of exactly one item, even when that shadow has three
        // lengths.
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(complex2.getItems().getCount()));

        // getItems returns the live list, so add and removeAt change the declaration itself. The
        // count goes 1, 2, 1.
        complex2.getItems().add(TextShadow.create(tenPixels, ninePoints));
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(complex2.getItems().getCount()));

        complex2.getItems().removeAt(0);
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(complex2.getItems().getCount()));

        TextShadowDeclaration complex0 = TextShadowDeclaration.of(
                TextShadow.create(tenPixels, ninePoints, eightMillimetres));

        // Items are joined with ", " in list order. The first shadow gives "10px 9pt 8mm" and the
        // added one gives "8mm 9pt".
        complex0.getItems().add(TextShadow.create(eightMillimetres, ninePoints));
        msAssert.areEqual("10px 9pt 8mm, 8mm 9pt", complex0.getValue());
        msAssert.isTrue(complex0 != TextShadowDeclaration.INITIAL);

        // The default instance stays the same
        TextShadowDeclaration sameDefault = TextShadowDeclaration.DEFAULT;
        // Changing other declarations' item lists leaves the shared DEFAULT instance unchanged and
        // reachable by reference.
        msAssert.isTrue(TextShadowDeclaration.DEFAULT == sameDefault);

        msAssert.isTrue(complex0 != complex2);
    }
}
