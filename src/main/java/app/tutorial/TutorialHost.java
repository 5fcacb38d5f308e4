/*
 * Callbacks a tutorial host provides: a reset, and showing a message by string resource id.
 */
package app.tutorial;

public interface TutorialHost
{
	void reset();

	void showMessage(int resId);
}
