/*
 * Holds one cell's column, style index and a tagged value, where valueType picks the class stored
 * in value: Double (1), boolean constant (2), Byte error code (3), CellText (4), WrappedValue with
 * its own valueType and value (5), packed Integer (6) or CellRichValue (7). Writers go through
 * setValue or setTypedValue, which classify the object via TypeCodeResolver and store numbers
 * through NumberUtil. Readers such as getDouble, fillCellValue, formatValue and toPlainData unwrap
 * type 5 one level and decode packed integers by their two low bits. Inside a WrappedValue, text
 * is a plain String rather than a CellText.
 */
package com.belvovio.editor.internal.cells.engine.core;

import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.cells.engine.core.common.util.ObjectConverter;
import com.belvovio.editor.internal.cells.engine.core.platform.system.DateConverter;
import com.belvovio.editor.internal.cells.engine.core.platform.system.FloatConverter;
import com.belvovio.editor.internal.cells.engine.core.platform.system.format.NumberFormats;

class CellData
{
  /**
   * Kept as a short; the int constructor and reset cast, so column numbers above 32767 wrap.
   */
  short column;
  /**
   * -1 is the value a new or reset cell starts with.
   */
  int styleIndex = -1;
  // 0 empty, 1 number, 2 boolean, 3 error code, 4 text, 5 wrapped value, 6 packed number, 7 rich value
  int valueType = 0;
  /**
   * Its class must match valueType, because every reader casts without checking.
   */
  Object value;
  /**
   * Only copied and cleared in this class; no method here reads it.
   */
  boolean valueFlag = false;

  CellData()
  {
  }

  CellData(int column)
  {
    this.column = (short)column;
  }

  /**
   * Shallow copy: value is shared by reference with the source cell.
   */
  CellData(CellData other)
  {
    this.column = other.column;
    this.styleIndex = other.styleIndex;
    this.valueType = other.valueType;
    this.value = other.value;
    this.valueFlag = other.valueFlag;
  }

  void copyFrom(CellData other)
  {
    this.column = other.column;
    this.styleIndex = other.styleIndex;
    this.valueType = other.valueType;
    this.value = other.value;
    this.valueFlag = other.valueFlag;
  }

  // mask bits: 1 = column, 2 = style index, 4 = value
   void copyParts(CellData other, int mask)
  {
    // Mask 7 sets all three bits, so the whole cell is copied at once. Type, value and flag always
    // move together so value never disagrees with valueType; for example mask 5 takes the column
    // and value but keeps this cell's style.
    if (mask == 7)
    {
      copyFrom(other);
      return;
    }
    if ((mask & 0x1) != 0)
      this.column = other.column;
    if ((mask & 0x2) != 0)
      this.styleIndex = other.styleIndex;
    if ((mask & 0x4) != 0)
    {
      this.valueType = other.valueType;
      this.value = other.value;
      this.valueFlag = other.valueFlag;
    }
  }

  void reset(int column)
  {
    this.column = (short)column;
    this.styleIndex = -1;
    this.valueType = 0;
    this.value = null;
    this.valueFlag = false;
  }

  /**
   * Tests value rather than valueType, so any null value counts, and only a direct CellText is
   * checked: a wrapped empty String is not empty here, unlike in isEmptyValue.
   */
  boolean isEmpty()
  {
    if (this.value == null)
      return true;
    if (this.valueType == 4)
    {
      CellText text = (CellText)this.value;
      return "".equals(text.text);
    }
    return false;
  }

  /**
   * Empty text is not reported; only a missing value, direct or wrapped one level, counts.
   */
  boolean isNone()
  {
    if (this.valueType == 0)
      return true;
    if ((this.valueType == 5) && (((WrappedValue)this.value).valueType == 0))
      return true;
    return false;
  }

  boolean isEmptyValue()
  {
    switch (this.valueType)
    {
    case 0:
      return true;
    case 4:
      CellText text = (CellText)this.value;
      return "".equals(text.text);
    case 5:
      WrappedValue wrapped = (WrappedValue)this.value;
      switch (wrapped.valueType)
      {
      case 0:
        return true;
      case 4:
        // Wrapped text is a plain String, not a CellText.
        return "".equals((String)wrapped.value);
      }
      return false;
    }
    return false;
  }

  /**
   * A wrapped value is never reported, since only a direct CellText is asked about formatting.
   */
  boolean isFormattedText()
  {
    if (this.valueType == 4)
    {
      CellText text = (CellText)this.value;
      return text.isFormatted();
    }
    return false;
  }

