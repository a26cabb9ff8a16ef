package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SlideTransitionInfo extends MetricsBase {
    private final SlideShowTransition transition;
    /// <summary>
    /// Gets or sets transition name.
    /// </summary>
    /// <value>Transition name.</value>
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    /// <summary>
    /// Gets or sets transition options.
    /// </summary>
    /// <value>A {@link ItemGroup}
    /// object specifying transition options.</value>
    private ItemGroup data;

    public final ItemGroup getData() {
        return data;
    }

    public final void setData(ItemGroup value) {
        data = value;
    }

    /// <summary>
    /// Clears the data.
    /// </summary>
    public final void clearData() {
        data = null;
    }

    /// <summary>
    /// Initializes a new instance of the {@link SlideTransitionInfo}
    /// class.
    /// </summary>
    /// <param name="transition">Transition settings.</param>
    public SlideTransitionInfo(SlideShowTransition transition) {
        this.transition = transition;
    }

    final boolean matches(SlideTransitionInfo info) {
        if (info == null) {
            return false;
        }

        if (data == null ^ info.data == null) {
            return false;
        }

        return StringHelper.areEqual(name, info.name) &&
                (data == null || ArrayHelper.wrap((Object) data.getItems())
                        .equals(ArrayHelper.wrap((Object) info.data.getItems())));
    }
}
