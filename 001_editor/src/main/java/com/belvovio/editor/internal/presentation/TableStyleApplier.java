/*
 * Moves table style data in both directions between a PresentationComponent and a TableStyle2
 * element. applyTableStyleProperties reads the element's background, its thirteen table parts and
 * its extension list into the component, and applyTableStyleParts writes them back. Each part maps
 * to a fixed pair of component collections, one taking cell borders and one taking text style, and
 * both methods use the same pairing and the same part order. When writing, the background and the
 * parts are reached only through NoArgDelegate wrappers whose invoke() calls the element's add or
 * create method. A part is created only when its component pair reports a set text style or
 * effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.CellStyleProperties;
import com.belvovio.editor.internal.markup.elements.TableCellStyles;
import com.belvovio.editor.internal.markup.elements.TableStyle2;
import com.belvovio.editor.internal.markup.elements.TextCharacterProperties;
import com.belvovio.editor.internal.markup.elements.ThemeableStyle;

/**
 * Holds only static methods and private delegate classes, and keeps no state between calls.
 */
class TableStyleApplier
{
    // Copies the table style element data into the target component.
    public static void applyTableStyleProperties(
        PresentationComponent target, TableStyle2 style, PresentationContext3 ctx)
    {
        // A null style leaves the component untouched, including its extension list, and ctx goes
        // unused.
        if (style == null)
        {
            return;
        }

        PresentationContext3 contextRef = ctx;

        // The background is passed on whatever getTblBg() returns, null included, while each table
        // part below is skipped when absent.
        BackgroundStyleApplier.applyBackgroundStyles(target.getDocumentRoot(), style.getTblBg(), contextRef);

        // Each part is optional: a null part leaves its two component collections as they were, so
        // values already there survive. For a present part, tcStyle goes to the border collection
        // and tcTxStyle to the text collection. For example, wholeTbl fills shapes and
        // fillFormats, the same pair applyTableStyleParts reads back for wholeTbl.
        if (style.getWholeTbl() != null)
        {
            TableBorderConverter.applyCellBorders(target.getShapes(), style.getWholeTbl().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getFillFormats(), style.getWholeTbl().getTcTxStyle());
        }

        if (style.getBand1H() != null)
        {
            // band1H pairs frames with lineFormats. Changing any pairing here needs the same
            // change in applyTableStyleParts, or a round trip moves the data into a different
            // part.
            TableBorderConverter.applyCellBorders(target.getFrames(), style.getBand1H().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getLineFormats(), style.getBand1H().getTcTxStyle());
        }

        if (style.getBand2H() != null)
        {
            TableBorderConverter.applyCellBorders(target.getParagraphs(), style.getBand2H().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getEffects(), style.getBand2H().getTcTxStyle());
        }

        if (style.getBand1V() != null)
        {
            // band1V uses tables and shadows, which matches the a_CT_TableStyleElementData
            // delegate in applyTableStyleParts, since that delegate calls addBand1V().
            TableBorderConverter.applyCellBorders(target.getTables(), style.getBand1V().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getShadows(), style.getBand1V().getTcTxStyle());
        }

        if (style.getBand2V() != null)
        {
            TableBorderConverter.applyCellBorders(target.getCharts(), style.getBand2V().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getTextEffects(), style.getBand2V().getTcTxStyle());
        }

        if (style.getLastCol() != null)
        {
            TableBorderConverter.applyCellBorders(target.getPictures(), style.getLastCol().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getGeometries(), style.getLastCol().getTcTxStyle());
        }

        if (style.getFirstCol() != null)
        {
            TableBorderConverter.applyCellBorders(
                target.getConnectors(), style.getFirstCol().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getTransforms(), style.getFirstCol().getTcTxStyle());
        }

        if (style.getLastRow() != null)
        {
            TableBorderConverter.applyCellBorders(target.getGroups(), style.getLastRow().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getAnimations(), style.getLastRow().getTcTxStyle());
        }

        if (style.getSeCell() != null)
        {
            TableBorderConverter.applyCellBorders(target.getNotes(), style.getSeCell().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getTransitions(), style.getSeCell().getTcTxStyle());
        }

        if (style.getSwCell() != null)
        {
            TableBorderConverter.applyCellBorders(target.getComments(), style.getSwCell().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getTimings(), style.getSwCell().getTcTxStyle());
        }

        // firstRow comes after swCell both here and in applyTableStyleParts, and the order of
        // parts is the same in the two methods.
        if (style.getFirstRow() != null)
        {
            TableBorderConverter.applyCellBorders(target.getHyperlinks(), style.getFirstRow().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getBindings(), style.getFirstRow().getTcTxStyle());
        }

        if (style.getNeCell() != null)
        {
            TableBorderConverter.applyCellBorders(target.getMasters(), style.getNeCell().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getStyles(), style.getNeCell().getTcTxStyle());
        }

        if (style.getNwCell() != null)
        {
            TableBorderConverter.applyCellBorders(target.getLayouts(), style.getNwCell().getTcStyle(), contextRef);
            FontStyleWriter.writeFontStyle(target.getExtensions(), style.getNwCell().getTcTxStyle());
        }

        // Assigned whatever getExtLst() returns, null included, so a style without an extension
        // list replaces the component's previous value.
        target.getProperties().setExtLst(style.getExtLst());
    }

