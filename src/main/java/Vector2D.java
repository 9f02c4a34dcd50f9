/**
 * Mutable integer point whose translate shifts it in place and returns the same object, so every
 * holder sees the move.
 */
public class Vector2D {

	private int posX;
	private int posY;

	public Vector2D(int x, int y) {
		posX = x;
		posY = y;
	}

	public Vector2D(Vector2D v) {
		posX = v.getPosX();
		posY = v.getPosY();
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public Vector2D translate(int xm, int ym) {
		posX += xm;
		posY += ym;
		return this;
	}

}
