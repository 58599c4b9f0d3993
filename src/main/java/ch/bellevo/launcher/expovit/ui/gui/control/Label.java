/*
 * JLabel with a chosen bold or plain font that paints semi-transparent when disabled. setGood and
 * setBad show text in green or red. Any plain setText or reset turns the text black again, so the
 * colour lasts only until the next ordinary text change.
 */
package ch.bellevo.launcher.expovit.ui.gui.control;

import ch.bellevo.launcher.expovit.ui.gui.Design;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

public class Label extends JLabel {

    public Label() {
        this.setFontStyle(false);
    }

    public Label(String text) {
        this(text, false);
    }

    public Label(String text, boolean bold) {
        super(text);
        this.setFontStyle(bold);
    }

    private void setFontStyle(boolean bold) {
        Font f = this.getFont();
        // Keeps the current font name and size and changes only the style.
        this.setFont(new Font(f.getName(), bold ? Font.BOLD : Font.PLAIN, f.getSize()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // disabled labels are painted semi-transparent
        if (!isEnabled()) {
            // At alpha 0.7 the label is drawn at 70 percent opacity over what lies behind it.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
        }
        super.paintComponent(g2);
    }

    public void setGood(String string) {
        this.setForeground(Design.GREEN_TEXT);
        // Calls super.setText so the overridden setText below does not reset the green colour.
        super.setText(string);
    }

    public void setBad(String string) {
        this.setForeground(Design.RED_TEXT);
        super.setText(string);
    }

    @Override
    public void setText(String string) {
        // Every ordinary text change resets the colour to black, which undoes setGood or setBad.
        this.setForeground(Color.BLACK);
        super.setText(string);
    }

    public void reset() {
        this.setText("");
    }


}
