/*
 * Non-focusable label that draws a title using its own style, font and alignment. It can also run
 * an overlong single-line title through a circular Scroller. Every setter, and both show and hide,
 * go through reset, which cancels any running scroll and invalidates. The next paint then draws
 * the title statically and restarts scrolling if it is still needed.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Component {
    byte align;
    typeset.TextStyle style;
    typeset.Font font;
    String title;
    private boolean scrolling;
    private Scroller scroller;

    public TextLabel() {
        this.scrolling = false;
        this.align = 4;
        this.style = typeset.TextStyle.DEFAULT;
        this.font = typeset.Font.DEFAULT;
        this.title = null;
        this.scroller = null;
        setFocusable(false);
    }

    protected final void showNotify() {
        super.showNotify();
        reset();
    }

    protected final void hideNotify() {
        super.hideNotify();
        reset();
    }

    public final void setAlign(byte alignment) {
        this.align = alignment;
        reset();
    }

    public final void setStyle(typeset.TextStyle newStyle) {
        this.style = newStyle;
        reset();
    }

    public final void setFont(typeset.Font newFont) {
        this.font = newFont;
        reset();
    }

    public final void setTitle(String newTitle) {
        // A null title always resets; an equal string skips the repaint.
        if ((newTitle == null) || !newTitle.equals(this.title)) {
            this.title = newTitle;
            reset();
        }
    }

    private void reset() {
        if (scroller != null) scroller.cancel();
        invalidate();
    }

    public final void enableScroll(boolean scroll) {
        scrolling = scroll;
        // The Scroller is created once and is kept when scrolling is turned off, so reset can
        // still cancel it.
        if (scrolling && scroller == null) scroller = new Scroller(Scroller.MODE_CIRCULAR);
    }

    protected final void paintChildren(Graphics g, geom.Point origin) {
        super.paintChildren(g, origin);
        if ((this.title == null) || (this.title.length() <= 0)) return;

        geom.Rect rect = getClipBounds();
        rect.translate(origin);

        // While a scroll runs, the scroller paints instead of the static layout.
        if ((scroller != null) && scroller.isRunning()) {
            scroller.paint(g);
            return;
        }

        typeset.TextLayout text = typeset.TextLayout.drawStyled(g, this.title, rect, this.style, this.align, font);
        if (!scrolling || (text == null)) return;

        // Scrolling starts only when wrapping is off and the drawn text is wider than the label.
        // The title is then laid out again at the label width, and that layout is handed to the
        // scroller.
        if (!style.wrap && (text.measure().width > rect.width)) {
            typeset.TextLayout longText = typeset.TextLayout.layout(this.title, rect.width, (byte) 0, text.isRtl() ? (byte) 2 : 1, font, false);
            int oldBottom = rect.getBottom();
            // This centres the text vertically and keeps the bottom edge. For example, with y 0,
            // height 20, bottom 19 and text height 12, y becomes 4 and height becomes 16.
            rect.y += ((rect.height - longText.measure().height) >> 1);
            rect.height = oldBottom - rect.y + 1;
            // Right-to-left text scrolls right; other text scrolls left.
            scroller.start(getDisplay(), longText, rect, longText.isRtl() ? Scroller.DIRECTION_RIGHT : Scroller.DIRECTION_LEFT);
        }
    }
}
