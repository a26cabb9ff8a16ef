/*
 * Wraps a null-checked attribute lookup on a parameter.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.reflection3.ParameterInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public abstract class ElementUtils {
    /**
     * Returns element.isDefined(runtimeType, true) as given and changes nothing.
     */
    public static boolean removeElement(ParameterInfo2 element, RuntimeType runtimeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(runtimeType, true);
    }
}
