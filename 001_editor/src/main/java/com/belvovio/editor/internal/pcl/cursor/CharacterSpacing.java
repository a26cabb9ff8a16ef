/*
 * Reads a spacing mode number from a command line and passes it to the composer's spacing setting
 * when it lies in 0..3. It also writes the mode back out in the &k#G form. Either parse or setMode
 * must run before apply, because the starting mode of -1 is never passed on.
 */
package com.belvovio.editor.internal.pcl.cursor;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

/**
 * Команда &k#G: передает режим (0-3) в компоновщик.
 */
public class CharacterSpacing extends PclCommand {
    public static final String CODE = "&kG";
    public static final String FORMAT = "&k#G";
    
    /**
     * -1 marks that no mode has been read yet; apply ignores it, but toString still writes it out
     * as -1.
     */
    private int mode = -1;

    @Override
    public String getCode() {
        return CODE;
    }
    
    public int getMode() {
        return this.mode;
    }
    
    public void setMode(int value) {
        this.mode = value;
    }

    @Override
    public int parse(String line) {
        // Забираем значение
        String value = StringUtil.substring(line, 2, line.length() - 1-2);
        mode = Int32Helper.parse(value);  // Преобразуем в число  
        
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer) {
        // Only 0 through 3 reach the composer; 4 or -1 leave the current spacing as it was.
        if (mode > -1 && mode < 4) {
            composer.setSpacingMode(mode);
        }
    }

    @Override
    public String toString() {
        return StringUtil.concat(
                new String[] { 
                PclCommand.COMMAND_PREFIX, 
                StringUtil.replace(FORMAT, "#", Int32Helper.toText(this.mode))
                });
    }
}
