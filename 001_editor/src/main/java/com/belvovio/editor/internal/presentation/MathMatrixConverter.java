/*
 * Converts math matrix markup to a MathMatrix and back. toMathMatrix counts rows from the math
 * runs, expands the column definitions into one alignment per column, copies the optional spacing
 * and justification properties, then converts each cell entry. writeMatrix does the reverse: it
 * replaces the element's properties, groups runs of equal column alignments, and writes only the
 * values that differ from a new 1x1 matrix. Both hand cell conversion to MathElementConverter3 and
 * character formatting to FormatBinder with the same context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.AccentElement;
import com.belvovio.editor.internal.markup.elements.AlternateContent2;
import com.belvovio.editor.internal.markup.elements.ChildElementList2;
import com.belvovio.editor.internal.markup.elements.IntValueElement;
import com.belvovio.editor.internal.markup.elements.MathBaseJc;
import com.belvovio.editor.internal.markup.elements.MathColumns;
import com.belvovio.editor.internal.markup.elements.MathCount;
import com.belvovio.editor.internal.markup.elements.MathElement3;
import com.belvovio.editor.internal.markup.elements.MathProperties3;
import com.belvovio.editor.internal.markup.elements.MathValueElement;
import com.belvovio.editor.internal.markup.elements.MathValueElement4;
import com.belvovio.editor.internal.markup.elements.McPrContainer;
import com.belvovio.editor.internal.markup.elements.RunElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathMatrixConverter
{
    public static MathMatrix toMathMatrix(MathElement3 elementData, PresentationContext3 context)
    {
        if (elementData == null)
        {
            throw new ArgumentNullException("elementData");
        }

        // Rows come straight from the run array. With no column definitions the matrix has a
        // single column and keeps its own default alignment, since the alignments list stays
        // empty.
        int rowCount = elementData.getMathRuns().length;
        int columnCount = 1;

        List<Integer> alignments = new List<Integer>();

        if (elementData.getMathProperties() != null)
        {
            MathProperties3 properties = elementData.getMathProperties();
            if (properties.getMatrixColumns() != null)
            {
                // Once definitions exist the count is rebuilt from them alone, so an empty
                // definition list yields zero columns.
                columnCount = 0;
                for (McPrContainer columnData : properties.getMatrixColumns().getItems())
                {
                    // A definition missing its properties or its count stands for one column with
                    // alignment code 2, the same code used when only the justification is absent.
                    if (columnData.getMcPr() == null || columnData.getMcPr().getCount() == null)
                    {
                        ++columnCount;
                        alignments.addItem(2);
                        continue;
                    }

                    byte columnSpan = columnData.getMcPr().getCount().getValue();
                    int alignment = columnData.getMcPr().getMcJc() != null
                            ? ValueCodeMapper.toColumnAlignment(columnData.getMcPr().getMcJc().getValue())
                            : 2;

                    // The count byte is read as unsigned, so 0xFF means 255 columns. Example: the
                    // definitions {count 2, jc A} and {no count} give columnCount 3 and alignments
                    // [A, A, 2].
                    columnCount += columnSpan & 0xFF;
                    for (int i = 0; i < (columnSpan & 0xFF); ++i)
                    {
                        alignments.addItem(alignment);
                    }
                }
            }
        }

        // Alignments are applied by position, starting at column 0, so the list order must match
        // the definition order.
        MathMatrix matrix = new MathMatrix(rowCount, columnCount);
        int alignmentIndex = 0;
        Iterator<Integer> iterator = alignments.iterator();
        try
        {
            while (iterator.hasNext())
            {
                int alignment = TypeHelper.unbox(iterator.next(), int.class).intValue();
                matrix.setColumnAlignment(alignmentIndex++, alignment);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even if setting an alignment throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        if (elementData.getMathProperties() != null)
        {
            MathProperties3 properties = elementData.getMathProperties();
            if (properties.getBaseJustification() != null)
            {
                matrix.setBaseJustification(ValueCodeMapper.toBaseJustification(properties.getBaseJustification().getValue()));
            }

            if (properties.getHidePlaceholder() != null)
            {
                matrix.setHidePlaceholders(TriStateFlags.isTrue(properties.getHidePlaceholder()));
            }

            if (properties.getRowSpacingRule() != null)
            {
                // Both rule values are stored as unsigned bytes, widened to int through the 0xFF
                // mask.
                matrix.setRowGapRule(properties.getRowSpacingRule().getValue() & 0xFF);
            }

            if (properties.getRowSpacing() != null)
            {
                matrix.setRowGap(properties.getRowSpacing().getValue());
            }

            if (properties.getCharGapRule() != null)
            {
                matrix.setColumnGapRule(properties.getCharGapRule().getValue() & 0xFF);
            }

            if (properties.getCharGap() != null)
            {
                matrix.setColumnGap(properties.getCharGap().getValue());
            }

            if (properties.getColumnSpacing() != null)
            {
                matrix.setMinColumnWidth(properties.getColumnSpacing().getValue());
            }

            // Control character formatting is bound only when a properties element exists.
            FormatBinder.bindPortionFormat(matrix.controlCharacterProperties, properties.getControlProps(), context);
        }

        // Entries fill each row from column 0 rightward, and run i becomes matrix row i.
        int rowIndex = 0;
        for (ChildElementList2 row : elementData.getMathRuns())
        {
            int columnIndex = 0;
            for (AccentElement node : row.getEntries())
            {
                matrix.set_Item(rowIndex, columnIndex, MathElementConverter3.toMathElement(node, context));
                ++columnIndex;
            }

            ++rowIndex;
        }

        return matrix;
    }

    /**
     * A null matrix or a null element throws. Any properties already on elementData are replaced
     * by a fresh element before anything is written.
     */
    public static void writeMatrix(MathMatrix matrix, MathElement3 elementData, PptxMediaContext context)
    {
        if (matrix == null)
        {
            throw new ArgumentNullException("matrix");
        }

        if (elementData == null)
        {
            throw new ArgumentNullException("elementData");
        }

        MathProperties3 properties = new MathProperties3();
        elementData.setMathProperties(properties);
        AlternateContent2 columnsContainer = new AlternateContent2();
        properties.setMatrixColumns(columnsContainer);

        // Adjacent columns with the same alignment are written as one column definition
        int index = 0;
        // Example: alignments [1, 1, 2, 1] give three definitions with counts 2, 1 and 1, because
        // only neighbouring equal values merge. The inner loop advances index, so the outer loop
        // resumes at the first column with a different alignment.
        while (index < matrix.getColumnCount())
        {
            int alignment = matrix.getColumnAlignment(index++);
            int columnSpan = 1;

            while (index < matrix.getColumnCount() && matrix.getColumnAlignment(index) == alignment)
            {
                ++columnSpan;
                ++index;
            }

            McPrContainer colDef = columnsContainer.createItem();
            MathColumns columnProps = colDef.createMcPr();

            MathCount columnCount = new MathCount();
            // The span is narrowed to a byte, and toMathMatrix reads it back through the 0xFF
            // mask, so spans up to 255 round-trip. Every definition also gets an explicit
            // justification element, including for alignment 2.
            columnCount.setValue((byte) columnSpan);
            columnProps.setCount(columnCount);

            IntValueElement alignmentCode = new IntValueElement();
            alignmentCode.setValue(ValueCodeMapper.fromColumnAlignment(alignment));
            columnProps.setMcJc(alignmentCode);
        }


        // A new 1x1 matrix supplies the default for each setting. A property element is written
        // only where the matrix differs, so unchanged defaults stay out of the markup.
        MathMatrix defaultMatrix = new MathMatrix(1, 1);
        if (matrix.getBaseJustification() != defaultMatrix.getBaseJustification())
        {
            MathBaseJc justificationData = new MathBaseJc();
            justificationData.setValue(ValueCodeMapper.fromBaseJustification(matrix.getBaseJustification()));
            properties.setBaseJustification(justificationData);
        }

        if (matrix.getHidePlaceholders() != defaultMatrix.getHidePlaceholders())
        {
            properties.setHidePlaceholder(TriStateFlags.fromBoolean(matrix.getHidePlaceholders()));
        }

        if (matrix.getRowGapRule() != defaultMatrix.getRowGapRule())
        {
            MathValueElement4 rowSpacingRuleData = new MathValueElement4();
            rowSpacingRuleData.setValue((byte) matrix.getRowGapRule());
            properties.setRowSpacingRule(rowSpacingRuleData);
        }

        // The gap values are compared on their low 32 bits only, so two values count as equal when
        // those bits match.
        if ((matrix.getRowGap() & (((long) 1 << 32) - 1)) != (defaultMatrix.getRowGap() & (((long) 1 << 32) - 1)))
        {
            MathValueElement rowSpacingData = new MathValueElement();
            rowSpacingData.setValue(matrix.getRowGap());
            properties.setRowSpacing(rowSpacingData);
        }

        if (matrix.getColumnGapRule() != defaultMatrix.getColumnGapRule())
        {
            MathValueElement4 charGapRuleData = new MathValueElement4();
            charGapRuleData.setValue((byte) matrix.getColumnGapRule());
            properties.setCharGapRule(charGapRuleData);
        }

        if ((matrix.getColumnGap() & (((long) 1 << 32) - 1)) != (defaultMatrix.getColumnGap() & (((long) 1 << 32) - 1)))
        {
            MathValueElement charGapData = new MathValueElement();
            charGapData.setValue(matrix.getColumnGap());
            properties.setCharGap(charGapData);
        }

        if ((matrix.getMinColumnWidth() & (((long) 1 << 32) - 1)) != (defaultMatrix.getMinColumnWidth() & (((long) 1 << 32) - 1)))
        {
            MathValueElement columnSpacingData = new MathValueElement();
            columnSpacingData.setValue(matrix.getMinColumnWidth());
            properties.setColumnSpacing(columnSpacingData);
        }

        // A delegate is passed instead of a ready element, so the control-properties element is
        // made through invoke on the properties captured above. When invoke runs is up to
        // bindPortionFormatLazy.
        FormatBinder.bindPortionFormatLazy(matrix.controlCharacterProperties,
                new NoArgDelegate()
                {
                    @Override
                    public String getDelegateId()
                    {
                        // The id joins the identity hash of this properties object with a fixed
                        // suffix, which ties it to the one element it would modify.
                        return System.identityHashCode(properties)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.AddCtrlPr()";
                    }

                    @Override
                    public RunElement invoke()
                    {
                        return properties.addControlProps();
                    }
                },
                context);

        // Writing row data
        for (int rowIndex = 0; rowIndex < matrix.getRowCount(); ++rowIndex)
        {
            // Every cell is written, one entry per column in each row, and each is wrapped by
            // MathArgument.create before conversion.
            ChildElementList2 row = elementData.addMathRun();
            for (int columnIndex = 0; columnIndex < matrix.getColumnCount(); ++columnIndex)
            {
                MathElementConverter3.appendMathNode(row.addEntry(), MathArgument.create(matrix.get_Item(rowIndex, columnIndex)), context);
            }
        }
    }
}
