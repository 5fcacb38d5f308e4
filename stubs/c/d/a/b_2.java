package c.d.a;

/**
 * Stand-in for the SVG library's parse error (see g): wraps what went wrong while a skin was read
 * or drawn.
 */
public class b_2 extends RuntimeException {
    public b_2(Throwable cause) {
        super(cause);
    }
}
