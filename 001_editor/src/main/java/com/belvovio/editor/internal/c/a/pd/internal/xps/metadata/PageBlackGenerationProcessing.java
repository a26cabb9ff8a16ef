/*
 * Declares the black-generation choices as shared static option constants and wraps the ones a
 * caller passes into a feature named psk:PageBlackGenerationProcessing, fixing occurrence slot 0
 * to ONE once the base Feature is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * Represents a feature that defines how black ink and color ink are combined when producing a printed page.
 */
public final class PageBlackGenerationProcessing extends Feature
    implements PageOption, PageFeature, PrintOption
{
    public static final class BlackGenerationOption extends CustomizableOption
    {
        /**
         * A single static instance, so every caller that uses automatic receives the same object.
         */
        public static BlackGenerationOption automatic = new BlackGenerationOption("psk:Automatic");

        /**
         * Parameter values are taken from the PageBlackGenerationProcessing* parameters.
         */
        public static BlackGenerationOption custom = BlackGenerationOption.createCustom();

        private BlackGenerationOption(String name)
        {
            super(name);
            // Locking here means any later addItems call on the instance throws
            // IllegalStateException, so a shared constant cannot be altered through one feature
            // and seen by every other.
            this.lock();
        }

        private static BlackGenerationOption createCustom()
        {
            BlackGenerationOption option = new BlackGenerationOption("psk:Custom");
            option.addItems(new ConfigItem[] {
                new ScoredPropertyElement("psk:TotalInkCoverageLimit", new ParameterRef(
                    "psk:PageBlackGenerationProcessingTotalInkCoverageLimit")),
                new ScoredPropertyElement("psk:BlackInkLimit", new ParameterRef("psk:PageBlackGenerationProcessingBlackInkLimit")),
                new ScoredPropertyElement("psk:GrayComponentReplacementLevel", new ParameterRef(
                    "psk:PageBlackGenerationProcessingGrayComponentReplacementLevel")),
                new ScoredPropertyElement("psk:GrayComponentReplacementStart", new ParameterRef(
                    "psk:PageBlackGenerationProcessingGrayComponentReplacementStart")),
                new ScoredPropertyElement("psk:GrayComponentReplacementExtent", new ParameterRef(
                    "psk:PageBlackGenerationProcessingGrayComponentReplacementExtent")),
                new ScoredPropertyElement("psk:UnderColorAdditionStart", new ParameterRef(
                    "psk:PageBlackGenerationProcessingUnderColorAdditionStart")),
                new ScoredPropertyElement("psk:UnderColorAdditionLevel", new ParameterRef(
                    "psk:PageBlackGenerationProcessingUnderColorAdditionLevel")) });
            option.lock();
            return option;
        }
    }

    public PageBlackGenerationProcessing(BlackGenerationOption... options)
    {
        // The cast only views the same array as OptionItem[] through array covariance; no copy is
        // made.
        super("psk:PageBlackGenerationProcessing", (OptionItem[]) options);
        setOccurrence(0, Occurrence.ONE);
    }
}
