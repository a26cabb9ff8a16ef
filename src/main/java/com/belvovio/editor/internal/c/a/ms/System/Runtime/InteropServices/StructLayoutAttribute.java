/*
 * Runtime-retained type annotation with four int elements and no defaults, so each use must set
 * layoutKind, charSet, pack and size.
 */
package com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.ms.System.AttributeUsageAttribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
// validOn: class | struct
@AttributeUsageAttribute(validOn= 12, inherited=false)
public @interface StructLayoutAttribute {
    int layoutKind();
    int charSet(); 
    int pack() ;
    int size() ;
}
