package com.belvovio.editor.internal.c.a.pd;

class ListBoxField extends ChoiceField {
	@Override
	public String getExportValue() {
		return super.getExportValue();
	}

	@Override
	public void setExportValue(String value) {
		super.setExportValue(value);
	}

	@Override
	public String getValue() {
		com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 opt = ChoiceOptions.resolveArray(fieldDictionary);
		if (opt != null) {
			// optionIndex is 1-based, hence the - 1. For options [["e", "Red"], "Blue"], index 1
			// yields "Red" and index 2 yields "Blue"; without an option array the result is null.
			if (opt.getItem(optionIndex - 1).hasKids()) {
				return opt.getItem(optionIndex - 1).getKids().getItem(1).getValueNode().getStringValue();
			} else {
				return opt.getItem(optionIndex - 1).getValueNode().getStringValue();
			}
		}
		return null;
	}

	@Override
	public void setValue(String value) {
		com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 opt = ChoiceOptions.resolveArray(fieldDictionary);
		if (opt != null) {
			// For a pair only the second element is replaced, so its first element stays; a plain
			// entry is swapped for a new string at the same position. Nothing happens when the
			// field has no option array.
			if (opt.getItem(optionIndex - 1).hasKids()) {
				opt.getItem(optionIndex - 1).getKids().removeAt(1);
				opt.getItem(optionIndex - 1).getKids().insert(new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(opt, value), 1);
			} else {
				opt.removeAt(optionIndex - 1);
				opt.insert(new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(opt, value), optionIndex - 1);
			}
		}
	}

	@Override
	public boolean isSelected() {
		if (fieldDictionary.hasEntry("I") && fieldDictionary.getEntry("I").hasKids()) {
			for (com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject i : fieldDictionary.getEntry("I").getKids()) {
				if (!i.hasIndex()) {
					continue;
				}
				if (i.getIndexObject().intValue() == optionIndex - 1) {
					return true;
				}
				if (i.getIndexObject().intValue() >= optionIndex) {
					break;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public void setSelected(boolean value) {
		// Bit 0x200000 of the field flags is the multiselect flag; without it the call throws
		// instead of changing anything.
		if ((Field.getFlags((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject) fieldDictionary) & 0x200000) != 0) {
			com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 i = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(fieldDictionary.getEntry("I"), com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2.class);
			if (i == null) {
				if (fieldDictionary.hasEntry("I")) {
					throw new IllegalStateException("Internal pdf structure error: I entry in choice field must represent array.");
				} else {
					i = new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(fieldDictionary, com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext.class));
					fieldDictionary.setEntry("I", i);
				}
			}
			// position of this option in the ascending list of selected indices
			int index = 0;
			for (com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject v : i) {
				if (v.hasIndex() && v.getIndexObject().intValue() >= optionIndex - 1) {
					break;
				}
				index++;
			}
			// Example with I = [0, 3, 5]: option 4 (zero-based 3) stops at position 1 where 3
			// matches, so clearing it gives [0, 5]. Option 3 (zero-based 2) also stops at position
			// 1 and finds 3, so selecting it gives [0, 2, 3, 5].
			if (i.size() > index) {
				if (i.getItem(index).getIndexObject().intValue() == optionIndex - 1) {
					if (!value) {
						i.removeAt(index);
					}

				} else if (value) {
					i.insert(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(optionIndex - 1), index);
				}
			} else {
				if (value) {
					i.insert(new com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty(optionIndex - 1), index);
				}
			}
			rebuildValues();
			if (parentField != null) {
				parentField.updateAppearances();
			}
		} else {
			throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Choice field doesn't provide multiselect feature.");
		}
	}

	@Override
	public int getIndex() {
		return optionIndex;
	}

	private void rebuildValues() {
		// Builds V as one string per non-null entry of I, in I's order, using the text of the
		// option each zero-based index points to; the new array replaces any earlier V.
		com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 indecies = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(fieldDictionary.getEntry("I"), com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2.class);
		com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2 options = ChoiceOptions.resolveArray(fieldDictionary);
		com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList res = new com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList(fieldDictionary);
		for (com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject index_ : indecies) {
			if (index_ != null) {
				com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject opt = options.getItem(((com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty) index_).getIndex()).getValueNode();
				res.add((com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject) new com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString(fieldDictionary, opt.getStringValue()));
			}
		}
		fieldDictionary.putEntry("V", res);
	}

	ListBoxField(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary holder, int index, Field field) {
		super(holder, index, field);
	}
}
