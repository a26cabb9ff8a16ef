package com.belvovio.editor.internal.c.a.pd;

/**
 * Options for editing text in a page: what to do when the font lacks characters of the new text,
 * and whether the text goes through the language transformation. Unset options keep the defaults
 * the layout code falls back to when it has no options (UseStandardFont, Default).
 */
public class TextEditOptions
{
    /**
     * What happens when the chosen font has no glyphs for some characters of the text.
     */
    public enum NoCharacterAction
    {
        ThrowException,
        UseStandardFont,
        ReplaceAnyway
    }

    /**
     * Whether the text is transformed for its language (shaping, ordering) before it is laid out.
     */
    public enum LanguageTransformation
    {
        Default,
        None
    }

    /**
     * What happens to clipping paths around the edited text.
     */
    public enum ClippingPathsProcessingMode
    {
        KeepIntact
    }

    private NoCharacterAction noCharacterBehavior = NoCharacterAction.UseStandardFont;

    private LanguageTransformation languageTransformationBehavior = LanguageTransformation.Default;

    private boolean toAttemptGetUnderlineFromSource;

    public TextEditOptions(NoCharacterAction noCharacterBehavior)
    {
        this.noCharacterBehavior = noCharacterBehavior;
    }

    public TextEditOptions(LanguageTransformation languageTransformationBehavior)
    {
        this.languageTransformationBehavior = languageTransformationBehavior;
    }

    public NoCharacterAction getNoCharacterBehavior()
    {
        return this.noCharacterBehavior;
    }

    public void setNoCharacterBehavior(NoCharacterAction value)
    {
        this.noCharacterBehavior = value;
    }

    public LanguageTransformation getLanguageTransformationBehavior()
    {
        return this.languageTransformationBehavior;
    }

    public boolean getToAttemptGetUnderlineFromSource()
    {
        return this.toAttemptGetUnderlineFromSource;
    }
}
