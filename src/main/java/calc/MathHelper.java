/*
 * Static arithmetic helper; total is plain double addition.
 */
package calc;

public final class MathHelper {

    /** The total of two amounts. */
    public static double total(double a, double b) {
        return a + b;
    }
}
