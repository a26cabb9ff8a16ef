/*
 * Maps ArcElement controls to a CheckBox element. The closed flag is stored as Value and the line
 * width as Size. On import, each attribute is applied only when the reader finds it, so missing
 * ones leave the new control's own defaults in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CheckBoxCodec extends ControlConverter {
    @Override
    protected String getTypeName() {
        return "CheckBox";
    }

    @Override
    public boolean canConvert(DocumentNode element) {
        // ApsComboBox nodes are rejected before the ArcElement test, so this codec never claims
        // them even if they would also pass that test.
        if (TypeHelper.isInstance(element, ApsComboBox.class)) return false;
        return TypeHelper.isInstance(element, ArcElement.class);
    }

    @Override
    protected void writeControlProperties(ApsElement control, ExportContext context) {
        ArcElement checkBox = TypeHelper.<ArcElement>cast(control, ArcElement.class);
        context.getResourceWriter().writeAttribute("Value", checkBox.isClosed());
        context.getResourceWriter().writeAttribute("Size", checkBox.getLineWidth());
    }

    @Override
    protected void writeControlExtras(ApsElement control, ExportContext context) {
    }

    @Override
    protected void readControlProperties(ApsElement control, AttributeReader reader) {
        ArcElement checkBox = TypeHelper.<ArcElement>cast(control, ArcElement.class);
        boolean maybeValue = false;
        boolean[] value = new boolean[]{false};
        boolean isValueExist = reader.tryGetBoolean("Value", value);
        // The closed flag changes only when Value was found. A missing Value does not reset it to
        // false.
        if (isValueExist) {
            checkBox.setClosed(value[0]);
        }

        float size = 0;
        float[] size_ptr = new float[]{0};
        boolean isSizeExist = reader.tryGetFloat("Size", size_ptr);
        size = size_ptr[0];
        // Same rule for Size: the line width is set only when the attribute exists.
        if (isSizeExist) {
            checkBox.setLineWidth(size);
        }
    }

    @Override
    protected ApsElement createControl() {
        // Supplies the empty instance that readControlProperties then fills from the reader.
        return new ArcElement();
    }
}
