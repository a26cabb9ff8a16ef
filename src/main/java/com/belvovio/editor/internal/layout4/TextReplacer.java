package com.belvovio.editor.internal.layout4;

/** 
 Represents an abstract replacer of elements in a text.
*/
abstract class TextReplacer
{
    /** 
     Start of processed value.
    */
    private int start;
    /** 
     Length of processed value.
    */
    private int length;
    /** 
     End of processed value.
    */
    private int end;
    
    abstract String describe();
    
    /** 
     Gets value to replace.
     
     @return Original string value.
    */
    protected abstract String getOldValue();
    /** 
     Gets replacement value.
     
     @return New string value.
    */
    protected abstract String getNewValue();
    
    /** 
     Performs replacement for the specified input string.
     
     @param text Input text.
     
     @return Text with replaced elements.
    */
    final String replaceIn(String text)
    {
        this.getOldValue().length();
        this.getNewValue().length();
        // String.replace substitutes every literal, non-overlapping occurrence from left to right,
        // with no regex meaning. An empty old value inserts the new value before every character
        // and at the end. Start, length and end are not used here.
        return text.replace(this.getOldValue(), this.getNewValue());
    }
    
    /** 
     Gets start of processed value.
    */
    final int getStart()
    {
        return start;
    }
    /** 
     Sets start of processed value.
    */
    final void setStart(int value)
    {
        start = value;
    }
    /** 
     Gets length of processed value.
    */
    final int getLength()
    {
        return length;
    }
    /** 
     Sets length of processed value.
    */
    final void setLength(int value)
    {
        length = value;
    }
    /** 
     Gets end of processed value.
    */
    final int getEnd()
    {
        return end;
    }
    /** 
     Sets end of processed value.
    */
    final void setEnd(int value)
    {
        end = value;
    }
}
