package com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a DOM interface that has no interface object of its own (it is mixed into other interfaces).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DOMNoInterfaceObjectAttribute {
}
