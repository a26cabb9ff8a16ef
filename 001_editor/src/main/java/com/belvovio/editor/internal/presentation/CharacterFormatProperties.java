/*
 * Builds a fixed table of static property descriptors. Each ValueHolder receives a starting value,
 * a reader and a writer for one attribute of a CharacterFormatData, or, for label and enabled, of
 * a RichTextOwner. Each reader has a typed read method and an untyped invoke that casts its
 * argument and forwards to read, so generic code can fetch any attribute through one signature.
 * Each writer unboxes the value where needed and calls the matching setter on the target. The
 * Float, String and font holders are built in field initializers and the rest in the static block.
 * Java runs both in textual order when the class is initialized, so every field is assigned before
 * outside code can read it.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no instance state; every descriptor is a shared static final reference, and
 * package-private access keeps them visible only inside this package.
 */
class CharacterFormatProperties {
    /**
     * NaN is the first argument of all four Float holders; NaN compares unequal to every float,
     * itself included, so a check such as value == Float.NaN is always false and Float.isNaN or
     * Float.equals is needed to detect it.
     */
    public static final ValueHolder<Float, CharacterFormatData> spacing = new ValueHolder<Float, CharacterFormatData>(Float.NaN, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        // Typed reader: it returns whatever getSpacing gives for the given format without checking
        // or converting it, so any range rules belong to CharacterFormatData.
        public Float read(CharacterFormatData format) {
            return format.getSpacing();
        }

        // invoke is the untyped entry point of UnaryDelegate; the cast throws ClassCastException
        // for anything but a CharacterFormatData, and a null argument passes the cast and then
        // throws NullPointerException inside read.
        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<Float, CharacterFormatData>() {
        @Override
        public void setValue(Float value, CharacterFormatData format) {
            // floatValue unboxes explicitly, so a null value throws NullPointerException before
            // the format is changed; this writer passes the primitive on and keeps no reference to
            // the Float.
            format.setSpacing(value.floatValue());
        }
    });
    /**
     * Same shape as spacing, bound to the kerning minimal size getter and setter; the same NaN
     * test and null-unboxing rules apply.
     */
    public static final ValueHolder<Float, CharacterFormatData> kerningMinimalSize = new ValueHolder<Float, CharacterFormatData>(Float.NaN, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public Float read(CharacterFormatData format) {
            return format.getKerningMinimalSize();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<Float, CharacterFormatData>() {
        @Override
        public void setValue(Float value, CharacterFormatData format) {
            format.setKerningMinimalSize(value.floatValue());
        }
    });
    /**
     * Escapement follows the same pattern; neither reader nor writer limits its value, so any
     * float, including NaN, reaches the format unchanged.
     */
    public static final ValueHolder<Float, CharacterFormatData> escapement = new ValueHolder<Float, CharacterFormatData>(Float.NaN, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public Float read(CharacterFormatData format) {
            return format.getEscapement();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<Float, CharacterFormatData>() {
        @Override
        public void setValue(Float value, CharacterFormatData format) {
            format.setEscapement(value.floatValue());
        }
    });
    /**
     * fontHeight is the last Float holder; like the others its writer throws on a null Float
     * rather than storing a missing value.
     */
    public static final ValueHolder<Float, CharacterFormatData> fontHeight = new ValueHolder<Float, CharacterFormatData>(Float.NaN, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public Float read(CharacterFormatData format) {
            return format.getFontHeight();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<Float, CharacterFormatData>() {
        @Override
        public void setValue(Float value, CharacterFormatData format) {
            format.setFontHeight(value.floatValue());
        }
    });
    /**
     * String holders start from null, and their writers pass the value straight to the setter with
     * no unboxing, so unlike the Float, Byte and Boolean writers they accept null without throwing
     * here.
     */
    public static final ValueHolder<String, CharacterFormatData> alternativeLanguageId = new ValueHolder<String, CharacterFormatData>((String)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public String read(CharacterFormatData format) {
            return format.getAlternativeLanguageId();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<String, CharacterFormatData>() {
        @Override
        public void setValue(String value, CharacterFormatData format) {
            format.setAlternativeLanguageId(value);
        }
    });
    /**
     * Same as alternativeLanguageId but bound to the primary language id getter and setter.
     */
    public static final ValueHolder<String, CharacterFormatData> languageId = new ValueHolder<String, CharacterFormatData>((String)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public String read(CharacterFormatData format) {
            return format.getLanguageId();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<String, CharacterFormatData>() {
        @Override
        public void setValue(String value, CharacterFormatData format) {
            format.setLanguageId(value);
        }
    });
    /**
     * The four IFontData holders (symbol, complex script, East Asian, Latin) share one shape: null
     * start, and a writer that hands the given font reference to the format as is, null included.
     */
    public static final ValueHolder<IFontData, CharacterFormatData> symbolFont = new ValueHolder<IFontData, CharacterFormatData>((IFontData)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public IFontData read(CharacterFormatData format) {
            return format.getSymbolFont();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<IFontData, CharacterFormatData>() {
        @Override
        public void setValue(IFontData value, CharacterFormatData format) {
            format.setSymbolFont(value);
        }
    });
    /**
     * Complex script font holder; reads and writes only through getComplexScriptFont and
     * setComplexScriptFont.
     */
    public static final ValueHolder<IFontData, CharacterFormatData> complexScriptFont = new ValueHolder<IFontData, CharacterFormatData>((IFontData)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public IFontData read(CharacterFormatData format) {
            return format.getComplexScriptFont();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<IFontData, CharacterFormatData>() {
        @Override
        public void setValue(IFontData value, CharacterFormatData format) {
            format.setComplexScriptFont(value);
        }
    });
    /**
     * East Asian font holder; same null start and pass-through writer as the other font holders.
     */
    public static final ValueHolder<IFontData, CharacterFormatData> eastAsianFont = new ValueHolder<IFontData, CharacterFormatData>((IFontData)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public IFontData read(CharacterFormatData format) {
            return format.getEastAsianFont();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<IFontData, CharacterFormatData>() {
        @Override
        public void setValue(IFontData value, CharacterFormatData format) {
            format.setEastAsianFont(value);
        }
    });
    /**
     * Latin font holder, the last one built in a field initializer; everything below is assigned
     * in the static block.
     */
    public static final ValueHolder<IFontData, CharacterFormatData> latinFont = new ValueHolder<IFontData, CharacterFormatData>((IFontData)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
        public IFontData read(CharacterFormatData format) {
            return format.getLatinFont();
        }

        @Override
        public Object invoke(Object o) {
            return read((CharacterFormatData) o);
        }
    }, new ValueHolder.ValueSetter<IFontData, CharacterFormatData>() {
        @Override
        public void setValue(IFontData value, CharacterFormatData format) {
            format.setLatinFont(value);
        }
    });
    /**
     * These are blank finals: the compiler requires each to be assigned exactly once in the static
     * block, so adding a field here without an assignment there fails to compile.
     */
    public static final ValueHolder<Byte, CharacterFormatData> strikethroughType;
    public static final ValueHolder<Byte, CharacterFormatData> textCapType;
    public static final ValueHolder<Byte, CharacterFormatData> fontUnderline;
    public static final ValueHolder<Byte, CharacterFormatData> hardUnderlineFill;
    public static final ValueHolder<Byte, CharacterFormatData> hardUnderlineLine;
    public static final ValueHolder<Byte, CharacterFormatData> proofDisabled;
    public static final ValueHolder<Byte, CharacterFormatData> normaliseHeight;
    public static final ValueHolder<Byte, CharacterFormatData> kumimoji;
    public static final ValueHolder<Byte, CharacterFormatData> fontItalic;
    public static final ValueHolder<Byte, CharacterFormatData> fontBold;
    public static final ValueHolder<Boolean, CharacterFormatData> flagged;
    /**
     * The type argument switches to RichTextOwner for label and enabled; these two read and write
     * the owner, not a character format.
     */
    public static final ValueHolder<String, RichTextOwner> label;
    public static final ValueHolder<Boolean, RichTextOwner> enabled;

    static {
        // (byte) -1 is the first argument of all ten Byte holders; it is autoboxed to Byte, and
        // the diamond takes <Byte, CharacterFormatData> from the field type.
        strikethroughType = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getStrikethroughType();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            // byteValue throws NullPointerException on a null Byte, as with the Float writers; a
            // Byte already lies in -128..127, so no narrowing happens here.
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setStrikethroughType(value.byteValue());
            }
        });
        textCapType = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getTextCapType();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setTextCapType(value.byteValue());
            }
        });
        // Underline, like the other Byte attributes, is read as a boxed Byte from the getter and
        // written back as a primitive byte.
        fontUnderline = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getFontUnderline();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setFontUnderline(value.byteValue());
            }
        });
        hardUnderlineFill = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getHardUnderlineFill();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setHardUnderlineFill(value.byteValue());
            }
        });
        hardUnderlineLine = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getHardUnderlineLine();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setHardUnderlineLine(value.byteValue());
            }
        });
        // proofDisabled is stored as a Byte, not a Boolean, so besides the values the format uses
        // it can also carry the -1 start value.
        proofDisabled = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getProofDisabled();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setProofDisabled(value.byteValue());
            }
        });
        normaliseHeight = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getNormaliseHeight();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setNormaliseHeight(value.byteValue());
            }
        });
        kumimoji = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getKumimoji();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setKumimoji(value.byteValue());
            }
        });
        // fontItalic and fontBold are also Byte holders rather than Boolean ones, so they can hold
        // values other than on and off, with -1 as the start value.
        fontItalic = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getFontItalic();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setFontItalic(value.byteValue());
            }
        });
        fontBold = new ValueHolder<>((byte) -1, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Byte read(CharacterFormatData format) {
                return format.getFontBold();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Byte, CharacterFormatData>() {
            @Override
            public void setValue(Byte value, CharacterFormatData format) {
                format.setFontBold(value.byteValue());
            }
        });
        // false is autoboxed to Boolean for the start value; the writer's booleanValue call throws
        // NullPointerException on null, just as the Float and Byte writers do.
        flagged = new ValueHolder<>(false, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Boolean read(CharacterFormatData format) {
                return format.isFlagged();
            }

            @Override
            public Object invoke(Object o) {
                return read((CharacterFormatData) o);
            }
        }, new ValueHolder.ValueSetter<Boolean, CharacterFormatData>() {
            @Override
            public void setValue(Boolean value, CharacterFormatData format) {
                format.setFlagged(value.booleanValue());
            }
        });
        // label's invoke casts to RichTextOwner, so passing a CharacterFormatData throws
        // ClassCastException; its writer forwards null unchanged.
        label = new ValueHolder<>((String)null, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public String read(RichTextOwner owner) {
                return owner.getLabel();
            }

            @Override
            public Object invoke(Object o) {
                return read((RichTextOwner) o);
            }
        }, new ValueHolder.ValueSetter<String, RichTextOwner>() {
            @Override
            public void setValue(String value, RichTextOwner owner) {
                owner.setLabel(value);
            }
        });
        // enabled is the only holder here whose first argument is true; every other Boolean or
        // Byte holder starts from false or -1.
        enabled = new ValueHolder<>(true, new com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate() {
            public Boolean read(RichTextOwner owner) {
                return owner.isEnabled();
            }

            @Override
            public Object invoke(Object o) {
                return read((RichTextOwner) o);
            }
        }, new ValueHolder.ValueSetter<Boolean, RichTextOwner>() {
            @Override
            public void setValue(Boolean value, RichTextOwner owner) {
                owner.setEnabled(value.booleanValue());
            }
        });
    }
}
