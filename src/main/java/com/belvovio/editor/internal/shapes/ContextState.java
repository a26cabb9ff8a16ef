/*
 * Holds two flags that start false and two raw collections that start null, with no behavior of
 * its own.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores processing state.
 */
class ContextState {
    boolean nonScalarSeen = false;
    boolean closed = false;
    HashMap records = null;
    ArrayList lists = null;
}
