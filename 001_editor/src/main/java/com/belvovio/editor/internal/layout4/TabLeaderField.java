/*
 * A TextSpan that hands itself to the visitor's visitTabLeader and reads its leader from the
 * source node, which must be a CharacterInfo.
 */
package com.belvovio.editor.internal.layout4;

final class TabLeaderField
        extends TextSpan {
    TabLeaderField(ActionContext context) throws Exception {
        super(context);
    }

    @Override
    final void apply(NodeVisitor3 visitor) throws Exception {
        visitor.visitTabLeader(this);
    }

    final int getLeader() {
        return ((CharacterInfo)this.sourceNode).getLeader();
    }
}