    // Writes the target component's table style parts into the element data; parts are created on demand.
    public static void applyTableStyleParts(
        PresentationComponent target, final TableStyle2 style, PptxMediaContext ctx)
    {
        PptxMediaContext mediaContext = ctx;
        // style must be non-null here, and so must getStyleId(), because copy() is called on its
        // result. The element receives the result of copy(), not the component's id object.
        style.setStyleId(target.getProperties().getStyleId().copy());
        style.setStyleName(target.getProperties().getStyleName());

        // The background is not added directly. The delegate calls addTableBackground() only when
        // its invoke() runs, so the element gains a background only if BackgroundStyleApplier
        // invokes it.
        BackgroundStyleApplier.applyBackgroundStylesLazy(
            target.getDocumentRoot(),
            new a_CT_TableStyleElementData_AddTblBgDelegate(style),
            mediaContext);

        // Each call hands over the component's text collection, its border collection and a
        // delegate for the matching part, using the same order and pairing as
        // applyTableStyleProperties.
        applyTableStylePart(target.getFillFormats(), target.getShapes(),
            new a_CT_TableStyleElementData_AddWholeTbl(style), mediaContext);

        applyTableStylePart(target.getLineFormats(), target.getFrames(),
            new a_CT_TableStyleElementData_AddBand1H(style), mediaContext);

        applyTableStylePart(target.getEffects(), target.getParagraphs(),
            new a_CT_TableStyleElementData_AddBand2H(style), mediaContext);

        // The delegate here is a_CT_TableStyleElementData, and its invoke() calls addBand1V().
        applyTableStylePart(target.getShadows(), target.getTables(),
            new a_CT_TableStyleElementData(style), mediaContext);

        applyTableStylePart(target.getTextEffects(), target.getCharts(),
            new a_CT_TableStyleElementData_AddBand2V(style), mediaContext);

        applyTableStylePart(target.getGeometries(), target.getPictures(),
            new a_CT_TableStyleElementData_AddLastCol(style), mediaContext);

        applyTableStylePart(target.getTransforms(), target.getConnectors(),
            new a_CT_TableStyleElementData_AddFirstCol(style), mediaContext);

        applyTableStylePart(target.getAnimations(), target.getGroups(),
            new a_CT_TableStyleElementData_AddLastRow(style), mediaContext);

        applyTableStylePart(target.getTransitions(), target.getNotes(),
            new a_CT_TableStyleElementData_AddSeCell(style), mediaContext);

        applyTableStylePart(target.getTimings(), target.getComments(),
            new a_CT_TableStyleElementData_AddSwCell(style), mediaContext);

        applyTableStylePart(target.getBindings(), target.getHyperlinks(),
            new a_CT_TableStyleElementData_AddFirstRow(style), mediaContext);

        applyTableStylePart(target.getStyles(), target.getMasters(),
            new a_CT_TableStyleElementData_AddNeCell(style), mediaContext);

        applyTableStylePart(target.getExtensions(), target.getLayouts(),
            new a_CT_TableStyleElementData_AddNwCell(style), mediaContext);

        // Written back unconditionally, so the element's extension list is replaced by the
        // component's, whatever that is, null included.
        style.setExtLst(target.getProperties().getExtLst());
    }

