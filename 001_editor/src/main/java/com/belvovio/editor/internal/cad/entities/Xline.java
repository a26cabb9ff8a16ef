/*
 * Models an xline as a two-point entity whose second point holds a direction vector rather than a
 * location. The constructors fill the point tags, and writeSubclassData writes the common entity
 * data, the subclass marker, both coordinate triples and then the extended data, in that order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

public class Xline extends DwgTwoPointEntity
{
    public Xline()
        {
            super(50, "AcDbXline");
        }

    public Xline(Vector3 firstPoint, Vector3 unitDirectionVector)
        {
            // Runs the no-argument constructor first so that the point tags exist before
            // coordinates are copied into them.
            this();

            // Both arguments are checked before any coordinate is written, so a null argument
            // leaves both points untouched.
            if (firstPoint == null)
            {
                throw new ArgumentNullException("firstPoint");
            }

            if (unitDirectionVector == null)
            {
                throw new ArgumentNullException("unitDirectionVector");
            }

            this.getFirstPoint().getXTag().setValue(firstPoint.getX());
            this.getFirstPoint().getYTag().setValue(firstPoint.getY());
            this.getFirstPoint().getZTag().setValue(firstPoint.getZ());

            // The direction components are stored in the second point as given; nothing here
            // scales or normalizes them.
            this.getSecondPoint().getXTag().setValue(unitDirectionVector.getX());
            this.getSecondPoint().getYTag().setValue(unitDirectionVector.getY());
            this.getSecondPoint().getZTag().setValue(unitDirectionVector.getZ());
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer stream)
    {
        writeEntityData(writer, stream);
        writer.writeNamedString(stream, "100", "AcDbXline");
        // Group codes are formatted with the invariant culture so their text does not depend on
        // locale; codes 10/20/30 carry the first point and 11/21/31 the direction.
        writer.writeNamedDouble(stream, GroupCodes.formatCode(10, CultureInfo2.getInvariantCulture()), getFirstPoint().getX());
        writer.writeNamedDouble(stream, GroupCodes.formatCode(20, CultureInfo2.getInvariantCulture()), getFirstPoint().getY());
        writer.writeNamedDouble(stream, GroupCodes.formatCode(30, CultureInfo2.getInvariantCulture()), getFirstPoint().getZ());
        writer.writeNamedDouble(stream, GroupCodes.formatCode(11, CultureInfo2.getInvariantCulture()), getSecondPoint().getX());
        writer.writeNamedDouble(stream, GroupCodes.formatCode(21, CultureInfo2.getInvariantCulture()), getSecondPoint().getY());
        writer.writeNamedDouble(stream, GroupCodes.formatCode(31, CultureInfo2.getInvariantCulture()), getSecondPoint().getZ());
        writer.writeExtendedData(stream, this.getExtendedData());
    }
}
