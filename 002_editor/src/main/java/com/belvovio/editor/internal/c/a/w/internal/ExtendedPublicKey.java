/*
 * Marker type joining AsymmetricKey with the JDK PublicKey interface, adding no members.
 */
package com.belvovio.editor.internal.c.a.w.internal;

import java.security.PublicKey;

public interface ExtendedPublicKey extends AsymmetricKey, PublicKey
{
}
