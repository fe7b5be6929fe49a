/*
 * Holds one user's favors as seven category strings and formats them for display in toString. Each
 * string is a space-joined list that joinFavors builds from a JSON array. The ShareInfo and
 * RecommendData constructors call joinFavors once per category key and pass each result to the
 * matching setter. Null means the category had no entries.
 */
package com.fentetix.android.fentetix.data;

import java.io.Serializable;

import org.json.JSONArray;

import com.fentetix.android.fentetix.util.Logger;

public class FavorData implements Serializable {

	private String book;
	private String movie;
	private String music;
	private String game;
	private String cartoon;
	private String sport;
	private String interest;

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getMovie() {
		return movie;
	}

	public void setMovie(String movie) {
		this.movie = movie;
	}

	public String getBook() {
		return book;
	}

	public void setBook(String book) {
		this.book = book;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getCartoon() {
		return cartoon;
	}

	public void setCartoon(String cartoon) {
		this.cartoon = cartoon;
	}

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	/**
	 * Appends the non-null categories in the fixed order book, interest, movie, music, game,
	 * cartoon, sport, then trims the result. Every single space then becomes a spaced bullet, so
	 * items inside one category, items across categories and words inside one favor all get the
	 * same separator. Example: book "A B" and sport "C" give "A  •  B  •  C". Returns null when
	 * every category is null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (book != null) {
			sb.append(book).append(" ");
		}
		if (interest != null) {
			sb.append(interest).append(" ");
		}
		if (movie != null) {
			sb.append(movie).append(" ");
		}
		if (music != null) {
			sb.append(music).append(" ");
		}
		if (game != null) {
			sb.append(game).append(" ");
		}
		if (cartoon != null) {
			sb.append(cartoon).append(" ");
		}
		if (sport != null) {
			sb.append(sport);
		}
		if (sb.length() > 0) {
			String result = sb.toString().trim();
			Logger.logTag("favors", "favors == " + result);
			return result.replaceAll(" ", "  \u2022  ");
		}
		return null;
	}

	/**
	 * 把json数组里的爱好，以空格为分隔符拼成一个字符串
	 */
	public static String joinFavors(JSONArray jsonArray) {
		// Null or empty input yields null rather than an empty string, which lets toString skip
		// the category.
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < jsonArray.length(); j++) {
			String fav = jsonArray.optString(j);
			if (fav != null) {
				sb.append(fav);
				if (j != jsonArray.length() - 1) {
					/* 如果不是最后一个元素，就添加一个空格 */
					sb.append(" ");
				}
			}
		}
		String favs = null;
		if (sb.length() > 0) {
			favs = sb.toString();
		}
		Logger.logTag("Favor", "取到爱好 == " + favs);
		return favs;
	}
}
