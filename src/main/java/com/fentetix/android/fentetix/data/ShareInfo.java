/*
 * Summarises what the current user shares with another user: the counts of shared friends and
 * favors, the shared friend names, and the shared favors grouped per category. The JSON
 * constructor parses the same keys that RecommendData reads for these parts. The no-arg
 * constructor leaves every field null or 0.
 */
package com.fentetix.android.fentetix.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareInfo implements Serializable {

	private int friCount;
	private int favorCount;
	private FavorData favors;
	private ArrayList friends;

	public ShareInfo() {
	}

	public int getFriCount() {
		return friCount;
	}

	public int getFavorCount() {
		return favorCount;
	}

	public ArrayList getFriends() {
		return friends;
	}

	public FavorData getFavors() {
		return favors;
	}

	public ShareInfo(JSONObject obj) {
		// 分享的好友和好友数
		friCount = obj.optInt("shareFriCounts");
		favorCount = obj.optInt("shareFavorCounts");
		JSONArray friendsJson = obj.optJSONArray("shareFriends");
		// friends stays null rather than an empty list when shareFriends is absent or empty.
		if (friendsJson != null && friendsJson.length() > 0) {
			friends = new ArrayList();
			for (int j = 0; j < friendsJson.length(); j++) {
				String fri = friendsJson.optString(j);
				if (fri != null) {
					friends.add(fri);
				}
			}
		}

		// 分享的爱好
		JSONObject favorJson = obj.optJSONObject("shareFavors");
		// Without a shareFavors object, favors stays null; inside it, each missing category
		// becomes null through joinFavors.
		if (favorJson != null) {
			FavorData favorData = new FavorData();
			favorData.setBook(FavorData.joinFavors(favorJson
					.optJSONArray("book")));
			favorData.setMovie(FavorData.joinFavors(favorJson
					.optJSONArray("movie")));
			favorData.setMusic(FavorData.joinFavors(favorJson
					.optJSONArray("music")));
			favorData.setGame(FavorData.joinFavors(favorJson
					.optJSONArray("game")));
			favorData.setCartoon(FavorData.joinFavors(favorJson
					.optJSONArray("cartoon")));
			favorData.setSport(FavorData.joinFavors(favorJson
					.optJSONArray("sport")));
			favorData.setInterest(FavorData.joinFavors(favorJson
					.optJSONArray("interest")));
			favors = favorData;
		}

	}

}
