package app.menu.model;

/**
 * Holds recorded computer routes and, per computer player, the inclusive range of route indexes
 * it picks from.
 */
public class TrackData {

    public byte[][] routes;
    public int greenFirst;
    public int greenLast;
    public int blueFirst;
    public int blueLast;
    public int yellowFirst;
    public int yellowLast;

    public TrackData(byte[][] routes, int greenFirst, int greenLast, int blueFirst, int blueLast, int yellowFirst, int yellowLast) {
        this.routes = routes;
        this.greenFirst = greenFirst;
        this.greenLast = greenLast;
        this.blueFirst = blueFirst;
        this.blueLast = blueLast;
        this.yellowFirst = yellowFirst;
        this.yellowLast = yellowLast;
    }

}
