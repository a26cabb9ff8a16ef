/*
 * Single-method contract that maps one object to another and may throw NoSuchAlgorithmException.
 */
package com.belvovio.editor.internal.cmap;

import java.security.NoSuchAlgorithmException;

interface Transformer
{
    Object transform(Object item) throws NoSuchAlgorithmException;
}
