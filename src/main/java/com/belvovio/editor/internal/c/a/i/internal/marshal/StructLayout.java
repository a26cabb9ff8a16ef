package com.belvovio.editor.internal.c.a.i.internal.marshal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The .NET StructLayout attribute on a type: layoutKind (0 sequential, 2 explicit, 3 auto), pack,
 * charSet (1 none, 2 ansi, 3 unicode, 4 auto) and size, kept as given for reflection.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface StructLayout {
    int layoutKind();

    int pack();

    int charSet();

    int size();
}
