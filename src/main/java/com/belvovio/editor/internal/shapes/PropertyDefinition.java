/*
 * Describes one property by flags, position, name and a type code. getDefaultValue maps codes 0 to
 * 5 to false, DateTime.MIN_VALUE, a Double 0.0, an Integer 0, an empty string and null, and throws
 * CellsException for any other code.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

class PropertyDefinition
{
    int flags;
    int position;
    String name;
    int type;
    
    PropertyDefinition(final int flags, final int position, final String name, final int type) {
        this.flags = flags;
        this.position = position;
        this.name = name;
        this.type = type;
    }
    
    /**
     * The primitive results are autoboxed, so callers get Boolean, Double and Integer objects.
     */
    Object getDefaultValue() {
        switch (this.type) {
            case 0: {
                return false;
            }
            case 1: {
                return DateTime.MIN_VALUE;
            }
            case 2: {
                return 0.0;
            }
            case 3: {
                return 0;
            }
            case 4: {
                return "";
            }
            case 5: {
                return null;
            }
            default: {
                throw new CellsException(6, "Unknown property type.");
            }
        }
    }
}
