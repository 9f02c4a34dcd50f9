/**
 * Klasa bazowa obiektow o pozycji i rozmiarze.
 */
public abstract class Sprite {

    public int layerX;               // aktualna pozycja na osi X
    public int layerY;               // aktualna pozycja na osi Y 
    public int layerWidth;           // aktualna szerokosc
    public int layerHeight;          // aktualna wysokosc
    public boolean visible = true;   // aktualna widocznosc

    /**
     * Goes through the setters so a negative size throws IllegalArgumentException. The fields are
     * public, so direct writes skip that check.
     */
    public Sprite(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /** Sprite position */
    public void setLocation(int newX, int newY) {
        layerX = newX;
        layerY = newY;
    }

    /** Przesuniecie pozycji.
     * @param dx przesuniecie na osi X
     * @param dy przesuniecie na osi Y
     */
    public void translate(int dx, int dy) {
        layerX += dx;
        layerY += dy;
    }

    public final int getX() {
        return layerX;
    }

    public final int getY() {
        return layerY;
    }

    public final int getWidth() {
        return layerWidth;
    }

    public final int getHeight() {
        return layerHeight;
    }

    public void setWidth(int width) {
        if (width < 0) {
            throw new IllegalArgumentException();
        }
        this.layerWidth = width;
    }

    public void setHeight(int height) {
        if (height < 0) {
            throw new IllegalArgumentException();
        }
        this.layerHeight = height;
    }
}
