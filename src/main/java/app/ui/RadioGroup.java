/*
 * Container that keeps its RadioButton children mutually exclusive and paints a rounded frame with
 * its title set into the top edge. add attaches each button to the group and selects it if no
 * button is selected yet. onInputEvent handles event 7 from a child button: it clears every
 * button, selects the sender, focuses it, and posts 7 from the group. paintChildren draws the
 * frame before the children, so they paint over it.
 */
package app.ui;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

import unnamed.GraphicsUtil;

public final class RadioGroup extends Container implements event.InputListener {
    private String title;
    private typeset.Font font = typeset.Font.DEFAULT;

    public final void add(Component item) {
        super.add(item);
        if (item instanceof RadioButton) {
            ((RadioButton) item).setGroup(this);
            // Select the item when no other button is selected
            Enumeration enumeration = items();
            RadioButton selected = null;
            // Finds the first selected RadioButton, including the item just added by
            // super.add. Ends with null once the enumeration is exhausted.
            while (true) {
                Component child;
                // Non-buttons and unselected buttons hit continue. Either assigning branch falls
                // through to break.
                if (!enumeration.hasMoreElements()) selected = null;
                else if ((child = (Component) enumeration.nextElement()) instanceof RadioButton && ((RadioButton) child).selected) selected = (RadioButton) child;
                else continue;
                break;
            }
            // The first button added unselected gets selected. A later unselected button finds the
            // first one and stays unselected.
            if (selected == null) ((RadioButton) item).setSelected(true);
        }
    }

    public final void onInputEvent(Component item, int eventType, int param) {
        // When the focus manager takes the event, nothing else runs, including the superclass
        // handling.
        if (core.FocusManager.getInstance().interceptEvent(item, eventType)) return;
        switch (eventType) {
            case 7:
                // The parent check ignores buttons that belong to other containers.
                if (item instanceof RadioButton && item.parent == this) {
                    core.FocusManager.getInstance().post(item, -1);
                    Enumeration items = items();
                    while (items.hasMoreElements()) {
                        Component child;
                        // All buttons are cleared before the sender is set, so exactly one stays
                        // selected even if several were selected before.
                        if ((child = (Component) items.nextElement()) instanceof RadioButton) ((RadioButton) child).setSelected(false);
                    }
                    ((RadioButton) item).setSelected(true);
                    core.FocusManager.getInstance().setCurrent(item);
                    postEvent(7, 0); // notify listener
                }
                break;
        }
        // The superclass still receives every event, including a handled event 7.
        super.onInputEvent(item, eventType, param);
    }

    // Frame drawn in four clipped passes, leaving a gap for the title
    protected final void paintChildren(Graphics g, geom.Point origin) {
        // The original clip is kept so each frame pass and the children can start from it again.
        geom.Rect rect = GraphicsUtil.getClip(g);
        geom.Rect bounds = getClipBounds();
        bounds.translate(origin);
        GraphicsUtil.clipTo(g, bounds);
        geom.Rect titleBox = new geom.Rect(bounds);
        titleBox.shrink(10, 0, 10, 0);
        // The title is drawn within the bounds inset by 10 px on the left and right.
        typeset.TextLayout text = typeset.TextLayout.drawAligned(g, title, titleBox, isRightToLeft() ? (byte) 2 : (byte) 1, font, false, 16);
        // titleBox shrinks to the drawn title's extent, then widens by 4 px on each side to leave a
        // gap in the frame.
        titleBox = geom.Rect.align(titleBox, text.getExtent(), ((isRightToLeft() ? 8 : 4) | 16));
        titleBox.grow(4, 0);
        // The frame's top edge moves down by half the font height. With a font height of 16, it
        // moves down 8 px.
        bounds.shrink(0, font.getMetrics().getHeight() / 2, 0, 0);
        GraphicsUtil.setClip(g, rect);
        // The four clips cover the strips above, below, left of and right of titleBox. Drawing the
        // same rounded rectangle through each one leaves the frame broken only behind the title.
        g.clipRect(bounds.x, bounds.y, bounds.width, titleBox.y - bounds.y + 1);
        GraphicsUtil.drawRoundRect(g, bounds, 8, 8, gfx.Colors.BORDER, 0);
        GraphicsUtil.setClip(g, rect);
        g.clipRect(bounds.x, titleBox.getBottom(), bounds.width, bounds.getBottom() - titleBox.getBottom() + 1);
        GraphicsUtil.drawRoundRect(g, bounds, 8, 8, gfx.Colors.BORDER, 0);
        GraphicsUtil.setClip(g, rect);
        g.clipRect(bounds.x, bounds.y, titleBox.x - bounds.x + 1, bounds.height);
        GraphicsUtil.drawRoundRect(g, bounds, 8, 8, gfx.Colors.BORDER, 0);
        GraphicsUtil.setClip(g, rect);
        g.clipRect(titleBox.getRight(), bounds.y, bounds.getRight() - titleBox.getRight() + 1, bounds.height);
        GraphicsUtil.drawRoundRect(g, bounds, 8, 8, gfx.Colors.BORDER, 0);
        // The clip is restored so the children are not limited to the last strip.
        GraphicsUtil.setClip(g, rect);
        super.paintChildren(g, origin);
    }

    public final void setFont(typeset.Font font) {
        this.font = font;
        invalidate();
    }

    public final void setTitle(String title) {
        this.title = title;
        invalidate();
    }
}
