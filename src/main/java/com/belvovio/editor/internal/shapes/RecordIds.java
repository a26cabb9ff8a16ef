/*
 * Twenty shared one-byte arrays, each holding the number in its name. The arrays are static but
 * their contents can be changed, so a write into one is seen by every user.
 */
package com.belvovio.editor.internal.shapes;

class RecordIds
{
	static final byte[] ID_18 = { 18 };
		
	static final byte[] ID_19 = { 19 };
	
	static final byte[] ID_20 = { 20 };
	
	static final byte[] ID_21 = { 21 };
	
	static final byte[] ID_22 = { 22 };
	
	static final byte[] ID_3 = { 3 };
	
	static final byte[] ID_4 = { 4 };
	
	static final byte[] ID_5 = { 5 };
	
	static final byte[] ID_6 = { 6 };
	
	static final byte[] ID_7 = { 7 };
	
	static final byte[] ID_8 = { 8 };
	
	static final byte[] ID_9 = { 9 };
	
	static final byte[] ID_10 = { 10 };
	
	static final byte[] ID_11 = { 11 };
	
	static final byte[] ID_12 = { 12 };
	
	static final byte[] ID_13 = { 13 };
	
	static final byte[] ID_14 = { 14 };
	
	static final byte[] ID_15 = { 15 };
	
	static final byte[] ID_16 = { 16 };
	
	static final byte[] ID_17 = { 17 };
}
