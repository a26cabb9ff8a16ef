package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XPathException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml.XsltException;

import java.util.Comparator;

/**
Represents the XPath variable expression.
*/
class VariableExpression extends CompiledExpressionBase {
    protected NamespaceManager bindings;

    protected Expression expression;

    private NodeSorter sorter;

    private String name;

    public VariableExpression(String name, Expression source) {
        // The source is optimised once, here, and every evaluation reuses the optimised form.
        this.expression = source.optimize();
        this.name = name;
    }

    /**
     * The copy shares the expression and namespace bindings but starts with no sort keys.
     */
    private VariableExpression(VariableExpression clone) {
        bindings = clone.bindings;
        expression = clone.expression;
        name = clone.name;
    }

    /**
    Returns a copy of this instance.
    
    @return A copy of this instance.
    */
    @Override
    public final CompiledExpressionBase copy() {
        return new VariableExpression(this);
    }

    /**
    Gets expression.
    */
    public final Expression getExpression() {
        return expression;
    }

    /**
    Sets the namespace context to use when evaluating the expression.
    */
    @Override
    public final void setContext(NamespaceContext2 manager) {
        bindings = manager;
    }

    /**
    Sets the namespace manager to use when evaluating the expression.
    */
    @Override
    public final void setContext(NamespaceManager manager) {
        bindings = manager;
    }

    /**
    Gets bindings.
    */
    final NamespaceManager getBindings() {
        return bindings;
    }

    /**
    Gets the name of the variable.
    */
    @Override
    public final String getName() {
        return name;
    }

    /**
    Gets the type of result.
    */
    @Override
    public final int getReturnType() {
        return expression.getReturnType();
    }

    /**
    Gets the result of evaluating an expression. 
    */
    public final Object evaluate(NodeIterator context) {
        // Once any sort key has been added, evaluate always returns a sorted node sequence,
        // whatever the return type says.
        if (sorter != null) {
            return evaluateNodes(context);
        }

        // XPath and XSLT exceptions pass through unchanged. Other exceptions of the library's base
        // type are wrapped with a generic message, and the original stays as the cause.
        try {
            return expression.evaluate(context);
        } catch (XPathException ex) {
            throw ex;
        } catch (XsltException ex) {
            throw ex;
        } catch (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception ex) {
            throw new XPathException("Error during evaluation", ex);
        }
    }

    /**
    Gets the resulting node sequence, sorted when sorting was requested.
    */
    public final NodeSequence evaluateNodes(NodeIterator context) {
        // Without sort keys, the node set comes back in the order the expression produced it.
        NodeIterator clone = expression.evaluateNodeSet(context);
        if (sorter != null) {
            return sorter.sort(clone);
        }
        return clone;
    }

    /**
    Gets result as number.
    */
    public final double evaluateNumber(NodeIterator context) {
        // The number, string and boolean forms ignore any sort keys.
        return expression.evaluateNumber(context);
    }

    /**
    Gets result as string.
    */
    public final String evaluateString(NodeIterator context) {
        return expression.evaluateString(context);
    }

    /**
    Gets result as boolean.
    */
    public final boolean evaluateBoolean(NodeIterator context) {
        return expression.evaluateBoolean(context);
    }

    @Override
    public final void addSort(Object expr, Comparator comparator) {
        // The sorter is created on the first call; later calls add further keys to the same
        // sorter.
        if (sorter == null) {
            sorter = new NodeSorter();
        }
        sorter.add(expr, comparator);
    }

    @Override
    public final void addSort(Object expr, int valueType, int numberType, String emptyString, int caseOrder) {
        if (sorter == null) {
            sorter = new NodeSorter();
        }
        sorter.add(expr, valueType, numberType, emptyString, caseOrder);
    }
}
