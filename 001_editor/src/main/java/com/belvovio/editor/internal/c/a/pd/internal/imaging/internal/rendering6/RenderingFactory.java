/*
 * Builds the vector page for a DSC document. Settings derived from the document and the image
 * options configure a PageRenderer, and a PostScriptInterpreter drives that renderer. Each section
 * of the document is run through the interpreter in the order forEachSection yields it. The result
 * is the renderer's Page2, which holds the tree of shapes that the sections drew.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.TransformSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.TransformSettingsBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.PostScriptInterpreter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

public final class RenderingFactory {
    private RenderingFactory() {
    }

    public static Page2 buildPageGraphics(DscDocument docInfContainer, ImageOptionsBase2 settings) {
        // A null document fails before any settings, renderer or interpreter is created.
        if (docInfContainer == null) {
            throw new ArgumentNullException("document");
        }

        TransformSettings transform = TransformSettingsBuilder.create(docInfContainer, settings);
        // One renderer and one interpreter serve all sections, so drawing state left by one
        // section carries over into the next.
        final PageRenderer renderer = new PageRenderer(transform);
        final PostScriptInterpreter interpreter = new PostScriptInterpreter(renderer);

        docInfContainer.forEachSection(
                new TaskAction<String>() {
                    @Override
                    public void execute(String section) {
                        interpreter.run(section);
                    }
                });
        // The page, not the renderer, is returned; the renderer's shape tree hangs under it.
        return renderer.getPageSize();
    }
}
