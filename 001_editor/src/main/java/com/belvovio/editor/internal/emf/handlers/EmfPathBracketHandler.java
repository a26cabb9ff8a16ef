package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfAbortPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfBeginPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCloseFigure;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEndPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFlatternPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPathBracketRecordType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfWidenPath;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * ENR Path Bracket Record Handler
 */
public class EmfPathBracketHandler extends EmfRecordHandler
{
    /**
     * Reads the ENR Path Bracket record
     *
     * @param records A generic EMF record
     * @param reader  A binary reader
     * @param state   EMF plus state
     */
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state)
    {
        EmfPathBracketRecordType enr;
        switch (records[0].getType())
        {
            case 68:
                enr = new EmfAbortPath();
                break;

            case 59:
                enr = new EmfBeginPath();
                break;

            case 61:
                enr = new EmfCloseFigure();
                break;

            case 60:
                enr = new EmfEndPath();
                break;

            case 65:
                enr = new EmfFlatternPath();
                break;

            case 66:
                enr = new EmfWidenPath();
                break;

            default:
                return false;
        }

        enr.setSize(records[0].getSize());
        records[0] = enr;
        return true;
    }

    /**
     * Writes the ENR Path Bracket record
     *
     * @param iRecord A generic record
     * @param writer  A binary writer
     * @param state   A counter
     */
    @Override
    public void writeRecord(EmfRecord iRecord, BinaryWriter writer, Counter2 state)
    {
    }
}
