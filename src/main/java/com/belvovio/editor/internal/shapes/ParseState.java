/*
 * Mutable holder for a flag, an optional label and two lists.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ParseState {
    boolean enabled = false;
    String label = null;
    ArrayList entries = new ArrayList();
    ArrayList values = new ArrayList();
}
