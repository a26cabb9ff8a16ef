package com.belvovio.editor.internal.formatting;

/// Abstract sub record.
public abstract class AbstractSubRecord extends BaseRecord {
    protected AbstractSubRecord(BaseRecord stream){
        super(stream);
    }

    // Bits 8 to 11 of the option field.
    final byte getLevel(){
        // The result is 0 to 15; option 0x0A00 gives 10.
        return (byte)((getOption() & 0xF00) >> 8);
    }
}
