/*
 * Models a dimension entity defined by four 3D points, each registered under the
 * "AcDb2LineAngularDimension" marker. The constructor builds and registers the points and sets the
 * entity and dimension types. copyFrom takes the points from another instance of the same class
 * after the base copy. write emits the base dimension data, the marker, the twelve coordinates and
 * the extended data, in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.Cast;
import com.belvovio.editor.internal.c.a.pd.internal.io.TextStreamWriter;

public class TwoLineAngularDimension extends DimensionEntity {
    private Vector3D arcLocation;
    private Vector3D firstLineStart;
    private Vector3D firstLineEnd;
    private Vector3D secondLineStart;

    public TwoLineAngularDimension() {
        // The codes passed to Vector3D.of match those write later uses for the X, Y and Z of the
        // same point, e.g. 13, 23, 33 for firstLineStart.
        setFirstLineStart ( Vector3D.of ( 13, 23, 33 ) );
        setFirstLineEnd ( Vector3D.of ( 14, 24, 34 ) );
        setSecondLineStart ( Vector3D.of ( 15, 25, 35 ) );
        setArcLocation ( Vector3D.of ( 16, 26, 36 ) );
        // Registration must follow the setters above: the fields start null, so calling a getter
        // first would return null and register would throw NullPointerException.
        getFirstLineStart ( ).register ( "AcDb2LineAngularDimension", this );
        getFirstLineEnd ( ).register ( "AcDb2LineAngularDimension", this );
        getSecondLineStart ( ).register ( "AcDb2LineAngularDimension", this );
        getArcLocation ( ).register ( "AcDb2LineAngularDimension", this );
        setEntityType ( 9 );
        setDimensionType ( 2 );
    }

    public final Vector3D getArcLocation() {
        return arcLocation;
    }

    public final void setArcLocation( Vector3D value ) {
        arcLocation = value;
    }

    public final Vector3D getFirstLineStart() {
        return firstLineStart;
    }

    public final void setFirstLineStart( Vector3D value ) {
        firstLineStart = value;
    }

    public final Vector3D getFirstLineEnd() {
        return firstLineEnd;
    }

    public final void setFirstLineEnd( Vector3D value ) {
        firstLineEnd = value;
    }

    public final Vector3D getSecondLineStart() {
        return secondLineStart;
    }

    public final void setSecondLineStart( Vector3D value ) {
        secondLineStart = value;
    }

    @Override
    public void copyFrom( DxfObject source ) {
        super.copyFrom ( source );
        // Base state is copied for any source. The points are copied only when the cast yields a
        // TwoLineAngularDimension, and then by reference, so both instances share the same
        // Vector3D objects. Direct field writes and setters have the same effect here because the
        // setters only assign.
        TwoLineAngularDimension other = Cast.as ( source, TwoLineAngularDimension.class );
        if ( other != null ) {
            firstLineStart = other.firstLineStart;
            firstLineEnd = other.firstLineEnd;
            setSecondLineStart ( other.getSecondLineStart ( ) );
            setArcLocation ( other.getArcLocation ( ) );
        }
    }

    @Override
    public void write( DxfWriter writer, TextStreamWriter stream ) {
        // The order is fixed: base dimension data first, then code 100 with the marker, then X, Y,
        // Z for firstLineStart, firstLineEnd, secondLineStart and arcLocation, and extended data
        // last; reordering changes the written output.
        writeDimensionBase ( writer, stream );
        writer.writeCodeValue ( stream, "100", "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 13, getFirstLineStart ( ).getX ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 23, getFirstLineStart ( ).getY ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 33, getFirstLineStart ( ).getZ ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 14, getFirstLineEnd ( ).getX ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 24, getFirstLineEnd ( ).getY ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 34, getFirstLineEnd ( ).getZ ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 15, getSecondLineStart ( ).getX ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 25, getSecondLineStart ( ).getY ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 35, getSecondLineStart ( ).getZ ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 16, getArcLocation ( ).getX ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 26, getArcLocation ( ).getY ( ), "AcDb2LineAngularDimension" );
        writer.writeValue ( version, stream, 36, getArcLocation ( ).getZ ( ), "AcDb2LineAngularDimension" );
        writer.writeExtendedData ( stream, getExtendedData ( ) );
    }
}
