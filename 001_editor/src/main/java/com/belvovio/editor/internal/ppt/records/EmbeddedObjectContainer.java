/*
 * Container record of type 4101 that holds a PropertyRecord child and TextRecord2 entries, adding
 * a text entry only when none with the same key is present.
 */
package com.belvovio.editor.internal.ppt.records;

public class EmbeddedObjectContainer extends ContainerRecord2
{
    
    public EmbeddedObjectContainer()
    {
        super();
        this.getHeader().setRecordType(4101);
        // A new container starts with an embed atom and an empty text entry keyed 0, which
        // getDefaultEntry returns; the blobIndex constructor adds neither child.
        this.getChildren().addItem(new PropertyRecord());
        this.getChildren().addItem(new TextRecord2("", (short) 0));
    }
    
    public EmbeddedObjectContainer(int blobIndex)
    {
        super();
        this.getHeader().setRecordType(4101);
    }

    /// <summary>
    /// Gets all allawed child records.
    /// </summary>
    /// <value>All alowed child records.</value>
    @Override
    protected int[] getAllowedChildKeys()
    {
        return childTypes;
    }

    private static final int[] childTypes =
    {
        4100, Integer.MAX_VALUE, 4026, 0
    };

    public final PropertyRecord getEmbedAtom()
    {
        return (PropertyRecord) this.getChildByType(4100);
    }

    public final TextRecord2 getDefaultEntry()
    {
        return this.findTextRecord((short) 0);
    }

    public final void addEntry(TextRecord2 record)
    {
        // A duplicate key is ignored without error, and the existing entry is kept.
        if (this.findTextRecord(record.getRecordType()) != null)
        {
            return;
        }

        this.getChildren().addItem(record);
    }
}
