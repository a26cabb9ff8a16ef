/*
 * Moves table cell style data between the markup CellStyleProperties and a ShapeEffectsObject, in
 * both directions. applyCellBorders copies the eight border lines, the extension list, the fill
 * and the cell 3D settings from the markup into the object, and applyCellBordersLazy does the
 * reverse, creating markup elements only through factory delegates. Both directions pair the same
 * object slots with the same borders: shadow with left, glow with right, reflection with top,
 * softEdge with bottom, blur with insideH, bevel with insideV, scene3D with tl2br and threeD with
 * tr2bl, while camera carries the fill.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CellStyleProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TableBorders;
import com.belvovio.editor.internal.markup.elements.ThemeableLineStyle;

class TableBorderConverter {
    public static void applyCellBorders(ShapeEffectsObject tcf, CellStyleProperties style,
            PresentationContext3 context) {
        // A null style leaves tcf unchanged.
        if (style == null) {
            return;
        }

        // Without a borders element the line slots are left as they are, but the fill and cell 3D
        // steps below still run.
        if (style.getTcBorders() != null) {
            TableBorders tcBorders = style.getTcBorders();

            // These eight calls follow the slot pairing; changing a getter here without the
            // matching change in applyCellBordersLazy would send that border to a different side
            // on the way back.
            LineFormatBinder.bindLineFormat(tcf.getShadow(), tcBorders.getLeft());
            LineFormatBinder.bindLineFormat(tcf.getGlow(), tcBorders.getRight());
            LineFormatBinder.bindLineFormat(tcf.getReflection(), tcBorders.getTop());
            LineFormatBinder.bindLineFormat(tcf.getSoftEdge(), tcBorders.getBottom());
            LineFormatBinder.bindLineFormat(tcf.getBlur(), tcBorders.getInsideH());
            LineFormatBinder.bindLineFormat(tcf.getBevel(), tcBorders.getInsideV());
            LineFormatBinder.bindLineFormat(tcf.getScene3D(), tcBorders.getTl2br());
            LineFormatBinder.bindLineFormat(tcf.getThreeD(), tcBorders.getTr2bl());
            tcf.getExtensions().setExtLst(tcBorders.getExtLst());
        }

        // Runs whether or not borders exist, so a style that has only a fill still sets the camera
        // slot and the cell 3D value.
        FillWriter2.writeFill(tcf.getCamera(), style.getFill(), context);
        tcf.getExtensions().setCell3D(style.getCell3D());

    }

    /**
     * Writes the object back into a CellStyleProperties obtained from cellStyleFactory, and
     * creates child elements only when there is something to write.
     */
    public static void applyCellBordersLazy(ShapeEffectsObject tcs,
            NoArgDelegate<CellStyleProperties> cellStyleFactory, PptxMediaContext context) {
        // With no effects the factory is never invoked, so no cell style element is created at
        // all.
        if (!tcs.hasEffects()) {
            return;
        }

        // The factory is invoked once here, and the borders, fill and cell 3D steps below all
        // write into this same style element.
        final CellStyleProperties cellStyleProperties = cellStyleFactory.invoke();
        // A borders element is added only if at least one of the eight slots has a non-zero type
        // or an extension list is present. For example, a cell whose only setting is a fill gets
        // no borders element.
        if (tcs.getShadow().getType() != 0 || tcs.getGlow().getType() != 0 || tcs.getReflection().getType() != 0
                || tcs.getSoftEdge().getType() != 0 || tcs.getBlur().getType() != 0 || tcs.getBevel().getType() != 0
                || tcs.getScene3D().getType() != 0 || tcs.getThreeD().getType() != 0
                || tcs.getExtensions().getExtLst() != null) {
            final TableBorders tcBorders = cellStyleProperties.addTcBorders();

            // Each delegate wraps one add call on tcBorders, so that side's element is created
            // only if bindLineFormatLazy invokes it. The delegate id joins tcBorders' identity
            // hash with fixed text that names the add method.
            LineFormatBinder.bindLineFormatLazy(tcs.getShadow(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addLeft();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddLeft()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getGlow(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addRight();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddRight()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getReflection(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addTop();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTop()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getSoftEdge(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addBottom();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddBottom()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getBlur(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addInsideH();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideH()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getBevel(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addInsideV();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddInsideV()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getScene3D(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addTl2br();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTl2br()";
                }
            });
            LineFormatBinder.bindLineFormatLazy(tcs.getThreeD(), new NoArgDelegate<ThemeableLineStyle>() {
                public ThemeableLineStyle createBorder() {
                    return tcBorders.addTr2bl();
                }

                @Override
                public ThemeableLineStyle invoke() {
                    return createBorder();
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(
                            tcBorders) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellBorderStyleElementData.AddTr2bl()";
                }
            });
            // The extension list is copied as it is, including null, whenever any line slot has
            // caused the borders element to be created.
            tcBorders.setExtLst(tcs.getExtensions().getExtLst());
        }

        // The fill follows the same lazy pattern: a fill element, named by the writer, is added to
        // cellStyleProperties only when the factory's create method is called.
        FillWriter2.writeFillLazy(tcs.getCamera(), new NamedObject.NamedObjectFactory() {
            @Override
            public NamedObject create(String name) {
                return cellStyleProperties.addThemeableFillStyle(name);
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(
                        cellStyleProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleCellStyleElementData.AddThemeableFillStyle(System.String)";
            }
        }, context);
        // Cell 3D is copied unconditionally, so a null value is passed straight to setCell3D.
        cellStyleProperties.setCell3D(tcs.getExtensions().getCell3D());

    }
}
