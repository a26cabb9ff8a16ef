package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reliability;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 Specifies the reliability contract for the annotated type, constructor or method.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.ANNOTATION_TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE, ElementType.PACKAGE})
public @interface ReliabilityContract {

    /**
     Gets consistency guarantees for the annotated element.
     @return A {@link Consistency} value.
     */
    int consistency();

    /**
     * Gets the CER value for the annotated element.
     * @return A {@link CerResult} value.
     */
    int cer();
}
