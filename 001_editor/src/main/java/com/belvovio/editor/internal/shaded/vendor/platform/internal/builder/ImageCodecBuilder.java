/*
 * Assembles an ImageCodec from export options: build asks the current factory for an output target
 * provider made from the options and for an output format, then passes both to the codec
 * constructor with fresh default codec options and a new output target. The factory starts as the
 * default one, whose builders get no name. withName swaps in a factory that hands the same name to
 * both builders, so it must be called before build to take effect, and the last call wins.
 */
package com.belvovio.editor.internal.shaded.vendor.platform.internal.builder;

import com.belvovio.editor.internal.shaded.vendor.platform.internal.export.ExportOptions;
import com.belvovio.editor.internal.shaded.vendor.platform.internal.codec.ImageCodecOptions;
import com.belvovio.editor.internal.shaded.vendor.platform.internal.codec.ImageCodec;
import com.belvovio.editor.internal.output.target.OutputTargetProvider;
import com.belvovio.editor.internal.shaded.vendor.platform.internal.target.OutputFormat;
import com.belvovio.editor.internal.output.target.OutputTargetException;

public class ImageCodecBuilder {

    private DefaultCodecFactory factory = new DefaultCodecFactory();

    public ImageCodecBuilder withName(String name) {
        factory = new NamedCodecFactory(name);
        return this;
    }

    public ImageCodec build(ExportOptions options) throws OutputTargetException, java.security.cert.CertificateException {
        // Java evaluates arguments left to right, so the provider is built before the format; if
        // building the provider throws, the format builder never runs and the exception goes to
        // the caller.
        return new ImageCodec(new ImageCodecOptions(), new com.belvovio.editor.internal.shaded.vendor.platform.internal.target.OutputTarget(), factory.getDimension(options), factory.getFormat());
    }

    private class DefaultCodecFactory {
        OutputTargetProvider getDimension(ExportOptions options) throws OutputTargetException, java.security.cert.CertificateException {
            return new com.belvovio.editor.internal.shaded.vendor.platform.internal.targetbuilder.OutputTargetProviderBuilder().build(options);
        }

        OutputFormat getFormat() throws OutputTargetException {
            return new com.belvovio.editor.internal.shaded.vendor.platform.internal.targetbuilder.OutputFormatBuilder().build();
        }
    }

    /**
     * Overrides both lookups so that the provider builder and the format builder each receive this
     * name; nothing else differs from the default factory.
     */
    private class NamedCodecFactory extends DefaultCodecFactory {

        private final String name;

        public NamedCodecFactory(final String name) {
            super();
            this.name = name;
        }

        @Override
        OutputFormat getFormat() throws OutputTargetException {
            return new com.belvovio.editor.internal.shaded.vendor.platform.internal.targetbuilder.OutputFormatBuilder().withName(this.name).build();
        }

        @Override
        OutputTargetProvider getDimension(ExportOptions options) throws OutputTargetException, java.security.cert.CertificateException {
            return new com.belvovio.editor.internal.shaded.vendor.platform.internal.targetbuilder.OutputTargetProviderBuilder().withName(this.name).build(options);
        }
    }
}
