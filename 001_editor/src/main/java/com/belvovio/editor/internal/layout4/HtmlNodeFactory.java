package com.belvovio.editor.internal.layout4;

/**
 * Gives HtmlNodeFactoryBase a LinkTargetWriter as its node writer, passing the schema version
 * through. The options go straight to the base constructor.
 */
final class HtmlNodeFactory extends HtmlNodeFactoryBase {


    HtmlNodeFactory(HtmlSaveOptions options) {
        super(options);
    }

    private static LinkTargetWriter createLinkTarget(int schemaVersion) {
        return new LinkTargetWriter(schemaVersion);
    }

    @Override
    protected final NodeWriter createWriter(int schemaVersion) {
        return createLinkTarget(schemaVersion);
    }
}
