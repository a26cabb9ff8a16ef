/*
 * Integer codes for the form-field kinds, registered with EnumBase under the PDF /FT names Btn,
 * Tx, Ch and Sig. TextFieldWidget returns TEXT from getFieldType.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class FieldType extends EnumBase {
    public static final int BUTTON = 0;
    public static final int TEXT = 1;
    public static final int CHOICE = 2;
    public static final int SIGNATURE = 3;

    static {
        EnumBase.register(new FieldTypeRegistrar());
    }

    private FieldType() {

    }

    private static final class FieldTypeRegistrar extends ConstantEnumBuilder {
        FieldTypeRegistrar() {
            super(FieldType.class, Integer.class);
            addConstant("Btn", BUTTON);
            addConstant("Tx", TEXT);
            addConstant("Ch", CHOICE);
            addConstant("Sig", SIGNATURE);
        }
    }
}
