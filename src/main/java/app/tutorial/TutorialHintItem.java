/*
 * A tutorial step shown as an in-race hint rather than a page. targets stays null when no array is
 * given, and repeated values collapse into one set entry; completed starts true and
 * rightMoveSelected starts false.
 */
package app.tutorial;

import java.util.HashSet;

public class TutorialHintItem extends TutorialItem
{

    public boolean completed;
    public HashSet<Integer> targets;
    public boolean showHint;
    public boolean rightMoveSelected;

    public TutorialHintItem(boolean showHint, int[] targets)
    {
        super(TYPE_HINT);
        this.showHint = showHint;
        completed = true;
        if (targets != null) {
            this.targets = new HashSet<Integer>();
            for (int target : targets) {
                this.targets.add(target);
            }
        }
    }
}
