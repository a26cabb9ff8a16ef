/*
 * Holds shared state for one engine instance: a string-keyed property bag and typed slots for the
 * text context, font program factory, font cache, stream scope tracker and image rendering
 * context. The text context and factory are plain fields that stay null until a setter runs. The
 * font cache, tracker and rendering context are created on their first get and then reused, so
 * every caller of the same instance shares one object of each. The nested key constants name
 * entries in the property bag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.document.StreamScopeTracker;
import com.belvovio.editor.internal.c.a.pd.internal.font.cache.FontCache;
import com.belvovio.editor.internal.imaging2.ImageRenderingContext;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.text.TextProcessingContext;

public class EngineContext implements EngineContextAccess {
    /**
     * Backing store for getProperty and setProperty; what a missing key returns is decided by
     * ObjectDictionary.getValue.
     */
    private ObjectDictionary<String, Object> properties = new ObjectDictionary<>();
    private TextProcessingContext textContext;
    private FontProgramFactory resources;
    private FontCache fontRegistry;
    private StreamScopeTracker metadata;
    private ImageRenderingContext layoutState;

    @Override
    public Object getProperty(String propName) {
        return properties.getValue(propName);
    }

    @Override
    public void setProperty(String propName, Object value) {
        properties.setValue(propName, value);
    }

    @Override
    public TextProcessingContext getTextContext() {
        return textContext;
    }

    @Override
    public void setTextContext(TextProcessingContext value) {
        textContext = value;
    }

    @Override
    public FontProgramFactory getResources() {
        return resources;
    }

    @Override
    public void setResources(FontProgramFactory value) {
        resources = value;
    }

    @Override
    public FontCache getFontRegistry() {
        // Built on first request instead of in a constructor, so a context that never touches
        // fonts never creates a registry; later calls return that same instance.
        if (fontRegistry == null) {
            fontRegistry = FontCache.createRegistry();
        }

        return fontRegistry;
    }

    /**
     * Declared final, so subclasses cannot replace the lazy creation and every caller gets the one
     * tracker stored in this instance.
     */
    @Override
    public final StreamScopeTracker getMetadata() {
        if (metadata == null) {
            metadata = new StreamScopeTracker();
        }
        return metadata;
    }

    @Override
    public final ImageRenderingContext getLayoutState() {
        if (layoutState == null) {
            layoutState = ImageRenderingContext.create();
        }
        return layoutState;
    }

   /**
    * Key names for getProperty and setProperty; using these constants keeps code that writes an
    * entry and code that reads it on the same spelling.
    */
   public static class ContextKeys {

        public static final String ENGINE_DOCUMENT = "EngineDocument";
        public static final String PDF_A = "PdfA";
        public static final String FONT_NAME_REPAIRER = "FontNameRepairer";
        public static final String BACKGROUNDS = "backgrounds";
        public static final String CLIP_BOXES = "clipBoxes";
        public static final String OPTIMIZER = "Optimizer";
        public static final String UNDERLINES = "Underlines";
        public static final String FONT_USAGE_CONTEXT = "FontUsageContext";

    }

}
