/*
 * Script binding for RecordModel: besides use, usehref and record, it adds one field per record
 * property the first time a model is registered, and invokeMethod serves get_record from the
 * model's data and get_ and set_ calls from the property map.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class UseRecordScriptable extends PropertyAccessorBase {
    static final RuntimeType scriptType = TypeHelper.getType(RecordModel.class);
    private static final KeywordTable accessorNames = new KeywordTable("get_record");

    @Override
    public void run() {
        addField("use", 3);
        addField("usehref", 3);
        addField("record", 1);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptType;
    }

    @Override
    protected void registerValue(ScriptValue val) {
        super.registerValue(val);

        RecordModel r = TypeHelper.tryCast(val.getObject(), RecordModel.class);
        // isLoaded is checked and then set, so a model registered again does not add its property
        // fields twice; a model with null properties is not marked and is checked again next time.
        if (r != null && r.getProperties() != null && !r.isLoaded()) {
            // expose every record property as a read/write field once
            for (KeyValuePair2<String, PropertyValue> p : r.getProperties())
                addField(p.getKey(), 3);

            r.setLoaded(true);
        }
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue obj, ScriptValue[] args) {
        RecordModel model = (RecordModel) obj.getObject();
        // get_record is matched here first, so a property keyed record cannot be read through the
        // default branch.
        switch (accessorNames.indexOf(name)) {
            case 0:
                RecordData record = model.getData().getValue();
                return convert(record, RuntimeTypes.typeOf(record));

            default:
                if (model.getProperties() != null) {
                    if (StringUtil.startsWith(name, "get_")) {
                        PropertyValue[] propertyValue = new PropertyValue[] { null };
                        // substring(4) strips get_, so get_title looks up the key title, and the
                        // found value is written into propertyValue[0]; a missing key falls to the
                        // base invokeMethod.
                        if (model.getProperties().tryGetValue(StringUtil.substring(name, 4), propertyValue)) {
                            PropertyValue pvalue = propertyValue[0];
                            return convert(pvalue, RuntimeTypes.typeOf(pvalue));
                        }
                    } else if (StringUtil.startsWith(name, "set_")) {
                        PropertyValue[] propertyValue = new PropertyValue[] { null };
                        if (model.getProperties().tryGetValue(StringUtil.substring(name, 4), propertyValue)) {
                            PropertyValue pvalue = propertyValue[0];
                            // The setter replaces the stored string with the text of args[0] and
                            // then continues to the base invokeMethod, like any unmatched name.
                            pvalue.value = args[0].toString();
                        }
                    }
                }
                return super.invokeMethod(name, obj, args);
        }
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }
}
