package com.belvovio.editor.internal.c.a.pd.internal.mediaqueries;

import com.belvovio.editor.internal.c.a.pd.internal.collections5.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Stage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.MediaContext;

// The style sheet media feature query.
public class GenericMediaFeature extends MediaQuery {
    // The internal condition or null.
    private Stage feature = null;
    // Name of the feature.
    private String name;

    /**
     * Initializes a new instance of the {@link GenericMediaFeature} class.
     *
     * @param name The name of the feature.
     */
    public GenericMediaFeature(String name) {
        // Kept exactly as given, so getMediaText returns it even when the lookup fails.
        this.name = name;
        // One-element array that receives the lookup result.
        Stage[] feature = {null};
        boolean found = HandlerRegistry.getHandler(Stage.class)
                .lookup(name, feature);
        Stage temp = feature[0];
        // An unknown name leaves feature null, so matches returns false for every context.
        if (found) {
            this.feature = temp;
        }
    }


    /**
     * Returns the text of the media query, which is the feature name.
     *
     * @return The name of the media query feature.
     */
    @Override
    public String getMediaText() {
        return name;
    }

    /**
     * Tests if the given media query is true.
     *
     * @param context The context that gets tested.
     * @return True if the media query test is truthy, otherwise false.
     */
    @Override
    public boolean matches(MediaContext context) {
        if (feature == null) {
            return false;
        }

        // ALL matches any media type without consulting the context.
        if (Stage.ALL.equals(feature)) {
            return true;
        }

        return (context.getMediaType().equals(feature));
    }
}
