/*
 * Exercises equality on border-radius declarations built from CssValueFactory lengths. A generic
 * longhand and three corner-specific types are each created from the same 50% length, with some
 * also built from a different length. Within one type, isEqual is checked for reflexivity and
 * symmetry. Across types, equals must return false even when the lengths match, so the property
 * kind takes part in equality and not only the stored value. Every object is local to the single
 * test method.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.values.CssValueFactory;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borderradius.BorderBottomLeftRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borderradius.BorderBottomRightRadius;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borderradius.BorderRadiusLonghand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borderradius.BorderTopRightRadius;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderRadiusTests
{

    @Test
    @Public
    public final void longHandPropertiesMixTests()
    {
        // Actual only value of Border Radius matter
        BorderRadiusLonghand brlh1 = BorderRadiusLonghand.createLonghand( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderRadiusLonghand brlh2 = BorderRadiusLonghand.createLonghand( CssValueFactory.fromLength( Length.FiftyPercents ) );
        // A length built from (5, unit 2) differs from Length.FiftyPercents, which gives a third
        // longhand holding a different radius.
        BorderRadiusLonghand brlh3 = BorderRadiusLonghand.createLonghand( CssValueFactory.fromLength( Length.fromValueWithUnit( 5, (byte)2 ) ) );

        // Corner types are built through their own factories rather than createLonghand. This lets
        // the cross-type checks further down compare equal 50% lengths held under different
        // property kinds.
        BorderTopRightRadius btrc1 = BorderTopRightRadius.createTopRight( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderTopRightRadius btrc2 = BorderTopRightRadius.createTopRight( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderTopRightRadius.createTopRight( CssValueFactory.fromLength( Length.fromValueWithUnit( 5, (byte)2 ) ) );

        BorderBottomRightRadius bbrc1 = BorderBottomRightRadius.createBottomRight( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderBottomRightRadius bbrc2 = BorderBottomRightRadius.createBottomRight( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderBottomRightRadius bbrc3 = BorderBottomRightRadius.createBottomRight( CssValueFactory.fromLength( Length.fromValueWithUnit( 5, (byte)2 ) ) );

        BorderBottomLeftRadius bblc1 = BorderBottomLeftRadius.createBottomLeft( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderBottomLeftRadius bblc2 = BorderBottomLeftRadius.createBottomLeft( CssValueFactory.fromLength( Length.FiftyPercents ) );
        BorderBottomLeftRadius.createBottomLeft( CssValueFactory.fromLength( Length.fromValueWithUnit( 5, (byte)2 ) ) );

        // Testing equality

        // Longhand
        msAssert.isTrue( brlh1.isEqual( brlh1 ) ); // Reflectivity
        msAssert.isTrue( brlh2.isEqual( brlh2 ) ); // Reflectivity

        // Two separately built instances with the same length must compare equal both ways, so
        // isEqual compares content rather than object identity.
        msAssert.isTrue( brlh1.isEqual( brlh2 ) ); // Symmetry
        msAssert.isTrue( brlh2.isEqual( brlh1 ) ); // Symmetry

        msAssert.isTrue( brlh1 != brlh3 ); // Negative case
        msAssert.isTrue( brlh3 != brlh1 ); // Negative case

        // Corner properties
        msAssert.isTrue( btrc1.isEqual( btrc1 ) ); // Reflectivity
        msAssert.isTrue( btrc2.isEqual( btrc2 ) ); // Reflectivity

        msAssert.isTrue( btrc1.isEqual( btrc2 ) ); // Symmetry
        msAssert.isTrue( btrc2.isEqual( btrc1 ) ); // Symmetry

        msAssert.isTrue( bbrc1.isEqual( bbrc1 ) ); // Reflectivity
        msAssert.isTrue( bbrc2.isEqual( bbrc2 ) ); // Reflectivity

        msAssert.isTrue( bbrc1.isEqual( bbrc2 ) ); // Symmetry
        msAssert.isTrue( bbrc2.isEqual( bbrc1 ) ); // Symmetry

        msAssert.isTrue( bbrc1 != bbrc3 ); // Negative case
        msAssert.isTrue( bbrc3 != bbrc1 ); // Negative Case

        msAssert.isTrue( bblc1.isEqual( bblc1 ) ); // Reflectivity
        msAssert.isTrue( bblc2.isEqual( bblc2 ) ); // Reflectivity

        msAssert.isTrue( bblc1.isEqual( bblc2 ) ); // Symmetry
        msAssert.isTrue( bblc2.isEqual( bblc1 ) ); // Symmetry

        // Testing equality between border properties hierarchy

        msAssert.isFalse( brlh1.equals(btrc1) );// Space separation principle
        msAssert.isFalse( btrc1.equals(brlh1) );// Space separation principle

        msAssert.isFalse( brlh1.equals(bblc1) );// Space separation principle
        msAssert.isFalse( bblc1.equals(brlh1) );// Space separation principle

        msAssert.isFalse( brlh1.equals(bbrc1) );// Space separation principle
        msAssert.isFalse( bbrc1.equals(brlh1) );// Space separation principle

        // Corner kinds are also compared with each other, not only with the longhand: bottom-left
        // and bottom-right with equal 50% radii must still compare unequal in both directions.
        msAssert.isFalse( bblc1.equals(bbrc1) );// Space separation principle
        msAssert.isFalse( bbrc1.equals(bblc1) );// Space separation principle

    }
}
