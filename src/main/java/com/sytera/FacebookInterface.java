/*
 * Declares the Facebook operations a platform layer must provide on top of SocialInterface: login
 * and logout, loading friends and their scores, posting scores and links, publishing permissions,
 * and the share, picker and invite dialogs. Callers get results as strings and ints from the
 * getters.
 */
package com.sytera;

/**
 * Facebook specific extension of the general social network API.
 */
public abstract interface FacebookInterface extends SocialInterface
{

	/**
	 * Facebook - start login procedure.
	 * @param permission
	 */
	abstract void login(String permission);

	/**
	 * Facebook - start logout procedure.
	 */
	abstract void logout();

	/**
	 * Facebook - fetch the scores of the user's friends.
	 */
	void fetchFriendsScores();

	abstract void loadFriends();

	abstract String getFriends();

	/**
	 * Looks up a single friend's score by the id string.
	 */
	int getFriendScore(String id);


	abstract String getCurrentUser();

	abstract String getAccessToken();



	abstract boolean isLoggedIn();

	/**
	 * Facebook specific.<br>
	 * <br>
	 * Request publishing permissions.
	 * @param data
	 */
	abstract void requestPublishPermissions(String data);

	abstract void like();


	void postScore(int score);

	abstract void showShareDialog();
	abstract int getScore();

	abstract void postLink(String link);

	abstract void showFriendPicker();

	abstract void inviteFriends(String title, String message, String suggestions);

	abstract void showFriendInviter(String string, String string2, String string3);


}
