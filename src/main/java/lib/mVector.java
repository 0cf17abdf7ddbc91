package lib;

import java.util.Vector;

/**
 * The J2ME-style name for java.util.Vector.
 */
public class mVector extends Vector {
}
