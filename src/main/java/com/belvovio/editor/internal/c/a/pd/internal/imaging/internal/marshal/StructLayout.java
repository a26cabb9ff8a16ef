package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal;

import com.belvovio.editor.internal.c.a.ms.System.AttributeUsageAttribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 Describes how the fields of an annotated type are laid out when marshaled.
 */
@AttributeUsageAttribute(validOn = 12, inherited = false)
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface StructLayout {

    // None of the four elements has a default, so every use must give size, pack, alignment and
    // limit.
    int size();

    int pack();

    int alignment();

    int limit();
}
