/*
 * A tutorial page made of a text resource id and an image resource id; an id of 0 hides that view
 * on the page.
 */
package app.tutorial;

public class TutorialPageItem extends TutorialItem
{
    public int textRes;
    public int imageRes;

    public TutorialPageItem(int textRes, int imageRes)
    {
        super(TYPE_PAGE);
        this.textRes = textRes;
        this.imageRes = imageRes;
    }
}
