package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Path2;

/** 
 MoveTo (Move To) Command<br>Specifies a new location on the path to continue
 the path.
*/
final class MoveToSegment implements Copyable, Cloneable
{
    /**
	 * Gets to which point path should be moved.
	 */
    private Size2D point;

    /**
	 * Initializes a new instance of the {@link MoveToSegment} class.
	 */
    MoveToSegment()
    {
    }

    /**
	 * Initializes a new instance of the {@link MoveToSegment} class.
	 *
	 * @param point The point for move to.
	 */
    MoveToSegment(Size2D point)
    {
        this.point = point;
    }

    /**
	 * Creates and returns a deep copy of this object.
	 *
	 * @return The copy, fully filled-in.
	 */
    @Override
    public final Copyable copyItem()
    {
        MoveToSegment copy = (MoveToSegment) memberwiseClone();
        if (this.point != null)
        {
            copy.point = point.copy();
        }

        return copy;
    }

    /**
	 * Applies the command to the plane.
	 *
	 * @param plane The plane to move the position on.
	 * @param buffer The path buffer.
	 */
    @Override
    public final void writeTo(Plane plane, Path2 buffer)
    {
        plane.setPosition(plane.getCoordinate(this.point));
    }

    /**
	 * Writes the move to command to XML file.
	 *
	 * @param writer An XML writer to write to.
	 */
    @Override
    public final void writeXml(DocumentXmlWriter writer)
    {
        writer.writeStartElement("a:moveTo");
        writer.writePointElement(this.point);
        writer.writeEndElement("a:moveTo");
    }

    /**
     Sets the point.
    @param value The value.
    */
    final void setPoint(Size2D value)
    {
        this.point = value;
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ce)
        {
            throw new IllegalStateException(ce);
        }
    }
}
