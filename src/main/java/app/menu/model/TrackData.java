package app.menu.model;

/**
 * Holds a cell grid with its sizes. The meaning of each field is defined where it is built.
 */
public class TrackData {

    public byte[][] cells;
    public int width;
    public int height;
    public int margin;
    public int padding;
    public int offset;
    public int spacing;

    public TrackData(byte[][] cells, int width, int height, int margin, int padding, int offset, int spacing) {
        this.cells = cells;
        this.width = width;
        this.height = height;
        this.margin = margin;
        this.padding = padding;
        this.offset = offset;
        this.spacing = spacing;
    }

}
