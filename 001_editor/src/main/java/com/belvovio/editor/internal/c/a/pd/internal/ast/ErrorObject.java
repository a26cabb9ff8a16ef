/*
 * Script error object whose value and string form are its message property. It is created on the
 * root realm's prototype and keeps the realm so it can build string values when the message is
 * set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

@MarkerAttribute
public class ErrorObject extends JsObject {
    private Namespace realm;

    private String getMessage() {
        // Reads the stored property each time, so a later put of message changes what getValue and
        // toString return.
        return get("message").toString();
    }

    private void setMessage(String value) {
        put("message", realm.getStringFactory().createString(value));
    }

    @Override
    public Object getValue() {
        return getMessage();
    }

    public ErrorObject(Namespace realm) {
        this(realm, StringUtil.EMPTY);
    }

    public ErrorObject(Namespace realm, String message) {
        super(realm.getRootRealm().getPrototype());
        this.realm = realm;
        setMessage(message);
    }

    @Override
    public String getClassName() {
        return "Error";
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

}
