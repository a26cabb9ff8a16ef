/*
 * Container of record type 1043; addDefaultRuler appends one RulerRecord with index 1 and with
 * instance and options zeroed.
 */
package com.belvovio.editor.internal.ppt.records;

public class DefaultRulerList extends ContainerRecord2
{
    /**
     * Pairs record type 1021 with Integer.MAX_VALUE in the key list returned by
     * getAllowedChildKeys.
     */
    private static final int[] childTypes = new int[] { 1021, Integer.MAX_VALUE };

    DefaultRulerList()
    {
        getHeader().setRecordType(1043);
    }

    final void addDefaultRuler()
    {
        RulerRecord item = new RulerRecord();
        item.setIndex(0x1);
        item.getHeader().setInstance((byte)0);
        item.getHeader().setOptions((short)0);
        getChildren().addItem(item);
    }

    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }
}
