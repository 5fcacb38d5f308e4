package app.menu.model;

/**
 * View side of a race; receives start, each turn change and finish.
 */
public interface RaceScreen {

	void setListener(RaceViewListener listener);

	void setActivePlayer(Player player);

	void onStart();

	void onTurnChanged(int turnType);

	void onFinish();

	public interface RaceViewListener {
		/**
		 * success is a Boolean, so null can be passed besides true and false.
		 */
		void onDialogResult(int type, Boolean success);
	}
}
