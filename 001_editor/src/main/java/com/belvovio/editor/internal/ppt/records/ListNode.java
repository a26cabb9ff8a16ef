package com.belvovio.editor.internal.ppt.records;

public class ListNode extends ContainerRecord2
{
    public ListNode()
    {
        // Passes 61445 to the ContainerRecord2 constructor; the class adds nothing else.
        super(61445);
    }
}