  /**
   * Gives -1 unless the value is a rich value, either direct or wrapped one level.
   */
  int getRichValueIndex()
  {
    if (this.valueType == 7)
    {
      CellRichValue richValue = (CellRichValue)this.value;
      return richValue.index;
    }
    if (this.valueType == 5)
    {
      WrappedValue wrapped = (WrappedValue)this.value;
      if (wrapped.valueType == 7)
      {
        CellRichValue richValue = (CellRichValue)wrapped.value;
        return richValue.index;
      }
    }
    return -1;
  }

  /**
   * Returns this cell itself, not a copy, for types 0 to 3 and 7, so changing the result changes
   * this cell. Otherwise the copy drops the CellText wrapper, unwraps type 5 one level, or decodes
   * a packed number: packed 22 has low bits 10, so the copy gets type 6 and the integer 5 (22 >>
   * 2).
   */
  CellData toPlainData()
  {
    CellData copy;
    switch (this.valueType)
    {
    case 4:
      copy = new CellData(this);
      copy.value = ((CellText)this.value).text;
      return copy;
    case 6:
      copy = new CellData(this);
      setPackedNumber(copy, ((Integer)this.value).intValue());
      return copy;
    case 5:
      WrappedValue wrapped = (WrappedValue)this.value;
      copy = new CellData(this);
      if (wrapped.valueType == 6)
        setPackedNumber(copy, ((Integer)wrapped.value).intValue());
      else
      {
        copy.valueType = wrapped.valueType;
        copy.value = wrapped.value;
      }
      return copy;
    }
    return this;
  }

  /**
   * Booleans, error codes, text, rich values and empty cells all read as 0.0.
   */
  double getDouble()
  {
    WrappedValue wrapped;
    switch (this.valueType)
    {
    case 1:
      return ((Double)this.value).doubleValue();
    case 6:
      return NumberUtil.unpack(((Integer)this.value).intValue());
    case 5:
      wrapped = (WrappedValue)this.value;
      if (wrapped.valueType == 1)
        return ((Double)wrapped.value).doubleValue();
      if (wrapped.valueType == 6)
        return NumberUtil.unpack(((Integer)wrapped.value).intValue());
      break;
    case 2:
    case 3:
    case 4:
    }
    return 0.0D;
  }

  boolean isNumeric()
  {
    switch (this.valueType)
    {
    case 1:
    case 6:
      return true;
    case 5:
      int type = ((WrappedValue)this.value).valueType;
      if ((type == 1) || (type == 6))
        return true;
      break;
    case 2:
    case 3:
    case 4:
    }
    return false;
  }

  /**
   * Maps the internal type to a CellValue type code: empty 1, number 2, text 8, boolean 16, error
   * 32. A rich value gives 32 with its error text only when its kind is 2; any other rich value
   * falls through to empty.
   */
  void fillCellValue(CellValue cellValue)
  {
    switch (this.valueType)
    {
    case 0:
      cellValue.setType(1);
      cellValue.setValue(null);
      return;
    case 1:
      cellValue.setType(2);
      cellValue.setValue(this.value);
      return;
    case 2:
      cellValue.setType(16);
      cellValue.setValue(this.value);
      return;
    case 3:
      cellValue.setType(32);
      cellValue.setValue(errorCodeToText(((Byte)this.value).byteValue()));
      return;
    case 4:
      cellValue.setType(8);
      cellValue.setValue(((CellText)this.value).text);
      return;
    case 6:
      setPackedNumberValue(cellValue, ((Integer)this.value).intValue());
      return;
    case 5:
      WrappedValue wrapped = (WrappedValue)this.value;
      switch (wrapped.valueType)
      {
      case 0:
        cellValue.setType(1);
        cellValue.setValue(null);
        return;
      case 1:
        cellValue.setType(2);
        cellValue.setValue(wrapped.value);
        return;
      case 2:
        cellValue.setType(16);
        cellValue.setValue(wrapped.value);
        return;
      case 3:
        cellValue.setType(32);
        cellValue.setValue(errorCodeToText(((Byte)wrapped.value).byteValue()));
        return;
      case 4:
        cellValue.setType(8);
        cellValue.setValue(wrapped.value);
        return;
      case 6:
        setPackedNumberValue(cellValue, ((Integer)wrapped.value).intValue());
        return;
      case 7:
        CellRichValue innerRichValue = (CellRichValue)wrapped.value;
        if (innerRichValue.getKind() == 2)
        {
          cellValue.setType(32);
          ErrorConstants error = ErrorConstants.fromErrorValue(innerRichValue.getErrorValue());
          cellValue.setValue(error.getText());
          return;
        }
        break;
      }
      cellValue.setType(1);
      cellValue.setValue(null);
      return;
    case 7:
      CellRichValue richValue = (CellRichValue)this.value;
      if (richValue.getKind() == 2)
      {
        cellValue.setType(32);
        cellValue.setValue(ErrorConstants.fromErrorValue(richValue.getErrorValue()).getText());
        return;
      }
      break;
    }
    cellValue.setType(1);
    cellValue.setValue(null);
  }

