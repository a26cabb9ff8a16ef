/*
 * Builds a 32-byte record with id 1147 from a pivot format condition. Bytes 0 to 3 stay zero.
 * Bytes 4 to 19 take the first 16 bytes of the first format condition's identifier, or stay zero
 * when there is no condition. Bytes 20 to 31 hold the scope code, the rule type code and the
 * priority, four bytes each.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.PivotFormatCondition;

class PivotFormatConditionRecord extends BaseRecord {
    PivotFormatConditionRecord(PivotFormatCondition condition) {
        this.recordId = 1147;
        this.data = new byte[32];
        FormatConditionCollection conditionCollection = condition.getFormatConditions();
        if (conditionCollection != null && conditionCollection.getCount() > 0) {
            System.arraycopy(conditionCollection.get(0).getIdentifier().toByteArray(), 0, this.data, 4, 16);
        }

        System.arraycopy(com.belvovio.editor.internal.external.office.shapes.core.lang.ByteConverter2.getBytes(EnumMapper.toScopeCode(condition.scope)), 0, this.data, 20, 4);
        System.arraycopy(com.belvovio.editor.internal.external.office.shapes.core.lang.ByteConverter2.getBytes(EnumMapper.toRuleTypeCode(condition.ruleType)), 0, this.data, 24, 4);
        System.arraycopy(com.belvovio.editor.internal.external.office.shapes.core.lang.ByteConverter2.getBytes(condition.priority), 0, this.data, 28, 4);
    }
}
