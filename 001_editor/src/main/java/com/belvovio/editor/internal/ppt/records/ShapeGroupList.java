/*
 * Container of type 61759, instance 15, whose children are grouped into ShapeGroup2 entries. Each
 * group starts with a ZoomAtom, optionally followed by a TypedRecord with instance 0 and then a
 * UnicodeString with instance 1. The grouping is built on the first getEntries call and kept in
 * entries for later calls; toJavaList goes through the same cached list.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ShapeGroupList extends ContainerRecord2
{
    private List<ShapeGroup2> entries = null;

    public ShapeGroupList()
    {
        this.getHeader().setRecordType(TypeHelper.toInt(Integer.valueOf(61759), 9));
        this.getHeader().setInstance((byte)15);
    }

    List<ShapeGroup2> getEntries()
    {
        if (entries != null)
        {
            return entries;
        }
        entries = buildEntries();
        return entries;
    }

    public java.util.List<ShapeGroup2> toJavaList()
    {
        return List.toJava(this.getEntries());
    }

    private List<ShapeGroup2> buildEntries()
    {
        // Assigns the field before the loop, so the assignment in getEntries stores this same
        // list.
        entries = new List<ShapeGroup2>();
        int index = 0;
        while (index < getChildren().size())
        {
            // Grouping stops at the first child that is not a ZoomAtom, and any children after it
            // are left out of entries.
            ZoomAtom zoom = getChildren().get_Item(index) instanceof ZoomAtom ? (ZoomAtom)getChildren().get_Item(index) : null;
            if (zoom == null)
                break;
            index++;
            TypedRecord typed = null;
            if (index < getChildren().size())
            {
                // A TypedRecord whose instance is not 0 is still handed to the group but not
                // consumed, so the next step examines that same child again. For example, children
                // [Zoom, Typed(0), Unicode(1), Zoom] give two groups, the second with null typed
                // and text.
                typed = getChildren().get_Item(index) instanceof TypedRecord ? (TypedRecord)getChildren().get_Item(index) : null;
                if (typed != null &&
                        typed.getHeader().getInstance() == 0)
                {
                    index++;
                }
            }
            UnicodeString text = null;
            if (index < getChildren().size())
            {
                text = getChildren().get_Item(index) instanceof UnicodeString ? (UnicodeString)getChildren().get_Item(index) : null;
                if (text != null &&
                        text.getHeader().getInstance() == 1)
                {
                    index++;
                }
            }
            entries.addItem(new ShapeGroup2(zoom, typed, text));
        }
        return entries;
    }
}
