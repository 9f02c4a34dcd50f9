package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the phone's Nokia UI API (not served by any registry): draws through the MIDP 2
 * Graphics it wraps. A manipulation is a sum of 8192 (mirror), 16384 (vertical flip) and a
 * rotation of 0, 90, 180 or 270.
 */
public class DirectGraphics {
    private static final int[] PLAIN = {Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270};
    private static final int[] MIRRORED = {Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT90,
        Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_MIRROR_ROT270};

    private Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
        boolean mirror = (manipulation & 8192) != 0;
        int quarter = (manipulation & 0x1FFF) / 90;
        // a vertical flip is a mirror turned half way round
        if ((manipulation & 16384) != 0) {
            mirror = !mirror;
            quarter += 2;
        }
        int transform = (mirror ? MIRRORED : PLAIN)[quarter % 4];
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argb) {
        g.setColor(argb & 0xFFFFFF);
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }
}
