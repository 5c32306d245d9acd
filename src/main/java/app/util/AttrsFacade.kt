package app.util

import com.galrafen.you.libs.base.SeduxVipdialog

/**
 * Key-value store facade that delegates to one of two backing stores,
 * chosen by [SeduxVipdialog.enabled].
 */
object AttrsFacade {

    /**
     * The store is chosen on every call, so a change to SeduxVipdialog.enabled affects later
     * calls.
     */
    @JvmStatic
    fun resolveInstance(): KeyValueStore =
        if (SeduxVipdialog.enabled) MmkvStore.getInstance() else SpHelper.getInstance()

    @JvmStatic
    fun clearKey(key: String) {
        resolveInstance().remove2(key)
    }

    @JvmStatic
    fun removeKey(key: String) {
        resolveInstance().remove2(key)
    }

    /**
     * Clears the whole active store, not a single key.
     */
    @JvmStatic
    fun flush() {
        resolveInstance().clearAll2()
    }
}
