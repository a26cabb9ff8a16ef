/*
 * Binds a MetafileRecord to a RecordPlayer: the final process method hands every record to
 * getPlayer().play, while subclasses supply dispatch, which casts the record, prepares the context
 * and calls a typed hook.
 */
package com.belvovio.editor.internal.metafile.player;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.MetafileRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;

public abstract class PlayerBase
    extends MetafileRecord
{
    public abstract RecordPlayer getPlayer();

    @Override
    protected final void process(EmfPlusRecord2 record, GraphicsContext2 context)
    {
        getPlayer().play(record, context);
    }

    public abstract void dispatch(EmfPlusRecord2 record, GraphicsContext2 context);
}
