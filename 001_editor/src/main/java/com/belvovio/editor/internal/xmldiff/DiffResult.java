/*
 * Accumulates the outcome of one XmlDiff run: flags cleared by differences, the last difference
 * node, and a text report that starts with the diff's name and gains one line per recorded node.
 */
package com.belvovio.editor.internal.xmldiff;

import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class DiffResult
{
    private boolean identical;
    /**
     * Cleared only by reportable nodes, while identical is cleared by every node.
     */
    private boolean equal;
    private DiffNode lastNode;
    private TextBuilder2 report;

    public DiffResult()
    {
        this.identical = true;
        this.equal = true;
        this.report = new TextBuilder2();
    }

    public final boolean isIdentical()
    {
        return identical;
    }

    /**
     * With nothing recorded the report is filled with "Identical"; since that text is appended
     * into report, later calls return the same string.
     */
    public final String getReport()
    {
        if (report.length() == 0)
        {
            if (isIdentical())
            {
                report.append("Identical");
            }
            else
            {
                report.append("Equal");
            }
        }

        return report.toString();
    }

    public final void addDifference(XmlDiff xmlDiff, DiffNode node)
    {
        identical = false;
        if (node.isReportable())
        {
            equal = false;
        }

        lastNode = node;
        if (report.length() == 0)
        {
            report.append(xmlDiff.getName());
        }

        report.append(PlatformEnvironment.getNewLine()).append(node);
    }
}