  // low bits 10 mark an integer kept in the upper bits of the packed value
  private void setPackedNumber(CellData target, int packed)
  {
    // Any other low-bit pattern is decoded by NumberUtil.unpack into a Double with type 1.
    if ((packed & 0x3) == 2)
    {
      target.valueType = 6;
      target.value = (packed >> 2);
    }
    else
    {
      target.valueType = 1;
      target.value = NumberUtil.unpack(packed);
    }
  }

  /**
   * Always reports a number; packed 22 takes the integer branch and gives 5.0.
   */
  private void setPackedNumberValue(CellValue cellValue, int packed)
  {
    cellValue.setType(2);
    if ((packed & 0x3) == 2)
      cellValue.setValue((double)(packed >> 2));
    else
      cellValue.setValue(NumberUtil.unpack(packed));
  }

  String toText(boolean isCellText, WorkbookSettings settings)
  {
    return formatValue(this.valueType, this.value, isCellText, settings);
  }

   /**
    * Booleans (type 2) and any unlisted type fall to DateConverter.convertToString. The recursive
    * call for type 5 passes false because wrapped text is a String.
    */
   static String formatValue(int type, Object value, boolean isCellText, WorkbookSettings settings)
  {
    switch (type)
    {
    case 1:
      return DoubleFormatter.format(((Double)value).doubleValue(), settings.getSignificantDigitsType());
    case 5:
      WrappedValue wrapped = (WrappedValue)value;
      return formatValue(wrapped.valueType, wrapped.value, false, settings);
    case 0:
      return "";
    case 3:
      return errorCodeToText(((Byte)value).byteValue());
    case 4:
      String text = isCellText ? ((CellText)value).text : (String)value;
      return text;
    case 6:
      return NumberUtil.unpackToString((Integer)value);
    case 7:
      CellRichValue richValue = (CellRichValue)value;
      if (richValue.getKind() == 2)
        return ErrorConstants.fromErrorValue(richValue.getErrorValue()).getText();
      // A rich value that is not an error has no text of its own.
      return "#VALUE!";
    case 2:
    }
    return DateConverter.convertToString(value);
  }

  /**
   * Precondition: value is a Byte error code, directly or inside a WrappedValue; any other type
   * throws ClassCastException.
   */
  String getErrorText()
  {
    Byte code = (Byte)(this.valueType == 5 ? ((WrappedValue)this.value).value : this.value);
    return errorCodeToText(code.byteValue());
  }

   /**
    * Codes unknown to ErrorConstants become "#VALUE!".
    */
   static String errorCodeToText(byte code)
  {
    ErrorConstants error = ErrorConstants.fromCode(code);
    if (error == null)
      return "#VALUE!";
    return error.getText();
  }

  /**
   * A null value gives 1 before the type is looked at. Unlike fillCellValue, a rich value of any
   * kind maps to 32 here, and a type 5 nested in another type 5 gives 0.
   */
  int getCellValueType()
  {
    if (this.value == null)
      return 1;
    int type = this.valueType;
    if (type == 5)
      type = ((WrappedValue)this.value).valueType;
    switch (type)
    {
    case 0:
      return 1;
    case 1:
    case 6:
      return 2;
    case 4:
      return 8;
    case 3:
    case 7:
      return 32;
    case 2:
      return 16;
    case 5:
    }
    return 0;
  }

  /**
   * Assumes value is a direct CellRichValue; a wrapped rich value would fail the cast.
   */
  String getRichErrorText()
  {
    if (((CellRichValue)this.value).getKind() == 2)
      return ErrorConstants.fromErrorValue(((CellRichValue)this.value).getErrorValue()).getText();
    return "#VALUE!";
  }

  static String richValueToText(CellRichValue richValue)
  {
    if (richValue.getKind() == 2)
      return ErrorConstants.fromErrorValue(richValue.getErrorValue()).getText();
    return "#VALUE!";
  }

