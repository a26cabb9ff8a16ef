/*
 * A name paired with a flag that starts off.
 */
package com.belvovio.editor.internal.shapes;

class NamedFlag {
   String name;
   boolean enabled = false;
}
