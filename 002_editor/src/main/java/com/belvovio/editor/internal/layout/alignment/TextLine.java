/*
 * Holds one laid-out line of text as an ordered list of text fragments, plus a text buffer and
 * per-line counters. Its geometry comes from those fragments: initialize assigns them and then
 * derives the line's bounds as their union, and the word and letter helpers scan the same list.
 * The property, number-property and invoke overrides expose these fields and methods by string
 * name, and they pass any name they do not handle on to LayoutElement. An instance built with the
 * marker constructor has no buffer or fragments until initialize is called on it.
 */
package com.belvovio.editor.internal.layout.alignment;

public class TextLine extends LayoutElement {

    public com.belvovio.editor.internal.components.engine.pd.internal.collections.TextBuilder text;
    public boolean isPartOfListItem;
    public int whiteSpaceCount;
    public boolean isWhiteSpaceWidthEquals;
    public double maxWhiteSpaceWidth;
    public int letterCount;
    public double marginTop;
    public int firstWordLength;

    /**
     * Creates an instance without running initialize, so text stays null and no fragments are
     * assigned; getText, getRawText and the geometry methods would fail on such an object until
     * initialize(instance, ...) has been called.
     */
    public TextLine(com.belvovio.editor.internal.components.engine.pd.internal.runtime.ConstructorMarker marker) {
        super(com.belvovio.editor.internal.components.engine.pd.internal.runtime.ConstructorMarker.EMPTY);
    }

    public TextLine(com.belvovio.editor.internal.components.engine.pd.internal.context.LayoutContext layoutContext,
        com.belvovio.editor.internal.components.engine.pd.internal.collections.List<TextFragment> fragments) {
        super(com.belvovio.editor.internal.components.engine.pd.internal.runtime.ConstructorMarker.EMPTY);
        // Delegates to the static initializer so that objects built through the marker constructor
        // can be set up the same way.
        initialize(this, layoutContext, fragments);
    }

    protected static void initialize(TextLine instance, com.belvovio.editor.internal.components.engine.pd.internal.context.LayoutContext layoutContext,
        com.belvovio.editor.internal.components.engine.pd.internal.collections.List<TextFragment> fragments) {
        // The buffer is created before initializeElement runs, and the fields below are set after
        // it, so the values here are the ones that take effect.
        instance.text = new com.belvovio.editor.internal.components.engine.pd.internal.collections.TextBuilder();
        LayoutElement.initializeElement(instance);
        instance.whiteSpaceCount = 0;
        instance.letterCount = 0;
        instance.layoutContext = layoutContext;
        instance.fragments = fragments;
        instance.isWhiteSpaceWidthEquals = true;
        instance.isPartOfListItem = false;
        // Starts at -1 rather than 0, and only a later MarginTop property write replaces it.
        instance.marginTop = -1;
        // This must come after fragments is assigned, because updateBounds reads only the fragment
        // list.
        instance.updateBounds();
    }

    /**
     * Returns what addText has accumulated, which is separate from the fragments' own text;
     * compare getRawText.
     */
    public String getText() {
        return this.text.toString();
    }

    public String getRawText() {
        // Rebuilt from the fragments on every call, so the result always reflects the current
        // fragment list rather than the buffer.
        String s = "";
		for (int i = 0; i < this.fragments.count; i++) {
			TextFragment fragment = this.fragments.get(i);
			s += fragment.getText();
		}
        return s;
    }

    public void addText(com.belvovio.editor.internal.components.engine.pd.internal.collections.TextBuilder text, String s) {
        // A builder argument takes priority and s is then ignored; only when it is null is s
        // converted with Convert.toText and appended.
        if (text != null) {
            // The builder is passed as Object, so the Object overload of append is the one chosen.
            this.text.append((Object) text);
            text = null;
        } else {
            this.text.append(com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toText(s));
            text = null;
        }
    }

