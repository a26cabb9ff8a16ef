/*
 * Holds one string key and one string value, both null until assigned.
 */
package com.belvovio.editor.internal.shapes;

class KeyValuePair2 {
	String key = null;
	String value = null;

}
