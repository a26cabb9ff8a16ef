/*
 * Maps accessor kind codes to names: 0 to Data, 1 to Get and 2 to Set. Any other code, including a
 * negative one, throws ArgumentException.
 */
package com.belvovio.editor.internal.c.a.s.internal.operatornames;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.naming.NameMappings;

public class AccessorTypeNames extends NameMappings {
    @Override
    public String getName(int type) {
        switch (type) {
            case 0:
                return "Data";
            case 1:
                return "Get";
            case 2:
                return "Set";
            default:
                throw new ArgumentException();
        }
    }
}
