/*
 * Start screen that shows a text image built from three character codes. On top sit a component
 * sized from the "end" image and carrying the splash background, and a second component holding
 * the "end" image itself. Any key or pointer press calls the midlet's proceed method.
 */
package unnamed;

import app.ui.Screen;
import app.ui.PointerListener;
import app.ui.Component;
import graphics.Chars;
import graphics.Images;
import geom.Size;
import javax.microedition.lcdui.Image;
import common.TextFactory;

public final class SplashPage extends Screen
{
    private NoorMIDlet midlet;
    
    public SplashPage(NoorMIDlet midlet)
    {
        this.midlet = midlet;

        setImage(TextFactory.create(
                Chars.fromCodes(0xa9, 0xae, 0xaa)
            ));

		Image endImg = Images.get("end");
		Size endSize = new Size(endImg.getWidth(), endImg.getHeight());
		Component endWidget = new Component();
		endWidget.setAnchors(1, 2, 1, 2);
		// The bounds come from the extents of the "end" image's size, so the background matches
		// that image's footprint.
		endWidget.setBounds(-endSize.extentX(false), -endSize.extentY(false), endSize.extentX(false) - 1, endSize.extentY(false) - 1);
		endWidget.setImage(Images.get("splashBG"));
		add(endWidget);

		// end
		Component endWidgetIMG = new Component();
		endWidgetIMG.setImage(endImg);
		add(endWidgetIMG);
    }

    public boolean handleKey(int keycode)
    {
        // Every key is consumed and leads to proceed, whatever its code.
        midlet.proceed();
        return true;
    }

    public PointerListener press(int x, int y)
    {
        midlet.proceed();
        return this;
    }

}