    // Bounds from the start of the line up to the first whitespace.
    public Rectangle getFirstWordRectangle() {
        Rectangle rectangle = new Rectangle();

        // With no fragments, an all-default Rectangle is returned.
        if (this.fragments.count > 0) {
            rectangle.left = this.fragments.get(0).left;
            rectangle.bottom = this.fragments.get(0).bottom;
            rectangle.right = this.fragments.get(0).left;
            // Top is seeded with the first fragment's bottom, so the max/min updates below grow a
            // zero-height box outward from that edge; top is the larger coordinate here.
            rectangle.top = this.fragments.get(0).bottom;

			for (int i = 0; i < this.fragments.count; i++) {
				TextFragment fragment = this.fragments.get(i);
				int index = com.belvovio.editor.internal.components.engine.pd.internal.text.TextUtils.indexOfWhitespace(fragment.getText());

				if (index > -1) {
					// An index of 0 means the fragment starts with whitespace, so the box is
					// returned as built from the earlier fragments only; if the first fragment
					// starts with whitespace, that is a zero-width box at its left edge.
					if (index != 0) {
						// Interpolates the x position of the whitespace by character share: for
						// left 10, width 40, length 8 and whitespace at index 3, right = 10 +
						// 40*3/8 = 25.
						rectangle.right = fragment.left + fragment.getWidth() * index / fragment.getLength();

						rectangle.top = Math.max(fragment.top, rectangle.top);
						rectangle.bottom = Math.min(fragment.bottom, rectangle.bottom);
					}
					return rectangle;
				}

				// A fragment with no whitespace belongs wholly to the first word, so the box
				// extends to its right edge and the scan continues.
				rectangle.right = fragment.right;
				rectangle.top = Math.max(fragment.top, rectangle.top);
				rectangle.bottom = Math.min(fragment.bottom, rectangle.bottom);
			}
        }

        return rectangle;
    }

    // Returns the fragments in reverse order.
    public com.belvovio.editor.internal.components.engine.pd.internal.collections.List<TextFragment> getRTLFragments() {
        // Each fragment is inserted at index 0, so the first fragment ends up last; for fragments
        // A, B, C the result is C, B, A.
        com.belvovio.editor.internal.components.engine.pd.internal.collections.List<TextFragment> fragments = new com.belvovio.editor.internal.components.engine.pd.internal.collections.List<TextFragment>();
        boolean rtl = true;

		for (int i = 0; i < this.fragments.count; i++) {
			TextFragment fragment = this.fragments.get(i);
			fragments.insert(0, fragment);
			rtl = fragment.isRightToLeft;
		}

        return fragments;
    }

    // Bounds of the text after the last whitespace.
    public Rectangle getLastWordRectangle() {

        Rectangle rectangle = new Rectangle();

        // Set by any fragment that contains whitespace, so the next whitespace-free fragment
        // starts a new word box.
        boolean isSpace = false;

        if (this.fragments.count > 0) {
            rectangle.left = this.fragments.get(0).left;
            rectangle.bottom = this.fragments.get(0).bottom;
            rectangle.right = this.fragments.get(0).left;
            rectangle.top = this.fragments.get(0).bottom;

			for (int i = 0; i < this.fragments.count; i++) {
				TextFragment fragment = this.fragments.get(i);
				int index = com.belvovio.editor.internal.components.engine.pd.internal.text.TextUtils.indexOfWhitespace(fragment.getText());

				// Fragments that contain whitespace are never added to the box; they only mark a
				// break between words.
				if (index > -1) {
					isSpace = true;
				} else {
					// Restarts the box at this fragment. For fragments "ab", "c d", "ef", "gh",
					// the box is restarted at "ef" and then extended over "gh". If no fragment has
					// whitespace, the box spans the whole line.
					if (isSpace) {
						isSpace = false;
						rectangle.left = fragment.left;
						rectangle.bottom = fragment.bottom;
						rectangle.top = fragment.top;
					}
					// Extends the current run of whitespace-free fragments. If the line ends with
					// a fragment that contains whitespace, the box from the previous run is what
					// gets returned.
					rectangle.right = fragment.right;
					rectangle.top = Math.max(fragment.top, rectangle.top);
					rectangle.bottom = Math.min(fragment.bottom, rectangle.bottom);
				}
			}


        }
        return rectangle;
    }

    /**
     * Returns null when there are no fragments or when the first fragment's text is null or empty;
     * otherwise returns the first fragment's letter at 0.
     */
    public String getFirstLetter() {
        if (this.fragments.count > 0) {
            if (this.fragments.get(0).getText() != null && this.fragments.get(0).getLength() > 0)
                return this.fragments.get(0).getLetter(0);
            else
                return null;
        } else
            return null;
    }