    /**
     * Creates a table part in the style element only when destTextStyle.isSet() or
     * destShapeProps.hasEffects() is true. For example, if lineFormats is not set and frames has
     * no effects, addBand1H() never runs and the element gets no band1H part. Otherwise invoke()
     * runs once, and the part it returns backs both inner delegates.
     */
    private static void applyTableStylePart(
        final TextStyleProperties destTextStyle,
        final ShapeEffectsObject destShapeProps,
        NoArgDelegate<TableCellStyles> sourcePart,
        final PptxMediaContext mediaContext)
    {
        if (destTextStyle.isSet() || destShapeProps.hasEffects())
        {
            // Called only inside the check, so an empty pair never adds a part. The single part
            // returned here is shared by the border delegate and the text delegate below.
            final TableCellStyles tcStylePart = sourcePart.invoke();

            // Border data goes through a delegate, so createTcStyle() runs only if
            // applyCellBordersLazy invokes it.
            TableBorderConverter.applyCellBordersLazy(
                destShapeProps,
                new a_CT_TablePartStyleElementData_AddTcStyle(tcStylePart),
                mediaContext);

            // In the same way, createTcTxStyle() runs only if readFontStyle invokes the delegate.
            FontStyleWriter.readFontStyle(
                destTextStyle,
                new a_CT_TablePartStyleElementData_AddTcTxStyle(tcStylePart));
        }
    }

    /**
     * Defers addTableBackground() on the wrapped style element until invoke() runs, and is handed
     * to BackgroundStyleApplier.applyBackgroundStylesLazy.
     */
    private static class a_CT_TableStyleElementData_AddTblBgDelegate extends NoArgDelegate<ThemeableStyle>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddTblBgDelegate(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        /**
         * The id joins System.identityHashCode of the wrapped element with a text fixed per
         * delegate class. Two delegates of one class over the same element therefore report the
         * same id, while a delegate of another class differs in the text part.
         */
        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddTblBg()";
        }

