/*
 * Container record of type 11010, version 0xF, whose children are read back as FileTimeHolder
 * entries in child order.
 */
package com.belvovio.editor.internal.ppt.records;

public class BinaryTagContainer extends ContainerRecord2 
{
	
    public BinaryTagContainer()
    {
        getHeader().setRecordType(11010);
        getHeader().setVersion((byte)0xF);
    }

    public FileTimeHolder[] getTags()
    {
        if (this.getChildren().size() > 0)
        {
            FileTimeHolder[] items = new FileTimeHolder[this.getChildren().size()];
            for (int i = 0; i < items.length; i++)
            {
                items[i] = (FileTimeHolder)this.getChildren().get(i);
            }

            return items;
        }

        // An empty container gives null rather than a zero-length array, so callers must check for
        // null.
        return null;
    }
}
