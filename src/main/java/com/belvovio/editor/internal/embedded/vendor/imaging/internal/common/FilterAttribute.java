package com.belvovio.editor.internal.embedded.vendor.imaging.internal.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 Names the filter attribute that a filter primitive's property getter or setter stands for.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FilterAttribute {
    /**
     The attribute name, as it is written in the filter markup.
     */
    String name();
}
