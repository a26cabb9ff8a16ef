/*
 * Serializes ContainerElement controls as ComboBox elements. The level is written as Value. The
 * extras are the font, the item strings, the size and one Option child per child node. Each Option
 * carries an optional Id, the custom-draw and selected flags and, when custom drawing is enabled
 * and a drawing exists, a nested CustomDraw subtree written recursively. On import, the level,
 * items, size and font are read back, and each is set only when its attribute is present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsTextRun;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ComboBoxCodec extends ControlConverter {
    @Override
    protected String getTypeName() {
        return "ComboBox";
    }

    @Override
    public boolean canConvert(DocumentNode element) {
        // Accepts any ContainerElement; there is no exclusion check like the one in CheckBoxCodec.
        return TypeHelper.isInstance(element, ContainerElement.class);
    }

    @Override
    protected void writeControlProperties(ApsElement control, ExportContext context) {
        // The level goes out under the name Value, which readControlProperties reads back as an
        // int.
        context.getResourceWriter().writeValue("Value", ((ContainerElement) control).getLevel());
    }

    @Override
    protected void writeControlExtras(ApsElement control, ExportContext context) {
        ContainerElement comboBox = TypeHelper.<ContainerElement>cast(control, ContainerElement.class);
        context.getResourceWriter().writeAttribute("DefaultFont", comboBox.getFont());
        // The item list is copied into an array sized to the list: three items give a three-slot
        // array, written as a single Items attribute.
        String[] values = new String[comboBox.getItems().size()];
        comboBox.getItems().copyTo(values);
        context.getResourceWriter().writeAttribute("Items", values);
        context.getResourceWriter().writeAttribute("Size", comboBox.getSize().copy());

        // Every child is cast to ApsTextRun, so a child of any other type throws
        // ClassCastException and stops the export part-way.
        Iterator it = comboBox.getChildren().iterator();
        try {
            while (it.hasNext()) {
                ApsTextRun controlOption = (ApsTextRun) it.next();
                context.getResourceWriter().startElement("Option");
                // An Id is written only when it is non-empty. Options with a null or empty id
                // therefore have no Id on import.
                if (!StringUtil.isNullOrEmpty(controlOption.getId())) {
                    context.getResourceWriter().writeValue("Id", controlOption.getId());
                }
                context.getResourceWriter().writeAttribute("UseCustomDraw", controlOption.isUseCustomDraw());
                context.getResourceWriter().writeAttribute("Selected", controlOption.isSelected());

                // Both conditions are needed. If UseCustomDraw is true but no drawing is set, the
                // flag is written and no CustomDraw element follows.
                if (controlOption.isUseCustomDraw() && controlOption.getCustomDraw() != null) {
                    context.getResourceWriter().startElement("CustomDraw");
                    // The drawing is written by the inherited recursive writer, so it can contain
                    // any nested node that writeElementWithChildren handles.
                    writeElementWithChildren(TypeHelper.<DocumentNode>cast(controlOption.getCustomDraw(), DocumentNode.class), context);
                    context.getResourceWriter().endElement();
                }

                // Closes the Option. Each startElement in this loop is paired with exactly one
                // endElement, even when CustomDraw is skipped.
                context.getResourceWriter().endElement();
            }
        } finally {
            // The finally block disposes the iterator if it is Disposable, even after a failed
            // cast. Iterators that hold a lock until dispose, such as SynchronizedIterator, depend
            // on this.
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    @Override
    protected void readControlProperties(ApsElement control, AttributeReader reader) {
        ContainerElement comboBox = TypeHelper.<ContainerElement>cast(control, ContainerElement.class);

        int value = 0;
        int[] value_ptr = new int[]{0};
        boolean isValueExist = reader.tryGetInt("Value", value_ptr);
        value = value_ptr[0];
        // A missing Value leaves the control's current level unchanged.
        if (isValueExist) {
            comboBox.setLevel(value);
        }

        GenericList<String> items = null;
        GenericList<String>[] items_ptr = new GenericList[]{items};
        // The list slot starts null and is set by the reader only when Items is found.
        boolean isItemsExist = reader.tryGetList("Items", items_ptr);
        items = items_ptr[0];
        if (isItemsExist) {
            comboBox.setItems(items);
        }

        SizeF2 size = new SizeF2();
        SizeF2[] size_ptr = new SizeF2[]{size};
        boolean isSizeExist = reader.tryGetSize("Size", size_ptr);
        size_ptr[0].copyFrom(size);
        // The size is set, as a copy, only when the reader reports the attribute.
        if (isSizeExist) {
            comboBox.setSize(size.copy());
        }
        FontInfo2[] font_ptr = new FontInfo2[]{null};
        boolean isFontExist = reader.tryGetFont("DefaultFont", font_ptr);
        FontInfo2 font = font_ptr[0];
        // The font is applied only when DefaultFont was found. Otherwise the control keeps
        // whatever font it was created with.
        if (isFontExist) {
            comboBox.setFont(font);
        }
    }

    @Override
    protected ApsElement createControl() {
        return new ContainerElement();
    }
}
