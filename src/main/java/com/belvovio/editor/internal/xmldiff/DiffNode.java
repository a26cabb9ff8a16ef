/*
 * Describes one difference: a numeric code, its reportable flag fixed at construction from
 * DiffCodes, and optionally the control and test node types involved, which toString renders for
 * the report.
 */
package com.belvovio.editor.internal.xmldiff;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeType;

public class DiffNode
{
    private final boolean reportable;
    private final int type;
    private int controlNode;
    private int testNode;

    public final boolean isReportable()
    {
        return this.reportable;
    }

    /**
     * Node types stay 0 with this constructor.
     */
    public DiffNode(int type)
    {
        this.type = type;
        this.reportable = DiffCodes.isReportable(this.type);
    }

    public DiffNode(int type, int controlNode, int testNode)
    {
        this(type);
        this.controlNode = controlNode;
        this.testNode = testNode;
    }

    @Override
    public String toString()
    {
        // Begins with Object's default class-and-hash text from super.toString, so two nodes with
        // equal fields still render differently.
        return StringHelper.join(new String[]
        {
                super.toString(),
                " type: ",
                Int32.toStringValue(this.type),
                ", control Node: ", EnumFormatter.format(XmlNodeType.class, this.controlNode),
                ", test Node: ",
                EnumFormatter.format(XmlNodeType.class, this.testNode)
        });
    }
}
