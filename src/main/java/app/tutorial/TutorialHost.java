package app.tutorial;

/**
 * Implementations are cast to RaceMessageListener by the controller.
 */
public interface TutorialHost
{

}
