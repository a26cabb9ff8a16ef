/*
 * Builds its range through FieldRunBuilder.buildAutoNumRange, passing itself, like other
 * auto-number fields.
 */
package com.belvovio.editor.internal.layout4;

public class FieldAutoNumOut extends Field
{
    @Override
    final DocumentRange getFieldRange() throws Exception
    {
        return FieldRunBuilder.buildAutoNumRange(this);
    }
}
