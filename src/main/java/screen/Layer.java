/*
 * Base with empty update, paint and keyPress hooks; calling them on a plain Layer does nothing.
 */
package screen;

import com.telriro.thelastlegend.mGraphics;

public class Layer
{
    public void update()
    {
    }

    public void paint(mGraphics g, int offx, int offy)
    {
    }

    public void keyPress(int keyCode)
    {
    }
}
