/*
 * Script binding for RootElement: run registers four exec methods and the layout attributes as
 * fields, collectNodeNames adds a field for each named child, and invokeMethod answers get_count
 * from the model and resolves those child fields before deferring to the base class. Only count is
 * registered with 1 rather than 3.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SubformScriptable extends PropertyAccessorBase {
    static final RuntimeType scriptType = TypeHelper.getType(RootElement.class);
    private static final KeywordTable accessorNames = new KeywordTable("get_count");

    @Override
    public void run() {
        addMethod("execCalculate");
        addMethod("execEvent");
        addMethod("execInitialize");
        addMethod("execValidate");

        addField("allowMacro", 3);
        addField("anchorType", 3);
        addField("colSpan", 3);
        addField("columnWidths", 3);
        addField("h", 3);
        addField("hAlign", 3);
        addField("layout", 3);
        addField("locale", 3);
        addField("maxH", 3);
        addField("maxW", 3);
        addField("minH", 3);
        addField("minW", 3);
        addField("presence", 3);
        addField("relevant", 3);
        addField("scope", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("vAlign", 3);
        addField("w", 3);
        addField("x", 3);
        addField("y", 3);
        addField("count", 1);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptType;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }

    @Override
    protected void collectNodeNames(ChildNode node, IGenericDictionary<String, Boolean> names) {
        for (ChildNode c : node.getChildren().getItems()) {
            if (!StringUtil.isNullOrEmpty(c.getName())) {
                // named children are exposed as "_<name>" fields
                String name = StringUtil.concat(new String[]{"_", c.getName()});
                // A name already present as an attribute or already recorded in names is skipped,
                // so repeated child names add one field only; names is then passed on to the base
                // method as well.
                if (!node.getAttributes().containsKey(name) && !names.containsKey(name)) {
                    addField(name, 3);
                    names.addItem(name, true);
                }
            }
        }

        super.collectNodeNames(node, names);
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue obj, ScriptValue[] args) {
        // obj must wrap a RootElement, or this cast throws ClassCastException.
        RootElement re = (RootElement) obj.getObject();

        switch (accessorNames.indexOf(name)) {
            case 0:
                return wrapObject(re.getModel());

            default:
                // Child fields carry a leading underscore, so their getters start with get__; for
                // get__header, substring(5) yields header. An unknown child falls through to the
                // base invokeMethod.
                if (StringUtil.startsWith(name, "get__")) {
                    ChildNode child = re.getChild(StringUtil.substring(name, 5));
                    if (child != null) {
                        return convert(child, RuntimeTypes.typeOf(child));
                    }
                }
                return super.invokeMethod(name, obj, args);
        }
    }
}
