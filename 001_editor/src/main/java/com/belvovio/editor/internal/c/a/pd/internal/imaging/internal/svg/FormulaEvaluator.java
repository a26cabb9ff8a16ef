/*
 * Turns a space-separated string of numbers and the formula text of each WeightedNameRecord in the
 * tree into numeric weights. The numbers become $0, $1 and so on, and each record's description
 * has the view box edges and those $n values written into it. The first pass evaluates every
 * record whose text no longer holds "?f" or "$". The second pass writes the weights of other
 * records into the remaining "?" references and evaluates again. The returned list holds the
 * tree's own record objects, changed in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2.FloatParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2.MathFunctions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.WeightedNameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Formulas parser class
 */
public final class FormulaEvaluator {
    /**
     * Evaluates the formulas.
     *
     * @param tree
     *            The node collection.
     * @param formulas
     *            The formulas string.
     * @param viewBox
     *            The view box.
     * 
     * @return the evaluated formula entries
     */
    public static ObjectList<WeightedNameRecord> evaluateFormulas(ObjectList<TreeNode> tree, String formulas, RectangleF2 viewBox) {
        /**
         * result values
         */
        ObjectList<WeightedNameRecord> values = new ObjectList<WeightedNameRecord>();

        /**
         * source formulas
         */
        String[] formulaStrings = StringUtils.split(formulas, ' ');

        /**
         * evaluated formulas
         */
        float[] evaluatedFormulas = new float[formulaStrings.length];
        float f = (float) 0;
        int index = 0;
        // One-element holder that FloatParser.tryParse writes into; the same holder is reused for
        // every token.
        float[] value = new float[] { (float) 0 };
        for (String formula : formulaStrings) {
            FloatParser.tryParse(formula, value);
            f = value[0];
            // Token k lands at index k, so the first number in the string is later substituted for
            // "$0".
            evaluatedFormulas[index++] = f;
        }

        for (int i = (int) 0; i < tree.size(); i++) {
            // Only nodes that are WeightedNameRecord are kept; other node types are skipped and
            // take no part in the substitution.
            WeightedNameRecord item = (WeightedNameRecord) TypeHelper.as(tree.get_Item(i), WeightedNameRecord.class);
            if (item != null) {
                values.addItem(item);
            }
        }

        Iterator<WeightedNameRecord> iterator = values.iterator();
        try {
            while (iterator.hasNext()) {
                WeightedNameRecord t = iterator.next();
                // Edge names are replaced with the view box values, formatted with the same
                // provider FloatParser uses, before the $n values are inserted.
                t.setDescription(StringUtils.replace(t.getDescription(), "left",
                        FloatHelper.tostring(viewBox.getLeft(), FloatParser.formatProvider)));
                t.setDescription(StringUtils.replace(t.getDescription(), "right",
                        FloatHelper.tostring(viewBox.getRight(), FloatParser.formatProvider)));
                t.setDescription(StringUtils.replace(t.getDescription(), "top",
                        FloatHelper.tostring(viewBox.getTop(), FloatParser.formatProvider)));
                t.setDescription(StringUtils.replace(t.getDescription(), "bottom",
                        FloatHelper.tostring(viewBox.getBottom(), FloatParser.formatProvider)));

                // Each "$i" in the text is replaced with the i-th parsed number, so "$0 + left"
                // with a first number of 5 and a left edge of 0 becomes "5 + 0".
                for (int i = (int) 0; i < evaluatedFormulas.length; i++) {
                    t.setDescription(StringUtils.replace(t.getDescription(),
                            StringUtils.concat(new String[] { "$", IntUtils.toString(i) }),
                            FloatHelper.tostring(evaluatedFormulas[i], FloatParser.formatProvider)));
                }
                // A record is evaluated only once it has no "?f" reference or "$" left; otherwise
                // it waits for the second pass.
                if (StringUtils.indexOf(t.getDescription(), "?f", (short) 4) <= -1
                        && StringUtils.indexOf(t.getDescription(), "$", (short) 4) <= -1) {
                    String item = t.getDescription();
                    try {
                        // A description that cannot be evaluated gets weight 0, and an error is
                        // logged instead of the exception being thrown.
                        t.setWeight((float) MathFunctions.evaluate(item));
                    } catch (RuntimeException ex) {
                        Diagnostics.logError(StringUtils.concat(new String[] { "formula parse error: '", item, "', ", ex.getMessage() }));
                        t.setWeight((float) 0);
                    }
                    t.setDescription(item);
                }
            }
        } finally {
            // The iterator is released even when the loop throws.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator<WeightedNameRecord> iterator1 = values.iterator();
        try {
            while (iterator1.hasNext()) {
                WeightedNameRecord t = iterator1.next();
                // Indexes are checked from high to low, so a reference such as "?f12" is handled
                // before the check for "?f1", which would also match its first characters.
                for (int i = (int) values.size(); i >= 0; i--) {
                    if (StringUtils.indexOf(t.getDescription(),
                            StringUtils.concat(new String[] { "?f", IntUtils.toString(i) }), (short) 4) > -1) {
                        // The reference is replaced with that record's weight, rounded to ten
                        // decimals and formatted with the pattern "0." followed by twenty '#'
                        // characters.
                        t.setDescription(StringUtils.replace(t.getDescription(),
                                StringUtils.concat(new String[] { "?", values.get_Item(i).getName() }),
                                DoubleUtils.tostring(ExtendedMath.round((double) values.get_Item(i).getWeight(), 10),
                                        StringUtils.concat(new String[] { "0.", StringUtils.repeat('#', 20) }), FloatParser.formatProvider)));
                    }
                }
                // Records that still hold a "?f" or "$" after this pass are not evaluated again
                // and keep their weight from before this pass.
                if (StringUtils.indexOf(t.getDescription(), "?f", (short) 4) <= -1
                        && StringUtils.indexOf(t.getDescription(), "$", (short) 4) <= -1) {
                    String item = t.getDescription();
                    try {
                        t.setWeight((float) MathFunctions.evaluate(item));
                    } catch (RuntimeException ex) {
                        Diagnostics.logError(StringUtils.concat(new String[] { "formula parse error: '", item, "', ", ex.getMessage() }));
                        t.setWeight((float) 0);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(iterator1, Disposable.class)) {
                ((Disposable) iterator1).dispose();
            }
        }

        // The list holds only the records taken from the tree, in tree order, each with its final
        // description and weight.
        return values;
    }

    /**
     * Prevents instantiation.
     */
    private FormulaEvaluator() {
        super();
    }

}
