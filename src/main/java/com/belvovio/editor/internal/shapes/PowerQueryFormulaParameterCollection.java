/*
 * Stores formula parameters in insertion order. Package code adds them with a suffix, and callers
 * look them up by position or by name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

public class PowerQueryFormulaParameterCollection extends CollectionBase {
    @Override
    public PowerQueryFormulaParameter get(int index) {
        return (PowerQueryFormulaParameter) InnerList.get(index);
    }

    public PowerQueryFormulaParameter get(String key) {
        // Linear scan; the first parameter whose name matches wins, and null means no match.
        for (PowerQueryFormulaParameter parameter : (Iterable<PowerQueryFormulaParameter>) this) {
            if (StringHelper.equals(parameter.getName(), key)) {
                return parameter;
            }
        }
        return null;
    }

    void addParameter(String name, String value, String suffix) {
        PowerQueryFormulaParameter parameter = new PowerQueryFormulaParameter();
        parameter.suffix = suffix;
        parameter.name = name;
        parameter.value = value;
        // Parameters built here start with dirty false, so only later setter calls mark them.
        ListUtil.add(InnerList, parameter);
    }
}
