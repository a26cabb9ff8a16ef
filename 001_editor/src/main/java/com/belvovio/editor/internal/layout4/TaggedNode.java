/*
 * Text property holder that carries an owning TableProperties reference and a byte kind, read and
 * written through getKind and setKind. The constructor starts the kind at -1; owner stays null
 * until set.
 */
package com.belvovio.editor.internal.layout4;

class TaggedNode extends TextPropertyHolder
{
    
///#region Constructors
    
    TaggedNode()
    {
        byte temp = (byte)(-1);
        setKind(uniqueStyleId = temp);
    }
    
///#endregion
    
///#region Implementation
    private TableProperties owner;
    private byte uniqueStyleId;
    
///#endregion
    
///#region Private Members
    
    final TableProperties getOwner()
    {
        return owner;
    }
    
    final void setOwner(TableProperties value)
    {
        owner = value;
    }
    
    final byte getKind()
    {
        return uniqueStyleId;
    }
    
    final void setKind(byte value)
    {
        uniqueStyleId = value;
    }
    
///#endregion
}
