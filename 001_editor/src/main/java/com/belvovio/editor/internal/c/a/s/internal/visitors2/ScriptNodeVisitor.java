/*
 * Walks a parsed script tree depth first, calling accept on the children each node kind exposes,
 * and rewrites one pattern along the way. Only the VarDeclarationOperator visit changes the tree:
 * a DeclarationList target paired with a StringValue source whose text is in reservedNames gets a
 * new target declaring that name from the string "this". Leaf nodes and several statement kinds
 * are not descended into, so anything below them is never reached. Most visits call accept without
 * null checks; only the children tested below may be absent.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors2;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.script.Assignment;
import com.belvovio.editor.internal.c.a.s.internal.script.BinaryNode;
import com.belvovio.editor.internal.c.a.s.internal.script.Block;
import com.belvovio.editor.internal.c.a.s.internal.script.BlockItem;
import com.belvovio.editor.internal.c.a.s.internal.script.BooleanConst;
import com.belvovio.editor.internal.c.a.s.internal.script.BreakOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.CatchOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.ContinueOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.DebuggerOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.DeclarationList;
import com.belvovio.editor.internal.c.a.s.internal.script.Directive;
import com.belvovio.editor.internal.c.a.s.internal.script.DoWhileLoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.Expression;
import com.belvovio.editor.internal.c.a.s.internal.script.ExpressionNode;
import com.belvovio.editor.internal.c.a.s.internal.script.ForInLoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.ForInVarLoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.ForLoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.FromJObjectOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionCallOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.FunctionValue;
import com.belvovio.editor.internal.c.a.s.internal.script.Identifier;
import com.belvovio.editor.internal.c.a.s.internal.script.LoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.script.NullConst;
import com.belvovio.editor.internal.c.a.s.internal.script.PropertyBag;
import com.belvovio.editor.internal.c.a.s.internal.script.RegExpCreationOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.ReturnOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.SequenceOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.StringValue;
import com.belvovio.editor.internal.c.a.s.internal.script.SwitchCase;
import com.belvovio.editor.internal.c.a.s.internal.script.SwitchOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.TernaryOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.ThrowOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.TryCatchOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.TypeOfOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.UnaryOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.UndefinedConst;
import com.belvovio.editor.internal.c.a.s.internal.script.VarDeclarationOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.WhileLoopOperator;
import com.belvovio.editor.internal.c.a.s.internal.script.WithOperator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Visitor that allows to iterate over all nodes in the tree for a script to transform it.
 */
public class ScriptNodeVisitor implements NodeVisitor
{
    /**
     * Starts as an empty list but is replaced by the constructor argument. It is read only when a
     * DeclarationList target meets a StringValue source.
     */
    private List<String> reservedNames=new List<String>();
    /** Creates instance of the visitor */
    public ScriptNodeVisitor(List<String> reservedNames)
    {
        // The reference is stored as given, so later changes the caller makes to the list affect
        // later visits.
        this.reservedNames = reservedNames;
    }
    /** Visits BooleanConst node. */
    @Override
    public final void visit(BooleanConst booleanConst)
    {
    }

    /** Visits Assignment node. */
    @Override
    public final void visit(Assignment assignment)
    {
        // Target before value, so any rewrite inside the target happens before the value is
        // walked.
        assignment.getTarget().accept(this);
        assignment.getValue().accept(this);
    }

