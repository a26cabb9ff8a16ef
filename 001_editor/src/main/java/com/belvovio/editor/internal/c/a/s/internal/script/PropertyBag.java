/*
 * Syntax node gathering code properties into a dictionary keyed by label. defineProperty merges
 * each incoming ExpressionNode by its index: 0 stores a data value, while 1 and 2 attach the node
 * to the entry through setFirst or setSecond.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.formatting.MessageFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents a collection of code properties.
 */
public class PropertyBag extends ScriptNode {

    private Dictionary<String, ScriptNode> properties;

    /**
     Gets the code properties.

     @return The properties.
     */
    public final Dictionary<String, ScriptNode> getProperties() {
        return this.properties;
    }


    /**
     Adds a code property to the collection.

     @param property The property to add.
     */
    public final void defineProperty(ExpressionNode property) {
        // An unlabeled property is named by formatting its index with TextEvent's formatter and is
        // then handled as index 0.
        if (property.getLabel() == null) {
            property.setLabel(StringHelper.toStr(MessageFormatter.forType(TypeHelper.getTypeInfo(TextEvent.class)).format(property.getIndex())));
            property.setIndex(0);
        }

        // A repeated label needs the stored entry to be an ExpressionNode; any other node type
        // raises ScriptException.
        if (properties.containsKey(property.getLabel())) {
            ExpressionNode exp = TypeHelper.asType(properties.get_Item(property.getLabel()), ExpressionNode.class);
            if (exp == null)
                throw new ScriptException("A property cannot be both an accessor and data");

            switch (property.getIndex()) {
                case 0: {
                    if (property.getIndex() == 0) {
                        // Index 0 replaces the stored entry with the property's operand, not with
                        // the property node.
                        properties.set_Item(property.getLabel(), property.getOperand());
                    } else {
                        throw new ScriptException("A property cannot be both an accessor and data");
                    }

                    break;
                }

                case 1:
                    // Indexes 1 and 2 keep the existing entry and attach the new property to it;
                    // any other index leaves the entry unchanged.
                    exp.setFirst(property);
                    break;
                case 2:
                    exp.setSecond(property);
                    break;
            }
        } else {
            // A new label is stored first, so for index 1 or 2 the property becomes its own holder
            // via setFirst or setSecond.
            properties.addItem(property.getLabel(), property);
            switch (property.getIndex()) {
                case 0:
                    properties.set_Item(property.getLabel(), property);
                    break;
                case 1:
                    property.setFirst(property);
                    break;
                case 2:
                    property.setSecond(property);
                    break;
            }
        }
    }


    /**
     Accepts a code node visitor.

     @param visitor The visitor to accept.
     */
    @Override
    public void accept(ScriptVisitor visitor) {
        visitor.visit(this);
    }

    /**
     Initializes a new instance of the <see cref="PropertyBag" /> class.
     */
    public PropertyBag() {
        this.properties = new Dictionary<String, ScriptNode>();
    }
}
