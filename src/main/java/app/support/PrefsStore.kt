/*
 * Typed get and put wrappers over one private preferences file. Puts use apply, so the write
 * reaches disk later, while reads in the same process see the new value at once.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file. init must run first; App.onCreate calls it.
 */
object PrefsStore {

    /**
     * Any call before init throws UninitializedPropertyAccessException, because the lateinit field
     * is still unset.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    fun getInt(key: String, default: Int): Int = this.prefs.getInt(key, default)

    fun putInt(key: String, value: Int) {
        this.prefs.edit().putInt(key, value).apply()
    }

    /**
     * getString returns null only if null was stored; the elvis keeps the result non-null.
     */
    fun getString(key: String, default: String): String = this.prefs.getString(key, default) ?: default

    fun putString(key: String, value: String) {
        this.prefs.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = this.prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        this.prefs.edit().putBoolean(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        this.prefs.edit().putLong(key, value).apply()
    }
}
