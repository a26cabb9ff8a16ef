/*
 * Converts between a TabList markup element and a point collection. readPoints parses each tab's
 * time, formula and value into a Point. writePoints adds one tab per point in iteration order.
 * Plain numeric times are divided by 1000 on read and multiplied by 1000 on write.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.FormulaParameter;
import com.belvovio.editor.internal.markup.elements.TabList;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

class PointCollectionConverter {
    /**
     * A null list is ignored, and tabs without a value are skipped. The collection must be a
     * PointCollection for the add cast to succeed.
     */
    public static void readPoints(IPointCollection points, TabList tabList) {
        float time;
        if (tabList == null) {
            return;
        }
        for (FormulaParameter formulaParameter : tabList.getTabs()) {
            // Time parsing works as follows: null or empty gives 0, "50%" gives 50, "indefinite"
            // gives NaN, and "1500" gives 1.5. A null formula becomes an empty string.
            if (StringHelper.isNullOrEmpty(formulaParameter.getTm())) {
                time = 0.0f;
            } else if (formulaParameter.getTm().charAt(formulaParameter.getTm().length() - 1) == '%') {
                time = (float) XmlConvert.toDouble(StringHelper.substring(formulaParameter.getTm(), 0, formulaParameter.getTm().length() - 1));
            } else if ("indefinite".equals(formulaParameter.getTm())) {
                time = Float.NaN;
            } else {
                time = XmlConvert.toFloat(formulaParameter.getTm()) / 1000.0f;
            }
            String str = formulaParameter.getFmla() == null ? "" : formulaParameter.getFmla();
            if (formulaParameter.getVal() != null) {
                ((PointCollection) points).add(new Point(time, VariantValueConverter.getValue(formulaParameter.getVal()), str));
            }
        }
    }

    public static void writePoints(IPointCollection points, TabList tabList) {
        Iterator<IPoint> it = points.iterator();
        try {
            while (it.hasNext()) {
                IPoint next = it.next();
                FormulaParameter addTab = tabList.addTab();
                if (!SingleUtils.isNaN(next.getTime())) {
                    // A NaN time leaves the tab's time unset. Otherwise the time is multiplied by
                    // 1000 and rounded, so 1.5 is written as 1500.
                    addTab.parseLong(XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(next.getTime() * 1000.0f)), 14)));
                }
                addTab.setFmla(next.getFormula());
                VariantValueConverter.setValue(next.getValue(), addTab.createVal());
            }
        } finally {
            // The iterator is disposed even if a conversion throws.
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }
}
