/*
 * Holds a parsed presentation outline: a title, a subtitle and an ordered list of SlideSection
 * items. fromJson builds it from a parsed JsonObject. The no-argument constructor gives the empty
 * values that JsonMapper's fallback instance ends up with.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.json.JsonObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class PresentationOutline
{
    private String title;
    private String subtitle;
    private List<SlideSection> sections;
    
    /**
     * Starts with empty strings and an empty list, so sections can be read without a null check,
     * even on an outline created after a failed parse.
     */
    public PresentationOutline() {
        this.setTitle(StringUtils.EMPTY);
        this.setSubtitle(StringUtils.EMPTY);
        this.setSections(new List<SlideSection>());
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public void setTitle(final String value) {
        this.title = value;
    }
    
    public String getSubtitle() {
        return this.subtitle;
    }
    
    public void setSubtitle(final String value) {
        this.subtitle = value;
    }
    
    public List<SlideSection> getSections() {
        return this.sections;
    }
    
    public void setSections(final List<SlideSection> value) {
        this.sections = value;
    }
    
    public static PresentationOutline fromJson(final JsonObject json) {
        final PresentationOutline outline = new PresentationOutline();
        outline.title = json.getString("title", "");
        outline.subtitle = json.getString("subtitle", "");
        // A missing "sections" key leaves the list empty, and array entries that are not JSON
        // objects are skipped, so a partly malformed answer still yields an outline.
        if (json.has("sections")) {
            for (final Object item : json.getArray("sections")) {
                if (item instanceof JsonObject) {
                    final JsonObject sectionJson = (JsonObject)item;
                    outline.sections.add(SlideSection.fromJson(sectionJson));
                }
            }
        }
        return outline;
    }
}
