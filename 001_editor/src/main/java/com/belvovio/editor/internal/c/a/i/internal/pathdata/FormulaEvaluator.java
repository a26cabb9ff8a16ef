/*
 * Resolves the numeric values of the OdEquation entries found among a shape's objects. Adjust
 * values and the path bounds are first substituted as text into each formula. Formulas that no
 * longer refer to another equation (?f) or an adjust ($) are then evaluated. A second pass in list
 * order substitutes the values of referenced equations and evaluates the formulas that have become
 * complete. The equations are changed in place, keep their substituted formula text, and are
 * returned in their original order.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEquation;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.ExpressionEvaluator;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.MathFunctions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Handles ODG equation evaluation and path formula resolution.
 */
public final class FormulaEvaluator {

    public static List<OdEquation> evaluateEquations(List<OdObject> objects, String adjustValues, RectangleF pathBounds) {
        List<OdEquation> equations = new List<OdEquation>();
        float[] adjusts;
        // Adjust values are separated by spaces, and position i fills the placeholder $i; for
        // example "5400 100" gives $0 = 5400 and $1 = 100.
        String[] parts = StringHelper.split(adjustValues, ' ');
        adjusts = new float[parts.length];
        float[] parsed = new float[1];
        int index = 0;
        for (String part : parts) {
            ExpressionEvaluator.tryParse(part, parsed);
            adjusts[index++] = parsed[0];
        }

        // Only OdEquation entries are kept and all other objects are ignored. Their order in this
        // list gives the equation indexes that the second pass uses.
        for (int i = 0; i < objects.size(); i++) {
            OdEquation eq = TypeHelper.as(objects.get_Item(i), OdEquation.class);
            if (eq != null) {
                equations.addItem(eq);
            }
        }

        Iterator<OdEquation> eqIterator = equations.iterator();
        try {
            while (eqIterator.hasNext()) {
                OdEquation eq = eqIterator.next();
                // Bound names are replaced as plain text wherever they occur, formatted with the
                // evaluator culture so that the parser can read them back; with left 0 and right
                // 100, "right-left" becomes "100-0".
                eq.setFormula(StringHelper.replace(eq.getFormula(), "left",
                        SingleHelper.toString(pathBounds.getLeft(), ExpressionEvaluator.culture)));
                eq.setFormula(StringHelper.replace(eq.getFormula(), "right",
                        SingleHelper.toString(pathBounds.getRight(), ExpressionEvaluator.culture)));
                eq.setFormula(StringHelper.replace(eq.getFormula(), "top",
                        SingleHelper.toString(pathBounds.getTop(), ExpressionEvaluator.culture)));
                eq.setFormula(StringHelper.replace(eq.getFormula(), "bottom",
                        SingleHelper.toString(pathBounds.getBottom(), ExpressionEvaluator.culture)));
                index = 0;
                for (float adjust : adjusts) {
                    eq.setFormula(StringHelper.replace(eq.getFormula(),
                            StringHelper.concat(new String[] { "$", GroupCodes.toString(index) }),
                            SingleHelper.toString(adjust, ExpressionEvaluator.culture)));
                    index++;
                }

                // A formula that still refers to another equation or an adjust cannot be evaluated
                // yet, so it keeps its substituted text for the second pass.
                if ((StringHelper.indexOf(eq.getFormula(), "?f", (short) 4) > -1)
                        || (StringHelper.indexOf(eq.getFormula(), "$", (short) 4) > -1)) {
                    continue;
                }

                // The text saved and written back is the substituted formula, so bound and adjust
                // values stay in the equation's formula after this pass.
                String backup = eq.getFormula();
                try {
                    // A failed evaluation is logged and gives 0, so one bad formula does not stop
                    // the remaining equations from being evaluated.
                    eq.setValue((float) MathFunctions.evaluate(eq.getFormula()));
                } catch (RuntimeException ex) {
                    Trace.writeInternal(StringHelper.concat(new String[] { "formula parse error: '", backup, "', ", ex.getMessage() }));
                    eq.setValue(0F);
                }
                eq.setFormula(backup);
            }
        } finally {
            if (TypeHelper.isInstance(eqIterator, IDisposable.class)) {
                ((IDisposable) eqIterator).dispose();
            }
        }

        Iterator<OdEquation> secondIterator = equations.iterator();
        try {
            while (secondIterator.hasNext()) {
                OdEquation eq = secondIterator.next();
                // Indexes are tried from highest to lowest so that, when names follow the fN
                // pattern, a reference such as ?f12 is replaced before ?f1 can match its prefix.
                // Referenced values are rounded to 10 places and printed without trailing zeros,
                // so 0.25 becomes "0.25".
                for (index = equations.size(); index >= 0; index--) {
                    if (StringHelper.indexOf(eq.getFormula(), StringHelper.concat(new String[] { "?f", GroupCodes.toString(index) }), (short) 4) > -1) {
                        eq.setFormula(StringHelper.replace(
                                eq.getFormula(),
                                StringHelper.concat(new String[] { "?", equations.get_Item(index).getName() }),
                                DoubleParser.format(MathUtils.round((double) equations.get_Item(index).getValue(), 10), StringHelper.concat(new String[] { "0.", StringHelper.repeat('#', 20) }), ExpressionEvaluator.culture)));
                    }
                }

                // This pass walks the list only once, in order, so a reference to an equation that
                // is resolved later in the same pass still sees that equation's earlier value. A
                // formula still holding ?f or $ is not evaluated and keeps its previous value.
                if (!((StringHelper.indexOf(eq.getFormula(), "?f", (short) 4) > -1)
                        || (StringHelper.indexOf(eq.getFormula(), "$", (short) 4) > -1))) {
                    String backup = eq.getFormula();
                    try {
                        eq.setValue((float) MathFunctions.evaluate(eq.getFormula()));
                    } catch (RuntimeException ex) {
                        Trace.writeInternal(StringHelper.concat(new String[] { "formula parse error: '", backup, "', ", ex.getMessage() }));
                        eq.setValue(0F);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(secondIterator, IDisposable.class)) {
                ((IDisposable) secondIterator).dispose();
            }
        }

        return equations;
    }

    private FormulaEvaluator() {
    }
}