  /**
   * A null value always clears the cell and returns true; otherwise the object's class picks the
   * type code.
   */
  boolean setValue(Object value, boolean normalize)
  {
    if (value == null)
    {
      this.valueType = 0;
      this.value = null;
      return true;
    }
    return setTypedValue(TypeCodeResolver.getTypeCode(value.getClass()), value, normalize);
  }

  /**
   * Returns false when the cell ends up as text or a date (codes 4, 16 and text fallbacks) and
   * true for numbers, booleans, errors and empty values. Codes 1, 17, 19 and unknown codes try
   * ValueConverter first and, on failure, retry as a String with code 18, which becomes an error
   * code if ErrorConstants.fromText recognises it and text otherwise.
   */
  boolean setTypedValue(int typeCode, Object value, boolean normalize)
  {
    switch (typeCode)
    {
    case 7:
      NumberUtil.storeShort(((Short)value).shortValue(), this, false);
      return true;
    case 8:
      NumberUtil.storeInt(((Integer)value).intValue(), this, false);
      return true;
    case 9:
      NumberUtil.storeDecimal(ObjectConverter.toDecimal(value), this, false);
      return true;
    case 5:
      NumberUtil.storeByte(((Byte)value).byteValue(), this, false);
      return true;
    case 6:
      NumberUtil.storeByte(((Byte)value).byteValue(), this, false);
      return true;
    case 16:
      this.valueType = 1;
      this.value = ((DateTime)value);
      return false;
    case 10:
      // Keeps only the low 32 bits as an unsigned amount: -1 becomes 4294967295.
      NumberUtil.storeLong(((Long)value).longValue() & 0xFFFFFFFFL, this, false);
      return true;
    case 11:
      NumberUtil.storeLong(((Long)value).longValue(), this, false);
      return true;
    case 12:
      NumberUtil.storeDouble((double)((Long)value).longValue(), this);
      return true;
    case 0:
    case 2:
      this.valueType = 0;
      this.value = null;
      return true;
    case 4:
      this.valueType = 4;
      this.value = Character.toString(((Character)value).charValue());
      return false;
    case 13:
      NumberUtil.storeDouble(FloatConverter.toDouble(((Float)value).floatValue(), NumberFormats.getDefault()), this);
      return true;
    case 18:
      ErrorConstants error = ErrorConstants.fromText((String)value);
      if (error != null)
      {
        this.valueType = 3;
        this.value = ObjectConverter.boxByte(error.getCode());
        return true;
      }
      this.valueType = 4;
      this.value = value;
      return false;
    case 3:
      this.valueType = 2;
      this.value = ObjectConverter.toBoolean(value) ? BooleanConstants.trueValue : BooleanConstants.falseValue;
      return true;
    case 14:
      double number = ObjectConverter.toDouble(value);
      // NaN and infinities are stored as error code 42 instead of a number.
      if ((!Double.isNaN(number)) && (!Double.isInfinite(number)))
      {
        // values below the smallest normal double are stored as the packed integer 0
        if ((number < 2.2250738585072014E-308D) && (number > -2.2250738585072014E-308D))
        {
          this.valueType = 6;
          this.value = Integer.valueOf(2);
        }
        else if (normalize)
        {
          // With normalize, the stored form is chosen by NumberUtil.storeDouble.
          Double boxed = (Double)value;
          NumberUtil.storeDouble(boxed.doubleValue(), this);
        }
        else
        {
          // Without normalize the number stays a plain Double of type 1.
          this.valueType = 1;
          this.value = Double.valueOf(number);
        }
      }
      else
      {
        this.valueType = 3;
        this.value = ObjectConverter.boxByte((byte)42);
      }
      return true;
    case 1:
      if (!ValueConverter.tryConvert(this, typeCode, value, normalize))
        return setTypedValue(18, DateConverter.convertToString(value), normalize);
      // True unless the converter left text, or a type 1 value that is not a Double.
      return (this.valueType != 4) && ((this.valueType != 1) || ((this.valueType == 1) && ((this.value instanceof Double))));
    case 17:
    case 19:
    default:
      if (!ValueConverter.tryConvert(this, typeCode, value, normalize))
        return setTypedValue(18, DateConverter.convertToString(value), normalize);
      if ((this.valueType != 4) && ((this.valueType != 1) || ((this.valueType == 1) && ((this.value instanceof Double)))))
        return true;
      return false;
    }
  }

  boolean setDate(DateTime date, boolean option)
  {
    double serial = DateSerialConverter.toSerial(date, option);
    // A negative serial rejects the date: the cell is left unchanged and false is returned.
    if (serial < 0.0D)
      return false;
    NumberUtil.storeDouble(serial, this);
    return true;
  }
}
