/*
 * Holds one shared BindingContext built from the "en-US" culture name.
 */
package com.belvovio.editor.internal.c.a.s.internal.cultures;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

public class Cultures {

   public static final BindingContext enUs = new BindingContext("en-US");
}
