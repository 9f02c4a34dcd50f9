/**
 * Klasa bazowa obiektow o pozycji i rozmiarze.
 */
public abstract class Sprite {

    public int x;                    // aktualna pozycja na osi X
    public int y;                    // aktualna pozycja na osi Y 
    public int width;                // aktualna szerokosc
    public int height;               // aktualna wysokosc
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
    public void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    /** Przesuniecie pozycji.
     * @param dx przesuniecie na osi X
     * @param dy przesuniecie na osi Y
     */
    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        if (width < 0) {
            throw new IllegalArgumentException();
        }
        this.width = width;
    }

    public void setHeight(int height) {
        if (height < 0) {
            throw new IllegalArgumentException();
        }
        this.height = height;
    }
}