    /** Visits Block node. */
    @Override
    public final void visit(Block block)
    {
        // Each item must be a BlockItem wrapping a Directive, or the casts below fail.
        Iterator iterator = block.getDirectives().iterator();
        try
        {
            while (iterator.hasNext())
            {
                BlockItem directive = (BlockItem) iterator.next();
                ((Directive) directive.getDirective()).accept(this);
            }
        }
        finally
        {
            // Iterators that implement IDisposable are disposed even when a child visit throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /** Visits DebuggerOperator node. */
    @Override
    public final void visit(DebuggerOperator debuggerOperator){}

    /** Visits ThrowOperator node. */
    @Override
    public final void visit(ThrowOperator throwOperator){}

    /** Visits BreakOperator node. */
    @Override
    public final void visit(BreakOperator breakOperator)
    {
        // The label is visited unconditionally, so each BreakOperator reaching here needs a
        // non-null label.
        breakOperator.getLabel().accept(this);
    }

    /** Visits ContinueOperator node. */
    @Override
    public final void visit(ContinueOperator continueOperator){}

    /** Visits ReturnOperator node. */
    @Override
    public final void visit(ReturnOperator returnOperator)
    {
        // Likewise, each ReturnOperator reaching here needs a non-null value.
        returnOperator.getValue().accept(this);
    }

    /** Visits ForInLoopOperator node. */
    @Override
    public final void visit(ForInLoopOperator forInLoopOperator)
    {
        // Order is variable, then collection, then body, and all three are required.
        forInLoopOperator.getVariable().accept(this);
        forInLoopOperator.getCollection().accept(this);
        forInLoopOperator.getBody().accept(this);
    }

    /** Visits ForLoopOperator node. */
    @Override
    public final void visit(ForLoopOperator forLoopOperator)
    {
        // All four parts are visited without null checks, so a loop with an empty clause must
        // still carry a node for it.
        forLoopOperator.getInitializer().accept(this);
        forLoopOperator.getCondition().accept(this);
        forLoopOperator.getIncrement().accept(this);
        forLoopOperator.getBody().accept(this);
    }

    /** Visits DoWhileLoopOperator  node. */
    @Override
    public final void visit(DoWhileLoopOperator doWhileLoopOperator)
    {
        // Only the body is walked; the loop condition is never visited.
        doWhileLoopOperator.getBody().accept(this);
    }

    /** Visits TryCatchOperator  node. */
    @Override
    public final void visit(TryCatchOperator tryCatchOperator)
    {
        // The try and catch blocks are required, while the finally block is optional.
        tryCatchOperator.getTryBlock().accept(this);
        tryCatchOperator.getCatchBlock().accept(this);
        if (tryCatchOperator.getFinallyBlock() != null)
        {
            tryCatchOperator.getFinallyBlock().accept(this);
        }
    }

    /** Visits WithOperator node. */
    @Override
    public final void visit(WithOperator declarationStatement)
    {
        // Only the body is walked; the with object expression is not visited.
        declarationStatement.getBody().accept(this);
    }

    /** Visits SwitchOperator node. */
    @Override
    public final void visit(SwitchOperator switchOperator)
    {
        // Order is the expression first, then the optional default case, then each case's key and
        // value in list order.
        switchOperator.getExpression().accept(this);
        if (switchOperator.getDefaultCase() != null)
        {
            switchOperator.getDefaultCase().accept(this);
        }
        if (switchOperator.getCases() != null)
        {
            // Each item must be a SwitchCase, whose key and value are both required.
            Iterator iterator = switchOperator.getCases().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    SwitchCase keyValuePair = (SwitchCase) iterator.next();
                    keyValuePair.getKey().accept(this);
                    keyValuePair.getValue().accept(this);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /** Visits WhileLoopOperator node. */
    @Override
    public final void visit(WhileLoopOperator whileLoopOperator)
    {
        whileLoopOperator.getCondition().accept(this);
        whileLoopOperator.getBody().accept(this);
    }

    /** Visits RegExpCreationOperator node. */
    @Override
    public final void visit(RegExpCreationOperator expressionStatement)
    {
        // Only the wrapped expression is visited.
        expressionStatement.getExpression().accept(this);
    }

    /** Visits ForInVarLoopOperator node. */
    @Override
    public final void visit(ForInVarLoopOperator forInVarLoopOperator)
    {
        // The collection goes first. The declaration and loop are optional, and of them only the
        // declaration's initializer and the loop's body are visited.
        forInVarLoopOperator.getCollection().accept(this);
        if (forInVarLoopOperator.getDeclaration() != null)
        {
            forInVarLoopOperator.getDeclaration().getInitializer().accept(this);
        }
        if (forInVarLoopOperator.getLoop() != null)
        {
            forInVarLoopOperator.getLoop().getBody().accept(this);
        }
    }

    /** Visits CatchOperator node. */
    @Override
    public final void visit(CatchOperator catchOperator)
    {
        if (catchOperator.getBody() != null)
        {
            catchOperator.getBody().accept(this);
        }
    }

    /** Visits TernaryOperator node. */
    @Override
    public final void visit(TernaryOperator ternaryOperator)
    {
        // The condition is required; only the single branch returned by getBranch is visited, and
        // only when present.
        ternaryOperator.getCondition().accept(this);
        if (ternaryOperator.getBranch() != null)
        {
            ternaryOperator.getBranch().accept(this);
        }
    }

    /** Visits SequenceOperator node. */
    @Override
    public final void visit(SequenceOperator sequenceOperator)
    {
        // Items are visited in index order, each cast to Directive.
        for (int i = 0; i < sequenceOperator.getItems().size(); i++)
        {
            Directive directive = (Directive) sequenceOperator.getItems().get_Item(i);
            directive.accept(this);
        }
    }

    /** Visits FromJObjectOperator node. */
    @Override
    public final void visit(FromJObjectOperator fromJObjectOperator)
    {
        Iterator iterator = fromJObjectOperator.getItems().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // Each item must be a Directive; the iterator is disposed in the finally block
                // like the other list walks.
                Directive directive = (Directive) iterator.next();
                directive.accept(this);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /** Visits TypeOfOperator node. */
    @Override
    public final void visit(TypeOfOperator typeOfOperator)
    {
        // The operand is required.
        typeOfOperator.getOperand().accept(this);
    }

    /** Visits VarDeclarationOperator node. */
    @Override
    public final void visit(VarDeclarationOperator varDeclarationOperator)
    {
        // The source is walked first, before the rewrite check below looks at it.
        if (varDeclarationOperator.getSource() != null)
        {
            varDeclarationOperator.getSource().accept(this);
        }

        // When the target is a DeclarationList and the source is a StringValue whose text is in
        // reservedNames, the target is replaced. With reservedNames holding "window" and source
        // "window", the new target declares identifier window from the string "this".
        if (TypeHelper.isInstance2(varDeclarationOperator.getTarget(), DeclarationList.class) && TypeHelper.isInstance2(varDeclarationOperator.getSource(), StringValue.class))
        {
            StringValue v = (StringValue)varDeclarationOperator.getSource();
            
            //Check if the name of the variable is in the list
            if(reservedNames.containsItem(v.getValue()))
            {
                varDeclarationOperator.setTarget( new VarDeclarationOperator(new Identifier(v.getValue()), new StringValue("this")));
            }
        }

        // The target is visited after any rewrite, so the new declaration is walked too. Its own
        // target is an Identifier, not a DeclarationList, so the rewrite cannot fire again on it.
        varDeclarationOperator.getTarget().accept(this);
    }

    /** Visits DeclarationList node. */
    @Override
    public final void visit(DeclarationList declarationList)
    {
        for (int i = 0; i < declarationList.getDeclarations().size(); i++)
        {
            // Declarations are visited in index order, each cast to Expression.
            Expression directive = (Expression) declarationList.getDeclarations().get_Item(i);
            directive.accept(this);
        }
    }

    /** Visits UnaryOperator node. */
    @Override
    public final void visit(UnaryOperator unaryOperator)
    {
        // The operand is required.
        unaryOperator.getOperand().accept(this);
    }

    /** Visits Identifier node. */
    @Override
    public final void visit(Identifier identifier)
    {
    }

    @Override
    public final void visit(ExpressionNode binaryOperator)
    {
        // The expression is required, while first and second are each optional.
        binaryOperator.getExpression().accept(this);
        if (binaryOperator.getFirst() != null)
        {
            binaryOperator.getFirst().accept(this);
        }
        if (binaryOperator.getSecond() != null)
        {
            binaryOperator.getSecond().accept(this);
        }
    }

    @Override
    public final void visit(StringValue stringConst)
    {
    }

    /** Visits PropertyValue node. */
    @Override
    public final void visit(PropertyBag propertyValue)
    {
        // Only property values are visited, each cast to Expression; the keys are left untouched.
        Iterator iterator = propertyValue.getProperties().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                Expression directive = (Expression) keyValuePair.getValue();
                directive.accept(this);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /** Visits FunctionValue node. */
    @Override
    public final void visit(FunctionValue functionValue)
    {
        // The body is visited before the parameters, and each parameter is cast to Expression.
        functionValue.getBody().accept(this);
        for (int i = 0; i < functionValue.getParameters().size(); i++)
        {
            Expression declarationId = (Expression) functionValue.getParameters().get_Item(i);
            declarationId.accept(this);
        }
    }

    /** Visits BinaryOperatorNode node. */
    @Override
    public final void visit(BinaryNode binaryOperatorNode)
    {
        // Left, then right; both are required.
        binaryOperatorNode.getLeft().accept(this);
        binaryOperatorNode.getRight().accept(this);
    }

    /** Visits LoopOperator node. */
    @Override
    public final void visit(LoopOperator loopOperator)
    {
        // Initializer, condition and body are all required; this node kind has no increment to
        // walk.
        loopOperator.getInitializer().accept(this);
        loopOperator.getCondition().accept(this);
        loopOperator.getBody().accept(this);
    }

    /** Visits FunctionCallOperator node. */
    @Override
    public final void visit(FunctionCallOperator functionCallOperator)
    {
        // Only the callee is visited; the call's arguments are not walked.
        functionCallOperator.getFunction().accept(this);
    }

    /** Visits NullConst node. */
    @Override
    public final void visit(NullConst nullConst)
    {
    }

    /** Visits UndefinedConst node. */
    @Override
    public final void visit(UndefinedConst undefinedConst)
    {
    }
}
