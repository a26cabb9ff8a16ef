/*
 * Loads and saves a theme override through an IOverrideThemeManager. applyThemeOverride rebuilds
 * the manager's override theme from the context's relationships, and updateThemeOverride writes it
 * out and links its part into a relationship collection.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.ThemeOverridePart;

class ThemeHelper
{
    static void applyThemeOverride(IOverrideThemeManager manager, PresentationContext3 context)
    {
        // Clearing first means a context without a theme-override relationship leaves an empty
        // override theme.
        manager.getOverrideTheme().clear();

        Relationship[] themeRels = context.getRelationships().getByType(ThemeOverridePart.RELATIONSHIP_TYPE);

        // Only the first theme-override relationship is read; any others are ignored.
        if (themeRels.length > 0)
        {
            OverrideThemeWriter writer = new OverrideThemeWriter(themeRels[0].getPart(), context);
            writer.loadOverrideTheme(manager);
        }
    }

    static void updateThemeOverride(IOverrideThemeManager manager, RelationshipCollection source, PptxMediaContext context)
    {
        // Nothing is written or linked while the override is disabled. The part is looked up in
        // the context's theme parts only after writing.
        if (manager.isOverrideThemeEnabled())
        {
            PptxWriter.writeThemeOverride(manager.getOverrideTheme(), context);
            source.addForPart((RelationshipsPart) context.getThemeParts().get_Item(manager.getOverrideTheme()));
        }
    }
}
