/*
 * Registers the known box types with EnumBase once, when the class loads, naming each 32-bit code
 * by its four characters so Box.toString can print a type by name. The private constructor leaves
 * the class with no instances; the codes are reached only through the registered ValueInfo.
 */
package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The box types (four characters read as a big-endian 32-bit value), named by those characters.
 */
public final class BoxExtension extends EnumBase {

    private BoxExtension() {
    }

    static {
        register(new ValueInfo(BoxExtension.class, Long.class) {
            {
                addConstant("auxC", 0x61757843L);
                addConstant("clap", 0x636C6170L);
                addConstant("colr", 0x636F6C72L);
                addConstant("dinf", 0x64696E66L);
                addConstant("ftyp", 0x66747970L);
                addConstant("grpl", 0x6772706CL);
                // 'hdlr' and 'sinf' are named here but have no case in Box.read, so they are built
                // by a registered factory or read as a plain Box.
                addConstant("hdlr", 0x68646C72L);
                addConstant("idat", 0x69646174L);
                addConstant("iinf", 0x69696E66L);
                addConstant("iloc", 0x696C6F63L);
                addConstant("imir", 0x696D6972L);
                addConstant("ipro", 0x6970726FL);
                addConstant("iprp", 0x69707270L);
                addConstant("iref", 0x69726566L);
                addConstant("irot", 0x69726F74L);
                addConstant("ispe", 0x69737065L);
                addConstant("lsel", 0x6C73656CL);
                addConstant("meta", 0x6D657461L);
                addConstant("moov", 0x6D6F6F76L);
                addConstant("oinf", 0x6F696E66L);
                addConstant("pasp", 0x70617370L);
                addConstant("pitm", 0x7069746DL);
                addConstant("pixi", 0x70697869L);
                addConstant("rloc", 0x726C6F63L);
                addConstant("sinf", 0x73696E66L);
                addConstant("udes", 0x75646573L);
            }
        });
    }
}
