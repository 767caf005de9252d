// Stand-in for ACProgressConstant of the ACProgressLite library (not served): the spin direction
// that ACProgressFlower.Builder.direction takes.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;
}
