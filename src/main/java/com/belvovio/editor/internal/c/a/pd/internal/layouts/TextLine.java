/*
 * Describes one laid-out line of text: its string, measured width, word count, height, baseline,
 * per-character information and start index. The constructor sets every field except startIndex,
 * which stays 0 until setStartIndex is called. That is the only public setter, so the start index
 * can be assigned after the line is built while every other value is fixed at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;

@ApiType
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Layouts.Line")
class TextLine {
    /**
     * Stored as given; no relation to height is enforced.
     */
    private float baseLine;
    private float height;
    /**
     * Defaults to 0 because the constructor never sets it; any other value comes only from
     * setStartIndex.
     */
    private int startIndex;
    /**
     * Whatever width the caller measured; the class does not recompute it from text.
     */
    private float textWidth;
    /**
     * Not derived from text, so it can disagree with the string's actual words.
     */
    private int wordCount;
    /**
     * May be null if the constructor received null; getText then returns null.
     */
    private String text;
    /**
     * The caller's list, not a copy, so later changes to that list show through getCharacterInfos.
     */
    private IGenericList<CharacterInfo> characterInfos;

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.BaseLine")
    public final float getBaseLine() {
        return this.baseLine;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.BaseLine")
    private void setBaseLine(float value) {
        this.baseLine = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.CharacterInfos")
    public final IGenericList<CharacterInfo> getCharacterInfos() {
        return characterInfos;
    }

    /**
     * Private, like all setters except setStartIndex, so the list reference itself cannot be
     * replaced after construction.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.CharacterInfos")
    private void setCharacterInfos(IGenericList<CharacterInfo> value) {
        this.characterInfos = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.Height")
    public final float getHeight() {
        return this.height;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.Height")
    private void setHeight(float value) {
        this.height = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.StartIndex")
    public final int getStartIndex() {
        return this.startIndex;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.StartIndex")
    public final void setStartIndex(int value) {
        this.startIndex = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.Text")
    public final String getText() {
        return this.text;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.Text")
    private void setText(String value) {
        this.text = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.TextWidth")
    public final float getTextWidth() {
        return this.textWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.TextWidth")
    private void setTextWidth(float value) {
        this.textWidth = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.WordCount")
    public final int getWordCount() {
        return this.wordCount;
    }

    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Web.Sandbox.Rendering.Layouts.Line.WordCount")
    private void setWordCount(int value) {
        this.wordCount = value;
    }

    /**
     * Parameters textWidth, height and baseLine are all float, so passing them in the wrong order
     * still compiles and silently swaps the stored values.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Line.#ctor(string,float,int,float,float,IList<CharacterInfo>)")
    public TextLine(String text, float textWidth, int wordCount, float height, float baseLine, IGenericList<CharacterInfo> characterInfos) {
        this.setText(text);
        this.setTextWidth(textWidth);
        this.setWordCount(wordCount);
        this.setHeight(height);
        this.setBaseLine(baseLine);
        this.setCharacterInfos(characterInfos);
    }
}
