/*
 * Picks one of three content kinds at random, fetches its JSON array from the server on a worker
 * thread, and turns each element into the matching model. The callback runs on that worker thread,
 * not the UI thread, so the receiver must post any view changes itself.
 */
package com.evrivo.wifitools.f;

import com.evrivo.wifitools.entity.EgretGameModel;
import com.evrivo.wifitools.entity.BaisiModel;
import com.evrivo.wifitools.entity.ToutiaoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 试试手气：随机取一类内容
 */
public class LuckLoader {

	/**
	 * These values equal indices into FILES, so the random index is also the type passed to the
	 * callback.
	 */
	public static final int LUCK_TYPE_BAISI = 0;
	public static final int LUCK_TYPE_GAME = 1;
	public static final int LUCK_TYPE_TOUTIAO = 2;

	private static final String[] FILES = { "baisi.json", "game.json", "toutiao.json" };
	/**
	 * Package-visible and non-final, so code in this package can replace it, for example with a
	 * seeded Random.
	 */
	static Random random = new Random();

	public interface LuckCallback {
		/**
		 * isSucc is false exactly when list is null; on success the list holds only the model
		 * class chosen by type, and it may be empty.
		 */
		void luck(Boolean isSucc, int type, List<Object> list);
	}

	public static void load(final LuckCallback callback) {
		// Drawn before the thread starts, one draw per call: nextInt(3) returning 1 loads
		// game.json and yields EgretGameModel items.
		final int type = random.nextInt(FILES.length);
		new Thread() {
			@Override
			public void run() {
				List<Object> list = new ArrayList<Object>();
				try {
					JSONArray arr = new JSONArray(NetUtil.request(FILES[type], null));
					for (int k = 0; k < arr.length(); k++) {
						JSONObject o = arr.getJSONObject(k);
						if (type == LUCK_TYPE_BAISI) {
							// image is optional and becomes null when absent; type and text are
							// required, so an element missing either fails the whole load.
							list.add(new BaisiModel(o.getInt("type"), o.getString("text"), o.optString("image", null)));
						} else if (type == LUCK_TYPE_GAME) {
							list.add(new EgretGameModel(o.getString("name"), o.getString("line"), o.getString("url")));
						} else {
							list.add(new ToutiaoModel(o.getString("title"), o.getString("url")));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any network or JSON error drops the partial list, so the caller never
					// receives half a result.
					list = null;
				}
				callback.luck(list != null, type, list);
			}
		}.start();
	}
}
