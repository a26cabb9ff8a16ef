/*
 * Plain holder pairing a key and value with a long timestamp.
 */
package com.belvovio.editor.internal.presentation;

class CacheEntry
{
	public Object key;
	public Object value;
	public long timestamp;
}
