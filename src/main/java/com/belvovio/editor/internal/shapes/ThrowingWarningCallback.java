/*
 * Turns warnings into actions by type. Type 1 is ignored, and type 3 corrects the error object by
 * prefixing an underscore. Types 2, 4, 6, 7, 8 and 10 throw a CellsException, as does any other
 * type.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;

class ThrowingWarningCallback implements IWarningCallback {

    @Override
    public void warning(WarningInfo warningInfo) {
        switch (warningInfo.getWarningType()) {
            case 1:
                // ignored
                break;
            case 2:
                // Only this case uses a fixed message; the other throwing cases pass along the
                // warning's description.
                throw new CellsException(21, "Unsupported file format.");
            case 3:
                // correct the object by prefixing it with an underscore
                warningInfo.setCorrectedObject("_" + warningInfo.getErrorObject());
                break;
            case 4:
                throw new CellsException(6, warningInfo.getDescription());
            case 6:
                throw new CellsException(18, warningInfo.getDescription());
            case 7:
                throw new CellsException(10, warningInfo.getDescription());
            case 8:
                throw new CellsException(6, warningInfo.getDescription());
            case 10:
                throw new CellsException(7, warningInfo.getDescription());
            // Types 5, 9 and any other unlisted value end up here with code 6, the same code as
            // types 4 and 8.
            default:
                throw new CellsException(6, warningInfo.getDescription());
        }
    }
}