        /**
         * Keeps no result of its own, so each invoke() calls addTableBackground() anew and returns
         * what it returns.
         */
        @Override
        public ThemeableStyle invoke() {
            return tableStyle2.addTableBackground();
        }
    }

    /**
     * Defers addWholeTable() for the wholeTbl part. applyTableStylePart invokes it only when
     * fillFormats is set or shapes has effects.
     */
    private static class a_CT_TableStyleElementData_AddWholeTbl extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddWholeTbl(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddWholeTbl()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addWholeTable();
        }
    }

    /**
     * Same pattern for band1H: addBand1H() runs only when lineFormats is set or frames has
     * effects.
     */
    private static class a_CT_TableStyleElementData_AddBand1H extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddBand1H(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1H()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addBand1H();
        }
    }

    /**
     * band2H part: addBand2H() runs only when effects is set or paragraphs has effects.
     */
    private static class a_CT_TableStyleElementData_AddBand2H extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddBand2H(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2H()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addBand2H();
        }
    }

    /**
     * Serves the band1V part: invoke() calls addBand1V(), and the delegate is used with shadows
     * and tables.
     */
    private static class a_CT_TableStyleElementData extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand1V()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addBand1V();
        }
    }

    /**
     * band2V part: addBand2V() runs only when textEffects is set or charts has effects.
     */
    private static class a_CT_TableStyleElementData_AddBand2V extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddBand2V(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddBand2V()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addBand2V();
        }
    }

    /**
     * lastCol part: addLastCol() runs only when geometries is set or pictures has effects.
     */
    private static class a_CT_TableStyleElementData_AddLastCol extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddLastCol(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastCol()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addLastCol();
        }
    }

    /**
     * firstCol part: addFirstCol() runs only when transforms is set or connectors has effects.
     */
    private static class a_CT_TableStyleElementData_AddFirstCol extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddFirstCol(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstCol()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addFirstCol();
        }
    }

    /**
     * lastRow part: addLastRow() runs only when animations is set or groups has effects.
     */
    private static class a_CT_TableStyleElementData_AddLastRow extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddLastRow(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddLastRow()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addLastRow();
        }
    }

    /**
     * seCell part: addSeCell() runs only when transitions is set or notes has effects.
     */
    private static class a_CT_TableStyleElementData_AddSeCell extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddSeCell(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSeCell()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addSeCell();
        }
    }

    /**
     * swCell part: addSwCell() runs only when timings is set or comments has effects.
     */
    private static class a_CT_TableStyleElementData_AddSwCell extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddSwCell(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddSwCell()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addSwCell();
        }
    }

    /**
     * firstRow part: addFirstRow() runs only when bindings is set or hyperlinks has effects.
     */
    private static class a_CT_TableStyleElementData_AddFirstRow extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddFirstRow(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddFirstRow()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addFirstRow();
        }
    }

    /**
     * neCell part: addNeCell() runs only when styles is set or masters has effects.
     */
    private static class a_CT_TableStyleElementData_AddNeCell extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddNeCell(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNeCell()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addNeCell();
        }
    }

    /**
     * nwCell part: addNwCell() runs only when extensions is set or layouts has effects.
     */
    private static class a_CT_TableStyleElementData_AddNwCell extends NoArgDelegate<TableCellStyles>
    {
        private final TableStyle2 tableStyle2;

        public a_CT_TableStyleElementData_AddNwCell(TableStyle2 tableStyle2)
        {
            this.tableStyle2 = tableStyle2;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableStyle2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleElementData.AddNwCell()";
        }

        @Override
        public TableCellStyles invoke() {
            return tableStyle2.addNwCell();
        }
    }

    /**
     * Wraps one TableCellStyles part rather than the style element. createTcStyle() runs only when
     * TableBorderConverter.applyCellBordersLazy invokes it, and the id is keyed on that part's
     * identityHashCode.
     */
    private static class a_CT_TablePartStyleElementData_AddTcStyle extends NoArgDelegate<CellStyleProperties>
    {
        private final TableCellStyles tableCellStyles;

        public a_CT_TablePartStyleElementData_AddTcStyle(TableCellStyles tableCellStyles)
        {
            this.tableCellStyles = tableCellStyles;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableCellStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcStyle()";
        }

        @Override
        public CellStyleProperties invoke() {
            return tableCellStyles.createTcStyle();
        }
    }

    /**
     * Text counterpart of the tcStyle delegate: it calls createTcTxStyle() on the same part, and
     * is invoked only through FontStyleWriter.readFontStyle.
     */
    private static class a_CT_TablePartStyleElementData_AddTcTxStyle extends NoArgDelegate<TextCharacterProperties>
    {
        private final TableCellStyles tableCellStyles;

        public a_CT_TablePartStyleElementData_AddTcTxStyle(TableCellStyles tableCellStyles)
        {
            this.tableCellStyles = tableCellStyles;
        }

        @Override
        public String getDelegateId()
        {
            return System.identityHashCode(tableCellStyles) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePartStyleElementData.AddTcTxStyle()";
        }

        @Override
        public TextCharacterProperties invoke() {
            return tableCellStyles.createTcTxStyle();
        }
    }
}
