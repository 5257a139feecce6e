// Stand-in for the B4A runtime (not served by any registry): a settings screen on Android's preferences,
// its values kept in the app's default SharedPreferences.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class preferenceactivity extends PreferenceActivity {
	private static PreferenceScreenWrapper screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(screen.title);
		PreferenceScreen preferences = getPreferenceManager().createPreferenceScreen(this);
		for (PreferenceCategoryWrapper category : screen.categories) {
			PreferenceCategory group = new PreferenceCategory(this);
			group.setTitle(category.title);
			preferences.addPreference(group);
			for (PreferenceFactory item : category.items)
				group.addPreference(item.create(this));
		}
		setPreferenceScreen(preferences);
	}

	interface PreferenceFactory {
		Preference create(Context context);
	}

	private static Preference describe(Preference preference, String key, String title, String summary, Object defaultValue) {
		preference.setKey(key);
		preference.setTitle(title);
		preference.setSummary(summary);
		preference.setDefaultValue(defaultValue);
		return preference;
	}

	public static class PreferenceManager {
		private static SharedPreferences preferences() {
			return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
		}

		public String GetString(String key) {
			return preferences().getString(key, "");
		}

		public boolean GetBoolean(String key) {
			return preferences().getBoolean(key, false);
		}

		public void SetString(String key, String value) {
			preferences().edit().putString(key, value).commit();
		}

		public void SetBoolean(String key, boolean value) {
			preferences().edit().putBoolean(key, value).commit();
		}

		/**
		 * Only the number of entries is kept, unlike the B4A library, whose GetAll gives a Map of
		 * every key and value.
		 */
		public PreferenceMap GetAll() {
			return new PreferenceMap(preferences().getAll().size());
		}
	}

	public static class PreferenceMap {
		private final int size;

		PreferenceMap(int size) {
			this.size = size;
		}

		public int getSize() {
			return size;
		}
	}

	public static class PreferenceScreenWrapper {
		private String title;
		private final ArrayList<PreferenceCategoryWrapper> categories = new ArrayList<PreferenceCategoryWrapper>();

		public void Initialize(String title, String summary) {
			this.title = title;
			categories.clear();
		}

		public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
			categories.add(category);
		}

		/** The intent that opens this screen. */
		public Intent CreateIntent() {
			screen = this;
			return new Intent(BA.applicationContext, preferenceactivity.class);
		}
	}

	public static class PreferenceCategoryWrapper {
		private String title;
		private final ArrayList<PreferenceFactory> items = new ArrayList<PreferenceFactory>();

		public void Initialize(String title) {
			this.title = title;
		}

		public void AddList(final String key, final String title, final String summary, final String defaultValue,
				final List<String> values) {
			items.add(new PreferenceFactory() {
				public Preference create(Context context) {
					ListPreference list = new ListPreference(context);
					String[] entries = values.toArray(new String[0]);
					list.setEntries(entries);
					list.setEntryValues(entries);
					list.setDialogTitle(title);
					return describe(list, key, title, summary, defaultValue);
				}
			});
		}

		public void AddCheckBox(final String key, final String title, final String summary, final boolean defaultValue) {
			items.add(new PreferenceFactory() {
				public Preference create(Context context) {
					return describe(new CheckBoxPreference(context), key, title, summary, defaultValue);
				}
			});
		}
	}
}
