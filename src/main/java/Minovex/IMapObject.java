/*
 * Contract for map objects exposing position, size, invisibility and a stop-moving call.
 */
package Minovex;

public interface IMapObject {
	void stopMoving();

	int getX();

	int getY();

	int getW();

	int getH();

	boolean isInvisible();
}
