package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the phone's Nokia UI API (not served by any registry), built on MIDP 2 images.
 */
public class DirectUtils {

    /** A mutable image of the given size filled with the colour (MIDP mutable images are opaque). */
    public static Image createImage(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb & 0xFFFFFF);
        g.fillRect(0, 0, width, height);
        return image;
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
