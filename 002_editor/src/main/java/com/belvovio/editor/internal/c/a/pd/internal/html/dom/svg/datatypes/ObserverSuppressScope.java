/*
 * Builds a restorable scope over one SVG value type's observer-suppressed flag. The constructor
 * hands the RestorableScope base a reader and a writer for that flag, plus the constant true, and
 * the base class decides when each is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 Scope that suppresses the observers of an SVGValueType and restores the previous state afterwards.
 */
@DocReference(member = "T:Aspose.Html.Dom.Svg.DataTypes.ObserverSuppressScope")
public class ObserverSuppressScope extends RestorableScope<Boolean> {
    /**
     Initializes a new instance of the type.

     @param type The SVGValueType.
     */
    @ApiMember
    @DocReference(member = "M:Aspose.Html.Dom.Svg.DataTypes.ObserverSuppressScope.#ctor(SVGValueType)")
    public ObserverSuppressScope(final SVGValueType type) {
        super(new Function0() {
                  public Boolean getObserverSuppressed() {
                      return type.isObserverSuppressed();
                  }

                  @Override
                  public Object invoke() {
                      // The base class only calls the untyped invoke, so the flag is read through
                      // this helper and returned boxed as a Boolean.
                      return getObserverSuppressed();
                  }
              }
                , new com.belvovio.editor.internal.c.a.e.system.Action<Boolean>() {
                    @Override
                    public void invoke(Boolean value) {
                        // Writes straight through to the captured value type, so the scope itself
                        // keeps no copy of the flag.
                        type.setObserverSuppressed(value);
                    }
                }, true);
    }
}
