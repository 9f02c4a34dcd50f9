import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames are cells of one sheet, numbered row by row. Transform is always 0 to 7, because
 * applyOrientation rejects anything else before it is stored. x, y, width and height form the
 * collision box relative to the layer position.
 */
public class AnimatedSprite extends Sprite {
    
    /** The Image of the sprite set. */
    public Image image;

    /** The number of frames in the sprite set. */
    public int frameCount;

    /** The x coordinates of the frames in the sprite set. */
    public int[] frameX;

    /** The y coordinates of the frames in the sprite set. */
    public int[] frameY;

    /** The width of a single frame. */
    public int frameWidth;

    /** The height of a single frame. */
    public int frameHeight;

    /** The sequence of frames that defines the current animation. */
    public int[] frameOrder;

    /** Current frame of the animation. */
    private int frameIndex;

    /** Whether frameOrder holds a custom sequence that must not be rebuilt. */
    private boolean customOrder;
    
    /** X, Y of the point that transforms pivot around. */
    public int pivotX, pivotY;
    /** Number of pixels the border is inset on the X axis. */
    public int insetX;
    /** Number of pixels the border is inset on the Y axis. */
    public int insetY;
    /** Width of the border, not taking insets into account. */
    public int baseWidth;
    /** Height of the border, not taking insets into account. */
    public int baseHeight;

    /** current transform */
    public int transform;

    /** bounding box x/y offset from upper left */
    public int x, y;
    /** bounding box width/height */
    public int width, height;
    
    /**
     * The origin is used only by getOriginX/getOriginY and plays no part in drawing or collision.
     */
    public int originX, originY;

    /**
     * Constructs an AnimatedSprite from the provided Image. The width and
     * height of the image are taken as the frame width and height. The
     * animation sequence is initialized to start from frame 0 and display the
     * frames sequentially, starting at the first frame.
     *  
     * @param image that defines the sprite set
     * 
     * @throws NullPointerException if image is null
     */
    public AnimatedSprite(Image image) {
        super(image.getWidth(), image.getHeight());
        // The whole image becomes a single frame.
        initFrames(image, image.getWidth(), image.getHeight(), false);
        // resetState copies the layer size set by the super call. It has to run before
        // applyTransform, because applyOrientation builds the collision box from
        // baseWidth/baseHeight.
        resetState();
        // Transform and pivot are both still 0 here, so the layer position does not move. This
        // call only fills in the box and layer size.
        applyTransform(0);
    }


    /**
     * Constructs an AnimatedSprite from the provided Image and frame
     * dimensions. The animation sequence is initialized to start from frame 0
     * and display the frames sequentially, starting at the first frame.
     * 
     * @param image
     *            that defines the sprite set
     * @param frameWidth
     *            of a single frame
     * @param frameHeight
     *            of a single frame
     * 
     * @throws NullPointerException
     *             if image is null
     * @throws IllegalArgumentException
     *             if any of the following conditions is true:
     *             <ul>
     *             <li>framewidth <= 0
     *             <li>frameheight <= 0
     *             <li>image.getWidth() % frameWidth != 0
     *             <li>image.getHeight() % frameHeight != 0
     *             </ul>
     */
    public AnimatedSprite(Image image, int frameWidth, int frameHeight) {
        super(frameWidth, frameHeight);
        // The check can only come after super(). A null image throws from getWidth() here. For
        // example, a 111x32 sheet with 37x16 frames passes and yields 3 x 2 = 6 frames.
        if (frameWidth < 1 || frameHeight < 1
                || (image.getWidth() % frameWidth) != 0
                || (image.getHeight() % frameHeight) != 0)
            throw new IllegalArgumentException();
        
        initFrames(image, frameWidth, frameHeight, false);
        resetState();
        applyTransform(0);
    }

    /**
     * Sets the origin of a sprite, relative to the upper-left corner of the
     * untransformed frame. The default origin is x = 0, y = 0.
     * 
     * @param x - Origin along the X axis, relative to upper-left corner of the sprite.
     * @param y - Origin along the Y axis, relative to upper-left corner of the sprite.
     */
    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
    
    /**
     * Returns the current transform mode (0 to 7) for the sprite.
     * 
     * @return transform mode
     */
    public int getTransform() {
        return transform;
    }

    /**
     * Returns the origin X value under the current transform.
     * 
     * @return the X value of origin
     */
    public int getOriginX() {
        return transformX(originX, originY, transform);
    }

