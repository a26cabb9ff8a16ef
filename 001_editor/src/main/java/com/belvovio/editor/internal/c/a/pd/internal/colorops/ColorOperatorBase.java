/*
 * Shared base for operators that set a color from their operands. The constructors store each
 * operand, in order, as a property named c0, c1 and so on. buildColor reads every property back by
 * index into a new array and passes it with a color-space reader to the factory. applyStroke or
 * applyFill then turns the result into a painter color and writes it into one slot of the graphics
 * state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.colorops;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectOwner;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;

import java.util.Iterator;

abstract class ColorOperatorBase extends OperatorBase {
    protected ColorOperatorBase(String name) {
        super(name, false);
    }

    protected ColorOperatorBase(PdfArray2 array, String name) {
        // The array is passed on as a read-only list, so its items become c0, c1, and so on in
        // array order.
        this((IReadOnlyList) array, name);
    }

    protected ColorOperatorBase(IReadOnlyList<PdfObject> list, String name) {
        super(name, false);
        // The counter gives each property its name: three operands become c0, c1 and c2, and an
        // empty list adds no properties.
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            PdfObject obj = (PdfObject) iterator.next();
            addProperty(new NamedProperty(StringUtil.format("c{0}", new Object[]{TypeHelper.box(Integer.valueOf(i))}), obj));
            i++;
        }
    }

    protected ColorOperatorBase(double[] v, String name) {
        super(name, false);
        int i = 0;
        for (double component : v) {
            // Each double is wrapped as a real object, so {0.2, 0.5} becomes c0 = 0.2 and c1 =
            // 0.5.
            addProperty(new NamedProperty(StringUtil.format("c{0}", new Object[]{TypeHelper.box(Integer.valueOf(i))}), PdfObjectFactory.createReal(component)));
            i++;
        }
    }

    protected ColorSpace2 buildColor(ResourceSource resources, BitReader cs) {
        // The resources must also be a PdfObjectOwner at runtime, or this cast throws
        // ClassCastException.
        PdfArray2 array = PdfObjectFactory.createArray((PdfObjectOwner) resources);
        // Every property is copied in the order it was added, so a property added after the
        // components, such as a trailing name, becomes the last array element.
        for (int i = 0; i < operandCount(); i++) {
            PdfObject obj = (PdfObject) getProperty(i).getValue();
            array.add(obj);
        }
        ColorSpace2 colorSpace = PdfObjectFactory.createColorSpace(resources, array, cs);
        return colorSpace;
    }

    protected void applyStroke(ColorSpace2 somCS, BitReader cs, PageRenderer processor) {
        // Both apply methods build the painter color the same way and differ only in which
        // graphics-state slot they set.
        Color2 color = processor.getPainter().createColor(somCS, cs);
        processor.getRenderer().getGraphicsState().setStrokeColor(color);
    }

    protected void applyFill(ColorSpace2 somCS, BitReader cs, PageRenderer processor) {
        Color2 color = processor.getPainter().createColor(somCS, cs);
        processor.getRenderer().getGraphicsState().setFillColor(color);
    }
}