    /**
     * Only the first fragment is consulted, so a marker appearing later in the line does not
     * count.
     */
    public boolean isListItem() {
        if (this.fragments.count > 0)
            return this.fragments.get(0).isListMarker();
        else
            return false;
    }

    /**
     * Takes no count check, unlike getLastLetter, so callers should make sure the line has
     * fragments.
     */
    public TextFragment getLastFragment() {
        return this.fragments.get(this.fragments.count - 1);
    }

    public TextFragment getFirstFragment() {
        return this.fragments.get(0);
    }

    /**
     * Returns null for an empty line or for a last fragment with null or empty text; otherwise
     * returns the final letter of that fragment.
     */
    public String getLastLetter() {
        if (this.fragments.count > 0) {
            TextFragment fragment = getLastFragment();
            if (fragment.getText() == null || fragment.getLength() <= 0)
                return null;

            return fragment.getLetter(fragment.getLength() - 1);
        } else
            return null;
    }


    /**
     * Sets the bounds to the union of all fragment boxes. Top takes the maximum and bottom the
     * minimum because top is the larger coordinate. With no fragments the bounds are left
     * unchanged.
     */
    public void updateBounds() {
        boolean isFirstElement = true;

		for (int i = 0; i < this.fragments.count; i++) {
			TextFragment fragment = this.fragments.get(i);
			// The first fragment seeds all four edges, so bounds left over from earlier are
			// replaced rather than merged into.
			if (isFirstElement) {
				left = fragment.left;
				right = fragment.right;
				top = fragment.top;
				bottom = fragment.bottom;
				isFirstElement = false;
			} else {
				left = Math.min(fragment.left, left);
				right = Math.max(fragment.right, right);
				top = Math.max(fragment.top, top);
				bottom = Math.min(fragment.bottom, bottom);
			}
		}
    }

    @Override
    public double setNumberProperty(String name, double value, boolean lit) {
        if (name != null) {
            switch (name) {
                case "WhiteSpaceCount":
                    // The cast truncates toward zero, so 3.9 is stored as 3, while the original
                    // double is still returned.
                    this.whiteSpaceCount = (int) value;
                    return value;
                case "MarginTop":
                    return this.marginTop = value;
                // This key must match the spelling used in setProperty, getProperty,
                // getNumberProperty and collectPropertyNames, or the field becomes unreachable by
                // name.
                case "FirstWordLengh":
                    this.firstWordLength = (int) value;
                    return value;
                case "MaxWhiteSpaceWidth":
                    return this.maxWhiteSpaceWidth = value;
                case "LetterCount":
                    this.letterCount = (int) value;
                    return value;
            }
        }

        // Any name not listed, including a null name, is passed to LayoutElement.
        return super.setNumberProperty(name, value, lit);
    }

    @Override
    public Object setProperty(String name, Object value, boolean lit) {
        if (name != null) {
            switch (name) {
                case "text":
                    // Replaces the buffer outright, so text added earlier through addText no
                    // longer shows in getText.
                    return this.text = (com.belvovio.editor.internal.components.engine.pd.internal.collections.TextBuilder) value;
                case "IsPartOfListItem":
                    // The value is cast to Boolean before conversion, so a non-Boolean argument
                    // throws ClassCastException here.
                    this.isPartOfListItem = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toBoolean((Boolean) value);
                    return value;
                case "WhiteSpaceCount":
                    this.whiteSpaceCount = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toInt(value);
                    return value;
                case "IsWhiteSpaceWidthEquals":
                    this.isWhiteSpaceWidthEquals = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toBoolean((Boolean) value);
                    return value;
                case "MaxWhiteSpaceWidth":
                    this.maxWhiteSpaceWidth = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toDouble(value);
                    return value;
                case "LetterCount":
                    this.letterCount = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toInt(value);
                    return value;
                case "MarginTop":
                    this.marginTop = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toDouble(value);
                    return value;
                case "FirstWordLengh":
                    this.firstWordLength = com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toInt(value);
                    return value;
            }
        }

        return super.setProperty(name, value, lit);
    }

