/*
 * Syntax node that pairs two child nodes under an integer index. toString looks that index up in
 * the OperatorType name table and renders the result as the operator name followed by the two
 * children in parentheses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class Pair extends Node2 {

    private Node2 first, second;
    private int index;

    public Pair(int index, Node2 first, Node2 second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    public Node2 getFirst() {
        return first;
    }

    public void setFirst(Node2 first) {
        this.first = first;
    }

    public Node2 getSecond() {
        return second;
    }

    public void setSecond(Node2 second) {
        this.second = second;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visitPair(this);
    }

    @Override
    public String toString() {
        // With an index whose OperatorType name is N and children A and B, the output is "N (A,
        // B)".
        return StringUtil.concat(new Object[]{NameTable.forClass(OperatorType.class).nameOf(this.getIndex()), " (", first, ", ", second, ")"});
    }
}
