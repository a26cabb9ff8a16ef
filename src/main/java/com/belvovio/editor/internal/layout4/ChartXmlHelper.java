package com.belvovio.editor.internal.layout4;

/**
 * Element names shared by the chart part writers. Chartex charts (the top-level kind) and
 * DrawingML charts write the same local names under the prefixes "cx" and "c".
 */
final class ChartXmlHelper {

    private ChartXmlHelper() {
    }

    static String getPrefix(boolean isChartEx) {
        return isChartEx ? "cx" : "c";
    }

    /**
     * For example "ser" gives "c:ser", or "cx:ser" for a chartex chart.
     */
    static String getQualifiedName(String localName, boolean isChartEx) {
        return getPrefix(isChartEx) + ":" + localName;
    }

    static String getExtListName(boolean isChartEx) {
        return getQualifiedName("extLst", isChartEx);
    }
}