    @Override
    public Object getProperty(String name, boolean res, boolean ref, boolean set) {
        if (name != null) {
            switch (name) {
                case "getFirstLetter":
                    // Method names resolve to a BoundMethod on this object, which invokeMethod can
                    // later dispatch by the same name.
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getFirstLetter");
                case "getLastFragment":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getLastFragment");
                case "addText":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "addText");
                case "getRTLFragments":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getRTLFragments");
                case "init":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "init");
                case "isListItem":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "isListItem");
                case "get_FirstFragment":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "get_FirstFragment");
                case "getLastLetter":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getLastLetter");
                case "getLastWordRectangle":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getLastWordRectangle");
                case "get_Text":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "get_Text");
                case "getRawText":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getRawText");
                case "getFirstWordRectangle":
                    return new com.belvovio.editor.internal.components.engine.pd.internal.runtime.BoundMethod(this, "getFirstWordRectangle");
                case "text":
                    return this.text;
                case "IsPartOfListItem":
                    return this.isPartOfListItem;
                // Unlike "text", which returns the builder itself, "Text" returns the builder's
                // current string.
                case "Text":
                    return getText();
                case "WhiteSpaceCount":
                    return this.whiteSpaceCount;
                case "IsWhiteSpaceWidthEquals":
                    return this.isWhiteSpaceWidthEquals;
                case "MaxWhiteSpaceWidth":
                    return this.maxWhiteSpaceWidth;
                case "LetterCount":
                    return this.letterCount;
                case "MarginTop":
                    return this.marginTop;
                case "FirstWordLengh":
                    return this.firstWordLength;
                case "FirstFragment":
                    return this.getFirstFragment();
            }
        }

        return super.getProperty(name, res, ref, set);
    }

    @Override
    public double getNumberProperty(String name, boolean res, boolean ref) {
        if (name != null) {
            switch (name) {
                case "WhiteSpaceCount":
                    return this.whiteSpaceCount;
                case "MarginTop":
                    return this.marginTop;
                case "FirstWordLengh":
                    return this.firstWordLength;
                case "MaxWhiteSpaceWidth":
                    return this.maxWhiteSpaceWidth;
                case "LetterCount":
                    return this.letterCount;
            }
        }

        return super.getNumberProperty(name, res, ref);
    }

    @Override
    public Object invokeMethod(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                // Re-runs only the bounds computation; the buffer and counters set by initialize
                // are not reset.
                case "init":
                    this.updateBounds();
                    return null;
                case "addText":
                    // Missing arguments become null, so a call with no arguments appends whatever
                    // Convert.toText gives for null.
                    this.addText((com.belvovio.editor.internal.components.engine.pd.internal.collections.TextBuilder) (args.length > 0 ? args[0] : null),
                        com.belvovio.editor.internal.components.engine.pd.internal.runtime.Convert.toText(args.length > 1 ? args[1] : null));
                    return null;
                case "getFirstWordRectangle":
                    return this.getFirstWordRectangle();
                case "getFirstLetter":
                    return this.getFirstLetter();
                case "isListItem":
                    return this.isListItem();
                case "getRTLFragments":
                    return this.getRTLFragments();
                case "getLastWordRectangle":
                    return this.getLastWordRectangle();
                case "getLastLetter":
                    return this.getLastLetter();
                case "get_FirstFragment":
                    return this.getFirstFragment();
                case "getLastFragment":
                    return this.getLastFragment();
                case "get_Text":
                    return this.getText();
                case "getRawText":
                    return this.getRawText();
            }
        }

        return super.invokeMethod(name, args);
    }

    @Override
    public void collectPropertyNames(com.belvovio.editor.internal.components.engine.pd.internal.collections.List<String> data) {
        // Lists the ten names this class handles as properties before the parent adds its own; the
        // method names answered by getProperty are not included here.
        data.add("text");
        data.add("IsPartOfListItem");
        data.add("WhiteSpaceCount");
        data.add("IsWhiteSpaceWidthEquals");
        data.add("MaxWhiteSpaceWidth");
        data.add("LetterCount");
        data.add("MarginTop");
        data.add("FirstWordLengh");
        data.add("FirstFragment");
        data.add("Text");

        super.collectPropertyNames(data);
    }
}
