package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ItemAccess;
import com.belvovio.editor.internal.css.internal.values.Marker;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a CSS @import rule
 */
public class ImportRule extends AbstractFormatNode implements ItemAccess {
    private String url;
    private StoreAccess mediaList;
    private RuleCollection ruleCollection = new RuleCollection();


    /**
     * Initializes a new instance of the {@link ImportRule} class.
     *
     * @param styleSheet The parent style sheet.
     * @param site       The site.
     */
    public ImportRule(StyleSheet styleSheet, Item site) {
        // The short value is the rule kind passed to the base node.
        super(styleSheet, site, (short) 3);
    }

    /**
     * Gets the value of the rule.
     */
    @Override
    public String getName() {
        // The text is built from the url only; media queries are not included.
        return StringHelper.format("@import url({0});", new Object[]{getText()});
    }

    /**
     * Sets the value of the rule; not supported.
     */
    @Override
    public void setName(String value) {
        // Always throws; the name cannot be set.
        throw new NotImplementedException();
    }

    /**
     * Gets the url of the resource.
     */
    @Override
    public final String getText() {
        return url;
    }

    public final void setUrl(String value) {
        url = value;
    }

    /**
     * Represents the attached medium.
     */
    @Override
    public final Marker getMarker() {
        // Returns the rule collection created with this rule, which is never replaced.
        return ruleCollection;
    }

    /**
     * Gets the media list
     */
    public final RuleCollection getMediaList() {
        // Returns the rule collection, not the value given to setMediaList; that value is returned
        // only by getStore.
        return ruleCollection;
    }

    /**
     * Represents the attached media list.
     */
    @Override
    public final StoreAccess getStore() {
        return mediaList;
    }

    public final void setMediaList(StoreAccess value) {
        mediaList = value;
    }

}
