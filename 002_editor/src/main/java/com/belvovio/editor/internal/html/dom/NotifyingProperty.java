/*
 * An observable value that can pass each published value on to its owner as a named
 * property-change notification. When subscribeToOwner is true, the constructor registers one
 * observer that calls fireNotifyPropertyChanged on the owner with the fixed property name. The
 * value itself is not forwarded, only the name.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.DelegateObserver;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObservableValue;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;

@ApiType
@DocReference(signature = "T:Aspose.Html.Dom.Property`2")
class NotifyingProperty<T, TOwner extends DOMObject> extends ObservableValue<T> {
    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Dom.Property`2.#ctor(TOwner,string)")
    public NotifyingProperty(TOwner owner, String propertyName) {
        // Subscribing to the owner is the default, so this form always notifies the owner.
        this(owner, propertyName, true);
    }

    @ApiMember
    @DocReference(signature = "M:Aspose.Html.Dom.Property`2.#ctor(TOwner,string,bool)")
    public NotifyingProperty(TOwner owner, String propertyName, boolean subscribeToOwner) {
        // When false, no observer is added, and changes to this value do not reach the owner
        // unless something else subscribes.
        if (subscribeToOwner) {
            subscribe(DelegateObserver.fromAction(new Action<T>() {
                @Override
                public void invoke(T arg) {
                    // The observer ignores arg, so the owner learns that propertyName changed but
                    // must read the new value itself.
                    owner.fireNotifyPropertyChanged(propertyName);
                }
            }));
        }
    }
}
