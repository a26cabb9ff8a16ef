/*
 * Tests ClipPathProperty, the clip-path declaration. A value holds either a Uri reference or a
 * basic shape, and the type also exposes a geometry box. testDefaultAndGlobal checks the shared
 * Default, Inherit, Initial and Unset instances, and that the reference, shape and geometry-box
 * accessors throw on Default. testMain builds values from a Uri or a circle shape, changes them
 * through setUri and setShape, and compares them.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.BasicShape;
import com.belvovio.editor.htmlcss.css.datatypes.BasicShape2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.datatypes.Position2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ClipPathProperty;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ClipPathTest
{
    @Test
    @Public
    public final void testDefaultAndGlobal()
    {
        // Default acts as one shared instance: the == check passes, and Inherit is a distinct
        // object.
        final ClipPathProperty[] clipPathDef_forLambda = new ClipPathProperty[]{ ClipPathProperty.Default };
        msAssert.isTrue( clipPathDef_forLambda[0].isDefault() );
        msAssert.isFalse( clipPathDef_forLambda[0].getInherited() );
        msAssert.areEqual(  0, clipPathDef_forLambda[0].getAnimationType() );
        msAssert.isTrue( clipPathDef_forLambda[0] == ClipPathProperty.Default );
        msAssert.isTrue( clipPathDef_forLambda[0] != ClipPathProperty.Inherit );
        // Initial is global but not default, which keeps the global keywords apart from the
        // property's own initial value "none".
        msAssert.isTrue( ClipPathProperty.Initial.isGlobal() );
        msAssert.isFalse( ClipPathProperty.Initial.isDefault() );
        msAssert.areEqual(  "clip-path", clipPathDef_forLambda[0].getProperty() );
        msAssert.areEqual(  "none", clipPathDef_forLambda[0].getValue() );
        msAssert.areEqual(  "inherit", ClipPathProperty.Inherit.getValue() );
        msAssert.areEqual(  "initial", ClipPathProperty.Initial.getValue() );
        msAssert.areEqual(  "unset", ClipPathProperty.Unset.getValue() );

        // Default holds neither a reference nor a shape, so its getters throw
        // InvalidOperationException. setUri and setGeometryBox throw as well, even when given
        // valid arguments.
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                clipPathDef_forLambda[0].getUri();
            }
        } );    // getUri
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                clipPathDef_forLambda[0].setUri(new Uri ("https://developer.mozilla.org/en-US/docs/Web/CSS/clip-path#basic-shape"));
            }
        } );    // setUri
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                clipPathDef_forLambda[0].getShape();
            }
        } );    // getShape
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                clipPathDef_forLambda[0].setGeometryBox((byte)4);
            }
        } );    // setGeometryBox
        msAssert.throws_( InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                clipPathDef_forLambda[0].getGeometryBox();
            }
        } );    // GeometryBox
        // Both factories reject null with ArgumentNullException.
        msAssert.throws_( ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                ClipPathProperty.fromUri( (Uri)null);
            }
        } );    // Static constructor for Uri null check
        msAssert.throws_( ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                ClipPathProperty.fromShape( null );
            }
        } );    // Static constructor for BasicShape null check
        Operators.typeOf( ClipPathProperty.class );
        Object[] os = { (byte)30, new Uri( "https://quality.example" ), (byte)3, (BasicShape2)null };
    }

    @Test
    @Public
    public final void testMain()
    {
        // The value is kept in a one-element final array so the anonymous delegate can reach it;
        // getValue wraps the reference as url(...).
        final ClipPathProperty[] clipPath_forLambda = new ClipPathProperty[]{ ClipPathProperty.fromUri( new Uri( "https://audio.example/sample/" ) ) };
        ClipPathProperty clipPath1 = ClipPathProperty.fromUri( new Uri( "https://developer.mozilla.org/en-US/docs/Web/CSS/basic-shape" ) );
        msAssert.areEqual(  new Uri( "https://audio.example/sample/" ), clipPath_forLambda[0].getUri() );
        msAssert.areEqual(  "url(https://audio.example/sample/)", clipPath_forLambda[0].getValue() );
        // Different Uris make the two values unequal under isEqual.
        msAssert.isFalse( clipPath_forLambda[0].isEqual( clipPath1 ) );
        msAssert.isTrue( clipPath_forLambda[0] != clipPath1 );
        msAssert.isFalse( clipPath_forLambda[0] == clipPath1 );
        msAssert.throws_( ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // setUri rejects null in the same way as the fromUri factory.
                clipPath_forLambda[0].setUri( (Uri)null);
            }
        } );
        // After setUri gives clipPath1 the same Uri, isEqual and equals report equality in both
        // directions, so setUri replaces the stored reference and equality follows content.
        clipPath1.setUri( new Uri( "https://audio.example/sample/" ) );
        msAssert.isTrue( clipPath_forLambda[0].isEqual( clipPath1 ) );
        msAssert.isTrue( clipPath1.equals( clipPath_forLambda[0] ) );
        msAssert.isTrue( clipPath_forLambda[0].equals( clipPath1 ) );

        // A circle accepts a null position, and getValue then leaves the position out, printing
        // only the radius.
        ClipPathProperty clipPath2 = ClipPathProperty.fromShape( BasicShape.createCircle( Length.fromValueWithUnit( 50, (byte)1 ), null ) );
        msAssert.areEqual( "circle(50px)", clipPath2.getValue() );

        final ClipPathProperty[] clipPath_forLambda2 = new ClipPathProperty[] { ClipPathProperty.fromShape( BasicShape.createCircle( Length.fromValueWithUnit( 50, (byte)1 ) , Position2.fromKeywords( "right", "center" ) ) ) };
        msAssert.isTrue( clipPath2 != clipPath_forLambda2[0] );
        msAssert.throws_( ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // setShape rejects null with ArgumentNullException, while a non-null circle, as on
                // the next line, is accepted on a shape-based value.
                clipPath_forLambda2[0].setShape( (BasicShape2) null );
            }
        } );
        clipPath_forLambda2[0].setShape( BasicShape.createCircle( Length.fromValueWithUnit( 50, (byte)1 ), null ) );
    }
}
