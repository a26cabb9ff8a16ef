/*
 * A method-only marker retained at runtime for reflective lookup; it carries no members and its
 * BoolAttribute flag is false.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.dotnet.System2.BoolAttribute;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@BoolAttribute(
    value = false
)
public @interface OnDeserializing {
}
