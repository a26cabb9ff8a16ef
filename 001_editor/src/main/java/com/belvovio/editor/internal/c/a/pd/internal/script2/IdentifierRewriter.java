/*
 * Walks a function body looking for bindings whose initializer names one of a given set of
 * identifiers, and rewrites their targets. Most handlers descend into child nodes in a fixed order
 * so the search reaches nested statements and expressions. visitBinding is the one handler that
 * changes the tree. CodeGenerator supplies the names of members it stored as functions and runs
 * one rewriter per function body. Handlers for leaf nodes and for kinds it does not look into are
 * empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.AnchorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ArgumentArgumentPlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ArgumentList;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ArgumentValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BinaryNode2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ChoiceNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DeclarationNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Declarator;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.ast.EmptyNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ExpressionNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ForInNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ForNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Identifier;
import com.belvovio.editor.internal.c.a.pd.internal.ast.IdentifierNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.LabelNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.LookaheadNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OperandWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OperatorNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.OptionalNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.RangeOperand;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TypeNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.TypeRule;
import com.belvovio.editor.internal.c.a.pd.internal.ast.UnaryNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.FunctionDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.ast.SwitchNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DoWhileNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CompoundAssignNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CommentNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.NodeSequence;
import com.belvovio.editor.internal.c.a.pd.internal.ast.DirectiveNode;
import com.belvovio.editor.internal.c.a.pd.internal.ast.IfNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IdentifierRewriter implements NodeVisitor {
    /**
     * Names to match, set from the constructor argument; the rewriter only reads it, through
     * contains.
     */
    private List<String> identifiers = new LinkedList<String>();

    public IdentifierRewriter(GenericList<String> identifiers) {
        this.identifiers = identifiers;
    }

    /**
     * A nested element list is not descended into.
     */
    public void visitAnnotation(ElementList node) {

    }

    public void visitBinaryExpression(BinaryExpression node) {
        node.getLeft().accept(this);
        node.getRight().accept(this);
    }

    public void visitBlock(TypeRule node) {
        // Statements are visited in order.
        for (Node2 statement : node.getStatements()) {
            statement.accept(this);
        }
    }

    public void visitComment(CommentNode node) {

    }

    public void visitLabel(BinaryNode node) {
        node.getLeft().accept(this);
        node.getRight().accept(this);
    }

    public void visitDirective(DirectiveNode node) {

    }

    public void visitCall(UnaryNode node) {
        node.getOperand().accept(this);
    }

    /**
     * Only the right child is visited; the left child is left alone.
     */
    public void visitExpressionStatement(BinaryNode2 node) {
        node.getRight().accept(this);
    }

    /**
     * Init, test, update, then body, each visited without a null check, so each must be present.
     */
    public void visitBinaryOperation(ForNode node) {
        node.getInit().accept(this);
        node.getTest().accept(this);
        node.getUpdate().accept(this);
        node.getBody().accept(this);
    }

    public void visitEmptyStatement(EmptyNode node) {

    }

    public void visitMemberAccess(ForInNode node) {
        node.getVariable().accept(this);
        node.getIterable().accept(this);
        node.getBody().accept(this);
    }

    /**
     * Only the initializer is visited.
     */
    public void visitDelete(DeclarationNode node) {
        node.getInitializer().accept(this);
    }

    /**
     * Descends into the body only; the label itself is not matched against the names.
     */
    public void visitReturn(LabelNode node) {
        node.getBody().accept(this);
    }

    /**
     * A bare identifier is not rewritten on its own; matches are found from the enclosing binding
     * in visitBinding.
     */
    public void visitIdentifier(Identifier node) {

    }

    public void visitIf(IfNode node) {
        node.getTest().accept(this);
        node.getConsequent().accept(this);
        // The alternate is the one optional part here and is skipped when null.
        if (node.getAlternate() != null)
            node.getAlternate().accept(this);
    }

    public void visitArguments(ArgumentList node) {
        // Each argument is cast to ExpressionNode before visiting, so the list must hold only
        // expression nodes.
        for (int i = 0; i < node.getArguments().size(); i++) {
            ((ExpressionNode) node.getArguments().get(i)).accept(this);
        }
    }

    public void visitBinding(Declarator node) {
        // The initializer is visited first, before the target may be replaced.
        if (node.getInitializer() != null)
            node.getInitializer().accept(this);
        // A rewrite needs both an ArgumentList target and an Identifier initializer whose name is
        // in the list. With a listed name "draw", the target becomes a new Declarator built from a
        // TextNode "draw" and an Identifier "this".
        if (node.getTarget() instanceof ArgumentList && node.getInitializer() instanceof Identifier) {
            Identifier identifier = (Identifier) node.getInitializer();
            if (identifiers.contains(identifier.getName())) {
                node.setTarget (new Declarator(new TextNode(identifier.getName()), new Identifier("this")));
            }
        }
        // The target, replaced or not, is visited last.
        node.getTarget().accept(this);
    }

    public void visitObjectLiteral(TypeNode node) {
        // Only entry values are visited; keys are not.
        for (KeyValuePair2 entry : node.getEntries()) {
            ((ExpressionNode) entry.getValue()).accept(this);
        }
    }

    public void visitArrayLiteral(ChoiceNode node) {
        // The type node is visited before the elements, and each element is cast to
        // ExpressionNode.
        node.getTypeNode().accept(this);
        for (int i = 0; i < node.getElements().size(); i++) {
            ((ExpressionNode) node.getElements().get(i)).accept(this);
        }
    }

    /**
     * Parameters, body, then the name, all three without null checks.
     */
    public void visitFunctionDef(FunctionDefinition node) {
        node.getParameters().accept(this);
        node.getBody().accept(this);
        node.getName().accept(this);
    }

    public void visitSpread(LookaheadNode node) {
        node.getExpression().accept(this);
    }

    public void visitThrow(ValueNode node) {
        node.getValue().accept(this);
    }

    public void visitNullLiteral(TextNode node) {

    }

    public void visitRegex(RangeOperand node) {

    }

    public void visitContinue(OperatorNode node) {
        node.getLeft().accept(this);
        node.getRight().accept(this);
    }

    public void visitBreak(ArgumentValue node) {
        node.getExpression().accept(this);
    }

    public void visitTry(DxfEntityContext node) {
        // Block first, then the finalizer when present, then each handler's parameter and body; a
        // null handler collection means there are no handlers.
        node.getBlock().accept(this);
        if (node.getFinalizer() != null)
            node.getFinalizer().accept(this);

        if (node.getHandlers() != null) {
            for (ArgumentArgumentPlaceholder handler : node.getHandlers()) {
                handler.getParameter().accept(this);
                handler.getBody().accept(this);
            }
        }
    }

    public void visitDefault(OperandWrapper node) {

    }

    /**
     * Visits the body, then only the right part of the test and the left part of the init.
     */
    public void visitFor(IdentifierNode node) {
        node.getBody().accept(this);
        node.getTest().getRight().accept(this);
        node.getInit().getLeft().accept(this);
    }

    /**
     * Expression, default case, then cases, none of them null-checked.
     */
    public void visitSwitch(SwitchNode node) {
        node.getExpression().accept(this);
        node.getDefaultCase().accept(this);
        node.getCases().accept(this);
    }

    public void visitCase(OptionalNode node) {
        node.getValue().accept(this);
    }

    public void visitDoWhile(DoWhileNode node) {
        // Only the body is visited.
        node.getBody().accept(this);
    }

    public void visitNodeArray(AnchorNode node) {
        // Each item is cast to Node2.
        for (int i = 0; i < node.getItems().size(); i++) {
            ((Node2) node.getItems().get(i)).accept(this);
        }
    }

    public void visitCompoundAssign(CompoundAssignNode node) {
        // The value is visited before the target.
        node.getValue().accept(this);
        node.getTarget().accept(this);
    }

    public void visitNodeList(NodeSequence node) {
        // Raw iterator; each item is cast to Node2.
        Iterator iterator = node.getItems().iterator();
        while (iterator.hasNext()) {
            ((Node2) iterator.next()).accept(this);
        }
    }

    /**
     * Unrecognised node kinds are skipped.
     */
    public void visitUnknown(Node2 node) {

    }
}
