package lanmeno.personal;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/*
 * Custom class which draws the rectangular buttons of the panels
 * Give it the Graphics2D of the paint in progress, then draw each button
 */

public class DrawGUIComponents {

    ColoursStrokesFonts dgcCSF;
    Graphics2D g2;

    public DrawGUIComponents(ColoursStrokesFonts piCSF)
    {
        dgcCSF = piCSF;
    }

    /*
     * Keep the graphics that the next calls draw with
     */

    public void setGraphics2DPlane(Graphics2D g)
    {
        g2 = g;
    }

    /*
     * Draw a button inside where: cyclic gradient from edge to centre, the label centred,
     * then an outline when the mouse is over it or when it is pressed, unless disabled
     */

    public void DrawButton2(WidgetPlaceSize where, String label, int labelWidth, int fontHeight,
            boolean over, boolean pressed, boolean disabled)
    {
        float x = where.getXPosition();
        float y = where.getYPosition();
        float width = where.getWidgetWidth();
        float height = where.getWidgetHeight();
        Rectangle2D.Float button = new Rectangle2D.Float(x, y, width, height);

        // edge colour at the top and bottom, centre colour at half height
        g2.setPaint(new GradientPaint(x + width/2, y, dgcCSF.getButtonColorEdge(),
                x + width/2, y + height/2, dgcCSF.getButtonColorCentre(), true));
        g2.fill(button);

        g2.setColor(dgcCSF.getTextColor());
        g2.setFont(dgcCSF.getButtonFont());
        g2.drawString(label, (int)(x + (width - labelWidth)/2), (int)(y + height/2) + (fontHeight/4));

        if (disabled) return; // no outline on a disabled button
        if (over) {
            g2.setColor(dgcCSF.getButtonColorEdge());
            g2.setStroke(dgcCSF.getButtonOutlineStroke());
            g2.draw(button);
        }
        if (pressed) {
            g2.setColor(dgcCSF.getButtonPressedOutlineColor());
            g2.setStroke(dgcCSF.getButtonPressedOutlineStroke());
            g2.draw(button);
        }
    }

}
