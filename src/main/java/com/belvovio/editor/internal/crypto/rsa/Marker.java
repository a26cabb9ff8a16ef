/*
 * Empty public class with no fields or methods.
 */
package com.belvovio.editor.internal.crypto.rsa;

public class Marker {
}
