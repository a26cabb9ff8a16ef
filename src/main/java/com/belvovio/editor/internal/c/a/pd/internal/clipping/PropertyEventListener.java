/*
 * Callbacks for property changes, built on the java.util.EventListener marker interface. Two
 * callbacks take a name and an old string value. The other three take a property name and a
 * SystemException2 value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import java.util.EventListener;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public interface PropertyEventListener extends EventListener
{

    void onChanging(Object sender, String name, String oldValue);
    void onChanged(Object sender, String name, String oldValue);
    void onValueChanging(Object sender, String propertyName, SystemException2 value);
    void onValueChanged(Object sender, String propertyName, SystemException2 value);
    void onBeforeValueChange(Object sender, String propertyName, SystemException2 value);
}
