/*
 * Tests the box-shadow model at two levels. BoxShadowItem is a single shadow made of an inset
 * flag, two offsets, optional blur and spread radii and an optional colour. BoxShadowProperty is
 * the box-shadow declaration, which holds a BoxShadowList of such items. Items are built with
 * BoxShadowItem.create, which range-checks its lengths, and are read back through getters and
 * serializeDefault. The property test wraps items, grows the list through getItems, and checks
 * that serialize gives the same declaration text whether it returns a string or writes to a
 * StringWriter.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.collections.BoxShadowList;
import com.belvovio.editor.htmlcss.css.datatypes.BoxShadowItem;
import com.belvovio.editor.htmlcss.css.datatypes.Color2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.BoxShadowProperty;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BoxShadowTest
{

    @Test
    @Public
    public final void boxShadowItemTest()
    {
        // The no-argument constructor and a create call with all-zero lengths and the default
        // colour must be indistinguishable. Both are default, both hash to 0, and both serialise
        // as "0 0".
        BoxShadowItem bsi_default = new BoxShadowItem();
        // The item is held in a one-element final array so the anonymous TestDelegate classes
        // further down can read it.
        final BoxShadowItem[] bsi_forLambda = new BoxShadowItem[]{
                BoxShadowItem.create( false, Length.UnitlessZero,
                Length.UnitlessZero, Length.UnitlessZero,
                Length.UnitlessZero, Color2.ColorGroup.DefaultColor )};

        // Object itself parameters test
        msAssert.isTrue( bsi_default.isDefault() );
        msAssert.isTrue( bsi_forLambda[0].isDefault() );
        msAssert.isFalse( bsi_default.isInset() );
        msAssert.isFalse( bsi_default.hasBlurRadius() );
        msAssert.isFalse( bsi_default.hasSpreadRadius() );
        // Zero blur, zero spread and the default colour count as absent, which is why
        // serialisation keeps only the two offsets.
        msAssert.isFalse( bsi_default.hasColor() );
        msAssert.areEqual(  "0 0", bsi_default.serializeDefault() );
        msAssert.areEqual(  "0 0", bsi_forLambda[0].serializeDefault() );

        msAssert.areEqual(  0, bsi_default.hashCode() );
        msAssert.areEqual(  0, bsi_forLambda[0].hashCode() );

        // Asking for an absent optional part throws InvalidOperationException instead of returning
        // zero or the default colour. Callers must check hasBlurRadius, hasSpreadRadius or
        // hasColor before using a getter.
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                bsi_forLambda[0].getBlurRadius();
            }
        } );
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                bsi_forLambda[0].getSpreadRadius();
            }
        } );
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                bsi_forLambda[0].getColor();
            }
        } );

        // The units can be read off the expected string further down: code 1 prints px, 2 prints
        // em and 7 prints pt.
        BoxShadowItem bsi = BoxShadowItem.create( true, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.fromValueWithUnit( 5, (byte)7 ), Color2.ColorGroup.ColorKeywords.Red );

        msAssert.isFalse( bsi.isDefault() );

        msAssert.areEqual(  Length.fromValueWithUnit( 20, (byte)1 ), bsi.getOffsetX() );
        msAssert.areEqual(  Length.fromValueWithUnit( 30, (byte)1 ), bsi.getOffsetY() );
        msAssert.areEqual(  Length.fromValueWithUnit( 1, (byte)2 ), bsi.getBlurRadius() );
        msAssert.areEqual(  Length.fromValueWithUnit( 5, (byte)7 ), bsi.getSpreadRadius() );
        msAssert.areEqual(  Color2.ColorGroup.fromName( "red" ), bsi.getColor() );
        msAssert.isFalse( bsi.isEqual( bsi_default ) );
        msAssert.isFalse( bsi.equals( bsi_default ) );
        msAssert.isFalse( bsi.equals( (Object)bsi_default ) );
        msAssert.isTrue( bsi.hashCode() > 0 );
        // The serialised order is the "inset" keyword, offset X, offset Y, blur, spread, then the
        // colour written as rgb(); Red becomes rgb(255, 0, 0).
        msAssert.areEqual(  "inset 20px 30px 1em 5pt rgb(255, 0, 0)", bsi.serializeDefault() );
        bsi = BoxShadowItem.create( false, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.Green );
        // With inset false and a UnitlessZero spread, both the keyword and the spread are left
        // out, leaving three lengths and the colour.
        msAssert.areEqual(  "20px 30px 1em rgb(0, 128, 0)", bsi.serializeDefault() );

        // Out-of-range length checks
        final Length[] length_forlambda = new Length[]{
                Length.fromValueWithUnit( 10, (byte)7 ) };
        final Color2[] color_forlambda = new Color2[]{
                Color2.ColorGroup.ColorKeywords.Aqua };

        // Unit code 0 in any of the four length slots makes create throw
        // ArgumentOutOfRangeException. The four calls cover offset X, offset Y, blur and spread in
        // turn.
        msAssert.throws_( ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                BoxShadowItem.create( true, Length.fromValueWithUnit( 10, (byte)0 ),
                        length_forlambda[0], length_forlambda[0], length_forlambda[0], color_forlambda[0] );
            }
        } );

        msAssert.throws_( ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                BoxShadowItem.create( true, length_forlambda[0],
                        Length.fromValueWithUnit( 10, (byte)0 ), length_forlambda[0],
                        length_forlambda[0], color_forlambda[0] );
            }
        } );

        msAssert.throws_( ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                BoxShadowItem.create( true, length_forlambda[0], length_forlambda[0],
                        Length.fromValueWithUnit( 10, (byte)0 ), length_forlambda[0], color_forlambda[0] );
            }
        } );

        msAssert.throws_( ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                BoxShadowItem.create( true, length_forlambda[0], length_forlambda[0],
                        length_forlambda[0], Length.fromValueWithUnit( 10, (byte)0 ), color_forlambda[0] );
            }
        } );

        // A negative value in the blur slot is rejected even though the same unit (7) is accepted
        // in the other slots.
        msAssert.throws_( ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                BoxShadowItem.create( true, length_forlambda[0], length_forlambda[0],
                        Length.fromValueWithUnit( -10, (byte)7 ), length_forlambda[0], color_forlambda[0] );
            }
        } );
    }

    @Test
    @Public
    public final void boxShadowPropertyTest()
    {
        // BoxShadowProperty.Default is not global, names the box-shadow property, is not inherited
        // and reads back as "none".
        final BoxShadowProperty[] bsp_forlambda = new BoxShadowProperty[]{ BoxShadowProperty.Default };
        msAssert.isTrue( bsp_forlambda[0].isDefault() );
        msAssert.isFalse( bsp_forlambda[0].isGlobal() );
        msAssert.areEqual(  "box-shadow", bsp_forlambda[0].getProperty() );
        msAssert.isFalse( bsp_forlambda[0].getInherited() );
        msAssert.areEqual(  512, bsp_forlambda[0].getAnimationType() );
        // Default holds no item list, so getItems throws InvalidOperationException instead of
        // returning an empty list.
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                bsp_forlambda[0].getItems();
            }
        } );
        msAssert.areEqual(  "none", bsp_forlambda[0].getValue() );
        msAssert.isTrue( BoxShadowProperty.Inherit.isGlobal() );
        msAssert.areEqual(  "inherit", BoxShadowProperty.Inherit.getValue() );
        msAssert.areEqual(  "initial", BoxShadowProperty.Initial.getValue() );
        msAssert.areEqual(  "unset", BoxShadowProperty.Unset.getValue() );
        msAssert.isTrue( BoxShadowProperty.Inherit == BoxShadowProperty.Inherit );
        msAssert.isFalse( BoxShadowProperty.Initial.getValue() == null );

        // The single-item constructor starts the list with that item, so getCount is 1 before
        // anything is added.
        BoxShadowProperty bsp = new BoxShadowProperty( BoxShadowItem.create( true, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.fromValueWithUnit( 5, (byte)7 ), Color2.ColorGroup.ColorKeywords.Red ) );
        // getItems returns the list held by bsp itself. The add that follows changes the property,
        // which is why the serialised text afterwards contains both shadows.
        BoxShadowList bsl_forlambda = bsp.getItems();

        msAssert.areEqual( 1, bsl_forlambda.getCount() );
        bsl_forlambda.add( BoxShadowItem.create( false, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.Green ) );
        msAssert.areEqual( 2, bsl_forlambda.getCount() );

        msAssert.isFalse( bsp.isEqual( bsp_forlambda[0] ) );
        msAssert.isFalse( bsp_forlambda[0].equals( bsp ) );
        msAssert.isTrue( bsp.equals( bsp ) );

        // serialize yields "name: value; " with a trailing space, and the items are joined by ", "
        // in list order.
        msAssert.areEqual( "box-shadow: inset 20px 30px 1em 5pt rgb(255, 0, 0), 20px 30px 1em rgb(0, 128, 0); ", bsp.serialize( new SerializationOptions() ) );
        final msStringBuilder builder = new msStringBuilder();
        // The writer overload must give the same text. Flush runs before builder is read, and
        // dispose sits in finally so the writer is released even if serialize throws.
        StringWriter writer = new StringWriter( builder );
        try
        {
            bsp.serialize(new SerializationOptions(), writer);
            writer.flush();
        }
        finally
        {
            if (writer != null)
                writer.dispose();
        }
        msAssert.areEqual( "box-shadow: inset 20px 30px 1em 5pt rgb(255, 0, 0), 20px 30px 1em rgb(0, 128, 0); ", builder.toString() );

        // Check of item removal
        BoxShadowProperty bsp2 = new BoxShadowProperty( BoxShadowItem.create( true, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.fromValueWithUnit( 5, (byte)7 ), Color2.ColorGroup.ColorKeywords.Red ) );
        bsp2.getItems().add( BoxShadowItem.create( false, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.Green ) );
        bsp2.getItems().add( BoxShadowItem.create( false, Length.fromValueWithUnit( 20, (byte)1 ),
                Length.fromValueWithUnit( 30, (byte)1 ), Length.fromValueWithUnit( 1, (byte)2 ),
                Length.UnitlessZero, Color2.ColorGroup.ColorKeywords.Green ) );
        // removeAt(0) drops the first item, the inset red shadow, leaving the two green items
        // added after it.
        bsp2.getItems().removeAt( 0 );

        // Equality with another property
        msAssert.isTrue( bsp != bsp2 );
    }

}
