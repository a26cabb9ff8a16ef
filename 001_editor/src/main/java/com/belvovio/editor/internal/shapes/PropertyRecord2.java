/*
 * Builds a record of type 6 whose data is a 20-byte header followed by the given payload.
 * setProperty fills that header with a row, column, format index, option bits and a value encoded
 * according to its type.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

class PropertyRecord2 extends RecordBase2 {
   PropertyRecord2(byte[] payload) {
      this.setType(6);
      // The length is stored as a short, so it covers the 20-byte header plus the payload.
      this.setLength((short)(20 + payload.length));
      this.data = new byte[this.getLength()];
      this.data[19] = -1;
      System.arraycopy(payload, 0, this.data, 20, payload.length);
   }

   void setProperty(int row, byte column, int formatIndex, int valueType, Object value, byte options) {
      // Only the first two bytes of the converted row are kept; the same applies to the format
      // index at offsets 4 and 5.
      System.arraycopy(ByteConverter.getBytes(row), 0, this.data, 0, 2);
      this.data[2] = column;
      System.arraycopy(ByteConverter.getBytes(formatIndex), 0, this.data, 4, 2);
      // The options are OR-ed in, so bits set by earlier calls stay set.
      this.data[14] |= options;
      // Offsets 6 to 13 hold the value. Types 1 and 6 fill all eight bytes with a double; the
      // other types write a tag at 6 and 0xFF at 12 and 13.
      switch (valueType) {
    	  case 1:
    		  System.arraycopy(ByteConverter.getBytes(((Double)value).doubleValue()), 0, this.data, 6, 8);
         break;
    	  case 2:
    		  this.data[6] = 1;
    		  this.data[8] = (byte)((Boolean)value ? 1 : 0);
    		  this.data[12] = -1;
    		  this.data[13] = -1;
         break;
    	  case 3:
    		  this.data[12] = -1;
    		  this.data[13] = -1;

    		  byte byteValue = (Byte)value;
    		  // A byte of -2 gets tag 3, the same tag the default branch writes, and no value byte
    		  // is stored.
    		  if (-2 == byteValue) {
    			  this.data[6] = 3;
    		  } else {
    			  this.data[6] = 2;
    			  this.data[8] = byteValue;
    		  }
         break;
    	  case 4:
    		  this.data[6] = 0;
    		  this.data[12] = -1;
    		  this.data[13] = -1;
         break;
    	  case 6:
    		  // The Integer is turned into a double through DateConverter before it is written.
    		  System.arraycopy(ByteConverter.getBytes(DateConverter.decodeDouble(((Integer)value).intValue())), 0, this.data, 6, 8);
         break;
         default:
        	 this.data[6] = 3;
        	 this.data[12] = -1;
        	 this.data[13] = -1;
      }

   }
}
