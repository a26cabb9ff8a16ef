/*
 * Turns an enhanced-geometry shape definition into a ShapeGeometry5. The result holds resolved
 * guide formulas, one text rectangle, named shape guides and, when the definition has an enhanced
 * path, drawable path sequences. A PresetGeometryGuides built from the definition and the shape
 * box resolves the guides first. Its formula names, values, value index and computed values then
 * feed the tokens, ranges, labels and sequences created. All formula tokens share one list, which
 * is also passed to the text-rectangle ranges and the path sequences.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ShapeDefinition;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class GeometryLoader
{
    public static void fillGeometry(ShapeGeometry5 geometry, RectangleF2 shapeBox, ShapeDefinition enhancedGeometryElementData)
    {
        if (geometry == null)
            throw new ArgumentNullException("geometry");

        if (enhancedGeometryElementData == null)
            throw new ArgumentNullException("enhancedGeometryElementData");

        boolean isTextInside = false;

        // Any text in the enhanced path marks it as drawable; an empty path leaves the geometry
        // without paths.
        if (CssValues.hasText(enhancedGeometryElementData.getEnhancedPath()))
            isTextInside = true;

        boolean isIncludedTextFrame = false;

        // The text frame counts as included only when the path has text, both view-box sides are
        // positive and no space-separated fragment is an integer; e.g. "M 0 0 L 10 10" contains
        // integers, so isIncludedTextFrame stays false.
        if (isTextInside && (enhancedGeometryElementData.getViewBoxWidth() > 0) && (enhancedGeometryElementData.getViewBoxHeight() > 0))
        {
            if (!containsNumber(enhancedGeometryElementData.getEnhancedPath()))
            {
                isIncludedTextFrame = true;
            }
        }

        PresetGeometryGuides presetGeometryGuides =
            new PresetGeometryGuides(enhancedGeometryElementData, shapeBox.Clone(), isIncludedTextFrame);

        presetGeometryGuides.resolveGuides(enhancedGeometryElementData);

        // guides & adjusted values:
        List<FormulaToken2> formulas =
            new List<FormulaToken2>(presetGeometryGuides.getResolvedValues().size());

        // The loop runs over formula names, and each name looks up its own resolved value, giving
        // one token per name in name order.
        for (int i = 0; i < presetGeometryGuides.getFormulaNames().size(); i++)
        {
            // A null slot is appended first so set_Item can store the token at index i; each token
            // receives the shared list while it is still being filled.
            formulas.addItem(null);
            formulas.set_Item(i, new FormulaToken2((String) presetGeometryGuides.getFormulaNames().get_Item(i),
                (String) presetGeometryGuides.getResolvedValues().get_Item(presetGeometryGuides.getFormulaNames().get_Item(i)),
                presetGeometryGuides.getValueIndex(), formulas));
        }

        // The array copy goes to the geometry, but the list itself stays referenced by the tokens
        // and by the ranges and sequences built below.
        geometry.setFormulas(formulas.toArray(new FormulaToken2[0]));

        // text-frame
        geometry.setTextRectStarts(new RangeInfo[1]);
        // Rect formulas 0 and 1 give the text rectangle's start and 2 and 3 its end, so
        // getRectFormulas must return at least four entries.
        geometry.setTextRectEnds(new RangeInfo[1]);
        geometry.getTextRectStarts()[0] = new RangeInfo(
            presetGeometryGuides.getRectFormulas()[0],
            presetGeometryGuides.getRectFormulas()[1],
            presetGeometryGuides.getValueIndex(), formulas);

        geometry.getTextRectEnds()[0] = new RangeInfo(
            presetGeometryGuides.getRectFormulas()[2],
            presetGeometryGuides.getRectFormulas()[3],
            presetGeometryGuides.getValueIndex(), formulas);

        // Shape guides are written only when dynamic values exist; otherwise the geometry's guides
        // are not touched.
        if ((presetGeometryGuides.getDynamicValues() != null) && (presetGeometryGuides.getDynamicValues().size() > 0))
        {
            geometry.setShapeGuides(new LabelInfo[presetGeometryGuides.getDynamicValues().size()]);

            int i = 0;

            // Labels are stored in iterator order, and i stays in step with the array sized from
            // the same collection.
            Iterator iterator = presetGeometryGuides.getDynamicValues().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair shapeGuide = (KeyValuePair) iterator.next();
                    geometry.getShapeGuides()[i] = new LabelInfo((String) shapeGuide.getKey(), (String) shapeGuide.getValue());
                    i++;
                }
            }
            finally
            {
                // Disposal happens in finally and only for a disposable iterator, so a failing
                // LabelInfo constructor still releases it.
                if (TypeHelper.isType(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (isTextInside)
        {
            // fill "path-text":

            List<SequenceInfo> pathDataList = new List<SequenceInfo>();

            // Width and height come from the resolved bounds converted to int; e.g. left 0 and
            // right 21600 give width 21600.
            int width = MathHelper.toInt32(presetGeometryGuides.getBounds().getRight() - presetGeometryGuides.getBounds().getLeft());
            int height = MathHelper.toInt32(presetGeometryGuides.getBounds().getBottom() - presetGeometryGuides.getBounds().getTop());

            String text = StringHelper.trim(enhancedGeometryElementData.getEnhancedPath());

            // indexOf finds only the first N, so a path with no N, or whose single N is its last
            // character, stays one sequence.
            int nIndex = StringHelper.indexOf(text, 'N');

            if ((nIndex == -1) || (nIndex == (text.length() - 1))) // -1: there is no N; ('<text>N')
            {
                pathDataList.addItem(new SequenceInfo(
                    text,
                    width, height,
                    geometry,
                    presetGeometryGuides.getValueIndex(), formulas,
                    presetGeometryGuides.getComputedValues()));
            }
            else
            {
                // split text like '1 2 3 M 1 2 3 N 1 2 3 N 1 2 3'

                String[] splitTextArray = StringHelper.split(StringHelper.trimChars(enhancedGeometryElementData.getEnhancedPath(), new char[0]), 'N');

                // Splitting "M 0 0 N L 1 1 N" on N yields "M 0 0 " and " L 1 1 " plus any empty
                // piece, which is skipped; each kept piece gets " N" back, giving two sequences.
                for (String splitText : splitTextArray)
                {
                    if (StringHelper.isNullOrEmpty(splitText))
                        continue;

                    pathDataList.addItem(new SequenceInfo(
                        StringHelper.concat(new String[]{splitText, " N"}),
                        width, height, geometry, presetGeometryGuides.getValueIndex(),
                        formulas, presetGeometryGuides.getComputedValues()));
                }
            }

            // All sequences share the same width, height, formulas and computed values.
            geometry.setPaths(pathDataList.toArray(new SequenceInfo[0]));
        }
    }

    // true when any space-separated fragment of the text parses as an integer
    private static boolean containsNumber(String text)
    {
        int value = 0;

        // The scan stops at the first fragment that parses; the parsed value is never used, only
        // whether tryParse succeeded.
        for (String fragment : StringHelper.split(text, ' '))
        {
            int[] valueRef = {value};
            boolean parsed = Int32Helper.tryParse(StringHelper.trim(fragment), valueRef);
            value = valueRef[0];

            if (parsed)
            {
                return true;
            }
        }

        return false;
    }
}
