/*
 * Static argument checks that throw with the caller's message: ArgumentNullException2 for null,
 * ArgumentException2 for a null or empty string, and ArgumentException2 for a float that is not
 * positive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.validation;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Guard {
    public static void checkNotNull(Object value, String message) {
        // True only when value is null.
        if (RuntimeTypes.referenceEquals(null, value)) {
            throw new ArgumentNullException2(message);
        }
    }
    
    public static void checkNotEmpty(String value, String message) {
        if (StringUtil.isNullOrEmpty(value)) {
            throw new ArgumentException2(message);
        }
    }
    
    public static void checkPositive(float value, String message) {
        // Rejects 0 and every negative value. NaN passes, because NaN <= 0 is false in Java.
        if (value <= 0) {
            throw new ArgumentException2(message);
        }
    }
}
