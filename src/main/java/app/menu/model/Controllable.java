package app.menu.model;

/**
 * Marker interface implemented by {@link RaceController}.
 */
public interface Controllable {

}
