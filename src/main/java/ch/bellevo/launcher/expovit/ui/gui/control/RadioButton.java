/*
 * Radio button that keeps the default font when bold is requested and otherwise switches to plain
 * style at the same name and size.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

import java.awt.Font;

import javax.swing.JRadioButton;

public class RadioButton extends JRadioButton {

    public RadioButton(String label, boolean bold) {
        super(label);
        if (bold) {
           return;
        }
        Font font = this.getFont();
        this.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
    }
}