    /**
     * Returns the origin Y value under the current transform.
     * 
     * @return the Y value of origin
     */
    public int getOriginY() {
        return transformY(originX, originY, transform);
    }
    
    /** Sets the point that transforms pivot around. */
    public void setPivot(int x, int y) {
    	pivotX = x;
    	pivotY = y;
    }

    /**
     * Sets the current position in the animation sequence.
     * 
     * @param sequenceIndex
     *            index into the frame sequence
     * 
     * @throws IndexOutOfBoundsException
     *             if sequenceIndex is negative or not less than the sequence
     *             length
     */
    public void setFrame(int sequenceIndex) {
        // The index is a position in frameOrder, not a raw frame number.
        if (sequenceIndex < 0 || sequenceIndex >= frameOrder.length)
            throw new IndexOutOfBoundsException();
        
        frameIndex = sequenceIndex;
    }

    /**
     * Returns the index of the currently visible frame.
     * 
     * @return index of the currently visible frame
     */
    public final int getFrame() {
        return frameIndex;
    }

    /**
     * Advances the sprite to the next frame of the current animation sequence.
     * The last frame of the sequence is followed by the first frame of the
     * sequence.
     */
    public void nextFrame() {
        // Wraps around: with 6 entries, index 5 goes to 0.
        frameIndex = (frameIndex + 1) % frameOrder.length;
    }

    /**
     * Moves the sprite to the previous frame of the current animation sequence.
     * The first frame of the sequence is preceded by the last frame of the
     * sequence.
     */
    public void previousFrame() {
        if (frameIndex == 0)
            frameIndex = frameOrder.length - 1;
        else
            frameIndex--;
    }

    public void paint(Graphics g) {
        if (g==null) throw new NullPointerException();
        if (super.visible) drawFrame(g);
    }

    private void drawFrame(Graphics g) {
        int trans = 0;
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);

        // map the transform to DirectGraphics flip/rotate flags
        switch(transform) {
        case 0: trans = 0; break;
        case 1: trans = 16384; break;
        case 2: trans = 8192; break;
        case 3: trans = 180; break;
        case 4: trans = 8462; break;
        case 5: trans = 90; break;
        case 6: trans = 270; break;
        case 7: trans = 8282; break;
        }

        // The whole sheet is drawn, shifted so that the current cell sits at the layer position.
        // Clipping to one frame, turned as the layer is, hides the other cells. For example, a cell
        // at (37,0) is drawn at layerX - 37.
        g.clipRect(layerX, layerY, layerWidth, layerHeight);
        
        directGraphics.drawImage(image, layerX - frameX[frameOrder[frameIndex]], 
        		layerY - frameY[frameOrder[frameIndex]], Graphics.TOP | Graphics.LEFT, trans);
        
