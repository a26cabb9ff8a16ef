/*
 * Describes an event member. The constructor runs the given action on an EventBuilder bound to the
 * new definition, and that builder adds nothing to what BuilderBase offers. Parameters and return
 * type come from MemberDefinition, and invoke keeps the base behaviour of throwing
 * NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

/**
 * Describes an event member (kind 3); the script engine exposes it as "on" plus its name.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.EventDefinition")
public class EventDefinition extends MemberDefinition {
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Reflection.EventDefinition.#ctor(Action<Builder>)")
    public EventDefinition(Action1<EventBuilder> content) {
        super(3);
        // The action runs before the constructor returns, so the definition is configured once it
        // exists.
        content.invoke(new EventDefinition.EventBuilder(this));
    }

    @ApiMember
    @DocReference(value = "T:Aspose.Html.Reflection.EventDefinition.Builder")
    public static class EventBuilder extends Definition.BuilderBase<EventDefinition> {
        @ApiType
        @DocReference(value = "M:Aspose.Html.Reflection.EventDefinition.Builder.#ctor(EventDefinition)")
        EventBuilder(EventDefinition definition) {
            super(definition);
        }
    }
}
