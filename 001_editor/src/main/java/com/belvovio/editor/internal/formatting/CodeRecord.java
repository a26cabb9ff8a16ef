package com.belvovio.editor.internal.formatting;

public class CodeRecord extends AbstractFlagRecord {
    public CodeRecord(BaseRecord stream){
        super(stream);
    }

    /// Get the code from the low 12 bits of the option field.
    public final short getCode() {
        // Never negative and at most 4095; option 0xF123 gives 291.
        return (short)(getOption() & 0xFFF);
    }
}