        // Restores the caller's clip, which clipRect above had narrowed.
        g.setClip(cx, cy, cw, ch);
    }

    /**
     * Sets the transform for the sprite. The <CODE>transform</CODE> argument
     * defines a transform that is applied to the sprite frames relative to
     * their original definition.
     * 
     * @param transform is a value from 0 to 7
     * 
     * @throws IllegalArgumentException if transform is invalid
     */
    public void setTransform(int transform) {
        // An invalid value throws from transformX before layerX/layerY are assigned, so the sprite
        // keeps its old state.
        applyTransform(transform);
    }

    /**
     * Detects collision between this sprite and the specified sprite. This
     * sprite's collision rectangle is intersected with the other sprite's
     * collision rectangle. If the intersection is empty, the method returns
     * false. Otherwise, if a pixel-level check is requested, the method
     * returns its result; that check is not implemented and reports no
     * collision.
     * 
     * @param s
     *            is the sprite to check collision with
     * @param checkPixel
     *            if true a pixel-level collision check will be done, otherwise
     *            only the sprite bounding boxes are tested
     * 
     * @return true if the sprites collide, otherwise false
     */
    public final boolean collidesWith(AnimatedSprite s, boolean checkPixel) {
        // A hidden sprite never collides, whichever side it is on.
        if (!s.visible || !super.visible) return false;

        // get collision bounding box for both sprites in world coords
        int sx = s.layerX + s.x;
        int sy = s.layerY + s.y;
        int sex = sx + s.width;
        int sey = sy + s.height;
        int ax = this.layerX + this.x;
        int ay = this.layerY + this.y;
        int aex = ax + this.width;
        int aey = ay + this.height;

        // if the bounds don't overlap we are done
        if (!overlaps(sx, sy, sex, sey, ax, ay, aex, aey)) return false;
        if (!checkPixel) return true;
        
        // clamp both bounding boxes against the sprites' frame borders
        if (x < 0) ax = this.layerX;
        if (y < 0) ay = this.layerY;
        if (x + width > layerWidth)
            aex = this.layerX + layerWidth;
        if (y + height > layerHeight)
            aey = this.layerY + layerHeight;

        if (s.x < 0) sx = s.layerX;
        if (s.y < 0) sy = s.layerY;
        if (s.x + s.width > s.layerWidth)
            sex = s.layerX + s.layerWidth;
        if (s.y + s.height > s.layerHeight)
            sey = s.layerY + s.layerHeight;

        // re-check clipped collision box
        if (!overlaps(sx, sy, sex, sey, ax, ay, aex, aey))
            return false;

        // get actual bounding box of the collision area
        int dx = ax < sx ? sx : ax;
        int dy = ay < sy ? sy : ay;
        int dex = aex < sex ? aex : sex;
        int dey = aey < sey ? aey : sey;
        int dw = Math.abs(dex - dx);
        int dh = Math.abs(dey - dy);

        // calculate actual bounding boxes within the frames for pixel
        // collision check
        int xa = mapX(dx, dy, dex, dey);
        int ya = mapY(dx, dy, dex, dey);
        int sxa = s.mapX(dx, dy, dex, dey);
        int sya = s.mapY(dx, dy, dex, dey);

        // check collision in pixels of the frame bounding box
        return pixelsCollide(xa, ya,                // location in this sprite
                sxa, sya,                   // location in the other sprite
                image, transform,           // this sprite
                s.image, s.transform, // the other sprite
                dw, dh);
    }

    ///////////////////////////////////////////////////////////////////////
    // utility functions
    
    private void initFrames(Image image, int frameWidth, int frameHeight, boolean keepFrame) {
        // keepFrame false rewinds to the first position in the sequence.
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int frames = imageWidth / frameWidth;
        int seqs = imageHeight / frameHeight;

        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;

        // Integer division drops partial cells. The checked constructor rejects sizes that do not
        // divide evenly, and the other constructor makes one frame.
        frameCount = (frames * seqs);
        frameX = new int[frameCount];
        frameY = new int[frameCount];

        if ( !keepFrame ) frameIndex = 0;
        
        if (! customOrder )
            frameOrder = new int[frameCount];

        int index = 0;

        // calculate offsets
        for (int y = 0; y < imageHeight; y += frameHeight) {
            for (int x = 0; x < imageWidth; x += frameWidth) {
                frameX[index] = x;
                frameY[index] = y;
                if (!customOrder)
                    frameOrder[index] = index;
                index++;
            }
        }
    }

    /**
     * Puts the collision border back to the full untransformed frame with no inset.
     */
    private void resetState() {
        // reset inset and border parameters
        insetX = 0;
        insetY = 0;
        baseWidth = layerWidth;
        baseHeight = layerHeight;
    }

    private boolean overlaps(int ax1, int ay1, int ax2, int ay2,
            int bx1, int by1, int bx2, int by2) {
        // The boxes are half-open: x2/y2 are one past the last pixel.
        return (bx1 < ax2) && (by1 < ay2) && (bx2 > ax1) && (by2 > ay1);
    }

    private static boolean pixelsCollide(int x1, int y1, int x2, int y2, Image image1,
            int transform1, Image image2, int transform2, int w, int h) {
        // pixel-level check is not implemented
        return false;
    }

    /**
     * Maps a world rectangle back to an x inside the sheet for the current frame, undoing the
     * transform. Mirrored cases measure from the far edge.
     */
    private int mapX(int ax, int ay, int aex, int aey) {
        int x = 0;
        switch (transform) {
        case 0:
        case 1:
            x = ax - layerX;
            break;

        case 2:
        case 3:
            x = layerX + layerWidth - aex;
            break;

        case 4:
        case 5:
            x = ay - layerY;
            break;

        case 6:
        case 7:
            x = layerY + layerHeight - aey;
            break;
        }
        return x + frameX[frameOrder[frameIndex]];
    }

    private int mapY(int ax, int ay, int aex, int aey) {
        int y = 0;
        switch (transform) {
        case 0:
        case 2:
            y = ay - layerY;
            break;

        case 1:
        case 3:
            y = layerY + layerHeight - aey;
            break;

        case 4:
        case 6:
            y = ax - layerX;
            break;

        case 5:
        case 7:
            y = layerX + layerWidth - aex;
            break;
        }
        return y + frameY[frameOrder[frameIndex]];
    }

    /**
     * Shifts the layer so that the pivot (pivotX,pivotY) stays at the same screen point. The
     * difference uses the old transform, so it must be taken before transform is replaced. For
     * example, with frameWidth 37 and pivot (0,0), going from 0 to 2 moves layerX by 0 - 36 = -36.
     */
    private void applyTransform(int trans) {
        layerX += (transformX(pivotX, pivotY, transform) - transformX(pivotX, pivotY, trans));
        layerY += (transformY(pivotX, pivotY, transform) - transformY(pivotX, pivotY, trans));

        applyOrientation(trans);
        transform = trans;
    }
    
    /**
     * Transforms 4 to 7 swap the axes, so the layer and box sizes swap too. A 37x16 frame under 5
     * gives layerWidth 16 and layerHeight 37.
     */
    private void applyOrientation(int trans) {
        switch (trans) {
        case 0:
            x = insetX;
            y = insetY;
            width = baseWidth;
            height = baseHeight;
            layerWidth = frameWidth;
            layerHeight = frameHeight;
            break;

        case 1:
            y = frameHeight - (insetY + baseHeight);
            x = insetX;
            width = baseWidth;
            height = baseHeight;
            layerWidth = frameWidth;
            layerHeight = frameHeight;
            break;

        case 2:
            x = frameWidth - (insetX + baseWidth);
            y = insetY;
            width = baseWidth;
            height = baseHeight;
            layerWidth = frameWidth;
            layerHeight = frameHeight;
            break;

        case 3:
            x = frameWidth - (baseWidth + insetX);
            y = frameHeight - (baseHeight + insetY);
            width = baseWidth;
            height = baseHeight;
            layerWidth = frameWidth;
            layerHeight = frameHeight;
            break;

        case 4:
            y = insetX;
            x = insetY;
            height = baseWidth;
            width = baseHeight;
            layerWidth = frameHeight;
            layerHeight = frameWidth;
            break;

        case 5:
            x = frameHeight - (baseHeight + insetY);
            y = insetX;
            height = baseWidth;
            width = baseHeight;
            layerWidth = frameHeight;
            layerHeight = frameWidth;
            break;

        case 6:
            x = insetY;
            y = frameWidth - (baseWidth + insetX);
            height = baseWidth;
            width = baseHeight;
            layerWidth = frameHeight;
            layerHeight = frameWidth;
            break;

        case 7:
            x = frameHeight - (baseHeight + insetY);
            y = frameWidth - (baseWidth + insetX);
            height = baseWidth;
            width = baseHeight;
            layerWidth = frameHeight;
            layerHeight = frameWidth;
            break;

        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Coordinates are pixel indices inside the frame, so a flip maps x to size - x - 1. With
     * frameWidth 37, x=0 under transform 2 becomes 36.
     */
    public int transformX(int x, int y, int transform) {
        int nx = 0;
        switch (transform) {
        case 0:
            nx = x;
            break;

        case 1:
            nx = x;
            break;

        case 2:
            nx = frameWidth - x - 1;
            break;

        case 3:
            nx = frameWidth - x - 1;
            break;

        case 4:
            nx = y;
            break;

        case 5:
            nx = frameHeight - y - 1;
            break;

        case 6:
            nx = y;
            break;

        case 7:
            nx = frameHeight - y - 1;
            break;

        default:
            throw new IllegalArgumentException();
        }
        return nx;
    }

    public int transformY(int x, int y, int transform) {
        int ny = 0;
        switch (transform) {
        case 0:
            ny = y;
            break;

        case 1:
            ny = frameHeight - y - 1;
            break;

        case 2:
            ny = y;
            break;

        case 3:
            ny = frameHeight - y - 1;
            break;

        case 4:
            ny = x;
            break;

        case 5:
            ny = x;
            break;

        case 6:
            ny = frameWidth - x - 1;
            break;

        case 7:
            ny = frameWidth - x - 1;
            break;

        default:
            throw new IllegalArgumentException();
        }
        return ny;
    }
}
