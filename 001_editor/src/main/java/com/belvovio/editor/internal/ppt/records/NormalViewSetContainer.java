/*
 * Container of type 1044 whose expected child is a settings atom of type 1045, which
 * addNormalViewSetInfo adds with defaults and getNormalViewSetInfo fetches back by type.
 */
package com.belvovio.editor.internal.ppt.records;

public class NormalViewSetContainer extends ContainerRecord2
{
    private static final int[] supportedTypes = { 1045, Integer.MAX_VALUE };
    
    NormalViewSetContainer()
    {
        getHeader().setRecordType(1044);
    }
    
    final void addNormalViewSetInfo()
    {
        DocumentSettingsRecord atom = new DocumentSettingsRecord();
        // Defaults are applied before version and instance are set, so both header fields end up
        // as 0.
        atom.resetDefaults();
        atom.getHeader().setVersion((byte) 0);
        atom.getHeader().setInstance((short) 0);
        getChildren().addItem(atom);
    }
    
    public final DocumentSettingsRecord getNormalViewSetInfo()
    {
        // Looks the child up by type 1045 and casts the result to DocumentSettingsRecord.
        return (DocumentSettingsRecord) getChildByType(1045);
    }
    
    @Override
    protected int[] getAllowedChildKeys()
    {
        return supportedTypes;
    }
}
