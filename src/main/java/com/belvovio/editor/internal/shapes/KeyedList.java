/*
 * Plain data holder pairing a key string and a value string with an untyped list.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/**
 * Internal.
 */
class KeyedList {
    String key;
    String value;
    ArrayList items;
}
