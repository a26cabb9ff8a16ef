/*
 * Holds two ints, dgid and cspidCur, that round-trip through a binary stream as two consecutive
 * ints and print through toString.
 */
package com.belvovio.editor.internal.layout4;

final class FidclRecord
{
    private int dgid;
    private int cspidCur;

    FidclRecord(int dgid, int cspidCur)
    {
        this.dgid = dgid;
        this.cspidCur = cspidCur;
    }

    @Override
    public final String toString()
    {
        return com.belvovio.editor.internal.support.internal.StringFormatter.format("Fidcl, dgid:{0}, cspidCur:{1}", dgid, cspidCur);
    }

    /**
     * Reads in the same order that writeTo writes, dgid first, so the two must change together.
     */
    FidclRecord(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception
    {
        dgid = reader.readInt();
        cspidCur = reader.readInt();
    }

    final void writeTo(com.belvovio.editor.internal.support.internal.BinaryWriter writer) throws Exception
    {
        writer.write(dgid);
        writer.write(cspidCur);
    }
}
