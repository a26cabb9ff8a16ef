/*
 * Callback that resolves a property name in a context to a MapiProperty.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

abstract class ResolveDelegate extends MulticastDelegate {
    
    public abstract MapiProperty resolve(CharSegment propertyName, ResolveContext context);

}
