/*
 * Static facade that cannot be instantiated. It forwards rounding, sign and absolute-value calls
 * to MathHelpers and exposes double constants for π and e.
 */
package app.math;

import kotlin.SinceKotlin;

public final class MathFacade extends MathHelpers {

    public static final double PI = 3.141592653589793;
    public static final double E = 2.718281828459045;
    
    /**
     * Private so the facade is used only through its static members.
     */
    private MathFacade() {
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static int ceilInt(double value) {
        // The result, including any handling of NaN or out-of-range input, is whatever
        // MathHelpers.ceilInt returns.
        return MathHelpers.ceilInt(value);
    }

    public static int signOf(long value) {
        return MathHelpers.signOf(value);
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static long roundLong(double value) {
        return MathHelpers.roundLong(value);
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static void stubOne() {
    }

    @SinceKotlin(
            version = "1.2"
    )
    public static void stubTwo() {
    }

    public static int absInt(int value) {
        return MathHelpers.absInt(value);
    }
}
