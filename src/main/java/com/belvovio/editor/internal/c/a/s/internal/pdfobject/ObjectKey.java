/*
 * Pair of object number and generation used as the dictionary key for indirect objects, with
 * equality and hashing over both fields; the setters are private, so a key never changes once
 * built.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;

public class ObjectKey
{
    private long objectNumber;

    public final long getObjectNumber()
    {
        return objectNumber;
    }

    private void setObjectNumber(long value)
    {
        objectNumber = value;
    }

    private long generation;

    public final long getGeneration()
    {
        return generation;
    }

    private void setGeneration(long value)
    {
        generation = value;
    }

    /**
     * Takes the reference's number and generation as ints, widened to long.
     */
    public ObjectKey(PdfReference reference)
    {
        this(reference.getObjectNumber().getInt(), reference.getGeneration().getInt());
    }

    public ObjectKey(long objectNumber, long generation)
    {
        this.setObjectNumber(objectNumber);
        this.setGeneration(generation);
    }

    @Override
    public int hashCode()
    {
        // Sums the two field hashes, so equal keys always hash alike. A key and its swapped twin,
        // such as (5, 0) and (0, 5), share a hash, and equals still tells them apart.
        return LongUtils.hashOf(this.getObjectNumber()) + LongUtils.hashOf(this.getGeneration());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (TypeHelper.isInstance2(obj, ObjectKey.class))
        {
            ObjectKey key = TypeHelper.asType(obj, ObjectKey.class);
            return this.getObjectNumber() == key.getObjectNumber() && this.getGeneration() == key.getGeneration();
        }
        else
        {
            return false;
        }
    }
}
