/*
 * Holds an optional IPortionFormat and compares holders by it; setPortionFormat may store null,
 * which isPortionFormatNull reports.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.ms.System.IEquatable;

class PortionFormatHolder extends MetricsBase implements IEquatable<PortionFormatHolder>  {
    public PortionFormatHolder() {
    }

    final boolean isPortionFormatNull() {
        return null == portionFormat;
    }

    private IPortionFormat portionFormat = null;

    public final IPortionFormat getPortionFormat() {
        return portionFormat;
    }

    public final void setPortionFormat(IPortionFormat value) {
        portionFormat = value;
    }

    /**
     * A null holder is never equal. Two holders with null formats are equal, one null and one set
     * are not, and two set formats are compared with equals.
     */
    public final boolean isPortionFormatEqual(PortionFormatHolder pf) {
        if (pf == null) {
            return false;
        }

        if (getPortionFormat() == null && pf.getPortionFormat() == null) {
            return true;
        }

        if (getPortionFormat() == null || pf.getPortionFormat() == null) {
            return false;
        }

        return getPortionFormat().equals(pf.getPortionFormat());
    }
}
