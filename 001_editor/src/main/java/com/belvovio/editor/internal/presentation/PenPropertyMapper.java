/*
 * Converts pen settings between an InkElement and a ShapeStyle4 in both directions.
 * applyPenProperties reads the element's named brush properties into style fields, copies
 * annotations into the style's runs and embedded objects into its bullets. collectPenProperties
 * writes these back as brush properties, annotations and embedded objects. One name table serves
 * both directions: indices 0–8 are property names, and 9–14 are the allowed values of tip and
 * rasterOp. Names not mapped to 0–8 are kept as name/value pairs in the style's layers and written
 * back after the known properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.EmbeddedObject;
import com.belvovio.editor.internal.markup.elements.InkElement;
import com.belvovio.editor.internal.markup.elements.NamedValue;
import com.belvovio.editor.internal.markup.elements.TypedTextElement;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PenPropertyMapper {
    /**
     * Order matters: the switch cases in applyPenProperties use these positions directly, so
     * inserting a name shifts every later case.
     */
    private static final NameIndex propertyNames;
    
    static {
        propertyNames = new NameIndex(new String[] { "width", "height", "color", "transparency", "tip", "rasterOp", "antiAliased", "fitToCurve", "ignorePressure", "ellipse", "rectangle", "drop", "noOperation", "copyPen", "maskPen" });
    }
    
    public static void applyPenProperties(final Ink ink, final ShapeStyle4 style, final InkElement pen) {
        // A null pen leaves the style untouched, including its name and label.
        if (pen == null) {
            return;
        }
        style.setName(pen.getXmlId());
        style.setLabel(pen.getBrushRef());
        if (pen.getBrushProperties() != null) {
            for (final NamedValue namedValue : pen.getBrushProperties()) {
                // Every case ends in continue or throw; continue inside the inner switches still
                // moves the outer for loop to the next property, so no case falls into the next.
                switch (PenPropertyMapper.propertyNames.indexOf(namedValue.getName())) {
                    case 0: {
                        style.setOrigin(new NamedValue2());
                        // Parsed with the invariant context, the same one collectPenProperties
                        // uses when writing, so the text round-trips; the units string goes into
                        // the label.
                        style.getOrigin().setSize(DoubleUtils.parseWithProvider(namedValue.getValue(), BindingContext.getInvariant()));
                        style.getOrigin().setLabel(namedValue.getUnits());
                        continue;
                    }
                    case 1: {
                        style.setExtent(new NamedValue2());
                        style.getExtent().setSize(DoubleUtils.parseWithProvider(namedValue.getValue(), BindingContext.getInvariant()));
                        style.getExtent().setLabel(namedValue.getUnits());
                        continue;
                    }
                    case 2: {
                        // skip the leading '#' and read the rest as a hexadecimal RGB value
                        final int argb = Int32.parseRadix(StringHelper.substring(namedValue.getValue(), 1), 512);
                        // Alpha is passed as 0, and the components come from bits 16–23, 8–15 and
                        // 0–7; a parsed value of 0x12AB34 gives R 0x12, G 0xAB, B 0x34.
                        style.setColorTransform(Color2.fromArgb(0, argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF).toColor());
                        continue;
                    }
                    case 3: {
                        style.setAlpha(Int32.parseProvider(namedValue.getValue(), BindingContext.getInvariant()));
                        continue;
                    }
                    case 4: {
                        // The value, not the name, is looked up here: "ellipse", "rectangle" and
                        // "drop" map to tip 0, 1 and 2. Any other value throws
                        // NotImplementedException, which abandons the remaining properties.
                        switch (PenPropertyMapper.propertyNames.indexOf(namedValue.getValue())) {
                            case 9: {
                                style.setTip(0);
                                continue;
                            }
                            case 10: {
                                style.setTip(1);
                                continue;
                            }
                            case 11: {
                                style.setTip(2);
                                continue;
                            }
                            default:
                                throw new NotImplementedException();
                        }
                    }
                    case 5: {
                        // "noOperation", "copyPen" and "maskPen" map to raster op 0, 1 and 2;
                        // anything else throws.
                        switch (PenPropertyMapper.propertyNames.indexOf(namedValue.getValue())) {
                            case 12: {
                                style.setRasterOp(0);
                                continue;
                            }
                            case 13: {
                                style.setRasterOp(1);
                                continue;
                            }
                            case 14: {
                                style.setRasterOp(2);
                                continue;
                            }
                            default:
                                throw new NotImplementedException();
                        }
                    }
                    case 6: {
                        style.setAntiAliased("1".equals(namedValue.getValue()));
                        continue;
                    }
                    case 7: {
                        style.setFitToCurve("1".equals(namedValue.getValue()));
                        continue;
                    }
                    case 8: {
                        // The "ignorePressure" flag is stored in the style's locked flag and
                        // written back from it in collectPenProperties.
                        style.setLocked("1".equals(namedValue.getValue()));
                        continue;
                    }
                    default: {
                        // Unmapped names, including names that hit the value entries at 9–14, are
                        // saved as name/value pairs without units so collectPenProperties can emit
                        // them again.
                        final StringPair sp = new StringPair();
                        sp.setFirst(namedValue.getName());
                        sp.setSecond(namedValue.getValue());
                        style.getLayers().addItem(sp);
                        continue;
                    }
                }
            }
        }
        // Each annotation becomes a NamedReference filled by FormatCopier with the ink as context,
        // in the element's order.
        if (pen.getAnnotations() != null && pen.getAnnotations().length > 0) {
            for (final TypedTextElement textElement : pen.getAnnotations()) {
                final NamedReference reference = new NamedReference();
                FormatCopier.copyFormat(ink, reference, textElement);
                style.getRuns().addItem(reference);
            }
        }
        if (pen.getAnnotationXmls() != null && pen.getAnnotationXmls().length > 0) {
            for (final EmbeddedObject embPart : pen.getAnnotationXmls()) {
                final PartRelations rel = new PartRelations();
                InkPropertiesCopier2.applyInkProperties(ink, rel, embPart);
                style.getBullets().addItem(rel);
            }
        }
    }
    
    public static void collectPenProperties(final ShapeStyle4 style, final InkElement pen) {
        // Id and brush reference are copied unconditionally; each property below is written only
        // when it is set or differs from its default.
        pen.setXmlId(style.getName());
        pen.setBrushRef(style.getLabel());
        if (style.getOrigin() != null) {
            final NamedValue perp = new NamedValue();
            perp.setName("width");
            perp.setUnits(style.getOrigin().getLabel());
            perp.setValue(DoubleUtils.toStringWithProvider(style.getOrigin().getSize(), BindingContext.getInvariant()));
            pen.addBrushProperty(perp);
        }
        if (style.getExtent() != null) {
            final NamedValue perp = new NamedValue();
            perp.setName("height");
            perp.setUnits(style.getExtent().getLabel());
            perp.setValue(DoubleUtils.toStringWithProvider(style.getExtent().getSize(), BindingContext.getInvariant()));
            pen.addBrushProperty(perp);
        }
        if (!style.getColorTransform().isEmpty()) {
            final NamedValue perp = new NamedValue();
            perp.setName("color");
            // Written as "#" followed by each channel as two uppercase hex digits, e.g. R 255, G
            // 0, B 16 gives "#FF0010"; the colour's alpha is not written.
            perp.setValue(StringHelper.concat(new String[] { "#", ByteHelper.format(style.getColorTransform().getR(), "X2"), ByteHelper.format(style.getColorTransform().getG(), "X2"), ByteHelper.format(style.getColorTransform().getB(), "X2") }));
            pen.addBrushProperty(perp);
        }
        // An alpha of 255 is treated as the default and omitted.
        if (style.getAlpha() != 255) {
            final NamedValue perp = new NamedValue();
            perp.setName("transparency");
            perp.setValue(Int32.toStringProvider(style.getAlpha(), BindingContext.getInvariant()));
            pen.addBrushProperty(perp);
        }
        if (style.getTip() != 0) {
            final NamedValue perp = new NamedValue();
            perp.setName("tip");
            // Tip 0 is omitted; 1 writes "rectangle" and every other non-zero tip writes "drop",
            // matching the codes read in applyPenProperties.
            perp.setValue((style.getTip() == 1) ? "rectangle" : "drop");
            pen.addBrushProperty(perp);
        }
        // Raster op 1 ("copyPen") is omitted; 2 writes "maskPen", and every other value, including
        // 0, writes "noOperation".
        if (style.getRasterOp() != 1) {
            final NamedValue perp = new NamedValue();
            perp.setName("rasterOp");
            perp.setValue((style.getRasterOp() == 2) ? "maskPen" : "noOperation");
            pen.addBrushProperty(perp);
        }
        // Flags are written only when true, as "1", the same text applyPenProperties tests for.
        if (style.isAntiAliased()) {
            final NamedValue perp = new NamedValue();
            perp.setName("antiAliased");
            perp.setValue("1");
            pen.addBrushProperty(perp);
        }
        if (style.isFitToCurve()) {
            final NamedValue perp = new NamedValue();
            perp.setName("fitToCurve");
            perp.setValue("1");
            pen.addBrushProperty(perp);
        }
        if (style.isLocked()) {
            final NamedValue perp = new NamedValue();
            perp.setName("ignorePressure");
            perp.setValue("1");
            pen.addBrushProperty(perp);
        }
        if (style.getRuns() != null && style.getRuns().size() > 0) {
            Iterator iterator = style.getRuns().iterator();
			try {
                while (iterator.hasNext()) {
                	NamedReference namedReference = (NamedReference) iterator.next();
                    final TypedTextElement textElement = new TypedTextElement();
                    FormatCopier.pullFormat(namedReference, textElement);
                    pen.addAnnotation(textElement);
                }
            } finally {
            	// The finally block disposes the iterator when it implements IDisposable, even if
            	// copying a run throws.
            	if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                	((IDisposable)iterator).dispose();
                }
            }
        }
        if (style.getBullets() != null && style.getBullets().size() > 0) {
            Iterator iterator = style.getBullets().iterator();
            try {
                while (iterator.hasNext()) {
                    PartRelations partRelations = (PartRelations) iterator.next();
                    final EmbeddedObject embObj = new EmbeddedObject();
                    // Each bullet is converted back into a new embedded object and appended as an
                    // annotation XML part.
                    InkPropertiesCopier2.captureInkProperties(partRelations, embObj);
                    pen.addAnnotationXml(embObj);
                }
            } finally {
            	if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                	((IDisposable)iterator).dispose();
                }
            }
        }
        // Extra properties kept by applyPenProperties go last, after all known ones, with name and
        // value but no units.
        if (style.getLayers().size() > 0) {
            Iterator iterator = style.getLayers().iterator();
            try {
                while (iterator.hasNext()) {
                    StringPair pair = (StringPair) iterator.next();
                    final NamedValue perp2 = new NamedValue();
                    perp2.setName(pair.getFirst());
                    perp2.setValue(pair.getSecond());
                    pen.addBrushProperty(perp2);
                }
            } finally {
            	if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                	((IDisposable)iterator).dispose();
                }
            }
        }
    }
}
