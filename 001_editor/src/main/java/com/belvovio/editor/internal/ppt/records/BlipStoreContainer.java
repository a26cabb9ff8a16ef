package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

//Blip store container record.
public class BlipStoreContainer extends BinaryRecord {
    //Initializes    a new instance of the BlipStoreContainer  class.
    public BlipStoreContainer() {
        // The key is 1059 and 9 combined by TypeHelper.toUnsignedInt.
        super(TypeHelper.toUnsignedInt(1059, 9));
    }
}
