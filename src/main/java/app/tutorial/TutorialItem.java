/*
 * Base tutorial item tagged with TYPE_PAGE or TYPE_HINT; TutorialController throws on any other
 * type.
 */
package app.tutorial;

public class TutorialItem
{
	public final static int TYPE_PAGE = 1;
	public final static int TYPE_HINT = 2;

	public int type;

	public TutorialItem(int type)
	{
		super();
		this.type = type;
	}
}
