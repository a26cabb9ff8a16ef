/*
 * Hands out list formats that are numbered by the owning element state and recorded in a shared
 * list template.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FormatEntry;
import com.belvovio.editor.internal.support.internal.ListReference;
import com.belvovio.editor.internal.support.internal.ListStory;
import com.belvovio.editor.internal.support.internal.ListTemplateData;

class ListItemProvider implements HasFormat {
    private ElementState owner;
    private ListTemplateData listTemplate;
    private String name;

    public ListItemProvider(ElementState owner, ListTemplateData listTemplate, String name) {
        this.owner = owner;
        this.listTemplate = listTemplate;
        this.name = name;
    }

    @Override
    public final FormatEntry getFormat() {
        // Each call takes a new number from the owner and registers another reference, so two
        // calls yield two distinct stories rather than a cached one.
        ListStory story = new ListStory(this.name, this.owner.nextNumber());
        this.listTemplate.register(new ListReference(story.getId()));
        return story;
    }

    public final ListTemplateData getListTemplate() {
        return this.listTemplate;
    }
}
