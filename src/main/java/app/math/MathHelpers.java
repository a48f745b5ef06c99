package app.math;

/** The math helpers behind {@link MathFacade}. */
class MathHelpers {

    MathHelpers() {
    }

    static int ceilInt(double value) {
        return (int) Math.ceil(value);
    }

    static int signOf(long value) {
        // Returns -1, 0 or 1.
        return kotlin.math.MathKt.getSign(value);
    }

    static long roundLong(double value) {
        // Kotlin's roundToLong throws for NaN.
        return kotlin.math.MathKt.roundToLong(value);
    }

    static int absInt(int value) {
        return Math.abs(value);
    }
}
