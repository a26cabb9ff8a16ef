/*
 * Parses a dictionary body opened by 'dict begin' or 'dict dup begin' and closed by 'end'. Its
 * single DefinitionToken child hands over each completed DictEntry on onParsed, and that entry is
 * appended to a DictEntryList. resetState starts a new list, which attachChildListeners returns to
 * the enclosing definition.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class DictionaryToken extends ContentParseNode {
    private DictEntryList dictionary;

    public DictionaryToken(FontReader reader, ContentParseNode parent) {
        // The two-argument form allows no dictionaries inside its definitions.
        this(reader, parent, false);
    }

    public DictionaryToken(FontReader reader, ContentParseNode parent, boolean allowDictionary) {
        super(reader, parent);

        setInclusive(true);

        startPatterns = new byte[][]{TextEncodings.getASCII().getBytes("dict begin"), TextEncodings.getASCII().getBytes("dict dup begin")};
        endPatterns = new byte[][]{TextEncodings.getASCII().getBytes("end")};

        // allowDictionary becomes the definitions' own dictionary permission, while their nesting
        // permission is fixed to false.
        super.setChildren(new ParseNode[]{new DefinitionToken(reader, this, allowDictionary, false)});
    }

    public DictEntryList attachChildListeners() {
        return dictionary;
    }

    public void setDictionary(DictEntryList dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void resetState() {
        this.dictionary = new DictEntryList();
        super.resetState();
    }

    @Override
    protected void enterNode(int i) {
        super.enterNode(i);
    }

    @Override
    public void onParsed(Object sender) {
        DefinitionToken definition;
        if ((definition = TypeHelper.as(sender, DefinitionToken.class)) != null) {
            dictionary.getEntries().add(definition.attachChildListeners());
        }

        super.onParsed(sender);
    }

}
