/*
 * Serializes a pivot format condition into a fixed 12-byte record: condition type, scope and
 * priority, each converted to four bytes and written at offsets 0, 4 and 8.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.PivotFormatCondition;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class PivotConditionRecord extends BaseRecord {
   PivotConditionRecord(PivotFormatCondition condition) {
      this.recordId = 558;
      this.data = new byte[12];
      System.arraycopy(ByteConverter2.getBytes(EnumMapper.toConditionTypeValue(condition.conditionType)), 0, this.data, 0, 4);
      System.arraycopy(ByteConverter2.getBytes(EnumMapper.toScopeValue(condition.scope)), 0, this.data, 4, 4);
      System.arraycopy(ByteConverter2.getBytes(condition.priority), 0, this.data, 8, 4);
   }
}
