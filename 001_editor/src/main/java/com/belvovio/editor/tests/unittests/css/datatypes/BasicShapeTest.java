/*
 * Unit tests that build CSS basic shapes (inset, circle, ellipse and ellipse radii), then check
 * their default state, accessors, equality and the text each one gives from serializeDefault. Each
 * test builds shapes both with the no-argument constructor and with the static Create factories,
 * and compares the two. It then passes invalid lengths through anonymous TestDelegate callbacks to
 * check which exception type each factory or setter throws. The tests share no state, and each
 * method builds its own values.
 */
package com.belvovio.editor.tests.unittests.css.datatypes;

import com.belvovio.editor.htmlcss.css.datatypes.BasicShape;
import com.belvovio.editor.htmlcss.css.datatypes.BasicShape2;
import com.belvovio.editor.htmlcss.css.datatypes.EllipseRadii;
import com.belvovio.editor.htmlcss.css.datatypes.EllipseShape;
import com.belvovio.editor.htmlcss.css.datatypes.InsetShape;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.htmlcss.css.values.CssValueFactory;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRadius;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

// Length unit codes used below: 1 = px, 2 = em, 5 = mm, 7 = pt, 12 = vh
@Test
public class BasicShapeTest {
    /**
     * Checks inset shapes: an all-zero inset equals the default one, four explicit sides keep
     * their units in top, right, bottom, left order, a border radius adds a round clause, and
     * invalid side lengths are rejected.
     */
    @Test
    @Public
    public final void insetTest() {
        // sides: 0 = top, 1 = right, 2 = bottom, 3 = left
        InsetShape defaultInset = new InsetShape();
        msAssert.isTrue(defaultInset.isDefault());
        // Sides are read by byte index, so each of the four indexes is checked on its own to be
        // the default zero.
        msAssert.isTrue(defaultInset.getSide((byte) 0).isDefault());
        msAssert.isTrue(defaultInset.getSide((byte) 1).isDefault());
        msAssert.isTrue(defaultInset.getSide((byte) 2).isDefault());
        msAssert.isTrue(defaultInset.getSide((byte) 3).isDefault());
        msAssert.isNull(defaultInset.getBorderRadius());
        // A default inset collapses its four zero sides into one value, giving inset(0) rather
        // than four zeros.
        msAssert.areEqual("inset(0)", defaultInset.serializeDefault());

        InsetShape zeroInset = InsetShape.Create(Length.UnitlessZero, Length.UnitlessZero, Length.UnitlessZero, Length.UnitlessZero, null);
        msAssert.isTrue(zeroInset.isDefault());
        msAssert.isTrue(zeroInset.getSide((byte) 0).isDefault());
        msAssert.isTrue(zeroInset.getSide((byte) 1).isDefault());
        msAssert.isTrue(zeroInset.getSide((byte) 2).isDefault());
        msAssert.isTrue(zeroInset.getSide((byte) 3).isDefault());
        msAssert.isNull(zeroInset.getBorderRadius());
        msAssert.areEqual("inset(0)", zeroInset.serializeDefault());

        // Equality is checked through isEqualTo, the typed equals and equals(Object), so a
        // default-constructed inset and a factory-made zero inset must match on every path.
        msAssert.isTrue(zeroInset.isEqualTo(defaultInset));
        msAssert.isTrue(defaultInset.equals(zeroInset));
        msAssert.isTrue(defaultInset.equals((Object)zeroInset));

        Length[] top = { Length.fromValueWithUnit((float)10, (byte) 7) };
        Length[] right = { Length.fromValueWithUnit((float)20, (byte) 1) };
        Length[] bottom = { Length.fromValueWithUnit((float)30, (byte) 2) };
        Length[] left = { Length.fromValueWithUnit((float)5, (byte) 5) };
        // Passing a freshly constructed BorderRadius still leaves getBorderRadius null in the next
        // check, so an empty radius is not kept on the shape.
        InsetShape inset = InsetShape.Create(top[0], right[0], bottom[0], left[0], new BorderRadius());
        msAssert.isFalse(inset.isDefault());
        msAssert.isNull(inset.getBorderRadius());
        msAssert.areEqual(top[0], inset.getSide((byte) 0));
        msAssert.areEqual(right[0], inset.getSide((byte) 1));
        msAssert.areEqual(bottom[0], inset.getSide((byte) 2));
        msAssert.areEqual(left[0], inset.getSide((byte) 3));
        // Using the unit codes above, 10 with unit 7, 20 with unit 1, 30 with unit 2 and 5 with
        // unit 5 serialize as 10pt 20px 30em 5mm, in the order the arguments were passed.
        msAssert.areEqual("inset(10pt 20px 30em 5mm)", inset.serializeDefault());

        // Three corners are circular and the last is elliptical, so the vertical half of the
        // serialized radius differs from the horizontal half in one place only.
        BorderRadius borderRadius = new BorderRadius(
                CssValueFactory.circularCorner(left[0]),
                CssValueFactory.circularCorner(bottom[0]),
                CssValueFactory.circularCorner(right[0]),
                CssValueFactory.ellipticalCorner(top[0], right[0])
        );
        // The variables are passed in the order left, bottom, right, top, so this shape's top side
        // is 5mm and its left side is 10pt; the factory positions decide the sides, not the
        // variable names.
        InsetShape[] insets = { InsetShape.Create(left[0], bottom[0], right[0], top[0], borderRadius) };
        msAssert.isFalse(insets[0].isDefault());
        msAssert.isNotNull(insets[0].getBorderRadius());
        // The round clause lists the horizontal radii, then a slash, then the vertical radii. The
        // circular corners repeat 5mm, 30em and 20px in both halves, while the elliptical corner
        // gives 10pt horizontally and 20px vertically.
        msAssert.areEqual("inset(5mm 30em 20px 10pt round 5mm 30em 20px 10pt / 5mm 30em 20px 20px)", insets[0].serializeDefault());
        msAssert.isNotNull(insets[0].getBorderRadius());
        // The radius can be cleared after creation, and clearing it removes it entirely, so
        // getBorderRadius becomes null.
        insets[0].setBorderRadius((BorderRadius)null);
        msAssert.isNull(insets[0].getBorderRadius());

        // These are Java reference comparisons, so they only confirm that the factory returned a
        // real object.
        msAssert.isFalse(insets[0] == null);
        msAssert.isFalse(null == insets[0]);

        msAssert.isTrue(insets[0].isEqualTo((BasicShape2)insets[0]));
        msAssert.isFalse(insets[0].equals((Object)null));
        msAssert.isTrue(insets[0].equals((Object)insets[0]));

        // Unit code 0 is rejected with an out-of-range error in each side position, one delegate
        // per position, so every side is validated separately.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(Length.fromValueWithUnit(10, (byte) 0), right[0], bottom[0], left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], Length.fromValueWithUnit(10, (byte) 0), bottom[0], left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], right[0], Length.fromValueWithUnit(10, (byte) 0), left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], right[0], bottom[0], Length.fromValueWithUnit(10, (byte) 0), null);
            }
        });

        // A negative length with unit 15 is rejected the same way in each of the four positions.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(Length.fromValueWithUnit(-10, (byte) 15), right[0], bottom[0], left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], Length.fromValueWithUnit(-10, (byte) 15), bottom[0], left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], right[0], Length.fromValueWithUnit(-10, (byte) 15), left[0], null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], right[0], bottom[0], Length.fromValueWithUnit(-10, (byte) 15), null);
            }
        });

        // A positive length with unit 15 combined with BorderRadius.DEFAULT gives a plain
        // ArgumentException instead of the out-of-range type seen above.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                InsetShape.Create(top[0], right[0], bottom[0], Length.fromValueWithUnit(10, (byte) 15), BorderRadius.DEFAULT);
            }
        });
    }

    /**
     * Checks circles: the default radius is unitless zero, a position adds an at clause, and
     * radius and position may not both be absent.
     */
    @Test
    @Public
    public final void circleTest() {
        final BasicShape defaultCircle = new BasicShape();
        msAssert.isTrue(defaultCircle.isDefault());
        // A default circle has a non-null zero radius and no position, which is why it serializes
        // as circle(0).
        msAssert.isTrue(defaultCircle.getRadius() != null);
        msAssert.isTrue(defaultCircle.getRadius().isUnitlessZero());
        msAssert.isNull(defaultCircle.getPosition());
        msAssert.areEqual("circle(0)", defaultCircle.serializeDefault());

        final BasicShape[] circles = { BasicShape.Create(Length.UnitlessZero, null) };
        msAssert.isTrue(circles[0].isDefault());
        msAssert.isTrue(circles[0].getRadius() != null);
        msAssert.isTrue(circles[0].getRadius().isUnitlessZero());
        msAssert.isNull(circles[0].getPosition());
        msAssert.areEqual("circle(0)", circles[0].serializeDefault());

        // The arguments are a horizontal edge code, its offset, a vertical edge code and its
        // offset; here codes 0 and 1 serialize as left 10em and bottom 20vh, as the expected text
        // below shows.
        Position2 position = Position2.Create(
                Integer.valueOf(0),
                Length.fromValueWithUnit((float)10.0, (byte) 2),
                Byte.valueOf((byte)1),
                Length.fromValueWithUnit((float)20.0, (byte) 12)
        );
        BasicShape circle = BasicShape.Create(Length.fromValueWithUnit((float)20.0, (byte) 1), position);
        msAssert.isFalse(circle.isDefault());
        msAssert.areEqual("circle(20px at left 10em bottom 20vh)", circle.serializeDefault());

        // While circles[0] has no position, a null radius is refused with ArgumentNullException.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                circles[0].setRadius((Length)null);
            }
        });
        // A negative radius and a radius with unit code 0 are both rejected as out of range.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                circles[0].setRadius(Length.fromValueWithUnit((float)-10.0, (byte) 1));
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                circles[0].setRadius(Length.fromValueWithUnit((float)10.0, (byte) 0));
            }
        });
        // The failed setters above left circles[0] unchanged, so it still counts as default.
        msAssert.isTrue(circles[0].isDefault());

        circles[0].setPosition(position);
        msAssert.isFalse(circles[0].isDefault());

        // Once a position is set, a null radius is accepted, because the shape needs only one of
        // radius or position to be present.
        circles[0].setRadius((Length)null);
        msAssert.isFalse(circles[0].isDefault());

        // The radius is now null, so removing the position would leave neither part, and
        // setPosition(null) is refused.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
            @Override
            public void invoke() {
                circles[0].setPosition((Position2)null);
            }
        });
        // The two circles share a position but only one has a 20px radius, so they are not equal.
        msAssert.isFalse(circle.isEqualTo(circles[0]));

        circles[0].setRadius(Length.fromValueWithUnit((float)20.0, (byte) 1));
        BasicShape centeredCircle = BasicShape.Create(null, Position2.CreateKeywords("center", "center"));
        // The two center keywords come back as explicit offsets, left 50% top 50%, and with a null
        // radius nothing appears before the at.
        msAssert.areEqual("circle(at left 50% top 50%)", centeredCircle.serializeDefault());

        msAssert.isFalse(centeredCircle.equals((Object)null));
        msAssert.isTrue(centeredCircle.isEqualTo(centeredCircle));
        // These are reference checks only; they confirm that centeredCircle is a real object.
        msAssert.isFalse(centeredCircle == null);
        msAssert.isFalse(null == centeredCircle);

        // The factory keeps the same rule as the setters: a null radius with a null position gives
        // an ArgumentException, while the bad lengths below give out-of-range errors.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                BasicShape.Create((Length)null, (Position2)null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                BasicShape.Create(Length.fromValueWithUnit((float)-10.0, (byte) 7), null);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                BasicShape.Create(Length.fromValueWithUnit((float)10.0, (byte) 0), null);
            }
        });
    }

    /**
     * Checks ellipse radii and ellipse shapes: three ways of getting zero radii must agree, bad
     * lengths on either axis are rejected, and the radii and the position each add their own part
     * to the serialized ellipse.
     */
    @Test
    @Public
    public final void ellipseTest() {
        EllipseRadii radiiDefault = new EllipseRadii();
        msAssert.isTrue(radiiDefault.isDefault());
        msAssert.isTrue(radiiDefault.getRadiusX().isUnitlessZero());
        msAssert.isTrue(radiiDefault.getRadiusY().isUnitlessZero());
        // Zero radii serialize as two zeros, one per axis, rather than collapsing to one value as
        // the inset does.
        msAssert.areEqual("0 0", radiiDefault.serializeDefault());

        EllipseRadii radiiConstant = EllipseRadii.DEFAULT;
        msAssert.isTrue(radiiConstant.isDefault());
        msAssert.isTrue(radiiConstant.getRadiusX().isUnitlessZero());
        msAssert.isTrue(radiiConstant.getRadiusY().isUnitlessZero());
        msAssert.areEqual("0 0", radiiConstant.serializeDefault());

        EllipseRadii radiiZero = EllipseRadii.Create(Length.UnitlessZero, Length.UnitlessZero);
        msAssert.isTrue(radiiZero.isDefault());
        msAssert.isTrue(radiiZero.getRadiusX().isUnitlessZero());
        msAssert.isTrue(radiiZero.getRadiusY().isUnitlessZero());
        msAssert.areEqual("0 0", radiiZero.serializeDefault());

        msAssert.isTrue(radiiDefault.isEqualTo(radiiConstant));
        msAssert.isTrue(radiiDefault.equals(radiiZero));
        msAssert.isTrue(radiiDefault.equals((Object) radiiZero));
        // Zero radii hash to 0, and radii with non-zero lengths are checked below to hash to
        // something else.
        msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(radiiZero.hashCode()));

        msAssert.isFalse(radiiZero == null);
        msAssert.isFalse(null == radiiZero);
        msAssert.isTrue(radiiZero.isEqualTo(radiiZero));

        EllipseRadii radii = EllipseRadii.Create(
                Length.fromValueWithUnit((float)10.0, (byte) 7),
                Length.fromValueWithUnit((float)20.0, (byte) 1)
        );
        msAssert.isFalse(radii.isDefault());

        msAssert.isTrue(radiiDefault != radii);
        msAssert.isTrue(radii.hashCode() != 0);


        // Each invalid length is paired with OneHundredPercents on the other axis, so a percentage
        // radius is valid and only the axis under test causes the error. Both axes are checked for
        // unit 0 and for a negative value.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                EllipseRadii.Create(Length.fromValueWithUnit((float)10.0, (byte) 0), Length.OneHundredPercents);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                EllipseRadii.Create(Length.OneHundredPercents, Length.fromValueWithUnit((float)10.0, (byte) 0));
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                EllipseRadii.Create(Length.fromValueWithUnit((float)-10.0, (byte) 1), Length.OneHundredPercents);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                EllipseRadii.Create(Length.OneHundredPercents, Length.fromValueWithUnit((float)-10.0, (byte) 1));
            }
        });

        // Unlike a default EllipseRadii, a default EllipseShape holds null radii and a null
        // position, so it serializes as ellipse() with nothing inside.
        EllipseShape ellipse = new EllipseShape();
        msAssert.isTrue(ellipse.isDefault());
        msAssert.isNull(ellipse.getRadii());
        msAssert.isNull(ellipse.getPosition());
        msAssert.areEqual("ellipse()", ellipse.serializeDefault());

        ellipse.setRadii(radii);
        msAssert.isFalse(ellipse.isDefault());
        // With only the radii set, the x radius and then the y radius appear, 10pt then 20px, and
        // no at clause follows.
        msAssert.areEqual("ellipse(10pt 20px)", ellipse.serializeDefault());

        // Horizontal code 1 maps to right here, where code 0 gave left in the circle test;
        // vertical code 1 again gives bottom.
        Position2 position = Position2.Create(
                Integer.valueOf(1),
                Length.fromValueWithUnit((float)10.0, (byte) 2),
                (byte)1,
                Length.fromValueWithUnit((float)20.0, (byte) 7)
        );
        ellipse.setPosition(position);
        msAssert.areEqual("ellipse(10pt 20px at right 10em bottom 20pt)", ellipse.serializeDefault());

        // The getters are compared by value against the objects passed to the setters.
        msAssert.areEqual(radii, ellipse.getRadii());
        msAssert.areEqual(position, ellipse.getPosition());
        msAssert.isFalse(ellipse.isDefault());
    }
}
